package com.solranex.ceramicofficialwebsite.mainindex.managzine.model.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solranex.ceramicofficialwebsite.MainActivity;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.mainindex.managzine.model.entity.ManagzineListBeans;
import com.solranex.ceramicofficialwebsite.utils.DisplayUtils;

import java.util.List;

import org.xutils.x;

public class ManagzineAdapter extends BaseQuickAdapter<ManagzineListBeans.DataBean>{

    private MainActivity activity;

    /**
     * The activity is kept so each bind can read the screen width for sizing the covers.
     */
    public ManagzineAdapter( int layoutResId,  List<ManagzineListBeans.DataBean> data, MainActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ManagzineListBeans.DataBean item) {
        helper.setText(R.id.txtmagazine_num, String.format("第%d期",item.getMagazine_num()));

        ImageView imageView = helper.getView(R.id.imageView);
        int screenWidth = DisplayUtils.getScreenWidthPixels(activity);
        // Each cover gets half of the screen width less 80dp. On a 1080px screen where 80dp is
        // 240px, that is (1080 - 240) / 2 = 420px.
        int w = (screenWidth-DisplayUtils.dp2px(BaseApplication.instance,80)) / 2;

        // two columns, cover keeps a fixed page aspect ratio
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // With w = 420 this gives (int) 563.06 = 563px.
        linearParams.height = (int) (w * 1.343);
        linearParams.width = w;

        // The cover path is built from the magazine number. The fragment's item click builds the
        // same path as the image.
        x.image().bind(imageView,"http://app.magazine-host.example//UploadFile/Magazine/"+item.getMagazine_num()+"/thumbnail/page1.jpg");
    }

}

/*
 * A bottom picker with two wheels, one for year and one for month, for filtering by date. The year
 * and month lists come from a POST to the JournalDateList endpoint. A successful JSON reply is
 * cached in ACache under "time" and parsed into the static YEAR and MONTH arrays, and each year's
 * month list starts with the buxian string. onResume rebuilds the wheels from the cache when an
 * entry exists, so stored data can be shown before the network reply comes in. Turning the year
 * wheel rebuilds the month wheel for that year. Finish posts the chosen pair as a DateBean.
 */
package com.solranex.ceramicofficialwebsite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.ceramicofficialwebsite.adapter.ArrayWheelAdapter;
import com.solranex.ceramicofficialwebsite.beans.DateBean;
import com.solranex.ceramicofficialwebsite.beans.Year;
import com.solranex.ceramicofficialwebsite.utils.ACache;
import com.solranex.ceramicofficialwebsite.utils.DisplayUtils;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.solranex.ceramicofficialwebsite.widget.OnWheelChangedListener;
import com.solranex.ceramicofficialwebsite.widget.WheelView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Bottom picker for year and month. Finish posts a DateBean with the choice; the buxian button
 * posts an empty one, which clears the filter.
 */
public class SelectTimeActivity extends Activity {
    private WheelView wvYear, wvMonth;
    private TextView txtFinish, txtbuxian;
    /**
     * MONTH[i] holds the month entries for YEAR[i], and entry 0 is always the buxian string. Both
     * arrays are static, so they outlive this activity instance.
     */
    public static String MONTH[][];
    public static String[] YEAR;
    /**
     * Updated only in updateMonth from the year wheel; monthIndex is updated only by the month
     * wheel listener.
     */
    private int yearIndex = 0;
    private int monthIndex = 0;
    private String year = "";
    private String month = "";
    private ACache aCache;
    private LinearLayout ll_select_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);
        initView();
    }

    private void initView() {
        aCache = ACache.get(this);
        //设置窗口的大小
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参值
        // The window is 28% of the display height, for example 1920 px gives 537 px, and full
        // display width.
        p.height = (int) (d.getHeight() * 0.28);
        p.width = (int) (d.getWidth() * 1.0);    //宽度设置为全屏
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);



        txtFinish = (TextView) findViewById(R.id.txtFinish);
        wvYear = (WheelView) findViewById(R.id.wvYear);
        wvMonth = (WheelView) findViewById(R.id.wvMonth);
        txtbuxian = (TextView) findViewById(R.id.txtbuxian);
        ll_select_time = (LinearLayout) findViewById(R.id.ll_select_time);
        /**动态设置底部的高度*/
        ViewGroup.LayoutParams params=ll_select_time.getLayoutParams();
        // The inner layout is a quarter of the screen height, for example 1920 px gives 480 px,
        // independent of the window height set above.
        params.height= DisplayUtils.getScreenHeightPixels(this)/4;
        ll_select_time.setLayoutParams(params);

        wvYear.setVisibleItems(7);
        wvMonth.setVisibleItems(7);
        Timber.d("@@@@ aCache.getAsString(\"time\")=" + aCache.getAsString("time"));
        // Started here in onCreate; onResume runs after it, so a cached list usually fills the
        // wheels before this reply arrives.
        getJournalYears();

        //添加滚动listener
        wvYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Rereads the selected year, swaps in that year's months and resets the month
                // wheel to its first entry.
                updateMonth(MONTH);
            }
        });

        wvMonth.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                monthIndex = newValue;
            }
        });

        //完成
        txtFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no data loaded, year and month keep their "" values, so Finish then posts
                // the same empty DateBean as the buxian button.
                if (YEAR != null && YEAR.length > 0) {
                    year = YEAR[yearIndex];
                    month = MONTH[yearIndex][monthIndex];
                    // Picking the buxian entry (index 0) means the whole year, so the year is kept
                    // and the month is sent as "".
                    if (getResources().getString(R.string.buxian).equals(month)) {
                        year = YEAR[yearIndex];
                        month = "";
                    }
                }
                EventBus.getDefault().post(new DateBean(year, month));
                finish();
            }
        });
        txtbuxian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Besides the empty post, it also returns RESULT_OK to the caller with an intent
                // naming MainActivity.
                EventBus.getDefault().post(new DateBean("", ""));
                Intent intent = new Intent(SelectTimeActivity.this, MainActivity.class);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        //ACache缓存有值时直接读取
        if (aCache.getAsString("time") != null) {
            getTime();
        }
        super.onResume();
    }

    /**
     * 网络获取期刊年月列表
     */

    private void getJournalYears() {
        // A plain POST with no extra parameters.
        RequestParams params = new RequestParams("http://app.portal.example/interface/JournalDateList");
        x.http().request(HttpMethod.POST, params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Timber.d("@@@@@@@@" + result);
                if (result != null) {
                    String status = JSON.parseObject(result).getString("status");
                    JSON.parseObject(result).getString("Msg");
                    if (status.equals("success")) {
                        // Only a successful response is cached; getTime parses it at once, so the
                        // wheels are built twice.
                        aCache.put("time", result);
                        getTime();
                        // The "data" field holds a JSON array that is parsed into Year objects.
                        String data = JSON.parseObject(result).getString("data");
                        List<Year> years = JSON.parseArray(JSONArray.parseArray(data).toJSONString(), Year.class);
                        YEAR = new String[years.size()];
                        for (int i = 0; i < years.size(); i++) {
                            YEAR[i] = years.get(i).getYear();
                            // The buxian string is put in front of the year's month text and the
                            // result is split on commas, so a month value of "3,6,9" gives four
                            // entries with buxian first.
                            String str = getResources().getString(R.string.buxian) + "," + years.get(i).getMonth();
                            years.get(i).setMounths(str.split(","));
                            Timber.d("@@@" + str);
                        }
                        MONTH = new String[years.size()][];
                        for (int j = 0; j < years.size(); j++) {
                            MONTH[j] = years.get(j).getMounths();
                            // The wheels are set up only after the last row is filled; if the list
                            // is empty, setUpData is never called and the wheels keep their old
                            // state.
                            if (j == years.size() - 1) {
                                setUpData(YEAR, MONTH);
                            }
                        }
                        Timber.d("@@@@@@@@MONTH" + MONTH.length);
                    } else {
                        Toast.makeText(SelectTimeActivity.this, getResources().getString(R.string.server_fail), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SelectTimeActivity.this, getResources().getString(R.string.server_fail), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Timber.d("@@@@@@@@ onError " + ex);
                Toast.makeText(SelectTimeActivity.this, getResources().getString(R.string.server_fail), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sets up adapters for both views.
     */
    private void setUpData(String[] YEAR, String[][] MONTH) {
        // The year wheel gets a new adapter every time, so it always matches the freshly built
        // YEAR array.
        ArrayWheelAdapter<String> adapterYear = new ArrayWheelAdapter<String>(this, YEAR);
        wvYear.setViewAdapter(adapterYear);
        adapterYear.setTextColor(Color.GRAY);
        // The year wheel is reset to its first entry before updateMonth reads it, so after each
        // load the month wheel shows the first year's months.
        wvYear.setCurrentItem(0);
        updateMonth(MONTH);
        Timber.d("@@@@ YEAR=" + YEAR.length);
    }
    /**
     * 更新月份数据
     */
    private void updateMonth(String MONTH[][]) {
        yearIndex = wvYear.getCurrentItem();
        // yearIndex must be a valid row of MONTH; it is taken from the year wheel, whose adapter
        // was built from the matching YEAR array.
        ArrayWheelAdapter<String> adapterMonth = new ArrayWheelAdapter<String>(this, MONTH[yearIndex]);
        wvMonth.setViewAdapter(adapterMonth);
        adapterMonth.setTextColor(Color.GRAY);
        wvMonth.setCurrentItem(0);
        Timber.d("@@@@ MONTH[yearIndex]=" + MONTH[yearIndex].length);
    }

    /**
     * 获取时间方法
     */
    private void getTime() {
        // Parses the cached reply the same way the network callback does and rebuilds both arrays
        // and wheels from it.
        String result = aCache.getAsString("time");
        String data = JSON.parseObject(result).getString("data");
        List<Year> years = JSON.parseArray(JSONArray.parseArray(data).toJSONString(), Year.class);
        YEAR = new String[years.size()];
        for (int i = 0; i < years.size(); i++) {
            YEAR[i] = years.get(i).getYear();
            String str = getResources().getString(R.string.buxian) + "," + years.get(i).getMonth();
            years.get(i).setMounths(str.split(","));
            Timber.d("@@@" + str);
            for (int j = 0; j < years.get(i).getMounths().length; j++) {
                years.get(i).getMounths()[j] = years.get(i).getMounths()[j];
            }
        }
        MONTH = new String[years.size()][];
        for (int j = 0; j < years.size(); j++) {
            MONTH[j] = years.get(j).getMounths();
            if (j == years.size() - 1) {
                setUpData(YEAR, MONTH);
            }
        }
    }
}

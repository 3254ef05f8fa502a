/*
 * Binds a feed of ColumnListBean.DataBean items to eight row layouts. convert picks a layout by
 * each item's type and fills in text, images, tag chips, an image carousel and a title pager. A
 * static editTag puts every row into a selection mode. In that mode the checked adapter positions
 * are kept in iterBox and each click is reported through OnChildclick. Video rows start like,
 * collect and comment actions: they post to the server with xUtils, parse the JSON reply with
 * fastjson and write the result into both the row's views and the bound bean. The ZHIDING row
 * hands its pager and titles to nextData, a Handler loop that advances the pager until the adapter
 * is detached.
 */
package com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lankton.flowlayout.FlowLayout;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solranex.ceramicofficialwebsite.DetailActivity;
import com.solranex.ceramicofficialwebsite.LoginActivity;
import com.solranex.ceramicofficialwebsite.R;
import com.solranex.ceramicofficialwebsite.VideoDetialWedActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.entity.ColumnListBean;
import com.solranex.ceramicofficialwebsite.utils.DisplayUtils;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.solranex.ceramicofficialwebsite.widget.ImageCycleView;
import com.solranex.ceramicofficialwebsite.widget.MyTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * convert receives each holder already inflated from the layout paired with that item's type, so
 * the switch there must stay in step with the addItemType calls made in every constructor.
 */
public class ColumnAdapter extends BaseMultiItemQuickAdapter<ColumnListBean.DataBean> {

    /**
     * Set through setIdType and read only inside the selection checkbox's click handler.
     */
    private int idType;

    public void setIdType(int idType) {
        this.idType = idType;
    }

    /**
     * Static, so one value governs every instance. 0 hides and unchecks each row's selection
     * checkbox on bind; any other value shows it and restores its state from iterBox. A change
     * reaches a row only when that row is next bound, for example after notifyDataSetChanged.
     */
    public static int editTag = 0;

    private OnChildclick onChildclick;

    public void setOnChildclick(OnChildclick onChildclick) {
        this.onChildclick = onChildclick;
    }

    /**
     * Receives the item's mi_id whenever a selection checkbox is clicked, before iterBox is
     * toggled for that position.
     */
    public interface OnChildclick {
        void onClick(int mi_id);
    }

    /**
     * Only the first constructor sets this. CancelCollect removes an uncollected item from the
     * list only when it equals CollectionList; with the other constructors it stays empty, so that
     * removal never happens.
     */
    private String url = "";
    /**
     * The list CancelCollect removes items from. The first constructor points it at the list it
     * hands to super; the others leave it as a new empty list.
     */
    List<ColumnListBean.DataBean> datas = new ArrayList<>();

    /**
     * Registers the same eight type-to-layout pairs as the other constructors, and also keeps wurl
     * and the data list for removal after uncollecting.
     */
    public ColumnAdapter(String wurl, List<ColumnListBean.DataBean> data) {
        super(data);
        addItemType(ColumnListBean.TEXT, R.layout.list_item_on_image);
        addItemType(ColumnListBean.TEXTIMG, R.layout.list_item_one_image);
        addItemType(ColumnListBean.TEXTTHREEIMG, R.layout.list_item_more_image);
        addItemType(ColumnListBean.AD, R.layout.list_item_guanggao);
        addItemType(ColumnListBean.VIDEO, R.layout.list_item_video);
        addItemType(ColumnListBean.ADLUNBO, R.layout.list_item_head);
        addItemType(ColumnListBean.ZHUANTI, R.layout.list_item_zhuanti);
        addItemType(ColumnListBean.ZHIDING, R.layout.list_item_zhiding);
        iterBox = new ArrayList<>();
        this.datas = data;
        this.url = wurl;


    }

    /**
     * Forgets every checked position. The checkboxes themselves change only when their rows are
     * rebound.
     */
    public void removeTag() {
        if (iterBox != null) {
            iterBox.clear();
        }

    }

    private String keyword;//关键字高亮

    /**
     * The only constructor that sets keyword, which turns on title highlighting at the end of
     * convert; unlike the others it does not create iterBox.
     */
    public ColumnAdapter(List<ColumnListBean.DataBean> data, String word) {
        super(data);
        keyword = word;
        addItemType(ColumnListBean.TEXT, R.layout.list_item_on_image);
        addItemType(ColumnListBean.TEXTIMG, R.layout.list_item_one_image);
        addItemType(ColumnListBean.TEXTTHREEIMG, R.layout.list_item_more_image);
        addItemType(ColumnListBean.AD, R.layout.list_item_guanggao);
        addItemType(ColumnListBean.VIDEO, R.layout.list_item_video);
        addItemType(ColumnListBean.ADLUNBO, R.layout.list_item_head);
        addItemType(ColumnListBean.ZHUANTI, R.layout.list_item_zhuanti);
        addItemType(ColumnListBean.ZHIDING, R.layout.list_item_zhiding);

    }

    /**
     * Adapter positions whose selection checkbox is checked, stored as boxed Integers.
     */
    private List<Integer> iterBox;

    /**
     * No keyword; url stays empty and datas is not tied to data.
     */
    public ColumnAdapter(List<ColumnListBean.DataBean> data) {
        super(data);
        addItemType(ColumnListBean.TEXT, R.layout.list_item_on_image);
        addItemType(ColumnListBean.TEXTIMG, R.layout.list_item_one_image);
        addItemType(ColumnListBean.TEXTTHREEIMG, R.layout.list_item_more_image);
        addItemType(ColumnListBean.AD, R.layout.list_item_guanggao);
        addItemType(ColumnListBean.VIDEO, R.layout.list_item_video);
        addItemType(ColumnListBean.ADLUNBO, R.layout.list_item_head);
        addItemType(ColumnListBean.ZHUANTI, R.layout.list_item_zhuanti);
        addItemType(ColumnListBean.ZHIDING, R.layout.list_item_zhiding);
        iterBox = new ArrayList<>();
    }


    @Override
    protected void convert(final BaseViewHolder helper, final ColumnListBean.DataBean item) {
        Log.e("===", "====" + helper.getItemViewType());
        // Only TEXT, TEXTIMG, TEXTTHREEIMG and VIDEO rows take part in selection; AD, ADLUNBO,
        // ZHUANTI and ZHIDING rows never touch cb_selectAll.
        if (helper.getItemViewType() != ColumnListBean.AD
                && helper.getItemViewType() != ColumnListBean.ADLUNBO
                && helper.getItemViewType() != ColumnListBean.ZHUANTI
                && helper.getItemViewType() != ColumnListBean.ZHIDING) {
            if (editTag == 0) {
                helper.getView(R.id.cb_selectAll).setVisibility(View.GONE);
                ((CheckBox) helper.getView(R.id.cb_selectAll)).setChecked(false);
            } else {
                helper.getView(R.id.cb_selectAll).setVisibility(View.VISIBLE);
                CheckBox box = helper.getView(R.id.cb_selectAll);
                // The checked state comes from iterBox, not from the view, because holders are
                // recycled across positions. For example, iterBox [2, 5] checks the boxes at
                // positions 2 and 5 and unchecks the rest.
                if (iterBox.indexOf(helper.getAdapterPosition()) > -1) {
                    box.setChecked(true);
                } else {
                    box.setChecked(false);
                }

                // A click listener rather than a checked-change listener, so the setChecked calls
                // above never fire it.
                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (onChildclick != null) {
                            if(idType==1) {
                                onChildclick.onClick(item.getMi_id());
                            }else {
                                onChildclick.onClick(item.getMi_id());
                            }
                        }
                        // The CheckBox has already flipped itself on click; this brings iterBox in
                        // line by toggling the position.
                        if (iterBox.indexOf(helper.getAdapterPosition()) > -1) {
                            // Boxing selects remove(Object), which deletes the value; remove(int)
                            // would treat the position as a list index instead.
                            iterBox.remove(new Integer(helper.getAdapterPosition()));


                        } else {
                            iterBox.add(new Integer(helper.getAdapterPosition()));
                        }


                    }
                });
            }
        }
        switch (helper.getItemViewType()) {
            case ColumnListBean.TEXT:

                helper.setText(R.id.txttitle, item.getTitle())
                        .setText(R.id.txttime, item.getTime())
                        .setText(R.id.txtsource, item.getSource());
                // Both visibility states are set explicitly because a recycled holder may still
                // show the pin label from another item.
                if (item.getZhiding()) {
                    helper.getView(R.id.txtZhiDing).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.txtZhiDing).setVisibility(View.GONE);
                }
                break;
            case ColumnListBean.TEXTIMG:
                // This layout gets a trailing newline after the title and a blank source line.
                helper.setText(R.id.txttitle, item.getTitle() + "\n")
                        .setText(R.id.txttime, item.getTime())
                        .setText(R.id.txtsource, "");
                if (item.getZhiding()) {
                    helper.getView(R.id.txtZhiDing).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.txtZhiDing).setVisibility(View.GONE);
                }
                ImageView imgPhoto = helper.getView(R.id.imgPhoto);
                // images_array may hold a comma-separated list, and only the first path is shown,
                // prefixed with the site host. For example "/a.jpg,/b.jpg" loads the host plus
                // "/a.jpg"; a value with no comma is used whole.
                if (item.getImages_array().indexOf(",") != -1) {
                    Picasso.with(BaseApplication.instance).load("http://portal.example" + item.getImages_array().split(",")[0]).into(imgPhoto);

                } else {
                    Picasso.with(BaseApplication.instance).load("http://portal.example" + item.getImages_array()).into(imgPhoto);
                }
                helper.setVisible(R.id.flowlayout, true);
                FlowLayout flowLayout = helper.getView(R.id.flowlayout);
                // Cleared first because a recycled holder may still contain chips from another
                // item.
                flowLayout.removeAllViews();
                if (item.getChannelName() != null) {
                    // One chip per comma-separated channel name, each with a 10 px right margin.
                    // For example "News,Tiles" gives two chips; a null name leaves the layout
                    // empty.
                    for (int i = 0; i < item.getChannelName().split(",").length; i++) {

                        String str = item.getChannelName().split(",")[i];
                        TextView tv = new TextView(mContext);
                        tv.setText(str);
                        tv.setBackgroundResource(R.drawable.daohang_select_no_line);
                        tv.setPadding(20, 5, 20, 5);
                        tv.setTextSize(16);
                        ViewGroup.MarginLayoutParams lp =
                                new ViewGroup.MarginLayoutParams(
                                        ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, 0, 10, 0);
                        tv.setLayoutParams(lp);
                        flowLayout.addView(tv);
                    }
                }
                break;
            case ColumnListBean.TEXTTHREEIMG:
                String imgs = item.getImages_array();
                // Split without a null check, so images_array must be non-null for this type.
                String[] images = imgs.split(",");
                Log.e("====", "===three=" + item.getName() + "==" + images.length + "==" + item.getImages_array());
                ImageView imgright = helper.getView(R.id.imgright);
                ImageView imgleft = helper.getView(R.id.imgleft);
                ImageView imgcenter = helper.getView(R.id.imgcenter);
                if (item.getZhiding()) {
                    helper.getView(R.id.txtZhiDing).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.txtZhiDing).setVisibility(View.GONE);
                }

                // Images load only when there are exactly three paths; with any other count the
                // three views keep whatever they last showed. A path gets the host prefix unless
                // it already starts with http, so a relative path is prefixed and a full URL is
                // used as is.
                if (images.length == 3) {
                    Picasso.with(BaseApplication.instance).load((images[2].startsWith("http") ? "" : "http://portal.example") + images[2]).into(imgright);
                    Picasso.with(BaseApplication.instance).load((images[0].startsWith("http") ? "" : "http://portal.example") + images[0]).into(imgleft);
                    Picasso.with(BaseApplication.instance).load((images[1].startsWith("http") ? "" : "http://portal.example") + images[1]).into(imgcenter);


                }
                helper.setText(R.id.txttitle, item.getTitle())
                        .setText(R.id.txttime, item.getTime())
                        .setText(R.id.txtsource, item.getSource());

                break;
            case ColumnListBean.AD:


                ImageView imgBiao = helper.getView(R.id.imgBiao);
                ImageView imgGuangGao = helper.getView(R.id.imgGuangGao);

                // images_array is loaded as given, with no host prefix and no comma split; the
                // second image is always the fixed local resource.
                Glide.with(BaseApplication.instance).load(item.getImages_array()).into(imgBiao);
                imgGuangGao.setImageResource(R.mipmap.guanggao);
                break;
            case ColumnListBean.VIDEO:

                if (item.getZhiding()) {
                    helper.getView(R.id.txtZhiDing).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.txtZhiDing).setVisibility(View.GONE);
                }

                ImageView imgVideo = helper.getView(R.id.imgVideo);
                ImageView imgCollect = helper.getView(R.id.imgCollect);
                TextView txtTitle = helper.getView(R.id.txtTitle);
                TextView txtBoFang = helper.getView(R.id.txtBoFang);
                TextView txtFaTime = helper.getView(R.id.txtFaTime);
                TextView txtTime = helper.getView(R.id.txtTime);
                TextView txtFrom = helper.getView(R.id.txtFrom);
                TextView txtItemZan = helper.getView(R.id.txtItemZan);
                TextView txtItemComment = helper.getView(R.id.txtItemComment);

                // The host prefix is always added to the cover path here, even when it starts with
                // http.
                Glide.with(BaseApplication.instance).load("http://portal.example" + item.getImages_array()).into(imgVideo);
                txtBoFang.setText(item.getBofangNum() + "次播放");
                txtItemZan.setText("" + item.getDianzanNum());
                txtItemComment.setText("" + item.getPinglunNum());
                // The duration is shown only when the item has one, and hidden otherwise so a
                // recycled row does not show another video's length.
                if (item.getNvc_file_length() != null) {
                    txtTime.setText(item.getNvc_file_length());
                    txtTime.setVisibility(View.VISIBLE);
                } else {
                    txtTime.setVisibility(View.GONE);
                }


                if (item.isIsCollect()) {
                    imgCollect.setImageResource(R.mipmap.shoucang1);
                } else {
                    imgCollect.setImageResource(R.mipmap.shoucang2);
                }
                if (item.isIsPraise()) {
                    // setCompoundDrawables draws nothing useful without bounds, so each drawable
                    // is first sized to its minimum width and height. Praise repeats this when its
                    // reply arrives.
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.zan1);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    txtItemZan.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.zan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    txtItemZan.setCompoundDrawables(drawable, null, null, null);
                }

                // Sizes the cover to the screen width with a 0.563 height ratio, close to 16:9.
                // For example, 1080 px wide gives (int)(1080 * 0.563) = 608 px tall. The cast
                // requires mContext to be an Activity.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgVideo.getLayoutParams();
                int w = DisplayUtils.getScreenWidthPixels((Activity) mContext) - DisplayUtils.dp2px(mContext, 0);
                layoutParams.height = (int) (w * 0.563);
                layoutParams.width = w;
                imgVideo.setLayoutParams(layoutParams);

                // Each action checks BaseApplication.isLogin at click time, not at bind time, and
                // sends a logged-out user to LoginActivity instead.
                txtItemComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BaseApplication.isLogin) {
                            mContext.startActivity(new Intent(mContext, VideoDetialWedActivity.class).putExtra("id", item.getId()).putExtra("show", "show"));//显示评价控件，跳转至评论页面
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                });
                imgCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BaseApplication.isLogin) {
                            // The bean's isIsCollect is not consulted. CheckCollectionInfo asks
                            // the server first and then either adds or removes the collection
                            // entry.
                            CheckCollectionInfo(imgCollect, item.getMi_id(), item);
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }


                    }
                });
                // Praise updates this same TextView and the bean, so the new count and icon
                // survive a rebind.
                txtItemZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BaseApplication.isLogin) {
                            Praise(txtItemZan, item.getMi_id(), "1", item);
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }

                    }
                });


                txtTitle.setText(item.getTitle());
                txtFaTime.setText(item.getTime());
                txtFrom.setText(item.getSource());
                break;
            case ColumnListBean.ADLUNBO:
                ImageCycleView icvLunXian = helper.getView(R.id.icvLunXian);
                TextView tv_title = helper.getView(R.id.tv_title);
                // adLists and url are parallel lists built from comma-separated images_array and
                // source, so a click at carousel position i opens the i-th source. For example,
                // images "a,b" with source "u1,u2" sends a click on b to u2. Inside this case the
                // local url hides the field of the same name.
                List<String> adLists = new ArrayList<>();
                final List<String> url = new ArrayList<>();
                if (item.getImages_array() != null) {
                    if (item.getImages_array().indexOf(",") != -1) {
                        for (int i = 0; i < item.getImages_array().split(",").length; i++) {
                            adLists.add(i, item.getImages_array().split(",")[i]);
                        }
                    } else {
                        adLists.add(item.getImages_array());
                    }
                }
                // Carousel titles come from one '@'-separated string. An index past the last
                // title, or a null title, throws inside the try and leaves the previous text
                // shown.
                icvLunXian.setOnchangeListener(new ImageCycleView.onChangeListener() {
                    @Override
                    public void change(int index) {
                        try {
                            tv_title.setText((item.getTitle().split("@"))[index]);
                        } catch (Exception e) {
                        }
                    }
                });

                if (item.getSource() != null) {
                    if (item.getSource().indexOf(",") != -1) {
                        for (int i = 0; i < item.getSource().split(",").length; i++) {
                            url.add(i, item.getSource().split(",")[i]);
                        }
                    } else {
                        url.add(item.getSource());
                    }
                }

                icvLunXian.setImageResources(adLists, new ImageCycleView.ImageCycleViewListener() {
                    @Override
                    public void onImageClick(int position, View imageView) {


                        // url.get throws if source has fewer comma-separated entries than
                        // images_array.
                        mContext.startActivity(new Intent(mContext, DetailActivity.class).putExtra("url", url.get(position)));

                    }

                    @Override
                    public void displayImage(String imageURL, ImageView imageView) {

                        // Carousel images go through Universal Image Loader's shared instance with
                        // the URL as given, with no host prefix added.
                        ImageLoader.getInstance().displayImage(imageURL, imageView);

                    }

                });
                break;
            case ColumnListBean.ZHUANTI:
                TextView txttitle = helper.getView(R.id.txttitle);
                TextView txttime = helper.getView(R.id.txttime);
                txttitle.setText(item.getTitle());
                txttime.setText(item.getTime());

                TextView txtZhiDing = helper.getView(R.id.txtZhiDing);
                LinearLayout ll_zhuanti = helper.getView(R.id.ll_zhuanti);

                // The pin label view is reused as a fixed topic badge that is always visible in
                // this layout.
                txtZhiDing.setText("专题");
                txtZhiDing.setVisibility(View.VISIBLE);
                ll_zhuanti.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike ADLUNBO, the whole source string is passed as the detail url,
                        // with no split.
                        mContext.startActivity(new Intent(mContext, DetailActivity.class).putExtra("url", item.getSource()));
                    }
                });
                break;
            case ColumnListBean.ZHIDING:
                // The pager and titles are stored in fields that nextData reads, so the loop
                // advances only the most recently bound ZHIDING row.
                viewpager = helper.getView(R.id.viewpager);

                ViewPagerScroller scroller = new ViewPagerScroller(mContext);
                /**
                 * 设置切换动画的持续时间
                 */
                scroller.setScrollDuration(8000);
                /**
                 * 将滚动器应用到ViewPager
                 */
                scroller.initViewPagerScroll(viewpager);
                // One pager page per '@'-separated title; page i opens the mi_id at comma position
                // i of getstringMid. For example, titles "T1@T2" with mids "5,9" send 9 for T2.
                // parseInt throws on a non-numeric entry, and a shorter mid list throws on the
                // index.
                arr = item.getTitle().split("@");
                List<View> viewList = new ArrayList<>();
                for (int i = 0; i < arr.length; i++) {
                    View view = View.inflate(mContext, R.layout.viewpagertextview, null);
                    TextView textview11 = (TextView) view.findViewById(R.id.textview11);
                    textview11.setText(arr[i]);
                    final int finalI = i;
                    textview11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, DetailActivity.class)
                                    .putExtra("mi_id", Integer.parseInt(item.getstringMid().split(",")[finalI])));
                        }
                    });
                    viewList.add(view);

                }
                // A new scroller and ViewpagerAdapter are built on every bind of this row.
                ViewpagerAdapter adapter = new ViewpagerAdapter(mContext, viewList);
                viewpager.setAdapter(adapter);
                break;
        }
        // Runs for TEXT, TEXTIMG, TEXTTHREEIMG and ZHIDING rows whenever a keyword was given. Each
        // of those layouts must supply txttitle as a MyTextView or the cast fails. It passes the
        // raw title and the keyword with red to setSpecifiedTextsColor.
        if (keyword != null && helper.getItemViewType() != ColumnListBean.AD
                && helper.getItemViewType() != ColumnListBean.VIDEO
                && helper.getItemViewType() != ColumnListBean.ADLUNBO
                && helper.getItemViewType() != ColumnListBean.ZHUANTI) {
            ((MyTextView) helper.getView(R.id.txttitle)).setSpecifiedTextsColor(item.getTitle(), keyword, Color.RED);
        }

    }

    private ViewPager viewpager;
    /**
     * Next pager index to show. It starts at 0, only grows, and is not reset when another ZHIDING
     * row is bound.
     */
    int current = 0;
    String[] arr = null;
    /**
     * A no-argument Handler posts to the looper of the thread that creates the adapter, so the
     * pager is moved on that thread.
     */
    Handler handler = new Handler();

    public void nextData() {
        // One loop per adapter: a new call replaces the pending step instead of adding a loop.
        handler.removeCallbacksAndMessages(null);
        // Every 1400 ms the runnable animates to page current and then calls nextData, which posts
        // the next tick, so once started the loop runs until its callbacks are removed. Before any
        // ZHIDING row is bound, ticks only reschedule.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewpager != null && arr != null) {
                    viewpager.setCurrentItem(current, true);
                    current++;
                }
                nextData();
            }
        }, 1400);
    }

    // The loop stops once the adapter leaves its list: replaced by a new one, or the screen closes.
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        handler.removeCallbacksAndMessages(null);
    }

    //根据mi_id进行点赞
    private void Praise(final TextView textView, int mi_id, String type, final ColumnListBean.DataBean dataBean) {
        // The password goes in the request body, while the user id and data id are added with
        // addParameter. The reply is JSON with status, Msg and data, and data is itself a JSON
        // string that is parsed again.
        RequestParams params = new RequestParams("http://portal.example/interface/Praise");
        params.addBodyParameter("password", BaseApplication.password);
        params.addBodyParameter("type", type);
        params.addParameter("i_ui_identifier", BaseApplication.UserId);
        params.addParameter("data_id", mi_id);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    String data = JSON.parseObject(result).getString("data");
                    // On success the server's count and praised flag replace the local ones in
                    // both the view and the bean. For example, praiseNum 12 with isPraise true
                    // shows 12 with the filled icon. Any other status shows the server's Msg.
                    if (status.equals("success")) {
                        String praiseNum = JSON.parseObject(data).getString("praiseNum");
                        boolean isPraise = JSON.parseObject(data).getBoolean("isPraise");
                        textView.setText(praiseNum);
                        dataBean.setDianzanNum(JSON.parseObject(data).getIntValue("praiseNum"));
                        dataBean.setIsPraise(isPraise);
                        if (isPraise) {
                            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.zan1);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            textView.setCompoundDrawables(drawable, null, null, null);
                        } else {//未点赞
                            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            textView.setCompoundDrawables(drawable, null, null, null);
                        }

                    } else {
                        Toast.makeText(BaseApplication.instance, Msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An empty body and a network error both show the generic saverFail message.
                    Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
                }
                Timber.d("@@@@@" + result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Timber.d("@@@@@@@@@@" + ex);
                Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //检查收藏信息，如果收藏了直接取消，没收藏则添加收藏
    private void CheckCollectionInfo(final ImageView imageView, final int mi_id, final ColumnListBean.DataBean dataBean) {
        RequestParams params = new RequestParams("http://portal.example/interface/CheckCollectionInfo");
        params.addBodyParameter("password", BaseApplication.password);
        params.addParameter("i_ui_identifier", BaseApplication.UserId);
        params.addParameter("mi_id", mi_id);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    String data = JSON.parseObject(result).getString("data");
                    if (status.equals("success")) {
                        // isCollection is compared as the string "true", so any other string leads
                        // to adding. The follow-up request starts from this callback, so it is
                        // sent only after the check has replied.
                        if (JSON.parseObject(data).getString("isCollection").equals("true")) {
                            //已收藏--取消
                            CancelCollect(imageView, mi_id, dataBean);
                        } else {
                            //未收藏--添加
                            CollectionInfo(imageView, mi_id, dataBean);
                        }
                    } else {
                        // A failure status here shows saverFail rather than the server's Msg,
                        // unlike Praise.
                        Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
                }
                Timber.d("@@@@@" + result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Timber.d("@@@@@@@@@@" + ex);
                Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    //收藏信息
    private void CollectionInfo(final ImageView imageView, int mi_id, final ColumnListBean.DataBean dataBean) {
        RequestParams params = new RequestParams("http://portal.example/interface/CollectionInfo");
        params.addBodyParameter("password", BaseApplication.password);
        params.addParameter("i_ui_identifier", BaseApplication.UserId);
        params.addParameter("mi_id", mi_id);
        params.addParameter("sourse", 1);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    String data = JSON.parseObject(result).getString("data");
                    // On success the filled icon and isCollect true are set together so a rebind
                    // matches. A failure status only resets the icon and shows no message.
                    if (status.equals("success")) {
                        imageView.setImageResource(R.mipmap.shoucang1);
                        dataBean.setIsCollect(true);
                        Toast.makeText(BaseApplication.instance, "收藏成功", Toast.LENGTH_SHORT).show();
                    } else {
                        imageView.setImageResource(R.mipmap.shoucang2);

                    }
                } else {
                    Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
                }
                Timber.d("@@@@@添加收藏" + result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Timber.d("@@@@@@@@@@" + ex);
                Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //取消收藏
    private void CancelCollect(final ImageView imageView, int mi_id, final ColumnListBean.DataBean dataBean) {
        RequestParams params = new RequestParams("http://portal.example/interface/CancelCollect");
        params.addBodyParameter("password", BaseApplication.password);
        params.addParameter("i_ui_identifier", BaseApplication.UserId);
        params.addParameter("mi_id", mi_id);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    String status = JSON.parseObject(result).getString("status");
                    String Msg = JSON.parseObject(result).getString("Msg");
                    String data = JSON.parseObject(result).getString("data");
                    if (status.equals("success")) {
                        Toast.makeText(BaseApplication.instance, "取消成功", Toast.LENGTH_SHORT).show();
                        // On the collection list (url equals CollectionList) the item is dropped
                        // from datas and the whole list is refreshed; elsewhere only the icon and
                        // the bean's flag are cleared. A failure status puts the filled icon back.
                        if (url.equals("CollectionList")) {
                            datas.remove(dataBean);
                            notifyDataSetChanged();
                        } else {
                            imageView.setImageResource(R.mipmap.shoucang2);
                            dataBean.setIsCollect(false);
                        }
                    } else {
                        imageView.setImageResource(R.mipmap.shoucang1);
                        Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();
                }
                Timber.d("@@@@@取消收藏" + result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Timber.d("@@@@@@@@@@" + ex);
                Toast.makeText(BaseApplication.instance, R.string.saverFail, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}

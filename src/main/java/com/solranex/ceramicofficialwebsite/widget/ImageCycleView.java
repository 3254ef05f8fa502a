/*
 * Builds a self-sliding image pager in code: a ViewPager fills the frame and a row of dots is laid
 * over its bottom centre. setImageResources hands the URL list to an inner PagerAdapter, which
 * makes one ImageView per page and lets the listener fill it and handle its clicks. A page-change
 * listener keeps the highlighted dot and the optional change listener in step with the pager. A
 * main-thread Handler reposts the cycle runnable every CYCLE_DELAY ms. setImageResources and
 * attach each remove the pending post before adding one, and detach removes it, so at most one
 * post is pending.
 */
package com.solranex.ceramicofficialwebsite.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: pages of images with a row of dots, moving to the next image every few seconds.
 * The images are loaded and their clicks handled by an ImageCycleViewListener.
 */
public class ImageCycleView extends FrameLayout {
    private static final long CYCLE_DELAY = 3000;

    private final ViewPager viewPager;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<String> urls = new ArrayList<>();
    private ImageCycleViewListener listener;
    private onChangeListener changeListener;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            // With zero or one image nothing moves and the runnable is not reposted, so the loop
            // stays idle until setImageResources or a new attach posts it again.
            if (urls.size() > 1) {
                // Example with 3 images: from page 2 the next page is (2 + 1) % 3 = 0. That move
                // is set without animation, so the pager jumps back instead of sliding across
                // every page.
                int next = (viewPager.getCurrentItem() + 1) % urls.size();
                viewPager.setCurrentItem(next, next != 0);
                handler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);

        void displayImage(String imageURL, ImageView imageView);
    }

    public interface onChangeListener {
        void change(int index);
    }

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        addView(dots, dotsParams);
        // Fires for user swipes and for the cycle's setCurrentItem alike, so dots and listener
        // follow both.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
                if (changeListener != null) {
                    changeListener.change(position);
                }
            }
        });
    }

    public void setOnchangeListener(onChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Shows one page per image URL, starting at the first, and starts the automatic cycling.
     */
    public void setImageResources(List<String> imageUrls, ImageCycleViewListener imageCycleViewListener) {
        handler.removeCallbacks(cycle);
        // A null list is treated as empty. Any other list is kept as given, and the adapter reads
        // it live through getCount and get.
        urls = imageUrls == null ? new ArrayList<String>() : imageUrls;
        listener = imageCycleViewListener;
        dots.removeAllViews();
        // A single image gets no dots, and selectDot then has no children to colour.
        if (urls.size() > 1) {
            for (int i = 0; i < urls.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                dots.addView(dot, params);
            }
        }
        viewPager.setAdapter(new CycleAdapter());
        // Dot 0 and index 0 are set here directly, before any page change has fired.
        selectDot(0);
        if (changeListener != null && urls.size() > 0) {
            changeListener.change(0);
        }
        handler.postDelayed(cycle, CYCLE_DELAY);
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white; the others are half-transparent white (alpha
            // 0x80).
            circle.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            dots.getChildAt(i).setBackgroundDrawable(circle);
        }
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 gives (int) (4.5 + 0.5) = 5.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(cycle);
        // Detaching removed the loop, so it is restarted when the view returns to a window.
        handler.postDelayed(cycle, CYCLE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    private class CycleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView, because instantiateItem returns the view
            // itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(position, imageView);
                    }
                }
            });
            container.addView(imageView);
            // Without a listener the page stays blank.
            if (listener != null) {
                listener.displayImage(urls.get(position), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

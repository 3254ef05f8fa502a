/*
 * Sends both load-more triggers through startLoadMore: the list's scroll listener at its end, and
 * a pull up on release. The loadingMore flag lets only one request through until
 * finishRefreshLoadMore, and the refreshing flag does the same for refresh until finishRefresh.
 * The two progress bars are added in onFinishInflate, after the inflated children, so content()
 * finds the first inflated child. A pull down must reach pullDistance, 64 dp (128 px at density
 * 2), on release before refresh starts.
 */
package com.cjj;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the MaterialRefreshLayout library (com.cjj): the subset this app calls.
 * A FrameLayout around a list. Pulling down while the list is at its top calls onRefresh; with load-more on,
 * scrolling the list to its end (or pulling up there) calls onRefreshLoadMore once until finishRefreshLoadMore.
 * A progress bar shows at the top while refreshing and at the bottom while loading more.
 */
public class MaterialRefreshLayout extends FrameLayout {
    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private final ProgressBar topBar;
    private final ProgressBar bottomBar;
    private final int touchSlop;
    private final int pullDistance;
    private float downY;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
        topBar = new ProgressBar(context);
        bottomBar = new ProgressBar(context);
        topBar.setVisibility(GONE);
        bottomBar.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(topBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(bottomBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setProgressColors(int[] colors) {
        if (colors.length > 0) {
            topBar.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
            bottomBar.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
    }

    public void finishRefresh() {
        refreshing = false;
        topBar.setVisibility(GONE);
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
        bottomBar.setVisibility(GONE);
    }

    private void startRefresh() {
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        topBar.setVisibility(VISIBLE);
        listener.onRefresh(this);
    }

    private void startLoadMore() {
        if (!loadMore || loadingMore || listener == null) {
            return;
        }
        loadingMore = true;
        bottomBar.setVisibility(VISIBLE);
        listener.onRefreshLoadMore(this);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != topBar && child != bottomBar) {
                return child;
            }
        }
        return null;
    }

    /** True when the drag of dy should be taken over: down at the list's top, or up at its end with load-more on. */
    private boolean isPull(float dy) {
        View content = content();
        if (content == null) {
            return false;
        }
        return (dy > touchSlop && !content.canScrollVertically(-1))
                || (dy < -touchSlop && loadMore && !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && isPull(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (isPull(dy)) {
                    if (dy >= pullDistance) {
                        startRefresh();
                    } else if (dy < 0) {
                        startLoadMore();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}

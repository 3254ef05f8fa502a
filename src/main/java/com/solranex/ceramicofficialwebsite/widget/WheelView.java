/*
 * Draws a picker itself instead of hosting child views: the adapter's item views are measured,
 * laid out and drawn onto the canvas row by row. The position is currentItem plus a pixel offset.
 * Drags arrive through the GestureDetector, and flings and snaps arrive through the Scroller in
 * computeScroll. All of them go through doScroll, which moves the offset, advances currentItem as
 * rows cross the centre and reports each change. After a touch ends or a fling runs out, snap
 * animates the leftover offset back to zero.
 */
package com.solranex.ceramicofficialwebsite.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.solranex.ceramicofficialwebsite.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical, non-cyclic wheel: it shows visibleItems rows of its adapter with the current item
 * in the middle row between two lines. Dragging or flinging moves the selection, which snaps to
 * the nearest item; every selection change is reported to the changing listeners.
 */
public class WheelView extends View {
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    private static final int SNAP_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem = 0;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /** Item views by index, handed back to the adapter as convertView. */
    private final SparseArray<View> itemViews = new SparseArray<>();

    /**
     * Row height in pixels, set by onMeasure. It is 0 before the first measure, and drawing and
     * scrolling do nothing until then.
     */
    private int itemHeight;
    /** Scroll distance of the content, in pixels, past the centred current item (positive = towards later items). */
    private int offset;
    private final Scroller scroller;
    /**
     * Scroller Y already applied to offset; computeScroll passes on only the difference since the
     * last frame.
     */
    private int lastScrollerY;
    /**
     * True while a fling runs, so a touch up does not snap early and the end of the fling triggers
     * the snap instead.
     */
    private boolean flinging;
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint();
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Accepting the down event lets the detector go on to report scrolls and flings.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous finger position minus the current one, so dragging
                // upwards gives a positive value and moves towards later items.
                doScroll((int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerY = 0;
                flinging = true;
                // The velocity is negated to keep the same direction rule. The bounds are so wide
                // that only doScroll's clamping at the first or last item stops a fling early.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
        linePaint.setColor(Color.parseColor("#dddddd"));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // The cached views came from the old adapter, so they cannot be handed to the new one as
        // convertView.
        itemViews.clear();
        scroller.forceFinished(true);
        offset = 0;
        int count = getItemsCount();
        // currentItem is clamped directly, so the changing listeners are not told. An empty
        // adapter leaves it at 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // With 5 items, 9 becomes 4 and -2 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        scroller.forceFinished(true);
        offset = 0;
        changeCurrent(index);
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrent(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterating a copy lets a listener add listeners during the callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    /** Moves the content by dy pixels (positive = towards later items), changing the current item as rows pass the centre. */
    private void doScroll(int dy) {
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        offset += dy;
        int index = currentItem;
        // Each pass moves one row once the offset is past half a row. With itemHeight 40, item 2
        // and offset 0, a dy of 65 gives offset 65. That becomes 25 at item 3, then -15 at item 4.
        // snap later scrolls +15 back to 0.
        while (offset > itemHeight / 2 && index < count - 1) {
            offset -= itemHeight;
            index++;
        }
        while (offset < -itemHeight / 2 && index > 0) {
            offset += itemHeight;
            index--;
        }
        // No overscroll is kept at the first or last item, and a running fling stops there.
        if ((index == 0 && offset < 0) || (index == count - 1 && offset > 0)) {
            offset = 0;
            scroller.forceFinished(true);
        }
        changeCurrent(index);
        invalidate();
    }

    /** Scrolls back so that the current item is centred again. */
    private void snap() {
        flinging = false;
        if (offset != 0) {
            lastScrollerY = 0;
            // Scrolls by -offset from 0, so the deltas fed to doScroll add up to exactly the
            // leftover offset.
            scroller.startScroll(0, 0, 0, -offset, SNAP_DURATION);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollerY);
            lastScrollerY = y;
            invalidate();
        } else if (flinging) {
            snap();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch halts any fling or snap in progress, and the parent is asked not to take
            // over the drag as its own scroll.
            scroller.forceFinished(true);
            flinging = false;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            snap();
        }
        return true;
    }

    private View getItemView(int index) {
        View view = viewAdapter.getItem(index, itemViews.get(index), null);
        itemViews.put(index, view);
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int naturalHeight = 0;
        int count = getItemsCount();
        // Every item is measured unconstrained to find the widest and the tallest. With no items,
        // or only zero heights, each row falls back to 40 dp.
        for (int i = 0; i < count; i++) {
            View view = getItemView(i);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            maxWidth = Math.max(maxWidth, view.getMeasuredWidth());
            naturalHeight = Math.max(naturalHeight, view.getMeasuredHeight());
        }
        if (naturalHeight == 0) {
            naturalHeight = (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        }
        int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
            // A fixed height is shared among the rows: 250 px with no padding and 5 visible items
            // gives rows of 50 px, with a minimum of 1.
            itemHeight = Math.max(1, (height - getPaddingTop() - getPaddingBottom()) / visibleItems);
        } else {
            itemHeight = naturalHeight;
            height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemHeight == 0) {
            return;
        }
        int left = getPaddingLeft();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Top of the middle row: with height 200, no padding and rows of 40, it is (200 - 40) / 2
        // = 80.
        int centerTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;
        int count = getItemsCount();
        // One extra row on each side (3 rows each side for 5 visible), so rows sliding in with the
        // offset are already drawn.
        int half = visibleItems / 2 + 1;
        canvas.save();
        canvas.clipRect(left, getPaddingTop(), left + width, getHeight() - getPaddingBottom());
        for (int i = Math.max(0, currentItem - half); i <= Math.min(count - 1, currentItem + half); i++) {
            View view = getItemView(i);
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, itemHeight);
            canvas.save();
            // Row i sits (i - currentItem) rows from the centre, shifted up by offset. The next
            // row with offset 10 is drawn at 80 + 40 - 10 = 110.
            canvas.translate(left, centerTop + (i - currentItem) * itemHeight - offset);
            view.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
        // The lines are drawn after the clip is restored and frame the middle row.
        canvas.drawLine(left, centerTop, left + width, centerTop, linePaint);
        canvas.drawLine(left, centerTop + itemHeight, left + width, centerTop + itemHeight, linePaint);
    }
}

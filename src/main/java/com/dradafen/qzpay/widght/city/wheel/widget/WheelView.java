/*
 * Keeps the wheel as a LinearLayout whose children are rebuilt from the adapter after every
 * change. rebuild lays out visibleItems equal-weight rows centred on currentItem, and fills
 * positions before the start or past the end with the adapter's empty item. onMeasure asks for 40
 * dp per row unless the parent fixes the height, onDraw draws the selection lines over the centre
 * row, and onTouchEvent turns drags and taps into setCurrentItem calls. setCurrentItem clamps the
 * index and notifies listeners; the clamp in setViewAdapter changes the index without notifying.
 */
package com.dradafen.qzpay.widght.city.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.dradafen.qzpay.widght.city.wheel.widget.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows visibleItems rows of its adapter around the current item, which
 * sits between two lines near the middle. Dragging moves one item per row height; tapping a row
 * makes it current. Every change of the current item is reported to the changing listeners.
 */
public class WheelView extends LinearLayout {
    /**
     * defaultItemHeight is 40 dp converted to pixels and is the row height requested when the
     * parent leaves the height open; touchSlop is the platform distance below which a gesture
     * counts as a tap.
     */
    private final int defaultItemHeight, touchSlop;
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem;
    /**
     * downY is where the press started and lastY is the y of the previous move event.
     */
    private float lastY, downY;
    /**
     * Drag distance not yet turned into whole-item steps, positive when the finger moves down.
     */
    private float offset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        defaultItemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Keeps the old index but clamps it into the new adapter's range; for an empty adapter min
        // gives -1 and max lifts it to 0.
        currentItem = Math.max(0, Math.min(currentItem, viewAdapter.getItemsCount() - 1));
        rebuild();
    }

    public void setVisibleItems(int count) {
        // Must be positive, because getItemHeight divides by it.
        visibleItems = count;
        rebuild();
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Example: with 10 items, index 12 becomes 9 and index -3 becomes 0, so drags past either
        // end stop at the last or first item.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            // Iterates over a copy so a listener can add listeners during its callback without a
            // ConcurrentModificationException.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // Example: currentItem 0 with 5 visible rows gives first = -2, so the top two rows are
        // blank and item 0 lands in the middle row.
        int first = currentItem - visibleItems / 2;
        for (int i = first; i < first + visibleItems; i++) {
            boolean inRange = i >= 0 && i < viewAdapter.getItemsCount();
            // Each row gets height 0 and weight 1, so the rows share the measured height equally;
            // no cached view is passed, so the adapter builds fresh views on every rebuild.
            addView(inRange ? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this),
                    new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the 40 dp × visibleItems request within an AT_MOST limit, uses it
        // under UNSPECIFIED and takes an EXACTLY size as given; the result is then passed on as
        // EXACTLY so the weighted rows divide it.
        int height = resolveSize(defaultItemHeight * visibleItems, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        // Example: with 5 rows of 80 px the lines fall at y 160 and 240, bracketing the third row,
        // which holds currentItem.
        int top = (visibleItems / 2) * itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    private int getItemHeight() {
        // At least 1 so the drag and tap arithmetic never divides by zero before layout has given
        // a height.
        return Math.max(1, getHeight() / visibleItems);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int itemHeight = getItemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from taking over the gesture while the wheel is being
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = downY = event.getY();
                offset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Each full row dragged down selects the previous item. With 80 px rows, a 200 px
                // drag down steps back twice and leaves 40 px in offset.
                while (offset >= itemHeight) {
                    offset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                while (offset <= -itemHeight) {
                    offset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A short movement counts as a tap. The tapped row index minus the centre row
                // index gives the step: tapping y 10 with 80 px rows and 5 rows gives 0 - 2, which
                // moves two items up.
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    setCurrentItem(currentItem + (int) (event.getY() / itemHeight) - visibleItems / 2);
                } else if (Math.abs(offset) > itemHeight / 2) {
                    setCurrentItem(currentItem + (offset > 0 ? -1 : 1));
                }
                offset = 0;
                break;
        }
        return true;
    }
}

/*
 * Wraps whatever adapter it is given, so each row becomes a MenuRow holding the adapter's view and
 * a SwipeMenuView, and scrolls that row sideways on horizontal drags. A touch goes through
 * touchDown, which records the start point and closes another open row, and then checkSwipe, which
 * decides the gesture is horizontal and takes it from the list. After that, onTouchEvent moves the
 * row and snaps it open or shut on release. At most one row stays open, tracked in mOpenRow. Menu
 * clicks come back through onItemClick, which closes the row and forwards its position.
 */
package com.dradafen.qzpay.widght.swipemenu.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.dradafen.qzpay.widght.swipemenu.bean.SwipeMenu;
import com.dradafen.qzpay.widght.swipemenu.interfaces.OnMenuItemClickListener;
import com.dradafen.qzpay.widght.swipemenu.interfaces.OnSwipeItemClickListener;
import com.dradafen.qzpay.widght.swipemenu.interfaces.SwipeMenuCreator;
import com.dradafen.qzpay.widght.wightlistview.XListView;

/**
 * XListView whose rows slide left to reveal the menu the SwipeMenuCreator builds; a menu click
 * reports the row's adapter position.
 */
public class SwipeListView extends XListView implements OnSwipeItemClickListener {
    /**
     * Only consulted when a new MenuRow is built, so rows created earlier keep the menus they were
     * given.
     */
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * The system touch slop in pixels; a drag must move further than this horizontally before it
     * counts as a swipe.
     */
    private final int mTouchSlop;
    /**
     * The touch-down point in view coordinates, the origin for both the swipe test and the scroll
     * offset.
     */
    private float mDownX, mDownY;
    /**
     * The touched row's scroll at touch-down, so dragging an already open row continues from where
     * it stands.
     */
    private int mStartScroll;
    /**
     * True from the moment checkSwipe claims the gesture until the finger lifts or a new
     * touch-down clears it.
     */
    private boolean mSwiping;
    /**
     * mTouchRow is the row under the current touch, null over a header, footer or empty space.
     * mOpenRow is the row left open, closed when another row is touched.
     */
    private MenuRow mTouchRow, mOpenRow;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // The list gets a delegating adapter; every call except getView passes straight through to
        // the caller's adapter.
        super.setAdapter(new ListAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast holds because this adapter only returns MenuRow views, so any
                // convertView the list recycles into it is one.
                MenuRow row = (MenuRow) convertView;
                // The wrapped adapter gets the row's old content as its convertView, so its own
                // view recycling keeps working.
                View content = adapter.getView(position, row == null ? null : row.content, parent);
                if (row == null) {
                    // Each new row gets its own SwipeMenu and SwipeMenuView. The creator is not
                    // told the item position.
                    SwipeMenu menu = new SwipeMenu(getContext());
                    if (mMenuCreator != null) {
                        mMenuCreator.create(menu);
                    }
                    SwipeMenuView menuView = new SwipeMenuView(menu);
                    menuView.setOnSwipeItemClickListener(SwipeListView.this);
                    row = new MenuRow(getContext(), menuView);
                }
                // position is refreshed on every bind so a recycled row reports the item it now
                // shows. The scroll reset keeps a recycled row from appearing with a previous
                // item's menu open.
                row.setContent(content);
                row.position = position;
                row.scrollTo(0, 0);
                return row;
            }

            @Override
            public boolean areAllItemsEnabled() {
                return adapter.areAllItemsEnabled();
            }

            @Override
            public boolean isEnabled(int position) {
                return adapter.isEnabled(position);
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }

            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public boolean hasStableIds() {
                return adapter.hasStableIds();
            }

            @Override
            public int getItemViewType(int position) {
                // Passing view types through means a recycled row's content always has the type
                // the wrapped adapter expects for that position.
                return adapter.getItemViewType(position);
            }

            @Override
            public int getViewTypeCount() {
                return adapter.getViewTypeCount();
            }

            @Override
            public boolean isEmpty() {
                return adapter.isEmpty();
            }
        });
    }

    @Override
    public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
        // The menu view's parent is the MenuRow it was added to in the MenuRow constructor; that
        // row is closed before the listener runs.
        MenuRow row = (MenuRow) view.getParent();
        row.scrollTo(0, 0);
        if (mOnMenuItemClickListener != null) {
            mOnMenuItemClickListener.onMenuItemClick(row.position, menu, index);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down is always seen here before any child gets it, so it is recorded here. On a move,
        // once checkSwipe claims the gesture, returning true takes the rest of the gesture from
        // the child.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && checkSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A down can also reach here directly when no child takes it; recording it again
            // yields the same values.
            touchDown(ev);
        }
        // Once the gesture is a swipe this branch consumes it; otherwise the list's own scrolling
        // and pull handling get the event.
        if (mSwiping || (action == MotionEvent.ACTION_MOVE && checkSwipe(ev))) {
            int menuWidth = mTouchRow.menuView.getMenuWidth();
            if (action == MotionEvent.ACTION_MOVE) {
                // Dragging left raises the scroll. Example: a 300 px menu on a closed row (start
                // 0), with the finger moving from x 500 to x 380, gives 120. The clamp keeps the
                // value within 0..300, so the content never slides right and the menu never
                // overshoots.
                int x = mStartScroll + (int) (mDownX - ev.getX());
                mTouchRow.scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // The row snaps at half the menu width. With a 300 px menu, a release at 120
                // closes the row, and a release at 200 leaves it open and stored in mOpenRow.
                boolean open = mTouchRow.getScrollX() > menuWidth / 2;
                mTouchRow.scrollTo(open ? menuWidth : 0, 0);
                mOpenRow = open ? mTouchRow : null;
                mSwiping = false;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void touchDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        // pointToPosition gives a list position, and subtracting the first visible position gives
        // the child index. Off any row this is -1 minus that value, and getChildAt returns null
        // for an out-of-range index, so mTouchRow becomes null.
        View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
        mTouchRow = child instanceof MenuRow ? (MenuRow) child : null;
        // Touching anywhere other than the open row closes it, which keeps at most one row open.
        if (mOpenRow != null && mOpenRow != mTouchRow) {
            mOpenRow.scrollTo(0, 0);
            mOpenRow = null;
        }
        mStartScroll = mTouchRow == null ? 0 : mTouchRow.getScrollX();
    }

    private boolean checkSwipe(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        // A swipe needs a row under the finger and horizontal travel that is both beyond the slop
        // and larger than the vertical travel. Once set, mSwiping stays true for the rest of the
        // gesture.
        if (!mSwiping && mTouchRow != null && Math.abs(dx) > mTouchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            mSwiping = true;
            // A copy turned into ACTION_CANCEL goes to the list's own handler so it drops the
            // press, click or scroll it was tracking. The copy also passes through
            // XListView.onTouchEvent, whose default branch ends any pull in progress. It is
            // recycled because obtain took it from the event pool.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return mSwiping;
    }

    /**
     * A list row: the adapter's view at full width with the menu laid out to its right.
     */
    private static class MenuRow extends ViewGroup {
        final SwipeMenuView menuView;
        View content;
        int position;

        MenuRow(Context context, SwipeMenuView menuView) {
            super(context);
            this.menuView = menuView;
            addView(menuView);
        }

        /**
         * The content is only swapped when the adapter returned a different view. Inserting it at
         * index 0 keeps the menu as the later child.
         */
        void setContent(View view) {
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The content gets the full width the list offers. Its height is its own fixed height
            // if its layout params set a positive one; otherwise it is measured UNSPECIFIED and
            // takes what it needs.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = content.getMeasuredHeight();
            // The menu is measured at the sum of its item widths and at the content's height. The
            // row reports only the content's size, so the menu lies outside the row's bounds.
            menuView.measure(MeasureSpec.makeMeasureSpec(menuView.getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            content.layout(0, 0, width, content.getMeasuredHeight());
            // The menu sits just right of the visible width; scrolling the row by up to the menu
            // width brings it into view.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), content.getMeasuredHeight());
        }
    }
}

// Replacement for ConvenientBanner: a ViewPager of pages built by Holders, with a dot indicator and timed turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here pauses timed turning while the banner is touched, whereas the library's banner
 * stops turning on touch down and restarts it on release.
 */
public class ConvenientBanner<T> extends FrameLayout {
    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator mHolderCreator;
    private int[] mIndicatorIds;
    private OnItemClickListener mOnItemClickListener;
    private long mAutoTurningTime;
    private boolean mTurning;
    private final Runnable mTurningTask = new Runnable() {
        @Override
        public void run() {
            if (!mTurning) return;
            if (mDatas.size() > 0) mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
            postDelayed(this, mAutoTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        mDatas = datas;
        // This adapter has exactly one page per item and does not loop, so manual swipes stop at
        // the first and last page. Only timed turning wraps, through the modulo in mTurningTask.
        // The library's pager loops by default.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                Holder<T> holder = mHolderCreator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, mDatas.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicator();
        return this;
    }

    /**
     * ids[0] marks the other pages, ids[1] the current page.
     */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorId) {
        mIndicatorIds = pageIndicatorId;
        buildIndicator();
        return this;
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        if (mIndicatorIds == null) return;
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(margin, 0, margin, 0);
            mIndicator.addView(point);
        }
        updateIndicator(mViewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        if (mIndicatorIds == null) return;
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(mIndicatorIds[i == position ? 1 : 0]);
        }
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Moves to the next page, wrapping to the first, every autoTurningTime ms.
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        stopTurning();
        mTurning = true;
        mAutoTurningTime = autoTurningTime;
        postDelayed(mTurningTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurningTask);
    }
}

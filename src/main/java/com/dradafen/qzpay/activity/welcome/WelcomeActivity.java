/*
 * Shows the guide images as swipeable full-screen pages and closes when the start button is
 * tapped. The pager adapter builds an ImageView for each page on demand from the drawable array
 * and removes it when the pager drops that page.
 */
package com.dradafen.qzpay.activity.welcome;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dradafen.qzpay.qzpay.R;

/**
 * 引导页：shown on first use; the button returns to MainActivity.
 */
public class WelcomeActivity extends Activity {
    /**
     * One entry per page. The page count and order follow this array.
     */
    private int[] pages = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ((ViewPager) findViewById(R.id.guide_pager)).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself is the key that instantiateItem returns, so an identity
                // check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are not cached. ViewPager keeps only the current page and its neighbours
                // and destroys the rest, so a page is rebuilt when the user swipes back to it.
                ImageView page = new ImageView(container.getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setImageResource(pages[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this screen returns to the one below it in the back stack.
                finish();
            }
        });
    }
}

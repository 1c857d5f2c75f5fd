package com.dradafen.qzpay;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dradafen.qzpay.activity.GoodListActivity;
import com.dradafen.qzpay.activity.GoodSearchActivity;
import com.dradafen.qzpay.activity.GoodsDetails_Activity;
import com.dradafen.qzpay.activity.SearchGoodsActivity;
import com.dradafen.qzpay.fragment.Kind_Fragment;
import com.dradafen.qzpay.qzpay.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7, J8, J19, J20, J29: goods search and lists, the goods page, favourites, history, the mall. */
public class GoodsJobsTest extends AppTestBase {

    @Test
    public void searchPagesRefreshesAndCategoriesListGoods() throws Exception {
        for (int i = 0; i < 12; i++) {
            JSONObject g = (JSONObject) Backend.data().getJSONArray("goods").getJSONObject(1).clone();
            g.put("goods_id", 900 + i);
            g.put("goods_name", "测试货品" + i);
            Backend.data().getJSONArray("goods").add(g);
        }
        SearchGoodsActivity search = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.input)).setText("测试货品");
        final ListView live = (ListView) search.findViewById(R.id.result_view);
        idleUntil(() -> live.getCount() == 10);
        click(search, "搜索");
        GoodSearchActivity found = next(search, GoodSearchActivity.class);
        final ListView list = (ListView) found.findViewById(R.id.good_list);
        idleUntil(() -> rows(list) == 10);
        loadMore(found, list);
        idleUntil(() -> rows(list) == 12);
        pull(list);
        idleUntil(() -> rows(list) == 10 && texts(found).contains("测试货品0"));
        clickRow(found, "测试货品3");
        assertEquals(903, next(found, GoodsDetails_Activity.class).getIntent().getIntExtra("good_id", 0));

        FragmentActivity host = host(new Kind_Fragment());
        final ListView kinds = (ListView) host.findViewById(R.id.kind_view);
        idleUntil(() -> kinds.getCount() == 3 && texts(host).contains("米粉"));
        clickRow(host, "超市");
        idleUntil(() -> texts(host).contains("食用油"));
        clickRow(host, "食用油");
        GoodListActivity goods = next(host, GoodListActivity.class);
        idleUntil(() -> texts(goods).contains("金龙鱼调和油5L"));
        assertEquals(1, rows((ListView) goods.findViewById(R.id.good_list)));
        assertTrue(texts(goods).contains("食用油"));
    }

    /** Starts the activity the given one asked for, after checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Clicks the list row (of any AdapterView) that shows this text. */
    static void clickRow(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls the list to its end and taps its load-more footer. */
    static void loadMore(Activity activity, ListView list) {
        for (int i = 0; i < 9 && list.getLastVisiblePosition() < list.getCount() - 1; i++) list.scrollListBy(list.getHeight() / 2);
        click(activity, "查看更多");
    }

    /** Drags the list down from its top, as a pull to refresh. */
    static void pull(ListView list) {
        for (int i = 0; i < 9 && list.getFirstVisiblePosition() > 0; i++) list.scrollListBy(-list.getHeight() / 2);
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 600, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 600, 0));
    }
}

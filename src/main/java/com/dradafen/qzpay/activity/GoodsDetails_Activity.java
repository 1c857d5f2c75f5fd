/*
 * Displays one product as three pager pages (goods, details, reviews) kept in step with a tab bar,
 * and hosts the bottom action bar. The goods id and isCheap flag from the intent go to the
 * fragments, and the first fragment also receives this activity's root view, collect button, image
 * switcher and pager. The cart and buy buttons call that fragment's showPop. onCreate must read
 * the intent and find the views before the fragments are built from them, and the fragment list
 * must exist before the adapter wraps it.
 */
package com.dradafen.qzpay.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dradafen.qzpay.MainActivity;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.bean.HotSearch;
import com.dradafen.qzpay.bean.TabEntity;
import com.dradafen.qzpay.fragment.GoodsDetails_Fragment;
import com.dradafen.qzpay.fragment.GoodsDetails_Two;
import com.dradafen.qzpay.fragment.PariseList_Fragment;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.ButtonBackGroupSelect;
import com.dradafen.qzpay.util.CustomSwitchLayout;
import com.dradafen.qzpay.util.MyViewPager;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;
import com.dradafen.qzpay.widght.shopcar.OnShoppingCartChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsDetails_Activity extends SwipeBackActivity implements
		View.OnClickListener {

	private MyViewPager vp_goods;

	private Vp_Adapter vp_adapter;

	private List<Fragment> fragments;

	private CommonTabLayout tabs;

	private ArrayList<CustomTabEntity> tabEntitys;

	// 图片滚动控件
	private CustomSwitchLayout autoSwitchLayout;

	private TextView collect, pay_to, add_shopcar, store_in, task;

	private GoodsDetails_Fragment goodsDetails_fragment;

	/**
	 * pos records the page last selected; good_id and isCheap default to 0 when the intent lacks
	 * them.
	 */
	private int pos, good_id, isCheap;

	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntentData();
		// The inflated root is kept in a field because initFragment hands it to
		// GoodsDetails_Fragment.
		view = LayoutInflater.from(this).inflate(R.layout.goodsdetails_activity,
				null);
		setContentView(view);
		findView();
		initData();
		initAdater();
		setAdapter();
		setEvents();
	}

	private void getIntentData() {
		good_id = getIntent().getIntExtra("good_id", 0);
		isCheap = getIntent().getIntExtra("isCheap", 0);
	}

	private void setEvents() {
		// Pager and tabs update each other: swiping selects the matching tab, and tapping a tab
		// moves the pager to that page.
		vp_goods.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				pos = i;
				tabs.setCurrentTab(i);
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});

		tabs.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				vp_goods.setCurrentItem(position);
			}

			@Override
			public void onTabReselect(int position) {

			}
		});

		collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setCloocetGoods();
			}
		});

		goodsDetails_fragment
				.setOnShoppingCartChangeListener(new OnShoppingCartChangeListener() {
					@Override
					public void onDataChange(String selectCount,
							String selectMoney) {
					}

					@Override
					public void onSelectItem(boolean isSelectedAll) {
						// Only a true isSelectedAll triggers the button change on add_shopcar;
						// false leaves the button as it is.
						if (isSelectedAll)
							ButtonBackGroupSelect.textViewIsClick(
									GoodsDetails_Activity.this, add_shopcar);
					}
				});
	}

	/**
	 * Sends the member and goods ids to the collect endpoint, and only when the user is logged in.
	 * The reply's is_ok decides the icon: true shows the collected icon and false the plain one,
	 * so the same request adds or removes the goods. A reply with a status other than 1 changes
	 * nothing and shows no message.
	 */
	private void setCloocetGoods() {
		if (!QzPayApplication.getInstance().isLogin()) {
			showToast("登录之后才可以收藏");
		} else {
			Map<String, Object> coll_Map = new HashMap<>();
			coll_Map.put("member_id", QzPayApplication.getInstance()
					.getPersonInfo().getMember_id());
			coll_Map.put("goods_id", good_id);

			HttpRequest.Post(UrlConstacts.GOODSCOLLECT, coll_Map,
					new MyCallBack<String>() {
						@Override
						public void onSuccess(String result) {
							Utils.d(result);
							HotSearch hotSearch = JSON.parseObject(result,
									HotSearch.class);
							if (hotSearch.getStatus() == 1) {
								if (hotSearch.is_ok()) {
									stautsSelect(collect, true);
									showToast("收藏成功");
								} else {
									stautsSelect(collect, false);
									showToast("取消收藏成功");
								}
							}
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							super.onError(ex, isOnCallback);
						}
					});
		}
	}

	/**
	 * Bounds are set from the drawable's minimum size because setCompoundDrawables draws a
	 * drawable at its existing bounds; the icon is placed above the text.
	 */
	private void stautsSelect(TextView tv, boolean stauts) {
		Drawable drawable;
		if (stauts) {
			drawable = getResources().getDrawable(
					R.drawable.s_coll);
		} else {
			drawable = getResources().getDrawable(
					R.drawable.colle);
		}

		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tv.setCompoundDrawables(null, drawable, null, null);
	}

	private void initData() {
		initFragment();
		initTabs();
	}

	private void initTabs() {
		String[] tabNames = { "商品", "详情", "评价" };
		tabEntitys = new ArrayList<>();
		for (int i = 0; i < tabNames.length; i++) {
			tabEntitys.add(new TabEntity(tabNames[i], -1, -1));
		}

	}

	private void setAdapter() {
		tabs.setTabData(tabEntitys);
		vp_goods.setAdapter(vp_adapter);
	}

	private void initAdater() {
		vp_adapter = new Vp_Adapter(getSupportFragmentManager(), fragments);
	}

	private void initFragment() {
		// collect, view, autoSwitchLayout and vp_goods must already be assigned by findView, or
		// the fragment receives null. The list order fixes page indices 0, 1 and 2 to match the
		// three tab names in initTabs.
		goodsDetails_fragment = new GoodsDetails_Fragment(isCheap, collect,
				view, autoSwitchLayout, vp_goods, good_id);
		fragments = new ArrayList<>();
		fragments.add(goodsDetails_fragment);
		fragments.add(GoodsDetails_Two.newIntance(good_id));
		fragments.add(PariseList_Fragment.newIntance(good_id));
	}

	private void findView() {
		tabs = (CommonTabLayout) findViewById(R.id.tablayout);
		vp_goods = (MyViewPager) findViewById(R.id.vp_goods);
		vp_goods.setNoScroll(false);
		// With three pages and a limit of 1, the pages on each side of the current one stay
		// loaded; from page 0, page 1 is kept ready.
		vp_goods.setOffscreenPageLimit(1);
		autoSwitchLayout = (CustomSwitchLayout) findViewById(R.id.good_detail_auto_switch_layout);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.to_shopcar).setOnClickListener(this);
		collect = (TextView) findViewById(R.id.coll_goods);
		add_shopcar = (TextView) findViewById(R.id.add_shopcar);
		add_shopcar.setOnClickListener(this);
		store_in = (TextView) findViewById(R.id.store_in);
		store_in.setOnClickListener(this);
		task = (TextView) findViewById(R.id.task_good);
		task.setOnClickListener(this);
		pay_to = (TextView) findViewById(R.id.pay_to);
		pay_to.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.task_good:
			showToast("没有客服");
			break;
		case R.id.store_in:
			Intent store = new Intent(this, ShangJiaXiangQingActivity.class);
			store.putExtra("store_id", goodsDetails_fragment.getStore_id());
			startActivity(store);
			// The store page opens and this screen closes, so backing out of the store skips this
			// screen.
			finish();
			break;
		case R.id.to_shopcar:
			startActivity(new Intent(this, MainActivity.class).putExtra("fram_where", 4));
			break;
		case R.id.add_shopcar:
			// The cart and pay buttons open the same popup in the first fragment and differ only
			// in the second flag: false for add_shopcar, true for pay_to.
			goodsDetails_fragment.showPop(false, false);
			break;
		case R.id.pay_to:
			goodsDetails_fragment.showPop(false, true);
			break;
		default:
			break;
		}
	}

	/**
	 * Serves the fragments from the given list by index; the page count is the list size, three
	 * here.
	 */
	private class Vp_Adapter extends FragmentPagerAdapter {

		private List<Fragment> frs;

		public Vp_Adapter(FragmentManager fm, List<Fragment> frs) {
			super(fm);
			this.frs = frs;
		}

		@Override
		public Fragment getItem(int i) {
			return frs.get(i);
		}

		@Override
		public int getCount() {
			return frs.size();
		}
	}
}

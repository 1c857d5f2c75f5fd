/*
 * Shows two merchant lists for the user's current location behind a two-tab segment control, with
 * one list visible at a time. Both lists post to the same SHOPLIST endpoint with the location held
 * by QzPayApplication and differ only in the type value, 0 for shop_list and 1 for yh_shop_list.
 * Each list has its own page counter and its own refresh, load-more and first-load flags. The
 * pull-to-refresh and load-more listeners set a flag and a page, and the request callback hands
 * the parsed ShopInfo to setData or setYhData. Those methods use the flags to decide whether to
 * replace rows, append them or do the first fill. Tapping a row opens the merchant detail screen
 * with that row's store_id.
 */
package com.dradafen.qzpay.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.activity.SearchActivity;
import com.dradafen.qzpay.activity.ShangJiaXiangQingActivity;
import com.dradafen.qzpay.adapter.ShopListAdapter;
import com.dradafen.qzpay.base.BaseFragment;
import com.dradafen.qzpay.bean.ShopDetails;
import com.dradafen.qzpay.bean.ShopInfo;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.StickSwipeMenuListView;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class AllShop_Fragment extends BaseFragment implements View.OnClickListener {
	private Context context;
	private ShopListAdapter shop_Adapter;
	private ShopListAdapter yh_shop_Adapter;
	private View view;
	/**
	 * Set by the pull-to-refresh listener and cleared once the response or error is handled; it
	 * makes setData clear the adapter before adding rows.
	 */
	private boolean isRefresh = false;
	/**
	 * Set by load-more; on a failed request it also triggers the page rollback.
	 */
	private boolean isLoad = false;
	/**
	 * The underscored flags and _page play the same roles for yh_shop_list.
	 */
	private boolean _isRefresh = false;
	private boolean _isLoad = false;
	private String[] tabTitles;
	/**
	 * Stays true until the first response reaches setData; setChange uses it so that shop_list is
	 * requested only on its first tab visit.
	 */
	private boolean normal = true;
	private boolean _normal = true;
	/**
	 * Page numbers start at 1 for each list, and a refresh resets them to 1.
	 */
	private int page = 1;
	private int _page = 1;

	private SegmentTabLayout segmentTabLayout;
	private StickSwipeMenuListView shop_list;
	private StickSwipeMenuListView yh_shop_list;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// findViews must run before intData and setAdapter, because both use the views it looks
		// up; only yh_shop_list is requested here, while shop_list waits for tab 1.
		view = inflater.inflate(R.layout.shoptype_list, container, false);
		findViews();
		intData();
		setAdapter();
		if (cheeckNetWork()) {
			showProgress(true);
			getYhShopData(_page);
		} else {
			showToast("没有网络");
		}
		setEvents();
		return view;
	}

    @Override
    public void onResume() {
        super.onResume();
		Utils.d("onResume____shop");
    }

    private void getShopData(final int page) {
		// Without a location fix nothing is sent, and the progress HUD shown by the caller is
		// dismissed here.
		if (QzPayApplication.getInstance().getLocationInfo() == null) {
			Toast.makeText(getContext(), "暂无当前位置信息", Toast.LENGTH_SHORT).show();
			dismisHUD();
			return;
		}
		Map<String, Object> shopMap = new HashMap<String, Object>();
		shopMap.put("lng", String.valueOf(QzPayApplication.getInstance().getLocationInfo().longitude));
		shopMap.put("lat", String.valueOf(QzPayApplication.getInstance().getLocationInfo().latitude));
		shopMap.put("page", page);
		// getYhShopData sends type 1 with the same other fields.
		shopMap.put("type", 0);
		shopMap.put("sc_id", 0);
		HttpRequest.Post(UrlConstacts.SHOPLIST, shopMap, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				Utils.d(result);
				dismisHUD();
				ShopInfo shopInfo = JSON.parseObject(result, ShopInfo.class);
				setData(shopInfo);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismisHUD();
				if (isRefresh) {
					isRefresh = false;
					shop_list.refreshComplete();
				}
				if (isLoad) {
					isLoad = false;
					shop_list.getMoreComplete();
					// Only a failed load-more is undone: a page advanced from 3 to 4 goes back to
					// 3, so the next load-more asks for 4 again.
					AllShop_Fragment.this.page = AllShop_Fragment.this.page - 1;
				}
				super.onError(ex, isOnCallback);
			}
		});
	}

	/**
	 * Each branch runs only when its flag is set and clears that flag, so a response is applied
	 * once. Status 1 counts as success, and a null data list leaves the adapter untouched. Refresh
	 * clears the adapter before calling setData, while load-more and the first fill call setData
	 * without clearing.
	 */
	private void setData(ShopInfo info) {
		if (isRefresh) {
			isRefresh = false;
			shop_list.refreshComplete();
			if (info.getStatus() == 1) {
				shop_Adapter.clearData();
				if (info.getData() != null) {
					shop_Adapter.setData(info.getData());
				}
			} else {
				showToast("刷新失败");
			}
		}
		if (isLoad) {
			isLoad = false;
			shop_list.getMoreComplete();
			if (info.getStatus() == 1) {
				if (info.getData() != null) {
					shop_Adapter.setData(info.getData());
				}
			} else {
				// A failed load-more shows a fixed message instead of the server's out_txt.
				showToast("没有更多了");
			}
		}
		if (normal) {
			normal = false;
			if (info.getStatus() == 1) {
				if (info.getData() != null) {
					shop_Adapter.setData(info.getData());
				}
			} else {
				showToast(info.getOut_txt());
			}
		}
	}

	/**
	 * The request takes its page from the _page field, which the listeners set before calling.
	 */
	private void getYhShopData(final int page) {
		Map<String, Object> shopMap = new HashMap<String, Object>();
		// When there is no location, the method skips the request and ends after dismissing the
		// HUD.
		if (QzPayApplication.getInstance().getLocationInfo() == null) {
			Toast.makeText(getContext(), "暂无当前位置信息", Toast.LENGTH_SHORT).show();
			dismisHUD();
		} else {
			shopMap.put("lng", String.valueOf(QzPayApplication.getInstance().getLocationInfo().longitude));
			shopMap.put("lat", String.valueOf(QzPayApplication.getInstance().getLocationInfo().latitude));
			shopMap.put("page", _page);
			shopMap.put("type", 1);
			shopMap.put("sc_id", 0);
			HttpRequest.Post(UrlConstacts.SHOPLIST, shopMap, new MyCallBack<String>() {
				@Override
				public void onSuccess(String result) {
					Utils.d(result);
					dismisHUD();
					ShopInfo shopInfo = JSON.parseObject(result, ShopInfo.class);
					setYhData(shopInfo);
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					dismisHUD();
					if (_isRefresh) {
						_isRefresh = false;
						yh_shop_list.refreshComplete();
					}
					if (_isLoad) {
						_isLoad = false;
						yh_shop_list.getMoreComplete();
						_page = _page - 1;
					}
					super.onError(ex, isOnCallback);
				}
			});
		}
	}

	/**
	 * Uses the same three-flag handling as setData for yh_shop_list, except that a failed refresh
	 * shows the server's out_txt.
	 */
	private void setYhData(ShopInfo info) {
		if (_isRefresh) {
			_isRefresh = false;
			yh_shop_list.refreshComplete();
			if (info.getStatus() == 1) {
				yh_shop_Adapter.clearData();
				if (info.getData() != null) {
					yh_shop_Adapter.setData(info.getData());
				}
			} else {
				showToast(info.getOut_txt());
			}
		}
		if (_isLoad) {
			_isLoad = false;
			yh_shop_list.getMoreComplete();
			if (info.getStatus() == 1) {
				if (info.getData() != null) {
					yh_shop_Adapter.setData(info.getData());
				}
			} else {
				showToast("没有更多了");
			}
		}
		if (_normal) {
			_normal = false;
			if (info.getStatus() == 1) {
				if (info.getData() != null) {
					yh_shop_Adapter.setData(info.getData());
				}
			} else {
				showToast(info.getOut_txt());
			}
		}
	}

	private void setAdapter() {
		shop_list.setAdapter(shop_Adapter);
		yh_shop_list.setAdapter(yh_shop_Adapter);
	}

	private void intData() {
		// In setChange, tab index 1 shows shop_list and every other index shows yh_shop_list.
		tabTitles = new String[]{"附近商家", "全部商家"};
		segmentTabLayout.setTabData(tabTitles);
		// Both adapters start empty and receive rows only through setData after a response.
		shop_Adapter = new ShopListAdapter(getActivity(), new ArrayList<ShopDetails>());
		yh_shop_Adapter = new ShopListAdapter(getActivity(), new ArrayList<ShopDetails>());
	}

	private void setEvents() {
		segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				setChange(position);
			}

			@Override
			public void onTabReselect(int position) {

			}
		});
		shop_list.setOnRefreshListener(new StickSwipeMenuListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isRefresh = true;
				page = 1;
				getShopData(page);
			}
		});

		shop_list.setOnGetMoreListener(new StickSwipeMenuListView.OnGetMoreListener() {
			@Override
			public void onGetMore() {
				isLoad = true;
				// The page is advanced before the request and is rolled back if the request
				// fails.
				page = page + 1;
				getShopData(page);
			}
		});

		shop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int i, long id) {
				// list position is offset by one for the header row
				ShopDetails shopDetails = (ShopDetails) shop_Adapter.getItem(i - 1);
				Utils.d("位置=" + i + ">>>>" + shopDetails.getStore_name());
				Intent intent = new Intent(getActivity(), ShangJiaXiangQingActivity.class);
				intent.putExtra("store_id", shopDetails.getStore_id());
				startActivity(intent);
			}
		});

		yh_shop_list.setOnRefreshListener(new StickSwipeMenuListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				_isRefresh = true;
				_page = 1;
				getYhShopData(_page);
			}
		});

		yh_shop_list.setOnGetMoreListener(new StickSwipeMenuListView.OnGetMoreListener() {
			@Override
			public void onGetMore() {
				_isLoad = true;
				_page = _page + 1;
				getYhShopData(_page);
			}
		});
		yh_shop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int i, long id) {
				// Uses the same header offset as shop_list: list position 1 is adapter item 0.
				ShopDetails shopDetails = (ShopDetails) yh_shop_Adapter.getItem(i - 1);
				Utils.d("位置=" + i + ">>>>" + shopDetails.getStore_name());
				Intent intent = new Intent(getActivity(), ShangJiaXiangQingActivity.class);
				intent.putExtra("store_id", shopDetails.getStore_id());
				startActivity(intent);
			}
		});
	}

	private void setChange(int pos) {
		// Because normal is cleared only when a response reaches setData, a failed first load, or
		// one skipped for lack of location, is retried on the next switch to this tab.
		if (pos == 1) {
			if (normal) {
				showProgress(true);
				getShopData(page);
			}
			shop_list.setVisibility(View.VISIBLE);
			yh_shop_list.setVisibility(View.GONE);
		} else {
			shop_list.setVisibility(View.GONE);
			yh_shop_list.setVisibility(View.VISIBLE);
		}
	}

	private void findViews() {
		segmentTabLayout = (SegmentTabLayout) view.findViewById(R.id.tl_1);
		shop_list = (StickSwipeMenuListView) view.findViewById(R.id.shop_list);
		yh_shop_list = (StickSwipeMenuListView) view.findViewById(R.id.yh_shop_list);
		// The search button is the only view routed to onClick.
		view.findViewById(R.id.search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search:
				startActivity(new Intent(getActivity(), SearchActivity.class));
				break;
		}
	}
}

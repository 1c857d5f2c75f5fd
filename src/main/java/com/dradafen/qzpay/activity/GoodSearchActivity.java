/*
 * Shows paged search results for goods. The search term and request URL come from the launching
 * intent, and each page is posted to that URL and parsed into a GoodList. Its items go into a
 * ShopAdapter behind a pull-to-refresh list. The field page holds the next page to request:
 * onCreate fetches page 1, refresh resets it to 1, load-more reuses it, and praseData advances it
 * only after a successful non-empty reply. The flags isRefresh and isLoad record which pull
 * gesture is pending, so the reply callbacks know which indicator to stop.
 */
package com.dradafen.qzpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.adapter.ShopAdapter;
import com.dradafen.qzpay.bean.GoodList;
import com.dradafen.qzpay.bean.HotGood;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;
import com.dradafen.qzpay.widght.wightlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodSearchActivity extends SwipeBackActivity implements
		View.OnClickListener {

	private XListView xListView;

	private TextView title;

	private ShopAdapter good_Adapter;

	/**
	 * Next page to request, starting at 1. For example, after page 1 returns items, page becomes
	 * 2, so the next load-more asks for page 2.
	 */
	private int page = 1;

	private boolean isRefresh = false, isLoad = false;

	private TextView empaty_view;

	private String search_text;

	private String main_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// search_text and main_url must be read before the first getListData call, which sends them
		// as the search term and the target URL.
		getIntentData();
		setContentView(R.layout.goodlist_activity);
		findViews();
		setAdapter();
		showProgress(true);
		getListData(1);
		setEvents();
	}

	private void setEvents() {
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				isRefresh = true;
				getListData(page);
			}

			@Override
			public void onLoadMore() {
				isLoad = true;
				getListData(page);
			}
		});

		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {
				// The click position is one higher than the adapter index, so position - 1 selects
				// the item. Goods whose canorder flag is set open GoodsDetails_Activity and the
				// rest open ShangPinXiangQin_Activity; both receive the goods id.
				HotGood details = (HotGood) good_Adapter
						.getItem(position - 1);
				Intent intent = new Intent();
				if (details.isCanorder()) {
					intent.setClass(GoodSearchActivity.this,
							GoodsDetails_Activity.class);
				} else {
					intent.setClass(GoodSearchActivity.this,
							ShangPinXiangQin_Activity.class);
				}
				intent.putExtra("good_id", details.getGoods_id());
				startActivity(intent);
			}
		});
	}

	private void getListData(int pages) {
		Map<String, Object> list = new HashMap<>();
		list.put("page", pages);
		list.put("type", 1);
		list.put("search", search_text);

		HttpRequest.Post(main_url, list, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				Utils.d(result);
				dismisHUD();
				// The success and error callbacks both clear whichever pull indicator is pending,
				// so the list stops its spinner once the request ends, even for a reply that is
				// then dropped.
				if (isRefresh) {
					isRefresh = false;
					xListView.stopRefresh();
				}
				if (isLoad) {
					isLoad = false;
					xListView.stopLoadMore();
				}
				// A load-more reply that a refresh has overtaken is dropped.
				if (pages != page) return;
				GoodList goodList = JSON.parseObject(result, GoodList.class);
				praseData(goodList);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismisHUD();
				if (isRefresh) {
					isRefresh = false;
					xListView.stopRefresh();
				}
				if (isLoad) {
					isLoad = false;
					xListView.stopLoadMore();
				}
				super.onError(ex, isOnCallback);
			}
		});
	}

	private void praseData(GoodList goodList) {
		// Only a status of 1 with at least one item changes the list: page 1 replaces the
		// contents, later pages append, and page then advances. A status other than 1 shows both
		// the no-data toast and the server's out_txt message.
		if (goodList.getStatus() == 1 & goodList.getData().size() > 0) {
			empaty_view.setVisibility(View.GONE);
			if (page == 1) good_Adapter.clear();
			page++;
			good_Adapter.setMoreShopDatas(goodList.getData());
		}else{
			showToast("没有数据");
		}
		if (goodList.getStatus() != 1) {
			showToast(goodList.getOut_txt());
		}
	}

	private void getIntentData() {
		Intent intent = getIntent();
		search_text = intent.getStringExtra("content");
		main_url = intent.getStringExtra("main_url");
	}

	private void findViews() {
		xListView = (XListView) findViewById(R.id.good_list);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		title = (TextView) findViewById(R.id.title_mine);
		empaty_view = (TextView) findViewById(R.id.empaty_view);
		title.setText("商品搜索结果");
		findViewById(R.id.back).setOnClickListener(this);
	}

	private void setAdapter() {
		good_Adapter = new ShopAdapter(this , new ArrayList<HotGood>());
		xListView.setAdapter(good_Adapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

}

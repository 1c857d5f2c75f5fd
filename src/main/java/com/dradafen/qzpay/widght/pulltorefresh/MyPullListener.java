/*
 * Demo pull listener that fakes refresh and load-more: each callback logs a message and, one
 * second later, tells the layout the operation finished with result code 0.
 */
package com.dradafen.qzpay.widght.pulltorefresh;

import android.os.Handler;
import android.os.Message;

import com.dradafen.qzpay.util.Utils;

/**
 * <p>
 * Description:演示刷新加载事件监听
 * </p>
 * 
 */
public class MyPullListener implements PullToRefreshLayout.OnPullListener {
	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		Utils.d("千万别忘了告诉控件刷新完毕了哦！");
		// The Handler binds to the calling thread's Looper, so refreshFinish runs on that thread
		// after the 1000 ms delay; the message content is ignored.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 千万别忘了告诉控件刷新完毕了哦！
				pullToRefreshLayout.refreshFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
		Utils.d("千万别忘了告诉控件加载完毕了哦！");
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 千万别忘了告诉控件加载完毕了哦！
				pullToRefreshLayout.loadmoreFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 1000);
	}

}

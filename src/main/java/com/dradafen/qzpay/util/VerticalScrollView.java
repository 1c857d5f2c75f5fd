/*
 * A ScrollView that shares vertical drags with its parent. On touch-down it claims the gesture.
 * While dragging, it hands the gesture back once it cannot scroll further in the drag direction.
 * Both pull checks return false, and edge detection comes from isTop and isBottom.
 */
package com.dradafen.qzpay.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView implements ObservableView {
	public VerticalScrollView(Context context) {
		this(context, null);
	}

	public VerticalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.scrollViewStyle);
	}

	public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() {
		return false;
	}

	@Override
	public boolean canPullUp() {
		return false;
	}

	private float downY;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()){
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				// Keeps ancestors from intercepting this gesture until a move event decides
				// otherwise.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			// Direction is measured from the touch-down point, not the previous move. A finger now
			// 30 px below downY checks isTop, and a difference of exactly zero checks isBottom.
			case MotionEvent.ACTION_MOVE:
				// let the parent take over once this view can't scroll further in the drag direction
				boolean atEdge = ev.getY() - downY > 0 ? isTop() : isBottom();
				getParent().requestDisallowInterceptTouchEvent(!atEdge);
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	@SuppressLint("NewApi")
	public boolean isTop() {
		if (Build.VERSION.SDK_INT >= 14) {
			if (canScrollVertically(-1)) {
				return false;
			}
		} else {
			if (getScrollY() > 0) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isBottom() {
		if (Build.VERSION.SDK_INT >= 14) {
			if (canScrollVertically(1)) {
				return false;
			}
		} else {
			if (getScrollY() + getHeight() < computeVerticalScrollRange()) {
				return false;
			}
		}
		return true;
	}
}

/*
 * Looks up MyMessageActivity's pull-to-load container and the RecyclerView inside it, and stores
 * them in the activity's fields. No click handlers are wired. unbind clears both fields once and
 * throws if it is called again.
 */
package com.dradafen.qzpay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dradafen.qzpay.qzpay.R;

public class MyMessageActivity_ViewBinding implements Unbinder {
  private MyMessageActivity target;

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
    this.target = target;

    target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SwipeToLoadLayout.class);
    // swipe_target is the id that SwipeToLoadLayout looks up for its scrolling content.
    target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStl = null;
    target.mSwipeTarget = null;
  }
}

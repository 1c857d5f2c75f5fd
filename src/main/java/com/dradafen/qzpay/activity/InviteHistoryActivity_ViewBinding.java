/*
 * Binds the activity's RecyclerView and SwipeToLoadLayout fields to views looked up by id, and
 * clears them again on unbind. The one-argument constructor searches the activity's decor view.
 * unbind may run only once, and a second call throws.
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

public class InviteHistoryActivity_ViewBinding implements Unbinder {
  private InviteHistoryActivity target;

  @UiThread
  public InviteHistoryActivity_ViewBinding(InviteHistoryActivity target) {
    // The window's decor view is the search root, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteHistoryActivity_ViewBinding(InviteHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field description is used in that error.
    target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", RecyclerView.class);
    target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind hit the exception above.
    this.target = null;

    target.mSwipeTarget = null;
    target.mStl = null;
  }
}

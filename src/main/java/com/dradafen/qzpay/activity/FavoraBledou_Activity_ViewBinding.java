/*
 * Binds the views of a FavoraBledou_Activity layout into the activity's fields and sends clicks on
 * the back row to the activity's onViewClicked, then undoes both in unbind. The one-argument
 * constructor searches under the window's decor view, and the two-argument one searches under any
 * root it is given. Each lookup is required: a missing id or a view of the wrong type makes Utils
 * throw, with the field's name in the message. unbind may be called only once after construction.
 */
package com.dradafen.qzpay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.qzpay.qzpay.R;

public class FavoraBledou_Activity_ViewBinding implements Unbinder {
  private FavoraBledou_Activity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's own field for this view
   * has been cleared.
   */
  private View lyBackView;

  @UiThread
  public FavoraBledou_Activity_ViewBinding(FavoraBledou_Activity target) {
    // Searches from the decor view, so the activity's content view must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoraBledou_Activity_ViewBinding(final FavoraBledou_Activity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a failure message points to
    // both uses of this id.
    view = Utils.findRequiredView(source, R.id.ly_back, "field 'mLyBack' and method 'onViewClicked'");
    target.mLyBack = Utils.castView(view, R.id.ly_back, "field 'mLyBack'", LinearLayout.class);
    lyBackView = view;
    // The debouncing listener filters rapid repeat taps before it forwards a click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleMine = Utils.findRequiredViewAsType(source, R.id.title_mine, "field 'mTitleMine'", TextView.class);
    target.mTvDailyValue = Utils.findRequiredViewAsType(source, R.id.tv_daily_value, "field 'mTvDailyValue'", TextView.class);
    target.mTvGetfavorableDou = Utils.findRequiredViewAsType(source, R.id.tv_getfavorable_dou, "field 'mTvGetfavorableDou'", TextView.class);
    target.mTvJinr = Utils.findRequiredViewAsType(source, R.id.tv_jinr, "field 'mTvJinr'", TextView.class);
    target.mTvConsumeFavorableSum = Utils.findRequiredViewAsType(source, R.id.tv_consume_favorable_sum, "field 'mTvConsumeFavorableSum'", TextView.class);
    target.mTvRecommendFavorableSum = Utils.findRequiredViewAsType(source, R.id.tv_recommend_favorable_sum, "field 'mTvRecommendFavorableSum'", TextView.class);
    target.mTvMyFavorableDou = Utils.findRequiredViewAsType(source, R.id.tv_my_favorable_dou, "field 'mTvMyFavorableDou'", TextView.class);
    // ViewStubs are bound as stubs; once a stub is inflated it leaves the hierarchy, so these
    // fields still refer to the stub and not to the inflated layout.
    target.mVsNotSaleman = Utils.findRequiredViewAsType(source, R.id.vs_not_saleman, "field 'mVsNotSaleman'", ViewStub.class);
    target.mVsIsSaleman = Utils.findRequiredViewAsType(source, R.id.vs_is_saleman, "field 'mVsIsSaleman'", ViewStub.class);
    target.mLvFavorableDou = Utils.findRequiredViewAsType(source, R.id.lv_favorable_dou, "field 'mLvFavorableDou'", RecyclerView.class);
    target.mTvSalemanSum = Utils.findRequiredViewAsType(source, R.id.tv_saleman_sum, "field 'mTvSalemanSum'", TextView.class);
    target.mLlSalemanBean = Utils.findRequiredViewAsType(source, R.id.ll_saleman_bean, "field 'mLlSalemanBean'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoraBledou_Activity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLyBack = null;
    target.mTitleMine = null;
    target.mTvDailyValue = null;
    target.mTvGetfavorableDou = null;
    target.mTvJinr = null;
    target.mTvConsumeFavorableSum = null;
    target.mTvRecommendFavorableSum = null;
    target.mTvMyFavorableDou = null;
    target.mVsNotSaleman = null;
    target.mVsIsSaleman = null;
    target.mLvFavorableDou = null;
    target.mTvSalemanSum = null;
    target.mLlSalemanBean = null;

    // Removing the listener drops the anonymous class's reference to the activity, so this view no
    // longer holds on to it.
    lyBackView.setOnClickListener(null);
    lyBackView = null;
  }
}

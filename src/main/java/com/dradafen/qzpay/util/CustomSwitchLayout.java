/*
 * A RelativeLayout that toggles between exactly two inflated children. After inflation it records
 * the first and second child and hides the second. switchView then shows one child and hides the
 * other.
 */
package com.dradafen.qzpay.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class CustomSwitchLayout
  extends RelativeLayout
{
  protected View mFormerView;
  protected View mNextView;
  
  public CustomSwitchLayout(Context context)
  {
    super(context);
  }
  
  public CustomSwitchLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  private void init()
  {
    Utils.d(getChildCount() + "");
    // Any other child count throws during inflation, so the layout must declare exactly two
    // children in XML. Children added later in code are never captured.
    if (getChildCount() != 2) {
      throw new IllegalStateException("AutoSwitchLayout only can host 2 elements");
    }
    this.mFormerView = getChildAt(0);
    this.mNextView = getChildAt(1);
    this.mNextView.setVisibility(View.GONE);
  }
  
  /**
   * init runs here because the children only exist once inflation finishes. switchView depends on
   * this having run, so a layout built only through a constructor has no views set.
   */
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    init();
  }
  
  public void switchView(boolean showNext)
  {
    // true shows the second child; false shows the first.
    if (showNext)
    {
      this.mFormerView.setVisibility(View.GONE);
      this.mNextView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.mFormerView.setVisibility(View.VISIBLE);
      this.mNextView.setVisibility(View.GONE);
    }
  }
}

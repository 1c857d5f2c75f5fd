/*
 * Inflates the empty-view layout with the activity's inflater and no parent, leaving the caller to
 * attach it.
 */
package com.dradafen.qzpay.util;

import android.app.Activity;
import android.view.View;

import com.dradafen.qzpay.qzpay.R;

public class ListStatusUtil
{
  public static View getEmptyView(Activity context)
  {
    return context.getLayoutInflater().inflate(R.layout.layout_empty_view, null);
  }
}

/*
 * Makes a TextView look disabled by turning off clicks and painting its background with the gray
 * color resource.
 */
package com.dradafen.qzpay.util;

import android.content.Context;
import android.widget.TextView;

import com.dradafen.qzpay.qzpay.R;

public class ButtonBackGroupSelect
{
  public static void textViewIsClick(Context context, TextView textView)
  {
    textView.setClickable(false);
    
    textView.setBackgroundColor(context.getResources().getColor(R.color.gray));
  }
}

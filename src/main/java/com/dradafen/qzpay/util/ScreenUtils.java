/*
 * Converts between pixels, dp and sp using the context's display metrics.
 */
package com.dradafen.qzpay.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtils
{
  public static int pixelToDp(Context context, int pixel)
  {
    Resources resources = context.getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    int dp = pixel;
    // Negative values are returned unchanged. For example, 300 px at density 2.0 gives 150 dp,
    // while -10 stays -10.
    if (pixel >= 0) {
      dp = Math.round(pixel / metrics.density);
    }
    return dp;
  }
  
  public static int dpToPixel(Context context, int dp)
  {
    Resources resources = context.getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    int pixel = dp;
    if (dp >= 0) {
      pixel = Math.round(dp * metrics.density);
    }
    return pixel;
  }
  
  public static int px2sp(Context context, float pxValue)
  {
    float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
    // Adding 0.5 before the cast rounds non-negative values to the nearest whole number: 45 px at
    // scaledDensity 2.0 is 22.5, which gives 23 sp.
    return (int)(pxValue / fontScale + 0.5F);
  }
}

/*
 * Tints the system bars on API 19 and later. It first sets the window's translucent-status flag so
 * content can draw behind the status bar. It then configures a SystemBarTintManager with status
 * tinting on, using the given color resource, and navigation bar tinting on. Older versions are
 * left untouched.
 */
package com.dradafen.qzpay.util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class Status_Bar
{
  public static void changeStatusBar(Activity context, int colorId)
  {
    if (Build.VERSION.SDK_INT >= 19)
    {
      setTranslucentStatus(true, context);
      
      SystemBarTintManager tintManager = new SystemBarTintManager(context);
      tintManager.setStatusBarTintEnabled(true);
      tintManager.setStatusBarTintResource(colorId);
      tintManager.setNavigationBarTintEnabled(true);
    }
  }
  
  private static void setTranslucentStatus(boolean on, Activity context)
  {
    Window win = context.getWindow();
    WindowManager.LayoutParams winParams = win.getAttributes();
    int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    if (on)
    {
      winParams.flags |= bits;
    }
    else
    {
      winParams.flags &= ~bits;
    }
    // Changes to the flags take effect only once the params are passed back through setAttributes.
    win.setAttributes(winParams);
  }
}

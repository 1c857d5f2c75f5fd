/*
 * Lets a view report whether it is at its top or bottom, and whether it can be pulled down or up.
 */
package com.dradafen.qzpay.util;

public abstract interface ObservableView
{
  public abstract boolean isTop();
  
  public abstract boolean isBottom();
  
  public abstract boolean canPullDown();
  
  public abstract boolean canPullUp();
}

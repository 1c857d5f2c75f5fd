/*
 * Callback interface with a single method, toActivity, that takes no arguments and returns
 * nothing.
 */
package com.dradafen.qzpay.util;

public abstract interface OnTurnToActrivtyListenter
{
  public abstract void toActivity();
}

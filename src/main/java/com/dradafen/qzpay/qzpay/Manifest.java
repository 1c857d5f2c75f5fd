/*
 * Exposes one custom permission name as a string constant that other code can reference.
 */
package com.dradafen.qzpay.qzpay;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.dradafen.qzpay.qzpay.permission.JPUSH_MESSAGE";
  }
}

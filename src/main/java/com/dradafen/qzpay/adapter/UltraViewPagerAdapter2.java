/*
 * Declares an empty public class with no members.
 */
package com.dradafen.qzpay.adapter;

public class UltraViewPagerAdapter2 {
}

package com.dradafen.qzpay.amap;

import com.amap.api.navi.AMapNaviListener;

/**
 * Navigation listener that subclasses fill with the callbacks they need.
 */
public abstract class MyNaviListener implements AMapNaviListener {
}

package com.dradafen.qzpay.request;

/**
 * Default HTTP callback receiving the raw response text.
 */
public class StringCallBack extends MyCallBack<String> {
}

/*
 * Carries a single int named state, not status as in the other response types.
 */
package com.dradafen.qzpay.bean;

public class EmptyBean {

    public int state;

    public int getState() {
        return state;
    }
}

package com.dradafen.qzpay.util;

import com.dradafen.qzpay.qzpay.R;

import org.xutils.image.ImageOptions;

public class Bimp {

    /**
     * xUtils image options for list pictures: error picture while loading and on failure.
     */
    public static ImageOptions getOption() {
        return new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.ic_error)
                .setFailureDrawableId(R.drawable.ic_error)
                .setUseMemCache(true)
                .build();
    }
}

/*
 * Supplies banner pages for ConvenientBanner. createView builds one stretched ImageView per
 * holder, and UpdateUI loads the image at the given address into it through xUtils, using Bimp's
 * options. createView must run before UpdateUI, because UpdateUI uses the view it stored.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dradafen.qzpay.util.Bimp;

import org.xutils.x;

public class NetworkImageHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        x.image().bind(imageView, data, Bimp.getOption());
    }
}

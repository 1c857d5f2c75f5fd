/*
 * Serializable callback contract for showing the image at a path in an ImageView.
 */
package com.example.asuss.imageselector;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Context activity, String path, ImageView imageView);
}

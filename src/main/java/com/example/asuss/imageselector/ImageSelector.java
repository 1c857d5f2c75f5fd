package com.example.asuss.imageselector;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the picker; the chosen paths come back to the activity's onActivityResult (request code
 * of the config) as the String list extra "select_result".
 */
public class ImageSelector {
    public static final String EXTRA_RESULT = "select_result";

    public static void open(Activity activity, ImageConfig config) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, config.getRequestCode());
    }
}

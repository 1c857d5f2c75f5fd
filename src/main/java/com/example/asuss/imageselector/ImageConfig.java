/*
 * A Serializable bundle of picker options, filled by the nested Builder and passed in an Intent
 * extra to ImageSelectorActivity. That activity reads maxSize, showCamera and filePath, and
 * ImageSelector reads the request code.
 */
package com.example.asuss.imageselector;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Settings for one image pick: loader, colours, how many, where camera pictures go, request code.
 */
public class ImageConfig implements Serializable {
    /**
     * Part of the serialized form, so the loader given must itself be serializable for the Intent
     * extra to work.
     */
    private ImageLoader imageLoader;
    private int steepToolBarColor, titleBgColor, titleSubmitTextColor, titleTextColor;
    private boolean crop, showCamera;
    /**
     * Defaults to 1, a single pick. Values above 1 make the activity ask the system picker for
     * multiple selection, and it returns at most this many paths.
     */
    private int maxSize = 1;
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * A path relative to the external storage root. The activity creates this directory and saves
     * camera shots and copied images there.
     */
    private String filePath = "/ImageSelector/Pictures";
    /**
     * Stays 0 unless set; ImageSelector starts the picker for result with it.
     */
    private int requestCode;

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Each Builder owns one ImageConfig, and its setters write straight into it.
     */
    public static class Builder {
        private final ImageConfig config = new ImageConfig();

        public Builder(ImageLoader imageLoader) {
            config.imageLoader = imageLoader;
        }

        public Builder steepToolBarColor(int color) {
            config.steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            config.titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            config.titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            config.titleTextColor = color;
            return this;
        }

        public Builder crop() {
            config.crop = true;
            return this;
        }

        public Builder mutiSelectMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder pathList(ArrayList<String> pathList) {
            config.pathList = pathList;
            return this;
        }

        public Builder filePath(String filePath) {
            config.filePath = filePath;
            return this;
        }

        public Builder showCamera() {
            config.showCamera = true;
            return this;
        }

        public Builder requestCode(int requestCode) {
            config.requestCode = requestCode;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so later builder calls still change the
         * returned config.
         */
        public ImageConfig build() {
            return config;
        }
    }
}

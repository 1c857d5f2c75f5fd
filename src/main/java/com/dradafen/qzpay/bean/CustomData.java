/*
 * Holds an image URL paired with a description text. Neither is tied to any response, and both
 * stay null until set.
 */
package com.dradafen.qzpay.bean;

public class CustomData {
    private String imageUrl;
    private String text_Desc;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setText_Desc(String text_Desc) {
        this.text_Desc = text_Desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText_Desc() {
        return text_Desc;
    }


}

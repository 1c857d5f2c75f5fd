package com.dradafen.qzpay.widght;

/**
 * One BottomBar entry: an id and its title.
 */
public class MenuItem {
    private final int id;
    private final CharSequence title;

    public MenuItem(int id, CharSequence title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public CharSequence getTitle() {
        return title;
    }
}

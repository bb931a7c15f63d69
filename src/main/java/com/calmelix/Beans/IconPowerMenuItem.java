package com.calmelix.Beans;

import android.graphics.drawable.Drawable;

/**
 * One entry of the home screen's pop-up menu: an icon and a title. The title also identifies the
 * entry when it is clicked.
 */
public class IconPowerMenuItem {
    private final Drawable icon;
    private final String title;

    public IconPowerMenuItem(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}

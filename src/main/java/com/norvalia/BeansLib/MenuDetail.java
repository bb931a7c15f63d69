package com.norvalia.BeansLib;

/**
 * One home-menu entry: its name and drawable id, keyed by rights code in LoginLib.
 */
public class MenuDetail {

    private String menuName;
    private int imageId;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}

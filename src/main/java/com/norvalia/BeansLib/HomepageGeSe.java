package com.norvalia.BeansLib;

/**
 * One home-screen menu item: its name and drawable id (0 when it has no image).
 */
public class HomepageGeSe {

    private String name;
    private int drawableId;

    public HomepageGeSe() {
    }

    public HomepageGeSe(String name, int drawableId) {
        this.name = name;
        this.drawableId = drawableId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }
}

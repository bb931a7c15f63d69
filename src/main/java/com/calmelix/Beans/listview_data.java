package com.calmelix.Beans;

import androidx.fragment.app.Fragment;

/**
 * One entry of a fixed menu list: a title with either an icon (drawable id, for ListviewAdapter
 * rows) or the report Fragment the entry opens (ReportFragment tabs). The unused part stays 0 or
 * null.
 */
public class listview_data {
    public int photo;
    public String name;
    private Fragment fragment;

    public listview_data(int photo, String name) {
        this.photo = photo;
        this.name = name;
    }

    public listview_data(Fragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Fragment getFragment() {
        return fragment;
    }
}

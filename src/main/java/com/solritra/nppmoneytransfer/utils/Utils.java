package com.solritra.nppmoneytransfer.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solritra.ipmoneytransfer.R;

/**
 * Helpers for the pages of the money-transfer menu pager.
 */
public class Utils {

    /**
     * Binds one menu page (layout item: img_item, txt_item) to its entry.
     */
    public static void setupItem(View view, LibraryObject libraryObject) {
        TextView txt = view.findViewById(R.id.txt_item);
        txt.setText(libraryObject.getTitle());

        ImageView img = view.findViewById(R.id.img_item);
        img.setImageResource(libraryObject.getRes());
    }

    /**
     * One menu entry: an icon drawable and its title.
     */
    public static class LibraryObject {

        private final int mRes;
        private final String mTitle;

        public LibraryObject(int res, String title) {
            mRes = res;
            mTitle = title;
        }

        public int getRes() {
            return mRes;
        }

        public String getTitle() {
            return mTitle;
        }
    }
}

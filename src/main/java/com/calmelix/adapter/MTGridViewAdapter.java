/*
 * Supplies grid cells that each show a label and an image resource, taken from two parallel arrays
 * at the same position. The label array's length sets the item count, so the image array needs at
 * least as many entries.
 */
package com.calmelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmelix.R;

public class MTGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private final int[] Imageid;
    private final String[] string;

    TextView textView;
    ImageView imageView;

    public MTGridViewAdapter(Context c, String[] string, int[] Imageid) {
        mContext = c;
        this.Imageid = Imageid;
        this.string = string;

    }

    public int getCount() {
        return string.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // inflate a row with an icon and a label for each item
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A cell is inflated only when none is offered for reuse; the text and image are rebound
        // on every call either way.
        if (convertView == null) {

            convertView = new View(mContext);
            convertView = inflater.inflate(R.layout.mt_gridview_row, null);


        }
        // textView and imageView are fields overwritten on each call, so they refer only to the
        // cell bound most recently.
        textView = (TextView) convertView.findViewById(R.id.gridview_text);
        imageView = (ImageView) convertView.findViewById(R.id.gridview_image);
        textView.setText(string[position]);
        imageView.setImageResource(Imageid[position]);


        return convertView;
    }
}

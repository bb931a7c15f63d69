/*
 * Fills each row of an ArrayAdapter-backed list with a title and, when present, an icon from a
 * listview_data array. getView inflates the row layout only when no recycled view is offered and
 * stores a listHolder in the row's tag. Later calls reuse the cached ImageView and TextView.
 */
package com.calmelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmelix.Beans.listview_data;
import com.calmelix.R;
import com.squareup.picasso.Picasso;

public class ListviewAdapter extends ArrayAdapter<listview_data> {

    Context context;
    int layoutResourceId;
    listview_data[] data;
    String url;

    public ListviewAdapter(Context context, int layoutResourceId, listview_data[] data) {

        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        listHolder holder = null;

        if (row == null) {
            // The context given to the constructor must be an Activity, because it is cast here to
            // get its layout inflater.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new listHolder();
            holder.imgIcon = row.findViewById(R.id.imgIcon);
            holder.txtTitle = row.findViewById(R.id.txtTitle);

            row.setTag(holder);
        } else {
            holder = (listHolder) row.getTag();
        }

        final listview_data newitem = data[position];
        holder.txtTitle.setText(newitem.name);

        // Only positive photo values are loaded, as drawable resource ids. Picasso scales the
        // image to the view and shows the not-available drawable while loading and on error.
        if (newitem.photo > 0) {
            Picasso.get().load(newitem.photo).fit().placeholder(com.norvalia.R.drawable.imagenotavailable).error(com.norvalia.R.drawable.imagenotavailable).into(holder.imgIcon);

        }
        return row;
    }

    static class listHolder {
        ImageView imgIcon;
        TextView txtTitle;


    }
}

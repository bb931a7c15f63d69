/*
 * Binds circle names into reusable list rows. The given layout is inflated only when no view is
 * recycled, and its TextView is cached in a listHolder kept in the row's tag so recycled rows skip
 * the lookup.
 */
package com.calmelix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CircleListGeSe;
import com.norvalia.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists circle names from CircleListGeSe items, one per row. R here is com.norvalia.R, so the
 * row layout must contain that library's desc id.
 */
public class MplanCircleAdapter extends ArrayAdapter<CircleListGeSe> {

    int layoutResourceId;

    listHolder holder = null;
    CircleListGeSe list;
    ArrayList<CircleListGeSe> data;
    private BasePage baseP;
    private File extBaseDir;
    private Activity context;

    /**
     * The Activity supplies the layout inflater used in getView; the list is stored as passed and
     * read by position.
     */
    public MplanCircleAdapter(Activity context, int layoutResourceId, ArrayList<CircleListGeSe> data) {

        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);

            holder = new listHolder();
            holder.CircleName = convertView.findViewById(R.id.desc);
            convertView.setTag(holder);

        } else {
            holder = (listHolder) convertView.getTag();
        }

        // holder and list are instance fields rewritten on every call, so between calls they hold
        // only the row bound most recently.
        list = data.get(position);
        holder.CircleName.setText(list.getCircleName());

        return convertView;
    }

    static class listHolder {
        TextView CircleName, CircleId;
    }

}

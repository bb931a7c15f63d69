package com.calmelix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calmelix.R;

import java.util.ArrayList;

/**
 * Lists news or notification texts, one per row, in the row layout's textView2.
 */
public class NewsTickerAdapter extends ArrayAdapter<String> {

    Activity context;
    int layoutResourceId;
    ArrayList<String> data;

    public NewsTickerAdapter(Activity context, int layoutResourceId, ArrayList<String> data) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        listHolder holder;
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new listHolder();
            holder.txtNews = row.findViewById(R.id.textView2);
            row.setTag(holder);
        } else {
            holder = (listHolder) row.getTag();
        }
        holder.txtNews.setText(data.get(position));
        return row;
    }

    static class listHolder {
        TextView txtNews;
    }
}

package com.calmelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.BeansLib.PatternGroupGeSe;
import com.norvalia.R;

import java.util.ArrayList;

/**
 * Spinner adapter for discount patterns or member groups: with isPattern each row shows the
 * pattern name, otherwise the group name. The closed spinner and its dropdown share one row
 * layout, which must contain a TextView with id desc.
 */
public class SPPatternGroupAdapter extends ArrayAdapter<PatternGroupGeSe> {

    Context context;
    int layoutResourceId;
    ArrayList<PatternGroupGeSe> data;
    boolean isPattern;

    public SPPatternGroupAdapter(Context context, int layoutResourceId, ArrayList<PatternGroupGeSe> data, boolean isPattern) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
        this.isPattern = isPattern;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        listHolder holder;
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
            holder = new listHolder();
            holder.txtTitle = row.findViewById(R.id.desc);
            row.setTag(holder);
        } else {
            holder = (listHolder) row.getTag();
        }
        PatternGroupGeSe item = data.get(position);
        holder.txtTitle.setText(isPattern ? item.getPatternName() : item.getGroupName());
        return row;
    }

    static class listHolder {
        TextView txtTitle;
    }
}

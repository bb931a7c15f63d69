package com.norvalia.AdapterLib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.BeansLib.StateData;
import com.norvalia.R;

import java.util.ArrayList;

/**
 * Spinner adapter for states: each row shows the state name. The closed spinner and its dropdown
 * share one row layout, which must hold a TextView with id desc. Row positions are the list's
 * indexes, so callers read the chosen state from their own list by the selected position.
 */
public class SPStateAdapter extends ArrayAdapter<StateData> {

    Context context;
    int layoutResourceId;
    ArrayList<StateData> data;

    public SPStateAdapter(Context context, int resource, ArrayList<StateData> array) {
        super(context, resource, array);
        this.layoutResourceId = resource;
        this.context = context;
        this.data = array;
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
            holder.txtTitle = (TextView) row.findViewById(R.id.desc);
            row.setTag(holder);
        } else {
            holder = (listHolder) row.getTag();
        }
        holder.txtTitle.setText(data.get(position).getStateName());
        return row;
    }

    static class listHolder {
        TextView txtTitle;
    }
}

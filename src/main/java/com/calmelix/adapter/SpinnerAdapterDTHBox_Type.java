package com.calmelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.BeansLib.ActivationDetails;
import com.norvalia.R;

import java.util.ArrayList;

/**
 * Spinner adapter for DTH set-top box types, showing each box type's name. The closed spinner and
 * its dropdown share one row layout, which must contain a TextView with id desc.
 */
public class SpinnerAdapterDTHBox_Type extends ArrayAdapter<ActivationDetails> {

    Context context;
    int layoutResourceId;
    ArrayList<ActivationDetails> data;

    public SpinnerAdapterDTHBox_Type(Context context, int layoutResourceId, ArrayList<ActivationDetails> data) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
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
        holder.txtTitle.setText(data.get(position).getBoxTypeName());
        return row;
    }

    static class listHolder {
        TextView txtTitle;
    }
}

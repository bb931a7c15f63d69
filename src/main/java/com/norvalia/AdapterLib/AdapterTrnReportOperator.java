package com.norvalia.AdapterLib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.BeansLib.OperatorListGeSe;
import com.norvalia.R;

import java.util.ArrayList;

/**
 * Spinner adapter for the operator choice of the transaction report: each row shows the
 * operator's service name. The closed spinner and its dropdown share one row layout, which must
 * hold a TextView with id desc. Row positions are the list's indexes.
 */
public class AdapterTrnReportOperator extends ArrayAdapter<OperatorListGeSe> {

    Context context;
    int layoutResourceId;
    ArrayList<OperatorListGeSe> data;

    public AdapterTrnReportOperator(Context context, int resource, ArrayList<OperatorListGeSe> array) {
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
        holder.txtTitle.setText(data.get(position).getServiceName());
        return row;
    }

    static class listHolder {
        TextView txtTitle;
    }
}

/*
 * Renders EKOBankGeSe entries as one-line rows, through one builder that serves both the closed
 * view and the drop-down list. Each row shows the bank name, followed by " - " and the bank code,
 * unless the name equals "select" ignoring case.
 */
package com.calmelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.BeansLib.EKOBankGeSe;
import com.norvalia.R;

import java.util.ArrayList;

public class BankAdapter extends ArrayAdapter<EKOBankGeSe> {

         String url;
        Context context;
        int layoutResourceId;
        ArrayList<EKOBankGeSe> data = null;


        public BankAdapter(Context context, int resource,ArrayList<EKOBankGeSe> array) {
            super(context, resource, array);
            layoutResourceId = resource;
            this.context = context;
            this.data = array;
        }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Both getView and getDropDownView route here, so the two views always look the same.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        listHolder holder;
        View row = convertView;
        if (row == null) {
            // The context must be an Activity, because it is cast to get the inflater; any other
            // Context throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new listHolder();
            holder.txtTitle = (TextView) row.findViewById(R.id.desc);

            row.setTag(holder);
        } else {
            holder = (listHolder) row.getTag();
        }
        // Reads from data, the same list handed to super, so positions match the superclass count.
        EKOBankGeSe state = data.get(position);
        // Example: "Select" is shown alone, while name "Alpha" with code "12" shows "Alpha - 12".
        if(state.getBankName().equalsIgnoreCase("select")){
            holder.txtTitle.setText(state.getBankName());
        }else {
            holder.txtTitle.setText(state.getBankName() + " - "+state.getBankcode());
        }


        return row;
    }


    static class listHolder {
        TextView txtTitle;
           }


}

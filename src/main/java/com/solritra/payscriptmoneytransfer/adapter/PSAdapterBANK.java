package com.solritra.payscriptmoneytransfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solritra.payscriptmoneytransfer.Beans.PSBankGatewayGeSe;
import com.solritra.payscriptmoneytransfer.R;

import java.util.ArrayList;

/**
 * Spinner adapter of the transfer gateways: each row shows the gateway's name in tv_bank_name of
 * the given row layout, and getItem returns the gateway bean itself.
 */
public class PSAdapterBANK extends ArrayAdapter<PSBankGatewayGeSe> {

    private final int resource;

    public PSAdapterBANK(Context context, int resource, ArrayList<PSBankGatewayGeSe> gateways) {
        super(context, resource, gateways);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent);
    }

    private View bindRow(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        TextView txtName = row.findViewById(R.id.tv_bank_name);
        txtName.setText(getItem(position).getGatewayName());
        return row;
    }
}

package com.calmelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.norvalia.BeansLib.SelfBankGese;
import com.norvalia.R;

import java.util.ArrayList;

/**
 * Bank picker of the form that adds the member's own (AEPS settlement) bank, an AutoCompleteTextView:
 * rows show the bank name, and typing keeps the banks whose name contains the text, ignoring case.
 * getCount and getItem follow the filtered rows, so a clicked position indexes what is shown.
 */
public class SelfBankAdapter_Aeps extends ArrayAdapter<SelfBankGese> {

    private final Context context;
    private final int layoutResourceId;
    private final ArrayList<SelfBankGese> bankArray;
    private final ArrayList<SelfBankGese> filteredBank;

    public SelfBankAdapter_Aeps(Context context, int layoutResourceId, ArrayList<SelfBankGese> bankArray) {
        super(context, layoutResourceId, bankArray);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.bankArray = bankArray;
        this.filteredBank = new ArrayList<>(bankArray);
    }

    @Override
    public int getCount() {
        return filteredBank.size();
    }

    @Override
    public SelfBankGese getItem(int position) {
        return filteredBank.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        }
        TextView desc = view.findViewById(R.id.desc);
        desc.setText(filteredBank.get(position).getBankName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<SelfBankGese> list = new ArrayList<>();
                if (constraint == null || constraint.length() == 0) {
                    list.addAll(bankArray);
                } else {
                    String pattern = constraint.toString().toUpperCase().trim();
                    for (SelfBankGese bank : bankArray) {
                        if (bank.getBankName() != null && bank.getBankName().toUpperCase().contains(pattern)) {
                            list.add(bank);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredBank.clear();
                if (results != null && results.values != null) {
                    filteredBank.addAll((ArrayList<SelfBankGese>) results.values);
                }
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((SelfBankGese) resultValue).getBankName();
            }
        };
    }
}

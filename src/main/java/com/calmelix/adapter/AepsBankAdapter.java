/*
 * Feeds a bank list to a filterable list view, showing only banks whose names contain the typed
 * text. The full list stays in bankArray, and the visible subset lives in filteredBank, which
 * getCount, getItem and getView read instead of the ArrayAdapter's own data. filteredBank starts
 * empty, so no bank is listed until a BankFilter run publishes results. getFilter builds a new
 * BankFilter over bankArray on every call, and getFilteredBank exposes the same list object that
 * positions index into.
 */
package com.calmelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.calmelix.Beans.AepsBank;
import com.calmelix.R;

import java.util.ArrayList;

public class AepsBankAdapter  extends ArrayAdapter<AepsBank> {

    private final Context context;
    private final int layoutResource;
    private final   ArrayList<AepsBank> bankArray;
    private final ArrayList<AepsBank> filteredBank = new ArrayList<>();


    public AepsBankAdapter(Context context, int layoutResource, ArrayList<AepsBank> bankArray) {

        super(context, layoutResource, bankArray);

        this.context = context;
        this.bankArray = bankArray;
        this.layoutResource = layoutResource;
    }

    public ArrayList<AepsBank> getFilteredBank() {
        return filteredBank;
    }

    /**
     * Counts only filteredBank, so the count is 0 until the first filter run publishes.
     */
    @Override
    public int getCount() {
        return filteredBank.size();
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new filter bound to this adapter and to the unfiltered bankArray.
        return new BankFilter(this, bankArray);
    }

    @Override
    public AepsBank getItem(int i) {
        return filteredBank.get(i);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // Any exception while binding is printed, and the view is still returned as far as it was
        // filled.
        try {

            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(layoutResource, parent, false);
            }

            AepsBank bankObj = filteredBank.get(position);
            TextView desc = (TextView) view.findViewById(R.id.desc);
            // Long bank names wrap to at most five lines instead of being cut with an ellipsis.
            // getDropDownView applies the same three settings.
            desc.setSingleLine(false);
            desc.setMaxLines(5);
            desc.setEllipsize(null);
            desc.setText(bankObj.getBankName());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        // super builds the dropdown row from the constructor's layout resource; only the wrapping
        // of desc is changed afterwards.
        View view = super.getDropDownView(position, convertView, parent);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        desc.setSingleLine(false);
        desc.setMaxLines(5);
        desc.setEllipsize(null);
        return view;

    }
    private static class ViewHolder {

        TextView autoText;
    }


    class BankFilter extends Filter {

        ArrayList<AepsBank> originalList;

        ArrayList<AepsBank> filteredList;

        private Object lock;

        AepsBankAdapter adapter;

        public BankFilter(AepsBankAdapter adapter, ArrayList<AepsBank> originalList){
            super();

            this.adapter = adapter;

            this.originalList = originalList;

            // This copy is replaced at the start of every performFiltering run.
            this.filteredList = new ArrayList<>(originalList);
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            // A fresh list is built each run and handed out as results.values, so a list already
            // being published is never changed.
            filteredList = new ArrayList<>();

            final FilterResults results = new FilterResults();

            // Null or empty text matches every bank.
            if (charSequence == null || charSequence.length() == 0) {

                filteredList.addAll(originalList);

            } else {

                // Upper-casing both the pattern and each name makes the match case-insensitive,
                // and trim drops surrounding spaces. So " nat " matches "National Bank".
                final String filterPattern = charSequence.toString().toUpperCase().trim();

                for (final AepsBank bank : originalList) {

                    if (bank.getBankName().toUpperCase().contains(filterPattern)) {

                        filteredList.add(bank);
                    }
                }
            }

            results.values = filteredList;
            results.count = filteredList.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            // Emptied first. It is refilled only when at least one bank matched, and observers are
            // always notified.
            adapter.filteredBank.clear();

            // When nothing matches, filteredBank stays empty and getCount returns 0, while
            // observers are still notified.
            if(filterResults != null  &&  filterResults.count > 0){

                adapter.filteredBank.addAll((ArrayList<AepsBank>) filterResults.values);
            }

            adapter.notifyDataSetChanged();
        }
    }



}

/*
 * Supplies firm and mobile-number suggestions to a filterable text view from a list of
 * AutocompletetextviewGeSe. The list on show is fullList, which getCount, getItem and getView
 * read. mOriginalValues is a copy taken in the constructor that the filter draws from. One
 * ArrayFilter is created on first use and reused. Each run publishes by replacing fullList, then
 * tells observers the data changed or, when the result is empty, that it is invalidated.
 */
package com.calmelix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.norvalia.BeansLib.AutocompletetextviewGeSe;
import com.calmelix.R;

import java.util.ArrayList;

public class AutoCompleteAdapter extends ArrayAdapter<AutocompletetextviewGeSe> implements Filterable {

    private ArrayList<AutocompletetextviewGeSe> fullList;

    private ArrayList<AutocompletetextviewGeSe> mOriginalValues = null;

    private ArrayFilter mFilter = null;

    public AutoCompleteAdapter(Context context, int resource, ArrayList<AutocompletetextviewGeSe> myList) {
        super(context, resource,  myList);
        // fullList starts as the caller's own list, while mOriginalValues is a separate copy, so
        // later changes to the caller's list do not reach the filter.
        fullList = myList;
        mOriginalValues = new ArrayList<AutocompletetextviewGeSe>(fullList);
    }

    @Override
    public int getCount() {
        // Reads fullList, which publishResults replaces, so the count follows the last published
        // filter run.
        return fullList.size();
    }

    @Override
    public AutocompletetextviewGeSe getItem(int position) {
        return fullList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            // Always inflates autocompletetextview_layout, not the resource passed to the
            // constructor.
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.autocompletetextview_layout, parent,
                    false);
        }

        AutocompletetextviewGeSe bean = fullList.get(position);

        // A null entry leaves the row's text views as they were.
        if (bean != null) {
            TextView name = (TextView) view.findViewById(R.id.a_firm);
            TextView mob  = (TextView) view.findViewById(R.id.a_mobno);
            name.setText(bean.getAfirm());
            mob.setText(bean.getAmob());
        }

        return view;

    }




    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    private class ArrayFilter extends Filter {

        private Object lock;

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (mOriginalValues == null) {
                synchronized (lock) {
                    mOriginalValues = new ArrayList<AutocompletetextviewGeSe>(fullList);
                }
            }

            ArrayList<AutocompletetextviewGeSe> list;
            // Text shorter than three characters gives an empty list; three or more gives the
            // whole output of autocomplete(). For example, "ab" gives 0 results and "abc" gives
            // every original entry.
            if (prefix == null || prefix.length() < 3) {
                list = new ArrayList<AutocompletetextviewGeSe>();
            } else {
                if (mOriginalValues != null)
                    list= autocomplete();
                else
                    list=new ArrayList<AutocompletetextviewGeSe>();
            }
            results.values = list;
            results.count = list.size();

            return results;
        }

        /**
         * Copies every entry of mOriginalValues into a new list in the same order. The typed text
         * is not passed in, so which entries appear does not depend on it.
         */
        private ArrayList<AutocompletetextviewGeSe> autocomplete() {
            ArrayList<AutocompletetextviewGeSe> searchResult = new ArrayList<AutocompletetextviewGeSe>();

            if (mOriginalValues != null && mOriginalValues.size() >= 1)
            for (AutocompletetextviewGeSe a : mOriginalValues) {
                searchResult.add(a);
            }
            return searchResult;
        }


        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            // Null values fall back to a new empty list, so getCount and getItem never read a null
            // fullList.
            if (results.values != null) {
                Log.d("results",""+results.values);
                fullList = (ArrayList<AutocompletetextviewGeSe>) results.values;
                Log.d("fullist",""+fullList.toString());
            }
            else
            {
                fullList=new ArrayList<AutocompletetextviewGeSe>();
            }
            // A count above 0 notifies that the data changed; an empty result calls
            // notifyDataSetInvalidated instead.
            if (results.count > 0) {
                Log.d("result count",""+results.count);
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }

    }


}

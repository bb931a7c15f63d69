/*
 * Supplies rows for an autocomplete dropdown, each showing the firm, mobile and code text of an
 * AutocompletetextviewGeSe entry. Count and items come from filteredBank rather than the list
 * given to the superclass, so nothing shows until a filter run publishes results. Each getFilter
 * call builds a MemberFilter over memberArray. When isRT is set, the filter matches the query
 * against the three fields locally; otherwise it takes the list that baseActivity.GetList returns
 * for the query. publishResults then copies the matches into filteredBank and notifies the view.
 */
package com.calmelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.norvalia.BeansLib.AutocompletetextviewGeSe;
import com.calmelix.R;
import com.calmelix.dashboard.BaseActivity;

import java.util.ArrayList;

public class AutoCompleteAdapter2 extends ArrayAdapter<AutocompletetextviewGeSe>  {
    private Context context;
    /**
     * Rows the dropdown actually shows. It starts empty, so getCount is 0 until publishResults
     * fills it.
     */
    private ArrayList<AutocompletetextviewGeSe> filteredBank = new ArrayList<AutocompletetextviewGeSe>();
    private final ArrayList<AutocompletetextviewGeSe> memberArray;
    /**
     * True selects local matching over memberArray; false hands the query to GetList. Only the
     * four-argument constructor sets it.
     */
    boolean isRT = false;
    private int layoutResource;
    BaseActivity baseActivity;

    public AutoCompleteAdapter2(Context context, int layoutResource, ArrayList<AutocompletetextviewGeSe> memberArray) {
        super(context, layoutResource, memberArray);
        this.context = context;
        this.memberArray = memberArray;
        this.layoutResource = layoutResource;
        // Used only by the filter, for the GetList lookup when isRT is false.
        baseActivity = new BaseActivity();

    }
    public AutoCompleteAdapter2(Context context, int layoutResource, ArrayList<AutocompletetextviewGeSe> memberArray, boolean isRT) {
        super(context, layoutResource, memberArray);
        this.context = context;
        this.memberArray = memberArray;
        this.isRT = isRT;
        this.layoutResource = layoutResource;
        baseActivity = new BaseActivity();
    }
    public ArrayList<AutocompletetextviewGeSe> getFilteredBank() {
        return filteredBank;
    }
    @Override
    public int getCount() {
        return filteredBank.size();
    }

    @Override
    public AutocompletetextviewGeSe getItem(int i) {
        return (AutocompletetextviewGeSe) filteredBank.get(i);
    }

    @Override
    public Filter getFilter() {
        // A new filter is built on every call, and its filteredList starts as a copy of
        // memberArray.
        return new MemberFilter(this, memberArray);
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Any exception while binding is printed, and the incoming view is returned unchanged.
        try {
            View row = view;
            ViewHolder holder = null;

            // The row is inflated once, and its three TextViews are cached in a tag; recycled rows
            // reuse that tag.
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(layoutResource, viewGroup, false);
                holder = new ViewHolder();
                holder.firm = (TextView) row.findViewById(R.id.a_firm);
                holder.mob = (TextView) row.findViewById(R.id.a_mobno);
                holder.mcode = (TextView) row.findViewById(R.id.a_mcode);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            // Reads from filteredBank, the same list getCount measures, so positions stay in
            // range.
            AutocompletetextviewGeSe member = filteredBank.get(i);
            holder.firm.setText(member.getAfirm());
            holder.mob.setText(member.getAmob());
            holder.mcode.setText(member.getAmcode());

            return row;

        } catch (Exception e) {
            e.printStackTrace();
            return view;
        }

    }

    static class ViewHolder {
        TextView firm;
        TextView mob;
        TextView mcode;
    }

    class MemberFilter extends Filter {
        AutoCompleteAdapter2 adapter;
        ArrayList<AutocompletetextviewGeSe> originalList;
        ArrayList<AutocompletetextviewGeSe> filteredList;
        private Object lock;

        public MemberFilter(AutoCompleteAdapter2 adapter, ArrayList<AutocompletetextviewGeSe> originalList) {
            this.adapter = adapter;
            this.originalList = originalList;
            this.filteredList = new ArrayList<AutocompletetextviewGeSe>(originalList);
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Each call starts a fresh filteredList, so a list still being published is left
            // untouched. An empty or null query returns the full original list.
            filteredList = new ArrayList<AutocompletetextviewGeSe>();
            final FilterResults results = new FilterResults();
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(originalList);
                results.values = filteredList;
                results.count = filteredList.size();
                return results;
            }
            // A member matches if the lowercased query occurs in any of the three lowercased
            // fields. For example, query "AB" against firm "Cabot" becomes "ab" in "cabot", which
            // matches.
            if (isRT) {
                for (int i = 0; i < originalList.size(); i++) {
                    final AutocompletetextviewGeSe member = originalList.get(i);
                    if (member.getAfirm().toLowerCase().contains(charSequence.toString().toLowerCase())
                            || member.getAmob().toLowerCase().contains(charSequence.toString().toLowerCase())
                            || member.getAmcode().toLowerCase().contains(charSequence.toString().toLowerCase()) ) {
                        filteredList.add(member);
                    }
                }
            } else {
                // This replaces filteredList with the GetList result for the query; originalList
                // is not consulted on this path.
                filteredList = baseActivity.GetList(context, charSequence.toString());
            }
            results.values = filteredList;
            results.count = filteredList.size();


            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The results are copied into filteredBank, so replacing filteredList on the next
            // filter run leaves the shown rows intact.
            adapter.filteredBank.clear();
            // With null results or a zero count, filteredBank stays cleared, so the dropdown
            // empties.
            if (filterResults != null && filterResults.count > 0) {
                adapter.filteredBank.addAll((ArrayList<AutocompletetextviewGeSe>) filterResults.values);
            }
            adapter.notifyDataSetChanged();

        }
    }
}

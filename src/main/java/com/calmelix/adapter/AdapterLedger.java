/*
 * Shows ledger entries in a RecyclerView, one row per LedgerGeSe, with particulars, date, credit,
 * debit and running balance. Amounts are prefixed with the app's rupees string resource.
 */
package com.calmelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BeansLib.LedgerGeSe;
import com.calmelix.R;

import java.util.ArrayList;

public class AdapterLedger extends RecyclerView.Adapter<AdapterLedger.ListHolder> {
    int layoutResourceId;
    Context context;
    ArrayList<LedgerGeSe> data = new ArrayList<>();

    public AdapterLedger(Context context, int layoutResourceId, ArrayList<LedgerGeSe> data) {
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }
    @Override
    public AdapterLedger.ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Needs an Activity context, as the inflater is taken from the context cast to Activity.
        View v = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);
        return new AdapterLedger.ListHolder(v);
    }


    @Override
    public void onBindViewHolder(AdapterLedger.ListHolder holder, int position) {

        LedgerGeSe list = data.get(position);
        holder.particulars.setText(list.getParticulars());
        holder.trndate.setText(list.getTrnDate());
        // Credit and debit fall back to the rupees prefix plus "0.00" when null or empty; for a
        // credit of "250.00" the text is the prefix followed by "250.00".
        holder.credit.setText((list.getCredit() != null && !list.getCredit().isEmpty()) ? context.getString(R.string.rupees)+list.getCredit() :context.getString(R.string.rupees)+ "0.00");
        holder.debit.setText((list.getDebit() != null && !list.getDebit().isEmpty()) ? context.getString(R.string.rupees)+list.getDebit() : context.getString(R.string.rupees)+"0.00");
        // Balance gets no fallback, so whatever getBalance returns is appended to the prefix as
        // is.
        holder.balance.setText(context.getString(R.string.rupees)+list.getBalance());



    }

    @Override
    public int getItemCount() {
        // data must not be null; it is the list passed in, read on each call.
        return data.size();
    }

    static class ListHolder extends RecyclerView.ViewHolder {
        TextView particulars, trndate, credit, debit, balance;

        public ListHolder(View itemView) {
            super(itemView);
            particulars = (TextView) itemView.findViewById(R.id.particulars);
            trndate = (TextView) itemView.findViewById(R.id.trndate);
            credit = (TextView) itemView.findViewById(R.id.credit);
            debit = (TextView) itemView.findViewById(R.id.debit);
            balance = (TextView) itemView.findViewById(R.id.bal);


        }
    }
}

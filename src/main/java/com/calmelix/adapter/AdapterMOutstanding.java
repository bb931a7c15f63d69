/*
 * A RecyclerView adapter that shows one row per outstanding-balance record, copying six text
 * fields of each record into six TextViews. Rows are inflated from the layout id given to the
 * constructor through the context's Activity inflater, so the context must be an Activity or the
 * cast fails. The list passed in is held by reference, so changes to it appear only after the
 * caller notifies the adapter.
 */
package com.calmelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BeansLib.MOutstandingGeSe;
import com.calmelix.R;

import java.util.ArrayList;

public class AdapterMOutstanding extends RecyclerView.Adapter<AdapterMOutstanding.ViewHolder> {
    int layoutResourceId;
    Context context;
    /**
     * The empty list created here is replaced by the constructor's argument.
     */
    ArrayList<MOutstandingGeSe> data = new ArrayList<MOutstandingGeSe>();

    public AdapterMOutstanding(Context context, int layoutResourceId, ArrayList<MOutstandingGeSe> data) {
        super();
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for layout parameters, but attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Position comes from RecyclerView and stays below getItemCount, which is the current list
        // size.
        final MOutstandingGeSe list = data.get(position);
        holder.firm.setText(list.getFirmName());
        holder.received.setText(list.getReceived());
        holder.refill.setText(list.getRefill());
        holder.debit.setText(list.getDebit());
        holder.outstanding.setText(list.getOutstanding());
        holder.mcode.setText(list.getMemberCode());


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again. A missing id leaves that field null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView firm;
        TextView received;
        TextView refill;
        TextView debit;
        TextView outstanding;
        TextView mcode;

        public ViewHolder(View itemView) {
            super(itemView);
            firm = (TextView) itemView.findViewById(R.id.firm);
            received = (TextView) itemView.findViewById(R.id.receivedValue);
            refill = (TextView) itemView.findViewById(R.id.refillValue);
            debit = (TextView) itemView.findViewById(R.id.debitvalue);
            mcode = (TextView) itemView.findViewById(R.id.mcode);
            outstanding = (TextView) itemView.findViewById(R.id.outstandingValue);
        }
    }
}

/*
 * A RecyclerView adapter that shows received top-up orders without any actions. Each row gets the
 * order date and amount, payment method, top-up date and amount, who made the top-up, the wallet,
 * the status, and three charge values. The top-up amount and the three charges are prefixed with
 * the rupees string resource. For example, a charge of "5.00" shows as that resource's text
 * followed by 5.00. Rows are inflated through the context cast to Activity, and the list is held
 * by reference, so the caller must notify the adapter after changing it.
 */
package com.calmelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BeansLib.TopupReceiveListGeSe;
import com.calmelix.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterTopupReceiveList extends RecyclerView.Adapter<AdapterTopupReceiveList.ListHolder> {
    int layoutResourceId;
    private List<TopupReceiveListGeSe> feedItemList;
    private Context mContext;

    public AdapterTopupReceiveList(Context context, int layoutResourceId, ArrayList<TopupReceiveListGeSe> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
        this.layoutResourceId = layoutResourceId;
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ((Activity) mContext).getLayoutInflater().inflate(layoutResourceId, parent, false);

        ListHolder holder = new ListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, final int position) {
        TopupReceiveListGeSe list = feedItemList.get(position);
        holder.trndate.setText(list.getOrderDate());
        holder.particulars.setText(list.getOrderAmount());
        holder.credit.setText(list.getPayMethod());
        holder.dabit.setText(list.getTopupDate());
        // The prefix is joined by plain string concatenation, with no spacing or number
        // formatting. A null amount would show as the text null after the symbol.
        holder.balance.setText(mContext.getString(R.string.rupees) + list.getTopupAmount());
        holder.tby.setText(list.getTopupBy());
        holder.twallet.setText(list.getWalletName());
        holder.tstatus.setText(list.getStatus());
        // Charge, GST charge and total charge are shown as received. None of them is computed or
        // checked against the others here.
        holder.tvCharge.setText(mContext.getString(R.string.rupees) + list.getCharge());
        holder.tvGstCharge.setText(mContext.getString(R.string.rupees) + list.getGstCharge());
        holder.tvTotalCharge.setText(mContext.getString(R.string.rupees) + list.getTotalCharge());
    }

    @Override
    public int getItemCount() {
        return feedItemList.size();
    }

    /**
     * Looks up all eleven views once per inflated row, so later binds only set text.
     */
    class ListHolder extends RecyclerView.ViewHolder {
        TextView trndate;
        TextView particulars;
        TextView credit;
        TextView dabit;
        TextView balance;
        TextView tby;
        TextView twallet;
        TextView tstatus;
        TextView tvCharge;
        TextView tvGstCharge;
        TextView tvTotalCharge;

        public ListHolder(View view) {
            super(view);
            trndate = (TextView) view.findViewById(R.id.o_date);
            particulars = (TextView) view.findViewById(R.id.o_amount);
            credit = (TextView) view.findViewById(R.id.pmode);
            dabit = (TextView) view.findViewById(R.id.tdate);
            balance = (TextView) view.findViewById(R.id.tamount);
            tby = (TextView) view.findViewById(R.id.tby);
            twallet = (TextView) view.findViewById(R.id.twallet);
            tstatus = (TextView) view.findViewById(R.id.tstatus);
            tvCharge = view.findViewById(R.id.tv_charge);
            tvGstCharge = view.findViewById(R.id.tv_gst_charge);
            tvTotalCharge = view.findViewById(R.id.tv_total_charge);
        }
    }
}

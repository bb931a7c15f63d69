/*
 * Shows AePS settlement report rows in a RecyclerView. Each holder is built from the layout given
 * at construction and looks up its TextViews once. Each bind then copies one
 * AePSSettlementReportGeSe's string fields into those views, showing "N/A" for any null or empty
 * value. The list is read on every bind, so changes the caller makes to it appear after the usual
 * notify call.
 */
package com.calmelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.AePSSettlementReportGeSe;
import com.calmelix.R;

import java.io.File;
import java.util.List;

public class AdapterAEPSSettlementRpt extends RecyclerView.Adapter<AdapterAEPSSettlementRpt.MyViewHolder> {

    /**
     * Kept as passed in, not copied; getItemCount and every bind read it directly.
     */
    private List<AePSSettlementReportGeSe> serviceArray;
    private Context context;
    /**
     * Layout inflated for each row; it must contain every id the holder looks up, since a missing
     * id leaves a null field and setText then throws.
     */
    private int resourceLay;
    private BasePage baseP = new BasePage();
    File tempfile;
    private File extBaseDir;

    public AdapterAEPSSettlementRpt(Context context, List<AePSSettlementReportGeSe> serviceArray, int resourceLay) {
        this.serviceArray = serviceArray;
        this.context = context;
        this.resourceLay = resourceLay;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The inflater uses the parent's context, and attachToRoot false leaves attaching the row
        // to the RecyclerView.
        View mItemView = LayoutInflater.from(parent.getContext())
                .inflate(resourceLay, parent, false);

        return new MyViewHolder(mItemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        AePSSettlementReportGeSe item = serviceArray.get(holder.getAdapterPosition());

        // Every field follows one rule: null or "" shows "N/A", and any other value is shown as
        // is, so a trnDate of "" displays "N/A" while "0" displays "0".
        holder.trnId.setText((item.getTrnId() != null && !item.getTrnId().isEmpty()) ? item.getTrnId() : "N/A");
        holder.trnDate.setText((item.getTrnDate() != null && !item.getTrnDate().isEmpty()) ? item.getTrnDate() : "N/A");
        // amount and trnsAmount both read getTrnsAmount, so the two views always hold the same
        // text.
        holder.amount.setText((item.getTrnsAmount() != null && !item.getTrnsAmount().isEmpty()) ? item.getTrnsAmount() : "N/A");
        holder.statusText.setText((item.getStatusText() != null && !item.getStatusText().isEmpty()) ? item.getStatusText() : "N/A");
        holder.bankName.setText((item.getBankName() != null && !item.getBankName().isEmpty()) ? item.getBankName() : "N/A");
        holder.trntype.setText((item.getTrnType() != null && !item.getTrnType().isEmpty()) ? item.getTrnType() : "N/A");
        holder.accountNo.setText((item.getAccountNo() != null && !item.getAccountNo().isEmpty()) ? item.getAccountNo() : "N/A");
        holder.remarks.setText((item.getRemarks() != null && !item.getRemarks().isEmpty()) ? item.getRemarks() : "N/A");
        holder.actionDate.setText((item.getActionDate() != null && !item.getActionDate().isEmpty()) ? item.getActionDate() : "N/A");
        holder.actionRem.setText((item.getActionRem() != null && !item.getActionRem().isEmpty()) ? item.getActionRem() : "N/A");

        holder.discPer.setText((item.getdiscPer() != null && !item.getdiscPer().isEmpty()) ? item.getdiscPer() : "N/A");
        holder.discRs.setText((item.getDiscRs() != null && !item.getDiscRs().isEmpty()) ? item.getDiscRs() : "N/A");
        holder.trnsAmount.setText((item.getTrnsAmount() != null && !item.getTrnsAmount().isEmpty()) ? item.getTrnsAmount() : "N/A");
        holder.discRs.setText((item.getDiscRs() != null && !item.getDiscRs().isEmpty()) ? item.getDiscRs() : "N/A");
        holder.txtutr.setText((item.getutr() != null && !item.getutr().isEmpty()) ? item.getutr() : "N/A");




    }

    @Override
    public int getItemCount() {

        // The list must not be null; an empty list shows no rows.
        return serviceArray.size();

    }

    /**
     * Holds a row's views so findViewById runs once per inflated row, not on every bind.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView trnId;
        TextView trnDate;
        TextView amount;
        TextView statusText;
        TextView bankName;
        TextView trntype;
        TextView accountNo;
        TextView remarks;
        TextView actionDate;
        TextView actionRem;
        TextView discPer;
        TextView trnsAmount;
        TextView discRs;
        TextView txtutr;
        TextView custmob, statuscode, mode, utr, charge;

        MyViewHolder(View itemView) {
            super(itemView);

            trnId = (TextView) itemView.findViewById(R.id.trnID);
            trnDate = (TextView) itemView.findViewById(R.id.trnDate);
            amount = (TextView) itemView.findViewById(R.id.amount);
            statusText = (TextView) itemView.findViewById(R.id.status);
            bankName = (TextView) itemView.findViewById(R.id.bankName);
            trntype = (TextView) itemView.findViewById(R.id.trn_type);
            accountNo = (TextView) itemView.findViewById(R.id.accountNo);
            remarks = (TextView) itemView.findViewById(R.id.remarks);
            actionDate = (TextView) itemView.findViewById(R.id.actionDate);
            actionRem = (TextView) itemView.findViewById(R.id.actionRemarks);
            discPer = (TextView) itemView.findViewById(R.id.discPer);
            trnsAmount = (TextView) itemView.findViewById(R.id.trnsAmount);
            discRs = (TextView) itemView.findViewById(R.id.discRs);
            txtutr = (TextView) itemView.findViewById(R.id.utr);
            mode = (TextView) itemView.findViewById(R.id.txt_mode);
            charge = (TextView) itemView.findViewById(R.id.charge);

        }
    }
}

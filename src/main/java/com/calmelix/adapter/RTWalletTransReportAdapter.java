package com.calmelix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.Beans.RTWalletTransReport;
import com.calmelix.databinding.AdapterW2wReportBinding;

import java.util.List;

/**
 * Wallet-to-wallet transfers, one card each. A tap on the card calls the listener; with showTopup
 * the card also shows a Topup button that does the same (used to transfer to that member again).
 */
public class RTWalletTransReportAdapter extends RecyclerView.Adapter<RTWalletTransReportAdapter.ListHolder> {

    public interface OnItemClickListener {
        void onItemClick(RTWalletTransReport rtWalletTransReport, int position);
    }

    private final Context context;
    private final List<RTWalletTransReport> data;
    private final boolean showTopup;
    private final OnItemClickListener listener;

    public RTWalletTransReportAdapter(Context context, List<RTWalletTransReport> data, boolean showTopup,
                                      OnItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.showTopup = showTopup;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListHolder(AdapterW2wReportBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, int position) {
        final RTWalletTransReport item = data.get(position);
        AdapterW2wReportBinding row = holder.row;

        row.tvTrnId.setText(item.getTRNID());
        row.tvDate.setText(item.getTRNDTE());
        row.tvFromMid.setText(member(item.getFNAME(), item.getFMID()));
        row.tvToMid.setText(member(item.getTNAME(), item.getTMID()));
        row.tvWalletType.setText(item.getWTYPE());
        row.tvAmt.setText(item.getAMT());
        row.tvCharge.setText(item.getCHRGE());
        row.tvChargeGst.setText(item.getCHRGEGST());
        row.tvNetAmt.setText(item.getNTAMT());
        row.tvCommission.setText(item.getCOMMISSION());
        row.tvRemarks.setText(item.getREMARKS());
        row.tvStatus.setText(item.getST());

        if (item.getST().equalsIgnoreCase("Success")) {
            row.tvStatus.setTextColor(Color.rgb(0, 100, 0));
        } else if (item.getST().equalsIgnoreCase("Failed")) {
            row.tvStatus.setTextColor(Color.RED);
        } else if (item.getST().equalsIgnoreCase("Pending")) {
            row.tvStatus.setTextColor(Color.BLUE);
        } else {
            row.tvStatus.setTextColor(Color.DKGRAY);
        }

        View.OnClickListener click = v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(data.get(pos), pos);
            }
        };
        row.getRoot().setOnClickListener(click);
        row.topupBtn.setVisibility(showTopup ? View.VISIBLE : View.GONE);
        row.topupBtn.setOnClickListener(showTopup ? click : null);
    }

    /** "Name (id)", or just the id when the name is empty. */
    private static String member(String name, String id) {
        return name == null || name.isEmpty() ? id : name + " (" + id + ")";
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ListHolder extends RecyclerView.ViewHolder {
        final AdapterW2wReportBinding row;

        public ListHolder(AdapterW2wReportBinding row) {
            super(row.getRoot());
            this.row = row;
        }
    }
}

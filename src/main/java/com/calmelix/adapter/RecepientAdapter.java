package com.calmelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.Beans.UpiRecModel;
import com.calmelix.databinding.AdapterUpiRecipientBinding;

import java.util.ArrayList;

/**
 * The UPI sender's saved beneficiaries: name, mobile and UPI ID (kept as the account number).
 * Select hands the beneficiary to the listener. The adapter keeps its own copy of the rows, so
 * filterData can be given a filtered list or the full one.
 */
public class RecepientAdapter extends RecyclerView.Adapter<RecepientAdapter.ListHolder> {

    public interface OnItemClickListener {
        void onItemClick(UpiRecModel upiRecModel);
    }

    private final Context context;
    private final ArrayList<UpiRecModel> data;
    private final OnItemClickListener listener;

    public RecepientAdapter(Context context, ArrayList<UpiRecModel> data, OnItemClickListener listener) {
        this.context = context;
        this.data = new ArrayList<>(data);
        this.listener = listener;
    }

    /**
     * Shows list in place of the current rows.
     */
    public void filterData(ArrayList<UpiRecModel> list) {
        ArrayList<UpiRecModel> copy = new ArrayList<>(list);
        data.clear();
        data.addAll(copy);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListHolder(AdapterUpiRecipientBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, int position) {
        final UpiRecModel item = data.get(position);
        holder.row.tvName.setText(item.getRecepientName());
        holder.row.tvMob.setText(item.getRecepientMob());
        holder.row.tvUpi.setText(item.getRecepientAcNo());
        holder.row.btnSelect.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ListHolder extends RecyclerView.ViewHolder {
        final AdapterUpiRecipientBinding row;

        public ListHolder(AdapterUpiRecipientBinding row) {
            super(row.getRoot());
            this.row = row;
        }
    }
}

package com.calmelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BeansLib.SelfBankGese;
import com.calmelix.R;

import java.util.ArrayList;

/**
 * Lists the member's own saved bank accounts: bank, branch, account number, holder, IFSC and
 * account type per row.
 */
public class SelfMemberBankAdapter extends RecyclerView.Adapter<SelfMemberBankAdapter.ListHolder> {

    private final Context context;
    private final ArrayList<SelfBankGese> data;
    private final int layoutResourceId;

    public SelfMemberBankAdapter(Context context, ArrayList<SelfBankGese> data, int layoutResourceId) {
        this.context = context;
        this.data = data;
        this.layoutResourceId = layoutResourceId;
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new ListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, int position) {
        SelfBankGese bank = data.get(position);
        holder.txtBankName.setText(bank.getBankName());
        holder.txtBranchName.setText(bank.getBranchName());
        holder.txtAccNo.setText(bank.getAccountNo());
        holder.txtAccountHolderName.setText(bank.getAccoutHoldName());
        holder.txtIFSCCode.setText(bank.getIFSCode());
        holder.txtAccType.setText(bank.getAccoutType());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ListHolder extends RecyclerView.ViewHolder {
        TextView txtBankName, txtBranchName, txtAccNo, txtAccountHolderName, txtIFSCCode, txtAccType;

        public ListHolder(View view) {
            super(view);
            txtBankName = view.findViewById(R.id.txtBankName);
            txtBranchName = view.findViewById(R.id.txtBranchName);
            txtAccNo = view.findViewById(R.id.txtAccNo);
            txtAccountHolderName = view.findViewById(R.id.txtAccountHolderName);
            txtIFSCCode = view.findViewById(R.id.txtIFSCCode);
            txtAccType = view.findViewById(R.id.txtAccType);
        }
    }
}

package com.solritra.payscriptmoneytransfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.solritra.payscriptmoneytransfer.Beans.PSSplitGeSe;
import com.solritra.payscriptmoneytransfer.Interface.onSplitTrnListener;
import com.solritra.payscriptmoneytransfer.R;

import java.util.ArrayList;

/**
 * Rows of a split transfer, one per part, sent one after another. Only the active part can act:
 * its button first asks for the part's charge and OTP (senotprequest); once the part is marked
 * OTP-sent the row shows the charge and an OTP field, and the button transfers the part with that
 * OTP (transactionrequest). A transferred part shows the server's message and no button. The
 * send screen moves the active part on through refreshdata, after each successful transfer.
 */
public class PSSplitAMTAdapter extends RecyclerView.Adapter<PSSplitAMTAdapter.SplitViewHolder> {

    private final Context context;
    private ArrayList<PSSplitGeSe> splitList;
    private final int resourceLay;
    /**
     * Index of the part that may act now; the parts before it are done, the ones after wait.
     */
    private int activePosition;
    private onSplitTrnListener listener;

    /**
     * resourceLay is the row layout (tv_split_amount, tv_split_charge, tv_split_msg, et_split_otp,
     * btn_split_send); activePosition is the part that may act first.
     */
    public PSSplitAMTAdapter(Context context, ArrayList<PSSplitGeSe> splitList, int resourceLay, int activePosition) {
        this.context = context;
        this.splitList = splitList;
        this.resourceLay = resourceLay;
        this.activePosition = activePosition;
    }

    public void setonSplitTrnListener(onSplitTrnListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the parts again with activePosition as the part that may act now.
     */
    public void refreshdata(int activePosition, ArrayList<PSSplitGeSe> splitList) {
        this.activePosition = activePosition;
        this.splitList = splitList;
        notifyDataSetChanged();
    }

    static class SplitViewHolder extends RecyclerView.ViewHolder {
        TextView txtAmount, txtCharge, txtMsg;
        EditText editOtp;
        Button btnSend;

        SplitViewHolder(View view) {
            super(view);
            txtAmount = view.findViewById(R.id.tv_split_amount);
            txtCharge = view.findViewById(R.id.tv_split_charge);
            txtMsg = view.findViewById(R.id.tv_split_msg);
            editOtp = view.findViewById(R.id.et_split_otp);
            btnSend = view.findViewById(R.id.btn_split_send);
        }
    }

    @Override
    public SplitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(resourceLay, parent, false);
        return new SplitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SplitViewHolder holder, int position) {
        final PSSplitGeSe part = splitList.get(position);
        holder.txtAmount.setText("Amount : \u20B9 " + part.getAmount());
        holder.txtCharge.setText("Charge : " + part.getCharge());
        holder.txtMsg.setText(part.getMsg());

        if (part.isIstransfer()) {
            holder.editOtp.setVisibility(View.GONE);
            holder.btnSend.setVisibility(View.GONE);
            return;
        }

        holder.btnSend.setVisibility(View.VISIBLE);
        boolean active = position == activePosition;
        holder.btnSend.setEnabled(active);
        if (!part.isIsotpsend()) {
            holder.editOtp.setVisibility(View.GONE);
            holder.btnSend.setText("Get OTP");
        } else {
            holder.editOtp.setVisibility(active ? View.VISIBLE : View.GONE);
            holder.btnSend.setText("Send");
        }

        holder.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener == null || pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (!splitList.get(pos).isIsotpsend()) {
                    listener.senotprequest(pos);
                } else {
                    String otp = holder.editOtp.getText().toString().trim();
                    if (otp.isEmpty()) {
                        BasePage.toastValidationMessage(context, "Kindly Enter OTP", com.norvalia.R.drawable.error);
                    } else {
                        listener.transactionrequest(pos, otp);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return splitList.size();
    }
}

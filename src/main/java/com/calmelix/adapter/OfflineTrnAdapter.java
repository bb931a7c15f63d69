package com.calmelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.OfflenTrnGese;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.R;
import com.calmelix.Interfaces.Websercall;
import com.calmelix.Interfaces.clearControl;
import com.calmelix.dashboard.BaseActivity;
import com.calmelix.databinding.OfflineTrnListBinding;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the transactions saved on the device while offline. Each row's button sends that one
 * transaction (Prepaid, Dth or Postpaid) to the recharge service; when the server accepts it, the
 * row's id is stored in ResponseString and the host (a clearControl) deletes that row and redraws.
 */
public class OfflineTrnAdapter extends RecyclerView.Adapter<OfflineTrnAdapter.ListHolder> {

    private final ArrayList<OfflenTrnGese> data;
    private final Context context;

    public OfflineTrnAdapter(ArrayList<OfflenTrnGese> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListHolder(OfflineTrnListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, int position) {
        final OfflenTrnGese trn = data.get(position);
        OfflineTrnListBinding row = holder.row;

        row.tvId.setText(String.valueOf(trn.getId()));
        row.tvServicetype.setText(trn.getServicetype());
        row.tvOpername.setText(trn.getOpername());
        row.tvSmscode.setText(trn.getOprsmscode());
        row.tvName.setText(trn.getName());
        row.tvCustid.setText(trn.getCustid());
        row.tvAmount.setText(trn.getAmount());
        row.txtAmount.setText(trn.getAmount());
        row.tvCharge.setText(trn.getCharge());
        row.tvTotalamt.setText(trn.getTotalamt());
        row.tvDate.setText(trn.getDate());

        row.btnTransaction.setOnClickListener(v -> sendTransaction(trn));
    }

    /**
     * Same requests as sending all pending transactions: MRCH, DRCH or PPB on service.asmx.
     */
    void sendTransaction(final OfflenTrnGese trn) {
        String opCode = trn.getOprsmscode().trim();
        String custId = trn.getCustid().trim();
        double amount;
        try {
            amount = Double.parseDouble(trn.getAmount());
        } catch (NumberFormatException e) {
            BasePage.toastValidationMessage(context, context.getResources().getString(R.string.numberformaterror), R.drawable.ic_error);
            return;
        }

        String loop;
        String method;
        switch (trn.getServicetype()) {
            case "Prepaid":
                loop = "<REQTYPE>MRCH</REQTYPE><OPCODE>" + opCode + "</OPCODE><CMOBNO>" + custId + "</CMOBNO><AMT>" + amount + "</AMT><STV>1</STV>";
                method = "MobileRecharge";
                break;
            case "Dth":
                loop = "<REQTYPE>DRCH</REQTYPE><OPCODE>" + opCode + "</OPCODE><CID>" + custId + "</CID><AMT>" + amount + "</AMT><STV>1</STV>";
                method = "DTHRecharge";
                break;
            case "Postpaid":
                loop = "<REQTYPE>PPB</REQTYPE><OPCODE>" + opCode + "</OPCODE><CMOBNO>" + custId + "</CMOBNO><AMT>" + amount + "</AMT><STV>0</STV>";
                method = "PostPaidBillPay";
                break;
            default:
                BasePage.toastValidationMessage(context, "Unknown service type " + trn.getServicetype(), R.drawable.ic_error);
                return;
        }

        BaseActivity.CommonWebservice(context, loop, method, "service.asmx", new Websercall() {
            @Override
            public void websercallback(JSONObject response) {
                BasePage.closeProgressDialog();
                try {
                    String msg = response.getString("STMSG");
                    if (response.getString("STCODE").equals("0")) {
                        BasePage.toastValidationMessage(context, msg, R.drawable.ic_success_toast);
                        ResponseString.setOfflinedeletetrno(String.valueOf(trn.getId()));
                        if (context instanceof clearControl) {
                            ((clearControl) context).onClearControl();
                        }
                    } else {
                        BasePage.toastValidationMessage(context, msg, R.drawable.ic_error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    BasePage.toastValidationMessage(context, context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ListHolder extends RecyclerView.ViewHolder {
        final OfflineTrnListBinding row;

        public ListHolder(OfflineTrnListBinding row) {
            super(row.getRoot());
            this.row = row;
        }
    }
}

package com.solritra.dmrcmnmoneytransfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solritra.dmrcmnmoneytransfer.DMRCMNBMTSend;
import com.solritra.dmrcmnmoneytransfer.R;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNPOLDRecepientDetailGeSe;
import com.solritra.dmrcmnmoneytransfer.Interface.AddBeneficiaryInf;

import java.util.List;

/**
 * Lists previously used beneficiaries. The add button hands one entry's details to the
 * AddBeneficiaryInf callback.
 */
public class OldBeneficiaryAdapter extends RecyclerView.Adapter<OldBeneficiaryAdapter.MyViewHolder> {
    private List<DMRCMNPOLDRecepientDetailGeSe> beneficiaryArray;
    private Context context;
    private int resourceLay;
    private AddBeneficiaryInf Addbeneficiaryinf1;

    /**
     * The list is kept by reference, not copied here, so later changes to it show only after the
     * adapter is notified.
     */
    public OldBeneficiaryAdapter(Context context, List<DMRCMNPOLDRecepientDetailGeSe> BeneficiaryArray, int resourceLay, AddBeneficiaryInf addBeneficiaryInf) {
        this.beneficiaryArray = BeneficiaryArray;
        this.context = context;
        this.resourceLay = resourceLay;
        this.Addbeneficiaryinf1 = addBeneficiaryInf;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtBankName;
        TextView txtAccountNo;
        TextView txtBeneficiaryName;
        TextView txtBeneficiaryNo;
        TextView txtIFSCCode;
        TextView txtVerified;
        TextView txtltd;
        Button btnadd;
        MyViewHolder(View view) {
            super(view);
            txtBankName = view.findViewById(R.id.txtBankName);
            txtAccountNo = view.findViewById(R.id.txtAccNo);
            txtBeneficiaryName = view.findViewById(R.id.txtBeneficiaryName);
            txtBeneficiaryNo = view.findViewById(R.id.txtBeneficiaryNo);
            txtIFSCCode = view.findViewById(R.id.txtIFSCCode);
            txtVerified = view.findViewById(R.id.txtVerified);
            txtltd= view.findViewById(R.id.txtlasttrndate);
            btnadd = view.findViewById(R.id.btnadd);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // resourceLay must contain every id looked up in MyViewHolder. A missing id leaves that
        // field null, and binding then throws.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(resourceLay, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DMRCMNPOLDRecepientDetailGeSe beneficiary = beneficiaryArray.get(holder.getAdapterPosition());
        // Each field shows "N/A" when null or empty. The "" + prefix only makes the value a
        // String.
        holder.txtBankName.setText(beneficiary.getRecepientBank() != null && !beneficiary.getRecepientBank().isEmpty() ? ""+beneficiary.getRecepientBank() : "N/A");
        holder.txtBeneficiaryNo.setText(beneficiary.getRecepientMob() != null && !beneficiary.getRecepientMob().isEmpty() ? ""+beneficiary.getRecepientMob() : "N/A");
        holder.txtAccountNo.setText(beneficiary.getRecepientAcNo() != null && !beneficiary.getRecepientAcNo().isEmpty() ? ""+beneficiary.getRecepientAcNo() : "N/A");
        holder.txtBeneficiaryName.setText(beneficiary.getRecepientName() != null && !beneficiary.getRecepientName().isEmpty() ? ""+beneficiary.getRecepientName() : "N/A");
        holder.txtIFSCCode.setText(beneficiary.getRecepientIFSC() != null && !beneficiary.getRecepientIFSC().isEmpty() ? ""+beneficiary.getRecepientIFSC() : "N/A");
        holder.txtltd.setText(beneficiary.getLsttrndate() != null && !beneficiary.getLsttrndate().isEmpty() ? ""+beneficiary.getLsttrndate() : "N/A");
        holder.txtVerified.setText(beneficiary.getAPIStatus() != null && !beneficiary.getAPIStatus().isEmpty() ? ""+beneficiary.getAPIStatus() : "N/A");
        // The send screen lists the sender's recipients here too; there the button opens the send sheet.
        holder.btnadd.setText(context instanceof DMRCMNBMTSend ? "Send" : "Add");

        holder.btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the beneficiary captured at bind time. Raw values, including null or empty
                // ones, go to bankdetails rather than the "N/A" text shown.
                OldBeneficiaryAdapter.this.Addbeneficiaryinf1.bankdetails(beneficiary.getRecepientBank(),beneficiary.getRecepientMob(),beneficiary.getRecepientAcNo(),beneficiary.getRecepientName(),beneficiary.getRecepientIFSC());
            }
        });
    }

    @Override
    public int getItemCount() {
        return beneficiaryArray.size();
    }
}

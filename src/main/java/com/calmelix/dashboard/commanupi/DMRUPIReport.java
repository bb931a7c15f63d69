package com.calmelix.dashboard.commanupi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.dashboard.BaseActivity;
import com.calmelix.databinding.DmrupiReportBinding;
import com.calmelix.databinding.DmrupiUpiReportItemBinding;

import java.util.ArrayList;

/**
 * Shows the UPI transfers that DMRUPIReportInput last fetched into its static scanArray, one card
 * each. Nothing is fetched here. Successful transfers can print a receipt.
 */
public class DMRUPIReport extends BaseActivity {

    DmrupiReportBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DmrupiReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();

        // Back returns to the report input tab that opened this screen.
        binding.cvBack.setOnClickListener(v -> finish());

        binding.recyclerview.setHasFixedSize(false);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setAdapter(new ReportAdapter(this, DMRUPIReportInput.scanArray));
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeProgressDialog();
    }

    static class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.Holder> {

        private final Context context;
        private final ArrayList<DMRUPIReportGeSe> data;

        ReportAdapter(Context context, ArrayList<DMRUPIReportGeSe> data) {
            this.context = context;
            this.data = data;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(DmrupiUpiReportItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final DMRUPIReportGeSe item = data.get(position);
            DmrupiUpiReportItemBinding row = holder.row;

            row.mtTrnid.setText(item.getTransactionID().isEmpty() ? "N/A" : item.getTransactionID());
            row.mtTrndate.setText(item.getTransactionDate());
            row.mtCustName.setText(item.getCustomerName());
            row.mtSenderMobno.setText(item.getCustomerMobileNo());
            row.mtRecName.setText(item.getRecipientName());
            row.mtRecMono.setText(item.getRecipientMobileNo());
            row.mtBankName.setText(item.getBankName());
            // The account number of a UPI transfer is the payee's UPI ID.
            row.mtBankAcMode.setText(item.getAccountNo());
            row.mtTransfertype.setText(item.getChannel());
            row.mtAmount.setText("\u20B9 " + item.getAmount());
            row.mtTrnfee.setText("\u20B9 " + item.getTransactionFee());
            row.mtRefno.setText(item.getBankRefNo().isEmpty() ? "N/A" : item.getBankRefNo());
            row.mtRemark.setText(item.getRemarks());
            row.mtStatus.setText(item.getStatusMsg().isEmpty() ? "N/A" : item.getStatusMsg());
            row.tvPaySuccessHeader.setText(item.getStatusMsg().equalsIgnoreCase("Success")
                    ? "Payment Successful" : "Payment " + item.getStatusMsg());

            // Status text picks the colour; only a successful transfer offers a receipt.
            row.downloadBtn.setVisibility(View.GONE);
            if (item.getStatusMsg().equalsIgnoreCase("Success")) {
                row.mtStatus.setTextColor(Color.rgb(0, 100, 0));
                row.downloadBtn.setVisibility(View.VISIBLE);
            } else if (item.getStatusMsg().equalsIgnoreCase("Pending")) {
                row.mtStatus.setTextColor(Color.BLUE);
            } else if (item.getStatusMsg().equalsIgnoreCase("Failed")) {
                row.mtStatus.setTextColor(Color.RED);
            } else if (item.getStatusMsg().equalsIgnoreCase("Refunded")) {
                row.mtStatus.setTextColor(Color.MAGENTA);
            } else {
                row.mtStatus.setTextColor(Color.DKGRAY);
            }

            row.downloadBtn.setOnClickListener(v -> new BasePage().doWebViewPrint(context,
                    item.getTransactionID(), item.getTransactionDate(),
                    "UPI Transfer to " + item.getRecipientName() + " (" + item.getAccountNo() + ")",
                    item.getCustomerMobileNo(), item.getStatusMsg(), item.getAmount()));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final DmrupiUpiReportItemBinding row;

            Holder(DmrupiUpiReportItemBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }
    }
}

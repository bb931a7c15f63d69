/*
 * A RecyclerView adapter for offline transaction reports. It binds each record's number, date,
 * mobile, amount, service, customer and bill fields, colours its status text, and shows a receipt
 * button only when the receipt status is non-zero. Tapping the button checks connectivity, then
 * starts ImageDownload with the transaction number and the "GetOfflineTransactionReceipt" method
 * name. The callback reads the shared ResponseString status code and either opens the downloaded
 * file through a BaseActivity instance or shows an error toast. Each holder keeps the status
 * view's inflated colours so that unknown statuses can reset to them after a recycled row was
 * tinted.
 */
package com.calmelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.ImageDownload;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.OfflineReportGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.fileCallback;
import com.norvalia.R;
import com.crashlytics.android.Crashlytics;
import com.calmelix.dashboard.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public class AdapterOfflineReport extends RecyclerView.Adapter<AdapterOfflineReport.ListViewHolder> {
   int layoutResourceId;
    Context context;
    ArrayList<OfflineReportGeSe> data = new ArrayList<>();
    /**
     * Built directly in the constructor, not taken from the context. It is used only to call
     * showFile with the adapter's context.
     */
    BaseActivity baseActivity;

    public AdapterOfflineReport(Context context, int layoutResourceId, ArrayList<OfflineReportGeSe> data) {
        super();
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        baseActivity = new BaseActivity();
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);

        ListViewHolder holder = new ListViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        final OfflineReportGeSe list = data.get(position);
        holder.txtTrnNo.setText(list.getTrnNo());
        holder.txtTrnDate.setText(list.getTrnDate());
        holder.txtMobNo.setText(list.getCustomerMob());
        holder.txtAmount.setText(list.getAmount());
        holder.txtServiceName.setText(list.getService());
        holder.txtCustNo.setText(list.getCustomerMob());
        holder.txtCustName.setText(list.getCustomerName());
        holder.txtBillNo.setText(list.getBillNo());
        // A receipt status of 0 hides the button and any other value shows it. Both branches are
        // needed because a recycled holder may still carry the previous row's visibility.
        if (list.getReceiptStatus() == 0) {
            holder.download_receipt.setVisibility(View.GONE);
        } else {
            holder.download_receipt.setVisibility(View.VISIBLE);
        }

        // Status matching ignores case. A status outside these six gets the text color the view
        // had when it was inflated.
        if (list.getStatusText().equalsIgnoreCase("PENDING")) {
            holder.txtStatus.setTextColor(Color.BLUE);
            holder.txtStatus.setText(list.getStatusText());
        } else if (list.getStatusText().equalsIgnoreCase("Success")) {
            holder.txtStatus.setTextColor(Color.rgb(0, 100, 0));
            holder.txtStatus.setText(list.getStatusText());
        } else if (list.getStatusText().equalsIgnoreCase("Failed")) {
            holder.txtStatus.setTextColor(Color.RED);
            holder.txtStatus.setText(list.getStatusText());
        } else if (list.getStatusText().equalsIgnoreCase("Hold")) {
            holder.txtStatus.setTextColor(Color.YELLOW);
            holder.txtStatus.setText(list.getStatusText());
        } else if (list.getStatusText().equalsIgnoreCase("Refunded")) {
            holder.txtStatus.setTextColor(Color.MAGENTA);
            holder.txtStatus.setText(list.getStatusText());
        } else if (list.getStatusText().equalsIgnoreCase("Under Queue")) {
            holder.txtStatus.setTextColor(Color.CYAN);
            holder.txtStatus.setText(list.getStatusText());
        } else {
            holder.txtStatus.setTextColor(holder.defaultStatusColors);
            holder.txtStatus.setText(list.getStatusText());
        }
        // Set again on every bind so that the click downloads the receipt for the record now
        // bound, which is captured as the final list variable.
        holder.download_receipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // When offline, no request is started and only the check-internet toast is
                    // shown.
                    boolean is_Internet_On = BasePage.isInternetConnected(context);
                    if (is_Internet_On) {
                        // The callback receives the saved file. The request is identified by this
                        // record's transaction number and the method name passed to onPreExecute.
                        new ImageDownload(context, new fileCallback() {
                            @Override
                            public void run(File result) {
                                // Success is judged from the static status code in ResponseString,
                                // not from the callback argument. Only "0", in any case, counts as
                                // success.
                                if (ResponseString.getStcode().equalsIgnoreCase("0")) {
                                    // A success code with a null file still ends in the "File Not
                                    // Save Successfully" error toast.
                                    if (result != null) {
                                        baseActivity.showFile(result, context);
                                    } else {
                                        BasePage.toastValidationMessage(context, "File Not Save Successfully", R.drawable.ic_error);

                                    }
                                } else {
                                    BasePage.toastValidationMessage(context, ResponseString.getStmsg(), R.drawable.ic_error);

                                }
                            }
                        }, list.getTrnNo()).onPreExecute("GetOfflineTransactionReceipt");
                    } else {
                        BasePage.toastValidationMessage(context, context.getResources().getString(R.string.checkinternet),
                                R.drawable.ic_error);
                    }
                } catch (Exception e) {
                    // Any exception raised while handling the click is printed and reported to
                    // Crashlytics, not rethrown, so the list keeps working.
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        TextView txtTrnNo;
        TextView txtMobNo;
        TextView txtTrnDate;
        TextView txtAmount;
        TextView txtStatus;
        TextView txtServiceName;
        TextView txtCustNo;
        TextView txtCustName;
        TextView txtBillNo;
        Button download_receipt;
        /**
         * Captured from the freshly inflated status view before any bind changes it. This is the
         * colour the fallback branch restores.
         */
        ColorStateList defaultStatusColors;

        public ListViewHolder(View itemView) {
            super(itemView);
            // The ids use com.calmelix.R in full because the imported R is com.norvalia.R, which
            // supplies the drawables and strings used in the click handler.
            txtTrnNo = (TextView) itemView.findViewById(com.calmelix.R.id.trn_id);
            txtMobNo = (TextView) itemView.findViewById(com.calmelix.R.id.cust_mobileno);
            txtTrnDate = (TextView) itemView.findViewById(com.calmelix.R.id.trn_date);
            txtAmount = (TextView) itemView.findViewById(com.calmelix.R.id.amount);
            txtStatus = (TextView) itemView.findViewById(com.calmelix.R.id.status);
            txtServiceName = (TextView) itemView.findViewById(com.calmelix.R.id.service_name);
            txtBillNo = (TextView) itemView.findViewById(com.calmelix.R.id.bill_no);
            txtCustNo = (TextView) itemView.findViewById(com.calmelix.R.id.cust_no);
            txtCustName = (TextView) itemView.findViewById(com.calmelix.R.id.cust_name);
            download_receipt = (Button) itemView.findViewById(com.calmelix.R.id.download_receipt);
            defaultStatusColors = txtStatus.getTextColors();
        }
    }
}

package com.calmelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.ImageDownload;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.TRLDefaultGeSe;
import com.norvalia.InterfaceLib.fileCallback;
import com.norvalia.R;
import com.crashlytics.android.Crashlytics;
import com.calmelix.dashboard.BaseActivity;
import com.calmelix.dashboard.TRLCustomDialogActivity;
import com.calmelix.databinding.TrlDefaultItemBinding;

import java.io.File;
import java.util.ArrayList;

/**
 * Pending top-up requests from the member's downline. Each row shows order id, date, firm and
 * amount; tapping the row (or its arrow) opens the details. "Top up" opens TRLCustomDialogActivity to
 * accept or reject the request, and the receipt button downloads the request's receipt.
 */
public class TRLExpandListAdapter extends RecyclerView.Adapter<TRLExpandListAdapter.ListHolder> {

    private final Context context;
    private ArrayList<TRLDefaultGeSe> data;
    /** Position of the row whose details are open, -1 for none. */
    private int expandedPosition = -1;
    private final BaseActivity baseActivity;

    public TRLExpandListAdapter(Context context, ArrayList<TRLDefaultGeSe> data) {
        this.context = context;
        this.data = data;
        baseActivity = new BaseActivity();
    }

    /**
     * Shows list instead of the current rows, all collapsed.
     */
    public void refreshData(ArrayList<TRLDefaultGeSe> list) {
        this.data = list;
        expandedPosition = -1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListHolder(TrlDefaultItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, int position) {
        final TRLDefaultGeSe item = data.get(position);
        TrlDefaultItemBinding row = holder.row;

        row.trlOid.setText(item.getOrderId());
        row.trlDate.setText(item.getOrderDate());
        row.trlFirm.setText(item.getFirmName());
        row.trlAmount.setText(item.getOrderAmount());
        row.trlAmountChild.setText(item.getOrderAmount());
        row.trlMcode.setText(item.getMemberCode());
        row.trlTopup.setText(item.getTopupAmount());
        row.trlBankValue.setText(item.getBankName());
        row.trlPmode.setText(item.getPaymentMode());
        row.trlDiscper.setText(item.getDiscPer());
        row.trlDiscrs.setText(item.getDiscRs());
        row.trlWallet.setText(item.getWalletName());

        boolean expanded = holder.getAdapterPosition() == expandedPosition;
        row.childLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        row.ivExpand.setRotation(expanded ? 180f : 0f);

        View.OnClickListener toggle = v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            int previous = expandedPosition;
            expandedPosition = (pos == expandedPosition) ? -1 : pos;
            if (previous != -1) {
                notifyItemChanged(previous);
            }
            if (expandedPosition != -1) {
                notifyItemChanged(expandedPosition);
            }
        };
        row.parentLayout.setOnClickListener(toggle);
        row.ivExpand.setOnClickListener(toggle);

        // The dialog reports a completed action to the hosting activity (a DialogClickListener).
        row.btntopup.setOnClickListener(v -> new TRLCustomDialogActivity(context, item.getTopupAmount(),
                item.getOrderId(), item.getWalletType())
                .show(((Activity) context).getFragmentManager(), "TRLCustomDialog"));

        row.downloadReceipt.setOnClickListener(v -> {
            try {
                if (BasePage.isInternetConnected(context)) {
                    new ImageDownload(context, new fileCallback() {
                        @Override
                        public void run(File result) {
                            if (ResponseString.getStcode().equalsIgnoreCase("0")) {
                                if (result != null) {
                                    baseActivity.showFile(result, context);
                                } else {
                                    BasePage.toastValidationMessage(context, "File Not Save Successfully", R.drawable.ic_error);
                                }
                            } else {
                                BasePage.toastValidationMessage(context, ResponseString.getStmsg(), R.drawable.ic_error);
                            }
                        }
                    }, item.getOrderId()).onPreExecute("GetTopupRequestReceipt");
                } else {
                    BasePage.toastValidationMessage(context, context.getResources().getString(R.string.checkinternet),
                            R.drawable.ic_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class ListHolder extends RecyclerView.ViewHolder {
        final TrlDefaultItemBinding row;

        public ListHolder(TrlDefaultItemBinding row) {
            super(row.getRoot());
            this.row = row;
        }
    }
}

/*
 * Shows a list of AEPS report records as RecyclerView rows. onCreateViewHolder inflates a row, and
 * ReportViewHolder looks up its views once and records the status badge's starting text and card
 * colors. onBindViewHolder copies one record into those views, shows "N/A" for null or empty
 * strings, and sets the number label from the service type given to the constructor. It then tints
 * the status badge by the record's status text. The list, activity and service type are kept for
 * the adapter's whole life, and the activity is used only to resolve colors.
 */
package com.calmelix.dashboard;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for AEPS report
 */

public class AepsreportAdapter extends RecyclerView.Adapter<AepsreportAdapter.ReportViewHolder> {
    /**
     * The caller's list is kept by reference, not copied, so getItemCount and binding always read
     * its current contents.
     */
    private List<AepsreportGese> mList;
    private Activity _activity;
    /**
     * Service type code compared with "97" and "25" when binding; any other value leaves the label
     * text that the layout defines.
     */
    private String sertype;
    public AepsreportAdapter(ArrayList<AepsreportGese> android, Activity activity, String servicetype) {
        mList = android;
        _activity = activity;
        sertype = servicetype;
    }

    /**
     * Passing the parent with attachToRoot false lets the row take its layout params from the
     * RecyclerView, which attaches the row itself.
     */
    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // inflate the AEPS report row layout
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.aeps_report_row, viewGroup, false);
        ReportViewHolder viewHolder = new ReportViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ReportViewHolder viewHolder, int i) {
        AepsreportGese AepsreportGese = mList.get(i);

        // Each field falls back to "N/A" when null or empty; only the transaction id gets a
        // prefix, so "1234" shows as "TXN Id: 1234".
        viewHolder.Tv_TrnID.setText((AepsreportGese.getTrnID() != null && !AepsreportGese.getTrnID().isEmpty()) ? "TXN Id: " + AepsreportGese.getTrnID() : "N/A");
        viewHolder.Tv_TrnDate.setText((AepsreportGese.getTrnDate() != null && !AepsreportGese.getTrnDate().isEmpty()) ? AepsreportGese.getTrnDate() : "N/A");
        viewHolder.Tv_CustMobile.setText((AepsreportGese.getCustMobile() != null && !AepsreportGese.getCustMobile().isEmpty()) ? AepsreportGese.getCustMobile() : "N/A");
        viewHolder.Tv_Rrn.setText((AepsreportGese.getRrn() != null && !AepsreportGese.getRrn().isEmpty()) ? AepsreportGese.getRrn() : "N/A");
        viewHolder.Tv_Bankname.setText((AepsreportGese.getBankname() != null && !AepsreportGese.getBankname().isEmpty()) ? AepsreportGese.getBankname() : "N/A");
        viewHolder.Tv_Aadharno.setText((AepsreportGese.getAadharNo() != null && !AepsreportGese.getAadharNo().isEmpty()) ? AepsreportGese.getAadharNo() : "N/A");
        // The card type view shows the record's mode field.
        viewHolder.Tv_Cardtype.setText((AepsreportGese.getMode() != null && !AepsreportGese.getMode().isEmpty()) ? AepsreportGese.getMode() : "N/A");
        viewHolder.Tv_Amount.setText((AepsreportGese.getAmount() != null && !AepsreportGese.getAmount().isEmpty()) ? AepsreportGese.getAmount() : "N/A");
        // The "ACC Bal:" prefix is stripped, so "ACC Bal:500.00" shows as "500.00"; if the text
        // held only the prefix, it ends up empty and shows "N/A".
        String acbal = AepsreportGese.getAcBal().replace("ACC Bal:","");
        viewHolder.Tv_ACbal.setText(!acbal.isEmpty() ?  acbal : "N/A");
        // The percent and rupee discounts share one view, so "1.5" and "3" show as "1.5% | Rs :
        // 3".
        viewHolder.Tv_Discount_P.setText(AepsreportGese.getDiscount_P()+"% | Rs : "+AepsreportGese.getDiscount_R());

        // The service type decides how the number field is labelled, since the same field holds
        // either a card number or an Aadhaar number.
        if (sertype.equals("97")){
            viewHolder.txtaadharno.setText("Credit Card No :");
        }
        if (sertype.equals("25")){
            viewHolder.txtaadharno.setText("Aadhaar Card No :");
        }
        // Change color according to status
        if (AepsreportGese.getStatusText().equalsIgnoreCase("PENDING")) {
            // Matching ignores case, so "pending" and "PENDING" both take this branch; every
            // branch sets the text color, the card color and the text, so a recycled row keeps
            // nothing from the row it showed before.
            viewHolder.Tv_StatusText.setTextColor(_activity.getColor(com.norvalia.R.color.blue));
            viewHolder.cvBackStatus.setCardBackgroundColor(_activity.getColor(com.norvalia.R.color.light_blue));
            viewHolder.Tv_StatusText.setText(AepsreportGese.getStatusText());
        } else if (AepsreportGese.getStatusText().equalsIgnoreCase("Success")) {
            viewHolder.Tv_StatusText.setTextColor(_activity.getColor(com.norvalia.R.color.green));
            viewHolder.cvBackStatus.setCardBackgroundColor(_activity.getColor(com.norvalia.R.color.light_green));
            viewHolder.Tv_StatusText.setText(AepsreportGese.getStatusText());
        } else if (AepsreportGese.getStatusText().equalsIgnoreCase("Failed")) {
            viewHolder.Tv_StatusText.setTextColor(_activity.getColor(com.norvalia.R.color.red));
            viewHolder.cvBackStatus.setCardBackgroundColor(_activity.getColor(com.norvalia.R.color.light_red));
            viewHolder.Tv_StatusText.setText(AepsreportGese.getStatusText());
        }  else if (AepsreportGese.getStatusText().equalsIgnoreCase("Hold")) {
            viewHolder.Tv_StatusText.setTextColor(_activity.getColor(com.norvalia.R.color.yellow));
            viewHolder.cvBackStatus.setCardBackgroundColor(_activity.getColor(com.norvalia.R.color.light_yellow));
            viewHolder.Tv_StatusText.setText(AepsreportGese.getStatusText());
        } else if (AepsreportGese.getStatusText().equalsIgnoreCase("Refunded")) {
            viewHolder.Tv_StatusText.setTextColor(_activity.getColor(com.norvalia.R.color.magenta));
            viewHolder.cvBackStatus.setCardBackgroundColor(_activity.getColor(com.norvalia.R.color.light_magenta));
            viewHolder.Tv_StatusText.setText(AepsreportGese.getStatusText());
        } else if (AepsreportGese.getStatusText().equalsIgnoreCase("Under Queue")) {
            viewHolder.Tv_StatusText.setTextColor(_activity.getColor(com.norvalia.R.color.cyan));
            viewHolder.cvBackStatus.setCardBackgroundColor(_activity.getColor(com.norvalia.R.color.light_cyan));
            viewHolder.Tv_StatusText.setText(AepsreportGese.getStatusText());
        } else {
            // An unknown status such as "Reversed" restores the colors captured in the holder;
            // without this, it would keep the tint of whatever row last used this holder.
            viewHolder.Tv_StatusText.setTextColor(viewHolder.defaultStatusTextColors);
            viewHolder.cvBackStatus.setCardBackgroundColor(viewHolder.defaultStatusCardColors);
            viewHolder.Tv_StatusText.setText(AepsreportGese.getStatusText());
        }
    }

    @Override
    public int getItemCount() {
        // The row count always follows the current size of the shared list.
        return mList.size();
    }

    /**
     * Caches the row's views so binding does not repeat findViewById for each row.
     */
    static class ReportViewHolder extends RecyclerView.ViewHolder {
        // init the item view's
        private TextView Tv_TrnID;
        private TextView Tv_TrnDate;
        private TextView Tv_CustMobile;
        private TextView Tv_Rrn;
        private TextView Tv_Bankname;
        private TextView Tv_Aadharno;
        private TextView Tv_Cardtype;
        private TextView Tv_Amount;
        private TextView Tv_ACbal;
        private TextView Tv_Discount_P;
        private TextView Tv_StatusText;
        private TextView txtaadharno;

        CardView cvBackStatus;
        ColorStateList defaultStatusTextColors;
        ColorStateList defaultStatusCardColors;

        ReportViewHolder(View view) {
            super(view);
            Tv_TrnID =  view.findViewById(R.id.trnid);
            Tv_TrnDate =  view.findViewById(R.id.TrnDate);
            Tv_CustMobile =  view.findViewById(R.id.Cust_Mobile);
            Tv_Rrn =  view.findViewById(R.id.Rrn);
            Tv_Bankname =  view.findViewById(R.id.bankname);
            Tv_Aadharno =  view.findViewById(R.id.aadharno);
            Tv_Cardtype =  view.findViewById(R.id.cardtype);
            Tv_Amount =  view.findViewById(R.id.Amount);
            Tv_ACbal =  view.findViewById(R.id.abbal);
            Tv_Discount_P =  view.findViewById(R.id.Discount_P);
            Tv_StatusText =  view.findViewById(R.id.trnstatus);
            txtaadharno =  view.findViewById(R.id.txtaadharno);
            cvBackStatus =  view.findViewById(R.id.cv_status_bg);
            // Captured at construction, before any bind tints them, so these hold the layout's own
            // colors that the fallback status branch restores.
            defaultStatusTextColors = Tv_StatusText.getTextColors();
            defaultStatusCardColors = cvBackStatus.getCardBackgroundColor();
        }
    }
}

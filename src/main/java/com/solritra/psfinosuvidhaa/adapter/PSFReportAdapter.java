/*
 * Pager adapter of the transaction report: one card per transaction with its details, its status
 * in colour and, for a successful transfer, a download button that prints the receipt through
 * PSFBasePage.doWebViewPrint. A transfer that was split into a batch prints the batch's reference,
 * transaction id and amount instead of the part's own.
 */
package com.solritra.psfinosuvidhaa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.solritra.psfinosuvidhaa.PSFBasePage;
import com.solritra.psfinosuvidhaa.PSFCardsClass.CardAdapter;
import com.solritra.psfinosuvidhaa.PSFCardsClass.CardItem;
import com.solritra.psfinosuvidhaa.R;

import java.util.ArrayList;
import java.util.List;

public class PSFReportAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Parallel to mData: the CardView of each page while it is instantiated, null otherwise.
     */
    private List<CardView> mViews;
    private List<CardItem> mData;
    /**
     * Taken from the first card inflated; 0 until a page exists.
     */
    private float mBaseElevation;
    private Context mContext;

    public PSFReportAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    /**
     * Adds a null view slot with the item so both lists keep the same size.
     */
    public void addCardItem(CardItem item) {
        mViews.add(null);
        mData.add(item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * instantiateItem returns the inflated view itself as the page key.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.psf_card_mtreport, container, false);
        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        // Leaves room for ShadowTransformer to raise the card to eight times the base.
        cardView.setMaxCardElevation(mBaseElevation * 8);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mViews.set(position, null);
    }

    private void bind(final CardItem item, View view) {
        TextView trnId = (TextView) view.findViewById(R.id.mt_trnid);
        TextView trnDate = (TextView) view.findViewById(R.id.mt_trndate);
        TextView custName = (TextView) view.findViewById(R.id.mt_cust_name);
        TextView recName = (TextView) view.findViewById(R.id.mt_rec_name);
        TextView amount = (TextView) view.findViewById(R.id.mt_amount);
        TextView bankAcMode = (TextView) view.findViewById(R.id.mt_bank_ac_mode);
        TextView status = (TextView) view.findViewById(R.id.mt_status);
        TextView trnFee = (TextView) view.findViewById(R.id.mt_trnfee);
        TextView remark = (TextView) view.findViewById(R.id.mt_remark);
        LoadingButton downloadBtn = (LoadingButton) view.findViewById(R.id.download_btn);

        trnId.setText(item.getTransactionID());
        trnDate.setText(item.getTransactionDate());
        custName.setText(item.getCustomerName() + " (" + item.getCustomerMobileNo() + ")");
        recName.setText(item.getRecipientName() + " (" + item.getRecipientMobileNo() + ")");
        amount.setText("\u20B9 " + item.getAmount());
        bankAcMode.setText(item.getBankName() + " - " + item.getAccountNo() + " - " + item.getChannel());
        status.setText(item.getStatus());
        trnFee.setText("\u20B9 " + item.getTransactionFee());
        remark.setText(item.getRemarks());

        // Only a successful transfer has a receipt to print.
        downloadBtn.setVisibility(View.GONE);
        // Status matching ignores case; any other status keeps the layout's colour.
        if (item.getStatus().equalsIgnoreCase("PENDING")) {
            status.setTextColor(Color.BLUE);
        } else if (item.getStatus().equalsIgnoreCase("Success")) {
            downloadBtn.setVisibility(View.VISIBLE);
            status.setTextColor(Color.rgb(0, 100, 0));
        } else if (item.getStatus().equalsIgnoreCase("Failed")) {
            status.setTextColor(Color.RED);
        } else if (item.getStatus().equalsIgnoreCase("Hold")) {
            status.setTextColor(Color.rgb(204, 204, 0));
        } else if (item.getStatus().equalsIgnoreCase("Refunded")) {
            status.setTextColor(Color.MAGENTA);
        } else if (item.getStatus().equalsIgnoreCase("Under Queue")) {
            status.setTextColor(Color.CYAN);
        } else if (item.getStatus().equalsIgnoreCase("Initiated")) {
            status.setTextColor(Color.rgb(200, 51, 2));
        }

        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PSFBasePage basePage = new PSFBasePage();
                // An empty batch number means a single transfer.
                if (item.getBatchNo().isEmpty()) {
                    basePage.doWebViewPrint(mContext, item.getBankRefNo(), item.getTransactionID(),
                            item.getCustomerName(), item.getCustomerMobileNo(), item.getRecipientName(),
                            item.getStatus(), item.getAccountNo(), item.getAmount(),
                            item.getTransactionDate(), item.getStatus(), item.getChannel());
                } else {
                    basePage.doWebViewPrint(mContext, item.getBBankRefNo(), item.getBTrnID(),
                            item.getCustomerName(), item.getCustomerMobileNo(), item.getRecipientName(),
                            item.getStatus(), item.getAccountNo(), item.getBatchAmount(),
                            item.getTransactionDate(), item.getStatus(), item.getChannel());
                }
            }
        });
    }
}

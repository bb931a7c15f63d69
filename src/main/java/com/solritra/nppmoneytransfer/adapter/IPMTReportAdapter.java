/*
 * Shows money-transfer report entries as swipeable cards and lets the user ask the server for the
 * current state of a transaction. Callers fill the adapter with addCardItem, which keeps mData and
 * mViews the same length. instantiateItem inflates a card for a position and bind copies that
 * item's fields onto it, colours the status and wires two buttons. The refund button runs
 * CheckTransaction, which posts a SOAP transaction inquiry and reports the server's STCODE and
 * STMSG through the button's loading animation and a success or error dialog. The download button
 * prints a receipt from either the single-transaction fields or the batch fields.
 */
package com.solritra.nppmoneytransfer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.sRequestClass;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.solritra.ipmoneytransfer.R;
import com.solritra.nppmoneytransfer.IPBasePage;
import com.solritra.nppmoneytransfer.IPMTCardsClass.CardAdapter;
import com.solritra.nppmoneytransfer.IPMTCardsClass.CardItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IPMTReportAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Cards in page order; its size is the page count.
     */
    private List<CardItem> mData;
    /**
     * One slot per entry in mData, so a position indexes both lists; a slot starts as null.
     */
    private List<CardView> mViews;
    private Context mContext;
    private float mBaseElevation;

    public IPMTReportAdapter(Context context) {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
        mContext = context;
    }

    /**
     * Adding a null slot together with the item keeps both lists the same length, which
     * getCardViewAt and destroyItem rely on when they index by position.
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
        // Returns null for a slot that has not been set, which includes every slot just after
        // addCardItem and after destroyItem.
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The card is attached here, so inflate is told not to attach it as well.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.ip_card_mtreport, container, false);
        container.addView(view);
        bind(mData.get(position), view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot stops getCardViewAt from handing out a view that has left the pager.
        mViews.set(position, null);
    }

    private void bind(final CardItem item, View view) {
        TextView txtTrnId = view.findViewById(R.id.mt_trnid);
        TextView txtTrnDate = view.findViewById(R.id.mt_trndate);
        TextView txtCustName = view.findViewById(R.id.mt_cust_name);
        TextView txtRecName = view.findViewById(R.id.mt_rec_name);
        TextView txtAmount = view.findViewById(R.id.mt_amount);
        TextView txtBankAcMode = view.findViewById(R.id.mt_bank_ac_mode);
        TextView txtStatus = view.findViewById(R.id.mt_status);
        TextView txtTrnFee = view.findViewById(R.id.mt_trnfee);
        TextView txtUtr = view.findViewById(R.id.mt_utr);
        TextView txtRemark = view.findViewById(R.id.mt_remark);
        LoadingButton lb_refund = view.findViewById(R.id.loading_btn);
        LoadingButton downloadBtn = view.findViewById(R.id.download_btn);

        // Transaction id, date, status and bank reference show N/A when empty; these getters must
        // not return null, since isEmpty is called on them directly.
        txtTrnId.setText(item.getTransactionID().isEmpty() ? "N/A" : item.getTransactionID());
        txtTrnDate.setText(item.getTransactionDate().isEmpty() ? "N/A" : item.getTransactionDate());
        txtCustName.setText(item.getCustomerName() + " (" + item.getCustomerMobileNo() + ")");
        // The amount and fee are prefixed with the rupee sign written as a Unicode escape.
        txtAmount.setText("\u20B9 " + item.getAmount());
        txtRecName.setText(item.getRecipientName() + " (" + item.getRecipientMobileNo() + ")");
        txtBankAcMode.setText(item.getBankName() + " - " + item.getAccountNo() + " - " + item.getChannel());
        txtStatus.setText(item.getStatus().isEmpty() ? "N/A" : item.getStatus());
        txtTrnFee.setText("\u20B9 " + item.getTransactionFee());
        txtRemark.setText(item.getRemarks());
        txtUtr.setText(item.getBankRefNo().isEmpty() ? "N/A" : item.getBankRefNo());

        // Status is compared ignoring case, and the first match sets the colour. Only a Success
        // status makes the download button visible. A status outside this list keeps the layout's
        // default colour.
        if (item.getStatus().equalsIgnoreCase("PENDING")) {
            txtStatus.setTextColor(Color.BLUE);
        } else if (item.getStatus().equalsIgnoreCase("Success")) {
            downloadBtn.setVisibility(View.VISIBLE);
            txtStatus.setTextColor(Color.rgb(0, 100, 0));

        } else if (item.getStatus().equalsIgnoreCase("Failed")) {
            txtStatus.setTextColor(Color.RED);

        } else if (item.getStatus().equalsIgnoreCase("Hold")) {
            txtStatus.setTextColor(Color.parseColor("#BA8E0B"));

        } else if (item.getStatus().equalsIgnoreCase("Refunded")) {
            txtStatus.setTextColor(Color.MAGENTA);

        } else if (item.getStatus().equalsIgnoreCase("Under Queue")) {
            txtStatus.setTextColor(Color.CYAN);

        } else if (item.getStatus().equalsIgnoreCase("Initiated")) {
            txtStatus.setTextColor(Color.rgb(200, 51, 2));
        }

        // The refund button is made visible on every card, whatever the status.
        lb_refund.setVisibility(View.VISIBLE);

        lb_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Connectivity is checked here and checked again inside CheckTransaction,
                    // which does the request.
                    if (BasePage.isInternetConnected(mContext)) {
                        CheckTransaction(item.getTransactionID(), lb_refund);
                    } else {
                        // With no connection a toast is shown and the button's loading state is
                        // cancelled.
                        BasePage.toastValidationMessage(mContext, mContext.getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                        lb_refund.cancelLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IPBasePage mBasePage = new IPBasePage();
                // An empty batch id prints the single transaction's id, amount and bank reference.
                // Otherwise the batch id, batch amount and batch bank reference are printed. The
                // firm, mobile, recipient, bank, IFSC, channel, date, account and status are the
                // same in both cases.
                if (item.getBTrnID().isEmpty()) {
                    mBasePage.doWebViewPrint(mContext, ResponseString.getFirm(), item.getCustomerMobileNo(), item.getRecipientName(),
                            item.getBankName(), item.getIfscno(), item.getChannel(), item.getTransactionID(),
                            item.getTransactionDate(), item.getAccountNo(), item.getAmount(),
                            item.getBankRefNo(), item.getStatus());
                } else {
                    mBasePage.doWebViewPrint(mContext, ResponseString.getFirm(), item.getCustomerMobileNo(), item.getRecipientName(),
                            item.getBankName(), item.getIfscno(), item.getChannel(), item.getBTrnID(),
                            item.getTransactionDate(), item.getAccountNo(), item.getBatchAmount(),
                            item.getBBankRefNo(), item.getStatus());
                }
            }
        });
    }

    /**
     * Posts a SOAP transaction inquiry for transactionId and shows the result on the button and in
     * a dialog. When offline it shows an error dialog and sends nothing. Otherwise loading starts
     * before the post so that every callback path can end it with success or failure.
     */
    private void CheckTransaction(String transactionId, LoadingButton lb_refund) {
        try {

            if (!BasePage.isInternetConnected(mContext)) {
                IPBasePage mBasePage = new IPBasePage();
                mBasePage.showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.checkinternet));
                return;
            }

            lb_refund.startLoading();
            // The inquiry message uses IPTINQ and the transaction id, then it is wrapped in a SOAP
            // envelope for the IP_TransactionInquiry operation.
            String MSG = sRequestClass.getNTDRefundRequest(
                    "IPTINQ", transactionId, "");

            new BasePage();
            String REQMSG = BasePage.soapRequestdata(MSG, "IP_TransactionInquiry");

            // Posts to DMRService.asmx under the configured base URL, tagged with the operation
            // name. getBytes without a charset encodes the envelope in the platform default
            // charset.
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(REQMSG.getBytes())
                    .setTag("IP_TransactionInquiry")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            // An empty body marks the button failed and shows the common error.
                            if (!response.isEmpty()) {
                                try {
                                    // Keeps only the text from the first { to the last }
                                    // inclusive, so a reply such as <r>{"MRRESP":{...}}</r>
                                    // becomes the JSON object alone. A reply with no braces makes
                                    // substring throw, which leads to the catch below.
                                    String sFinalResult = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);

                                    JSONObject jsonObj = new JSONObject(sFinalResult);
                                    JSONObject jsonChildObj = jsonObj.getJSONObject("MRRESP");
                                    // STCODE 0 means success, and STMSG is shown in a success
                                    // dialog. Any other code marks the button failed and shows
                                    // STMSG as an error.
                                    if (jsonChildObj.getInt("STCODE") == 0) {
                                        lb_refund.loadingSuccessful();
                                        // Three seconds after the success animation the button
                                        // returns to its idle state and can be pressed again.
                                        lb_refund.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                lb_refund.reset();
                                            }
                                        }, 3000);

                                        new IPBasePage().showSuccessDialog(mContext, jsonChildObj.getString("STMSG"));
                                    } else {
                                        lb_refund.loadingFailed();
                                        new IPBasePage().showErrorDialog(mContext, jsonChildObj.getString("STMSG"));
                                    }
                                } catch (Exception e) {
                                    // A parse failure, including a missing MRRESP, STCODE or
                                    // STMSG, marks the button failed and shows the common error.
                                    e.printStackTrace();
                                    lb_refund.loadingFailed();
                                    new IPBasePage().showErrorDialog(mContext, mContext.getResources().getString(R.string.common_error));
                                }
                            } else {
                                lb_refund.loadingFailed();
                                new IPBasePage().showErrorDialog(mContext, mContext.getResources().getString(R.string.common_error));
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            if (anError.getErrorCode() != 0) {
                                // received error from server
                                Log.d("IPMTReport", "onError errorCode : " + anError.getErrorCode());
                                Log.d("IPMTReport", "onError errorBody : " + anError.getErrorBody());
                                Log.d("IPMTReport", "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                // getErrorDetail() : connectionError, parseError, requestCancelledError
                                Log.d("IPMTReport", "onError errorDetail : " + anError.getErrorDetail());
                            }
                            // Both error branches end here, so every network failure stops the
                            // loading and shows the common error.
                            lb_refund.loadingFailed();
                            new IPBasePage().showErrorDialog(mContext, mContext.getResources().getString(R.string.common_error));
                        }
                    });

        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only printed, and no
            // dialog is shown.
            e.printStackTrace();
        }
    }
}

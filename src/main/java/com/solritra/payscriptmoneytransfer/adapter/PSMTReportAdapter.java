/*
 * Shows money-transfer report entries as swipeable cards in a ViewPager. Each page is inflated
 * when the pager asks for it and filled from the matching CardItem. The status is colored, and
 * successful entries get a receipt download button. A second button posts a SOAP transaction
 * inquiry and reports the JSON result in a dialog. mData and mViews stay index-aligned, so
 * CardAdapter callers can reach the live CardView and the base elevation for each position.
 */
package com.solritra.payscriptmoneytransfer.adapter;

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
import com.norvalia.sRequestClass;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.solritra.payscriptmoneytransfer.PSBasePage;
import com.solritra.payscriptmoneytransfer.PSMTCardsClass.CardAdapter;
import com.solritra.payscriptmoneytransfer.PSMTCardsClass.CardItem;
import com.solritra.payscriptmoneytransfer.PSMTSend;
import com.solritra.payscriptmoneytransfer.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PSMTReportAdapter extends PagerAdapter implements CardAdapter {

    /**
     * When true, cards show the bank name and the inquiry button; the one-argument constructor
     * leaves it true.
     */
    boolean isStCheck = true;

    /**
     * mData and mViews always have the same size, because addCardItem grows both together; a
     * mViews slot is null while its page is not instantiated.
     */
    private List<CardItem> mData;
    private List<CardView> mViews;
    /**
     * Stays 0 until the first card is inflated, and 0 is the signal to capture it.
     */
    private float mBaseElevation;
    private Context mContext;

    public PSMTReportAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    public PSMTReportAdapter(Context context, boolean isST) {
        mContext = context;
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
        isStCheck = isST;
    }

    /**
     * The null placeholder keeps the mViews index in place, so mViews.set(position, ...) in
     * instantiateItem does not throw IndexOutOfBoundsException.
     */
    public void addCardItem(CardItem item) {
        mViews.add(null);
        mData.add(item);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating with attachToRoot false and then calling addView attaches the view exactly
        // once; the same view is returned as the page key checked in isViewFromObject.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.ps_card_mtreport, container, false);
        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        // Only the first inflated card sets the base; later cards reuse it even if their own
        // elevation differs.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // Leaves room to raise elevation up to eight times the base; for example, base 2 gives a
        // max of 16.
        cardView.setMaxCardElevation(mBaseElevation * 8.0F);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot makes getCardViewAt return null for pages the pager has dropped.
        mViews.set(position, null);
    }

    /**
     * Fills one inflated card from item, colors the status and wires both buttons to this item's
     * data.
     */
    private void bind(CardItem item, View view) {
        TextView tv_trnId, tv_trnDate, tv_cust_name, tv_rec_name, tv_amount, tv_bank_ac,
                tv_status, tv_trn_fee, tv_remark;
        LoadingButton lb_refund, downloadBtn;

        tv_trnId = (TextView) view.findViewById(R.id.mt_trnid);
        tv_trnDate = (TextView) view.findViewById(R.id.mt_trndate);
        tv_cust_name = (TextView) view.findViewById(R.id.mt_cust_name);
        tv_rec_name = (TextView) view.findViewById(R.id.mt_rec_name);
        tv_amount = (TextView) view.findViewById(R.id.mt_amount);
        tv_bank_ac = (TextView) view.findViewById(R.id.mt_bank_ac_mode);
        tv_status = (TextView) view.findViewById(R.id.mt_status);
        tv_trn_fee = (TextView) view.findViewById(R.id.mt_trnfee);
        tv_remark = (TextView) view.findViewById(R.id.mt_remark);
        lb_refund = (LoadingButton) view.findViewById(R.id.loading_btn);
        downloadBtn = (LoadingButton) view.findViewById(R.id.download_btn);

        tv_trnId.setText(item.getTransactionID());
        tv_trnDate.setText(item.getTransactionDate());
        // Renders as "name (mobile)"; the recipient line below uses the same pattern.
        tv_cust_name.setText(item.getCustomerName() + " " + "(" + item.getCustomerMobileNo() +
                ")");
        tv_amount.setText(item.getAmount());
        tv_rec_name.setText(item.getRecipientName() + " " + "(" + item.getRecipientMobileNo() +
                ")");
        // With isStCheck the line reads "bank - account - channel", otherwise "account - channel".
        if (isStCheck) {
            tv_bank_ac.setText(item.getBankName() + " - " + item.getAccountNo() + " - " +
                    item.getChannel());
        } else {
            tv_bank_ac.setText(item.getAccountNo() + " - " + item.getChannel());
        }
        tv_status.setText(item.getStatus());
        tv_trn_fee.setText(item.getTransactionFee());
        tv_remark.setText(item.getRemarks());

        // Statuses are matched ignoring case. An unmatched status keeps the layout's text color,
        // and only "Success" makes the download button visible; other statuses leave it as the
        // layout sets it.
        if (item.getStatus().equalsIgnoreCase("PENDING")) {
            tv_status.setTextColor(Color.BLUE);
        } else if (item.getStatus().equalsIgnoreCase("Success")) {
            downloadBtn.setVisibility(View.VISIBLE);
            // Dark green, chosen in place of the brighter Color.GREEN.
            tv_status.setTextColor(Color.rgb(0, 100, 0));
        } else if (item.getStatus().equalsIgnoreCase("Failed")) {
            tv_status.setTextColor(Color.RED);
        } else if (item.getStatus().equalsIgnoreCase("Hold")) {
            tv_status.setTextColor(Color.rgb(204, 204, 0));
        } else if (item.getStatus().equalsIgnoreCase("Refunded")) {
            tv_status.setTextColor(Color.MAGENTA);
        } else if (item.getStatus().equalsIgnoreCase("Under Queue")) {
            tv_status.setTextColor(Color.CYAN);
        } else if (item.getStatus().equalsIgnoreCase("Initiated")) {
            tv_status.setTextColor(Color.rgb(200, 51, 2));
        }

        // Only isStCheck mode shows the inquiry button; otherwise it is removed from layout with
        // GONE.
        if (isStCheck) {
            lb_refund.setVisibility(View.VISIBLE);
        } else {
            lb_refund.setVisibility(View.GONE);
        }

        // The listener captures this card's item and button, so each card queries its own
        // transaction ID.
        lb_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // When offline, this path shows a toast and cancels the button's loading
                    // state; CheckTransaction repeats the check itself.
                    if (BasePage.isInternetConnected(mContext)) {
                        CheckTransaction(item.getTransactionID(), lb_refund);
                    } else {
                        BasePage.toastValidationMessage(mContext, mContext.getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.error);
                        lb_refund.cancelLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BasePage bp = new BasePage();
                // An empty batch number prints the single transfer's fields; any other value
                // prints the batch reference, ID, amount and status instead.
                if(item.getBatchNo().equals("")) {
                    bp.doWebViewPrintMT(mContext, item.getBankRefNo(), item.getTransactionID(),
                            item.getCustomerName(), item.getCustomerMobileNo(),
                            item.getRecipientName(), item.getBankName(), item.getAccountNo(),
                            item.getAmount(), item.getTransactionDate(), item.getStatus(),
                            item.getChannel());
                }
                else {
                    // Batched transfers print the batch reference, id, amount and status
                    bp.doWebViewPrintMT(mContext, item.getBBankRefNo(), item.getBTrnID(),
                            item.getCustomerName(), item.getCustomerMobileNo(),
                            item.getRecipientName(), item.getBankName(), item.getAccountNo(),
                            item.getBatchAmount(), item.getTransactionDate(), item.getBatch_Status(),
                            item.getChannel());
                }
            }
        });

    }

    @Override
    public float getBaseElevation() {
        // Returns 0 until the first card has been instantiated.
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Returns null for positions that are not currently instantiated.
        return mViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page key is the inflated view itself, so identity comparison is enough.
        return view == o;
    }

    /**
     * Starts the button's loading state and builds the inquiry from the transaction ID and
     * PSMTSend.sAPIbankname. It wraps the inquiry as the PS_TransactionInquiry SOAP action and
     * posts it to the configured base URL plus DMRService.asmx. The button ends as successful or
     * failed, and a dialog shows either the server's STMSG or the common error.
     */
    private void CheckTransaction(String TransactionId, LoadingButton lb_Refund) {
        try {
            if (BasePage.isInternetConnected(mContext)) {
                // Loading starts before the request is built, so a failure in the callbacks always
                // has a loading state to end.
                lb_Refund.startLoading();
                String PSRequest = sRequestClass.getPSRefundRequest("PSTINQ",
                        TransactionId, PSMTSend.sAPIbankname);
                BasePage bp = new BasePage();
                String request_string = bp.soapRequestdata(PSRequest, "PS_TransactionInquiry");

                // The body is sent as raw bytes with a SOAP 1.2 content type; the result arrives
                // later in one of the two callbacks.
                AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(request_string.getBytes())
                        .setTag("PS_TransactionInquiry")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                String strJSONObject = "";

                                // Only a non-empty response is parsed; an empty one fails the
                                // button and shows the common error.
                                if (!response.isEmpty()) {
                                    try {
                                        // Takes the text from the first "{" to the last "}", so
                                        // JSON wrapped in SOAP XML, like
                                        // "<r>{"MRRESP":{...}}</r>", becomes parseable. If no
                                        // brace is found, substring throws and the catch below
                                        // shows the common error.
                                        strJSONObject = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);

                                        JSONObject jsonObject = new JSONObject(strJSONObject);

                                        jsonObject = jsonObject.getJSONObject("MRRESP");

                                        int iSTCode;

                                        iSTCode = jsonObject.getInt("STCODE");

                                        // STCODE 0 means success; any other code shows STMSG as an
                                        // error.
                                        if (iSTCode == 0) {
                                            lb_Refund.loadingSuccessful();
                                            // After 3000 ms the button returns to its idle state
                                            // so the inquiry can be run again.
                                            lb_Refund.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    lb_Refund.reset();
                                                }
                                            }, 3000);
                                            PSBasePage obj = new PSBasePage();
                                            obj.showSuccessDialog(mContext, jsonObject.getString("STMSG"));
                                        } else {
                                            lb_Refund.loadingFailed();
                                            PSBasePage obj = new PSBasePage();
                                            obj.showErrorDialog(mContext, jsonObject.getString("STMSG"));
                                        }
                                    } catch (Exception e) {
                                        // Covers missing braces, invalid JSON and missing MRRESP,
                                        // STCODE or STMSG keys; all of them end in the generic
                                        // error.
                                        e.printStackTrace();
                                        lb_Refund.loadingFailed();
                                        PSBasePage obj = new PSBasePage();
                                        obj.showErrorDialog(mContext, mContext.getResources()
                                                .getString(R.string.common_error));
                                    }
                                } else {
                                    lb_Refund.loadingFailed();
                                    PSBasePage obj = new PSBasePage();
                                    obj.showErrorDialog(mContext, mContext.getResources()
                                            .getString(R.string.common_error));
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // A nonzero code means the server answered, so its code and body
                                // are logged too; otherwise only the detail is logged.
                                if (anError.getErrorCode() != 0) {
                                    Log.d("DebugTag", "onError errorCode : " + anError.getErrorCode());
                                    Log.d("DebugTag", "onError errorBody : " + anError.getErrorBody());
                                    Log.d("DebugTag", "onError errorDetail : " + anError.getErrorDetail());
                                } else {
                                    Log.d("DebugTag", "onError errorDetail : " + anError.getErrorDetail());
                                }
                                // Every network error ends the same way: the button fails and the
                                // common error dialog opens.
                                lb_Refund.loadingFailed();
                                PSBasePage obj = new PSBasePage();
                                obj.showErrorDialog(mContext, mContext.getResources()
                                        .getString(R.string.common_error));
                            }
                        });
            } else {
                // Offline here means loading was never started, so the only effect is a dialog.
                PSBasePage PSBP = new PSBasePage();
                PSBP.showErrorDialog(mContext, mContext.getResources()
                        .getString(com.norvalia.R.string.checkinternet));
            }
        } catch (Exception e) {
            // Exceptions while building or posting the request are only printed; no dialog is
            // shown for them.
            e.printStackTrace();
        }
    }
}

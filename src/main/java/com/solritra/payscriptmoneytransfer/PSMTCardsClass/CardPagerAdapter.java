/*
 * Shows money-transfer transaction records as swipeable cards in a ViewPager, one page per
 * CardItem, and lets the user resend an OTP, claim a refund with that OTP, or print a receipt from
 * each card. Items are appended through addCardItem before the pager displays them.
 * instantiateItem inflates and binds a page and records its CardView, so callers of the
 * CardAdapter interface can adjust elevation. The button listeners set up in bind call ResendOTP
 * and NTDMTRefund. Each of these wraps an XML request in a SOAP envelope, posts it asynchronously,
 * and parses the JSON inside the reply to show the server's STMSG to the user.
 */
package com.solritra.payscriptmoneytransfer.PSMTCardsClass;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.solritra.payscriptmoneytransfer.Interface.onSendListener;
import com.solritra.payscriptmoneytransfer.PSBasePage;
import com.solritra.payscriptmoneytransfer.PSMTSend;
import com.solritra.payscriptmoneytransfer.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    private static final String TAG = "CardPagerAdapter";

    /**
     * Parallel to mData by index: holds the CardView of each page currently attached to the pager,
     * and null for pages not yet inflated or already destroyed.
     */
    private List<CardView> mViews;
    private List<CardItem> mData;
    /**
     * Read from the first inflated card's elevation and shared by all pages; it stays 0 until
     * instantiateItem runs.
     */
    private float mBaseElevation;
    /**
     * Used for dialogs, toasts and connectivity checks; NTDMTRefund's success dialog also casts it
     * to onSendListener.
     */
    private Context mContext;

    public CardPagerAdapter(Context context) {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
        this.mContext = context;
    }

    /**
     * Appends a null view slot alongside the item so mViews and mData keep the same size and
     * indices; the slot is filled when the page is instantiated.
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
        // Returns null for a position whose page is not currently instantiated, so callers must
        // handle null.
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the data list only; addCardItem keeps mViews at the same
        // length.
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated root view as the page key, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.ps_mt_card_fragment_adapter, container, false);

        // The layout is inflated with attachToRoot false and added here by hand, because the pager
        // expects instantiateItem to attach the page itself.
        container.addView(view);
        final CardItem itemView = mData.get(position);
        bind(itemView, view);
        CardView cardView = view.findViewById(R.id.cardView);

        // Captured once from the first card with a non-zero elevation; if the layout's elevation
        // is 0, this check repeats for every page.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // Reserves room for the card to be raised to eight times its base elevation; for example,
        // a base of 2 allows up to 16.
        cardView.setMaxCardElevation(mBaseElevation * 8.0F);
        // Records the card under its position so getCardViewAt can reach it while the page is
        // alive.
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clears the slot so getCardViewAt no longer returns a view that has left the container.
        mViews.set(position, null);
    }

    /**
     * Fills one page's views from a CardItem and wires its resend, refund and download buttons;
     * each listener captures item, so every card acts on its own transaction.
     */
    private void bind(final CardItem item, View view) {
        TextView trn_id = view.findViewById(R.id.mt_trnid);
        TextView trn_date = view.findViewById(R.id.mt_trndate);
        TextView mt_cust_name = view.findViewById(R.id.mt_cust_name);
        TextView mt_rec_name = view.findViewById(R.id.mt_rec_name);
        TextView mt_amount = view.findViewById(R.id.mt_amount);
        TextView mt_bank_ac_mode = view.findViewById(R.id.mt_bank_ac_mode);
        TextView mt_status = view.findViewById(R.id.mt_status);
        TextView mt_trnfee = view.findViewById(R.id.mt_trnfee);
        TextView mt_remark = view.findViewById(R.id.mt_remark);
        final LoadingButton lb_refund = view.findViewById(R.id.loading_btn);
        TextView resendView = view.findViewById(R.id.otp_resend);
        LinearLayout otpLayout = view.findViewById(R.id.otpLayout);
        LoadingButton downloadButton = view.findViewById(R.id.download_btn);

        final EditText editOtp = view.findViewById(R.id.edit_otp);

        trn_id.setText(item.getTransactionID());
        trn_date.setText(item.getTransactionDate());
        mt_cust_name.setText(item.getCustomerName());
        mt_amount.setText(item.getAmount());
        mt_rec_name.setText(item.getRecipientName());
        // Bank name, account number and channel share one line, joined with " - ".
        mt_bank_ac_mode.setText(item.getBankName() + " - " + item.getAccountNo() + " - " + item.getChannel());
        mt_status.setText(item.getStatus());
        mt_trnfee.setText(item.getTransactionFee());
        mt_remark.setText(item.getRemarks());
        // Status is matched case-insensitively; a status that matches none of these branches keeps
        // the text colour set by the layout.
        if (item.getStatus().equalsIgnoreCase("PENDING")) {
            mt_status.setTextColor(Color.BLUE);
        } else if (item.getStatus().equalsIgnoreCase("Success")) {
            mt_status.setTextColor(Color.rgb(0, 100, 0));
        } else if (item.getStatus().equalsIgnoreCase("Failed")) {
            mt_status.setTextColor(Color.RED);
        } else if (item.getStatus().equalsIgnoreCase("Hold")) {
            mt_status.setTextColor(Color.rgb(204, 204, 0));
        } else if (item.getStatus().equalsIgnoreCase("Refunded")) {
            mt_status.setTextColor(Color.MAGENTA);
        } else if (item.getStatus().equalsIgnoreCase("Under Queue")) {
            mt_status.setTextColor(Color.CYAN);
        } else if (item.getStatus().equalsIgnoreCase("Initiated")) {
            mt_status.setTextColor(Color.rgb(200, 51, 2));
        }

        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Connectivity is checked here and again inside ResendOTP, so an offline tap
                    // shows the error dialog without opening a progress dialog.
                    if (BasePage.isInternetConnected(mContext)) {
                        ResendOTP(item.getTransactionID(), item.getRecipientNo());
                    } else {
                        new PSBasePage().showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.checkinternet));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        lb_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otp = editOtp.getText().toString();
                // The OTP is not trimmed, so whitespace alone passes this check and is sent as
                // typed.
                if (otp.isEmpty()) {
                    new PSBasePage().showErrorDialog(mContext, "Enter OTP");
                } else {
                    // Loading starts before the connectivity check, so every path below has to end
                    // it: the offline branch cancels it, and the online path leaves it to
                    // NTDMTRefund's response handler.
                    lb_refund.startLoading();
                    try {
                        if (BasePage.isInternetConnected(mContext)) {
                            NTDMTRefund(item.getTransactionID(), otp, lb_refund);
                        } else {
                            new PSBasePage().showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.checkinternet));
                            lb_refund.cancelLoading();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasePage basePage = new BasePage();

                // An empty batch number selects the single-transaction fields; otherwise the
                // receipt uses the batch reference, batch transaction ID, batch amount and batch
                // status.
                if (item.getBatchNo().equals("")) {
                    basePage.doWebViewPrintMT(mContext, item.getBankRefNo(), item.getTransactionID(), item.getCustomerName(),
                            item.getCustomerMobileNo(), item.getRecipientName(), item.getBankName(),
                            item.getAccountNo(), item.getAmount(), item.getTransactionDate(), item.getStatus(), item.getChannel());
                } else {
                    basePage.doWebViewPrintMT(mContext, item.getBBankRefNo(), item.getBTrnID(), item.getCustomerName(),
                            item.getCustomerMobileNo(), item.getRecipientName(), item.getBankName(),
                            item.getAccountNo(), item.getBatchAmount(), item.getTransactionDate(), item.getBatch_Status(),
                            item.getChannel());
                }
            }
        });

    }

    /**
     * Asks the server to resend the OTP for transaction tID; a progress dialog stays up until the
     * reply arrives, and then the server's STMSG appears as a toast.
     */
    private void ResendOTP(String tID, long recipientNo) {
        try {
            if (BasePage.isInternetConnected(mContext)) {
                BasePage.showProgressDialog(mContext);
                // The stored mobile number and SMS password are trimmed before they are inserted;
                // tID and PSMTSend.sAPIbankname are inserted as given.
                String reqParam = "<MRREQ><REQTYPE>PSROTP</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>"
                        + ResponseString.getSmspwd().trim() + "</SMSPWD><TID>" + tID + "</TID><BNKPP>" + PSMTSend.sAPIbankname + "</BNKPP></MRREQ>";

                BasePage basePage = new BasePage();
                // Wraps the XML in a SOAP envelope that names the PS_TransactionRefund operation;
                // the envelope is posted to the DMR service below.
                String SoapRequestData = basePage.soapRequestdata(reqParam, "PS_TransactionRefund");

                // Posted with the SOAP 1.2 content type; the call returns at once, and one of the
                // listener methods runs when the request finishes.
                AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(SoapRequestData.getBytes())
                        .setTag("PS_TransactionRefund")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                if (!response.isEmpty()) {
                                    // A reply with no braces makes substring throw, which falls
                                    // through to the catch and shows the common error dialog.
                                    try {
                                        // extract the JSON object embedded in the SOAP response
                                        String resChk = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                        JSONObject jsonObject = new JSONObject(resChk);
                                        Log.d(TAG,""+jsonObject);
                                        // The reply is expected as MRRESP holding STCODE and
                                        // STMSG; a missing key throws a JSONException that ends in
                                        // the catch below.
                                        JSONObject psResponse = jsonObject.getJSONObject("MRRESP");
                                        int resCode = psResponse.getInt("STCODE");
                                        // The progress dialog is closed only after parsing
                                        // succeeds; on a parse failure, the catch closes it
                                        // instead.
                                        BasePage.closeProgressDialog();
                                        Toast.makeText(mContext, psResponse.getString("STMSG"), Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        BasePage.closeProgressDialog();
                                        new PSBasePage().showErrorDialog(mContext, mContext.getResources().getString(R.string.common_error));
                                    }
                                } else {
                                    BasePage.closeProgressDialog();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                BasePage.closeProgressDialog();
                                // A non-zero error code means the server answered with an HTTP
                                // status, so the body is logged too; zero means there was no
                                // response, so only the detail is available.
                                if (anError.getErrorCode() != 0) {
                                    Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                    Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                    Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                } else {
                                    Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                }
                                // Every network failure ends with the same generic common_error
                                // message, whatever the logged cause.
                                new PSBasePage().showErrorDialog(mContext, mContext.getResources().getString(R.string.common_error));
                            }
                        });
            } else {
                new PSBasePage().showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.checkinternet));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Claims the refund for transaction tID using the user's OTP; loadingButton is the card's
     * refund button, and this method ends its loading state whenever the request completes.
     */
    private void NTDMTRefund(String tID, String otp, final LoadingButton loadingButton) {
        try {
            if (BasePage.isInternetConnected(mContext)) {
                BasePage.showProgressDialog(mContext);
                // sRequestClass builds the request XML from the request type "PSROTP", the
                // transaction ID, the OTP and the bank name.
                String reqParam = sRequestClass.getNTDRefund("PSROTP", tID, otp, PSMTSend.sAPIbankname);
                BasePage basePage = new BasePage();

                // The same envelope helper as in ResendOTP is used, here naming the
                // PS_ClaimTransactionRefund operation.
                String SoapRequestData = basePage.soapRequestdata(reqParam, "PS_ClaimTransactionRefund");

                AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(SoapRequestData.getBytes())
                        .setTag("PS_ClaimTransactionRefund")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                if (!response.isEmpty()) {
                                    try {
                                        String resChk = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                        JSONObject jsonObject = new JSONObject(resChk);
                                        Log.d(TAG, "" + jsonObject);
                                        JSONObject psResponse = jsonObject.getJSONObject("MRRESP");
                                        int resCode = psResponse.getInt("STCODE");
                                        BasePage.closeProgressDialog();
                                        // STCODE 0 is the only success; any other code marks the
                                        // button as failed and shows STMSG as an error.
                                        if (resCode == 0) {
                                            loadingButton.loadingSuccessful();
                                            // Disabling the button prevents a second claim while
                                            // the success state is shown; the reset after 1000 ms
                                            // restores the button's normal appearance.
                                            loadingButton.setEnabled(false);
                                            loadingButton.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // reset the button after a short delay
                                                    loadingButton.reset();
                                                }
                                            }, 1000L);
                                            // The dialog is not cancelable, so tapping its OK
                                            // button is the only way to close it.
                                            new AwesomeSuccessDialog(mContext)
                                                    .setTitle(CommonSettingGeSe.getAppName())
                                                    .setMessage(psResponse.getString("STMSG"))
                                                    .setColoredCircle(com.norvalia.R.color.dialogSuccessBackgroundColor)
                                                    .setDialogIconAndColor(com.norvalia.R.drawable.ic_success_toast, com.norvalia.R.color.white)
                                                    .setCancelable(false)
                                                    .setPositiveButtonText(mContext.getString(com.norvalia.R.string.dialog_ok_button))
                                                    .setPositiveButtonbackgroundColor(com.norvalia.R.color.dialogSuccessBackgroundColor)
                                                    .setPositiveButtonTextColor(com.norvalia.R.color.white)
                                                    .setPositiveButtonClick(new Closure() {
                                                        // Requires mContext to implement onSendListener,
                                                        // otherwise this cast throws when OK is tapped; it
                                                        // calls the host's selectRecepient with 0.
                                                        @Override
                                                        public void exec() {
                                                            ((onSendListener) mContext).selectRecepient(0);
                                                        }
                                                    })
                                                    .show();
                                        } else {
                                            // The server's own STMSG is shown here, unlike the
                                            // catch and onError paths, which show the generic
                                            // message.
                                            loadingButton.loadingFailed();
                                            new PSBasePage().showErrorDialog(mContext, psResponse.getString("STMSG"));
                                        }

                                    } catch (Exception e) {
                                        // A malformed reply closes the progress dialog and shows
                                        // the generic common_error text instead of any server
                                        // message.
                                        e.printStackTrace();
                                        BasePage.closeProgressDialog();
                                        loadingButton.cancelLoading();
                                        new PSBasePage().showErrorDialog(mContext, mContext.getResources().getString(R.string.common_error));
                                    }
                                } else {
                                    BasePage.closeProgressDialog();
                                    loadingButton.cancelLoading();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                BasePage.closeProgressDialog();
                                loadingButton.cancelLoading();
                                // Same logging split as in ResendOTP: a response body exists only
                                // when the error code is non-zero.
                                if (anError.getErrorCode() != 0) {
                                    Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                    Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                    Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                } else {
                                    Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                }
                                new PSBasePage().showErrorDialog(mContext, mContext.getResources().getString(R.string.common_error));
                            }
                        });
            } else {
                new PSBasePage().showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.checkinternet));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

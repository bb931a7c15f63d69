/*
 * Feeds a ViewPager with one card per money-transfer record and lets the user claim a refund for a
 * record through a two-step OTP exchange. Card data and the currently inflated CardView for each
 * position are kept in two parallel lists. instantiateItem inflates a card, and bind fills its
 * fields and wires its buttons. The Get OTP button calls ResendOTP, which posts an IPROTP request
 * and, on STCODE 0, stores the returned STATERESP in the adapter-wide statResp and reveals the OTP
 * entry. The refund button then calls NTDMTRefund, which requires that statResp, posts an IPRCT
 * request with the OTP, and on success restores the card and shows a CookieBar through
 * toastdialog.
 */
package com.solritra.nppmoneytransfer.IPMTCardsClass;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.solritra.ipmoneytransfer.R;
import com.solritra.nppmoneytransfer.IPBasePage;

import java.util.ArrayList;
import java.util.List;

import org.aviran.cookiebar2.CookieBar;
import org.aviran.cookiebar2.OnActionClickListener;
import org.json.JSONObject;

/**
 * Pager adapter that also exposes each page's CardView and the cards' base elevation through
 * CardAdapter, so other code can read or adjust card elevation per position.
 */
public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Same length and order as mData; an entry is null while its page is not instantiated, so
     * getCardViewAt can return null.
     */
    private List<CardView> mViews;
    private List<CardItem> mData;
    /**
     * Stays 0 until the first card is inflated, then holds that card's elevation from the layout.
     */
    private float mBaseElevation;
    private Context mContext;
    /**
     * STATERESP from the most recent successful OTP request made from any card; NTDMTRefund sends
     * it back and refuses to run while it is empty.
     */
    String statResp = "";

    /**
     * The context is reused for connectivity checks, dialogs, toasts, string resources and the
     * CookieBar, so it should be the hosting Activity for toastdialog to show anything.
     */
    public CardPagerAdapter(Context context) {
        mContext =context;
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    public void addCardItem(CardItem item) {
        // A null placeholder keeps mViews index-aligned with mData, so instantiateItem and
        // destroyItem can call set(position) without an out-of-range index.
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

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated root view itself as the page key, so identity
        // comparison is enough here.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.ip_mt_card_fragment_adapter, container, false);
        // The view is added to the container before bind and findViewById run; the lookups only
        // need the inflated view, and adding first matches the adapter contract that the returned
        // key is already attached.
        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);
        // A zero elevation means no card has been measured yet; after the first card, later cards
        // do not overwrite the value.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot keeps getCardViewAt from handing out views the pager has already
        // removed.
        mViews.set(position, null);
    }

    /**
     * Looks up every widget of one card, fills the text fields from the CardItem, colors the
     * status, and installs the OTP and refund click handlers that capture this card's item and
     * widgets.
     */
    private void bind(CardItem item, View view) {

        TextView trnid, trndate, cust_name, rec_name, amount, bank_ac_mode, status, trnfee, remark;
        LoadingButton lb_refund;
        TextView otp_resend;
        LinearLayout otpLayout;
        Button btnGetOTP;
        EditText editOtp;

        trnid = (TextView) view.findViewById(R.id.mt_trnid);
        trndate = (TextView) view.findViewById(R.id.mt_trndate);
        cust_name = (TextView) view.findViewById(R.id.mt_cust_name);
        rec_name = (TextView) view.findViewById(R.id.mt_rec_name);
        amount = (TextView) view.findViewById(R.id.mt_amount);
        bank_ac_mode = (TextView) view.findViewById(R.id.mt_bank_ac_mode);
        status = (TextView) view.findViewById(R.id.mt_status);
        trnfee = (TextView) view.findViewById(R.id.mt_trnfee);
        remark = (TextView) view.findViewById(R.id.mt_remark);
        lb_refund = (LoadingButton) view.findViewById(R.id.loading_btn);
        otp_resend = (TextView) view.findViewById(R.id.otp_resend);
        otpLayout = (LinearLayout) view.findViewById(R.id.otpLayout);
        btnGetOTP = (Button) view.findViewById(R.id.btnGetOTP);
        editOtp = (EditText) view.findViewById(R.id.edit_otp);

        trnid.setText(item.getTransactionID());
        trndate.setText(item.getTransactionDate());
        cust_name.setText(item.getCustomerName());
        // Amount and fee are shown as received, only prefixed with the rupee sign, with no number
        // formatting.
        amount.setText("₹ " + item.getAmount());
        rec_name.setText(item.getRecipientName());
        // Shown as "bank - account - channel"; a null part appears as the text "null".
        bank_ac_mode.setText(item.getBankName() + " - " + item.getAccountNo() + " - " + item.getChannel());
        status.setText(item.getStatus());
        trnfee.setText("₹ " + item.getTransactionFee());
        remark.setText(item.getRemarks());

        // Status matching ignores case; a status outside these seven values keeps the text color
        // from the layout.
        if (item.getStatus().equalsIgnoreCase("PENDING")) {
            status.setTextColor(Color.BLUE);
        } else if (item.getStatus().equalsIgnoreCase("Success")) {
            status.setTextColor(Color.rgb(0, 100, 0));
        } else if (item.getStatus().equalsIgnoreCase("Failed")) {
            status.setTextColor(Color.RED);
        } else if (item.getStatus().equalsIgnoreCase("Hold")) {
            int yellowColor = Color.parseColor("#BA8E0B");
            status.setTextColor(yellowColor);
        } else if (item.getStatus().equalsIgnoreCase("Refunded")) {
            status.setTextColor(Color.MAGENTA);
        } else if (item.getStatus().equalsIgnoreCase("Under Queue")) {
            status.setTextColor(Color.CYAN);
        } else if (item.getStatus().equalsIgnoreCase("Initiated")) {
            status.setTextColor(Color.rgb(200, 51, 2));
        }

        // First refund step: request an OTP for this card's transaction ID; only a successful
        // reply hides this button and shows the OTP row.
        btnGetOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (BasePage.isInternetConnected(mContext)) {
                        ResendOTP(item.getTransactionID(), new OnFetchListener() {
                            @Override
                            public void onSuccess(String statResp) {
                                btnGetOTP.setVisibility(View.GONE);
                                otpLayout.setVisibility(View.VISIBLE);
                                // The reply is stored on the adapter, not on the card, so the next
                                // refund from any card sends this value.
                                CardPagerAdapter.this.statResp = statResp;
                            }
                        });
                    } else {
                        IPBasePage ipBase = new IPBasePage();
                        ipBase.showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.checkinternet));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The resend link is always hidden; a new OTP is requested only through btnGetOTP.
        otp_resend.setVisibility(View.GONE);
        lb_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so an OTP of only spaces counts as empty and no request is
                // made.
                String edittext_otp = editOtp.getText().toString().trim();
                if (edittext_otp.isEmpty()) {
                    new IPBasePage().showErrorDialog(mContext, "Enter OTP");
                } else {
                    try {
                        if (BasePage.isInternetConnected(mContext)) {
                            NTDMTRefund(item.getTransactionID(), edittext_otp, new OnFetchListener() {
                                @Override
                                public void onSuccess(String message) {
                                    // After a successful refund the card returns to its initial
                                    // state, showing the Get OTP button and hiding the OTP row.
                                    btnGetOTP.setVisibility(View.VISIBLE);
                                    otpLayout.setVisibility(View.GONE);
                                    toastdialog(mContext, "" + message, com.norvalia.R.drawable.success);
                                }
                            });
                        } else {
                            IPBasePage ipBase = new IPBasePage();
                            ipBase.showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.checkinternet));
                            // Only this offline path stops the button's loading animation here.
                            lb_refund.cancelLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * Callback used by both network methods; it is called only for STCODE 0 replies, and every
     * failure is reported by dialog inside the method.
     */
    public interface OnFetchListener {
        void onSuccess(String response);
    }

    /**
     * Checks connectivity, shows the progress dialog, builds the MRREQ XML with the stored mobile
     * number and SMS password, and posts it to DMRService.asmx. On STCODE 0 it toasts MSG and
     * passes STATERESP to the callback.
     */
    private void ResendOTP(String tid, OnFetchListener callBack) {
        try {
            if (!BasePage.isInternetConnected(mContext)) {
                IPBasePage ipBase = new IPBasePage();
                ipBase.showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.checkinternet));
                return;
            }
            BasePage.showProgressDialog(mContext);
            String Url = CommonSettingGeSe.getURL() + "DMRService.asmx";
            String REFUNDOTP = "<MRREQ>" +
                    "<REQTYPE>IPROTP</REQTYPE>" +
                    "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" +
                    "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" +
                    "<TID>" + tid + "</TID>" +
                    "</MRREQ>";
            // The XML payload and operation name go to BasePage.soapRequestdata, and its result is
            // sent as the raw request body with a SOAP content type.
            String soapMessage = BasePage.soapRequestdata(REFUNDOTP, "IP_TransactionRefundOTP");

            AndroidNetworking.post(Url).setContentType("application/soap+xml")
                    .addByteBody(soapMessage.getBytes())
                    .setTag("IP_TransactionRefundOTP").setPriority(Priority.HIGH).build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            BasePage.closeProgressDialog();
                            // The progress dialog is already closed above, so an empty reply ends
                            // silently with no message.
                            if (!response.isEmpty()) {
                                try {
                                    // the JSON payload is embedded in the SOAP envelope
                                    String resJsonStr = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(resJsonStr);
                                    Log.d("MTAdapter", "" + jsonObject);
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("MRRESP");

                                    // getInt throws when STCODE is missing, which also lands in
                                    // the catch.
                                    if (jsonObject1.getInt("STCODE") == 0) {
                                        Toast.makeText(mContext, jsonObject1.optString("MSG", "OTP Sent SuccessFully"), Toast.LENGTH_SHORT).show();
                                        // The MSG toast is shown before STATERESP is read, so a
                                        // reply lacking STATERESP shows both the toast and the
                                        // error dialog, and the callback is not called.
                                        callBack.onSuccess(jsonObject1.getString("STATERESP"));
                                    } else {
                                        new IPBasePage().showErrorDialog(mContext, jsonObject1.optString("STMSG", "Code 1 : Empty MSG"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    new IPBasePage().showErrorDialog(mContext, "EXC: " + mContext.getResources().getString(R.string.common_error));
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            BasePage.closeProgressDialog();

                            if (anError.getErrorCode() != 0) {
                                // received error from server
                                Log.d("MTAdapter", "onError errorCode : " + anError.getErrorCode());
                                Log.d("MTAdapter", "onError errorBody : " + anError.getErrorBody());
                                Log.d("MTAdapter", "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                // connectionError, parseError, requestCancelledError
                                Log.d("MTAdapter", "onError errorDetail : " + anError.getErrorDetail());
                            }
                            // Both error branches end in the same generic dialog; the status code
                            // and body are only written to the log.
                            new IPBasePage().showErrorDialog(mContext, "OnError :" + mContext.getResources().getString(R.string.common_error));

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Second refund step: sends the transaction ID, the user's OTP and the saved statResp as an
     * IPRCT request, and passes the server's STMSG to the callback on STCODE 0.
     */
    private void NTDMTRefund(String tid, String otp, OnFetchListener callBack) {

        try {
            // Checked before connectivity and before the progress dialog, so no dialog is left
            // open when no OTP has been obtained yet.
            if (statResp.isEmpty()) {
                new IPBasePage().showErrorDialog(mContext, "App: OTP Ref Is Empty");
                return;
            }

            if (!BasePage.isInternetConnected(mContext)) {
                IPBasePage ipBase = new IPBasePage();
                ipBase.showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.checkinternet));
                return;
            }
            BasePage.showProgressDialog(mContext);
            String Url = CommonSettingGeSe.getURL() + "DMRService.asmx";
            String REFUNDOTP = "<MRREQ>" +
                    "<REQTYPE>IPRCT</REQTYPE>" +
                    "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" +
                    "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" +
                    "<TID>" + tid.trim() + "</TID>" +
                    "<OTP>" + TextUtils.htmlEncode(otp) + "</OTP>" +
                    "<STATERESP>" + statResp + "</STATERESP>" +
                    "</MRREQ>";
            String soapMessage = BasePage.soapRequestdata(REFUNDOTP, "IP_ClaimTransactionRefund");

            AndroidNetworking.post(Url).setContentType("application/soap+xml")
                    .addByteBody(soapMessage.getBytes())
                    .setTag("IP_ClaimTransactionRefund").setPriority(Priority.HIGH).build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {
                                    // the JSON payload is embedded in the SOAP envelope
                                    String resJsonStr = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(resJsonStr);
                                    Log.d("MTAdapter", "" + jsonObject);
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("MRRESP");
                                    int STCODE = jsonObject1.getInt("STCODE");
                                    // Unlike ResendOTP, the progress dialog is closed only after
                                    // STCODE parses; the catch and empty-reply branches close it
                                    // themselves, so every path closes it exactly once.
                                    BasePage.closeProgressDialog();
                                    if (STCODE == 0) {
                                        // STMSG becomes the success message that bind shows
                                        // through toastdialog.
                                        callBack.onSuccess(jsonObject1.getString("STMSG"));
                                    } else {
                                        // getString throws if STMSG is absent, which moves control
                                        // to the catch and its generic error.
                                        new IPBasePage().showErrorDialog(mContext, jsonObject1.getString("STMSG"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    new IPBasePage().showErrorDialog(mContext, "EXC :" + mContext.getResources().getString(R.string.common_error));
                                }
                            } else {
                                BasePage.closeProgressDialog();
                                new IPBasePage().showErrorDialog(mContext, mContext.getResources().getString(R.string.common_error));
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            BasePage.closeProgressDialog();

                            if (anError.getErrorCode() != 0) {
                                // received error from server
                                Log.d("MTAdapter", "onError errorCode : " + anError.getErrorCode());
                                Log.d("MTAdapter", "onError errorBody : " + anError.getErrorBody());
                                Log.d("MTAdapter", "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                // connectionError, parseError, requestCancelledError
                                Log.d("MTAdapter", "onError errorDetail : " + anError.getErrorDetail());
                            }
                            new IPBasePage().showErrorDialog(mContext, "OnError : " + mContext.getResources().getString(R.string.common_error));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a success CookieBar at the bottom of the Activity that stays until swiped away or
     * until OK is pressed. A context that is not an Activity shows nothing, and the icon argument
     * does not change the drawable used.
     */
    public void toastdialog(final Context context, String ms, int icon) {
        if (context instanceof Activity) {
            CookieBar.build((Activity) context).setBackgroundColor(com.norvalia.R.color.colorPrimary)
                    .setIcon(com.norvalia.R.drawable.ic_success_toast)
                    .setTitle(context.getString(com.norvalia.R.string.success))
                    .setTitleColor(com.norvalia.R.color.white)
                    .setMessage(ms)
                    .setMessageColor(com.norvalia.R.color.gray_txt)
                    .setSwipeToDismiss(true)
                    .setAnimationIn(com.norvalia.R.anim.slide_in_from_top, com.norvalia.R.anim.slide_in_from_bottom)
                    .setAnimationOut(com.norvalia.R.anim.slide_out_to_top, com.norvalia.R.anim.slide_out_to_bottom)
                    .setCookiePosition(Gravity.BOTTOM)
                    .setEnableAutoDismiss(false)

                    .setAction(" OK ", new OnActionClickListener() {
                        @Override
                        public void onClick() {
                            // The OK action dismisses whatever CookieBar is shown on the same
                            // Activity.
                            CookieBar.dismiss((Activity) context);
                        }
                    }).show();
        }
    }
}

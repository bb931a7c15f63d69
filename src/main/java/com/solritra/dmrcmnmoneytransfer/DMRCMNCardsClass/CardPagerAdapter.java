/*
 * Pager adapter of the refund screen: one card per transaction, and on each card a two-step
 * refund claim. "Get OTP" asks the server to send the refund OTP for that transaction
 * (DMRCMN_TransactionRefundOTP); the reply's STATERESP is kept for that card and the OTP row is
 * shown. The refund button then claims the refund with the typed OTP and that STATERESP
 * (DMRCMN_ClaimTransactionRefund). After a successful claim the success dialog's OK asks the
 * screen, through onSendListener.selectRecepient, to run its search again so the card shows the
 * new status. Both requests go to AppService.asmx like the module's other requests.
 */
package com.solritra.dmrcmnmoneytransfer.DMRCMNCardsClass;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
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
import com.norvalia.Constants;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.solritra.dmrcmnmoneytransfer.DMRCMNBasePage;
import com.solritra.dmrcmnmoneytransfer.Interface.onSendListener;
import com.solritra.dmrcmnmoneytransfer.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    private static final String TAG = "DMRCMNCardPagerAdapter";

    /**
     * Parallel to mData: the CardView of each page while it is instantiated, null otherwise.
     */
    private List<CardView> mViews;
    private List<CardItem> mData;
    /**
     * Taken from the first card inflated; 0 until a page exists.
     */
    private float mBaseElevation;
    /**
     * Shows every dialog, and after a successful claim is called back as onSendListener, so it
     * must be the refund activity.
     */
    private Context mContext;

    public CardPagerAdapter(Context context) {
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
                .inflate(R.layout.dmrcmn_mt_card_fragment_adapter, container, false);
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

    /**
     * Fills one card and wires its OTP and refund buttons. The STATERESP of the card's OTP reply
     * is kept in stateResp, which only this card's listeners see, so OTPs of two cards never mix.
     */
    private void bind(final CardItem item, View view) {
        TextView trnid = (TextView) view.findViewById(R.id.mt_trnid);
        TextView trndate = (TextView) view.findViewById(R.id.mt_trndate);
        TextView custName = (TextView) view.findViewById(R.id.mt_cust_name);
        TextView recName = (TextView) view.findViewById(R.id.mt_rec_name);
        TextView amount = (TextView) view.findViewById(R.id.mt_amount);
        TextView bankAcMode = (TextView) view.findViewById(R.id.mt_bank_ac_mode);
        TextView status = (TextView) view.findViewById(R.id.mt_status);
        TextView trnfee = (TextView) view.findViewById(R.id.mt_trnfee);
        TextView remark = (TextView) view.findViewById(R.id.mt_remark);
        final Button btnGetOTP = (Button) view.findViewById(R.id.btnGetOTP);
        final LinearLayout otpLayout = (LinearLayout) view.findViewById(R.id.otpLayout);
        final EditText editOtp = (EditText) view.findViewById(R.id.edit_otp);
        final LoadingButton lbRefund = (LoadingButton) view.findViewById(R.id.loading_btn);

        trnid.setText(item.getTransactionID());
        trndate.setText(item.getTransactionDate());
        custName.setText(item.getCustomerName() + " (" + item.getCustomerMobileNo() + ")");
        recName.setText(item.getRecipientName() + " (" + item.getRecipientMobileNo() + ")");
        amount.setText("₹ " + item.getAmount());
        bankAcMode.setText(item.getBankName() + " - " + item.getAccountNo() + " - " + item.getChannel());
        status.setText(item.getStatus());
        trnfee.setText("₹ " + item.getTransactionFee());
        remark.setText(item.getRemarks());

        // Status matching ignores case; any other status keeps the layout's colour.
        if (item.getStatus().equalsIgnoreCase("PENDING")) {
            status.setTextColor(Color.BLUE);
        } else if (item.getStatus().equalsIgnoreCase("Success")) {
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

        // The OTP row appears only once the server has sent the OTP.
        otpLayout.setVisibility(View.GONE);
        final String[] stateResp = {""};

        btnGetOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRefundOTP(item.getTransactionID(), new OnFetchListener() {
                    @Override
                    public void onSuccess(String response) {
                        stateResp[0] = response;
                        editOtp.setText("");
                        otpLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        lbRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = editOtp.getText().toString().trim();
                if (otp.isEmpty()) {
                    new DMRCMNBasePage().showErrorDialog(mContext, "Enter OTP");
                } else if (stateResp[0].isEmpty()) {
                    new DMRCMNBasePage().showErrorDialog(mContext, "Kindly Get OTP First");
                } else {
                    claimRefund(item.getTransactionID(), otp, stateResp[0], lbRefund);
                }
            }
        });
    }

    public interface OnFetchListener {
        void onSuccess(String response);
    }

    /**
     * Asks the server to send the refund OTP of transaction tid. Only a reply with STCODE 0 calls
     * back, with its STATERESP; any other code shows STMSG.
     */
    private void requestRefundOTP(String tid, final OnFetchListener callBack) {
        try {
            if (!BasePage.isInternetConnected(mContext)) {
                new DMRCMNBasePage().showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.checkinternet));
                return;
            }
            BasePage.showProgressDialog(mContext);
            String inputXML = "<MRREQ><REQTYPE>DMRROTP</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" +
                    "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><TID>" + TextUtils.htmlEncode(tid) + "</TID>" +
                    "<SPTP>" + Constants.SPTP + "</SPTP></MRREQ>";
            String request = BasePage.soapRequestdata(inputXML, "DMRCMN_TransactionRefundOTP");

            AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(request.getBytes())
                    .setTag("DMRCMN_TransactionRefundOTP")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            BasePage.closeProgressDialog();
                            if (!response.isEmpty()) {
                                try {
                                    // the JSON payload is embedded in the SOAP envelope
                                    String resJsonStr = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(resJsonStr);
                                    Log.d(TAG, "" + jsonObject);
                                    JSONObject mrResp = jsonObject.getJSONObject("MRRESP");

                                    if (mrResp.getInt("STCODE") == 0) {
                                        Toast.makeText(mContext, mrResp.optString("MSG", "OTP Sent Successfully"), Toast.LENGTH_SHORT).show();
                                        callBack.onSuccess(mrResp.getString("STATERESP"));
                                    } else {
                                        new DMRCMNBasePage().showErrorDialog(mContext, mrResp.getString("STMSG"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    new DMRCMNBasePage().showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.common_error));
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            BasePage.closeProgressDialog();
                            if (anError.getErrorCode() != 0) {
                                Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            }
                            new DMRCMNBasePage().showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.common_error));
                        }
                    });
        } catch (Exception e) {
            BasePage.closeProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Claims the refund of transaction tid with the OTP and the STATERESP of the OTP reply. On
     * STCODE 0 the button shows success and the success dialog's OK re-runs the screen's search;
     * otherwise the button shows failure and STMSG is shown.
     */
    private void claimRefund(String tid, String otp, String stateResp, final LoadingButton loadingButton) {
        try {
            if (!BasePage.isInternetConnected(mContext)) {
                new DMRCMNBasePage().showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.checkinternet));
                return;
            }
            loadingButton.startLoading();
            BasePage.showProgressDialog(mContext);
            String inputXML = "<MRREQ><REQTYPE>DMRRCT</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" +
                    "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><TID>" + TextUtils.htmlEncode(tid) + "</TID>" +
                    "<OTP>" + TextUtils.htmlEncode(otp) + "</OTP><STATERESP>" + TextUtils.htmlEncode(stateResp) + "</STATERESP>" +
                    "<SPTP>" + Constants.SPTP + "</SPTP></MRREQ>";
            String request = BasePage.soapRequestdata(inputXML, "DMRCMN_ClaimTransactionRefund");

            AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(request.getBytes())
                    .setTag("DMRCMN_ClaimTransactionRefund")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            BasePage.closeProgressDialog();
                            if (!response.isEmpty()) {
                                try {
                                    String resJsonStr = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(resJsonStr);
                                    Log.d(TAG, "" + jsonObject);
                                    JSONObject mrResp = jsonObject.getJSONObject("MRRESP");

                                    if (mrResp.getInt("STCODE") == 0) {
                                        loadingButton.loadingSuccessful();
                                        loadingButton.setEnabled(false);
                                        new AwesomeSuccessDialog(mContext)
                                                .setTitle(CommonSettingGeSe.getAppName())
                                                .setMessage(mrResp.getString("STMSG"))
                                                .setColoredCircle(com.norvalia.R.color.dialogSuccessBackgroundColor)
                                                .setDialogIconAndColor(com.norvalia.R.drawable.ic_success_toast, com.norvalia.R.color.white)
                                                .setCancelable(false)
                                                .setPositiveButtonText(mContext.getString(com.norvalia.R.string.dialog_ok_button))
                                                .setPositiveButtonbackgroundColor(com.norvalia.R.color.dialogSuccessBackgroundColor)
                                                .setPositiveButtonTextColor(com.norvalia.R.color.white)
                                                .setPositiveButtonClick(new Closure() {
                                                    @Override
                                                    public void exec() {
                                                        ((onSendListener) mContext).selectRecepient(0);
                                                    }
                                                })
                                                .show();
                                    } else {
                                        loadingButton.loadingFailed();
                                        new DMRCMNBasePage().showErrorDialog(mContext, mrResp.getString("STMSG"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    loadingButton.loadingFailed();
                                    new DMRCMNBasePage().showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.common_error));
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            BasePage.closeProgressDialog();
                            if (anError.getErrorCode() != 0) {
                                Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            }
                            loadingButton.loadingFailed();
                            new DMRCMNBasePage().showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.common_error));
                        }
                    });
        } catch (Exception e) {
            BasePage.closeProgressDialog();
            e.printStackTrace();
        }
    }
}

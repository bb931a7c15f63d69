/*
 * Supplies the pages of a ViewPager, one card per transaction record, and runs a two-step refund
 * claim from each card's button. Cards are added with addCardItem before paging. instantiateItem
 * inflates a card, fills it through bind and records its CardView, so callers can read it and the
 * shared base elevation through the CardAdapter methods. A button tap runs doOTPRequest, which
 * posts a SOAP request and on success builds an OTP dialog. Submitting that dialog calls
 * PayTMBMTRefund with the transaction id, the entered OTP and the STATERESP value from the first
 * reply, and both calls share BasePage's static progress dialog.
 */
package com.solritra.psfinosuvidhaa.PSFCardsClass;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solritra.psfinosuvidhaa.Interface.onSendListener;
import com.solritra.psfinosuvidhaa.PSFBasePage;
import com.solritra.psfinosuvidhaa.R;
import com.solritra.psfinosuvidhaa.dialogs.CommonOTPDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CardPagerAdapter  extends PagerAdapter implements CardAdapter {

    /**
     * Runs parallel to mData: index i holds page i's CardView while that page is instantiated and
     * null otherwise, so both lists always have the same length.
     */
    private List<CardView> mViews;
    private List<CardItem> mData;
    private Context mContext;
    /**
     * Taken from the first inflated card and still 0 until instantiateItem has run once, so
     * getBaseElevation returns 0 before any page is shown.
     */
    private float mBaseElevation;

    /**
     * Starts with no cards; mContext serves every dialog and is later cast to onSendListener, so a
     * context without that interface throws ClassCastException when the success dialog's button is
     * pressed.
     */
    public CardPagerAdapter(Context context) {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
        mContext = context;
    }

    public void addCardItem(CardItem item) {
        // The null placeholder keeps mViews the same size as mData, so instantiateItem can set the
        // slot at the same position without growing the list.
        mViews.add(null);
        mData.add(item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    /**
     * Returns null for a position whose page is not currently instantiated, and throws
     * IndexOutOfBoundsException at or past getCount.
     */
    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Inflates without attaching, adds the view to the container itself, binds the record at this
     * position and returns that same view as the page key, which isViewFromObject then compares by
     * identity.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.psf_mt_card_fragment_adapter, container, false);
        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        // The first card's own elevation becomes the base for every page; it is only read again
        // while it is still 0.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // Leaves room to raise elevation later up to eight times the base; for example a base of 2
        // gives a maximum of 16.
        cardView.setMaxCardElevation(mBaseElevation * 8);
        // Records the card so getCardViewAt(position) can return it for as long as the page lives.
        mViews.set(position, cardView);

        return view;
    }

    /**
     * Detaches the page and clears its slot, so getCardViewAt returns null once the pager drops
     * it.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        mViews.set(position, null);
    }

    /**
     * Copies the record's fields into the card's text views and wires its loading button. The
     * account line joins bank, account number and channel with " - ", so values B, 1234 and C show
     * as "B - 1234 - C".
     */
    private void bind(CardItem item, View view) {


        TextView mt_trnid = (TextView) view.findViewById(R.id.mt_trnid);

        TextView mt_trndate = (TextView) view.findViewById(R.id.mt_trndate);

        TextView mt_cust_name = (TextView) view.findViewById(R.id.mt_cust_name);

        TextView mt_rec_name = (TextView) view.findViewById(R.id.mt_rec_name);

        TextView mt_amount = (TextView) view.findViewById(R.id.mt_amount);

        TextView mt_bank_ac_mode = (TextView) view.findViewById(R.id.mt_bank_ac_mode);

        TextView mt_status = (TextView) view.findViewById(R.id.mt_status);

        TextView mt_trnfee = (TextView) view.findViewById(R.id.mt_trnfee);

        TextView mt_remark = (TextView) view.findViewById(R.id.mt_remark);

        LoadingButton mt_loading_btn = (LoadingButton) view.findViewById(R.id.loading_btn);

        LinearLayout otpLayout = (LinearLayout) view.findViewById(R.id.otpLayout);

        mt_trnid.setText(item.getTransactionID());

        mt_trndate.setText(item.getTransactionDate());

        mt_cust_name.setText(item.getCustomerName());

        mt_amount.setText(item.getAmount());

        mt_rec_name.setText(item.getRecipientName());

        mt_bank_ac_mode.setText(item.getBankName() + " - "+ item.getAccountNo() + " - " + item.getChannel());

        mt_status.setText(item.getStatus());

        mt_trnfee.setText(item.getTransactionFee());

        mt_remark.setText(item.getRemarks());

        // Status is matched case-insensitively against seven values to pick the text colour; any
        // other value keeps the layout's default colour.
        if (item.getStatus().equalsIgnoreCase("PENDING")) {

            mt_status.setTextColor(Color.BLUE);
        } else if (item.getStatus().equalsIgnoreCase("Success")) {

            mt_status.setTextColor(Color.rgb(0,100,0));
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
        // The listener captures item, so each card's button requests an OTP for its own
        // transaction id.
        mt_loading_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Connectivity is checked here and again inside doOTPRequest; any exception is
                    // only printed.
                    if (BasePage.isInternetConnected(mContext))
                        doOTPRequest(item.getTransactionID());
                    else
                        new PSFBasePage().showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.checkinternet));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * First step of the claim: asks the service to send an OTP for transaction tid. On STCODE 0 it
     * reads STATERESP and MSG from the STMSG object and builds a CommonOTPDialog whose submit
     * hands the entered text to PayTMBMTRefund. On any other code it shows STMSG as an error.
     */
    private void doOTPRequest(String tid) {

        try {
            if (!BasePage.isInternetConnected(mContext)) {
                new PSFBasePage().showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.checkinternet));
                return;
            }

            // Opened before the request; the parsing block and onError both close it.
            BasePage.showProgressDialog(mContext);

            // Every interpolated value goes through xmlEscape, so a < or & inside the mobile
            // number, password or id cannot change the structure of the request XML.
            String urlParameters = "<MRREQ><REQTYPE>PSFSROTP</REQTYPE><MOBILENO>" + xmlEscape(ResponseString.getMobno()) + "</MOBILENO><SMSPWD>" + xmlEscape(ResponseString.getSmspwd()) + "</SMSPWD><TID>" + xmlEscape(tid) + "</TID><TMOD>APP</TMOD></MRREQ>";

            // Wraps the MRREQ XML in a SOAP envelope for the PS_FSTransactionRefundOTP operation;
            // the same name serves as the request tag.
            String soapRequestData = new BasePage().soapRequestdata(urlParameters, "PS_FSTransactionRefundOTP");

            // The base URL comes from shared settings, and the envelope is posted as raw bytes in
            // the platform's default charset with the SOAP 1.2 content type.
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soapRequestData.getBytes())
                    .setTag("PS_FSTransactionRefundOTP")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {
                                    // The reply carries JSON inside the SOAP body, so the text
                                    // from the first { to the last } is taken;
                                    // "<r>{"MRRESP":{...}}</r>" yields "{"MRRESP":{...}}". With no
                                    // brace, indexOf gives -1, substring throws and the catch
                                    // shows the common error.
                                    String resp = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject object = new JSONObject(resp);
                                    Log.d("DevLog", "" + object);
                                    JSONObject mrResp = object.getJSONObject("MRRESP");

                                    // STCODE 0 means success, and then STMSG is an object; on any
                                    // other code STMSG is read as a plain string for the error
                                    // text.
                                    if (mrResp.getInt("STCODE") == 0) {
                                        JSONObject stMsg = mrResp.optJSONObject("STMSG");
                                        // STATERESP from this reply has to travel unchanged into
                                        // the second request together with the OTP.
                                        String ststResp = stMsg.optString("STATERESP");
                                        String msg = stMsg.optString("MSG");

                                        CommonOTPDialog dialog = new CommonOTPDialog(mContext, "Verify OTP!", new CommonOTPDialog.OnDialogEventListener() {
                                            @Override
                                            public void onSubmit(BottomSheetDialog bottomSheetDialog, String messageText) {
                                                // The bottom sheet is passed on, so PayTMBMTRefund
                                                // dismisses it only after the claim succeeds; a
                                                // failed claim leaves it open for another try.
                                                PayTMBMTRefund(bottomSheetDialog, tid, messageText,ststResp);
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                    } else
                                        new PSFBasePage().showErrorDialog(mContext, mrResp.getString("STMSG"));
                                    // Reached on both outcomes, after the OTP dialog is built or
                                    // the error is shown.
                                    BasePage.closeProgressDialog();
                                } catch (Exception e) {
                                    // Any parse failure, such as a missing MRRESP or STCODE, ends
                                    // here: the progress dialog is closed and the common error is
                                    // shown.
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    new PSFBasePage().showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.common_error));
                                }
                            } else {
                                BasePage.closeProgressDialog();
                                new PSFBasePage().showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.common_error));
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            BasePage.closeProgressDialog();
                            // A nonzero code means the server answered, so its body is logged too;
                            // with 0 only the detail is available.
                            if (anError.getErrorCode() != 0) {
                                // received error from server
                                Log.d("DevLog", "onError errorCode : " + anError.getErrorCode());
                                Log.d("DevLog", "onError errorBody : " + anError.getErrorBody());
                                Log.d("DevLog", "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d("DevLog", "onError errorDetail : " + anError.getErrorDetail());
                            }
                            // The user sees the same generic error whatever the failure was; the
                            // specifics go only to the log.
                            new PSFBasePage().showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.common_error));
                        }
                    });
        } catch (Exception e) {
            BasePage.closeProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Second step: sends tid, the OTP typed by the user and the STATERESP from the OTP reply to
     * PS_FSClaimTransactionRefund. On STCODE 0 it dismisses the OTP sheet and shows a success
     * dialog with STMSG whose OK button calls selectRecepient(0) on the context; otherwise STMSG
     * is shown as an error.
     */
    private void PayTMBMTRefund(BottomSheetDialog dialog, String tid, String messageText, String stateResp) {
        try {

            if (!BasePage.isInternetConnected(mContext)) {
                new PSFBasePage().showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.checkinternet));
                return;
            }

            BasePage.showProgressDialog(mContext);

            // The OTP is user input and goes through xmlEscape like the other values before being
            // placed in the XML.
            String urlParameters = "<MRREQ><REQTYPE>PSFSRCT</REQTYPE><MOBILENO>" + xmlEscape(ResponseString.getMobno()) + "</MOBILENO><SMSPWD>" + xmlEscape(ResponseString.getSmspwd()) + "</SMSPWD><TID>" + xmlEscape(tid) + "</TID><OTP>" + xmlEscape(messageText) + "</OTP><STATERESP>" + xmlEscape(stateResp) + "</STATERESP><TMOD>APP</TMOD></MRREQ>";

            String soapRequestData = new BasePage().soapRequestdata(urlParameters, "PS_FSClaimTransactionRefund");

            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soapRequestData.getBytes())
                    .setTag("PS_FSClaimTransactionRefund")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {

                            if (!response.isEmpty()) {

                                try {
                                    String resp = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject object = new JSONObject(resp);
                                    Log.d("DevLog", "" + object);
                                    JSONObject mrResp = object.getJSONObject("MRRESP");

                                    int stCode = mrResp.getInt("STCODE");
                                    // Closed as soon as the status code is parsed, before either
                                    // the success or the error dialog appears.
                                    BasePage.closeProgressDialog();

                                    if (stCode == 0) {
                                        // The null check lets a caller pass no sheet without
                                        // failing the success path.
                                        if (dialog != null)
                                            dialog.dismiss();
                                        AwesomeSuccessDialog successDialog = new AwesomeSuccessDialog(mContext)
                                                .setTitle(CommonSettingGeSe.getAppName())
                                                .setMessage(mrResp.getString("STMSG"))
                                                .setColoredCircle(com.norvalia.R.color.dialogSuccessBackgroundColor)
                                                .setDialogIconAndColor(com.awesomedialog.blennersilva.awesomedialoglibrary.R.drawable.ic_success, com.norvalia.R.color.white);

                                        // Because the dialog cannot be cancelled, it is left
                                        // through its OK button, which triggers
                                        // selectRecepient(0).
                                        successDialog.setCancelable(false)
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
                                    } else
                                        new PSFBasePage().showErrorDialog(mContext, mrResp.getString("STMSG"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    new PSFBasePage().showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.common_error));
                                }
                            } else {
                                BasePage.closeProgressDialog();
                                new PSFBasePage().showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.common_error));
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            BasePage.closeProgressDialog();
                            if (anError.getErrorCode() != 0) {
                                // received error from server
                                Log.d("DevLog", "onError errorCode : " + anError.getErrorCode());
                                Log.d("DevLog", "onError errorBody : " + anError.getErrorBody());
                                Log.d("DevLog", "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d("DevLog", "onError errorDetail : " + anError.getErrorDetail());
                            }
                            // The OTP sheet is not dismissed on a network error, so the user can
                            // submit again.
                            new PSFBasePage().showErrorDialog(mContext, mContext.getResources().getString(com.norvalia.R.string.common_error));
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the five XML special characters. & goes first so entities made by later steps are
     * not escaped again; "<" becomes "&lt;" rather than "&amp;lt;". String.valueOf turns a null
     * value into the text "null" instead of throwing.
     */
    private static String xmlEscape(String value) {
        return String.valueOf(value)
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    /**
     * Matches a page view with the key from instantiateItem, which is that same view object.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}

/*
 * Provides the card payment screen: it collects card number, holder name, mobile number, amount,
 * remarks and a PIN, then runs a three-step SOAP exchange. The steps are a card lookup once six
 * characters are typed, a charge query after local checks pass, and a transaction request after
 * the user confirms a dialog. Each request builds an XML fragment tagged with a REQTYPE, wraps it
 * with the inherited soapRequestdata, posts it, and parses the JSON cut out of the reply, treating
 * STCODE 0 as success. After a successful payment a dialog can fetch that day's report for the
 * transaction ID and print each returned record as HTML through an off-screen WebView. Mobile
 * number, stored PIN and location come from the static ResponseString store, and location is
 * filled in here when any of its values is empty.
 */
package com.calmelix.dashboard;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;

import com.norvalia.BeansLib.ResponseString;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.crashlytics.android.Crashlytics;
import com.calmelix.Beans.IPBPMTReportGeSe;
import com.calmelix.R;
import com.calmelix.fragments.HomeFragment;
import com.somesh.permissionmadeeasy.enums.Permission;
import com.somesh.permissionmadeeasy.helper.PermissionHelper;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PermissionListener so the PermissionHelper built in requestPermission reports back
 * here; showProgressDialog, toastValidationMessage, hasPermissions, soapRequestdata and mWebView
 * are inherited, since nothing in this class declares them.
 */
public class IPCreditCardActivity extends BaseActivity implements PermissionListener {
    /**
     * Log tag shared by every network error callback below.
     */
    private final String TAG = "Credit Card";
    private EditText edtcardno, edtmobno, edtchn, edtremarks, edtamount, edtSMSPin;
    /**
     * Shows the one-line card summary built from a successful lookup.
     */
    TextView tvCardDetails;
    /**
     * Container for tvCardDetails; the text watcher and the lookup callback toggle it between
     * VISIBLE and GONE.
     */
    RelativeLayout rlCardDetails;
    /**
     * Parsed from the amount field on each button press and left unchanged when that field is
     * empty. The empty-field check runs before the amount <= 0 check, so a value left over from an
     * earlier press never reaches getCharge.
     */
    private int amount;
    private Button btnpayment;
    /**
     * Built by requestReport without zero padding: day 7 of the ninth month gives "7/9/" followed
     * by the four-digit year, and both hold the same day.
     */
    public String fromedate = "", todate = "";
    /**
     * Date parts set only in requestReport; the to-values are copied from the from-values, so the
     * report window is a single day.
     */
    private int fromyear, frommonth, fromday, toyear, tomonth, today;
    /**
     * Maps each entry of the creditcardstatusOption array to the entry at the same index in
     * creditcardstatusID.
     */
    private HashMap<String, String> detailStatus;
    /**
     * Set when a lookup starts and cleared on any failure or when the card text drops below six
     * characters. While it is true, further typing does not start another lookup.
     */
    boolean isFetchedData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ip_credit_card);
        // Back presses first close the drawer held in the static HomeFragment.fullLayout when that
        // drawer is open; only when no drawer is open do they go through onBack.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (HomeFragment.fullLayout != null && HomeFragment.fullLayout.isDrawerOpen(GravityCompat.START)) {
                    HomeFragment.fullLayout.closeDrawer(GravityCompat.START);
                } else {
                    onBack();
                }
            }
        });

        // The action bar is hidden, and the cv_back card set up below gives the same onBack
        // behaviour as the system back press.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();

        CardView cv_back = findViewById(R.id.cv_back);
        cv_back.setOnClickListener(v -> {
            onBack();
        });

        amount = 0;
        btnpayment = findViewById(R.id.btn_payment);
        edtcardno = findViewById(R.id.edt_ccnumber);
        edtmobno = findViewById(R.id.edt_mobno);
        edtchn = findViewById(R.id.edt_chn);
        edtremarks = findViewById(R.id.edt_remarks);
        edtamount = findViewById(R.id.edt_amt);
        edtSMSPin = findViewById(R.id.edt_sms_pin);
        tvCardDetails = findViewById(R.id.tv_card_details);
        rlCardDetails = findViewById(R.id.rl_card_details);

        // Two parallel arrays. The loop runs over detail1's length and reads detail2 at the same
        // index, so detail2 must be at least as long or an ArrayIndexOutOfBoundsException ends
        // onCreate. A repeated option name keeps the ID of its last occurrence.
        String[] detail1 = getResources().getStringArray(R.array.creditcardstatusOption);
        String[] detail2 = getResources().getStringArray(R.array.creditcardstatusID);

        detailStatus = new HashMap<>();
        for (int i = 0; i < detail1.length; i++) {
            detailStatus.put(detail1[i], detail2[i]);
        }

        // Location is fetched only when one of the three stored values is empty. With permission
        // missing, the request (code 1) returns through onRequestPermissionsResult, which then
        // calls getlocation. PERMISSIONS is assigned only in this branch, and the permission
        // callbacks below read it.
        if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty() || ResponseString.getAccurncy().isEmpty()) {
            PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            if (!hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            } else {
                getlocation();
            }
        }

        edtcardno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().isEmpty() || s.toString().trim().length() < 6) {
                    isFetchedData = false;
                    if (rlCardDetails.getVisibility() == View.VISIBLE) {
                        rlCardDetails.setVisibility(View.GONE);
                    }
                } else if (!isFetchedData) {
                    getCardDetails(s.toString());
                } else if (rlCardDetails.getVisibility() == View.GONE) {
                    rlCardDetails.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        // Checks run in order and the first failure shows its own toast and stops: card present
        // and at least 10 characters, holder name at least 3, mobile present, amount present and
        // above zero, PIN present and equal to the stored value. Only when all pass is the charge
        // requested. Length checks use the untrimmed text.
        btnpayment.setOnClickListener(view -> {
            if (!edtamount.getText().toString().isEmpty()) {
                // Parsing happens before any check so the later amount <= 0 test sees this press's
                // value.
                amount = Integer.parseInt(edtamount.getText().toString());
            }
            if (edtcardno.getText().toString().isEmpty()) {
                toastValidationMessage(IPCreditCardActivity.this, getResources().getString(R.string.plsentercradno), com.norvalia.R.drawable.ic_error);
            } else if (edtcardno.getText().toString().length() < 10) {
                toastValidationMessage(IPCreditCardActivity.this, getResources().getString(R.string.plsentercradnolength), com.norvalia.R.drawable.ic_error);
            } else if (edtchn.getText().toString().isEmpty()) {
                toastValidationMessage(IPCreditCardActivity.this, getResources().getString(R.string.plsentercradholdername), com.norvalia.R.drawable.ic_error);
            } else if (edtchn.getText().toString().length() < 3) {
                toastValidationMessage(IPCreditCardActivity.this, getResources().getString(R.string.plsentercradholdername), com.norvalia.R.drawable.ic_error);
            } else if (edtmobno.getText().toString().isEmpty()) {
                toastValidationMessage(IPCreditCardActivity.this, getResources().getString(R.string.plsentermobileno), com.norvalia.R.drawable.ic_error);
            } else if (edtamount.getText().toString().isEmpty()) {
                toastValidationMessage(IPCreditCardActivity.this, getResources().getString(R.string.plsenteramnt), com.norvalia.R.drawable.ic_error);
            } else if (amount <= 0) {
                toastValidationMessage(IPCreditCardActivity.this, getResources().getString(R.string.plsentercrectamnt), com.norvalia.R.drawable.ic_error);
            } else if (edtSMSPin.getText().toString().isEmpty()) {
                toastValidationMessage(IPCreditCardActivity.this, "Please Enter T PIN", com.norvalia.R.drawable.ic_error);
            } else if (!edtSMSPin.getText().toString().equals(ResponseString.getSmspwd())) {
                toastValidationMessage(IPCreditCardActivity.this, "Invalid T PIN", com.norvalia.R.drawable.ic_error);
            } else {
                getCharge();
            }
        });
    }

    /**
     * The flag is set before the request is sent so keystrokes made while it is in flight do not
     * queue duplicate lookups. The card text is HTML-encoded into the BN element, while the other
     * elements come from ResponseString. The method name doubles as the SOAP operation and the
     * request tag.
     */
    void getCardDetails(String card) {
        isFetchedData = true;
        String REQNW = "<MRREQ><REQTYPE>IPCCBI</REQTYPE>" + "<MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>" + "<LT>" + ResponseString.getLattitude() + "</LT>" + "<LG>" + ResponseString.getLongitude() + "</LG>"
                    + "<BN>" + TextUtils.htmlEncode(card) + "</BN>" + "</MRREQ>";
        String method = "IPCC_BinInfo";
        String request = soapRequestdata(REQNW, method).toString();
        // The body is sent as bytes in the platform default charset, since getBytes() is called
        // without a charset.
        AndroidNetworking.post("https://www.rechargeservice.example/mRechargeWSA/DMRService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(request.getBytes())
                .setTag(method)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {
                        // An empty body clears the flag silently, so the next keystroke retries
                        // the lookup.
                        if (!response.isEmpty()) {

                            JSONObject jObj;
                            try {
                                // Keeps everything from the first '{' to the last '}' inclusive,
                                // so JSON wrapped in a SOAP envelope such as
                                // "<x>{\"MRRESP\":{...}}</x>" becomes the inner object. A reply
                                // with no '{' makes indexOf return -1 and substring throw, which
                                // the catch below turns into the error toast.
                                jObj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));

                                JSONObject mrRESPOBJ = jObj.getJSONObject("MRRESP");
                                // org.json's getInt also accepts a numeric string, so "0" and 0
                                // both count as success.
                                int ackNo = mrRESPOBJ.getInt("STCODE");
                                if (ackNo == 0) {
                                    JSONObject stmsg = mrRESPOBJ.getJSONObject("STMSG");
                                    String CNETWORK = stmsg.getString("CNETWORK");
                                    String CTYPE = stmsg.getString("CTYPE");
                                    String CLEVEL = stmsg.getString("CLEVEL");
                                    String ISBANK = stmsg.getString("ISBANK");

                                    StringBuilder stringBuilder = new StringBuilder();
                                    // The four fields are joined as, for example, "Network: A,
                                    // Type: B, Level: C,Issuer Bank: D".
                                    stringBuilder.append("Network: ").append(CNETWORK)
                                            .append(", Type: ").append(CTYPE)
                                            .append(", Level: ").append(CLEVEL)
                                            .append(",Issuer Bank: ").append(ISBANK);
                                    tvCardDetails.setText(stringBuilder.toString());
                                    rlCardDetails.setVisibility(View.VISIBLE);
                                } else {
                                    // A non-zero status clears the flag without a message, so the
                                    // panel stays hidden and the next keystroke tries again.
                                    isFetchedData = false;
                                }
                            } catch (Exception e) {
                                isFetchedData = false;
                                e.printStackTrace();
                                toastValidationMessage(IPCreditCardActivity.this, getResources().getString(R.string.error_occured), com.norvalia.R.drawable.error);
                            }
                        } else {
                            isFetchedData = false;
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        isFetchedData = false;
                        // A non-zero error code comes with a response, so its body is logged too;
                        // otherwise only the detail is available.
                        if (anError.getErrorCode() != 0) {
                            Log.d(TAG, anError.getErrorCode() + "-" + anError.getErrorBody() + "-" + anError.getErrorDetail());
                        } else {
                            Log.d(TAG, anError.getErrorDetail());
                        }
                        toastValidationMessage(IPCreditCardActivity.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.error);
                    }

                });
    }

    /**
     * The typed PIN, trimmed and encoded, and the amount text are sent. On status 0 the STMSG
     * string is taken as the charge and shown for confirmation; any other status shows the
     * server's STMSG. An empty body only closes the progress dialog and shows nothing.
     */
    private void getCharge() {
        showProgressDialog(this);
        String REQNW = "<MRREQ><REQTYPE>IPCCGTC</REQTYPE>" +
                "<MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>" +
                "<SMSPWD>" + TextUtils.htmlEncode(edtSMSPin.getText().toString().trim()) + "</SMSPWD>" +
                "<AMT>" + TextUtils.htmlEncode(edtamount.getText().toString()) + "</AMT>"
                + "</MRREQ>";
        String method = "IPCC_GetTransactionCharge";
        String request = soapRequestdata(REQNW, method).toString();
        AndroidNetworking.post("https://www.rechargeservice.example/mRechargeWSA/DMRService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(request.getBytes())
                .setTag(method)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {
                        closeProgressDialog();
                        if (!response.isEmpty()) {
                            JSONObject jObj;
                            try {
                                jObj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));

                                JSONObject mrRESPOBJ = jObj.getJSONObject("MRRESP");
                                int ackNo = mrRESPOBJ.getInt("STCODE");
                                if (ackNo == 0) {
                                    String charge = mrRESPOBJ.getString("STMSG");
                                    // Field values are read when the response arrives, not when
                                    // the button was pressed.
                                    confirmationDialog(edtcardno.getText().toString(), edtchn.getText().toString(), edtamount.getText().toString(), edtmobno.getText().toString(), charge);
                                } else {
                                    toastValidationMessage(IPCreditCardActivity.this, mrRESPOBJ.getString("STMSG"), com.norvalia.R.drawable.error);
                                }
                                closeProgressDialog();
                            } catch (Exception e) {
                                closeProgressDialog();
                                e.printStackTrace();
                                toastValidationMessage(IPCreditCardActivity.this, getResources().getString(R.string.error_occured), com.norvalia.R.drawable.error);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (anError.getErrorCode() != 0) {
                            Log.d(TAG, anError.getErrorCode() + "-" + anError.getErrorBody() + "-" + anError.getErrorDetail());
                        } else {
                            Log.d(TAG, anError.getErrorDetail());
                        }
                        closeProgressDialog();
                        toastValidationMessage(IPCreditCardActivity.this, getResources().getString(R.string.error_occured), com.norvalia.R.drawable.error);
                    }

                });
    }

    /**
     * Shows what is about to be sent together with the charge. Confirm dismisses the dialog and
     * submits exactly the card, name, amount and mobile shown here; the charge itself is only
     * displayed. Back or a touch outside cancels without submitting.
     */
    private void confirmationDialog(String cardNumber, String cardName, String amount, String mobileNumber, String charge) {
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setContentView(R.layout.dialog_creditcard_confirmation);
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);

        TextView tvCardNumber = d.findViewById(R.id.tv_card_number);
        TextView tvCardName = d.findViewById(R.id.tv_card_name);
        TextView tvAmount = d.findViewById(R.id.tv_amount);
        TextView tvMobNo = d.findViewById(R.id.tv_mob_no);
        TextView tvCharge = d.findViewById(R.id.tv_charge);
        Button btnConfirm = d.findViewById(R.id.btn_confirm);
        Button btnCancel = d.findViewById(R.id.btn_cancel);

        // Appending "" turns each value into a String; a null argument would display as the text
        // "null".
        tvCardNumber.setText(cardNumber + "");
        tvCardName.setText(cardName + "");
        tvAmount.setText(getString(R.string.rupees) + amount);
        tvMobNo.setText(mobileNumber + "");
        tvCharge.setText(charge + "");

        btnCancel.setOnClickListener(v -> d.dismiss());
        btnConfirm.setOnClickListener(v -> {
            d.dismiss();
            confirmSubmission(cardNumber, cardName, amount, mobileNumber);
        });
        d.show();
    }

    /**
     * Sends the confirmed values plus stored mobile, stored PIN and stored location; these are
     * empty strings if no location was ever obtained. Remarks are read from the field at this
     * moment rather than passed in. Success clears the form and offers a receipt; a non-zero
     * status shows the server message.
     */
    private void confirmSubmission(String cardNumber, String cardName, String amount, String mobileNumber) {
        showProgressDialog(this);
        String REQNW = "<MRREQ>" +
                "<REQTYPE>IPCCTR</REQTYPE>" +
                "<MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>" +
                "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>" +
                "<CNO>" + TextUtils.htmlEncode(cardNumber) + "</CNO>" +
                "<CHNM>" + TextUtils.htmlEncode(cardName) + "</CHNM>" +
                "<CMOBNO>" + TextUtils.htmlEncode(mobileNumber) + "</CMOBNO>" +
                "<AMT>" + TextUtils.htmlEncode(amount) + "</AMT>" +
                "<LG>" + ResponseString.getLongitude() + "</LG>" +
                "<LT>" + ResponseString.getLattitude() + "</LT>" +
                "<GAC>" + ResponseString.getAccurncy() + "</GAC>" +
                "<REMARKS>" + TextUtils.htmlEncode(edtremarks.getText().toString()) + "</REMARKS>"
                + "</MRREQ>";
        String method = "IPCC_TransactionRequest";
        String request = soapRequestdata(REQNW, method).toString();
        AndroidNetworking.post("https://www.rechargeservice.example/mRechargeWSA/DMRService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(request.getBytes())
                .setTag(method)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {
                        closeProgressDialog();
                        if (!response.isEmpty()) {
                            JSONObject jObj;
                            try {
                                jObj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));

                                JSONObject mrRESPOBJ = jObj.getJSONObject("MRRESP");
                                int ackNo = mrRESPOBJ.getInt("STCODE");
                                if (ackNo == 0) {
                                    // TRNID is read before any field is cleared, so a reply
                                    // lacking it ends in the catch with the form still filled.
                                    String transactionId = mrRESPOBJ.getString("TRNID");

                                    // Clearing the card field fires the text watcher with empty
                                    // text, which resets isFetchedData and hides the card panel
                                    // for the next payment.
                                    edtcardno.setText("");
                                    edtmobno.setText("");
                                    edtchn.setText("");
                                    edtremarks.setText("");
                                    edtamount.setText("");
                                    edtSMSPin.setText("");
                                    showSuccessDialogForReceipt(IPCreditCardActivity.this, mrRESPOBJ.getString("STMSG"), transactionId, com.norvalia.R.drawable.ic_success_toast);
                                } else {
                                    toastValidationMessage(IPCreditCardActivity.this, mrRESPOBJ.getString("STMSG"), com.norvalia.R.drawable.error);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                toastValidationMessage(IPCreditCardActivity.this, getResources().getString(R.string.error_occured), com.norvalia.R.drawable.error);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (anError.getErrorCode() != 0) {
                            Log.d(TAG, anError.getErrorCode() + "-" + anError.getErrorBody() + "-" + anError.getErrorDetail());
                        } else {
                            Log.d(TAG, anError.getErrorDetail());
                        }
                        closeProgressDialog();
                        toastValidationMessage(IPCreditCardActivity.this, getResources().getString(R.string.error_occured), com.norvalia.R.drawable.error);
                    }

                });
    }

    /**
     * Reuses the shared success layout with its buttons relabelled: Receipt dismisses and fetches
     * the report for refNO, Close only dismisses. Since setCancelable(false) is set, back and
     * outside touches do nothing, so one of the two buttons must be pressed.
     */
    public void showSuccessDialogForReceipt(Context context, String message, String refNO, int icon) {
        try {
            final Dialog dialog_main_submenu = new Dialog(context);

            dialog_main_submenu.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_main_submenu.setContentView(com.norvalia.R.layout.toast_sucessmsg_dialog);
            Objects.requireNonNull(dialog_main_submenu.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tvQueryMsg;
            Button btnOK, btnCancel;
            ImageView iconImg;

            tvQueryMsg = (TextView) dialog_main_submenu.findViewById(com.norvalia.R.id.txt_errormsg);
            btnOK = (Button) dialog_main_submenu.findViewById(com.norvalia.R.id.btn_ok);
            btnCancel = (Button) dialog_main_submenu.findViewById(com.norvalia.R.id.btn_cancel);
            iconImg = dialog_main_submenu.findViewById(com.norvalia.R.id.error_icon);

            iconImg.setVisibility(View.VISIBLE);
            iconImg.setImageResource(icon);
            tvQueryMsg.setText(message);
            btnOK.setText("Receipt");
            btnCancel.setText("Close");

            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_main_submenu.dismiss();
                    requestReport(refNO);
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_main_submenu.dismiss();
                }
            });

            dialog_main_submenu.setCancelable(false);
            dialog_main_submenu.show();
        } catch (ClassCastException e) {
            e.printStackTrace();
            toastValidationMessage(context, context.getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
        }
    }

    /**
     * Asks for the report of today's transactions filtered by this transaction ID, where today
     * comes from the device's default time zone. Calendar months start at 0, hence the +1: the
     * ninth month reads 8 and is sent as 9. The SMN and RMN elements go out empty, and ST and TYPE
     * carry fixed values.
     */
    void requestReport(String transactionId) {
        showProgressDialog(IPCreditCardActivity.this);
        Calendar cal = Calendar.getInstance();
        fromyear = cal.get(Calendar.YEAR);
        frommonth = cal.get(Calendar.MONTH) + 1;
        fromday = cal.get(Calendar.DAY_OF_MONTH);

        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;

        fromedate = fromday + "/" + frommonth + "/" + fromyear;
        todate = today + "/" + tomonth + "/" + toyear;

        String REQNW = "<MRREQ>" +
                "<MOBILENO>" + ResponseString.getMobno().toString() + "</MOBILENO>" +
                "<SMSPWD>" + ResponseString.getSmspwd().toString() + "</SMSPWD>" +
                "<REQTYPE>IPBPTRP</REQTYPE>" +
                "<SMN></SMN>" +
                "<RMN></RMN>" +
                "<FDT>" + fromedate + "</FDT>" +
                "<TDT>" + todate + "</TDT>" +
                "<ST>-1</ST>" +
                "<TYPE>4</TYPE>" +
                "<TRNID>" + transactionId + "</TRNID>"
                + "</MRREQ>";
        String method = "IPBP_TransactionReport";
        String request = soapRequestdata(REQNW, method);
        // Covers failures while building or enqueueing the request; these close the progress
        // dialog and are reported to Crashlytics, while network failures arrive in onError
        // instead.
        try {
            AndroidNetworking.post("https://www.rechargeservice.example/mRechargeWSA/DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(request.getBytes())
                    .setTag(method)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {

                        @Override
                        public void onResponse(String response) {
                            // The progress dialog is closed after this block whatever the body
                            // held, including null or empty, where nothing else happens.
                            if (response != null) {
                                if (!response.isEmpty()) {
                                    JSONObject jObj;
                                    try {

                                        jObj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                        gettrnrptres(jObj);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        toastValidationMessage(IPCreditCardActivity.this, getResources().getString(R.string.error_occured), com.norvalia.R.drawable.error);
                                    }
                                }
                            }
                            closeProgressDialog();
                        }

                        @Override
                        public void onError(ANError anError) {
                            if (anError.getErrorCode() != 0) {
                                Log.d(TAG, anError.getErrorCode() + "-" + anError.getErrorBody() + "-" + anError.getErrorDetail());
                            } else {
                                Log.d(TAG, anError.getErrorDetail());
                            }
                            closeProgressDialog();
                            // Unlike the other requests, the raw error body and detail are shown
                            // to the user rather than a fixed message.
                            toastValidationMessage(IPCreditCardActivity.this, anError.getErrorBody() + "-" + anError.getErrorDetail(), com.norvalia.R.drawable.error);
                        }

                    });

        } catch (Exception e) {
            closeProgressDialog();
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * STMSG may be a single object or an array of them; each record becomes one IPBPMTReportGeSe
     * and one print job, so an array of three yields three print dialogs. Every key except UTR is
     * required: a missing one throws JSONException, toasted with its message, after any earlier
     * records were already sent to print. A STMSG that is neither type is ignored silently.
     */
    private void gettrnrptres(JSONObject jObj) {
        String ACNO = "";
        try {
            JSONObject mrRESPOBJ = jObj.getJSONObject("MRRESP");
            int ackNo = mrRESPOBJ.getInt("STCODE");


            if (ackNo == 0) {

                Object check = mrRESPOBJ.get("STMSG");

                if (check instanceof JSONArray) {
                    JSONArray ledgerinfoarray = mrRESPOBJ.getJSONArray("STMSG");
                    for (int i = 0; i < ledgerinfoarray.length(); i++) {
                        JSONObject Obj = ledgerinfoarray.getJSONObject(i);
                        IPBPMTReportGeSe bean = new IPBPMTReportGeSe();

                        String TNID = Obj.getString("TID");
                        String TRANDT = Obj.getString("TD");
                        String CNAME = Obj.getString("CN");
                        String CMNO = Obj.getString("CM");
                        String RNAME = Obj.getString("RN");
                        String RMNO = Obj.getString("RM");
                        String BNAME = Obj.getString("BN");
                        // UTR is optional; without it the bean's bank reference is never set and
                        // whatever its getter returns reaches the receipt.
                        if (Obj.has("UTR"))
                            bean.setBankRefNo(Obj.getString("UTR"));

                        ACNO = Obj.getString("AC");
                        String AMT = Obj.getString("AMT");
                        String fee = Obj.getString("FEE");
                        String CH = Obj.getString("CH");
                        String STA = Obj.getString("ST");
                        String REMARKS = Obj.getString("REM");

                        bean.setTransactionID(TNID);
                        bean.setTransactionDate(TRANDT);
                        bean.setCustomerName(CNAME);
                        bean.setCustomerMobileNo(CMNO);
                        bean.setRecipientName(RNAME);
                        bean.setRecipientMobileNo(RMNO);
                        bean.setBankName(BNAME);
                        bean.setAccountNo(ACNO);
                        bean.setAmount(AMT);
                        bean.setTransactionFee(fee);
                        bean.setChannel(CH);
                        bean.setStatus(STA);
                        bean.setRemarks(REMARKS);
                        // Arguments are positional: the AC value fills the receipt's Card No row
                        // and RN fills its Card Holder Name row.
                        doWebViewPrintCreditcard(this, bean.getTransactionID(), bean.getTransactionDate(), bean.getBankName(), bean.getAccountNo(), bean.getRecipientName(), bean.getStatus(), bean.getAmount(), bean.getTransactionFee(), bean.getBankRefNo());
                    }
                } else if (check instanceof JSONObject) {
                    JSONObject Obj = mrRESPOBJ.getJSONObject("STMSG");
                    IPBPMTReportGeSe bean = new IPBPMTReportGeSe();

                    String TNID = Obj.getString("TID");
                    String TRANDT = Obj.getString("TD");
                    String CNAME = Obj.getString("CN");
                    String CMNO = Obj.getString("CM");
                    String RNAME = Obj.getString("RN");
                    String RMNO = Obj.getString("RM");
                    String BNAME = Obj.getString("BN");
                    if (Obj.has("UTR"))
                        bean.setBankRefNo(Obj.getString("UTR"));

                    ACNO = Obj.getString("AC");
                    String AMT = Obj.getString("AMT");
                    String fee = Obj.getString("FEE");
                    String CH = Obj.getString("CH");
                    String STA = Obj.getString("ST");
                    String REMARKS = Obj.getString("REM");

                    bean.setTransactionID(TNID);
                    bean.setTransactionDate(TRANDT);
                    bean.setCustomerName(CNAME);
                    bean.setCustomerMobileNo(CMNO);
                    bean.setRecipientName(RNAME);
                    bean.setRecipientMobileNo(RMNO);
                    bean.setBankName(BNAME);
                    bean.setAccountNo(ACNO);
                    bean.setAmount(AMT);
                    bean.setTransactionFee(fee);
                    bean.setChannel(CH);
                    bean.setStatus(STA);
                    bean.setRemarks(REMARKS);
                    // Same mapping as the array branch, applied to the lone record.
                    doWebViewPrintCreditcard(this, bean.getTransactionID(), bean.getTransactionDate(), bean.getBankName(), bean.getAccountNo(), bean.getRecipientName(), bean.getStatus(), bean.getAmount(), bean.getTransactionFee(), bean.getBankRefNo());
                }
            } else {
                // A non-zero status shows the server's STMSG text.
                toastValidationMessage(IPCreditCardActivity.this, mrRESPOBJ.getString("STMSG"), com.norvalia.R.drawable.error);
            }
        } catch (JSONException e) {
            toastValidationMessage(IPCreditCardActivity.this, e.getMessage(), com.norvalia.R.drawable.error);
            e.printStackTrace();
        }
    }

    /**
     * Assigned in onCreate only when location is missing; read by onPermissionsGranted and
     * onRequestPermissionsResult.
     */
    String[] PERMISSIONS;
    /**
     * Built in requestPermission when location permission is still missing; it sends its results
     * to onPermissionsGranted and onPermissionsDenied.
     */
    private PermissionHelper permissionHelper;

    /**
     * Renders one receipt off-screen and prints it. The WebView is kept in mWebView until
     * onPageFinished, which starts the print job, closes the progress dialog and drops the
     * reference. Printing must wait for that callback because the print adapter captures the page
     * as loaded.
     */
    public void doWebViewPrintCreditcard(Context parent, String transactionId, String transactionDate, String bankName, String cardNo, String cardHolderName, String status, String amount, String charge, String bankRefNo) {
        showProgressDialog(parent);
        WebView webView = new WebView(parent);
        mWebView = webView;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps any navigation inside this WebView instead of handing it
                // to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                createWebPrintJob(parent, view);
                closeProgressDialog();
                mWebView = null;
            }
        });
        Calendar cal = Calendar.getInstance();
        // The footer time is taken in the Asia/Calcutta zone whatever the device zone is.
        cal.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int seconds = cal.get(Calendar.SECOND);

        // Parts are joined with colons and no padding, so a time of 14:05:03 prints as "14:5:3"
        // after the day, month and year.
        String Message = ResponseString.getFirm() + "<br/>" + " at " + date + ":" + month + ":" + year + ":" + hour + ":" + minute + ":" + seconds;
        // The receipt values are inserted directly between table cells; the print style sets a
        // zero page margin and the logo is read from the app's assets folder.
        String htmlDocument = "<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title></title><style type=\"text/css\" media=\"print\">@page { size: auto; margin: 0mm; }html { background-color: #FFFFFF; margin: 0px; }</style><style type=\"text/css\">.auto-style2 { text-align: justify; }.auto-style4 { text-align: right; height: 2px; margin-top: 0px; }tr { border-bottom: 1px solid black; border-collapse: collapse; }.newStyle1 { font-family: Georgia, \"Times New Roman\", Times, serif; }.newStyle2 { border-collapse: collapse; }</style></head><body onload=\"gotoHtml()\"><table style=\"width: auto; margin: 0px auto auto auto; border: none; height: 100%;\"><tr style=\"border: none;\"><td class=\"auto-style2\" style=\"text-align:center;\"><img alt=\"logo\" longdesc=\"logo comp\" src=\"file:///android_asset/images/icon.png\" style=\"width:100px; height:34px;\" /></td></tr><tr style=\"border: none;\"><td class=\"auto-style2\" style=\"text-align:center;\"><h4 class=\"auto-style4\" style=\"text-align:center;\"><b><font color=\"blue\"><i>PAYMENT RECEIPT</i></font></b></h4></td></tr><tr><td><table style=\"width: 250px; padding: 3px; border: 1px solid black; border-radius: 10px 10px; align:center;\"><tr><td class=\"newStyle2\" style=\"font-size: 14px;\">Trn ID</td><td>:</td><td>" + transactionId + "</td></tr><tr><td class=\"newStyle2\" style=\"font-size: 14px;\">Bank Name</td><td>:</td><td>" + bankName + "</td></tr><tr><td class=\"newStyle2\" style=\"font-size: 14px;\">Card No</td><td>:</td><td>" + cardNo + "</td></tr><tr><td class=\"newStyle2\" style=\"font-size: 14px;\">Amount</td><td>:</td><td>" + amount + "</td></tr>" + "<tr><td class=\"newStyle2\" style=\"font-size: 14px;\">Charge</td><td>:</td><td>" + charge + "</td></tr><tr><td class=\"newStyle2\" style=\"font-size: 14px;\">Bank Ref No</td><td>:</td><td>" + bankRefNo + "</td></tr><tr><td class=\"newStyle2\" style=\"font-size: 14px;\">Transaction Date</td><td>:</td><td>" + transactionDate + "</td></tr><tr><td class=\"newStyle2\" style=\"font-size: 14px;\">Card Holder Name</td><td>:</td><td>" + cardHolderName + "</td></tr><tr><td class=\"newStyle2\" style=\"font-size: 14px;\">Status</td><td>:</td><td>" + status + "</td></tr></table></td></tr><tr><td style=\"text-align: center\" id=\"txtFooter\"><font name=\"Times new Roman\"><span class=\"newStyle1\">" + Message + "</span></font></td></tr></table></body></html>";

        webView.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8", null);

    }

    /**
     * The adapter comes from the loaded WebView and the job uses default print attributes; both
     * the adapter and the job are named "Document", and the system print dialog takes over from
     * here.
     */
    private void createWebPrintJob(Context parent, WebView mWebView) {

        //  GET A PRINT MANAGER INSTANCE
        PrintManager printManager = (PrintManager) parent
                .getSystemService(PRINT_SERVICE);

        //  GET A PRINT ADAPTER INSTANCE
        PrintDocumentAdapter printAdapter = mWebView.createPrintDocumentAdapter("Document");

        // CREATE NEW PRINT JOB TO PROCESS PRINT REQUEST
        printManager.print("Document",
                printAdapter, new PrintAttributes.Builder().build());

    }

    /**
     * Called by PermissionHelper; only when every entry of PERMISSIONS was granted does it call
     * requestPermission, which builds no new request if hasPermissions already reports them held.
     */
    @Override
    public void onPermissionsGranted(int requestCode, ArrayList<String> grantedPermissions) {
        if (PERMISSIONS.length == grantedPermissions.size()) {
            requestPermission(PERMISSIONS);
        }
    }

    /**
     * Any request code is handled the same way: after super passes the result on, location is read
     * as soon as both permissions are held.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (hasPermissions(this, PERMISSIONS)) {
            getlocation();
        }
    }

    /**
     * Both fine and coarse permission must be held, else nothing changes. getBestProvider is given
     * false, so disabled providers are also candidates, and only the cached last fix is read. A
     * null fix leaves the stored values unchanged. Otherwise each number is stored as text, e.g.
     * an accuracy of 25.0 metres becomes "25.0".
     */
    private void getlocation() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setCostAllowed(false);

            Location location = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
            if (location != null) {
                String latitude = location.getLatitude() + "";
                String longitude = location.getLongitude() + "";
                String accuracy = location.getAccuracy() + "";

                ResponseString.setLattitude(latitude);
                ResponseString.setLongitude(longitude);
                ResponseString.setAccurncy(accuracy);
            }
        }
    }

    /**
     * Sends the user to this app's system settings page (result code 100) so permissions can be
     * granted by hand; the dialog cannot be cancelled and has only that one button.
     */
    private void displayNeverAskAgainDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, com.norvalia.R.style.RoundedAlertDialog);
        dialog.setMessage("All Permissions are required for app to work properly. Please permit the permission through Settings screen.\n\nSelect Permissions -> Enable permission");
        dialog.setCancelable(false);
        dialog.setPositiveButton("Permit Manually", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 100);
            }
        });
        dialog.show();
    }

    /**
     * Denials are ignored, so the stored location keeps whatever values it had, possibly empty,
     * and those go into the transaction request.
     */
    @Override
    public void onPermissionsDenied(int requestCode, ArrayList<String> rejectedPerms) {

    }

    /**
     * Asks for the LOCATION group through PermissionHelper with request code 5000 and a rationale
     * message, and only when the given permissions are not all held already.
     */
    private void requestPermission(String[] permissions) {
        if (!hasPermissions(this, permissions)) {
            permissionHelper = PermissionHelper.Builder()
                    .with(this)
                    .requestCode(5000)
                    .setPermissionResultCallback(this)
                    .askFor(Permission.LOCATION)
                    .rationalMessage("Permissions are required for app to work properly")
                    .build();
            permissionHelper.requestPermissions();
        }
    }

    /**
     * Opens HomePage with a "backpage" extra of "home"; finish() is not called here.
     */
    public void onBack() {
        Intent resultIntent = new Intent(this, HomePage.class);
        resultIntent.putExtra("backpage", "home");
        startActivity(resultIntent);
    }


}

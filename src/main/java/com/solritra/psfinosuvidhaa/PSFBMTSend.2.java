/*
 * Runs the money-transfer screen, driven by the sender's mobile number. The user enters a sender
 * number and looks it up, registers a new customer through a bottom-sheet form, confirms an OTP
 * for a customer enrolment or a beneficiary deletion, and opens a send sheet that checks mode,
 * amount and pin before asking for a transaction charge. onCreate inflates the send, registration
 * and OTP views once and wires their buttons, so the dialogs that show them reuse the same inputs.
 * Each request is an MRREQ XML string wrapped by basePage.soapRequestdata and posted to
 * AppService.asmx. The JSON cut from each reply is read through MRRESP.STCODE, and the shared
 * OTPType field decides which OTP flow the submit and resend buttons run.
 */
package com.solritra.psfinosuvidhaa;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvalia.AdapterLib.SPStateAdapter;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.StateData;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.solritra.psfinosuvidhaa.Beans.PSFRecepientDetailGeSe;
import com.solritra.psfinosuvidhaa.Interface.onSendListener;
import com.solritra.psfinosuvidhaa.adapter.PSFRecyclerViewAdapter;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that holds the sender, recipient and OTP state for one transfer session; it implements
 * onSendListener and PermissionListener so other components can call back into it, and all view
 * wiring happens in onCreate.
 */
public class PSFBMTSend extends PSFBasePage implements onSendListener, PermissionListener {

    private String TAG = "PSFBMTSend";


    private LinearLayout senderInputLayout, senderDetailLayout;
    private EditText bd_amount, bd_smspin, editSenderMobile, editSenderOTP;
    /**
     * Recipient number sent as RNO in the deletion OTP submit and resend requests; it must be set
     * before the OTP sheet is used while OTPType is 0.
     */
    private String deleteRecpNo;
    private RadioButton rb_neft, rb_imps;
    /**
     * bottomDialog hosts customView (send details), bdRegistration hosts registrationCustomView,
     * and btmOTPDialog is built from otpCustomView when an enrolment reply asks for an OTP; the
     * cancel and submit handlers below dismiss these fields directly.
     */
    private BottomDialog bottomDialog, bdRegistration, btmOTPDialog;
    private View customView, registrationCustomView, otpCustomView;
    private PSFBSessionManager session;
    private TextView summaryRecpName, summaryRecpAcNo, txtSenderName, txtSenderMob, txtSenderLimit, txtNoRecp, txtSenderResendOTP;
    /**
     * Recipient chosen for sending; the send sheet's cancel button sets it back to null.
     */
    private PSFRecepientDetailGeSe selectedRecp;
    private BasePage basePage;
    LinearLayout llAdd;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Recipient list shown by adapter; a successful deletion reply clears it and fills it again
     * from the server's STMSG payload.
     */
    private ArrayList<PSFRecepientDetailGeSe> RecpArrayList;
    private PSFRecyclerViewAdapter adapter;
    DatabaseHelper db;
    /**
     * Selects the OTP flow: 1 means a customer-enrolment OTP and 0 means a beneficiary-deletion
     * OTP. The enrolment reply sets it, the registration cancel resets it to 0, and the OTP submit
     * and resend handlers read it.
     */
    private int OTPType = 0;
    /**
     * Trimmed sender number captured when the submit button is tapped; the deletion requests send
     * it as CM, while the enrolment OTP requests read editSenderMobile's current text instead.
     */
    String strSenderMob = "";
    private LoadingButton btnSubmit;
    /**
     * States loaded from the local state table; the spinner adapter is built on this same list, so
     * a spinner position is also an index into it.
     */
    private ArrayList<StateData> stateArray;
    private EditText bd_sendMob, bd_sendFName, bd_sendLName, bd_sendAddress1, bd_sendAddress2, bd_sendAddress3, bd_sendPincode, bd_sendCity, bd_adharno;
    private Spinner bd_sendState;
    private TextView bd_db_txtResendOTP;
    private EditText bd_db_sendOTP;
    /**
     * Observed in onCreate; any non-empty value opens the registration dialog for the typed sender
     * number, and an empty value does nothing.
     */
    MutableLiveData<String> sdkReponse = new MutableLiveData<>();

    /**
     * PSFBasePage instance used here only to show error and success dialogs.
     */
    private PSFBasePage nBasePage;
    ArrayList<String> stateName = new ArrayList<>();

    /**
     * Builds the whole screen in one pass: binds the views, loads states and the session, checks
     * location permission, then inflates and wires the send, registration and OTP sheets in three
     * separate try blocks, so a failure in one block still leaves the later ones wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psf_mt_sendmoney);
        // Back handling finishes the activity; the same callback object is reused for the cv_back
        // view so the system back and the on-screen back behave the same.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        findViewById(R.id.cv_back).setOnClickListener(v -> callback.handleOnBackPressed());
        // The layout supplies its own back view (cv_back), and the action bar is hidden when
        // present.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        llAdd = findViewById(R.id.ll_add);
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add-recipient screen is started for a result with
                // Constants.add_recepient_code, so whatever reads the result must check that same
                // code.
                Intent in = new Intent(PSFBMTSend.this, PSFAddRecipient.class);
                startActivityForResult(in, Constants.add_recepient_code);
            }
        });
        btnSubmit = (LoadingButton) findViewById(R.id.btnSubmit);
        editSenderMobile = (EditText) findViewById(R.id.senderMob);
        senderInputLayout = (LinearLayout) findViewById(R.id.senderInputLayout);
        senderDetailLayout = (LinearLayout) findViewById(R.id.senderDetailLayout);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_recycler_view);
        txtSenderName = (TextView) findViewById(R.id.sender_name);
        txtSenderMob = (TextView) findViewById(R.id.sender_mobile);
        txtSenderLimit = (TextView) findViewById(R.id.sender_limit);
        txtNoRecp = (TextView) findViewById(R.id.nofound);
        editSenderOTP = (EditText) findViewById(R.id.senderOTP);
        txtSenderResendOTP = (TextView) findViewById(R.id.resendOTPTxt);

        db = new DatabaseHelper(this);
        basePage = new BasePage();
        session = new PSFBSessionManager(this);
        RecpArrayList = new ArrayList<>();
        nBasePage = new PSFBasePage();
        stateArray = new ArrayList<>();
        // The empty list made just above is replaced by the list GetStateList reads from
        // db.sqtable_StateInfo.
        stateArray = basePage.GetStateList(PSFBMTSend.this, db.sqtable_StateInfo);
        // Scratch variable for the state-matching loop in the registration block.
        int stateid = 0;
        String[] PERMISSIONS = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        // Without both location permissions it asks for them with request code 1 and skips the
        // lookup. With them, getlocation runs only when any of the cached longitude, latitude or
        // accuracy strings is empty.
        if (!BasePage.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        } else {
            if (ResponseString.getLongitude().isEmpty()
                    || ResponseString.getLattitude().isEmpty()
                    || ResponseString.getAccurncy().isEmpty()) {
                getlocation();
            }
        }
        // Registration masters are requested with a callback that does nothing, so nothing here
        // waits on the result.
        getRegistrationMasters(() ->
        {
        });
        sdkReponse.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String string) {
                // An empty value is ignored; a non-empty value opens the registration dialog with
                // the trimmed sender number.
                if (!string.isEmpty()) {
                    showRegistrationDialog(editSenderMobile.getText().toString().trim());
                }
            }
        });
        btnSubmit.setOnClickListener(v -> {
            // The sender number is trimmed and only checked for emptiness here; the exact 10-digit
            // check exists only in the registration form.
            strSenderMob = editSenderMobile.getText().toString().trim();
            if (strSenderMob.isEmpty()) {
                nBasePage.showErrorDialog(PSFBMTSend.this, "Kindly Provide Sender Mobile No.");
            } else {
                fetchCustomer(strSenderMob);
            }

        });

        txtSenderResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resending the customer OTP builds the same DMRCO request that the OTP sheet's
                // resend uses in enrolment mode, taking CM from the untrimmed editSenderMobile
                // text and encoding it with xmlText.
                String strSoapRequest = "<MRREQ><REQTYPE>DMRCO</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><CM>" + xmlText(editSenderMobile.getText().toString()) + "</CM><SPTP>" + Constants.SPTP + "</SPTP></MRREQ>";
                strSoapRequest = basePage.soapRequestdata(strSoapRequest, "DMRCMN_ResendCOTP");
                ResendOTP(strSoapRequest, "DMRCMN_ResendCOTP");
            }
        });


        // Send-details sheet: its send button checks the service flags, then the amount, then the
        // pin, and only then asks for the charge.
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            customView = inflater.inflate(R.layout.psf_send_detail_custom_view, null);
            Button bdb_cancel = customView.findViewById(R.id.bottomDialog_cancel);
            Button bdb_send = customView.findViewById(R.id.bottomDialog_send);

            bd_amount = customView.findViewById(R.id.send_amount);
            bd_smspin = customView.findViewById(R.id.smsPin);
            rb_neft = customView.findViewById(R.id.radioNEFT);
            rb_imps = customView.findViewById(R.id.radioIMPS);

            summaryRecpName = customView.findViewById(R.id.summary_recepient_name);
            summaryRecpAcNo = customView.findViewById(R.id.summary_recepient_acno);


            bdb_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sending is refused only when both stored status flags are 0; a missing key
                    // also counts as 0, and one non-zero flag lets either mode continue.
                    if (session.getInt(PSFBSessionManager.PREFS_NEFT_Status_KEY, 0) == 0 && session.getInt(PSFBSessionManager.PREFS_IMPS_Status_KEY, 0) == 0) {
                        nBasePage.showErrorDialog(PSFBMTSend.this, "Temporary Services Not Available");
                    } else {
                        String amount = bd_amount.getText().toString();
                        String smspin = bd_smspin.getText().toString();
                        // Only emptiness is checked here; the amount string goes to
                        // GetTransactionCharge unchanged.
                        if (amount.isEmpty()) {
                            nBasePage.showErrorDialog(PSFBMTSend.this, "Kindly Enter Amount");
                        } else {
                            // The entered pin must equal the stored SMS password exactly, with no
                            // trimming.
                            if (!smspin.equals(ResponseString.getSmspwd())) {
                                nBasePage.showErrorDialog(PSFBMTSend.this, "Kindly Check SMS Pin");
                            } else {
                                // 1 = NEFT, 2 = IMPS
                                int TranMode = 1;
                                // The mode stays 1 unless the IMPS radio is checked, so a state
                                // with neither radio checked still sends 1.
                                if (rb_imps.isChecked()) {
                                    TranMode = 2;
                                }
                                GetTransactionCharge(amount, TranMode);
                            }
                        }
                    }
                }
            });
            bdb_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel clears the selection and every input, then checks IMPS again so the
                    // next opening starts on IMPS.
                    selectedRecp = null;
                    bd_amount.setText("");
                    bd_smspin.setText("");
                    summaryRecpName.setText("");
                    summaryRecpAcNo.setText("");
                    rb_imps.setChecked(true);
                    bottomDialog.dismiss();
                }
            });

        } catch (Exception e) {
            // If inflating or wiring fails, the trace is logged and the common error dialog is
            // shown.
            e.printStackTrace();
            nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
        }


        // Registration sheet: fields are filled from the logged-in user's profile, and the
        // register button checks them in order, stopping at the first failure and focusing that
        // field.
        try {
            LayoutInflater registrationInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            registrationCustomView = registrationInflater.inflate(R.layout.psf_registration_custom_layout, null);
            Button bdb_cancel = registrationCustomView.findViewById(R.id.bottomDialog_cancel);
            Button bdb_Register = registrationCustomView.findViewById(R.id.bottomDialog_register);

            bd_sendMob = registrationCustomView.findViewById(R.id.SenderMob);
            bd_sendFName = registrationCustomView.findViewById(R.id.SenderFName);
            bd_sendLName = registrationCustomView.findViewById(R.id.SenderLName);
            bd_sendAddress1 = registrationCustomView.findViewById(R.id.SenderAddr1);
            bd_sendAddress2 = registrationCustomView.findViewById(R.id.SenderAddr2);
            bd_sendAddress3 = registrationCustomView.findViewById(R.id.SenderAddr3);
            bd_sendPincode = registrationCustomView.findViewById(R.id.SenderPincode);
            bd_sendCity = registrationCustomView.findViewById(R.id.SenderCity);
            bd_sendState = registrationCustomView.findViewById(R.id.senderState);
            bd_adharno = registrationCustomView.findViewById(R.id.edt_adharno);

            SPStateAdapter stateAdapter = new SPStateAdapter(this, com.norvalia.R.layout.listview_raw, stateArray);
            // The adapter already gets stateArray in its constructor, so it has its data before it
            // is attached to the spinner.
            stateAdapter.notifyDataSetChanged();
            bd_sendState.setAdapter(stateAdapter);
            boolean IsSelect = false;
            for (int i = 0; i < stateArray.size(); i++) {
                stateid = stateArray.get(i).getStateID();
                if (stateid == ResponseString.getStateID()) {
                    bd_sendAddress3.setText(stateArray.get(i).getStateName());
                    bd_sendState.setSelection(i);
                    IsSelect = true;
                }
                if (IsSelect)
                    break;
            }
            bd_sendAddress1.setText(ResponseString.getFirmCity());
            bd_sendAddress2.setText(ResponseString.getFirmCity());
            bd_sendCity.setText(ResponseString.getFirmCity());
            bd_sendPincode.setText(ResponseString.getPincode());
            bdb_Register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All values are read untrimmed; bd_adharno's text is read but never checked
                    // before it is sent as CANO.
                    String strmobno = bd_sendMob.getText().toString(), strfname = bd_sendFName.getText().toString(), strlname = bd_sendLName.getText().toString(),
                            strsenderaddr1 = bd_sendAddress1.getText().toString(), strsenderaddr2 = bd_sendAddress2.getText().toString(), strsenderaddr3 = bd_sendAddress3.getText().toString(),
                            strsenderpin = bd_sendPincode.getText().toString(), strsendercity = bd_sendCity.getText().toString(), adharno = bd_adharno.getText().toString();

                    if (strmobno.isEmpty()) {
                        nBasePage.showErrorDialog(PSFBMTSend.this, "Kindly Provide Sender Mobile No.");
                        bd_sendMob.requestFocus();
                    } else if (strmobno.length() < 10 || strmobno.length() > 10) {
                        nBasePage.showErrorDialog(PSFBMTSend.this, "Kindly Provide 10 Digit Sender Mobile No.");
                        bd_sendMob.requestFocus();
                    } else if (strfname.isEmpty()) {
                        nBasePage.showErrorDialog(PSFBMTSend.this, "Kindly Provide Sender Name");
                        bd_sendFName.requestFocus();
                    } else if (strlname.isEmpty()) {
                        nBasePage.showErrorDialog(PSFBMTSend.this, "Kindly Provide Sender Name");
                        bd_sendLName.requestFocus();
                    } else if (strsenderaddr1.isEmpty()) {
                        nBasePage.showErrorDialog(PSFBMTSend.this, "Kindly Provide Sender Address");
                        bd_sendAddress1.requestFocus();
                    } else if (strsenderaddr2.isEmpty()) {
                        nBasePage.showErrorDialog(PSFBMTSend.this, "Kindly Provide Sender Address");
                        bd_sendAddress2.requestFocus();
                    } else if (strsenderaddr3.isEmpty()) {
                        nBasePage.showErrorDialog(PSFBMTSend.this, "Kindly Provide Sender Address");
                        bd_sendAddress3.requestFocus();
                    } else if (strsenderpin.isEmpty()) {
                        nBasePage.showErrorDialog(PSFBMTSend.this, "Kindly Provide Sender Pincode");
                        bd_sendPincode.requestFocus();
                    } else if (strsendercity.isEmpty()) {
                        nBasePage.showErrorDialog(PSFBMTSend.this, "Kindly Provide Sender City");
                        bd_sendCity.requestFocus();
                    } else if (bd_sendState.getSelectedItemPosition() < 0) {
                        nBasePage.showErrorDialog(PSFBMTSend.this, "Kindly Select Sender State");
                        bd_sendState.requestFocus();
                    } else {
                        // The spinner position indexes stateArray directly because the adapter
                        // wraps the same list; the state is sent by name, not by ID.
                        String state = stateArray.get(bd_sendState.getSelectedItemPosition()).getStateName();
                        // Every user-typed value goes through xmlText, so a name such as "A&B" is
                        // sent as "A&amp;B" and cannot break the MRREQ markup.
                        String strSoapRequest = "<MRREQ><REQTYPE>DMRCE</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><CUSTOMERNO>" + xmlText(strmobno) + "</CUSTOMERNO><FNAME>" + xmlText(strfname) + "</FNAME><LNAME>" + xmlText(strlname) + "</LNAME><AD1>" + xmlText(strsenderaddr1) + "</AD1><AD2>" + xmlText(strsenderaddr2) + "</AD2><AD3>" + xmlText(strsenderaddr3) + "</AD3><PC>" + xmlText(strsenderpin) + "</PC><CITY>" + xmlText(strsendercity) + "</CITY><STATE>" + xmlText(state) + "</STATE><SPTP>" + Constants.SPTP + "</SPTP><CANO>" + xmlText(adharno) + "</CANO></MRREQ>";
                        // The method name given to soapRequestdata is also used as the request
                        // tag, so the two strings must stay the same.
                        strSoapRequest = basePage.soapRequestdata(strSoapRequest, "DMRCMN_CustomerEnroll");
                        // The progress dialog opened here is closed in onResponse after STCODE is
                        // read, in its catch block, and in onError.
                        BasePage.showProgressDialog(PSFBMTSend.this);
                        AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                                .setContentType("application/soap+xml")
                                .addByteBody(strSoapRequest.getBytes())
                                .setTag("DMRCMN_CustomerEnroll")
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsString(new StringRequestListener() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.d(TAG, response);
                                        if (!response.isEmpty()) {
                                            try {
                                                // The JSON is cut from the first "{" to the last "}"
                                                // so the wrapping around the reply is dropped. If no
                                                // brace is present, substring throws, and the catch
                                                // shows the common error.
                                                int first = response.indexOf("{");
                                                int last = response.lastIndexOf("}");
                                                String jsonResponse = response.substring(first, last + 1);
                                                JSONObject jsonObject = new JSONObject(jsonResponse);
                                                Log.d(TAG, "" + jsonObject);
                                                JSONObject jsonObj = jsonObject.getJSONObject("MRRESP");
                                                int statusCode = jsonObj.getInt("STCODE");
                                                BasePage.closeProgressDialog();
                                                // STCODE 0 is success; any other value shows the
                                                // server's STMSG text.
                                                if (statusCode == 0) {
                                                    int OTPReq = jsonObj.getInt("OTPREQ");
                                                    // After a successful enrolment the mobile field is
                                                    // cleared and the form closed. OTPREQ 1 keeps
                                                    // OTPType at 1 and opens the OTP sheet in enrolment
                                                    // mode; any other value sets OTPType to 0 and shows
                                                    // the success dialog.
                                                    OTPType = 1;
                                                    bd_sendMob.setText("");
                                                    bdRegistration.dismiss();
                                                    if (OTPReq == 1) {
                                                        OTPType = 1;
                                                        // The OTP dialog is built again on each enrolment
                                                        // reply around the shared otpCustomView and cannot
                                                        // be cancelled, so only its own buttons close it.
                                                        btmOTPDialog = new BottomDialog.Builder(PSFBMTSend.this)
                                                                .setTitle("Add Customer OTP")
                                                                .setIcon(CommonSettingGeSe.getAppIcon())
                                                                .setCancelable(false)
                                                                .setCustomView(otpCustomView)
                                                                .build();
                                                        btmOTPDialog.show();
                                                    } else {
                                                        OTPType = 0;
                                                        new AwesomeSuccessDialog(PSFBMTSend.this)
                                                                .setTitle(CommonSettingGeSe.getAppName())
                                                                .setMessage(jsonObj.getString("STMSG"))
                                                                .setColoredCircle(com.norvalia.R.color.dialogSuccessBackgroundColor)
                                                                .setDialogIconAndColor(com.awesomedialog.blennersilva.awesomedialoglibrary.R.drawable.ic_success, com.norvalia.R.color.white)
                                                                .setCancelable(false)
                                                                .setPositiveButtonText(getString(com.norvalia.R.string.dialog_ok_button))
                                                                .setPositiveButtonbackgroundColor(com.norvalia.R.color.dialogSuccessBackgroundColor)
                                                                .setPositiveButtonTextColor(com.norvalia.R.color.white)
                                                                .setPositiveButtonClick(new Closure() {
                                                                    @Override
                                                                    public void exec() {
                                                                        // OK on the success dialog starts btnSubmit's
                                                                        // loading animation and puts the registered number
                                                                        // back into the sender field; strmobno is captured
                                                                        // from the click handler's local variables.
                                                                        btnSubmit.startLoading();
                                                                        editSenderMobile.setText(strmobno);
                                                                    }
                                                                }).show();
                                                    }
                                                } else {
                                                    nBasePage.showErrorDialog(PSFBMTSend.this, jsonObj.getString("STMSG"));
                                                }
                                            } catch (Exception e) {
                                                BasePage.closeProgressDialog();
                                                nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        BasePage.closeProgressDialog();
                                        // A non-zero error code means the server answered with an
                                        // HTTP status, so the body is logged too; with code 0 only
                                        // the detail is logged. The user sees the common error
                                        // either way.
                                        if (anError.getErrorCode() != 0) {
                                            Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                            Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                        } else {
                                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                        }

                                        nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                                    }
                                });
                    }
                }
            });
            // Cancel empties every field, including the prefilled address, city and pincode, which
            // are not filled in again the next time the form opens; it also resets the spinner to
            // position 0 and OTPType to 0.
            bdb_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bd_sendMob.setText("");
                    bd_sendFName.setText("");
                    bd_sendLName.setText("");
                    bd_sendAddress1.setText("");
                    bd_sendAddress2.setText("");
                    bd_sendAddress3.setText("");
                    bd_sendPincode.setText("");
                    bd_sendCity.setText("");
                    bd_sendState.setSelection(0);
                    bdRegistration.dismiss();
                    OTPType = 0;
                }
            });

        } catch (Exception e) {
            // A failure here only logs the trace, with no dialog, unlike the other two setup
            // blocks.
            e.printStackTrace();
        }

        // OTP sheet, shared by the enrolment and deletion flows; OTPType at the moment of the tap
        // picks the request and the way the reply is handled.
        try {
            LayoutInflater deleteInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            otpCustomView = deleteInflater.inflate(R.layout.psf_db_otp_custom_layout, null);
            Button bdb_cancel = otpCustomView.findViewById(R.id.bottomDialog_cancel);
            Button bdb_submit = otpCustomView.findViewById(R.id.bottomDialog_submit);

            bd_db_sendOTP = otpCustomView.findViewById(R.id.benOTP);
            bd_db_txtResendOTP = otpCustomView.findViewById(R.id.resendDBOTPTxt);

            bdb_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel clears the OTP and enables the resend text again, since it may have
                    // been disabled while the sheet was in use.
                    bd_db_sendOTP.setText("");
                    bd_db_txtResendOTP.setEnabled(true);
                    btmOTPDialog.dismiss();
                }
            });
            bdb_submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String strOTP = bd_db_sendOTP.getText().toString(), strSoapRequest = "";
                    // Only an empty OTP is rejected; its length and digits are not checked here.
                    if (strOTP.isEmpty() || strOTP.equals("")) {
                        nBasePage.showErrorDialog(PSFBMTSend.this, "Kindly Enter OTP");
                    } else {
                        BasePage.showProgressDialog(PSFBMTSend.this);
                        // OTPType 1 confirms a new customer, otherwise a beneficiary deletion
                        String methodName = "DMRCMN_SubmitDBOTP";
                        // In enrolment mode the request is DMRSCO with CM read from the live
                        // sender field; otherwise it is the DMRSDBO deletion request with
                        // strSenderMob and deleteRecpNo, under the default method name.
                        if (OTPType == 1) {
                            strSoapRequest = "<MRREQ><REQTYPE>DMRSCO</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><CM>" + xmlText(editSenderMobile.getText().toString()) + "</CM><OTP>" + xmlText(strOTP) + "</OTP><SPTP>" + Constants.SPTP + "</SPTP></MRREQ>";
                            methodName = "DMRCMN_SubmitCOTP";
                        } else {
                            strSoapRequest = "<MRREQ><REQTYPE>DMRSDBO</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><CM>" + xmlText(strSenderMob) + "</CM><RNO>" + xmlText(deleteRecpNo) + "</RNO><OTP>" + xmlText(strOTP) + "</OTP><SPTP>" + Constants.SPTP + "</SPTP></MRREQ>";
                        }
                        strSoapRequest = basePage.soapRequestdata(strSoapRequest, methodName);
                        // The method name is copied into an effectively final local so the
                        // anonymous listener below can use it as the tag.
                        String finalMethodName = methodName;
                        AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                                .setContentType("application/soap+xml")
                                .addByteBody(strSoapRequest.getBytes())
                                .setTag(finalMethodName)
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsString(new StringRequestListener() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.d(TAG, response);
                                        if (!response.isEmpty()) {
                                            try {
                                                // The progress dialog is closed before parsing here,
                                                // so a parse failure still ends with it closed.
                                                BasePage.closeProgressDialog();
                                                int first = response.indexOf("{");
                                                int last = response.lastIndexOf("}");
                                                String jsonResponse = response.substring(first, last + 1);
                                                JSONObject jsonObject = new JSONObject(jsonResponse);
                                                Log.d(TAG, "" + jsonObject);
                                                JSONObject jObjectStatus = jsonObject.getJSONObject("MRRESP");
                                                int statusCode = jObjectStatus.getInt("STCODE");
                                                // On success the OTP sheet closes first; the
                                                // enrolment branch then shows STMSG, and the
                                                // deletion branch rebuilds the recipient list.
                                                if (statusCode == 0) {
                                                    btmOTPDialog.dismiss();
                                                    if (OTPType == 1) {
                                                        nBasePage.showSuccessDialog(PSFBMTSend.this, jObjectStatus.getString("STMSG"));
                                                    } else {
                                                        // STMSG holds the remaining recipients after a
                                                        // deletion: an array for several, a single object
                                                        // for one, and an object without RNO, such as {},
                                                        // for none, which leaves the list empty.
                                                        RecpArrayList.clear();
                                                        if (jObjectStatus.get("STMSG") instanceof JSONArray) {
                                                            JSONArray jsonArrayData = jObjectStatus.getJSONArray("STMSG");
                                                            for (int i = 0; i < jsonArrayData.length(); i++) {
                                                                JSONObject jobj = jsonArrayData.getJSONObject(i);
                                                                // Each recipient maps the short keys RNO, RID, RNM,
                                                                // RMNO, RBNM, RIFSC, RACNO and ASTATUS to the bean;
                                                                // a missing key throws and falls to the common
                                                                // error.
                                                                PSFRecepientDetailGeSe list = new PSFRecepientDetailGeSe();
                                                                list.setRecepientNo(jobj.getString("RNO"));
                                                                list.setRecepientId(jobj.getString("RID"));
                                                                list.setRecepientName(jobj.getString("RNM"));
                                                                list.setRecepientMob(jobj.getString("RMNO"));
                                                                list.setRecepientBank(jobj.getString("RBNM"));
                                                                list.setRecepientIFSC(jobj.getString("RIFSC"));
                                                                list.setRecepientAcNo(jobj.getString("RACNO"));
                                                                list.setAPIStatus(jobj.getInt("ASTATUS"));
                                                                RecpArrayList.add(list);
                                                            }
                                                        } else if (jObjectStatus.get("STMSG") instanceof JSONObject) {
                                                            JSONObject jobj = jObjectStatus.getJSONObject("STMSG");
                                                            if (jobj.has("RNO")) {
                                                                PSFRecepientDetailGeSe list = new PSFRecepientDetailGeSe();
                                                                list.setRecepientNo(jobj.getString("RNO"));
                                                                list.setRecepientId(jobj.getString("RID"));
                                                                list.setRecepientName(jobj.getString("RNM"));
                                                                list.setRecepientMob(jobj.getString("RMNO"));
                                                                list.setRecepientBank(jobj.getString("RBNM"));
                                                                list.setRecepientIFSC(jobj.getString("RIFSC"));
                                                                list.setRecepientAcNo(jobj.getString("RACNO"));
                                                                list.setAPIStatus(jobj.getInt("ASTATUS"));
                                                                RecpArrayList.add(list);
                                                            }
                                                        }
                                                        // The OTP input is cleared only after a successful
                                                        // deletion; failure replies leave it for another
                                                        // try.
                                                        bd_db_sendOTP.setText("");
                                                        nBasePage.showSuccessDialog(PSFBMTSend.this, "Beneficiary Deleted Successfully");
                                                        // With recipients left, the adapter's items are
                                                        // replaced and refreshed; with none, the
                                                        // no-recipient text is shown and the list hidden.
                                                        // adapter must already exist by this point.
                                                        if (RecpArrayList != null && RecpArrayList.size() > 0) {
                                                            adapter.removeItems();
                                                            adapter.setItems(RecpArrayList);
                                                            adapter.notifyDataSetChanged();
                                                        } else {
                                                            txtNoRecp.setVisibility(View.VISIBLE);
                                                            swipeRefreshLayout.setVisibility(View.GONE);
                                                        }
                                                    }
                                                } else {
                                                    // A non-zero STCODE shows the server's STMSG and
                                                    // leaves the OTP sheet open for another try.
                                                    nBasePage.showErrorDialog(PSFBMTSend.this, jObjectStatus.getString("STMSG"));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                                                BasePage.closeProgressDialog();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        if (anError.getErrorCode() != 0) {
                                            Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                            Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                        } else {
                                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                        }
                                        // The progress dialog is closed after logging, and the
                                        // common error is shown whatever the error code.
                                        BasePage.closeProgressDialog();
                                        nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                                    }
                                });
                    }
                }
            });
            // Resend follows OTPType: 1 sends the DMRCO customer resend for the live sender field,
            // and 0 sends the DMRDBO deletion resend with strSenderMob and deleteRecpNo under the
            // default method name.
            bd_db_txtResendOTP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasePage.showProgressDialog(PSFBMTSend.this);
                    String strSoapRequest = "";
                    String strMethodname = "DMRCMN_ResendDBOTP";
                    if (OTPType == 1) {
                        strSoapRequest = "<MRREQ><REQTYPE>DMRCO</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><CM>" + xmlText(editSenderMobile.getText().toString()) + "</CM><SPTP>" + Constants.SPTP + "</SPTP></MRREQ>";
                        strMethodname = "DMRCMN_ResendCOTP";
                    } else {
                        strSoapRequest = "<MRREQ><REQTYPE>DMRDBO</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><CM>" + xmlText(strSenderMob) + "</CM><RNO>" + xmlText(deleteRecpNo) + "</RNO><SPTP>" + Constants.SPTP + "</SPTP></MRREQ>";
                    }
                    strSoapRequest = basePage.soapRequestdata(strSoapRequest, strMethodname);
                    // The progress dialog opened above is left for ResendOTP to handle, together
                    // with the wrapped request and its method name.
                    ResendOTP(strSoapRequest, strMethodname);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // A setup failure here also closes any progress dialog and shows the common error.
            BasePage.closeProgressDialog();
            nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
        }
    }

    /**
     * Makes user text fit inside the hand-built XML: null becomes an empty string, and
     * TextUtils.htmlEncode turns characters such as <, > and & into entities, so "a<b" becomes
     * "a&lt;b".
     */
    private static String xmlText(String value) {
        return value == null ? "" : TextUtils.htmlEncode(value);
    }
}

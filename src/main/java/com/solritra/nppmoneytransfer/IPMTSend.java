/*
 * Runs a money-transfer screen. The user enters a sender mobile number; the activity logs that
 * sender in, then lists recipients, registers unknown senders, verifies OTPs, runs biometric eKYC
 * through RD service apps, and sends transfers after a charge lookup and an OTP confirmation. Each
 * server call builds an XML request, passes it through basePage.soapRequestdata with a method
 * name, posts it to DMRService.asmx with AndroidNetworking, cuts the JSON object out of the reply
 * and branches on MRRESP.STCODE. Mutable fields carry state between these asynchronous steps:
 * stage and OTPType decide what the shared submit buttons send, REFID, OTPREF, OtpRefID and
 * fingerWADHValue hand server references from one call to the next, and IPRDCI holds captured
 * biometric data until it is submitted. The sheet views are inflated once in onCreate, and
 * ResponseString must hold a location before charge and transfer requests go out.
 */
package com.solritra.nppmoneytransfer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvalia.AdapterLib.SPStateAdapter;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.StateData;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.SystemBarUtils;
import com.norvalia.location.LocationPermissionActivity;
import com.norvalia.sRequestClass;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.solritra.ipmoneytransfer.R;
import com.solritra.nppmoneytransfer.Beans.IPMTReportGeSe;
import com.solritra.nppmoneytransfer.Beans.IPRecepientDetailGeSe;
import com.solritra.nppmoneytransfer.Interface.onSendListener;
import com.solritra.nppmoneytransfer.adapter.IPRecyclerViewAdapter;
import com.solritra.nppmoneytransfer.utils.XmlUtils;
import com.somesh.permissionmadeeasy.enums.Permission;
import com.somesh.permissionmadeeasy.helper.PermissionHelper;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements onSendListener, whose selectRecepient, verifyRecepient and deleteRecepient callbacks
 * update RecpArrayList and the adapter. It also implements PermissionListener to receive the
 * PermissionHelper results used in requestPermission.
 */
public class IPMTSend extends LocationPermissionActivity implements onSendListener, PermissionListener {

    private LoadingButton btnSubmit;
    private EditText editSenderMobile, bd_amount, bd_smspin, bd_db_sendOTP, bd_sendFName, bd_sendLName, bd_sendAddress1, bd_sendAddress2, bd_sendAddress3, bd_sendPincode, bd_sendCity, bd_sendMob, etAadhaarNo, editSenderOTP;
    private LinearLayout senderInputLayout, senderDetailLayout;
    LinearLayout llAddBeneficiary;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BasePage basePage;
    RelativeLayout rlOTP;
    private TextView txtSenderName, txtSenderMob, txtSenderLimit, summaryRecpName, summaryRecpAcNo, txtSenderResendOTP, txtNoRecp, bd_db_txtResendOTP;
    private RadioButton rb_neft, rb_imps;
    private Spinner bd_sendState;
    /**
     * Selects what the main submit button does. At 0 it sends a login for the typed mobile, and a
     * successful login sets it to 1. At 2 the server has asked for a customer OTP, so the next
     * submit verifies editSenderOTP instead. Several error paths reset it to 0 so that the next
     * press starts a fresh login.
     */
    private int stage = 0;
    /**
     * TrnCharge receives the STMSG of the last successful charge lookup, is shown in the
     * confirmation text and is emptied when a lookup is refused.
     */
    private String TAG = "IPMTSend", TrnCharge = "";
    private IPRecyclerViewAdapter adapter;
    /**
     * Colour index passed to the adapter on each pull-to-refresh; the refresh runnable keeps it
     * cycling through 1 to 5.
     */
    private int color_2 = 0;
    /**
     * Set to false once a sender logs in, together with invalidateOptionsMenu, so the options menu
     * is rebuilt for the logged-in state.
     */
    private boolean isHideMenu = true;
    /**
     * Backing list for the recipient adapter. Login and deletion replies clear it and refill it in
     * place, and selectRecepient reads it by position, so its order must match what the adapter
     * shows.
     */
    private ArrayList<IPRecepientDetailGeSe> RecpArrayList;
    private IPBasePage nBasePage;
    private ArrayList<StateData> stateArray;
    private View customView, otpCustomView, registrationCustomView;
    private BottomDialog bottomDialog, btmOTPDialog;
    /**
     * Which flow the shared OTP sheet serves. 1 verifies a newly enrolled customer with REFID, 2
     * confirms a beneficiary deletion for deleteRecpNo, and 0 means neither. In the submit and
     * resend handlers every value other than 1 takes the deletion branch.
     */
    private int OTPType = 0;
    /**
     * Recipient picked in selectRecepient. GetTransactionCharge, the confirmation text and
     * FinalNTDMTSend all read it, and the send sheet's cancel button sets it back to null.
     */
    private IPRecepientDetailGeSe selectedRecp;
    /**
     * Static, so it keeps the last submitted sender mobile beyond this instance. The submit button
     * sets it, and it is reused for reloads after adding a recipient, the registration prefill,
     * the KYC dialog and the transfer OTP regeneration.
     */
    static String strSenderMob;
    private IPSessionManager session;
    /**
     * Recipient number saved by deleteRecepient and sent with the deletion OTP submit and resend
     * requests.
     */
    private String deleteRecpNo;

    /**
     * Server references passed between calls. REFID comes from login code 2, an enrolment reply or
     * OTP code 4, and is sent with enrolment, customer OTP verification and eKYC. OTPREF comes
     * from login code 3 or a resend, and goes into OTP verification and the charge lookup.
     * EKCCharges is shown in the KYC dialog. fingerWADHValue from login code 2 is embedded in the
     * fingerprint PidOptions.
     */
    String REFID = "", OTPREF = "", EKCCharges = "", fingerWADHValue = "";
    /**
     * Package of the RD service app chosen in a device spinner; the fingerprint INFO and CAPTURE
     * intents are pinned to it with setPackage.
     */
    String IPRD_SERVICE_PACKAGE = "";
    String[] PERMISSIONS;
    /**
     * Request codes: PERMISSION_ALL for the location prompt in onCreate, IPRD_SERVICE_INFO for the
     * device info step, and IPRD_SERVICE_CAPTURE for the fingerprint capture that follows it.
     * onActivityResult routes on the last two.
     */
    int PERMISSION_ALL = 1, IPRD_SERVICE_INFO = 7006, IPRD_SERVICE_CAPTURE = 7000;
    /**
     * IPRDCI holds captured biometric data. It first receives the raw XML from the capture app,
     * which is replaced by its Base64 form once the error code checks out. Each new capture
     * attempt or spinner change empties it, and an empty value blocks KYC submission.
     */
    String IPRDCI = "", tfas = "";
    private PermissionHelper permissionHelper;
    /**
     * Mobile read from the registration form on register; the post-enrolment dialog uses it for
     * the follow-up login.
     */
    String sendMobile;

    /**
     * dialog_kyc is the eKYC dialog and dialog_main_trn_kyc is the transfer confirmation dialog.
     * The transfer success path dismisses the latter if it is showing, and the eKYC success path
     * dismisses the former.
     */
    Dialog bdRegistration, dialog_kyc, dialog_main_trn_kyc;
    TextView edtcusno;
    EditText edtadharno;
    Button btnsubmit;
    Spinner spinnerkycStatus, spinnerfingerStatus;
    /**
     * KYC type id parsed from kyctypeStatus when the eKYC dialog is submitted, then sent as
     * KYCTYP.
     */
    int kycId;
    /**
     * Tick icons shown after a good face or finger capture. Both the eKYC dialog and the transfer
     * dialog reassign these fields, so capture results mark whichever dialog was built last.
     */
    ImageView ivDoneFace, ivDoneFinger;
    TextView tvTxtService;
    /**
     * Capture rows. Like the tick icons, each dialog that shows them reassigns these fields.
     */
    LinearLayout llCaptureFingerprint;
    LinearLayout llCaptureFace;
    /**
     * Launcher for the add-recipient screen. A RESULT_OK reply carrying recipient_key equal to
     * Success triggers a fresh login to reload the recipients.
     */
    private ActivityResultLauncher<Intent> addRecipientLauncher;
    /**
     * OTP reference for the transfer itself. It is taken from the charge lookup, refreshed by
     * GetGenerate_Restotp and sent by FinalNTDMTSend together with the typed OTP.
     */
    String OtpRefID = "";
    /**
     * Request code for face capture; onActivityResult passes its result to
     * onRDServicefaceInfoResponse.
     */
    int CAPTURE_REQ_CODE = 100;

    /**
     * Maps each KYC option label to its id, filled by position from the kyctypeoption and
     * kyctypeid arrays. The two arrays must list their items in the same order, and the id array
     * must be at least as long as the label array.
     */
    private HashMap<String, String> kyctypeStatus = new HashMap<String, String>();
    /**
     * Maps each RD service label to its app package, built by position from RDserviceType and
     * RDservicePackage in the same way.
     */
    private HashMap<String, String> detailservice;

    /**
     * Binds the main views, loads the state list, asks for location and inflates the three
     * reusable sheet views. stateArray must be filled before initRegistrationView builds the state
     * spinner. The init calls must also finish here, because response handlers such as login code
     * 2 write straight into bd_sendMob.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_mt_sendmoney);
        SystemBarUtils.applySystemBarPadding(this);

        // Back press only finishes the activity; the on-screen back card calls the same callback,
        // so both behave alike.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);

        CardView cvBack = findViewById(R.id.cv_back);
        cvBack.setOnClickListener(v -> callback.handleOnBackPressed());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();

        btnSubmit = findViewById(R.id.btnSubmit);
        editSenderMobile = findViewById(R.id.senderMob);
        senderInputLayout = findViewById(R.id.senderInputLayout);
        senderDetailLayout = findViewById(R.id.senderDetailLayout);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout_recycler_view);
        llAddBeneficiary = findViewById(R.id.ll_add);
        rlOTP = findViewById(R.id.rl_otp);
        txtSenderName = findViewById(R.id.sender_name);
        txtSenderMob = findViewById(R.id.sender_mobile);
        txtSenderLimit = findViewById(R.id.sender_limit);
        txtNoRecp = findViewById(R.id.nofound);
        editSenderOTP = findViewById(R.id.senderOTP);
        txtSenderResendOTP = findViewById(R.id.resendOTPTxt);
        basePage = new BasePage();
        session = new IPSessionManager(this);
        RecpArrayList = new ArrayList<>();
        nBasePage = new IPBasePage();
        stateArray = new ArrayList<>();
        // Reads states from the local StateInfo table. The registration spinner is built from this
        // list, and the register button reads the selected entry back from it by position.
        stateArray = basePage.GetStateList(this, DatabaseHelper.sqtable_StateInfo);

        // Both fine and coarse location are needed. If either is missing the system prompt is
        // shown and onRequestPermissionsResult reads the location once both are granted; otherwise
        // the location is read at once.
        PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (!basePage.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        } else {
            getlocation();
        }
        // Registered inside onCreate because the Activity Result API requires registration before
        // the activity starts; calling it later, for example from a click, would throw.
        addRecipientLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    String value = data.getStringExtra("recipient_key"); // Retrieve data

                    // Only the exact text Success reloads the sender. A missing extra, any other
                    // value or a cancelled result leaves the current list untouched.
                    if (value != null && value.equals("Success")) {
                        CustomerLogin(strSenderMob);
                    }
                }
            }
        });

        llAddBeneficiary.setOnClickListener(v -> {
            Intent intent = new Intent(IPMTSend.this, IPAddRecipient.class);
            addRecipientLauncher.launch(intent);
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed number goes into the static strSenderMob, so later reloads and the
                // registration form use the same value.
                strSenderMob = editSenderMobile.getText().toString().trim();

                if (strSenderMob.isEmpty()) {
                    nBasePage.showErrorDialog(IPMTSend.this, "Kindly Provide Sender Mobile No.");
                    return;
                }

                // startLoading runs before the stage check. The stage 0 path leaves the button to
                // CustomerLogin, whose branches end it with loadingSuccessful or loadingFailed.
                btnSubmit.startLoading();

                if (stage == 0) {
                    CustomerLogin(strSenderMob);
                } else if (stage == 2) {
                    // An empty OTP stops the spinner at once with loadingFailed and sends nothing.
                    if (editSenderOTP.getText().toString().isEmpty()) {
                        nBasePage.showErrorDialog(IPMTSend.this, "Kindly Provide OTP");
                        btnSubmit.loadingFailed();
                    } else {
                        // Verifies the typed customer OTP against OTPREF, which was stored from
                        // login code 3 or from a later resend.
                        String requestData = sRequestClass.getCRegOTP("NVC", editSenderMobile.getText().toString(), editSenderOTP.getText().toString(), OTPREF);
                        String requestEnvelope = basePage.soapRequestdata(requestData, "IP_VerifyCustomer");
                        AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                                .setContentType("application/soap+xml")
                                .addByteBody(requestEnvelope.getBytes())
                                .setTag("IP_VerifyCustomer")
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsString(new StringRequestListener() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.d(TAG, response);
                                        // An empty body skips all handling, including the button
                                        // and progress updates.
                                        if (!response.isEmpty()) {
                                            try {
                                                basePage.closeProgressDialog();
                                                btnSubmit.loadingSuccessful();
                                                // The success state stays visible for two seconds
                                                // before reset returns the button to idle; the JSON
                                                // is parsed while that delay runs.
                                                btnSubmit.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Reset the button for the next use, or complete the process
                                                        btnSubmit.reset();
                                                    }
                                                }, 2000);
                                                // Cuts from the first opening brace to the last
                                                // closing brace, so the JSON embedded in the SOAP
                                                // reply parses on its own. A reply with no braces
                                                // makes substring throw, and the catch turns that
                                                // into the common error dialog.
                                                JSONObject jsonRootObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                                JSONObject MRRESPObject = jsonRootObject.getJSONObject("MRRESP");
                                                int stcode = MRRESPObject.getInt("STCODE");
                                                // On code 0 the OTP row and resend link are hidden
                                                // and the login is sent again to fetch the now
                                                // verified sender.
                                                if (stcode == 0) {
                                                    nBasePage.showSuccessDialog(IPMTSend.this, MRRESPObject.getString("STMSG"));

                                                    rlOTP.setVisibility(View.GONE);
                                                    txtSenderResendOTP.setVisibility(View.GONE);
                                                    CustomerLogin(editSenderMobile.getText().toString());
                                                } else {
                                                    nBasePage.showErrorDialog(IPMTSend.this, MRRESPObject.getString("STMSG"));
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                                nBasePage.showErrorDialog(IPMTSend.this, getResources().getString(R.string.common_error));
                                                basePage.closeProgressDialog();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        // A non-zero code comes with an HTTP status and body, so
                                        // those are logged as well; with zero only the detail text
                                        // is logged. Either way the button fails and the common
                                        // error is shown.
                                        if (anError.getErrorCode() != 0) {
                                            Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                            Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                        } else {
                                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                        }
                                        basePage.closeProgressDialog();
                                        btnSubmit.loadingFailed();
                                        nBasePage.showErrorDialog(IPMTSend.this, getResources().getString(R.string.common_error));
                                    }
                                });
                    }
                }
            }
        });


        // Resends the customer OTP with request type NRCOTP; ResendOTP keeps any new OTPREF from
        // the reply.
        txtSenderResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String requestData = sRequestClass.getNTDCustLogin("NRCOTP", editSenderMobile.getText().toString());
                String requestEnvelope = basePage.soapRequestdata(requestData, "IP_ResendCOTP");
                ResendOTP(requestEnvelope, "IP_ResendCOTP");
            }
        });


        initCustomView();
        initRegistrationView();
        initOTPVIew();
    }

    /**
     * Inflates the send-money sheet once and wires its buttons. selectRecepient later wraps this
     * same view in a new BottomDialog each time, so the amount and PIN fields keep their text
     * until cancel or a completed transfer clears them.
     */
    void initCustomView() {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent; the sheet gets its layout parameters only when a dialog
            // hosts the view.
            customView = inflater.inflate(R.layout.ip_send_detail_custom_view, null);

            // fetching buttons
            Button btnCancel = customView.findViewById(R.id.bottomDialog_cancel);
            Button btnSend = customView.findViewById(R.id.bottomDialog_send);

            // fetching edittexts
            bd_amount = customView.findViewById(R.id.send_amount);
            bd_smspin = customView.findViewById(R.id.smsPin);

            // fetching radio buttons
            rb_neft = customView.findViewById(R.id.radioNEFT);
            rb_imps = customView.findViewById(R.id.radioIMPS);


            summaryRecpName = customView.findViewById(R.id.summary_recepient_name);
            summaryRecpAcNo = customView.findViewById(R.id.summary_recepient_acno);


            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both status flags are read from the session; when IMPS and NEFT are both 0,
                    // nothing is sent.
                    if (session.getInt(IPSessionManager.PREFS_NEFT_Status_KEY, 0) == 0 && session.getInt(IPSessionManager.PREFS_IMPS_Status_KEY, 0) == 0) {
                        nBasePage.showErrorDialog(IPMTSend.this, "Temporary Services Not Available");
                        return;
                    }
                    String Send_amount = bd_amount.getText().toString().trim();
                    String smsPin = bd_smspin.getText().toString().trim();
                    if (Send_amount.isEmpty()) {
                        bd_amount.setError("Kindly Enter Amount");
                        return;
                    } else if (smsPin.equals(ResponseString.getSmspwd())) {
                        // Mode 1 is sent for IMPS and 2 for NEFT; the charge lookup and the
                        // confirmation text use the same mapping.
                        int trnMode = (rb_imps.isChecked()) ? 1 : 2;
                        GetTransactionCharge(Send_amount, trnMode);
                    } else {
                        bd_smspin.setError("Kindly Check T PIN");
                    }
                }
            });


            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Cancel clears the selection and the form and re-checks IMPS, so the sheet
                    // reopens with its defaults.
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
            e.printStackTrace();
            nBasePage.showErrorDialog(IPMTSend.this, getResources().getString(R.string.common_error));
        }
    }

    /**
     * Inflates the OTP sheet shared by the customer verification and beneficiary deletion flows.
     * Whoever opens the sheet sets OTPType first, and OTPType decides which request the submit and
     * resend buttons build.
     */
    void initOTPVIew() {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            otpCustomView = inflater.inflate(R.layout.ip_db_otp_custom_layout, null);

            // fetching buttons
            Button btnCancel = otpCustomView.findViewById(R.id.bottomDialog_cancel);
            Button btnSend = otpCustomView.findViewById(R.id.bottomDialog_submit);

            // fetching edittexts
            bd_db_sendOTP = otpCustomView.findViewById(R.id.benOTP);
            bd_db_txtResendOTP = otpCustomView.findViewById(R.id.resendDBOTPTxt);

            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Cancelling re-enables the sheet's resend link, which a successful resend
                    // disables.
                    bd_db_sendOTP.setText("");
                    bd_db_txtResendOTP.setEnabled(true);
                    if (btmOTPDialog != null) btmOTPDialog.dismiss();
                }
            });


            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String otp = bd_db_sendOTP.getText().toString();

                    // An empty OTP shows a message dialog and sends nothing.
                    if (otp.isEmpty()) {
                        toastValidationDialog(IPMTSend.this, "Kindly Enter OTP", com.norvalia.R.drawable.ic_error);
                    } else {
                        // The progress dialog opens before the request. The reply handler closes
                        // it unless the body is empty.
                        BasePage.showProgressDialog(IPMTSend.this);

                        String requestData = "";
                        String methodName = "";

                        // OTPType 1 verifies the enrolled customer with REFID from the enrolment
                        // reply. Every other value submits the deletion OTP for deleteRecpNo,
                        // using the sender mobile kept in the session.
                        if (OTPType == 1) {
                            requestData = sRequestClass.getCRegOTP("IPVC", editSenderMobile.getText().toString(), otp, REFID);
                            methodName = "IP_VerifyCustomer";
                        } else {
                            requestData = sRequestClass.getNTDDetail("IPSDBOTP", session.getString(IPSessionManager.PREFS_Sender_Mob_No_KEY, ""), deleteRecpNo, otp, "");
                            methodName = "IP_SubmitDBOTP";
                        }

                        String requestEnvelope = basePage.soapRequestdata(requestData, methodName);

                        // Copied into an effectively final local, since Java only lets the
                        // anonymous listener capture final or effectively final variables.
                        String finalMethodName = methodName;
                        AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                                .setContentType("application/soap+xml")
                                .addByteBody(requestEnvelope.getBytes())
                                .setTag(finalMethodName)
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsString(new StringRequestListener() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.d(TAG, response);
                                        if (!response.isEmpty()) {
                                            try {
                                                basePage.closeProgressDialog();
                                                JSONObject jsonRootObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                                Log.d(TAG, jsonRootObject + "");
                                                JSONObject MRRESPObject = jsonRootObject.getJSONObject("MRRESP");
                                                int stcode = MRRESPObject.getInt("STCODE");

                                                // Code 0 is success for either flow, code 4 sends
                                                // the customer to eKYC, and any other code shows
                                                // STMSG.
                                                if (stcode == 0) {
                                                    if (OTPType == 1) {
                                                        nBasePage.showSuccessDialog(IPMTSend.this, MRRESPObject.getString("STMSG"));
                                                        CustomerLogin(editSenderMobile.getText().toString());
                                                    } else {
                                                        // For deletions the reply carries the remaining
                                                        // recipients, so the list is cleared and rebuilt
                                                        // from STMSG.RECP.
                                                        RecpArrayList.clear();
                                                        Object data_detail = MRRESPObject.get("STMSG");

                                                        // If STMSG is not a JSON object, for example a plain
                                                        // text message, the list stays empty and the empty
                                                        // view is shown further down.
                                                        if (data_detail instanceof JSONObject) {
                                                            JSONObject jsonoo = MRRESPObject.getJSONObject("STMSG");
                                                            if (jsonoo.has("RECP")) {
                                                                Object REC_detail = jsonoo.get("RECP");
                                                                // RECP comes either as an array or, for a single
                                                                // recipient, as one object. Both forms fill the same
                                                                // seven fields, and ASTATUS is read only when
                                                                // present.
                                                                if (REC_detail instanceof JSONArray) {
                                                                    JSONArray recipientArray = jsonoo.getJSONArray("RECP");
                                                                    for (int j = 0; j < recipientArray.length(); j++) {
                                                                        JSONObject recp = recipientArray.getJSONObject(j);
                                                                        IPRecepientDetailGeSe recepient = new IPRecepientDetailGeSe();
                                                                        recepient.setRecepientNo(recp.getString("RNO"));
                                                                        recepient.setRecepientId(recp.getString("RID"));
                                                                        recepient.setRecepientName(recp.getString("RNM"));
                                                                        recepient.setRecepientMob(recp.getString("RMNO"));
                                                                        recepient.setRecepientBank(recp.getString("RBNM"));
                                                                        recepient.setRecepientIFSC(recp.getString("RIFSC"));
                                                                        recepient.setRecepientAcNo(recp.getString("RACNO"));
                                                                        if (recp.has("ASTATUS")) {
                                                                            recepient.setAPIStatus(recp.getInt("ASTATUS"));
                                                                        }
                                                                        RecpArrayList.add(recepient);
                                                                    }
                                                                } else if (REC_detail instanceof JSONObject) {
                                                                    JSONObject recp = jsonoo.getJSONObject("RECP");
                                                                    IPRecepientDetailGeSe recepient = new IPRecepientDetailGeSe();
                                                                    recepient.setRecepientNo(recp.getString("RNO"));
                                                                    recepient.setRecepientId(recp.getString("RID"));
                                                                    recepient.setRecepientName(recp.getString("RNM"));
                                                                    recepient.setRecepientMob(recp.getString("RMNO"));
                                                                    recepient.setRecepientBank(recp.getString("RBNM"));
                                                                    recepient.setRecepientIFSC(recp.getString("RIFSC"));
                                                                    recepient.setRecepientAcNo(recp.getString("RACNO"));
                                                                    if (recp.has("ASTATUS")) {
                                                                        recepient.setAPIStatus(recp.getInt("ASTATUS"));
                                                                    }
                                                                    RecpArrayList.add(recepient);

                                                                }
                                                                // initView builds a new adapter over the rebuilt
                                                                // list, so the adapter calls below act on that new
                                                                // instance.
                                                                if (RecpArrayList != null && !RecpArrayList.isEmpty()) {
                                                                    initView();
                                                                } else {
                                                                    txtNoRecp.setVisibility(View.VISIBLE);
                                                                    swipeRefreshLayout.setVisibility(View.GONE);
                                                                }
                                                            } else {
                                                                // When RECP is missing an error dialog appears, but
                                                                // the sheet reset, the deletion success message and
                                                                // the list update below still run.
                                                                toastValidationDialog(IPMTSend.this, "Invalid Response Data", com.norvalia.R.drawable.ic_error);
                                                            }
                                                        }
                                                        // The sheet is cleared and closed and the deletion
                                                        // success shown for any code 0 reply in deletion
                                                        // mode.
                                                        bd_db_sendOTP.setText("");
                                                        if (btmOTPDialog != null) btmOTPDialog.dismiss();
                                                        nBasePage.showSuccessDialog(IPMTSend.this, "Beneficiary Deleted Successfully");
                                                        if (RecpArrayList != null && !RecpArrayList.isEmpty()) {
                                                            adapter.removeItems();
                                                            adapter.setItems(RecpArrayList);
                                                            adapter.notifyDataSetChanged();
                                                        } else {
                                                            txtNoRecp.setVisibility(View.VISIBLE);
                                                            swipeRefreshLayout.setVisibility(View.GONE);
                                                        }

                                                    }
                                                } else if (stcode == 4) {
                                                    // Code 4: the customer must finish eKYC first. EKC
                                                    // is optional and defaults to empty, REFID is kept
                                                    // for the eKYC request, and the OTP sheet closes
                                                    // before the eKYC dialog opens for the sender
                                                    // mobile.
                                                    EKCCharges = "";
                                                    if (MRRESPObject.has("EKC")) {
                                                        EKCCharges = MRRESPObject.getString("EKC");
                                                    }
                                                    REFID = MRRESPObject.getString("REFID");
                                                    if (btmOTPDialog != null) btmOTPDialog.dismiss();
                                                    Getcustkycdialog(strSenderMob);
                                                } else {
                                                    toastValidationDialog(IPMTSend.this, MRRESPObject.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                toastValidationDialog(IPMTSend.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
                                                basePage.closeProgressDialog();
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
                                        basePage.closeProgressDialog();
                                        toastValidationDialog(IPMTSend.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
                                    }
                                });

                    }
                }
            });


            // Resend picks its request by OTPType, in the same way as the submit button: NRCOTP
            // for the customer, IPRDBOTP with deleteRecpNo for a deletion.
            bd_db_txtResendOTP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String requestData = "";
                    String methodName = "";
                    BasePage.showProgressDialog(IPMTSend.this);
                    if (OTPType == 1) {
                        requestData = sRequestClass.getNTDCustLogin("NRCOTP", editSenderMobile.getText().toString());
                        methodName = "IP_ResendCOTP";
                    } else {
                        requestData = sRequestClass.getNTDBenDelete("IPRDBOTP", session.getString(IPSessionManager.PREFS_Sender_Mob_No_KEY, ""), deleteRecpNo, "");
                        methodName = "IP_ResendDBOTP";
                    }
                    String requestEnvelope = basePage.soapRequestdata(requestData, methodName);
                    String finalMethodName = methodName;
                    ResendOTP(requestEnvelope, finalMethodName);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            basePage.closeProgressDialog();
            toastValidationDialog(IPMTSend.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
        }
    }

    /**
     * Posts a prepared resend envelope and applies the reply to both OTP entry points, since it
     * serves both the main OTP row and the bottom sheet. Callers that show a progress dialog rely
     * on this handler to close it.
     */
    private void ResendOTP(String requestEnvelope, String finalMethodName) {
        try {
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(requestEnvelope.getBytes())
                    .setTag(finalMethodName)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {
                                    basePage.closeProgressDialog();
                                    JSONObject jsonRootObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                    JSONObject MRRESPObject = jsonRootObject.getJSONObject("MRRESP");
                                    int stcode = MRRESPObject.getInt("STCODE");
                                    // On code 0 the sheet's resend link is disabled until the
                                    // sheet's cancel button enables it again, while the main
                                    // resend link is enabled.
                                    if (stcode == 0) {
                                        if (bd_db_txtResendOTP != null)
                                            bd_db_txtResendOTP.setEnabled(false);
                                        txtSenderResendOTP.setEnabled(true);

                                    }
                                    // OTPREQ is read for every reply, including failures. If the
                                    // key is missing, getInt throws and the common error replaces
                                    // STMSG. OTPREF changes only when OTPREQ is 1.
                                    int isOTPREQ = MRRESPObject.getInt("OTPREQ");
                                    if (isOTPREQ == 1) {
                                        OTPREF = MRRESPObject.getString("OTPREF");
                                    }
                                    // When the reply includes the OTP itself, it is placed in the
                                    // main OTP field; otherwise that field is cleared.
                                    editSenderOTP.setText((MRRESPObject.has("OTP")) ? MRRESPObject.getString("OTP") : "");

                                    toastValidationDialog(IPMTSend.this, MRRESPObject.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    basePage.closeProgressDialog();
                                    toastValidationDialog(IPMTSend.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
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
                            basePage.closeProgressDialog();
                            toastValidationDialog(IPMTSend.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            basePage.closeProgressDialog();
            toastValidationDialog(IPMTSend.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
        }
    }


    /**
     * Logs in the sender and routes on STCODE: 0 loads the sender and recipients, 2 offers
     * registration, 3 switches to OTP entry, and any other code returns to mobile entry. It is
     * also the reload path after OTP verification, adding a recipient, enrolment and eKYC.
     */
    private void CustomerLogin(String strSenderMob) {
        String requestData = sRequestClass.getNTDCustLogin("IPCSL", strSenderMob);
        String requestEnvelope = basePage.soapRequestdata(requestData, "IP_CustomerLogin");
        AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(requestEnvelope.getBytes())
                .setTag("IP_CustomerLogin")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (!response.isEmpty()) {
                            try {
                                JSONObject jsonRootObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                Log.d(TAG, jsonRootObject + "");
                                JSONObject MRRESPObject = jsonRootObject.getJSONObject("MRRESP");
                                int stcode = MRRESPObject.getInt("STCODE");
                                // No progress dialog is used here; the submit button's loading
                                // state is the only busy indicator, and every branch and the catch
                                // end it.
                                if (stcode == 0) {
                                    // Cleared before the RECP parse so that a reload never
                                    // duplicates recipients.
                                    if (RecpArrayList != null) RecpArrayList.clear();
                                    btnSubmit.loadingSuccessful();
                                    btnSubmit.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Reset the button for the next use, or complete the process
                                            btnSubmit.reset();
                                        }
                                    }, 2000);
                                    stage = 1;
                                    // Hide soft keyboard
                                    View view = getCurrentFocus();
                                    if (view != null) {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        // The keyboard is hidden only when some view holds focus,
                                        // since the window token comes from that view.
                                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                    }

                                    JSONObject obj = MRRESPObject.getJSONObject("STMSG");
                                    // Values are stored in the order CNO, CMNO, CNM, LIMIT, RVC,
                                    // IMPS, NEFT, LOCATION. The integer fields use getInt, so a
                                    // non-numeric value there throws, and the catch resets stage
                                    // to 0.
                                    session.setSenderDetail(obj.getInt("CNO"), obj.getString("CMNO"), obj.getString("CNM"), obj.getString("LIMIT"), obj.getString("RVC"), obj.getInt("IMPS"), obj.getInt("NEFT"), obj.getInt("LOCATION"));

                                    txtSenderName.setText(obj.getString("CNM"));
                                    txtSenderMob.setText(obj.getString("CMNO"));
                                    txtSenderLimit.setText(obj.getString("LIMIT"));
                                    // When RECP is absent, neither the list nor the add-recipient
                                    // screen appears, but the layout still switches to the sender
                                    // panel below.
                                    if (obj.has("RECP")) {
                                        Object data_detail = obj.get("RECP");
                                        if (data_detail instanceof JSONArray) {
                                            JSONArray recipientArray = obj.getJSONArray("RECP");
                                            for (int j = 0; j < recipientArray.length(); j++) {
                                                JSONObject recp = recipientArray.getJSONObject(j);
                                                IPRecepientDetailGeSe recepient = new IPRecepientDetailGeSe();
                                                recepient.setRecepientNo(recp.getString("RNO"));
                                                recepient.setRecepientId(recp.getString("RID"));
                                                recepient.setRecepientName(recp.getString("RNM"));
                                                recepient.setRecepientMob(recp.getString("RMNO"));
                                                recepient.setRecepientBank(recp.getString("RBNM"));
                                                recepient.setRecepientIFSC(recp.getString("RIFSC"));
                                                recepient.setRecepientAcNo(recp.getString("RACNO"));
                                                if (recp.has("ASTATUS")) {
                                                    recepient.setAPIStatus(recp.getInt("ASTATUS"));
                                                }
                                                RecpArrayList.add(recepient);
                                            }
                                        } else if (data_detail instanceof JSONObject) {
                                            JSONObject recp = obj.getJSONObject("RECP");
                                            IPRecepientDetailGeSe recepient = new IPRecepientDetailGeSe();
                                            recepient.setRecepientNo(recp.getString("RNO"));
                                            recepient.setRecepientId(recp.getString("RID"));
                                            recepient.setRecepientName(recp.getString("RNM"));
                                            recepient.setRecepientMob(recp.getString("RMNO"));
                                            recepient.setRecepientBank(recp.getString("RBNM"));
                                            recepient.setRecepientIFSC(recp.getString("RIFSC"));
                                            recepient.setRecepientAcNo(recp.getString("RACNO"));
                                            if (recp.has("ASTATUS")) {
                                                recepient.setAPIStatus(recp.getInt("ASTATUS"));
                                            }
                                            RecpArrayList.add(recepient);
                                        }
                                        // An empty recipient list opens the add-recipient screen
                                        // straight away; its Success result triggers another
                                        // login.
                                        if (RecpArrayList != null && !RecpArrayList.isEmpty()) {
                                            initView();
                                        } else {
                                            Intent intent = new Intent(IPMTSend.this, IPAddRecipient.class);
                                            addRecipientLauncher.launch(intent);
                                        }

                                    }

                                    isHideMenu = false;
                                    IPMTSend.this.invalidateOptionsMenu();
                                    // Swaps the mobile input for the sender panel and shows the
                                    // add-beneficiary row.
                                    senderInputLayout.setVisibility(View.GONE);
                                    llAddBeneficiary.setVisibility(View.VISIBLE);
                                    senderDetailLayout.setVisibility(View.VISIBLE);
                                } else if (stcode == 2) {

                                    // Code 2: no registered sender for this mobile. REFID and WADH
                                    // are kept for enrolment and fingerprint capture, the
                                    // registration mobile is prefilled, and a dialog offers to
                                    // open the registration form.
                                    btnSubmit.loadingFailed();
                                    REFID = MRRESPObject.getString("REFID");
                                    fingerWADHValue = MRRESPObject.getString("WADH");
                                    bd_sendMob.setText(strSenderMob);
                                    toastdialogreg(IPMTSend.this, MRRESPObject.getString("STMSG"), com.norvalia.R.drawable.ic_error, strSenderMob);
                                } else if (stcode == 3) {
                                    // Code 3: an OTP is needed. OTPREF is stored, the OTP row
                                    // appears, and stage 2 makes the next submit verify the OTP. A
                                    // resend also goes out at once, and its reply may replace
                                    // OTPREF.
                                    OTPREF = MRRESPObject.getString("OTPREF");
                                    rlOTP.setVisibility(View.VISIBLE);
                                    txtSenderResendOTP.setVisibility(View.VISIBLE);
                                    stage = 2;
                                    nBasePage.showErrorDialog(IPMTSend.this, MRRESPObject.getString("STMSG"));
                                    String requestData = sRequestClass.getNTDCustLogin("NRCOTP", editSenderMobile.getText().toString());
                                    String requestEnvelope = basePage.soapRequestdata(requestData, "IP_ResendCOTP");
                                    ResendOTP(requestEnvelope, "IP_ResendCOTP");

                                    btnSubmit.loadingFailed();
                                } else {
                                    // Any other code shows STMSG and returns to the mobile entry
                                    // layout.
                                    btnSubmit.loadingFailed();
                                    nBasePage.showErrorDialog(IPMTSend.this, MRRESPObject.getString("STMSG"));
                                    senderInputLayout.setVisibility(View.VISIBLE);
                                    llAddBeneficiary.setVisibility(View.GONE);
                                    senderDetailLayout.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                // A parse failure resets stage to 0, so the next submit sends a
                                // fresh login.
                                btnSubmit.loadingFailed();
                                e.printStackTrace();
                                nBasePage.showErrorDialog(IPMTSend.this, getResources().getString(R.string.common_error));
                                stage = 0;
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
                        btnSubmit.loadingFailed();
                        nBasePage.showErrorDialog(IPMTSend.this, getResources().getString(R.string.common_error));
                        stage = 0;
                    }
                });
    }


    /**
     * Creates a new adapter on each call, bound to RecpArrayList, and picks columns from the width
     * in dp: 1200 or more gives 3, 800 or more gives 2, otherwise a single list. For example, 1080
     * px at density 2.625 is about 411 dp and gets the linear layout.
     */
    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view_recycler_view);

        // adjust span count based on width
        if (getScreenWidthDp() >= 1200) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        } else if (getScreenWidthDp() >= 800) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }

        adapter = new IPRecyclerViewAdapter(this);

        txtNoRecp.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(adapter);
        adapter.setItems(RecpArrayList);
        adapter.addFooter();
        adapter.removeFooter();

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout_recycler_view);

        swipeRefreshLayout.setColorSchemeResources(
                R.color.google_blue,
                R.color.google_green,
                R.color.google_red,
                R.color.google_yellow
        );

        // Refresh does not reload from the server. After two seconds it only moves the adapter to
        // the next colour and stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // reset color
                        if (color_2 > 4) color_2 = 0;
                        // With color_2 at 5, the check above resets it to 0 and the pre-increment
                        // passes 1, so the adapter sees 1, 2, 3, 4, 5 and then 1 again.
                        adapter.setColor(++color_2);

                        // refreshing is completed
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    /**
     * Inflates the registration form, fills its defaults from ResponseString and the static
     * strSenderMob, and wires register and cancel. toastdialogreg calls it again when the form is
     * still attached to an old dialog, which replaces every bd_ field with fresh widgets.
     */
    void initRegistrationView() {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            registrationCustomView = inflater.inflate(R.layout.ip_registration_custom_layout, null);

            // fetching buttons
            Button btnCancel = registrationCustomView.findViewById(R.id.bottomDialog_cancel);
            Button btnRegister = registrationCustomView.findViewById(R.id.bottomDialog_register);

            // fetching edittexts
            bd_sendMob = registrationCustomView.findViewById(R.id.SenderMob);
            etAadhaarNo = registrationCustomView.findViewById(R.id.et_aadhar_no);
            bd_sendFName = registrationCustomView.findViewById(R.id.SenderFName);
            bd_sendLName = registrationCustomView.findViewById(R.id.SenderLName);
            bd_sendAddress1 = registrationCustomView.findViewById(R.id.SenderAddr1);
            bd_sendAddress2 = registrationCustomView.findViewById(R.id.SenderAddr2);
            bd_sendAddress3 = registrationCustomView.findViewById(R.id.SenderAddr3);
            bd_sendPincode = registrationCustomView.findViewById(R.id.SenderPincode);
            bd_sendCity = registrationCustomView.findViewById(R.id.SenderCity);
            bd_sendState = registrationCustomView.findViewById(R.id.senderState);


            // Sender state
            SPStateAdapter sPstatearrayAdapter = new SPStateAdapter(this, com.norvalia.R.layout.listview_raw, stateArray);
            sPstatearrayAdapter.notifyDataSetChanged();
            bd_sendState.setAdapter(sPstatearrayAdapter);
            boolean isSelected = false;
            // Selects the state whose id matches ResponseString.getStateID(), copies its name into
            // the third address field and stops at the first match. With no match the spinner
            // keeps its default position and that field stays empty.
            for (int i = 0; i < stateArray.size(); i++) {
                if (stateArray.get(i).getStateID() == ResponseString.getStateID()) {
                    bd_sendAddress3.setText(stateArray.get(i).getStateName());
                    bd_sendState.setSelection(i);
                    isSelected = true;
                }
                if (isSelected) break;
            }


            //default Sender Mobile
            bd_sendMob.setText(strSenderMob + "");

            // Both address lines and the city start as the firm city, and the pincode starts as
            // the firm pincode; the user may edit any of them.
            bd_sendAddress1.setText(ResponseString.getFirmCity());
            bd_sendAddress2.setText(ResponseString.getFirmCity());
            bd_sendCity.setText(ResponseString.getFirmCity());
            bd_sendPincode.setText(ResponseString.getPincode());


            btnRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Checks run in order and stop at the first failure, focusing that field:
                    // mobile present and exactly 10 characters, both names, the addresses,
                    // pincode, city, a spinner selection, then a 12-character identity number.
                    // Only lengths are counted, so any characters of the right count pass.
                    sendMobile = bd_sendMob.getText().toString();
                    String firstName = bd_sendFName.getText().toString();
                    String lastName = bd_sendLName.getText().toString();
                    String Address1 = bd_sendAddress1.getText().toString();
                    String Address2 = bd_sendAddress2.getText().toString();
                    // The third address field holds the state name and is sent in the address
                    // State slot, while the spinner's state name is sent separately.
                    String State = bd_sendAddress3.getText().toString();
                    String Pincode = bd_sendPincode.getText().toString();
                    String City = bd_sendCity.getText().toString();
                    String Adhaar_no = etAadhaarNo.getText().toString();

                    if (sendMobile.isEmpty()) {
                        toastValidationDialog(IPMTSend.this, "Kindly Provide Sender Mobile No.", com.norvalia.R.drawable.ic_error);
                        bd_sendMob.requestFocus();
                    } else if (sendMobile.length() != 10) {
                        toastValidationDialog(IPMTSend.this, "Kindly Provide 10 Digit Sender Mobile No.", com.norvalia.R.drawable.ic_error);
                        bd_sendMob.requestFocus();
                    } else if (firstName.isEmpty()) {
                        toastValidationDialog(IPMTSend.this, "Kindly Provide Sender Name", com.norvalia.R.drawable.ic_error);
                        bd_sendFName.requestFocus();
                    } else if (lastName.isEmpty()) {
                        toastValidationDialog(IPMTSend.this, "Kindly Provide Sender Name", com.norvalia.R.drawable.ic_error);
                        bd_sendLName.requestFocus();
                    } else if (Address1.isEmpty()) {
                        toastValidationDialog(IPMTSend.this, "Kindly Provide Sender Address", com.norvalia.R.drawable.ic_error);
                        bd_sendAddress1.requestFocus();
                    } else if (Address2.isEmpty()) {
                        toastValidationDialog(IPMTSend.this, "Kindly Provide Sender Address", com.norvalia.R.drawable.ic_error);
                        bd_sendAddress2.requestFocus();
                    } else if (State.isEmpty()) {
                        toastValidationDialog(IPMTSend.this, "Kindly Provide Sender Address", com.norvalia.R.drawable.ic_error);
                        bd_sendAddress3.requestFocus();
                    } else if (Pincode.isEmpty()) {
                        toastValidationDialog(IPMTSend.this, "Kindly Provide Sender Pincode", com.norvalia.R.drawable.ic_error);
                        bd_sendPincode.requestFocus();
                    } else if (City.isEmpty()) {
                        toastValidationDialog(IPMTSend.this, "Kindly Provide Sender City", com.norvalia.R.drawable.ic_error);
                        bd_sendCity.requestFocus();
                    } else if (bd_sendState.getSelectedItemPosition() < 0) {
                        toastValidationDialog(IPMTSend.this, "Kindly Select Sender State", com.norvalia.R.drawable.ic_error);
                        bd_sendState.requestFocus();
                    } else if (Adhaar_no.isEmpty()) {
                        toastValidationDialog(IPMTSend.this, "Kindly Provide Aadhaar No.", com.norvalia.R.drawable.ic_error);
                        etAadhaarNo.requestFocus();
                    } else if (Adhaar_no.length() != 12) {
                        toastValidationDialog(IPMTSend.this, "Kindly Provide Valid Aadhaar No.", com.norvalia.R.drawable.ic_error);
                        etAadhaarNo.requestFocus();
                    } else {

                        int position = bd_sendState.getSelectedItemPosition();
                        StateData sd = stateArray.get(position);
                        String state = sd.getStateName();

                        BasePage.showProgressDialog(IPMTSend.this);

                        // REFID from the login code 2 reply links this enrolment to that earlier
                        // lookup.
                        String requestData = sRequestClass.getNTDRegDetail("IPCENR", sendMobile, firstName, lastName, Address1, Address2, State, Pincode, City, state, Adhaar_no, REFID);
                        String requestEnvelope = basePage.soapRequestdata(requestData, "IP_CustomerEnroll");
                        BasePage.showProgressDialog(IPMTSend.this);

                        AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                                .setContentType("application/soap+xml")
                                .addByteBody(requestEnvelope.getBytes())
                                .setTag("IP_CustomerEnroll")
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsString(new StringRequestListener() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.d(TAG, response);
                                        if (!response.isEmpty()) {

                                            try {
                                                JSONObject jsonRootObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                                JSONObject MRRESPObject = jsonRootObject.getJSONObject("MRRESP");
                                                int stcode = MRRESPObject.getInt("STCODE");
                                                basePage.closeProgressDialog();

                                                // On code 0 the form closes and OTPType becomes 1.
                                                // If OTPREQ is 1, a new REFID is kept and the OTP
                                                // sheet opens for customer verification. Otherwise
                                                // OTPType goes back to 0 and a dialog offers to log
                                                // in with the enrolled mobile.
                                                if (stcode == 0) {
                                                    int isOTPREQ = MRRESPObject.getInt("OTPREQ");

                                                    OTPType = 1;
                                                    bd_sendMob.setText("");
                                                    bdRegistration.dismiss();
                                                    if (isOTPREQ == 1) {
                                                        REFID = MRRESPObject.getString("REFID");
                                                        OTPType = 1;
                                                        // The OTP sheet cannot be cancelled, so it closes
                                                        // only through its buttons or a successful submit.
                                                        btmOTPDialog = new BottomDialog.Builder(IPMTSend.this).setTitle("Add Customer OTP").setIcon(CommonSettingGeSe.getAppIcon()).setCancelable(false).setCustomView(otpCustomView).build();
                                                        btmOTPDialog.show();
                                                    } else {
                                                        OTPType = 0;
                                                        toastdialog(IPMTSend.this, MRRESPObject.getString("STMSG"), com.norvalia.R.drawable.ic_success_toast, sendMobile);
                                                    }

                                                } else {
                                                    toastValidationDialog(IPMTSend.this, "" + MRRESPObject.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                                                }
                                                basePage.closeProgressDialog();
                                            } catch (Exception e) {

                                                basePage.closeProgressDialog();
                                                toastValidationDialog(IPMTSend.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        basePage.closeProgressDialog();
                                        if (anError.getErrorCode() != 0) {
                                            Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                            Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                        } else {
                                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                        }
                                        toastValidationDialog(IPMTSend.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
                                    }
                                });
                    }
                }
            });


            // Cancel clears the typed fields, resets the state spinner and OTPType, then closes
            // the registration dialog.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bd_sendMob.setText("");
                    bd_sendFName.setText("");
                    bd_sendLName.setText("");
                    bd_sendAddress1.setText("");
                    bd_sendAddress2.setText("");
                    bd_sendAddress3.setText("");
                    bd_sendPincode.setText("");
                    bd_sendCity.setText("");
                    // Position 0 is restored; the state matched from ResponseString is applied
                    // again only when initRegistrationView runs.
                    bd_sendState.setSelection(0);
                    bdRegistration.dismiss();
                    OTPType = 0;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the send sheet for the recipient at index. The radio buttons follow the session flags:
     * a disabled mode is hidden, and IMPS is checked unless only NEFT is enabled. For example,
     * IMPS 0 with NEFT 1 hides IMPS and checks NEFT, while both set to 1 checks IMPS.
     */
    @Override
    public void selectRecepient(int index) {
        // With both modes off the radio buttons are unchecked and the sheet does not open at all.
        if (session.getInt(IPSessionManager.PREFS_NEFT_Status_KEY, 0) == 0 && session.getInt(IPSessionManager.PREFS_IMPS_Status_KEY, 0) == 0) {
            rb_imps.setChecked(false);
            rb_neft.setChecked(false);
            nBasePage.showErrorDialog(IPMTSend.this, "Temporary Services Not Available");
            return;
        }
        if (session.getInt(IPSessionManager.PREFS_IMPS_Status_KEY, 0) == 0) {
            rb_imps.setVisibility(View.GONE);
        } else {
            rb_imps.setVisibility(View.VISIBLE);
        }
        if (session.getInt(IPSessionManager.PREFS_NEFT_Status_KEY, 0) == 0) {
            rb_neft.setVisibility(View.GONE);
        } else {
            rb_neft.setVisibility(View.VISIBLE);
        }

        if (session.getInt(IPSessionManager.PREFS_NEFT_Status_KEY, 0) == 0) {
            rb_imps.setChecked(true);
        } else if (session.getInt(IPSessionManager.PREFS_IMPS_Status_KEY, 0) == 0) {
            rb_neft.setChecked(true);
        } else {
            rb_imps.setChecked(true);
        }

        // index must be a valid position in RecpArrayList, or get throws
        // IndexOutOfBoundsException.
        selectedRecp = RecpArrayList.get(index);
        summaryRecpName.setText(selectedRecp.getRecepientName() + " - " + selectedRecp.getRecepientMob());
        summaryRecpAcNo.setText(selectedRecp.getRecepientBank() + " - " + selectedRecp.getRecepientAcNo());
        // A new BottomDialog wraps the same customView on every selection. It is not cancellable,
        // so it closes only through its buttons or a completed transfer.
        bottomDialog = new BottomDialog.Builder(this).setTitle(getResources().getString(R.string.ntd_send_money)).setCancelable(false).setCustomView(customView).build();

        bottomDialog.show();
    }

    /**
     * Listener callback with the recipient list after an add. The list is copied into
     * RecpArrayList, which keeps the same list object the adapter was given; a null or empty list
     * shows the empty view instead.
     */
    @Override
    public void verifyRecepient(ArrayList<IPRecepientDetailGeSe> alRecp) {
        nBasePage.showSuccessDialog(this, "Beneficiary Added Successfully");
        if (alRecp != null && alRecp.size() > 0) {
            RecpArrayList.clear();
            RecpArrayList.addAll(alRecp);
            adapter.removeItems();
            adapter.setItems(RecpArrayList);
        } else {
            txtNoRecp.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Listener callback for a deletion. RecpNo is remembered for the OTP calls. With isOTPREQ 1
     * the OTP sheet opens in deletion mode, prefilled with any OTP supplied; otherwise the list is
     * replaced at once from alRecp.
     */
    @Override
    public void deleteRecepient(String RecpNo, int isOTPREQ, String OTP, ArrayList<IPRecepientDetailGeSe> alRecp) {
        try {
            deleteRecpNo = RecpNo;
            if (isOTPREQ == 1) {
                OTPType = 2;
                bd_db_sendOTP.setText(OTP);
                // The sheet reuses otpCustomView, so OTPType 2 set above is what its submit and
                // resend buttons act on.
                btmOTPDialog = new BottomDialog.Builder(this).setTitle("Delete Beneficiary OTP").setIcon(CommonSettingGeSe.getAppIcon()).setCancelable(false).setCustomView(otpCustomView).build();
                btmOTPDialog.show();
            } else {
                OTPType = 0;
                nBasePage.showSuccessDialog(this, "Beneficiary Deleted Successfully");

                if (alRecp != null && alRecp.size() > 0) {
                    RecpArrayList.clear();
                    RecpArrayList.addAll(alRecp);
                    adapter.removeItems();
                    adapter.setItems(RecpArrayList);
                } else {
                    txtNoRecp.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the pixel width to dp by dividing by density and truncating. For example, 1600 px
     * at density 2.0 gives 800, exactly the two-column threshold in initView.
     */
    int getScreenWidthDp() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        return (int) (widthPixels / density);
    }


    /**
     * Message dialog whose Add Remitter button opens the full-screen registration dialog prefilled
     * with the mobile. Its cancel button clears EKCCharges.
     */
    public void toastdialogreg(Context context, String message, int img, String strSenderMob) {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(com.norvalia.R.layout.toast_sucessmsg_dialog);
            // requireNonNull fails fast if the dialog has no window; the transparent background
            // lets the layout's own shape show.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView tv_msg = (TextView) dialog.findViewById(com.norvalia.R.id.txt_errormsg);
            Button btnAddSender = (Button) dialog.findViewById(com.norvalia.R.id.btn_ok);
            Button btnCancel = dialog.findViewById(com.norvalia.R.id.btn_cancel);
            ImageView iconimg = (ImageView) dialog.findViewById(com.norvalia.R.id.error_icon);
            iconimg.setImageResource(img);

            btnAddSender.setText("Add Remitter");
            tv_msg.setText(message);
            btnAddSender.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    bd_sendMob.setText(strSenderMob);

                    // A view can have only one parent, so if the form is still attached to an
                    // earlier dialog it is detached and re-inflated before being set as content
                    // again.
                    if (registrationCustomView.getParent() != null) {
                        ((ViewGroup) registrationCustomView.getParent()).removeView(registrationCustomView);
                        initRegistrationView();
                    }
                    // Match-parent size and the cleared fullscreen flag make the form fill the
                    // window while the system bars stay drawn.
                    bdRegistration = new Dialog(IPMTSend.this, com.norvalia.R.style.AppModalStyle);
                    bdRegistration.setContentView(registrationCustomView);
                    if (bdRegistration.getWindow() != null) {
                        bdRegistration.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        bdRegistration.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        bdRegistration.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    }
                    bdRegistration.setCancelable(false);
                    bdRegistration.show();

                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EKCCharges = "";
                    dialog.dismiss();
                }
            });

            dialog.setCancelable(false);
            dialog.show();

        } catch (ClassCastException e) {
            // Only ClassCastException from the view casts is caught here; any other exception
            // reaches the caller.
            e.printStackTrace();
            basePage.toastValidationMessage(context, context.getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
        }
    }


    /**
     * Post-enrolment dialog. Its OK button puts the mobile into the main field and logs in with
     * it, starting the submit button's loading state that CustomerLogin ends.
     */
    public void toastdialog(Context context, String message, int img, String sendMobile) {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(com.norvalia.R.layout.toast_sucessmsg_dialog);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView tv_msg = (TextView) dialog.findViewById(com.norvalia.R.id.txt_errormsg);
            Button btnAddSender = (Button) dialog.findViewById(com.norvalia.R.id.btn_ok);
            Button btnCancel = dialog.findViewById(com.norvalia.R.id.btn_cancel);
            ImageView iconimg = (ImageView) dialog.findViewById(com.norvalia.R.id.error_icon);
            iconimg.setImageResource(img);

            tv_msg.setText(message);
            btnAddSender.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    // The loading state starts here because CustomerLogin's branches call
                    // loadingSuccessful or loadingFailed on the button.
                    btnSubmit.startLoading();
                    editSenderMobile.setText(sendMobile);
                    CustomerLogin(sendMobile);
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setCancelable(false);
            dialog.show();

        } catch (ClassCastException e) {
            e.printStackTrace();
            basePage.toastValidationMessage(context, context.getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
        }
    }


    /**
     * One-button message dialog used for most errors and some successes. The icon comes from img,
     * the cancel button is hidden, and the dialog closes only through OK.
     */
    public void toastValidationDialog(Context context, String message, int img) {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(com.norvalia.R.layout.toast_sucessmsg_dialog);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView tv_msg = (TextView) dialog.findViewById(com.norvalia.R.id.txt_errormsg);
            Button btnAddSender = (Button) dialog.findViewById(com.norvalia.R.id.btn_ok);
            Button btnCancel = dialog.findViewById(com.norvalia.R.id.btn_cancel);
            ImageView iconimg = (ImageView) dialog.findViewById(com.norvalia.R.id.error_icon);
            iconimg.setImageResource(img);

            tv_msg.setText(message);
            btnAddSender.setText("OK");
            btnAddSender.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });
            // Cancel is hidden, so the listener set just below never fires while this dialog is
            // shown.
            btnCancel.setVisibility(View.GONE);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });

            dialog.setCancelable(false);
            dialog.show();

        } catch (ClassCastException e) {
            e.printStackTrace();
            basePage.toastValidationMessage(context, context.getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
        }
    }

    /**
     * Asks again through PermissionHelper only when every requested permission was reported as
     * accepted; requestPermission itself does nothing if both are already granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, ArrayList<String> acceptedPermissionList) {
        if (PERMISSIONS.length == acceptedPermissionList.size()) {
            requestPermission(PERMISSIONS);
        }
    }

    /**
     * Whatever the request code, the location is read once both permissions are held.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (basePage.hasPermissions(this, PERMISSIONS)) {
            getlocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, ArrayList<String> deniedPermissionList) {
    }

    /**
     * Reads the last known fix from the best provider for coarse, no-cost criteria. Nothing new is
     * requested, so with no cached fix the values in ResponseString stay as they were, and charge
     * and transfer calls that need them return early.
     */
    private void getlocation() {
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setCostAllowed(false);

            // Passing false lets getBestProvider pick a provider even if it is disabled.
            String provider = locationManager.getBestProvider(criteria, false);
            Location locLocation = locationManager.getLastKnownLocation(provider);

            // Latitude, longitude and accuracy are stored as strings, because the request builders
            // concatenate them into XML as they are.
            if (locLocation != null) {

                ResponseString.setLattitude("" + locLocation.getLatitude());
                ResponseString.setLongitude("" + locLocation.getLongitude());
                ResponseString.setAccurncy("" + locLocation.getAccuracy());

            }

        }
    }

    /**
     * Sends the user to this app's system settings page to grant permissions by hand. The dialog
     * cannot be cancelled and closes only through its button.
     */
    private void displayNeverAskAgainDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, com.norvalia.R.style.RoundedAlertDialog);

        builder.setMessage("All Permissions are required for app to work properly. Please permit the permission through Settings screen.\n\nSelect Permissions -> Enable permission");
        builder.setCancelable(false);
        builder.setPositiveButton("Permit Manually", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                // The settings screen is launched with request code 100, the same value as
                // CAPTURE_REQ_CODE.
                startActivityForResult(intent, 100);
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Uses PermissionHelper with request code 5000 for the location group; the results arrive in
     * onPermissionsGranted and onPermissionsDenied.
     */
    private void requestPermission(String[] permissions) {
        if (!basePage.hasPermissions(this, permissions)) {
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
     * Routes biometric results by request code: 7006 info leads on to capture, 7000 carries
     * fingerprint data and 100 carries face data. A failed info or fingerprint result shows a
     * retry message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // IPRDCI is emptied on every OK result before routing, so data from an earlier capture
            // never survives a new one.
            IPRDCI = "";
            // results for the add-recipient request are handled by addRecipientLauncher
            if (requestCode != Constants.add_recepient_code) {
                if (requestCode == IPRD_SERVICE_INFO) {
                    if (data != null) {
                        onRDServiceInfoResponse(data);
                    }
                } else if (requestCode == IPRD_SERVICE_CAPTURE) {
                    if (data != null) {
                        onRDServiceCaptureResponse(data);

                    }
                } else if (requestCode == CAPTURE_REQ_CODE) {
                    if (data != null) {
                        onRDServicefaceInfoResponse(data);
                    }
                }
            }
        } else {
            // Failed results for other codes, including face capture, show nothing.
            if (requestCode == IPRD_SERVICE_INFO) {
                BasePage.toastValidationMessage(IPMTSend.this, "Service Discovery Failed! , please try again", com.norvalia.R.drawable.ic_error);

            } else if (requestCode == IPRD_SERVICE_CAPTURE) {
                BasePage.toastValidationMessage(IPMTSend.this, "Fingerprint capture failed! , please try again", com.norvalia.R.drawable.ic_error);
            }
        }
    }

    /**
     * Definition of the onRDServiceInfoResponse
     * Received the response as Intent from uidai generic intent function (onActivityResult)
     *
     * @param data is intent that containing uidai generic response (RD service details)
     */
    private void onRDServiceInfoResponse(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            Log.i("", "onRDServiceInfoResponse: Device Info: "
                    + "\nDevice = " + bundle.getString("DEVICE_INFO", "")
                    + "\nRDService = " + bundle.getString("RD_SERVICE_INFO", ""));

            String rdServiceInfoData;
            // The device status is read from RD_SERVICE_INFO, and a NOTREADY status stops before
            // any capture intent is sent.
            String rdServiceInfo = bundle.getString("RD_SERVICE_INFO", "");
            if (rdServiceInfo != null) {
                if (rdServiceInfo.contains("NOTREADY")) {
                    toastValidationDialog(IPMTSend.this, "YOUR DEVICE IS NOT CONNECTED."+"or Other error Display", com.norvalia.R.drawable.ic_error);
                    return;
                }
            }
            rdServiceInfoData = bundle.getString("RD_SERVICE_INFO", "");
            if (rdServiceInfoData != null && !rdServiceInfoData.isEmpty()) {

                try {
                    // The capture intent is pinned to the package chosen in the device spinner.
                    Intent intentInfo = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                    intentInfo.setPackage(IPRD_SERVICE_PACKAGE);

                    getPackageManager().queryIntentActivities(intentInfo, PackageManager.MATCH_DEFAULT_ONLY);

                    String dInfo = bundle.getString("DEVICE_INFO", "");
                    String customOption = "";
                    try {
                        // Copies the text between the additional_info tags of DEVICE_INFO into
                        // CustOpts. 17 is the length of the opening tag, so for
                        // <additional_info>X</additional_info> customOption becomes X. A missing
                        // closing tag makes the second substring throw; that is caught and the
                        // text after the opening tag is kept.
                        if (dInfo.contains("<additional_info>")) {
                            customOption = dInfo.substring(dInfo.indexOf("<additional_info>") + 17);
                            customOption = customOption.substring(0, customOption.indexOf("</additional_info>"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Requests one finger with the WADH value from the login code 2 reply and a
                    // 10000 ms timeout; every other attribute is fixed.
                    String pidOption = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\""+fingerWADHValue+"\" posh=\"UNKNOWN\" env=\"P\" /><CustOpts>"+customOption+"</CustOpts></PidOptions>";

                    try {
                        intentInfo.putExtra("PID_OPTIONS", pidOption);

                        intentInfo.setPackage(IPRD_SERVICE_PACKAGE);
                        // The result comes back under IPRD_SERVICE_CAPTURE and reaches
                        // onRDServiceCaptureResponse.
                        startActivityForResult(intentInfo, IPRD_SERVICE_CAPTURE);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        toastValidationDialog(IPMTSend.this, "Device not found", com.norvalia.R.drawable.ic_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both outcomes return, so an empty service info shows its own message and never
                // reaches capture.
                return;
            } else {
                toastValidationDialog(IPMTSend.this, "Other error Display", com.norvalia.R.drawable.ic_error);
                return;
            }

        }
    }

    /**
     * Definition of the onRDServiceCaptureResponse
     * Received the response as Intent from uidai generic intent function (onActivityResult)
     *
     * @param data is intent that containing uidai generic response (PID XML content)
     */
    private void onRDServiceCaptureResponse(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            // PID_DATA holds the capture XML. XmlUtils.getErrorDetails gives an error code and
            // text, and only code 0 is accepted. Any other code, or a null pair, clears IPRDCI and
            // both tick icons.
            IPRDCI = bundle.getString("PID_DATA", "");
            if (IPRDCI.isEmpty()) {
                toastValidationDialog(IPMTSend.this, "Empty data capture , please try again", com.norvalia.R.drawable.ic_error);
                return;
            }

            Pair<String, String> response = XmlUtils.getErrorDetails(IPRDCI);
            if (response != null) {
                String errorCode = response.first;
                String errorInfo = response.second;
                if (!"0".equals(errorCode)) {
                    if (ivDoneFace != null) ivDoneFace.setVisibility(View.GONE);
                    if (ivDoneFinger != null) ivDoneFinger.setVisibility(View.GONE);
                    IPRDCI = "";
                    toastValidationDialog(IPMTSend.this, errorInfo, com.norvalia.R.drawable.ic_error);
                    return;
                }
            } else {
                if (ivDoneFace != null) ivDoneFace.setVisibility(View.GONE);
                if (ivDoneFinger != null) ivDoneFinger.setVisibility(View.GONE);
                IPRDCI = "";
                toastValidationDialog(IPMTSend.this, "Failed to parse XML Data", com.norvalia.R.drawable.ic_error);
                return;
            }
            // A missing location is requested again, but the capture is kept either way.
            if (ResponseString.getLattitude().equals("") || ResponseString.getLongitude().equals("")) {
                getlocation();
            }
            byte[] data1 = null;
            try {
                data1 = IPRDCI.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Java guarantees UTF-8 support, so the catch is not expected to run. The bytes are
            // Base64 encoded without line breaks and replace the XML in IPRDCI.
            String base64 = Base64.encodeToString(data1, Base64.NO_WRAP);

            IPRDCI = base64;
            if (!IPRDCI.isEmpty()){
                if(ivDoneFinger!=null) ivDoneFinger.setVisibility(View.VISIBLE);
            }
        }
    }

    private void Getcustkycdialog(String CustomerNo) {
        IPRDCI = "";
        // Builds the eKYC dialog for a customer after OTP code 4. It shows EKCCharges and offers
        // fingerprint or face capture. Submit needs a valid KYC type, a device in fingerprint mode
        // and captured data in IPRDCI before CustomerKycRegistraion runs.
        dialog_kyc = new Dialog(IPMTSend.this, R.style.DialogSlideAnim);
        dialog_kyc.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_kyc.setContentView(R.layout.ip_kyc_dialog_layout);
        dialog_kyc.setCancelable(true);
        RelativeLayout rl_services = (RelativeLayout) dialog_kyc.findViewById(R.id.rl_service);
        edtcusno = (TextView) dialog_kyc.findViewById(R.id.edt_cus_no);
        llCaptureFingerprint = (LinearLayout) dialog_kyc.findViewById(R.id.ll_capture_finger);
        btnsubmit = dialog_kyc.findViewById(R.id.submitBtn);

        TextView tv_charges = dialog_kyc.findViewById(R.id.tv_charge);
        // The charge text comes from EKCCharges, which is empty when the code 4 reply had no EKC
        // value.
        tv_charges.setText("KYC Charges : Rs." + EKCCharges);

        edtcusno.setText(CustomerNo);
// Device oPtion...
        spinnerkycStatus = (Spinner) dialog_kyc.findViewById(R.id.kyc_status);
        spinnerfingerStatus = (Spinner) dialog_kyc.findViewById(R.id.npp_serviceOption);
        ivDoneFace = (ImageView) dialog_kyc.findViewById(R.id.iv_done_face);
        ivDoneFinger = (ImageView) dialog_kyc.findViewById(R.id.iv_done_finger);
        llCaptureFace = (LinearLayout) dialog_kyc.findViewById(R.id.ll_capture_face);


        String[] stringArrayKeys = getResources().getStringArray(R.array.kyctypeoption);
        String[] stringArrayValues = getResources().getStringArray(R.array.kyctypeid);
        // Pairs labels with ids by position; a shorter id array would throw
        // ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < stringArrayKeys.length; i++) {
            kyctypeStatus.put(stringArrayKeys[i], stringArrayValues[i]);
        }
        ArrayAdapter arrayAdapterKycStatus = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, stringArrayKeys);
        spinnerkycStatus.setAdapter(arrayAdapterKycStatus);
        // Opens on position 2, the fingerprint layout, so the device spinner and the fingerprint
        // row show at once.
        spinnerkycStatus.setSelection(2);
        spinnerkycStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Any change of KYC type drops the previous capture. Position 3 shows the face
                // row, and position 2 shows the fingerprint row with the device spinner. Other
                // positions hide the service row and spinner and leave both capture rows as they
                // were.
                IPRDCI = "";
                ivDoneFinger.setVisibility(View.GONE);
                ivDoneFace.setVisibility(View.GONE);
                rl_services.setVisibility(View.GONE);
                spinnerfingerStatus.setVisibility(View.GONE);
                if (position == 3) {
                    llCaptureFingerprint.setVisibility(View.GONE);
                    rl_services.setVisibility(View.VISIBLE);
                    spinnerfingerStatus.setVisibility(View.GONE);
                    llCaptureFace.setVisibility(View.VISIBLE);
                } else if(position == 2){
                    llCaptureFingerprint.setVisibility(View.VISIBLE);
                    rl_services.setVisibility(View.VISIBLE);
                    spinnerfingerStatus.setVisibility(View.VISIBLE);
                    llCaptureFace.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        llCaptureFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivDoneFinger.setVisibility(View.GONE);
                ivDoneFace.setVisibility(View.GONE);
                IPRDCI = "";

                // Face capture always targets the fixed face RD package and action with a random
                // eight-digit transaction id; the result comes back under CAPTURE_REQ_CODE.
                String packageName = "in.gov.uidai.facerd";
                String action = "in.gov.uidai.rdservice.face.CAPTURE";
                String transacId = IPMTSend.getRandomNumber();

                Intent intentCapture = new Intent(action);
                intentCapture.setPackage(packageName);
                intentCapture.putExtra("request", createPidOptionForAuth(transacId, "P"));

                // Wrapping the intent in a chooser makes the system show its app picker before the
                // capture app starts.
                Intent captureChooser = Intent.createChooser(intentCapture, "Select app for fingerprint capture");
                startActivityForResult(captureChooser, CAPTURE_REQ_CODE);

            }
        });// CaptureCustomer face

        detailservice = new HashMap<String, String>();
        String[] stringArrayServiceKeys = getResources().getStringArray(R.array.RDserviceType);
        String[] stringArrayServiceValues = getResources().getStringArray(R.array.RDservicePackage);
        ArrayList<String> stringArrayServiceList = new ArrayList<>(Arrays.asList(stringArrayServiceKeys));


        for (int i = 0; i < stringArrayServiceKeys.length; i++) {
            detailservice.put(stringArrayServiceKeys[i], stringArrayServiceValues[i]);
        }

        ArrayAdapter arrayAdapterServiceStatus = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, stringArrayServiceList);
        spinnerfingerStatus.setAdapter(arrayAdapterServiceStatus);
        spinnerfingerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (ivDoneFace != null) {
                    ivDoneFace.setVisibility(View.GONE);
                }
                if (ivDoneFinger != null) {
                    ivDoneFinger.setVisibility(View.GONE);
                }
                IPRDCI = "";
                // Position 0 counts as no device. Other positions set IPRD_SERVICE_PACKAGE and
                // save it in this activity's private preferences under the selectedservies key
                // string.
                if (position > 0) {
                    String serviceType = spinnerfingerStatus.getSelectedItem().toString();
                    String value = detailservice.get(serviceType);
                    IPRD_SERVICE_PACKAGE = value;
                    // Save the selected service value in SharedPreferences
                    SharedPreferences sharedPreferences = getPreferences(Context.MODE_PRIVATE);
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString(getString(R.string.selectedservies), IPRD_SERVICE_PACKAGE);
                        editor.apply();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


// captureFingerData..

        llCaptureFingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ivDoneFace != null) {
                    ivDoneFace.setVisibility(View.GONE);
                }
                if (ivDoneFinger != null) {
                    ivDoneFinger.setVisibility(View.GONE);
                }

                IPRDCI = "";

                try {
                    // Starts with the INFO step. Its result, under IPRD_SERVICE_INFO, triggers the
                    // capture in onRDServiceInfoResponse.
                    Intent intentInfo = new Intent("in.gov.uidai.rdservice.fp.INFO");
                    intentInfo.setPackage(IPRD_SERVICE_PACKAGE);

                    Intent captureChooser = Intent.createChooser(intentInfo, "Select app for fingerprint capture");
                    startActivityForResult(captureChooser, IPRD_SERVICE_INFO);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks in order: KYC type 0 is rejected, fingerprint type 2 needs a device other
                // than position 0, and every type needs a non-empty IPRDCI.
                if (spinnerkycStatus.getSelectedItemPosition()==0) {
                    toastValidationDialog(IPMTSend.this, "Please Select Valid KYC Option", com.norvalia.R.drawable.ic_error);
                    spinnerkycStatus.requestFocus();
                } else if (spinnerkycStatus.getSelectedItemPosition()==2 && spinnerfingerStatus.getSelectedItemPosition()==0) {
                    nBasePage.showErrorDialog(IPMTSend.this, "Please Select Device Type");
                    spinnerfingerStatus.requestFocus();
                } else if (IPRDCI.isEmpty()) {
                    toastValidationDialog(IPMTSend.this, "Invalid Fingerprint Data", com.norvalia.R.drawable.ic_error);
                } else {
                    String spinkyc = spinnerkycStatus.getSelectedItem().toString();
                    // The id is found through the label text, so labels in kyctypeoption must be
                    // unique for the lookup to return the intended id.
                    kycId = Integer.parseInt(kyctypeStatus.get(spinkyc));
                    confirmation(IPMTSend.this, "", com.norvalia.R.drawable.confirmation);
                }
            }
        });
        dialog_kyc.show();
    }


    /**
     * Sends the eKYC request at once with the customer number shown in the dialog and the kycId
     * chosen on submit.
     */
    public void confirmation(Context context, String message, int img) {
        try {
             CustomerKycRegistraion(edtcusno.getText().toString(), kycId);
        } catch (ClassCastException e) {
            e.printStackTrace();
            toastValidationDialog(context, context.getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
        }
    }


    private void CustomerKycRegistraion(String edtcusno, int kycId) {

        // Builds the IPCEKYC request by hand. REFID, the customer number and PID go through
        // xmlText, so characters such as < and & are escaped, while the location values are
        // inserted as stored.
        String requestData = "<MRREQ><REQTYPE>IPCEKYC</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><REFID>" + xmlText(REFID) + "</REFID><CUSTOMERNO>" + xmlText(edtcusno) + "</CUSTOMERNO><PID>" + xmlText(IPRDCI) + "</PID><KYCTYP>" + kycId + "</KYCTYP><LT>" + ResponseString.getLattitude() + "</LT><LG>" + ResponseString.getLongitude() + "</LG><GAC>" + ResponseString.getAccurncy() + "</GAC></MRREQ>";
        String methodName = "IP_CustomerEKYC";
        String requestEnvelope = basePage.soapRequestdata(requestData, methodName);
        BasePage.showProgressDialog(IPMTSend.this);
        AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(requestEnvelope.getBytes())
                .setTag(methodName)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        basePage.closeProgressDialog();
                        if (!response.isEmpty()) {
                            try {
                                JSONObject jsonRootObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                Log.d(TAG, jsonRootObject + "");
                                JSONObject MRRESPObject = jsonRootObject.getJSONObject("MRRESP");
                                int stcode = MRRESPObject.getInt("STCODE");
                                if (stcode == 0) {
                                    // On success the keyboard is hidden first, so the result
                                    // dialog is not covered.
                                    View view = IPMTSend.this.getCurrentFocus();
                                    if (view != null) {
                                        InputMethodManager imm = (InputMethodManager) IPMTSend.this
                                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                    }
                                    // The OK button closes dialog_kyc and logs in again with the
                                    // same customer number, which refreshes the sender panel.
                                    showSuccessDialogWithClick(IPMTSend.this, "Customer KYC Process Completed.", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            if (dialog_kyc != null) dialog_kyc.dismiss();
                                            CustomerLogin(edtcusno);

                                        }
                                    });
                                } else {
                                    toastValidationDialog(IPMTSend.this, MRRESPObject.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                toastValidationDialog(IPMTSend.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
                                stage = 0;
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        basePage.closeProgressDialog();
                        if (anError.getErrorCode() != 0) {
                            Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                            Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                        } else {
                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                        }
                        toastValidationDialog(IPMTSend.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
                        stage = 0;
                    }
                });
    }


    /**
     * Asks for the charge on an amount and mode before sending. Without a stored location it only
     * calls getlocation and returns, so the user must press send again. On code 0 it keeps STMSG
     * as TrnCharge and the transfer OTP reference, then opens the confirmation dialog.
     */
    private void GetTransactionCharge(String Send_amount, int trnMode) {
        try {
            if (ResponseString.getLongitude().isEmpty() || ResponseString.getLattitude().isEmpty() || ResponseString.getAccurncy().isEmpty()) {
                getlocation();
                return;
            }
            BasePage.showProgressDialog(this);

            // Sends the sender mobile from the session, the selected recipient number, the
            // location and the OTPREF last stored by the customer OTP flow.
            String requestData = sRequestClass.getNTDTrnCharge("IPGTC", Send_amount, trnMode, session.getString(IPSessionManager.PREFS_Sender_Mob_No_KEY, ""), selectedRecp.getRecepientNo(), ResponseString.getLongitude(), ResponseString.getLattitude(), ResponseString.getAccurncy(), OTPREF);

            String requestEnvelope = basePage.soapRequestdata(requestData, "IP_GetTransactionCharge");

            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(requestEnvelope.getBytes())
                    .setTag("IP_GetTransactionCharge")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {
                                    JSONObject jsonRootObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                    Log.d(TAG, jsonRootObject + "");
                                    JSONObject MRRESPObject = jsonRootObject.getJSONObject("MRRESP");
                                    int stcode = MRRESPObject.getInt("STCODE");
                                    BasePage.closeProgressDialog();
                                    if (stcode == 0) {
                                        // Mode 1 is labelled IMPS and any other value NEFT.
                                        String tMode = (trnMode == 1) ? "IMPS" : "NEFT";

                                        TrnCharge = MRRESPObject.getString("STMSG");
                                        // The OTPREF here belongs to this transfer and is kept
                                        // apart from OTPREF, the customer OTP reference.
                                        OtpRefID = MRRESPObject.getString("OTPREF");

                                        // The summary lists recipient, bank, account, mobile,
                                        // amount, mode and the charge text, each on its own line.
                                        String trnConfirmation = "Recipient Name : " + selectedRecp.getRecepientName() + "\nBank Name : " + selectedRecp.getRecepientBank() + "\nA/c no : " + selectedRecp.getRecepientAcNo() + "\nMobile No : " + selectedRecp.getRecepientMob() + "\nAmount : " + Send_amount + "\nTrnMode : " + tMode + "\nCharge : " + TrnCharge;

                                        GetTranactionKycdialog(trnConfirmation, Send_amount, trnMode);
                                    } else {
                                        toastValidationDialog(IPMTSend.this, MRRESPObject.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                                        TrnCharge = "";
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    basePage.closeProgressDialog();
                                    toastValidationDialog(IPMTSend.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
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

                            basePage.closeProgressDialog();
                            toastValidationDialog(IPMTSend.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
                        }
                    });
        } catch (Exception e) {
            basePage.closeProgressDialog();
            e.printStackTrace();
        }
    }

    private void GetTranactionKycdialog(String msg, String Send_amount, int trnMode) {
        try {
            // Shows the transfer summary with an OTP field and KYC and device spinners. It
            // reassigns the shared tick icon and capture row fields to this dialog's views, so
            // capture callbacks now update this dialog.
            dialog_main_trn_kyc = new Dialog(this);
            dialog_main_trn_kyc.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_main_trn_kyc.setContentView(R.layout.ip_trnconf_dialog);

            Button dialogButton = dialog_main_trn_kyc.findViewById(R.id.btn_ok);
            Button btn_cancel = dialog_main_trn_kyc.findViewById(R.id.btn_cancel);
            EditText edt_otp = dialog_main_trn_kyc.findViewById(R.id.edit_otp);
            TextView txt_msg = dialog_main_trn_kyc.findViewById(R.id.txt_msg);
            TextView resendOTP = (TextView) dialog_main_trn_kyc.findViewById(R.id.txt_resendotp);
            ivDoneFinger = (ImageView) dialog_main_trn_kyc.findViewById(R.id.iv_done_finger);
            ivDoneFace = (ImageView) dialog_main_trn_kyc.findViewById(R.id.iv_done_face);
            tvTxtService = (TextView) dialog_main_trn_kyc.findViewById(R.id.tv_txt_service);
            llCaptureFace = (LinearLayout) dialog_main_trn_kyc.findViewById(R.id.ll_capture_face);
            llCaptureFingerprint = (LinearLayout) dialog_main_trn_kyc.findViewById(R.id.ll_capture_finger);
            Spinner sp_kyctype = (Spinner) dialog_main_trn_kyc.findViewById(R.id.kyc_status);
            Spinner sp_serviceOption = (Spinner) dialog_main_trn_kyc.findViewById(R.id.npp_serviceOption);

            txt_msg.setText(msg);

            HashMap<String, String> detail_Status = new HashMap<String, String>();
            String[] stringArrayKeys = getResources().getStringArray(R.array.kyctypeoption);
            String[] stringArrayValues = getResources().getStringArray(R.array.kyctypeid);
            ArrayList<String> stringArrayList = new ArrayList<>(Arrays.asList(stringArrayKeys));
            for (int i = 0; i < stringArrayKeys.length; i++) {
                detail_Status.put(stringArrayKeys[i], stringArrayValues[i]);
            }
            // Uses the same position-paired label and id arrays, and label and package arrays, as
            // the eKYC dialog.
            ArrayAdapter arrayAdapterKycStatus = new ArrayAdapter(this, com.norvalia.R.layout.listview_raw, com.norvalia.R.id.desc,
                    stringArrayList);
            sp_kyctype.setAdapter(arrayAdapterKycStatus);

            HashMap<String, String> detail_service = new HashMap<String, String>();
            String[] stringArrayServiceKeys = getResources().getStringArray(R.array.RDserviceType);
            String[] stringArrayServiceValues = getResources().getStringArray(R.array.RDservicePackage);
            ArrayList<String> stringArrayServiceList = new ArrayList<>(Arrays.asList(stringArrayServiceKeys));
            for (int i = 0; i < stringArrayServiceKeys.length; i++) {
                detail_service.put(stringArrayServiceKeys[i], stringArrayServiceValues[i]);
            }
            ArrayAdapter arrayAdapterServiceStatus = new ArrayAdapter(this, com.norvalia.R.layout.listview_raw, com.norvalia.R.id.desc,
                    stringArrayServiceList);
            sp_serviceOption.setAdapter(arrayAdapterServiceStatus);
            sp_kyctype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    IPRDCI = "";
                    ivDoneFinger.setVisibility(View.GONE);
                    ivDoneFace.setVisibility(View.GONE);
                    tvTxtService.setVisibility(View.GONE);
                    sp_serviceOption.setVisibility(View.GONE);
                    // Position 2 shows fingerprint capture with the device picker, 3 shows face
                    // capture, and anything else hides both.
                    if (position == 2) {
                        llCaptureFingerprint.setVisibility(View.VISIBLE);
                        tvTxtService.setVisibility(View.VISIBLE);
                        sp_serviceOption.setVisibility(View.VISIBLE);
                        llCaptureFace.setVisibility(View.GONE);
                    } else if (position == 3) {
                        llCaptureFingerprint.setVisibility(View.GONE);
                        llCaptureFace.setVisibility(View.VISIBLE);

                    } else {
                        llCaptureFingerprint.setVisibility(View.GONE);
                        llCaptureFace.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // captureFingerData..
            llCaptureFingerprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (ivDoneFace != null) {
                        ivDoneFace.setVisibility(View.GONE);
                    }
                    if (ivDoneFinger != null) {
                        ivDoneFinger.setVisibility(View.GONE);
                    }
                    IPRDCI = "";
                    String otpValue = edt_otp.getText().toString().trim();

                    // Fingerprint capture here starts only after an OTP has been typed.
                    if (otpValue.isEmpty()) {
                        BasePage.toastValidationMessage(IPMTSend.this, "Please enter OTP", com.norvalia.R.drawable.ic_error);
                    } else {
                        try {
                            Intent intentInfo = new Intent("in.gov.uidai.rdservice.fp.INFO");
                            intentInfo.setPackage(IPRD_SERVICE_PACKAGE);

                            Intent captureChooser = Intent.createChooser(intentInfo, "Select app for fingerprint capture");
                            startActivityForResult(captureChooser, IPRD_SERVICE_INFO);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                }
            });


            llCaptureFace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ivDoneFinger.setVisibility(View.GONE);
                    ivDoneFace.setVisibility(View.GONE);
                    IPRDCI = "";
                    String packageName = "in.gov.uidai.facerd";
                    String action = "in.gov.uidai.rdservice.face.CAPTURE";
                    String transacId = IPMTSend.getRandomNumber();

                    Intent intentCapture = new Intent(action);
                    intentCapture.setPackage(packageName);
                    intentCapture.putExtra("request", createPidOptionForAuth(transacId, "P"));

                    Intent captureChooser = Intent.createChooser(intentCapture, "Select app for fingerprint capture");
                    startActivityForResult(captureChooser, CAPTURE_REQ_CODE);

                }
            });
            // The chosen device is saved under the same preference key as in the eKYC dialog.
            sp_serviceOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position > 0) {
                        String serviceType = sp_serviceOption.getSelectedItem().toString();
                        String value = detail_service.get(serviceType);
                        IPRD_SERVICE_PACKAGE = value;
                        // Save the selected service value in SharedPreferences
                        SharedPreferences sharedPreferences = getPreferences(Context.MODE_PRIVATE);
                        if (sharedPreferences != null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString(getString(R.string.selectedservies), IPRD_SERVICE_PACKAGE);
                            editor.apply();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            dialogButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    String spinkyc = sp_kyctype.getSelectedItem().toString();
                    String kycId = detail_Status.get(spinkyc);

                    // The transfer is sent with the typed OTP, PID type 2 and an empty PID.
                    FinalNTDMTSend(Send_amount, trnMode, edt_otp.getText().toString().trim(), "2", "");

                }
            });

            // The resend link is hidden, though its listener below calls GetGenerate_Restotp.
            resendOTP.setVisibility(View.GONE);
            resendOTP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GetGenerate_Restotp();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_main_trn_kyc.dismiss();
                }
            });


            btn_cancel.setVisibility(View.VISIBLE);

            // The dialog cannot be cancelled, so only its buttons or a completed transfer close
            // it.
            dialog_main_trn_kyc.setCancelable(false);
            dialog_main_trn_kyc.show();

        } catch (ClassCastException e) {
            e.printStackTrace();
            BasePage.toastValidationMessage(this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
        }
    }

    /**
     * Requests a new transfer OTP, type NGO, for strSenderMob together with the location. On code
     * 0 OtpRefID is replaced, so the next FinalNTDMTSend sends the matching reference.
     */
    private void GetGenerate_Restotp() {

        // Only the customer number goes through xmlText; the mobile, PIN and location values are
        // inserted as they are.
        String requestData = "<MRREQ><REQTYPE>NGO</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><CUSTOMERNO>" + xmlText(strSenderMob) + "</CUSTOMERNO><LT>" + ResponseString.getLattitude() + "</LT><LG>" + ResponseString.getLongitude() + "</LG><GAC>" + ResponseString.getAccurncy() + "</GAC></MRREQ>";
        String methodName = "IP_GenerateOTP";
        String requestEnvelope = basePage.soapRequestdata(requestData, methodName);
        BasePage.showProgressDialog(IPMTSend.this);
        AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(requestEnvelope.getBytes())
                .setTag(methodName)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        BasePage.closeProgressDialog();
                        if (!response.isEmpty()) {
                            try {
                                JSONObject jsonRootObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                Log.d(TAG, jsonRootObject + "");
                                JSONObject MRRESPObject = jsonRootObject.getJSONObject("MRRESP");
                                int stcode = MRRESPObject.getInt("STCODE");
                                if (stcode == 0) {
                                    OtpRefID = MRRESPObject.getString("OTPREF");
                                    nBasePage.showSuccessDialog(IPMTSend.this, MRRESPObject.getString("STMSG"));
                                } else {
                                    nBasePage.showErrorDialog(IPMTSend.this, MRRESPObject.getString("STMSG"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                nBasePage.showErrorDialog(IPMTSend.this, getResources().getString(R.string.common_error));
                                stage = 0;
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
                        nBasePage.showErrorDialog(IPMTSend.this, getResources().getString(R.string.common_error));
                        stage = 0;
                    }
                });
    }

    /**
     * Sends the transfer: sender mobile from the session, recipient number, amount, mode,
     * location, PID, OtpRefID and OTP, with text values escaped through xmlText. Like the charge
     * lookup, it returns right after getlocation when any location value is missing.
     */
    private void FinalNTDMTSend(String amount, int mode, String otp, String PIDTYPE, String PID) {
        try {
            if (ResponseString.getLongitude().isEmpty() || ResponseString.getLattitude().isEmpty() || ResponseString.getAccurncy().isEmpty()) {
                getlocation();
                return;
            }

            BasePage.showProgressDialog(this);

            String requestData = "<MRREQ><REQTYPE>IPTR</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><CM>" + xmlText(session.getString(IPSessionManager.PREFS_Sender_Mob_No_KEY, "")) + "</CM><RNO>" + xmlText(selectedRecp.getRecepientNo()) + "</RNO><AMT>" + xmlText(amount) + "</AMT><MODE>" + mode + "</MODE><LG>" + ResponseString.getLongitude() + "</LG><LT>" + ResponseString.getLattitude() + "</LT><GAC>" + ResponseString.getAccurncy() + "</GAC><PID>" + xmlText(PID) + "</PID><OTPREF>" + xmlText(OtpRefID) + "</OTPREF><OTP>" + xmlText(otp) + "</OTP></MRREQ>";
            String requestEnvelope = basePage.soapRequestdata(requestData, "IP_TransactionRequest");

            // Create an OkHttpClient with custom timeout settings
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(3, TimeUnit.MINUTES) // Set connection timeout to 3 minutes
                    .readTimeout(3, TimeUnit.MINUTES)    // Set read timeout to 3 minutes
                    .writeTimeout(3, TimeUnit.MINUTES)   // Set write timeout to 3 minutes
                    .build();

            // The request uses the three-minute client built above instead of the library's
            // default client, so a slow transfer reply is waited for longer.
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(requestEnvelope.getBytes())
                    .setTag("IP_TransactionRequest")
                    .setPriority(Priority.HIGH)
                    .setOkHttpClient(okHttpClient)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {
                                    JSONObject jsonRootObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                    Log.d(TAG, jsonRootObject + "");
                                    JSONObject MRRESPObject = jsonRootObject.getJSONObject("MRRESP");
                                    int stcode = MRRESPObject.getInt("STCODE");
                                    BasePage.closeProgressDialog();
                                    if (stcode == 0) {
                                        // On code 0 the balance, discount and outstanding values
                                        // are stored in ResponseString, the sender limit is
                                        // refreshed, the send form is reset and both dialogs are
                                        // closed before the receipt prompt.
                                        ResponseString.setBal(MRRESPObject.getString("BALANCE"));
                                        ResponseString.setCommision(MRRESPObject.getString("DISCOUNT"));
                                        ResponseString.setOutstanding(MRRESPObject.getString("OS"));
                                        txtSenderLimit.setText(MRRESPObject.getString("LIMIT"));
                                        summaryRecpName.setText("");
                                        summaryRecpAcNo.setText("");
                                        rb_imps.setChecked(true);
                                        bd_amount.setText("");
                                        bd_smspin.setText("");
                                        if (bottomDialog != null) bottomDialog.dismiss();
                                        if (dialog_main_trn_kyc != null && dialog_main_trn_kyc.isShowing())
                                            dialog_main_trn_kyc.dismiss();
                                        // TRNID is used when present. Otherwise the digits after
                                        // Trn ID: in STMSG are taken, so a message such as Done
                                        // Trn ID: 45210 gives 45210. With neither, a plain dialog
                                        // shows STMSG.
                                        if (MRRESPObject.has("TRNID")) {
                                            String TRNID = MRRESPObject.getString("TRNID");
                                            showSuccessDialogForReceipt(IPMTSend.this, MRRESPObject.getString("STMSG"), TRNID, com.norvalia.R.drawable.ic_success_toast);
                                        } else {
                                            Pattern pattern = Pattern.compile("Trn ID:\\s*(\\d+)"); // Regex to extract numeric trnID
                                            Matcher matcher = pattern.matcher(MRRESPObject.getString("STMSG"));

                                            if (matcher.find()) {
                                                String trnID = matcher.group(1); // Extract trnID
                                                showSuccessDialogForReceipt(IPMTSend.this, MRRESPObject.getString("STMSG"), trnID, com.norvalia.R.drawable.ic_success_toast);
                                            } else {
                                                toastValidationDialog(IPMTSend.this, MRRESPObject.getString("STMSG"), com.norvalia.R.drawable.ic_success_toast);
                                            }
                                        }
                                    } else {
                                        toastValidationDialog(IPMTSend.this, MRRESPObject.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    toastValidationDialog(IPMTSend.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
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
                            BasePage.closeProgressDialog();
                            toastValidationDialog(IPMTSend.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            BasePage.closeProgressDialog();
            toastValidationDialog(IPMTSend.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
        }
    }

    /**
     * Escapes a value for the XML request with htmlEncode. String.valueOf turns null into the text
     * null, so a null value does not throw here.
     */
    private static String xmlText(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Adds a value from 0 to 89999999 to 10000000, giving 10000000 to 99999999, so the id always
     * has eight digits. Seeding with nanoTime gives a fresh sequence on each call.
     */
    public static String getRandomNumber() {
        int randomPINCode = 0;
        Random rnd = new Random(System.nanoTime());
        randomPINCode = 10000000 + rnd.nextInt(90000000);
        return Integer.toString(randomPINCode);
    }

    /**
     * Builds the face capture request that is sent as the request extra; purpose auth, the type
     * and the WADH from getWADH are handed to createPidOptions.
     */
    public String createPidOptionForAuth(String txnId, String type) {
        return createPidOptions(txnId, "auth", getWADH(), type);
    }

    // The PID options are fixed; the arguments are not used.
    private String createPidOptions(String txnId, String purpose, String wadh, String fingerType) {
        return "<PidOptions ver=\"1.0\" env=\"P\"><Opts fCount=\"\" fType=\"\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\"\nformat=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"\"\nwadh=\"sgydIC09zzy6f8Lb3xaAqzKquKe9lFcNR9uTvYxFp+A=\" posh=\"\" /><CustOpts><Param\nname=\"txnId\" value=\"76435891\"/><Param name=\"purpose\" value=\"auth\"/><Param name=\"language\"\nvalue=\"en\"/></CustOpts></PidOptions>";
    }

    /**
     * Hashes a fixed input through getWADHValue. A missing algorithm is rethrown as an unchecked
     * RuntimeException, so callers need no checked exception handling.
     */
    public String getWADH() {
        String wadh = "";
        try {
            String data = "1000PYNNN";
            wadh = getWADHValue(data);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        return wadh;
    }

    /**
     * Digests the string's bytes in the platform default charset and Base64 encodes them without
     * wrapping. A 32-byte SHA-256 digest encodes to 44 characters ending in one padding sign.
     */
    private String getWADHValue(String data) throws NoSuchAlgorithmException {
        MessageDigest crypt = MessageDigest.getInstance("SHA256");
        crypt.reset();
        byte[] rawByte = crypt.digest(data.getBytes());
        String sha256 = Base64.encodeToString(rawByte, Base64.NO_WRAP);
        return sha256;
    }

    private void onRDServicefaceInfoResponse(final Intent data) {
        final Bundle bundle = data.getExtras();
        if (bundle != null) {
            IPRDCI = "";
            // Face capture data comes in the response extra rather than PID_DATA; it goes through
            // the same error-code check as the fingerprint data.
            IPRDCI = bundle.getString("response", "");
            if (IPRDCI.isEmpty()) {
                toastValidationDialog(IPMTSend.this, "Empty data capture , please try again", com.norvalia.R.drawable.ic_error);
                return;
            }

            Pair<String, String> response = XmlUtils.getErrorDetails(IPRDCI);
            if (response != null) {
                String errorCode = response.first;
                String errorInfo = response.second;
                if (!"0".equals(errorCode)) {
                    IPRDCI = "";
                    toastValidationDialog(IPMTSend.this, errorInfo, com.norvalia.R.drawable.ic_error);
                    return;

                }
            } else {
                IPRDCI = "";
                toastValidationDialog(IPMTSend.this, "Failed to parse XML Data", com.norvalia.R.drawable.ic_error);
                return;
            }
            // A missing location is requested again, but the face capture is kept either way.
            if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty()) {
                getlocation();
            }
            byte[] data1 = null;
            try {
                data1 = IPRDCI.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String base64 = Base64.encodeToString(data1, Base64.NO_WRAP);

            IPRDCI = base64;
            // The face tick marks success in whichever dialog last assigned ivDoneFace.
            ivDoneFace.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On a touch down outside the focused EditText, measured in screen coordinates, the keyboard
     * is hidden and focus cleared. The event is still passed on, so the tapped view handles it as
     * usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Raw coordinates are used because getLocationOnScreen also reports screen
                // positions, so both sides of the bounds check use the same space.
                float x = ev.getRawX();
                float y = ev.getRawY();

                // Check if the touch event is outside the bounds of the current EditText
                if (x < location[0] || x > location[0] + v.getWidth() ||
                        y < location[1] || y > location[1] + v.getHeight()) {
                    hideKeyboard(this);  // Hide the keyboard
                    v.clearFocus();      // Clear focus from the EditText
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows a message with only an OK button, wired to the caller's listener. This method does not
     * dismiss the dialog itself, and back or outside taps cannot close it.
     */
    public void showSuccessDialogWithClick(Context context, String message, View.OnClickListener listener) {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.toast_sucessmsg_dialog_mt);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tvErrorMsg = dialog.findViewById(R.id.txt_errormsg_mt);
            Button btnOk = dialog.findViewById(R.id.btn_ok_mt);
            Button btnCancel = dialog.findViewById(R.id.btn_cancel_mt);

            tvErrorMsg.setText(message);

            // Set the custom listener for OK button
            btnOk.setOnClickListener(listener);

            // Only OK remains visible.
            btnCancel.setVisibility(View.GONE);

            dialog.setCancelable(false);
            dialog.show();

        } catch (ClassCastException e) {
            e.printStackTrace();
            basePage.toastValidationMessage(context, context.getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
        }
    }


    /**
     * Fetches today's transaction report filtered by refno and prints a receipt. Both dates are
     * today, built as day/month/year with the zero-based Calendar month shifted by one and no zero
     * padding, so day 7 of month index 0 starts with 7/1/.
     */
    private void getReports(String refno) {
        // from date picker
        Calendar calendar = Calendar.getInstance();
        int the_yr = calendar.get(Calendar.YEAR);
        int the_mth = calendar.get(Calendar.MONTH) + 1; // january=0
        int the_day = calendar.get(Calendar.DAY_OF_MONTH);

        String strFromDate = the_day + "/" + the_mth + "/" + the_yr;

        // to date picker
        calendar = Calendar.getInstance();
        the_yr = calendar.get(Calendar.YEAR);
        the_mth = calendar.get(Calendar.MONTH) + 1; // january=0
        the_day = calendar.get(Calendar.DAY_OF_MONTH);

        String strToDate = the_day + "/" + the_mth + "/" + the_yr;

        // validateDate receives the same date for both ends; a false result stops here.
        boolean bool = new BasePage().validateDate(this, the_mth, the_yr, the_day, the_mth, the_yr, the_day, "validatebothFromToDate");
        if (bool == false) {
            return;
        }

        try {
            // Without a connection an error dialog appears and no request is sent.
            if (!BasePage.isInternetConnected(this)) {
                new IPBasePage().showErrorDialog(this, getResources().getString(com.norvalia.R.string.checkinternet));
                return;
            }

            String requestData = sRequestClass.getMTReport("IPTRP", strFromDate, strToDate, -1, "", "", refno);
            String requestEnvelope = new BasePage().soapRequestdata(requestData, "IP_TransactionReport");
            basePage.showProgressDialog(IPMTSend.this);
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(requestEnvelope.getBytes())
                    .setTag("IP_TransactionReport")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                // The progress dialog closes as soon as a non-empty reply arrives,
                                // before parsing.
                                basePage.closeProgressDialog();
                                try {
                                    JSONObject jsonRootObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                    JSONObject MRRESPObject = jsonRootObject.getJSONObject("MRRESP");
                                    int stcode = MRRESPObject.getInt("STCODE");
                                    basePage.closeProgressDialog();
                                    Log.d("ReportDebug", MRRESPObject.toString());
                                    if (stcode == 0) {
                                        Object data_detail = MRRESPObject.get("STMSG");
                                        // Array replies are read record by record into
                                        // IPMTReportGeSe objects; printing happens only in the
                                        // single-object branch below.
                                        if (data_detail instanceof JSONArray) {
                                            JSONArray jsonArray = MRRESPObject.getJSONArray("STMSG");
                                            for (int recordNo = 0; recordNo < jsonArray.length(); recordNo++) {
                                                JSONObject jsonObject = jsonArray.getJSONObject(recordNo);
                                                IPMTReportGeSe receipt = new IPMTReportGeSe();
                                                receipt.setTransactionID(jsonObject.getString("TID"));
                                                receipt.setTransactionDate(jsonObject.getString("TD"));
                                                receipt.setCustomerName(jsonObject.getString("CN"));
                                                receipt.setCustomerMobileNo(jsonObject.getString("CM"));
                                                receipt.setRecipientName(jsonObject.getString("RN"));
                                                receipt.setRecipientMobileNo(jsonObject.getString("RM"));
                                                receipt.setBankName(jsonObject.getString("BN"));
                                                receipt.setAccountNo(jsonObject.getString("AC"));
                                                receipt.setAmount(jsonObject.getString("AMT"));
                                                receipt.setBankRefNo(jsonObject.getString("UTR"));
                                                receipt.setTransactionFee(jsonObject.getString("FEE"));
                                                receipt.setChannel(jsonObject.getString("CH"));
                                                receipt.setStatus(jsonObject.getString("STC"));
                                                receipt.setStatusMessage(jsonObject.getString("ST"));
                                                receipt.setRemarks(jsonObject.getString("REM"));
                                                // RNO is read as a long, and IFSC and the batch
                                                // fields are read only when present.
                                                receipt.setRecipientNo(jsonObject.getLong("RNO"));
                                                if (jsonObject.has("IFSC")) {
                                                    receipt.setIFSC(jsonObject.getString("IFSC"));
                                                }
                                                if (jsonObject.has("BTID")) {
                                                    receipt.setBTrnID(jsonObject.getString("BTID"));
                                                }
                                                if (jsonObject.has("BUTR")) {
                                                    receipt.setBBankRefNo(jsonObject.getString("BUTR"));
                                                }
                                                if (jsonObject.has("BAMT")) {
                                                    receipt.setBatchAmount(jsonObject.getString("BAMT"));
                                                }
                                                if (jsonObject.has("BNO")) {
                                                    receipt.setBatchNo(jsonObject.getString("BNO"));
                                                }
                                            }
                                        } else if (data_detail instanceof JSONObject) {
                                            JSONObject jsonObject = MRRESPObject.getJSONObject("STMSG");
                                            IPMTReportGeSe receipt = new IPMTReportGeSe();
                                            receipt.setTransactionID(jsonObject.getString("TID"));
                                            receipt.setTransactionDate(jsonObject.getString("TD"));
                                            receipt.setCustomerName(jsonObject.getString("CN"));
                                            receipt.setCustomerMobileNo(jsonObject.getString("CM"));
                                            receipt.setRecipientName(jsonObject.getString("RN"));
                                            receipt.setRecipientMobileNo(jsonObject.getString("RM"));
                                            receipt.setBankName(jsonObject.getString("BN"));
                                            receipt.setAccountNo(jsonObject.getString("AC"));
                                            receipt.setAmount(jsonObject.getString("AMT"));
                                            receipt.setBankRefNo(jsonObject.getString("UTR"));
                                            receipt.setTransactionFee(jsonObject.getString("FEE"));
                                            receipt.setChannel(jsonObject.getString("CH"));
                                            receipt.setStatus(jsonObject.getString("STC"));
                                            receipt.setStatusMessage(jsonObject.getString("ST"));
                                            receipt.setRemarks(jsonObject.getString("REM"));
                                            receipt.setRecipientNo(jsonObject.getLong("RNO"));
                                            if (jsonObject.has("IFSC")) {
                                                receipt.setIFSC(jsonObject.getString("IFSC"));
                                            }
                                            if (jsonObject.has("BTID")) {
                                                receipt.setBTrnID(jsonObject.getString("BTID"));
                                            }
                                            if (jsonObject.has("BUTR")) {
                                                receipt.setBBankRefNo(jsonObject.getString("BUTR"));
                                            }
                                            if (jsonObject.has("BAMT")) {
                                                receipt.setBatchAmount(jsonObject.getString("BAMT"));
                                            }
                                            if (jsonObject.has("BNO")) {
                                                receipt.setBatchNo(jsonObject.getString("BNO"));
                                            }
                                            IPBasePage nBasePage = new IPBasePage();
                                            // When the batch transaction id is empty, the receipt
                                            // prints the plain transaction id, amount and UTR;
                                            // otherwise it prints the batch id, batch amount and
                                            // batch UTR.
                                            if (receipt.getBTrnID().isEmpty())
                                                nBasePage.doWebViewPrint(IPMTSend.this,
                                                        ResponseString.getFirm(),
                                                        receipt.getCustomerMobileNo(),
                                                        receipt.getRecipientName(),
                                                        receipt.getBankName(),
                                                        receipt.getIFSC(),
                                                        receipt.getChannel(),
                                                        receipt.getTransactionID(),
                                                        receipt.getTransactionDate(),
                                                        receipt.getAccountNo(),
                                                        receipt.getAmount(),
                                                        receipt.getBankRefNo(),
                                                        receipt.getStatus());
                                            else
                                                nBasePage.doWebViewPrint(IPMTSend.this,
                                                        ResponseString.getFirm(),
                                                        receipt.getCustomerMobileNo(),
                                                        receipt.getRecipientName(),
                                                        receipt.getBankName(),
                                                        receipt.getIFSC(),
                                                        receipt.getChannel(),
                                                        receipt.getBTrnID(),
                                                        receipt.getTransactionDate(),
                                                        receipt.getAccountNo(),
                                                        receipt.getBatchAmount(),
                                                        receipt.getBBankRefNo(),
                                                        receipt.getStatus());
                                        }
                                    } else {
                                        new IPBasePage().showErrorDialog(IPMTSend.this, MRRESPObject.getString("STMSG"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    new IPBasePage().showErrorDialog(IPMTSend.this, getResources().getString(R.string.common_error));
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            basePage.closeProgressDialog();
                            if (anError.getErrorCode() != 0) {
                                Log.d("ReportDebug", "onError errorCode : " + anError.getErrorCode());
                                Log.d("ReportDebug", "onError errorBody : " + anError.getErrorBody());
                                Log.d("ReportDebug", "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d("ReportDebug", "onError errorDetail : " + anError.getErrorDetail());
                            }
                            new IPBasePage().showErrorDialog(IPMTSend.this, getResources().getString(R.string.common_error));
                        }
                    });
        } catch (Exception e) {
            basePage.closeProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Success dialog for a transfer. Its Receipt button closes it and fetches the report for refno
     * to print, while Close only dismisses it.
     */
    public void showSuccessDialogForReceipt(Context context, String message, String refno, int img) {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(com.norvalia.R.layout.toast_sucessmsg_dialog);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView tv_msg = (TextView) dialog.findViewById(com.norvalia.R.id.txt_errormsg);
            Button btnAddSender = (Button) dialog.findViewById(com.norvalia.R.id.btn_ok);
            Button btnCancel = dialog.findViewById(com.norvalia.R.id.btn_cancel);
            ImageView iconimg = (ImageView) dialog.findViewById(com.norvalia.R.id.error_icon);
            iconimg.setVisibility(View.VISIBLE);
            iconimg.setImageResource(img);

            tv_msg.setText(message);
            btnAddSender.setText("Receipt");
            btnCancel.setText("Close");
            btnAddSender.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The dialog closes before the report request, which shows its own progress
                    // dialog.
                    getReports(refno);

                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setCancelable(false);
            dialog.show();

        } catch (ClassCastException e) {
            e.printStackTrace();
            basePage.toastValidationMessage(context, context.getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
        }
    }
}

/*
 * Runs a money-transfer screen for a sender. The operator enters a sender mobile number and the
 * server is asked about that sender. Depending on the returned status code, the screen then shows
 * the sender's recipients, an OTP step, a registration sheet or a biometric KYC dialog. Every
 * server call is a SOAP POST to DMRService.asmx with an MRREQ XML body wrapped by soapRequestdata;
 * every reply is read by cutting out the JSON between the first '{' and the last '}' and checking
 * MRRESP.STCODE, where 0 means success. Shared fields carry state between asynchronous steps:
 * stage picks what the submit button does, OTPType routes the shared OTP sheet, PSRDCI holds
 * captured biometric data, OtpRefID links a charge lookup to the transfer that follows, and
 * selectedRecp must be set by selectRecepient before any charge or transfer call. The gateway
 * spinner, loaded first, sets the static sAPIbankname that nearly every later request sends.
 */
package com.solritra.payscriptmoneytransfer;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.DefaultItemAnimator;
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
import com.norvalia.sRequestClass;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.solritra.payscriptmoneytransfer.Beans.PSBankGatewayGeSe;
import com.solritra.payscriptmoneytransfer.Beans.PSRecepientDetailGeSe;
import com.solritra.payscriptmoneytransfer.Beans.PSSplitGeSe;
import com.solritra.payscriptmoneytransfer.Interface.onSendListener;
import com.solritra.payscriptmoneytransfer.Interface.onSplitTrnListener;
import com.solritra.payscriptmoneytransfer.adapter.PSAdapterBANK;
import com.solritra.payscriptmoneytransfer.adapter.PSRecyclerViewAdapter;
import com.solritra.payscriptmoneytransfer.adapter.PSSplitAMTAdapter;
import com.solritra.payscriptmoneytransfer.utils.XmlUtils;
import com.somesh.permissionmadeeasy.enums.Permission;
import com.somesh.permissionmadeeasy.helper.PermissionHelper;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is also the callback target for the recipient list adapter through onSendListener
 * (choosing, adding and deleting recipients), for the permission helper, and for the date-range
 * picker that fills the birth date on the registration sheet. All network replies arrive in
 * callbacks that update views directly. The fields below are the only channel between those
 * callbacks, so most of them are written in one method and read in another.
 */
public class PSMTSend extends PSBasePage implements onSendListener, PermissionListener, DatePickerDialog.OnDateSetListener {

    /**
     * Main submit button on the sender-entry layout. Every press starts its loading animation, and
     * whichever callback finishes the request must end it with loadingFailed or loadingSuccessful.
     * Several dialogs declare a local Button also called btnSubmit, which hides this field inside
     * their own code.
     */
    private LoadingButton btnSubmit;
    private EditText editSenderMobile, editSenderOTP;
    private RadioButton rb_neft, rb_imps;
    /**
     * Submit button of the KYC dialog. Getcustkycdialog reassigns it each time it builds a new
     * dialog, so it refers to the most recently built one.
     */
    private Button btnsubmit;
    /**
     * Gateway id of the item last picked in the gateway spinner. It is static, so every instance
     * of this screen in the process shares it. The value 1 selects one pair of wadh strings and
     * any other id selects the second pair.
     */
    public static int selectAPIGId;
    /**
     * Gateway name sent as the BNKPP element of nearly every request built here, including the
     * gateway list request itself. It starts empty and only the gateway spinner listener changes
     * it. Being static, it keeps whatever a previous instance of the screen last selected.
     */
    public static String sAPIbankname = "";
    private LinearLayout senderInputLayout, senderDetailLayout, llCaptureFingerprint;
    private TextView txtSenderName, txtSenderMob, txtSenderLimit, txtNoRecp, tvcusno, tvTxtService;
    private PSRecyclerViewAdapter adapter;
    private TextView summaryRecpName, summaryRecpAcNo, txtSenderResendOTP;
    /**
     * Chooses what the main submit button does: 0 sends the sender lookup and 2 verifies the
     * sender OTP typed in editSenderOTP. A successful lookup sets 1, which matches neither branch.
     * Failures in the lookup, KYC and OTP-generation callbacks set it back to 0.
     */
    private int stage = 0;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Views inflated once in onCreate and reused. customView is the send-money form,
     * registrationCustomView is the sender registration form, and otpCustomView is the OTP form
     * shared by add-customer verification and beneficiary deletion. Each BottomDialog built later
     * wraps one of these same view objects.
     */
    private View customView, registrationCustomView, otpCustomView;
    /**
     * bottomDialog shows the send form, bdRegistration the registration form and btmOTPDialog the
     * OTP form. Each is rebuilt with a fresh Builder every time it opens, so a reference may point
     * at a sheet that is already dismissed; the code dismisses sheets through these fields.
     */
    private BottomDialog bottomDialog, bdRegistration, btmOTPDialog;
    private EditText bd_amount, bd_smspin,
            bd_sendMob, bd_sendFName, bd_sendLName,
            bd_sendAddress1, bd_sendAddress2, bd_sendAddress3,
            bd_sendPincode, bd_sendCity, bd_otp;
    /**
     * Birth date text written by onDateSet as day/month/year without zero padding; for example, 5
     * March 1990 is stored as "5/3/1990". The register button reads it back from the date field
     * before building its request, so a cleared field sends an empty date.
     */
    String date;
    String currentdate;
    private Spinner spinnerfingerStatus;
    Spinner spinnerkycStatus;
    ImageView ivDoneFace;
    private ImageView ivDoneFinger;
    private TextView bd_dateFromEdit;
    /**
     * Static date parts. In this class only the birth fields are written, by onDateSet, and
     * because they are static every instance shares them.
     */
    private static int fromday, frommonth, fromyear, birthDay, today, birthMonth, birthYear, tomonth, toyear;
    private Spinner bd_sendState, spbanklink;
    private TextView bd_resend;
    /**
     * statesp holds the server's STATERESP token from a sender lookup or KYC reply. When it is
     * non-empty, the registration form shows an OTP field and the register button will not proceed
     * without an OTP. kyctypeId holds the KYCID returned alongside it and is sent back in the
     * registration request.
     */
    String statesp = "", kyctypeId = "";
    private PSSessionManager session;
    /**
     * Recipients of the current sender; this list backs the adapter created in initView.
     * CustomerLogin appends to it without clearing it first, so callers that need a fresh list
     * clear it before calling, as onActivityResult does after a recipient is added.
     */
    private ArrayList<PSRecepientDetailGeSe> RecpArrayList;
    /**
     * Recipient chosen in selectRecepient; both charge lookups and both transfer requests read it.
     * The send form's cancel button sets it to null, so a recipient must be selected again before
     * those calls.
     */
    private PSRecepientDetailGeSe selectedRecp;
    /**
     * basePage supplies the SOAP envelope wrapping and the state list; nBasePage is a separate
     * instance used for the success and error dialogs shown throughout.
     */
    private BasePage basePage;
    private PSBasePage nBasePage;
    private Location location;
    private LocationManager locationManager;
    private Criteria criteria;
    /**
     * TrnCharge holds the charge text from the last successful charge lookup (the STMSG of that
     * reply) and is cleared when a lookup fails. It appears in the confirmation summary.
     */
    private String provider, TAG = "PSMTSend", TrnCharge = "";
    /**
     * State rows read from the local state table. The registration spinner is built over this
     * list, so the register button uses a spinner position directly as an index into it.
     */
    private ArrayList<StateData> stateArray;
    /**
     * color_2 cycles through 1 to 5 on each pull-to-refresh. OTPType routes the shared OTP sheet:
     * 1 means the OTP verifies a new customer, 2 means it confirms a beneficiary deletion, and 0
     * is set when no sheet is pending. Every value other than 1 takes the deletion path.
     */
    private int color_2 = 0, OTPType = 0;
    /**
     * Set to false after a successful sender lookup, just before invalidateOptionsMenu asks for
     * the menu to be rebuilt.
     */
    private boolean isHideMenu = true;
    /**
     * Maps each KYC option label to its id string. It is filled from two parallel string arrays
     * each time the KYC dialog is built.
     */
    private HashMap<String, String> kyctypeStatus = new HashMap<>();
    private TextView bd_db_txtResendOTP;
    private EditText bd_db_sendOTP;
    private EditText edtadharno;
    /**
     * Sender mobile last used for a lookup or registration. After a registration that needs no
     * OTP, the success dialog copies it back into the mobile field and looks the sender up again.
     */
    private String strSenderMob = "";
    /**
     * Location permission pair, assigned only on the location-enabled paths. onResume and
     * onRequestPermissionsResult check whatever this field holds at that moment.
     */
    String[] PERMISSIONS;

    private PermissionHelper permissionHelper;
    String[] mStringArray;
    /**
     * Number of the recipient being deleted. It is kept between deleteRecepient and the OTP
     * sheet's submit and resend actions.
     */
    private String deleteRecpNo;
    LinearLayout llAdd;
    Calendar cal;
    LinearLayout llCaptureFace;
    /**
     * dialogKYC is the sender KYC dialog built by Getcustkycdialog and dismissed after a
     * successful KYC reply. dialogMainTrnKYC is the split-transfer dialog built by
     * GetTranactionKycdialog.
     */
    Dialog dialogKYC;
    Dialog dialogMainTrnKYC;
    /**
     * KYC type id, parsed from kyctypeStatus when the KYC submit button is pressed and passed to
     * CustomerKycRegistraion.
     */
    int kycId;

    /**
     * Request code for the face capture result; onActivityResult routes it to
     * onRDServicefaceInfoResponse.
     */
    int CAPTURE_REQ_CODE = 100;
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * PSRDCI holds captured biometric PID data: it is empty when nothing valid is captured and
     * holds Base64 text after a successful capture. The KYC submit requires it and the
     * registration request sends it. OtpRefID is the reference from the last charge lookup or OTP
     * generation and is echoed as STATERESP in the transfer request. PSRD_SERVICE_PACKAGE is the
     * capture app package chosen in the device spinner.
     */
    String PSRDCI = "", OtpRefID = "", PSRDCIREG = "", PSRD_SERVICE_PACKAGE = "";
    /**
     * Maps each device label to its capture app package. It is filled from two parallel arrays
     * when the KYC dialog is built.
     */
    private HashMap<String, String> detailservice = new HashMap<>();
    /**
     * Request codes for the fingerprint device-info step and the fingerprint capture step, both
     * handled in onActivityResult.
     */
    int PSRD_SERVICE_INFO = 7006;
    int PSRD_SERVICE_CAPTURE = 7000;

    /**
     * wadh strings placed in the PID options for face and fingerprint capture. These initial
     * values equal the ones the gateway listener assigns for gateway id 1; picking any other
     * gateway replaces both.
     */
    String Facewadhvalue = "mtDVz0PM/HvMAWSkCkjcxW+KhNWk2nfbUhfZwLl2faw=";
    String Fingerwadhvalue = "18f4CEiXeXcfGXvgWA/blxD+w2pw7hfQPY45JMytkPw=";

    /**
     * IMaxAmount/IMinAmount and NMaxAmount/NMinAmount are the IMPS and NEFT limits read from the
     * sender lookup. MaxAmount and MinAmount are the pair the split dialog picks by mode. dAmount
     * and SplitAmount hold the amount being split.
     */
    double IMaxAmount = 0.0, IMinAmount = 0.0, SplitMinAmount = 0.0, NMaxAmount = 0.0, NMinAmount = 0.0,
            SplitAmount = 0.0, MaxAmount = 0.0, MinAmount = 0.0, dAmount = 0.0, TrnAmt = 0.0;
    /**
     * Gateway items shown in the gateway spinner, refilled by GetBankGatewayList.
     */
    private ArrayList<PSBankGatewayGeSe> bankGatewayArray;
    PSAdapterBANK spinnerAdapter;
    /**
     * BatchNo is "0" at the start of a split transfer. Each successful part stores the BATCHNO the
     * server returns, which is sent with the next part; a failed part resets it to "0".
     */
    private String BatchNo = "0", BatchAmount = "";
    /**
     * Count of parts transferred successfully in the current split dialog, reset to 0 whenever the
     * dialog is built.
     */
    int index = 0;
    PSSplitAMTAdapter aepsadpt;
    /**
     * Parts of the current split transfer. Each part carries its amount, charge, OTP-sent flag,
     * transferred flag and result message, and the split adapter displays this list.
     */
    private ArrayList<PSSplitGeSe> Splitlist;
    /**
     * OTP confirmation dialog for a single transfer, built by showTransactionOTPDialog.
     */
    Dialog dialog_main_trn_kyc;

    /**
     * Sets up the whole screen once. It finds the views, starts the gateway list request, loads
     * the state list, and inflates the three reusable forms with their click handlers. Each form
     * is inflated in its own try block, so a failure in one still leaves the others working; a
     * send-form failure shows an error, while a registration-form failure is only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ps_mt_sendmoney);
        // Back presses, from the system or the on-screen back card, simply finish the activity
        // without asking for confirmation.
        OnBackPressedCallback callback = new OnBackPressedCallback(true ) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        CardView cv_back=findViewById(R.id.cv_back);
        cv_back.setOnClickListener(view -> callback.handleOnBackPressed());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        btnSubmit = findViewById(R.id.btnSubmit);
        editSenderMobile = findViewById(R.id.senderMob);
        senderInputLayout = findViewById(R.id.senderInputLayout);
        senderDetailLayout = findViewById(R.id.senderDetailLayout);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout_recycler_view);
        txtSenderName = findViewById(R.id.sender_name);
        txtSenderMob = findViewById(R.id.sender_mobile);
        txtSenderLimit = findViewById(R.id.sender_limit);
        txtNoRecp = findViewById(R.id.nofound);
        editSenderOTP = findViewById(R.id.senderOTP);
        txtSenderResendOTP = findViewById(R.id.resendOTPTxt);
        llAdd = findViewById(R.id.ll_add);
        // Opens the add-recipient screen for a result. When it returns RESULT_OK with
        // Constants.add_recepient_code, onActivityResult reloads the sender's recipient list.
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 Intent i1 = new Intent(PSMTSend.this, PSAddRecipient.class);
                 startActivityForResult(i1, Constants.add_recepient_code);
            }
        });

        basePage = new BasePage();
        session = new PSSessionManager(PSMTSend.this);
        RecpArrayList = new ArrayList<>();
        Splitlist = new ArrayList<>();
        nBasePage = new PSBasePage();
        stateArray = new ArrayList<>();
        spbanklink= findViewById(R.id.Sp_Banklist);
        spbanklink.setVisibility(View.VISIBLE);
        bankGatewayArray=new ArrayList<>();
        // Starts the gateway request before the listener below is attached. The reply arrives
        // asynchronously, so the listener is in place by the time the adapter is set and the
        // spinner selects its first item.
        GetBankGatewayList();
        spbanklink.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int  pos, long id) {
                // Reads the item straight from spinnerAdapter, which GetBankGatewayList assigns
                // together with the spinner's adapter, so the two lists match.
                PSBankGatewayGeSe clickedItem = (PSBankGatewayGeSe) spinnerAdapter.getItem(pos);
                sAPIbankname = clickedItem.getAPIGatewayName();
                selectAPIGId = clickedItem.getGatewayId();
                // For example, picking an item with gateway id 1 restores the default face and
                // finger wadh strings, while id 2 or any other id switches both to the second
                // pair. Later captures read these fields when they build their PID options.
                if (selectAPIGId == 1) {
                    Facewadhvalue = "mtDVz0PM/HvMAWSkCkjcxW+KhNWk2nfbUhfZwLl2faw=";
                    Fingerwadhvalue = "18f4CEiXeXcfGXvgWA/blxD+w2pw7hfQPY45JMytkPw=";
                } else {
                    Facewadhvalue = "sgydIC09zzy6f8Lb3xaAqzKquKe9lFcNR9uTvYxFp+A=";
                    Fingerwadhvalue = "E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Loaded before the registration spinner adapter is created further down, because that
        // adapter shares this list.
        stateArray = basePage.GetStateList(PSMTSend.this, DatabaseHelper.sqtable_StateInfo);

        btnSubmit.setOnClickListener(new
                                             View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                     // Kept in strSenderMob so later callbacks, such as
                                                     // registration success, can reuse the number.
                                                     strSenderMob = editSenderMobile.getText().toString();
                                                     if (strSenderMob.isEmpty()) {
                                                         nBasePage.showErrorDialog(PSMTSend.this, "Kindly Provide Sender Mobile No.");
                                                     } else {
                                                         // Loading starts before the stage is checked, so
                                                         // each branch has to finish the animation itself.
                                                         // The stage-2 empty-OTP branch calls loadingFailed
                                                         // immediately.
                                                         btnSubmit.startLoading();
                                                         if (stage == 0) {
                                                             CustomerLogin(strSenderMob);
                                                         } else if (stage == 2) {
                                                             if (editSenderOTP.getText().toString().isEmpty()) {
                                                                 nBasePage.showErrorDialog(PSMTSend.this, "Kindly Provide OTP");
                                                                 btnSubmit.loadingFailed();
                                                             } else {
                                                                 // Verification request of type NVC carrying the
                                                                 // sender mobile and the typed OTP, wrapped into a
                                                                 // PS_VerifyCustomer SOAP call.
                                                                 String benVerify = sRequestClass.getCRegOTP("NVC", editSenderMobile.getText().toString(), editSenderOTP.getText().toString(), "", sAPIbankname);
                                                                 benVerify = basePage.soapRequestdata(benVerify, "PS_VerifyCustomer");
                                                                 AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                                                                         .setContentType("application/soap+xml")
                                                                         .addByteBody(benVerify.getBytes())
                                                                         .setTag("PS_VerifyCustomer")
                                                                         .setPriority(Priority.HIGH)
                                                                         .build()
                                                                         .getAsString(new StringRequestListener() {
                                                                             @Override
                                                                             public void onResponse(String response) {
                                                                                 Log.d(TAG, response);
                                                                                 // An empty body skips all handling, so neither the
                                                                                 // dialogs nor the button state change in that case.
                                                                                 if (!response.isEmpty()) {
                                                                                     try {
                                                                                         BasePage.closeProgressDialog();
                                                                                         btnSubmit.loadingSuccessful();
                                                                                         btnSubmit.postDelayed(new Runnable() {
                                                                                             @Override
                                                                                             public void run() {
                                                                                                 btnSubmit.reset();
                                                                                             }
                                                                                         }, 2000);
                                                                                         String xmlTemp = response;
                                                                                         // Replies are SOAP text with a JSON object inside;
                                                                                         // cutting from the first '{' to the last '}' keeps
                                                                                         // just that object. For a body such as
                                                                                         // <Result>{"MRRESP":{"STCODE":0}}</Result>, the
                                                                                         // result is {"MRRESP":{"STCODE":0}}. If there is no
                                                                                         // brace, indexOf gives -1, substring throws and the
                                                                                         // catch shows the common error.
                                                                                         xmlTemp = xmlTemp.substring(xmlTemp.indexOf("{"), xmlTemp.lastIndexOf("}") + 1);
                                                                                         JSONObject jsonObject = new JSONObject(xmlTemp);
                                                                                         JSONObject jsonObject1 = jsonObject.getJSONObject("MRRESP");
                                                                                         int STCode = jsonObject1.getInt("STCODE");
                                                                                         // STCODE 0 means the OTP was accepted. The OTP input
                                                                                         // is hidden and the sender is looked up again, which
                                                                                         // now loads the sender details and recipients.
                                                                                         if (STCode == 0) {
                                                                                             nBasePage.showSuccessDialog(PSMTSend.this, jsonObject1.getString("STMSG"));
                                                                                             editSenderOTP.setVisibility(View.GONE);
                                                                                             txtSenderResendOTP.setVisibility(View.GONE);
                                                                                             CustomerLogin(editSenderMobile.getText().toString());
                                                                                         } else {
                                                                                             nBasePage.showErrorDialog(PSMTSend.this, jsonObject1.getString("STMSG"));
                                                                                         }
                                                                                     } catch (Exception e) {
                                                                                         e.printStackTrace();
                                                                                         nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
                                                                                         BasePage.closeProgressDialog();
                                                                                     }
                                                                                 }
                                                                             }

                                                                             @Override
                                                                             public void onError(ANError anError) {
                                                                                 // A non-zero error code means the server answered
                                                                                 // with an error status, so the code, body and detail
                                                                                 // are logged. A zero code means no response arrived,
                                                                                 // and only the detail is available.
                                                                                 if (anError.getErrorCode() != 0) {
                                                                                     Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                                                                     Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                                                                     Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                                                                 } else {
                                                                                     Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                                                                 }
                                                                                 BasePage.closeProgressDialog();
                                                                                 // The button shows failure and the generic error
                                                                                 // appears. The stage stays at 2, so another press
                                                                                 // retries verification.
                                                                                 btnSubmit.loadingFailed();
                                                                                 nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
                                                                             }
                                                                         });
                                                             }
                                                         }
                                                     }
                                                 }
                                             }
        );

        // Asks the server to send the sender OTP again; ResendOTP fills editSenderOTP with any OTP
        // the reply carries.
        txtSenderResendOTP.setOnClickListener(new
                                                      View.OnClickListener() {
                                                          @Override
                                                          public void onClick(View view) {
                                                              String reqData = sRequestClass.getNTDCustLogin("NRCOTP", editSenderMobile.getText().toString(), sAPIbankname);
                                                              reqData = basePage.soapRequestdata(reqData, "PS_ResendCOTP");
                                                              ResendOTP(reqData, "PS_ResendCOTP");
                                                          }
                                                      }
        );


        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            // Created once; selectRecepient places this same view in each new send sheet. Its
            // fields therefore keep their values until the cancel button or a successful transfer
            // clears them.
            customView = layoutInflater.inflate(R.layout.ps_send_detail_custom_view, null);
            Button bd_cancelBtn = customView.findViewById(R.id.bottomDialog_cancel);
            Button bd_sendBtn = customView.findViewById(R.id.bottomDialog_send);
            bd_amount = customView.findViewById(R.id.send_amount);
            bd_smspin = customView.findViewById(R.id.smsPin);
            rb_neft = customView.findViewById(R.id.radioNEFT);
            rb_imps = customView.findViewById(R.id.radioIMPS);
            summaryRecpName = customView.findViewById(R.id.summary_recepient_name);
            summaryRecpAcNo = customView.findViewById(R.id.summary_recepient_acno);

            bd_sendBtn.setOnClickListener(new
                                                  View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View view) {
                                                          // If both transfer modes are disabled in the
                                                          // session, no transfer can be priced, so the form
                                                          // stops before reading the amount.
                                                          if (session.getInt(PSSessionManager.PREFS_NEFT_Status_KEY, 0) == 0 && session.getInt(PSSessionManager.PREFS_IMPS_Status_KEY, 0) == 0) {
                                                              nBasePage.showErrorDialog(PSMTSend.this, "Temporary Services Not Available");
                                                              return;
                                                          }
                                                          String amount = bd_amount.getText().toString();
                                                          String smsPin = bd_smspin.getText().toString();
                                                          if (amount.isEmpty()) {
                                                              nBasePage.showErrorDialog(PSMTSend.this, "Kindly Enter Amount");
                                                          } else if (!smsPin.equals(ResponseString.getSmspwd())) {
                                                              // Reached when the typed pin differs from the pin
                                                              // held in ResponseString. The comparison is local,
                                                              // and only a match lets the charge lookup start.
                                                              nBasePage.showErrorDialog(PSMTSend.this, "Kindly Check SMS Pin");
                                                          } else {
                                                              // NEFT is the default; checking the IMPS radio
                                                              // switches the mode to 2.
                                                              int trnMode = 1; //1:NEFT, 2:IMPS
                                                              if (rb_imps.isChecked()) {
                                                                  trnMode = 2;
                                                              }
                                                              // Location is gathered only when the session flag
                                                              // enables it. A permission request is asynchronous,
                                                              // so the charge lookup below runs without waiting
                                                              // for it; the final transfer later refuses to go
                                                              // ahead if coordinates are still missing.
                                                              if (session.getInt(PSSessionManager.PREFS_LOCATION_Enable_KEY, 0) == 1) {
                                                                  PERMISSIONS = new String[]{
                                                                          Manifest.permission.ACCESS_FINE_LOCATION,
                                                                          Manifest.permission.ACCESS_COARSE_LOCATION,
                                                                  };
                                                                  if (!BasePage.hasPermissions(PSMTSend.this, PERMISSIONS)) {
                                                                      ActivityCompat.requestPermissions(PSMTSend.this, PERMISSIONS, PERMISSION_REQUEST_CODE);
                                                                  } else {
                                                                      // With permissions already granted, the stored
                                                                      // coordinates are refreshed only when one of them is
                                                                      // still empty.
                                                                      if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty()) {
                                                                          getlocation();
                                                                      }
                                                                  }
                                                              }
                                                              // Above the sender's split amount the split dialog
                                                              // sends the parts one by one; otherwise the
                                                              // three-argument lookup with isReSend false opens the
                                                              // OTP confirmation dialog when the charge comes back.
                                                              if (Double.parseDouble(amount) > SplitMinAmount)
                                                                  GetTranactionKycdialog(selectedRecp.getRecepientName(), selectedRecp.getRecepientBank(), selectedRecp.getRecepientAcNo(), selectedRecp.getRecepientMob(), trnMode == 2 ? "IMPS" : "NEFT", "", amount, trnMode);
                                                              else
                                                                  GetTransactionCharge(amount, trnMode, false);
                                                          }
                                                      }
                                                  }
            );

            // Cancelling forgets the selected recipient and empties the form, checking IMPS again
            // as the default.
            bd_cancelBtn.setOnClickListener(new
                                                    View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            selectedRecp = null;
                                                            bd_amount.setText("");
                                                            bd_smspin.setText("");
                                                            summaryRecpName.setText("");
                                                            summaryRecpAcNo.setText("");
                                                            rb_imps.setChecked(true);
                                                            bottomDialog.dismiss();
                                                        }
                                                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
        }

        try {
            registrationCustomView = layoutInflater.inflate(R.layout.ps_registration_custom_layout, null);
            Button bd_cancelBtn = registrationCustomView.findViewById(R.id.bottomDialog_cancel);
            Button bd_registerBtn = registrationCustomView.findViewById(R.id.bottomDialog_register);
            bd_sendMob = registrationCustomView.findViewById(R.id.SenderMob);
            bd_sendFName = registrationCustomView.findViewById(R.id.SenderFName);
            bd_sendLName = registrationCustomView.findViewById(R.id.SenderLName);
            bd_sendAddress1 = registrationCustomView.findViewById(R.id.SenderAddr1);
            bd_sendAddress2 = registrationCustomView.findViewById(R.id.SenderAddr2);
            bd_sendAddress3 = registrationCustomView.findViewById(R.id.SenderAddr3);
            bd_sendPincode = registrationCustomView.findViewById(R.id.SenderPincode);
            bd_sendCity = registrationCustomView.findViewById(R.id.SenderCity);
            bd_sendState = registrationCustomView.findViewById(R.id.senderState);
            bd_dateFromEdit = registrationCustomView.findViewById(R.id.FromToDate);
            bd_resend = registrationCustomView.findViewById(R.id.resendotp);
            bd_otp = registrationCustomView.findViewById(R.id.editotp);

            // The adapter shares stateArray, so spinner positions and list indexes stay aligned
            // for the register button.
            SPStateAdapter dataAdapter = new SPStateAdapter(this,
                    com.norvalia.R.layout.listview_raw, stateArray);
            dataAdapter.notifyDataSetChanged();
            bd_sendState.setAdapter(dataAdapter);

            // Read once when the screen is created, so the date picker opens on the date the
            // screen was opened.
            cal = Calendar.getInstance();
            bd_dateFromEdit.setOnClickListener(new
                                                       View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View view) {
                                                               // The picker reports back to onDateSet on this
                                                               // activity. It is a range picker, but onDateSet uses
                                                               // only the start date.
                                                               DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(PSMTSend.this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                                                               datePickerDialog.setAutoHighlight(true);
                                                               datePickerDialog.setAllowEnterTransitionOverlap(true);
                                                               datePickerDialog.setAllowReturnTransitionOverlap(true);
                                                               datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
                                                           }
                                                       }
            );

            // Requires exactly ten characters before asking for the registration OTP again through
            // Resendsenderotp.
            bd_resend.setOnClickListener(new
                                                 View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                         String mobileNo = bd_sendMob.getText().toString();
                                                         if (mobileNo.isEmpty()) {
                                                             nBasePage.showErrorDialog(PSMTSend.this, "Kindly Provide Sender Mobile No.");
                                                             bd_sendMob.requestFocus();
                                                         } else if (mobileNo.length() != 10) {
                                                             nBasePage.showErrorDialog(PSMTSend.this, "Kindly Provide 10 Digit Sender Mobile No.");
                                                             bd_sendMob.requestFocus();
                                                         } else {
                                                             Resendsenderotp(mobileNo);
                                                         }
                                                     }
                                                 }
            );

            // Checks the fields in order: mobile present, mobile ten characters long, first name,
            // last name, then OTP when statesp is set. It stops at the first failure and focuses
            // that field. Address, pincode and city are sent as typed, even when empty.
            bd_registerBtn.setOnClickListener(new
                                                      View.OnClickListener() {
                                                          @Override
                                                          public void onClick(View view) {

                                                              strSenderMob = bd_sendMob.getText().toString();
                                                              String senderFName = bd_sendFName.getText().toString();
                                                              String senderLName = bd_sendLName.getText().toString();
                                                              String senderAddress1 = bd_sendAddress1.getText().toString();
                                                              String senderAddress2 = bd_sendAddress2.getText().toString();
                                                              String senderAddress3 = bd_sendAddress3.getText().toString();
                                                              String senderPincode = bd_sendPincode.getText().toString();
                                                              String senderCity = bd_sendCity.getText().toString();
                                                              String otp = bd_otp.getText().toString();

                                                              date = bd_dateFromEdit.getText().toString();

                                                              if (strSenderMob.isEmpty()) {
                                                                  nBasePage.showErrorDialog(PSMTSend.this, "Kindly Provide Sender Mobile No.");
                                                                  bd_sendMob.requestFocus();
                                                              } else if (strSenderMob.length() != 10) {
                                                                  nBasePage.showErrorDialog(PSMTSend.this, "Kindly Provide 10 Digit Sender Mobile No.");
                                                                  bd_sendMob.requestFocus();
                                                              } else if (senderFName.isEmpty()) {
                                                                  nBasePage.showErrorDialog(PSMTSend.this, "Kindly Provide Sender Name");
                                                                  bd_sendFName.requestFocus();
                                                              } else if (senderLName.isEmpty()) {
                                                                  nBasePage.showErrorDialog(PSMTSend.this, "Kindly Provide Sender Name");
                                                                  bd_sendLName.requestFocus();
                                                              } else if (!statesp.equals("") && otp.isEmpty()) {
                                                                  // This OTP check applies only when the last lookup
                                                                  // or KYC reply supplied a non-empty STATERESP token.
                                                                  nBasePage.showErrorDialog(PSMTSend.this, "Please enter otp");
                                                                  bd_otp.requestFocus();
                                                              } else {
                                                                  String reqData = "";
                                                                  // Uses the spinner position as an index into
                                                                  // stateArray, which therefore needs at least one row
                                                                  // for the registration request to be built.
                                                                  int stateID = stateArray.get(bd_sendState.getSelectedItemPosition()).getStateID();
                                                                    // ADDC registration carrying the sender details, the
                                                                    // birth date text, statesp with the OTP, kyctypeId,
                                                                    // the gateway name and any Base64 capture held in
                                                                    // PSRDCI.
                                                                    reqData = sRequestClass.getPSRegDetail("ADDC", strSenderMob, senderFName, senderLName, senderAddress1, senderAddress2, senderAddress3, senderPincode, senderCity, String.valueOf(stateID), date, statesp, otp, kyctypeId, sAPIbankname, PSRDCI);
                                                                    reqData = basePage.soapRequestdata(reqData, "PS_AddCustomer");

                                                                  BasePage.showProgressDialog(PSMTSend.this);
                                                                  AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                                                                          .setContentType("application/soap+xml")
                                                                          .addByteBody(reqData.getBytes())
                                                                          .setTag("PS_AddCustomer")
                                                                          .setPriority(Priority.HIGH)
                                                                          .build()
                                                                          .getAsString(new StringRequestListener() {
                                                                              @Override
                                                                              public void onResponse(String response) {
                                                                                  Log.d(TAG, response);
                                                                                  if (!response.isEmpty()) {
                                                                                      try {
                                                                                          String xmlTemp = response;
                                                                                          xmlTemp = xmlTemp.substring(xmlTemp.indexOf("{"), xmlTemp.lastIndexOf("}") + 1);
                                                                                          JSONObject jsonObject = new JSONObject(xmlTemp);
                                                                                          Log.d(TAG, "" + jsonObject);
                                                                                          JSONObject jsonObject1 = jsonObject.getJSONObject("MRRESP");
                                                                                          int STCode = jsonObject1.getInt("STCODE");
                                                                                          // The progress dialog is closed only after STCODE
                                                                                          // has been read; if parsing fails before this point,
                                                                                          // the catch closes it instead.
                                                                                          BasePage.closeProgressDialog();
                                                                                          if (STCode == 0) {
                                                                                              // On success every registration field is cleared, so
                                                                                              // reopening the sheet for another sender starts
                                                                                              // empty.
                                                                                              bd_sendMob.setText("");
                                                                                              bd_dateFromEdit.setText("");
                                                                                              bd_sendFName.setText("");
                                                                                              bd_sendLName.setText("");
                                                                                              bd_sendAddress1.setText("");
                                                                                              bd_sendAddress2.setText("");
                                                                                              bd_sendAddress3.setText("");
                                                                                              bd_sendPincode.setText("");
                                                                                              bd_sendCity.setText("");
                                                                                              bd_otp.setText("");

                                                                                              // An OTPREQ of 1 closes the registration sheet and
                                                                                              // opens the shared OTP sheet with OTPType 1, so its
                                                                                              // submit verifies the new customer. Any other OTPREQ
                                                                                              // value, or no OTPREQ at all, ends in a success
                                                                                              // dialog whose OK looks the sender up again.
                                                                                              if (jsonObject1.has("OTPREQ")) {
                                                                                                  int OTPReq = jsonObject1.getInt("OTPREQ");
                                                                                                  OTPType = 1;
                                                                                                  bdRegistration.dismiss();
                                                                                                  if (OTPReq == 1) {
                                                                                                      OTPType = 1;
                                                                                                      btmOTPDialog = new BottomDialog.Builder(PSMTSend.this)
                                                                                                              .setTitle("Add Customer OTP")
                                                                                                              .setIcon(CommonSettingGeSe.getAppIcon())
                                                                                                              .setCancelable(false)
                                                                                                              .setCustomView(otpCustomView)
                                                                                                              .build();
                                                                                                      btmOTPDialog.show();
                                                                                                  } else {
                                                                                                      OTPType = 0;
                                                                                                      // This registration has used the capture, so it is
                                                                                                      // dropped before the next flow.
                                                                                                      PSRDCI = "";
                                                                                                      new AwesomeSuccessDialog(PSMTSend.this)
                                                                                                              .setTitle(CommonSettingGeSe.getAppName())
                                                                                                              .setMessage(jsonObject1.getString("STMSG"))
                                                                                                              .setColoredCircle(com.norvalia.R.color.dialogSuccessBackgroundColor)
                                                                                                              .setDialogIconAndColor(com.norvalia.R.drawable.ic_success_toast, com.norvalia.R.color.white)
                                                                                                              .setCancelable(false)
                                                                                                              .setPositiveButtonText(getString(com.norvalia.R.string.dialog_ok_button))
                                                                                                              .setPositiveButtonbackgroundColor(com.norvalia.R.color.dialogSuccessBackgroundColor)
                                                                                                              .setPositiveButtonTextColor(com.norvalia.R.color.white)
                                                                                                              .setPositiveButtonClick(new Closure() {
                                                                                                                  @Override
                                                                                                                  public void exec() {
                                                                                                                      // Pressing OK restarts the button animation and
                                                                                                                      // looks the registered sender up by the saved
                                                                                                                      // number, which loads the recipient screen.
                                                                                                                      btnSubmit.startLoading();
                                                                                                                      bdRegistration.dismiss();
                                                                                                                      editSenderMobile.setText(strSenderMob);
                                                                                                                      CustomerLogin(strSenderMob);
                                                                                                                  }
                                                                                                              })
                                                                                                              .show();
                                                                                                  }

                                                                                              } else {
                                                                                                  PSRDCI = "";
                                                                                                  OTPType = 0;
                                                                                                  bdRegistration.dismiss();
                                                                                                  new AwesomeSuccessDialog(PSMTSend.this)
                                                                                                          .setTitle(CommonSettingGeSe.getAppName())
                                                                                                          .setMessage(jsonObject1.getString("STMSG"))
                                                                                                          .setColoredCircle(com.norvalia.R.color.dialogSuccessBackgroundColor)
                                                                                                          .setDialogIconAndColor(com.norvalia.R.drawable.ic_success_toast, com.norvalia.R.color.white)
                                                                                                          .setCancelable(false)
                                                                                                          .setPositiveButtonText(getString(com.norvalia.R.string.dialog_ok_button))
                                                                                                          .setPositiveButtonbackgroundColor(com.norvalia.R.color.dialogSuccessBackgroundColor)
                                                                                                          .setPositiveButtonTextColor(com.norvalia.R.color.white)
                                                                                                          .setPositiveButtonClick(new Closure() {
                                                                                                              @Override
                                                                                                              public void exec() {
                                                                                                                  btnSubmit.startLoading();
                                                                                                                  editSenderMobile.setText(strSenderMob);
                                                                                                                  CustomerLogin(strSenderMob);
                                                                                                              }
                                                                                                          })
                                                                                                          .show();
                                                                                              }

                                                                                          } else {
                                                                                              nBasePage.showErrorDialog(PSMTSend.this, jsonObject1.getString("STMSG"));
                                                                                          }
                                                                                      } catch (Exception e) {
                                                                                          BasePage.closeProgressDialog();
                                                                                          nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
                                                                                          e.printStackTrace();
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
                                                                                  nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
                                                                              }
                                                                          });
                                                              }
                                                          }
                                                      }
            );

            // Closing the registration sheet also resets OTPType, so no OTP sheet action is
            // treated as pending.
            bd_cancelBtn.setOnClickListener(new
                                                    View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            bdRegistration.dismiss();
                                                            OTPType = 0;
                                                        }
                                                    }
            );

        } catch (
                Exception e) {
            e.printStackTrace();
        }

        try {
            // One view serves two OTP purposes. OTPType, set by whichever code opens the sheet,
            // decides which request its buttons send.
            otpCustomView = layoutInflater.inflate(R.layout.ps_db_otp_custom_layout, null);
            Button btnCancel = otpCustomView.findViewById(R.id.bottomDialog_cancel);
            // Local button that hides the activity's btnSubmit field inside this block.
            Button btnSubmit = otpCustomView.findViewById(R.id.bottomDialog_submit);
            bd_db_sendOTP = otpCustomView.findViewById(R.id.benOTP);
            bd_db_txtResendOTP = otpCustomView.findViewById(R.id.resendDBOTPTxt);

            btnCancel.setOnClickListener(new
                                                 View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                         // Cancelling clears the OTP text and re-enables the
                                                         // resend link, which a successful resend had
                                                         // disabled.
                                                         bd_db_sendOTP.setText("");
                                                         bd_db_txtResendOTP.setEnabled(true);
                                                         btmOTPDialog.dismiss();
                                                     }
                                                 }
            );

            btnSubmit.setOnClickListener(new
                                                 View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                         String OTP = bd_db_sendOTP.getText().toString();
                                                         if (OTP.isEmpty()) {
                                                             nBasePage.showErrorDialog(PSMTSend.this, "Kindly Enter OTP");
                                                         } else {
                                                             String reqData = "";
                                                             String method = "";
                                                             BasePage.showProgressDialog(PSMTSend.this);
                                                             // OTPType 1 verifies the new customer with the
                                                             // number in the main mobile field. Every other value
                                                             // submits the deletion OTP for deleteRecpNo, using
                                                             // the sender mobile stored in the session.
                                                             if (OTPType == 1) { // For Add Customer
                                                                 reqData = sRequestClass.getCRegOTP("NVC", editSenderMobile.getText().toString(), OTP, sAPIbankname);
                                                                 method = "PS_VerifyCustomer";
                                                             } else { // For Delete Beneficiary
                                                                 reqData = sRequestClass.getNTDDetail("NSDBOTP", session.getString(PSSessionManager.PREFS_Sender_Mob_No_KEY, ""), deleteRecpNo, OTP, sAPIbankname);
                                                                 method = "PS_SubmitDBOTP";
                                                             }
                                                             reqData = basePage.soapRequestdata(reqData, method);

                                                             AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                                                                     .setContentType("application/soap+xml")
                                                                     .addByteBody(reqData.getBytes())
                                                                     .setTag(method)
                                                                     .setPriority(Priority.HIGH)
                                                                     .build()
                                                                     .getAsString(new StringRequestListener() {
                                                                         @Override
                                                                         public void onResponse(String response) {
                                                                             Log.d(TAG, response);
                                                                             if (!response.isEmpty()) {
                                                                                 try {
                                                                                     BasePage.closeProgressDialog();
                                                                                     String xmlTemp = response;
                                                                                     xmlTemp = xmlTemp.substring(xmlTemp.indexOf("{"), xmlTemp.lastIndexOf("}") + 1);
                                                                                     JSONObject jsonObject = new JSONObject(xmlTemp);
                                                                                     Log.d(TAG, "" + jsonObject);

                                                                                     JSONObject jsonObject2 = jsonObject.getJSONObject("MRRESP");
                                                                                     int STCode = jsonObject2.getInt("STCODE");
                                                                                     if (STCode == 0) {
                                                                                         // The registration sheet may not exist yet when this
                                                                                         // sheet was opened for a deletion, hence the null
                                                                                         // check.
                                                                                         if (bdRegistration != null) {
                                                                                             bdRegistration.dismiss();
                                                                                         }
                                                                                         btmOTPDialog.dismiss();
                                                                                         // For add-customer, a fresh lookup loads the sender,
                                                                                         // who is now verified.
                                                                                         if (OTPType == 1) {
                                                                                             nBasePage.showSuccessDialog(PSMTSend.this, jsonObject2.getString("STMSG"));
                                                                                             CustomerLogin(editSenderMobile.getText().toString());
                                                                                         } else {

                                                                                             // For deletion, the reply's STMSG carries the
                                                                                             // remaining recipients, either as an array or as a
                                                                                             // single object. A single object without an RNO key
                                                                                             // yields an empty list. For example, one remaining
                                                                                             // recipient comes back as a plain object and is
                                                                                             // added as the only row.
                                                                                             RecpArrayList.clear();
                                                                                             Object ValidateAge = jsonObject2.get("STMSG");
                                                                                             if (ValidateAge instanceof JSONArray) {
                                                                                                 JSONArray jsonArray = jsonObject2.getJSONArray("STMSG");
                                                                                                 for (int i = 0; i < jsonArray.length(); i++) {
                                                                                                     JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                                                                                     PSRecepientDetailGeSe recp = new PSRecepientDetailGeSe();
                                                                                                     recp.setRecepientNo(jsonObject1.getString("RNO"));
                                                                                                     recp.setRecepientId(jsonObject1.getString("RID"));
                                                                                                     recp.setRecepientName(jsonObject1.getString("RNM"));
                                                                                                     recp.setRecepientMob(jsonObject1.getString("RMNO"));
                                                                                                     recp.setRecepientBank(jsonObject1.getString("RBNM"));
                                                                                                     recp.setRecepientIFSC(jsonObject1.getString("RIFSC"));
                                                                                                     recp.setRecepientAcNo(jsonObject1.getString("RACNO"));
                                                                                                     recp.setAPIStatus(jsonObject1.getInt("ASTATUS"));
                                                                                                     RecpArrayList.add(recp);
                                                                                                 }
                                                                                             } else if (ValidateAge instanceof JSONObject) {
                                                                                                 JSONObject jsonObject1 = jsonObject2.getJSONObject("STMSG");

                                                                                                 if (jsonObject1.has("RNO")) {
                                                                                                     PSRecepientDetailGeSe recp = new PSRecepientDetailGeSe();
                                                                                                     recp.setRecepientNo(jsonObject1.getString("RNO"));
                                                                                                     recp.setRecepientId(jsonObject1.getString("RID"));
                                                                                                     recp.setRecepientName(jsonObject1.getString("RNM"));
                                                                                                     recp.setRecepientMob(jsonObject1.getString("RMNO"));
                                                                                                     recp.setRecepientBank(jsonObject1.getString("RBNM"));
                                                                                                     recp.setRecepientIFSC(jsonObject1.getString("RIFSC"));
                                                                                                     recp.setRecepientAcNo(jsonObject1.getString("RACNO"));
                                                                                                     recp.setAPIStatus(jsonObject1.getInt("ASTATUS"));
                                                                                                     RecpArrayList.add(recp);
                                                                                                 }
                                                                                             }
                                                                                             bd_db_sendOTP.setText("");
                                                                                             nBasePage.showSuccessDialog(PSMTSend.this, "Beneficiary Deleted Successfully");

                                                                                             // Only initView creates the adapter, and it runs
                                                                                             // when a lookup finds at least one recipient. An
                                                                                             // empty remaining list instead shows the
                                                                                             // no-recipient text and hides the list.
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
                                                                                         nBasePage.showErrorDialog(PSMTSend.this, jsonObject2.getString("STMSG"));
                                                                                     }
                                                                                 } catch (Exception e) {
                                                                                     e.printStackTrace();
                                                                                     nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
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
                                                                             BasePage.closeProgressDialog();
                                                                             nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
                                                                         }
                                                                     });
                                                         }
                                                     }
                                                 }
            );

            // Resends the OTP for whichever flow opened the sheet. OTPType 1 resends the customer
            // OTP; any other value resends the deletion OTP for deleteRecpNo.
            bd_db_txtResendOTP.setOnClickListener(new
                                                          View.OnClickListener() {
                                                              @Override
                                                              public void onClick(View view) {
                                                                  String reqData = "";
                                                                  String method = "";
                                                                  BasePage.showProgressDialog(PSMTSend.this);
                                                                  if (OTPType == 1) { // For Add Customer
                                                                      reqData = sRequestClass.getNTDCustLogin("NRCOTP", editSenderMobile.getText().toString(), sAPIbankname);
                                                                      method = "PS_ResendCOTP";
                                                                  } else { // For Delete Beneficiary
                                                                      reqData = sRequestClass.getNTDBenDelete("NRDBOTP", session.getString(PSSessionManager.PREFS_Sender_Mob_No_KEY, ""), deleteRecpNo, sAPIbankname);
                                                                      method = "PS_ResendDBOTP";
                                                                  }
                                                                  reqData = basePage.soapRequestdata(reqData, method);
                                                                  ResendOTP(reqData, method);
                                                              }
                                                          }
            );

        } catch (
                Exception e) {
            e.printStackTrace();
            BasePage.closeProgressDialog();
            nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
        }
    }

    /**
     * Posts an already wrapped SOAP request under the given tag and handles the shared OTP-resend
     * reply. On STCODE 0 it disables the OTP sheet's resend link and enables the main one.
     * Whatever the code, it copies any OTP the reply carries into the sender OTP field and toasts
     * the server message.
     */
    private void ResendOTP(String reqData, String method) {
        try {
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(reqData.getBytes())
                    .setTag(method)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {
                                    BasePage.closeProgressDialog();
                                    String xmlTemp = response;
                                    xmlTemp = xmlTemp.substring(xmlTemp.indexOf("{"), xmlTemp.lastIndexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(xmlTemp);

                                    JSONObject jsonObject2 = jsonObject.getJSONObject("MRRESP");
                                    int STCode = jsonObject2.getInt("STCODE");
                                    if (STCode == 0) {
                                        // The null check covers the case where the OTP form failed
                                        // to inflate in onCreate.
                                        if (bd_db_txtResendOTP != null) {
                                            bd_db_txtResendOTP.setEnabled(false);
                                        }
                                        txtSenderResendOTP.setEnabled(true);
                                    }
                                    // When the reply has no OTP field, the sender OTP input is
                                    // cleared to an empty string.
                                    String otp = "";
                                    if (jsonObject2.has("OTP")) {
                                        otp = jsonObject2.getString("OTP");
                                    }
                                    editSenderOTP.setText(otp);
                                    Toast.makeText(PSMTSend.this, jsonObject2.getString("STMSG"), Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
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
                            nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            BasePage.closeProgressDialog();
            nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
        }
    }

    /**
     * Looks up the sender by mobile number with a PSFC request and turns the STCODE into the next
     * screen state. 0 loads the sender and recipients, 2 leads to registration, 3 to OTP entry, 4
     * to the KYC dialog, and anything else back to the number input. The coordinate tags carry
     * whatever ResponseString holds, which may be empty before any location is known.
     */
    private void CustomerLogin(String senderMobileNo) {
        // Only the typed sender mobile goes through xmlEscape; the stored credentials, coordinates
        // and gateway name are inserted as they are. For example, a typed value "98<76" is sent as
        // "98&lt;76".
        String reqData = "<MRREQ><REQTYPE>PSFC</REQTYPE>" + "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" + "<CM>" + xmlEscape(senderMobileNo) + "</CM>" + "<LT>" + ResponseString.getLattitude() + "</LT>" + "<LG>" + ResponseString.getLongitude() + "</LG>" + "<GAC>" + ResponseString.getAccurncy() + "</GAC>" + "<BNKPP>" + sAPIbankname + "</BNKPP></MRREQ>";

        reqData = basePage.soapRequestdata(reqData, "PS_FetchCustomer");
        AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(reqData.getBytes())
                .setTag("PS_FetchCustomer")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (!response.isEmpty()) {
                            try {
                                String xmlTemp = response;
                                xmlTemp = xmlTemp.substring(xmlTemp.indexOf("{"), xmlTemp.lastIndexOf("}") + 1);
                                JSONObject jsonObject = new JSONObject(xmlTemp);
                                Log.d(TAG, "" + jsonObject);

                                JSONObject jsonObject1 = jsonObject.getJSONObject("MRRESP");
                                int STCode = jsonObject1.getInt("STCODE");
                                if (STCode == 0) {
                                    btnSubmit.loadingSuccessful();
                                    // The success state shows for two seconds before the button
                                    // returns to normal.
                                    btnSubmit.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            btnSubmit.reset();
                                        }
                                    }, 2000);
                                    stage = 1;
                                    // The keyboard is hidden only when some view currently has
                                    // focus.
                                    View view = PSMTSend.this.getCurrentFocus();
                                    if (view != null) {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                    }
                                    JSONObject jsonObject2 = jsonObject1.getJSONObject("STMSG");
                                    // Passes the sender's number, mobile, name, limit, RVC value
                                    // and the IMPS and NEFT values to the session, and shows the
                                    // name, mobile and limit on screen.
                                    session.setSenderDetail(jsonObject2.getInt("CNO"), jsonObject2.getString("CMNO"), jsonObject2.getString("CNM"), jsonObject2.getString("LIMIT"),jsonObject2.getString("RVC"),jsonObject2.getInt("IMPS"),jsonObject2.getInt("NEFT"), 0);
                                    txtSenderName.setText(jsonObject2.getString("CNM"));
                                    txtSenderMob.setText(jsonObject2.getString("CMNO"));
                                    txtSenderLimit.setText(jsonObject2.getString("LIMIT"));

                                    // The minimums come from keys spelled IMIXAMT and NMIXAMT.
                                    // getDouble throws if any of these keys is missing, which
                                    // lands in the catch and resets stage to 0.
                                    IMaxAmount=jsonObject2.getDouble("IMAXAMT");
                                    IMinAmount=jsonObject2.getDouble("IMIXAMT");
                                    NMaxAmount=jsonObject2.getDouble("NMAXAMT");
                                    NMinAmount=jsonObject2.getDouble("NMIXAMT");
                                    SplitMinAmount=jsonObject2.getDouble("SPLITAMT");

                                    // RECP may be absent (no recipients), a single object (one
                                    // recipient) or an array.
                                    if (jsonObject2.has("RECP")) {
                                        Object recpList = jsonObject2.get("RECP");
                                        if (recpList instanceof JSONArray) {
                                            JSONArray jsonArray = jsonObject2.getJSONArray("RECP");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                                                PSRecepientDetailGeSe recp = new PSRecepientDetailGeSe();
                                                recp.setRecepientNo(jsonObject3.getString("RNO"));
                                                recp.setRecepientId(jsonObject3.getString("RID"));
                                                recp.setRecepientName(jsonObject3.getString("RNM"));
                                                recp.setRecepientMob(jsonObject3.getString("RMNO"));
                                                recp.setRecepientBank(jsonObject3.getString("RBNM"));
                                                recp.setRecepientIFSC(jsonObject3.getString("RIFSC"));
                                                recp.setRecepientAcNo(jsonObject3.getString("RACNO"));
                                                recp.setAPIStatus(jsonObject3.getInt("ASTATUS"));
                                                RecpArrayList.add(recp);
                                            }
                                        } else if (recpList instanceof JSONObject) {
                                            JSONObject jsonObject3 = jsonObject2.getJSONObject("RECP");
                                            PSRecepientDetailGeSe recp = new PSRecepientDetailGeSe();
                                            recp.setRecepientNo(jsonObject3.getString("RNO"));
                                            recp.setRecepientId(jsonObject3.getString("RID"));
                                            recp.setRecepientName(jsonObject3.getString("RNM"));
                                            recp.setRecepientMob(jsonObject3.getString("RMNO"));
                                            recp.setRecepientBank(jsonObject3.getString("RBNM"));
                                            recp.setRecepientIFSC(jsonObject3.getString("RIFSC"));
                                            recp.setRecepientAcNo(jsonObject3.getString("RACNO"));
                                            recp.setAPIStatus(jsonObject3.getInt("ASTATUS"));
                                            RecpArrayList.add(recp);
                                        }
                                    }

                                    // The recipient list is built only when at least one recipient
                                    // exists. Otherwise the no-recipient text is shown, the list
                                    // is hidden, and the adapter stays as it was.
                                    if (RecpArrayList != null && !RecpArrayList.isEmpty()) {
                                        txtNoRecp.setVisibility(View.GONE);
                                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                                        initView();
                                    } else {
                                        txtNoRecp.setVisibility(View.VISIBLE);
                                        swipeRefreshLayout.setVisibility(View.GONE);
                                    }
                                    // The add-recipient control is shown only after a successful
                                    // lookup; every other status hides it.
                                    llAdd.setVisibility(View.VISIBLE);
                                    isHideMenu = false;
                                    invalidateOptionsMenu();
                                    senderInputLayout.setVisibility(View.GONE);
                                    senderDetailLayout.setVisibility(View.VISIBLE);
                                    // With location enabled, the permissions are requested if
                                    // missing; if already held, the last known location is stored
                                    // for later requests.
                                    if (session.getInt(PSSessionManager.PREFS_LOCATION_Enable_KEY, 0) == 1) {
                                        PERMISSIONS = new String[]{
                                                Manifest.permission.ACCESS_FINE_LOCATION,
                                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                        };
                                        if (!BasePage.hasPermissions(PSMTSend.this, PERMISSIONS)) {
                                            ActivityCompat.requestPermissions(PSMTSend.this, PERMISSIONS, PERMISSION_REQUEST_CODE);
                                        } else {
                                            getlocation();
                                        }
                                    }
                                    // A registration sheet left open from an earlier step is
                                    // closed once the sender exists.
                                    if (bdRegistration != null) {
                                        bdRegistration.dismiss();
                                    }

                                } else if (STCode==2){
                                    // STCODE 2 means the sender is not registered. The optional
                                    // STATERESP and KYCID values are stored, and a non-empty
                                    // STATERESP shows the OTP and resend controls on the
                                    // registration form. When STATERESP is absent, statesp is
                                    // cleared.
                                    llAdd.setVisibility(View.GONE);
                                    btnSubmit.loadingFailed();
                                    if (jsonObject1.has("STATERESP")) {
                                        statesp = jsonObject1.getString("STATERESP");
                                    } else {
                                        statesp = "";
                                    }
                                    if (jsonObject1.has("KYCID")) {
                                        kyctypeId = jsonObject1.getString("KYCID");
                                    }

                                    if (statesp.equals("")) {
                                        bd_otp.setVisibility(View.GONE);
                                        bd_resend.setVisibility(View.GONE);
                                    } else {
                                        bd_otp.setVisibility(View.VISIBLE);
                                        bd_resend.setVisibility(View.VISIBLE);
                                    }
                                    new AwesomeErrorDialog(PSMTSend.this)
                                            .setTitle(CommonSettingGeSe.getAppName())
                                            .setMessage(jsonObject1.getString("STMSG"))
                                            .setColoredCircle(com.norvalia.R.color.dialogErrorBackgroundColor)
                                            .setDialogIconAndColor(com.norvalia.R.drawable.error, com.norvalia.R.color.white)
                                            .setCancelable(true)
                                            .setButtonText(getString(com.norvalia.R.string.dialog_ok_button))
                                            .setButtonBackgroundColor(com.norvalia.R.color.dialogErrorBackgroundColor)
                                            .setButtonText(getString(com.norvalia.R.string.dialog_ok_button))
                                            .setErrorButtonClick(new Closure() {
                                                // Pressing OK opens the registration sheet with the
                                                // looked-up mobile already filled in.
                                                @Override
                                                public void exec() {
                                                    bd_sendMob.setText(senderMobileNo);
                                                    bdRegistration = new BottomDialog.Builder(PSMTSend.this)
                                                            .setTitle(getResources().getString(R.string.npp_registration))
                                                            .setIcon(CommonSettingGeSe.getAppIcon())
                                                            .setCancelable(false)
                                                            .setCustomView(registrationCustomView)
                                                            .build();
                                                    bdRegistration.show();

                                                }
                                            })
                                            .show();

                                } else if (STCode==3){
                                    // STCODE 3 means the sender must confirm an OTP. stage becomes
                                    // 2 so the next press verifies it, and an OTP resend is
                                    // requested straight away.
                                    llAdd.setVisibility(View.GONE);
                                    editSenderOTP.setVisibility(View.VISIBLE);
                                    txtSenderResendOTP.setVisibility(View.VISIBLE);
                                    stage = 2;
                                    nBasePage.showErrorDialog(PSMTSend.this, jsonObject1.getString("STMSG"));
                                    String reqData = sRequestClass.getNTDCustLogin("NRCOTP", editSenderMobile.getText().toString(), sAPIbankname);
                                    reqData = basePage.soapRequestdata(reqData, "PS_ResendCOTP");
                                    ResendOTP(reqData, "PS_ResendCOTP");
                                    btnSubmit.loadingFailed();
                                } else if (STCode==4){
                                    // STCODE 4 opens the biometric KYC dialog for this number.
                                    llAdd.setVisibility(View.GONE);
                                    btnSubmit.loadingFailed();
                                    Getcustkycdialog(senderMobileNo);
                                } else {
                                    // Any other code shows the server message and returns to the
                                    // number input.
                                    llAdd.setVisibility(View.GONE);
                                    btnSubmit.loadingFailed();
                                    nBasePage.showErrorDialog(PSMTSend.this, jsonObject1.getString("STMSG"));
                                    senderInputLayout.setVisibility(View.VISIBLE);
                                    senderDetailLayout.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                // A parse failure, including a missing key in a success reply,
                                // resets stage to 0 so the next press starts a fresh lookup.
                                btnSubmit.loadingFailed();
                                e.printStackTrace();
                                nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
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
                        nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
                        stage = 0;
                    }
                });
    }

    /**
     * Repeats a PSFC sender lookup for the number on the registration form. STCODE 2, the
     * not-registered reply, counts as success here: statesp is refreshed from STATERESP when
     * present and the server message is shown. Every other code is shown as an error and brings
     * the number input back into view.
     */
    private void Resendsenderotp(String custno) {
        BasePage.showProgressDialog(PSMTSend.this);
        String reqData = sRequestClass.getNTDCustLogin("PSFC",custno, sAPIbankname);

        reqData = basePage.soapRequestdata(reqData, "PS_FetchCustomer");
        AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(reqData.getBytes())
                .setTag("PS_FetchCustomer")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (!response.isEmpty()) {
                            try {
                                String xmlTemp = response;
                                xmlTemp = xmlTemp.substring(xmlTemp.indexOf("{"), xmlTemp.lastIndexOf("}") + 1);
                                JSONObject jsonObject = new JSONObject(xmlTemp);
                                Log.d(TAG, "" + jsonObject);
                                JSONObject jsonObject1 = jsonObject.getJSONObject("MRRESP");
                                int STCode = jsonObject1.getInt("STCODE");
                                if (STCode == 2) {
                                    if (jsonObject1.has("STATERESP")) {
                                        statesp = jsonObject1.getString("STATERESP");
                                    }
                                    nBasePage.showSuccessDialog(PSMTSend.this, jsonObject1.getString("STMSG"));
                                } else {
                                    btnSubmit.loadingFailed();
                                    nBasePage.showErrorDialog(PSMTSend.this, jsonObject1.getString("STMSG"));
                                    senderInputLayout.setVisibility(View.VISIBLE);
                                    senderDetailLayout.setVisibility(View.GONE);
                                }
                                BasePage.closeProgressDialog();
                            } catch (Exception e) {
                                btnSubmit.loadingFailed();
                                e.printStackTrace();
                                nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
                                stage = 0;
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
                        BasePage.closeProgressDialog();
                        nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
                        stage = 0;
                    }
                });
    }

    /**
     * Charge lookup for one part of a split transfer; post is that part's index in Splitlist. A
     * successful reply stores TrnCharge and OtpRefID. Unless isReSend is set, the part is also
     * marked as OTP-sent with that charge and its row is refreshed through the split adapter.
     */
    private void GetTransactionCharge(String amount, int trnMode, boolean isReSend, int post) {
        try {
            BasePage.showProgressDialog(PSMTSend.this);
            // Needs selectedRecp. An exception while building the request is caught at the end,
            // which closes the progress dialog without showing any message.
            String reqData = sRequestClass.getNTDTrnCharge("PSTC", amount, trnMode, session.getString(PSSessionManager.PREFS_Sender_Mob_No_KEY, ""), selectedRecp.getRecepientNo(), ResponseString.getLongitude(), ResponseString.getLattitude(), ResponseString.getAccurncy(),"", "", sAPIbankname);
            reqData = basePage.soapRequestdata(reqData, "PS_GetTransactionCharge");
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(reqData.getBytes())
                    .setTag("PS_GetTransactionCharge")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {
                                    String xmlTemp = response;
                                    xmlTemp = xmlTemp.substring(xmlTemp.indexOf("{"), xmlTemp.lastIndexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(xmlTemp);
                                    Log.d(TAG, "" + jsonObject);

                                    JSONObject jsonObject1 = jsonObject.getJSONObject("MRRESP");
                                    int STCode = jsonObject1.getInt("STCODE");
                                    BasePage.closeProgressDialog();
                                    if (STCode == 0) {
                                        // STATERESP becomes OtpRefID, which the following transfer
                                        // request sends back, so each part's transfer uses the
                                        // reference from the last lookup made.
                                        TrnCharge = jsonObject1.getString("STMSG");
                                        OtpRefID = jsonObject1.getString("STATERESP");
                                            if (isReSend) {
                                                BasePage.toastValidationMessage(PSMTSend.this, "Resend OTP Sent Successful", com.norvalia.R.drawable.success);
                                            } else {
                                                // The split adapter exists only once a split dialog
                                                // has been built; without it, the charge is stored
                                                // but no part is marked.
                                                if (aepsadpt != null) {
                                                    Splitlist.get(post).setIsotpsend(true);
                                                    Splitlist.get(post).setCharge(TrnCharge);
                                                    aepsadpt.refreshdata(post, Splitlist);
                                                }
                                            }
                                    } else {
                                        nBasePage.showErrorDialog(PSMTSend.this, jsonObject1.getString("STMSG"));
                                        TrnCharge = "";
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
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
                            nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
                        }
                    });
        } catch (Exception e) {
            BasePage.closeProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Charge lookup for a single transfer from the send form. On success with isReSend false, it
     * stores TrnCharge and OtpRefID and opens the OTP confirmation dialog with a summary. With
     * isReSend true, it only reports the resend and leaves TrnCharge and OtpRefID as they were.
     */
    private void GetTransactionCharge(String amount, int trnMode, boolean isReSend) {
        try {
            BasePage.showProgressDialog(PSMTSend.this);
            String reqData = sRequestClass.getNTDTrnCharge("PSTC", amount, trnMode, session.getString(PSSessionManager.PREFS_Sender_Mob_No_KEY, ""), selectedRecp.getRecepientNo(), ResponseString.getLongitude(), ResponseString.getLattitude(), ResponseString.getAccurncy(),"", "", sAPIbankname);
            reqData = basePage.soapRequestdata(reqData, "PS_GetTransactionCharge");
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(reqData.getBytes())
                    .setTag("PS_GetTransactionCharge")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {
                                    String xmlTemp = response;
                                    xmlTemp = xmlTemp.substring(xmlTemp.indexOf("{"), xmlTemp.lastIndexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(xmlTemp);
                                    Log.d(TAG, "" + jsonObject);

                                    JSONObject jsonObject1 = jsonObject.getJSONObject("MRRESP");
                                    int STCode = jsonObject1.getInt("STCODE");
                                    BasePage.closeProgressDialog();
                                    if (STCode == 0) {
                                        if (isReSend) {
                                            nBasePage.showSuccessDialog(PSMTSend.this, "Resend OTP successfully");
                                        } else {

                                            // Mode 2 is labelled IMPS; every other value is
                                            // labelled NEFT.
                                            String trnModeV = "NEFT";
                                            if (trnMode == 2) {
                                                trnModeV = "IMPS";
                                            }
                                            TrnCharge = jsonObject1.getString("STMSG");
                                            OtpRefID = jsonObject1.getString("STATERESP");
                                            // For example, a 1500 IMPS transfer whose reply charge
                                            // is "15" produces lines ending "Amount : 1500",
                                            // "TrnMode : IMPS" and "Charge : 15".
                                            String hintline = "Recipient Name : " + selectedRecp.getRecepientName() + "\nBank Name : " + selectedRecp.getRecepientBank() + "\nA/c no : " + selectedRecp.getRecepientAcNo() + "\nMobile No : " + selectedRecp.getRecepientMob() + "\nAmount : " + amount + "\nTrnMode : " + trnModeV + "\nCharge : " + TrnCharge;

                                            showTransactionOTPDialog(hintline, amount, trnMode);
                                        }
                                    } else {
                                        nBasePage.showErrorDialog(PSMTSend.this, jsonObject1.getString("STMSG"));
                                        TrnCharge = "";
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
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
                            nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
                        }
                    });
        } catch (Exception e) {
            BasePage.closeProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Builds the recipient list view over RecpArrayList with a layout chosen by screen width, and
     * sets up pull-to-refresh. Each call creates a new adapter, replacing any earlier one.
     */
    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view_recycler_view);
        // Width in dp picks the layout: 1200 or more gives three columns, 800 to 1199 gives two,
        // and anything narrower gives a single list. A phone 1080 px wide at density 2.625 is 411
        // dp and gets the single list.
        if (getScreenWidthDp() >= 1200) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            if (getScreenWidthDp() >= 800) {
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
            }
        }
        // The adapter is given this activity, which implements onSendListener.
        adapter = new PSRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);
        ((PSRecyclerViewAdapter) adapter).setItems(RecpArrayList);
        ((PSRecyclerViewAdapter) adapter).addFooter();
        ((PSRecyclerViewAdapter) adapter).removeFooter();

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout_recycler_view);
        swipeRefreshLayout.setColorSchemeResources(R.color.google_blue,
                R.color.google_green,
                R.color.google_red,
                R.color.google_yellow);

        // Pull-to-refresh does not contact the server. After two seconds it only moves the adapter
        // to the next colour and stops the spinner; starting from 5, the counter resets to 0 and
        // the adapter receives 1.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (color_2 > 4) {
                                    color_2 = 0;
                                }
                                ((PSRecyclerViewAdapter) adapter).setColor(++color_2);
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 2000);
                    }
                }
        );
    }

    /**
     * Transfer request for one part of a split transfer. It sends the part amount, the OTP, the
     * current BatchNo and the full amount as BAMT. On success it stores balance, commission and
     * outstanding, updates the limit text, keeps the returned BATCHNO for the next part, and marks
     * the part at posValue as transferred with the server message.
     */
    private void FinalNTDMTSend(String amount, int trnMode, String otp,int batchtype, String charge ,int posValue,String totalamount) {
        try {
            // With location enabled, a transfer is refused unless latitude, longitude and accuracy
            // are all known.
            if (session.getInt(PSSessionManager.PREFS_LOCATION_Enable_KEY, 0) == 1) {
                if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty() || ResponseString.getAccurncy().isEmpty()) {
                    nBasePage.showErrorDialog(PSMTSend.this, "Location detail not found");
                    return;
                }
            }
            BasePage.showProgressDialog(PSMTSend.this);
            // User-entered values (sender mobile, amount, OTP, total) are escaped; recipient
            // number, OtpRefID, coordinates and BatchNo are inserted as they are.
            String reqData = "<MRREQ><REQTYPE>PSTR</REQTYPE>" + "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" + "<CM>" + xmlEscape(session.getString(PSSessionManager.PREFS_Sender_Mob_No_KEY, "")) + "</CM>" + "<RNO>" + selectedRecp.getRecepientNo() + "</RNO>" + "<AMT>" + xmlEscape(amount) + "</AMT>" + "<MODE>" + trnMode + "</MODE>" + "<LG>" + ResponseString.getLongitude() + "</LG>" + "<LT>" + ResponseString.getLattitude() + "</LT>" + "<GAC>" + ResponseString.getAccurncy() + "</GAC>" + "<STATERESP>" + OtpRefID + "</STATERESP>" + "<OTP>" + xmlEscape(otp) + "</OTP>" + "<BNKPP>" + sAPIbankname + "</BNKPP>" + "<BATCHNO>" + BatchNo + "</BATCHNO>" + "<BAMT>" + xmlEscape(totalamount) + "</BAMT></MRREQ>";

            reqData = basePage.soapRequestdata(reqData, "PS_TransactionRequest");


            // This call gets its own client with three-minute connect, read and write timeouts,
            // unlike the other requests here, which use the library's shared client.
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder().connectTimeout(3, TimeUnit.MINUTES).readTimeout(3, TimeUnit.MINUTES).writeTimeout(3, TimeUnit.MINUTES).build();
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(reqData.getBytes())
                    .setTag("PS_TransactionRequest")
                    .setPriority(Priority.HIGH)
                    .setOkHttpClient(okHttpClient)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {
                                    String xmlTemp = response;
                                    xmlTemp = xmlTemp.substring(xmlTemp.indexOf("{"), xmlTemp.lastIndexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(xmlTemp);
                                    Log.d(TAG, "" + jsonObject);

                                    JSONObject jsonObject1 = jsonObject.getJSONObject("MRRESP");
                                    int STCode = jsonObject1.getInt("STCODE");
                                    BasePage.closeProgressDialog();
                                    if (STCode == 0) {

                                        ResponseString.setBal(jsonObject1.getString("BALANCE"));
                                        ResponseString.setCommision(jsonObject1.getString("DISCOUNT"));
                                        ResponseString.setOutstanding(jsonObject1.getString("OS"));
                                        txtSenderLimit.setText(jsonObject1.getString("LIMIT"));

                                        BatchNo = jsonObject1.getString("BATCHNO");
                                        rb_imps.setChecked(true);
                                        bd_amount.setText("");
                                        bd_smspin.setText("");
                                        if (aepsadpt != null) {
                                            // The success count is incremented before the refresh,
                                            // and that count is what the adapter receives as its
                                            // position argument.
                                            index=index+1;
                                            Splitlist.get(posValue).setIstransfer(true);
                                            Splitlist.get(posValue).setMsg(jsonObject1.getString("STMSG"));
                                            aepsadpt.refreshdata(index, Splitlist);
                                        }

                                    } else {
                                        // A failed part resets the batch, so the next attempt is
                                        // sent as the start of a new batch.
                                        BatchNo="0";
                                        nBasePage.showErrorDialog(PSMTSend.this, jsonObject1.getString("STMSG"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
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
                            nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            BasePage.closeProgressDialog();
            nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
        }
    }

    /**
     * Transfer request for a single, unsplit transfer confirmed in the OTP dialog; it carries no
     * batch fields. On success the balance values and limit are updated, and the send form is
     * reset to an empty amount and pin with IMPS checked.
     */
    private void FinalNTDMTSend(String amount, int trnMode, String otp) {
        try {
            if (session.getInt(PSSessionManager.PREFS_LOCATION_Enable_KEY, 0) == 1) {
                if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty() || ResponseString.getAccurncy().isEmpty()) {
                    nBasePage.showErrorDialog(PSMTSend.this, "Location detail not found");
                    return;
                }
            }
            BasePage.showProgressDialog(PSMTSend.this);
            String reqData = "<MRREQ><REQTYPE>PSTR</REQTYPE>" + "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" + "<CM>" + xmlEscape(session.getString(PSSessionManager.PREFS_Sender_Mob_No_KEY, "")) + "</CM>" + "<RNO>" + selectedRecp.getRecepientNo() + "</RNO>" + "<AMT>" + xmlEscape(amount) + "</AMT>" + "<MODE>" + trnMode + "</MODE>" + "<LG>" + ResponseString.getLongitude() + "</LG>" + "<LT>" + ResponseString.getLattitude() + "</LT>" + "<GAC>" + ResponseString.getAccurncy() + "</GAC>" + "<STATERESP>" + OtpRefID + "</STATERESP>" + "<OTP>" + xmlEscape(otp) + "</OTP>" + "<BNKPP>" + sAPIbankname + "</BNKPP></MRREQ>";

            reqData = basePage.soapRequestdata(reqData, "PS_TransactionRequest");


            OkHttpClient okHttpClient = new OkHttpClient().newBuilder().connectTimeout(3, TimeUnit.MINUTES).readTimeout(3, TimeUnit.MINUTES).writeTimeout(3, TimeUnit.MINUTES).build();
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(reqData.getBytes())
                    .setTag("PS_TransactionRequest")
                    .setPriority(Priority.HIGH)
                    .setOkHttpClient(okHttpClient)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {
                                    String xmlTemp = response;
                                    xmlTemp = xmlTemp.substring(xmlTemp.indexOf("{"), xmlTemp.lastIndexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(xmlTemp);
                                    Log.d(TAG, "" + jsonObject);

                                    JSONObject jsonObject1 = jsonObject.getJSONObject("MRRESP");
                                    int STCode = jsonObject1.getInt("STCODE");
                                    BasePage.closeProgressDialog();
                                    if (STCode == 0) {
                                        nBasePage.showSuccessDialog(PSMTSend.this, jsonObject1.getString("STMSG"));
                                        ResponseString.setBal(jsonObject1.getString("BALANCE"));
                                        ResponseString.setCommision(jsonObject1.getString("DISCOUNT"));
                                        ResponseString.setOutstanding(jsonObject1.getString("OS"));
                                        txtSenderLimit.setText(jsonObject1.getString("LIMIT"));

                                        rb_imps.setChecked(true);
                                        bd_amount.setText("");
                                        bd_smspin.setText("");
                                    } else {
                                        nBasePage.showErrorDialog(PSMTSend.this, jsonObject1.getString("STMSG"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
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
                            nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            BasePage.closeProgressDialog();
            nBasePage.showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
        }
    }


    /**
     * Routes activity results by request code, for RESULT_OK only. A newly added recipient reloads
     * the sender, the fingerprint info and capture results go to their handlers, and the face
     * capture result goes to the face handler. Results without data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.add_recepient_code) {
                // The list is cleared first because CustomerLogin appends recipients to it.
                RecpArrayList.clear();
                CustomerLogin(editSenderMobile.getText().toString());
            } else if (requestCode == PSRD_SERVICE_INFO) {
                if (data != null) {
                    onRDServiceInfoResponse(data);
                }
            } else if (requestCode == PSRD_SERVICE_CAPTURE) {
                if (data != null) {
                    onRDServiceCaptureResponse(data);
                }
            } else if (requestCode == CAPTURE_REQ_CODE) {
                if (data != null) {
                    onRDServicefaceInfoResponse(data);
                }
            }
        }
    }

    /**
     * onSendListener callback for choosing a recipient by list position. It stops if both modes
     * are disabled, hides the radio of any disabled mode, checks a default, stores the recipient
     * and opens the send sheet.
     */
    @Override
    public void selectRecepient(int recpPos) {

        if (session.getInt(PSSessionManager.PREFS_NEFT_Status_KEY, 0) == 0 && session.getInt(PSSessionManager.PREFS_IMPS_Status_KEY, 0) == 0) {
            rb_imps.setChecked(false);
            rb_neft.setChecked(false);
            nBasePage.showErrorDialog(PSMTSend.this, "Temporary Services Not Available");
            return;
        }

        if (session.getInt(PSSessionManager.PREFS_IMPS_Status_KEY, 0) == 0) {
            rb_imps.setVisibility(View.GONE);
        } else {
            rb_imps.setVisibility(View.VISIBLE);
        }

        if (session.getInt(PSSessionManager.PREFS_NEFT_Status_KEY, 0) == 0) {
            rb_neft.setVisibility(View.GONE);
        } else {
            rb_neft.setVisibility(View.VISIBLE);
        }

        // Default mode: with NEFT disabled, IMPS is checked; with NEFT enabled and IMPS disabled,
        // NEFT is checked; with both enabled, IMPS is checked.
        if(session.getInt(PSSessionManager.PREFS_NEFT_Status_KEY, 0) == 0) {
            rb_imps.setChecked(true);
        } else {
            if (session.getInt(PSSessionManager.PREFS_IMPS_Status_KEY, 0) == 0) {
                rb_neft.setChecked(true);
            } else {
                rb_imps.setChecked(true);
            }
        }

        // recpPos must be a position in RecpArrayList, the list the adapter was given.
        selectedRecp = RecpArrayList.get(recpPos);
        summaryRecpName.setText(selectedRecp.getRecepientName() + " - " + selectedRecp.getRecepientMob());
        summaryRecpAcNo.setText(selectedRecp.getRecepientBank() + " - " + selectedRecp.getRecepientAcNo());

        bottomDialog = new BottomDialog.Builder(PSMTSend.this)
                .setTitle(getResources().getString(R.string.PS_send_money))
                .setIcon(CommonSettingGeSe.getAppIcon())
                .setCancelable(false)
                .setCustomView(customView)
                .build();
        bottomDialog.show();
    }

    /**
     * onSendListener callback carrying a new recipient list. A non-empty list replaces the current
     * recipients in the adapter; an empty or null list shows the no-recipient text instead.
     */
    @Override
    public void verifyRecepient(ArrayList<PSRecepientDetailGeSe> recepientArrayList) {
        nBasePage.showSuccessDialog(PSMTSend.this, "Beneficiary Added Successfully");
        if (recepientArrayList != null && recepientArrayList.size() > 0) {
            RecpArrayList.clear();
            RecpArrayList.addAll(recepientArrayList);
            adapter.removeItems();
            adapter.setItems(RecpArrayList);
        } else {
            txtNoRecp.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * onSendListener callback for a deletion. OTPReq 1 opens the shared OTP sheet in deletion mode
     * with the supplied OTP already filled in. Any other value treats the deletion as done and
     * refreshes the list from recepientArrayList. Exceptions here are only logged.
     */
    @Override
    public void deleteRecepient(String recpNo, int OTPReq, String OTP, ArrayList<PSRecepientDetailGeSe> recepientArrayList) {
        try {
            deleteRecpNo = recpNo;
            if (OTPReq == 1) {
                OTPType = 2;
                bd_db_sendOTP.setText(OTP);
                btmOTPDialog = new BottomDialog.Builder(PSMTSend.this)
                        .setTitle("Delete Beneficiary OTP")
                        .setIcon(CommonSettingGeSe.getAppIcon())
                        .setCancelable(false)
                        .setCustomView(otpCustomView)
                        .build();
                btmOTPDialog.show();
            } else {
                OTPType = 0;
                nBasePage.showSuccessDialog(PSMTSend.this, "Beneficiary Deleted Successfully");
                if (recepientArrayList != null && recepientArrayList.size() > 0) {
                    RecpArrayList.clear();
                    RecpArrayList.addAll(recepientArrayList);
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
     * Screen width in dp, truncated; for example, 1440 px at density 3.5 gives 411.
     */
    int getScreenWidthDp() {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        return (int) (widthPixels / density);
    }

    /**
     * Ignores the request code and result arrays and re-checks PERMISSIONS directly. If all are
     * held, the location is read; otherwise a dialog points the user to the settings screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (BasePage.hasPermissions(PSMTSend.this, PERMISSIONS)) {
            getlocation();
        } else {
            displayNeverAskAgainDialog();
        }
    }

    /**
     * Reads only the last known location from the best provider for coarse accuracy, without
     * requesting updates. It stores latitude, longitude and accuracy as text in ResponseString. A
     * null location leaves the earlier values in place, and without both permissions nothing
     * happens.
     */
    private void getlocation() {
        if (ActivityCompat.checkSelfPermission(PSMTSend.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(PSMTSend.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setCostAllowed(false);
            provider = locationManager.getBestProvider(criteria, false);
            location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                ResponseString.setLattitude(location.getLatitude() + "");
                ResponseString.setLongitude(location.getLongitude() + "");
                ResponseString.setAccurncy(location.getAccuracy() + "");
            }
        }
    }
    /**
     * When any listed permission is missing, asks for the location permission group through
     * PermissionHelper, with this activity set as the result callback and request code 5000.
     */
    private void requestPermission(String permission[]) {
        if (!BasePage.hasPermissions(PSMTSend.this, permission)) {
            permissionHelper = PermissionHelper.Builder().with(this)
                    .requestCode(5000)
                    .setPermissionResultCallback(this)
                    .askFor(Permission.LOCATION)
                    .rationalMessage("Permissions are required for app to work properly")
                    .build();
            permissionHelper.requestPermissions();
        }
    }

    /**
     * Non-cancelable dialog whose only button opens this app's system settings page. If the user
     * grants the permissions there, onResume reads the location again.
     */
    private void displayNeverAskAgainDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("All Permissions are required for app to work properly. Please permit the permission through Settings screen.\n\nSelect Permissions -> Enable permission");
        builder.setCancelable(false);
        builder.setPositiveButton("Permit Manually", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", PSMTSend.this.getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 100);
            }
        });
        builder.show();
    }

    /**
     * Each time the screen resumes with the permissions held, the stored location is refreshed
     * before the activity resumes.
     */
    @Override
    protected void onResume() {
        if (BasePage.hasPermissions(PSMTSend.this, PERMISSIONS)) {
            getlocation();
        }
        super.onResume();
    }

    @Override
    public void onPermissionsGranted(int requestCode, ArrayList<String> acceptedPermissionList) {
        if (mStringArray.length == acceptedPermissionList.size()) {
            requestPermission(mStringArray);
        }
    }
    @Override
    public void onPermissionsDenied(int requestCode, ArrayList<String> rejectedPermissionList) {
    }

    /**
     * Stores the start date as the birth date. The library's month is zero-based, so 1 is added:
     * year 1990, monthOfYear 2 and day 5 become "5/3/1990". The end-date arguments are ignored.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        birthDay = dayOfMonth;
        birthMonth = monthOfYear + 1;
        birthYear = year;
        date = birthDay + "/" + birthMonth + "/" + birthYear;
        bd_dateFromEdit.setText(date);
    }

    /**
     * Builds a new KYC dialog for the given customer number each time it is called. The KYC type
     * spinner decides which capture control is shown, a capture stores its Base64 result in
     * PSRDCI, and the submit button sends the Aadhaar number with that capture through
     * CustomerKycRegistraion. PSRDCI is cleared first, so a capture from an earlier dialog cannot
     * be submitted.
     */
    private void Getcustkycdialog(String custno) {

        PSRDCI = "";
        dialogKYC = new Dialog(this, R.style.DialogSlideAnim);
        dialogKYC.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogKYC.setContentView(R.layout.ps_kyc_dialog_layout);

        dialogKYC.setCancelable(true);
        tvcusno = dialogKYC.findViewById(R.id.edt_cus_no);
        edtadharno = dialogKYC.findViewById(R.id.edt_aadhaarcard_no);
        btnsubmit = dialogKYC.findViewById(R.id.submitBtn);
        spinnerfingerStatus = dialogKYC.findViewById(R.id.npp_serviceOption);
        ivDoneFinger = dialogKYC.findViewById(R.id.iv_done_finger);
        tvTxtService = dialogKYC.findViewById(R.id.tv_txt_service);
        llCaptureFingerprint = dialogKYC.findViewById(R.id.ll_capture_finger);
        tvcusno.setText(custno);
        spinnerkycStatus = dialogKYC.findViewById(R.id.kyc_status);
        ivDoneFace = dialogKYC.findViewById(R.id.iv_done_face);
        llCaptureFace = dialogKYC.findViewById(R.id.ll_capture_face);
        String[] kyctypeoption = getResources().getStringArray(R.array.kyctypeoption);
        String[] kyctypeid = getResources().getStringArray(R.array.kyctypeid);

        // The label and id arrays are parallel: label i maps to id i, so the id array must be at
        // least as long as the label array.
        for (int i = 0; i < kyctypeoption.length; i++) {
            kyctypeStatus.put(kyctypeoption[i], kyctypeid[i]);
        }
        // Local adapter for the KYC type spinner, separate from the recipient adapter field.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, kyctypeoption);
        spinnerkycStatus.setAdapter(adapter);
        // Preselects position 2, which the listener treats as fingerprint capture once the
        // selection is delivered.
        spinnerkycStatus.setSelection(2);
        spinnerkycStatus.setOnItemSelectedListener(new
                                                           AdapterView.OnItemSelectedListener() {
                                                               @Override
                                                               public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                                   // Any change of KYC type discards the earlier
                                                                   // capture and its tick marks. Position 3 shows the
                                                                   // face control, position 2 shows the fingerprint
                                                                   // control with the device chooser, and every other
                                                                   // position shows neither.
                                                                   PSRDCI = "";
                                                                   ivDoneFinger.setVisibility(View.GONE);
                                                                   ivDoneFace.setVisibility(View.GONE);
                                                                   tvTxtService.setVisibility(View.GONE);
                                                                   spinnerfingerStatus.setVisibility(View.GONE);
                                                                   if (position == 3) {
                                                                       llCaptureFingerprint.setVisibility(View.GONE);
                                                                       tvTxtService.setVisibility(View.VISIBLE);
                                                                       spinnerfingerStatus.setVisibility(View.GONE);
                                                                       llCaptureFace.setVisibility(View.VISIBLE);
                                                                   } else if (position == 2) {
                                                                       llCaptureFingerprint.setVisibility(View.VISIBLE);
                                                                       tvTxtService.setVisibility(View.VISIBLE);
                                                                       spinnerfingerStatus.setVisibility(View.VISIBLE);
                                                                       llCaptureFace.setVisibility(View.GONE);
                                                                   } else {
                                                                       llCaptureFingerprint.setVisibility(View.GONE);
                                                                       llCaptureFace.setVisibility(View.GONE);
                                                                   }
                                                               }

                                                               @Override
                                                               public void onNothingSelected(AdapterView<?> parent) {
                                                               }

                                                           });

        // Face capture clears the earlier capture and starts the face capture app through a
        // chooser with a PID options request; the result comes back with CAPTURE_REQ_CODE.
        llCaptureFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivDoneFinger.setVisibility(View.GONE);
                ivDoneFace.setVisibility(View.GONE);
                PSRDCI = "";
                Intent intent1 = new Intent("in.gov.uidai.rdservice.face.CAPTURE");
                intent1.setPackage("in.gov.uidai.facerd");
                // getRandomNumber yields an eight-digit string, passed as the transaction id
                // argument.
                String pid = createPidOptionForAuth(getRandomNumber(), "P");
                intent1.putExtra("request", pid);
                Intent chooser = Intent.createChooser(intent1, "Select app for fingerprint capture");
                startActivityForResult(chooser, CAPTURE_REQ_CODE);
            }
        });

        String[] RDservicetype = getResources().getStringArray(R.array.RDserviceTypeMT);
        String[] rdservicepackages = getResources().getStringArray(R.array.RDservicePackageMT);

        // Device label i maps to package i; the selection listener below looks up the chosen
        // package by label.
        for (int i = 0; i < RDservicetype.length; i++) {
            detailservice.put(RDservicetype[i], rdservicepackages[i]);
        }

        ArrayAdapter<String> rdservices = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, RDservicetype);
        spinnerfingerStatus.setAdapter(rdservices);

        spinnerfingerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String x = spinnerfingerStatus.getSelectedItem().toString();
                PSRD_SERVICE_PACKAGE = detailservice.get(x);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        llCaptureFingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivDoneFinger.setVisibility(View.GONE);
                PSRDCI = "";
                // Position 0 of the device spinner is rejected, so a real device entry must be
                // chosen before the info step starts.
                if (spinnerfingerStatus.getSelectedItemPosition() == 0) {
                    showErrorDialog(PSMTSend.this, "Please Select Device Type.");
                    edtadharno.requestFocus();
                    spinnerfingerStatus.requestFocus();
                } else {
                    try {
                        // The info step comes first; onRDServiceInfoResponse checks the device
                        // status in its result and only then starts the actual capture.
                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
                        intent.setPackage(PSRD_SERVICE_PACKAGE);
                        Intent chooser = Intent.createChooser(intent, "Select app for fingerprint capture");
                        startActivityForResult(chooser, PSRD_SERVICE_INFO);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        btnsubmit.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        String kycoption = spinnerkycStatus.getSelectedItem().toString();
                        // The id is parsed before the field checks, so each id string in the array
                        // has to be a number.
                        kycId = Integer.parseInt(kyctypeStatus.get(kycoption));
                        if (edtadharno.getText().toString().isEmpty()) {
                            showErrorDialog(PSMTSend.this, "Please Enter Valid Aadhaar No.");
                            edtadharno.requestFocus();
                        } else if (PSRDCI.isEmpty()) {
                            showErrorDialog(PSMTSend.this, "Invalid Captured Data, Please Try Again");
                        }
                        else {
                            CustomerKycRegistraion(edtadharno.getText().toString(), custno, kycId);
                        }
                    }
                }
        );

        dialogKYC.show();
    }

    /**
     * Sends an NCEKYC request with the customer number, Aadhaar number, Base64 capture and KYC
     * type. On success it stores STATERESP and KYCID in statesp and kyctypeId, closes the KYC
     * dialog and opens the registration sheet with the number filled in. Other codes show the
     * server message.
     */
    private void CustomerKycRegistraion(String adharno, String custno, int kycTypeNo) {
        // PSRDCI is inserted without escaping. Base64 text uses only letters, digits, '+', '/' and
        // '=', none of which need escaping in XML.
        String requestData = "<MRREQ><REQTYPE>NCEKYC</REQTYPE>" + "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" + "<CUSTOMERNO>" + xmlEscape(custno) + "</CUSTOMERNO>" + "<ADRNO>" + xmlEscape(adharno) + "</ADRNO>" + "<PID>" + PSRDCI + "</PID>" + "<KYCTYP>" + kycTypeNo + "</KYCTYP>" + "<LT>" + ResponseString.getLattitude() + "</LT>" + "<LG>" + ResponseString.getLongitude() + "</LG>" + "<GAC>" + ResponseString.getAccurncy() + "</GAC>" + "<BNKPP>" + sAPIbankname + "</BNKPP></MRREQ>";

        requestData = basePage.soapRequestdata(requestData, "PS_CustomerEKYC");
        BasePage.showProgressDialog(this);
        AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(requestData.getBytes())
                .setTag("PS_CustomerEKYC")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        BasePage.closeProgressDialog();
                        if (!response.isEmpty()) {
                            try {
                                String xmlTemp = response;
                                xmlTemp = xmlTemp.substring(xmlTemp.indexOf("{"), xmlTemp.lastIndexOf("}") + 1);
                                JSONObject jsonObject = new JSONObject(xmlTemp);
                                Log.d(TAG, "" + jsonObject);
                                JSONObject jsonObject1 = jsonObject.getJSONObject("MRRESP");
                                int STCode = jsonObject1.getInt("STCODE");

                                if (STCode == 0) {

                                    View view = PSMTSend.this.getCurrentFocus();
                                    // getString throws when either key is missing, which sends a
                                    // success reply without them to the catch below.
                                    statesp = jsonObject1.getString("STATERESP");
                                    kyctypeId = jsonObject1.getString("KYCID");
                                    if (view != null) {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                    }

                                    if (dialogKYC != null)
                                        dialogKYC.dismiss();

                                    bd_sendMob.setText(custno);
                                    bdRegistration = new BottomDialog.Builder(PSMTSend.this)
                                            .setTitle(getResources().getString(R.string.npp_registration))
                                            .setIcon(CommonSettingGeSe.getAppIcon())
                                            .setCancelable(false)
                                            .setCustomView(registrationCustomView)
                                            .build();
                                    bdRegistration.show();

                                } else {
                                    showErrorDialog(PSMTSend.this, jsonObject1.getString("STMSG"));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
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
                        showErrorDialog(PSMTSend.this, getResources().getString(R.string.common_error));
                        stage = 0;
                    }
                });
    }

    /**
     * Replaces the five XML special characters with their entity forms and copies every other
     * character unchanged; null comes back as null. Each input character is looked at once, so the
     * entities it adds are never escaped again: "a<b&'c'" becomes "a&lt;b&amp;&apos;c&apos;".
     */
    private static String xmlEscape(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns an eight-digit number as text. nextInt(90000000) gives 0 to 89999999, and adding
     * 10000000 shifts that to 10000000 to 99999999. Every call creates a new Random seeded from
     * System.nanoTime.
     */
    public static String getRandomNumber() {
        Random random = new Random(System.nanoTime());
        int num = random.nextInt(90000000) + 10000000;
        return Integer.toString(num);
    }


    /**
     * Builds the PID options for face capture. getWADH is evaluated first as an argument, so a
     * missing digest algorithm raises a RuntimeException here.
     */
    public String createPidOptionForAuth(String txnId, String env) {

        return createPidOptions(txnId, "auth", getWADH(), env);
    }

    /**
     * Returns a fixed PidOptions XML text whose only changing part is the wadh attribute taken
     * from Facewadhvalue, so the gateway chosen in the spinner decides what the face app receives.
     */
    private String createPidOptions(String txnId, String purpose, String wadh, String env) {

        return "<PidOptions ver=\"1.0\" env=\"P\"><Opts fCount=\"\" fType=\"\" iCount=\"\" iType=\"\" "
                + "pCount=\"\" pType=\"\"\nformat=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"\"\n"
                + "wadh=\"" + Facewadhvalue + "\""
                + " posh=\"\" /><CustOpts><Param\n"
                + "name=\"txnId\" value=\"76435891\"/><Param name=\"purpose\" value=\"auth\"/><Param name=\"language\"\n"
                + "value=\"en\"/></CustOpts></PidOptions>";
    }


    /**
     * Wraps the checked NoSuchAlgorithmException as a RuntimeException so callers need no try
     * block.
     */
    public String getWADH() {
        try {
            String certificate = getWADHValue("1000PYNNN");
            return certificate;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset and Base64-encodes the digest
     * without line breaks. A 32-byte digest becomes 44 characters ending in one '=', since 32 is 2
     * more than a multiple of 3.
     */
    private String getWADHValue(String value) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
        byte[] bytes = messageDigest.digest(value.getBytes());
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Handles the face capture result from the "response" extra. An empty reply, or an error code
     * other than "0" from XmlUtils.getErrorDetails, leaves PSRDCI empty and shows a toast. A
     * successful result is Base64 encoded from its UTF-8 bytes into PSRDCI and the face tick is
     * shown. Location is read first if coordinates are still missing.
     */
    private void onRDServicefaceInfoResponse(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            PSRDCI = "";
            PSRDCI = bundle.getString("response", "");
            if (PSRDCI.isEmpty()) {
                BasePage.toastValidationMessage(PSMTSend.this, "Empty data capture , please try again", com.norvalia.R.drawable.error);
            } else {
                Pair<String, String> KycRDDetail = XmlUtils.getErrorDetails(PSRDCI);
                if (KycRDDetail != null) {
                    String first = KycRDDetail.first;
                    String status = KycRDDetail.second;
                    // The first value of the pair is compared as text, so only an exact "0" counts
                    // as success.
                    if (!"0".equals(first)) {
                        PSRDCI = "";
                        BasePage.toastValidationMessage(PSMTSend.this, status, com.norvalia.R.drawable.error);
                    } else {

                        if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty()) {
                            getlocation();
                        }
                        String base64Encoded = null;
                        try {
                            // Every Java runtime must support UTF-8, so the catch is not expected
                            // to run and base64Encoded is set.
                            byte[] bytes = PSRDCI.getBytes("UTF-8");
                            base64Encoded = Base64.encodeToString(bytes, Base64.NO_WRAP);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        PSRDCI = base64Encoded;
                        ivDoneFace.setVisibility(View.VISIBLE);
                    }
                } else {
                    PSRDCI = "";
                    BasePage.toastValidationMessage(PSMTSend.this, "Failed to parse XML Data", com.norvalia.R.drawable.error);
                }
            }
        }
    }

    /**
     * Handles the fingerprint device-info result. A device reporting NOTREADY, or an empty service
     * info, stops with an error. Otherwise the PID options for the chosen device type are built
     * and the capture app in PSRD_SERVICE_PACKAGE is started, returning to
     * onRDServiceCaptureResponse.
     */
    private void onRDServiceInfoResponse(Intent data) {

        Bundle bundle = data.getExtras();
        if (bundle != null) {
            Log.i("", "onRDServiceInfoResponse: Device Info: " + "\n" + "Device = " + bundle.getString("DEVICE_INFO", "") + "\n" + "RDService = " + bundle.getString("RD_SERVICE_INFO", ""));
            String rdServiceInfo = bundle.getString("RD_SERVICE_INFO", "");
            if (rdServiceInfo != null && rdServiceInfo.contains("NOTREADY")) {
                showErrorDialog(PSMTSend.this, getResources().getString(R.string.rdservicestatus));
                return;
            }
            rdServiceInfo = bundle.getString("RD_SERVICE_INFO", "");
            if (rdServiceInfo != null && !rdServiceInfo.isEmpty()) {
                try {

                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                    intent.setPackage(PSRD_SERVICE_PACKAGE);
                    getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    String rdCustomParams = "";
                    try {
                        String xmlData = bundle.getString("DEVICE_INFO", "");

                        if (xmlData.contains("<additional_info>")) {
                            // 17 is the length of "<additional_info>", so the text starts just
                            // after that tag; for "<x><additional_info>A</additional_info></x>"
                            // the result is "A". If the closing tag is missing, the second
                            // substring throws, the catch logs it, and rdCustomParams keeps
                            // everything after the opening tag.
                            rdCustomParams = xmlData.substring(xmlData.indexOf("<additional_info>") + 17);
                            rdCustomParams = rdCustomParams.substring(0, rdCustomParams.indexOf("</additional_info>"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String pidOptions = "";

                    // Device spinner position 3 gets its own options template, and all other
                    // positions share the second one. Both send Fingerwadhvalue and place the
                    // extracted device parameters in CustOpts.
                    if (spinnerfingerStatus != null && spinnerfingerStatus.getSelectedItemPosition() == 3) {
                        pidOptions = "<PidOptions ver=\"1.0\"> <Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"\" iType=\"\" " +
                                "pCount=\"\" pType=\"\" pgCount=\"\" pTimeout=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" " +
                                "wadh=\"" + Fingerwadhvalue + "\" posh=\"\" /><Demo></Demo><CustOpts>" + rdCustomParams + "</CustOpts></PidOptions>";
                    } else {
                        pidOptions = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" iType=\"0\" indicatorforUID=\"0\" pCount=\"0\" pType=\"0\" " +
                                "format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"" + Fingerwadhvalue + "\" posh=\"UNKNOWN\" env=\"P\" /><Demo></Demo><CustOpts>" + rdCustomParams + "</CustOpts></PidOptions>";
                    }
                    try {
                        intent.putExtra("PID_OPTIONS", pidOptions);
                        intent.setPackage(PSRD_SERVICE_PACKAGE);
                        // An ActivityNotFoundException here shows "Device not found"; other
                        // exceptions in this block are only logged.
                        startActivityForResult(intent, PSRD_SERVICE_CAPTURE);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        showErrorDialog(PSMTSend.this, "Device not found");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                showErrorDialog(PSMTSend.this, getResources().getString(R.string.rdservicestatusother));
            }
        }
    }

    /**
     * Handles the fingerprint capture result from the PID_DATA extra with the same checks as the
     * face handler. An error or unparsable result leaves PSRDCI empty with a message; a good one
     * is stored Base64 encoded and the finger tick is shown.
     */
    private void onRDServiceCaptureResponse(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            PSRDCI = "";
            PSRDCI = bundle.getString("PID_DATA", "");
            if (PSRDCI.isEmpty()) {
                showErrorDialog(PSMTSend.this, "Empty data capture , please try again");
            } else {
                Pair<String, String> KycRDDetail = XmlUtils.getErrorDetails(PSRDCI);
                if (KycRDDetail != null) {
                    String first = KycRDDetail.first;
                    String status = KycRDDetail.second;
                    if (!"0".equals(first)) {
                        PSRDCI = "";
                        BasePage.toastValidationMessage(PSMTSend.this, status, com.norvalia.R.drawable.error);
                    } else {

                        if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty()) {
                            getlocation();
                        }
                        String base64Encoded = null;
                        try {
                            byte[] bytes = PSRDCI.getBytes("UTF-8");
                            base64Encoded = Base64.encodeToString(bytes, Base64.NO_WRAP);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        PSRDCI = base64Encoded;
                        ivDoneFinger.setVisibility(View.VISIBLE);
                    }
                } else {
                    PSRDCI = "";
                    BasePage.toastValidationMessage(PSMTSend.this, "Failed to parse XML Data", com.norvalia.R.drawable.error);
                }
            }
        }
    }

    /**
     * Builds a dialog that splits the amount into parts by the mode's maximum, so each part goes
     * through its own OTP and transfer. It first resets the success count, batch number and part
     * list, so parts from an earlier dialog never carry over.
     */
    private void GetTranactionKycdialog(String name, String bank, String acno, String mobileno, String mode, String CHG, String strAmount, int trnMode) {

        try {

            index = 0;
            BatchNo = "0";
            Splitlist.clear();
            dialogMainTrnKYC = new Dialog(this);
            dialogMainTrnKYC.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogMainTrnKYC.setContentView(R.layout.ps_trnconf_dialog);
            Button btnSubmit = dialogMainTrnKYC.findViewById(R.id.btnSubmit);
            Button btn_cancel = dialogMainTrnKYC.findViewById(R.id.btn_cancel);

            RecyclerView rvlist = dialogMainTrnKYC.findViewById(R.id.rvlist_sendotp);
            TextView text_name = (TextView) dialogMainTrnKYC.findViewById(R.id.text_name);
            TextView txt_mobileno = (TextView) dialogMainTrnKYC.findViewById(R.id.txt_mobileno);
            TextView txt_mode = (TextView) dialogMainTrnKYC.findViewById(R.id.txt_mode);
            TextView txt_accno = (TextView) dialogMainTrnKYC.findViewById(R.id.txt_accno);
            TextView txt_bank = (TextView) dialogMainTrnKYC.findViewById(R.id.txt_bank);

            text_name.setText(": " + name);
            txt_bank.setText(": " + bank);
            txt_accno.setText(": " + acno);
            txt_mobileno.setText(": " + mobileno);
            txt_mode.setText(": " + mode);
            dAmount = Double.parseDouble(strAmount);
            SplitAmount = dAmount;

            // The mode text decides which limit pair applies: "IMPS" takes the IMPS limits and any
            // other text takes the NEFT ones.
            if (mode.equals("IMPS")) {
                MaxAmount = IMaxAmount;
                MinAmount = IMinAmount;
            } else {
                MaxAmount = NMaxAmount;
                MinAmount = NMinAmount;
            }

            // split the amount into parts of at most MaxAmount, with the rest as the last part
            double remAmount = SplitAmount;
            // Worked example with MaxAmount 5000: 12000 gives dDiv 2, so two parts of 5000 and a
            // third of 2000; 10000 gives two parts and no remainder part; 3000 is below the limit
            // and becomes a single part.
            if (remAmount >= MaxAmount) {
                int dDiv = (int) (remAmount / MaxAmount);
                for (int i = 0; i < dDiv; i++) {
                    remAmount = remAmount - MaxAmount;
                    PSSplitGeSe splitGeSe = new PSSplitGeSe();
                    splitGeSe.setAmount(MaxAmount);
                    splitGeSe.setCharge(CHG);
                    splitGeSe.setIcount(0);
                    splitGeSe.setIsotpsend(false);
                    splitGeSe.setIstransfer(false);
                    splitGeSe.setMsg("");
                    Splitlist.add(splitGeSe);
                }
                if (remAmount != 0) {
                    PSSplitGeSe splitGeSe = new PSSplitGeSe();
                    splitGeSe.setAmount(remAmount);
                    splitGeSe.setCharge(CHG);
                    splitGeSe.setIcount(0);
                    splitGeSe.setIsotpsend(false);
                    splitGeSe.setIstransfer(false);
                    splitGeSe.setMsg("");
                    Splitlist.add(splitGeSe);
                }
            } else {
                // In the single-part case, SplitAmount ends at zero.
                SplitAmount = remAmount - remAmount;
                PSSplitGeSe splitGeSe = new PSSplitGeSe();
                splitGeSe.setAmount(remAmount);
                splitGeSe.setCharge(CHG);
                splitGeSe.setIcount(0);
                splitGeSe.setIsotpsend(false);
                splitGeSe.setIstransfer(false);
                splitGeSe.setMsg("");
                Splitlist.add(splitGeSe);
            }

            aepsadpt = new PSSplitAMTAdapter(PSMTSend.this, Splitlist, R.layout.psmt_split_row, 0);
            // Scrolling is disabled on the part list, so all rows appear within the dialog's own
            // layout.
            rvlist.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rvlist.setItemAnimator(new DefaultItemAnimator());
            rvlist.setAdapter(aepsadpt);

            // Row actions from the split adapter: asking for an OTP runs the charge lookup for
            // that part's amount, and submitting an OTP transfers that part, sending the original
            // total as the batch amount.
            aepsadpt.setonSplitTrnListener(new onSplitTrnListener() {
                @Override
                public void senotprequest(int position) {
                    GetTransactionCharge(String.valueOf(Splitlist.get(position).getAmount()), trnMode, false, position);
                }

                @Override
                public void transactionrequest(int position, String OTP) {
                    FinalNTDMTSend(String.valueOf(Splitlist.get(position).getAmount()), trnMode, OTP, 2, "", position, strAmount);
                }
            });

            // The submit button only closes the dialog; transfers are started from the rows.
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialogMainTrnKYC.dismiss();
                }
            });


            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PSRDCI = "";
                    dialogMainTrnKYC.dismiss();
                }
            });
            dialogMainTrnKYC.show();
        } catch (ClassCastException e) {
            e.printStackTrace();
            BasePage.toastValidationMessage(PSMTSend.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.error);
        }
    }

    /**
     * Requests a new OTP with an NGO request for the sender stored in the session. On success
     * OtpRefID takes the reply's OTPREF. On any failure, including parse and network errors,
     * OtpRefID is cleared and stage is reset to 0.
     */
    private void GetGenerate_Restotp() {

        String reqData = "<MRREQ><REQTYPE>NGO</REQTYPE>" + "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" + "<CUSTOMERNO>" + session.getString(PSSessionManager.PREFS_Sender_Mob_No_KEY, "") + "</CUSTOMERNO>" + "<LT>" + ResponseString.getLattitude() + "</LT>" + "<LG>" + ResponseString.getLongitude() + "</LG>" + "<GAC>" + ResponseString.getAccurncy() + "</GAC>" + "<BNKPP>" + sAPIbankname + "</BNKPP></MRREQ>";

        reqData = basePage.soapRequestdata(reqData, "PS_GenerateOTP");
        BasePage.showProgressDialog(PSMTSend.this);
        AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(reqData.getBytes())
                .setTag("PS_GenerateOTP")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        BasePage.closeProgressDialog();
                        if (!response.isEmpty()) {
                            try {
                                String xmlTemp = response;
                                xmlTemp = xmlTemp.substring(xmlTemp.indexOf("{"), xmlTemp.lastIndexOf("}") + 1);
                                JSONObject jsonObject = new JSONObject(xmlTemp);
                                Log.d(TAG, "" + jsonObject);

                                JSONObject jsonObject2 = jsonObject.getJSONObject("MRRESP");
                                int STCode = jsonObject2.getInt("STCODE");
                                if (STCode == 0) {
                                    OtpRefID = jsonObject2.getString("OTPREF");
                                    BasePage.toastValidationMessage(PSMTSend.this, jsonObject2.getString("STMSG"), com.norvalia.R.drawable.success);
                                } else {
                                    OtpRefID = "";
                                    BasePage.toastValidationMessage(PSMTSend.this, jsonObject2.getString("STMSG"), com.norvalia.R.drawable.error);
                                }
                            } catch (Exception e) {
                                OtpRefID = "";
                                e.printStackTrace();
                                BasePage.toastValidationMessage(PSMTSend.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.error);
                                stage = 0;
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        OtpRefID = "";
                        BasePage.closeProgressDialog();
                        if (anError.getErrorCode() != 0) {
                            Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                            Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                        } else {
                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                        }
                        BasePage.toastValidationMessage(PSMTSend.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.error);
                        stage = 0;
                    }
                });
    }

    /**
     * Shows the transfer summary and asks for the OTP. Resend repeats the charge lookup in resend
     * mode; submit requires an OTP, closes the dialog and starts the single transfer with the
     * trimmed OTP.
     */
    private void showTransactionOTPDialog(String hint, String strAmount, int trnMode) {

        try {
            dialog_main_trn_kyc = new Dialog(this);
            dialog_main_trn_kyc.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_main_trn_kyc.setContentView(R.layout.ps_transation_otp_dialog);
            Button btnSubmit = dialog_main_trn_kyc.findViewById(R.id.btn_submit);
            Button btn_cancel = dialog_main_trn_kyc.findViewById(R.id.btn_cancel);
            EditText edt_otp = dialog_main_trn_kyc.findViewById(R.id.edit_otp);
            TextView txt_msg = dialog_main_trn_kyc.findViewById(R.id.txt_msg);
            TextView txt_resendotp = dialog_main_trn_kyc.findViewById(R.id.txt_resendotp);

            txt_msg.setText(hint);
            txt_resendotp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GetTransactionCharge(strAmount, trnMode, true);
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (edt_otp.getText().toString().isEmpty()) {
                        showErrorDialog(PSMTSend.this, "Please Enter Otp");
                    } else {
                        dialog_main_trn_kyc.dismiss();
                        FinalNTDMTSend(strAmount, trnMode, edt_otp.getText().toString().trim());
                    }
                }
            });
            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PSRDCI = "";
                    dialog_main_trn_kyc.dismiss();
                }
            });

            dialog_main_trn_kyc.setCancelable(true);
            dialog_main_trn_kyc.show();
        } catch (ClassCastException e) {
            e.printStackTrace();
            BasePage.toastValidationMessage(PSMTSend.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
        }
    }
    /**
     * Loads the gateway list into the gateway spinner, but only when a connection is available;
     * with no connection, nothing is requested and no message is shown. Setting a new adapter lets
     * the spinner select its first item, which fires the listener and sets sAPIbankname and
     * selectAPIGId.
     */
    private void GetBankGatewayList() {

        if (BasePage.isInternetConnected(PSMTSend.this)) {
            BasePage.showProgressDialog(PSMTSend.this);
            String req = "";
            req = "<MRREQ><REQTYPE>PSDBGL</REQTYPE>" + "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" + "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>" + "<BNKPP>" + sAPIbankname + "</BNKPP></MRREQ>";

            req = basePage.soapRequestdata(req, "PS_DMTBankGatewayList");
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(req.getBytes())
                    .setTag("PS_DMTBankGatewayList")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {
                                    BasePage.closeProgressDialog();
                                    String xmlTemp = response;
                                    xmlTemp = xmlTemp.substring(xmlTemp.indexOf("{"), xmlTemp.lastIndexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(xmlTemp);
                                    Log.d(TAG, "" + jsonObject);

                                    JSONObject jsonObject1 = jsonObject.getJSONObject("MRRESP");
                                    int STCode = jsonObject1.getInt("STCODE");
                                    // On success the list is rebuilt from STMSG, which may be an
                                    // array or a single object. Any other code leaves the spinner
                                    // as it was and toasts the server message.
                                    if (STCode == 0) {
                                        bankGatewayArray.clear();
                                        Object ValidateAge = jsonObject1.get("STMSG");
                                        if (ValidateAge instanceof JSONArray) {
                                            JSONArray jsonArray = jsonObject1.getJSONArray("STMSG");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                                PSBankGatewayGeSe bankGatewayGeSe = new PSBankGatewayGeSe();
                                                bankGatewayGeSe.setGatewayId(jsonObject2.getInt("GTID"));
                                                bankGatewayGeSe.setGatewayName(jsonObject2.getString("GTNAME"));
                                                bankGatewayGeSe.setAPIGatewayName(jsonObject2.getString("APIGN"));


                                                bankGatewayArray.add(bankGatewayGeSe);
                                            }
                                        } else if (ValidateAge instanceof JSONObject) {
                                            JSONObject jsonObject2 = jsonObject1.getJSONObject("STMSG");
                                            PSBankGatewayGeSe bankGatewayGeSe = new PSBankGatewayGeSe();
                                            bankGatewayGeSe.setGatewayId(jsonObject2.getInt("GTID"));
                                            bankGatewayGeSe.setGatewayName(jsonObject2.getString("GTNAME"));
                                            bankGatewayGeSe.setAPIGatewayName(jsonObject2.getString("APIGN"));

                                            bankGatewayArray.add(bankGatewayGeSe);
                                        }
                                        // spinnerAdapter is replaced together with the spinner's
                                        // adapter, so the selection listener always reads items
                                        // from the list the spinner shows.
                                        spinnerAdapter = new PSAdapterBANK(PSMTSend.this, R.layout.bank_spinner_item_row, bankGatewayArray);
                                        spbanklink.setAdapter(spinnerAdapter);

                                    } else {
                                        BasePage.toastValidationMessage(PSMTSend.this, jsonObject1.getString("STMSG"), com.norvalia.R.drawable.error);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.toastValidationMessage(PSMTSend.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.error);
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
                            BasePage.toastValidationMessage(PSMTSend.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.error);

                        }
                    });
        }
    }

}

/*
 * Money transfer page that holds the state for its sender, recipient, OTP and KYC dialogs, along
 * with paired name and code lookup lists and two LiveData holders that carry results onward. The
 * only logic shown is the activity result launcher, which is registered while the object is built.
 * When the host activity returns successfully with data, the launcher reads the status, response
 * code and message extras. On success it posts the response code as text into sdkReponse for
 * whatever observes it. On failure it shows the combined status, response and message text as an
 * error toast.
 */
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
/*
 * Shows a sender's beneficiaries in a list and runs a money transfer to one of them over SOAP
 * calls whose replies carry a JSON body. Picking a list entry (selectRecepient) stores the
 * recipient in selectedRecp and opens a bottom dialog built around customView.
 * GetTransactionCharge then asks the server for the charge and shows it in an OTP dialog, whose
 * submit calls FinalPayTMBPMTSend. That final call sends the same recipient, amount and mode, plus
 * the OTP and the STATERESP value from the charge reply. Every reply is handled the same way: the
 * JSON between the first "{" and the last "}" is parsed, and an STCODE of 0 inside MRRESP means
 * success.
 */
/*
 * Shows a beneficiary list for a sender and takes fingerprint captures from an external RD service
 * app. Delete callbacks either refresh the adapter's list or open an OTP bottom dialog. Each
 * biometric flow takes two activity results that onActivityResult routes by request code. The
 * device-info result builds a PidOptions XML and starts the capture intent. The capture result
 * checks the PID XML error code, fills in a missing location and Base64-encodes the PID. One flow
 * stores it in DMRCMNRDCI and shows ivDoneFinger; the other posts it to the PSFRDCI LiveData.
 */
/*
 * Runs a customer KYC step: a dialog collects the Aadhaar number, KYC type and fingerprint device
 * app, then submits an XML request wrapped by BasePage.soapRequestdata to the AppService endpoint.
 * The captured fingerprint data lives in DMRCMNRDCI, and the chosen device package lives in
 * DMRCMNRD_SERVICE_PACKAGE. The dialog clears the fingerprint data when it opens, when the KYC
 * type changes and before each capture, and submit refuses to send while it is empty. A response
 * with STCODE 0 closes the dialog and opens a non-cancelable registration bottom dialog holding
 * the same customer number; any other outcome shows an error.
 */
/*
 * Drives a staged account-registration dialog for a sender mobile number, in the order Aadhaar,
 * PAN, biometric eKYC, pin code, then full account submission. A single Submit button advances one
 * step at a time. Each step's success callback from doVerificationDetails moves the shared step
 * marker on, locks the field just verified and reveals the next section. Master lists arrive as
 * parallel name/code ArrayLists, either already cached or loaded through getRegistrationMasters.
 * Spinner positions index straight into those code lists when the final AccountSubmitModel is
 * built for doRegistrationProcess. Captured biometric data flows through the PSFRDCI live value,
 * which both gates the eKYC step and toggles its tick icon.
 */
/*
 * Drives a money-transfer sender lookup and customer verification against a SOAP service, with
 * every request built the same way. Each method builds an MRREQ XML payload from the agent's
 * stored credentials and location in ResponseString, wraps it with BasePage.soapRequestdata, and
 * posts it to DMRService.asmx with a progress dialog open. Each reply is read by pulling the JSON
 * object out of the SOAP text and branching on MRRESP.STCODE. fetchCustomer fills the sender and
 * recipient views or hands off to HostCasaActivity. doVerificationDetails and getACSubmitOTP pass
 * successful MRRESP objects to an OnCallSuccessListener, so a caller can chain the AADHAAR, PAN,
 * EKYC, PINCODE and OTP steps by feeding one step's response into the next call.
 */
/*
 * Loads the master lists that feed the account-opening spinners, and submits the finished account
 * form together with biometric data. Both tasks post an XML request wrapped in SOAP to
 * DMRService.asmx. Each cuts the JSON object out of the SOAP reply, reads MRRESP.STCODE, and
 * treats 0 as success. The calls are asynchronous, so results go back through small callback
 * interfaces rather than return values. The code and name list fields are only usable after
 * getRegistrationMasters has completed and its OnFetchListener has fired. A progress dialog is
 * opened before each request and closed once a reply is parsed or an error is reported.
 */
package com.solritra.psfinosuvidhaa;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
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
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.dmgdesignuk.locationutils.easylocationutility.EasyLocationUtility;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.example.dmt_casa.HostCasaActivity;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solritra.psfinosuvidhaa.Beans.AccountSubmitModel;
import com.solritra.psfinosuvidhaa.Beans.AddressModel;
import com.solritra.psfinosuvidhaa.Beans.GuardianModel;
import com.solritra.psfinosuvidhaa.Beans.NomineeModel;
import com.solritra.psfinosuvidhaa.Beans.PSFRecepientDetailGeSe;
import com.solritra.psfinosuvidhaa.Beans.PanAppliedModel;
import com.solritra.psfinosuvidhaa.Beans.PanModel;
import com.solritra.psfinosuvidhaa.Interface.onSendListener;
import com.solritra.psfinosuvidhaa.adapter.PSFRecyclerViewAdapter;
import com.solritra.psfinosuvidhaa.dialogs.CommonOTPDialog;
import com.solritra.psfinosuvidhaa.utils.JsonHelper;
import com.solritra.psfinosuvidhaa.utils.XmlUtils;
import com.somesh.permissionmadeeasy.enums.Permission;
import com.somesh.permissionmadeeasy.helper.PermissionHelper;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;
import org.json.JSONArray;
import org.json.JSONObject;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import okhttp3.OkHttpClient;

/**
 * Activity that holds the sender, recipient and OTP state for one transfer session; it implements
 * onSendListener and PermissionListener so other components can call back into it, and all view
 * wiring happens in onCreate.
 */
/**
 * Acts as its own onSendListener and PermissionListener, so the KYC dialog's callbacks run on this
 * activity and can read its fields directly.
 */
/**
 * The class is also the onSendListener and PermissionListener for the screen. The network
 * callbacks run on this activity and touch its views, session and recipient list directly.
 */
// Money transfer screen. Holds the fields for the sender, recipient, OTP and KYC dialogs,
// the lists of lookup values, and the launcher that receives results from the host activity.
public class PSFBMTSend extends PSFBasePage implements onSendListener , PermissionListener {
    /**
     * Set back to 0 whenever a submit fails; nothing in these methods reads it.
     */
    /**
     * Stays 0 until fetchCustomer gets STCODE 0, which sets it to 1.
     */
    private int stage = 0;

    private View customView, registrationCustomView, otpCustomView;
    private EditText editSenderMobile;
    private EditText bd_sendFName, bd_sendLName, bd_sendAddress1, bd_sendAddress2, bd_sendAddress3, bd_sendCity, bd_sendPincode, bd_sendMob, bd_adharno,bd_smspin;
    /**
     * States loaded from the local state table; the spinner adapter is built on this same list, so
     * a spinner position is also an index into it.
     */
    /**
     * Profile state list searched for the entry whose ID matches ResponseString.getStateID(), so
     * the state spinners can be preselected.
     */
    private ArrayList<StateData> stateArray;

    private LinearLayout senderInputLayout, senderDetailLayout;
    /**
     * Tag used for every Log.d call in this class.
     */
    private String TAG = "PSFBMTSend";
    private TextView txtSenderName, txtSenderMob, txtSenderLimit, txtSenderResendOTP, txtNoRecp, summaryRecpName, summaryRecpAcNo;
    private RadioButton rb_neft, rb_imps;
    /**
     * Selects the OTP flow: 1 means a customer-enrolment OTP and 0 means a beneficiary-deletion
     * OTP. The enrolment reply sets it, the registration cancel resets it to 0, and the OTP submit
     * and resend handlers read it.
     */
    /**
     * Set to 0 once a deletion has completed and to 2 while the delete-OTP dialog is open.
     */
    private int OTPType = 0;
    /**
     * While true, onCreateOptionsMenu hides every inflated item.
     */
    /**
     * Cleared after a successful lookup, just before invalidateOptionsMenu(), so the rebuilt
     * options menu can read the new value.
     */
    private boolean isHideMenu = true;
    private EditText bd_amount;
    /**
     * PSFBasePage instance used here only to show error and success dialogs.
     */
    /**
     * Used only to show error dialogs from the network callbacks.
     */
    private PSFBasePage nBasePage;
    /**
     * bottomDialog hosts customView (send details), bdRegistration hosts registrationCustomView,
     * and btmOTPDialog is built from otpCustomView when an enrolment reply asks for an OTP; the
     * cancel and submit handlers below dismiss these fields directly.
     */
    private BottomDialog bottomDialog;
    private LoadingButton btnSubmit;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Receives the sender's details through setSenderDetail after a successful lookup.
     */
    private PSFBSessionManager session;
    /**
     * Recipient list shown by adapter; a successful deletion reply clears it and fills it again
     * from the server's STMSG payload.
     */
    /**
     * Backing list for the adapter. selectRecepient indexes it by adapter position, and
     * verifyRecepient refills the same instance rather than replacing it.
     */
    /**
     * Backing list handed to the adapter; it is cleared and refilled instead of replaced.
     */
    /**
     * Recipients parsed from the sender lookup. fetchCustomer appends to this list and then
     * decides between the list view and the "no recipient" text based on its size.
     */
    private ArrayList<PSFRecepientDetailGeSe> RecpArrayList;
    private PSFRecyclerViewAdapter adapter;
    /**
     * Holds the STMSG text of a successful charge reply, shown as the charge line. It is reset to
     * "" when the charge request fails.
     */
    private String TrnCharge = "";
    /**
     * Colour index for the adapter, moved on by each pull-to-refresh. It runs through 1 to 5 and
     * wraps: at 5 it resets to 0, and the pre-increment then yields 1.
     */
    private int color_2 = 0;
    private EasyLocationUtility locationUtility;
    /**
     * Recipient chosen for sending; the send sheet's cancel button sets it back to null.
     */
    /**
     * Set only by selectRecepient. GetTransactionCharge and FinalPayTMBPMTSend read it to fill
     * RNO, so calling either first throws a NullPointerException inside their try blocks.
     */
    private PSFRecepientDetailGeSe selectedRecp;
    private BottomDialog bdRegistration, btmOTPDialog;
    private Spinner bd_sendState;
    private BasePage basePage;
    private EditText editSenderOTP;
    private EditText bd_db_sendOTP;
    /**
     * bd_db_txtResendOTP is null-checked before use in ResendOTP, while txtSenderResendOTP is used
     * there without a check.
     */
    private TextView bd_db_txtResendOTP;
    /**
     * Recipient number sent as RNO in the deletion OTP submit and resend requests; it must be set
     * before the OTP sheet is used while OTPType is 0.
     */
    /**
     * Records the number from every delete callback, whether or not an OTP step follows.
     */
    private String deleteRecpNo;
    /**
     * Pairs with DMRCMNRD_SERVICE_CAPTURE below; the two values differ, as do the PSF pair, so
     * each request code here is distinct.
     */
    /**
     * Request codes 7006 and 7000 belong to the flow that stores its result in DMRCMNRDCI. They
     * must differ from each other and from 1001 and 1002, or onActivityResult would route a result
     * to the wrong handler.
     */
    /**
     * The request code for the RD service chooser, followed by the shared capture state that the
     * listeners above read and clear.
     */
    int DMRCMNRD_SERVICE_INFO = 7006;
    int DMRCMNRD_SERVICE_CAPTURE = 7000;
    /**
     * Holds the Base64 PID block after a successful capture and is reset to an empty string after
     * a failed one.
     */
    String DMRCMNRDCI = "";
    String DMRCMNRD_SERVICE_PACKAGE = "";
    String OtpRefID = "";
    /**
     * A MutableLiveData can be posted from any thread, and observers receive only the latest value
     * on the main thread.
     */
    /**
     * Observers receive the Base64 PID from the second flow, or an empty string.
     */
    /**
     * Holds the biometric capture string for eKYC. It is reset to empty on every capture tap, its
     * observer shows the tick icon only while it is non-empty, and the EKYC step and final
     * registration both send its current value.
     */
    MutableLiveData<String> PSFRDCI = new MutableLiveData<>();
    /**
     * Request code passed to startActivityForResult when launching the fingerprint device app, so
     * the returned result can be matched to this capture.
     */
    int PSF_RD_SERVICE_INFO = 1001;
    int PSF_RD_SERVICE_CAPTURE = 1002;
    /**
     * Inserted as the wadh attribute of the second flow's PidOptions, so it must be set before
     * that flow's device-info result arrives.
     */
    String wadhValue = "";
    /**
     * Holds the TOKEN from the STCODE 2 reply, which is passed to HostCasaActivity as the
     * "encdata" extra.
     */
    String sdkToken = "";
    /**
     * Trimmed sender number captured when the submit button is tapped; the deletion requests send
     * it as CM, while the enrolment OTP requests read editSenderMobile's current text instead.
     */
    /**
     * Sender mobile sent as CM in both DMR requests. It is package-private and starts empty.
     */
    String strSenderMob = "";


    /**
     * Set only by the launcher below, and only when the returned status is true. Because postValue
     * keeps just the latest pending value, two quick posts may reach observers as one.
     */
    /**
     * Observed in onCreate; any non-empty value opens the registration dialog for the typed sender
     * number, and an empty value does nothing.
     */
    MutableLiveData<String> sdkReponse = new MutableLiveData<>();

    //**************************** KYC Variable*******************************************

    //Select Education
    /**
     * Each master comes as a name list and a code list kept index-aligned: the name list fills a
     * spinner, and the selected position is read back from the code list. For example, position 2
     * in sp_education sends educationCode.get(2).
     */
    /**
     * Each master has a code list and a display-name list; they start empty and initRegSpinnerData
     * replaces them with the lists extracted from the fetched data.
     */
    ArrayList<String> educationName = new ArrayList<>();
    /**
     * Each category is kept as two separate lists rather than a map, so code that pairs a name
     * with its code by position must keep both lists the same length and order.
     */
    ArrayList<String> educationCode = new ArrayList<>();

    //Select Nominee
    ArrayList<String> nomineeRelName = new ArrayList<>();
    ArrayList<String> nomineeRelCode = new ArrayList<>();

    //Select Occupation
    ArrayList<String> occupationName = new ArrayList<>();
    ArrayList<String> occupationCode = new ArrayList<>();

    //Marital Status
    ArrayList<String> maritalName = new ArrayList<>();
    ArrayList<String> maritalCode = new ArrayList<>();

    //Select Address
    ArrayList<String> addressCode = new ArrayList<>();
    ArrayList<String> addressName = new ArrayList<>();

    //Select Mode
    ArrayList<String> modeName = new ArrayList<>();
    ArrayList<String> modeCode = new ArrayList<>();
    //Select Religion
    ArrayList<String> religionCode = new ArrayList<>();
    ArrayList<String> religionName = new ArrayList<>();

    //Select Business
    ArrayList<String> businessName = new ArrayList<>();
    ArrayList<String> businessCode = new ArrayList<>();

    //Select Minor
    ArrayList<String> minorName = new ArrayList<>();
    ArrayList<String> minorCode = new ArrayList<>();

    //Select State
    /**
     * State lists feed both state spinners, and stateCode.get(position) is the ID used to filter
     * districts.
     */
    ArrayList<String> stateName = new ArrayList<>();
    ArrayList<String> stateCode = new ArrayList<>();

    //Select District
    /**
     * District lists are scanned together by index: an entry belongs to a state when its
     * districtCode entry equals that state's code.
     */
    ArrayList<String> districtCode = new ArrayList<>();
    ArrayList<String> districtName = new ArrayList<>();
    //Select Revison
    ArrayList<String> revisonCode = new ArrayList<>();
    ArrayList<String> revisonObj = new ArrayList<>();

    /**
     * Unlike the lists above, these maps start as null, so any read before assignment throws a
     * NullPointerException.
     */
    HashMap<String, String> detailservice;
    /**
     * detailStatus maps each KYC option label to its id, and detailservice maps each device type
     * label to its package name. Both are filled by position from parallel string arrays.
     */
    HashMap<String, String> detailStatus;


    TextView tvTxtService;
    /**
     * Local store for the cached master JSON; it is not assigned in this class, so it must be set
     * before getRegistrationMasters runs.
     */
    DatabaseHelper db;
    Button btnsubmit;
    /**
     * Built again on every Getcustkycdialog call, so the view fields below always point at the
     * dialog opened most recently.
     */
    Dialog dialog_kyc;
    Spinner spinnerkycStatus, spinnerfingerStatus;
    EditText edtadharno;
    LinearLayout llCaptureFace, llCaptureFingerprint;
    /**
     * Made visible only after the first flow captures and encodes successfully.
     */
    ImageView ivDoneFace, ivDoneFinger;
    TextView edtcusno;
    /**
     * Null until assigned.
     */
    String kycId;
    LinearLayout llAdd;

    private PermissionHelper permissionHelper;
    /**
     * Null until assigned, so the permission array must be set before anything reads it.
     */
    String[] PERMISSIONS;


    /**
     * Registering in a field initializer runs the call while the page is being constructed.
     * AndroidX requires registration before the lifecycle reaches STARTED, so moving this into a
     * later callback would throw.
     */
    private ActivityResultLauncher<Intent> hostActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Any result other than RESULT_OK, such as a cancel, is dropped without a
                    // message.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // A successful result with no Intent is also ignored.
                        if (data != null) {
                            // If the extras are missing, the defaults apply: status becomes false,
                            // which leads to the error toast, and the response becomes 0.
                            boolean status = data.getBooleanExtra("status", false);
                            int responseCode = data.getIntExtra("response", 0);

                            // Handle the received data
// Add the response of the SDK call to a string
                            String sdkResponse = "Status: " + status + "\nResponse: " + responseCode + "\nMessage: " + data.getStringExtra("message");
                            Log.i("casa", sdkResponse);
                            if (status) {
                                // Only the code travels on, as text, so 200 becomes "200"; the
                                // status and message are not passed to observers.
                                sdkReponse.postValue(responseCode+"");

                            }else {
                                // The toast shows the same combined text that was logged, so the
                                // user sees the raw status, code and message.
                                BasePage.toastValidationMessage(PSFBMTSend.this, sdkResponse+"", com.norvalia.R.drawable.error);

                            }
                        }
                    }
                }
            }
    );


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

    /**
     * Wires the recycler view to the adapter and sets up pull-to-refresh. The layout is chosen by
     * screen width: 900dp gives a 2-column grid, 1200dp or more gives 3 columns, and anything
     * under 800dp gives a single list.
     */
    private void initView(){
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_recycler_view);

        if (getScreenWidthDp() >= 1200) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        } else if (getScreenWidthDp() >= 800) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        adapter = new PSFRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);

        // The adapter receives RecpArrayList itself, so later in-place changes to the list are
        // what it displays. Adding and then removing the footer leaves the list with no footer.
        adapter.setItems(RecpArrayList);
        adapter.addFooter();
        adapter.removeFooter();
        // Init Swipe Refresh Layout
        swipeRefreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads no data. After a 2-second delay it only advances the colour
                // and stops the spinner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(color_2 > 4) color_2 = 0;
                        adapter.setColor(++color_2);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }
    /**
     * Posts a prebuilt SOAP body to AppService.asmx, tagged with strMethodName. The STMSG toast
     * shows whatever STCODE is returned, but the resend controls are switched only on success.
     */
    private void ResendOTP(String xmldata, final String strMethodName) {
        try {
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(xmldata.getBytes())
                    .setTag(strMethodName)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            Log.d(TAG, response);
                            // An empty body runs no branch, so the progress dialog is not closed
                            // on this path.
                            if (!response.isEmpty()) {
                                try {
                                    BasePage.closeProgressDialog();
                                    // Strips the SOAP envelope. For a reply like
                                    // <r>{"MRRESP":{...}}</r>, the substring is {"MRRESP":{...}}.
                                    // With no "{", indexOf returns -1, substring throws, and the
                                    // catch shows the common error.
                                    int start = response.indexOf("{");
                                    int end = response.lastIndexOf("}");
                                    String json = response.substring(start, end + 1);
                                    JSONObject jsonObject1 = new JSONObject(json);

                                    Log.d(TAG, "" + jsonObject1);
                                    JSONObject jsonObject2 = jsonObject1.getJSONObject("MRRESP");

                                    int stcode = jsonObject2.getInt("STCODE");

                                    if (stcode == 0) {
                                        // On success the dialog's resend link is disabled and the
                                        // sender-screen resend link is enabled.
                                        if(bd_db_txtResendOTP !=null) bd_db_txtResendOTP.setEnabled(false);
                                        txtSenderResendOTP.setEnabled(true);
                                    }

                                    // OTP is optional in the reply. When it is absent the field is
                                    // cleared rather than left unchanged.
                                    String OTP = jsonObject2.has("OTP")?jsonObject2.getString("OTP"):"";
                                    editSenderOTP.setText(OTP);

                                    Toast.makeText(PSFBMTSend.this, jsonObject2.getString("STMSG"), Toast.LENGTH_LONG).show();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();

                                    nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // A non-zero code means the server returned an HTTP error with a body
                            // worth logging. Code 0 means no server response, so only the detail
                            // is logged.
                            if (anError.getErrorCode() != 0) {
                                // received error from server
                                Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            }
                            BasePage.closeProgressDialog();

                            nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            BasePage.closeProgressDialog();

            nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
        }
    }

    /**
     * Requests the charge for amount and mode, then opens the OTP dialog with a summary of the
     * transfer. mode is sent as-is; in this class 2 is labelled IMPS and any other value NEFT.
     * Needs selectedRecp and strSenderMob set first.
     */
    private void GetTransactionCharge(final String amount, final int mode) {
        try {
            BasePage.showProgressDialog(this);
            final String strMethodName = "PS_FSGetTransactionCharge";
            String strCommand = "<MRREQ><REQTYPE>PSFSTC</REQTYPE>" +
                    "<MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>" +
                    "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>" +
                    "<CM>" + strSenderMob + "</CM>" +
                    "<RNO>" + selectedRecp.getRecepientNo() + "</RNO>" +
                    "<AMT>" + amount + "</AMT>" +
                    "<MODE>" + mode + "</MODE>" +
                    "<LG>" + ResponseString.getLongitude() + "</LG>" +
                    "<LT>" + ResponseString.getLattitude() + "</LT>" +
                    "<GAC>" + ResponseString.getAccurncy() + "</GAC>" +
                    "<TMOD>APP</TMOD></MRREQ>";
            // BasePage.soapRequestdata wraps the MRREQ command in a SOAP envelope for
            // PS_FSGetTransactionCharge.
            String xmlParamsData = BasePage.soapRequestdata(strCommand, strMethodName);
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(xmlParamsData.getBytes())
                    .setTag(strMethodName)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {

                                    int start = response.indexOf("{");
                                    int end = response.lastIndexOf("}");
                                    String json = response.substring(start, end + 1);
                                    JSONObject jsonObject1 = new JSONObject(json);
                                    Log.d(TAG, "" + jsonObject1);
                                    JSONObject jsonObject2 = jsonObject1.getJSONObject("MRRESP");

                                    int stcode = jsonObject2.getInt("STCODE");

                                    // Closed before branching so that the success and failure
                                    // paths both leave the dialog dismissed.
                                    BasePage.closeProgressDialog();

                                    if (stcode == 0) {
                                        // mode 2 is labelled IMPS, and any other value, for
                                        // example 1, is labelled NEFT.
                                        String strMode = (mode==2)?"IMPS":"NEFT";
                                        // On success STMSG carries the charge text, not a status
                                        // message.
                                        TrnCharge = jsonObject2.getString("STMSG");
                                        String Remitter = "Remitter Name : " + selectedRecp.getRecepientName()
                                                + "\n" + "Bank Name : " + selectedRecp.getRecepientBank()
                                                + "\n" + "A/c no : " + selectedRecp.getRecepientAcNo()
                                                + "\n" + "Mobile No : " + selectedRecp.getRecepientMob()
                                                + "\n" + "Amount : " + amount
                                                + "\n" + "TrnMode : " + strMode
                                                + "\n" + "Charge : " + TrnCharge;
                                        // optString yields "" when STATERESP is missing. That
                                        // value is echoed back unchanged in the final request.
                                        final String stateresp = jsonObject2.optString("STATERESP");
                                        CommonOTPDialog.OnDialogEventListener listener = new CommonOTPDialog.OnDialogEventListener() {
                                            @Override
                                            public void onSubmit(BottomSheetDialog bottomSheetDialog, String otp) {
                                                // The sheet is dismissed before the final request
                                                // starts, so a second submit cannot come from the
                                                // same sheet.
                                                bottomSheetDialog.dismiss();
                                                FinalPayTMBPMTSend(amount, mode, otp, stateresp);
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        };
                                        new CommonOTPDialog(PSFBMTSend.this, Remitter, listener);


                                    } else {
                                        nBasePage.showErrorDialog(PSFBMTSend.this, jsonObject2.getString("STMSG"));
                                        TrnCharge = "";
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();

                                    nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            if (anError.getErrorCode() != 0) {
                                // received error from server
                                Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            }
                            BasePage.closeProgressDialog();

                            nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                        }
                    });
        } catch (Exception e) {
            // This path closes the progress dialog but, unlike the response handlers, shows no
            // error message.
            BasePage.closeProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Prepares the send dialog for the tapped recipient, based on the NEFT and IMPS status flags
     * in the session (0 means off, and a missing flag counts as off). With both off, it unchecks
     * both modes, shows an error and returns before selectedRecp is changed. Otherwise only the
     * enabled modes are shown and one is pre-checked.
     */
    @Override
    public void selectRecepient(int position) {
        if(session.getInt(PSFBSessionManager.PREFS_NEFT_Status_KEY, 0) == 0 &&
        session.getInt(PSFBSessionManager.PREFS_IMPS_Status_KEY, 0) == 0){

            rb_imps.setChecked(false);
            rb_neft.setChecked(false);
            nBasePage.showErrorDialog(PSFBMTSend.this, "Temporary Services Not Available");
            return;
        }
        if(session.getInt(PSFBSessionManager.PREFS_IMPS_Status_KEY, 0) == 0){
            rb_imps.setVisibility(View.GONE);
        }else {
            rb_imps.setVisibility(View.VISIBLE);
        }

        if(session.getInt(PSFBSessionManager.PREFS_NEFT_Status_KEY, 0) == 0){

            rb_neft.setVisibility(View.GONE);
        }else {
            rb_neft.setVisibility(View.VISIBLE);
        }

        // Default mode: IMPS when NEFT is off, NEFT when IMPS is off, and IMPS when both are on.
        if(session.getInt(PSFBSessionManager.PREFS_NEFT_Status_KEY, 0) == 0){
            rb_imps.setChecked(true);
        }else if (session.getInt(PSFBSessionManager.PREFS_IMPS_Status_KEY, 0) == 0){
            rb_neft.setChecked(true);
        }else {
            rb_imps.setChecked(true);
        }

        // position must be a valid index into RecpArrayList, or get throws.
        selectedRecp = RecpArrayList.get(position);
        summaryRecpName.setText(selectedRecp.getRecepientName() + " - " + selectedRecp.getRecepientMob());
        summaryRecpAcNo.setText(selectedRecp.getRecepientBank() + " - " + selectedRecp.getRecepientAcNo());

        // Each selection builds a new non-cancelable dialog around the same customView, so the
        // amount and PIN fields carry over between selections unless a successful send clears
        // them.
        bottomDialog = new BottomDialog.Builder(this)
                .setTitle(getResources().getString(R.string.ntd_send_money))
                .setIcon(CommonSettingGeSe.getAppIcon())
                .setCancelable(false)
                .setCustomView(customView)
                .build();
        bottomDialog.show();
    }

    /**
     * Called after a beneficiary is added. It shows the success message first, then either
     * refreshes the list or switches to the empty state. A null or empty list hides the list and
     * shows txtNoRecp, leaving RecpArrayList unchanged.
     */
    @Override
    public void verifyRecepient(ArrayList<PSFRecepientDetailGeSe> RecpArrayListFinal) {

        nBasePage.showSuccessDialog(this, "Beneficiary Added Successfully");
        if (RecpArrayListFinal != null && RecpArrayListFinal.size() > 0) {
            // The list is refilled in place so it stays the list the adapter and selectRecepient
            // already use.
            RecpArrayList.clear();
            RecpArrayList.addAll(RecpArrayListFinal);
            adapter.removeItems();
            adapter.setItems(RecpArrayList);
        } else {
            txtNoRecp.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Submits the transfer with the OTP and STATERESP from the charge step, using REQTYPE PSFSTR
     * and otherwise the same fields as the charge request. On success it refreshes the balance,
     * discount, outstanding amount and sender limit from the reply and resets the send form.
     */
    private void FinalPayTMBPMTSend(final String amount, final int mode, final String SMSPIN, final String stateresp) {
        try {
            BasePage.showProgressDialog(this);
            final String strMethodName = "PS_FSTransactionRequest";

            String strCommand = "<MRREQ><REQTYPE>PSFSTR</REQTYPE>" +
                    "<MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>" +
                    "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>" +
                    "<CM>" + strSenderMob + "</CM>" +
                    "<RNO>" + selectedRecp.getRecepientNo() + "</RNO>" +
                    "<AMT>" + amount + "</AMT>" +
                    "<MODE>" + mode + "</MODE>" +
                    "<LG>" + ResponseString.getLongitude() + "</LG>" +
                    "<LT>" + ResponseString.getLattitude() + "</LT>" +
                    "<GAC>" + ResponseString.getAccurncy() + "</GAC>" +
                    "<OTP>" + SMSPIN + "</OTP>" +
                    "<STATERESP>" + stateresp + "</STATERESP>" +
                    "<TMOD>APP</TMOD></MRREQ>";

            String xmldata = BasePage.soapRequestdata(strCommand, strMethodName);

            // A dedicated client with 3-minute connect, read and write timeouts is used for this
            // request only; the other requests use the library's default client.
            final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(3, TimeUnit.MINUTES)
                    .readTimeout(3, TimeUnit.MINUTES)
                    .writeTimeout(3, TimeUnit.MINUTES)
                    .build();
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(xmldata.getBytes())
                    .setTag(strMethodName)
                    .setPriority(Priority.HIGH)
                    .setOkHttpClient(okHttpClient)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {
                                    int start = response.indexOf("{");
                                    int end = response.lastIndexOf("}");
                                    String json = response.substring(start, end + 1);
                                    JSONObject jsonObject1 = new JSONObject(json);

                                    Log.d(TAG, "" + jsonObject1);

                                    JSONObject jsonObject2 = jsonObject1.getJSONObject("MRRESP");
                                    int stcode = jsonObject2.getInt("STCODE");
                                    // Closed before branching, so both the success and failure
                                    // messages appear without the progress dialog.
                                    BasePage.closeProgressDialog();

                                    if (stcode == 0) {
                                        // bottomDialog is null only if selectRecepient never ran,
                                        // so the check guards that case.
                                        if(bottomDialog !=null) bottomDialog.dismiss();
                                        nBasePage.showSuccessDialog(PSFBMTSend.this, jsonObject2.getString("STMSG"));
                                        // The balance, commission and outstanding amount are
                                        // stored in ResponseString from the reply's BALANCE,
                                        // DISCOUNT and OS. A missing key throws and lands in the
                                        // common-error catch after the success dialog has already
                                        // appeared.
                                        ResponseString.setBal(jsonObject2.getString("BALANCE"));
                                        ResponseString.setCommision(jsonObject2.getString("DISCOUNT"));
                                        ResponseString.setOutstanding(jsonObject2.getString("OS"));
                                        txtSenderLimit.setText(jsonObject2.getString("LIMIT"));

                                        // The summary, amount and PIN fields are cleared and IMPS
                                        // is re-checked. selectedRecp keeps the last recipient.
                                        summaryRecpName.setText("");
                                        summaryRecpAcNo.setText("");
                                        rb_imps.setChecked(true);
                                        bd_amount.setText("");
                                        bd_smspin.setText("");

                                    } else {
                                        // On failure the bottom dialog stays open with the entered
                                        // values, so the user can retry.
                                        nBasePage.showErrorDialog(PSFBMTSend.this, jsonObject2.getString("STMSG"));
                                    }


                                } catch (Exception e) {

                                    BasePage.closeProgressDialog();

                                    e.printStackTrace();

                                    nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            if (anError.getErrorCode() != 0) {
                                // received error from server
                                Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            }

                            BasePage.closeProgressDialog();
                            nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            BasePage.closeProgressDialog();
            nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_menu, menu);
        // With isHideMenu true, every item from add_menu is hidden, including the add-beneficiary
        // action.
        if (isHideMenu) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                item.setVisible(false);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the add-recipient screen for a result, using Constants.add_recepient_code as the
        // request code.
        if (item.getItemId() == R.id.action_add_beneficiary) {
            Intent intent = new Intent(this, PSFAddRecipient.class);
            startActivityForResult(intent, Constants.add_recepient_code);

        }

        // Returns true for every item, so all menu selections count as handled here.
        return true;
    }

    /**
     * An OTPType of 1 means an OTP is needed, so the dialog opens; any other value treats the
     * deletion as finished. Any exception thrown here is caught and dropped, so the screen simply
     * stays as it was.
     */
    @Override
    public void deleteRecepient(String mobileNo, int OTPType, String response, ArrayList<PSFRecepientDetailGeSe> recpList) {
        try {
            deleteRecpNo = mobileNo;

            if (OTPType != 1) {
                this.OTPType = 0;
                nBasePage.showSuccessDialog(PSFBMTSend.this, "Beneficiary Deleted Successfully");
                if (recpList != null && recpList.size() > 0) {
                    // Copies the server's list into the field first, then swaps the adapter
                    // contents, so adapter and field hold the same entries.
                    RecpArrayList.clear();
                    RecpArrayList.addAll(recpList);
                    adapter.removeItems();
                    adapter.setItems(RecpArrayList);
                } else {
                    // An empty or null list means no beneficiaries remain, so the empty-state text
                    // replaces the refreshable list.
                    txtNoRecp.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                }
            } else {
                this.OTPType = 2;
                // Pre-fills the OTP field in the custom view with the callback's response text
                // before the dialog shows it.
                bd_db_sendOTP.setText(response);
                // Non-cancelable, so the dialog can only be closed through the controls in
                // otpCustomView.
                btmOTPDialog = new BottomDialog.Builder(PSFBMTSend.this)
                        .setTitle("Delete Beneficiary OTP")
                        .setIcon(CommonSettingGeSe.getAppIcon())
                        .setCancelable(false)
                        .setCustomView(otpCustomView)
                        .build();

                btmOTPDialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Get Screen width in dp
     *
     * @return Screen width in dp
     */
    int getScreenWidthDp() {
        // Divides pixel width by density and truncates, for example 1080 px at density 2.625 gives
        // 411.43, returned as 411.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) (displayMetrics.widthPixels / displayMetrics.density);
    }


    /**
     * Acts only when both fine and coarse location are granted. It reads the last known fix
     * synchronously and writes longitude, latitude and accuracy as strings into ResponseString.
     * With no fix it creates an EasyLocationUtility and asks for fine location.
     */
    private void getlocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            Criteria crit = new Criteria();
            // Coarse accuracy with no cost allowed steers getBestProvider away from paid
            // providers.
            crit.setAccuracy(Criteria.ACCURACY_COARSE);
            crit.setCostAllowed(false);
            @SuppressLint("MissingPermission")
            Location location = locationManager.getLastKnownLocation(locationManager.getBestProvider(crit, false));
            if (location != null) {
                // Concatenating with an empty string stores the double's decimal text, for example
                // 19.07 becomes "19.07".
                ResponseString.setLongitude(location.getLongitude() + "");
                ResponseString.setLattitude(location.getLatitude() + "");
                ResponseString.setAccurncy(location.getAccuracy() + "");
                return;
            }
            locationUtility = new EasyLocationUtility(this);

            PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            requestPermission(PERMISSIONS);
        }
    }

    /**
     * Shows the prompt only if BasePage.hasPermissions reports a permission missing. Results come
     * back to this activity under request code 5000. The array is used only for that check; the
     * helper always asks for the LOCATION group.
     */
    private void requestPermission(String[] permissions) {
        if (!BasePage.hasPermissions(this, permissions)) {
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

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Results with RESULT_OK go to the handler for their request code; an RD result arriving
     * without data is ignored. Non-OK RD results show a discovery or capture error. A non-OK
     * add-recipient result shows nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.add_recepient_code) {
                RecpArrayList.clear();
                // Empties the list and reloads beneficiaries for the sender number currently in
                // the field, so a newly added one appears.
                fetchCustomer(editSenderMobile.getText().toString());
            } else if (requestCode == DMRCMNRD_SERVICE_INFO) {
                if (data != null) {
                    onRDServiceInfoResponse(data);
                }
            } else if (requestCode == DMRCMNRD_SERVICE_CAPTURE) {
                if (data != null) {
                    onRDServiceCaptureResponse(data);
                }
            } else if (requestCode == PSF_RD_SERVICE_INFO) {
                if (data != null) {
                    onRDServiceEKYCInfoResponse(data);
                }
            } else if (requestCode == PSF_RD_SERVICE_CAPTURE) {
                if (data != null) {
                    onRDServiceCaptureEKYCResponse(data);
                }
            }
        } else {
            if (requestCode == DMRCMNRD_SERVICE_INFO) {
                showErrorDialog(this, "Service Discovery Failed! , please try again");
            } else if (requestCode == DMRCMNRD_SERVICE_CAPTURE) {
                showErrorDialog(this, "Fingerprint capture failed! , please try again");
            } else if (requestCode == PSF_RD_SERVICE_INFO) {
                showErrorDialog(this, "Service Discovery Failed! , please try again");
            } else if (requestCode == PSF_RD_SERVICE_CAPTURE) {
                showErrorDialog(this, "Fingerprint capture failed! , please try again");
            }
        }
    }

    /**
     * Step one of the first flow: checks the RD service's reported state, then asks the capture
     * app for one fingerprint.
     */
    private void onRDServiceInfoResponse(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            String info = bundle.getString("DEVICE_INFO", "");
            String rdsInfo = bundle.getString("RD_SERVICE_INFO", "");
            Log.i("", "onRDServiceInfoResponse: " + "Device Info: \n"
                    + "Device = " + info
                    + "\n"
                    + "RDService = " + rdsInfo);

            // A status containing NOTREADY means no scanner is ready, so capture is not attempted.
            if (rdsInfo != null && rdsInfo.contains("NOTREADY")) {
                showErrorDialog(this, getString(R.string.rdservicestatus));
                return;
            }

            // Reads the same RD_SERVICE_INFO extra again; it is sent unchanged inside CustOpts,
            // and an empty value stops the flow with a different message.
            String dpId = bundle.getString("RD_SERVICE_INFO", "");
            if (dpId == null || dpId.isEmpty()) {
                showErrorDialog(this, getString(R.string.rdservicestatusother));
                return;
            } else {
                try {
                    Intent captureIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                    getPackageManager().queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);

                    try {
                        String deviceInf = bundle.getString("DEVICE_INFO", "");
                        if (deviceInf.contains("<additional_info>")) {
                            String v = deviceInf.substring(deviceInf.indexOf("<additional_info>") + "<additional_info>".length());
                            v.substring(0, v.indexOf("</additional_info>"));
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                    // Requests one finger (fCount 1) with fType 2, a timeout of 10000 ms and env
                    // P. The wadh value is fixed here, unlike the second flow.
                    String piddata = "<PidOptions ver=\"1.0\">" +
                            "<Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\"18f4CEiXeXcfGXvgWA/blxD+w2pw7hfQPY45JMytkPw=\" posh=\"UNKNOWN\" env=\"P\" />" +
                            "<CustOpts>" + dpId + "</CustOpts>" +
                            "</PidOptions>";

                    try {
                        captureIntent.putExtra("PID_OPTIONS", piddata);
                        // The PID XML comes back through onActivityResult under
                        // DMRCMNRD_SERVICE_CAPTURE.
                        startActivityForResult(captureIntent, DMRCMNRD_SERVICE_CAPTURE);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        showErrorDialog(this, "Device not found");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Step two of the first flow. XmlUtils.getErrorDetails returns a pair whose first value "0"
     * means success and whose second is the message shown on failure. A null pair means the XML
     * could not be read.
     */
    private void onRDServiceCaptureResponse(Intent data) {
        Bundle bundle = data.getExtras();

        if (bundle != null) {
            DMRCMNRDCI = bundle.getString("PID_DATA", "");
            if (DMRCMNRDCI.isEmpty()) {
                showErrorDialog(this, "Empty data capture , please try again");
                return;
            }
            Pair<String, String> pair = XmlUtils.getErrorDetails(DMRCMNRDCI);
            if (pair != null) {
                String first = pair.first;
                String second = pair.second;
                if ("0".equals(first)) {

                    // Fills in location only when either coordinate is still empty, so an existing
                    // fix is kept.
                    if (ResponseString.getLattitude().equals("") || ResponseString.getLongitude().equals("")) {
                        getlocation();
                    }

                    // UTF-8 is a charset every Java runtime must support, so the catch below is
                    // not expected to run.
                    byte[] data2 = null;
                    try {
                        data2 = DMRCMNRDCI.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                    // Overwrites the raw XML with single-line Base64 (NO_WRAP adds no line
                    // breaks), so the field holds only the encoded form from here on.
                    DMRCMNRDCI = Base64.encodeToString(data2, Base64.NO_WRAP);
                    if (!DMRCMNRDCI.isEmpty()) {
                        ivDoneFinger.setVisibility(View.VISIBLE);

                    }
                } else {
                    // Clearing the field keeps an earlier good capture from being used after this
                    // failure.
                    DMRCMNRDCI = "";
                    showErrorDialog(this, second);
                }
            } else {
                DMRCMNRDCI = "";
                showErrorDialog(this, "Failed to parse XML Data");
            }
        }
    }

    // For eKYC auth
    private void onRDServiceEKYCInfoResponse(Intent data) {
        // Same readiness check and capture request as the first flow, but wadh comes from
        // wadhValue. The result returns under PSF_RD_SERVICE_CAPTURE.
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            String info = bundle.getString("DEVICE_INFO", "");
            String rdsInfo = bundle.getString("RD_SERVICE_INFO", "");
            Log.i("", "onRDServiceInfoResponse: " + "Device Info: \n"
                    + "Device = " + info
                    + "\n"
                    + "RDService = " + rdsInfo);

            if (rdsInfo != null && rdsInfo.contains("NOTREADY")) {
                showErrorDialog(this, getString(R.string.rdservicestatus));
                return;
            }

            String dpId = bundle.getString("RD_SERVICE_INFO", "");
            if (dpId == null || dpId.isEmpty()) {
                showErrorDialog(this, getString(R.string.rdservicestatusother));
                return;
            } else {
                try {
                    Intent captureIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                    getPackageManager().queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);

                    try {
                        String deviceInf = bundle.getString("DEVICE_INFO", "");
                        if (deviceInf.contains("<additional_info>")) {
                            String v = deviceInf.substring(deviceInf.indexOf("<additional_info>") + "<additional_info>".length());
                            v.substring(0, v.indexOf("</additional_info>"));
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                    // If wadhValue is still empty, the wadh attribute is sent as an empty string.
                    String piddata = "<PidOptions ver=\"1.0\">" +
                            "<Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\"" + wadhValue + "\" posh=\"UNKNOWN\" env=\"P\" />" +
                            "<CustOpts>" + dpId + "</CustOpts>" +
                            "</PidOptions>";

                    try {
                        captureIntent.putExtra("PID_OPTIONS", piddata);
                        startActivityForResult(captureIntent, PSF_RD_SERVICE_CAPTURE);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        showErrorDialog(this, "Device not found");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // For eKYC Capture
    private void onRDServiceCaptureEKYCResponse(Intent data) {
        // Mirrors the first capture handler, but keeps the PID in a local and publishes it through
        // PSFRDCI, so DMRCMNRDCI and ivDoneFinger are never touched.
        Bundle bundle = data.getExtras();

        if (bundle != null) {
            String DMRCMNRD_CI = bundle.getString("PID_DATA", "");
            if (DMRCMNRD_CI.isEmpty()) {
                showErrorDialog(this, "Empty data capture , please try again");
                return;
            }
            Pair<String, String> pair = XmlUtils.getErrorDetails(DMRCMNRD_CI);
            if (pair != null) {
                String first = pair.first;
                String second = pair.second;
                if ("0".equals(first)) {

                    if (ResponseString.getLattitude().equals("") || ResponseString.getLongitude().equals("")) {
                        getlocation();
                    }

                    byte[] data2 = null;
                    try {
                        data2 = DMRCMNRD_CI.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String encodeValue = Base64.encodeToString(data2, Base64.NO_WRAP);

                    if (!encodeValue.isEmpty()) {
                        // postValue hands the value to observers on the main thread, so it can be
                        // called from any thread.
                        PSFRDCI.postValue(encodeValue);
                    } else {
                        PSFRDCI.postValue("");
                    }
                } else {
                    // On an RD error code nothing is posted, so observers keep whatever value
                    // PSFRDCI held before.
                    showErrorDialog(this, second);
                }
            } else {
                showErrorDialog(this, "Failed to parse XML Data");
            }
        }
    }
    /**
     * Builds and shows the KYC dialog for customer id, wiring the spinners, the capture button and
     * submit against the shared fingerprint and package fields.
     */
    private void Getcustkycdialog(String id) {
        // Clears any fingerprint data left from an earlier dialog, so a new customer can't be
        // submitted with a stale capture.
        DMRCMNRDCI = "";
        dialog_kyc = new Dialog(this, com.solritra.psfinosuvidhaa.R.style.DialogSlideAnim);
        dialog_kyc.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_kyc.setContentView(com.solritra.psfinosuvidhaa.R.layout.psf_kyc_dialog_layout);
        dialog_kyc.setCancelable(true);
        final SharedPreferences p;
        // Activity-private preferences remember the last device type picked, so the choice carries
        // over to later dialogs.
        p = getPreferences(Context.MODE_PRIVATE);
        edtcusno = dialog_kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.edt_cus_no);
        edtadharno = dialog_kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.edt_aadhaarcard_no);
        btnsubmit = dialog_kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.submitBtn);
        spinnerkycStatus = dialog_kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.kyc_status);
        spinnerfingerStatus = dialog_kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.dmrcmn_serviceOption);
        ivDoneFinger = dialog_kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.iv_done_finger);
        ivDoneFace = dialog_kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.iv_done_face);
        tvTxtService = dialog_kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.tv_txt_service);
        llCaptureFace = dialog_kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.ll_capture_face);
        llCaptureFingerprint = dialog_kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.ll_capture_finger);
        detailStatus = new HashMap<>();
        edtcusno.setText(id);
        //Spinner Drop down elements

        String[] kycOptions = getResources().getStringArray(com.solritra.psfinosuvidhaa.R.array.kyctypeoption);
        String[] kycid = getResources().getStringArray(com.solritra.psfinosuvidhaa.R.array.kyctypeid);
        // Pairs labels with ids by index, so the two arrays must list entries in the same order.
        // An id array shorter than the option array throws ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < kycOptions.length; i++) {
            detailStatus.put(kycOptions[i], kycid[i]);
        }

        detailservice= new HashMap<>();
        String[] serviceTypes = getResources().getStringArray(com.solritra.psfinosuvidhaa.R.array.RDserviceType);
        String[] RDservicePackage = getResources().getStringArray(com.solritra.psfinosuvidhaa.R.array.RDservicePackage);
        for (int i=0; i<serviceTypes.length; i++){
            detailservice.put(serviceTypes[i], RDservicePackage[i]);
        }
        ArrayAdapter<String> serviceType = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_dropdown_item, serviceTypes);
        spinnerfingerStatus.setAdapter(serviceType);
        // Restores the saved device type position, or 0 if none is stored. Position 0 is the entry
        // that the capture and submit checks treat as "no device chosen".
        spinnerfingerStatus.setSelection(p.getInt(getString(com.solritra.psfinosuvidhaa.R.string.selectedservies), 0));
        spinnerfingerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                String item = spinnerfingerStatus.getSelectedItem().toString();
                // The package of the selected device app is kept here and later passed to
                // Intent.setPackage when capturing. Each selection is also saved as a position,
                // not as a label.
                DMRCMNRD_SERVICE_PACKAGE=detailservice.get(item);
                SharedPreferences.Editor editor = p.edit();
                editor.putInt(getString(com.solritra.psfinosuvidhaa.R.string.selectedservies), position);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Creating adapter for spinner
        final ArrayAdapter<String> KycString = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_dropdown_item, kycOptions);

        // attaching data adapter to spinner
        spinnerkycStatus.setAdapter(KycString);
        // Starts on the option at index 2, the only one that shows the fingerprint controls below.
        spinnerkycStatus.setSelection(2);
        spinnerkycStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // fingerprint capture is offered only for the option at index 2
                DMRCMNRDCI = "";
                // Hides every capture status and device control first, so that only the
                // fingerprint branch below shows them again.
                ivDoneFinger.setVisibility(View.GONE);
                ivDoneFace.setVisibility(View.GONE);
                tvTxtService.setVisibility(View.GONE);
                spinnerfingerStatus.setVisibility(View.GONE);
                if(position == 2){
                    llCaptureFingerprint.setVisibility(View.VISIBLE);
                    tvTxtService.setVisibility(View.VISIBLE);
                    spinnerfingerStatus.setVisibility(View.VISIBLE);
                    llCaptureFace.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        llCaptureFingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivDoneFinger.setVisibility(View.GONE);
                DMRCMNRDCI = "";
                // Blocks the capture request until a real device type is chosen, because
                // DMRCMNRD_SERVICE_PACKAGE would otherwise belong to the placeholder entry.
                if (spinnerfingerStatus.getSelectedItemPosition() == 0) {
                    showErrorDialog(PSFBMTSend.this, "Please Select Device Type");
                    spinnerfingerStatus.requestFocus();
                } else {
                    try {
                        // Sends the public UIDAI RD service INFO action, limited to the chosen
                        // device app's package. The chooser result returns under
                        // DMRCMNRD_SERVICE_INFO.
                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
                        intent.setPackage(DMRCMNRD_SERVICE_PACKAGE);
                        Intent chooser = Intent.createChooser(intent, "Select app for fingerprint capture");
                        startActivityForResult(chooser, DMRCMNRD_SERVICE_INFO);
                    } catch (Exception exception) {
                        // If the launch fails, the error is only logged, and DMRCMNRDCI stays
                        // empty, so submit keeps refusing.
                        exception.printStackTrace();
                    }
                }
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: Aadhaar text, then fingerprint data, then device type. The
                // first failure shows its message and stops the submit.
                if (edtadharno.getText().toString().isEmpty()) {
                    showErrorDialog(PSFBMTSend.this, "Please Enter Valid Adhar No.");
                    edtadharno.requestFocus();
                } else if (DMRCMNRDCI.isEmpty()){
                    showErrorDialog(PSFBMTSend.this, "Invalid Fingerprint Data, please try again");
                }
                else {
                  String  selectedkyctype = spinnerkycStatus.getSelectedItem().toString();
                    // Turns the visible KYC label into the id sent as KYCTYP; for example, the
                    // label at index 2 gives the id at index 2 of kyctypeid.
                    kycId=detailStatus.get(selectedkyctype);
                    if (spinnerfingerStatus.getSelectedItemPosition() == 0) {
                        showErrorDialog(PSFBMTSend.this, "Please Select Device Type");
                        spinnerfingerStatus.requestFocus();
                    } else {
                        // Only a ClassCastException is caught here. Network and parsing failures
                        // are handled inside CustomerKycRegistraion's callbacks.
                        try {
                            CustomerKycRegistraion(edtadharno.getText().toString(),
                                    edtcusno.getText().toString(), kycId);
                        } catch (ClassCastException cce) {
                            cce.printStackTrace();
                            showErrorDialog(PSFBMTSend.this, getString(com.norvalia.R.string.error_occured));
                        }
                    }
                }
            }
        });
        dialog_kyc.show();
    }

    /**
     * Posts the eKYC request with a progress dialog shown. The result arrives later on the
     * networking library's callback, so the dialog stays open until onResponse or onError runs.
     */
    private void CustomerKycRegistraion(String adharno, String cusno, String kycid) {

        String RequestCode="DMRKYC";
        // Only the customer and Aadhaar numbers are HTML-encoded. The PID data, KYC id, login
        // values and location values go into the XML exactly as stored.
        String strBuilder = "<MRREQ><REQTYPE>" + RequestCode + "</REQTYPE>" +
                "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" +
                "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" +
                "<CUSTOMERNO>" + TextUtils.htmlEncode(cusno) + "</CUSTOMERNO>" +
                "<ADRNO>" + TextUtils.htmlEncode(adharno) + "</ADRNO>" +
                "<PID>" + DMRCMNRDCI + "</PID>" +
                "<KYCTYP>" + kycid + "</KYCTYP>" +
                "<LT>" + ResponseString.getLattitude() + "</LT>" +
                "<LG>" + ResponseString.getLongitude() + "</LG>" +
                "<GAC>" + ResponseString.getAccurncy() + "</GAC>" +
                "<SPTP>" + Constants.SPTP + "</SPTP></MRREQ>";
        // Wraps the MRREQ body as the DMRCMN_CustomerEKYC call, and the same name is used as the
        // request tag.
        String strReq = BasePage.soapRequestdata(strBuilder, "DMRCMN_CustomerEKYC");
        BasePage.showProgressDialog(this);
        // A dedicated client with three-minute connect, read and write timeouts, so a slow eKYC
        // reply isn't cut off by shorter defaults.
        okhttp3.OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)
                .build();
        AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(strReq.getBytes())
                .setTag("DMRCMN_CustomerEKYC")
                .setOkHttpClient(client)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        BasePage.closeProgressDialog();
                        String innerXml;
                        // An empty body closes the progress dialog and does nothing else: no
                        // message, and the KYC dialog stays open.
                        if (!response.isEmpty()) {
                            try {
                                // Takes the text from the first "{" to the last "}", so a JSON
                                // payload inside the SOAP envelope is pulled out whole. If there
                                // is no brace, indexOf returns -1, substring throws, and the catch
                                // shows the common error.
                                innerXml = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                JSONObject jsonObject = new JSONObject(innerXml);
                                Log.d(TAG, "" + jsonObject);
                                jsonObject = jsonObject.getJSONObject("MRRESP");

                                // STCODE 0 means success; any other code shows the server's STMSG
                                // text.
                                if (jsonObject.getInt("STCODE") == 0) {
                                    // The soft keyboard is hidden before the dialog that owns the
                                    // focused field is dismissed.
                                    View view = getCurrentFocus();
                                    if (view != null) {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                    }
                                    dialog_kyc.dismiss();
                                    // Carries the customer number into the registration form so it
                                    // need not be typed again.
                                    bd_sendMob.setText(cusno);
                                    // Non-cancelable, so the registration bottom dialog closes
                                    // only through its own controls.
                                    bdRegistration = new BottomDialog.Builder(PSFBMTSend.this)
                                            .setTitle(getResources().getString(com.solritra.psfinosuvidhaa.R.string.ntd_registration))
                                            .setIcon(CommonSettingGeSe.getAppIcon())
                                            .setCancelable(false)
                                            .setCustomView(registrationCustomView)
                                            .build();
                                    bdRegistration.show();

                                } else {
                                    showErrorDialog(PSFBMTSend.this,
                                            jsonObject.getString("STMSG"));
                                }


                            } catch (Exception e) {

                                e.printStackTrace();
                                showErrorDialog(PSFBMTSend.this,
                                        getResources().getString(com.norvalia.R.string.common_error));
                                // Malformed JSON, a missing MRRESP, or a missing STCODE or STMSG
                                // all end here with the generic error.
                                stage = 0;
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                        BasePage.closeProgressDialog();
                        // A nonzero code comes with an error body worth logging, while a zero code
                        // carries only the detail. The user sees the same generic message either
                        // way.
                        if (anError.getErrorCode() != 0) {
                            Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                            Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                        } else {
                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                        }
                        showErrorDialog(PSFBMTSend.this,
                                getResources().getString(com.norvalia.R.string.common_error));
                        // The KYC dialog stays open after a failure, and its fields and
                        // fingerprint data are kept, so the user can submit again.
                        stage = 0;
                    }
                });
    }


    /**
     * Steps of the registration flow in the order the Submit button walks through them; each step
     * is reached only from the success callback of the one before.
     */
    /**
     * Tells an OnCallSuccessListener which step produced the result; doRegistrationProcess always
     * reports SUBMIT.
     */
    enum RegType {AADHAAR, PAN, EKYC, PINCODE, OTP, SUBMIT}

    /**
     * Builds, wires and shows the registration dialog for strMobNo; all step state lives in this
     * call's local variables, so each call starts again at AADHAAR.
     */
    void showRegistrationDialog(String strMobNo) {
        // District lists for the currently selected communication and permanent states, rebuilt on
        // each state selection and indexed by the district spinner positions at submit time.
        ArrayList<String> filteredDistrictCode = new ArrayList<>();
        ArrayList<String> filteredDistrictName = new ArrayList<>();
        ArrayList<String> filteredPerDistrictCode = new ArrayList<>();
        ArrayList<String> filteredPerDistrictName = new ArrayList<>();
        // Selected values are sent as the array element itself, e.g. position 1 of sp_gender sends
        // "Female".
        String[] salutation = new String[]{"Mr", "Mrs", "Miss"};
        String[] gender = new String[]{"Male", "Female", "Others"};

        // devices and servicePackage are read by the same spinner position, so entry i of one must
        // match entry i of the other; position 0 is treated as "no device chosen".
        String[] devices = getResources().getStringArray(R.array.RDserviceType);
        String[] servicePackage = getResources().getStringArray(R.array.RDservicePackage);

        // One-element arrays let the anonymous listeners below replace these values, because Java
        // lambdas and inner classes may only capture effectively final locals. responseJson keeps
        // the Aadhaar step's response for the later steps and for the EKID/EKFLAG read at submit.
        JSONObject[] responseJson = {new JSONObject()};
        // current step of the registration flow
        RegType[] regFinalType = {RegType.AADHAAR};

        // Filled from the OTP response; the SUBMIT step refuses to proceed while it is still
        // empty.
        String[] stateResp = {""};
        Dialog RegistrationDialog = new Dialog(this);
        RegistrationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        RegistrationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RegistrationDialog.setContentView(R.layout.dialog_registration);
        // The dialog cannot be closed by back press or an outside touch, so btn_cancel is the only
        // way out.
        RegistrationDialog.setCancelable(false);
        RegistrationDialog.setCanceledOnTouchOutside(false);


        Button btn_submit = (Button) RegistrationDialog.findViewById(R.id.btn_submit);
        Button btn_cancel = (Button) RegistrationDialog.findViewById(R.id.btn_cancel);
        Button btn_get_otp = (Button) RegistrationDialog.findViewById(R.id.btn_get_otp);


        EditText et_sender_mob = (EditText) RegistrationDialog.findViewById(R.id.et_sender_mob);
        EditText et_aadhaar_no = (EditText) RegistrationDialog.findViewById(R.id.et_aadhaar_no);
        EditText et_pan_no = (EditText) RegistrationDialog.findViewById(R.id.et_pan_no);
        EditText et_pin_code = (EditText) RegistrationDialog.findViewById(R.id.et_pin_code);
        EditText et_otp = (EditText) RegistrationDialog.findViewById(R.id.et_otp);


        LinearLayout ll_ekyc = (LinearLayout) RegistrationDialog.findViewById(R.id.ll_ekyc);
        LinearLayout ll_capture_finger = (LinearLayout) RegistrationDialog.findViewById(R.id.ll_capture_finger);
        Spinner sp_device = (Spinner) RegistrationDialog.findViewById(R.id.sp_device);
        ImageView iv_done_ekyc = (ImageView) RegistrationDialog.findViewById(R.id.iv_done_ekyc);


        LinearLayout ll_account_submit = (LinearLayout) RegistrationDialog.findViewById(R.id.ll_account_submit);
        Spinner sp_salutation = (Spinner) RegistrationDialog.findViewById(R.id.sp_salutation);
        EditText et_first_name = (EditText) RegistrationDialog.findViewById(R.id.et_first_name);
        EditText et_middle_name = (EditText) RegistrationDialog.findViewById(R.id.et_middle_name);
        EditText et_last_name = (EditText) RegistrationDialog.findViewById(R.id.et_last_name);
        TextView tv_dob = (TextView) RegistrationDialog.findViewById(R.id.tv_dob);
        Spinner sp_gender = (Spinner) RegistrationDialog.findViewById(R.id.sp_gender);
        EditText et_mother_name = (EditText) RegistrationDialog.findViewById(R.id.et_mother_name);
        EditText et_father_name = (EditText) RegistrationDialog.findViewById(R.id.et_father_name);
        Spinner sp_religion = (Spinner) RegistrationDialog.findViewById(R.id.sp_religion);
        EditText et_address = (EditText) RegistrationDialog.findViewById(R.id.et_address);
        Spinner sp_disctrict = (Spinner) RegistrationDialog.findViewById(R.id.sp_disctrict);
        Spinner sp_state = (Spinner) RegistrationDialog.findViewById(R.id.sp_state);
        EditText et_pin_code1 = (EditText) RegistrationDialog.findViewById(R.id.et_com_pin_code);

        EditText et_p_address = (EditText) RegistrationDialog.findViewById(R.id.et_p_address);
        Spinner sp_p_disctrict = (Spinner) RegistrationDialog.findViewById(R.id.sp_p_disctrict);
        Spinner sp_p_state = (Spinner) RegistrationDialog.findViewById(R.id.sp_p_state);
        EditText et_p_pin_code = (EditText) RegistrationDialog.findViewById(R.id.et_p_pin_code);


        CheckBox cb_nominee = (CheckBox) RegistrationDialog.findViewById(R.id.cb_nominee);
        LinearLayout ll_nominee = (LinearLayout) RegistrationDialog.findViewById(R.id.ll_nominee);
        EditText et_nom_name = (EditText) RegistrationDialog.findViewById(R.id.et_nom_name);
        EditText et_nom_address = (EditText) RegistrationDialog.findViewById(R.id.et_nom_address1);
        Spinner sp_nom_relation = (Spinner) RegistrationDialog.findViewById(R.id.sp_nom_relation);
        TextView tv_nom_dob = (TextView) RegistrationDialog.findViewById(R.id.tv_nom_dob);

        CheckBox cb_minor = (CheckBox) RegistrationDialog.findViewById(R.id.cb_minor);
        LinearLayout ll_minor = (LinearLayout) RegistrationDialog.findViewById(R.id.ll_minor);
        EditText et_guardian_name = (EditText) RegistrationDialog.findViewById(R.id.et_guardian_name);
        EditText et_guardian_address = (EditText) RegistrationDialog.findViewById(R.id.et_guardian_address1);
        Spinner sp_guard_relation = (Spinner) RegistrationDialog.findViewById(R.id.sp_guard_relation);
        TextView tv_guardian_dob = (TextView) RegistrationDialog.findViewById(R.id.tv_guardian_dob);

        Spinner sp_occupation = (Spinner) RegistrationDialog.findViewById(R.id.sp_occupation);
        Spinner sp_marital_sts = (Spinner) RegistrationDialog.findViewById(R.id.sp_marital_sts);
        Spinner sp_education = (Spinner) RegistrationDialog.findViewById(R.id.sp_education);
        Spinner sp_income = (Spinner) RegistrationDialog.findViewById(R.id.sp_income);


        CheckBox cb_reg_with_ban = (CheckBox) RegistrationDialog.findViewById(R.id.cb_reg_with_pan);


        LinearLayout ll_reg_pan = (LinearLayout) RegistrationDialog.findViewById(R.id.ll_reg_pan);
        EditText et_ac_pan_no = (EditText) RegistrationDialog.findViewById(R.id.et_ac_pan_no);
        EditText et_ac_pan_name = (EditText) RegistrationDialog.findViewById(R.id.et_ac_pan_name);
        TextView tv_dob_pan = (TextView) RegistrationDialog.findViewById(R.id.tv_dob_pan);
        ImageView iv_pan_img = (ImageView) RegistrationDialog.findViewById(R.id.iv_pan_img);

        CheckBox cb_pan_applied = (CheckBox) RegistrationDialog.findViewById(R.id.cb_pan_applied);


        LinearLayout ll_pan_applied = (LinearLayout) RegistrationDialog.findViewById(R.id.ll_pan_applied);
        EditText et_agri_income = (EditText) RegistrationDialog.findViewById(R.id.et_agri_income);
        EditText et_non_agri_income = (EditText) RegistrationDialog.findViewById(R.id.et_non_agri_income);
        EditText et_ack_no = (EditText) RegistrationDialog.findViewById(R.id.et_ack_no);
        TextView tv_applied_date = (TextView) RegistrationDialog.findViewById(R.id.tv_applied_date);

        CheckBox cb_terms = (CheckBox) RegistrationDialog.findViewById(R.id.cb_terms);
        CheckBox cb_ekyc = (CheckBox) RegistrationDialog.findViewById(R.id.cb_ekyc);


        // Prefills from the stored profile; concatenating with "" shows the text "null" when a
        // getter returns null.
        et_sender_mob.setText(strMobNo + "");
        et_aadhaar_no.setText(ResponseString.getAadharNo() + "");
        et_pan_no.setText(ResponseString.getPanCardNo() + "");
        et_pin_code.setText(ResponseString.getPincode());
        et_address.setText(ResponseString.getPincode());
        et_p_pin_code.setText(ResponseString.getPincode());

        et_first_name.setText(ResponseString.getFirstName() + "");
        et_last_name.setText(ResponseString.getLastName() + "");
        tv_dob.setText(ResponseString.getBirthDate() + "");
        // Replaces the pin-code text set just above, so the communication address starts as the
        // firm address, matching the permanent address.
        et_address.setText(ResponseString.getFirmAddress() + "");
        et_p_address.setText(ResponseString.getFirmAddress() + "");

        // Finds the first StateData whose ID equals the profile's state ID, or null when none
        // matches, in which case no state is preselected.
        StateData stateData = stateArray.stream().filter(new Predicate<StateData>() {
            @Override
            public boolean test(StateData stateData) {
                return stateData.getStateID() == ResponseString.getStateID();
            }
        }).findFirst().orElse(null);

        // The fixed spinners are filled immediately; the master-backed ones below depend on
        // whether the lists are already loaded.
        initSpinner(sp_salutation, new ArrayList<>(Arrays.asList(salutation)));
        initSpinner(sp_gender, new ArrayList<>(Arrays.asList(gender)));
        initSpinner(sp_device, new ArrayList<>(Arrays.asList(devices)));

        // An empty educationName is taken to mean none of the masters have been loaded yet. In
        // that case the master spinners are filled only in the fetch callback; otherwise the
        // cached lists are used at once.
        if (educationName.isEmpty()) {
            OnFetchListener onFetchListener = new OnFetchListener() {
                @Override
                public void onFetch() {
                    initSpinner(sp_education, educationName);
                    initSpinner(sp_occupation, occupationName);
                    initSpinner(sp_marital_sts, maritalName);
                    initSpinner(sp_income, businessName);
                    initSpinner(sp_nom_relation, nomineeRelName);
                    initSpinner(sp_guard_relation, nomineeRelName);
                    initSpinner(sp_religion, religionName);
                    initSpinner(sp_state, stateName);
                    initSpinner(sp_p_state, stateName);
                }
            };
            getRegistrationMasters(onFetchListener);
        } else {
            initSpinner(sp_education, educationName);
            initSpinner(sp_occupation, occupationName);
            initSpinner(sp_marital_sts, maritalName);
            initSpinner(sp_income, businessName);
            initSpinner(sp_nom_relation, nomineeRelName);
            initSpinner(sp_guard_relation, nomineeRelName);
            initSpinner(sp_religion, religionName);
            initSpinner(sp_state, stateName);
            initSpinner(sp_p_state, stateName);
        }

        // Preselects the profile state in both state spinners by a case-insensitive substring
        // match, stopping at the first hit. For example, a profile name "gujarat" matches an entry
        // "GUJARAT". If stateName is still empty at this point, the loop does nothing.
        if (stateData != null) {
            for (int j = 0; j < stateName.size(); j++) {
                if (stateName.get(j).toLowerCase().contains(stateData.getStateName().toLowerCase())) {
                    sp_state.setSelection(j);
                    sp_p_state.setSelection(j);
                    break;
                }
            }
        }


        // Each selection, including the one triggered by preselection, rebuilds the communication
        // district spinner. For example, with stateCode ["1","2"], choosing position 1 gives ID
        // "2", and only entries whose districtCode is "2" are copied, keeping names and codes at
        // matching indexes.
        sp_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String stateID = stateCode.get(i);
                filteredDistrictName.clear();
                filteredDistrictCode.clear();
                for (int j = 0; j < districtName.size(); j++) {
                    if (stateID.equals(districtCode.get(j))) {
                        filteredDistrictCode.add(districtCode.get(j));
                        filteredDistrictName.add(districtName.get(j));
                    }
                }

                initSpinner(sp_disctrict, filteredDistrictName);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Does the same filtering for the permanent address, but into its own lists, so the two
        // addresses can use different states without overwriting each other's districts.
        sp_p_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String stateID = stateCode.get(i);
                filteredPerDistrictName.clear();
                filteredPerDistrictCode.clear();
                for (int j = 0; j < districtName.size(); j++) {
                    if (stateID.equals(districtCode.get(j))) {
                        filteredPerDistrictCode.add(districtCode.get(j));
                        filteredPerDistrictName.add(districtName.get(j));
                    }
                }

                initSpinner(sp_p_disctrict, filteredPerDistrictName);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Choosing the main DOB also copies it into the PAN DOB, so the PAN section defaults to
        // it. Picking the PAN DOB alone never changes the main DOB.
        tv_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(new OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String dateStr) {
                        tv_dob.setText(dateStr + "");
                        tv_dob_pan.setText(dateStr + "");
                    }
                });
            }
        });


        tv_dob_pan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(new OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String dateStr) {
                        tv_dob_pan.setText(dateStr + "");
                    }
                });
            }
        });


        tv_nom_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(new OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String dateStr) {
                        tv_nom_dob.setText(dateStr + "");
                    }
                });
            }
        });

        tv_applied_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(new OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String dateStr) {
                        tv_applied_date.setText(dateStr + "");
                    }
                });
            }
        });

        tv_guardian_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(new OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String dateStr) {
                        tv_guardian_dob.setText(dateStr + "");
                    }
                });
            }
        });

        // Requests the account OTP, which needs first and last name; the name goes out as "first
        // last" joined by a single space.
        btn_get_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isValidate(et_first_name)) {
                    BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter First Name", com.norvalia.R.drawable.error);
                } else if (!isValidate(et_last_name)) {
                    BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Last Name", com.norvalia.R.drawable.error);
                } else {
                    getACSubmitOTP(strMobNo, getEtText(et_first_name) + " " + getEtText(et_last_name), new OnCallSuccessListener() {
                        @Override
                        public void onSuccess(JSONObject jsonObject, RegType regType) {
                            // On success it saves the STATERESP of the STMSG object into stateResp. It
                            // then shows the OTP field and relabels the button, so a later tap
                            // resends the OTP.
                            JSONObject jsonObject1 = jsonObject.optJSONObject("STMSG");
                            stateResp[0] = jsonObject1.optString("STATERESP", "nul");
                            et_otp.setVisibility(View.VISIBLE);
                            btn_get_otp.setText("Resend OTP");
                            BasePage.toastValidationMessage(PSFBMTSend.this, "OTP Sent Successfully", com.norvalia.R.drawable.success);
                        }
                    });
                }
            }
        });


        // Starts a fingerprint capture through the device app chosen in sp_device. The live value
        // is cleared first, so the tick stays hidden until a new capture result arrives.
        ll_capture_finger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PSFRDCI.postValue("");
                if (sp_device.getSelectedItemPosition() == 0) {
                    showErrorDialog(PSFBMTSend.this, "Please Select Device");
                } else {
                    try {
                        // Uses the UIDAI RD service INFO action, restricted to the package that
                        // matches the selected device position, and wraps it in a chooser. Any
                        // failure to launch is shown as a toast rather than crashing the dialog.
                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
                        intent.setPackage(servicePackage[sp_device.getSelectedItemPosition()]);
                        intent = Intent.createChooser(intent, "Select app for fingerprint capture");
                        startActivityForResult(intent, PSF_RD_SERVICE_INFO);
                    } catch (Exception exception) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "EXCEPTION : " + exception.getMessage(), com.norvalia.R.drawable.error);
                        exception.printStackTrace();
                    }
                }
            }
        });


        // Registering with PAN and "PAN applied" are shown as alternatives: checking this hides
        // the applied option, shows the PAN section and copies in the PAN verified earlier.
        // Unchecking reverses the visibility, but leaves cb_pan_applied in whatever state it
        // already had.
        cb_reg_with_ban.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_pan_applied.setVisibility(View.GONE);
                    ll_reg_pan.setVisibility(View.VISIBLE);
                    et_ac_pan_no.setText(getEtText(et_pan_no) + "");
                } else {
                    ll_reg_pan.setVisibility(View.GONE);
                    cb_pan_applied.setVisibility(View.VISIBLE);
                }
            }
        });


        // The remaining checkboxes only toggle their detail sections. Their checked state is what
        // later decides which fields are validated and which models are sent.
        cb_pan_applied.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ll_pan_applied.setVisibility(View.VISIBLE);
                } else {
                    ll_pan_applied.setVisibility(View.GONE);
                }
            }
        });


        cb_nominee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ll_nominee.setVisibility(View.VISIBLE);
                } else {
                    ll_nominee.setVisibility(View.GONE);
                }
            }
        });


        cb_minor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ll_minor.setVisibility(View.VISIBLE);
                } else {
                    ll_minor.setVisibility(View.GONE);
                }
            }
        });


        // The observer is tied to the activity's lifecycle and reacts to every change of the
        // capture value, hiding the eKYC tick again whenever the value is cleared.
        Observer<String> ekycObserver = new Observer<String>() {
            @Override
            public void onChanged(String PSFRDCI) {
                if (!PSFRDCI.isEmpty()) {
                    iv_done_ekyc.setVisibility(View.VISIBLE);
                } else {
                    iv_done_ekyc.setVisibility(View.GONE);
                }
            }
        };
        PSFRDCI.observe(PSFBMTSend.this, ekycObserver);
        RegistrationDialog.setOnDismissListener(d -> PSFRDCI.removeObserver(ekycObserver));


        // Runs exactly one step per tap, chosen by regFinalType[0]; a step that fails validation
        // leaves the marker unchanged, so the next tap retries the same step.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (regFinalType[0] == RegType.AADHAAR) {
                    // The Aadhaar number is checked with 12 as the length argument, the digit
                    // count of an Aadhaar number.
                    if (!isValidate(et_aadhaar_no, 12)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Valid Aadhaar No.", com.norvalia.R.drawable.error);
                        et_aadhaar_no.requestFocus();
                    } else {
                        // The first verification sends only the Aadhaar number. Its response is
                        // kept in responseJson[0] and passed along to every later step, and STMSG
                        // is read from it at final submit.
                        doVerificationDetails(strMobNo, getEtText(et_aadhaar_no), "", "", "", responseJson[0], RegType.AADHAAR, new OnCallSuccessListener() {
                            @Override
                            public void onSuccess(JSONObject jsonObject, RegType regType) {
                                BasePage.toastValidationMessage(PSFBMTSend.this, "Aadhaar Verification Successfully Done.\nPlease Verify PAN Card", com.norvalia.R.drawable.success);
                                responseJson[0] = jsonObject;
                                regFinalType[0] = RegType.PAN;
                                et_aadhaar_no.setEnabled(false);
                                et_pan_no.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } else if (regFinalType[0] == RegType.PAN) {
                    // The PAN step sends the verified Aadhaar number as well and checks the PAN
                    // with 10, the character count of a PAN. On success the eKYC section appears.
                    if (isValidate(et_pan_no, 10)) {
                        doVerificationDetails(strMobNo, getEtText(et_aadhaar_no), getEtText(et_pan_no), "", "", responseJson[0], RegType.PAN, new OnCallSuccessListener() {
                            @Override
                            public void onSuccess(JSONObject jsonObject, RegType regType) {
                                BasePage.toastValidationMessage(PSFBMTSend.this, "PAN Verification Successfully Done.\nPlease DO EKYC", com.norvalia.R.drawable.success);
                                regFinalType[0] = RegType.EKYC;
                                et_pan_no.setEnabled(false);
                                ll_ekyc.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Valid PAN No.", com.norvalia.R.drawable.error);
                        et_pan_no.requestFocus();
                    }
                } else if (regFinalType[0] == RegType.EKYC) {
                    // eKYC needs a non-empty capture value; a null value, before any capture has
                    // posted, is caught by the first check.
                    if (PSFRDCI.getValue() != null && !PSFRDCI.getValue().isEmpty()) {
                        doVerificationDetails(strMobNo, getEtText(et_aadhaar_no), getEtText(et_pan_no), PSFRDCI.getValue(), "", responseJson[0], RegType.EKYC, new OnCallSuccessListener() {
                            @Override
                            public void onSuccess(JSONObject jsonObject, RegType regType) {
                                BasePage.toastValidationMessage(PSFBMTSend.this, "EKYC Process Successfully Done.\nPlease Verify Pin Code", com.norvalia.R.drawable.success);
                                regFinalType[0] = RegType.PINCODE;
                                // After eKYC succeeds, capture and device selection are disabled,
                                // so the biometric data already verified cannot be replaced.
                                ll_capture_finger.setEnabled(false);
                                et_pin_code.setVisibility(View.VISIBLE);
                                sp_device.setClickable(false);
                                sp_device.setEnabled(false);
                            }
                        });
                    } else {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Capture Biometric Data For EKYC", com.norvalia.R.drawable.error);
                    }
                } else if (regFinalType[0] == RegType.PINCODE) {
                    if (isValidate(et_pin_code, 6)) {
                        // The pin-code step sends everything gathered so far. On success the
                        // button becomes "Register" and the full account form opens.
                        doVerificationDetails(strMobNo, getEtText(et_aadhaar_no), getEtText(et_pan_no), PSFRDCI.getValue(), getEtText(et_pin_code), responseJson[0], RegType.PINCODE, new OnCallSuccessListener() {
                            @Override
                            public void onSuccess(JSONObject jsonObject, RegType regType) {
                                btn_submit.setText("Register");
                                BasePage.toastValidationMessage(PSFBMTSend.this, "Pin Code Verification Successfully Done.\nPlease Do Registration Process.", com.norvalia.R.drawable.success);
                                regFinalType[0] = RegType.SUBMIT;
                                et_pin_code.setEnabled(false);
                                ll_account_submit.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Valid PAN No.", com.norvalia.R.drawable.error);
                        et_pin_code.requestFocus();
                    }
                } else if (regFinalType[0] == RegType.SUBMIT) {
                    // The mandatory fields are checked in order and each failure returns at once,
                    // so only the first missing field is reported. The nominee fields are checked
                    // only when the nominee box is ticked, and the guardian fields only when the
                    // minor box is also ticked.
                    if (!isValidate(et_first_name)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter First Name", com.norvalia.R.drawable.error);
                        return;
                    } else if (!isValidate(et_last_name)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Last Name", com.norvalia.R.drawable.error);
                        return;
                    } else if (!isValidate(tv_dob)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Select DOB", com.norvalia.R.drawable.error);
                        return;
                    } else if (!isValidate(et_mother_name)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Mother Name", com.norvalia.R.drawable.error);
                        return;
                    } else if (!isValidate(et_father_name)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Father/Husband Name", com.norvalia.R.drawable.error);
                        return;
                    } else if (!isValidate(et_address)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Communication Address", com.norvalia.R.drawable.error);
                        return;
                    } else if (!isValidate(et_pin_code1)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Communication Address", com.norvalia.R.drawable.error);
                        return;
                    } else if (!isValidate(et_p_address)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Permanent Address", com.norvalia.R.drawable.error);
                        return;
                    } else if (!isValidate(et_p_pin_code)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Permanent Address", com.norvalia.R.drawable.error);
                        return;
                    } else if (cb_nominee.isChecked()) {
                        if (!isValidate(et_nom_name)) {
                            BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Nominee Name", com.norvalia.R.drawable.error);
                            return;
                        } else if (!isValidate(tv_nom_dob)) {
                            BasePage.toastValidationMessage(PSFBMTSend.this, "Please Select Nominee DOB", com.norvalia.R.drawable.error);
                            return;
                        } else if (!isValidate(et_nom_address)) {
                            BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Nominee Address", com.norvalia.R.drawable.error);
                            return;
                        } else if (cb_minor.isChecked()) {
                            if (!isValidate(et_guardian_name)) {
                                BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Guardian Name", com.norvalia.R.drawable.error);
                                return;
                            } else if (!isValidate(tv_guardian_dob)) {
                                BasePage.toastValidationMessage(PSFBMTSend.this, "Please Select Guardian DOB", com.norvalia.R.drawable.error);
                                return;
                            } else if (!isValidate(et_guardian_address)) {
                                BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Guardian Address", com.norvalia.R.drawable.error);
                                return;
                            }
                        }
                    }

                    // PAN-section fields are required only when registering with PAN, and the
                    // PAN-applied fields only when registering without PAN and that box is ticked.
                    if (cb_reg_with_ban.isChecked()) {
                        if (!isValidate(et_ac_pan_no)) {
                            BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter PAN No.", com.norvalia.R.drawable.error);
                            return;
                        } else if (!isValidate(et_ac_pan_name)) {
                            BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Name As Per Showing On PAN", com.norvalia.R.drawable.error);
                            return;
                        } else if (!isValidate(tv_dob_pan)) {
                            BasePage.toastValidationMessage(PSFBMTSend.this, "Please Select DOB As Per PAN", com.norvalia.R.drawable.error);
                            return;
                        } else if (!isValidate(tv_dob_pan)) {
                            BasePage.toastValidationMessage(PSFBMTSend.this, "Please Select DOB As Per PAN", com.norvalia.R.drawable.error);
                            return;
                        }
                    } else if (cb_pan_applied.isChecked()) {
                            if (!isValidate(et_agri_income)) {
                                BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Tax-Free Income", com.norvalia.R.drawable.error);
                                return;
                            } else if (!isValidate(et_non_agri_income)) {
                                BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Taxable Income", com.norvalia.R.drawable.error);
                                return;
                            } else if (!isValidate(tv_applied_date)) {
                                BasePage.toastValidationMessage(PSFBMTSend.this, "Please Select PAN Applied Date", com.norvalia.R.drawable.error);
                                return;
                            } else if (!isValidate(et_ack_no)) {
                                BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Acknowledgement Number", com.norvalia.R.drawable.error);
                                return;
                            }
                    }


                    // These final checks form one chain, and the account is submitted only if the
                    // OTP is present, stateResp is filled and both consent boxes are ticked.
                    if (!isValidate(et_otp)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter OTP!", com.norvalia.R.drawable.error);
                    } else if (stateResp[0].isEmpty()) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "STATERESP Is Empty", com.norvalia.R.drawable.error);
                    } else if (!cb_terms.isChecked()) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Accept Bank Account Terms And Agreement", com.norvalia.R.drawable.error);
                    } else if (!cb_ekyc.isChecked()) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Accept EKYC Consent", com.norvalia.R.drawable.error);
                    } else {
                        // Both PAN models are always built from the current field text; which of
                        // them is sent depends on the checkboxes below.
                        PanAppliedModel panAppliedModel = new PanAppliedModel(getEtText(et_agri_income), getEtText(et_non_agri_income), getEtText(tv_applied_date), getEtText(et_ack_no));
                        PanModel panModel = new PanModel(getEtText(et_ac_pan_no), getEtText(et_ac_pan_name), getEtText(tv_dob_pan), "");

                        // District codes come from the filtered lists, so the district spinner
                        // positions must still match the latest filtering for the selected state.
                        AddressModel comAddress = new AddressModel(getEtText(et_address), stateCode.get(sp_state.getSelectedItemPosition()), filteredDistrictCode.get(sp_disctrict.getSelectedItemPosition()), getEtText(et_pin_code1));
                        AddressModel perAddress = new AddressModel(getEtText(et_p_address), stateCode.get(sp_p_state.getSelectedItemPosition()), filteredPerDistrictCode.get(sp_p_disctrict.getSelectedItemPosition()), getEtText(et_p_pin_code));

                        // The guardian is attached to the nominee only when the minor box is
                        // ticked; otherwise a guardian with empty strings is sent.
                        GuardianModel guardianModel = new GuardianModel(getEtText(et_guardian_name), getEtText(tv_guardian_dob), getEtText(et_guardian_address), nomineeRelCode.get(sp_guard_relation.getSelectedItemPosition()));
                        NomineeModel nomineeModel = new NomineeModel(getEtText(et_nom_name), getEtText(tv_nom_dob), getEtText(et_nom_address), nomineeRelCode.get(sp_nom_relation.getSelectedItemPosition()), cb_minor.isChecked(), cb_minor.isChecked() ? guardianModel : new GuardianModel("", "", "", ""));

                        // Unchecked options are sent as models of empty strings rather than null.
                        // The PAN-applied details are sent only when registering without PAN; the
                        // real PAN details are sent only when registering with it.
                        AccountSubmitModel accountSubmitModel = new AccountSubmitModel(salutation[sp_salutation.getSelectedItemPosition()], getEtText(et_first_name), getEtText(et_middle_name), getEtText(et_last_name), getEtText(tv_dob), occupationCode.get(sp_occupation.getSelectedItemPosition()), maritalCode.get(sp_marital_sts.getSelectedItemPosition()), educationCode.get(sp_education.getSelectedItemPosition()), businessCode.get(sp_income.getSelectedItemPosition()), gender[sp_gender.getSelectedItemPosition()], getEtText(et_mother_name), getEtText(et_father_name), religionCode.get(sp_religion.getSelectedItemPosition()), comAddress, perAddress, cb_nominee.isChecked(), cb_nominee.isChecked() ? nomineeModel : new NomineeModel("", "", "", "", false, new GuardianModel("", "", "", "")), cb_reg_with_ban.isChecked(), cb_reg_with_ban.isChecked() ? panModel : new PanModel("", "", "", ""), cb_reg_with_ban.isChecked() ? new PanAppliedModel("", "", "", "") : panAppliedModel, cb_pan_applied.isChecked(), cb_terms.isChecked(), cb_ekyc.isChecked(), getEtText(et_otp), stateResp[0]);
                        // The EKID and EKFLAG values come from the Aadhaar step's stored response,
                        // and fall back to the string "null" when either key is missing.
                        JSONObject jsonObject = responseJson[0].optJSONObject("STMSG");
                        String EKID = jsonObject.optString("EKID", "null");
                        String EKFLAG = jsonObject.optString("EKFLAG", "null");

                        doRegistrationProcess(strMobNo, getEtText(et_aadhaar_no), PSFRDCI.getValue(), EKFLAG, EKID, accountSubmitModel, new OnCallSuccessListener() {
                            @Override
                            public void onSuccess(JSONObject jsonObject, RegType regType) {
                                BasePage.toastValidationMessage(PSFBMTSend.this, jsonObject.optString("STMSG"), com.norvalia.R.drawable.success);
                                RegistrationDialog.dismiss();
                                fetchCustomer(strMobNo);
                            }
                        });
                    }
                }
            }
        });

        // Dismissing discards all step state, since it lives only in this call's locals.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegistrationDialog.dismiss();
            }
        });

        RegistrationDialog.show();
    }


    /**
     * Called by the network helpers with the response JSON and the step that produced it; the step
     * callbacks above advance the flow only from here.
     */
    /**
     * Called only when a request returns STCODE 0, after the progress dialog has closed, with the
     * full MRRESP object and the step that produced it.
     */
    /**
     * Receives the MRRESP object from a call whose STCODE was 0.
     */
    public interface OnCallSuccessListener {
        void onSuccess(JSONObject jsonObject, RegType regType);
    }

    /**
     * Receives the date string produced by showDatePicker, which each date field stores as its
     * text.
     */
    /**
     * Receives the day/month/year string built by showDatePicker, trailing space included.
     */
    public interface OnDateSelectListener {
        void onDateSelect(String dateStr);
    }

    /**
     * Signals that getRegistrationMasters has filled the master lists, so the spinners depending
     * on them can be filled.
     */
    /**
     * Signals that every master list field has been assigned; it carries no data, so receivers
     * read the fields directly.
     */
    public interface OnFetchListener {
        void onFetch();
    }

    /**
     * Looks up the sender by the number in ecno and acts on STCODE. On 0 it stores and shows the
     * sender, loads recipients and switches from the input layout to the detail layout. On 2 it
     * launches HostCasaActivity with the returned token. On any other code it shows the server's
     * STMSG as an error.
     */
    void fetchCustomer(String ecno)
    {
        try {
            BasePage.showProgressDialog(PSFBMTSend.this);
            // Only ecno is escaped. The credential and location values come from ResponseString
            // and are inserted as they are.
            String strPayload = "<MRREQ><REQTYPE>PSFNFC</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() +
                    "</SMSPWD><CM>" + xmlText(ecno) + "</CM>" +
                    "<LT>"+ResponseString.getLattitude()+"</LT>" +
                    "<LG>"+ResponseString.getLongitude()+"</LG>" +
                    "<GAC>"+ResponseString.getAccurncy()+"</GAC>"+
                    "</MRREQ>";

            // soapRequestdata receives the operation name, and the same name is used as the
            // request tag.
            final String metaData = BasePage.soapRequestdata(strPayload, "PS_FSFetchCustomer");
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(metaData.getBytes())
                    .setTag("PS_FSFetchCustomer")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            // An empty response skips parsing entirely, so no dialog is closed or
                            // shown on this path.
                            if (!response.isEmpty()) try {
                                // The service returns JSON embedded in SOAP text, so everything
                                // from the first "{" to the last "}" inclusive is cut out. For
                                // example, "<r>{"MRRESP":{"STCODE":0}}</r>" yields
                                // {"MRRESP":{"STCODE":0}}. If there is no brace, substring throws
                                // and the catch below shows the common error.
                                JSONObject jObj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                Log.d(TAG, "" + jObj);
                                JSONObject obj_MRRESP = jObj.getJSONObject("MRRESP");
                                int stCode = obj_MRRESP.getInt("STCODE");
                                // The dialog is closed before branching, so every STCODE path
                                // starts with it dismissed.
                                BasePage.closeProgressDialog();
                                if(stCode == 0){
                                    stage = 1;
                                    // Hides the soft keyboard from whichever view holds focus,
                                    // because the input form is about to be hidden. With no
                                    // focused view there is nothing to hide.
                                    View vv = getCurrentFocus();
                                    if(vv!=null)
                                    {
                                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(vv.getWindowToken(), 0);
                                    }
                                    JSONObject objSt = obj_MRRESP.getJSONObject("STMSG");
                                    // CNO, IMPS and NEFT must be integers, and CMNO, CNM, LIMIT
                                    // and RVC must be present, or an exception jumps to the catch.
                                    // LOCATION is optional and defaults to 0.
                                    session.setSenderDetail(objSt.getInt("CNO"),
                                            objSt.getString("CMNO"),
                                            objSt.getString("CNM"),
                                            objSt.getString("LIMIT"),
                                            objSt.getString("RVC"),
                                            objSt.getInt("IMPS"),
                                            objSt.getInt("NEFT"),
                                            objSt.optInt("LOCATION",0)   ); // LOCATION
                                    // A missing or empty CNM both display "N/A". For example,
                                    // {"CNM":""} fails the isEmpty test and shows "N/A", not a
                                    // blank.
                                    txtSenderName.setText(!objSt.optString("CNM","").isEmpty() ? objSt.optString("CNM","N/A") : "N/A");
                                    txtSenderMob.setText(objSt.getString("CMNO"));
                                    txtSenderLimit.setText(objSt.getString("LIMIT"));


                                    // Without a RECP key, the recipient views keep their current
                                    // visibility, and only the layout switch below runs.
                                    if (objSt.has("RECP")) {
                                        Object recpObj = objSt.get("RECP");
                                        // The service may send RECP either as an array of
                                        // recipients or as one bare object when there is a single
                                        // recipient. Both shapes are mapped into the same bean.
                                        if (recpObj instanceof JSONArray) {
                                            JSONArray JSONArrayRecp = objSt.getJSONArray("RECP");
                                            for (int j = 0; j < JSONArrayRecp.length(); j++) {
                                                JSONObject objSttRecp = JSONArrayRecp.getJSONObject(j);
                                                PSFRecepientDetailGeSe recepientDetailGeSe = new PSFRecepientDetailGeSe();
                                                recepientDetailGeSe.setRecepientNo(objSttRecp.getString("RNO"));
                                                recepientDetailGeSe.setRecepientId(objSttRecp.getString("RID"));
                                                recepientDetailGeSe.setRecepientName(objSttRecp.getString("RNM"));
                                                // RMNO is the only optional recipient field. Every
                                                // other key, including the integer ASTATUS, must
                                                // exist or parsing aborts to the catch.
                                                recepientDetailGeSe.setRecepientMob(objSttRecp.optString("RMNO",""));
                                                recepientDetailGeSe.setRecepientBank(objSttRecp.getString("RBNM"));
                                                recepientDetailGeSe.setRecepientIFSC(objSttRecp.getString("RIFSC"));
                                                recepientDetailGeSe.setRecepientAcNo(objSttRecp.getString("RACNO"));
                                                recepientDetailGeSe.setAPIStatus(objSttRecp.getInt("ASTATUS"));
                                                RecpArrayList.add(recepientDetailGeSe);
                                            }
                                        } else if (recpObj instanceof JSONObject) {
                                            JSONObject objSttRecp = objSt.getJSONObject("RECP");
                                            PSFRecepientDetailGeSe recepientDetailGeSe = new PSFRecepientDetailGeSe();
                                            recepientDetailGeSe.setRecepientNo(objSttRecp.getString("RNO"));
                                            recepientDetailGeSe.setRecepientId(objSttRecp.getString("RID"));
                                            recepientDetailGeSe.setRecepientName(objSttRecp.getString("RNM"));
                                            recepientDetailGeSe.setRecepientMob(objSttRecp.optString("RMNO",""));
                                            recepientDetailGeSe.setRecepientBank(objSttRecp.getString("RBNM"));
                                            recepientDetailGeSe.setRecepientIFSC(objSttRecp.getString("RIFSC"));
                                            recepientDetailGeSe.setRecepientAcNo(objSttRecp.getString("RACNO"));
                                            recepientDetailGeSe.setAPIStatus(objSttRecp.getInt("ASTATUS"));
                                            RecpArrayList.add(recepientDetailGeSe);
                                        }
                                        // The list view is shown and initView() is called only
                                        // when at least one recipient exists. Otherwise the "no
                                        // recipient" text replaces the swipe layout.
                                        if (RecpArrayList != null && RecpArrayList.size() > 0) {
                                            txtNoRecp.setVisibility(View.GONE);
                                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                                            initView();
                                        } else {
                                            txtNoRecp.setVisibility(View.VISIBLE);
                                            swipeRefreshLayout.setVisibility(View.GONE);
                                        }
                                    }
                                    isHideMenu=false;
                                    invalidateOptionsMenu();
                                    llAdd.setVisibility(View.VISIBLE);
                                    senderInputLayout.setVisibility(View.GONE);
                                    senderDetailLayout.setVisibility(View.VISIBLE);
                                } else if(stCode == 2)
                                {
                                    llAdd.setVisibility(View.GONE);

                                    // Hand the customer over to the host SDK activity with the returned token
                                    JSONObject objSt = obj_MRRESP.getJSONObject("STMSG");
                                    // optString returns an empty string when TOKEN is absent, and
                                    // the intent is still launched.
                                    sdkToken = objSt.optString("TOKEN");
                                    Intent hostApp = new Intent(PSFBMTSend.this, HostCasaActivity.class);
                                    hostApp.putExtra("encdata", sdkToken);
                                    hostApp.putExtra("lat", ResponseString.getLattitude());
                                    hostApp.putExtra("lng", ResponseString.getLongitude());
                                    hostApp.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    // Started through hostActivityLauncher, so any result comes
                                    // back to that launcher's callback rather than here.
                                    hostActivityLauncher.launch(hostApp);



                                }
                                else {
                                    llAdd.setVisibility(View.GONE);
                                    // For failure codes, STMSG is expected to be a plain string
                                    // message. If it is an object, getString still returns its
                                    // text form.
                                    nBasePage.showErrorDialog(PSFBMTSend.this, obj_MRRESP.getString("STMSG"));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                BasePage.closeProgressDialog();
                                // Any parse or key error, including a missing MRRESP or a
                                // non-integer STCODE, ends here with the generic error string.
                                nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // AndroidNetworking reports a nonzero error code when the server
                            // answered with an error status. The body is then logged as well,
                            // while a zero code means no response, so only the detail is logged.
                            if (anError.getErrorCode() != 0) {
                                Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            }
                            BasePage.closeProgressDialog();
                            nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));

                        }
                    });

        } catch (Exception e) {
            BasePage.closeProgressDialog();
            e.printStackTrace();
        }
    }
    /******************************** start verification from here */


    /**
     * Runs one verification step chosen by regType and posts it to the matching service. PAN and
     * EKYC read EKID and EKFLAG from jObj's STMSG object, so jObj is expected to be a prior step's
     * MRRESP. A null or STMSG-less jObj makes objSt null. In the PAN branch the resulting
     * exception reaches the outer catch, while EKYC has its own catch.
     */
    void doVerificationDetails(String ecno, String aadharNo, String panNo,String productID, String pincode, JSONObject jObj, RegType regType,OnCallSuccessListener onSuccess) {
        try {
            BasePage.showProgressDialog(PSFBMTSend.this);
            String strPayload="";
            String SERVICE="";
            // Each branch pairs one REQTYPE with one SOAP operation name. The same name is used
            // both for soapRequestdata and as the request tag.
            if(regType==RegType.AADHAAR){
                SERVICE = "PS_FSCheckAadharNumber";
                strPayload = "<MRREQ><REQTYPE>PSFNCAN</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() +
                        "</SMSPWD><CM>" + xmlText(ecno) + "</CM>" +
                        "<LT>"+ResponseString.getLattitude()+"</LT>" +
                        "<LG>"+ResponseString.getLongitude()+"</LG>" +
                        "<GAC>"+ResponseString.getAccurncy()+"</GAC>"+
                        "<ADNO>" + xmlText(aadharNo) + "</ADNO>" +
                        "<TMOD>APP</TMOD>" +
                        "</MRREQ>";
            }else if(regType==RegType.PAN){
                JSONObject objSt = jObj.optJSONObject("STMSG");
                // A missing EKID or EKFLAG is sent as the literal default string given here, and
                // these two values are not escaped.
                String ekycId = objSt.optString("EKID", "nul");
                String ekycFlg = objSt.optString("EKFLAG", "nul");
                SERVICE = "PS_FSCheckPanNumber";
                strPayload = "<MRREQ><REQTYPE>PSFNCPN</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() +
                        "</SMSPWD><CM>" + xmlText(ecno) + "</CM>" +
                        "<LT>"+ResponseString.getLattitude()+"</LT>" +
                        "<LG>"+ResponseString.getLongitude()+"</LG>" +
                        "<GAC>"+ResponseString.getAccurncy()+"</GAC>"+
                        "<ADNO>" + xmlText(aadharNo) + "</ADNO>" +
                        "<PANO>" + xmlText(panNo) + "</PANO>" +
                        "<EKYCF>" + ekycFlg + "</EKYCF>" +
                        "<EKYCI>" + ekycId + "</EKYCI>" +
                        "<TMOD>APP</TMOD>" +
                        "</MRREQ>";
            }else if(regType==RegType.EKYC){
                // The EKYC branch has its own catch, so an error here shows a toast with the
                // exception message and returns before any request is made. The progress dialog is
                // closed first.
                try {
                    JSONObject objSt = jObj.optJSONObject("STMSG");
                    String ekycId = objSt.optString("EKID", "nul");
                    String ekycFlg = objSt.optString("EKFLAG", "nul");
                    SERVICE = "PS_FSCustomerEKYC";
                    strPayload = "<MRREQ><REQTYPE>PSFSEKYC</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() +
                            "</SMSPWD><CM>" + xmlText(ecno) + "</CM>" +
                            "<LT>"+ResponseString.getLattitude()+"</LT>" +
                            "<LG>"+ResponseString.getLongitude()+"</LG>" +
                            "<GAC>"+ResponseString.getAccurncy()+"</GAC>" +
                            "<PID>" + xmlText(productID) + "</PID>" +
                            "<KYCTYP>2</KYCTYP>" +
                            "<ADNO>" + xmlText(aadharNo) + "</ADNO>" +
                            "<EKYCF>" + ekycFlg + "</EKYCF>" +
                            "<EKYCI>" + ekycId + "</EKYCI>" +
                            "<TMOD>APP</TMOD>" +
                            "</MRREQ>";
                }catch (Exception e){
                    BasePage.closeProgressDialog();
                    BasePage.toastValidationMessage(PSFBMTSend.this,"EXC:"+e.getMessage(), com.norvalia.R.drawable.error);
                    return;
                }
            }else if(regType==RegType.PINCODE){
                SERVICE = "PS_FSCheckPincode";
                strPayload = "<MRREQ><REQTYPE>PSFNCPC</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() +
                        "</SMSPWD><CM>" + xmlText(ecno) + "</CM>" +
                        "<LT>"+ResponseString.getLattitude()+"</LT>" +
                        "<LG>"+ResponseString.getLongitude()+"</LG>" +
                        "<GAC>"+ResponseString.getAccurncy()+"</GAC>"+
                        "<PCODE>" + xmlText(pincode) + "</PCODE>" +
                        "<TMOD>APP</TMOD>" +
                        "</MRREQ>";
            }

            final String metaData = BasePage.soapRequestdata(strPayload, SERVICE);
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(metaData.getBytes())
                    .setTag(SERVICE)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) try {
                                // This jObj is the parsed reply and shadows the jObj parameter
                                // inside the callback.
                                JSONObject jObj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                Log.d(TAG, ""+jObj);
                                JSONObject obj_MRRESP = jObj.getJSONObject("MRRESP");
                                int stCode = obj_MRRESP.getInt("STCODE");
                                BasePage.closeProgressDialog();
                                if(stCode == 0){
                                    // Passes the same regType it was called with, so one listener
                                    // can tell the steps apart and issue the next call.
                                    onSuccess.onSuccess(obj_MRRESP, regType);
                                }else{
                                    // On a nonzero code the chain stops here and the listener is
                                    // never called.
                                    nBasePage.showErrorDialog(PSFBMTSend.this, obj_MRRESP.getString("STMSG"));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                BasePage.closeProgressDialog();
                                nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Same logging split as in fetchCustomer: a nonzero code means the
                            // server returned an error status with a body.
                            if (anError.getErrorCode() != 0) {
                                Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            }
                            BasePage.closeProgressDialog();
                            nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));

                        }
                    });

        } catch (Exception e) {
            BasePage.closeProgressDialog();
            e.printStackTrace();
        }
    }
    /**
     * Asks the service to send an OTP for the customer in ecno, passing the escaped name in
     * kyc_name. On STCODE 0 it reports the MRRESP to onSuccess labelled RegType.OTP.
     */
    void getACSubmitOTP(String ecno, String kyc_name,OnCallSuccessListener onSuccess) {
        try {
                BasePage.showProgressDialog(PSFBMTSend.this);
                String SERVICE = "PS_FSGetOTP";
                String strPayload = "<MRREQ><REQTYPE>PSFNGO</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() +
                        "</SMSPWD><CM>" + xmlText(ecno) + "</CM>" +
                        "<CNAME>" + xmlText(kyc_name) + "</CNAME>" +
                        "<LT>"+ResponseString.getLattitude()+"</LT>" +
                        "<LG>"+ResponseString.getLongitude()+"</LG>" +
                        "<GAC>"+ResponseString.getAccurncy()+"</GAC>"+
                        "<TMOD>APP</TMOD>" +
                        "</MRREQ>";
                final String metaData = BasePage.soapRequestdata(strPayload, SERVICE);
                AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(metaData.getBytes())
                        .setTag(SERVICE)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                if (!response.isEmpty()) try {
                                    // Uses the same brace-slicing extraction as the other calls,
                                    // so a reply with no JSON object falls into the catch and
                                    // shows the common error.
                                    JSONObject jObj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                    Log.d(TAG, "" + jObj);
                                    JSONObject obj_MRRESP = jObj.getJSONObject("MRRESP");
                                    int stCode = obj_MRRESP.getInt("STCODE");
                                    BasePage.closeProgressDialog();
                                    if (stCode == 0) {
                                        // The response goes to the caller unchanged. Any OTP
                                        // reference it carries is read by the listener, not here.
                                        onSuccess.onSuccess(obj_MRRESP,RegType.OTP);
                                    } else {
                                        nBasePage.showErrorDialog(PSFBMTSend.this, obj_MRRESP.getString("STMSG"));
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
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
                                nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));

                            }
                        });

        }catch (Exception e) {
            // Only failures before or during sending reach here, and the user sees no error dialog
            // on this path.
            BasePage.closeProgressDialog();
            e.printStackTrace();
        }
    }
    /**************************** end herer */


    /**
     * Builds the account-submit request from the form model, posts it, and on STCODE 0 hands the
     * whole MRRESP object to listener.onSuccess with RegType.SUBMIT; any other code shows STMSG.
     * Every sub-model (PAN, PAN-applied, nominee, guardian, both addresses) is read
     * unconditionally, so all must be non-null, and so must biometricData. A null there throws,
     * and the outer catch only logs it.
     */
    void doRegistrationProcess(String customerNo, String addressNo, String biometricData, String ekycFlag, String ekycId, AccountSubmitModel accountSubmitModel, final OnCallSuccessListener listener) {
        try {

            // An empty capture stops before any dialog or request; the else branch asks the user
            // to capture again.
            if (!biometricData.isEmpty()) {

                PanModel panDetails = accountSubmitModel.getPanDetails();
                PanAppliedModel panAppliedModel = accountSubmitModel.getPanAppliedModel();
                NomineeModel nomineeDetails = accountSubmitModel.getNomineeDetails();
                GuardianModel guardianDetails = nomineeDetails.getGuardianDetails();
                AddressModel communicationAddress = accountSubmitModel.getCommunicationAddress();
                AddressModel permanentAddress = accountSubmitModel.getPermanentAddress();

                // Shown before the request is built, so the outer catch can close it if building
                // throws.
                BasePage.showProgressDialog(this);

                // Tags are written in a fixed order and booleans become 1/0 flags. ISF60 is
                // inverted: a PAN registration sends 0 and no PAN sends 1. User-typed text such as
                // names, addresses, PAN number and OTP passes through xmlEscape. Fields this
                // screen never fills are sent as empty tags.
                String reqRespData = "<MRREQ>" +
                        "<REQTYPE>" + "PSFSASR" + "</REQTYPE>" +
                        "<MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>" +
                        "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>" +
                        "<CUSTOMERNO>" + customerNo + "</CUSTOMERNO>" +
                        "<ADRNO>" + addressNo + "</ADRNO>" +
                        "<OCCUTYPE>" + accountSubmitModel.getOccupation() + "</OCCUTYPE>" +
                        "<MSTATUS>" + accountSubmitModel.getMaritalStatus() + "</MSTATUS>" +
                        "<ECODE>" + accountSubmitModel.getEducation() + "</ECODE>" +
                        "<INSLAB>" + accountSubmitModel.getIncome() + "</INSLAB>" +
                        "<ISF60>" + (accountSubmitModel.isPanRegistration() ? 0 : 1) + "</ISF60>" +
                        "<PANNO>" + xmlEscape(panDetails.getPanNumber()) + "</PANNO>" +
                        "<PANIMG>" + panDetails.getPanImagePath() + "</PANIMG>" +
                        "<PANNAME>" + xmlEscape(panDetails.getPanName()) + "</PANNAME>" +
                        "<PANDOB>" + panDetails.getPanDob() + "</PANDOB>" +
                        "<PANAPPLED>" + (accountSubmitModel.isPanApplied() ? 1 : 0) + "</PANAPPLED>" +
                        "<AGINCOME>" + panAppliedModel.getAgriculturalIncome() + "</AGINCOME>" +
                        "<NONAGIN>" + panAppliedModel.getNonAgriculturalIncome() + "</NONAGIN>" +
                        "<PADATE>" + panAppliedModel.getAppliedDate() + "</PADATE>" +
                        "<PANACKNO>" + xmlEscape(panAppliedModel.getAcknowledgementNo()) + "</PANACKNO>" +
                        "<PIDDATA>" + biometricData + "</PIDDATA>" +
                        "<LT>" + ResponseString.getLattitude() + "</LT>" +
                        "<LOG>" + ResponseString.getLongitude() + "</LOG>" +
                        "<STRESP>" + accountSubmitModel.getStateResp() + "</STRESP>" +
                        "<OTP>" + xmlEscape(accountSubmitModel.getOtp()) + "</OTP>" +
                        "<EKYCF>" + ekycFlag + "</EKYCF>" +
                        "<EKYCID>" + ekycId + "</EKYCID>" +
                        "<FNAME>" + xmlEscape(accountSubmitModel.getFirstName()) + "</FNAME>" +
                        "<MNAME>" + xmlEscape(accountSubmitModel.getMiddleName()) + "</MNAME>" +
                        "<LNAME>" + xmlEscape(accountSubmitModel.getLastName()) + "</LNAME>" +
                        "<GN>" + accountSubmitModel.getGender() + "</GN>" +
                        "<DOB>" + accountSubmitModel.getDob() + "</DOB>" +
                        "<MONAME>" + xmlEscape(accountSubmitModel.getMotherName()) + "</MONAME>" +
                        "<FHNAME>" + xmlEscape(accountSubmitModel.getFatherName()) + "</FHNAME>" +
                        "<TITLE>" + accountSubmitModel.getSalutation() + "</TITLE>" +
                        "<RELGON>" + accountSubmitModel.getReligion() + "</RELGON>" +
                        "<ISNOMINE>" + (accountSubmitModel.isNominee() ? 1 : 0) + "</ISNOMINE>" +
                        "<NONAME>" + xmlEscape(nomineeDetails.getNomineeName()) + "</NONAME>" +
                        "<NODOB>" + nomineeDetails.getNomineeDob() + "</NODOB>" +
                        "<NOADD1>" + xmlEscape(nomineeDetails.getNomineeAddress()) + "</NOADD1>" +
                        "<NOADD2>" + "" + "</NOADD2>" +
                        "<NOREL>" + nomineeDetails.getRelation() + "</NOREL>" +
                        "<ISMIN>" + nomineeDetails.isMinor() + "</ISMIN>" +
                        "<GNAME>" + xmlEscape(guardianDetails.getGuardianName()) + "</GNAME>" +
                        "<GDOB>" + guardianDetails.getGuardianDob() + "</GDOB>" +
                        "<GADD1>" + xmlEscape(guardianDetails.getGuardianAddress()) + "</GADD1>" +
                        "<GADD2>" + "" + "</GADD2>" +
                        "<GREL>" + guardianDetails.getGuardianRelation() + "</GREL>" +
                        "<COMMUADD1>" + xmlEscape(communicationAddress.getAddress()) + "</COMMUADD1>" +
                        "<COMMUADD2>" + "" + "</COMMUADD2>" +
                        "<COMMUADD3>" + "" + "</COMMUADD3>" +
                        "<CPOSCODE>" + xmlEscape(communicationAddress.getPinCode()) + "</CPOSCODE>" +
                        "<CDIST>" + xmlEscape(communicationAddress.getDistrict()) + "</CDIST>" +
                        "<CSTATE>" + xmlEscape(communicationAddress.getState()) + "</CSTATE>" +
                        "<PADD1>" + xmlEscape(permanentAddress.getAddress()) + "</PADD1>" +
                        "<PADD2>" + "" + "</PADD2>" +
                        "<PADD3>" + "" + "</PADD3>" +
                        "<PPOSCODE>" + xmlEscape(permanentAddress.getPinCode()) + "</PPOSCODE>" +
                        "<PDIST>" + xmlEscape(permanentAddress.getDistrict()) + "</PDIST>" +
                        "<PSTATE>" + xmlEscape(permanentAddress.getState()) + "</PSTATE>" +
                        "<ISFACT>" + "" + "</ISFACT>" +
                        "<CBIRTH>" + "" + "</CBIRTH>" +
                        "<CNAME>" + "" + "</CNAME>" +
                        "<FIDTYPE>" + "" + "</FIDTYPE>" +
                        "<FIDNUB>" + "" + "</FIDNUB>" +
                        "<FADDT>" + "" + "</FADDT>" +
                        "<FADD>" + "" + "</FADD>" +
                        "<TRNCON>" + (accountSubmitModel.isTermsAccepted() ? 1 : 0) + "</TRNCON>" +
                        "<KYCCON>" + (accountSubmitModel.isEkycConsent() ? 1 : 0) + "</KYCCON>" +
                        "<TMOD>" + "APP" + "</TMOD>" +
                        "</MRREQ>";

                // Wraps the XML in a SOAP envelope for the PS_FSAccountSubmitReq operation; the
                // same name is used as the request tag, which the networking library uses to
                // identify the call.
                String value = BasePage.soapRequestdata(reqRespData, "PS_FSAccountSubmitReq");

                AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(value.getBytes())
                        .setTag("PS_FSAccountSubmitReq")
                        .setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String res) {
                        if (!res.isEmpty()) {
                            try {
                                // The JSON sits inside the SOAP envelope, and taking everything
                                // from the first { to the last } keeps nested objects intact. If
                                // the reply has no {, indexOf gives -1, substring throws, and the
                                // catch shows the common error.
                                String extractedStr = res.substring(res.indexOf("{"), res.lastIndexOf("}") + 1);
                                JSONObject jsonObject = new JSONObject(extractedStr);
                                Log.d(TAG, "" + jsonObject);

                                JSONObject jsonMRRESP = jsonObject.getJSONObject("MRRESP");
                                int STCODE = jsonMRRESP.getInt("STCODE");

                                // Closed before branching, so both the success callback and the
                                // error dialog run with it dismissed.
                                BasePage.closeProgressDialog();

                                if (STCODE == 0) {
                                    // The caller receives the full MRRESP object and reads any
                                    // returned fields itself.
                                    listener.onSuccess(jsonMRRESP, RegType.SUBMIT);
                                } else {
                                    nBasePage.showErrorDialog(PSFBMTSend.this, jsonMRRESP.getString("STMSG"));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                BasePage.closeProgressDialog();
                                // Reached on malformed JSON, a missing MRRESP, or an STCODE that
                                // is not an integer.
                                nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // A zero error code means no server response arrived, so there is no body
                        // worth logging.
                        if (error.getErrorCode() != 0) {
                            Log.d(TAG, "onError errorCode : " + error.getErrorCode());
                            Log.d(TAG, "onError errorBody : " + error.getErrorBody());
                            Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                        } else {
                            Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                        }


                        // Every network failure ends the same way: the dialog is closed and the
                        // user sees the common error text.
                        BasePage.closeProgressDialog();
                        nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                    }
                });

            } else {
                BasePage.toastValidationMessage(this, "Biometric Data Not Found, Please Capture Again", com.norvalia.R.drawable.error);
            }

        } catch (Exception e) {
            // Catches failures while the request is being built, such as a null sub-model. It
            // closes the dialog and logs, but shows the user nothing.
            BasePage.closeProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Replaces the five XML special characters with entities so typed text cannot break the tag
     * structure; for example, A & <B> becomes A &amp; &lt;B&gt;. The parameter is an Object, so
     * String.valueOf turns null into the text null. All other characters are copied unchanged, so
     * the output is never shorter than the input.
     */
    private static String xmlEscape(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Opens a picker preset to today and passes the chosen date to the callback as day/month/year,
     * without zero padding and with a trailing space. Calendar months are zero-based, so month
     * index 2 is sent as 3, and day 7 of that month yields 7/3/ followed by the year and a space.
     * Callers that parse or compare the string must trim it.
     */
    void showDatePicker(OnDateSelectListener onDateSelectListener) {
        // Use the current date as the default date of the picker
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // Create and show a DatePickerDialog
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int day) {
                onDateSelectListener.onDateSelect(day + "/" + (month + 1) + "/" + year + " ");
            }
        }, mYear, mMonth, mDay).show();

    }

    /**
     * Turns the master JSON, whether cached or freshly fetched, into paired code and name lists,
     * and then fires the listener.
     */
    void initRegSpinnerData(JSONObject jsonObject, OnFetchListener listener) {

        try {
            // getJSONArray throws if a key is missing or is not an array. One absent master
            // therefore aborts the whole load: the catch toasts the exception message and onFetch
            // is never called.
            JSONArray jainJSONArray = jsonObject.getJSONArray("EDUCATION");
            JSONArray niteshJSONArray = jsonObject.getJSONArray("NOMINEE");
            JSONArray sameerJSONArray = jsonObject.getJSONArray("OCCU");
            JSONArray vikashJSONArray = jsonObject.getJSONArray("MARRITAL");
            JSONArray rohanJSONArray = jsonObject.getJSONArray("ADDPROOF");
            JSONArray abhaJSONArray = jsonObject.getJSONArray("MODEOF");
            JSONArray kunalJSONArray = jsonObject.getJSONArray("RELCODE");
            JSONArray vibhorJSONArray = jsonObject.getJSONArray("MSTBUSI");
            JSONArray vrishiJSONArray = jsonObject.getJSONArray("MSTMIN");
            JSONArray satiJSONArray = jsonObject.getJSONArray("STATE");
            JSONArray pratyushJSONArray = jsonObject.getJSONArray("DISTRIC");
            JSONArray siddharthJSONArray = jsonObject.getJSONArray("REVILIST");

            // Each pair of lists comes from a single extraction over one array, with one key for
            // the code field and one for the display field.
            HashMap<String, ArrayList<String>> jainHashMap =
                    JsonHelper.extractKeysFromJSONArray(jainJSONArray, "CODE", "DESC");

            educationCode = jainHashMap.get("CODE");
            educationName = jainHashMap.get("DESC");

            HashMap<String, ArrayList<String>> niteshHashMap =
                    JsonHelper.extractKeysFromJSONArray(niteshJSONArray, "CODE", "REL");

            nomineeRelCode = niteshHashMap.get("CODE");
            nomineeRelName = niteshHashMap.get("REL");

            HashMap<String, ArrayList<String>> sameerHashMap =
                    JsonHelper.extractKeysFromJSONArray(sameerJSONArray, "CODE", "OCCNAME");

            occupationCode = sameerHashMap.get("CODE");
            occupationName = sameerHashMap.get("OCCNAME");

            HashMap<String, ArrayList<String>> vikashHashMap =
                    JsonHelper.extractKeysFromJSONArray(vikashJSONArray, "CODE", "DESC");

            maritalCode = vikashHashMap.get("CODE");
            maritalName = vikashHashMap.get("DESC");

            HashMap<String, ArrayList<String>> rohanHashMap =
                    JsonHelper.extractKeysFromJSONArray(rohanJSONArray, "ADDID", "ADDTYPE");

            addressCode = rohanHashMap.get("ADDID");
            addressName = rohanHashMap.get("ADDTYPE");

            // The key names differ by master: religion uses KEYID, and the business and minor
            // masters use ORBY for their codes.
            HashMap<String, ArrayList<String>> kunalHashMap =
                    JsonHelper.extractKeysFromJSONArray(kunalJSONArray, "KEYID", "DESC");
            religionCode = kunalHashMap.get("KEYID");
            religionName = kunalHashMap.get("DESC");

            HashMap<String, ArrayList<String>> vibhorHashMap =
                    JsonHelper.extractKeysFromJSONArray(vibhorJSONArray, "ORBY", "DESC");
            businessCode = vibhorHashMap.get("ORBY");
            businessName = vibhorHashMap.get("DESC");

            HashMap<String, ArrayList<String>> vrishiHashMap =
                    JsonHelper.extractKeysFromJSONArray(vrishiJSONArray, "ORBY", "DESC");
            minorCode = vrishiHashMap.get("ORBY");
            minorName = vrishiHashMap.get("DESC");

            HashMap<String, ArrayList<String>> satiHashMap =
                    JsonHelper.extractKeysFromJSONArray(satiJSONArray, "CODE", "DESC");
            stateCode = satiHashMap.get("CODE");
            stateName = satiHashMap.get("DESC");

            // District entries are keyed by SATECODE and DESTIC, so districtCode holds each
            // entry's SATECODE value.
            HashMap<String, ArrayList<String>> pratyushHashMap =
                    JsonHelper.extractKeysFromJSONArray(pratyushJSONArray, "SATECODE", "DESTIC");
            districtCode = pratyushHashMap.get("SATECODE");
            districtName = pratyushHashMap.get("DESTIC");

            // Called only after every list is assigned. The fields are replaced rather than filled
            // in, so any adapter built before this point still holds the old lists.
            listener.onFetch();
        }
        catch (Exception e){
            BasePage.toastValidationMessage(this,e.getMessage(),com.norvalia.R.drawable.error);
        }

    }

    /**
     * Uses the cached master JSON when it contains EDUCATION and skips the network entirely.
     * Otherwise it fetches masters through PS_FSGetMasterData, replaces the cache, and builds the
     * lists. Either way the listener fires only through initRegSpinnerData.
     */
    void getRegistrationMasters(OnFetchListener listener) {

        JSONObject jsonObject = db.getMastersData();
        // Only EDUCATION is checked. A cache that lacks another master still takes this path, and
        // the load then ends in initRegSpinnerData's catch.
        if (jsonObject.has("EDUCATION")) {
            initRegSpinnerData(jsonObject, listener);
        } else {
            try {

                BasePage.showProgressDialog(this);

                // Only credentials are sent; a single reply returns every master.
                String reqRespData = "<MRREQ><REQTYPE>PSFSMD</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD></MRREQ>";

                String value = BasePage.soapRequestdata(reqRespData, "PS_FSGetMasterData");

                AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(value.getBytes())
                        .setTag("PS_FSGetMasterData")
                        .setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String res) {
                        if (!res.isEmpty()) {
                            try {
                                String extractedStr = res.substring(res.indexOf("{"), res.lastIndexOf("}") + 1);
                                JSONObject jsonObject = new JSONObject(extractedStr);
                                Log.d(TAG, "" + jsonObject);

                                JSONObject jsonMRRESP = jsonObject.getJSONObject("MRRESP");
                                int STCODE = jsonMRRESP.getInt("STCODE");

                                BasePage.closeProgressDialog();

                                // On STCODE 0, STMSG must be an object holding all the masters.
                                // Any other type, such as plain text, is reported as invalid
                                // master data.
                                if (STCODE == 0) {

                                    if (jsonMRRESP.get("STMSG") instanceof JSONObject) {
                                        JSONObject data = jsonMRRESP.getJSONObject("STMSG");
                                        JSONObject jainJSONArray = data.optJSONObject("EDUCATION");
                                        JSONObject niteshJSONArray = data.optJSONObject("NOMINEE");
                                        JSONObject sameerJSONArray = data.optJSONObject("OCCU");
                                        JSONObject vikashJSONArray = data.optJSONObject("MARRITAL");
                                        JSONObject rohanJSONArray = data.optJSONObject("ADDPROOF");
                                        JSONObject abhaJSONArray = data.optJSONObject("MODEOF");
                                        JSONObject kunalJSONArray = data.optJSONObject("RELCODE");
                                        JSONObject vibhorJSONArray = data.optJSONObject("MSTBUSI");
                                        JSONObject vrishiJSONArray = data.optJSONObject("MSTMIN");
                                        JSONObject satiJSONArray = data.optJSONObject("STATE");
                                        JSONObject pratyushJSONArray = data.optJSONObject("DISTRIC");
                                        JSONObject siddharthJSONArray = data.optJSONObject("REVILIST");

                                        // The old cache is cleared before the new set is inserted,
                                        // so the table holds a single master set. Storing happens
                                        // before parsing, so the cached path will later return
                                        // this data even if initRegSpinnerData fails on it now.
                                        db.deleteData(DatabaseHelper.sqtable_MasterJSON);
                                        db.insertMasterData(data);
                                        initRegSpinnerData(data, listener);
                                    } else {
                                        nBasePage.showErrorDialog(PSFBMTSend.this, "Invalid Master Data");
                                    }

                                } else {
                                    // With a non-zero code, STMSG is a message string that is
                                    // shown to the user.
                                    nBasePage.showErrorDialog(PSFBMTSend.this, jsonMRRESP.getString("STMSG"));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                BasePage.closeProgressDialog();
                                nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        if (error.getErrorCode() != 0) {
                            Log.d(TAG, "onError errorCode : " + error.getErrorCode());
                            Log.d(TAG, "onError errorBody : " + error.getErrorBody());
                            Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                        } else {
                            Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                        }


                        BasePage.closeProgressDialog();
                        nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                    }
                });

            } catch (Exception e) {
                // Only request building can throw here; the reply is handled inside the callbacks.
                BasePage.closeProgressDialog();
                e.printStackTrace();
            }
        }
    }

    /**
     * Trims before checking, so spaces never count. With length 3, " ab " trims to "ab", whose
     * length is 2, and fails; a length of 0 accepts any text that is not blank.
     */
    boolean isValidate(EditText text, int length) {
        if (text.getText().toString().trim().isEmpty()) {
            return false;
        } else {
            if (text.getText().toString().trim().length() < length) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Treats text that is blank after trimming as missing.
     */
    boolean isValidate(EditText text) {
        return !text.getText().toString().trim().isEmpty();
    }

    boolean isValidate(TextView text) {
        return !text.getText().toString().trim().isEmpty();
    }

    /**
     * Returns the trimmed text, the same value that isValidate checked.
     */
    String getEtText(EditText text) {
        return text.getText().toString().trim();
    }

    String getEtText(TextView text) {
        return text.getText().toString().trim();
    }

    /**
     * Binds nameList directly as the adapter's data, so the spinner's selected position is an
     * index into that list.
     */
    void initSpinner(Spinner spinner, ArrayList<String> nameList) {
        spinner.setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, nameList));
    }


    /**
     * No action is taken here when permissions are granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, ArrayList<String> acceptedPermissionList) {

    }

    /**
     * No action is taken here when permissions are denied.
     */
    @Override
    public void onPermissionsDenied(int requestCode, ArrayList<String> deniedPermissionList) {

    }
}

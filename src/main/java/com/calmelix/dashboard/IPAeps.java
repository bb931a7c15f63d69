/*
 * Runs one AEPS transaction screen. onCreate wires the transaction-type, KYC-type and RD-device
 * spinners, asks for location when none is stored, and loads the bank list with a Method=30 post.
 * Capture results come back through onActivityResult. For fingerprint, an INFO request to the
 * chosen RD package leads to a CAPTURE request built from the device info; face capture goes
 * straight to a single capture intent. A good result leaves the escaped PID block in IPCURDCI and
 * enables Confirm. Confirm validates the form, Base64-encodes a JSON body into CData and posts it
 * through AepsCheckout, whose reply either prints a mini statement or opens a dialog that can
 * fetch transaction details over SOAP and print a receipt. IPCURDCI, methodtype, BankId, bankname
 * and amnt are shared by many handlers, so selection changes and reset paths clear them together.
 */
package com.calmelix.dashboard;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.provider.Settings;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.EKOBankGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.calmelix.R;
import com.calmelix.adapter.SelfBankAdapter;
import com.calmelix.adapter.SpinnerAdapter;
import com.solritra.dmrcmnmoneytransfer.utils.XmlUtils;
import com.somesh.permissionmadeeasy.enums.Permission;
import com.somesh.permissionmadeeasy.helper.PermissionHelper;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AEPS screen.
 * Loads the bank list, captures the customer's fingerprint or face through an
 * RD service and posts the Base64 encoded {@code CData} block to
 * {@code Web/Handlers/IPAEPS.ashx?Method=<code>} (27 = Cash Withdraw,
 * 28 = Mini Statement, 29 = Balance Inquiry), then shows the result and
 * prints a receipt via WebView.
 */
public class IPAeps extends BaseActivity implements PermissionListener {

    /* Request codes for startActivityForResult, handled in onActivityResult. */
    private static final int CAPTURE_REQ_CODE = 100;
    /**
     * Request code of the fingerprint CAPTURE intent. onRDServiceInfoResponse passes it to
     * startActivityForResult, so the PID result arrives under this code and goes to
     * onRDCUServiceCaptureResponse.
     */
    private static final int IPRD_CUSERVICE_CAPTURE = 7002;
    /**
     * Request code of the RD-service INFO query started from the capture row. Its result is
     * checked for device readiness before CAPTURE is started.
     */
    private static final int IPRD_CUSERVICE_INFO = 7003;

    /* RD-service package chosen in the device spinner; target of the
     * fingerprint INFO / CAPTURE intents. */
    private String IPRD_SERVICE_PACKAGE = "";

    /* Location permissions, set just before requestPermissions(...). */
    String PERMISSIONS[];

    /* methodtype is both the query-string value and the "Method" body field. */
    private String methodtype = "";
    /**
     * IIN of the chosen bank, parsed from the bank row's id string. 0 means no bank is chosen, and
     * Confirm stops with "Please Select Bank" while it is 0.
     */
    private long BankId = 0;
    /**
     * Name of the chosen bank, sent as BNM and shown in the confirm message. Confirm also refuses
     * an empty name, so both this and BankId must be set together.
     */
    private String bankname = "";
    /**
     * Escaped PID XML from the last successful capture, sent as RDCI. Empty means no usable
     * capture, and Confirm stops on it. It is cleared when the transaction or KYC type changes,
     * when a new capture starts, on reset, and as soon as a checkout reply arrives.
     */
    private String IPCURDCI = "";
    /**
     * Amount parsed from etamt on Confirm, only for Cash Withdraw, and sent as AMT. The reset
     * paths set it back to 0, and the receipt built in getTransactionDetails prints it.
     */
    private int amnt = 0;

    /* Positions of the actions in ip_sp_trntype. */
    private int cashwithdrawpos = 1, balanceinqpos = 2, Ministatementpos = 0, Spinner_position = 0;

    /* Device names shown in the RD-service spinner. */
    private ArrayList<String> statusOption = new ArrayList<String>();
    /**
     * Ids parallel to R.array.KYCType. The KYC spinner position indexes this array to fill CTYP,
     * so both resource arrays need the same order and length.
     */
    String[] kycTypeIdArray;

    /* -------------------------------------------------------------------
     * View References
     * ------------------------------------------------------------------- */
    ImageView ivDone;
    /**
     * Capture row. A tap discards the previous capture, then starts face or fingerprint capture
     * depending on the KYC spinner.
     */
    LinearLayout llCapture;
    private EditText ipet_uid;
    /**
     * Device row, visible only while KYC position 0 (finger capture) is selected.
     */
    RelativeLayout rlDeviceType;
    /**
     * Amount input, shown only for Cash Withdraw by onRadioButtonClicked.
     */
    RelativeLayout llAmountInput;
    private EditText ipet_mobile;
    /**
     * KYC-type spinner. Position 0 selects fingerprint capture through the chosen RD device; any
     * other position selects face capture.
     */
    Spinner spKycType;
    private EditText etamt;
    private LinearLayout llamount;
    private LinearLayout ip_trbankdetails;
    private Spinner ip_sp_trntype;
    /**
     * RD device spinner. Position 0 is treated as "no device", and fingerprint capture refuses to
     * start on it.
     */
    private Spinner ipserviceOption;
    /**
     * Bank row container. Only the position-3 branch of onRadioButtonClicked hides it.
     */
    private LinearLayout ip_llbank;
    private AutoCompleteTextView ip_lbankList;
    private TextView ip_txnbank;
    Button ip_buttonConfirm ,ip_tbuttonReset;
    /**
     * Label holding the current action name. The confirm message, result message and result dialog
     * title all read their type text from it.
     */
    private TextView ip_txnaction;
    /** Bank quick-pick rows; a tap selects the bank via banknamegetBankList(). */
    private LinearLayout ip_layout_statebank, ip_layout_bankofindia, ip_layout_bankofbaroda, ip_layout_punjabbank, ip_layout_centalbank;
    /** Quick-amount chips; a tap sets etamt's text. */
    private TextView tv_ip_fiveHundred, tv_ip_onethousand, tv_ip_twothousand, tv_ip_threethousand;
    /** Switches between finger and face capture text depending on the KYC type. */
    TextView tvCaptureType;
    CardView cvBack;
    /** Adapter of the transaction type spinner. */
    private SpinnerAdapter adapter;

    /**
     * Bank list loaded by getBankListData(). Read by the autocomplete-click
     * listener and by banknamegetBankList.
     */
    private ArrayList<EKOBankGeSe> bankArray = new ArrayList<>();

    private String provider;
    private String requestpera = "";
    /**
     * Adapter over bankArray, created only after a non-empty bank list loads. The autocomplete
     * click listener takes picked rows from it.
     */
    private SelfBankAdapter dadapter;
    private WebView mWebView_new;

    /** Body keys of the location fields in the AEPS request. */
    private static final String AEPS_FIELD_LAT = "LAT";
    private static final String AEPS_FIELD_LON = "LOT";
    private String Refno = "";
    /**
     * Enabled back callback that finishes the activity. The back card calls it directly, so both
     * exits close the screen the same way.
     */
    OnBackPressedCallback onBackPressedCallback;

    /**
     * Binds views and spinners, restores the saved RD device, applies the initial transaction type
     * and installs all listeners. It then starts the bank-list load last, so the response can
     * attach its adapter to an already bound view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_aeps);
        // Registered with this activity as lifecycle owner, so it is removed with the activity.
        // Because it is enabled, back presses finish the screen.
        onBackPressedCallback = new OnBackPressedCallback(true)  {
            @Override
            public void handleOnBackPressed() {
                finish(); // Close activity
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // The view lookups must finish before any listener or onRadioButtonClicked runs, because
        // those read the same fields.
        etamt = findViewById(R.id.ipet_walletamount);
        llamount = findViewById(R.id.ip_layout_amount);
        llAmountInput = findViewById(R.id.ll_amount_input);
        ip_sp_trntype = findViewById(R.id.ip_sp_trntype);
        ip_lbankList = findViewById(R.id.ip_lbankList);
        ip_txnbank = findViewById(R.id.ip_txnbank);
        ip_tbuttonReset = findViewById(R.id.ip_tbuttonReset);
        ip_buttonConfirm = findViewById(R.id.ip_buttonConfirm);
        ipet_uid = findViewById(R.id.ipet_uid);
        llCapture = findViewById(R.id.layout_capture);
        ip_txnaction = findViewById(R.id.ip_txnaction);
        ipet_mobile = findViewById(R.id.ipet_mobile);
        ip_trbankdetails = findViewById(R.id.ip_trbankdetails);
        ipserviceOption = findViewById(R.id.ipserviceOption);
        ip_llbank = findViewById(R.id.ip_llbank);
        ivDone = findViewById(R.id.iv_done);
        rlDeviceType = findViewById(R.id.rl_device_type);
        spKycType = findViewById(R.id.sp_kyc_type);
        tvCaptureType = findViewById(R.id.iptv_custcapture);
        cvBack = findViewById(R.id.cv_back);
        // The back card reuses the registered callback rather than calling finish itself.
        cvBack.setOnClickListener(view -> {
            onBackPressedCallback.handleOnBackPressed();
        });
        // Display names and ids of the KYC types. kycTypeIdArray is read later by Confirm using
        // the spinner position.
        String[] kycTypes = getResources().getStringArray(R.array.KYCType);
        kycTypeIdArray = getResources().getStringArray(R.array.KYCTypeID);

        ArrayList<String> statusArrays = new ArrayList<String>(Arrays.asList(kycTypes));
        // Device names and RD package names are parallel resource arrays. Index j of one belongs
        // to index j of the other, and the spinner shows the names in that order.
        String[] serviceId = getResources().getStringArray(R.array.RDserviceType);
        String[] serviceSupportPackage = getResources().getStringArray(R.array.RDservicePackage);

        /* convert status array to arraylist */
        statusOption = new ArrayList<String>(Arrays.asList(serviceId));

        /* Transaction actions without the "All Type" entry. */
        String[] AepsTrnOption = getResources().getStringArray(R.array.AepsTrnOption);
        // The spinner positions stored in cashwithdrawpos, balanceinqpos and Ministatementpos
        // refer to this list after "All Type" is removed. If the resource lacks that entry, the
        // list is unchanged and the positions shift meaning.
        ArrayList<String> ipaepsstatus = new ArrayList<String>(Arrays.asList(AepsTrnOption));
        // ArrayList.remove(Object) drops only the first element equal to "All Type".
        ipaepsstatus.remove("All Type");

        /* Device name -> RD-service package, from R.array.RDserviceType and
         * R.array.RDservicePackage. */
        final Map<String, String> detailservice = new HashMap<String, String>();
        // Builds the name-to-package map. A repeated device name keeps the package of its last
        // occurrence, and the loop assumes the package array is at least as long as the name
        // array.
        for (int j = 0; j < serviceId.length; j++) {
            detailservice.put(serviceId[j], serviceSupportPackage[j]);
        }

        /* Spinners */
        SpinnerAdapter sp_serviceOption = new SpinnerAdapter(this, R.layout.listview_raw, R.id.desc, statusOption);
        ipserviceOption = findViewById(R.id.ipserviceOption);
        // The device spinner lists statusOption, so its positions match the indexes of
        // serviceSupportPackage used by the restore loop below.
        ipserviceOption.setAdapter(sp_serviceOption);
        SpinnerAdapter status_pop = new SpinnerAdapter(this, R.layout.listview_raw, R.id.desc, statusArrays);
        // The KYC spinner's positions index kycTypeIdArray when Confirm builds CTYP.
        spKycType.setAdapter(status_pop);
        adapter = new SpinnerAdapter(this, R.layout.listview_raw, R.id.desc, ipaepsstatus);
        // The transaction spinner's adapter is kept in a field; onRadioButtonClicked maps its
        // positions to method codes.
        ip_sp_trntype.setAdapter(adapter);


        ip_layout_statebank = findViewById(R.id.ip_layout_statebank);
        ip_layout_bankofindia = findViewById(R.id.ip_layout_bankofindia);
        ip_layout_bankofbaroda = findViewById(R.id.ip_layout_bankofbaroda);
        ip_layout_punjabbank = findViewById(R.id.ip_layout_punjabbank);
        ip_layout_centalbank = findViewById(R.id.ip_layout_centalbank);
        tv_ip_fiveHundred = findViewById(R.id.tv_ip_fiveHundred);
        tv_ip_onethousand = findViewById(R.id.tv_ip_onethousand);
        tv_ip_twothousand = findViewById(R.id.tv_ip_twothousand);
        tv_ip_threethousand = findViewById(R.id.tv_ip_threethousand);
        // Quick-amount chips overwrite etamt; Confirm still parses and validates the text as
        // usual.
        tv_ip_fiveHundred.setOnClickListener(v -> etamt.setText("500"));
        tv_ip_onethousand.setOnClickListener(v -> etamt.setText("1000"));
        tv_ip_twothousand.setOnClickListener(v -> etamt.setText("2000"));
        tv_ip_threethousand.setOnClickListener(v -> etamt.setText("3000"));
        // Each quick-pick row passes a fixed bank name to banknamegetBankList. That method prefers
        // a case-insensitive exact match and otherwise takes the first bank whose name contains
        // the keyword.
        ip_layout_statebank.setOnClickListener(v -> banknamegetBankList("State Bank of India"));
        ip_layout_bankofindia.setOnClickListener(v -> banknamegetBankList("Bank of India"));
        ip_layout_bankofbaroda.setOnClickListener(v -> banknamegetBankList("Bank Of Baroda"));
        ip_layout_punjabbank.setOnClickListener(v -> banknamegetBankList("Punjab National Bank"));
        ip_layout_centalbank.setOnClickListener(v -> banknamegetBankList("Central Bank of India"));


        // Takes the package of whatever item the spinner shows at this moment. A saved device
        // restored below reaches IPRD_SERVICE_PACKAGE only through the selection listener once it
        // fires.
        IPRD_SERVICE_PACKAGE = detailservice.get(ipserviceOption.getSelectedItem().toString());
        // Location is needed for the LAT/LOT body fields. It is fetched here only when no
        // coordinates are stored yet.
        if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty()) {

            // PERMISSIONS is assigned only inside this branch. The capture handlers and
            // onRequestPermissionsResult pass this field to hasPermissions.
            PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

            if (!hasPermissions(this, PERMISSIONS)) {
                // Request code 1; onRequestPermissionsResult reads the last known location once
                // both permissions are held.
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            } else {
                this.getlocation();
            }
        }


        /* Restore the RD service saved by the device spinner. */
        for (int k = 0; k < serviceSupportPackage.length; k++) {

            // Restores the device saved by the spinner listener under R.string.selectedservies.
            // The match compares package names, and index k selects the same device in the spinner
            // because both arrays share order.
            String servicename = serviceSupportPackage[k];
            // Reads the preference on each pass. If a package appears twice, the last matching
            // index wins.
            if (getPreferences(MODE_PRIVATE).getString(getString(R.string.selectedservies), "").equals(servicename)) {
                ipserviceOption.setSelection(k);
            }
        }

        // Applies the layout and methodtype of the spinner's starting position before its listener
        // exists. This keeps methodtype consistent with what is shown even if no selection event
        // arrives.
        onRadioButtonClicked(ip_sp_trntype.getSelectedItemPosition());

        ip_lbankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                /* Takes BankId / bankname from the picked row; clears the
                 * bank fields when the adapter has no items. */
                if (dadapter != null && dadapter.getCount() > 0) {
                    EKOBankGeSe ekoBankGeSe = dadapter.getItem(position);
                    BankId = Long.valueOf(ekoBankGeSe.getBankId());
                    bankname = ekoBankGeSe.getBankName();
                    ip_lbankList.setText(bankname);
                    ip_txnbank.setText(bankname);
                } else {
                    ip_lbankList.setText("");
                    ip_txnbank.setText("");
                }
            }

        });

        /*
         * Device-selection spinner. On a real choice (position > 0)
         * IPRD_SERVICE_PACKAGE is updated and saved to the activity's
         * preferences; picking position 0 clears ip_txnbank.
         */
        ipserviceOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // Position 0 is the placeholder. It leaves IPRD_SERVICE_PACKAGE and the saved
                // preference untouched and only clears ip_txnbank.
                if (pos > 0) {
                    String textpos;

                    textpos = ipserviceOption.getSelectedItem().toString();

                    // Looks the package up by the visible name through detailservice, which was
                    // built from the same arrays as the spinner.
                    IPRD_SERVICE_PACKAGE = detailservice.get(textpos);


                    // getPreferences is scoped to this activity. onCreate reads the same key on
                    // the next launch to preselect this device.
                    SharedPreferences m = getPreferences(0); // 0 - for private mode
                    SharedPreferences.Editor editor = m.edit();  // for writing
                    editor.putString(getString(R.string.selectedservies), IPRD_SERVICE_PACKAGE);
                    editor.apply();
                } else {
                    ip_txnbank.setText("");

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        // Every selection change goes through onRadioButtonClicked, including programmatic
        // setSelection calls from reset, the position-3 branch and the post-withdraw cleanup.
        ip_sp_trntype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                 // Switching the transaction type also clears any captured PID inside
                 // onRadioButtonClicked, so a capture belongs to one transaction type.
                 onRadioButtonClicked(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ip_tbuttonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the Mini Statement code directly. The listener sets it again when
                // setSelection(Ministatementpos) below actually changes the selection.
                methodtype = "28";
                etamt.setText("");
                ip_sp_trntype.setSelection(Ministatementpos);
                ipet_uid.setText("");
                ip_lbankList.setText("");
                bankname = "";
                BankId = 0;
                amnt = 0;
                IPCURDCI = "";
                ipet_mobile.setText("");
                // Selecting position 0 runs the listener's placeholder branch, which clears
                // ip_txnbank but keeps the saved device preference.
                ipserviceOption.setSelection(0);
                ip_buttonConfirm.setVisibility(View.VISIBLE);
                ipet_uid.requestFocus();
                // With the package cleared and the spinner back at 0, fingerprint capture needs a
                // device chosen again before it can start.
                IPRD_SERVICE_PACKAGE = "";
                IPCURDCI = "";
                ivDone.setVisibility(View.GONE);
                // Confirm stays disabled until a later capture succeeds and re-enables it.
                ip_buttonConfirm.setEnabled(false);
            }
        });

        spKycType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any KYC change makes the earlier capture unusable, so the PID is dropped, the
                // done tick is hidden and Confirm is disabled.
                IPCURDCI = "";
                ivDone.setVisibility(View.GONE);
                ip_buttonConfirm.setEnabled(false);
                // Position 0 is finger capture and needs the device row; every other position is
                // face capture, which does not use the RD device spinner.
                if (position == 0) {
                    rlDeviceType.setVisibility(View.VISIBLE);
                    tvCaptureType.setText(getString(R.string.finger_capture));
                } else {
                    rlDeviceType.setVisibility(View.GONE);
                    tvCaptureType.setText(getString(R.string.face_capture));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        llCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new capture attempt first discards the previous PID, so a failed attempt
                // leaves Confirm disabled rather than reusing old data.
                IPCURDCI = "";
                ivDone.setVisibility(View.GONE);
                ip_buttonConfirm.setEnabled(false);
                // Face capture targets a fixed package and returns under CAPTURE_REQ_CODE, which
                // onActivityResult sends to onRDServicefaceInfoResponse.
                if (spKycType.getSelectedItemPosition() != 0) {
                    /**
                     * Face capture
                     */
                    Intent intent = new Intent("in.gov.uidai.rdservice.face.CAPTURE");
                    intent.setPackage("in.gov.uidai.facerd");

                    // The request XML comes from createPidOptionForAuth and is passed in the
                    // "request" extra the face app reads.
                    String rdRequest = createPidOptionForAuth(getRandomNumber(), "P");
                    intent.putExtra("request", rdRequest);

                    Intent chooser = Intent.createChooser(intent, "Select app for fingerprint capture");
                    startActivityForResult(chooser, CAPTURE_REQ_CODE);
                } else {
                    // Fingerprint capture needs a real device choice, because the INFO intent is
                    // addressed to IPRD_SERVICE_PACKAGE.
                    if (ipserviceOption.getSelectedItemPosition() == 0) {
                        toastValidationMessage(IPAeps.this, "Please Select Device Type", com.norvalia.R.drawable.ic_error);
                        ipserviceOption.requestFocus();
                        return;
                    }
                    // Fingerprint capture is two steps: INFO is sent first, and its result handler
                    // checks readiness before sending CAPTURE to the same package.
                    try {
                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
                        intent.setPackage(IPRD_SERVICE_PACKAGE);
                        Intent chooser = Intent.createChooser(intent, "Select app for fingerprint capture");
                        startActivityForResult(chooser, IPRD_CUSERVICE_INFO);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
        });




        // Checks run in a fixed order and stop at the first failure: Aadhaar field, 10-character
        // mobile, action, amount (withdraw only), capture, then bank. Only when all pass does the
        // confirmation dialog open.
        ip_buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ipet_uid.getText().toString().isEmpty()) {
                    BasePage.toastValidationMessage(IPAeps.this, getString(R.string.plsenteraadhar), com.norvalia.R.drawable.ic_error);
                    ipet_uid.requestFocus();
                    return;
                }
                // Requires exactly ten characters; the length test alone also rejects an empty
                // field.
                if (ipet_mobile.getText().toString().isEmpty() || ipet_mobile.getText().toString().length() != 10) {
                    BasePage.toastValidationMessage(IPAeps.this, getString(R.string.plsentermobileno), com.norvalia.R.drawable.ic_error);
                    ipet_mobile.requestFocus();
                    return;
                }

                // A negative position means the spinner has no selection.
                if (ip_sp_trntype.getSelectedItemPosition() < 0) {
                    BasePage.toastValidationMessage(IPAeps.this, "Please Select Action", com.norvalia.R.drawable.ic_error);
                    return;
                }
                if(ip_sp_trntype.getSelectedItemPosition() == cashwithdrawpos){
                    if (etamt.getText().toString().isEmpty()) {
                        BasePage.toastValidationMessage(IPAeps.this, getString(R.string.plsenteramnt), com.norvalia.R.drawable.ic_error);
                        etamt.requestFocus();
                        return;
                    }
                    // Integer.parseInt needs a plain integer within int range in the field.
                    amnt = Integer.parseInt(etamt.getText().toString());
                    // Rejects 0, 1 and 2 before the multiple-of-100 check.
                    if (amnt <= 2) {
                        BasePage.toastValidationMessage(IPAeps.this, getString(R.string.plsentercrectamnt), com.norvalia.R.drawable.ic_error);
                        etamt.requestFocus();
                        return;
                    }
                    String regularAmt = amnt+"";
                    // validAmount returns the amount modulo 100, so only multiples of 100 pass.
                    // For example, 1500 gives 0 and continues, while 1550 gives 50 and stops here.
                    int compnorm = validAmount(regularAmt);
                    if(compnorm >=1 && compnorm <= 99){
                        Toast.makeText(IPAeps.this,"Please enter last digit only 0",Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // Both capture handlers leave IPCURDCI empty on failure, so this catches a missing
                // or failed capture.
                if (IPCURDCI.equals("")) {
                    BasePage.toastValidationMessage(IPAeps.this, "Please Provide Customer Fingerprint", com.norvalia.R.drawable.ic_error);
                    return;
                }

                if (bankname.isEmpty() || BankId == 0) {
                    BasePage.toastValidationMessage(IPAeps.this, "Please Select Bank", com.norvalia.R.drawable.ic_error);
                    return;
                }
                // If formatting throws, the error dialog shows and the confirm dialog below still
                // opens with an empty message.
                String message = "";
                try {
                    message = String.format("Please Confirm Transaction\nType : %s\nBank : %s", ip_txnaction.getText().toString(), bankname);
                    // The amount line is added only for Cash Withdraw, using the value just parsed
                    // into amnt.
                    if (ip_sp_trntype.getSelectedItemPosition() == cashwithdrawpos) {
                        message = message + "\nAmount : " + amnt;
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                    toastValidationDialog(IPAeps.this, getString(R.string.error_occured), com.norvalia.R.drawable.ic_error);
                }

                new AwesomeInfoDialog(IPAeps.this)
                        .setTitle(getString(R.string.app_name))
                        .setMessage(message)
                        .setColoredCircle(com.norvalia.R.color.dialogInfoBackgroundColor)
                        .setDialogIconAndColor(com.norvalia.R.drawable.information, com.norvalia.R.color.white)
                        .setCancelable(true)
                        .setPositiveButtonText("Ok")
                        .setPositiveButtonbackgroundColor(com.norvalia.R.color.dialogInfoBackgroundColor)
                        .setPositiveButtonTextColor(com.norvalia.R.color.white)
                        .setPositiveButtonClick(new Closure() {
                            @Override
                            public void exec() {
                                // The body is rebuilt from the current fields at the moment OK is
                                // pressed, so edits made while the dialog is open are included.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    // Method repeats the code also sent in the query string.
                                    jsonObject.put("Method", methodtype);
                                    jsonObject.put("MID", ResponseString.getMemberId());
                                    jsonObject.put("MCODE", ResponseString.getMemberCode());
                                    jsonObject.put("UID", ipet_uid.getText().toString());
                                    jsonObject.put("MOBNO", ipet_mobile.getText().toString());
                                    // BIN carries the numeric IIN taken from the chosen bank row.
                                    jsonObject.put("BIN", BankId);
                                    jsonObject.put("BNM", bankname);
                                    jsonObject.put("AMT", amnt);
                                    jsonObject.put("TMD", "31");
                                    // Coordinates are sent as the strings stored by getlocation
                                    // and may be empty if no location was found.
                                    jsonObject.put(AEPS_FIELD_LAT, ResponseString.getLattitude());
                                    jsonObject.put(AEPS_FIELD_LON, ResponseString.getLongitude());
                                    // RDCI is the HTML-escaped PID XML produced by the capture
                                    // handler.
                                    jsonObject.put("RDCI", IPCURDCI.trim());
                                    // CTYP is the id at the KYC spinner's current position in the
                                    // parallel id array.
                                    jsonObject.put("CTYP", kycTypeIdArray[spKycType.getSelectedItemPosition()]);
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                // The JSON text is Base64-encoded with Base64.DEFAULT, which
                                // inserts line breaks, and sent as the CData form parameter.
                                String encodedString = encodeBase64(jsonObject.toString());
                                // The query string carries the same method code as the body, for
                                // example "Method=27" for a withdrawal.
                                AepsCheckout("Method=" + methodtype, encodedString);
                            }
                        })
                        .show();


            }
        });

        // Started last so dadapter can be attached to ip_lbankList when the reply arrives.
        getBankListData();
    }

    /**
     * Sends Method=30 with the member id and code to the same handler as transactions; getBankList
     * parses the returned JSON array. banknamegetBankList calls it again when the list is empty.
     */
    void getBankListData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Method", "30");
            jsonObject.put("MID", ResponseString.getMemberId());
            jsonObject.put("MCODE", ResponseString.getMemberCode());

        } catch (Exception e) {
            e.printStackTrace();
        }
        String encodedstring = encodeBase64(jsonObject.toString());
        getBankList("Method=30", encodedstring);

    }


    /**
     * Maps a spinner position to a transaction code and layout: 1 gives Cash Withdraw (27) with
     * the amount row, 2 gives Balance Inquiry (29), and 0 gives Mini Statement (28). Every branch
     * clears IPCURDCI.
     */
    private void onRadioButtonClicked(int position) {

        if (position == cashwithdrawpos) {
            ip_txnaction.setText("Cash Withdraw");
            llAmountInput.setVisibility(View.VISIBLE);
            llamount.setVisibility(View.VISIBLE);
            ip_trbankdetails.setVisibility(View.VISIBLE);
            ip_lbankList.setVisibility(View.VISIBLE);

            methodtype = "27";
            // A capture made for another type is discarded, so the operator must capture again
            // after switching.
            IPCURDCI = "";
            ip_lbankList.requestFocus();
        } else if (position == balanceinqpos) {
            ip_txnaction.setText("Balance Inquiry");
            llAmountInput.setVisibility(View.GONE);
            llamount.setVisibility(View.GONE);
            ip_trbankdetails.setVisibility(View.VISIBLE);
            ip_lbankList.setVisibility(View.VISIBLE);
            methodtype = "29";
            IPCURDCI = "";
            // Amount fields are hidden and emptied for non-withdraw types, so an old amount is
            // neither shown nor re-parsed.
            etamt.setText("");
            ip_lbankList.requestFocus();
        } else if (position == Ministatementpos) {
            ip_txnaction.setText("Mini Statement");
            llAmountInput.setVisibility(View.GONE);
            llamount.setVisibility(View.GONE);
            ip_trbankdetails.setVisibility(View.VISIBLE);
            ip_lbankList.setVisibility(View.VISIBLE);
            methodtype = "28";
            IPCURDCI = "";
            etamt.setText("");
        } else if (position == 3) {
            methodtype = "28";
            etamt.setText("");
            ip_sp_trntype.setSelection(cashwithdrawpos);
            ip_buttonConfirm.setVisibility(View.GONE);
            ipet_uid.setText("");
            ipet_mobile.setText("");
            ip_lbankList.setText("");
            bankname = "";
            BankId = 0;
            amnt = 0;
            IPCURDCI = "";
            Toast.makeText(this, "Wrong method type " + position, Toast.LENGTH_LONG).show();
            ipet_mobile.setText("");
            ipserviceOption.setSelection(0);
            ip_llbank.setVisibility(View.GONE);
            ipet_uid.requestFocus();
        }
    }

    /**
     * Dispatches results by request code. Successful results with data go to the INFO, face or
     * fingerprint-capture handler; unsuccessful ones show a message for that code, and other codes
     * get a generic message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case IPRD_CUSERVICE_INFO:
                    // The INFO result starts the CAPTURE request, handing over
                    // IPRD_CUSERVICE_CAPTURE as its request code.
                    if (data != null) onRDServiceInfoResponse(data, IPRD_CUSERVICE_CAPTURE);
                    break;

                case CAPTURE_REQ_CODE:
                    if (data != null) onRDServicefaceInfoResponse(data);
                    break;

                case IPRD_CUSERVICE_CAPTURE:
                    if (data != null) onRDCUServiceCaptureResponse(data);
                    break;
            }
        } else {
            switch (requestCode) {
                case IPRD_CUSERVICE_INFO:
                    toastValidationMessage(IPAeps.this, "CU Service Discovery Failed! , please try again", com.norvalia.R.drawable.ic_error);
                    break;

                case IPRD_CUSERVICE_CAPTURE:
                    toastValidationMessage(IPAeps.this, "CU Fingerprint capture failed! , please try again", com.norvalia.R.drawable.ic_error);
                    break;

                case CAPTURE_REQ_CODE:
                    toastValidationMessage(IPAeps.this, "Failed to capture face , please try again", com.norvalia.R.drawable.ic_error);
                    break;

                default:
                    toastValidationMessage(IPAeps.this, "Something went wrong! , please try again", com.norvalia.R.drawable.ic_error);
                    break;
            }

        }
    }

    /**
     * Reads the PID block from the PID_DATA extra. On success it stores the escaped block, enables
     * Confirm and shows the done tick; on empty data or a "device not ready" block it clears
     * IPCURDCI.
     */
    private void onRDCUServiceCaptureResponse(Intent data) {

        Bundle bundle = data.getExtras();
        if (bundle != null) {
            IPCURDCI = bundle.getString("PID_DATA", "");

            // getString with a default returns "" for a missing key; the null check also covers an
            // explicit null value.
            if (IPCURDCI == null || IPCURDCI.isEmpty()) {

                toastValidationMessage(IPAeps.this, "Empty data capture , please try again", com.norvalia.R.drawable.ic_error);
                IPCURDCI = "";
                return;
            }
            // Uses the capture moment to retry the location read if coordinates are still missing
            // and permission is held.
            if (((ResponseString.getLattitude().isEmpty()) || (ResponseString.getLongitude().isEmpty()))
                    && hasPermissions(IPAeps.this, PERMISSIONS)) {
                getlocation();
            }
            // A PID block containing the text "device not ready" counts as a failed capture even
            // though the RD app returned OK.
            if(!(IPCURDCI.contains("device not ready"))){
                // The escaped form is what Confirm later sends as RDCI. For example, a "<" in the
                // XML becomes "&lt;".
                IPCURDCI = Html.escapeHtml(IPCURDCI);
                if (!IPCURDCI.isEmpty()) {
                    ip_buttonConfirm.setEnabled(true);
                    ivDone.setVisibility(View.VISIBLE);
                    toastValidationMessage(IPAeps.this, "Fingerprint Data Captured SuccessFully", com.norvalia.R.drawable.ic_success_toast);
                }
            }else{
                toastValidationMessage(IPAeps.this, "Device not Ready,Please Click On Customer Finger Print Capture", com.norvalia.R.drawable.ic_error);
                IPCURDCI = "";
            }
        }
    }

    private void onRDAGTServiceCaptureResponse(Intent data) {

        Bundle bundle = data.getExtras();
        if (bundle != null) {
            if (((ResponseString.getLattitude().isEmpty()) || (ResponseString.getLongitude().isEmpty()))
                    && hasPermissions(IPAeps.this, PERMISSIONS)) {
                getlocation();
                return;
            }

            toastValidationMessage(IPAeps.this, "Agent Finger Print Data Access Successfully.", R.drawable.ic_paysuccess);
        }
    }

    /**
     * Checks RD_SERVICE_INFO for readiness, then builds a CAPTURE intent for the same package. Its
     * PidOptions ask for one finger and embed the device's additional_info, and the result returns
     * under the passed request code.
     */
    private void onRDServiceInfoResponse(Intent data, int requestCode) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            String info = bundle.getString("DEVICE_INFO", "");
            Log.i("", "onRDServiceInfoResponse: Device Info: \nDevice = " + info + "\nRDService = " + bundle.getString("RD_SERVICE_INFO", ""));
            String rdService = bundle.getString("RD_SERVICE_INFO", "");
            // Any occurrence of NOTREADY in the service info stops here, before an empty check
            // that would otherwise let it through.
            if (rdService != null && rdService.contains("NOTREADY")) {
                toastValidationMessage(IPAeps.this, getString(R.string.rdservicestatus), com.norvalia.R.drawable.ic_error);
                return;
            }
            rdService = bundle.getString("RD_SERVICE_INFO", "");
            // An empty service info means the RD app reported nothing usable, so capture is not
            // attempted.
            if (rdService == null || rdService.isEmpty()) {
                toastValidationMessage(IPAeps.this, getString(R.string.rdservicestatusother), com.norvalia.R.drawable.ic_error);
                return;
            }
            // this is case where scanner is ready to accept kyc request

            try {
                // Refreshes the location before capture when it is missing and permission is held.
                if ((ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty())
                        && hasPermissions(IPAeps.this, PERMISSIONS)) {
                    getlocation();
                }
                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                intent.setPackage(IPRD_SERVICE_PACKAGE);
                getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                String nmpoints = "";
                try {
                    info = bundle.getString("DEVICE_INFO", "");
                    // Copies the text between additional_info tags into CustOpts. For example,
                    // info containing "<additional_info><Param name=\"x\"/></additional_info>"
                    // yields "<Param name=\"x\"/>"; with no opening tag, CustOpts stays empty.
                    if (info.contains("<additional_info>")) {
                        nmpoints = info.substring(info.indexOf("<additional_info>") + "<additional_info>".length());
                        nmpoints = nmpoints.substring(0, nmpoints.indexOf("</additional_info>"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The options fix one finger, pidVer 2.0, a timeout of 10000 and env P; only the
                // CustOpts content varies with the device.
                intent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\" env=" + "\"P\"/><CustOpts>" + nmpoints + "</CustOpts></PidOptions>");
                Intent chooser = Intent.createChooser(intent, "Select app for fingerprint capture");
                // Uses the request code received from onActivityResult, so the capture result
                // reaches onRDCUServiceCaptureResponse.
                startActivityForResult(chooser, requestCode);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {

            // Reached when the INFO result carries no extras at all.
            Toast.makeText(IPAeps.this, "b null ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates the web print job.
     *
     * @param webView the web view
     */
    private void createWebPrintJob(WebView webView) {

        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

        // Get a print adapter instance
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter("Document");

        // Create a print job with name and adapter instance
        String jobName = "Document";
        // Default print attributes leave paper size and layout to the system print dialog.
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }

    /**
     * getBytes uses the platform default charset, and Base64.DEFAULT adds line breaks to long
     * output; the server receives this text as CData.
     */
    public String encodeBase64(String inputString) {
        return Base64.encodeToString(inputString.getBytes(), Base64.DEFAULT);
    }


    private void setReceiptResponse(JSONObject obj) {
        try {
            if (obj.getInt("STCODE") == 0) {
                String TxnIDNo = "";
                String refno = "";
                String customername = "";
                String CustMobile = "";
                String CCF = "";
                String RetailerAmt = "";
                String TotalAmt = "";
                String bankname = "";
                String aadharNo = "";
                String trnType = "";
                String TxnStatus = "";
                String TxnDate = "";
                String balance = "";

                if (obj.get("STMSG") instanceof JSONObject) {

                    JSONObject jsonobj = obj.getJSONObject("STMSG");
                    TxnIDNo = jsonobj.getString("TRNID").trim();
                    refno = jsonobj.getString("BRNO").trim();
                    customername = jsonobj.getString("FRNM").trim();
                    CustMobile = jsonobj.getString("CMOBNO").trim();
                    RetailerAmt = jsonobj.getString("AMT").trim();
                    CCF = jsonobj.getString("CCF").trim();
                    double amt = jsonobj.getDouble("AMT");
                    double ccf = jsonobj.getDouble("CCF");
                    double total = amt + ccf;
                    TotalAmt = String.valueOf(total);
                    bankname = jsonobj.getString("BKNM").trim();
                    aadharNo = jsonobj.getString("UIDVID").trim();
                    trnType = jsonobj.getString("TRNTYP").trim();
                    TxnStatus = jsonobj.getString("STATUS").trim();
                    TxnDate = jsonobj.getString("TRNDATE").trim();
                    balance = jsonobj.getString("ABL").trim();


                    npdoWebViewPrin(customername, TxnIDNo, trnType, TxnDate, bankname, CustMobile, aadharNo, refno, TxnStatus, RetailerAmt, CCF, TotalAmt, balance);

                } else {
                    toastValidationDialog(IPAeps.this, obj.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                }

            } else {
                toastValidationDialog(IPAeps.this, obj.getString("STMSG"), com.norvalia.R.drawable.ic_error);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void npdoWebViewPrin(String customername, String TxnIDNo, String trnType, String TxnDate, String bankname, String CustMobile, String aadharNo, String refno, String TxnStatus, String RetailerAmt, String CCF, String TotalAmt, String balance) {

        WebView webView = new WebView(this);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                createWebPrintJob(view);
                mWebView = null;
            }
        });

        String htmlDocument = "<!DOCTYPE html>" + "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>AEPS</title><style type=\"text/css\">body" + " " +
                "{font-family: 'Gill Sans', 'Gill Sans MT', Calibri, 'Trebuchet MS', sans-serif;}" + ".auto-style2 {text-align: justify;}.auto-style4 {text-align: right;" +
                "height: 2px;margin-top: 0px;}tr {border-bottom: 1px solid black;border-collapse: collapse;}.newStyle1 {font-family: Georgia, \"Times New Roman\", Times, serif;" +
                "}.newStyle2 {border-collapse: collapse;}</style></head><body ><table style=\"width: 500px; margin: 0px auto auto auto; border: none; height: 100px;\">" +
                "<tr><td style=\"border-bottom: none\"><table ><tr><td class=\"auto-style2\">&nbsp;</td><td class=\"auto-style2\" id=\"baLogo\" style=\"text-align:center;\"><img" +
                " alt=\"logo\" longdesc=\"logo comp\" src=\"file:///android_asset/images/AEPS_Logo.png\" style=\"height:70px;width:auto;\" /></td></tr></table></td></tr><tr><td>" +
                "<table style=\"width: 100%; padding: 3px 3px 3px 3px; border-top: none;margin-bottom: auto; border-radius: 10px 10px; height: 100px; align:center;\">" +
                "<tr><td colspan=\"4\"><hr style=\"height:-12px\"/></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Member</td><td class=\"auto-style2\">:" +
                "</td><td id=\"txtMember\" colspan=\"1\">" + htmlText(customername) + "</td></tr>" +

                "</table></td></tr>" +
                "<tr><td style=\"text-align: center\" id=\"txtFooter\"><font name=\"Times new Roman\"> <span class=\"newStyle1\">Thanks for your Business !</span> </font></td></tr></table></body></html>";
        webView.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8", null);
        mWebView = webView;
    }


    /**
     * Posts CData to the IPAEPS handler with billinfo as the query string. A reply starting with
     * "[" is parsed into bankArray; any other reply is shown as an error message.
     */
    private void getBankList(String billinfo, String inputString) {
        // The progress dialog is closed in both the response and error callbacks.
        showProgressDialog(IPAeps.this);
        String url  = footer_url + "Web/Handlers/IPAEPS.ashx?";
        AndroidNetworking.post(url + billinfo)
                .setPriority(Priority.MEDIUM)
                .addBodyParameter("CData", inputString)
                .setContentType("application/text")
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {
                        BasePage.closeProgressDialog();
                        // The list is rebuilt on each reply. If a row fails to parse, rows read
                        // before it remain in bankArray, but the adapter is set only after the
                        // full loop.
                        bankArray = new ArrayList<EKOBankGeSe>();
                        if (response.startsWith("[")) {
                            try {
                                JSONArray jsonarray = new JSONArray(response);
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    EKOBankGeSe ekoBankGeSe = new EKOBankGeSe();
                                    // The IIN is kept as a string here and parsed to a long only
                                    // when a bank is picked.
                                    ekoBankGeSe.setBankId(jsonobject.getString("IIN"));
                                    ekoBankGeSe.setBankName(jsonobject.getString("BankName"));
                                    bankArray.add(ekoBankGeSe);
                                }
                                // An empty array leaves any earlier adapter attached while
                                // bankArray is now empty, so quick-pick rows trigger a reload.
                                if (!bankArray.isEmpty()) {

                                    dadapter = new SelfBankAdapter(IPAeps.this, R.layout.listview_raw, bankArray);
                                    ip_lbankList.setAdapter(dadapter);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        } else {
                            BasePage.closeProgressDialog();
                            BasePage.toastValidationMessage(IPAeps.this,response, com.norvalia.R.drawable.ic_error);
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        BasePage.closeProgressDialog();
                        BasePage.toastValidationMessage(IPAeps.this,"An error: " + error.getErrorDetail(), com.norvalia.R.drawable.ic_error);
                    }
                });
    }

    /**
     * Picks a bank by keyword: a case-insensitive exact name match wins, otherwise the first
     * case-insensitive substring match. If nothing matches, the earlier selection stays.
     */
    private void banknamegetBankList(String keyword) {
        EKOBankGeSe ekoBankGeSe;

        // With no list loaded, it requests the list again and reports failure; the user has to tap
        // again once the reply arrives.
        if (bankArray == null || bankArray.isEmpty()) {
            getBankListData();
            Toast.makeText(IPAeps.this, "Failed to add Bank", Toast.LENGTH_SHORT).show();
        } else {
            ekoBankGeSe = new EKOBankGeSe();
            // The exact-match pass lets "Bank of India" pick that bank rather than an earlier name
            // such as "Central Bank of India" that merely contains it.
            int exact = -1;
            for (int i = 0; i < bankArray.size() && exact < 0; i++) {
                if (bankArray.get(i).getBankName().equalsIgnoreCase(keyword)) exact = i;
            }
            for (int i = 0; i < bankArray.size(); i++) {
                ekoBankGeSe = bankArray.get(i);
                String bankname1 = ekoBankGeSe.getBankName();

                // With exact set, only that index qualifies; otherwise substring matching is used
                // and the loop stops at the first hit.
                if (exact >= 0 ? i == exact : bankname1.toUpperCase().contains(keyword.toUpperCase())) {

                    ip_lbankList.setText(bankname1);
                    ip_txnbank.setText(bankname1);
                    // Long.parseLong turns the stored IIN string into the number sent as BIN.
                    BankId = Long.parseLong(ekoBankGeSe.getBankId());
                    bankname = bankname1;
                    ip_txnbank.setText(bankname1);
                    break;
                }

            }
        }
    }

    /**
     * Posts a transaction's CData and interprets the JSON reply. A missing or "null" Success shows
     * the error; a positive TrnID shows the result, printing the mini statement for code 28 and
     * opening the result dialog for the other codes.
     */
    private void AepsCheckout(String billinfo, String inputString) {
        showProgressDialog(IPAeps.this);
        String url  = footer_url + "Web/Handlers/IPAEPS.ashx?";
        AndroidNetworking.post(url + billinfo)
                .setPriority(Priority.MEDIUM)
                .addBodyParameter("CData", inputString)
                .setContentType("application/text")
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {
                        BasePage.closeProgressDialog();
                        // The PID is spent once any reply arrives, so a retry requires a new
                        // capture.
                        IPCURDCI = "";

                        ivDone.setVisibility(View.GONE);
                        // Only a reply starting with "{" is parsed; anything else is shown raw.
                        if (response.startsWith("{")) {
                            try {
                                JSONObject responseObject = new JSONObject(response);

                                if (!responseObject.has("Success")) {
                                    if(responseObject.has("Error")){
                                        // getString on a JSON null yields the text "null", so that
                                        // value counts as no message and nothing is shown.
                                        if(!responseObject.getString("Error").equals("null")){
                                            toastValidationDialog(IPAeps.this, responseObject.getString("Error"), com.norvalia.R.drawable.ic_error);
                                    }
                                        return;
                                    }
                                    toastValidationDialog(IPAeps.this, response, com.norvalia.R.drawable.ic_error);
                                    return;
                                }

                                // A Success value of JSON null means failure; the Error text is
                                // shown if present, otherwise a fixed message.
                                if(responseObject.getString("Success").toString().trim().equals("null")){
                                    String someError = responseObject.optString("Error",null);
                                    if(someError != null)
                                        toastValidationMessage(IPAeps.this, someError, com.norvalia.R.drawable.ic_error);
                                    else
                                        toastValidationMessage(IPAeps.this, "APP: "+"Invalid Data Received", com.norvalia.R.drawable.ic_error);
                                    return;
                                }

                                // A TrnID of 0 or less ends silently. A missing TrnID makes
                                // getLong throw, and the catch below only logs it.
                                if (responseObject.getLong("TrnID") > 0) {

                                    // Server line breaks written as "<br/>" become newlines for
                                    // the dialog text.
                                    String message = "Message : " + ip_txnaction.getText().toString() + " " + responseObject.getString("Success").replace("<br/>", "\n")
                                            + "\nTrn ID :" + responseObject.getLong("TrnID")+"\n";
                                    // Mini Statement prints the returned statement with CCNO as
                                    // the customer care line; withdraw and balance results open
                                    // the dialog instead.
                                    if(methodtype.equals("28")){
                                        toastValidationDialog(IPAeps.this, message, R.drawable.ic_paysuccess);
                                        doministementWebViewPrint(IPAeps.this, responseObject.getString("MiniStatement"), responseObject.getString("CCNO"));
                                    }else {
                                        cwandbedialog(message, responseObject.getLong("TrnID"));
                                    }
                                }

                            }  catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            BasePage.closeProgressDialog();
                            toastValidationDialog(IPAeps.this, response, com.norvalia.R.drawable.ic_error);
                        }
                    }


                    @Override
                    public void onError(ANError error) {
                        BasePage.closeProgressDialog();
                        toastValidationDialog(IPAeps.this, "An error occurred: " + error.getErrorDetail(), com.norvalia.R.drawable.ic_error);

                    }
                });
    }


    /**
     * Shows the result text in a non-cancelable dialog built from the mini-statement layout with
     * its list hidden. Close clears a withdrawal form and finishes the screen; download fetches
     * the transaction details for a receipt.
     */
    private void cwandbedialog(String message, long TrnID) {
        final Dialog dialog = new Dialog(IPAeps.this, R.style.DialogSlideAnim);
        new ArrayList<>();


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ministm_fragment_layout);
        // Because it is not cancelable, the user leaves only through close or download.
        dialog.setCancelable(false);

        RecyclerView product_listview = (RecyclerView) dialog.findViewById(R.id.product_listview);

        ImageView imv_close = (ImageView) dialog.findViewById(R.id.image_close);
        TextView tvmsg = (TextView) dialog.findViewById(R.id.tv_msg);
        TextView tvtitle = (TextView) dialog.findViewById(R.id.tv_title);
        Button btndownloader_btn = (Button) dialog.findViewById(R.id.downlaodr_btn);


        // The layout's list belongs to the mini-statement view and is not used for this message.
        product_listview.setVisibility(View.GONE);
        tvtitle.setText(ip_txnaction.getText());
        tvmsg.setText(message);

        // After a withdrawal, the form is cleared before finishing; for other types the screen
        // finishes directly.
        imv_close.setOnClickListener(view -> {

            if ("27".equals(methodtype)) {
                ipet_uid.setText("");
                etamt.setText("");
                ipet_mobile.setText("");
                amnt = 0;
                methodtype = "28";
                ip_sp_trntype.setSelection(Ministatementpos);
                ip_lbankList.setText("");
                IPCURDCI = "";
                ip_buttonConfirm.setVisibility(View.VISIBLE);
                ipet_uid.requestFocus();
            }
            dialog.dismiss();
            finish();
        });


        // Download dismisses the dialog but keeps the activity, so the receipt can print and
        // getTransactionDetails can reset the form.
        btndownloader_btn.setOnClickListener(view -> {

            GetTransactionDetails(TrnID);


            dialog.dismiss();
        });

        dialog.show();

    }


    /**
     * Sends a SOAP request for one transaction number with the stored mobile number and SMS
     * password, then pulls the JSON object out of the SOAP reply and passes its MRRESP part to
     * getTransactionDetails.
     */
    private void GetTransactionDetails(long TranxNo) {



        // The four placeholders are filled in order: mobile number, SMS password, request type and
        // transaction id.
        String replacableStr = "<MRREQ><MOBILENO>%s</MOBILENO><SMSPWD>%s</SMSPWD><REQTYPE>%s</REQTYPE><TID>%s</TID></MRREQ>";

        String SoapAction = "InstantPayAeps_TrnReport";
        String replacedSOAPBody = String.format(replacableStr, ResponseString.getMobno(), ResponseString.getSmspwd(), "IPATR", TranxNo+"");

        // soapRequestdata wraps the filled XML in an envelope for the given action name.
        String SOAPTemplate = soapRequestdata(replacedSOAPBody, SoapAction);
        AndroidNetworking.post("https://api.recharge-portal.example/mRechargeWSA/Otherservice.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(SOAPTemplate.getBytes())
                .setTag(SoapAction)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        if (response != null && !response.isEmpty()) {
                            try {
                                // The JSON sits inside the SOAP envelope, so the text from the
                                // first "{" to the last "}" is cut out. For example,
                                // "<r>{\"MRRESP\":{}}</r>" yields {"MRRESP":{}}.
                                int l1 = response.indexOf("{");
                                int l2 = response.lastIndexOf("}");
                                // If there are no braces, or the last "}" comes before the first
                                // "{", the raw reply is shown as an error.
                                if (l1 < 0 || l2 < l1) {
                                    closeProgressDialog();
                                    toastValidationDialog(IPAeps.this, response, com.norvalia.R.drawable.ic_error);
                                    return;
                                }
                                String jsonText = response.substring(l1, l2 + 1);
                                JSONObject jsonObject = new JSONObject(jsonText);
                                if (jsonObject.has("MRRESP")){
                                    JSONObject mrrResp = jsonObject.getJSONObject("MRRESP");
                                    getTransactionDetails(mrrResp);
                                }else{
                                    toastValidationDialog(IPAeps.this, response, com.norvalia.R.drawable.ic_error);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs after a parse or an error dialog too, so the progress dialog is
                        // closed on every response path.
                        closeProgressDialog();
                    }

                    @Override
                    public void onError(ANError error) {

                        // An error code of 0 means no HTTP status was received, so only the detail
                        // is logged.
                        if (error != null && error.getErrorCode() != 0) {
                            Log.d("INDPOINT-->", error.getErrorCode() + "-" + error.getErrorBody() + "-" + error.getErrorDetail());
                        } else if (error != null) {
                            Log.d("INDPOINT-->", error.getErrorDetail());
                        }
                        closeProgressDialog();
                        toastValidationDialog(IPAeps.this, getResources().getString(R.string.error_occured), com.norvalia.R.drawable.ic_error);

                        closeProgressDialog();
                    }
                });


    }


    /**
     * On STCODE 0 with an object STMSG, copies the reply fields into a report bean and prints a
     * receipt. It then clears the form after a withdrawal; otherwise it shows STMSG as the error.
     */
    private void getTransactionDetails(JSONObject obj) {
        closeProgressDialog();
        try {
            if (obj.getInt("STCODE") == 0) {
                if (obj.get("STMSG") instanceof JSONObject) {
                    JSONObject jsonobj = obj.getJSONObject("STMSG");
                    AepsreportGese aepsreportGese = new AepsreportGese();
                    aepsreportGese.setTrnID(jsonobj.getString("TRNNO"));
                    aepsreportGese.setTrnDate(jsonobj.getString("TRNDATE"));
                    aepsreportGese.setCustMobile(jsonobj.getString("CMN"));
                    aepsreportGese.setRrn(jsonobj.getString("RRN"));
                    aepsreportGese.setBankname(jsonobj.getString("BKNM"));
                    aepsreportGese.setAadharNo(jsonobj.getString("UDF2"));
                    aepsreportGese.setAmount(jsonobj.getString("AMT"));
                    aepsreportGese.setAcBal(jsonobj.getString("UDF4"));
                    aepsreportGese.setDiscount_P(jsonobj.getString("DP"));
                    aepsreportGese.setDiscount_R(jsonobj.getString("DR"));
                    aepsreportGese.setStatusText(jsonobj.getString("STATUSTEXT"));
                    String TrnID = aepsreportGese.getTrnID();
                    String TrxDate = aepsreportGese.getTrnDate();
                    String Bankname = aepsreportGese.getBankname();
                    // Mobile and Aadhaar come from the form fields rather than the reply, so they
                    // must be read here, before the cleanup below empties those fields.
                    String UserMobile = ipet_mobile.getText().toString();
                    String BankRefnumber = aepsreportGese.getRrn();
                    String Aadharnumber = ipet_uid.getText().toString();
                    String Acbalncs = aepsreportGese.getAcBal();
                    String Status = jsonobj.getString("STATUSTEXT");
                    // The amount also comes from amnt and is captured before the cleanup resets it
                    // to 0.
                    String AepsAmount = amnt + "";

                    docwandbeWebViewPrint(IPAeps.this, TrnID, TrxDate, Bankname, UserMobile, BankRefnumber, Aadharnumber, Acbalncs, Status, AepsAmount);

                    // The cleanup runs only for withdrawals and returns the screen to Mini
                    // Statement with an empty form.
                    if ("27".equals(methodtype)) {
                        ipet_uid.setText("");
                        etamt.setText("");
                        ipet_mobile.setText("");
                        amnt = 0;
                        methodtype = "28";
                        ip_sp_trntype.setSelection(Ministatementpos);
                        ip_lbankList.setText("");
                        IPCURDCI = "";
                        ip_buttonConfirm.setVisibility(View.VISIBLE);
                        ipet_uid.requestFocus();
                    }
                } else {
                    toastValidationDialog(IPAeps.this, obj.getString("STMSG"), com.norvalia.R.drawable.ic_error);

                }

            } else {
                toastValidationDialog(IPAeps.this, obj.getString("STMSG"), com.norvalia.R.drawable.ic_error);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Loads a receipt page holding the returned statement markup and the escaped care number into
     * an off-screen WebView, then prints it once loading finishes.
     */
    void doministementWebViewPrint(Context context, String ministatement, String c) {

        showProgressDialog(context);
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false; // then it is not handled by default action
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Printing waits for onPageFinished; a print adapter made before load completes
                // would have no content to print.
                createWebPrintJob(context, view);
                closeProgressDialog();
                // mWebView holds the WebView while the page loads and is cleared once the print
                // job exists.
                mWebView = null;

            }
        });

        String htmlDocument = "<!DOCTYPE html><html xmlns=http://www.w3.org/1999/xhtml><head>" + "<title></title><style type=text/css media=print>"
                + "@page { size: auto; margin: 0mm; }html { background-color: #FFFFFF; margin: 0px; }"
                + "tr { border-bottom: 1px solid black; border-collapse: collapse; }table { font-family: arial, sans-serif; border-collapse: collapse; width: 100%; }" + "td, th { border: 1px solid #dddddd; text-align: left; padding: 8px; }" + "tr:nth-child(even) { background-color: #dddddd; }</style></head><body onload=gotoHtml()>" + "" + "<table style=width: 500px; margin: 0px  auto auto auto; border: none; height: 100px;>" + "<tr><td class=auto-style2 style=text-align:center;><img alt=logo longdesc=logo comp src=file:///android_asset/images/icon.png style=width:100px; height:100px; /></td></tr>" + "<tr><td class=auto-style2 style=text-align:center;><h5 class=auto-style4 style=text-align:center;>Customer Care : " + htmlText(c) + "</h5><div style=height: 15px; width:100%;><h4 class=auto-style4 style=text-align:center;><b><font color=blue><i>PAYMENT RECEIPT</i></font></b>" + "</h4></div></td></tr><tr><td>" + ministatement + "</td></tr></table></body></html>";
        webView.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8", null);

        mWebView = webView;


    }

    /**
     * Builds a receipt table from the given values, each passed through htmlText, loads it into an
     * off-screen WebView and prints it after loading. The progress dialog stays up until then.
     */
    public void docwandbeWebViewPrint(Context context, String TxnID, String TxnDate, String Bankname, String userMobile, String Refnumber, String aadhaNumber1, String AcBlncs, String Status, String transctionamt) {

        showProgressDialog(context);
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return false; // then it is not handled by default action
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The job is created only after the page finishes loading, then the progress
                // dialog opened above is closed.
                createWebPrintJob(context, view);
                closeProgressDialog();
                mWebView = null;
            }
        });


        String htmlDocument = "<!DOCTYPE html><html xmlns=http://www.w3.org/1999/xhtml><head><title></title><style type=text/css media=print>@page { size: auto; margin: 0mm; }html { background-color: #FFFFFF; margin: 0px; }" +
                "</style><style type=text/css>.auto-style2 { text-align: justify; }.auto-style4 { text-align: right; height: 2px; margin-top: 0px; }" +
                "tr { border-bottom: 1px solid black; border-collapse: collapse; }.newStyle1 { font-family: Georgia, Times New Roman, Times, serif; }" +
                ".newStyle2 { border-collapse: collapse; }</style></head><body onload=gotoHtml()><table style=width: auto; margin: " +
                "0px auto auto auto; border: none; height: 100%;><tr style=border: none;><td class=auto-style2 style=text-align:center;><img alt=logo longdesc=logo comp src=file:///android_asset/images/icon.png " +
                "style=width:44px; height:44px; /></td></tr>" +
                "<tr style=border: none;><td class=auto-style2 style=text-align:center;><h5 class=auto-style4 style=text-align:center;></h5><div style=height: 15px; width:100%;><h4 " +
                "class=auto-style4 style=text-align:center;><b><font color=blue><i>PAYMENT RECEIPT</i> </font></b></h4></div></td></tr><tr><td><table style=width: 250px;" +
                " padding: 3px 3px 3px 3px; border-top: none; border: 1px solid black; margin-bottom: auto; border-radius: 10px 10px; align:center;><tr style=border: none;padding:0px;><td class=newStyle2 style=font-size: 12px;>Txn No.</td><td class=auto-style2>:</td><td id=txtTID colspan=2 style=font-size: 12px;>" + htmlText(TxnID) + "</td></tr>" +
                "<tr style=border: 0px;><td class=newStyle2 style=font-size: 12px;>Txn Date</td><td class=auto-style2>:</td><td id=txtTxDate style=font-size: 12px;>" + htmlText(TxnDate) + "</td></tr>" +
                "<tr style=border: none;padding:0px;><td class=newStyle2 style=font-size: 12px;>Cust ID/No</td><td class=auto-style2>:</td><td id=txtSN style=font-size: 12px;>" + htmlText(userMobile) + "</td></tr>" +
                "<tr style=border: 0px;><td class=newStyle2 style=font-size: 12px;>Bank Name</td><td class=auto-style2>:</td><td id=txtCustMob style=font-size: 12px;>" + htmlText(Bankname) + "</td></tr>" +
                "<tr style=border: 0px;><td class=newStyle2 style=font-size: 12px;>Bank Ref No</td><td class=auto-style2>:</td><td id=txtCustMob style=font-size: 12px;>" + htmlText(Refnumber) + "</td></tr>" +
                "<tr style=border: 0px;><td class=newStyle2 style=font-size: 12px;>Aadhaar No</td><td class=auto-style2>:</td><td id=txtCustMob style=font-size: 12px;>" + htmlText(aadhaNumber1) + "</td></tr>" +
                "<tr style=border: 0px;><td class=newStyle2 style=font-size: 12px;>Account Bal</td><td class=auto-style2>:</td><td id=txtCustMob style=font-size: 12px;>" + htmlText(AcBlncs) + "</td></tr>" +
                "<tr style=border: 0px;><td class=newStyle2 style=font-size: 12px;>Amount</td><td class=auto-style2>:</td><td id=txtAmt style=font-size: 12px;>" + htmlText(transctionamt) + "</td></tr>" +
                "<tr style=border: 0px;><td class=newStyle2 style=font-size: 12px;>Status</td><td class=auto-style2>:</td><td id=txtStatus style=font-size: 12px;>" + htmlText(Status) + "</td></tr>" +
                "</table></td></tr><tr><td style=text-align: center id=txtFooter><font name=Times new Roman> <span class=newStyle1></span> </font></td>" +
                "</tr></table></body></html>";
        webView.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8", null);

        mWebView = webView;


    }

    /**
     * Same as the one-argument version but looks up the PrintManager through the given context.
     */
    private void createWebPrintJob(Context context, WebView webView) {


        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);

        // Get a print adapter instance
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter("Document");

        // Create a print job with name and adapter instance
        String jobName = "Document";

        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }

    /**
     * String.valueOf turns null into the text "null" before escaping, so a missing field prints as
     * "null"; for example, "A&B" becomes "A&amp;B".
     */
    private static String htmlText(String value) {
        return Html.escapeHtml(String.valueOf(value));
    }

    private void displayNeverAskAgainDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, com.norvalia.R.style.RoundedAlertDialog);
        builder.setMessage("All Permissions are required for app to work properly. Please permit the permission through Settings screen.\n\nSelect Permissions -> Enable permission");
        builder.setCancelable(false);
        builder.setPositiveButton("Permit Manually", (dialog, which) -> {

            dialog.dismiss();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, 100);
        });
        builder.show();
    }


    /**
     * Returns the amount modulo 100, shifted into 0..99. For example, 1550 gives 50, 1500 gives 0,
     * and -150 gives -50 and then 50.
     */
    private int validAmount(String amount) {
        int amountInt = Integer.parseInt(amount);

        amountInt %= 100;
        if (amountInt < 0) amountInt += 100;
        return amountInt;
    }

    @Override
    public void onPermissionsDenied(int requestCode, ArrayList<String> list) {

    }

    @Override
    public void onPermissionsGranted(int i, ArrayList<String> list) {
        // Calls requestPermission only when the granted list has as many entries as PERMISSIONS;
        // requestPermission does nothing once all are held.
        if (PERMISSIONS.length == list.size()) {
            requestPermission(PERMISSIONS);
        }
    }

    private PermissionHelper permissionHelper;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the whole PERMISSIONS set regardless of request code and reads the location once
        // both are granted.
        if (hasPermissions(IPAeps.this, PERMISSIONS)) {
            getlocation();
        }

    }

    /**
     * Reads the last known location from the best provider for coarse, no-cost accuracy and stores
     * it as strings. If either location permission is missing or no fix exists, the stored values
     * stay as they were.
     */
    private void getlocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Define the criteria how to select the location provider
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setCostAllowed(false);
            // get the best provider (GPS, network, etc.)
            String provider = locationManager.getBestProvider(criteria, false);
            // the last known location of this provider
            Location location = locationManager.getLastKnownLocation(provider);
            // A null last-known location stores nothing, so later capture handlers see empty
            // coordinates and try again.
            if (location != null) {
                // Values are stored as decimal strings by concatenation, for example 12.5 becomes
                // "12.5"; these strings are later sent as LAT and LOT.
                ResponseString.setLattitude(location.getLatitude() + "");
                ResponseString.setLongitude(location.getLongitude() + "");
                ResponseString.setAccurncy(location.getAccuracy() + "");
            }
        }
    }

    /*asking permission */
    private void requestPermission(String[] permissions) {
        // Asks through PermissionHelper with request code 5000 for the location group. Results
        // arrive at onPermissionsGranted or onPermissionsDenied.
        if (!hasPermissions(IPAeps.this, permissions)) {
            permissionHelper = PermissionHelper.Builder()
                    .with(IPAeps.this)
                    .requestCode(5000)
                    .setPermissionResultCallback(IPAeps.this)
                    .askFor(Permission.LOCATION)
                    .rationalMessage("Permissions are required for app to work properly")
                    .build();
            permissionHelper.requestPermissions();
        }
    }

    /**
     * Builds the face-capture request XML via createPidOptionForAuth's helper with purpose "auth",
     * after computing the WADH value.
     */
    public String createPidOptionForAuth(String txnId, String env) {

        String wadh = getWADH();
        txnId = "76435891";
        String pidOption = createPidOptions(txnId, "auth", wadh, env);

        return pidOption;
    }


    /**
     * Only txnId and purpose vary in the result; the Opts attributes are empty strings, env is P
     * and language is fixed to en.
     */
    private String createPidOptions(String txnId, String purpose, String wadh, String env) {

        String pidOption = "<PidOptions ver=\"1.0\" env=\"P\"><Opts fCount=\"\" fType=\"\" iCount=\"\" " +
                "iType=\"\" pCount=\"\" pType=\"\"\n" + "format=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"\"\n" +
                "wadh=\"\" posh=\"\" /><CustOpts><Param\n" + "name=\"txnId\" " + "value=" + "\"" + txnId + "\"" + "/>" + "<Param name=\"purpose\" value=\"" + purpose + "\"/>" +
                "<Param name=\"language\"\n" + "value=\"en\"/></CustOpts></PidOptions>";

        return pidOption;
    }

    /**
     * Returns the Base64 of a SHA-256 digest of a fixed string. A missing digest algorithm is
     * rethrown unchecked instead of returning null.
     */
    public String getWADH() {
        // Base64 of the SHA256 of a fixed string
        String encodedFxdString = null;
        String fixedString = "1000PYNNN";
        try {
            encodedFxdString = getWADHValue(fixedString);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        return encodedFxdString;

    }

    private String getWADHValue(String concFixedString) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA256");
        byte[] hash = digest.digest(concFixedString.getBytes());
        // NO_WRAP keeps the result on one line; a 32-byte digest encodes to 44 characters
        // including padding.
        String encodedFxdString = android.util.Base64.encodeToString(hash, android.util.Base64.NO_WRAP);
        return encodedFxdString;
    }


    public void redirectToPlayStore(Context context, String serviceSupportPackage) {
        Intent viewIntent;
        try {
            viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + serviceSupportPackage));
            context.startActivity(viewIntent);
        } catch (Exception e) {
            viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + serviceSupportPackage));
            context.startActivity(viewIntent);
        }
    }

    /**
     * nextInt(90000000) gives 0..89999999, and adding 10000000 makes every result an 8-digit
     * number from 10000000 to 99999999.
     */
    public static String getRandomNumber() {
        return Integer.toString(new Random(System.nanoTime()).nextInt(90000000) + 10000000);
    }

    /**
     * Reads the face app's "response" XML and checks its error code through
     * XmlUtils.getErrorDetails. Code "0" stores the escaped XML and enables Confirm; any other
     * code, empty data or unparsable XML leaves IPCURDCI empty.
     */
    private void onRDServicefaceInfoResponse(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            IPCURDCI = "";
            IPCURDCI = bundle.getString("response", "");

            if (IPCURDCI.isEmpty()) {
                toastValidationMessage(IPAeps.this, "Empty data capture , please try again", com.norvalia.R.drawable.ic_error);
                return;
            }

            // The pair holds the error code first and the message second; a null pair means the
            // XML could not be parsed.
            Pair<String, String> result = XmlUtils.getErrorDetails(IPCURDCI);

            if (result != null) {
                String errCode = result.first;
                String errMsg = result.second;
                // Any code other than "0" shows the device's own message and drops the data.
                if (!"0".equals(errCode)) {

                    IPCURDCI = "";
                    toastValidationMessage(IPAeps.this, errMsg, com.norvalia.R.drawable.ic_error);
                    return;
                }

                // getlocation checks permissions itself, so it is safe to call here without
                // hasPermissions.
                if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty()) {
                    getlocation();
                }
                // Escaped the same way as the fingerprint PID, since Confirm sends IPCURDCI as
                // RDCI for both capture types.
                IPCURDCI = Html.escapeHtml(IPCURDCI);
                if (!IPCURDCI.isEmpty()) {
                    ip_buttonConfirm.setEnabled(true);
                    ivDone.setVisibility(View.VISIBLE);
                    toastValidationMessage(IPAeps.this, "Face Data Captured SuccessFully", com.norvalia.R.drawable.ic_success_toast);
                }
            }else{
                IPCURDCI = "";
                toastValidationMessage(IPAeps.this, "Failed to parse XML Data", com.norvalia.R.drawable.ic_error);
            }
        }
    }
}

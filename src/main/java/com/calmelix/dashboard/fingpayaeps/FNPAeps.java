/*
 * Runs one biometric banking form in two modes, picked by the "isAEPS" extra: an AEPS transaction
 * (mini statement, cash withdrawal or balance inquiry) or an Aadhaar Pay payment. onCreate wires
 * the views and loads the bank list over SOAP. A fingerprint is captured through an RD service
 * INFO request followed by a CAPTURE request, and a face through a face CAPTURE request;
 * onActivityResult routes each result, and a good capture is stored in IPCURDCI, which enables
 * Confirm. Confirm checks the form, Base64-encodes a JSON request and posts it in
 * submit2FaResponse, whose reply shows a result dialog or a printable WebView receipt. Changing
 * the Aadhaar number, bank, device, KYC type or transaction type clears IPCURDCI, so a fresh
 * capture is needed before the next submit.
 */
package com.calmelix.dashboard.fingpayaeps;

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
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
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
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.calmelix.Beans.AepsBank;
import com.calmelix.R;
import com.calmelix.adapter.AepsBankAdapter;
import com.calmelix.adapter.SpinnerAdapter;
import com.calmelix.dashboard.BaseActivity;
import com.calmelix.dashboard.HomePage;
import com.calmelix.dashboard.cms.CMSOnboardingActivity;
import com.calmelix.utils.XmlUtils;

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

public class FNPAeps extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell the fingerprint capture result (7002) from
     * the RD device-info result (7003).
     */
    private static final int FNPRD_CUSERVICE_CAPTURE = 7002;
    private static final int FNPRD_CUSERVICE_INFO = 7003;
    // Expected package name of RD App
    private String FNPRD_SERVICE_PACKAGE = "";

    /**
     * methodtype holds the server method code for the selected action ("27" cash withdrawal, "28"
     * mini statement, "29" balance inquiry); submit2FaResponse reads "28" to decide how to decode
     * the reply. IPCURDCI holds the escaped PID XML from the last capture; an empty value means no
     * capture, and Confirm refuses to submit.
     */
    private String methodtype = "", IPCURDCI = "";
    /**
     * Bank id parsed from the selected bank's IIN string; 0 means no bank chosen, and Confirm
     * rejects it.
     */
    private long BankId = 0;
    private String bankname = "";
    private Spinner ip_sp_trntype, ipserviceOption;
    private EditText etamt, ipet_uid, ipet_mobile;
    private LinearLayout llamount, ip_llbank;
    private Button ip_tbuttonReset, btnUpdateDetails, ip_buttonConfirm;
    private AutoCompleteTextView ip_lbankList;
    private AepsBankAdapter dadapter;
    private SpinnerAdapter adapter;
    /**
     * Fixed spinner indexes for the transaction types, matching the AepsTrnOptionApp array after
     * "All Type" is removed; amnt holds the last amount parsed on Confirm and is reused on the
     * receipt.
     */
    private int amnt = 0, cashwithdrawpos = 1, balanceinqpos = 2, Ministatementpos = 0;
    private ArrayList<String> statusOption = new ArrayList<>();
    private ArrayList<String> methodsArray = new ArrayList<>();
    private ArrayList<AepsBank> bankArray = new ArrayList<>();
    private TextView ip_txnbank, ip_txnaction;
    private LinearLayout ip_trbankdetails;
    private ImageView ivDone;
    private Spinner spKycType;
    private TextView tvCaptureType;
    private int Spinner_position = 0;
    private String requestpera = "", Refno = "";
    private TextView tvTitle, tv_ip_fiveHundred, tv_ip_onethousand, tv_ip_twothousand, tv_ip_threethousand;
    /**
     * Read from the "type" extra; sent as STP in the authentication request and passed back to
     * onboarding.
     */
    int providerType = 0;
    boolean isAeps = false;
    /**
     * Raw onboarding JSON from the "data" extra, forwarded unchanged by the Update Details button.
     */
    JSONObject data = new JSONObject();
    /**
     * Request code for the face capture intent, kept separate from the fingerprint codes.
     */
    private static final int CAPTURE_REQ_CODE = 100;
    private LinearLayout ip_layout_statebank, ip_layout_bankofindia, ip_layout_bankofbaroda, ip_layout_punjabbank, ip_layout_centalbank, llCapture, llTrnType;
    private WebView mWebView_new;
    /**
     * Location permissions; assigned only in onCreate, and only when no coordinates are stored
     * yet.
     */
    String[] PERMISSIONS;
    /**
     * Ids parallel to the KYCType labels; the KYC spinner position indexes this array to fill
     * CTYP.
     */
    String[] kycTypeIdArray;
    OnBackPressedCallback onBackPressedCallback;
    ImageView backarrow;
    /**
     * Gates face capture; when false, choosing or starting face capture only shows an error
     * dialog.
     */
    boolean isFaceService = true;
    RelativeLayout rlTrntype, rlAmount, rlDeviceType;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fnp_aeps);

        // Back goes to HomePage with CLEAR_TOP and finishes this activity, so returning never
        // lands on a half-filled form; the on-screen back card calls the same handler.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(FNPAeps.this, HomePage.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        CardView cvBack = findViewById(R.id.cv_back);
        cvBack.setOnClickListener(v -> {
            onBackPressedCallback.handleOnBackPressed();
        });

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }
        // Mode and provider come from the launching intent; a malformed "data" extra is logged and
        // data stays an empty JSONObject.
        isAeps = getIntent().getBooleanExtra("isAEPS", false);
        providerType = getIntent().getIntExtra("type", 0);
        try {
            data = new JSONObject(getIntent().getStringExtra("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(isAeps ? com.norvalia.R.string.aeps2 : com.norvalia.R.string.aadhar_pay));

        etamt = findViewById(R.id.ipet_walletamount);
        llamount = findViewById(R.id.ip_layout_amount);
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
        rlTrntype = findViewById(R.id.rl_trn_type);
        rlAmount = findViewById(R.id.rl_amount);
        llTrnType = findViewById(R.id.ll_trn_type);
        btnUpdateDetails = findViewById(R.id.btnUpdateDetails);

        // The transaction type rows are shown only in AEPS mode, since Aadhaar Pay always submits
        // method "19".
        if (isAeps) {
            rlTrntype.setVisibility(View.VISIBLE);
            ip_sp_trntype.setVisibility(View.VISIBLE);
            llTrnType.setVisibility(View.VISIBLE);
        } else {
            rlTrntype.setVisibility(View.GONE);
            ip_sp_trntype.setVisibility(View.GONE);
            llTrnType.setVisibility(View.GONE);
        }

        // The KYC labels, device labels, device packages, method codes and action labels all come
        // from array resources that are matched by index, so each pair of parallel arrays must
        // keep the same order and length.
        String[] kycType = getResources().getStringArray(R.array.KYCType);
        kycTypeIdArray = getResources().getStringArray(R.array.KYCTypeID);
        ArrayList<String> kycTypearray = new ArrayList<>(Arrays.asList(kycType));
        String[] serviceMessage = getResources().getStringArray(R.array.RDserviceTypeApp);
        String[] packages = getResources().getStringArray(R.array.RDservicePackageApp);
        statusOption = new ArrayList<>(Arrays.asList(serviceMessage));
        String[] methodType = getResources().getStringArray(R.array.AepsTrnMethods);
        methodsArray = new ArrayList<>(Arrays.asList(methodType));
        String[] actionType = getResources().getStringArray(R.array.AepsTrnOptionApp);
        ArrayList<String> actionArray = new ArrayList<>(Arrays.asList(actionType));
        // Dropping "All Type" shifts the remaining actions to indexes 0..2, which must line up
        // with Ministatementpos, cashwithdrawpos, balanceinqpos and with methodsArray at 475.
        actionArray.remove("All Type");
        final Map<String, String> detailservice = new HashMap<>();
        // Maps each device label to its package by position; a packages array shorter than
        // serviceMessage would throw ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < serviceMessage.length; i++) {
            detailservice.put(serviceMessage[i], packages[i]);
        }
        SpinnerAdapter dataAdapter = new SpinnerAdapter(FNPAeps.this, com.norvalia.R.layout.listview_raw, R.id.desc, statusOption);
        ipserviceOption = findViewById(R.id.ipserviceOption);
        ipserviceOption.setAdapter(dataAdapter);
        SpinnerAdapter kycAdapter = new SpinnerAdapter(FNPAeps.this, com.norvalia.R.layout.listview_raw, R.id.desc, kycTypearray);
        spKycType.setAdapter(kycAdapter);
        adapter = new SpinnerAdapter(FNPAeps.this, com.norvalia.R.layout.listview_raw, R.id.desc, actionArray);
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

        // Quick-amount chips only fill the amount field; the validation on Confirm still applies
        // to these amounts.
        tv_ip_fiveHundred.setOnClickListener(view -> etamt.setText("500"));
        tv_ip_onethousand.setOnClickListener(view -> etamt.setText("1000"));
        tv_ip_twothousand.setOnClickListener(view -> etamt.setText("2000"));
        tv_ip_threethousand.setOnClickListener(view -> etamt.setText("3000"));

        // Each bank tile looks up a fixed name in the loaded bank list through banknamegetBankList
        // and does not call the server.
        ip_layout_statebank.setOnClickListener(v -> banknamegetBankList("State Bank of India"));
        ip_layout_bankofindia.setOnClickListener(v -> banknamegetBankList("Bank of India"));
        ip_layout_bankofbaroda.setOnClickListener(v -> banknamegetBankList("Bank Of Baroda"));
        ip_layout_punjabbank.setOnClickListener(v -> banknamegetBankList("Punjab National Bank"));
        ip_layout_centalbank.setOnClickListener(v -> banknamegetBankList("Central Bank of India"));
        // Starts from whatever device is selected before the saved choice is restored; the item
        // listener registered below updates the package whenever the spinner reports a selection.
        FNPRD_SERVICE_PACKAGE = detailservice.get(ipserviceOption.getSelectedItem().toString());
        // Location is requested only when no coordinates are stored; with permission already
        // granted it is read at once, otherwise onRequestPermissionsResult reads it.
        if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty()) {
            PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            if (!hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            } else {
                getlocation();
            }
        }
        // Restore the device type saved by the service selector
        String savedPackage = getPreferences(MODE_PRIVATE).getString(getString(R.string.selectedservies), "");
        // Restores the device saved by the selector below by matching its package against the
        // packages array; a missing or empty saved value leaves the default selection.
        for (int i = 0; i < packages.length; i++) {
            if (savedPackage.equals(packages[i].toString())) {
                ipserviceOption.setSelection(i);
            }
        }
        // Applies the layout and method code for the current transaction type before any listener
        // fires, so methodtype is never left empty.
        onRadioButtonClicked(ip_sp_trntype.getSelectedItemPosition());

        // Picking a bank from the dropdown parses its IIN into BankId (a non-numeric id throws
        // NumberFormatException) and clears any capture, so the fingerprint must be taken again
        // for the new bank.
        ip_lbankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dadapter != null && dadapter.getCount() > 0) {
                    AepsBank amt = dadapter.getItem(position);
                    BankId = Long.valueOf(amt.getBankId());
                    bankname = amt.getBankName();
                    ip_lbankList.setText(bankname);
                    ip_txnbank.setText(bankname);
                    IPCURDCI = "";
                    ivDone.setVisibility(View.GONE);
                } else {
                    ip_lbankList.setText("");
                    ip_txnbank.setText("");
                }
            }
        });
        // Any edit to the Aadhaar number clears the capture, so a capture never belongs to a
        // different number.
        ipet_uid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                IPCURDCI = "";
                ivDone.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Position 0 acts as a placeholder; a real device choice updates the package and saves it
        // in the activity's private preferences, where onCreate reads it on the next launch.
        ipserviceOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    String selectedItem = ipserviceOption.getSelectedItem().toString();
                    FNPRD_SERVICE_PACKAGE = detailservice.get(selectedItem);
                    SharedPreferences preferences = getPreferences(MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(getString(R.string.selectedservies), FNPRD_SERVICE_PACKAGE);
                    editor.apply();
                    IPCURDCI = "";
                    ivDone.setVisibility(View.GONE);
                } else {
                    ip_txnbank.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ip_sp_trntype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onRadioButtonClicked(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Reset returns to the mini statement defaults (method "28") and clears every input and
        // the device package; Confirm stays disabled until a new capture succeeds.
        ip_tbuttonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                ipserviceOption.setSelection(0);
                ip_buttonConfirm.setVisibility(View.VISIBLE);
                ipet_uid.requestFocus();
                FNPRD_SERVICE_PACKAGE = "";
                IPCURDCI = "";
                ivDone.setVisibility(View.GONE);
                ip_buttonConfirm.setEnabled(false);
            }
        });
        // KYC position 0 is fingerprint and shows the device chooser; any other position is face
        // capture, which hides it. Every change clears the capture.
        spKycType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                IPCURDCI = "";
                ivDone.setVisibility(View.GONE);
                ip_buttonConfirm.setEnabled(false);
                if (position == 0) {
                    rlDeviceType.setVisibility(View.VISIBLE);
                    tvCaptureType.setText(getString(R.string.customer_fingerprint_capture));
                } else {
                    if (isFaceService) {
                        rlDeviceType.setVisibility(View.GONE);
                        tvCaptureType.setText(getString(R.string.customer_face_capture));
                    } else {
                        toastValidationDialog(FNPAeps.this, "Face service is currently unavailable.", com.norvalia.R.drawable.ic_error);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Face capture sends the face CAPTURE action with PID options from createPidOptionForAuth,
        // and its result returns under CAPTURE_REQ_CODE. Fingerprint capture first needs a device
        // and sends INFO to that package; the CAPTURE request follows only from
        // onRDServiceInfoResponse.
        llCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IPCURDCI = "";
                ivDone.setVisibility(View.GONE);
                ip_buttonConfirm.setEnabled(false);
                if (spKycType.getSelectedItemPosition() != 0) {
                    if (isFaceService) {
                        Intent intent = new Intent("in.gov.uidai.rdservice.face.CAPTURE");
                        String PID_OPTION = createPidOptionForAuth(getRandomNumber(), "P");
                        intent.setPackage("in.gov.uidai.facerd");
                        intent.putExtra("request", PID_OPTION);
                        Intent chooserIntent = Intent.createChooser(intent, "Select app for fingerprint capture");
                        startActivityForResult(chooserIntent, CAPTURE_REQ_CODE);
                    } else {
                        toastValidationDialog(FNPAeps.this, "Face service is currently unavailable.", com.norvalia.R.drawable.ic_error);
                    }

                } else {
                    if (ipserviceOption.getSelectedItemPosition() == 0) {
                        toastValidationMessage(FNPAeps.this, "Please Select Device Type", com.norvalia.R.drawable.ic_error);
                        ipserviceOption.requestFocus();
                        return;
                    }
                    try {
                        final Intent rdintent = new Intent("in.gov.uidai.rdservice.fp.INFO");
                        rdintent.setPackage(FNPRD_SERVICE_PACKAGE);
                        Intent chooserIntent = Intent.createChooser(rdintent, "Select app for fingerprint capture");
                        startActivityForResult(chooserIntent, FNPRD_CUSERVICE_INFO);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        ip_buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order and stop at the first failure: Aadhaar number, a
                // mobile of exactly 10 characters, the amount rules, a capture, then a bank.
                if (ipet_uid.getText().toString().isEmpty()) {
                    toastValidationMessage(FNPAeps.this, getString(R.string.plsenteraadhar), com.norvalia.R.drawable.ic_error);
                    ipet_uid.requestFocus();
                    return;
                }
                if (ipet_mobile.getText().toString().isEmpty() || ipet_mobile.getText().toString().length() != 10) {
                    toastValidationMessage(FNPAeps.this, getString(R.string.plsentermobileno), com.norvalia.R.drawable.ic_error);
                    ipet_mobile.requestFocus();
                    return;
                } else if (isAeps) {
                    // getSelectedItemPosition returns -1 only when the spinner has no item
                    // selected; in AEPS mode only cash withdrawal needs an amount.
                    if (ip_sp_trntype.getSelectedItemPosition() < 0) {
                        toastValidationMessage(FNPAeps.this, "Please Select Action", com.norvalia.R.drawable.ic_error);
                        return;
                    } else if (ip_sp_trntype.getSelectedItemPosition() == cashwithdrawpos) {
                        if (etamt.getText().toString().isEmpty()) {
                            toastValidationMessage(FNPAeps.this, getString(R.string.plsenteramnt), com.norvalia.R.drawable.ic_error);
                            etamt.requestFocus();
                            return;
                        }
                        // The amount must be above 2 and a whole multiple of 100: valid returns
                        // amount % 100, so "1250" gives 50 and is rejected, while "1300" gives 0
                        // and passes.
                        amnt = Integer.parseInt(etamt.getText().toString());
                        String amtn = amnt + "";
                        if (amnt <= 2) {
                            toastValidationMessage(FNPAeps.this, getString(R.string.plsentercrectamnt), com.norvalia.R.drawable.ic_error);
                            etamt.requestFocus();
                            return;
                        } else if (valid(amtn) >= 1 && valid(amtn) <= 99) {
                            Toast.makeText(FNPAeps.this, "Please enter last digit only 0", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else {
                    // Aadhaar Pay always needs an amount and applies the same checks as cash
                    // withdrawal.
                    if (etamt.getText().toString().isEmpty()) {
                        toastValidationMessage(FNPAeps.this, getString(R.string.plsenteramnt), com.norvalia.R.drawable.ic_error);
                        etamt.requestFocus();
                        return;
                    }
                    amnt = Integer.parseInt(etamt.getText().toString());
                    String amtn = amnt + "";
                    if (amnt <= 2) {
                        toastValidationMessage(FNPAeps.this, getString(R.string.plsentercrectamnt), com.norvalia.R.drawable.ic_error);
                        etamt.requestFocus();
                        return;
                    } else if (valid(amtn) >= 1 && valid(amtn) <= 99) {
                        Toast.makeText(FNPAeps.this, "Please enter last digit only 0", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                if (IPCURDCI.isEmpty()) {
                    toastValidationMessage(FNPAeps.this, "Please Provide Customer Fingerprint", com.norvalia.R.drawable.ic_error);
                    return;
                }
                if (bankname.isEmpty() || BankId == 0) {
                    toastValidationMessage(FNPAeps.this, "Please Select Bank", com.norvalia.R.drawable.ic_error);
                    return;
                }

                // Builds the confirmation text; a NullPointerException while reading the views
                // shows an error, but the dialog still opens with whatever text was built.
                String msg = "";
                try {
                    if (isAeps) {
                        msg = String.format("Please Confirm Transaction\nType : %s\nBank : %s", ip_txnaction.getText().toString(), bankname);
                    } else {
                        msg = String.format("Please Confirm Transaction\nType : Aadhaar Pay\nBank : %s", bankname);
                    }
                    if (ip_sp_trntype.getSelectedItemPosition() == cashwithdrawpos) {
                        msg += "\nAmount : " + amnt;
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                    toastValidationMessage(FNPAeps.this, getString(R.string.error_occured), com.norvalia.R.drawable.ic_error);
                }
                toastValidationDialog(FNPAeps.this, msg, com.norvalia.R.drawable.information, new BasePage.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        // Runs only after the user accepts the dialog. The JSON carries the method
                        // code, Aadhaar, mobile, bank IIN, amount, stored coordinates, member id,
                        // the escaped PID XML, the service type ("AEPS" or "AP") and the KYC type
                        // id at the spinner's position.
                        JSONObject obj = new JSONObject();
                        try {
                            if (isAeps) {
                                obj.put("Method", methodsArray.get(ip_sp_trntype.getSelectedItemPosition()));
                            } else {
                                obj.put("Method", "19"); // aadhaar pay method type
                            }
                            // The Editable values are stored as objects, and JSONObject writes
                            // them as their text when serialised.
                            obj.put("UID", ipet_uid.getText());
                            obj.put("MOBNO", ipet_mobile.getText());
                            obj.put("BIN", BankId);
                            obj.put("AMT", etamt.getText());
                            obj.put("LAT", ResponseString.getLattitude());
                            obj.put("LOT", ResponseString.getLongitude());
                            obj.put("MID", ResponseString.getMemberId());
                            obj.put("RDCI", IPCURDCI.trim());
                            obj.put("STYP", isAeps ? "AEPS" : "AP");
                            obj.put("CTYP", kycTypeIdArray[spKycType.getSelectedItemPosition()]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The whole JSON text is Base64-encoded and sent as the REQ element of the
                        // SOAP body.
                        String base64encodedData = encodeBase64(obj.toString());
                        submit2FaResponse(base64encodedData);
                    }
                });
            }
        });
        // Opens onboarding in update mode with the same data and provider type that launched this
        // screen.
        btnUpdateDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FNPAeps.this, CMSOnboardingActivity.class);
                intent.putExtra("data", data.toString());
                intent.putExtra("type", providerType);
                intent.putExtra("isUpdate", true);
                startActivity(intent);
            }
        });
        // Runs last so that the bank dropdown and the tile shortcuts exist before the list
        // arrives.
        getBankList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result is dispatched by request code; a null result Intent is ignored with
        // no message. The INFO result starts the fingerprint CAPTURE request, reusing
        // FNPRD_CUSERVICE_CAPTURE as its code.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAPTURE_REQ_CODE:
                    if (data != null) {
                        onRDServicefaceInfoResponse(data);
                    }
                    return;
                case FNPRD_CUSERVICE_CAPTURE:
                    if (data != null) {
                        onRDCUServiceCaptureResponse(data);
                    }
                    return;
                case FNPRD_CUSERVICE_INFO:
                    if (data != null) {
                        onRDServiceInfoResponse(data, FNPRD_CUSERVICE_CAPTURE);
                    }

                    return;
            }
        } else {
            // Any non-OK result, including a user cancel, shows a retry message for the step that
            // failed and leaves IPCURDCI as it was.
            switch (requestCode) {
                case CAPTURE_REQ_CODE:
                    toastValidationMessage(FNPAeps.this, "Failed to capture face , please try again", com.norvalia.R.drawable.ic_error);
                    break;
                case FNPRD_CUSERVICE_CAPTURE:
                    toastValidationMessage(FNPAeps.this, "CU Fingerprint capture failed! , please try again", com.norvalia.R.drawable.ic_error);
                    break;
                case FNPRD_CUSERVICE_INFO:
                    toastValidationMessage(FNPAeps.this, "CU Service Discovery Failed! , please try again", com.norvalia.R.drawable.ic_error);
                    break;
                default:
                    toastValidationMessage(FNPAeps.this, "Something went wrong! , please try again", com.norvalia.R.drawable.ic_error);
            }
        }
    }

    /**
     * Reads PID_DATA from the RD app. Text containing "device not ready" is treated as a failure
     * and cleared; any other non-empty text is HTML-escaped (so "<" becomes "&lt;") before being
     * stored, and then Confirm is enabled.
     */
    private void onRDCUServiceCaptureResponse(Intent data) {
        Bundle b = data.getExtras();
        if (b != null) {
            IPCURDCI = b.getString("PID_DATA", "");
            if (IPCURDCI != null && !IPCURDCI.isEmpty()) {
                // Takes the chance to fill in missing coordinates, but only when permissions were
                // requested earlier and granted.
                if ((ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty()) && (hasPermissions(FNPAeps.this, PERMISSIONS))) {
                    getlocation();
                }
                if (IPCURDCI.contains("device not ready")) {
                    toastValidationMessage(FNPAeps.this, "Device not Ready,Please Click On Customer Finger Print Capture", com.norvalia.R.drawable.ic_error);
                    IPCURDCI = "";
                } else {
                    IPCURDCI = Html.escapeHtml(IPCURDCI);
                    if (!IPCURDCI.isEmpty()) {
                        ip_buttonConfirm.setEnabled(true);
                        ivDone.setVisibility(View.VISIBLE);
                        toastValidationMessage(FNPAeps.this, "Fingerprint Data Captured SuccessFully", com.norvalia.R.drawable.success);
                    }
                }
            } else {
                toastValidationMessage(FNPAeps.this, "Empty data capture , please try again", com.norvalia.R.drawable.ic_error);
                IPCURDCI = "";
            }
        }
    }

    private void onRDAGTServiceCaptureResponse(Intent data) {
        Bundle b = data.getExtras();
        if (b != null) {
            if (((ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty()) && (hasPermissions(FNPAeps.this, PERMISSIONS)))) {
                getlocation();
                return;
            }
            toastValidationMessage(FNPAeps.this, "Agent Finger Print Data Access Successfully.", com.norvalia.R.drawable.success);
        }
    }

    /**
     * Handles the device-info reply. RD_SERVICE_INFO containing "NOTREADY" stops the flow; a
     * non-empty value leads on to the fingerprint CAPTURE request, and an empty one shows a status
     * error.
     */
    private void onRDServiceInfoResponse(Intent data, int responseCode) {
        Bundle b = data.getExtras();
        if (b != null) {
            Log.i("", "onRDServiceInfoResponse: Device Info: "
                    + "\nDevice = " + b.getString("DEVICE_INFO", "") +
                    "\nRDService = " + b.getString("RD_SERVICE_INFO", ""));

            String rdserviceInfo = b.getString("RD_SERVICE_INFO", "");
            if (rdserviceInfo != null && rdserviceInfo.contains("NOTREADY")) {
                toastValidationMessage(FNPAeps.this, getString(R.string.rdservicestatus), com.norvalia.R.drawable.ic_error);
            } else {
                String info = b.getString("RD_SERVICE_INFO", "");
                if (info != null && !info.isEmpty()) {
                    try {
                        if (((ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty()) && (hasPermissions(FNPAeps.this, PERMISSIONS)))) {
                            getlocation();
                        }
                        // The CAPTURE intent targets the same package that answered INFO, so both
                        // steps go to one RD app.
                        final Intent rdintent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                        rdintent.setPackage(FNPRD_SERVICE_PACKAGE);
                        getPackageManager().queryIntentActivities(rdintent, PackageManager.MATCH_DEFAULT_ONLY);
                        // Custom options come from the <additional_info> block of the device info
                        String customOption = "";
                        // Copies the text between <additional_info> and </additional_info> from
                        // DEVICE_INFO; 17 is the length of the opening tag, so
                        // "<additional_info>X</additional_info>" gives "X". Any exception from the
                        // cut is logged, and the capture request still goes out.
                        try {
                            String deviceInfo = b.getString("DEVICE_INFO", "");
                            if (deviceInfo.contains("<additional_info>")) {
                                customOption = deviceInfo.substring(deviceInfo.indexOf("<additional_info>") + 17);
                                customOption = customOption.substring(0, customOption.indexOf("</additional_info>"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The PID options ask for one finger with a timeout value of 10000 and the
                        // environment flag P, and they place the device's own options inside
                        // CustOpts.
                        rdintent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\" env=\"P\"/><CustOpts>" + customOption + "</CustOpts></PidOptions>");
                        Intent chooserIntent = Intent.createChooser(rdintent, "Select app for fingerprint capture");
                        // The result comes back under responseCode, which the caller passes as
                        // FNPRD_CUSERVICE_CAPTURE, so it reaches onRDCUServiceCaptureResponse.
                        startActivityForResult(chooserIntent, responseCode);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    toastValidationMessage(FNPAeps.this, getString(R.string.rdservicestatusother), com.norvalia.R.drawable.ic_error);

                }
            }
        } else {
            Toast.makeText(FNPAeps.this, "b null ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Applies a transaction type: it clears the capture, sets methodtype and shows or hides the
     * amount row. Position 3 resets the form and moves the spinner to cash withdrawal, which calls
     * this method again through the listener with position 1.
     */
    private void onRadioButtonClicked(int position) {
        IPCURDCI = "";
        ivDone.setVisibility(View.GONE);
        if (position == cashwithdrawpos) {

            ip_txnaction.setText("Cash Withdraw");
            rlAmount.setVisibility(View.VISIBLE);
            llamount.setVisibility(View.VISIBLE);
            ip_trbankdetails.setVisibility(View.VISIBLE);
            ip_lbankList.setVisibility(View.VISIBLE);
            methodtype = "27";
            IPCURDCI = "";
            ip_lbankList.requestFocus();
        } else if (position == balanceinqpos) {
            ip_txnaction.setText("Balance Inquiry");
            rlAmount.setVisibility(View.GONE);
            llamount.setVisibility(View.GONE);
            ip_trbankdetails.setVisibility(View.VISIBLE);
            ip_lbankList.setVisibility(View.VISIBLE);
            methodtype = "29";
            IPCURDCI = "";
            etamt.setText("");
            ip_lbankList.requestFocus();
        } else if (position == Ministatementpos) {
            ip_txnaction.setText("Mini Statement");
            rlAmount.setVisibility(View.GONE);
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
            Toast.makeText(FNPAeps.this, "Wrong method type " + position, Toast.LENGTH_LONG).show();
            ipet_mobile.setText("");
            ipserviceOption.setSelection(0);
            ip_llbank.setVisibility(View.GONE);
            ipet_uid.requestFocus();
        }

        // In Aadhaar Pay mode the amount row is shown whatever type the hidden spinner holds,
        // because a payment always needs an amount.
        if (!isAeps) {
            rlAmount.setVisibility(View.VISIBLE);
            llamount.setVisibility(View.VISIBLE);
            IPCURDCI = "";
        }

    }

    private void createWebPrintJob(WebView webView) {

        PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);

        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter("Document");

        String jobName = "Document";

        //open print dialog
        printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
    }

    /**
     * Uses the platform default charset; the DEFAULT flag inserts a line break every 76 output
     * characters.
     */
    public String encodeBase64(String str) {
        return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
    }

    private void setReceiptResponse(JSONObject resp) {
        try {
            int status = resp.getInt("STCODE");
            if (status == 0) {
                if (resp.get("STMSG") instanceof JSONObject) {
                    JSONObject responseText = resp.getJSONObject("STMSG");
                    double total = responseText.getDouble("AMT") + responseText.getDouble("CCF");
                    // Print data
                    npdoWebViewPrin(
                            responseText.getString("FRNM").trim(),
                            responseText.getString("TRNID").trim(),
                            responseText.getString("TRNTYP").trim(),
                            responseText.getString("TRNDATE").trim(),
                            responseText.getString("BKNM").trim(),
                            responseText.getString("CMOBNO").trim(),
                            responseText.getString("UIDVID").trim(),
                            responseText.getString("BRNO").trim(),
                            responseText.getString("STATUS").trim(),
                            responseText.getString("AMT").trim(),
                            responseText.getString("CCF").trim(),
                            String.valueOf(total),
                            responseText.getString("ABL").trim()
                    );
                } else {
                    toastValidationMessage(FNPAeps.this, resp.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                }
            } else {
                toastValidationMessage(FNPAeps.this, resp.getString("STMSG"), com.norvalia.R.drawable.ic_error);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void npdoWebViewPrin(String fnm, String tid, String type, String txdate, String bname, String custno, String sn, String agentid, String status, String txamt, String charges, String nwamt, String abal) {
        WebView webView = new WebView(FNPAeps.this);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                createWebPrintJob(view);
            }
        });
        fnm = Html.escapeHtml(fnm);
        String datatosend = "<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>AEPS</title><style type=\"text/css\">body {font-family: 'Gill Sans', 'Gill Sans MT', Calibri, 'Trebuchet MS', sans-serif;}.auto-style2 {text-align: justify;}.auto-style4 {text-align: right;height: 2px;margin-top: 0px;}tr {border-bottom: 1px solid black;border-collapse: collapse;}.newStyle1 {font-family: Georgia, \"Times New Roman\", Times, serif;}.newStyle2 {border-collapse: collapse;}</style></head><body ><table style=\"width: 500px; margin: 0px auto auto auto; border: none; height: 100px;\"><tr><td style=\"border-bottom: none\"><table ><tr><td class=\"auto-style2\">&nbsp;</td><td class=\"auto-style2\" id=\"baLogo\" style=\"text-align:center;\"><img alt=\"logo\" longdesc=\"logo comp\" src=\"file:///android_asset/images/AEPS_Logo.png\" style=\"height:70px;width:auto;\" /></td></tr></table></td></tr><tr><td><table style=\"width: 100%; padding: 3px 3px 3px 3px; border-top: none;margin-bottom: auto; border-radius: 10px 10px; height: 100px; align:center;\"><tr><td colspan=\"4\"><hr style=\"height:-12px\"/></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Member</td><td class=\"auto-style2\">:</td><td id=\"txtMember\" colspan=\"1\">" + fnm + "</td></tr></table></td></tr><tr><td style=\"text-align: center\" id=\"txtFooter\"><font name=\"Times new Roman\"> <span class=\"newStyle1\">Thanks for your Business !</span> </font></td></tr></table></body></html>";
        webView.loadDataWithBaseURL(null, datatosend, "text/HTML", "UTF-8", null);
    }

    /**
     * Asks for the AEPS or Aadhaar Pay bank list, depending on the mode, with the stored mobile
     * number and SMS password inside an MRREQ envelope.
     */
    private void getBankList() {
        showProgressDialog(this);

        String url = "https://www.service-host.example/mRechargeWSA/OtherService.asmx";
        String methodName = isAeps ? "FingPay_AEPSGetBankList" : "FingPay_AadhaarPayGetBankList";
        String reqType = isAeps ? "FAGBL" : "FAPGBL";
        String soapXml = BasePage.soapRequestdata("<MRREQ><REQTYPE>" + reqType + "</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD></MRREQ>", methodName);

        AndroidNetworking.post(url)
                .setContentType("application/soap+xml")
                .addByteBody(soapXml.getBytes())
                .setTag(methodName)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        BasePage.closeProgressDialog();

                        try {
                            // The JSON is cut from the first "{" to the last "}" of the SOAP text;
                            // a reply with no braces makes substring throw, and the catch reports
                            // a parse error.
                            String jsonString = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                            JSONObject jObj = new JSONObject(jsonString);
                            JSONObject jsonObj = jObj.getJSONObject("MRRESP");

                            int stCode = jsonObj.getInt("STCODE");
                            // The list is reset before parsing, so a failed or empty reply leaves
                            // no stale banks for the tile lookup, although the dropdown keeps its
                            // previous adapter.
                            bankArray = new ArrayList<>();
                            if (stCode == 0) {
                                Object objSTMSG = jsonObj.get("STMSG");
                                // STMSG is an array for several banks and a single object for one
                                // bank; any entry whose IIN is "NULL" (any case) is skipped.
                                if (objSTMSG instanceof JSONArray) {
                                    JSONArray stMsgArray = jsonObj.getJSONArray("STMSG");
                                    for (int i = 0; i < stMsgArray.length(); i++) {
                                        JSONObject bankListJson = stMsgArray.getJSONObject(i);
                                        AepsBank aepsBank = new AepsBank();
                                        if (!bankListJson.getString("IIN").equalsIgnoreCase("NULL")) {
                                            aepsBank.setBankId(bankListJson.getString("IIN"));
                                            aepsBank.setBankName(bankListJson.getString("BKNM"));
                                            bankArray.add(aepsBank);
                                        }
                                    }
                                } else if (objSTMSG instanceof JSONObject) {
                                    JSONObject bankObj = jsonObj.getJSONObject("STMSG");
                                    AepsBank bankModel = new AepsBank();
                                    if (!bankObj.getString("IIN").equalsIgnoreCase("NULL")) {
                                        bankModel.setBankId(bankObj.getString("IIN"));
                                        bankModel.setBankName(bankObj.getString("BKNM"));
                                        bankArray.add(bankModel);
                                    }
                                } else {
                                    BasePage.toastValidationMessage(FNPAeps.this, jsonObj.getString("STMSG"), com.norvalia.R.drawable.error);
                                }

                                // The adapter is replaced only when at least one bank survived, so
                                // an all-"NULL" list leaves the dropdown unchanged.
                                if (!bankArray.isEmpty()) {
                                    dadapter = new AepsBankAdapter(FNPAeps.this, com.norvalia.R.layout.listview_raw, bankArray);
                                    ip_lbankList.setAdapter(dadapter);
                                }
                            } else {
                                BasePage.toastValidationMessage(FNPAeps.this, jsonObj.getString("STMSG"), com.norvalia.R.drawable.error);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            BasePage.toastValidationMessage(FNPAeps.this, "Error parsing response.", com.norvalia.R.drawable.ic_error);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        BasePage.closeProgressDialog();
                        BasePage.toastValidationMessage(FNPAeps.this, "An error: " + anError.getErrorDetail(), com.norvalia.R.drawable.ic_error);
                    }
                });
    }

    /**
     * Picks a bank by name in two passes. The first pass finds an exact case-insensitive match;
     * when there is one, the second pass accepts only that index, otherwise it takes the first
     * name that contains the label. For ["North X Bank", "X Bank"] with label "X Bank", the exact
     * match at index 1 wins over the containing name at 0.
     */
    private void banknamegetBankList(String String_position) {
        IPCURDCI = "";
        ivDone.setVisibility(View.GONE);
        if (bankArray != null && !bankArray.isEmpty()) {
            AepsBank temp = new AepsBank();
            int exact = -1;
            for (int i = 0; i < bankArray.size(); i++) {
                if (bankArray.get(i).getBankName().equalsIgnoreCase(String_position)) {
                    exact = i;
                    break;
                }
            }

            for (int i = 0; i < bankArray.size(); i++) {
                temp = bankArray.get(i);
                String name = temp.getBankName();
                if ((exact < 0 || i == exact) && (name.toUpperCase().contains(String_position.toUpperCase()) || name.equalsIgnoreCase(String_position))) {
                    ip_lbankList.setText(name);
                    ip_txnbank.setText(name);
                    BankId = Long.parseLong(String.valueOf(temp.getBankId()));
                    bankname = name;
                    ip_txnbank.setText(name);
                    break;
                }
            }
        } else {
            // When no list is loaded yet, it starts a new fetch and selects nothing; the user must
            // tap the tile again once the list arrives.
            getBankList();
            Toast.makeText(FNPAeps.this, "Failed to add Bank", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the Base64 request together with the method code (MT) and provider type (STP). MT is
     * taken again from the spinner at send time, so it matches the Method value inside the JSON.
     */
    private void submit2FaResponse(String postData) {
        showProgressDialog(FNPAeps.this);
        String url = "https://www.service-host.example/mRechargeWSA/OtherService.asmx";
        String methodType = isAeps ? methodsArray.get(ip_sp_trntype.getSelectedItemPosition()) : "19";
        String value = "<MRREQ><REQTYPE>FIPMA</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><REQ>" + postData + "</REQ><MT>" + methodType + "</MT><STP>" + providerType + "</STP></MRREQ>";
        String inputString = BasePage.soapRequestdata(value, "FingPay_MemberAuthentication");
        AndroidNetworking.post(url)
                .setContentType("application/soap+xml")
                .addByteBody(inputString.getBytes())
                .setTag("FingPay_MemberAuthentication")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        BasePage.closeProgressDialog();
                        try {
                            String resultresponse = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                            JSONObject jsonResponse = new JSONObject(resultresponse);
                            JSONObject respJSON = jsonResponse.getJSONObject("MRRESP");
                            // STCODE 0 means the request was processed; the outcome is then in
                            // STMSG, which is Base64-encoded JSON for an AEPS mini statement and
                            // plain JSON text for every other case.
                            int status = respJSON.getInt("STCODE");
                            if (status == 0) {
                                if (methodtype.equals("28") && isAeps) {
                                    String str = respJSON.optString("STMSG");
                                    byte[] decodedBytes = Base64.decode(str, Base64.DEFAULT);
                                    String decodedString = new String(decodedBytes, "UTF-8");
                                    JSONObject resposeJson = new JSONObject(decodedString);
                                    if (resposeJson.has("Success")) {
                                        String ss = resposeJson.getString("Success").trim();
                                        // getString returns "null" when the field holds JSON null,
                                        // which is treated here as a missing success message.
                                        // Confirm is disabled before the outcome is shown so that
                                        // the same capture cannot be sent twice.
                                        if (!ss.equals("null")) {
                                            ip_buttonConfirm.setEnabled(false);
                                            // A positive TrnID opens a success dialog whose OK
                                            // prints the mini statement HTML with the customer
                                            // care number. Zero or less shows the message and
                                            // finishes the activity.
                                            if (resposeJson.getLong("TrnID") > 0) {
                                                String message = "Message : " + ip_txnaction.getText().toString() + " " + resposeJson.getString("Success").replace("<br/>", "\n") + "\nTrn ID :" + resposeJson.getLong("TrnID") + "\n";
                                                toastValidationDialog(FNPAeps.this, message, com.norvalia.R.drawable.success, new BasePage.OnOkClickListener() {
                                                    @Override
                                                    public void onClick() {
                                                        try {
                                                            doministementWebViewPrint(FNPAeps.this, resposeJson.getString("MiniStatement"), resposeJson.getString("CCNO"));
                                                        } catch (JSONException e) {
                                                            BasePage.toastValidationMessage(FNPAeps.this, getString(com.norvalia.R.string.common_error), com.norvalia.R.drawable.error);
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            } else {
                                                toastValidationDialog(FNPAeps.this, ss, com.norvalia.R.drawable.error, new BasePage.OnOkClickListener() {
                                                    @Override
                                                    public void onClick() {
                                                        finish();
                                                    }
                                                });
                                            }
                                        } else {
                                            // With a null Success field, the Error text is shown;
                                            // optString returns null if Error is absent.
                                            String error = resposeJson.optString("Error", null);
                                            BasePage.toastValidationMessage(FNPAeps.this, error, com.norvalia.R.drawable.error);
                                        }
                                    } else if (resposeJson.has("Error")) {
                                        if (!resposeJson.getString("Error").equals("null")) {
                                            BasePage.toastValidationMessage(FNPAeps.this, resposeJson.getString("Error"), com.norvalia.R.drawable.error);
                                        } else {
                                            BasePage.toastValidationMessage(FNPAeps.this, "Invalid Error Response", com.norvalia.R.drawable.error);
                                        }
                                    } else {
                                        BasePage.toastValidationMessage(FNPAeps.this, "Invalid Response Received", com.norvalia.R.drawable.error);
                                    }
                                } else {
                                    // For cash withdrawal, balance inquiry and Aadhaar Pay, STMSG
                                    // is parsed directly as JSON; a positive TrnID opens the
                                    // result dialog with the type label and transaction id.
                                    JSONObject resposeJson = new JSONObject(respJSON.getString("STMSG"));
                                    if (resposeJson.has("Success")) {
                                        String ss = resposeJson.getString("Success").toString().trim();
                                        if (!ss.equals("null")) {
                                            ip_buttonConfirm.setEnabled(false);
                                            if (resposeJson.getLong("TrnID") > 0) {
                                                String message = isAeps ? "Message : " + ip_txnaction.getText().toString() + " " + resposeJson.getString("Success").replace("<br/>", "\n") + "\nTrn ID :" + resposeJson.getLong("TrnID") + "\n" : "Message : " + "Aadhaar Pay" + " " + resposeJson.getString("Success").replace("<br/>", "\n") + "\nTrn ID :" + resposeJson.getLong("TrnID") + "\n";
                                                cwandbedialog(message, resposeJson.getLong("TrnID"));
                                            } else {
                                                toastValidationDialog(FNPAeps.this, ss, com.norvalia.R.drawable.ic_error, new BasePage.OnOkClickListener() {
                                                    @Override
                                                    public void onClick() {
                                                        finish();
                                                    }
                                                });
                                            }
                                        } else {
                                            String msg = resposeJson.optString("Error", null);
                                            BasePage.toastValidationMessage(FNPAeps.this, msg, com.norvalia.R.drawable.ic_error);
                                        }
                                    } else if (resposeJson.has("Error")) {
                                        if (!resposeJson.getString("Error").equals("null")) {
                                            BasePage.toastValidationMessage(FNPAeps.this, resposeJson.getString("Error"), com.norvalia.R.drawable.ic_error);
                                        }
                                    } else {
                                        BasePage.toastValidationMessage(FNPAeps.this, "Invalid Response Received", com.norvalia.R.drawable.ic_error);
                                    }
                                }
                            } else {
                                BasePage.toastValidationMessage(FNPAeps.this, respJSON.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();
                            BasePage.toastValidationMessage(FNPAeps.this, "Error parsing response.", com.norvalia.R.drawable.ic_error);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        BasePage.closeProgressDialog();
                        BasePage.toastValidationMessage(FNPAeps.this, "An error occurred: " + error.getErrorDetail(), com.norvalia.R.drawable.ic_error);
                    }
                });
    }

    /**
     * Shows the result in a dialog that cannot be cancelled, with its list hidden. Close clears
     * the form for cash withdrawal ("27") and then finishes the activity in every case. The
     * download button is hidden, so the receipt fetch in its click handler runs only if that
     * button is made visible.
     */
    private void cwandbedialog(String msg, long TrnID) {

        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ministm_fragment_layout);
        dialog.setCancelable(false);
        RecyclerView components_listview;
        ImageView img_close;
        TextView tv_msg, tv_title;
        Button downlaodr_btn;

        components_listview = (RecyclerView) dialog.findViewById(R.id.product_listview);
        img_close = (ImageView) dialog.findViewById(R.id.image_close);
        tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        downlaodr_btn = (Button) dialog.findViewById(R.id.downlaodr_btn);
        components_listview.setVisibility(View.GONE);
        tv_title.setText(ip_txnaction.getText());
        tv_msg.setText(msg);

        img_close.setOnClickListener(view -> {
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

        downlaodr_btn.setVisibility(View.GONE);
        downlaodr_btn.setOnClickListener(view -> {
            GetTransactionDetails(TrnID);
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Asks the report service for one transaction by id; the reply goes to getTransactionDetails
     * only when it holds MRRESP.
     */
    private void GetTransactionDetails(long trnID) {
        String url = "https://www.service-host.example/mRechargeWSA/Otherservice.asmx";

        String soapXMLString = "<MRREQ><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><REQTYPE>IPATR</REQTYPE><TID>" + trnID + "</TID></MRREQ>";
        String inputString = BasePage.soapRequestdata(soapXMLString, "InstantPayAeps_TrnReport");

        AndroidNetworking.post(url)
                .setContentType("application/soap+xml")
                .addByteBody(inputString.getBytes())
                .setTag("InstantPayAeps_TrnReport")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // An empty reply does nothing; parse errors are only logged. The progress
                        // dialog is closed in every case.
                        if (response != null && !response.isEmpty()) {
                            try {
                                JSONObject respObj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                if (respObj.has("MRRESP")) {
                                    JSONObject resp = respObj.getJSONObject("MRRESP");
                                    getTransactionDetails(resp);
                                } else {
                                    BasePage.toastValidationMessage(FNPAeps.this, response, com.norvalia.R.drawable.ic_error);
                                }
                            } catch (JSONException | StringIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                        BasePage.closeProgressDialog();
                    }

                    @Override
                    public void onError(ANError error) {
                        // An error code of 0 usually means no HTTP response, so only the detail
                        // text is logged in that case.
                        if (error != null && error.getErrorCode() != 0) {
                            Log.d("INDPOINT-->", error.getErrorCode() + "-" + error.getErrorBody() + "-" + error.getErrorDetail());
                        } else if (error != null) {
                            Log.d("INDPOINT-->", error.getErrorDetail());
                        }
                        BasePage.closeProgressDialog();
                        BasePage.toastValidationMessage(FNPAeps.this, getResources().getString(R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        BasePage.closeProgressDialog();
                    }
                });
    }

    /**
     * Builds the receipt from the report. Mobile and Aadhaar come from the form fields and the
     * amount from amnt rather than from the report. The local bankname shadows the field, so the
     * selected bank is not changed here.
     */
    private void getTransactionDetails(JSONObject respObj) {
        closeProgressDialog();
        String status;
        String trnID, trnDate, bankname, mobile, rrn, aadharNo, acBal, amt;
        AepsreportGese aepsreportGese;

        try {

            if (respObj.getInt("STCODE") == 0) {
                if (respObj.get("STMSG") instanceof JSONObject) {
                    JSONObject obj = respObj.getJSONObject("STMSG");
                    aepsreportGese = new AepsreportGese();
                    aepsreportGese.setTrnID(obj.getString("TRNNO"));
                    aepsreportGese.setTrnDate(obj.getString("TRNDATE"));
                    aepsreportGese.setCustMobile(obj.getString("CMN"));
                    aepsreportGese.setRrn(obj.getString("RRN"));
                    aepsreportGese.setBankname(obj.getString("BKNM"));
                    aepsreportGese.setAadharNo(obj.getString("UDF2"));
                    aepsreportGese.setAmount(obj.getString("AMT"));
                    aepsreportGese.setAcBal(obj.getString("UDF4"));
                    aepsreportGese.setDiscount_P(obj.getString("DP"));
                    aepsreportGese.setDiscount_R(obj.getString("DR"));
                    aepsreportGese.setStatusText(obj.getString("STATUSTEXT"));

                    trnID = aepsreportGese.getTrnID();
                    trnDate = aepsreportGese.getTrnDate();
                    bankname = aepsreportGese.getBankname();
                    mobile = ipet_mobile.getText().toString();
                    rrn = aepsreportGese.getRrn();
                    aadharNo = ipet_uid.getText().toString();
                    acBal = aepsreportGese.getAcBal();
                    amt = String.valueOf(amnt);
                    status = obj.getString("STATUSTEXT");

                    docwandbeWebViewPrint(
                            FNPAeps.this, trnID, trnDate, bankname, mobile, rrn, aadharNo, acBal, status, amt

                    );

                    // After printing a cash withdrawal receipt, the form returns to mini statement
                    // defaults, ready for the next customer.
                    try {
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
                    } catch (Exception ex) {

                        ex.printStackTrace();
                    }
                } else {

                    // A non-object STMSG, or a non-zero STCODE, is shown as an error message.
                    toastValidationMessage(this, respObj.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                }
            } else {
                toastValidationMessage(this, respObj.getString("STMSG"), com.norvalia.R.drawable.ic_error);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the receipt into an off-screen WebView and prints only in onPageFinished, because the
     * print adapter needs the finished page; the progress dialog closes there as well.
     */
    void doministementWebViewPrint(Context context, String s, String custcare) {
        showProgressDialog(context);

        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            public void onPageFinished(final WebView webView, String url) {
                createWebPrintJob(context, webView);
                BasePage.closeProgressDialog();
            }
        });
        // The customer care number is escaped; the mini statement s is inserted as markup so that
        // its own HTML table renders.
        custcare = Html.escapeHtml(custcare);
        String datatosend = "<!DOCTYPE html><html xmlns=http://www.w3.org/1999/xhtml><head><title></title><style type=text/css media=print>@page { size: auto; margin: 0mm; }html { background-color: #FFFFFF; margin: 0px; }tr { border-bottom: 1px solid black; border-collapse: collapse; }table { font-family: arial, sans-serif; border-collapse: collapse; width: 100%; }td, th { border: 1px solid #dddddd; text-align: left; padding: 8px; }tr:nth-child(even) { background-color: #dddddd; }</style></head><body onload=gotoHtml()><table style=width: 500px; margin: 0px  auto auto auto; border: none; height: 100px;><tr><td class=auto-style2 style=text-align:center;><img alt=logo longdesc=logo comp src=file:///android_asset/images/icon.png style=width:100px; height:100px; /></td></tr><tr><td class=auto-style2 style=text-align:center;><h5 class=auto-style4 style=text-align:center;>Customer Care : " + custcare + "</h5><div style=height: 15px; width:100%;><h4 class=auto-style4 style=text-align:center;><b><font color=blue><i>PAYMENT RECEIPT</i></font></b></h4></div></td></tr>" + "<tr><td>" + s + "</td></tr></table></body></html>";
        webView.loadDataWithBaseURL(null, datatosend, "text/HTML", "UTF-8", null);

    }

    /**
     * Every value is HTML-escaped before it goes into the receipt table. Printing waits for
     * onPageFinished, as in the mini statement receipt.
     */
    public void docwandbeWebViewPrint(Context context, String trnId, String trnDate, String bankName, String mobile, String rrn, String aadhaar, String accountBal, String status, String amount) {
        showProgressDialog(context);

        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            public void onPageFinished(WebView webView, String url) {
                createWebPrintJob(context, webView);
                BasePage.closeProgressDialog();
            }
        });
        trnId = Html.escapeHtml(trnId);
        trnDate = Html.escapeHtml(trnDate);
        bankName = Html.escapeHtml(bankName);
        mobile = Html.escapeHtml(mobile);
        rrn = Html.escapeHtml(rrn);
        aadhaar = Html.escapeHtml(aadhaar);
        accountBal = Html.escapeHtml(accountBal);
        status = Html.escapeHtml(status);
        amount = Html.escapeHtml(amount);

        String datatosend = "<!DOCTYPE html><html xmlns=http://www.w3.org/1999/xhtml><head><title></title><style type=text/css media=print>@page { size: auto; margin: 0mm; }html { background-color: #FFFFFF; margin: 0px; }</style><style type=text/css>.auto-style2 { text-align: justify; }.auto-style4 { text-align: right; height: 2px; margin-top: 0px; }tr { border-bottom: 1px solid black; border-collapse: collapse; }.newStyle1 { font-family: Georgia, Times New Roman, Times, serif; }.newStyle2 { border-collapse: collapse; }</style></head><body onload=gotoHtml()><table style=width: auto; margin: 0px auto auto auto; border: none; height: 100%;><tr style=border: none;><td class=auto-style2 style=text-align:center;><img alt=logo longdesc=logo comp src=file:///android_asset/images/icon.png style=width:44px; height:44px; /></td></tr><tr style=border: none;><td class=auto-style2 style=text-align:center;><h5 class=auto-style4 style=text-align:center;></h5><div style=height: 15px; width:100%;><h4 class=auto-style4 style=text-align:center;><b><font color=blue><i>PAYMENT RECEIPT</i> </font></b></h4></div></td></tr><tr><td><table style=width: 250px; padding: 3px 3px 3px 3px; border-top: none; border: 1px solid black; margin-bottom: auto; border-radius: 10px 10px; align:center;><tr style=border: none;padding:0px;><td class=newStyle2 style=font-size: 12px;>Txn No.</td><td class=auto-style2>:</td><td id=txtTID colspan=2 style=font-size: 12px;>" + trnId + "</td></tr><tr style=border: 0px;><td class=newStyle2 style=font-size: 12px;>Txn Date</td><td class=auto-style2>:</td><td id=txtTxDate style=font-size: 12px;>" + trnDate + "</td></tr><tr style=border: none;padding:0px;><td class=newStyle2 style=font-size: 12px;>Cust ID/No</td><td class=auto-style2>:</td><td id=txtSN style=font-size: 12px;>" + mobile + "</td></tr><tr style=border: 0px;><td class=newStyle2 style=font-size: 12px;>Bank Name</td><td class=auto-style2>:</td><td id=txtCustMob style=font-size: 12px;>" + bankName + "</td></tr><tr style=border: 0px;><td class=newStyle2 style=font-size: 12px;>Bank Ref No</td><td class=auto-style2>:</td><td id=txtCustMob style=font-size: 12px;>" + rrn + "</td></tr><tr style=border: 0px;><td class=newStyle2 style=font-size: 12px;>Aadhaar No</td><td class=auto-style2>:</td><td id=txtCustMob style=font-size: 12px;>" + aadhaar + "</td></tr><tr style=border: 0px;><td class=newStyle2 style=font-size: 12px;>Account Bal</td><td class=auto-style2>:</td><td id=txtCustMob style=font-size: 12px;>" + accountBal + "</td></tr><tr style=border: 0px;><td class=newStyle2 style=font-size: 12px;>Amount</td><td class=auto-style2>:</td><td id=txtAmt style=font-size: 12px;>" + amount + "</td></tr><tr style=border: 0px;><td class=newStyle2 style=font-size: 12px;>Status</td><td class=auto-style2>:</td><td id=txtStatus style=font-size: 12px;>" + status + "</td></tr></table></td></tr><tr><td style=text-align: center id=txtFooter><font name=Times new Roman> <span class=newStyle1></span> </font></td></tr></table></body></html>";

        webView.loadDataWithBaseURL(null, datatosend, "text/HTML", "UTF-8", null);

    }

    /**
     * Sends the loaded WebView to the system print dialog as a job named "Document", with default
     * attributes.
     */
    private void createWebPrintJob(Context context, WebView webView) {
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter("Document");
        String jobName = "Document";
        printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
    }

    /**
     * Returns the last two digits of the amount, kept in 0..99; for example "3450" gives 50 and
     * "3400" gives 0.
     */
    private int valid(String amt) {
        int amount = Integer.parseInt(amt);
        int x = amount % 100;
        if (x < 0) {
            x += 100;
        }
        return x;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Runs for any request code; the location is read only when both location permissions are
        // now granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (hasPermissions(FNPAeps.this, PERMISSIONS)) {
            getlocation();
        }
    }

    /**
     * Needs both location permissions. It takes the last known fix from the best provider for
     * coarse accuracy with no cost, and stores latitude, longitude and accuracy in ResponseString,
     * which Confirm reads as LAT and LOT.
     */
    private void getlocation() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setCostAllowed(false);
        Location location = null;

        // enabledOnly is false, so the chosen provider may be disabled and have no fix; in that
        // case the location is null and only a message is shown.
        location = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
        if (location != null) {

            ResponseString.setLattitude("" + location.getLatitude());
            ResponseString.setLongitude("" + location.getLongitude());
            ResponseString.setAccurncy("" + location.getAccuracy());
        } else {
            toastValidationMessage(this, "Location not fetched, try again", com.norvalia.R.drawable.ic_error);
        }
    }

    /**
     * Passes a random eight-digit transaction id, purpose "auth", the WADH and the environment
     * flag to createPidOptions; its result becomes the face capture request extra.
     */
    public String createPidOptionForAuth(String requestId, final String isProd) {
        String txnId = requestId;
        String wadh = getWADH();
        return createPidOptions(txnId, "auth", wadh, isProd);
    }


    private String createPidOptions(String requestId, final String purpose,
                                    final String wadh, final String isProd) {
        // The options declare pidVer 2.0 and the production environment, and they carry txnId,
        // purpose and language parameters inside CustOpts.
        String pidOption = "<PidOptions ver=\"1.0\" env=\"P\">" +
                "<Opts fCount=\"\" fType=\"\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\"\n" +
                "format=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"\"\n" +
                "wadh=\"\" posh=\"\" />" +
                "<CustOpts><Param\n" +
                "name=\"txnId\" value=\"76435891\"/><Param name=\"purpose\" value=\"auth\"/><Param name=\"language\"\n" +
                "value=\"en\"/></CustOpts></PidOptions>";

        return pidOption;
    }

    /**
     * A missing SHA-256 provider becomes an unchecked RuntimeException instead of a silent empty
     * value.
     */
    public String getWADH() {
        String wadh = "";
        try {
            String raw = "1000PYNNN";
            wadh = getWADHValue(raw);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        return wadh;
    }

    /**
     * Hashes the raw text's bytes and Base64-encodes the 32-byte digest with NO_WRAP, which gives
     * a 44-character string on one line.
     */
    private String getWADHValue(final String raw) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA256");
        byte[] hash = md.digest(raw.getBytes()); // wadh
        return Base64.encodeToString(hash, Base64.NO_WRAP);
    }

    public void redirectToPlayStore(Context context, String appName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    /**
     * nextInt(90000000) yields 0..89999999, and adding 10000000 moves the range to
     * 10000000..99999999, so the result always has eight digits.
     */
    public static String getRandomNumber() {
        Random random = new Random(System.nanoTime());
        int n = 90000000;
        return Integer.toString(random.nextInt(n) + (n / 9));
    }

    /**
     * Reads the face app's "response" XML. XmlUtils gives an error code and info, and any code
     * other than "0" clears the capture and shows the info. On success the XML is HTML-escaped and
     * stored, and Confirm is enabled. A null result from XmlUtils is reported as a parse failure.
     */
    private void onRDServicefaceInfoResponse(Intent data) {
        Bundle b = data.getExtras();
        if (b != null) {
            IPCURDCI = "";
            IPCURDCI = b.getString("response", "");
            if (IPCURDCI.isEmpty()) {
                toastValidationMessage(FNPAeps.this, "Empty data capture , please try again", com.norvalia.R.drawable.ic_error);
                return;
            }
            Pair<String, String> errorDetails = XmlUtils.getErrorDetails(IPCURDCI);
            if (errorDetails != null) {
                String errCode = errorDetails.first;
                String errInfo = errorDetails.second;
                if (!"0".equals(errCode)) {
                    IPCURDCI = "";
                    toastValidationMessage(FNPAeps.this, errInfo, com.norvalia.R.drawable.ic_error);
                } else {
                    // getlocation checks permissions itself, so calling it here without a check
                    // returns early when permission is missing.
                    if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty()) {
                        getlocation();
                    }
                    IPCURDCI = Html.escapeHtml(IPCURDCI);
                    if (!IPCURDCI.isEmpty()) {
                        ip_buttonConfirm.setEnabled(true);
                        ivDone.setVisibility(View.VISIBLE);
                        toastValidationMessage(FNPAeps.this, "Face Data Captured SuccessFully", com.norvalia.R.drawable.success);
                    }
                }
            } else {
                IPCURDCI = "";
                toastValidationMessage(FNPAeps.this, "Failed to parse XML Data", com.norvalia.R.drawable.ic_error);
            }

        }
    }

}

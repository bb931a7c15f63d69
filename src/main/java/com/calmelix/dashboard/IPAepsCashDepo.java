/*
 * Runs a cash-deposit screen: it loads a bank list from the server, collects a UID, a 10-character
 * mobile number, a bank and an amount, gets a biometric capture from an external RD-service app,
 * and posts the deposit as Base64-encoded JSON. A fingerprint capture takes two activity results,
 * INFO and then CAPTURE with options taken from the device info, while a face capture is a single
 * CAPTURE round trip; onActivityResult routes each one by request code. Either path stores the
 * escaped capture in IPCURDCI and enables confirm, and changing the UID, bank, device or KYC type
 * clears it, so a capture travels only with the inputs it was taken for. Confirm validates the
 * form, shows a summary dialog and sends Method=46 through AepsCheckout; a positive TrnID opens a
 * dialog whose download button fetches the transaction report over SOAP and prints it from an
 * off-screen WebView. Member credentials are read from the static ResponseString store, and
 * coordinates are both read from and written to it.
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
 * Registered as the PermissionListener of the PermissionHelper built in requestPermission, so that
 * helper's grant and denial results come back to onPermissionsGranted and onPermissionsDenied.
 */
public class IPAepsCashDepo extends BaseActivity implements PermissionListener {
    private EditText etamt;
    private LinearLayout llamount;
    Button ip_buttonConfirm, ip_tbuttonReset;
    /**
     * Request code of the face capture; onActivityResult passes its result to
     * onRDServicefaceInfoResponse.
     */
    private static final int CAPTURE_REQ_CODE = 100;
    /**
     * Request code of the fingerprint CAPTURE step, which onRDServiceInfoResponse starts after
     * device discovery; its result goes to onRDCUServiceCaptureResponse.
     */
    private static final int IPRD_CUSERVICE_CAPTURE = 7002;
    /**
     * Request code of the fingerprint INFO (device discovery) step started by the capture button;
     * an OK result leads straight into the CAPTURE step.
     */
    private static final int IPRD_CUSERVICE_INFO = 7003;
    private WebView mWebView_new;
    private AutoCompleteTextView ip_lbankList;
    private TextView ip_txnbank;
    private EditText ipet_uid;
    private EditText ipet_mobile;
    private LinearLayout ip_trbankdetails;
    /**
     * Package of the chosen fingerprint RD-service app, taken as the RDservicePackage entry paired
     * with the device type picked in ipserviceOption; both the INFO and CAPTURE intents are
     * restricted to it.
     */
    private String IPRD_SERVICE_PACKAGE = "";

    private Spinner ipserviceOption;

    private LinearLayout ip_layout_statebank, ip_layout_bankofindia, ip_layout_bankofbaroda, ip_layout_punjabbank, ip_layout_centalbank;
    private TextView tv_ip_fiveHundred, tv_ip_onethousand, tv_ip_twothousand, tv_ip_threethousand;
    /**
     * IIN of the selected bank parsed to a long; 0 stands for no bank chosen, and confirm refuses
     * to go on while it is 0.
     */
    private long BankId = 0;

    private LinearLayout ip_llbank;
    /**
     * Bank name sent as BNM and shown in the confirm dialog; it is set from the dropdown adapter
     * item or from the matched entry of bankArray, so text typed into ip_lbankList without picking
     * an item does not change it.
     */
    private String bankname = "";
    /**
     * IPCURDCI holds the HTML-escaped biometric capture sent as RDCI; an empty value means no
     * usable capture, which confirm rejects. It is cleared when the UID, bank, device type or KYC
     * type changes, before each new capture and after each checkout reply.
     */
    private String IPCURDCI = "",provider;

    private SpinnerAdapter adapter;
    private SelfBankAdapter dadapter;

    /**
     * Fine and coarse location permissions; assigned in onCreate when ResponseString has no
     * coordinates, and checked again before later location refreshes.
     */
    String[] PERMISSIONS;

    private PermissionHelper permissionHelper;
    /**
     * Amount parsed on confirm; it is sent as AMT, printed on the receipt, and reset to 0 when the
     * form is cleared.
     */
    private int amnt = 0;
    private int cashwithdrawpos = 1;
    private int balanceinqpos = 2;
    private int Ministatementpos = 0;
    /**
     * Device type labels shown in ipserviceOption, in the order of the RDserviceType array.
     */
    private ArrayList<String> statusOption = new ArrayList<>();
    /**
     * Banks from the last Method=30 reply; the list is replaced on each reply and searched by name
     * for the bank shortcut tiles.
     */
    private ArrayList<EKOBankGeSe> bankArray = new ArrayList<>();

    private int Spinner_position = 0;


    LinearLayout llCapture;

    private String requestpera = "";
    private String Refno = "";

    RelativeLayout rlDeviceType;

    Spinner spKycType;

    /**
     * KYC type IDs parallel to the KYCType labels: the label at spinner position i is sent as CTYP
     * using the ID at index i.
     */
    String[] kycTypeIdArray;

    ImageView ivDone;

    RelativeLayout llAmountInput;
    TextView tvCaptureType;
    CardView cvBack;

    OnBackPressedCallback onBackPressedCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ip_aeps_cash_depo);

        // Back handling just finishes the activity; the on-screen back card cvBack calls the same
        // callback, so both routes behave alike.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }

        etamt = (EditText) findViewById(R.id.ipet_walletamount);
        llamount = (LinearLayout) findViewById(R.id.ip_layout_amount);
        llAmountInput = (RelativeLayout) findViewById(R.id.ll_amount_input);
        ip_lbankList = (AutoCompleteTextView) findViewById(R.id.ip_lbankList);
        ip_txnbank = (TextView) findViewById(R.id.ip_txnbank);
        ipet_mobile = (EditText) findViewById(R.id.ipet_mobile);
        ip_buttonConfirm = (Button) findViewById(R.id.ip_buttonConfirm);
        ip_tbuttonReset = (Button) findViewById(R.id.ip_tbuttonReset);
        ipet_uid = (EditText) findViewById(R.id.ipet_uid);
        llCapture = findViewById(R.id.layout_capture);
        ip_trbankdetails = (LinearLayout) findViewById(R.id.ip_trbankdetails);
        ipserviceOption = (Spinner) findViewById(R.id.ipserviceOption);

        ip_llbank = (LinearLayout) findViewById(R.id.ip_llbank);
        ivDone = findViewById(R.id.iv_done);

        rlDeviceType = findViewById(R.id.rl_device_type);
        spKycType = findViewById(R.id.sp_kyc_type);

        tvCaptureType = findViewById(R.id.iptv_custcapture);

        cvBack = findViewById(R.id.cv_back);
        cvBack.setOnClickListener(v -> onBackPressedCallback.handleOnBackPressed());

        // The two arrays must stay in the same order, since the KYC spinner position is used as an
        // index into the ID array when the payload is built.
        final String[] checkBioType = getResources().getStringArray(R.array.KYCType);
        final String[] checkBioTypeID = getResources().getStringArray(R.array.KYCTypeID);

        kycTypeIdArray = checkBioTypeID;

        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(checkBioType));

        final String[] serviceTypeOption = getResources().getStringArray(R.array.RDserviceType);
        final String[] servicePackageOption = getResources().getStringArray(R.array.RDservicePackage);
        statusOption = new ArrayList<String>(Arrays.asList(serviceTypeOption));
        ArrayList<String> arrAepsTrnTYpe = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.AepsTrnOption)));
        arrAepsTrnTYpe.remove("All Type");

        // Pairs each device type label with the package at the same index, so the label at index 2
        // maps to the package at index 2; a shorter package array would throw
        // ArrayIndexOutOfBoundsException here.
        final Map<String, String> detailService = new HashMap<String, String>();
        for (int i = 0; i < serviceTypeOption.length; i++) {
            detailService.put(serviceTypeOption[i], servicePackageOption[i]);
        }

        adapter = new SpinnerAdapter(IPAepsCashDepo.this, R.layout.
                listview_raw, R.id.desc, statusOption);
        ipserviceOption = (Spinner) findViewById(R.id.ipserviceOption);
        ipserviceOption.setAdapter(adapter);

        SpinnerAdapter adapterKycType = new SpinnerAdapter(IPAepsCashDepo.this, R.layout.
                listview_raw, R.id.desc, arrayList);
        spKycType.setAdapter(adapterKycType);

        ip_layout_statebank = (LinearLayout) findViewById(R.id.ip_layout_statebank);
        ip_layout_bankofindia = (LinearLayout) findViewById(R.id.ip_layout_bankofindia);
        ip_layout_bankofbaroda = (LinearLayout) findViewById(R.id.ip_layout_bankofbaroda);
        ip_layout_punjabbank = (LinearLayout) findViewById(R.id.ip_layout_punjabbank);
        ip_layout_centalbank = (LinearLayout) findViewById(R.id.ip_layout_centalbank);

        tv_ip_fiveHundred = (TextView) findViewById(R.id.tv_ip_fiveHundred);
        tv_ip_onethousand = (TextView) findViewById(R.id.tv_ip_onethousand);
        tv_ip_twothousand = (TextView) findViewById(R.id.tv_ip_twothousand);
        tv_ip_threethousand = (TextView) findViewById(R.id.tv_ip_threethousand);

        // Preset amounts only fill the amount field. The amount is not tied to the capture, so
        // these taps leave IPCURDCI in place.
        tv_ip_fiveHundred.setOnClickListener(view -> etamt.setText("500"));
        tv_ip_onethousand.setOnClickListener(view -> etamt.setText("1000"));
        tv_ip_twothousand.setOnClickListener(view -> etamt.setText("2000"));
        tv_ip_threethousand.setOnClickListener(view -> etamt.setText("3000"));

        // Each tile looks up its name in bankArray through banknamegetBankList, which prefers an
        // exact name match over a partial one and requests the list again if it is still empty.
        ip_layout_statebank.setOnClickListener(view -> banknamegetBankList("State Bank of India"));
        ip_layout_bankofindia.setOnClickListener(view -> banknamegetBankList("Bank of India"));
        ip_layout_bankofbaroda.setOnClickListener(view -> banknamegetBankList("Bank Of Baroda"));
        ip_layout_punjabbank.setOnClickListener(view -> banknamegetBankList("Punjab National Bank"));
        ip_layout_centalbank.setOnClickListener(view -> banknamegetBankList("Central Bank of India"));

        // Reads the spinner's current item before the saved selection is restored below, so the
        // starting package is the one at the default position; later choices arrive through the
        // selection listener.
        IPRD_SERVICE_PACKAGE = detailService.get(ipserviceOption.getSelectedItem().toString());

        // Location is sought only when no coordinates are stored yet. With permission already held
        // it is read at once; otherwise the request with code 1 ends in
        // onRequestPermissionsResult, which reads it then.
        if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty()) {
            PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};
            if (!hasPermissions(IPAepsCashDepo.this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(IPAepsCashDepo.this, PERMISSIONS, 1);
            } else {
                getlocation();
            }
        }

        // Restore the previously selected RD service package
        for (int i = 0; i < servicePackageOption.length; i++) {
            // Compares the package stored under the selectedservies key with every entry. When
            // several entries equal it the last index wins, and when none does the spinner keeps
            // its default position.
            if (getPreferences(MODE_PRIVATE).getString(getString(R.string.selectedservies), "").equals(servicePackageOption[i].toString())) {
                ipserviceOption.setSelection(i);
            }
        }

        // Shows the bank, amount and bank-detail sections and clears any capture before the
        // listeners below are attached.
        onRadioButtonClicked();
        ip_lbankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is looked up in dadapter, the adapter behind the dropdown, rather
                // than in bankArray; with no adapter or an empty one both bank text fields are
                // blanked instead.
                if (dadapter != null && dadapter.getCount() > 0) {
                    EKOBankGeSe ekobanklistofab = dadapter.getItem(position);
                    // Long.valueOf throws NumberFormatException if the IIN text is not a whole
                    // number, and nothing here catches it.
                    BankId = Long.valueOf(ekobanklistofab.getBankId());
                    bankname = ekobanklistofab.getBankName();
                    ip_lbankList.setText(bankname);
                    ip_txnbank.setText(bankname);
                    // A new bank invalidates the earlier capture, so the user has to capture again
                    // before confirm can pass.
                    IPCURDCI = "";
                    ivDone.setVisibility(View.GONE);
                } else {
                    ip_lbankList.setText("");
                    ip_txnbank.setText("");
                }
            }
        });

        // Each keystroke in the UID field drops the capture and hides the done icon, tying the
        // capture to the UID it was taken for.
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

        ipserviceOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 counts as no device chosen. For any other position the package is
                // saved to the activity's private preferences under the selectedservies key, which
                // the restore loop in onCreate reads next time, and the capture is dropped because
                // it belonged to the previous device.
                if (position > 0) {
                    String selectedStatus = ipserviceOption.getSelectedItem().toString();
                    IPRD_SERVICE_PACKAGE = detailService.get(selectedStatus);
                    SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
                    SharedPreferences.Editor storedPreferred = sharedPreferences.edit();
                    storedPreferred.putString(getString(R.string.selectedservies), IPRD_SERVICE_PACKAGE);
                    storedPreferred.apply();
                    IPCURDCI = "";
                    ivDone.setVisibility(View.GONE);
                } else {
                    // Position 0 blanks ip_txnbank but keeps the previous IPRD_SERVICE_PACKAGE;
                    // the capture button still refuses to start a fingerprint capture while this
                    // position is selected.
                    ip_txnbank.setText("");
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Clears every input, the bank, the amount, the package and the capture, and disables
        // confirm so it stays off until a new capture succeeds.
        ip_tbuttonReset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                etamt.setText("");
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
                IPRD_SERVICE_PACKAGE = "";
                IPCURDCI = "";
                ivDone.setVisibility(View.GONE);
                ip_buttonConfirm.setEnabled(false);
            }
        });

        // Position 0 is the fingerprint type, which needs the device row and the finger-capture
        // label; any other position is face capture. Switching type drops the capture and disables
        // confirm.
        spKycType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                IPCURDCI = "";
                ivDone.setVisibility(View.GONE);
                ip_buttonConfirm.setEnabled(false);

                if (i == 0) {
                    rlDeviceType.setVisibility(View.VISIBLE);
                    tvCaptureType.setText(getString(R.string.finger_capture));
                } else {
                    rlDeviceType.setVisibility(View.GONE);
                    tvCaptureType.setText(getString(R.string.face_capture));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The old capture is dropped first, so a cancelled or failed capture cannot leave earlier
        // data behind. Face types start one CAPTURE request; fingerprint starts the INFO step, and
        // onActivityResult continues from there.
        llCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IPCURDCI = "";
                ivDone.setVisibility(View.GONE);
                ip_buttonConfirm.setEnabled(false);

                if (spKycType.getSelectedItemPosition() != 0) {
                    // Targets the face RD app with the PID options in the request extra; the
                    // chooser result comes back under CAPTURE_REQ_CODE and its response extra is
                    // parsed by onRDServicefaceInfoResponse.
                    Intent captureIntent = new Intent("in.gov.uidai.rdservice.face.CAPTURE");
                    captureIntent.setPackage("in.gov.uidai.facerd");

                    // createPidOptionForAuth receives a fresh 8-digit number from getRandomNumber
                    // and env P.
                    String pidOption = createPidOptionForAuth(getRandomNumber(),"P");
                    captureIntent.putExtra("request", pidOption);
                    Intent chooser = Intent.createChooser(captureIntent, "Select app for fingerprint capture");
                    startActivityForResult(chooser, CAPTURE_REQ_CODE);
                } else {
                    // Fingerprint capture needs a device type first, because IPRD_SERVICE_PACKAGE
                    // decides which app may answer the INFO intent.
                    if (ipserviceOption.getSelectedItemPosition() == 0) {
                        toastValidationMessage(IPAepsCashDepo.this, "Please Select Device Type", com.norvalia.R.drawable.ic_error);
                        ipserviceOption.requestFocus();
                    } else {
                        try {
                            // Discovery comes before capture because the DEVICE_INFO it returns
                            // supplies the additional_info that onRDServiceInfoResponse puts into
                            // the capture options.
                            Intent infointerface = new Intent("in.gov.uidai.rdservice.fp.INFO");
                            infointerface.setPackage(IPRD_SERVICE_PACKAGE);
                            Intent chooser = Intent.createChooser(infointerface, "Select app for fingerprint capture");
                            startActivityForResult(chooser, IPRD_CUSERVICE_INFO);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        ip_buttonConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure: UID present, mobile
                // exactly 10 characters, amount present, amount above 2, amount a whole hundred,
                // capture present, then bank chosen.
                if (ipet_uid.getText().toString().isEmpty()) {
                    toastValidationMessage(IPAepsCashDepo.this, getString(R.string.plsenteraadhar), com.norvalia.R.drawable.ic_error);
                    ipet_uid.requestFocus();
                    return;
                }


                // Only emptiness and length are checked here, so any 10-character text passes.
                if (!ipet_mobile.getText().toString().isEmpty() && ipet_mobile.getText().toString().length() == 10) {

                    if (etamt.getText().toString().isEmpty()) {
                        toastValidationMessage(IPAepsCashDepo.this, getString(R.string.plsenteramnt), com.norvalia.R.drawable.ic_error);
                        etamt.requestFocus();
                        return;
                    } else {
                        // Integer.parseInt throws NumberFormatException for text that is not a
                        // whole int, such as an amount above 2147483647, and nothing here catches
                        // it.
                        amnt = Integer.parseInt(etamt.getText().toString());
                        // Rejects 0, 1 and 2; negative amounts fail here as well.
                        if (amnt <= 2) {
                            toastValidationMessage(IPAepsCashDepo.this, getString(R.string.plsentercrectamnt), com.norvalia.R.drawable.ic_error);
                            etamt.requestFocus();
                            return;
                        } else {

                            // validAmount gives amnt modulo 100, so a remainder from 1 to 99 means
                            // the amount is not a whole hundred: 2550 gives 50 and is rejected,
                            // while 2500 gives 0 and passes. Together with the check above, only
                            // multiples of 100 from 100 upward get through.
                            int number = validAmount(String.valueOf(amnt));
                            if (number >= 1 && number <= 99) {
                                Toast.makeText(IPAepsCashDepo.this, "Please enter last digit only 0", Toast.LENGTH_LONG).show();
                                return;
                            }

                            // The capture check comes before the bank check, so a missing capture
                            // is reported even when no bank is chosen.
                            if (IPCURDCI.equals("")) {
                                toastValidationMessage(IPAepsCashDepo.this, "Please Provide Customer Fingerprint", com.norvalia.R.drawable.ic_error);
                                return;
                            }

                            String message = "";
                            // Both a name and a non-zero BankId are required; if either is missing
                            // the same prompt is shown.
                            if (!bankname.isEmpty()) {
                                if (BankId != 0) {
                                    try {
                                        String transactionType = "Cash Deposit";
                                        message = String.format("Please Confirm Transaction\n" + "Type : %s\n" + "Bank : %s", transactionType, bankname);
                                        message += "\nAmount : " + amnt;
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                        toastValidationDialog(IPAepsCashDepo.this, getString(R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                    }


                                    new AwesomeInfoDialog(IPAepsCashDepo.this)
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
                                                    // Values are read when OK is tapped. BIN goes in as
                                                    // the long BankId and AMT as the int amnt, LAT and
                                                    // LOT are the stored coordinate strings, and CTYP is
                                                    // the ID paired with the current KYC spinner
                                                    // position.
                                                    JSONObject jsonObject = new JSONObject();
                                                    String CData = "";
                                                    try {
                                                        jsonObject.put("Method", "46");
                                                        jsonObject.put("MID", ResponseString.getMemberId());
                                                        jsonObject.put("MCODE", ResponseString.getMemberCode());
                                                        jsonObject.put("UID", ipet_uid.getText().toString());
                                                        jsonObject.put("MOBNO", ipet_mobile.getText().toString());
                                                        jsonObject.put("BIN", BankId);
                                                        jsonObject.put("BNM", bankname);
                                                        jsonObject.put("AMT", amnt);
                                                        jsonObject.put("TMD", "31");
                                                        jsonObject.put("LAT", ResponseString.getLattitude());
                                                        jsonObject.put("LOT", ResponseString.getLongitude());
                                                        // RDCI carries the capture in its escaped form, with
                                                        // surrounding whitespace trimmed.
                                                        jsonObject.put("RDCI", IPCURDCI.trim());
                                                        jsonObject.put("CTYP", kycTypeIdArray[spKycType.getSelectedItemPosition()]);
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                    // The encoded JSON is posted as the CData form field
                                                    // of the Method=46 request.
                                                    CData = encodeBase64(jsonObject.toString());
                                                    // Method=46 becomes the query string of the handler
                                                    // URL, and AepsCheckout also checks it to label the
                                                    // result as a cash deposit.
                                                    AepsCheckout("Method=46", CData);
                                                }
                                            })
                                            .show();
                                } else {
                                    toastValidationMessage(IPAepsCashDepo.this, "Please Select Bank", com.norvalia.R.drawable.ic_error);
                                }
                            } else {
                                toastValidationMessage(IPAepsCashDepo.this, "Please Select Bank", com.norvalia.R.drawable.ic_error);
                            }
                        }
                    }
                } else {
                    toastValidationMessage(IPAepsCashDepo.this, getString(R.string.plsentermobileno), com.norvalia.R.drawable.ic_error);
                    ipet_mobile.requestFocus();
                    return;
                }
            }
        });
        // The bank list request is sent last, after every listener is in place. A bank tile tapped
        // before its reply arrives finds bankArray empty and triggers another request.
        getBankListData();
    }


    /**
     * Builds the Method=30 payload with only the member ID and code; it is called from onCreate
     * and again whenever a bank tile finds no banks loaded.
     */
    void getBankListData() {
        JSONObject jsonObject = new JSONObject();
        String CData = "";
        try {
            jsonObject.put("Method", "30");
            jsonObject.put("MID", ResponseString.getMemberId());
            jsonObject.put("MCODE", ResponseString.getMemberCode());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        CData = encodeBase64(jsonObject.toString());
        getBankList("Method=30", CData);
    }

    /**
     * Called from onCreate. It makes the bank and amount sections visible, clears the capture and
     * focuses the bank box.
     */
    private void onRadioButtonClicked() {
        IPCURDCI = "";
        ivDone.setVisibility(View.GONE);
        ip_trbankdetails.setVisibility(View.VISIBLE);
        ip_lbankList.setVisibility(View.VISIBLE);
        llAmountInput.setVisibility(View.VISIBLE);
        llamount.setVisibility(View.VISIBLE);
        IPCURDCI = "";
        ip_lbankList.requestFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with non-null data moves on: face capture goes to
        // onRDServicefaceInfoResponse, INFO goes to onRDServiceInfoResponse, which starts CAPTURE
        // under IPRD_CUSERVICE_CAPTURE, and CAPTURE goes to onRDCUServiceCaptureResponse. An OK
        // result with null data does nothing, and any other result code shows the message for its
        // step.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAPTURE_REQ_CODE) {
                if (data != null) {
                    onRDServicefaceInfoResponse(data);
                }
            } else if (requestCode == IPRD_CUSERVICE_INFO) {
                if (data != null) {
                    onRDServiceInfoResponse(data, IPRD_CUSERVICE_CAPTURE);
                }
            } else if (requestCode == IPRD_CUSERVICE_CAPTURE) {
                if (data != null) {
                    onRDCUServiceCaptureResponse(data);
                }
            }
        } else {
            if (requestCode == IPRD_CUSERVICE_CAPTURE) {
                toastValidationMessage(this, "CU Fingerprint capture failed! , please try again", com.norvalia.R.drawable.ic_error);
            } else if (requestCode == IPRD_CUSERVICE_INFO) {
                toastValidationMessage(this, "CU Service Discovery Failed! , please try again", com.norvalia.R.drawable.ic_error);
            } else if (requestCode == CAPTURE_REQ_CODE) {
                toastValidationMessage(this, "Failed to capture face , please try again", com.norvalia.R.drawable.ic_error);
            } else {
                toastValidationMessage(this, "Something went wrong! , please try again", com.norvalia.R.drawable.ic_error);
            }
        }
    }

    /**
     * Reads the fingerprint PID_DATA and refuses a reply containing the device-not-ready text.
     * Otherwise it escapes the reply, keeps it as IPCURDCI and enables confirm. An empty reply
     * shows a retry message, and a missing bundle changes nothing.
     */
    private void onRDCUServiceCaptureResponse(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            IPCURDCI = bundle.getString("PID_DATA", "");

            if (IPCURDCI != null && !IPCURDCI.isEmpty()) {

                // When coordinates are missing and permission is held, this refreshes location and
                // then carries on with the capture.
                if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty()) {
                    if (hasPermissions(IPAepsCashDepo.this, PERMISSIONS)) {
                        getlocation();
                    }
                }
                // The check is case-sensitive and matches the phrase anywhere in the reply.
                if (IPCURDCI.contains("device not ready")) {
                    toastValidationMessage(IPAepsCashDepo.this, "Device not Ready,Please Click On Customer Finger Print Capture", com.norvalia.R.drawable.ic_error);
                    IPCURDCI = "";
                    return;
                }

                // Escaping comes after the "device not ready" check because that check needs the
                // raw text. From here on IPCURDCI holds the escaped XML, with '<' as '&lt;'.
                IPCURDCI = Html.escapeHtml(IPCURDCI);
                if (!IPCURDCI.isEmpty()) {
                    ip_buttonConfirm.setEnabled(true);
                    ivDone.setVisibility(View.VISIBLE);
                    toastValidationMessage(IPAepsCashDepo.this, "Fingerprint Data Captured SuccessFully", com.norvalia.R.drawable.ic_success_toast);
                }

            } else {
                toastValidationMessage(this, "Empty data capture , please try again", com.norvalia.R.drawable.ic_error);
                IPCURDCI = "";
            }
        }
    }

    /**
     * Handles an agent capture. When coordinates are missing and permission is held, it refreshes
     * location and returns without the success message; otherwise it shows the success message.
     * Apart from checking that the bundle is present, it reads nothing from it.
     */
    private void onRDAGTServiceCaptureResponse(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {

            if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty()) {
                if (hasPermissions(IPAepsCashDepo.this, PERMISSIONS)) {
                    getlocation();
                    return;
                }
            }
            toastValidationMessage(this, "Agent Finger Print Data Access Successfully.", R.drawable.ic_paysuccess);
        }
    }

    /**
     * Reads the INFO reply. RD_SERVICE_INFO containing NOTREADY stops with a status message, and
     * an empty value stops with another message. Otherwise a CAPTURE intent for the same package
     * is started under the given request code, with PID options built from the reply.
     */
    private void onRDServiceInfoResponse(Intent data, int requestCode) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            Log.i("", "onRDServiceInfoResponse: Device Info: \nDevice = " + bundle.getString("DEVICE_INFO", "") + "\nRDService = " + bundle.getString("RD_SERVICE_INFO", ""));

            String rdStaus = bundle.getString("RD_SERVICE_INFO", "");

            if (rdStaus != null && rdStaus.contains("NOTREADY")) {
                toastValidationMessage(this, getString(R.string.rdservicestatus), com.norvalia.R.drawable.ic_error);
            } else {
                String dttyp = bundle.getString("RD_SERVICE_INFO", "");

                if (dttyp != null && !dttyp.isEmpty()) {
                    String customOptions = "";
                    try {

                        if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty()) {
                            if (hasPermissions(IPAepsCashDepo.this, PERMISSIONS)) {
                                getlocation();
                            }
                        }

                        // The CAPTURE intent is restricted to IPRD_SERVICE_PACKAGE, the same app
                        // that answered the INFO request.
                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");

                        intent.setPackage(IPRD_SERVICE_PACKAGE);
                        PackageManager packageManager = getPackageManager();
                        packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        try {
                            String CI = bundle.getString("DEVICE_INFO", "");
                            // For DEVICE_INFO of the form
                            // ...<additional_info>X</additional_info>..., customOptions becomes X;
                            // without the opening tag it stays empty.
                            if (CI.contains("<additional_info>")) {
                                // Keep the text after the opening tag even if the closing tag is missing
                                customOptions = CI.substring(CI.indexOf("<additional_info>") + "<additional_info>".length());
                                customOptions = customOptions.substring(0, customOptions.indexOf("</additional_info>"));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Requests one finger with fType 2, no iris or face, format 0, pidVer 2.0,
                        // a 10000 ms timeout and env P; the extracted additional_info is inserted
                        // as raw markup inside CustOpts.
                        String test = "<PidOptions ver=\"1.0\">";
                        test += "<Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\" env=\"P\"/>";
                        test += "<CustOpts>" + customOptions + "</CustOpts>";
                        test += "</PidOptions>";

                        // The fingerprint options travel in the PID_OPTIONS extra, whereas the
                        // face path uses the request extra.
                        intent.putExtra("PID_OPTIONS", test);


                        Intent chooser = Intent.createChooser(intent, "Select app for fingerprint capture");
                        startActivityForResult(chooser, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    toastValidationMessage(this, getString(R.string.rdservicestatusother), com.norvalia.R.drawable.ic_error);
                }
            }
        } else {
            // A reply without extras only shows a short toast; the capture stays cleared from the
            // click that started it.
            Toast.makeText(this, "b null ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Passes the WebView's print adapter to the system PrintManager under the job name Document
     * with default attributes; callers run it from onPageFinished so the page is fully loaded when
     * printing starts.
     */
    private void createWebPrintJob(WebView webView) {

        PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);

        PrintDocumentAdapter printAdapter =
                webView.createPrintDocumentAdapter("Document");

        printManager.print("Document", printAdapter, new PrintAttributes.Builder().build());
    }


    /**
     * Encodes with Base64.DEFAULT, which breaks the output into 76-character lines and ends it
     * with a newline; getBytes uses the platform default charset, which is UTF-8 on Android.
     */
    public String encodeBase64(String pass) {
        return Base64.encodeToString(pass.getBytes(), Base64.DEFAULT);
    }

    /**
     * With STCODE 0 and an object STMSG, it adds AMT and CCF into the debited total and prints a
     * receipt. A string STMSG or a non-zero STCODE is shown in an error dialog. Any missing key or
     * parse error is only logged.
     */
    private void setReceiptResponse(JSONObject jsonObject) {
        double trnamt = 0, chargAmt = 0, totalDebit;

        try {
            int mStCode = jsonObject.getInt("STCODE");
            if (mStCode == 0) {
                Object checkinstanceobject = jsonObject.get("STMSG");
                if (checkinstanceobject instanceof JSONObject) {
                    JSONObject STMSG = jsonObject.getJSONObject("STMSG");
                    trnamt = STMSG.getDouble("AMT");
                    chargAmt = STMSG.getDouble("CCF");
                    // Example: AMT 1000 and CCF 10 give 1010.0, which String.valueOf prints as
                    // 1010.0 on the receipt.
                    totalDebit = trnamt + chargAmt;
                    npdoWebViewPrin(STMSG.getString("FRNM").trim(), STMSG.getString("TRNID").trim(), STMSG.getString("TRNTYP").trim(), STMSG.getString("TRNDATE").trim(), STMSG.getString("BKNM").trim(), STMSG.getString("CMOBNO").trim(), STMSG.getString("UIDVID").trim(), STMSG.getString("BRNO").trim(), STMSG.getString("STATUS").trim(),
                            STMSG.getString("AMT").trim(), STMSG.getString("CCF").trim(), String.valueOf(totalDebit), STMSG.getString("ABL").trim());
                } else {
                    String stmsg = jsonObject.getString("STMSG");
                    toastValidationDialog(IPAepsCashDepo.this, stmsg, com.norvalia.R.drawable.ic_error);
                }
            } else {
                toastValidationDialog(IPAepsCashDepo.this, jsonObject.getString("STMSG"), com.norvalia.R.drawable.ic_error);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a receipt page into an off-screen WebView and prints it once loading finishes; the
     * Member row carries the escaped AgentName.
     */
    private void npdoWebViewPrin(String AgentName, String TrnID, String TrnType, String TnxDate, String BankName, String CustMobileNo, String CustUID,
                                 String BrnNo, String Status, String Amount, String ChargeAmt, String DebitedAmt, String ABL) {
        WebView mWebView = new WebView(IPAepsCashDepo.this);
        mWebView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            public void onPageFinished(WebView view, String url) {
                createWebPrintJob(view);
                IPAepsCashDepo.this.mWebView = null;
            }
        });
        String str = new StringBuilder().append("<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"><head>").append("<title>AEPS</title><style type=\"text/css\">").append("body {font-family: 'Gill Sans', 'Gill Sans MT', Calibri, 'Trebuchet MS', sans-serif;}.auto-style2 {text-align: justify;}.auto-style4 {text-align: right;height: 2px;margin-top: 0px;}tr {border-bottom: 1px solid black;border-collapse: collapse;}.newStyle1 {font-family: Georgia, \"Times New Roman\", Times, serif;}.newStyle2 {border-collapse: collapse;}</style></head>").append("<body ><table style=\"width: 500px; margin: 0px auto auto auto; border: none; height: 100px;\">").append("<tr><td style=\"border-bottom: none\"><table ><tr><td class=\"auto-style2\">&nbsp;</td>").append("<td class=\"auto-style2\" id=\"baLogo\" style=\"text-align:center;\"><img alt=\"logo\" longdesc=\"logo comp\" src=\"file:///android_asset/images/AEPS_Logo.png\" style=\"height:70px;width:auto;\" /></td></tr></table>").append("</td></tr><tr><td><table style=\"width: 100%; padding: 3px 3px 3px 3px; border-top: none;").append("margin-bottom: auto; border-radius: 10px 10px; height: 100px; align:center;\">").append("<tr><td colspan=\"4\"><hr style=\"height:-12px\"/></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Member</td><td class=\"auto-style2\">:</td>").append("<td id=\"txtMember\" colspan=\"1\">").append(Html.escapeHtml(AgentName)).append("</td></tr>").append("</table></td></tr><tr><td style=\"text-align: center\" id=\"txtFooter\"><font name=\"Times new Roman\"> <span class=\"newStyle1\">Thanks for your Business !</span> </font></td></tr></table></body></html>").toString();

        mWebView.loadDataWithBaseURL(null, str.toString(), "text/HTML", "UTF-8", null);

        // The WebView is held in mWebView from the load call until onPageFinished has started
        // printing, and then released.
        IPAepsCashDepo.this.mWebView = mWebView;

    }

    /**
     * Posts CData to the IPAEPS handler under footer_url, with the method as the query string. A
     * reply starting with [ is read as an array of objects with IIN and BankName; any other reply
     * is shown as an error message.
     */
    private void getBankList(final String method, final String CData) {
        showProgressDialog(IPAepsCashDepo.this);
        String domain_url = footer_url;
        String url = domain_url + "Web/Handlers/IPAEPS.ashx?";

        AndroidNetworking.post(url + method)
                .setPriority(Priority.MEDIUM)
                .addBodyParameter("CData", CData)
                .setContentType("application/text")
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {
                        closeProgressDialog();
                        // bankArray is replaced before parsing, so a reply that is not an array
                        // leaves it empty and the bank tiles request the list again on their next
                        // tap.
                        bankArray = new ArrayList<>();
                        if (response.startsWith("[")) {
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    EKOBankGeSe bnk = new EKOBankGeSe();
                                    bnk.setBankId(jsonObject.getString("IIN"));
                                    bnk.setBankName(jsonObject.getString("BankName"));
                                    bankArray.add(bnk);
                                }
                                // The dropdown adapter is set only when at least one bank was
                                // parsed; otherwise the previous adapter stays attached.
                                if (!bankArray.isEmpty()) {
                                    dadapter = new SelfBankAdapter(IPAepsCashDepo.this, R.layout.listview_raw, bankArray);
                                    ip_lbankList.setAdapter(dadapter);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            closeProgressDialog();
                            toastValidationMessage(IPAepsCashDepo.this, response, com.norvalia.R.drawable.ic_error);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        closeProgressDialog();
                        toastValidationMessage(IPAepsCashDepo.this, "An error: " + anError.getErrorDetail(), com.norvalia.R.drawable.ic_error);
                    }
                });
    }

    /**
     * Takes a display name from a bank tile. With banks loaded it drops the capture and selects a
     * bank; otherwise it requests the list again and shows a failure toast, leaving the selection
     * unchanged.
     */
    private void banknamegetBankList(String bankname) {
        if (bankArray != null && !bankArray.isEmpty()) {
            IPCURDCI = "";
            ivDone.setVisibility(View.GONE);
            EKOBankGeSe ekobanklistofab = new EKOBankGeSe();
            // Example: for "Bank of India" against ["Central Bank of India", "Bank of India"], the
            // exact match at index 1 is chosen, while a substring search alone would stop at index
            // 0.
            int exactIdx = -1;
            for (int i = 0; i < bankArray.size(); i++) {
                if (bankArray.get(i).getBankName().equalsIgnoreCase(bankname)) {
                    exactIdx = i;
                    break;
                }
            }
            // When no name matches at all, the loop ends without a selection, so the previous bank
            // stays selected even though the capture was already dropped.
            for (int i = 0; i < bankArray.size(); i++) {
                ekobanklistofab = bankArray.get(i);
                String bankNameonly = ekobanklistofab.getBankName();
                // A case-insensitive exact name match wins. Without one, the first
                // case-insensitive substring hit in list order is used.
                if (i == exactIdx || (exactIdx < 0 && bankNameonly.toUpperCase().contains(bankname.toUpperCase()))) {
                    ip_lbankList.setText(bankNameonly);
                    ip_txnbank.setText(bankNameonly);
                    // Long.parseLong throws NumberFormatException on a non-numeric IIN, and
                    // nothing here catches it.
                    BankId = Long.parseLong(ekobanklistofab.getBankId());
                    // This stores the matched server name, which BNM in the payload carries.
                    this.bankname = bankNameonly;
                    ip_txnbank.setText(bankNameonly);
                    break;
                }
            }
        } else {
            getBankListData();
            Toast.makeText(this, "Failed to add Bank", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the Method=46 payload the same way getBankList does. Every server reply clears the
     * capture, so any retry after a reply needs a new capture; a network failure reaching onError
     * keeps it.
     */
    private void AepsCheckout(final String method, final String CData) {
        showProgressDialog(IPAepsCashDepo.this);
        String domain_url = footer_url;
        String url = domain_url + "Web/Handlers/IPAEPS.ashx?";
        AndroidNetworking.post(url + method)
                .setPriority(Priority.MEDIUM)
                .addBodyParameter("CData", CData)
                .setContentType("application/text")
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {
                        closeProgressDialog();
                        IPCURDCI = "";
                        ivDone.setVisibility(View.GONE);

                        String trnType = "";
                        // A reply starting with { is read as JSON. A Success value other than the
                        // text null is a result; a Success of null falls back to Error or a
                        // generic message; an Error alone is shown unless it is null; anything
                        // else is shown raw. Replies that do not start with { are shown raw too.
                        if (response.startsWith("{")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("Success")) {
                                    String message = jsonObject.getString("Success").toString().trim();
                                    if (!message.equals("null")) {
                                        String details = "";
                                        if (method.contains("Method=46")) {
                                            trnType = "Cash Deposit ";
                                        }
                                        // Example: Success "Done<br/>OK" with TrnID 123 gives
                                        // Message : Cash Deposit Done, a line break, OK, then Trn
                                        // ID :123. A missing TrnID throws JSONException, which is
                                        // only logged, so nothing is shown.
                                        details = "Message : " + trnType + jsonObject.getString("Success").replace("<br/>", "\n") + "\n"
                                                + "Trn ID :" + jsonObject.getLong("TrnID") + "\n";
                                        // A positive TrnID opens the result dialog with the report
                                        // download; zero or less shows the message and finishes
                                        // the activity once OK is tapped.
                                        if (jsonObject.getLong("TrnID") > 0) {
                                            cwandbedialog(details, jsonObject.getLong("TrnID"));
                                        } else {
                                            toastValidationDialog(IPAepsCashDepo.this, message, com.norvalia.R.drawable.ic_success_toast, new BasePage.OnOkClickListener() {
                                                @Override
                                                public void onClick() {
                                                    finish();
                                                }
                                            });
                                        }
                                    } else {
                                        // optString with a null fallback returns null when Error
                                        // is absent, which selects the generic message.
                                        String errorMsg = jsonObject.optString("Error", null);
                                        if (errorMsg != null) {
                                            toastValidationMessage(IPAepsCashDepo.this, errorMsg, com.norvalia.R.drawable.ic_error);
                                        } else {
                                            toastValidationMessage(IPAepsCashDepo.this, "APP: Invalid Data Received", com.norvalia.R.drawable.ic_error);
                                            return;
                                        }
                                    }
                                } else if (jsonObject.has("Error")) {
                                    String errorMsg = jsonObject.getString("Error");
                                    if (!errorMsg.equals("null")) {
                                        toastValidationDialog(IPAepsCashDepo.this, jsonObject.getString("Error"), com.norvalia.R.drawable.ic_error);
                                    } else {
                                        return;
                                    }
                                } else {
                                    toastValidationDialog(IPAepsCashDepo.this, response, com.norvalia.R.drawable.ic_error);
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            closeProgressDialog();
                            toastValidationDialog(IPAepsCashDepo.this, response, com.norvalia.R.drawable.ic_error);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        closeProgressDialog();
                        toastValidationDialog(IPAepsCashDepo.this, "An error occurred: " + anError.getErrorDetail(), com.norvalia.R.drawable.ic_error);
                    }
                });
    }


    /**
     * Shows the result text in a non-cancelable dialog with the statement list hidden. The close
     * icon dismisses it and finishes the activity; the download button starts the report request
     * for trnID and dismisses the dialog, leaving the activity open.
     */
    private void cwandbedialog(String message, long trnID) {
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        new ArrayList<>();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ministm_fragment_layout);
        dialog.setCancelable(false);
        RecyclerView rv_ministmt = (RecyclerView) dialog.findViewById(R.id.product_listview);
        ImageView cancelIcon = (ImageView) dialog.findViewById(R.id.image_close);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_msg);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        Button btn_dwbltrn = (Button) dialog.findViewById(R.id.downlaodr_btn);
        rv_ministmt.setVisibility(View.GONE);

        tvTitle.setText("Cash Deposit");
        tvMsg.setText(message);

        cancelIcon.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });

        btn_dwbltrn.setOnClickListener(v -> {
            GetTransactionDetails(trnID);
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Asks the report web service for one transaction. The XML request carries the ResponseString
     * getMobno and getSmspwd values, request type IPATR and the TID; soapRequestdata wraps it, and
     * it is posted as a SOAP 1.2 body.
     */
    private void GetTransactionDetails(long trnId) {
        String Soparequest = "<MRREQ><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><REQTYPE>IPATR</REQTYPE><TID>" + trnId + "</TID></MRREQ>";
        String envelop = soapRequestdata(Soparequest, "InstantPayAeps_TrnReport");
        AndroidNetworking.post("https://www.recharge-portal.example/mRechargeWSA/Otherservice.asmx")
                .setContentType("application/soap+xml").addByteBody(envelop.getBytes()).setTag("InstantPayAeps_TrnReport").
                setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null && !response.isEmpty()) {
                            try {
                                JSONObject MrrespObj = null;
                                // The JSON sits inside the SOAP envelope, so the text from the
                                // first { to the last } is cut out; for example
                                // <r>{"MRRESP":{}}</r> yields {"MRRESP":{}}. With no brace,
                                // indexOf gives -1 and substring throws, which is caught and
                                // logged.
                                String jsonResponse = response.substring(response.indexOf("{"),
                                        response.lastIndexOf("}") + 1);
                                JSONObject jobjt = new JSONObject(jsonResponse);
                                if (jobjt.has("MRRESP")) {
                                    MrrespObj = jobjt.getJSONObject("MRRESP");
                                    getTransactionDetails(MrrespObj);
                                } else {
                                    toastValidationDialog(IPAepsCashDepo.this, response, com.norvalia.R.drawable.ic_error);
                                }
                            } catch (JSONException | StringIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                        // The progress dialog is closed after every non-error reply, whether or
                        // not it parsed.
                        closeProgressDialog();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // With a non-zero error code, the code, body and detail are logged;
                        // otherwise only the detail is logged. Either way a generic error dialog
                        // follows.
                        if (anError != null && anError.getErrorCode() != 0) {
                            String errorbody = anError.getErrorBody();
                            String errordetails = anError.getErrorDetail();
                            Log.d("INDPOINT-->", anError.getErrorCode() + "-" + errorbody + "-" + errordetails);
                        } else if (anError != null) {
                            Log.d("INDPOINT-->", anError.getErrorDetail());
                        }
                        closeProgressDialog();
                        String resnoconnection = getResources().getString(R.string.error_occured);
                        toastValidationDialog(IPAepsCashDepo.this, resnoconnection, com.norvalia.R.drawable.ic_error);
                        closeProgressDialog();
                    }
                });
    }

    /**
     * With STCODE 0 and an object STMSG, it copies the report fields into an AepsreportGese,
     * prints a receipt and clears the form; otherwise STMSG is shown in an error dialog. A missing
     * key throws and is only logged.
     */
    private void getTransactionDetails(JSONObject MrrespObj) {
        closeProgressDialog();
        try {
            int mStCode = MrrespObj.getInt("STCODE");
            if (mStCode == 0) {
                Object checkinstanceobject = MrrespObj.get("STMSG");
                if (checkinstanceobject instanceof JSONObject) {

                    JSONObject STMSG = MrrespObj.getJSONObject("STMSG");
                    AepsreportGese aepsreportGese = new AepsreportGese();
                    aepsreportGese.setTrnID(STMSG.getString("TRNNO"));
                    aepsreportGese.setTrnDate(STMSG.getString("TRNDATE"));
                    aepsreportGese.setCustMobile(STMSG.getString("CMN"));
                    aepsreportGese.setRrn(STMSG.getString("RRN"));
                    aepsreportGese.setBankname(STMSG.getString("BKNM"));
                    aepsreportGese.setAadharNo(STMSG.getString("UDF2"));
                    aepsreportGese.setAmount(STMSG.getString("AMT"));
                    aepsreportGese.setAcBal(STMSG.getString("UDF4"));
                    aepsreportGese.setDiscount_P(STMSG.getString("DP"));
                    aepsreportGese.setDiscount_R(STMSG.getString("DR"));
                    aepsreportGese.setStatusText(STMSG.getString("STATUSTEXT"));

                    try {
                        String stID = aepsreportGese.getTrnID();
                        String dtTime = aepsreportGese.getTrnDate();
                        String bankName = aepsreportGese.getBankname();
                        // The mobile number, UID and amount on the receipt come from the form and
                        // amnt, not from the report, so they must be read before the form is
                        // cleared below.
                        String mobNo = ipet_mobile.getText().toString();
                        String rrn = aepsreportGese.getRrn();
                        String custId = ipet_uid.getText().toString();
                        String bal = aepsreportGese.getAcBal();

                        String amt = String.valueOf(amnt);
                        // The status printed is the server's STATUSTEXT.
                        docwandbeWebViewPrint(IPAepsCashDepo.this, stID, dtTime, bankName, mobNo, rrn, custId, bal, STMSG.getString("STATUSTEXT"), amt);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // If building the receipt throws, this return also skips clearing the
                        // form, so the inputs stay in place.
                        return;
                    }

                    try {
                        ipet_uid.setText("");
                        etamt.setText("");
                        ipet_mobile.setText("");
                        amnt = 0;
                        ip_lbankList.setText("");
                        IPCURDCI = "";
                        ip_buttonConfirm.setVisibility(View.VISIBLE);
                        ipet_uid.requestFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    toastValidationDialog(IPAepsCashDepo.this, MrrespObj.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                }
            } else {
                toastValidationDialog(IPAepsCashDepo.this, MrrespObj.getString("STMSG"), com.norvalia.R.drawable.ic_error);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints a statement receipt. tabledata is inserted into the page as markup, while custcare is
     * escaped. A progress dialog stays up until the page finishes loading and the print job
     * starts.
     */
    void doministementWebViewPrint(Context context, String tabledata, String custcare) {


        showProgressDialog(context);
        WebView mWebView = new WebView(context);
        mWebView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            public void onPageFinished(WebView view, String url) {
                createWebPrintJob(context, view);
                closeProgressDialog();
                IPAepsCashDepo.this.mWebView = null;
            }
        });
        String htmlDocument = "<!DOCTYPE html><html xmlns=http://www.w3.org/1999/xhtml><head><title></title>"
                + "<style type=text/css media=print>" + "@page { size: auto; margin: 0mm; }"
                + "html { background-color: #FFFFFF; margin: 0px; }"
                + "tr { border-bottom: 1px solid black; border-collapse: collapse; }"
                + "table { font-family: arial, sans-serif; border-collapse: collapse; width: 100%; }"
                + "td, th { border: 1px solid #dddddd; text-align: left; padding: 8px; }"
                + "tr:nth-child(even) { background-color: #dddddd; }" + "</style></head>"
                + "<body onload=gotoHtml()>" + "<table style=width: 500px; margin: 0px  auto auto auto; border: none; height: 100px;><tr><td class=auto-style2 style=text-align:center;>"
                + "<img alt=logo longdesc=logo comp src=file:///android_asset/images/icon.png style=width:100px; height:100px; /></td></tr>"
                + "<tr><td class=auto-style2 style=text-align:center;><h5 class=auto-style4 style=text-align:center;>" + "Customer Care : " + Html.escapeHtml(custcare) + "</h5><div style=height: 15px; width:100%;>"
                + "<h4 class=auto-style4 style=text-align:center;><b><font color=blue><i>PAYMENT RECEIPT</i></font></b></h4>" + "</div></td></tr>"
                + "<tr><td>" + tabledata + "</td></tr></table></body></html>";
        mWebView.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8",
                null);
        IPAepsCashDepo.this.mWebView = mWebView;
    }


    /**
     * Prints the transaction receipt from an off-screen WebView. Every value is HTML-escaped
     * before insertion, and the progress dialog closes once onPageFinished has started printing.
     */
    public void docwandbeWebViewPrint(final Context context, final String TxID, final String Txatamp, final String bankname, final String mobno, final String Rrn, final String Custid
            , final String Bal, final String status, final String amt) {

        showProgressDialog(context);
        WebView mWebView = new WebView(context);
        mWebView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            // Printing starts only after loading ends, because the print adapter renders what the
            // WebView has loaded at that moment.
            public void onPageFinished(WebView view, String url) {
                createWebPrintJob(context, view);

                closeProgressDialog();
                IPAepsCashDepo.this.mWebView = null;
            }
        });
        // Row labels and values: Txn No. shows TxID, Cust ID/No shows mobno, Aadhaar No shows
        // Custid, and Status shows the status passed in.
        String htmlDocument = "<!DOCTYPE html><html xmlns=http://www.w3.org/1999/xhtml><head><title></title>"
                + "<style type=text/css media=print>" + "@page { size: auto; margin: 0mm; }"
                + "html { background-color: #FFFFFF; margin: 0px; }" + "</style>"
                + "<style type=text/css>"
                + ".auto-style2 { text-align: justify; }" + ".auto-style4 { text-align: right; height: 2px; margin-top: 0px; }"
                + "tr { border-bottom: 1px solid black; border-collapse: collapse; }" + ".newStyle1 { font-family: Georgia, Times New Roman, Times, serif; }"
                + ".newStyle2 { border-collapse: collapse; }" + "</style></head>"
                + "<body onload=gotoHtml()>" + "<table style=width: auto; margin: 0px auto auto auto; border: none; height: 100%;><tr style=border: none;>"
                + "<td class=auto-style2 style=text-align:center;>" + "<img alt=logo longdesc=logo comp src=file:///android_asset/images/icon.png style=width:44px; height:44px; /></td></tr>"
                + "<tr style=border: none;><td class=auto-style2 style=text-align:center;><h5 class=auto-style4 style=text-align:center;></h5>"
                + "<div style=height: 15px; width:100%;><h4 class=auto-style4 style=text-align:center;><b><font color=blue><i>PAYMENT RECEIPT</i> </font></b></h4>"
                + "</div></td></tr>"
                + "<tr><td><table style=width: 250px; padding: 3px 3px 3px 3px; border-top: none; border: 1px solid black; margin-bottom: auto; border-radius: 10px 10px; align:center;>"
                + "<tr style=border: none;padding:0px;><td class=newStyle2 style=font-size: 12px;>Txn No.</td><td class=auto-style2>:</td>"
                + "<td id=txtTID colspan=2 style=font-size: 12px;>" + Html.escapeHtml(TxID) + "</td></tr>"
                + "<tr style=border: 0px;><td class=newStyle2 style=font-size: 12px;>Txn Date</td><td class=auto-style2>:</td>"
                + "<td id=txtTxDate style=font-size: 12px;>" + Html.escapeHtml(Txatamp) + "</td></tr>" + "<tr style=border: none;padding:0px;>"
                + "<td class=newStyle2 style=font-size: 12px;>Cust ID/No</td><td class=auto-style2>:</td>"
                + "<td id=txtSN style=font-size: 12px;>" + Html.escapeHtml(mobno) + "</td></tr>" + "<tr style=border: 0px;>"
                + "<td class=newStyle2 style=font-size: 12px;>Bank Name</td><td class=auto-style2>:</td>"
                + "<td id=txtCustMob style=font-size: 12px;>" + Html.escapeHtml(bankname) + "</td></tr>" + "<tr style=border: 0px;>"
                + "<td class=newStyle2 style=font-size: 12px;>Bank Ref No</td><td class=auto-style2>:</td>"
                + "<td id=txtCustMob style=font-size: 12px;>" + Html.escapeHtml(Rrn) + "</td></tr>" + "<tr style=border: 0px;>"
                + "<td class=newStyle2 style=font-size: 12px;>Aadhaar No</td><td class=auto-style2>:</td>"
                + "<td id=txtCustMob style=font-size: 12px;>" + Html.escapeHtml(Custid) + "</td></tr>" + "<tr style=border: 0px;>"
                + "<td class=newStyle2 style=font-size: 12px;>Account Bal</td><td class=auto-style2>:</td>"
                + "<td id=txtCustMob style=font-size: 12px;>" + Html.escapeHtml(Bal) + "</td></tr>" + "<tr style=border: 0px;>"
                + "<td class=newStyle2 style=font-size: 12px;>Amount</td><td class=auto-style2>:</td>"
                + "<td id=txtAmt style=font-size: 12px;>" + Html.escapeHtml(amt) + "</td></tr>" + "<tr style=border: 0px;>"
                + "<td class=newStyle2 style=font-size: 12px;>Status</td><td class=auto-style2>:</td>"
                + "<td id=txtStatus style=font-size: 12px;>" + Html.escapeHtml(status) + "</td></tr>"
                + "</table></td></tr>" + "<tr><td style=text-align: center id=txtFooter><font name=Times new Roman> "
                + "<span class=newStyle1></span> </font></td></tr></table></body></html>";

        mWebView.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8", null);
        IPAepsCashDepo.this.mWebView = mWebView;
    }

    /**
     * Same as the one-argument overload, but takes the PrintManager from the given context.
     */
    private void createWebPrintJob(Context context, WebView webView) {

        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);

        PrintDocumentAdapter printAdapter =
                webView.createPrintDocumentAdapter("Document");

        printManager.print("Document", printAdapter, new PrintAttributes.Builder().build());

    }

    /**
     * Sends the user to this app's details page in system settings; the dialog cannot be dismissed
     * any other way.
     */
    private void displayNeverAskAgainDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, com.norvalia.R.style.RoundedAlertDialog);
        builder.setMessage("All Permissions are required for app to work properly. Please permit the permission through Settings screen.\n\nSelect Permissions -> Enable permission");
        builder.setCancelable(false);
        builder.setPositiveButton("Permit Manually", (dialog, which) -> {
            dialog.dismiss();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, 100);
        });
        builder.show();
    }

    // Remainder of the amount modulo 100, always non-negative
    private int validAmount(String amount) {
        // Java's % keeps the dividend's sign, so -250 % 100 is -50 and adding 100 gives 50; 2550
        // gives 50 directly. Non-numeric text throws NumberFormatException.
        int remainder = Integer.parseInt(amount) % 100;
        return remainder < 0 ? remainder + 100 : remainder;
    }

    @Override
    public void onPermissionsGranted(int requestCode, ArrayList<String> permissionsGranted) {
        // When the granted list is as long as PERMISSIONS, requestPermission runs; it asks through
        // PermissionHelper only if a permission is still missing.
        if (PERMISSIONS.length == permissionsGranted.size()) {
            requestPermission(PERMISSIONS);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, ArrayList<String> permissionsDenied) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is ignored; location is read whenever both permissions are held after a
        // permission result.
        if (hasPermissions(IPAepsCashDepo.this, PERMISSIONS)) {
            getlocation();
        }
    }

    /**
     * Both fine and coarse permission must be held. It reads the last known fix from the best
     * provider for coarse, no-cost criteria, including disabled providers, and stores latitude,
     * longitude and accuracy as decimal strings; with no cached fix nothing is stored.
     */
    private void getlocation() {
        if (ActivityCompat.checkSelfPermission(IPAepsCashDepo.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(IPAepsCashDepo.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setCostAllowed(false);
            Location location = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
            if (location != null) {
                ResponseString.setLattitude("" + location.getLatitude());
                ResponseString.setLongitude("" + location.getLongitude());
                ResponseString.setAccurncy("" + location.getAccuracy());
            }
        }
    }

    /**
     * When a permission is missing, asks for the location group through PermissionHelper with
     * request code 5000; results come back to this activity's PermissionListener methods.
     */
    private void requestPermission(String[] permissions) {
        if (!hasPermissions(IPAepsCashDepo.this, permissions)) {
            permissionHelper = PermissionHelper.Builder()
                    .with(IPAepsCashDepo.this)
                    .requestCode(5000)
                    .setPermissionResultCallback(IPAepsCashDepo.this)
                    .askFor(Permission.LOCATION)
                    .rationalMessage("Permissions are required for app to work properly")
                    .build();
            permissionHelper.requestPermissions();
        }
    }

    /**
     * Builds face-capture options for purpose auth, with a WADH taken from getWADH.
     */
    public String createPidOptionForAuth(String txnId,String env) {
        String PIDOPST =  createPidOptions(txnId, "auth", getWADH(), env);
        return PIDOPST;
    }


    private String createPidOptions(String txnId, String purpose, String wadh, String env) {
        // Returns one fixed PidOptions document: env P, pidVer 2.0, empty count, type and timeout
        // attributes, and CustOpts params for txnId, purpose auth and language en.
        String pOpts = "<PidOptions ver=\"1.0\" env=\"P\">" + "<Opts fCount=\"\" fType=\"\" iCount=\"\" iType=\"\" pCount=\"\" " +
                "pType=\"\"\n" + "format=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"\"\n" + "wadh=\"\" posh=\"\" /><CustOpts><Param\n" + "name=\"txnId\" " +
                "value=\"76435891\"/><Param name=\"purpose\" value=\"auth\"/><Param name=\"language\"\n" + "value=\"en\"/></CustOpts></PidOptions>";
        return pOpts;
    }

    /**
     * Hashes the fixed adh string and returns the Base64 digest. A missing digest algorithm is
     * rethrown unchecked and propagates out of the capture click handler.
     */
    public String getWADH() {
        String wadh = "";
        // adh value
        String adh = "1000PYNNN";

        try {
            wadh = getWADHValue(adh);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

        return wadh;
    }

    private String getWADHValue(String adh) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
        // adh.getBytes uses the default charset. A SHA-256 digest's 32 bytes encode to 44 Base64
        // characters, and NO_WRAP keeps them on one line.
        byte[] hash = messageDigest.digest(adh.getBytes());

        // Convert the hash byte array to a Base64-encoded string
        return Base64.encodeToString(hash, Base64.NO_WRAP);
    }




    /**
     * Opens the store page through the market scheme, and falls back to the web store address when
     * starting that intent throws, for example when nothing handles the scheme.
     */
    public void redirectToPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static String getRandomNumber() {
        Random generator = new Random(System.nanoTime());
        // nextInt(90000000) gives 0 to 89999999, and adding 10000000 shifts that to 10000000
        // through 99999999, so the result always has 8 digits.
        int number = generator.nextInt(90000000) + 10000000;
        return Integer.toString(number);
    }

    /**
     * Reads the face reply from the response extra. XmlUtils.getErrorDetails supplies an error
     * code and a message: code 0 accepts the reply, any other code shows the message and drops the
     * reply, and a null pair is treated as unparseable.
     */
    private void onRDServicefaceInfoResponse(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            IPCURDCI = "";
            IPCURDCI = bundle.getString("response", "");
            if (IPCURDCI.isEmpty()) {
                toastValidationMessage(this, "Empty data capture , please try again", com.norvalia.R.drawable.ic_error);
                return;
            }

            Pair<String, String> errorForMat = XmlUtils.getErrorDetails(IPCURDCI);
            if (errorForMat != null) {
                String errCode = errorForMat.first;
                String errMsg = errorForMat.second;
                if (!"0".equals(errCode)) {
                    IPCURDCI = "";
                    toastValidationMessage(IPAepsCashDepo.this, errMsg, com.norvalia.R.drawable.ic_error);
                    return;
                } else {
                    // getlocation checks the permissions itself, so this refresh is skipped
                    // quietly when location access is not granted.
                    if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty()) {
                        getlocation();
                    }

                    // Stored escaped, like the fingerprint capture, before confirm is enabled.
                    IPCURDCI = Html.escapeHtml(IPCURDCI);
                    if (!IPCURDCI.isEmpty()) {
                        ip_buttonConfirm.setEnabled(true);
                        ivDone.setVisibility(View.VISIBLE);
                        toastValidationMessage(IPAepsCashDepo.this, "Face Data Captured SuccessFully", com.norvalia.R.drawable.ic_success_toast);
                    }
                }
            } else {
                IPCURDCI = "";
                toastValidationMessage(IPAepsCashDepo.this, "Failed to parse XML Data", com.norvalia.R.drawable.ic_error);
            }
        }
    }
}

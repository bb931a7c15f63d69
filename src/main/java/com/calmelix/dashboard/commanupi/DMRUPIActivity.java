/*
 * Runs a money-transfer screen that sends an amount from a sender mobile number to a UPI ID. Each
 * step posts an XML request to a SOAP service. onCreate picks the starting panel from the static
 * Constants.SPTPUPI. For 15, the transaction form opens at once and typed UPI IDs trigger
 * verifyCyrusUPI; otherwise CustomerLogin first loads the sender's beneficiaries. A UPI ID reaches
 * the form by typing, a list tap or a QR scan. Submit runs getTransactionCharge, which validates
 * the form, fetches the charge and then shows a confirm dialog or showOTPDialog before
 * GetFinalData sends the transfer. A status 2 charge reply leads to GetCustEnroll and
 * initOTPDialog.
 */
package com.calmelix.dashboard.commanupi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AdapterLib.SPStateAdapter;
import com.norvalia.AppController;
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
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.calmelix.Beans.UpiRecModel;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.adapter.RecepientAdapter;
import com.calmelix.dashboard.HomePage;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.somesh.permissionmadeeasy.enums.Permission;
import com.somesh.permissionmadeeasy.helper.PermissionHelper;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PermissionListener so that permission requests made through PermissionHelper in
 * requestPermission report back to onPermissionsGranted and onPermissionsDenied. Most state lives
 * in the fields below, in the static ResponseString session and in the static Constants.SPTPUPI,
 * which every request body built here includes.
 */
public class  DMRUPIActivity extends BasePage implements PermissionListener {

    /**
     * Form inputs. etSenderMob is only the lookup box on the sender panel. edtsendmobno is the
     * sender number actually sent with charge and transfer requests. etAadhaar through etEmail are
     * made visible by initPayoutView.
     */
    EditText edtsendmobno, edtsendname, edtupiid, edtupiname, et_amount, pin, etSenderMob, etSearch,
    etAadhaar, etPan,
            etAddress, etCity, etPinCode, etEmail;
    Spinner spState;
    TextView txtBarcodeValue, tv_verify;
    /**
     * Raw text of the last QR code read by the scanner. Only its pa= and pn= parts are used.
     */
    String intentData = "";
    /**
     * Built on the first scan tap and null until then, so onStop and onDestroy check it before
     * touching it.
     */
    private CameraSource cameraSource = null;
    SurfaceView surfaceView;
    Button btn_submit, btnSubmitSender, btnNewTransaction;
    LinearLayout layout_scandata, layout_scantext, llSenderView, llTransactionView;
    /**
     * Permissions asked for in onCreate. It holds the camera alone when a location is already
     * stored in ResponseString, otherwise both location permissions plus the camera.
     * onPermissionsGranted compares its length with the granted count.
     */
    String[] PERMISSIONS;
    ImageView imgclose;
    CheckBox cbVerify;
    /**
     * UPI ID cut from the last scanned QR payload and copied into edtupiid.
     */
    String upiid = "";
    /**
     * Becomes false after a successful scan. onCreate reads it once, at a point where no scan can
     * have happened yet.
     */
    Boolean scanboolen = true;
    CardView cvRefresh;
    Dialog dialogOTP;
    int trnMode;
    /**
     * Charge text from the last successful DMRGTC reply (its STMSG), used in the confirmation
     * summary. It is reset to empty when the server rejects the charge request.
     */
    String TrnCharge = "";
    /**
     * Amount parsed in getTransactionCharge. Text that fails to parse becomes 0, which the amount
     * <= 0 check then rejects. The confirm dialog's Yes handler reads this field at click time.
     */
    double amount;
    /**
     * Bottom sheets for enrollment and its OTP. They are kept in fields so response handlers and
     * button handlers can dismiss them.
     */
    BottomDialog bdRegistration, btmOTPDialog;
    private int OTPType = 0;
    /**
     * Full beneficiary list from the latest CustomerLogin reply. The search box filters from this
     * list each time, never from an already filtered list, so deleting characters widens the
     * results again.
     */
    private ArrayList<UpiRecModel> RecpArrayList = new ArrayList<>();
    RecyclerView rvBeneficairy;
    RecepientAdapter recepientAdapter;
    /**
     * States loaded by initPayoutView and bound to spState. A spinner position is therefore also
     * an index into this list, which the BST lookup and GetFinalData rely on. It is static, so it
     * outlives this Activity instance.
     */
    public static ArrayList<StateData> stateArray = new ArrayList<>();
    /**
     * Separate state list for the enrollment sheet's spinner, indexed the same way by
     * GetCustEnroll.
     */
    public static ArrayList<StateData> stateArrayReg = new ArrayList<>();

    /**
     * Wires every view and listener without sending any request. The only session work is the
     * permission check and, when permissions are already granted and no location is stored, one
     * read of the last known location.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the layout
        setContentView(R.layout.dmrupi_upi);

        // Install the crash reporting handler
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            // The instanceof check keeps an ExceptionHandler that is already installed, instead of
            // wrapping or replacing it each time this Activity is created.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }

        // Back navigation returns to the home page
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(DMRUPIActivity.this, HomePage.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes any activities stacked above an existing HomePage
                // so it returns to the top, and finish then removes this screen too.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        // Back button
        CardView cv_back = findViewById(R.id.cv_back);
        // The on-screen back card calls the same callback, so both routes leave the screen in the
        // same way.
        cv_back.setOnClickListener(v -> callback.handleOnBackPressed());

        // Hide ActionBar if present
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Get SPTP from Intent
        Constants.SPTPUPI = getIntent().getStringExtra("SPTP");

        // Permission handling
        if (!ResponseString.getLongitude().isEmpty() && !ResponseString.getLattitude().isEmpty()) {
            // Both coordinates are already stored, so only the camera is needed. Request code 1 is
            // used here and by the scanner's own permission checks.
            PERMISSIONS = new String[]{
                    Manifest.permission.CAMERA
            };
            if (!hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            }
        } else {
            // No stored location, so location is asked for together with the camera. When all
            // three are already granted, the last known location is read at once instead.
            PERMISSIONS = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.CAMERA
            };
            if (!hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            } else {
                getlocation();
            }
        }

        // View initialization
        surfaceView = findViewById(R.id.surfaceView);
        edtsendmobno = findViewById(R.id.sender_mobile);
        edtsendname = findViewById(R.id.sender_name);

        edtupiid = findViewById(R.id.et_upi);
        et_amount = findViewById(R.id.et_amount);
        tv_verify = findViewById(R.id.tv_verify);

        edtupiname = findViewById(R.id.et_name);
        rvBeneficairy = findViewById(R.id.rv_beneficiary);

        txtBarcodeValue = findViewById(R.id.txtBarcodeValue);
        btn_submit = findViewById(R.id.btnSubmit);
        layout_scandata = findViewById(R.id.layout_scandata);
        layout_scantext = findViewById(R.id.layout_scantext);
        imgclose = findViewById(R.id.imgclose);

        pin = findViewById(R.id.pPin);
        etSenderMob = findViewById(R.id.et_sender_mob);
        btnSubmitSender = findViewById(R.id.btn_sender_submit);
        btnNewTransaction = findViewById(R.id.btn_new_trn);
        llSenderView = findViewById(R.id.ll_sender_view);
        llTransactionView = findViewById(R.id.ll_transaction_view);
        cvRefresh = findViewById(R.id.cv_refresh);

        etSearch = findViewById(R.id.et_search);

        cbVerify = findViewById(R.id.cb_verify);
        etAadhaar = findViewById(R.id.et_aadhaar);
        etPan = findViewById(R.id.et_pan);
        etAddress = findViewById(R.id.et_address);
        etCity = findViewById(R.id.et_city);
        spState = findViewById(R.id.sp_state);
        etPinCode = findViewById(R.id.et_pincode);
        etEmail = findViewById(R.id.et_email);

        // SPTP 15 starts directly on the transaction view
        if (Constants.SPTPUPI.equals("15")) {
            // The manual verify link is hidden in this mode. Typing in the UPI ID box drives
            // verifyCyrusUPI instead of a sender lookup.
            llTransactionView.setVisibility(View.VISIBLE);
            llSenderView.setVisibility(View.GONE);
            tv_verify.setVisibility(View.GONE);

            // Debounced lookup of beneficiary details once a complete UPI ID is typed
            edtupiid.addTextChangedListener(new TextWatcher() {
                // new Handler() binds to the thread running onCreate, the main thread, so the
                // posted lookup runs where it may touch views.
                private final Handler handler = new Handler();
                private Runnable runnable;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // onTextChanged runs before afterTextChanged for the same edit. The lookup
                    // scheduled by the previous keystroke is therefore cancelled before a new one
                    // may be posted.
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String sendUpiId = s.toString().trim();
                    if (sendUpiId.matches("^[a-zA-Z0-9._-]+@[a-zA-Z]+$")) {
                        runnable = () -> verifyCyrusUPI(sendUpiId);
                        handler.postDelayed(runnable, 1200);
                    }
                }
            });
        } else {
            llTransactionView.setVisibility(View.GONE);
            llSenderView.setVisibility(View.VISIBLE);
        }

        // Refresh resets the screen to the sender view
        cvRefresh.setOnClickListener(v -> {
            // Returns to the sender panel with nothing loaded. initAdapter with an empty list
            // hides the search box, and the form fields are cleared. In mode 15, clearing the UPI
            // ID also cancels any pending lookup, and empty text never matches the lookup pattern.
            RecpArrayList.clear();
            initAdapter(new ArrayList<>());
            llTransactionView.setVisibility(View.GONE);
            llSenderView.setVisibility(View.VISIBLE);

            edtsendmobno.getText().clear();
            edtupiid.getText().clear();
            edtsendname.getText().clear();
            edtupiname.getText().clear();
            et_amount.getText().clear();
        });

        // Filter beneficiaries by name, mobile or UPI ID
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is a case-sensitive substring test on name, mobile and the account
                // number field, the value a row tap copies into the UPI ID box. For example, pay
                // matches payee but not Payee. An empty query hands the full list back. With no
                // list loaded, the box does nothing.
                if (!RecpArrayList.isEmpty()) {
                    if (!s.toString().isEmpty()) {
                        ArrayList<UpiRecModel> recArrayList = new ArrayList<>();
                        for (int i = 0; i < RecpArrayList.size(); i++) {
                            if (RecpArrayList
                                    .get(i).getRecepientName().contains(s.toString()) ||
                                    RecpArrayList
                                            .get(i).getRecepientMob().contains(s.toString()) ||
                                    RecpArrayList
                                            .get(i).getRecepientAcNo().contains(s.toString())) {
                                recArrayList.add(RecpArrayList.get(i));
                            }
                        }
                        if (recepientAdapter != null) {
                            recepientAdapter.filterData(recArrayList);
                        }
                    } else {
                        if (recepientAdapter != null) {
                            recepientAdapter.filterData(RecpArrayList);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Button click listeners
        btnNewTransaction.setOnClickListener(v -> {
            // Lets the user reach the transaction panel with no beneficiary picked, so the UPI ID
            // and name must be typed or scanned.
            BasePage.hideKeyboard(this);
            llTransactionView.setVisibility(View.VISIBLE);
            llSenderView.setVisibility(View.GONE);
        });

        btnSubmitSender.setOnClickListener(v -> {
            String senderMob = etSenderMob.getText().toString().trim();
            // Only emptiness is checked here. The trimmed number goes to CustomerLogin, which
            // escapes it.
            if (senderMob.isEmpty()) {
                BasePage.toastValidationMessage(DMRUPIActivity.this, "Please Enter Sender Mobile No",
                        com.norvalia.R.drawable.ic_error);
                etSenderMob.requestFocus(0);
            } else {
                BasePage.hideKeyboard(this);
                CustomerLogin(senderMob);
            }
        });

        layout_scantext.setOnClickListener(view -> {
            // The detector and surface callback are set up before the scan panel is shown. On
            // later taps, initialiseDetectorsAndSources restarts the existing camera source
            // instead of building a new one.
            initialiseDetectorsAndSources();
            layout_scandata.setVisibility(View.VISIBLE);
            layout_scantext.setVisibility(View.GONE);
        });

        imgclose.setOnClickListener(view -> {
            // Stops the preview but keeps the CameraSource, so the next scan tap restarts the same
            // one.
            cameraSource.stop();
            layout_scandata.setVisibility(View.GONE);
            layout_scantext.setVisibility(View.VISIBLE);
        });

        if (scanboolen) {
            tv_verify.setClickable(true);
        }

        // Manual verification on the sender path. The same four checks that open
        // getTransactionCharge run first, in the same order, and the first failure shows its
        // message and focuses its field. The only UPI ID format check is that it contains @.
        tv_verify.setOnClickListener(view -> {
            String upiId = edtupiid.getText().toString();
            String sendername = edtsendname.getText().toString();
            String smobile = edtsendmobno.getText().toString();
            if (smobile.isEmpty()) {
                BasePage.toastValidationMessage(DMRUPIActivity.this, "Please Enter Sender Mobile No",
                        com.norvalia.R.drawable.ic_error);
                edtsendmobno.requestFocus(0);
            } else if (sendername.isEmpty()) {
                BasePage.toastValidationMessage(DMRUPIActivity.this, "Please Enter Sender Name",
                        com.norvalia.R.drawable.ic_error);
                edtsendname.requestFocus(0);
            } else if (upiId.isEmpty()) {
                BasePage.toastValidationMessage(DMRUPIActivity.this, "Please Enter UPI ID",
                        com.norvalia.R.drawable.ic_error);
                edtupiid.requestFocus(0);
            } else if (!upiId.contains("@")) {
                BasePage.toastValidationMessage(DMRUPIActivity.this, "Please Enter Valid UPI ID",
                        com.norvalia.R.drawable.ic_error);
                edtupiid.requestFocus(0);
            } else {
                getVerify(upiId, sendername, smobile);
            }
        });

        btn_submit.setOnClickListener(v -> {
            // false selects the full flow, where a successful charge reply opens a confirm or OTP
            // dialog. true is used only by the OTP resend link.
            getTransactionCharge(false);
        });
    }

    /**
     * Escapes user-entered text before it is spliced into the request XML. For example, "A&B <x>"
     * becomes "A&amp;B &lt;x&gt;", and quotes and apostrophes are escaped too. Because the
     * argument goes through String.valueOf, a null value is sent as the text "null".
     */
    private static String xmlValue(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Looks up the sender typed on the sender panel and loads their beneficiaries. The DMRUPICL
     * request carries the agent mobile and SMS password from ResponseString, the escaped sender
     * number, the mode and the stored location. A success reply fills the sender fields and the
     * list. A reply with no beneficiaries, or any non-zero status, moves straight to the
     * transaction panel with the typed number filled in.
     */
    private void CustomerLogin(String strSenderMob) {
        showProgressDialog(this);
        String msg = "<MRREQ>" +
                "<REQTYPE>DMRUPICL</REQTYPE>" +
                "<MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>" +
                "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>" +
                "<CM>" + xmlValue(strSenderMob) + "</CM>" +
                "<SPTP>" + Constants.SPTPUPI + "</SPTP>" +
                "<LT>" + ResponseString.getLattitude() + "</LT>" +
                "<LG>" + ResponseString.getLongitude() + "</LG>" +
                "<GAC>" + ResponseString.getAccurncy() + "</GAC>" +
                "<BNKPP></BNKPP>" +
                "<TMOD>APP</TMOD>" +
                "<PUBIP></PUBIP>" +
                "</MRREQ>";
        // soapRequestdata takes the XML and the operation name. The string it returns is posted as
        // the request body below.
        String send_Rew = soapRequestdata(msg, "DMRCMN_UPICustomerLogin");

        // The body is sent as the bytes of that string in the platform default charset, UTF-8 on
        // Android, under a tag naming the operation. The networking library delivers listener
        // callbacks on the main thread, which is why views are updated directly inside them.
        AndroidNetworking.post("https://www.paygateway.example/mRechargeWSA/AppService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(send_Rew.getBytes())
                .setTag("DMRCMN_UPICustomerLogin")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // The progress dialog closes before parsing, so a parse failure below only
                        // has to show its toast.
                        closeProgressDialog();
                        // An empty body is ignored: no toast and no panel change.
                        if (!response.isEmpty()) {
                            try {
                                // Keeps the text from the first { to the last }, inclusive,
                                // dropping any wrapper around it; for <x>{"MRRESP":{...}}</x> only
                                // the braces part is parsed. If a brace is missing, substring or
                                // the JSON parser throws, and the catch below shows the error
                                // toast.
                                response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                JSONObject object = new JSONObject(response);
                                Log.d(AppController.TAG, "" + object.toString());
                                JSONObject jsonObject = object.getJSONObject("MRRESP");
                                // Only STCODE 0 fills the screen. Any other code is treated as
                                // having no beneficiaries.
                                int status = jsonObject.getInt("STCODE");
                                if (status==0){
                                    JSONObject stmsg = jsonObject.getJSONObject("STMSG");

                                    // The sender number and name come from the reply and replace
                                    // what the form held.
                                    edtsendmobno.setText(stmsg.getString("CMNO"));
                                    edtsendname.setText(stmsg.getString("CNM"));

                                    // On a success reply, the list is cleared before it is
                                    // refilled.
                                    RecpArrayList.clear();

                                    // RECP can arrive as an array or as a single object, and both
                                    // shapes are mapped field by field in the same way. optString
                                    // gives an empty string and optInt gives 0 for a missing
                                    // field, so one absent key does not drop the row.
                                    if (stmsg.has("RECP")) {
                                        Object recpObj = stmsg.get("RECP");

                                        if (recpObj instanceof JSONArray) {
                                            // Multiple Recipients
                                            JSONArray jsonArrayRec = stmsg.getJSONArray("RECP");
                                            for (int i = 0; i < jsonArrayRec.length(); i++) {
                                                JSONObject recpObject = jsonArrayRec.getJSONObject(i);
                                                UpiRecModel upiRecModel = new UpiRecModel();
                                                upiRecModel.setRecepientNo(recpObject.optString("RNO"));
                                                upiRecModel.setRecepientId(recpObject.optString("RID"));
                                                upiRecModel.setRecepientName(recpObject.optString("RNM"));
                                                upiRecModel.setRecepientMob(recpObject.optString("RMNO"));
                                                upiRecModel.setRecepientBank(recpObject.optString("RBNM"));
                                                upiRecModel.setRecepientIFSC(recpObject.optString("RIFSC"));
                                                upiRecModel.setRecepientAcNo(recpObject.optString("RACNO"));
                                                upiRecModel.setAPIStatus(recpObject.optInt("ASTATUS"));
                                                RecpArrayList.add(upiRecModel);
                                            }
                                        } else if (recpObj instanceof JSONObject) {
                                            // Single Recipient
                                            JSONObject recpObject = stmsg.getJSONObject("RECP");
                                            UpiRecModel upiRecModel = new UpiRecModel();
                                            upiRecModel.setRecepientNo(recpObject.optString("RNO"));
                                            upiRecModel.setRecepientId(recpObject.optString("RID"));
                                            upiRecModel.setRecepientName(recpObject.optString("RNM"));
                                            upiRecModel.setRecepientMob(recpObject.optString("RMNO"));
                                            upiRecModel.setRecepientBank(recpObject.optString("RBNM"));
                                            upiRecModel.setRecepientIFSC(recpObject.optString("RIFSC"));
                                            upiRecModel.setRecepientAcNo(recpObject.optString("RACNO"));
                                            upiRecModel.setAPIStatus(recpObject.optInt("ASTATUS"));
                                            RecpArrayList.add(upiRecModel);
                                        }
                                    } else {
                                        // With no RECP key the list stays empty, so the block
                                        // below switches to the transaction panel.
                                        BasePage.toastValidationMessage(DMRUPIActivity.this, "No Beneficiary Data Found!",
                                                com.norvalia.R.drawable.ic_error);
                                    }

                                }
                                else {
                                    RecpArrayList.clear();
                                    BasePage.toastValidationMessage(DMRUPIActivity.this, "No Beneficiary Data Found!",
                                            com.norvalia.R.drawable.ic_error);
                                }

                                // With beneficiaries, the list is shown on the sender panel for
                                // the user to pick from. Without any, the typed number is put into
                                // the sender field, overwriting any CMNO set above, and the
                                // transaction panel opens for a new UPI ID.
                                if (!RecpArrayList.isEmpty()) {
                                    initAdapter(RecpArrayList);
                                } else {
                                    etSearch.setVisibility(View.GONE);

                                    edtsendmobno.setText(strSenderMob);
                                    llSenderView.setVisibility(View.GONE);
                                    llTransactionView.setVisibility(View.VISIBLE);
                                }
                                // The lookup box is cleared in both outcomes.
                                etSenderMob.getText().clear();

                            } catch (Exception ex) {
                                // Covers a missing brace, malformed JSON and a missing MRRESP,
                                // STCODE, STMSG, CMNO or CNM key.
                                BasePage.toastValidationMessage(DMRUPIActivity.this, getResources().getString(R.string.error_occured),
                                        com.norvalia.R.drawable.ic_error);
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // A non-zero errorCode means the server answered with an HTTP error
                        // status, so its body is logged as well. Zero means no response arrived,
                        // and only the detail is available.
                        if (error.getErrorCode() != 0) {
                            Log.d(AppController.TAG, "onError errorCode : " + error.getErrorCode());
                            Log.d(AppController.TAG, "onError errorBody : " + error.getErrorBody());
                            Log.d(AppController.TAG, "onError errorDetail : " + error.getErrorDetail());
                        } else {
                            Log.d(AppController.TAG, "onError errorDetail : " + error.getErrorDetail());
                        }
                        closeProgressDialog();
                        BasePage.toastValidationMessage(DMRUPIActivity.this, getResources().getString(com.solritra.dmrcmnmoneytransfer.R.string.common_error),
                                com.norvalia.R.drawable.ic_error);
                    }
                });
    }

    /**
     * Runs when a beneficiary row is tapped. It switches to the transaction panel and copies the
     * row's account number into the UPI ID box and its name into the name box. Concatenating with
     * an empty string turns a null into the text null. In mode 15, the new UPI ID text also feeds
     * the lookup watcher.
     */
    RecepientAdapter.OnItemClickListener onRecepientItemClickListener = new RecepientAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(UpiRecModel upiRecModel) {
            llSenderView.setVisibility(View.GONE);
            llTransactionView.setVisibility(View.VISIBLE);
            edtupiid.setText("" + upiRecModel.getRecepientAcNo());
            edtupiname.setText("" + upiRecModel.getRecepientName());
        }
    };

    /**
     * Builds a new adapter on each call instead of updating the old one. The search box is shown
     * only when the list has something to search.
     */
    void initAdapter(ArrayList<UpiRecModel> recArray) {
        if (recArray.isEmpty()) {
            etSearch.setVisibility(View.GONE);
        } else {
            etSearch.setVisibility(View.VISIBLE);
        }

        recepientAdapter = new RecepientAdapter(DMRUPIActivity.this, recArray, onRecepientItemClickListener);
        // Tells the RecyclerView that its own size may change with its content.
        rvBeneficairy.setHasFixedSize(false);
        rvBeneficairy.setLayoutManager(new LinearLayoutManager(DMRUPIActivity.this));
        rvBeneficairy.setAdapter(recepientAdapter);
    }

    /**
     * Validates the form, asks the server for the charge on the amount, then opens the confirm or
     * OTP step. Checks run in a fixed order and stop at the first failure, which shows a toast and
     * focuses that field. The order is sender mobile, sender name, UPI ID present and containing
     * @, beneficiary name present and at least 3 characters, amount present and above 0, then the
     * PIN. Mode 15 adds KYC checks before any request is sent.
     */
    void getTransactionCharge(boolean isResendOTP) {
        String sendername = edtsendname.getText().toString();
        String sendermobno = edtsendmobno.getText().toString();
        String upiId = edtupiid.getText().toString();
        String upiname = edtupiname.getText().toString();

        String aadhaar = etAadhaar.getText().toString().trim();
        String pan = etPan.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String city = etCity.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String pincode = etPinCode.getText().toString().trim();

        // Parsed only when text is present. 12.5 becomes 12.5, abc or a lone dot becomes 0, and -5
        // stays -5; the last two are then rejected by the amount <= 0 check.
        if (!et_amount.getText().toString().isEmpty()) {
            try {
                amount = Double.parseDouble(et_amount.getText().toString());
            } catch (NumberFormatException e) {
                amount = 0;
            }
        }

        if (sendermobno.isEmpty()) {
            BasePage.toastValidationMessage(DMRUPIActivity.this, "Please Enter Sender Mobile No",
                    com.norvalia.R.drawable.ic_error);
            edtsendmobno.requestFocus(0);
        } else if (sendername.isEmpty()) {
            BasePage.toastValidationMessage(DMRUPIActivity.this, "Please Enter Sender Name",
                    com.norvalia.R.drawable.ic_error);
            edtsendname.requestFocus(0);
        } else if (upiId.isEmpty()) {
            BasePage.toastValidationMessage(DMRUPIActivity.this, "Please Enter UPI ID",
                    com.norvalia.R.drawable.ic_error);
            edtupiid.requestFocus(0);
        } else if (!upiId.contains("@")) {
            BasePage.toastValidationMessage(DMRUPIActivity.this, "Please Enter Valid UPI ID",
                    com.norvalia.R.drawable.ic_error);
            edtupiid.requestFocus(0);
        } else if (upiname.isEmpty()) {
            BasePage.toastValidationMessage(DMRUPIActivity.this, "Please Enter Name",
                    com.norvalia.R.drawable.ic_error);
            edtupiname.requestFocus(0);
        } else if (upiname.length() < 3) {
            BasePage.toastValidationMessage(DMRUPIActivity.this, "Please Enter Name",
                    com.norvalia.R.drawable.ic_error);
            edtupiname.requestFocus(0);
        } else if (et_amount.getText().toString().isEmpty()) {
            BasePage.toastValidationMessage(DMRUPIActivity.this,
                    getResources().getString(R.string.plsenteramnt), com.norvalia.R.drawable.ic_error);
            et_amount.requestFocus(0);
        } else if (amount <= 0) {
            BasePage.toastValidationMessage(DMRUPIActivity.this,
                    getResources().getString(R.string.plsentercrectamnt),
                    com.norvalia.R.drawable.ic_error);
            et_amount.requestFocus(0);
        } else if (!checkSMSPin(DMRUPIActivity.this, pin.getText().toString())) {
            BasePage.toastValidationMessage(DMRUPIActivity.this, ErrorSMSPin,
                    com.norvalia.R.drawable.ic_error);
            pin.requestFocus();
        }  else {

            // Mode 15 also requires the beneficiary KYC fields: email, exactly 4 characters in the
            // Aadhaar box (only the length is checked), PAN, address, city, a state other than
            // spinner position 0, and pincode. Position 0 counts as no choice, so if initDefault
            // found no matching state, the user must pick one here.
            if (Constants.SPTPUPI.equals("15")){
                if (email.isEmpty()) {
                    BasePage.toastValidationMessage(DMRUPIActivity.this, "Please Enter Email",
                            com.norvalia.R.drawable.ic_error);
                    etEmail.requestFocus();
                } else if (aadhaar.length() != 4) {
                    BasePage.toastValidationMessage(DMRUPIActivity.this, "Please Enter Last 4 Digits of Aadhaar No",
                            com.norvalia.R.drawable.ic_error);
                    etAadhaar.requestFocus();
                } else if (pan.isEmpty()) {
                    BasePage.toastValidationMessage(DMRUPIActivity.this, "Please Enter PAN No",
                            com.norvalia.R.drawable.ic_error);
                    etPan.requestFocus();
                } else if (address.isEmpty()) {
                    BasePage.toastValidationMessage(DMRUPIActivity.this, "Please Enter Address",
                            com.norvalia.R.drawable.ic_error);
                    etAddress.requestFocus();
                } else if (city.isEmpty()) {
                    BasePage.toastValidationMessage(DMRUPIActivity.this, "Please Enter City",
                            com.norvalia.R.drawable.ic_error);
                    etCity.requestFocus();
                } else if (spState.getSelectedItemPosition() == 0) {
                    BasePage.toastValidationMessage(DMRUPIActivity.this, "Please Select State",
                            com.norvalia.R.drawable.ic_error);
                    spState.requestFocus();
                } else if (pincode.isEmpty()) {
                    BasePage.toastValidationMessage(DMRUPIActivity.this, "Please Enter Pin Code",
                            com.norvalia.R.drawable.ic_error);
                    etPinCode.requestFocus();
                } else {
                    try {
                        BasePage.showProgressDialog(DMRUPIActivity.this);
                        // The charge request sends the escaped sender number, a fixed RNO of 0,
                        // mode 6 and the amount as Java prints a double, so 100 is sent as 100.0.
                        String msg = "<MRREQ><REQTYPE>DMRGTC</REQTYPE>" +
                                "<MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>" +
                                "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>" +
                                "<CM>" + xmlValue(edtsendmobno.getText().toString()) + "</CM>" +
                                "<RNO>0</RNO>" +
                                "<AMT>" + amount + "</AMT>" +
                                "<MODE>6</MODE>" +
                                "<SPTP>" + Constants.SPTPUPI + "</SPTP>" +
                                "</MRREQ>";
                        String send_Rew = soapRequestdata(msg, "DMRCMN_GetTransactionCharge");

                        AndroidNetworking.post("https://www.paygateway.example/mRechargeWSA/AppService.asmx")
                                .setContentType("application/soap+xml")
                                .addByteBody(send_Rew.getBytes())
                                .setTag("DMRCMN_GetTransactionCharge")
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsString(new StringRequestListener() {
                                    @Override
                                    public void onResponse(String response) {
                                        if (!response.isEmpty()) {
                                            try {
                                                response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                                JSONObject object = new JSONObject(response);
                                                Log.d(AppController.TAG, "" + object.toString());
                                                JSONObject jsonChg = object.getJSONObject("MRRESP");
                                                int status = jsonChg.getInt("STCODE");
                                                // The progress dialog closes only once STCODE has
                                                // been read. If parsing fails earlier, the catch
                                                // closes it instead.
                                                closeProgressDialog();
                                                if (status == 0) {
                                                    // On success, STMSG holds the charge text and OTPREF
                                                    // must be present. getString throws if OTPREF is
                                                    // missing, which ends in the error toast.
                                                    TrnCharge = jsonChg.getString("STMSG");
                                                    String otpRef = jsonChg.getString("OTPREF");
                                                    // The summary uses values captured when validation
                                                    // ran, for example UPI ID : a@b, Name : Shop, Amount
                                                    // :250.0, and Charge : followed by the reply's
                                                    // STMSG.
                                                    String message =
                                                            "UPI ID : " + upiId +
                                                                    "\nName : " + upiname +
                                                                    "\nAmount :" + amount +
                                                                    "\nCharge :" + TrnCharge;
                                                    // A resend from the OTP dialog lands here. Only a
                                                    // toast is shown, so the dialog already on screen
                                                    // keeps collecting the code.
                                                    if (isResendOTP) {
                                                        toastValidationDialog(DMRUPIActivity.this, "OTP send successfully",
                                                                com.norvalia.R.drawable.ic_success_toast
                                                        );
                                                    } else {
                                                        // Mode 20 with a non-empty OTPREF asks for an OTP
                                                        // before sending. Every other case gets a Yes/No
                                                        // confirmation whose Yes sends with an empty OTP.
                                                        if (Constants.SPTPUPI.equals("20") && otpRef.isEmpty() == false) {
                                                            showOTPDialog(
                                                                    message,
                                                                    String.valueOf(amount),
                                                                    upiId,
                                                                    sendermobno,
                                                                    sendername,
                                                                    upiname
                                                            );

                                                        }
                                                        else {
                                                            new AwesomeInfoDialog(DMRUPIActivity.this)
                                                                    .setTitle(getResources().getString(R.string.app_name))
                                                                    .setMessage(message)
                                                                    .setColoredCircle(com.norvalia.R.color.dialogInfoBackgroundColor)
                                                                    .setDialogIconAndColor(com.solritra.dmrcmnmoneytransfer.R.drawable.ic_info_24px, com.norvalia.R.color.white)
                                                                    .setCancelable(true)
                                                                    .setPositiveButtonText(getString(com.norvalia.R.string.dialog_yes_button))
                                                                    .setPositiveButtonbackgroundColor(com.norvalia.R.color.dialogInfoBackgroundColor)
                                                                    .setPositiveButtonTextColor(com.norvalia.R.color.white)
                                                                    .setNegativeButtonText(getString(com.norvalia.R.string.dialog_no_button))
                                                                    .setNegativeButtonbackgroundColor(com.norvalia.R.color.dialogInfoBackgroundColor)
                                                                    .setNegativeButtonTextColor(com.norvalia.R.color.white)
                                                                    .setPositiveButtonClick(new Closure() {
                                                                        @Override
                                                                        public void exec() {
                                                                            // Reads the amount field at click time, not when the
                                                                            // dialog was built.
                                                                            GetFinalData(String.valueOf(amount), upiId, sendermobno, sendername, upiname,"");
                                                                        }
                                                                    })
                                                                    .setNegativeButtonClick(new Closure() {
                                                                        @Override
                                                                        public void exec() {
                                                                        }
                                                                    })
                                                                    .show();
                                                        }
                                                    }
                                                } else if (status == 2) {
                                                    // Status 2 opens the customer enrollment sheet
                                                    // instead of a confirmation.
                                                    GetCustEnroll();
                                                } else {
                                                    // Any other status shows the server's message and
                                                    // clears the stored charge.
                                                    BasePage.toastValidationMessage(DMRUPIActivity.this, jsonChg.getString("STMSG"),
                                                            com.norvalia.R.drawable.ic_error);
                                                    TrnCharge = "";
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                BasePage.closeProgressDialog();
                                                BasePage.toastValidationMessage(DMRUPIActivity.this, getResources().getString(com.solritra.dmrcmnmoneytransfer.R.string.common_error),
                                                        com.norvalia.R.drawable.ic_error);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(ANError error) {
                                        if (error.getErrorCode() != 0) {
                                            Log.d(AppController.TAG, "onError errorCode : " + error.getErrorCode());
                                            Log.d(AppController.TAG, "onError errorBody : " + error.getErrorBody());
                                            Log.d(AppController.TAG, "onError errorDetail : " + error.getErrorDetail());
                                        } else {
                                            Log.d(AppController.TAG, "onError errorDetail : " + error.getErrorDetail());
                                        }
                                        closeProgressDialog();
                                        BasePage.toastValidationMessage(DMRUPIActivity.this, getResources().getString(com.solritra.dmrcmnmoneytransfer.R.string.common_error),
                                                com.norvalia.R.drawable.ic_error);
                                    }
                                });
                    } catch (Exception e) {
                        // Catches failures while building or queuing the request and closes the
                        // progress dialog opened just above.
                        closeProgressDialog();
                        e.printStackTrace();
                    }
                }}else {
                // Every mode other than 15 sends the same charge request without the KYC checks.
                // The reply is handled exactly as in the branch above.
                try {
                    BasePage.showProgressDialog(DMRUPIActivity.this);
                    String msg = "<MRREQ><REQTYPE>DMRGTC</REQTYPE>" +
                            "<MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>" +
                            "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>" +
                            "<CM>" + xmlValue(edtsendmobno.getText().toString()) + "</CM>" +
                            "<RNO>0</RNO>" +
                            "<AMT>" + amount + "</AMT>" +
                            "<MODE>6</MODE>" +
                            "<SPTP>" + Constants.SPTPUPI + "</SPTP>" +
                            "</MRREQ>";
                    String send_Rew = soapRequestdata(msg, "DMRCMN_GetTransactionCharge");

                    AndroidNetworking.post("https://www.paygateway.example/mRechargeWSA/AppService.asmx")
                            .setContentType("application/soap+xml")
                            .addByteBody(send_Rew.getBytes())
                            .setTag("DMRCMN_GetTransactionCharge")
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsString(new StringRequestListener() {
                                @Override
                                public void onResponse(String response) {
                                    if (!response.isEmpty()) {
                                        try {
                                            response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                            JSONObject object = new JSONObject(response);
                                            Log.d(AppController.TAG, "" + object.toString());
                                            JSONObject jsonChg = object.getJSONObject("MRRESP");
                                            int status = jsonChg.getInt("STCODE");
                                            closeProgressDialog();
                                            if (status == 0) {
                                                TrnCharge = jsonChg.getString("STMSG");
                                                String otpRef = jsonChg.getString("OTPREF");
                                                String message =
                                                        "UPI ID : " + upiId +
                                                                "\nName : " + upiname +
                                                                "\nAmount :" + amount +
                                                                "\nCharge :" + TrnCharge;
                                                if (isResendOTP) {
                                                    toastValidationDialog(DMRUPIActivity.this, "OTP send successfully",
                                                            com.norvalia.R.drawable.ic_success_toast
                                                    );
                                                } else {
                                                    if (Constants.SPTPUPI.equals("20") && otpRef.isEmpty() == false) {
                                                        showOTPDialog(
                                                                message,
                                                                String.valueOf(amount),
                                                                upiId,
                                                                sendermobno,
                                                                sendername,
                                                                upiname
                                                        );

                                                    }
                                                    else {
                                                        new AwesomeInfoDialog(DMRUPIActivity.this)
                                                                .setTitle(getResources().getString(R.string.app_name))
                                                                .setMessage(message)
                                                                .setColoredCircle(com.norvalia.R.color.dialogInfoBackgroundColor)
                                                                .setDialogIconAndColor(com.solritra.dmrcmnmoneytransfer.R.drawable.ic_info_24px, com.norvalia.R.color.white)
                                                                .setCancelable(true)
                                                                .setPositiveButtonText(getString(com.norvalia.R.string.dialog_yes_button))
                                                                .setPositiveButtonbackgroundColor(com.norvalia.R.color.dialogInfoBackgroundColor)
                                                                .setPositiveButtonTextColor(com.norvalia.R.color.white)
                                                                .setNegativeButtonText(getString(com.norvalia.R.string.dialog_no_button))
                                                                .setNegativeButtonbackgroundColor(com.norvalia.R.color.dialogInfoBackgroundColor)
                                                                .setNegativeButtonTextColor(com.norvalia.R.color.white)
                                                                .setPositiveButtonClick(new Closure() {
                                                                    @Override
                                                                    public void exec() {
                                                                        GetFinalData(String.valueOf(amount), upiId, sendermobno, sendername, upiname,"");
                                                                    }
                                                                })
                                                                .setNegativeButtonClick(new Closure() {
                                                                    @Override
                                                                    public void exec() {
                                                                    }
                                                                })
                                                                .show();
                                                    }
                                                }
                                            } else if (status == 2) {
                                                GetCustEnroll();
                                            } else {
                                                BasePage.toastValidationMessage(DMRUPIActivity.this, jsonChg.getString("STMSG"),
                                                        com.norvalia.R.drawable.ic_error);
                                                TrnCharge = "";
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            BasePage.closeProgressDialog();
                                            BasePage.toastValidationMessage(DMRUPIActivity.this, getResources().getString(com.solritra.dmrcmnmoneytransfer.R.string.common_error),
                                                    com.norvalia.R.drawable.ic_error);
                                        }
                                    }
                                }

                                @Override
                                public void onError(ANError error) {
                                    if (error.getErrorCode() != 0) {
                                        Log.d(AppController.TAG, "onError errorCode : " + error.getErrorCode());
                                        Log.d(AppController.TAG, "onError errorBody : " + error.getErrorBody());
                                        Log.d(AppController.TAG, "onError errorDetail : " + error.getErrorDetail());
                                    } else {
                                        Log.d(AppController.TAG, "onError errorDetail : " + error.getErrorDetail());
                                    }
                                    closeProgressDialog();
                                    BasePage.toastValidationMessage(DMRUPIActivity.this, getResources().getString(com.solritra.dmrcmnmoneytransfer.R.string.common_error),
                                            com.norvalia.R.drawable.ic_error);
                                }
                            });
                } catch (Exception e) {
                    closeProgressDialog();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows the transaction summary in a plain Dialog and collects the OTP for mode 20. Submit
     * requires a non-blank code, closes the dialog and passes the values given here plus the typed
     * code to GetFinalData. The amount arrives already formatted as text, for example 250.0.
     */
    private void showOTPDialog(String msg, String amount, String upiId, String sendermobno, String sendername, String upiname){
        try {
            // Kept in a field so the Submit and Cancel handlers can close it.
            dialogOTP = new Dialog(this);
            dialogOTP.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogOTP.setContentView(com.solritra.dmrcmnmoneytransfer.R.layout.dmrcmn_trnconf_dialog);
            Button btnSubmit = (Button) dialogOTP.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.btn_submit);
            Button btnCancel = (Button) dialogOTP.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.btn_cancel);
            EditText edt_otp = (EditText) dialogOTP.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.edit_otp);
            TextView txtMsg = (TextView) dialogOTP.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.txt_msg);
            TextView txtout = (TextView) dialogOTP.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.txt_resendotp);

            txtMsg.setText(msg);


            // Resend repeats getTransactionCharge with true. That call re-reads and re-validates
            // the current form before asking for the charge again.
            txtout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getTransactionCharge(true);
                }
            });


            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only an all-blank code is rejected here, and its format is left to the
                    // server.
                    if (edt_otp.getText().toString().trim().isEmpty()) {
                        BasePage.toastValidationMessage(DMRUPIActivity.this, "Please Enter Otp", com.norvalia.R.drawable.ic_error);
                    } else {
                        dialogOTP.dismiss();
                        GetFinalData(amount, upiId, sendermobno, sendername, upiname,edt_otp.getText().toString());
                    }
                }
            });

            btnCancel.setVisibility(View.VISIBLE);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogOTP.dismiss();
                }
            });
            // Back or an outside tap does not close this dialog. Only Cancel or a valid Submit
            // does.
            dialogOTP.setCancelable(false);
            dialogOTP.show();
        } catch (ClassCastException e) {
            e.printStackTrace();
            BasePage.toastValidationMessage(DMRUPIActivity.this, getResources().getString(com.norvalia.R.string.error_occured),
                    com.norvalia.R.drawable.ic_error);
        }
    }

    /**
     * Fetches stored KYC data for the typed UPI ID in mode 15 and is called only from the
     * debounced watcher. Without a connection, it shows a toast and sends nothing. STCODE 0 shows
     * the KYC fields and fills them from STMSG. Status 2 shows them with defaults from the session
     * plus the server message. Any other status only shows the message.
     */
    void verifyCyrusUPI(String sendUpiId) {
        try {
            if (!BasePage.isInternetConnected(DMRUPIActivity.this)) {
                BasePage.toastValidationMessage(DMRUPIActivity.this, getResources().getString(com.norvalia.R.string.checkinternet),
                        com.norvalia.R.drawable.ic_error);
                return;
            }

            String msg = "<MRREQ><REQTYPE>DMRUCD</REQTYPE>" +
                    "<MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>" +
                    "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>" +
                    "<UPIID>" + sendUpiId + "</UPIID>" +
                    "<SPTP>" + Constants.SPTPUPI + "</SPTP>" +
                    "</MRREQ>";
            String send_Rew = soapRequestdata(msg, "DMRCMN_UPICustomerData");

            // The progress dialog opens only after the connection check, so the early return never
            // leaves one open.
            showProgressDialog(DMRUPIActivity.this);

            AndroidNetworking.post("https://www.paygateway.example/mRechargeWSA/AppService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(send_Rew.getBytes())
                    .setTag("DMRCMN_UPICustomerData")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(@NonNull String response) {
                            closeProgressDialog();
                            if (!response.isEmpty()) {
                                try {
                                    response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject object = new JSONObject(response);
                                    JSONObject jsonObject = object.getJSONObject("MRRESP");
                                    int status = jsonObject.getInt("STCODE");
                                    if (status==0){
                                        // initPayoutView runs first because it reloads stateArray
                                        // and the spinner adapter. The BST lookup below then picks
                                        // the position whose state id matches. For example, if BST
                                        // is 7 and the state with id 7 sits at index 3, the
                                        // spinner moves to 3.
                                        initPayoutView();

                                        JSONObject stmsg = jsonObject.getJSONObject("STMSG");
                                        // Each getString throws when its key is missing. That
                                        // jumps to the outer catch and leaves the fields filled so
                                        // far in place.
                                        etAadhaar.setText(stmsg.getString("BAN"));
                                        etPan.setText(stmsg.getString("BPN"));
                                        etAddress.setText(stmsg.getString("BAD"));
                                        etCity.setText(stmsg.getString("BCT"));
                                        etPinCode.setText(stmsg.getString("BPC"));
                                        etEmail.setText(stmsg.getString("BEM"));
                                        // A missing or non-numeric BST is swallowed here, so the
                                        // spinner keeps the position the fresh adapter gave it and
                                        // the other fields stay filled.
                                        try {
                                            for (int i = 0; i < stateArray.size(); i++) {
                                                if (stateArray.get(i).getStateID() == stmsg.getInt("BST")) {
                                                    spState.setSelection(i);
                                                    break;
                                                }
                                            }
                                        }
                                        catch (Exception ex){}

                                    }
                                    else if (status == 2) {
                                        // Status 2 shows the KYC fields seeded from the agent's
                                        // session data by initDefault, alongside the server
                                        // message.
                                        initPayoutView();
                                        initDefault();
                                        BasePage.toastValidationMessage(DMRUPIActivity.this,
                                                jsonObject.getString("STMSG"),
                                                com.norvalia.R.drawable.ic_error);
                                    } else {
                                        BasePage.toastValidationMessage(DMRUPIActivity.this,
                                                jsonObject.getString("STMSG"),
                                                com.norvalia.R.drawable.ic_error);
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    BasePage.toastValidationMessage(DMRUPIActivity.this,
                                            getResources().getString(com.calmelix.R.string.common_error),
                                            com.norvalia.R.drawable.ic_error);
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            Log.e(AppController.TAG, "onError: "+ anError.getErrorBody());
                            closeProgressDialog();
                            BasePage.toastValidationMessage(DMRUPIActivity.this, getResources().getString(com.calmelix.R.string.common_error),
                                    com.norvalia.R.drawable.ic_error);
                        }
                    });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reloads the state list from the local state table and binds a fresh adapter, which resets
     * the spinner. It then makes the KYC inputs and the verify checkbox visible. Callers set the
     * spinner position afterwards.
     */
    void initPayoutView(){

        stateArray = GetStateList(DMRUPIActivity.this, DatabaseHelper.sqtable_StateInfo);
        SPStateAdapter lineItemadps1 = new SPStateAdapter(
                DMRUPIActivity.this,
                com.norvalia.R.layout.listview_raw,
                stateArray);
        lineItemadps1.notifyDataSetChanged();
        spState.setAdapter(lineItemadps1);

        etAadhaar.setVisibility(View.VISIBLE);
        etPan.setVisibility(View.VISIBLE);
        etAddress.setVisibility(View.VISIBLE);
        etCity.setVisibility(View.VISIBLE);
        spState.setVisibility(View.VISIBLE);
        etPinCode.setVisibility(View.VISIBLE);
        etEmail.setVisibility(View.VISIBLE);
        cbVerify.setVisibility(View.VISIBLE);
    }

    /**
     * Seeds the KYC fields from the session: the state whose id equals ResponseString.getStateID,
     * the firm city in both the address and city boxes, and the firm email and pincode. Aadhaar
     * and PAN are left as they were. With no matching id, the spinner stays where it was, which is
     * position 0 right after initPayoutView.
     */
    void initDefault() {
        for (int i = 0; i < stateArray.size(); i++) {
            if (stateArray.get(i).getStateID() == ResponseString.getStateID()) {
                spState.setSelection(i);
                break;
            }
        }

        etAddress.setText(ResponseString.getFirmCity());
        etCity.setText(ResponseString.getFirmCity());
        etEmail.setText(ResponseString.getFirmEmail());
        etPinCode.setText(ResponseString.getPincode());
    }

    /**
     * Sets up scanning on first use and restarts it afterwards. The first call builds a barcode
     * detector for all formats and wraps it in a CameraSource asking for a 1920x1080 preview with
     * autofocus. It starts the camera when the preview surface is created and stops it when the
     * surface goes away. Later calls skip the building and start the kept source on the surface
     * again, after the same permission check.
     */
    private void initialiseDetectorsAndSources() {
        if (cameraSource == null) {
            BarcodeDetector barcodeDetector =
                    new BarcodeDetector.Builder(this)
                            .setBarcodeFormats(Barcode.ALL_FORMATS)
                            .build();

            cameraSource = new CameraSource.Builder(this, barcodeDetector)
                    .setRequestedPreviewSize(1920, 1080)
                    .setAutoFocusEnabled(true)
                    .build();

            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    try {
                        // Without camera permission, it asks for it and returns without starting
                        // the camera.
                        if (ActivityCompat.checkSelfPermission(DMRUPIActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            String[] cameraPermission = new String[]{
                                    Manifest.permission.CAMERA
                            };
                            if (!hasPermissions(DMRUPIActivity.this, cameraPermission)) {
                                ActivityCompat.requestPermissions(DMRUPIActivity.this, cameraPermission, 1);
                            }
                            return;
                        }
                        // start throws IOException when the camera cannot be opened. The exception
                        // is only logged.
                        cameraSource.start(surfaceView.getHolder());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // Stops the preview once the surface it draws into is gone.
                    cameraSource.stop();
                }
            });

            // Detections arrive on the detector's background thread, so the result is posted to
            // the UI thread through txtBarcodeValue before any view is touched.
            barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
                @Override
                public void release() {
                    Toast.makeText(getApplicationContext(), "To prevent memory leaks barcode scanner has been stopped", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void receiveDetections(Detector.Detections<Barcode> detections) {
                    final SparseArray<Barcode> qrcodes = detections.getDetectedItems();
                    if (qrcodes.size() != 0) {
                        txtBarcodeValue.post(new Runnable() {
                            @Override
                            public void run() {
                                // Read payee address (pa) and payee name (pn) from the UPI QR payload
                                intentData = qrcodes.valueAt(0).displayValue;
                                String[] getupiname = intentData.split("pa=");
                                if (getupiname.length < 2) {
                                    return;
                                }
                                String getpayUPi = getupiname[1].trim();
                                upiid = getpayUPi.split("&")[0];
                                String[] NAMES = getpayUPi.split("&pn=");
                                // Without &pn=, the name box is set to empty. Only %20 is decoded;
                                // other escapes stay as they are.
                                String NAME = NAMES.length > 1 ? NAMES[1].split("&")[0] : "";
                                if (NAME.contains("%20")) {
                                    NAME = NAME.replace("%20", " ");
                                }
                                edtupiid.setText(upiid);
                                edtupiname.setText(NAME);
                                layout_scandata.setVisibility(View.GONE);
                                layout_scantext.setVisibility(View.VISIBLE);
                                // After a hit, the flag and the verify link are switched off and
                                // the camera stops, so the same code is not read again.
                                scanboolen = false;
                                tv_verify.setClickable(false);
                                cameraSource.stop();
                            }
                        });
                    }
                }
            });
        } else {
            try {
                // Same permission check as the surface callback. The kept source is then restarted
                // on the existing surface holder.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    String[] cameraPermission = new String[]{
                            Manifest.permission.CAMERA
                    };
                    if (!hasPermissions(this, cameraPermission)) {
                        ActivityCompat.requestPermissions(this, cameraPermission, 1);
                    }
                    return;
                }
                cameraSource.start(surfaceView.getHolder());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stopping in onStop frees the camera while the screen is not visible. The source is kept, so
     * a later scan tap can start it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    /**
     * release frees the camera source for good, and it cannot be started again afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    /**
     * Sends the transfer itself (UPITR). Every mode sends the escaped sender, beneficiary, UPI ID
     * and amount plus the stored location. Mode 15 adds the KYC fields and a BAV flag of 1 when
     * the verify box is ticked. Mode 20 adds the OTP, which is an empty string when called from
     * the confirm dialog. On STCODE 0 the form is cleared and the session balance updated;
     * otherwise the server message is shown.
     */
    private void GetFinalData(String amount, String upiId, String sendermobno, String sendername, String upiname,String otp) {
        String msg = "";
        if (Constants.SPTPUPI.equals("15")) {
            String aadhaar = etAadhaar.getText().toString().trim();
            String pan = etPan.getText().toString().trim();
            String address = etAddress.getText().toString().trim();
            String city = etCity.getText().toString().trim();
            String email = etEmail.getText().toString().trim();
            String pincode = etPinCode.getText().toString().trim();
            // The state name is looked up by spinner position in stateArray, which initPayoutView
            // filled. In this mode, getTransactionCharge has already refused position 0.
            String state = stateArray.get(spState.getSelectedItemPosition()).getStateName();

            msg = "<MRREQ><REQTYPE>UPITR</REQTYPE>" +
                    "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" +
                    "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" +
                    "<CUMOB>" + xmlValue(sendermobno) + "</CUMOB>" +
                    "<CUNM>" + xmlValue(sendername) + "</CUNM>" +
                    "<UPIID>" + xmlValue(upiId) + "</UPIID>" +
                    "<BNM>" + xmlValue(upiname) + "</BNM>" +
                    "<AMT>" + xmlValue(amount) + "</AMT>" +
                    "<LT>" + ResponseString.getLattitude() + "</LT>" +
                    "<LG>" + ResponseString.getLongitude() + "</LG>" +
                    "<GAC>" + ResponseString.getAccurncy() + "</GAC>" +
                    "<TMOD>" + "APP" + "</TMOD>" +
                    "<SPTP>" + Constants.SPTPUPI + "</SPTP>" +
                    "<BAV>" + (cbVerify.isChecked()?1:0) + "</BAV>" +
                    "<BADNO>" + xmlValue(aadhaar) + "</BADNO>" +
                    "<BPNNO>" + xmlValue(pan) + "</BPNNO>" +
                    "<BADD>" + xmlValue(address) + "</BADD>" +
                    "<BCT>" + xmlValue(city) + "</BCT>" +
                    "<BSTT>" + xmlValue(state) + "</BSTT>" +
                    "<BPCD>" + xmlValue(pincode) + "</BPCD>" +
                    "<BEML>" + xmlValue(email) + "</BEML>" +
                    "</MRREQ>";
        } else {
            if (Constants.SPTPUPI.equals("20")){
                msg = "<MRREQ><REQTYPE>UPITR</REQTYPE>" +
                        "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" +
                        "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" +
                        "<CUMOB>" + xmlValue(sendermobno) + "</CUMOB>" +
                        "<CUNM>" + xmlValue(sendername) + "</CUNM>" +
                        "<UPIID>" + xmlValue(upiId) + "</UPIID>" +
                        "<BNM>" + xmlValue(upiname) + "</BNM>" +
                        "<AMT>" + xmlValue(amount) + "</AMT>" +
                        "<LT>" + ResponseString.getLattitude() + "</LT>" +
                        "<LG>" + ResponseString.getLongitude() + "</LG>" +
                        "<GAC>" + ResponseString.getAccurncy() + "</GAC>" +
                        "<TMOD>" + "APP" + "</TMOD>" +
                        "<SPTP>" + Constants.SPTPUPI + "</SPTP>" +
                        "<OTP>" + xmlValue(otp) + "</OTP>" +
                        "</MRREQ>";
            }
            else {
                msg = "<MRREQ><REQTYPE>UPITR</REQTYPE>" +
                        "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" +
                        "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" +
                        "<CUMOB>" + xmlValue(sendermobno) + "</CUMOB>" +
                        "<CUNM>" + xmlValue(sendername) + "</CUNM>" +
                        "<UPIID>" + xmlValue(upiId) + "</UPIID>" +
                        "<BNM>" + xmlValue(upiname) + "</BNM>" +
                        "<AMT>" + xmlValue(amount) + "</AMT>" +
                        "<LT>" + ResponseString.getLattitude() + "</LT>" +
                        "<LG>" + ResponseString.getLongitude() + "</LG>" +
                        "<GAC>" + ResponseString.getAccurncy() + "</GAC>" +
                        "<TMOD>" + "APP" + "</TMOD>" +
                        "<SPTP>" + Constants.SPTPUPI + "</SPTP>" +
                        "</MRREQ>";
            }
        }
        // The progress dialog opens after the body is built and is closed in each callback path
        // below.
        String send_Rew = soapRequestdata(msg, "DMRCMN_UPITransaction");
        showProgressDialog(DMRUPIActivity.this);
        AndroidNetworking.post("https://www.paygateway.example/mRechargeWSA/AppService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(send_Rew.getBytes())
                .setTag("DMRCMN_UPITransaction")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        closeProgressDialog();
                        if (!response.isEmpty()) {
                            try {
                                response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                JSONObject object = new JSONObject(response);
                                JSONObject jsonObject = object.getJSONObject("MRRESP");
                                int status = jsonObject.getInt("STCODE");
                                String message = jsonObject.getString("STMSG");
                                // A success clears the sender, beneficiary, amount and PIN fields,
                                // and in mode 15 also the KYC fields and the verify box. The KYC
                                // fields stay visible, the state spinner keeps its selection, and
                                // the panel and beneficiary list are left as they are.
                                if (status == 0) {
                                    toastValidationDialog(DMRUPIActivity.this, message, com.norvalia.R.drawable.ic_success_toast);
                                    edtsendmobno.setText("");
                                    edtsendname.setText("");
                                    edtupiid.setText("");
                                    edtupiname.setText("");
                                    et_amount.setText("");
                                    pin.setText("");
                                    if (Constants.SPTPUPI.equals("15")){
                                        etAadhaar.setText("");
                                        etPan.setText("");
                                        etAddress.setText("");
                                        etCity.setText("");
                                        etEmail.setText("");
                                        etPinCode.setText("");
                                        cbVerify.setChecked(false);

                                    }

                                    // BALANCE is optional. When present, it replaces the balance
                                    // held in ResponseString, and a read failure is only logged.
                                    try {
                                        if (jsonObject.has("BALANCE")) {
                                            ResponseString.setBal(jsonObject.getString("BALANCE"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    BasePage.toastValidationMessage(DMRUPIActivity.this, message, com.norvalia.R.drawable.ic_error);
                                    closeProgressDialog();
                                }
                                closeProgressDialog();
                            } catch (Exception e) {
                                closeProgressDialog();
                                e.printStackTrace();
                                BasePage.toastValidationMessage(DMRUPIActivity.this, getResources().getString(R.string.error_occured),
                                        com.norvalia.R.drawable.ic_error);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // The error is logged on one line as code, body and detail. No field is
                        // cleared, so the same values can be submitted again.
                        if (error.getErrorCode() != 0) {
                            Log.d(AppController.TAG, error.getErrorCode() + "-" + error.getErrorBody() + "-" + error.getErrorDetail());
                        } else {
                            Log.d(AppController.TAG, error.getErrorDetail());
                        }
                        closeProgressDialog();
                        BasePage.toastValidationMessage(DMRUPIActivity.this, getResources().getString(R.string.error_occured),
                                com.norvalia.R.drawable.ic_error);
                    }
                });
    }

    /**
     * Checks a typed UPI ID on the sender path and puts the name returned for it into the name
     * box. Like verifyCyrusUPI, it stops with a toast when offline. On STCODE 0, an RNM key means
     * the check succeeded. Without RNM, the toast says Verify Pending and the name box is cleared,
     * because upiName stays empty.
     */
    private void getVerify(String upiId, String sendername, String sendermobno) {
        try {
            if (!BasePage.isInternetConnected(DMRUPIActivity.this)) {
                BasePage.toastValidationMessage(DMRUPIActivity.this, getResources().getString(com.norvalia.R.string.checkinternet),
                        com.norvalia.R.drawable.ic_error);
                return;
            }
            String msg = "<MRREQ><REQTYPE>UPIVR</REQTYPE>" +
                    "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" +
                    "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" +
                    "<CUMOB>" + xmlValue(sendermobno) + "</CUMOB>" +
                    "<CUNM>" + xmlValue(sendername) + "</CUNM>" +
                    "<UPIID>" + xmlValue(upiId) + "</UPIID>" +
                    "<LT>" + ResponseString.getLattitude() + "</LT>" +
                    "<LG>" + ResponseString.getLongitude() + "</LG>" +
                    "<GAC>" + ResponseString.getAccurncy() + "</GAC>" +
                    "<TMOD>" + "APP" + "</TMOD>" +
                    "<SPTP>" + Constants.SPTPUPI + "</SPTP>" +
                    "</MRREQ>";
            BasePage basePage = new BasePage();
            String send_Rew = basePage.soapRequestdata(msg, "DMRCMN_UPIVerify");
            BasePage.showProgressDialog(DMRUPIActivity.this);
            AndroidNetworking.post("https://www.paygateway.example/mRechargeWSA/AppService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(send_Rew.getBytes())
                    .setTag("DMRCMN_UPIVerify")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            closeProgressDialog();
                            if (!response.isEmpty()) {
                                try {
                                    response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject object = new JSONObject(response);
                                    JSONObject jsonObject = object.getJSONObject("MRRESP");
                                    int status = jsonObject.getInt("STCODE");
                                    BasePage.closeProgressDialog();
                                    Log.d("UPIVerify", jsonObject.toString());
                                    if (status == 0) {
                                        String message = jsonObject.getString("STMSG");
                                        String upiName = "";
                                        String Limitt = "";
                                        if (jsonObject.has("RNM")) {
                                            upiName = jsonObject.getString("RNM");
                                        }
                                        if (jsonObject.has("LIMIT")) {
                                            Limitt = jsonObject.getString("LIMIT");
                                        }

                                        edtupiname.setText(upiName);
                                        if (jsonObject.has("RNM")) {
                                            BasePage.toastValidationMessage(DMRUPIActivity.this, "Verify Successful \n" + jsonObject.getString("STMSG"),
                                                    com.norvalia.R.drawable.ic_success_toast);
                                        } else {
                                            BasePage.toastValidationMessage(DMRUPIActivity.this, "Verify Pending \n" + jsonObject.getString("STMSG"),
                                                    com.norvalia.R.drawable.ic_success_toast);
                                        }
                                    } else {
                                        BasePage.toastValidationMessage(DMRUPIActivity.this, jsonObject.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.toastValidationMessage(DMRUPIActivity.this, getResources().getString(com.calmelix.R.string.common_error),
                                            com.norvalia.R.drawable.ic_error);
                                }
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            Log.e(AppController.TAG, "onError: "+ error.getErrorBody());
                            closeProgressDialog();
                            BasePage.toastValidationMessage(DMRUPIActivity.this, getResources().getString(com.calmelix.R.string.common_error),
                                    com.norvalia.R.drawable.ic_error);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the session location that goes into the LT, LG and GAC tags of the requests that carry
     * them. It runs only with both location permissions granted. It picks the provider that best
     * fits coarse accuracy without cost, disabled providers included, and reads its last known fix
     * without waiting for a new one. With no fix, the stored values stay as they were. Numbers are
     * stored as text, for example 12.97 becomes "12.97".
     */
    @SuppressLint("MissingPermission")
    private void getlocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setCostAllowed(false);
            @SuppressLint("MissingPermission") Location location = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
            if (location != null) {
                ResponseString.setLattitude("" + location.getLatitude());
                ResponseString.setLongitude("" + location.getLongitude());
                ResponseString.setAccurncy("" + location.getAccuracy());
            }
        }
    }

    /**
     * Asks for location through PermissionHelper with request code 5000 and a rationale message,
     * but only while some entry of the given list is still missing. Results come back to
     * onPermissionsGranted or onPermissionsDenied.
     */
    private void requestPermission(String[] PERMISSIONS) {

        if (!BasePage.hasPermissions(DMRUPIActivity.this, PERMISSIONS)) {
            PermissionHelper.Builder()
                    .with(DMRUPIActivity.this)
                    .requestCode(5000)
                    .setPermissionResultCallback(DMRUPIActivity.this)
                    .askFor(Permission.LOCATION)
                    .rationalMessage("Permissions are required for app to work properly")
                    .build().requestPermissions();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Acts only when the granted count equals PERMISSIONS.length. requestPermission then asks
     * again only if a permission is still missing. A partial grant leads to no further request,
     * and denials are ignored.
     */
    @Override
    public void onPermissionsGranted(int requestCode, ArrayList<String> acceptedPermissionList) {
        if (PERMISSIONS.length == acceptedPermissionList.size()) {
            requestPermission(PERMISSIONS);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, ArrayList<String> rejectedPermissionList) {
    }

    /**
     * Returns to HomePage with the backpage extra set to home and a slide animation, then finishes
     * this screen. The dispatcher callback from onCreate leaves without the extra or the
     * animation.
     */
    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(this, HomePage.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        myIntent.putExtra("backpage", "home");
        startActivity(myIntent);
        overridePendingTransition(com.norvalia.R.anim.pull_in_left, com.norvalia.R.anim.push_out_right);
        finish();
    }

    /**
     * Opens a non-cancelable bottom sheet to enroll the sender after a status 2 charge reply.
     * Fields are prefilled from the session, with the firm city in all three address lines and the
     * city box. The mobile is copied from the sender field and locked. Register validates, sends
     * DMRCE and, on success, closes the sheet. It then opens initOTPDialog when OTPREQ is 1, or
     * shows a success dialog otherwise.
     */
    private void GetCustEnroll() {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") final View customView = inflater.inflate(com.solritra.dmrcmnmoneytransfer.R.layout.dmrcmn_registration_custom_layout, null);

            final Button btnCancel = customView.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.bottomDialog_cancel);
            final Button btnRegister = customView.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.bottomDialog_register);
            final EditText bd_sendMob = customView.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.SenderMob);
            final EditText bd_aadhaar = customView.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.edt_aadhaarcard_no);
            // The Aadhaar box is hidden in this sheet, though Cancel still clears it.
            bd_aadhaar.setVisibility(View.GONE);
            final EditText bd_sendFName = customView.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.SenderFName);
            final EditText bd_sendLName = customView.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.SenderLName);
            final EditText bd_sendAddress1 = customView.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.SenderAddr1);
            final EditText bd_sendAddress2 = customView.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.SenderAddr2);
            final EditText bd_sendAddress3 = customView.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.SenderAddr3);
            final EditText bd_sendPincode = customView.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.SenderPincode);
            final EditText bd_sendCity = customView.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.SenderCity);
            final Spinner bd_sendState = customView.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.senderState);
            stateArrayReg = GetStateList(DMRUPIActivity.this, DatabaseHelper.sqtable_StateInfo);

            SPStateAdapter lineItemadps1 = new SPStateAdapter(
                    DMRUPIActivity.this,
                    com.norvalia.R.layout.listview_raw,
                    stateArrayReg);
            lineItemadps1.notifyDataSetChanged();

            bd_sendState.setAdapter(lineItemadps1);
            // Preselects the session's state. With no matching id, the spinner keeps its first
            // entry.
            for (int i = 0; i < stateArrayReg.size(); i++) {
                if (stateArrayReg.get(i).getStateID() == ResponseString.getStateID()) {
                    bd_sendState.setSelection(i);
                    break;
                }
            }

            bd_sendMob.setText(edtsendmobno.getText().toString().trim());
            bd_sendMob.setEnabled(false);
            bd_sendFName.setText("" + ResponseString.getFirstName());
            bd_sendLName.setText("" + ResponseString.getLastName());
            bd_sendAddress1.setText("" + ResponseString.getFirmCity());
            bd_sendAddress2.setText("" + ResponseString.getFirmCity());
            bd_sendAddress3.setText("" + ResponseString.getFirmCity());
            bd_sendCity.setText("" + ResponseString.getFirmCity());
            bd_sendPincode.setText("" + ResponseString.getPincode());

            btnRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    final String senderMobile = bd_sendMob.getText().toString();
                    final String senderfName = bd_sendFName.getText().toString();
                    final String senderlName = bd_sendLName.getText().toString();
                    final String senderAddress1 = bd_sendAddress1.getText().toString();
                    final String senderAddress2 = bd_sendAddress2.getText().toString();
                    final String senderAddress3 = bd_sendAddress3.getText().toString();
                    final String senderPincode = bd_sendPincode.getText().toString();
                    final String senderCity = bd_sendCity.getText().toString();

                    String MRREQ = "";

                    // Checks stop at the first failure, with a dialog and focus on the field.
                    // Required are a mobile of exactly 10 characters, both names, all three
                    // address lines, pincode, city and any state. Unlike the transaction form,
                    // position 0 of the state list is accepted here; only -1, meaning no
                    // selection, fails.
                    if (senderMobile.isEmpty()) {
                        toastValidationDialog(DMRUPIActivity.this, "Kindly Provide Sender Mobile No.", com.norvalia.R.drawable.ic_error);
                        bd_sendMob.requestFocus();
                        return;
                    }
                    if (senderMobile.length() != 10) {
                        toastValidationDialog(DMRUPIActivity.this, "Kindly Provide 10 Digit Sender Mobile No.", com.norvalia.R.drawable.ic_error);
                        bd_sendMob.requestFocus();
                        return;
                    }
                    if (senderfName.isEmpty()) {
                        toastValidationDialog(DMRUPIActivity.this, "Kindly Provide Sender Name", com.norvalia.R.drawable.ic_error);
                        bd_sendFName.requestFocus();
                        return;
                    }
                    if (senderlName.isEmpty()) {
                        toastValidationDialog(DMRUPIActivity.this, "Kindly Provide Sender Name", com.norvalia.R.drawable.ic_error);
                        bd_sendLName.requestFocus();
                        return;
                    }
                    if (senderAddress1.isEmpty()) {
                        toastValidationDialog(DMRUPIActivity.this, "Kindly Provide Sender Address", com.norvalia.R.drawable.ic_error);
                        bd_sendAddress1.requestFocus();
                        return;
                    }
                    if (senderAddress2.isEmpty()) {
                        toastValidationDialog(DMRUPIActivity.this, "Kindly Provide Sender Address", com.norvalia.R.drawable.ic_error);
                        bd_sendAddress2.requestFocus();
                        return;
                    }
                    if (senderAddress3.isEmpty()) {
                        toastValidationDialog(DMRUPIActivity.this, "Kindly Provide Sender Address", com.norvalia.R.drawable.ic_error);
                        bd_sendAddress3.requestFocus();
                        return;
                    }
                    if (senderPincode.isEmpty()) {
                        toastValidationDialog(DMRUPIActivity.this, "Kindly Provide Sender Pincode", com.norvalia.R.drawable.ic_error);
                        bd_sendPincode.requestFocus();
                        return;
                    }
                    if (senderCity.isEmpty()) {
                        toastValidationDialog(DMRUPIActivity.this, "Kindly Provide Sender City", com.norvalia.R.drawable.ic_error);
                        bd_sendCity.requestFocus();
                        return;
                    }
                    if (bd_sendState.getSelectedItemPosition() < 0) {
                        toastValidationDialog(DMRUPIActivity.this, "Kindly Select Sender State", com.norvalia.R.drawable.ic_error);
                        bd_sendState.requestFocus();
                        return;
                    }

                    String SenderState = stateArrayReg.get(bd_sendState.getSelectedItemPosition()).getStateName();

                    // All user text is escaped with xmlValue, while agent credentials, mode and
                    // location go in as stored. BNKPP and CANO are sent empty.
                    MRREQ = "<MRREQ><REQTYPE>DMRCE</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() +
                            "</SMSPWD><CUSTOMERNO>" + xmlValue(senderMobile) + "</CUSTOMERNO><FNAME>" + xmlValue(senderfName) + "</FNAME><LNAME>" + xmlValue(senderlName) + "</LNAME>" +
                            "<AD1>" + xmlValue(senderAddress1) + "</AD1><AD2>" + xmlValue(senderAddress2) + "</AD2><AD3>" + xmlValue(senderAddress3) + "</AD3>" +
                            "<PC>" + xmlValue(senderPincode) + "</PC><CITY>" + xmlValue(senderCity) + "</CITY><STATE>" + xmlValue(SenderState) + "</STATE>" +
                            "<SPTP>" + Constants.SPTPUPI + "</SPTP><LT>" + ResponseString.getLattitude() + "</LT><LG>" + ResponseString.getLongitude() + "</LG>" +
                            "<GAC>" + ResponseString.getAccurncy() + "</GAC><BNKPP></BNKPP><CANO></CANO>" +
                            "</MRREQ>";

                    String send_Rew = BasePage.soapRequestdata(MRREQ, "DMRCMN_CustomerEnroll");
                    BasePage.showProgressDialog(DMRUPIActivity.this);

                    // Enrollment and its OTP calls post to the base URL from CommonSettingGeSe
                    // instead of the fixed endpoint used by the transaction calls.
                    AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                            .setContentType("application/soap+xml")
                            .addByteBody(send_Rew.getBytes())
                            .setTag("DMRCMN_CustomerEnroll")
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsString(new StringRequestListener() {
                                @Override
                                public void onResponse(String response) {
                                    Log.d(AppController.TAG, response);
                                    if (!response.isEmpty()) {
                                        try {
                                            response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                            JSONObject object = new JSONObject(response);
                                            JSONObject jsonObject = object.getJSONObject("MRRESP");
                                            int status = jsonObject.getInt("STCODE");
                                            BasePage.closeProgressDialog();
                                            if (status == 0) {
                                                // OTPREQ must be present; getInt throws otherwise,
                                                // and the catch shows the error dialog. The
                                                // registration sheet is dismissed before choosing
                                                // between the OTP sheet and the success dialog.
                                                int otpReq = jsonObject.getInt("OTPREQ");
                                                OTPType = 1;
                                                if (bdRegistration != null) {
                                                    bdRegistration.dismiss();
                                                }
                                                if (otpReq == 1) {
                                                    OTPType = 1;
                                                    initOTPDialog(senderMobile);
                                                } else {
                                                    OTPType = 0;
                                                    new AwesomeSuccessDialog(DMRUPIActivity.this)
                                                            .setTitle(CommonSettingGeSe.getAppName())
                                                            .setMessage(jsonObject.getString("STMSG"))
                                                            .setColoredCircle(com.norvalia.R.color.dialogSuccessBackgroundColor)
                                                            .setDialogIconAndColor(com.norvalia.R.drawable.ic_success_toast, com.norvalia.R.color.white)
                                                            .setCancelable(false)
                                                            .setPositiveButtonText(getString(com.norvalia.R.string.ok))
                                                            .setPositiveButtonbackgroundColor(com.norvalia.R.color.dialogSuccessBackgroundColor)
                                                            .setPositiveButtonTextColor(com.norvalia.R.color.white)
                                                            .setPositiveButtonClick(new Closure() {
                                                                @Override
                                                                public void exec() {
                                                                    toastValidationDialog(DMRUPIActivity.this, "Customer enroll successfully", com.norvalia.R.drawable.ic_error);
                                                                }
                                                            })
                                                            .show();
                                                }
                                            } else {
                                                // A rejected enrollment leaves the sheet open with
                                                // its fields, so the user can correct them and
                                                // retry.
                                                toastValidationDialog(DMRUPIActivity.this, jsonObject.getString("STMSG"),
                                                        com.norvalia.R.drawable.ic_error);
                                            }
                                        } catch (Exception e) {
                                            BasePage.closeProgressDialog();
                                            toastValidationDialog(DMRUPIActivity.this, getResources().getString(com.solritra.dmrcmnmoneytransfer.R.string.common_error),
                                                    com.norvalia.R.drawable.ic_error);
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(ANError error) {
                                    BasePage.closeProgressDialog();
                                    if (error.getErrorCode() != 0) {
                                        Log.d(AppController.TAG, "onError errorCode : " + error.getErrorCode());
                                        Log.d(AppController.TAG, "onError errorBody : " + error.getErrorBody());
                                        Log.d(AppController.TAG, "onError errorDetail : " + error.getErrorDetail());
                                    } else {
                                        Log.d(AppController.TAG, "onError errorDetail : " + error.getErrorDetail());
                                    }
                                    toastValidationDialog(DMRUPIActivity.this, getResources().getString(com.solritra.dmrcmnmoneytransfer.R.string.common_error),
                                            com.norvalia.R.drawable.ic_error);
                                }
                            });
                }
            });

            // Clears every field, resets the state spinner to its first entry and closes the
            // sheet. bdRegistration is assigned below, before the sheet can be shown, so it is set
            // by the time this runs.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    bd_sendMob.setText("");
                    bd_sendFName.setText("");
                    bd_sendLName.setText("");
                    bd_sendAddress1.setText("");
                    bd_sendAddress2.setText("");
                    bd_sendAddress3.setText("");
                    bd_sendPincode.setText("");
                    bd_aadhaar.setText("");
                    bd_sendCity.setText("");
                    bd_sendState.setSelection(0);

                    bdRegistration.dismiss();
                    OTPType = 0;
                }
            });

            bdRegistration = new BottomDialog.Builder(DMRUPIActivity.this)
                    .setTitle(getResources().getString(com.solritra.dmrcmnmoneytransfer.R.string.ntd_registration))
                    .setIcon(CommonSettingGeSe.getAppIcon())
                    .setCancelable(false)
                    .setCustomView(customView)
                    .build();

            bdRegistration.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Collects the enrollment OTP for mobileno in a non-cancelable bottom sheet. Submit sends
     * DMRSCO with the escaped mobile and code. STCODE 0 closes the sheet and reports success; any
     * other status shows a fixed failure text and keeps the sheet open for another try. Resend
     * builds DMRCO for the same mobile and hands it to ResendOTP. The pending transaction is not
     * resumed here, so the user submits the form again afterwards.
     */
    void initOTPDialog(String mobileno) {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") final View customView = inflater.inflate(com.solritra.dmrcmnmoneytransfer.R.layout.dmrcmn_db_otp_custom_layout, null);

            Button btnCancel = customView.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.bottomDialog_cancel);
            Button btnSubmit = customView.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.bottomDialog_submit);
            final EditText bd_db_sendOTP = customView.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.benOTP);
            final TextView bd_db_txtResendOTP = customView.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.resendDBOTPTxt);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    // Cancel clears the code and closes the sheet without sending anything.
                    bd_db_sendOTP.setText("");
                    bd_db_txtResendOTP.setEnabled(true);
                    btmOTPDialog.dismiss();
                }
            });

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    final String otp = bd_db_sendOTP.getText().toString();
                    if (otp.isEmpty()
                            || otp.equals("")) {
                        toastValidationDialog(DMRUPIActivity.this, "Kindly Enter OTP", com.norvalia.R.drawable.ic_error);
                    } else {
                        BasePage.showProgressDialog(DMRUPIActivity.this);
                        String MRREQ = "<MRREQ><REQTYPE>DMRSCO</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() +
                                    "</SMSPWD><CM>" + xmlValue(mobileno) + "</CM><OTP>" + xmlValue(otp) + "</OTP>" +
                                    "<LT>" + ResponseString.getLattitude() + "</LT><LG>" + ResponseString.getLongitude() + "</LG>" +
                                    "<GAC>" + ResponseString.getAccurncy() + "</GAC><SPTP>" + Constants.SPTPUPI + "</SPTP><BNKPP></BNKPP></MRREQ>";
                        String send_Rew = BasePage.soapRequestdata(MRREQ, "DMRCMN_SubmitCOTP");

                        AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                                    .setContentType("application/soap+xml")
                                    .addByteBody(send_Rew.getBytes())
                                    .setTag("DMRCMN_SubmitCOTP")
                                    .setPriority(Priority.HIGH)
                                    .build()
                                    .getAsString(new StringRequestListener() {
                                        @Override
                                        public void onResponse(String response) {
                                            Log.d(AppController.TAG, response);
                                            if (!response.isEmpty()) {
                                                try {
                                                    // The progress dialog closes before parsing here,
                                                    // and again in the catch if parsing fails.
                                                    BasePage.closeProgressDialog();
                                                    response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                                    JSONObject rslt = new JSONObject(response);
                                                    Log.d(AppController.TAG, "" + rslt);
                                                    JSONObject jsonObject = rslt.getJSONObject("MRRESP");

                                                    int status = jsonObject.getInt("STCODE");

                                                    if (status == 0) {
                                                        if (btmOTPDialog != null) {
                                                            btmOTPDialog.dismiss();
                                                        }
                                                        toastValidationDialog(DMRUPIActivity.this, "Registration Success", com.norvalia.R.drawable.ic_success_toast);
                                                    } else {
                                                        // The fixed failure text is shown rather than the
                                                        // server's STMSG. The inner catch falls back to
                                                        // STMSG only if showing the dialog itself throws.
                                                        try {
                                                            toastValidationDialog(DMRUPIActivity.this, "Registration Verification Failed", com.norvalia.R.drawable.ic_error);
                                                        } catch (Exception e) {
                                                            toastValidationDialog(DMRUPIActivity.this, jsonObject.getString("STMSG"),
                                                                    com.norvalia.R.drawable.ic_error);
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    toastValidationDialog(DMRUPIActivity.this, getResources().getString(com.solritra.dmrcmnmoneytransfer.R.string.common_error),
                                                            com.norvalia.R.drawable.ic_error);
                                                    BasePage.closeProgressDialog();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(ANError error) {
                                            if (error.getErrorCode() != 0) {
                                                Log.d(AppController.TAG, "onError errorCode : " + error.getErrorCode());
                                                Log.d(AppController.TAG, "onError errorBody : " + error.getErrorBody());
                                                Log.d(AppController.TAG, "onError errorDetail : " + error.getErrorDetail());
                                            } else {
                                                Log.d(AppController.TAG, "onError errorDetail : " + error.getErrorDetail());
                                            }
                                            BasePage.closeProgressDialog();
                                            toastValidationDialog(DMRUPIActivity.this, getResources().getString(com.solritra.dmrcmnmoneytransfer.R.string.common_error),
                                                    com.norvalia.R.drawable.ic_error);
                                        }
                                    });
                    }
                }
            });

            bd_db_txtResendOTP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {

                    String MRREQ = "<MRREQ><REQTYPE>DMRCO</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() +
                                "</SMSPWD><CM>" + xmlValue(mobileno) + "</CM><SPTP>" + Constants.SPTPUPI + "</SPTP>" +
                                "<LT>" + ResponseString.getLattitude() + "</LT><LG>" + ResponseString.getLongitude() + "</LG>" +
                                "<GAC>" + ResponseString.getAccurncy() + "</GAC><BNKPP></BNKPP></MRREQ>";
                    String send_Rew = BasePage.soapRequestdata(MRREQ, "DMRCMN_ResendCOTP");
                    // The resend body carries the mobile, mode and location but no code.
                    ResendOTP(send_Rew, "DMRCMN_ResendCOTP");
                }
            });

            btmOTPDialog = new BottomDialog.Builder(DMRUPIActivity.this)
                    .setTitle("Add Customer OTP")
                    .setIcon(CommonSettingGeSe.getAppIcon())
                    .setCancelable(false)
                    .setCustomView(customView)
                    .build();

            btmOTPDialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
            BasePage.closeProgressDialog();
            toastValidationDialog(DMRUPIActivity.this, getResources().getString(com.solritra.dmrcmnmoneytransfer.R.string.common_error),
                    com.norvalia.R.drawable.ic_error);
        }
    }

    /**
     * Posts an already built SOAP body to the configured service URL under the given tag. STCODE 0
     * shows a success dialog. Any other status shows STMSG in a plain long Toast, which is empty
     * when the key is missing. Failures while building or sending close the progress dialog and
     * show the error dialog.
     */
    private void ResendOTP(String message, String Tag) {
        try {
            BasePage.showProgressDialog(DMRUPIActivity.this);
            String send_Rew = message;
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(send_Rew.getBytes())
                    .setTag(Tag)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            Log.d(AppController.TAG, response);
                            if (!response.isEmpty()) {
                                try {
                                    BasePage.closeProgressDialog();
                                    response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject object = new JSONObject(response);
                                    Log.d(AppController.TAG, "" + object.toString());
                                    JSONObject jsonObject = object.getJSONObject("MRRESP");
                                    int status = jsonObject.getInt("STCODE");
                                    if (status == 0) {
                                        toastValidationDialog(DMRUPIActivity.this, "Resend OTP successfully", com.norvalia.R.drawable.ic_success_toast);
                                    } else {
                                        Toast.makeText(DMRUPIActivity.this, jsonObject.optString("STMSG"), Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    toastValidationDialog(DMRUPIActivity.this, getResources().getString(com.solritra.dmrcmnmoneytransfer.R.string.common_error),
                                            com.norvalia.R.drawable.ic_error);
                                }
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            if (error.getErrorCode() != 0) {
                                Log.d(AppController.TAG, "onError errorCode : " + error.getErrorCode());
                                Log.d(AppController.TAG, "onError errorBody : " + error.getErrorBody());
                                Log.d(AppController.TAG, "onError errorDetail : " + error.getErrorDetail());
                            } else {
                                Log.d(AppController.TAG, "onError errorDetail : " + error.getErrorDetail());
                            }
                            BasePage.closeProgressDialog();
                            toastValidationDialog(DMRUPIActivity.this, getResources().getString(com.solritra.dmrcmnmoneytransfer.R.string.common_error),
                                    com.norvalia.R.drawable.ic_error);
                        }
                    });

        } catch (Exception ex) {
            ex.printStackTrace();
            BasePage.closeProgressDialog();
            toastValidationDialog(DMRUPIActivity.this, getResources().getString(com.solritra.dmrcmnmoneytransfer.R.string.common_error),
                    com.norvalia.R.drawable.ic_error);
        }
    }
}

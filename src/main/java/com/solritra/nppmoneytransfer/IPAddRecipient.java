/*
 * Runs the screen for adding a money-transfer recipient. It loads banks into an auto-complete
 * field, checks the form, optionally verifies the account with the server, and then submits the
 * recipient. Banks come from a local table and are fetched from the server when that table is
 * empty or the user asks for a refresh. A submit may answer that an OTP is needed; a bottom sheet
 * then collects it and sends it with the recipient number (RNO) that the submit returned.
 * Recipients the server returns collect in RecpArrayList, which onBackPressed hands back to the
 * caller. A search dialog can also load an older beneficiary's details into the form.
 */
package com.solritra.nppmoneytransfer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.kmpautotextview.KMPAutoComplTextView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.sRequestClass;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solritra.ipmoneytransfer.R;
import com.solritra.nppmoneytransfer.Beans.IPBankGeSe;
import com.solritra.nppmoneytransfer.Beans.IPOLDRecepientDetailGeSe;
import com.solritra.nppmoneytransfer.Beans.IPRecepientDetailGeSe;
import com.solritra.nppmoneytransfer.DBHelper.IPDatabaseHelper;
import com.solritra.nppmoneytransfer.Interface.AddBeneficiaryInf;
import com.solritra.nppmoneytransfer.adapter.OldBeneficiaryAdapter;
import com.somesh.permissionmadeeasy.enums.Permission;
import com.somesh.permissionmadeeasy.helper.PermissionHelper;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements AddBeneficiaryInf so the older-beneficiary list can call bankdetails with a picked
 * row, and PermissionListener so PermissionHelper can report location permission results.
 */
public class IPAddRecipient extends IPBasePage implements AddBeneficiaryInf, PermissionListener {

    /**
     * Request code for the location permission request made in onCreate;
     * onRequestPermissionsResult does not check it and re-checks the permissions instead.
     */
    int PERMISSION_ALL = 1;
    /**
     * Assigned inside onCreate's permission check, so onPermissionsGranted and
     * onRequestPermissionsResult need onCreate to have run before they read it.
     */
    String[] PERMISSIONS;

    /**
     * Kept parallel to bankArray: entry i here is the name of bank i there, and it is the list
     * shown by the auto-complete popup.
     */
    private ArrayList<String> bankNameList;
    private ArrayList<IPBankGeSe> bankArray;
    private String TAG = "IPAddRecipient";
    /**
     * Recipients returned by a successful add or OTP submit; it is cleared before each refill and
     * returned to the caller from onBackPressed.
     */
    private ArrayList<IPRecepientDetailGeSe> RecpArrayList;
    /**
     * Rebuilt as a new list on each successful older-beneficiary search and shown in the list
     * dialog only when non-empty.
     */
    private ArrayList<IPOLDRecepientDetailGeSe> OLDRecpArrayList;
    private KMPAutoComplTextView autoCompleteBank;
    private Button btnVerify, btnSubmit, btnoldbeneficiary;
    private TextView txt_verifycharge, txtupdateBank;
    private EditText editAcNo, editIFSC, editRecName, editRecMobno;
    private EditText editOTP;
    private TextView resendOTPtxt;
    /**
     * Zero means no bank chosen and blocks Verify and Submit. Only a popup pick or bankdetails
     * sets it, so typing a bank name by hand leaves the previous value in place.
     */
    private int selectedbankID;
    private BasePage basePage;
    /**
     * RNO from the add response, sent with both the OTP submit and the OTP resend; it is set to
     * "0" when the server does not ask for an OTP.
     */
    private String newRecpNo;
    /**
     * Inflated by initOTPVIew and reused by each OTP bottom sheet; showOTPDialog re-inflates it
     * when it is still attached to an earlier sheet.
     */
    private View otpCustomView;
    IPSessionManager session;
    private PermissionHelper permissionHelper;
    /**
     * Created anew on each showOTPDialog call; the Cancel and Submit handlers dismiss whichever
     * sheet was created last.
     */
    private BottomSheetDialog btmOTPDialog;
    /**
     * Sent as the last argument of the add request: 1 by default, set to 0 after a successful
     * verify, and put back to 1 after a successful add.
     */
    private int isVerify = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any of the findViewById lookups below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_addrecepients);

        //when press back
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };

        //back
        getOnBackPressedDispatcher().addCallback(this, callback);

        //on Back page
        CardView cv_back = findViewById(R.id.cv_back);
        // Calls the same callback directly, so a tap on the card does not go through the
        // dispatcher.
        cv_back.setOnClickListener(view -> {
            callback.handleOnBackPressed();
        });

        ActionBar actionBar;
        actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, hence the check.
        if (actionBar != null)
            actionBar.hide();

        // PERMISSIONS is assigned here as a side effect of the check. When fine or coarse location
        // is missing the system dialog is shown and getlocation runs later from
        // onRequestPermissionsResult; otherwise it runs at once.
        if (!BasePage.hasPermissions(IPAddRecipient.this, PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})) {
            ActivityCompat.requestPermissions(IPAddRecipient.this, PERMISSIONS, PERMISSION_ALL);
        } else {
            getlocation();
        }

        autoCompleteBank = findViewById(R.id.autoCompleteBank);
        // Focus starts on the bank field because bank choice comes first in both validation
        // chains.
        autoCompleteBank.requestFocus();
        editAcNo = findViewById(R.id.acno);
        editIFSC = findViewById(R.id.ifsc);
        editRecName = findViewById(R.id.rec_name);
        editRecMobno = findViewById(R.id.rec_mobno);
        btnVerify = findViewById(R.id.btnVerify);
        btnSubmit = findViewById(R.id.btnSubmit);
        txt_verifycharge = findViewById(R.id.txt_verifycharge);
        txtupdateBank = findViewById(R.id.updateBank);
        btnoldbeneficiary = findViewById(R.id.btnoldbeneficiary);
        bankArray = new ArrayList<>();
        basePage = new BasePage();
        RecpArrayList = new ArrayList<>();
        bankNameList = new ArrayList<>();

        session = new IPSessionManager(this);
        // For example, a stored charge of "5" shows "A/c Verify Charge Rs. 5"; with no stored
        // value the amount is left blank.
        txt_verifycharge.setText("A/c Verify Charge Rs. " + session.getString(IPSessionManager.PREFS_Verify_Charge_KEY, ""));

        IPDatabaseHelper helper = new IPDatabaseHelper(IPAddRecipient.this);
        // The recipient mobile starts as the sender's own number from the session, so it must be
        // changed to add someone else.
        editRecMobno.setText(session.getString(IPSessionManager.PREFS_Sender_Mob_No_KEY, ""));

        try {
            String[] arrColumn = new String[]{"BankID", "BankName", "IFSCStatus", "ACC_VER"};

            // Reads cached banks ordered by BankID, so the popup lists them in id order.
            Cursor c = helper.GetDetail(DatabaseHelper.sqtable_NPPBank, arrColumn, null, null, "BankID ASC");
            // A null cursor or an empty table falls through to the server fetch, which also fills
            // and caches the table.
            if (c != null && c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        IPBankGeSe bnk = new IPBankGeSe();
                        bnk.setBankId(c.getInt(c.getColumnIndex("BankID")));
                        bnk.setBankName(c.getString(c.getColumnIndex("BankName")));
                        bnk.setIFSCCode(c.getString(c.getColumnIndex("IFSCStatus")));
                        bnk.setAccountVerification(c.getInt(c.getColumnIndex("ACC_VER")));
                        bankArray.add(bnk);
                        bankNameList.add(c.getString(c.getColumnIndex("BankName")));
                    } while (c.moveToNext());
                }
                // Hands the names to the auto-complete only after the whole list is built.
                autoCompleteBank.setDatas(bankNameList);
            } else {
                GetNTDBankListServer();
            }
            // The cursor is closed on both branches; the helper is closed in finally even if
            // reading a column throws.
            if (c != null)
                c.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            helper.close();
        }

        autoCompleteBank.setOnPopupItemClickListener(new KMPAutoComplTextView.OnPopupItemClickListener() {
            @Override
            public void onPopupItemClick(CharSequence data, int position) {
                // Looks up the picked name in bankArray. The loop does not stop at a match, so
                // with duplicate names the last matching bank wins.
                if (!bankArray.isEmpty()) {
                    for (int i = 0; i < bankArray.size(); i++) {
                        if (bankArray.get(i).getBankName().contentEquals(data)) {
                            selectedbankID = bankArray.get(i).getBankId();
                            // Prefills IFSC with the bank's IFSCStatus or MASTERIFSC value; the
                            // user can still edit it before Verify or Submit.
                            editIFSC.setText(bankArray.get(i).getIFSCCode());
                            // Verify is enabled only for banks whose verification flag is
                            // non-zero; for example a flag of 0 disables it and 1 enables it.
                            btnVerify.setEnabled(bankArray.get(i).getAccountVerification() != 0);
                        }
                    }
                }
            }
        });

        // Inflates the OTP view now so that editOTP exists before any add response tries to
        // prefill it.
        initOTPVIew();
        txtupdateBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A manual refresh replaces both the in-memory lists and the cached table when the
                // server replies with STCODE 0.
                GetNTDBankListServer();
            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the inputs into fields rather than locals; verifyBeneficiary receives
                // name, account and IFSC as arguments, and the mobile is only validated here.
                txtAcNo = editAcNo.getText().toString();
                txtIFSC = editIFSC.getText().toString();
                txtRecName = editRecName.getText().toString();
                txtRecMobNo = editRecMobno.getText().toString();
                if (autoCompleteBank.getText().toString().isEmpty()) {
                    showErrorDialog(IPAddRecipient.this, getResources().getString(com.norvalia.R.string.plsselectbank));
                    autoCompleteBank.requestFocus();
                } else if (selectedbankID == 0) {
                    showErrorDialog(IPAddRecipient.this, getResources().getString(com.norvalia.R.string.plsselectbank));
                    autoCompleteBank.requestFocus();
                } else if (txtAcNo.isEmpty()) {
                    showErrorDialog(IPAddRecipient.this, "Please Enter Account No");
                    editAcNo.requestFocus();
                } else if (txtRecMobNo.length() > 1 && txtRecMobNo.length() != 10) {
                    showErrorDialog(IPAddRecipient.this, "Please Enter Recepient Mobile No");
                    editRecMobno.requestFocus();
                } else if (txtIFSC.isEmpty()) {
                    showErrorDialog(IPAddRecipient.this, "Please Enter IFSC Code");
                    editIFSC.requestFocus();
                } else {
                    // The recipient name is not required here because a successful verify fills it
                    // from the server's RNM.
                    verifyBeneficiary(txtRecName, txtAcNo, txtIFSC);
                }
            }
        });

        btnoldbeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Getoldbeneficiarydialog();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit reads the fields fresh as locals and checks more than Verify does: the
                // name is required and the mobile must be exactly 10 characters.
                final String txtAcNo = editAcNo.getText().toString();
                final String txtIFSC = editIFSC.getText().toString();
                final String txtRecName = editRecName.getText().toString();
                final String txtRecMobNo = editRecMobno.getText().toString();
                if (autoCompleteBank.getText().toString().isEmpty()) {
                    toastValidationDialog(IPAddRecipient.this, getResources().getString(com.norvalia.R.string.plsselectbank), com.norvalia.R.drawable.ic_error);
                    autoCompleteBank.requestFocus();
                } else if (selectedbankID == 0) {
                    toastValidationDialog(IPAddRecipient.this, getResources().getString(com.norvalia.R.string.plsselectbank), com.norvalia.R.drawable.ic_error);
                    autoCompleteBank.requestFocus();
                } else if (txtAcNo.isEmpty()) {
                    toastValidationDialog(IPAddRecipient.this, "Please Enter Account No", com.norvalia.R.drawable.ic_error);
                    editAcNo.requestFocus();
                } else if (txtRecName.isEmpty()) {
                    toastValidationDialog(IPAddRecipient.this, "Please Enter Recipient Name", com.norvalia.R.drawable.ic_error);
                    editRecName.requestFocus();
                } else if (txtRecMobNo.length() != 10) {
                    toastValidationDialog(IPAddRecipient.this, "Please Enter Recipient Mobile No", com.norvalia.R.drawable.ic_error);
                    editRecMobno.requestFocus();
                } else if (txtIFSC.isEmpty()) {
                    toastValidationDialog(IPAddRecipient.this, "Please Enter IFSC Code", com.norvalia.R.drawable.ic_error);
                    editIFSC.requestFocus();
                } else {
                    try {
                        // When there is no connection nothing is sent and no message is shown.
                        if (BasePage.isInternetConnected(IPAddRecipient.this)) {
                            BasePage.showProgressDialog(IPAddRecipient.this);
                            // Builds the add request with the form values, the chosen bank id and
                            // isVerify, then wraps it in a SOAP envelope for IP_AddBeneficiary.
                            String sMessage = sRequestClass.getBeneficiaryDetail("IPAB", session.getString(IPSessionManager.PREFS_Sender_Mob_No_KEY, ""), txtRecName, txtRecMobNo, txtAcNo, txtIFSC, selectedbankID, isVerify);
                            String newEncReq = BasePage.soapRequestdata(sMessage, "IP_AddBeneficiary");
                            // Every request on this screen posts SOAP XML to DMRService.asmx at
                            // the configured base URL and reads the reply as a string.
                            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                                    .setContentType("application/soap+xml")
                                    .addByteBody(newEncReq.getBytes())
                                    .setTag("IP_AddBeneficiary")
                                    .setPriority(Priority.HIGH)
                                    .build()
                                    .getAsString(new StringRequestListener() {
                                        @Override
                                        public void onResponse(String data) {
                                            Log.d(TAG, data);
                                            // An empty reply only closes the progress dialog; the
                                            // user gets no message.
                                            if (data.isEmpty()) BasePage.closeProgressDialog();
                                            if (!data.isEmpty()) {
                                                JSONObject jObj;
                                                try {
                                                    BasePage.closeProgressDialog();
                                                    String json = "";
                                                    // Keeps the text from the first '{' to the last '}';
                                                    // for example "<r>{"MRRESP":{}}</r>" gives
                                                    // "{"MRRESP":{}}". A reply with no braces makes
                                                    // substring throw, which lands in the catch and
                                                    // shows the common error.
                                                    json = data.substring(data.indexOf("{"), data.lastIndexOf("}") + 1);
                                                    jObj = new JSONObject(json);
                                                    Log.d(TAG, "" + jObj);
                                                    JSONObject jobjMRRESP = jObj.getJSONObject("MRRESP");
                                                    // STCODE 0 means success; any other code shows STMSG
                                                    // as the error text.
                                                    if (jobjMRRESP.getInt("STCODE") == 0) {
                                                        // OTPREQ 1 means the recipient is pending. RNO is
                                                        // kept for the OTP calls, any OTP sent back prefills
                                                        // the field, and the form is left filled.
                                                        if (jobjMRRESP.getInt("OTPREQ") == 1) {
                                                            newRecpNo = jobjMRRESP.getString("RNO");
                                                            editOTP.setText(jobjMRRESP.has("OTP") ? jobjMRRESP.getString("OTP") : "");
                                                            showOTPDialog();
                                                        } else {
                                                            // No OTP step, so RNO is set to "0" and STMSG is
                                                            // read as the saved recipient data.
                                                            newRecpNo = "0";
                                                            RecpArrayList.clear();
                                                            // STMSG may be an array of recipients or a single
                                                            // object, and both are read the same way. Any other
                                                            // type leaves RecpArrayList empty. A missing key,
                                                            // ASTATUS included, throws and shows the common
                                                            // error.
                                                            Object json2 = jobjMRRESP.get("STMSG");
                                                            if (json2 instanceof JSONArray) {
                                                                JSONArray jArr = jobjMRRESP.getJSONArray("STMSG");
                                                                for (int i = 0; i < jArr.length(); i++) {
                                                                    JSONObject obj = jArr.getJSONObject(i);
                                                                    IPRecepientDetailGeSe da = new IPRecepientDetailGeSe();
                                                                    da.setRecepientNo(obj.getString("RNO"));
                                                                    da.setRecepientId(obj.getString("RID"));
                                                                    da.setRecepientName(obj.getString("RNM"));
                                                                    da.setRecepientMob(obj.getString("RMNO"));
                                                                    da.setRecepientBank(obj.getString("RBNM"));
                                                                    da.setRecepientIFSC(obj.getString("RIFSC"));
                                                                    da.setRecepientAcNo(obj.getString("RACNO"));
                                                                    da.setAPIStatus(obj.getInt("ASTATUS"));
                                                                    RecpArrayList.add(da);
                                                                }
                                                            } else if (json2 instanceof JSONObject) {
                                                                JSONObject obj = jobjMRRESP.getJSONObject("STMSG");
                                                                IPRecepientDetailGeSe da = new IPRecepientDetailGeSe();
                                                                da.setRecepientNo(obj.getString("RNO"));
                                                                da.setRecepientId(obj.getString("RID"));
                                                                da.setRecepientName(obj.getString("RNM"));
                                                                da.setRecepientMob(obj.getString("RMNO"));
                                                                da.setRecepientBank(obj.getString("RBNM"));
                                                                da.setRecepientIFSC(obj.getString("RIFSC"));
                                                                da.setRecepientAcNo(obj.getString("RACNO"));
                                                                da.setAPIStatus(obj.getInt("ASTATUS"));
                                                                RecpArrayList.add(da);
                                                            }
                                                            // Clears the form and resets isVerify so the next
                                                            // recipient starts unverified.
                                                            autoCompleteBank.setText("");
                                                            editAcNo.setText("");
                                                            editIFSC.setText("");
                                                            editRecMobno.setText("");
                                                            editRecName.setText("");
                                                            editOTP.setText("");
                                                            isVerify = 1;
                                                            toastsucessdialog(IPAddRecipient.this, "Beneficiary added successfully", com.norvalia.R.drawable.ic_success_toast);
                                                        }
                                                    } else {
                                                        showErrorDialog(IPAddRecipient.this, jobjMRRESP.getString("STMSG"));
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    showErrorDialog(IPAddRecipient.this, getResources().getString(R.string.common_error));
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(ANError error) {
                                            // A non-zero error code means the server replied with
                                            // an error status, so its body is logged too; code 0
                                            // has only the detail to log.
                                            if (error.getErrorCode() != 0) {
                                                Log.d(TAG, "onError errorCode : " + error.getErrorCode());
                                                Log.d(TAG, "onError errorBody : " + error.getErrorBody());
                                                Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                                            } else {
                                                Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                                            }
                                            BasePage.closeProgressDialog();
                                            showErrorDialog(IPAddRecipient.this, getResources().getString(R.string.common_error));
                                        }
                                    });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Prefills travel in editOTP, so its text is saved before the re-inflate and put back on the
     * new field.
     */
    void showOTPDialog() {
        // A view can have only one parent, so when the view is still attached to an earlier sheet
        // it is detached and built again; re-inflating also gives a fresh, enabled resend link.
        if (otpCustomView.getParent() != null) {
            String prefilledOTP = editOTP.getText().toString();
            ((ViewGroup) otpCustomView.getParent()).removeView(otpCustomView);
            initOTPVIew();
            editOTP.setText(prefilledOTP);
        }
        btmOTPDialog = new BottomSheetDialog(this);
        btmOTPDialog.setContentView(otpCustomView);
        // The sheet cannot be dismissed by back or an outside tap; only Cancel or a successful OTP
        // submit closes it.
        btmOTPDialog.setCancelable(false);
        btmOTPDialog.show();
    }


    /**
     * Inflates with a null parent because the view is attached later by showOTPDialog; this
     * replaces editOTP and resendOTPtxt each time it runs.
     */
    @SuppressLint("InflateParams")
    void initOTPVIew() {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            otpCustomView = inflater.inflate(R.layout.ip_otp_custom_layout, null);
            TextView cancelTV = otpCustomView.findViewById(R.id.bottomDialog_cancel);
            TextView submitTV = otpCustomView.findViewById(R.id.bottomDialog_submit);
            editOTP = otpCustomView.findViewById(R.id.benOTP);
            resendOTPtxt = otpCustomView.findViewById(R.id.resendOTPTxt);

            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the OTP so a reopened sheet starts empty, then dismisses the current
                    // sheet.
                    editOTP.setText("");
                    btmOTPDialog.dismiss();
                }
            });
            submitTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks the trimmed OTP, so input made only of spaces counts as empty.
                    final String enteredOTP = editOTP.getText().toString().trim();
                    if (enteredOTP.isEmpty()) {
                        showErrorDialog(IPAddRecipient.this, "Kindly Enter OTP");
                    } else {
                        BasePage.showProgressDialog(IPAddRecipient.this);
                        // Sends the sender mobile, the RNO from the add response and the OTP;
                        // newRecpNo is only meaningful after an add reply with OTPREQ 1.
                        String sMessage = sRequestClass.getNTDDetail("IPSABOTP", session.getString(IPSessionManager.PREFS_Sender_Mob_No_KEY, ""), newRecpNo, enteredOTP, "");
                        String newEncReq = BasePage.soapRequestdata(sMessage, "IP_SubmitABOTP");
                        AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                                .setContentType("application/soap+xml")
                                .addByteBody(newEncReq.getBytes())
                                .setTag("IP_SubmitABOTP")
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsString(new StringRequestListener() {
                                    @Override
                                    public void onResponse(String data) {
                                        Log.d(TAG, data);
                                        // An empty reply only closes the progress dialog and
                                        // leaves the sheet open.
                                        if (data.isEmpty()) BasePage.closeProgressDialog();
                                        if (!data.isEmpty()) {
                                            JSONObject jObj;
                                            try {
                                                BasePage.closeProgressDialog();
                                                String json = "";
                                                json = data.substring(data.indexOf("{"), data.lastIndexOf("}") + 1);
                                                jObj = new JSONObject(json);
                                                Log.d(TAG, "" + jObj);
                                                JSONObject jobjMRRESP = jObj.getJSONObject("MRRESP");
                                                if (jobjMRRESP.getInt("STCODE") == 0) {
                                                    // Same parsing as the add path, except that ASTATUS
                                                    // is optional here; when it is absent, setAPIStatus
                                                    // is not called.
                                                    RecpArrayList.clear();
                                                    Object json2 = jobjMRRESP.get("STMSG");
                                                    if (json2 instanceof JSONArray) {
                                                        JSONArray jArr = jobjMRRESP.getJSONArray("STMSG");
                                                        for (int i = 0; i < jArr.length(); i++) {
                                                            JSONObject obj = jArr.getJSONObject(i);
                                                            IPRecepientDetailGeSe da = new IPRecepientDetailGeSe();
                                                            da.setRecepientNo(obj.getString("RNO"));
                                                            da.setRecepientId(obj.getString("RID"));
                                                            da.setRecepientName(obj.getString("RNM"));
                                                            da.setRecepientMob(obj.getString("RMNO"));
                                                            da.setRecepientBank(obj.getString("RBNM"));
                                                            da.setRecepientIFSC(obj.getString("RIFSC"));
                                                            da.setRecepientAcNo(obj.getString("RACNO"));
                                                            if (obj.has("ASTATUS"))
                                                                da.setAPIStatus(obj.getInt("ASTATUS"));
                                                            RecpArrayList.add(da);
                                                        }
                                                    } else if (json2 instanceof JSONObject) {
                                                        JSONObject obj = jobjMRRESP.getJSONObject("STMSG");
                                                        IPRecepientDetailGeSe da = new IPRecepientDetailGeSe();
                                                        da.setRecepientNo(obj.getString("RNO"));
                                                        da.setRecepientId(obj.getString("RID"));
                                                        da.setRecepientName(obj.getString("RNM"));
                                                        da.setRecepientMob(obj.getString("RMNO"));
                                                        da.setRecepientBank(obj.getString("RBNM"));
                                                        da.setRecepientIFSC(obj.getString("RIFSC"));
                                                        da.setRecepientAcNo(obj.getString("RACNO"));
                                                        if (obj.has("ASTATUS"))
                                                            da.setAPIStatus(obj.getInt("ASTATUS"));
                                                        RecpArrayList.add(da);
                                                    }
                                                    // On success the form is cleared, isVerify is reset
                                                    // and the sheet is dismissed before the success
                                                    // message.
                                                    autoCompleteBank.setText("");
                                                    editAcNo.setText("");
                                                    editIFSC.setText("");
                                                    editRecMobno.setText("");
                                                    editRecName.setText("");
                                                    editOTP.setText("");
                                                    isVerify = 1;
                                                    btmOTPDialog.dismiss();
                                                    toastsucessdialog(IPAddRecipient.this, "Beneficiary added successfully", com.norvalia.R.drawable.ic_success_toast);
                                                } else {
                                                    // On failure the sheet stays open, so the user can
                                                    // correct the OTP or ask for a resend.
                                                    toastValidationDialog(IPAddRecipient.this, jobjMRRESP.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                toastValidationDialog(IPAddRecipient.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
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
                                        toastValidationDialog(IPAddRecipient.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
                                    }
                                });
                    }
                }
            });
            resendOTPtxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BasePage.showProgressDialog(IPAddRecipient.this);
                    // Asks the server to resend the OTP for the same RNO and sender mobile.
                    String sMessage = sRequestClass.getNTDDetailResendOTP("IPROTP", session.getString(IPSessionManager.PREFS_Sender_Mob_No_KEY, ""), newRecpNo);
                    String newEncReq = BasePage.soapRequestdata(sMessage, "IP_ResendROTP");
                    AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                            .setContentType("application/soap+xml")
                            .addByteBody(newEncReq.getBytes())
                            .setTag("IP_ResendROTP")
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsString(new StringRequestListener() {
                                @Override
                                public void onResponse(String data) {
                                    Log.d(TAG, data);
                                    if (data.isEmpty()) BasePage.closeProgressDialog();
                                    if (!data.isEmpty()) {
                                        JSONObject jObj;
                                        try {
                                            BasePage.closeProgressDialog();
                                            String json = "";
                                            json = data.substring(data.indexOf("{"), data.lastIndexOf("}") + 1);
                                            jObj = new JSONObject(json);
                                            Log.d(TAG, "" + jObj);
                                            JSONObject jobjMRRESP = jObj.getJSONObject("MRRESP");
                                            if (jobjMRRESP.getInt("STCODE") == 0) {
                                                // After an STCODE 0 reply the link is disabled for
                                                // this inflated view; the server's message is
                                                // toasted whether or not the call succeeded.
                                                resendOTPtxt.setEnabled(false);
                                            }
                                            Toast.makeText(IPAddRecipient.this, jobjMRRESP.getString("STMSG"), Toast.LENGTH_LONG).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            toastValidationDialog(IPAddRecipient.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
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
                                    toastValidationDialog(IPAddRecipient.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
                                }
                            });
                }
            });
        } catch (Exception e) {
            // Inflation or lookup failures are caught here and shown as the common error, without
            // a sheet.
            e.printStackTrace();
            showErrorDialog(IPAddRecipient.this, getResources().getString(R.string.common_error));
        }
    }

    private void GetNTDBankListServer() {
        // The helper is opened before the connectivity check and closed in the finally block of
        // the response handler.
        final IPDatabaseHelper db = new IPDatabaseHelper(IPAddRecipient.this);
        if (BasePage.isInternetConnected(IPAddRecipient.this)) {
            BasePage.showProgressDialog(IPAddRecipient.this);
            // The bank list request carries only its request type, IPGBL.
            String sMessage = sRequestClass.getProof("IPGBL");
            String newEncReq = BasePage.soapRequestdata(sMessage, "IP_GetBankList");
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(newEncReq.getBytes())
                    .setTag("IP_GetBankList")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String data) {
                            // An empty reply closes the progress dialog and leaves the current
                            // lists as they are.
                            if (data.isEmpty()) BasePage.closeProgressDialog();
                            if (!data.isEmpty()) {
                                JSONObject jObj;
                                try {
                                    BasePage.closeProgressDialog();
                                    String json = "";
                                    json = data.substring(data.indexOf("{"), data.lastIndexOf("}") + 1);
                                    jObj = new JSONObject(json);
                                    Log.d(TAG, "" + jObj);
                                    JSONObject jobjMRRESP = jObj.getJSONObject("MRRESP");
                                    if (jobjMRRESP.getInt("STCODE") == 0) {
                                        // Both lists are cleared only after a successful STCODE,
                                        // so a failed refresh keeps the banks already shown.
                                        bankNameList.clear();
                                        bankArray.clear();
                                        Object json2 = jobjMRRESP.get("STMSG");
                                        if (json2 instanceof JSONArray) {
                                            JSONArray jArr = jobjMRRESP.getJSONArray("STMSG");
                                            for (int i = 0; i < jArr.length(); i++) {
                                                JSONObject obj = jArr.getJSONObject(i);
                                                IPBankGeSe bnk = new IPBankGeSe();
                                                bnk.setBankId(obj.getInt("BANKID"));
                                                bnk.setBankName(obj.getString("BANKNAME"));
                                                bnk.setIFSCCode(obj.getString("MASTERIFSC"));
                                                bnk.setAccountVerification(obj.getInt("ACCVERIFY"));
                                                bankArray.add(bnk);
                                                bankNameList.add(obj.getString("BANKNAME"));
                                            }
                                        } else if (json2 instanceof JSONObject) {
                                            JSONObject obj = jobjMRRESP.getJSONObject("STMSG");
                                            IPBankGeSe bnk = new IPBankGeSe();
                                            bnk.setBankId(obj.getInt("BANKID"));
                                            bnk.setBankName(obj.getString("BANKNAME"));
                                            bnk.setIFSCCode(obj.getString("MASTERIFSC"));
                                            bnk.setAccountVerification(obj.getInt("ACCVERIFY"));
                                            bankArray.add(bnk);
                                            bankNameList.add(obj.getString("BANKNAME"));
                                        }
                                        // The cached table is emptied and rewritten from
                                        // bankArray, so the next onCreate reads these banks
                                        // without a network call.
                                        db.DeleteAllRows(DatabaseHelper.sqtable_NPPBank);
                                        db.insertNTDBank(DatabaseHelper.sqtable_NPPBank, bankArray);
                                        // Pushes the new names to the popup; an earlier
                                        // selectedbankID is kept even if that bank is gone from
                                        // the new list.
                                        autoCompleteBank.setDatas(bankNameList);
                                    } else {
                                        showErrorDialog(IPAddRecipient.this, jobjMRRESP.getString("STMSG"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showErrorDialog(IPAddRecipient.this, getResources().getString(R.string.common_error));
                                } finally {
                                    db.close();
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
                            showErrorDialog(IPAddRecipient.this, getResources().getString(R.string.common_error));
                        }
                    });
        }
    }

    /**
     * Hands back the recipients added on this screen: RESULT_OK with the list under "Beneficiary"
     * when there is at least one, otherwise RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (!RecpArrayList.isEmpty()) {
            Intent intent = new Intent();
            // The ArrayList goes through the Serializable overload of putExtra, so its elements
            // must be serializable to be delivered.
            intent.putExtra("Beneficiary", RecpArrayList);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
        super.onBackPressed();
    }


    /**
     * Shows the search results in the same layout as the search dialog, with its account field and
     * button hidden, so only the list is visible.
     */
    private void viewbeneficiarylist(ArrayList<IPOLDRecepientDetailGeSe> oLDRecpArrayList) {
        // Kept in a field rather than a local because bankdetails must dismiss it when a row is
        // picked.
        oldbeneficiarydilog = new Dialog(IPAddRecipient.this, R.style.DialogSlideAnim);
        oldbeneficiarydilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        oldbeneficiarydilog.setContentView(R.layout.oldbenlist);
        oldbeneficiarydilog.setCancelable(true);
        RecyclerView recyclerViewBen = oldbeneficiarydilog.findViewById(R.id.benlist_lv);
        Button btnSubmit = oldbeneficiarydilog.findViewById(R.id.btnSubmit);
        EditText etAcno = oldbeneficiarydilog.findViewById(R.id.acno);
        // The activity is passed as the adapter's last argument, which is how the adapter reaches
        // bankdetails.
        OldBeneficiaryAdapter ad = new OldBeneficiaryAdapter(IPAddRecipient.this, oLDRecpArrayList, R.layout.oldbeneficiary_list, IPAddRecipient.this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerViewBen.setLayoutManager(mLayoutManager);
        recyclerViewBen.setItemAnimator(new DefaultItemAnimator());
        recyclerViewBen.setAdapter(ad);
        btnSubmit.setVisibility(View.GONE);
        etAcno.setVisibility(View.GONE);
        oldbeneficiarydilog.show();
    }


    /**
     * Searches the server for existing beneficiaries by account number and opens the list dialog
     * with the results.
     */
    private void getoldbeneficiary(String acNo) {
        try {
            if (BasePage.isInternetConnected(IPAddRecipient.this)) {
                BasePage.showProgressDialog(IPAddRecipient.this);
                String MethodName = "DMR_SearchBeneficiary";
                String WebMethName = "DSB";
                // Builds the XML by hand from stored credentials and the sender mobile. The
                // account number is HTML-encoded so XML special characters cannot break the
                // request; for example "12&3" becomes "12&amp;3".
                String WebMethXml = "<MRREQ><REQTYPE>" + WebMethName + "</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><CM>" + session.getString(IPSessionManager.PREFS_Sender_Mob_No_KEY, "").trim() + "</CM><AN>" + TextUtils.htmlEncode(acNo) + "</AN><CTN>IP_Beneficiary</CTN></MRREQ>";
                // Wraps the XML in a SOAP envelope for DMR_SearchBeneficiary and reuses that name
                // as the request tag.
                WebMethXml = BasePage.soapRequestdata(WebMethXml, MethodName);
                AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(WebMethXml.getBytes())
                        .setTag(MethodName)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String data) {
                                Log.d(TAG, data);
                                if (data.isEmpty()) BasePage.closeProgressDialog();
                                if (!data.isEmpty()) {
                                    JSONObject jObj;
                                    try {
                                        BasePage.closeProgressDialog();
                                        String json = "";
                                        json = data.substring(data.indexOf("{"), data.lastIndexOf("}") + 1);
                                        jObj = new JSONObject(json);
                                        Log.d(TAG, "" + jObj);
                                        JSONObject jobjMRRESP = jObj.getJSONObject("MRRESP");
                                        if (jobjMRRESP.getInt("STCODE") == 0) {
                                            // A new list is made on each success, so the dialog
                                            // shows only the latest search.
                                            OLDRecpArrayList = new ArrayList<>();
                                            Object json2 = jobjMRRESP.get("STMSG");
                                            if (json2 instanceof JSONArray) {
                                                JSONArray jArr = jobjMRRESP.getJSONArray("STMSG");
                                                for (int i = 0; i < jArr.length(); i++) {
                                                    JSONObject obj = jArr.getJSONObject(i);
                                                    IPOLDRecepientDetailGeSe da = new IPOLDRecepientDetailGeSe();
                                                    da.setRecepientName(obj.getString("BN"));
                                                    da.setRecepientBank(obj.getString("BKN"));
                                                    da.setRecepientIFSC(obj.getString("IFS"));
                                                    da.setRecepientAcNo(obj.getString("ACN"));
                                                    // VER is read as a string here, unlike the integer
                                                    // ASTATUS on the add path.
                                                    da.setAPIStatus(obj.getString("VER"));
                                                    da.setLsttrndate(obj.getString("LTD"));
                                                    OLDRecpArrayList.add(da);
                                                }
                                            } else if (json2 instanceof JSONObject) {
                                                JSONObject obj = jobjMRRESP.getJSONObject("STMSG");
                                                IPOLDRecepientDetailGeSe da = new IPOLDRecepientDetailGeSe();
                                                da.setRecepientName(obj.getString("BN"));
                                                da.setRecepientBank(obj.getString("BKN"));
                                                da.setRecepientIFSC(obj.getString("IFS"));
                                                da.setRecepientAcNo(obj.getString("ACN"));
                                                da.setAPIStatus(obj.getString("VER"));
                                                da.setLsttrndate(obj.getString("LTD"));
                                                OLDRecpArrayList.add(da);
                                            }
                                            // An empty result after STCODE 0 shows nothing at all:
                                            // no dialog and no message.
                                            if (OLDRecpArrayList.size() > 0) {
                                                viewbeneficiarylist(OLDRecpArrayList);
                                            }
                                        } else {
                                            showErrorDialog(IPAddRecipient.this, jobjMRRESP.getString("STMSG"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showErrorDialog(IPAddRecipient.this, getResources().getString(R.string.common_error));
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
                                showErrorDialog(IPAddRecipient.this, getResources().getString(R.string.common_error));
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the search form: the list layout with its account field and submit button made
     * visible.
     */
    private void Getoldbeneficiarydialog() {
        final Dialog ldbeneficiarydialog = new Dialog(IPAddRecipient.this, R.style.DialogSlideAnim);
        ldbeneficiarydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ldbeneficiarydialog.setContentView(R.layout.oldbenlist);
        ldbeneficiarydialog.setCancelable(true);
        final EditText etaccountno = ldbeneficiarydialog.findViewById(R.id.acno);
        final Button btnSubmit = ldbeneficiarydialog.findViewById(R.id.btnSubmit);
        btnSubmit.setVisibility(View.VISIBLE);
        etaccountno.setVisibility(View.VISIBLE);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is dismissed before the request, and an empty account number is still
                // sent.
                ldbeneficiarydialog.dismiss();
                getoldbeneficiary(etaccountno.getText().toString().trim());
            }
        });
        ldbeneficiarydialog.show();
    }

    /**
     * Set only by viewbeneficiarylist; bankdetails dismisses it and so needs a result list to have
     * been shown first.
     */
    Dialog oldbeneficiarydilog;

    /**
     * Called when an older beneficiary is picked from the list; it closes the list and, if the
     * bank name matches a loaded bank, fills the form.
     */
    @Override
    public void bankdetails(String benebankname, String obenebnkid, String oaccno, String ofn, String ofifs) {
        oldbeneficiarydilog.dismiss();
        if (!bankArray.isEmpty()) {
            for (int i = 0; i < bankArray.size(); i++) {
                // The name match ignores case; for example "state bank" matches "STATE BANK". The
                // first match fills IFSC, account, name and bank and returns. With no match the
                // dialog is still closed and the form is left unchanged.
                if (benebankname.toLowerCase().equals(bankArray.get(i).getBankName().toLowerCase())) {
                    selectedbankID = bankArray.get(i).getBankId();
                    editIFSC.setText(ofifs);
                    editAcNo.setText(oaccno);
                    editRecName.setText(ofn);
                    // Setting the text by code does not fire the popup click listener, so the
                    // Verify button keeps its earlier enabled state.
                    autoCompleteBank.setText(benebankname);
                    return;
                }

            }
        }

    }

    /**
     * Only passes the message and icon on to setResultDialog.
     */
    public void toastsucessdialog(Context context, String msg, int icon) {
        setResultDialog(context, msg, icon);
    }


    //permission Manage section
    @Override
    public void onPermissionsGranted(int requestCode, ArrayList<String> acceptedPermissionsList) {
        // Acts only when every requested permission was accepted. requestPermission then asks
        // through PermissionHelper only if a check still fails.
        if (PERMISSIONS.length == acceptedPermissionsList.size()) {
            requestPermission(PERMISSIONS);
        }
    }

    /**
     * Denial is ignored, so getlocation simply never stores a position.
     */
    @Override
    public void onPermissionsDenied(int requestCode, ArrayList<String> deniedPermissionsList) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permissions again instead of reading grantResults, then reads the location
        // once both are held.
        if (BasePage.hasPermissions(this, PERMISSIONS)) {
            getlocation();
        }
    }

    private void getlocation() {
        // Both fine and coarse location must be granted; otherwise the stored coordinates are left
        // as they were.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            // Asks for a coarse, no-cost provider; getBestProvider is called with enabledOnly
            // false, so it may name a provider that is turned off.
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setCostAllowed(false);

            // Uses only the last cached fix; no location updates are requested.
            Location location = mLocationManager.getLastKnownLocation(mLocationManager.getBestProvider(criteria, false));

            // A null fix keeps any earlier stored values. The values are stored as strings,
            // because verifyBeneficiary puts them straight into LAT, LNG and GAC.
            if (location != null) {
                ResponseString.setLattitude("" + location.getLatitude());
                ResponseString.setLongitude("" + location.getLongitude());
                ResponseString.setAccurncy("" + location.getAccuracy());
            }
        }
    }


    /**
     * Non-cancelable prompt whose only button opens this app's settings page, started with request
     * code 100.
     */
    private void displayNeverAskAgainDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(IPAddRecipient.this, com.norvalia.R.style.RoundedAlertDialog);
        builder.setMessage("All Permissions are required for app to work properly. Please permit the permission through "
                + "Settings screen.\n\nSelect Permissions -> Enable permission");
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

    private void requestPermission(String[] requestPermission) {

        // Builds a PermissionHelper request for the LOCATION group with request code 5000 only
        // when a permission is still missing, and then launches it.
        if (!BasePage.hasPermissions(this, requestPermission)) {
            permissionHelper = PermissionHelper.Builder().with(this).requestCode(5000)
                    .setPermissionResultCallback(this)
                    .askFor(Permission.LOCATION).rationalMessage("Permissions are required for app to work properly")
                    .build();
            permissionHelper.requestPermissions();
        }
    }
    // Verify Beneficiary
    String txtAcNo, txtIFSC, txtRecName, txtRecMobNo, IPRDCI = "";

    /**
     * Sends the IPVB verify request with the form details and the stored location. On success it
     * marks the recipient verified and takes the name from the server.
     */
    public void verifyBeneficiary(final String RName, final String AcNo, final String IFSCcode) {
        try {
            BasePage.showProgressDialog(IPAddRecipient.this);
            // Name, account number and IFSC are HTML-encoded and the last two are trimmed; the
            // bank id and location values are inserted as they are.
            String sMessage = "<MRREQ>" +
                    "<REQTYPE>IPVB</REQTYPE>" +
                    "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" +
                    "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" +
                    "<CM>" + session.getString(IPSessionManager.PREFS_Sender_Mob_No_KEY, "").trim() + "</CM>" +
                    "<BN>" + TextUtils.htmlEncode(RName) + "</BN>" +
                    "<BKID>" + selectedbankID + "</BKID>" +
                    "<ACNO>" + TextUtils.htmlEncode(AcNo.trim()) + "</ACNO>" +
                    "<IFSC>" + TextUtils.htmlEncode(IFSCcode.trim()) + "</IFSC>" +
                    "<LAT>" + ResponseString.getLattitude() + "</LAT>" +
                    "<LNG>" + ResponseString.getLongitude() + "</LNG>" +
                    "<GAC>" + ResponseString.getAccurncy() + "</GAC>" +
                    "</MRREQ>";
            // Wraps the XML in a SOAP envelope for IP_VerifyBeneficiary.
            String newEncReq = BasePage.soapRequestdata(sMessage, "IP_VerifyBeneficiary");
            // This request alone gets its own OkHttp client with three-minute connect, read and
            // write timeouts, instead of the library's default client.
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .connectTimeout(3, TimeUnit.MINUTES)
                    .readTimeout(3, TimeUnit.MINUTES)
                    .writeTimeout(3, TimeUnit.MINUTES)
                    .build();
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(newEncReq.getBytes())
                    .setTag("IP_VerifyBeneficiary")
                    .setOkHttpClient(client)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String data) {
                            Log.d(TAG, data);
                            if (data.isEmpty()) BasePage.closeProgressDialog();
                            if (!data.isEmpty()) {
                                JSONObject jObj;
                                try {
                                    BasePage.closeProgressDialog();
                                    String json = "";
                                    json = data.substring(data.indexOf("{"), data.lastIndexOf("}") + 1);
                                    jObj = new JSONObject(json);
                                    Log.d(TAG, "" + jObj);
                                    JSONObject jobjMRRESP = jObj.getJSONObject("MRRESP");
                                    if (jobjMRRESP.getInt("STCODE") == 0) {
                                        // Setting isVerify to 0 makes the next Submit send the
                                        // recipient as verified, until a successful add resets it.
                                        isVerify = 0;
                                        toastValidationDialog(IPAddRecipient.this, jobjMRRESP.getString("STMSG"), com.norvalia.R.drawable.ic_success_toast);
                                        // Replaces whatever name the user typed with the server's
                                        // RNM; the user can still edit it before Submit.
                                        editRecName.setText(jobjMRRESP.getString("RNM"));
                                    } else {
                                        toastValidationDialog(IPAddRecipient.this, jobjMRRESP.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                                    }
                                    // IPRDCI is reset to empty after every outcome: parsed, failed
                                    // to parse, network error or exception.
                                    IPRDCI = "";
                                } catch (Exception e) {
                                    IPRDCI = "";
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    toastValidationDialog(IPAddRecipient.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
                                }
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // A network failure resets IPRDCI, logs the error the same way as the
                            // other requests, closes the progress dialog and shows the common
                            // error.
                            IPRDCI = "";
                            if (error.getErrorCode() != 0) {
                                Log.d(TAG, "onError errorCode : " + error.getErrorCode());
                                Log.d(TAG, "onError errorBody : " + error.getErrorBody());
                                Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                            } else {
                                Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                            }
                            BasePage.closeProgressDialog();
                            toastValidationDialog(IPAddRecipient.this, getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
                        }
                    });
        } catch (Exception e) {
            IPRDCI = "";
            e.printStackTrace();
        }
    }

}

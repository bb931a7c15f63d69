/*
 * Registers a new money-transfer beneficiary for the sender whose mobile number is held in the
 * session. The user picks a bank from an autocomplete list, enters account, IFSC, name and mobile,
 * can ask the server to check the account name, and then submits. Banks are read from a local
 * table, or fetched from the server when that table is empty or the user asks for a refresh, and
 * every server fetch rewrites the table. Each server call posts a SOAP body to DMRService.asmx and
 * reads a JSON object cut out of the reply, where MRRESP.STCODE equal to 0 takes the success
 * branch. Submitting may require an OTP, entered in a bottom dialog built around a view inflated
 * once in onCreate; its submit and resend handlers send back the recipient number stored by the
 * add call. A search for past beneficiaries fills the form through the bankdetails callback, and
 * onBackPressed returns the recipients collected in RecpArrayList to the caller.
 */
package com.solritra.payscriptmoneytransfer;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.kmpautotextview.KMPAutoComplTextView;
import com.norvalia.sRequestClass;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.solritra.payscriptmoneytransfer.Beans.PSBankGeSe;
import com.solritra.payscriptmoneytransfer.Beans.PSOLDRecepientDetailGeSe;
import com.solritra.payscriptmoneytransfer.Beans.PSRecepientDetailGeSe;
import com.solritra.payscriptmoneytransfer.DBHelper.PSDatabaseHelper;
import com.solritra.payscriptmoneytransfer.Interface.AddBeneficiaryInf;
import com.solritra.payscriptmoneytransfer.adapter.OldBeneficiaryAdapter;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements AddBeneficiaryInf so the past-beneficiary list can pass a chosen entry back through
 * bankdetails. Every outcome, good or bad, is reported through the inherited showErrorDialog,
 * showSuccessDialog or a Toast.
 */
public class PSAddRecipient extends PSBasePage implements AddBeneficiaryInf {

    /**
     * The text of this field is only checked for being non-empty. The bank itself is identified by
     * selectedbankID, which is set only by a popup pick or by bankdetails.
     */
    private KMPAutoComplTextView autoCompleteBank;
    private EditText editIFSC, editAcNo, editRecName, editRecMobno,editOTP;
    private Button btnVerify, btnSubmit,btnoldbeneficiary;
    /**
     * selectedbankID of 0 means no bank has been chosen, and both the verify and submit checks
     * reject it. verifyid starts at 0, nothing in this class changes it, and it is sent unchanged
     * in the add request.
     */
    private int selectedbankID = 0, verifyid = 0;
    private BasePage basePage;
    private TextView txt_verifycharge,resendOTPtxt,txtupdateBank;
    /**
     * Holds the recipient number returned by an add that requires an OTP. The OTP submit and
     * resend requests send it back. It is set to "0" after an add that completes without an OTP.
     */
    private String newRecpNo;
    /**
     * bankArray and bankNameList are kept in step: both are filled in the same order and cleared
     * together, so name i in the list is the name of record i in the array.
     */
    private ArrayList<PSBankGeSe> bankArray;
    /**
     * Recipients parsed from the latest successful add or OTP confirmation. The list is cleared
     * before each fill, and onBackPressed hands it to the caller when it is non-empty.
     */
    private ArrayList<PSRecepientDetailGeSe> RecpArrayList;
    /**
     * Reallocated on every successful past-beneficiary search, so a new search never mixes in
     * results from an earlier one.
     */
    private ArrayList<PSOLDRecepientDetailGeSe> OLDRecpArrayList;
    private ArrayList<String> bankNameList;
    private String TAG = "PSAddRecipient";
    PSSessionManager session;
    /**
     * Rebuilt for each add that requires an OTP. The cancel and submit buttons in otpCustomView
     * dismiss it, so they depend on that add having run first.
     */
    private BottomDialog btmOTPDialog;
    private View otpCustomView;
    /**
     * Assigned by viewbeneficiarylist and dismissed in bankdetails, which therefore must not run
     * before a result list has been shown.
     */
    Dialog oldbeneficiarydilog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ps_addrecepients);

        // The callback is enabled from the start. The cv_back card calls it directly, so tapping
        // the card finishes the screen without calling setResult itself and without the list
        // handling done in onBackPressed.
        OnBackPressedCallback handlebtnBac = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, handlebtnBac);

        CardView btnBack=findViewById(R.id.cv_back);
        btnBack.setOnClickListener(v -> handlebtnBac.handleOnBackPressed());

        // The action bar is hidden when there is one; the cv_back card wired above acts as the
        // back control.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        autoCompleteBank = findViewById(R.id.autoCompleteBank);
        autoCompleteBank.requestFocus();
        editAcNo = findViewById(R.id.acno);
        editIFSC = findViewById(R.id.ifsc);
        editRecName = findViewById(R.id.rec_name);
        editRecMobno = findViewById(R.id.rec_mobno);
        btnVerify = findViewById(R.id.btnVerify);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnoldbeneficiary = findViewById(R.id.btnoldbeneficiary);
        txt_verifycharge = findViewById(R.id.txt_verifycharge);
        txtupdateBank = findViewById(R.id.updateBank);
        bankArray = new ArrayList<>();
        basePage = new BasePage();
        RecpArrayList = new ArrayList<>();
        bankNameList = new ArrayList<String>();
         session = new PSSessionManager(this);

        // Shows the verify charge stored in the session. If the session holds no value, the charge
        // part is an empty string.
        txt_verifycharge.setText("A/c Verify Charge Rs. " + session.getString(PSSessionManager.PREFS_Verify_Charge_KEY, ""));

        PSDatabaseHelper db = new PSDatabaseHelper(this);
         // The recipient mobile starts out as the sender's mobile number from the session. The
         // user can change it before verifying or submitting.
         editRecMobno.setText(session.getString(PSSessionManager.PREFS_Sender_Mob_No_KEY, ""));

        // Code to get bank from Database..
        try {

            // Reads four columns ordered by BankID ascending. For example, rows with ids 3 and 7
            // become bankArray[0] with id 3 and bankArray[1] with id 7, and bankNameList holds
            // their names at the same indexes.
            String[] fields = new String[]{"BankID", "BankName", "IFSCStatus", "ACC_VER"};
            Cursor cursor = db.GetDetail(DatabaseHelper.sqtable_PSBank, fields, null, null, "BankID ASC");
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        PSBankGeSe psBank = new PSBankGeSe();
                        psBank.setBankId(cursor.getInt(cursor.getColumnIndex("BankID")));
                        psBank.setBankName(cursor.getString(cursor.getColumnIndex("BankName")));
                        psBank.setIFSCCode(cursor.getString(cursor.getColumnIndex("IFSCStatus")));
                        psBank.setAccountVerification(cursor.getInt(cursor.getColumnIndex("ACC_VER")));
                        bankArray.add(psBank);
                        bankNameList.add(cursor.getString(cursor.getColumnIndex("BankName")));

                    } while (cursor.moveToNext());
                }
                // The autocomplete is given names only. A pick is mapped back to its record by
                // name in the popup listener below.
                autoCompleteBank.setDatas(bankNameList);
            }
            else
            {
                // An empty result sends a server request, which also stores the list in the table,
                // so the next launch can read the banks locally.
                GetNTDBankListServer();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }

        autoCompleteBank.setOnPopupItemClickListener(new KMPAutoComplTextView.OnPopupItemClickListener() {
            @Override
            public void onPopupItemClick(CharSequence charSequence, int i) {

                // Maps the picked name back to its record. This sets the bank id, fills the IFSC
                // field with that bank's stored code, and enables Verify only when the record's
                // account-verification flag is nonzero. The loop does not stop at the first match,
                // so if two banks share a name the last one wins. String.equals matches only when
                // the popup passes a String with the same characters.
                if (!bankArray.isEmpty()) {
                    for (int j = 0; j < bankArray.size(); j++) {
                        if (bankArray.get(j).getBankName().equals(charSequence)) {
                            selectedbankID = bankArray.get(j).getBankId();
                            editIFSC.setText(bankArray.get(j).getIFSCCode());
                            btnVerify.setEnabled(bankArray.get(j).getAccountVerification() != 0);
                        }
                    }
                }
            }
        });

        try {

            // OTP dialog custom view and its components
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflated once with no parent. editOTP and resendOTPtxt are bound here, so the add
            // response handler and every later bottom dialog reach these same widgets.
            otpCustomView = inflater.inflate(R.layout.ps_otp_custom_layout, null);
            Button btnOTPCanel = otpCustomView.findViewById(R.id.bottomDialog_cancel);
            Button btnOTPSubmit = otpCustomView.findViewById(R.id.bottomDialog_submit);
            editOTP = otpCustomView.findViewById(R.id.benOTP);
            resendOTPtxt = otpCustomView.findViewById(R.id.resendOTPTxt);

            btnOTPCanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the OTP before closing, so an old code is not shown the next time the
                    // dialog opens.
                    editOTP.setText("");
                    btmOTPDialog.dismiss();
                }
            });

            btnOTPSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String strOTP = editOTP.getText().toString();
                    if (!strOTP.isEmpty() && !strOTP.equals("")) {
                        BasePage.showProgressDialog(PSAddRecipient.this);
                        // The NSABOTP request pairs the sender mobile with newRecpNo from the add
                        // response and the typed OTP. An empty OTP never reaches this point.
                        String request = sRequestClass.getNTDDetail("NSABOTP", session.getString(PSSessionManager.PREFS_Sender_Mob_No_KEY, ""), newRecpNo, strOTP, PSMTSend.sAPIbankname);
                        request = BasePage.soapRequestdata(request, "PS_SubmitABOTP");

                        String URL = CommonSettingGeSe.getURL() + "DMRService.asmx";
                        AndroidNetworking.post(URL)
                                .setContentType("application/soap+xml")
                                .addByteBody(request.getBytes())
                                .setTag("PS_SubmitABOTP")
                                .setPriority(Priority.HIGH)
                                .build().getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                Log.d(TAG, response);
                                if (response.isEmpty()) BasePage.closeProgressDialog();
                                if (!response.isEmpty()) {
                                    try {
                                        BasePage.closeProgressDialog();

                                        // Cuts out the JSON between the first '{' and the last
                                        // '}', inclusive. For example,
                                        // "<r>{"MRRESP":{"STCODE":0}}</r>" becomes
                                        // {"MRRESP":{"STCODE":0}}. A reply with no braces makes
                                        // substring throw, and the catch below shows the common
                                        // error.
                                        response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                        JSONObject jsonObject = new JSONObject(response);
                                        Log.d(TAG, "" + jsonObject);

                                        jsonObject = jsonObject.getJSONObject("MRRESP");
                                        if (jsonObject.getInt("STCODE") == 0) {

                                            // The list is cleared and then refilled. If STMSG is
                                            // an array, each element becomes one entry; if it is a
                                            // single object, it becomes one entry; anything else,
                                            // such as plain text, leaves the list empty.
                                            RecpArrayList.clear();

                                            if (jsonObject.get("STMSG") instanceof JSONArray) {

                                                JSONArray mainArray = jsonObject.getJSONArray("STMSG");

                                                for (int i = 0; i < mainArray.length(); i++) {

                                                    JSONObject jsonObject1 = mainArray.getJSONObject(i);
                                                    PSRecepientDetailGeSe psRecepientDetailGeSe = new PSRecepientDetailGeSe();
                                                    psRecepientDetailGeSe.setRecepientNo(jsonObject1.getString("RNO"));
                                                    psRecepientDetailGeSe.setRecepientId(jsonObject1.getString("RID"));
                                                    psRecepientDetailGeSe.setRecepientName(jsonObject1.getString("RNM"));
                                                    psRecepientDetailGeSe.setRecepientMob(jsonObject1.getString("RMNO"));
                                                    psRecepientDetailGeSe.setRecepientBank(jsonObject1.getString("RBNM"));
                                                    psRecepientDetailGeSe.setRecepientIFSC(jsonObject1.getString("RIFSC"));
                                                    psRecepientDetailGeSe.setRecepientAcNo(jsonObject1.getString("RACNO"));
                                                    psRecepientDetailGeSe.setAPIStatus(jsonObject1.getInt("ASTATUS"));
                                                    RecpArrayList.add(psRecepientDetailGeSe);
                                                }
                                            } else if (jsonObject.get("STMSG") instanceof JSONObject) {
                                                JSONObject jsonObject1 = jsonObject.getJSONObject("STMSG");
                                                PSRecepientDetailGeSe psRecepientDetailGeSe = new PSRecepientDetailGeSe();
                                                psRecepientDetailGeSe.setRecepientNo(jsonObject1.getString("RNO"));
                                                psRecepientDetailGeSe.setRecepientId(jsonObject1.getString("RID"));
                                                psRecepientDetailGeSe.setRecepientName(jsonObject1.getString("RNM"));
                                                psRecepientDetailGeSe.setRecepientMob(jsonObject1.getString("RMNO"));
                                                psRecepientDetailGeSe.setRecepientBank(jsonObject1.getString("RBNM"));
                                                psRecepientDetailGeSe.setRecepientIFSC(jsonObject1.getString("RIFSC"));
                                                psRecepientDetailGeSe.setRecepientAcNo(jsonObject1.getString("RACNO"));
                                                psRecepientDetailGeSe.setAPIStatus(jsonObject1.getInt("ASTATUS"));
                                                RecpArrayList.add(psRecepientDetailGeSe);

                                            }

                                            // The form and the OTP field are reset and the bottom
                                            // dialog is closed before the success dialog appears.
                                            autoCompleteBank.setText("");
                                            editAcNo.setText("");
                                            editIFSC.setText("");
                                            editRecMobno.setText("");
                                            editRecName.setText("");
                                            editOTP.setText("");
                                            btmOTPDialog.dismiss();

                                            // This success dialog cannot be cancelled. Only its OK
                                            // button finishes the screen, with RESULT_OK and no
                                            // extras, so RecpArrayList is not sent back on this
                                            // path.
                                            AwesomeSuccessDialog dg=new AwesomeSuccessDialog(PSAddRecipient.this).setTitle(CommonSettingGeSe.getAppName()).setMessage("Beneficiary added successfully")
                                                    .setColoredCircle(com.norvalia.R.color.dialogSuccessBackgroundColor).setDialogIconAndColor(com.norvalia.R.drawable.ic_success_toast, com.norvalia.R.color.white)
                                                    .setCancelable(false);

                                            dg.setPositiveButtonText(getString(com.norvalia.R.string.dialog_ok_button))
                                                    .setPositiveButtonbackgroundColor(com.norvalia.R.color.dialogSuccessBackgroundColor)
                                                    .setPositiveButtonTextColor(com.norvalia.R.color.white)
                                                    .setPositiveButtonClick(new Closure() {
                                                        @Override
                                                        public void exec() {
                                                            setResult(RESULT_OK);
                                                            finish();
                                                        }
                                                    })
                                                    .show();

                                        } else {
                                            // A nonzero STCODE shows the server's STMSG text as
                                            // the error.
                                            showErrorDialog(PSAddRecipient.this, jsonObject.getString("STMSG"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showErrorDialog(PSAddRecipient.this, getResources().getString(R.string.common_error));
                                    }
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // A nonzero error code comes with a response body and detail, and
                                // both are logged. Otherwise only the detail is logged. In both
                                // cases the progress dialog closes and the common error is shown.
                                if (anError.getErrorCode() != 0) {
                                    Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                    Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                    Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                } else {
                                    Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                }
                                BasePage.closeProgressDialog();
                                showErrorDialog(PSAddRecipient.this, getResources().getString(R.string.common_error));
                            }
                        });
                    } else {
                        showErrorDialog(PSAddRecipient.this, "Kindly Enter OTP");
                    }
                }
            });

            resendOTPtxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasePage.showProgressDialog(PSAddRecipient.this);
                    // The NROTP request sends the same sender mobile and newRecpNo with an empty
                    // OTP slot, asking the server to send the code again.
                    String request = sRequestClass.getNTDDetail("NROTP", session.getString(PSSessionManager.PREFS_Sender_Mob_No_KEY, ""), newRecpNo, "", PSMTSend.sAPIbankname);
                    request = BasePage.soapRequestdata(request, "PS_ResendROTP");

                    String URL = CommonSettingGeSe.getURL() + "DMRService.asmx";
                    AndroidNetworking.post(URL)
                            .setContentType("application/soap+xml")
                            .addByteBody(request.getBytes())
                            .setTag("PS_ResendROTP")
                            .setPriority(Priority.HIGH)
                            .build().getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            Log.d(TAG, response);
                            if (response.isEmpty()) BasePage.closeProgressDialog();
                            if (!response.isEmpty()) {
                                try {
                                    BasePage.closeProgressDialog();

                                    response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(response);
                                    Log.d(TAG, "" + jsonObject);

                                    jsonObject = jsonObject.getJSONObject("MRRESP");
                                    if (jsonObject.getInt("STCODE") == 0) {
                                        // After one successful resend the link is disabled, and
                                        // nothing in this class enables it again. The Toast below
                                        // shows STMSG whether the resend succeeded or failed.
                                        resendOTPtxt.setEnabled(false);
                                    }
                                    Toast.makeText(PSAddRecipient.this, jsonObject.getString("STMSG"), Toast.LENGTH_LONG).show();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showErrorDialog(PSAddRecipient.this, getResources().getString(R.string.common_error));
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
                            showErrorDialog(PSAddRecipient.this, getResources().getString(R.string.common_error));
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Catches failures from inflating the OTP view and setting up its listeners. If this
            // happens, the OTP widgets used later may not be bound.
            showErrorDialog(PSAddRecipient.this, getResources().getString(R.string.common_error));
        }

        btnoldbeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Getoldbeneficiarydialog();

            }
        });

        txtupdateBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refreshes the bank list from the server. A successful reply replaces both the
                // in-memory lists and the local table.
                GetNTDBankListServer();

            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These checks are looser than the ones in addbeneficiary. The name is not
                // required because the server returns it, and the mobile is rejected only when its
                // length is 2 to 9 or above 10. For example, "" passes, "98765" fails, and
                // "9876543210" passes.
                String accno = editAcNo.getText().toString();
                String ifsc = editIFSC.getText().toString();
                String recipientName = editRecName.getText().toString();
                String mob = editRecMobno.getText().toString();

                // Both checks are needed: text typed without picking from the popup leaves
                // selectedbankID at its previous value, which is 0 on a fresh screen.
                if(autoCompleteBank.getText().toString().isEmpty())
                {
                    showErrorDialog(PSAddRecipient.this, getResources().getString(com.norvalia.R.string.plsselectbank));
                    autoCompleteBank.requestFocus();
                    return;
                }
                if (selectedbankID == 0) {
                    showErrorDialog(PSAddRecipient.this, getResources().getString(com.norvalia.R.string.plsselectbank));
                    autoCompleteBank.requestFocus();
                    return;
                }

                if (accno.length() <= 0) {
                    showErrorDialog(PSAddRecipient.this, "Please Enter Account No");
                    editAcNo.requestFocus();
                    return;
                }

                if (mob.length() > 1 && mob.length() != 10) {
                    showErrorDialog(PSAddRecipient.this, "Please Enter Recipient Mobile No");
                    editRecMobno.requestFocus();
                    return;
                }

                if (ifsc.length() <= 0) {
                    showErrorDialog(PSAddRecipient.this, "Please Enter IFSC Code");
                    editIFSC.requestFocus();
                    return;
                }

                try {
                    // When there is no connection this branch is skipped and the click does
                    // nothing more.
                    if (BasePage.isInternetConnected(PSAddRecipient.this)) {
                        BasePage.showProgressDialog(PSAddRecipient.this);

                        // The BCVRY request carries the typed name, the chosen bank id, account,
                        // IFSC and mobile along with the sender mobile.
                        String request = sRequestClass.getPSVerifyDetail("BCVRY", session.getString(PSSessionManager.PREFS_Sender_Mob_No_KEY, ""), recipientName, selectedbankID, accno, ifsc, mob, PSMTSend.sAPIbankname);
                        request = BasePage.soapRequestdata(request, "PS_BenenameVerify");

                        // Only this request uses a dedicated client with 3-minute connect, read
                        // and write timeouts. The other calls in this class use the networking
                        // library's default client.
                        OkHttpClient tempModifiedOkHttpClient = new OkHttpClient().newBuilder()
                                .connectTimeout(3, TimeUnit.MINUTES)
                                .readTimeout(3, TimeUnit.MINUTES)
                                .writeTimeout(3, TimeUnit.MINUTES)
                                .build();

                        String URL = CommonSettingGeSe.getURL() + "DMRService.asmx";
                        AndroidNetworking.post(URL)
                                .setContentType("application/soap+xml")
                                .addByteBody(request.getBytes())
                                .setTag("PS_BenenameVerify")
                                .setOkHttpClient(tempModifiedOkHttpClient)
                                .setPriority(Priority.HIGH)
                                .build().getAsString(new StringRequestListener() {

                            @Override
                            public void onResponse(String response) {
                                Log.d(TAG, response);
                                if (response.isEmpty()) BasePage.closeProgressDialog();
                                if (!response.isEmpty()) {

                                    try {
                                        BasePage.closeProgressDialog();

                                        response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                        JSONObject jsonObject = new JSONObject(response);
                                        Log.d(TAG, "" + jsonObject);

                                        jsonObject = jsonObject.getJSONObject("MRRESP");
                                        // On success the server message is shown and the name
                                        // field is overwritten with the RNM value returned for the
                                        // account.
                                        if (jsonObject.getInt("STCODE") == 0) {
                                            showSuccessDialog(PSAddRecipient.this, jsonObject.getString("STMSG"));
                                            editRecName.setText(jsonObject.getString("RNM"));
                                        } else {
                                            showErrorDialog(PSAddRecipient.this, jsonObject.getString("STMSG"));

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        BasePage.closeProgressDialog();
                                        showErrorDialog(PSAddRecipient.this, getResources().getString(R.string.common_error));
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
                                showErrorDialog(PSAddRecipient.this, getResources().getString(R.string.common_error));
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All checks and the request are in addbeneficiary, so this button and the code
                // behind it can change independently of Verify.
                addbeneficiary();
            }
        });

    }

    /**
     * Opens the oldbenlist layout with its account field and submit button visible.
     * viewbeneficiarylist reuses the same layout with those two hidden.
     */
    private void Getoldbeneficiarydialog() {
        final Dialog ldbeneficiarydialog = new Dialog(this,R.style.DialogSlideAnim);
        ldbeneficiarydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ldbeneficiarydialog.setContentView(R.layout.oldbenlist);
        ldbeneficiarydialog.setCancelable(true);
        final EditText etaccountno = ldbeneficiarydialog.findViewById(R.id.acno);
        Button etsubmit = ldbeneficiarydialog.findViewById(R.id.btnSubmit);
        etsubmit.setVisibility(View.VISIBLE);
        etaccountno.setVisibility(View.VISIBLE);
        etsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the search starts. The trimmed text is sent even when
                // it is empty.
                ldbeneficiarydialog.dismiss();

                getoldbeneficiary(etaccountno.getText().toString().trim());
            }
        });
        ldbeneficiarydialog.show();
    }

    /**
     * The helper opened here is closed in the finally of the response handler. When there is no
     * connection, no request is sent and no message is shown.
     */
    private void GetNTDBankListServer() {
        PSDatabaseHelper db = new PSDatabaseHelper(this);

        if (BasePage.isInternetConnected(PSAddRecipient.this)) {
            BasePage.showProgressDialog(PSAddRecipient.this);

            // The PSGB request needs no sender data. Its response uses different keys from the
            // local table, and those keys are mapped below.
            String request = sRequestClass.getProof("PSGB");
            request = BasePage.soapRequestdata(request, "PS_GetBankList");
            String URL = CommonSettingGeSe.getURL() + "DMRService.asmx";
            AndroidNetworking.post(URL)
                    .setContentType("application/soap+xml")
                    .addByteBody(request.getBytes())
                    .setTag("PS_GetBankList")
                    .setPriority(Priority.HIGH)
                    .build().getAsString(new StringRequestListener() {

                @Override
                public void onResponse(String response) {
                    if (response.isEmpty()) BasePage.closeProgressDialog();
                    if (!response.isEmpty()) {
                        try {
                            BasePage.closeProgressDialog();

                            response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d(TAG, "" + jsonObject);

                            jsonObject = jsonObject.getJSONObject("MRRESP");
                            if (jsonObject.getInt("STCODE") == 0) {
                                // The lists are cleared only after a successful STCODE, so a
                                // failed refresh keeps the banks already loaded.
                                bankNameList.clear();
                                bankArray.clear();

                                if (jsonObject.get("STMSG") instanceof JSONArray) {
                                    JSONArray mainArray = jsonObject.getJSONArray("STMSG");
                                    for (int i = 0; i < mainArray.length(); i++) {

                                        JSONObject jsonObject1 = mainArray.getJSONObject(i);

                                        PSBankGeSe psBankGeSe = new PSBankGeSe();
                                        // The server keys BANKID, BANKNAME, MASTERIFSC and
                                        // ACCVERIFY fill the same fields that the table columns
                                        // BankID, BankName, IFSCStatus and ACC_VER fill in
                                        // onCreate.
                                        psBankGeSe.setBankId(jsonObject1.getInt("BANKID"));
                                        psBankGeSe.setBankName(jsonObject1.getString("BANKNAME"));
                                        psBankGeSe.setIFSCCode(jsonObject1.getString("MASTERIFSC"));
                                        psBankGeSe.setAccountVerification(jsonObject1.getInt("ACCVERIFY"));
                                        bankArray.add(psBankGeSe);

                                        bankNameList.add(jsonObject1.getString("BANKNAME"));

                                    }
                                } else if (jsonObject.get("STMSG") instanceof JSONObject) {

                                    JSONObject jsonObject1 = jsonObject.getJSONObject("STMSG");
                                    PSBankGeSe psBankGeSe = new PSBankGeSe();
                                    psBankGeSe.setBankId(jsonObject1.getInt("BANKID"));
                                    psBankGeSe.setBankName(jsonObject1.getString("BANKNAME"));
                                    psBankGeSe.setIFSCCode(jsonObject1.getString("MASTERIFSC"));
                                    psBankGeSe.setAccountVerification(jsonObject1.getInt("ACCVERIFY"));
                                    bankArray.add(psBankGeSe);
                                    bankNameList.add(jsonObject1.getString("BANKNAME"));

                                }
                                // All rows are deleted and then the whole array is inserted, so
                                // the table mirrors the latest reply. If STMSG was neither an
                                // array nor an object, the table is left empty.
                                db.DeleteAllRows(DatabaseHelper.sqtable_PSBank);
                                db.insertNTDBank(DatabaseHelper.sqtable_PSBank, bankArray);

                                // The autocomplete is given the new names. selectedbankID is not
                                // reset, so an id picked before the refresh stays in effect.
                                autoCompleteBank.setDatas(bankNameList);

                            } else {
                                showErrorDialog(PSAddRecipient.this, jsonObject.getString("STMSG"));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorDialog(PSAddRecipient.this, getResources().getString(R.string.common_error));
                        }
                        finally {
                            db.close();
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
                    showErrorDialog(PSAddRecipient.this, getResources().getString(R.string.common_error));
                }
            });
        }
    }

    /**
     * Searches the sender's past beneficiaries by account number and, when any are found, lists
     * them in a dialog through viewbeneficiarylist.
     */
    private void getoldbeneficiary(String accountno) {
        try {
            if (BasePage.isInternetConnected(PSAddRecipient.this)) {

                BasePage.showProgressDialog(PSAddRecipient.this);

                // This request is built inline rather than through sRequestClass. Its fields are
                // REQTYPE DSB, the trimmed MOBILENO and SMSPWD values from ResponseString, the
                // sender mobile as CM, and the typed account as AN. htmlEncode turns characters
                // such as < or & in the account into entities, so they stay inside the AN element.
                String request = "<MRREQ><REQTYPE>DSB</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><CM>" + session.getString(PSSessionManager.PREFS_Sender_Mob_No_KEY, "").trim() + "</CM><AN>" + TextUtils.htmlEncode(accountno) + "</AN><CTN>PS_DMTBeneficiary</CTN></MRREQ>";
                request = BasePage.soapRequestdata(request, "DMR_SearchBeneficiary");
                String URL = CommonSettingGeSe.getURL() + "DMRService.asmx";
                AndroidNetworking.post(URL)
                        .setContentType("application/soap+xml")
                        .addByteBody(request.getBytes())
                        .setTag("DMR_SearchBeneficiary")
                        .setPriority(Priority.HIGH)
                        .build().getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, response);

                        if (response.isEmpty()) BasePage.closeProgressDialog();
                        if (!response.isEmpty()) {
                            try {
                                BasePage.closeProgressDialog();
                                response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                JSONObject jsonObject = new JSONObject(response);
                                Log.d(TAG, "" + jsonObject);

                                jsonObject = jsonObject.getJSONObject("MRRESP");

                                if (jsonObject.getInt("STCODE") == 0) {
                                    // Each entry reads BN, BKN, IFS, ACN, VER and LTD. VER is read
                                    // as a string here, whereas ASTATUS is read as an int in the
                                    // add handlers.
                                    OLDRecpArrayList = new ArrayList<>();

                                    if (jsonObject.get("STMSG") instanceof JSONArray) {

                                        JSONArray mainArray = jsonObject.getJSONArray("STMSG");

                                        for (int i = 0; i < mainArray.length(); i++) {

                                            JSONObject jsonObject1 = mainArray.getJSONObject(i);
                                            PSOLDRecepientDetailGeSe psRecepientDetailGeSe = new PSOLDRecepientDetailGeSe();

                                            psRecepientDetailGeSe.setRecepientName(jsonObject1.getString("BN"));
                                            psRecepientDetailGeSe.setRecepientBank(jsonObject1.getString("BKN"));
                                            psRecepientDetailGeSe.setRecepientIFSC(jsonObject1.getString("IFS"));
                                            psRecepientDetailGeSe.setRecepientAcNo(jsonObject1.getString("ACN"));
                                            psRecepientDetailGeSe.setAPIStatus(jsonObject1.getString("VER"));
                                            psRecepientDetailGeSe.setLsttrndate(jsonObject1.getString("LTD"));

                                            OLDRecpArrayList.add(psRecepientDetailGeSe);

                                        }
                                    } else if (jsonObject.get("STMSG") instanceof JSONObject) {
                                        JSONObject jsonObject1 = jsonObject.getJSONObject("STMSG");
                                        PSOLDRecepientDetailGeSe psRecepientDetailGeSe = new PSOLDRecepientDetailGeSe();
                                        psRecepientDetailGeSe.setRecepientName(jsonObject1.getString("BN"));
                                        psRecepientDetailGeSe.setRecepientBank(jsonObject1.getString("BKN"));
                                        psRecepientDetailGeSe.setRecepientIFSC(jsonObject1.getString("IFS"));
                                        psRecepientDetailGeSe.setRecepientAcNo(jsonObject1.getString("ACN"));
                                        psRecepientDetailGeSe.setAPIStatus(jsonObject1.getString("VER"));
                                        psRecepientDetailGeSe.setLsttrndate(jsonObject1.getString("LTD"));

                                        OLDRecpArrayList.add(psRecepientDetailGeSe);
                                    }
                                    // The list dialog opens only when at least one entry was
                                    // parsed. A success reply whose STMSG is plain text shows
                                    // nothing.
                                    if (!OLDRecpArrayList.isEmpty()) {
                                        viewbeneficiarylist(OLDRecpArrayList);
                                    }

                                } else {
                                    showErrorDialog(PSAddRecipient.this, jsonObject.getString("STMSG"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showErrorDialog(PSAddRecipient.this, getResources().getString(R.string.common_error));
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
                        showErrorDialog(PSAddRecipient.this, getResources().getString(R.string.common_error));
                    }
                });
            }
        } catch (Exception ex) {
            // Only failures while building or sending the request land here, and they are only
            // printed. Failures during response parsing show the common error from inside the
            // listener.
            ex.printStackTrace();
        }
    }

    /**
     * Reuses the oldbenlist layout with the search field and button hidden, and shows the entries
     * in a vertical RecyclerView. This activity is passed to the adapter as its AddBeneficiaryInf,
     * and the dialog is stored in the field that bankdetails dismisses.
     */
    private void viewbeneficiarylist(ArrayList<PSOLDRecepientDetailGeSe> recepientarraylist) {
        oldbeneficiarydilog = new Dialog(this, R.style.DialogSlideAnim);
        oldbeneficiarydilog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        oldbeneficiarydilog.setContentView(R.layout.oldbenlist);
        oldbeneficiarydilog.setCancelable(true);

        RecyclerView benerecyclerView = oldbeneficiarydilog.findViewById(R.id.benlist_lv);
        Button etsubmit = oldbeneficiarydilog.findViewById(R.id.btnSubmit);
        EditText etaccount = oldbeneficiarydilog.findViewById(R.id.acno);

        OldBeneficiaryAdapter dMRRecepientAdapter = new OldBeneficiaryAdapter(PSAddRecipient.this, recepientarraylist, R.layout.oldbeneficiary_list, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(PSAddRecipient.this);
        benerecyclerView.setLayoutManager(mLayoutManager);

        benerecyclerView.setItemAnimator(new DefaultItemAnimator());

        benerecyclerView.setAdapter(dMRRecepientAdapter);
        etsubmit.setVisibility(View.GONE);
        etaccount.setVisibility(View.GONE);

        oldbeneficiarydilog.show();
    }

    /**
     * When recipients were collected, the list is returned under the "Beneficiary" extra with
     * RESULT_OK; otherwise the result is RESULT_CANCELED. The result is set before finish so the
     * caller receives it.
     */
    @Override
    public void onBackPressed() {
        if (RecpArrayList.size() > 0)
        {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("Beneficiary", RecpArrayList);
            setResult(RESULT_OK, returnIntent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void bankdetails(String bankname, String bid, String acnumber, String name, String ifsc) {
        oldbeneficiarydilog.dismiss();
        if (bankArray.size() > 0) {
            for (int i = 0; i < bankArray.size(); i++) {
                if (bankArray.get(i).getBankName().toLowerCase().contains(bankname.toLowerCase())
                        && (bankArray.get(i).getBankName().toLowerCase().equals(bankname.toLowerCase()) || !hasExactBank(bankname))) {
                    selectedbankID = bankArray.get(i).getBankId();
                    editIFSC.setText(ifsc);
                    editAcNo.setText(acnumber);
                    editRecName.setText(name);
                    autoCompleteBank.setText(bankname);
                    return;
                }
            }
        }

    }

    private boolean hasExactBank(String bankname) {
        for (PSBankGeSe bank : bankArray) {
            if (bank.getBankName().toLowerCase().equals(bankname.toLowerCase())) return true;
        }
        return false;
    }

    /**
     * Stricter than the Verify checks: the recipient name is required and the mobile must be
     * exactly 10 characters. For example, an empty mobile passes Verify but fails here.
     */
    private void addbeneficiary(){
        String accno = editAcNo.getText().toString();
        String ifsc = editIFSC.getText().toString();
        String recipientName = editRecName.getText().toString();
        String mob = editRecMobno.getText().toString();

        if(autoCompleteBank.getText().toString().isEmpty())
        {
            showErrorDialog(PSAddRecipient.this, getResources().getString(com.norvalia.R.string.plsselectbank));
            autoCompleteBank.requestFocus();
            return;
        }
        if (selectedbankID == 0) {
            showErrorDialog(PSAddRecipient.this, getResources().getString(com.norvalia.R.string.plsselectbank));
            autoCompleteBank.requestFocus();
            return;
        }

        if (accno.length() <= 0) {
            showErrorDialog(PSAddRecipient.this, "Please Enter Account No");
            editAcNo.requestFocus();
            return;
        }
        if(recipientName.length() <= 0){
            showErrorDialog(PSAddRecipient.this,"Please Enter Recepient Name");
            editRecName.requestFocus();
            return;
        }

        if (mob.length() != 10) {
            showErrorDialog(PSAddRecipient.this, "Please Enter Recepient Mobile No");
            editRecMobno.requestFocus();
            return;
        }
        if (ifsc.length() <= 0) {

            showErrorDialog(PSAddRecipient.this, "Please Enter IFSC Code");
            editIFSC.requestFocus();
            return;
        }

        try {
            if (BasePage.isInternetConnected(PSAddRecipient.this)) {
                BasePage.showProgressDialog(PSAddRecipient.this);

                // The ADDBC request sends the sender mobile, name, mobile, account, IFSC, chosen
                // bank id and verifyid. Without a connection nothing is sent.
                String request = sRequestClass.getPSBeneficiaryDetail("ADDBC", session.getString(PSSessionManager.PREFS_Sender_Mob_No_KEY, ""), recipientName, mob, accno, ifsc, selectedbankID, verifyid, PSMTSend.sAPIbankname);
                request = BasePage.soapRequestdata(request, "PS_AddBeneficiary");

                String URL = CommonSettingGeSe.getURL() + "DMRService.asmx";
                AndroidNetworking.post(URL)
                        .setContentType("application/soap+xml")
                        .addByteBody(request.getBytes())
                        .setTag("PS_AddBeneficiary")
                        .setPriority(Priority.HIGH)
                        .build().getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {
                        if (response.isEmpty()) BasePage.closeProgressDialog();
                        if (!response.isEmpty()) {

                            try {
                                BasePage.closeProgressDialog();

                                response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                JSONObject jsonObject = new JSONObject(response);
                                jsonObject = jsonObject.getJSONObject("MRRESP");
                                if (jsonObject.getInt("STCODE") == 0) {
                                    // When OTPREQ is 1, the returned RNO is kept for the OTP calls
                                    // and the OTP field is pre-filled if the reply includes one.
                                    // The bottom dialog is then built around the shared view and
                                    // the method returns early, so the form and RecpArrayList stay
                                    // as they are until the OTP is confirmed. An OTPREQ that is
                                    // absent or not 1 is handled as a direct add.
                                    if(jsonObject.has("OTPREQ")) {
                                        if (jsonObject.getInt("OTPREQ") == 1)
                                        {
                                            newRecpNo = jsonObject.getString("RNO");
                                            editOTP.setText(jsonObject.has("OTP") ? jsonObject.getString("OTP") : "");
                                            btmOTPDialog = new BottomDialog.Builder(PSAddRecipient.this)
                                                    .setTitle("Add Beneficiary OTP")
                                                    .setIcon(CommonSettingGeSe.getAppIcon())
                                                    .setCancelable(false)
                                                    .setCustomView(otpCustomView)
                                                    .build();
                                            btmOTPDialog.show();
                                            return;
                                        }
                                    }

                                    // Setting newRecpNo to "0" marks that no OTP confirmation is
                                    // pending.
                                    newRecpNo = "0";
                                    RecpArrayList.clear();

                                    // Parsed like the OTP-confirmation reply, except that RMNO is
                                    // not read here, so these entries carry no recipient mobile.
                                    if (jsonObject.get("STMSG") instanceof JSONArray) {

                                        JSONArray mainArray = jsonObject.getJSONArray("STMSG");

                                        for (int i = 0; i < mainArray.length(); i++) {

                                            JSONObject jsonObject1 = mainArray.getJSONObject(i);
                                            PSRecepientDetailGeSe psRecepientDetailGeSe = new PSRecepientDetailGeSe();
                                            psRecepientDetailGeSe.setRecepientNo(jsonObject1.getString("RNO"));
                                            psRecepientDetailGeSe.setRecepientId(jsonObject1.getString("RID"));
                                            psRecepientDetailGeSe.setRecepientName(jsonObject1.getString("RNM"));
                                            psRecepientDetailGeSe.setRecepientBank(jsonObject1.getString("RBNM"));
                                            psRecepientDetailGeSe.setRecepientIFSC(jsonObject1.getString("RIFSC"));
                                            psRecepientDetailGeSe.setRecepientAcNo(jsonObject1.getString("RACNO"));
                                            psRecepientDetailGeSe.setAPIStatus(jsonObject1.getInt("ASTATUS"));
                                            RecpArrayList.add(psRecepientDetailGeSe);
                                        }
                                    } else if (jsonObject.get("STMSG") instanceof JSONObject) {
                                        JSONObject jsonObject1 = jsonObject.getJSONObject("STMSG");
                                        PSRecepientDetailGeSe psRecepientDetailGeSe = new PSRecepientDetailGeSe();
                                        psRecepientDetailGeSe.setRecepientNo(jsonObject1.getString("RNO"));
                                        psRecepientDetailGeSe.setRecepientId(jsonObject1.getString("RID"));
                                        psRecepientDetailGeSe.setRecepientName(jsonObject1.getString("RNM"));
                                        psRecepientDetailGeSe.setRecepientBank(jsonObject1.getString("RBNM"));
                                        psRecepientDetailGeSe.setRecepientIFSC(jsonObject1.getString("RIFSC"));
                                        psRecepientDetailGeSe.setRecepientAcNo(jsonObject1.getString("RACNO"));
                                        psRecepientDetailGeSe.setAPIStatus(jsonObject1.getInt("ASTATUS"));
                                        RecpArrayList.add(psRecepientDetailGeSe);

                                    }

                                    autoCompleteBank.setText("");
                                    editAcNo.setText("");
                                    editIFSC.setText("");
                                    editRecMobno.setText("");
                                    editRecName.setText("");
                                    editOTP.setText("");

                                    // Same non-cancelable success dialog as the OTP path. Its OK
                                    // button finishes with RESULT_OK and no extras.
                                    AwesomeSuccessDialog dg=new AwesomeSuccessDialog(PSAddRecipient.this).setTitle(CommonSettingGeSe.getAppName()).setMessage("Beneficiary added successfully")
                                            .setColoredCircle(com.norvalia.R.color.dialogSuccessBackgroundColor).setDialogIconAndColor(com.norvalia.R.drawable.ic_success_toast, com.norvalia.R.color.white)
                                            .setCancelable(false);
                                    dg.setPositiveButtonText(getString(com.norvalia.R.string.dialog_ok_button))
                                            .setPositiveButtonbackgroundColor(com.norvalia.R.color.dialogSuccessBackgroundColor)
                                            .setPositiveButtonTextColor(com.norvalia.R.color.white)
                                            .setPositiveButtonClick(new Closure() {
                                                @Override
                                                public void exec() {
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }
                                            })
                                            .show();

                                } else {
                                    showErrorDialog(PSAddRecipient.this, jsonObject.getString("STMSG"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showErrorDialog(PSAddRecipient.this, getResources().getString(R.string.common_error));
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
                        showErrorDialog(PSAddRecipient.this, getResources().getString(R.string.common_error));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

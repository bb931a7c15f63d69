package com.solritra.psfinosuvidhaa;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solritra.psfinosuvidhaa.Beans.PSFBankGeSe;
import com.solritra.psfinosuvidhaa.Beans.PSFPOLDRecepientDetailGeSe;
import com.solritra.psfinosuvidhaa.Beans.PSFRecepientDetailGeSe;
import com.solritra.psfinosuvidhaa.DBHelper.PSFDatabaseHelper;
import com.solritra.psfinosuvidhaa.Interface.AddBeneficiaryInf;
import com.solritra.psfinosuvidhaa.adapter.OldBeneficiaryAdapter;
import com.solritra.psfinosuvidhaa.dialogs.CommonOTPDialog;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements AddBeneficiaryInf so that the old-beneficiary list adapter, which receives this
 * activity, can hand a picked row back through bankdetails.
 */
public class PSFAddRecipient extends PSFBasePage implements AddBeneficiaryInf {
    private KMPAutoComplTextView autoCompleteBank;
    private EditText  editAcNo, editIFSC, editRecName, editRecMobno,editOTP;
    private TextView  txt_verifycharge, txtupdateBank;
    /**
     * bankArray and bankNameList are always filled together and in the same order, so
     * bankNameList.get(i) is bankArray.get(i).getBankName(); the names feed the autocomplete and
     * the objects supply id, IFSC and the verify flag.
     */
    private ArrayList<PSFBankGeSe> bankArray;
    private BasePage basePage;
    /**
     * Holds the beneficiaries returned by the last successful add call; it is cleared and refilled
     * on each success and handed back by onBackPressed when not empty.
     */
    private ArrayList<PSFRecepientDetailGeSe> RecpArrayList;
    private ArrayList<String> bankNameList;
    /**
     * Stays 0 (the int default) until a bank is picked from the popup or matched in bankdetails;
     * Verify and Submit both reject 0.
     */
    private int selectedbankID;
    private Button btnVerify, btnSubmit,btnoldbeneficiary;
    private String TAG = "PSFAddRecipient";
    PSFBSessionManager session;
    /**
     * Replaced with a new list on every successful old-beneficiary search rather than cleared.
     */
    private ArrayList<PSFPOLDRecepientDetailGeSe> OLDRecpArrayList;
    /**
     * Kept as a field so that bankdetails can dismiss the list dialog that viewbeneficiarylist
     * opened.
     */
    Dialog oldbeneficiarydilog;
    /**
     * STATERESP from the OTP reply, held between the OTP request and the add call; cancelling the
     * OTP sheet resets it to empty.
     */
    String stateResp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.psf_addrecepients);
        // Enabled from the start (true), so the dispatcher routes back presses to it; it only
        // finishes and sets no result of its own.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);

        CardView backdashboard = findViewById(R.id.cv_back);
        // The back card calls the callback directly, so it finishes without passing through the
        // onBackPressed override below and without setting a result.
        backdashboard.setOnClickListener(view -> callback.handleOnBackPressed());

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();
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
        session = new PSFBSessionManager(this);
        // The charge comes from the session with an empty default, which leaves the text ending at
        // "Rs. " when no charge is stored.
        txt_verifycharge.setText("A/c Verify Charge Rs. " + session.getString(PSFBSessionManager.PREFS_Verify_Charge_KEY, ""));


        PSFDatabaseHelper dbHelper = new PSFDatabaseHelper(this);
        // Pre-fills the recipient mobile with the sender mobile; the user can change it, and
        // Submit later requires exactly 10 characters.
        editRecMobno.setText(session.getString(PSFBSessionManager.PREFS_Sender_Mob_No_KEY, ""));
        try {
            // IFSCStatus is stored as the bank's IFSC code and ACC_VER as its account-verification
            // flag, the same slots the server refresh fills from MASTERIFSC and ACCVERIFY.
            String[] strCols = new String[]{"BankID", "BankName", "IFSCStatus", "ACC_VER"};
            Cursor csr = dbHelper.GetDetail(DatabaseHelper.sqtable_PSBank, strCols, null, null, "BankID ASC");
            // A table with no rows triggers the server fetch, which fills the lists, the table and
            // the autocomplete later, when its reply arrives.
            if (csr != null && csr.getCount() > 0) {
                if (csr.moveToFirst()) {
                    // moveToFirst positions on the first row so it is read before the first
                    // moveToNext; the loop ends when moveToNext returns false past the last row.
                    do {
                        PSFBankGeSe Objbanks = new PSFBankGeSe();
                        Objbanks.setBankId(csr.getInt(csr.getColumnIndex("BankID")));
                        Objbanks.setBankName(csr.getString(csr.getColumnIndex("BankName")));
                        Objbanks.setIFSCCode(csr.getString(csr.getColumnIndex("IFSCStatus")));
                        Objbanks.setAccountVerification(csr.getInt(csr.getColumnIndex("ACC_VER")));
                        bankArray.add(Objbanks);
                        bankNameList.add(csr.getString(csr.getColumnIndex("BankName")));
                    } while (csr.moveToNext());
                }
                // The autocomplete gets the names only after every row is read, so its order
                // matches bankArray.
                autoCompleteBank.setDatas(bankNameList);
            } else {
                GetIMWBankListServer();
            }
            csr.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The helper is closed in finally, so it is released whether the load succeeded or
            // threw.
            dbHelper.close();
        }


        autoCompleteBank.setOnPopupItemClickListener(new KMPAutoComplTextView.OnPopupItemClickListener() {
            @Override
            public void onPopupItemClick(CharSequence s, int pos) {
                if (!bankArray.isEmpty()) {
                    for (int i = 0; i < bankArray.size(); i++) {
                        // String.equals is true only when s is itself a String with the same text;
                        // the loop has no break, so with duplicate names the last match sets the
                        // id and IFSC. Example: picking the name at index 3 sets selectedbankID to
                        // bankArray.get(3).getBankId() and fills IFSC from the same entry.
                        if (bankArray.get(i).getBankName().equals(s)) {
                            selectedbankID = bankArray.get(i).getBankId();
                            editIFSC.setText(bankArray.get(i).getIFSCCode());
                            // A flag of 0 disables Verify and any other value enables it, e.g. 1
                            // enables it; the state stays until another bank is picked.
                            if (bankArray.get(i).getAccountVerification() == 0) {
                                btnVerify.setEnabled(false);
                            } else {
                                btnVerify.setEnabled(true);
                            }
                        }
                    }
                }
            }
        });

        txtupdateBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the bank list from the server; on success it also replaces the local
                // table.
                GetIMWBankListServer();
            }
        });

        btnoldbeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Getoldbeneficiarydialog();
            }
        });


        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only bank, account number and IFSC are checked before verifying; the name is
                // sent as typed and may be empty.
                String txtAcNo = editAcNo.getText().toString();
                String txtIFSC = editIFSC.getText().toString();
                String txtRecName = editRecName.getText().toString();
                String txtRecMobno = editRecMobno.getText().toString();


                // Two checks are needed: the text can be non-empty while selectedbankID is still 0
                // when a name was typed but never picked from the popup.
                if (autoCompleteBank.getText().toString().isEmpty()) {
                    showErrorDialog(PSFAddRecipient.this, getResources().getString(com.norvalia.R.string.plsselectbank));
                    autoCompleteBank.requestFocus();
                    return;
                }
                if (selectedbankID == 0) {
                    showErrorDialog(PSFAddRecipient.this, getResources().getString(com.norvalia.R.string.plsselectbank));
                    autoCompleteBank.requestFocus();
                    return;
                }


                // A length of zero or less is simply an empty field.
                if (txtAcNo.length() <= 0) {
                    showErrorDialog(PSFAddRecipient.this, "Please Enter Account No");
                    editAcNo.requestFocus();
                    return;
                }
                if (txtIFSC.length() <= 0) {
                    showErrorDialog(PSFAddRecipient.this, "Please Enter IFSC Code");
                    editIFSC.requestFocus();
                    return;
                }
                // The request runs asynchronously, so this handler returns at once and the result
                // arrives in the listener.
                doVerifyBeneficiary(txtRecName, txtAcNo, txtIFSC);


            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String txtAcNo = editAcNo.getText().toString();
                String txtIFSC = editIFSC.getText().toString();
                String txtRecName = editRecName.getText().toString();
                String txtRecMobno = editRecMobno.getText().toString();

                // Checks run in a fixed order (bank text, bank id, account, name, mobile, IFSC);
                // the first failure shows its message, focuses that field and stops.
                if (autoCompleteBank.getText().toString().isEmpty()) {
                    showErrorDialog(PSFAddRecipient.this, getResources().getString(com.norvalia.R.string.plsselectbank));
                    autoCompleteBank.requestFocus();
                    return;
                }
                if (selectedbankID == 0) {
                    showErrorDialog(PSFAddRecipient.this, getResources().getString(com.norvalia.R.string.plsselectbank));
                    autoCompleteBank.requestFocus();
                    return;
                }

                if (txtAcNo.isEmpty()) {
                    showErrorDialog(PSFAddRecipient.this, "Please Enter Account No");
                    editAcNo.requestFocus();
                    return;
                }
                if (txtRecName.isEmpty()) {
                    showErrorDialog(PSFAddRecipient.this, "Please Enter Remitter Name");
                    editRecName.requestFocus();
                    return;
                }
                // Exactly 10 characters are required and their content is not checked here; e.g.
                // "98765" has length 5 and is rejected, and an 11-character entry is rejected too.
                if (txtRecMobno.length() != 10) {
                    showErrorDialog(PSFAddRecipient.this, "Please Enter Remitter Mobile No");
                    editRecMobno.requestFocus();
                    return;
                }
                if (txtIFSC.isEmpty()) {
                    showErrorDialog(PSFAddRecipient.this, "Please Enter IFSC Code");
                    editIFSC.requestFocus();
                    return;
                }
                // The form's mobile is passed on and later sent as RMNO in the add request, not in
                // the OTP request.
                doOTPRequest(txtRecMobno, txtRecName, txtAcNo, txtIFSC);


            }
        });

    }

    /**
     * Escapes user text with TextUtils.htmlEncode so that <, >, & and quotes cannot break the
     * MRREQ markup; e.g. "A&B" becomes "A&amp;B". String.valueOf turns a null into the text "null"
     * before encoding.
     */
    private static String xmlText(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Asks the server to check the account for the selected bank; on success the returned name, if
     * any, replaces the name field.
     */
    private void doVerifyBeneficiary(String txtRecName, String txtAcNo, String txtIFSC) {
        try {

            // Nothing is sent unless BasePage.isInternetConnected reports a connection; otherwise
            // the method returns without a request.
            if (BasePage.isInternetConnected(PSFAddRecipient.this)) {

                BasePage.showProgressDialog(PSFAddRecipient.this);

                // Login mobile and SMS password come from ResponseString, CM is the sender mobile
                // and PSBID is selectedbankID; user-typed values go through xmlText, while the int
                // id needs no escaping.
                String data = "<MRREQ><REQTYPE>PSFSBCVRY</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><CM>" + xmlText(session.getString(PSFBSessionManager.PREFS_Sender_Mob_No_KEY, "")) + "</CM><RNM>" + xmlText(txtRecName) + "</RNM><PSBID>" + selectedbankID + "</PSBID><ACCNO>" + xmlText(txtAcNo) + "</ACCNO><IFSC>" + xmlText(txtIFSC) + "</IFSC></MRREQ>";

                String finalString = BasePage.soapRequestdata(data, "PS_FSBenenameVerify");

                // This call alone uses its own OkHttp client with three-minute connect, read and
                // write timeouts; the other requests in this screen use the library's client.
                final OkHttpClient okHttpClient = new OkHttpClient().newBuilder().connectTimeout(3, TimeUnit.MINUTES).readTimeout(3, TimeUnit.MINUTES).writeTimeout(3, TimeUnit.MINUTES).build();

                AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx").setContentType("application/soap+xml").addByteBody(finalString.getBytes()).setTag("PS_FSBenenameVerify").setOkHttpClient(okHttpClient).setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, response);

                        // Only a non-empty body is parsed; the progress dialog is closed as the
                        // first step inside the try.
                        if (!response.isEmpty()) {

                            try {

                                BasePage.closeProgressDialog();
                                // Cuts the JSON out of the SOAP envelope from the first "{" to the
                                // last "}" inclusive; e.g. "<r>{"MRRESP":{...}}</r>" yields
                                // "{"MRRESP":{...}}". With no brace, indexOf returns -1, substring
                                // throws and the catch shows common_error.
                                String parseString = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);

                                JSONObject jsonObject = new JSONObject(parseString);
                                Log.d(TAG, "" + jsonObject);
                                JSONObject json = jsonObject.getJSONObject("MRRESP");
                                int iStatusCode = json.getInt("STCODE");
                                // STCODE 0 means success; any other code shows STMSG as the error
                                // text.
                                if (iStatusCode == 0) {

                                    showSuccessDialog(PSFAddRecipient.this, json.getString("STMSG"));
                                    // The name field changes only when the reply carries RNM, so a
                                    // typed name stays otherwise.
                                    if (json.has("RNM")) {
                                        editRecName.setText(json.getString("RNM"));
                                    }

                                } else {
                                    showErrorDialog(PSFAddRecipient.this, json.getString("STMSG"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                BasePage.closeProgressDialog();
                                showErrorDialog(PSFAddRecipient.this, getResources().getString(com.norvalia.R.string.common_error));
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
                        // Whatever the error code, the progress dialog is dismissed and the same
                        // generic message is shown.
                        BasePage.closeProgressDialog();
                        showErrorDialog(PSFAddRecipient.this, getResources().getString(com.norvalia.R.string.common_error));

                    }
                });


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Final step of the add flow, run from the OTP sheet with the form values captured in
     * doOTPRequest, the entered OTP and the saved state.
     */
    private void doAddBeneficiary(BottomSheetDialog bottomSheetDialog, String mobile, String txtRecName, String txtAcNo, String txtIFSC,String OTP,String StateResp) {
        try {

            if (BasePage.isInternetConnected(PSFAddRecipient.this)) {

                BasePage.showProgressDialog(PSFAddRecipient.this);

                // This request carries the bank id as BID, together with OTP, STATERESP, the
                // recipient mobile as RMNO and TMOD set to APP.
                String data = "<MRREQ><REQTYPE>PSFNADDB</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><CM>" + xmlText(session.getString(PSFBSessionManager.PREFS_Sender_Mob_No_KEY, "")) + "</CM><RNM>" + xmlText(txtRecName) + "</RNM><BID>" + selectedbankID + "</BID><ACCNO>" + xmlText(txtAcNo) + "</ACCNO><IFSC>" + xmlText(txtIFSC) + "</IFSC><OTP>"+xmlText(OTP)+"</OTP><STATERESP>"+xmlText(StateResp)+"</STATERESP><RMNO>"+xmlText(mobile)+"</RMNO><TMOD>APP</TMOD></MRREQ>";

                String finalString = BasePage.soapRequestdata(data, "PS_FSAddBeneficiary");


                AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx").setContentType("application/soap+xml").addByteBody(finalString.getBytes()).setTag("PS_FSAddBeneficiary").setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, response);

                        if (!response.isEmpty()) {
                            try {
                                BasePage.closeProgressDialog();
                                String parseString = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);

                                JSONObject jsonObject = new JSONObject(parseString);
                                Log.d(TAG, "" + jsonObject);
                                JSONObject json = jsonObject.getJSONObject("MRRESP");
                                int iStatusCode = json.getInt("STCODE");
                                if (iStatusCode == 0) {
                                    // The OTP sheet is dismissed only on success; after an error
                                    // reply it stays open, so another OTP can be submitted.
                                    if (bottomSheetDialog != null) {
                                        bottomSheetDialog.dismiss();
                                    }
                                    // The list is rebuilt from STMSG, which may be an array or a
                                    // single object; any other type leaves it empty.
                                    RecpArrayList.clear();
                                    if (json.get("STMSG") instanceof JSONArray) {
                                        JSONArray JSONRecepient = json.getJSONArray("STMSG");

                                        for (int i = 0; i < JSONRecepient.length(); i++) {
                                            JSONObject objJson = JSONRecepient.getJSONObject(i);

                                            PSFRecepientDetailGeSe recepientsDetail = new PSFRecepientDetailGeSe();
                                            recepientsDetail.setRecepientNo(objJson.getString("RNO"));
                                            recepientsDetail.setRecepientId(objJson.getString("RID"));
                                            recepientsDetail.setRecepientName(objJson.getString("RNM"));
                                            // RMNO is optional and defaults to ""; every other key
                                            // is required, and a missing one throws into the
                                            // catch, leaving the list partly filled.
                                            recepientsDetail.setRecepientMob(objJson.optString("RMNO", ""));
                                            recepientsDetail.setRecepientBank(objJson.getString("RBNM"));
                                            recepientsDetail.setRecepientIFSC(objJson.getString("RIFSC"));
                                            recepientsDetail.setRecepientAcNo(objJson.getString("RACNO"));
                                            recepientsDetail.setAPIStatus(objJson.getInt("ASTATUS"));
                                            RecpArrayList.add(recepientsDetail);
                                        }
                                    } else if (json.get("STMSG") instanceof JSONObject) {
                                        JSONObject objJson = json.getJSONObject("STMSG");

                                        PSFRecepientDetailGeSe recepientsDetail = new PSFRecepientDetailGeSe();
                                        recepientsDetail.setRecepientNo(objJson.getString("RNO"));
                                        recepientsDetail.setRecepientId(objJson.getString("RID"));
                                        recepientsDetail.setRecepientName(objJson.getString("RNM"));
                                        recepientsDetail.setRecepientMob(objJson.optString("RMNO", ""));
                                        recepientsDetail.setRecepientBank(objJson.getString("RBNM"));
                                        recepientsDetail.setRecepientIFSC(objJson.getString("RIFSC"));
                                        recepientsDetail.setRecepientAcNo(objJson.getString("RACNO"));
                                        recepientsDetail.setAPIStatus(objJson.getInt("ASTATUS"));
                                        RecpArrayList.add(recepientsDetail);
                                    }
                                    // The form is cleared so nothing from this beneficiary remains
                                    // if the screen is used again.
                                    autoCompleteBank.setText("");
                                    editAcNo.setText("");
                                    editIFSC.setText("");
                                    editRecMobno.setText("");
                                    editRecName.setText("");
                                    if (editOTP != null) {
                                        editOTP.setText("");
                                    }

                                    // The success dialog cannot be cancelled; its OK button sets
                                    // RESULT_OK with no intent and finishes, so this path returns
                                    // no "Beneficiary" extra.
                                    new AwesomeSuccessDialog(PSFAddRecipient.this).setTitle(CommonSettingGeSe.getAppName()).setMessage("Beneficiary added successfully").setColoredCircle(com.norvalia.R.color.dialogSuccessBackgroundColor).setDialogIconAndColor(com.norvalia.R.drawable.ic_success_toast, com.norvalia.R.color.white).setCancelable(false).setPositiveButtonText(getString(com.norvalia.R.string.dialog_ok_button)).setPositiveButtonbackgroundColor(com.norvalia.R.color.dialogSuccessBackgroundColor).setPositiveButtonTextColor(com.norvalia.R.color.white).setPositiveButtonClick(new Closure() {
                                        @Override
                                        public void exec() {
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }).show();

                                } else {
                                    showErrorDialog(PSFAddRecipient.this, json.getString("STMSG"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Here the message is prefixed "EXC:", unlike the network-error
                                // path below, which shows common_error alone.
                                showErrorDialog(PSFAddRecipient.this, "EXC:" + getResources().getString(com.norvalia.R.string.common_error));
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
                        showErrorDialog(PSFAddRecipient.this, getResources().getString(com.norvalia.R.string.common_error));
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * First step of the add flow: sends the form details so the server issues an OTP, then opens
     * the OTP sheet that leads to doAddBeneficiary.
     */
    private void doOTPRequest(final String STMobno, final String txtRecName, final String txtAcNo, final String txtIFSC) {
        try {

            if (BasePage.isInternetConnected(PSFAddRecipient.this)) {

                BasePage.showProgressDialog(PSFAddRecipient.this);

                // This request carries the bank id as BKID and has no recipient mobile; STMobno is
                // kept only for the later add call.
                String data = "<MRREQ><REQTYPE>PSFSABOTP</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><CM>" + xmlText(session.getString(PSFBSessionManager.PREFS_Sender_Mob_No_KEY, "")) + "</CM><RNM>" + xmlText(txtRecName) + "</RNM><BKID>" + selectedbankID + "</BKID><ACCNO>" + xmlText(txtAcNo) + "</ACCNO><IFSC>" + xmlText(txtIFSC) + "</IFSC><TMOD>APP</TMOD></MRREQ>";

                String finalString = BasePage.soapRequestdata(data, "PS_FSAddBeneficiaryOTP");


                AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx").setContentType("application/soap+xml").addByteBody(finalString.getBytes()).setTag("PS_FSAddBeneficiaryOTP").setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, response);

                        if (!response.isEmpty()) {
                            try {
                                BasePage.closeProgressDialog();
                                String parseString = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);

                                JSONObject jsonObject = new JSONObject(parseString);
                                Log.d(TAG, "" + jsonObject);
                                JSONObject json = jsonObject.getJSONObject("MRRESP");
                                int iStatusCode = json.getInt("STCODE");
                                if (iStatusCode == 0) {
                                    // optString returns "" when STATERESP is absent, so the add
                                    // call would then send an empty STATERESP.
                                    stateResp = json.optString("STATERESP");
                                    // The listener captures the values passed to this method, so
                                    // form edits made while the sheet is open do not change what
                                    // gets added.
                                    CommonOTPDialog.OnDialogEventListener listener = new CommonOTPDialog.OnDialogEventListener() {
                                        @Override
                                        public void onSubmit(BottomSheetDialog bottomSheetDialog, String otp) {
                                            // Each submit reads the current stateResp, so repeated
                                            // submits after a failed add reuse the same state.
                                            doAddBeneficiary(bottomSheetDialog,STMobno,txtRecName, txtAcNo, txtIFSC,otp,stateResp);
                                        }

                                        @Override
                                        public void onCancel() {
                                            // Cancelling clears the state; adding again then needs
                                            // a new OTP request to obtain a fresh value.
                                            stateResp = "";
                                        }
                                    };

                                    // Only the construction happens here; the listener is the sole
                                    // link back into this screen, and the sheet it returns in
                                    // onSubmit is what doAddBeneficiary dismisses.
                                    new CommonOTPDialog(PSFAddRecipient.this, "Verify OTP!", listener);


                                } else {
                                    showErrorDialog(PSFAddRecipient.this, json.getString("STMSG"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showErrorDialog(PSFAddRecipient.this, getResources().getString(com.norvalia.R.string.common_error));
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
                        showErrorDialog(PSFAddRecipient.this, getResources().getString(com.norvalia.R.string.common_error));
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the full bank list from the server and, on success, replaces both in-memory lists,
     * the local table and the autocomplete data.
     */
    private void GetIMWBankListServer() {
        // The helper is opened before the request and closed in the finally of the reply parsing.
        PSFDatabaseHelper dbHelper = new PSFDatabaseHelper(PSFAddRecipient.this);

        if (BasePage.isInternetConnected(PSFAddRecipient.this)) {

            BasePage.showProgressDialog(PSFAddRecipient.this);

            // Only the login credentials are sent; the list does not depend on the sender.
            String data = "<MRREQ><REQTYPE>PSGB</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD></MRREQ>";

            String finalString = BasePage.soapRequestdata(data, "PS_GetBankList");

            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx").setContentType("application/soap+xml").addByteBody(finalString.getBytes()).setTag("PS_GetBankList").setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {
                @Override
                public void onResponse(String response) {

                    if (!response.isEmpty()) {
                        try {
                            BasePage.closeProgressDialog();
                            String parseString = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                            JSONObject jsonObject = new JSONObject(parseString);
                            Log.d(TAG, "" + jsonObject);
                            JSONObject json = jsonObject.getJSONObject("MRRESP");
                            int iStatusCode = json.getInt("STCODE");
                            if (iStatusCode == 0) {
                                // Both lists are cleared only after a success code, so a failed
                                // refresh keeps the previous list.
                                bankNameList.clear();
                                bankArray.clear();
                                // STMSG may be an array of banks or a single bank object; BANKID,
                                // BANKNAME, MASTERIFSC and ACCVERIFY fill the same fields as the
                                // local table's columns.
                                if (json.get("STMSG") instanceof JSONArray) {
                                    JSONArray Jsonbank = json.getJSONArray("STMSG");
                                    for (int i = 0; i < Jsonbank.length(); i++) {
                                        JSONObject objJson = Jsonbank.getJSONObject(i);

                                        PSFBankGeSe Objbanks = new PSFBankGeSe();
                                        Objbanks.setBankId(objJson.getInt("BANKID"));
                                        Objbanks.setBankName(objJson.getString("BANKNAME"));
                                        Objbanks.setIFSCCode(objJson.getString("MASTERIFSC"));
                                        Objbanks.setAccountVerification(objJson.getInt("ACCVERIFY"));
                                        bankArray.add(Objbanks);
                                        bankNameList.add(objJson.getString("BANKNAME"));
                                    }
                                } else if (json.get("STMSG") instanceof JSONObject) {
                                    JSONObject objJson = json.getJSONObject("STMSG");
                                    PSFBankGeSe Objbanks = new PSFBankGeSe();
                                    Objbanks.setBankId(objJson.getInt("BANKID"));
                                    Objbanks.setBankName(objJson.getString("BANKNAME"));
                                    Objbanks.setIFSCCode(objJson.getString("MASTERIFSC"));
                                    Objbanks.setAccountVerification(objJson.getInt("ACCVERIFY"));
                                    bankArray.add(Objbanks);
                                    bankNameList.add(objJson.getString("BANKNAME"));
                                }
                                // The table is emptied and rewritten from bankArray, so the next
                                // launch reads this list locally without calling the server.
                                dbHelper.DeleteAllRows(DatabaseHelper.sqtable_PSBank);
                                dbHelper.insertimwBank(DatabaseHelper.sqtable_PSBank, bankArray);
                                // The autocomplete is refreshed last, after the table, from the
                                // rebuilt name list.
                                autoCompleteBank.setDatas(bankNameList);

                            } else {
                                showErrorDialog(PSFAddRecipient.this, json.getString("STMSG"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorDialog(PSFAddRecipient.this, getResources().getString(com.norvalia.R.string.common_error));
                        } finally {
                            dbHelper.close();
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
                    showErrorDialog(PSFAddRecipient.this, getResources().getString(com.norvalia.R.string.common_error));
                }
            });

        }
    }

        /**
         * Opens psf_oldbenlist in search mode, showing the account field and its submit button,
         * which viewbeneficiarylist hides when it reuses the same layout.
         */
        private void Getoldbeneficiarydialog () {

            final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.psf_oldbenlist);
            dialog.setCancelable(true);
            final EditText etaccno = (EditText) dialog.findViewById(R.id.acno);
            final Button btnsubmit = (Button) dialog.findViewById(R.id.btnSubmit);
            btnsubmit.setVisibility(View.VISIBLE);
            etaccno.setVisibility(View.VISIBLE);

            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the search starts; the trimmed account text
                    // is sent as is, even when empty.
                    dialog.dismiss();
                    getoldbeneficiary(etaccno.getText().toString().trim());
                }
            });
            dialog.show();
        }

        /**
         * Searches earlier beneficiaries of the sender by account number and shows any hits in a
         * list dialog.
         */
        private void getoldbeneficiary (String accno){

            try {

                if (BasePage.isInternetConnected(PSFAddRecipient.this)) {

                    BasePage.showProgressDialog(PSFAddRecipient.this);

                    // Credentials and CM are trimmed here, AN holds the account number and CTN is
                    // the fixed value DMRCMN_Beneficiary.
                    String data = "<MRREQ><REQTYPE>DSB</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><CM>" + xmlText(session.getString(PSFBSessionManager.PREFS_Sender_Mob_No_KEY, "").trim()) + "</CM><AN>" + xmlText(accno) + "</AN><CTN>DMRCMN_Beneficiary</CTN></MRREQ>";

                    String finalString = BasePage.soapRequestdata(data, "DMR_SearchBeneficiary");

                    AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx").setContentType("application/soap+xml").addByteBody(finalString.getBytes()).setTag("DMR_SearchBeneficiary").setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {

                            Log.d(TAG, response);

                            if (!response.isEmpty()) {
                                try {
                                    BasePage.closeProgressDialog();
                                    String parseString = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);

                                    JSONObject jsonObject = new JSONObject(parseString);
                                    Log.d(TAG, "" + jsonObject);
                                    JSONObject json = jsonObject.getJSONObject("MRRESP");
                                    int iStatusCode = json.getInt("STCODE");
                                    if (iStatusCode == 0) {
                                        // A fresh list each time keeps the list given to an
                                        // earlier dialog's adapter unchanged.
                                        OLDRecpArrayList = new ArrayList<>();

                                        if (json.get("STMSG") instanceof JSONArray) {


                                            JSONArray JSONRecepient = json.getJSONArray("STMSG");


                                            for (int i = 0; i < JSONRecepient.length(); i++) {
                                                JSONObject objJson = JSONRecepient.getJSONObject(i);

                                                PSFPOLDRecepientDetailGeSe floldrecepientsDetail = new PSFPOLDRecepientDetailGeSe();
                                                // BN, BKN, IFS, ACN, VER and LTD are all required;
                                                // VER is stored as a string through setAPIStatus.
                                                floldrecepientsDetail.setRecepientName(objJson.getString("BN"));
                                                floldrecepientsDetail.setRecepientBank(objJson.getString("BKN"));
                                                floldrecepientsDetail.setRecepientIFSC(objJson.getString("IFS"));
                                                floldrecepientsDetail.setRecepientAcNo(objJson.getString("ACN"));
                                                floldrecepientsDetail.setAPIStatus(objJson.getString("VER"));
                                                floldrecepientsDetail.setLsttrndate(objJson.getString("LTD"));
                                                OLDRecpArrayList.add(floldrecepientsDetail);
                                            }
                                        } else if (json.get("STMSG") instanceof JSONObject) {
                                            JSONObject objJson = json.getJSONObject("STMSG");

                                            PSFPOLDRecepientDetailGeSe recepientsDetail = new PSFPOLDRecepientDetailGeSe();
                                            recepientsDetail.setRecepientName(objJson.getString("BN"));
                                            recepientsDetail.setRecepientBank(objJson.getString("BKN"));
                                            recepientsDetail.setRecepientIFSC(objJson.getString("IFS"));
                                            recepientsDetail.setRecepientAcNo(objJson.getString("ACN"));
                                            recepientsDetail.setAPIStatus(objJson.getString("VER"));
                                            recepientsDetail.setLsttrndate(objJson.getString("LTD"));
                                            OLDRecpArrayList.add(recepientsDetail);
                                        }

                                        // The list dialog opens only when at least one row was
                                        // parsed; a success reply with no rows shows nothing.
                                        if (OLDRecpArrayList.size() > 0) {

                                            viewbeneficiarylist(OLDRecpArrayList);

                                        }

                                    } else {
                                        showErrorDialog(PSFAddRecipient.this, json.getString("STMSG"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showErrorDialog(PSFAddRecipient.this, getResources().getString(com.norvalia.R.string.common_error));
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
                            showErrorDialog(PSFAddRecipient.this, getResources().getString(com.norvalia.R.string.common_error));
                        }
                    });

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Shows the search hits in a RecyclerView inside the same psf_oldbenlist layout, in list
         * mode.
         */
        private void viewbeneficiarylist (ArrayList < PSFPOLDRecepientDetailGeSe > oldbeneficiary){
            // Stored in the field so that bankdetails can dismiss it once a row is picked.
            oldbeneficiarydilog = new Dialog(this, R.style.DialogSlideAnim);
            oldbeneficiarydilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            oldbeneficiarydilog.setContentView(R.layout.psf_oldbenlist);
            oldbeneficiarydilog.setCancelable(true);
            RecyclerView oldbeneficiarylist = (RecyclerView) oldbeneficiarydilog.findViewById(R.id.benlist_lv);
            final Button btnsubmit = (Button) oldbeneficiarydilog.findViewById(R.id.btnSubmit);
            final EditText etaccno = (EditText) oldbeneficiarydilog.findViewById(R.id.acno);
            // The adapter gets the rows, the row layout and this activity as its
            // AddBeneficiaryInf.
            OldBeneficiaryAdapter jAdapter = new OldBeneficiaryAdapter(PSFAddRecipient.this, oldbeneficiary,R.layout.oldbeneficiary_list, this);
            oldbeneficiarylist.setLayoutManager(new LinearLayoutManager(PSFAddRecipient.this));
            oldbeneficiarylist.setItemAnimator(new DefaultItemAnimator());
            oldbeneficiarylist.setAdapter(jAdapter);
            // Hides the search controls, which only the search-mode dialog uses.
            btnsubmit.setVisibility(View.GONE);
            etaccno.setVisibility(View.GONE);
            oldbeneficiarydilog.show();
        }

        @Override
        public void onBackPressed () {
            // A non-empty RecpArrayList goes back as the "Beneficiary" extra with RESULT_OK;
            // otherwise the result is RESULT_CANCELED.
            if (RecpArrayList.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("Beneficiary", RecpArrayList);
                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();

            // super forwards to the OnBackPressedDispatcher, which reaches the callback registered
            // in onCreate and calls finish again after the result has been set.
            super.onBackPressed();
        }

        /**
         * Copies a picked earlier beneficiary into the form, matching its bank name against the
         * loaded bank list to set selectedbankID.
         */
        @Override
        public void bankdetails (String bankname, String mno, String racno, String rnm, String ifsc){

            // The list dialog is dismissed first; viewbeneficiarylist sets this field before any
            // row can be shown.
            oldbeneficiarydilog.dismiss();

            if (bankArray.size() > 0) {
                int bestLen = -1;
                for (int i = 0; i < bankArray.size(); i++) {
                    // Matches by containment, ignoring case: e.g. "State Bank of India Branch"
                    // contains "state bank of india". The longest matching bank name sets the id
                    // and the fields are written on each longer match; with no match the
                    // form and id stay unchanged.
                    String matchName = bankArray.get(i).getBankName().toLowerCase();
                    if (bankname.toLowerCase().contains(matchName) && matchName.length() > bestLen) {
                        bestLen = matchName.length();
                        selectedbankID = bankArray.get(i).getBankId();
                        editIFSC.setText(ifsc);
                        editAcNo.setText(racno);
                        editRecName.setText(rnm);
                        // The autocomplete shows the incoming name as given, not the stored bank
                        // name that matched.
                        autoCompleteBank.setText(bankname);
                    }
                }
            }

        }
    }

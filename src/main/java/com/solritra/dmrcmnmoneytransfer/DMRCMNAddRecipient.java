/*
 * An Android screen that registers a new beneficiary (bank account) for the sender whose mobile
 * number is stored in the session. The user picks a bank and enters an account number, IFSC code,
 * name and mobile number. Bank choices come from a local table, or from the server when that table
 * is empty or the user asks for a refresh; a refresh also rewrites the table. Every server call
 * builds an XML request string, wraps it with basePage.soapRequestdata and posts it, then cuts out
 * the JSON between the first "{" and the last "}" and reads MRRESP, where STCODE 0 means success
 * and anything else shows STMSG as an error. Account verification may run generateOTP, then
 * showFingerprintDialog, then verifyBeneficiary, and adding may need a second OTP step. Fields
 * such as selectedbankID, newRecpNo, OTPREF and the txt* strings carry state between these
 * asynchronous steps.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.kmpautotextview.KMPAutoComplTextView;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNBankGeSe;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNPOLDRecepientDetailGeSe;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNRecepientDetailGeSe;
import com.solritra.dmrcmnmoneytransfer.DBHelper.DMRCMNDatabaseHelper;
import com.solritra.dmrcmnmoneytransfer.Interface.AddBeneficiaryInf;
import com.solritra.dmrcmnmoneytransfer.adapter.OldBeneficiaryAdapter;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements AddBeneficiaryInf so that OldBeneficiaryAdapter, which receives this activity as its
 * listener, can pass a chosen old beneficiary back through bankdetails to fill the form.
 */
public class DMRCMNAddRecipient extends DMRCMNBasePage implements AddBeneficiaryInf {
    private String TAG = "DMRCMNAddRecipient";

    /**
     * A plain BasePage instance used here for its instance helpers, isInternetConnected and
     * soapRequestdata. Progress dialogs go through BasePage's static methods instead.
     */
    private BasePage basePage;
    /**
     * otpCustomView is inflated once in onCreate and handed to every add-beneficiary OTP dialog,
     * so its OTP text and the enabled state of its resend link carry over between dialogs.
     * biometricCustomView is inflated again on each showFingerprintDialog call.
     */
    private View otpCustomView, biometricCustomView;
    /**
     * Recipient number taken from RNO in an add response that asks for an OTP. The OTP submit and
     * resend requests send it back as RNO. It is set to "0" when a beneficiary is added without an
     * OTP.
     */
    private String newRecpNo;
    /**
     * btmOTPDialog stays null until an add response asks for an OTP; the OTP view's cancel and
     * submit handlers dismiss it and can only be reached once it is shown.
     * fingerVerificationDialog is null until showFingerprintDialog runs, which is why
     * verifyBeneficiary checks it before dismissing.
     */
    private BottomDialog btmOTPDialog, fingerVerificationDialog;
    private KMPAutoComplTextView autoCompleteBank;
    private EditText editAcNo, editIFSC, editRecName, editRecMobno, editOTP;
    private Button btnVerify, btnSubmit, btnoldbeneficiary;
    /**
     * Id of the chosen bank, where 0 means none is chosen. Both the Verify and Submit checks
     * reject 0. Only a popup pick or bankdetails sets it, so text typed into the bank field
     * without picking keeps whatever id was set before.
     */
    private int selectedbankID;
    /**
     * bankArray and bankNameList are filled in the same loop and cleared together, so index i of
     * each refers to the same bank. The popup listener still matches by name rather than by index.
     */
    private ArrayList<DMRCMNBankGeSe> bankArray;
    /**
     * Beneficiaries returned by the last successful add. It is cleared before each refill.
     * onBackPressed returns it to the caller when it is not empty.
     */
    private ArrayList<DMRCMNRecepientDetailGeSe> RecpArrayList;
    /**
     * Results of the last old-beneficiary search. Each successful search replaces it with a new
     * list rather than clearing it.
     */
    private ArrayList<DMRCMNPOLDRecepientDetailGeSe> OLDRecpArrayList;
    private ArrayList<String> bankNameList;
    private TextView txt_verifycharge, txtupdateBank, resendOTPtxt;
    DMRCMNBSessionManager session;
    /**
     * txtAcNo, txtIFSC, txtRecName and txtRecMobNo are snapshots of the form taken on the last
     * Verify or Submit click. generateOTP and the fingerprint dialog's submit later read these
     * snapshots, so edits made after clicking Verify are not sent. OTPREF comes from generateOTP,
     * OTP is what the user typed in the fingerprint dialog, and DMRCMNRDCI is only ever the empty
     * string in this class.
     */
    String txtAcNo, txtIFSC, txtRecName, txtRecMobNo, OTPREF = "", OTP = "", DMRCMNRDCI = "";

    /**
     * The result-list dialog built by viewbeneficiarylist. bankdetails dismisses it, so
     * bankdetails depends on that dialog having been shown first.
     */
    Dialog oldbeneficiarydilog;
    /**
     * These point at the widgets of the most recently inflated biometric view. They are reassigned
     * each time showFingerprintDialog runs.
     */
    EditText etOTPKYC;
    TextView tvKycSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmrcmnbp_addrecepients);


        // Back press closes the screen
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Finishes without calling setResult, so the caller gets whatever result was last
                // set. If none was set, the caller gets the activity default, RESULT_CANCELED.
                finish();
            }
        };

        // Add the callback to handle back button press
        getOnBackPressedDispatcher().addCallback(this, callback);

        // Back card acts like the back button
        CardView cvBack = findViewById(R.id.cv_back);
        // The on-screen back card calls the same callback, so tapping it behaves exactly like the
        // system back key.
        cvBack.setOnClickListener(v -> callback.handleOnBackPressed());

        // Hide the support action bar
        ActionBar actionBar = getSupportActionBar();
        // The theme may supply no support action bar, so it is hidden only when one exists.
        if (actionBar != null) {
            actionBar.hide();
        }


        autoCompleteBank = (KMPAutoComplTextView) findViewById(R.id.autoCompleteBank);
        // The bank field gets focus first because choosing a bank fills the IFSC field and decides
        // whether Verify is enabled.
        autoCompleteBank.requestFocus();
        editAcNo = (EditText) findViewById(R.id.acno);
        editIFSC = (EditText) findViewById(R.id.ifsc);
        editRecName = (EditText) findViewById(R.id.rec_name);
        editRecMobno = (EditText) findViewById(R.id.rec_mobno);
        btnVerify = (Button) findViewById(R.id.btnVerify);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnoldbeneficiary = (Button) findViewById(R.id.btnoldbeneficiary);
        txt_verifycharge = (TextView) findViewById(R.id.txt_verifycharge);
        txtupdateBank = (TextView) findViewById(R.id.updateBank);
        bankArray = new ArrayList<DMRCMNBankGeSe>();
        basePage = new BasePage();
        RecpArrayList = new ArrayList<DMRCMNRecepientDetailGeSe>();
        bankNameList = new ArrayList<String>();
        session = new DMRCMNBSessionManager(DMRCMNAddRecipient.this);
        // Shows the account verification charge stored in the session. If that key was never
        // stored, the label ends with an empty amount.
        txt_verifycharge.setText("A/c Verify Charge Rs. " + session.getString(DMRCMNBSessionManager.PREFS_Verify_Charge_KEY, ""));

        // This helper is local to onCreate and is closed in the finally below.
        // GetIMWBankListServer opens its own helper for its asynchronous write.
        final DMRCMNDatabaseHelper db = new DMRCMNDatabaseHelper(DMRCMNAddRecipient.this);
        // Pre-fills the recipient mobile with the sender's number from the session. The user can
        // overwrite it before submitting.
        editRecMobno.setText(session.getString(DMRCMNBSessionManager.PREFS_Sender_Mob_No_KEY, ""));
        try {
            String[] columns = {"BankID", "BankName", "IFSCStatus", "ACC_VER"};
            // Rows come back sorted by BankID ascending, so the suggestion list follows id order
            // and not alphabetical order.
            Cursor dbcursor = db.GetDetail(DatabaseHelper.sqtable_DMRCMNBank, columns, null, null, "BankID ASC");
            // The local table is used only when it has at least one row. Otherwise the list is
            // fetched from the server, which also fills the table for the next time the screen
            // opens.
            if (dbcursor != null && dbcursor.getCount() > 0) {
                if (dbcursor.moveToFirst()) {
                    do {
                        DMRCMNBankGeSe dmrcmnBankGeSe = new DMRCMNBankGeSe();
                        dmrcmnBankGeSe.setBankId(dbcursor.getInt(dbcursor.getColumnIndex("BankID")));
                        dmrcmnBankGeSe.setBankName(dbcursor.getString(dbcursor.getColumnIndex("BankName")));
                        dmrcmnBankGeSe.setIFSCCode(dbcursor.getString(dbcursor.getColumnIndex("IFSCStatus")));
                        // ACC_VER becomes the bank's account-verification flag. The popup listener
                        // disables Verify when it is 0.
                        dmrcmnBankGeSe.setAccountVerification(dbcursor.getInt(dbcursor.getColumnIndex("ACC_VER")));
                        bankArray.add(dmrcmnBankGeSe);
                        bankNameList.add(dbcursor.getString(dbcursor.getColumnIndex("BankName")));
                    } while (dbcursor.moveToNext());
                }
                // Suggestions are set here only for the local-table path. The server path sets
                // them in its own callback once the response arrives.
                autoCompleteBank.setDatas(bankNameList);
            } else {
                // This call is asynchronous: it returns at once, and bankArray and bankNameList
                // stay empty until the response is parsed.
                GetIMWBankListServer();
            }
            dbcursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        // When a suggestion is picked, its exact text is compared with each stored bank name. On a
        // match this stores the bank id, fills IFSC with that bank's IFSC from the list, and
        // enables Verify only when the bank's verification flag is not 0. The loop does not stop
        // at the first match, so with duplicate names the last one in list order wins.
        autoCompleteBank.setOnPopupItemClickListener(new KMPAutoComplTextView.OnPopupItemClickListener() {
            @Override
            public void onPopupItemClick(CharSequence text, int position) {

                if (!bankArray.isEmpty()) {
                    for (int i = 0; i < bankArray.size(); i++) {
                        if (bankArray.get(i).getBankName().equals(text)) {
                            selectedbankID = bankArray.get(i).getBankId();
                            editIFSC.setText(bankArray.get(i).getIFSCCode());
                            // Example: a bank stored with ACC_VER 0 leaves Verify disabled, and
                            // only Submit can be used to add it without verification.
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


        // Sets up the reusable add-beneficiary OTP view and its handlers. Any failure here shows
        // the common error but leaves the rest of the screen working.
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService
                    (LAYOUT_INFLATER_SERVICE);

            // Inflate from a predefined XML layout
            otpCustomView = inflater.inflate(R.layout.dmrcmn_otp_custom_layout, null);
            Button btnCancel = otpCustomView.findViewById(R.id.bottomDialog_cancel);
            // This local btnSubmit is the OTP dialog's own submit button. It is separate from the
            // form's btnSubmit field, which is wired further below.
            Button btnSubmit = otpCustomView.findViewById(R.id.bottomDialog_submit);
            editOTP = otpCustomView.findViewById(R.id.benOTP);
            resendOTPtxt = otpCustomView.findViewById(R.id.resendOTPTxt);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel clears the typed OTP so a later dialog starts empty. newRecpNo is
                    // kept and is only replaced by the next add response that asks for an OTP.
                    editOTP.setText("");
                    btmOTPDialog.dismiss();
                }
            });

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String txtOTP = editOTP.getText().toString();
                    // Blocks the request when no OTP is typed. Unlike the fingerprint dialog, the
                    // input is not trimmed, so spaces alone pass this check.
                    if (txtOTP.isEmpty() || txtOTP.equals("")) {
                        showErrorDialog(DMRCMNAddRecipient.this, "Kindly Enter OTP");
                    } else {

                        BasePage.showProgressDialog(DMRCMNAddRecipient.this);
                        // Sends the sender's number, the recipient number from the add response
                        // and the HTML-encoded OTP, together with Constants.SPTP and
                        // DMRCMNBMTSend.sAPIbankname. Only the OTP is encoded, because the other
                        // values do not come from this form.
                        String tranReq = "<MRREQ><REQTYPE>DMRSABO</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><CM>" + session.getString(DMRCMNBSessionManager.PREFS_Sender_Mob_No_KEY, "") + "</CM><RNO>" + newRecpNo + "</RNO><OTP>" + TextUtils.htmlEncode(txtOTP) + "</OTP><SPTP>" + Constants.SPTP + "</SPTP><BNKPP>" + DMRCMNBMTSend.sAPIbankname + "</BNKPP></MRREQ>";
                        // The method name given to soapRequestdata also serves as the request tag.
                        // The same pairing is used for every call in this class.
                        String encryptedMsg = basePage.soapRequestdata(tranReq, "DMRCMN_SubmitABOTP");
                        AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                                .setContentType("application/soap+xml")
                                .addByteBody(encryptedMsg.getBytes())
                                .setTag("DMRCMN_SubmitABOTP")
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsString(new StringRequestListener() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.d(TAG, response);
                                        if (response.isEmpty()) BasePage.closeProgressDialog();
                                        if (!response.isEmpty()) {

                                            try {
                                                // The progress dialog is closed before parsing, so a
                                                // parse failure that lands in the catch block does
                                                // not leave it on screen.
                                                BasePage.closeProgressDialog();
                                                // Keeps only the text from the first "{" to the last
                                                // "}". Example: a reply of
                                                // <x>{"MRRESP":{"STCODE":0}}</x> parses as
                                                // {"MRRESP":{"STCODE":0}}. A reply with no "{" makes
                                                // substring throw and shows the common error.
                                                JSONObject jsonObj = new JSONObject(response.substring(response.indexOf("{"),
                                                        response.lastIndexOf("}") + 1));
                                                Log.d(TAG, "" + jsonObj);
                                                jsonObj = jsonObj.getJSONObject("MRRESP");
                                                if (jsonObj.getInt("STCODE") == 0) {
                                                    // The list is cleared before refilling, so it holds
                                                    // only the list from this response and not older
                                                    // entries.
                                                    RecpArrayList.clear();
                                                    // STMSG may be an array of beneficiaries or a single
                                                    // object; both forms fill the same fields. Any other
                                                    // type, such as a plain message string, leaves the
                                                    // list empty.
                                                    Object checkObject = jsonObj.get("STMSG");
                                                    if (checkObject instanceof JSONArray) {

                                                        JSONArray jsonArray = jsonObj.getJSONArray("STMSG");
                                                        for (int i = 0; i < jsonArray.length(); i++) {
                                                            JSONObject jobj = jsonArray.getJSONObject(i);
                                                            DMRCMNRecepientDetailGeSe dmrcmnRecepientDetailGeSe = new DMRCMNRecepientDetailGeSe();
                                                            dmrcmnRecepientDetailGeSe.setRecepientNo(jobj.getString("RNO"));
                                                            dmrcmnRecepientDetailGeSe.setRecepientId(jobj.getString("RID"));
                                                            dmrcmnRecepientDetailGeSe.setRecepientName(jobj.getString("RNM"));
                                                            dmrcmnRecepientDetailGeSe.setRecepientMob(jobj.getString("RMNO"));
                                                            dmrcmnRecepientDetailGeSe.setRecepientBank(jobj.getString("RBNM"));
                                                            dmrcmnRecepientDetailGeSe.setRecepientIFSC(jobj.getString("RIFSC"));
                                                            dmrcmnRecepientDetailGeSe.setRecepientAcNo(jobj.getString("RACNO"));
                                                            dmrcmnRecepientDetailGeSe.setAPIStatus(jobj.getInt("ASTATUS"));
                                                            RecpArrayList.add(dmrcmnRecepientDetailGeSe);
                                                        }
                                                    } else if (checkObject instanceof JSONObject) {
                                                        JSONObject jobj = jsonObj.getJSONObject("STMSG");
                                                        DMRCMNRecepientDetailGeSe dmrcmnRecepientDetailGeSe = new DMRCMNRecepientDetailGeSe();
                                                        dmrcmnRecepientDetailGeSe.setRecepientNo(jobj.getString("RNO"));
                                                        dmrcmnRecepientDetailGeSe.setRecepientId(jobj.getString("RID"));
                                                        dmrcmnRecepientDetailGeSe.setRecepientName(jobj.getString("RNM"));
                                                        dmrcmnRecepientDetailGeSe.setRecepientMob(jobj.getString("RMNO"));
                                                        dmrcmnRecepientDetailGeSe.setRecepientBank(jobj.getString("RBNM"));
                                                        dmrcmnRecepientDetailGeSe.setRecepientIFSC(jobj.getString("RIFSC"));
                                                        dmrcmnRecepientDetailGeSe.setRecepientAcNo(jobj.getString("RACNO"));
                                                        dmrcmnRecepientDetailGeSe.setAPIStatus(jobj.getInt("ASTATUS"));
                                                        RecpArrayList.add(dmrcmnRecepientDetailGeSe);
                                                    }


                                                    // Clears the whole form after a successful add. This
                                                    // includes the recipient mobile that onCreate
                                                    // pre-filled with the sender's number.
                                                    autoCompleteBank.setText("");
                                                    editAcNo.setText("");
                                                    editIFSC.setText("");
                                                    editRecMobno.setText("");
                                                    editRecName.setText("");
                                                    editOTP.setText("");
                                                    btmOTPDialog.dismiss();
                                                    // The success dialog cannot be cancelled. Its OK
                                                    // button sets RESULT_OK with no data intent and
                                                    // finishes, so the list just parsed is not passed on
                                                    // along this path.
                                                    new AwesomeSuccessDialog(DMRCMNAddRecipient.this)
                                                            .setTitle(CommonSettingGeSe.getAppName())
                                                            .setMessage("Beneficiary added successfully")
                                                            .setColoredCircle(com.norvalia.R.color.dialogSuccessBackgroundColor)
                                                            .setDialogIconAndColor(com.norvalia.R.drawable.ic_success_toast, com.norvalia.R.color.white)
                                                            .setCancelable(false)
                                                            .setPositiveButtonText(getString(com.norvalia.R.string.dialog_ok_button))
                                                            .setPositiveButtonbackgroundColor(com.norvalia.R.color.dialogSuccessBackgroundColor)
                                                            .setPositiveButtonTextColor(com.norvalia.R.color.white)
                                                            .setPositiveButtonClick(new Closure() {
                                                                @Override
                                                                public void exec() {

                                                                    setResult(Activity.RESULT_OK);
                                                                    finish();
                                                                }
                                                            })
                                                            .show();

                                                } else {
                                                    // On a non-zero STCODE, STMSG is shown as the error
                                                    // text, so here STMSG is read as a string and not as
                                                    // a list.
                                                    showErrorDialog(DMRCMNAddRecipient.this, jsonObj.getString("STMSG"));
                                                }
                                            } catch (Exception e) {

                                                e.printStackTrace();
                                                showErrorDialog(DMRCMNAddRecipient.this, getResources().getString(R.string.common_error));
                                            }

                                        }
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        // A non-zero error code means the server did answer, so
                                        // the body is logged as well. With code 0 only the detail
                                        // is logged.
                                        if (anError.getErrorCode() != 0) {
                                            Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                            Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                        } else {
                                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                        }
                                        BasePage.closeProgressDialog();
                                        // Every failure path ends in the same common error dialog
                                        // after the progress dialog is closed.
                                        showErrorDialog(DMRCMNAddRecipient.this, getResources().getString(R.string.common_error));
                                    }
                                });

                    }
                }
            });

            // Resends the add-beneficiary OTP for the same newRecpNo. After a successful resend
            // the link is disabled on the shared otpCustomView, so it stays disabled for every
            // later OTP dialog on this screen.
            resendOTPtxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BasePage.showProgressDialog(DMRCMNAddRecipient.this);
                    String tranReq = "<MRREQ><REQTYPE>DMRRABO</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><CM>" + session.getString(DMRCMNBSessionManager.PREFS_Sender_Mob_No_KEY, "") + "</CM><RNO>" + newRecpNo + "</RNO><SPTP>" + Constants.SPTP + "</SPTP><BNKPP>" + DMRCMNBMTSend.sAPIbankname + "</BNKPP></MRREQ>";
                    String encryptedMsg = basePage.soapRequestdata(tranReq, "DMRCMN_ResendABOTP");
                    AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                            .setContentType("application/soap+xml")
                            .addByteBody(encryptedMsg.getBytes())
                            .setTag("DMRCMN_ResendABOTP")
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsString(new StringRequestListener() {
                                @Override
                                public void onResponse(String response) {
                                    Log.d(TAG, response);
                                    if (response.isEmpty()) BasePage.closeProgressDialog();
                                    if (!response.isEmpty()) {

                                        try {
                                            BasePage.closeProgressDialog();
                                            JSONObject jsonObj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                            Log.d(TAG, "" + jsonObj);
                                            jsonObj = jsonObj.getJSONObject("MRRESP");
                                            if (jsonObj.getInt("STCODE") == 0) {
                                                resendOTPtxt.setEnabled(false);
                                            }
                                            // The server message appears as a toast whatever the
                                            // STCODE, so a failed resend is reported this way and
                                            // not through the error dialog.
                                            Toast.makeText(DMRCMNAddRecipient.this, jsonObj.getString("STMSG"), Toast.LENGTH_LONG).show();
                                        } catch (Exception e) {

                                            e.printStackTrace();
                                            showErrorDialog(DMRCMNAddRecipient.this, getResources().getString(R.string.common_error));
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
                                    showErrorDialog(DMRCMNAddRecipient.this, getResources().getString(R.string.common_error));
                                }
                            });
                }
            });

        } catch (Exception e) {

            e.printStackTrace();
            showErrorDialog(DMRCMNAddRecipient.this, getResources().getString(R.string.common_error));
        }


        txtupdateBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lets the user reload the bank list from the server even when the local table
                // already has rows.
                GetIMWBankListServer();
            }
        });

        btnoldbeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Getoldbeneficiarydialog();
            }
        });


        // Verify trims the fields and requires a bank name, a picked bank id, an account number
        // and an IFSC. Name and mobile are not required here. When Constants.SPTP is anything
        // other than "2" it verifies at once with empty OTP data and KYCTYPE 0; when it is "2" it
        // first requests an OTP through generateOTP(false).
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtAcNo = editAcNo.getText().toString().trim();
                txtIFSC = editIFSC.getText().toString().trim();
                txtRecName = editRecName.getText().toString().trim();
                txtRecMobNo = editRecMobno.getText().toString().trim();
                // Non-empty bank text and a non-zero id are checked separately, because typed text
                // does not set selectedbankID. Both failures show the same select-bank message.
                if (autoCompleteBank.getText().toString().isEmpty()) {
                    showErrorDialog(DMRCMNAddRecipient.this, getResources().getString(com.norvalia.R.string.plsselectbank));
                    autoCompleteBank.requestFocus();
                } else if (selectedbankID == 0) {
                    showErrorDialog(DMRCMNAddRecipient.this, getResources().getString(com.norvalia.R.string.plsselectbank));
                    autoCompleteBank.requestFocus();
                } else if (txtAcNo.length() <= 0) {

                    showErrorDialog(DMRCMNAddRecipient.this, "Please Enter Account No");
                    editAcNo.requestFocus();
                } else if (txtIFSC.length() <= 0) {

                    showErrorDialog(DMRCMNAddRecipient.this, "Please Enter IFSC Code");
                    editIFSC.requestFocus();
                } else {

                    if (!Constants.SPTP.equals("2")) {
                        // txtRecName may be empty here. verifyBeneficiary later replaces the name
                        // field with the RNM value the server returns.
                        verifyBeneficiary(txtRecName, txtAcNo, txtIFSC, "", "", "", 0);
                    } else {
                        generateOTP(false);
                    }
                }
            }
        });


        // Submit checks the fields in this order: bank text, bank id, account, name, mobile, IFSC.
        // Unlike Verify, the values are not trimmed, so surrounding spaces count toward lengths
        // and are sent as typed.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                txtAcNo = editAcNo.getText().toString();
                txtIFSC = editIFSC.getText().toString();
                txtRecName = editRecName.getText().toString();
                txtRecMobNo = editRecMobno.getText().toString();
                if (autoCompleteBank.getText().toString().isEmpty()) {
                    showErrorDialog(DMRCMNAddRecipient.this, getResources().getString(com.norvalia.R.string.plsselectbank));
                    autoCompleteBank.requestFocus();
                } else if (selectedbankID == 0) {
                    showErrorDialog(DMRCMNAddRecipient.this, getResources().getString(com.norvalia.R.string.plsselectbank));
                    autoCompleteBank.requestFocus();
                } else if (txtAcNo.length() <= 0) {

                    showErrorDialog(DMRCMNAddRecipient.this, "Please Enter Account No");
                    editAcNo.requestFocus();
                } else if (txtRecName.length() <= 0) {

                    showErrorDialog(DMRCMNAddRecipient.this, "Please Enter Recepient Name");
                    editRecName.requestFocus();
                } else if (txtRecMobNo.length() != 10) {

                    showErrorDialog(DMRCMNAddRecipient.this, "Please Enter Recepient Mobile No");
                    editRecMobno.requestFocus();
                } else if (txtIFSC.length() <= 0) {

                    showErrorDialog(DMRCMNAddRecipient.this, "Please Enter IFSC Code");
                    editIFSC.requestFocus();
                } else {

                    try {
                        // When there is no connection the click does nothing further and shows no
                        // message.
                        if (basePage.isInternetConnected(DMRCMNAddRecipient.this)) {
                            BasePage.showProgressDialog(DMRCMNAddRecipient.this);
                            // Request for adding the beneficiary. The user-typed name, mobile,
                            // account number and IFSC are HTML-encoded before they go into the
                            // XML; the bank id is sent as a plain number.
                            String tranReq = "<MRREQ><REQTYPE>DMRAB</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><CM>" + session.getString(DMRCMNBSessionManager.PREFS_Sender_Mob_No_KEY, "") + "</CM><RNM>" + TextUtils.htmlEncode(txtRecName) + "</RNM><RMNO>" + TextUtils.htmlEncode(txtRecMobNo) + "</RMNO><BKID>" + selectedbankID + "</BKID><ACNO>" + TextUtils.htmlEncode(txtAcNo) + "</ACNO><IFSC>" + TextUtils.htmlEncode(txtIFSC) + "</IFSC><SPTP>" + Constants.SPTP + "</SPTP><BNKPP>" + DMRCMNBMTSend.sAPIbankname + "</BNKPP></MRREQ>";
                            String encryptedMsg = basePage.soapRequestdata(tranReq, "DMRCMN_AddBeneficiary");
                            AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                                    .setContentType("application/soap+xml")
                                    .addByteBody(encryptedMsg.getBytes())
                                    .setTag("DMRCMN_AddBeneficiary")
                                    .setPriority(Priority.HIGH)
                                    .build()
                                    .getAsString(new StringRequestListener() {
                                        @Override
                                        public void onResponse(String response) {
                                            Log.d(TAG, response);
                                            if (response.isEmpty()) BasePage.closeProgressDialog();
                                            if (!response.isEmpty()) {

                                                try {
                                                    BasePage.closeProgressDialog();
                                                    JSONObject jsonObj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                                    Log.d(TAG, "" + jsonObj);
                                                    jsonObj = jsonObj.getJSONObject("MRRESP");
                                                    if (jsonObj.getInt("STCODE") == 0) {
                                                        // When the response has an OTPREQ key, the add is
                                                        // not yet complete. OTPREQ 1 stores RNO, pre-fills
                                                        // the OTP box if the server sent an OTP, and opens a
                                                        // non-cancelable dialog on the shared OTP view. Any
                                                        // other OTPREQ value leaves the screen unchanged.
                                                        if (jsonObj.has("OTPREQ")) {

                                                            if (jsonObj.getInt("OTPREQ") == 1) {
                                                                newRecpNo = jsonObj.getString("RNO");
                                                                editOTP.setText(jsonObj.has("OTP") ? jsonObj.getString("OTP") : "");
                                                                btmOTPDialog = new BottomDialog.Builder(DMRCMNAddRecipient.this)
                                                                        .setTitle("Add Beneficiary OTP")
                                                                        .setIcon(CommonSettingGeSe.getAppIcon())
                                                                        .setCancelable(false)
                                                                        .setCustomView(otpCustomView)
                                                                        .build();
                                                                btmOTPDialog.show();
                                                            }
                                                        } else {

                                                            // With no OTPREQ key the beneficiary is already
                                                            // added. The recipient number becomes "0" and the
                                                            // returned list is parsed exactly as in the OTP
                                                            // submit handler.
                                                            newRecpNo = "0";
                                                            RecpArrayList.clear();
                                                            Object checkObject = jsonObj.get("STMSG");
                                                            if (checkObject instanceof JSONArray) {

                                                                JSONArray jsonArray = jsonObj.getJSONArray("STMSG");
                                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                                    JSONObject jobj = jsonArray.getJSONObject(i);
                                                                    DMRCMNRecepientDetailGeSe dmrcmnRecepientDetailGeSe = new DMRCMNRecepientDetailGeSe();
                                                                    dmrcmnRecepientDetailGeSe.setRecepientNo(jobj.getString("RNO"));
                                                                    dmrcmnRecepientDetailGeSe.setRecepientId(jobj.getString("RID"));
                                                                    dmrcmnRecepientDetailGeSe.setRecepientName(jobj.getString("RNM"));
                                                                    dmrcmnRecepientDetailGeSe.setRecepientMob(jobj.getString("RMNO"));
                                                                    dmrcmnRecepientDetailGeSe.setRecepientBank(jobj.getString("RBNM"));
                                                                    dmrcmnRecepientDetailGeSe.setRecepientIFSC(jobj.getString("RIFSC"));
                                                                    dmrcmnRecepientDetailGeSe.setRecepientAcNo(jobj.getString("RACNO"));
                                                                    dmrcmnRecepientDetailGeSe.setAPIStatus(jobj.getInt("ASTATUS"));
                                                                    RecpArrayList.add(dmrcmnRecepientDetailGeSe);
                                                                }
                                                            } else if (checkObject instanceof JSONObject) {
                                                                JSONObject jobj = jsonObj.getJSONObject("STMSG");
                                                                DMRCMNRecepientDetailGeSe dmrcmnRecepientDetailGeSe = new DMRCMNRecepientDetailGeSe();
                                                                dmrcmnRecepientDetailGeSe.setRecepientNo(jobj.getString("RNO"));
                                                                dmrcmnRecepientDetailGeSe.setRecepientId(jobj.getString("RID"));
                                                                dmrcmnRecepientDetailGeSe.setRecepientName(jobj.getString("RNM"));
                                                                dmrcmnRecepientDetailGeSe.setRecepientMob(jobj.getString("RMNO"));
                                                                dmrcmnRecepientDetailGeSe.setRecepientBank(jobj.getString("RBNM"));
                                                                dmrcmnRecepientDetailGeSe.setRecepientIFSC(jobj.getString("RIFSC"));
                                                                dmrcmnRecepientDetailGeSe.setRecepientAcNo(jobj.getString("RACNO"));
                                                                dmrcmnRecepientDetailGeSe.setAPIStatus(jobj.getInt("ASTATUS"));
                                                                RecpArrayList.add(dmrcmnRecepientDetailGeSe);
                                                            }
                                                            // Clears the bank text through its Editable.
                                                            // selectedbankID keeps its old value until a new
                                                            // bank is picked.
                                                            autoCompleteBank.getText().clear();
                                                            editAcNo.setText("");
                                                            editIFSC.setText("");
                                                            editRecMobno.setText("");
                                                            editRecName.setText("");
                                                            editOTP.setText("");
                                                            // Same non-cancelable success dialog as the OTP
                                                            // path. Its OK button returns RESULT_OK without
                                                            // data.
                                                            new AwesomeSuccessDialog(DMRCMNAddRecipient.this)
                                                                    .setTitle(CommonSettingGeSe.getAppName())
                                                                    .setMessage("Beneficiary added successfully")
                                                                    .setColoredCircle(com.norvalia.R.color.dialogSuccessBackgroundColor)
                                                                    .setDialogIconAndColor(com.norvalia.R.drawable.ic_success_toast, com.norvalia.R.color.white)
                                                                    .setCancelable(false)
                                                                    .setPositiveButtonText(getString(com.norvalia.R.string.dialog_ok_button))
                                                                    .setPositiveButtonbackgroundColor(com.norvalia.R.color.dialogSuccessBackgroundColor)
                                                                    .setPositiveButtonTextColor(com.norvalia.R.color.white)
                                                                    .setPositiveButtonClick(new Closure() {
                                                                        @Override
                                                                        public void exec() {

                                                                            setResult(Activity.RESULT_OK);
                                                                            finish();
                                                                        }
                                                                    })
                                                                    .show();
                                                        }
                                                    } else {
                                                        showErrorDialog(DMRCMNAddRecipient.this, jsonObj.getString("STMSG"));
                                                    }
                                                } catch (Exception e) {

                                                    e.printStackTrace();
                                                    showErrorDialog(DMRCMNAddRecipient.this, getResources().getString(R.string.common_error));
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
                                            showErrorDialog(DMRCMNAddRecipient.this, getResources().getString(R.string.common_error));
                                        }
                                    });
                        }
                    } catch (Exception e) {

                        // Only exceptions thrown while building or sending the request reach here.
                        // They are logged and nothing is shown to the user.
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Fetches the bank list using only the agent's own credentials. On success it replaces both
     * in-memory lists, rewrites the local bank table and refreshes the suggestions. When there is
     * no connection it does nothing.
     */
    private void GetIMWBankListServer() {
        // The helper is created before the connectivity check because the response callback uses
        // it to write the table later.
        final DMRCMNDatabaseHelper db = new DMRCMNDatabaseHelper(DMRCMNAddRecipient.this);
        if (basePage.isInternetConnected(DMRCMNAddRecipient.this)) {
            BasePage.showProgressDialog(DMRCMNAddRecipient.this);
            String tranReq = "<MRREQ><REQTYPE>DMRGBL</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD></MRREQ>";
            String encryptedMsg = basePage.soapRequestdata(tranReq, "DMRCMN_GetBankList");
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(encryptedMsg.getBytes())
                    .setTag("DMRCMN_GetBankList")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (response.isEmpty()) BasePage.closeProgressDialog();
                            if (!response.isEmpty()) {

                                try {
                                    BasePage.closeProgressDialog();
                                    JSONObject jsonObj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                    Log.d(TAG, "" + jsonObj);
                                    jsonObj = jsonObj.getJSONObject("MRRESP");
                                    if (jsonObj.getInt("STCODE") == 0) {
                                        // Both lists are cleared together only after a successful
                                        // STCODE, so a failed refresh keeps the previous banks
                                        // available.
                                        bankNameList.clear();
                                        bankArray.clear();
                                        Object checkObject = jsonObj.get("STMSG");
                                        if (checkObject instanceof JSONArray) {
                                            JSONArray jsonArray = jsonObj.getJSONArray("STMSG");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jobj = jsonArray.getJSONObject(i);
                                                DMRCMNBankGeSe dmrcmnBankGeSe = new DMRCMNBankGeSe();
                                                // Server keys BANKID, BANKNAME, MASTERIFSC and
                                                // ACCVERIFY fill the same bean fields that onCreate
                                                // reads from the BankID, BankName, IFSCStatus and
                                                // ACC_VER columns.
                                                dmrcmnBankGeSe.setBankId(jobj.getInt("BANKID"));
                                                dmrcmnBankGeSe.setBankName(jobj.getString("BANKNAME"));
                                                dmrcmnBankGeSe.setIFSCCode(jobj.getString("MASTERIFSC"));
                                                dmrcmnBankGeSe.setAccountVerification(jobj.getInt("ACCVERIFY"));
                                                bankArray.add(dmrcmnBankGeSe);
                                                bankNameList.add(jobj.getString("BANKNAME"));
                                            }
                                        } else if (checkObject instanceof JSONObject) {
                                            JSONObject jobj = jsonObj.getJSONObject("STMSG");
                                            DMRCMNBankGeSe dmrcmnBankGeSe = new DMRCMNBankGeSe();
                                            dmrcmnBankGeSe.setBankId(jobj.getInt("BANKID"));
                                            dmrcmnBankGeSe.setBankName(jobj.getString("BANKNAME"));
                                            dmrcmnBankGeSe.setIFSCCode(jobj.getString("MASTERIFSC"));
                                            dmrcmnBankGeSe.setAccountVerification(jobj.getInt("ACCVERIFY"));
                                            bankArray.add(dmrcmnBankGeSe);
                                            bankNameList.add(jobj.getString("BANKNAME"));
                                        }

                                        // All old rows are deleted before the new ones are
                                        // inserted, so the table mirrors the latest server list.
                                        // The next onCreate then loads banks locally without a
                                        // server call.
                                        db.DeleteAllRows(DatabaseHelper.sqtable_DMRCMNBank);
                                        db.insertimwBank(DatabaseHelper.sqtable_DMRCMNBank, bankArray);
                                        autoCompleteBank.setDatas(bankNameList);
                                    } else {
                                        showErrorDialog(DMRCMNAddRecipient.this, jsonObj.getString("STMSG"));
                                    }
                                } catch (Exception e) {

                                    e.printStackTrace();
                                    showErrorDialog(DMRCMNAddRecipient.this, getResources().getString(R.string.common_error));
                                } finally {
                                    // The helper is closed after the response is handled, whether
                                    // or not parsing succeeded.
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
                            showErrorDialog(DMRCMNAddRecipient.this, getResources().getString(R.string.common_error));
                        }
                    });
        }
    }

    /**
     * Opens the shared old-beneficiary layout in search mode with the account field and button
     * showing. Submitting dismisses it and searches by the trimmed account number; an empty number
     * is sent as is.
     */
    private void Getoldbeneficiarydialog() {

        final Dialog ldbeneficiarydialog = new Dialog(DMRCMNAddRecipient.this, R.style.DialogSlideAnim);
        ldbeneficiarydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ldbeneficiarydialog.setContentView(R.layout.dmrcmn_oldbenlist);
        ldbeneficiarydialog.setCancelable(true);

        final EditText etaccountno = (EditText) ldbeneficiarydialog.findViewById(R.id.acno);
        Button btnSubmit = (Button) ldbeneficiarydialog.findViewById(R.id.btnSubmit);
        // The same layout is used by viewbeneficiarylist, which hides these views, so they are
        // made visible here explicitly.
        btnSubmit.setVisibility(View.VISIBLE);
        etaccountno.setVisibility(View.VISIBLE);



        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ldbeneficiarydialog.dismiss();
                getoldbeneficiary(etaccountno.getText().toString().trim());

            }
        });


        ldbeneficiarydialog.show();
    }

    /**
     * Searches the sender's earlier beneficiaries by account number. It posts to DMRService.asmx
     * rather than AppService.asmx and trims the credentials and sender number before sending. The
     * result list is shown only when it has at least one entry.
     */
    private void getoldbeneficiary(String acno) {

        try {
            if (basePage.isInternetConnected(DMRCMNAddRecipient.this)) {
                BasePage.showProgressDialog(DMRCMNAddRecipient.this);
                // Only the account number is HTML-encoded. CTN is the fixed value
                // DMRCMN_Beneficiary.
                String tranReq = "<MRREQ><REQTYPE>DSB</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><CM>" + session.getString(DMRCMNBSessionManager.PREFS_Sender_Mob_No_KEY, "").trim() + "</CM><AN>" + TextUtils.htmlEncode(acno) + "</AN><CTN>DMRCMN_Beneficiary</CTN></MRREQ>";
                String encryptedMsg = basePage.soapRequestdata(tranReq, "DMR_SearchBeneficiary");
                AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(encryptedMsg.getBytes())
                        .setTag("DMR_SearchBeneficiary")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                Log.d(TAG, response);
                                if (response.isEmpty()) BasePage.closeProgressDialog();
                                if (!response.isEmpty()) {

                                    try {
                                        BasePage.closeProgressDialog();
                                        JSONObject jsonObj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                        Log.d(TAG, "" + jsonObj);
                                        jsonObj = jsonObj.getJSONObject("MRRESP");
                                        if (jsonObj.getInt("STCODE") == 0) {
                                            // A new list is made for every successful search, so
                                            // an adapter from an earlier search keeps its own
                                            // list.
                                            OLDRecpArrayList = new ArrayList<DMRCMNPOLDRecepientDetailGeSe>();
                                            Object checkObject = jsonObj.get("STMSG");

                                            if (checkObject instanceof JSONArray) {

                                                JSONArray jsonArray = jsonObj.getJSONArray("STMSG");
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jobj = jsonArray.getJSONObject(i);
                                                    DMRCMNPOLDRecepientDetailGeSe dmrcmnRecepientDetailGeSe = new DMRCMNPOLDRecepientDetailGeSe();
                                                    dmrcmnRecepientDetailGeSe.setRecepientName(jobj.getString("BN"));
                                                    dmrcmnRecepientDetailGeSe.setRecepientBank(jobj.getString("BKN"));
                                                    dmrcmnRecepientDetailGeSe.setRecepientIFSC(jobj.getString("IFS"));
                                                    dmrcmnRecepientDetailGeSe.setRecepientAcNo(jobj.getString("ACN"));
                                                    // In this bean the VER value is stored as a string,
                                                    // while the add responses store ASTATUS as an int.
                                                    dmrcmnRecepientDetailGeSe.setAPIStatus(jobj.getString("VER"));
                                                    dmrcmnRecepientDetailGeSe.setLsttrndate(jobj.getString("LTD"));
                                                    OLDRecpArrayList.add(dmrcmnRecepientDetailGeSe);
                                                }
                                            } else if (checkObject instanceof JSONObject) {
                                                JSONObject jobj = jsonObj.getJSONObject("STMSG");
                                                DMRCMNPOLDRecepientDetailGeSe dmrcmnRecepientDetailGeSe = new DMRCMNPOLDRecepientDetailGeSe();
                                                dmrcmnRecepientDetailGeSe.setRecepientName(jobj.getString("BN"));
                                                dmrcmnRecepientDetailGeSe.setRecepientBank(jobj.getString("BKN"));
                                                dmrcmnRecepientDetailGeSe.setRecepientIFSC(jobj.getString("IFS"));
                                                dmrcmnRecepientDetailGeSe.setRecepientAcNo(jobj.getString("ACN"));
                                                dmrcmnRecepientDetailGeSe.setAPIStatus(jobj.getString("VER"));
                                                dmrcmnRecepientDetailGeSe.setLsttrndate(jobj.getString("LTD"));
                                                OLDRecpArrayList.add(dmrcmnRecepientDetailGeSe);
                                            }
                                            // A success with an empty or non-list STMSG shows
                                            // nothing at all, not even an error.
                                            if (OLDRecpArrayList.size() > 0) {
                                                viewbeneficiarylist(OLDRecpArrayList);
                                            }
                                        } else {

                                            showErrorDialog(DMRCMNAddRecipient.this, jsonObj.getString("STMSG"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showErrorDialog(DMRCMNAddRecipient.this, getResources().getString(R.string.common_error));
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
                                showErrorDialog(DMRCMNAddRecipient.this, getResources().getString(R.string.common_error));
                            }
                        });
            }
        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * Shows the search results in the same layout as the search dialog, with the account field and
     * button hidden. The dialog is kept in a field so bankdetails can dismiss it once a row is
     * chosen.
     */
    private void viewbeneficiarylist(ArrayList<DMRCMNPOLDRecepientDetailGeSe> oldrecpArrayList) {

        oldbeneficiarydilog = new Dialog(DMRCMNAddRecipient.this, R.style.DialogSlideAnim);
        oldbeneficiarydilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        oldbeneficiarydilog.setContentView(R.layout.dmrcmn_oldbenlist);
        oldbeneficiarydilog.setCancelable(true);

        RecyclerView mRecpList = (RecyclerView) oldbeneficiarydilog.findViewById(R.id.benlist_lv);
        Button btnSubmit = (Button) oldbeneficiarydilog.findViewById(R.id.btnSubmit);
        EditText etaccountno = (EditText) oldbeneficiarydilog.findViewById(R.id.acno);

        // The adapter gets this activity twice: as context and as the AddBeneficiaryInf listener
        // that receives the chosen row through bankdetails.
        OldBeneficiaryAdapter oldbenlistAdapter = new OldBeneficiaryAdapter(DMRCMNAddRecipient.this, oldrecpArrayList, R.layout.oldbeneficiary_list, DMRCMNAddRecipient.this);
        mRecpList.setLayoutManager(new LinearLayoutManager(this));
        mRecpList.setItemAnimator(new DefaultItemAnimator());
        mRecpList.setAdapter(oldbenlistAdapter);

        btnSubmit.setVisibility(View.GONE);
        etaccountno.setVisibility(View.GONE);

        oldbeneficiarydilog.show();
    }

    @Override
    public void onBackPressed() {
        // Returns the beneficiaries from the last successful add under the extra "Beneficiary"
        // with RESULT_OK. If there are none, it returns RESULT_CANCELED.
        if (RecpArrayList.size() > 0) {
            Intent _returnIntent = new Intent();
            _returnIntent.putExtra("Beneficiary", RecpArrayList);
            setResult(Activity.RESULT_OK, _returnIntent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void bankdetails(final String bankName, final String mobno, final String acno, final String recname, final String ifsc) {

        oldbeneficiarydilog.dismiss();
        int matchedLen = -1;
        if (!bankArray.isEmpty()) {
            for (int i = 0; i < bankArray.size(); i++) {
                if (bankName.toLowerCase().contains(bankArray.get(i).getBankName().toLowerCase())
                        && bankArray.get(i).getBankName().length() > matchedLen) {
                    matchedLen = bankArray.get(i).getBankName().length();
                    selectedbankID = bankArray.get(i).getBankId();
                    // IFSC is taken from the old record and not from the bank's IFSC in the list.
                    // The bank field gets the old record's name, which the popup listener never
                    // sees.
                    editIFSC.setText(ifsc);
                    editAcNo.setText(acno);
                    editRecName.setText(recname);
                    autoCompleteBank.setText(bankName);
                }
            }
        }
    }

    /**
     * Asks the server for an OTP for the sender and sends the stored location and accuracy. It
     * always stores the returned OTPREF. On a first request, OTPREQ 1 opens the OTP dialog and any
     * other value verifies at once with that OTPREF and KYCTYPE 2. On a resend it only reports
     * success. Unlike the other requests, it makes no connectivity check first.
     */
    public void generateOTP(boolean isReSend) {
        try {
            BasePage.showProgressDialog(DMRCMNAddRecipient.this);
            String tranReq = "<MRREQ><REQTYPE>DMRGO</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><CUSTOMERNO>" + session.getString(DMRCMNBSessionManager.PREFS_Sender_Mob_No_KEY, "").trim() + "</CUSTOMERNO><LT>" + ResponseString.getLattitude()
                    + "</LT><LG>" + ResponseString.getLongitude() + "</LG><GAC>" + ResponseString.getAccurncy() + "</GAC><SPTP>" + Constants.SPTP + "</SPTP><BNKPP>" + DMRCMNBMTSend.sAPIbankname + "</BNKPP></MRREQ>";
            String encryptedMsg = basePage.soapRequestdata(tranReq, "DMRCMN_GenerateOTP");
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(encryptedMsg.getBytes())
                    .setTag("DMRCMN_GenerateOTP")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            Log.d(TAG, response);
                            if (response.isEmpty()) BasePage.closeProgressDialog();
                            if (!response.isEmpty()) {

                                try {
                                    BasePage.closeProgressDialog();
                                    JSONObject jsonObj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                    Log.d("TAG", "" + jsonObj);
                                    jsonObj = jsonObj.getJSONObject("MRRESP");
                                    if (jsonObj.getInt("STCODE") == 0) {
                                        OTPREF = jsonObj.getString("OTPREF");
                                        if (!isReSend) {
                                            // OTPREQ is read only on a first request. If that key
                                            // is missing, getInt throws and the common error is
                                            // shown.
                                            if (jsonObj.getInt("OTPREQ") == 1) {
                                                showFingerprintDialog();
                                            } else {
                                                // Verifies using the txt* snapshots from the Verify
                                                // click, with empty PID and OTP and the OTPREF just
                                                // received.
                                                verifyBeneficiary(txtRecName, txtAcNo, txtIFSC, OTPREF, "", "", 2);
                                            }
                                        } else {
                                            showSuccessDialog(DMRCMNAddRecipient.this, "OTP Send Successfully");
                                        }
                                    } else {
                                        showErrorDialog(DMRCMNAddRecipient.this, jsonObj.getString("STMSG"));
                                    }
                                } catch (Exception e) {

                                    e.printStackTrace();
                                    showErrorDialog(DMRCMNAddRecipient.this, getResources().getString(R.string.common_error));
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
                            showErrorDialog(DMRCMNAddRecipient.this, getResources().getString(R.string.common_error));
                        }
                    });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Builds a new cancelable bottom dialog on a freshly inflated view each time it is called, and
     * rebinds etOTPKYC and tvKycSubmit to it. Resend runs generateOTP(true), which replaces OTPREF
     * and leaves the dialog open.
     */
    public void showFingerprintDialog() {

        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        biometricCustomView = inflater.inflate(R.layout.dmrcmn_biometric_dialog, null);
        TextView tvResendOTP = biometricCustomView.findViewById(R.id.tv_resend_otp);
        etOTPKYC = biometricCustomView.findViewById(R.id.et_otp);
        tvKycSubmit = biometricCustomView.findViewById(R.id.tv_kyc_submit);

        tvResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateOTP(true);
            }
        });

        tvKycSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed OTP is stored in the OTP field. An empty value marks the input with
                // an error and sends nothing.
                OTP = etOTPKYC.getText().toString().trim();
                if (OTP.isEmpty()) {
                    etOTPKYC.setError("Please Enter OTP");
                } else {
                    // Sends the current OTPREF, which a resend may have replaced, with DMRCMNRDCI
                    // as PID, the typed OTP and KYCTYPE 2.
                    verifyBeneficiary(txtRecName, txtAcNo, txtIFSC, OTPREF, DMRCMNRDCI, OTP, 2);
                }
            }
        });

        fingerVerificationDialog = new BottomDialog.Builder(this)
                .setTitle("Verify")
                .setIcon(com.norvalia.R.drawable.icon)
                .setCancelable(true)
                .setCustomView(biometricCustomView)
                .build();
        fingerVerificationDialog.show();

    }

    /**
     * Sends the verification request and, on success, closes the OTP dialog if one exists, shows
     * the server message and puts the RNM name it returns into the name field. On failure the OTP
     * dialog stays open so the user can retry. The OTPREF parameter shadows the field of the same
     * name.
     */
    public void verifyBeneficiary(String recipientName, String accNo, String ifsc, String OTPREF, String PID, String etOTP, int KYCTYPE) {
        try {
            if (basePage.isInternetConnected(DMRCMNAddRecipient.this)) {
                BasePage.showProgressDialog(DMRCMNAddRecipient.this);
                // Every value the user can type, along with PID, OTPREF and OTP, is HTML-encoded.
                // An empty value encodes to an empty element.
                String tranReq = "<MRREQ><REQTYPE>DMRVB</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><CM>" + session.getString(DMRCMNBSessionManager.PREFS_Sender_Mob_No_KEY, "") + "</CM><BN>" + TextUtils.htmlEncode(recipientName) + "</BN><BKID>" + selectedbankID + "</BKID><ACNO>" + TextUtils.htmlEncode(accNo) + "</ACNO><IFSC>" + TextUtils.htmlEncode(ifsc)
                        + "</IFSC><SPTP>" + Constants.SPTP + "</SPTP><TMOD>APP</TMOD><LT>" + ResponseString.getLattitude()
                        + "</LT><LG>" + ResponseString.getLongitude() + "</LG><GAC>" + ResponseString.getAccurncy() + "</GAC><PID>" + TextUtils.htmlEncode(PID) + "</PID><OTPREF>" + TextUtils.htmlEncode(OTPREF) + "</OTPREF><OTP>" + TextUtils.htmlEncode(etOTP) + "</OTP><KYCTYPE>" + KYCTYPE + "</KYCTYPE><BNKPP>" + DMRCMNBMTSend.sAPIbankname + "</BNKPP></MRREQ>";
                String encryptedMsg = basePage.soapRequestdata(tranReq, "DMRCMN_VerifyBeneficiary");

                // Set longer timeout settings
                OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                        .connectTimeout(3, TimeUnit.MINUTES) // 3 minutes connect timeout
                        .readTimeout(3, TimeUnit.MINUTES)    // 3 minutes read timeout
                        .writeTimeout(3, TimeUnit.MINUTES)   // 3 minutes write timeout
                        .build();


                // The client with three-minute timeouts is attached to this request only, so the
                // other calls keep the library's default client.
                AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(encryptedMsg.getBytes())
                        .setTag("DMRCMN_VerifyBeneficiary")
                        .setOkHttpClient(okHttpClient)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                Log.d(TAG, response);
                                if (response.isEmpty()) BasePage.closeProgressDialog();
                                if (!response.isEmpty()) {

                                    try {
                                        BasePage.closeProgressDialog();
                                        JSONObject jsonObj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                        Log.d(TAG, "" + jsonObj);
                                        jsonObj = jsonObj.getJSONObject("MRRESP");
                                        if (jsonObj.getInt("STCODE") == 0) {
                                            // On the direct path, where no OTP is needed, this
                                            // dialog has never been created, so it is dismissed
                                            // only when it exists.
                                            if (fingerVerificationDialog != null) {
                                                fingerVerificationDialog.dismiss();
                                            }

                                            showSuccessDialog(DMRCMNAddRecipient.this, jsonObj.getString("STMSG"));
                                            // The returned name replaces whatever the user typed.
                                            // A response without RNM throws here and the common
                                            // error dialog is shown.
                                            editRecName.setText(jsonObj.getString("RNM"));
                                        } else {
                                            showErrorDialog(DMRCMNAddRecipient.this, jsonObj.getString("STMSG"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        BasePage.closeProgressDialog();
                                        showErrorDialog(DMRCMNAddRecipient.this, getResources().getString(R.string.common_error));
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
                                showErrorDialog(DMRCMNAddRecipient.this, getResources().getString(R.string.common_error));
                            }
                        });
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}

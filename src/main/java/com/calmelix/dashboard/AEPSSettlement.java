/*
 * Lets the user settle an available balance either to the wallet or to a bank account chosen from
 * a list the server sends. On creation the screen fills in the amount fields from the cached
 * balance string and loads the bank list. On submit it checks the input and then runs a two-step
 * exchange. A quote request returns the charge and transfer amount, which are shown in a
 * confirmation dialog, and confirming sends a second request that performs the settlement and
 * refreshes the balance. The fields bankArray, bankSelectedId and radioWallet carry state between
 * the spinner listener, the quote and the confirm request.
 */
package com.calmelix.dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import com.norvalia.AppController;
import com.norvalia.AsyncLib.AsynctaskgetBalance;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.EKOBankGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.STACCGESE;
import com.norvalia.Constants;
import com.norvalia.InterfaceLib.callback;
import com.norvalia.sRequestClass;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.crashlytics.android.Crashlytics;
import com.calmelix.R;
import com.calmelix.adapter.BankAdapter;
import com.calmelix.adapter.SpinnerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each server reply is parsed by cutting out the text between its outermost braces and reading the
 * MRRESP object, where STCODE 0 means success.
 */
public class AEPSSettlement extends BaseActivity {

    /**
     * Rebuilt for each successful quote, so it only ever holds the most recent confirmation
     * dialog.
     */
    AlertDialog.Builder builder;
    SpinnerAdapter sapaymentmode;
    TextView tv_selfbank;
    private EditText editAvAmount;
    private EditText editSAmount;
    private EditText editRemarks;
    private EditText editAcNo;
    private RadioButton radioWallet;
    private Spinner spinnerBank;
    private Spinner spinnerPaymentMod;
    private LinearLayout bankLayout;
    private Button btnSubmit;
    private ArrayList<STACCGESE> settArray;
    private ArrayList<EKOBankGeSe> bankArray;
    /**
     * Set only when a spinner row after position 0 is selected, and sent as BID in both the quote
     * and the confirm request, even in wallet mode.
     */
    private int bankSelectedId = 0;
    /**
     * Sent as PAYMODE; SendAEPSRequest sets it from the chosen label, and a successful settlement
     * sets it back to 0.
     */
    private int paymentselectedmod = 0;
    /**
     * Labels for the payment-mode spinner, in the same order as the string array, so spinner
     * position i is array entry i.
     */
    ArrayList<String> paymentmpdearray = new ArrayList<String>();
    /**
     * Maps each payment-mode label to its array position, stored as a string.
     */
    private HashMap<String, String> paymodhm = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_settlement);

        // Back navigation returns to the home page
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent n = new Intent(AEPSSettlement.this, HomePage.class);
                // CLEAR_TOP removes any activities above an existing HomePage in the task, so
                // returning does not pile up screens.
                n.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(n);
                // Finishing removes this screen, so back from HomePage does not return here.
                finish();
            }
        };
        // Registered with this activity as lifecycle owner, so the callback is dropped when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);

        CardView cv_back = findViewById(R.id.cv_back);
        // The on-screen back card reuses the dispatcher callback, so both back routes behave the
        // same way.
        cv_back.setOnClickListener(v -> callback.handleOnBackPressed());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        tv_selfbank = (TextView) findViewById(R.id.tv_selfbank);
        editAvAmount = (EditText) findViewById(R.id.avamount);
        editSAmount = (EditText) findViewById(R.id.samount);
        editRemarks = (EditText) findViewById(R.id.remarks);
        editAcNo = (EditText) findViewById(R.id.acno);

        radioWallet = (RadioButton) findViewById(R.id.rd_wallet);
        spinnerBank = (Spinner) findViewById(R.id.bankOption);
        bankLayout = (LinearLayout) findViewById(R.id.bankLayout);

        btnSubmit = (Button) findViewById(R.id.buttonSubmit);

        spinnerPaymentMod = (Spinner) findViewById(R.id.paymentmode);

        // The bank section stays hidden until the wallet option is unchecked; see the radio
        // listener below.
        bankLayout.setVisibility(View.GONE);

        String[] payment_mod = this.getResources().getStringArray(R.array.paymentmod);

        // Position 0 of this list is the first array entry, and the submit check treats position 0
        // as no payment mode chosen.
        for (int i = 0; i < payment_mod.length; i++) {
            paymodhm.put(payment_mod[i], String.valueOf(i));
            paymentmpdearray.add(payment_mod[i]);
        }
        sapaymentmode = new SpinnerAdapter(AEPSSettlement.this, R.layout.listview_raw,
                R.id.desc, paymentmpdearray);
        spinnerPaymentMod.setAdapter(sapaymentmode);

        bankArray = new ArrayList<>();


        try {
            // The cached balance has the form "prefix|amount"; the text after the first '|' is
            // parsed. For example "ABC|120.50" gives 120.5. If there is no '|', indexOf returns -1
            // and the whole string is parsed.
            double balAmt = Double.parseDouble(ResponseString.getBal().substring(ResponseString.getBal().indexOf("|") + 1));


            editAvAmount.setText(balAmt + "");
            editAvAmount.setEnabled(false);

            // The suggested settlement holds back 50 when the balance is above 50: 120.5 suggests
            // 70.5, while 30 suggests 30.
            if (balAmt > 50) {
                editSAmount.setText((balAmt - 50) + "");
            } else {
                editSAmount.setText(balAmt + "");
            }
        } catch (Exception ex) {
            // If parsing fails, the raw text after '|' goes into both fields; the number parse on
            // submit will then reject it.
            editAvAmount.setText(ResponseString.getBal().substring(ResponseString.getBal().indexOf("|") + 1));
            editAvAmount.setEnabled(false);
            editSAmount.setText(ResponseString.getBal().substring(ResponseString.getBal().indexOf("|") + 1));
        }

        radioWallet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked means bank settlement, so the bank section is shown; checking it again
                // hides the section and moves the spinner back to its first row.
                if (!isChecked) {
                    bankLayout.setVisibility(View.VISIBLE);
                } else {
                    bankLayout.setVisibility(View.GONE);
                    spinnerBank.setSelection(0);
                }
            }
        });

        spinnerBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int posn, long id) {
                // Position 0 is skipped. Spinner positions match bankArray indices because the
                // adapter is built directly from bankArray.
                if (posn > 0) {
                    EKOBankGeSe SEList = (EKOBankGeSe) bankArray.get(posn);
                    // BankId must be a numeric string; any other text makes parseInt throw inside
                    // this listener.
                    bankSelectedId = Integer.parseInt(SEList.getBankId());
                    // The account number comes from the bank entry's ACNO value and is locked, so
                    // the user cannot edit it after choosing a bank.
                    editAcNo.setText(SEList.getBankcode());
                    editAcNo.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String availableAmt = editAvAmount.getText().toString();
                String settlementAmount = editSAmount.getText().toString();
                String accountno = editAcNo.getText().toString();
                String remarks = editRemarks.getText().toString();


                // The checks run in a fixed order and stop at the first failure, focusing the
                // field at fault.
                if (availableAmt.isEmpty()) {
                    editAvAmount.setError("Current Available Amount Not Found");
                    editAvAmount.requestFocus();
                    return;
                }

                if (settlementAmount.isEmpty()) {
                    editSAmount.setError("Please Enter Settlement Amount");
                    editSAmount.requestFocus();
                    return;
                }


                double sAmt;
                double availAmt;
                // A parse failure in either field is reported on the settlement field, because the
                // available field is disabled.
                try {
                    sAmt = Double.parseDouble(settlementAmount);
                    availAmt = Double.parseDouble(availableAmt);
                } catch (NumberFormatException e) {
                    editSAmount.setError("Please Enter Valid Settlement Amount");
                    editSAmount.requestFocus();
                    return;
                }

                // Amounts below 1 are rejected, so 0.5 fails and 1 passes.
                if (sAmt < 1) {
                    editSAmount.setError("Please Enter Valid Settlement Amount");
                    editSAmount.requestFocus();
                    return;
                }

                // The settlement may equal the available amount but not exceed it: with 120.5
                // available, 120.5 passes and 121 fails.
                if (availAmt < sAmt) {
                    editSAmount.setError("Insufficient Available Amount for Settlement");
                    editSAmount.requestFocus();
                    return;
                }

                // In wallet mode every bank, account and payment-mode check below is skipped.
                if (!radioWallet.isChecked() && spinnerBank.getSelectedItemPosition() == 0) {
                    BasePage.toastValidationMessage(AEPSSettlement.this, "Please Select Bank", com.norvalia.R.drawable.ic_error);
                    spinnerBank.requestFocus();
                    return;
                }

                if (!radioWallet.isChecked() && spinnerBank.getSelectedItemPosition() == 0) {
                    BasePage.toastValidationMessage(AEPSSettlement.this, "Please Select Bank", com.norvalia.R.drawable.ic_error);
                    spinnerBank.requestFocus();
                    return;
                }

                if (!radioWallet.isChecked() && accountno.isEmpty()) {
                    BasePage.toastValidationMessage(AEPSSettlement.this, "Please Enter Account No", com.norvalia.R.drawable.ic_error);
                    spinnerBank.requestFocus();
                    return;
                }

                // Position 0 of the payment-mode list counts as not chosen.
                if (!radioWallet.isChecked() && spinnerPaymentMod.getSelectedItemPosition() == 0) {
                    BasePage.toastValidationMessage(AEPSSettlement.this, "Please Payment Mode", com.norvalia.R.drawable.ic_error);
                    spinnerPaymentMod.requestFocus();
                    return;
                }

                // This only asks for a quote; nothing is settled until the user confirms the
                // dialog that the reply opens.
                GetAEPSCommission(sAmt, accountno);

            }
        });

        tv_selfbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in_selfbank = new Intent(AEPSSettlement.this, SelfBankMaster.class);
                // The pagetype extra tells SelfBankMaster which screen opened it.
                in_selfbank.putExtra("pagetype", "aepssettlement");
                startActivity(in_selfbank);
                overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
            }
        });

        // The list is requested once, when the screen is created; 11 is passed through unchanged
        // as the state code for the request builder.
        getBankList(11);

    }

    /**
     * Quote step (REQTYPE ASR). It sends the same amount, type, bank and account as the confirm
     * request, and on success shows the charges for the user to confirm.
     */
    private void GetAEPSCommission(double sAmt, String AcNo) {
        try {

            // The check runs before the progress dialog is shown, so a missing connection only
            // shows a toast.
            if (!isInternetConnected(this)) {
                toastValidationMessage(AEPSSettlement.this, getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                return;
            }

            // STYPE is 1 for wallet and 2 for bank. The account number is HTML-escaped so that
            // characters such as '<' or '&' cannot break the XML body.
            String body = "<MRREQ>" +
                    "<REQTYPE>ASR</REQTYPE>"
                    + "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>"
                    + "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>"
                    + "<STYPE>" + (radioWallet.isChecked() ? 1 : 2) + "</STYPE>"
                    + "<SAMOUNT>" + sAmt + "</SAMOUNT>"
                    + "<BID>" + bankSelectedId + "</BID>"
                    + "<ACNO>" + TextUtils.htmlEncode(AcNo) + "</ACNO>"
                    + "</MRREQ>";

            // The request body is wrapped by soapRequestdata under the method name that matches
            // the tag used below.
            String str = soapRequestdata(body, "AEPSSettlementRequest");

            // This progress dialog is closed in onResponse, or in onError.
            showProgressDialog(this);

            AndroidNetworking.post("https://www.service-host.example/mRechargeWSA/OtherService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(str.getBytes())
                    .setTag("AEPSSettlementRequest")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {

                            // An empty reply only closes the progress dialog and shows no message.
                            if (!response.isEmpty()) {

                                try {
                                    // The JSON sits inside the SOAP reply, so the text from the
                                    // first '{' to the last '}' is parsed. A reply with no braces
                                    // makes substring throw, which the catch below turns into the
                                    // common error toast.
                                    JSONObject objChild = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                    objChild = objChild.getJSONObject("MRRESP");

                                    int stCode = objChild.getInt("STCODE");

                                    BasePage.closeProgressDialog();
                                    Log.d("DevLog", objChild.toString());
                                    if (stCode == 0) {

                                        // On success STMSG is an object carrying STYPE, CHG and
                                        // TAMT; on failure it is a plain message string, which the
                                        // else branch shows.
                                        JSONObject jsStmsg = objChild.getJSONObject("STMSG");

                                        String message = "Type : " + jsStmsg.getString("STYPE") + "\n";
                                        message = message + "Amount : " + sAmt + "\n";
                                        message = message + "Charge : " + jsStmsg.getString("CHG") + "\n";
                                        message = message + "Transfer Amount : " + jsStmsg.getString("TAMT") + "\n";
                                        if (radioWallet.isChecked()) {
                                            message = message + "Bank Name : N/A \n";
                                            message = message + "Account No : N/A";
                                        } else {
                                            // The bank name is read from bankArray at the
                                            // spinner's current position, which is the same index
                                            // the selection listener used.
                                            EKOBankGeSe SEList = (EKOBankGeSe) bankArray.get(spinnerBank.getSelectedItemPosition());
                                            String bankName = SEList.getBankName();
                                            message = message + "Bank Name : " + bankName + "\n";
                                            message = message + "Account No : " + AcNo;

                                        }

                                        builder = new AlertDialog.Builder(AEPSSettlement.this);
                                        builder.setTitle(R.string.app_name);
                                        builder.setIcon(com.norvalia.R.drawable.confirmation);
                                        builder.setMessage(message);
                                        builder.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setClickable(false);
                                                dialog.dismiss();
                                                // Confirming sends the real settlement with the same
                                                // amount and account that were quoted.
                                                SendAEPSRequest(sAmt, AcNo);
                                            }
                                        });
                                        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        // The dialog cannot be dismissed by touching outside it or
                                        // pressing back; the user must press CONFIRM or CANCEL.
                                        builder.setCancelable(false);
                                        builder.show();


                                        return;
                                    } else {

                                        BasePage.toastValidationMessage(AEPSSettlement.this, objChild.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    BasePage.toastValidationMessage(AEPSSettlement.this, getResources().getString(com.calmelix.R.string.common_error), com.norvalia.R.drawable.ic_error);

                                }
                            } else {
                                BasePage.closeProgressDialog();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // The body and code are logged only when the error code is non-zero;
                            // every error path ends with the same toast.
                            if (error.getErrorCode() != 0) {
                                Log.d("DevLog", "onError errorCode : " + error.getErrorCode());
                                Log.d("DevLog", "onError errorBody : " + error.getErrorBody());
                                Log.d("DevLog", "onError errorDetail : " + error.getErrorDetail());
                            } else {
                                Log.d("DevLog", "onError errorDetail : " + error.getErrorDetail());
                            }
                            BasePage.closeProgressDialog();
                            BasePage.toastValidationMessage(AEPSSettlement.this, getResources().getString(com.calmelix.R.string.common_error), com.norvalia.R.drawable.ic_error);
                        }
                    });


        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Confirm step (REQTYPE ASCR). It repeats the quote fields and adds the remarks, payment mode
     * and location fields.
     */
    private void SendAEPSRequest(double sAmt, String AcNo) {
        try {
            if (!isInternetConnected(this)) {
                toastValidationMessage(AEPSSettlement.this, getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                return;
            }
            // The mapping uses the spinner's label text: NEFT gives 4, IMPS gives 5 and RTGS gives
            // 13. Any other label leaves paymentselectedmod at its current value, which is 0 at
            // first and after each success.
            String pmode = spinnerPaymentMod.getSelectedItem().toString();

            switch (pmode) {
                case "NEFT":
                    paymentselectedmod = 4;
                    break;
                case "IMPS":
                    paymentselectedmod = 5;
                    break;
                case "RTGS":
                    paymentselectedmod = 13;
                    break;
                default:
                    break;
            }

            // Remarks are HTML-escaped like the account number; LG, LT and GAC come from location
            // values cached in ResponseString.
            String body = "<MRREQ>" +
                    "<REQTYPE>ASCR</REQTYPE>"
                    + "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>"
                    + "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>"
                    + "<STYPE>" + (radioWallet.isChecked() ? 1 : 2) + "</STYPE>"
                    + "<SAMOUNT>" + sAmt + "</SAMOUNT>"
                    + "<BID>" + bankSelectedId + "</BID>"
                    + "<ACNO>" + TextUtils.htmlEncode(AcNo) + "</ACNO>"
                    + "<REMARKS>" + TextUtils.htmlEncode(editRemarks.getText().toString()) + "</REMARKS>"
                    + "<PAYMODE>" + paymentselectedmod + "</PAYMODE>"
                    + "<LG>" + ResponseString.getLongitude() + "</LG>"
                    + "<LT>" + ResponseString.getLattitude() + "</LT>"
                    + "<GAC>" + ResponseString.getAccurncy() + "</GAC>"
                    + "</MRREQ>";

            String str = soapRequestdata(body, "AEPSSettlementConfirmRequest");

            showProgressDialog(this);
            AndroidNetworking.post("https://www.service-host.example/mRechargeWSA/OtherService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(str.getBytes())
                    .setTag("AEPSSettlementConfirmRequest")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {

                            if (!response.isEmpty()) {

                                try {
                                    // Uses the same brace extraction as the quote reply; a failure
                                    // lands in the catch below.
                                    JSONObject objChild = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                    objChild = objChild.getJSONObject("MRRESP");

                                    int stCode = objChild.getInt("STCODE");

                                    BasePage.closeProgressDialog();

                                    if (stCode == 0) {
                                        BasePage.toastValidationMessage(AEPSSettlement.this, objChild.getString("STMSG"), com.norvalia.R.drawable.ic_success_toast);
                                        // Checking the wallet option fires the radio listener,
                                        // which hides the bank section and resets the bank
                                        // spinner.
                                        radioWallet.setChecked(true);
                                        // The BAL value from the reply is shown at once. The
                                        // callback in getBalance overwrites both fields when the
                                        // refreshed balance arrives.
                                        String bal = objChild.getString("BAL");
                                        editAvAmount.setText(bal);
                                        editSAmount.setText(bal);
                                        spinnerBank.setSelection(0);
                                        paymentselectedmod = 0;
                                        editAcNo.setText("");
                                        editRemarks.setText("");
                                        // Refreshes the shared cached balance so that other
                                        // screens also show the new amount.
                                        getBalance();

                                    } else {
                                        BasePage.toastValidationMessage(AEPSSettlement.this, objChild.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    BasePage.toastValidationMessage(AEPSSettlement.this, getResources().getString(com.calmelix.R.string.common_error), com.norvalia.R.drawable.ic_error);
                                }


                            } else {
                                BasePage.closeProgressDialog();
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            if (error.getErrorCode() != 0) {
                                Log.d("DevLog", "onError errorCode : " + error.getErrorCode());
                                Log.d("DevLog", "onError errorBody : " + error.getErrorBody());
                                Log.d("DevLog", "onError errorDetail : " + error.getErrorDetail());
                            } else {
                                Log.d("DevLog", "onError errorDetail : " + error.getErrorDetail());
                            }
                            BasePage.closeProgressDialog();
                            BasePage.toastValidationMessage(AEPSSettlement.this, getResources().getString(com.calmelix.R.string.common_error), com.norvalia.R.drawable.ic_error);

                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the banks through the Volley queue held by AppController, tagged BankList_Req, and
     * fills bankArray and the bank spinner from the reply.
     */
    private void getBankList(int statecode) {
        try {

            showProgressDialog(this);

            // The envelope content comes from sRequestClass with request code GBL and the given
            // state code, and is then wrapped under the GetBankList method.
            String envolpRequest = sRequestClass.getbanklist("GBL", statecode);
            String str = soapRequestdata(envolpRequest, "GetBankList");

            final String requestBody = str;
            String url = "https://www.service-host.example/mRechargeWSA/service.asmx";
            StringRequest strRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("AEPSSettlement", response);
                    // Cancels any other request still queued under this tag once a reply has
                    // arrived.
                    AppController.getInstance().getRequestQueue().cancelAll("BankList_Req");

                    JSONObject objJsonBanklist = null;
                    try {
                        String str = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                        objJsonBanklist = new JSONObject(str);

                        Log.d("jsonObject", "" + objJsonBanklist);

                        JSONObject objJsonBank = objJsonBanklist.getJSONObject("MRRESP");

                        // STCODE is stored in the shared ResponseString as text, so success is
                        // tested against the string "0".
                        ResponseString.setStcode(objJsonBank.getString("STCODE"));

                        if (ResponseString.getStcode().equals("0")) {

                            Object oBRESP = objJsonBank.get("STMSG");
                            // STMSG is a JSON array when there are several banks, a single object
                            // when there is one, and otherwise a message string. Each bank entry
                            // maps BANKID, BANKNAME and ACNO onto an EKOBankGeSe, in reply order.
                            if (oBRESP instanceof JSONArray) {


                                JSONArray objJSONArrayCHARGLIST = objJsonBank.getJSONArray("STMSG");

                                for (int i = 0, size = objJSONArrayCHARGLIST.length(); i < size; i++) {
                                    JSONObject objJSONBankData = objJSONArrayCHARGLIST.getJSONObject(i);

                                    EKOBankGeSe objBanklist = new EKOBankGeSe();
                                    objBanklist.setBankId(objJSONBankData.getString("BANKID"));
                                    objBanklist.setBankName(objJSONBankData.getString("BANKNAME"));
                                    objBanklist.setBankcode(objJSONBankData.getString("ACNO"));

                                    // Entries are appended to bankArray, so their order becomes
                                    // the spinner order.
                                    bankArray.add(objBanklist);

                                }
                            } else if (oBRESP instanceof JSONObject) {
                                JSONObject objJSONBankData = objJsonBank.getJSONObject("STMSG");

                                EKOBankGeSe objBanklist = new EKOBankGeSe();
                                objBanklist.setBankId(objJSONBankData.getString("BANKID"));
                                objBanklist.setBankName(objJSONBankData.getString("BANKNAME"));
                                objBanklist.setBankcode(objJSONBankData.getString("ACNO"));

                                bankArray.add(objBanklist);

                            } else {
                                ResponseString.setStmsg(objJsonBank.getString("STMSG"));
                            }

                            if (bankArray != null) {
                                // The adapter is built on bankArray itself, which keeps spinner
                                // positions equal to list indices for the selection listener and
                                // the quote dialog.
                                BankAdapter adapter = new BankAdapter(AEPSSettlement.this, com.norvalia.R.layout.listview_raw, bankArray);
                                spinnerBank.setAdapter(adapter);
                            }

                            BasePage.closeProgressDialog();

                        } else {
                            ResponseString.setStmsg(objJsonBank.getString("STMSG"));
                            BasePage.closeProgressDialog();
                            BasePage.toastValidationMessage(AEPSSettlement.this, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                        }

                    } catch (JSONException e) {
                        // A parse error and any other failure are handled the same way: the
                        // progress dialog closes, a retry message is shown and the exception is
                        // reported to Crashlytics.
                        BasePage.closeProgressDialog();
                        e.printStackTrace();
                        BasePage.toastValidationMessage(AEPSSettlement.this, "AEPSSettlement  Sorry for the inconvenience. \n Please Try Later", com.norvalia.R.drawable.ic_error);
                        Crashlytics.logException(e);
                    } catch (Exception e) {
                        BasePage.closeProgressDialog();
                        e.printStackTrace();
                        Crashlytics.logException(e);
                        BasePage.toastValidationMessage(AEPSSettlement.this, "AEPSSettlement  Sorry for the inconvenience. \n Please Try Later", com.norvalia.R.drawable.ic_error);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("AEPSSettlement", "Error: " + error.getMessage());
                    Crashlytics.logException(error);
                    BasePage.closeProgressDialog();

                    // ErrorChecking turns the VolleyError into the message text shown in the
                    // toast.
                    BasePage.toastValidationMessage(AEPSSettlement.this, BasePage.ErrorChecking(AEPSSettlement.this, "AEPSSettlement", error), com.norvalia.R.drawable.ic_error);
                }
            }) {
                @Override
                public String getBodyContentType() {
                    // SOAP 1.2 content type, which matches the envelope built by soapRequestdata.
                    return "application/soap+xml";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    byte[] body = new byte[0];
                    // The body is the prebuilt envelope encoded with the platform default charset,
                    // which is UTF-8 on Android.
                    body = requestBody.getBytes();

                    return body;
                }
            };
            // Uses the base class's connectTimeout with Volley's default retry count and backoff
            // multiplier.
            strRequest.setRetryPolicy(new DefaultRetryPolicy(connectTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queued under BankList_Req, the same tag the success handler cancels.
            AppController.getInstance().addToRequestQueue(strRequest, "BankList_Req");
        } catch (Exception ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }
    }

    /**
     * Refreshes the shared balance through AsynctaskgetBalance with a BALANCE request and a zero
     * amount. The callback redraws the home UI and fills both amount fields with the text after
     * '|' in the refreshed balance.
     */
    private void getBalance() {
        try {

            String strPIN = "";
            String strOPfamt = "";
            String strumobileno = "";
            String sresptype = "BALANCE";
            String sAmount = "0.0";
            int SERTYPE = 0;
            String PROCODE = "GetBalance";
            String flag = "DISCOUNT";
            boolean isppi = false;
            AsynctaskgetBalance LR = new AsynctaskgetBalance(this, new callback() {
                @Override
                public void run(String result) {
                    BaseActivity.updateHomeUI(AEPSSettlement.this);
                    editAvAmount.setText(ResponseString.getBal().substring(ResponseString.getBal().indexOf("|") + 1));
                    editSAmount.setText(ResponseString.getBal().substring(ResponseString.getBal().indexOf("|") + 1));
                }
            }, strPIN, Double.parseDouble(sAmount), SERTYPE, strumobileno, strOPfamt, sresptype, flag, isppi);
            // The task is started by calling onPreExecute with the procedure code GetBalance.
            LR.onPreExecute(PROCODE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        // Members at or above rtlevel get the menu_rt menu; all other members get only the
        // sign-out menu.
        if (Constants.membertype >= Constants.rtlevel) {
            inflater.inflate(com.norvalia.R.menu.menu_rt, menu);
        } else {
            inflater.inflate(com.norvalia.R.menu.menu_signout, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only sign-out and recharge status have actions here; every item returns true, so it
        // counts as handled.
        if (id == R.id.action_signout) {
            logout(this);
        } else if (id == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(this);
        }
        return true;
    }

    @Override
    public void onBackPressed() {

        // Unlike the dispatcher callback, this route also passes the backpage extra and plays a
        // slide-back animation.
        Intent n = new Intent(this, HomePage.class);
        n.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        n.putExtra("backpage", "home");
        startActivity(n);
        overridePendingTransition(com.norvalia.R.anim.pull_in_left, com.norvalia.R.anim.push_out_right);
        finish();
    }

    /**
     * Builds and shows a two-line info dialog with yes and no buttons in the library's info
     * colours, and runs the given closures on each button. The casts restore the AwesomeInfoDialog
     * type after chained setters that return a more general type.
     */
    public void ShowConfirmationDialog(Context context, String message, String message2, Closure positive, Closure negative) {
        ((AwesomeInfoDialog) ((AwesomeInfoDialog) new AwesomeInfoDialog(context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setMessage2(message2)
                .setColoredCircle(com.awesomedialog.blennersilva.awesomedialoglibrary.R.color.dialogInfoBackgroundColor)
                .setDialogIconAndColor(com.awesomedialog.blennersilva.awesomedialoglibrary.R.drawable.ic_dialog_info, com.awesomedialog.blennersilva.awesomedialoglibrary.R.color.white))
                .setCancelable(true))
                .setPositiveButtonText(getString(com.awesomedialog.blennersilva.awesomedialoglibrary.R.string.dialog_yes_button))
                .setPositiveButtonbackgroundColor(com.awesomedialog.blennersilva.awesomedialoglibrary.R.color.dialogInfoBackgroundColor)
                .setPositiveButtonTextColor(com.awesomedialog.blennersilva.awesomedialoglibrary.R.color.white)
                .setNegativeButtonText(getString(com.awesomedialog.blennersilva.awesomedialoglibrary.R.string.dialog_no_button))
                .setNegativeButtonbackgroundColor(com.awesomedialog.blennersilva.awesomedialoglibrary.R.color.dialogInfoBackgroundColor)
                .setNegativeButtonTextColor(com.awesomedialog.blennersilva.awesomedialoglibrary.R.color.white)
                .setPositiveButtonClick(positive)
                .setNegativeButtonClick(negative)
                .show();
    }
}

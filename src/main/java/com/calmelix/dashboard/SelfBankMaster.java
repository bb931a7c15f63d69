/*
 * Lets a member add a self bank account. On creation it fetches the bank list (type GBL) into an
 * autocomplete field, and picking an entry records its name and id in BankName and BankId. Submit
 * checks the fields in a fixed order, builds an AMSB request with the user's text XML-escaped, and
 * posts it through the AndroidNetworking library rather than the Volley queue the list calls use;
 * success clears the form. A second button opens SelfBankList and is hidden for one specific
 * logged-in mobile number. The state shared between the handlers is the BankName/BankId pair and
 * the adapter dadapter, which is created when the bank list arrives.
 */
package com.calmelix.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import com.norvalia.AppController;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.SelfBankGese;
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
import com.crashlytics.android.Crashlytics;
import com.calmelix.R;
import com.calmelix.adapter.SelfBankAdapter_Aeps;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfBankMaster extends BaseActivity {

    TextView txtselfbanklist;
    TextView btnSelfBank;
    Button BtnSubmit;
    /**
     * AccType is sent with the request but never checked, so it may go out empty.
     */
    EditText BranchName, AccountNo, AccountName, IFSCCode, AccType, CustMobno;
    /**
     * Created only when GetBankList succeeds, so the dropdown has no entries until that reply
     * arrives.
     */
    SelfBankAdapter_Aeps dadapter;
    String[] mStringArray;
    AutoCompleteTextView spinnerBankmaster;
    /**
     * BankName and BankId are set together by picking from the dropdown, and cleared together
     * after a successful submit. Typing a bank
     * name by hand leaves both unchanged.
     */
    String BankName = "";
    /**
     * Submit tests BankName first, and the pair is set together, so this is unboxed only after a
     * pick has given it a value.
     */
    Long BankId;
    /**
     * The parsed banks from the last successful GetBankList reply. They are the data behind
     * dadapter.
     */
    ArrayList<SelfBankGese> bankArray;
    OnBackPressedCallback onBackPressedCallback;
    CardView cvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfbankmaster);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        cvBack = findViewById(R.id.cv_back);
        // The back card reuses the registered callback, so it does exactly what system back does.
        cvBack.setOnClickListener(view -> onBackPressedCallback.handleOnBackPressed());

        txtselfbanklist=(TextView)findViewById(R.id.selfbanklist);
        spinnerBankmaster = (AutoCompleteTextView) findViewById(R.id.bankList);
        BranchName = (EditText) findViewById(R.id.branchName);
        btnSelfBank=(TextView)findViewById(R.id.btn_view_banks);
        CustMobno = (EditText) findViewById(R.id.cumobile);

        AccountNo = (EditText) findViewById(R.id.AccountNo);
        AccountName = (EditText) findViewById(R.id.AccountName);
        IFSCCode = (EditText) findViewById(R.id.ifscCode);
        AccType = (EditText) findViewById(R.id.accType);
        BtnSubmit = (Button) findViewById(R.id.btnSubmit);

        // No progress dialog is opened for this call. Volley delivers its reply later on the main
        // thread, after the listeners below are already set.
        getBankList();

        // The View-banks button is hidden only when the stored mobile number equals this one
        // value; every other number sees it.
        if(ResponseString.getMobno().equals("9000000001")){
            btnSelfBank.setVisibility(View.GONE);
        }else {
            btnSelfBank.setVisibility(View.VISIBLE);
        }

        spinnerBankmaster.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

                // Takes the bean at the clicked position and copies its name and id into the
                // shared pair. setText then puts the exact bank name in the field.
                if(dadapter.getCount() > 0) {

                    SelfBankGese map1 = dadapter.getItem(position);

                    BankName = map1.getBankName();
                    BankId = map1.getBankId();
                    spinnerBankmaster.setText(BankName);

                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Opens the saved-accounts screen on top of this one. Nothing is passed because
        // SelfBankList reads the credentials from ResponseString.
        btnSelfBank.setOnClickListener(view -> {
            startActivity(new Intent(SelfBankMaster.this, SelfBankList.class));
        });

        BtnSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The checks run in this order and stop at the first failure, which gets a toast
                // and focus. For example, a picked bank with both the branch and the account
                // number empty shows only the branch message.
                if(BankName.equals(""))
                {
                    toastValidationMessage(SelfBankMaster.this, "Please Select Bank", com.norvalia.R.drawable.ic_error);
                    spinnerBankmaster.requestFocus();
                }

                else if(BankId == 0L)
                {
                    // A picked bank whose id is 0 counts as no selection.
                    toastValidationMessage(SelfBankMaster.this, "Please Select Bank", com.norvalia.R.drawable.ic_error);
                    spinnerBankmaster.requestFocus();
                }

                else if(BranchName.getText().toString().equals(""))
                {
                    toastValidationMessage(SelfBankMaster.this, "Please Enter Branch Name", com.norvalia.R.drawable.ic_error);
                    BranchName.requestFocus();
                }

                else if(AccountNo.getText().toString().equals("")) {
                    toastValidationMessage(SelfBankMaster.this, "Please Enter Account Number", com.norvalia.R.drawable.ic_error);
                    AccountNo.requestFocus();
                }

                else if(AccountName.getText().toString().equals("")) {
                    toastValidationMessage(SelfBankMaster.this, "Please Enter Account Holder Name", com.norvalia.R.drawable.ic_error);
                    AccountName.requestFocus();
                }

                else if(IFSCCode.getText().toString().equals("")) {
                    toastValidationMessage(SelfBankMaster.this, "Please Enter IFSC Code", com.norvalia.R.drawable.ic_error);
                    IFSCCode.requestFocus();
                } else {

                    // The dialog opens only once every check has passed. Each response and error
                    // path below closes it.
                    showProgressDialog(SelfBankMaster.this);
                    String soapRequest;
                    // user-entered values are XML-escaped before being placed in the request
                    String AEPSMAS = "<MRREQ><REQTYPE>AMSB</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>" +
                            "<BKID>" +BankId + "</BKID><BRNM>"+ TextUtils.htmlEncode(BranchName.getText().toString()) +"</BRNM><ACNO>"+ TextUtils.htmlEncode(AccountNo.getText().toString()) +"</ACNO><IFSC>"+ TextUtils.htmlEncode(IFSCCode.getText().toString()) +"</IFSC><ACTP>"+ TextUtils.htmlEncode(AccType.getText().toString())+"</ACTP><ACNM>"+ TextUtils.htmlEncode(AccountName.getText().toString()) +"</ACNM></MRREQ>";
                    // soapRequestdata wraps the escaped payload for the AddMemberSelfBank
                    // operation. Escaping turns, for example, "A & B" into "A &amp; B" so the XML
                    // stays well formed. BankId is a number and goes in as is.
                    soapRequest = soapRequestdata(AEPSMAS, "AddMemberSelfBank");

                    // Posted to the OtherService endpoint with the raw envelope bytes as the body,
                    // tag AddMemberSelfBank and high priority. No retry policy is set here, unlike
                    // the Volley calls.
                    AndroidNetworking.post("https://api.recharge-host.example/mRechargeWSA/OtherService.asmx")
                            .setContentType("application/soap+xml")
                            .addByteBody(soapRequest.getBytes())  // posting any type of byte
                            .setTag("AddMemberSelfBank")
                            .setPriority(Priority.HIGH)  .build()
                            .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String responseString) {

                                // An empty reply just closes the dialog, with no toast.
                                if (!responseString.isEmpty()) {
                                    try {

                                        // Same brace extraction as the list calls. A reply without
                                        // braces makes substring throw and ends in the catch
                                        // below.
                                        JSONObject jsonObject = new JSONObject(responseString.substring(responseString.indexOf("{"), responseString.lastIndexOf("}") + 1));
                                        jsonObject = jsonObject.getJSONObject("MRRESP");
                                        JSONObject finalJsonObject1 = jsonObject;
                                        // Unlike the list calls, STCODE is read as an int, so both
                                        // "0" and 0 count as success. A non-numeric code throws
                                        // and goes to the catch.
                                        int statusCode = finalJsonObject1.getInt("STCODE");
                                        String Msg = finalJsonObject1.getString("STMSG");
                                        if (statusCode == 0) {

                                            Object checkResult = finalJsonObject1.get("STMSG");

                                            // The server's STMSG is shown as the success text.
                                            toastValidationMessage(SelfBankMaster.this, Msg, com.norvalia.R.drawable.success);
                                            // Success clears every input and the BankName/BankId
                                            // pair. The next submit then stops at the bank check
                                            // until a bank is picked again.
                                            spinnerBankmaster.setText("");
                                            BankName = "";
                                            BankId = null;
                                            BranchName.setText("");
                                            AccountNo.setText("");
                                            AccountName.setText("");
                                            IFSCCode.setText("");
                                            AccType.setText("");

                                        }
                                        else
                                        {
                                            // Any non-zero status shows the server's message as an
                                            // error and leaves the form untouched, so the user can
                                            // correct it and resubmit.
                                            toastValidationMessage(SelfBankMaster.this, Msg, com.norvalia.R.drawable.ic_error);
                                        }
                                        closeProgressDialog();

                                    } catch (Exception e) {
                                        // Parse failures here show a generic message from the
                                        // library's string resources and, unlike the list calls,
                                        // are not reported to Crashlytics.
                                        closeProgressDialog();
                                        e.printStackTrace();
                                        toastValidationMessage(SelfBankMaster.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);

                                    }
                                } else {
                                    closeProgressDialog();
                                }
                            }
                            @Override
                            public void onError(ANError error) {

                                if (error.getErrorCode() != 0) {
                                    // received error from server
                                    // error.getErrorCode() - the error code from server
                                    // error.getErrorBody() - the error body from server
                                    // error.getErrorDetail() - just an error detail
                                    Log.d("INDPOINT-->", error.getErrorCode() + "-" + error.getErrorBody() + "-" + error.getErrorDetail());
                                } else {
                                    // error.getErrorDetail() : connectionError, parseError, requestCancelledError
                                    Log.d("INDPOINT-->", error.getErrorDetail());
                                }

                                // Both kinds of network error end the same way, with the dialog
                                // closed and the generic error toast.
                                closeProgressDialog();
                                toastValidationMessage(SelfBankMaster.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);


                            }
                        });

                }
            }
        });
    }

    /**
     * Requests the bank list with TYPE 12 from the service.asmx endpoint under the GetBankList
     * operation. On success it installs the list as the dropdown's adapter, replacing any earlier
     * one.
     */
    private void getBankList() {
        String tag_json_obj = "GetBankList";
        try {

            String iData = "<MRREQ><REQTYPE>GBL</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><TYPE>12</TYPE></MRREQ>";

            String soapRequest = soapRequestdata(iData, "GetBankList");
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                    "https://api.recharge-host.example/mRechargeWSA/service.asmx",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String responseString) {
                            Log.d("GetBankList", responseString);
                            // Drops any other request still queued under GetBankList now that a
                            // reply has arrived.
                            AppController.getInstance().getRequestQueue().cancelAll(tag_json_obj);
                            try {

                                // Keeps the text from the first '{' to the last '}', which strips
                                // the SOAP wrapper before parsing.
                                JSONObject jsonObject = new JSONObject(responseString.substring(responseString.indexOf("{"), responseString.lastIndexOf("}") + 1));
                                Log.d("jsonObject", "" + jsonObject);

                                jsonObject = jsonObject.getJSONObject("MRRESP");
                                JSONObject finalJsonObject = jsonObject;


                                // The status goes into the shared ResponseString holder as a
                                // string and is compared as text, so only "0" counts as success
                                // here.
                                ResponseString.setStcode(finalJsonObject.getString("STCODE"));

                                if (ResponseString.getStcode().equals("0")) {

                                    bankArray = new ArrayList<>();
                                    Object checkResult = finalJsonObject.get("STMSG");

                                    // STMSG is an array for several banks, a single object for one
                                    // bank, or plain text. Its runtime type picks the branch.
                                    if (checkResult instanceof JSONArray) {

                                        final JSONArray jsonArray = finalJsonObject.getJSONArray("STMSG");

                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            final JSONObject finalJsonObject1 = jsonArray.getJSONObject(i);

                                            SelfBankGese objBeanLeadger = new SelfBankGese();

                                            // BANKID is read as a long. A missing or non-numeric
                                            // value throws JSONException, so no adapter is set and
                                            // the error toast is shown.
                                            objBeanLeadger.setBankId(finalJsonObject1.getLong("BANKID"));
                                            objBeanLeadger.setBankName(finalJsonObject1.getString("BANKNAME"));

                                            bankArray.add(objBeanLeadger);
                                            closeProgressDialog();

                                        }


                                    } else if (checkResult instanceof JSONObject) {
                                        final JSONObject finalJsonObject1 = finalJsonObject.getJSONObject("STMSG");

                                        SelfBankGese objBeanLeadger = new SelfBankGese();

                                        objBeanLeadger.setBankId(finalJsonObject1.getLong("BANKID"));
                                        objBeanLeadger.setBankName(finalJsonObject1.getString("BANKNAME"));

                                        bankArray.add(objBeanLeadger);
                                        closeProgressDialog();

                                    } else {
                                        // Text on success leaves the list empty. The adapter is
                                        // still set, so the dropdown offers nothing to pick and
                                        // submit stops at the bank check.
                                        ResponseString.setStmsg(finalJsonObject.getString("STMSG"));
                                        closeProgressDialog();
                                    }

                                    closeProgressDialog();

                                    if (bankArray != null) {

                                        // listview_raw from the norvalia resources is the row
                                        // layout for each dropdown entry.
                                        dadapter = new SelfBankAdapter_Aeps(SelfBankMaster.this, com.norvalia.R.layout.listview_raw, bankArray);
                                        spinnerBankmaster.setAdapter(dadapter);
                                        closeProgressDialog();
                                    }

                                } else {
                                    // Failure status: the server's STMSG is stored in
                                    // ResponseString and shown as the error toast. No adapter is
                                    // set.
                                    ResponseString.setStmsg(finalJsonObject.getString("STMSG"));
                                    toastValidationMessage(SelfBankMaster.this, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                                    closeProgressDialog();
                                }
                                closeProgressDialog();

                            } catch (JSONException e) {
                                // JSON errors and any other exception both show the same message
                                // and are reported to Crashlytics.
                                closeProgressDialog();
                                e.printStackTrace();
                                toastValidationMessage(SelfBankMaster.this, "GetBankList  Sorry for the inconvenience. \n Please Try Later", com.norvalia.R.drawable.ic_error);
                                Crashlytics.logException(e);

                            } catch (Exception e) {
                                closeProgressDialog();
                                e.printStackTrace();
                                Crashlytics.logException(e);
                                toastValidationMessage(SelfBankMaster.this, "GetBankList  Sorry for the inconvenience. \n Please Try Later", com.norvalia.R.drawable.ic_error);
                            }


                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("GetBankList", "Error: " + error.getMessage());
                    Crashlytics.logException(error);
                    closeProgressDialog();

                    closeProgressDialog();
                    // ErrorChecking turns the VolleyError into the text shown for the failed
                    // GetBankList call.
                    toastValidationMessage(SelfBankMaster.this, ErrorChecking(SelfBankMaster.this, "GetBankList", error), com.norvalia.R.drawable.ic_error);
                }
            }) {

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // The body is the SOAP envelope, encoded with the platform default charset
                    // (UTF-8 on Android).
                    return soapRequest.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    return "application/soap+xml";
                }
            };
            // Same policy as the list screen: the timeout comes from connectTimeout, with one
            // retry whose timeout is doubled by the 1.0 multiplier.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(BaseActivity.connectTimeout, 1, 1.0f));
            AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        } catch (Exception e) {
            // Failures while building or queueing the request are only logged and reported. No
            // toast is shown, and this method opened no dialog.
            e.printStackTrace();
            Crashlytics.logException(e);
        }

    }

}

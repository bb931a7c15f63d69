/*
 * Send-money screen of this transfer module, opened from DMRCMNHome; it does what its twin
 * com.solritra.psfinosuvidhaa.PSFBMTSend does with the module's own request types. The user looks
 * a sender up by mobile number (DMRCMN_CustomerLogin); an unregistered sender is enrolled through
 * the registration sheet (DMRCMN_CustomerEnroll) and the OTP sheet (DMRCMN_SubmitCOTP, resend
 * DMRCMN_ResendCOTP). A found sender becomes the session's sender (read by DMRCMNAddRecipient as
 * CM) and its recipients are listed with OldBeneficiaryAdapter; "Add Recipient" opens
 * DMRCMNAddRecipient and a successful add looks the sender up again. Picking a recipient opens the
 * send sheet (mode, amount, SMS pin), which asks for the charge (DMRCMN_GetTransactionCharge) and
 * shows it with the sender's OTP in the confirmation dialog; its submit sends the transfer
 * (DMRCMN_TransactionRequest) and the answer is shown. Every request is an MRREQ wrapped by
 * BasePage.soapRequestdata and posted to AppService.asmx; the JSON cut from the reply is read
 * through MRRESP.STCODE.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AdapterLib.SPStateAdapter;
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
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNPOLDRecepientDetailGeSe;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNRecepientDetailGeSe;
import com.solritra.dmrcmnmoneytransfer.Interface.AddBeneficiaryInf;
import com.solritra.dmrcmnmoneytransfer.adapter.OldBeneficiaryAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class DMRCMNBMTSend extends DMRCMNBasePage implements AddBeneficiaryInf {

    /**
     * Gateway name every request of this module sends as BNKPP. It stays "" until a sender
     * look-up answers the sender's gateway.
     */
    public static String sAPIbankname = "";

    private final String TAG = "DMRCMNBMTSend";
    private BasePage basePage;
    private DMRCMNBSessionManager session;
    private EditText editSenderMobile;
    private LinearLayout senderInputLayout, senderDetailLayout;
    private TextView txtSenderName, txtSenderMob, txtSenderLimit, txtNoRecp;
    private RecyclerView mRecpList;
    private View customView, registrationCustomView, otpCustomView;
    private EditText bd_amount, bd_smspin, bd_sendMob, bd_sendFName, bd_sendLName, bd_sendAddress1, bd_sendAddress2,
            bd_sendAddress3, bd_sendPincode, bd_sendCity, bd_db_sendOTP;
    private Spinner bd_sendState;
    private RadioButton rb_imps;
    private TextView summaryRecpName, summaryRecpAcNo;
    private BottomDialog bottomDialog, bdRegistration, btmOTPDialog;
    private ArrayList<StateData> stateArray;
    /**
     * The looked-up sender's recipients; selectRecepient indexes it.
     */
    private ArrayList<DMRCMNRecepientDetailGeSe> RecpArrayList;
    private DMRCMNRecepientDetailGeSe selectedRecp;
    /**
     * Sender mobile sent as CM: the number looked up, or the one being enrolled.
     */
    private String strSenderMob = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmrcmn_bmt_send);
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        CardView cvBack = findViewById(R.id.cv_back);
        cvBack.setOnClickListener(v -> callback.handleOnBackPressed());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        editSenderMobile = findViewById(R.id.senderMob);
        Button btnSubmit = findViewById(R.id.btnSubmit);
        senderInputLayout = findViewById(R.id.senderInputLayout);
        senderDetailLayout = findViewById(R.id.senderDetailLayout);
        txtSenderName = findViewById(R.id.sender_name);
        txtSenderMob = findViewById(R.id.sender_mobile);
        txtSenderLimit = findViewById(R.id.sender_limit);
        txtNoRecp = findViewById(R.id.nofound);
        mRecpList = findViewById(R.id.benlist_lv);
        mRecpList.setLayoutManager(new LinearLayoutManager(this));
        LinearLayout llAdd = findViewById(R.id.ll_add);

        basePage = new BasePage();
        session = new DMRCMNBSessionManager(this);
        RecpArrayList = new ArrayList<>();
        stateArray = BasePage.GetStateList(this, DatabaseHelper.sqtable_StateInfo);

        initLocation();

        btnSubmit.setOnClickListener(v -> {
            String senderMobile = editSenderMobile.getText().toString().trim();
            if (senderMobile.isEmpty()) {
                showErrorDialog(DMRCMNBMTSend.this, "Kindly Provide Sender Mobile No.");
            } else if (senderMobile.length() != 10) {
                showErrorDialog(DMRCMNBMTSend.this, "Kindly Provide 10 Digit Sender Mobile No.");
            } else {
                strSenderMob = senderMobile;
                customerLogin(strSenderMob);
            }
        });
        llAdd.setOnClickListener(v -> startActivityForResult(new Intent(DMRCMNBMTSend.this, DMRCMNAddRecipient.class),
                Constants.add_recepient_code));

        // Send sheet: the mode, amount and pin, then the charge.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        customView = inflater.inflate(R.layout.dmrcmn_send_detail_custom_view, null);
        bd_amount = customView.findViewById(R.id.send_amount);
        bd_smspin = customView.findViewById(R.id.smsPin);
        rb_imps = customView.findViewById(R.id.radioIMPS);
        summaryRecpName = customView.findViewById(R.id.summary_recepient_name);
        summaryRecpAcNo = customView.findViewById(R.id.summary_recepient_acno);
        customView.findViewById(R.id.bottomDialog_send).setOnClickListener(v -> {
            String amount = bd_amount.getText().toString();
            String smspin = bd_smspin.getText().toString();
            if (amount.isEmpty()) {
                showErrorDialog(DMRCMNBMTSend.this, "Kindly Enter Amount");
            } else if (!smspin.equals(ResponseString.getSmspwd())) {
                showErrorDialog(DMRCMNBMTSend.this, "Kindly Check SMS Pin");
            } else {
                // 1 = NEFT, 2 = IMPS
                GetTransactionCharge(amount, rb_imps.isChecked() ? 2 : 1);
            }
        });
        customView.findViewById(R.id.bottomDialog_cancel).setOnClickListener(v -> {
            selectedRecp = null;
            bd_amount.setText("");
            bd_smspin.setText("");
            rb_imps.setChecked(true);
            bottomDialog.dismiss();
        });

        // Registration sheet of a new sender.
        registrationCustomView = inflater.inflate(R.layout.dmrcmn_registration_custom_layout, null);
        bd_sendMob = registrationCustomView.findViewById(R.id.SenderMob);
        bd_sendFName = registrationCustomView.findViewById(R.id.SenderFName);
        bd_sendLName = registrationCustomView.findViewById(R.id.SenderLName);
        bd_sendAddress1 = registrationCustomView.findViewById(R.id.SenderAddr1);
        bd_sendAddress2 = registrationCustomView.findViewById(R.id.SenderAddr2);
        bd_sendAddress3 = registrationCustomView.findViewById(R.id.SenderAddr3);
        bd_sendPincode = registrationCustomView.findViewById(R.id.SenderPincode);
        bd_sendCity = registrationCustomView.findViewById(R.id.SenderCity);
        bd_sendState = registrationCustomView.findViewById(R.id.senderState);
        bd_sendState.setAdapter(new SPStateAdapter(this, com.norvalia.R.layout.listview_raw, stateArray));
        for (int i = 0; i < stateArray.size(); i++) {
            if (stateArray.get(i).getStateID() == ResponseString.getStateID()) {
                bd_sendState.setSelection(i);
                break;
            }
        }
        bd_sendAddress1.setText(ResponseString.getFirmCity());
        bd_sendCity.setText(ResponseString.getFirmCity());
        bd_sendPincode.setText(ResponseString.getPincode());
        registrationCustomView.findViewById(R.id.bottomDialog_register).setOnClickListener(v -> registerSender());
        registrationCustomView.findViewById(R.id.bottomDialog_cancel).setOnClickListener(v -> bdRegistration.dismiss());

        // OTP sheet of the enrolment.
        otpCustomView = inflater.inflate(R.layout.dmrcmn_db_otp_custom_layout, null);
        bd_db_sendOTP = otpCustomView.findViewById(R.id.benOTP);
        otpCustomView.findViewById(R.id.bottomDialog_cancel).setOnClickListener(v -> {
            bd_db_sendOTP.setText("");
            btmOTPDialog.dismiss();
        });
        otpCustomView.findViewById(R.id.bottomDialog_submit).setOnClickListener(v -> {
            String strOTP = bd_db_sendOTP.getText().toString();
            if (strOTP.isEmpty()) {
                showErrorDialog(DMRCMNBMTSend.this, "Kindly Enter OTP");
            } else {
                String request = "<MRREQ><REQTYPE>DMRSCO</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd()
                        + "</SMSPWD><CM>" + xmlText(strSenderMob) + "</CM><OTP>" + xmlText(strOTP) + "</OTP><SPTP>" + Constants.SPTP + "</SPTP><BNKPP>" + sAPIbankname + "</BNKPP></MRREQ>";
                post(request, "DMRCMN_SubmitCOTP", jsonObj -> {
                    bd_db_sendOTP.setText("");
                    btmOTPDialog.dismiss();
                    showSuccessDialog(DMRCMNBMTSend.this, jsonObj.getString("STMSG"));
                    customerLogin(strSenderMob);
                });
            }
        });
        otpCustomView.findViewById(R.id.resendDBOTPTxt).setOnClickListener(v -> {
            String request = "<MRREQ><REQTYPE>DMRCO</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd()
                    + "</SMSPWD><CM>" + xmlText(strSenderMob) + "</CM><SPTP>" + Constants.SPTP + "</SPTP><BNKPP>" + sAPIbankname + "</BNKPP></MRREQ>";
            post(request, "DMRCMN_ResendCOTP", jsonObj -> Toast.makeText(DMRCMNBMTSend.this, jsonObj.getString("STMSG"), Toast.LENGTH_LONG).show());
        });
    }

    private static String xmlText(String value) {
        return value == null ? "" : TextUtils.htmlEncode(value);
    }

    /** Called back with MRRESP when its STCODE is 0. */
    private interface OnSuccess {
        void onSuccess(JSONObject jsonObj) throws Exception;
    }

    /** Posts one MRREQ as method to AppService.asmx; STCODE 0 goes to onSuccess, anything else shows STMSG. */
    private void post(String request, final String method, final OnSuccess onSuccess) {
        BasePage.showProgressDialog(this);
        AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(basePage.soapRequestdata(request, method).getBytes())
                .setTag(method)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        BasePage.closeProgressDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1))
                                    .getJSONObject("MRRESP");
                            if (jsonObj.getInt("STCODE") == 0) {
                                onSuccess.onSuccess(jsonObj);
                            } else if (jsonObj.getInt("STCODE") == 2 && method.equals("DMRCMN_CustomerLogin")) {
                                // An unregistered sender: the registration sheet opens with the number.
                                Toast.makeText(DMRCMNBMTSend.this, jsonObj.getString("STMSG"), Toast.LENGTH_LONG).show();
                                showRegistrationDialog(strSenderMob);
                            } else {
                                showErrorDialog(DMRCMNBMTSend.this, jsonObj.getString("STMSG"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorDialog(DMRCMNBMTSend.this, getResources().getString(R.string.common_error));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d(TAG, "onError errorCode : " + anError.getErrorCode() + " " + anError.getErrorDetail());
                        BasePage.closeProgressDialog();
                        showErrorDialog(DMRCMNBMTSend.this, getResources().getString(R.string.common_error));
                    }
                });
    }

    /** Looks the sender up and shows it with its recipients. */
    void customerLogin(final String mobile) {
        String request = "<MRREQ><REQTYPE>DMRCL</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd()
                + "</SMSPWD><CM>" + xmlText(mobile) + "</CM><SPTP>" + Constants.SPTP + "</SPTP><LT>" + ResponseString.getLattitude()
                + "</LT><LG>" + ResponseString.getLongitude() + "</LG><GAC>" + ResponseString.getAccurncy() + "</GAC><TMOD>APP</TMOD></MRREQ>";
        post(request, "DMRCMN_CustomerLogin", jsonObj -> {
            JSONObject objSt = jsonObj.getJSONObject("STMSG");
            session.setSenderDetail(objSt.getString("CMNO"), objSt.optString("VCHARGE"));
            sAPIbankname = objSt.optString("BNKPP");
            txtSenderName.setText(objSt.optString("CNM", "N/A"));
            txtSenderMob.setText(objSt.getString("CMNO"));
            txtSenderLimit.setText(objSt.getString("LIMIT"));
            RecpArrayList.clear();
            Object recpObj = objSt.opt("RECP");
            JSONArray recps = recpObj instanceof JSONArray ? (JSONArray) recpObj : new JSONArray();
            if (recpObj instanceof JSONObject) {
                recps.put(recpObj);
            }
            ArrayList<DMRCMNPOLDRecepientDetailGeSe> shown = new ArrayList<>();
            for (int i = 0; i < recps.length(); i++) {
                JSONObject jobj = recps.getJSONObject(i);
                DMRCMNRecepientDetailGeSe recp = new DMRCMNRecepientDetailGeSe();
                recp.setRecepientNo(jobj.getString("RNO"));
                recp.setRecepientId(jobj.getString("RID"));
                recp.setRecepientName(jobj.getString("RNM"));
                recp.setRecepientMob(jobj.optString("RMNO", ""));
                recp.setRecepientBank(jobj.getString("RBNM"));
                recp.setRecepientIFSC(jobj.getString("RIFSC"));
                recp.setRecepientAcNo(jobj.getString("RACNO"));
                recp.setAPIStatus(jobj.getInt("ASTATUS"));
                RecpArrayList.add(recp);
                DMRCMNPOLDRecepientDetailGeSe row = new DMRCMNPOLDRecepientDetailGeSe();
                row.setRecepientName(recp.getRecepientName());
                row.setRecepientMob(recp.getRecepientMob());
                row.setRecepientBank(recp.getRecepientBank());
                row.setRecepientIFSC(recp.getRecepientIFSC());
                row.setRecepientAcNo(recp.getRecepientAcNo());
                row.setAPIStatus(recp.getAPIStatus() == 1 ? "Verified" : "Not Verified");
                shown.add(row);
            }
            mRecpList.setAdapter(new OldBeneficiaryAdapter(this, shown, R.layout.oldbeneficiary_list, this));
            txtNoRecp.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
            mRecpList.setVisibility(shown.isEmpty() ? View.GONE : View.VISIBLE);
            senderInputLayout.setVisibility(View.GONE);
            senderDetailLayout.setVisibility(View.VISIBLE);
        });
    }

    void showRegistrationDialog(String strMobNo) {
        bd_sendMob.setText(strMobNo);
        bdRegistration = new BottomDialog.Builder(this)
                .setTitle("Sender Registration")
                .setIcon(CommonSettingGeSe.getAppIcon())
                .setCancelable(false)
                .setCustomView(registrationCustomView)
                .build();
        bdRegistration.show();
    }

    private void registerSender() {
        final String strmobno = bd_sendMob.getText().toString(), strfname = bd_sendFName.getText().toString(),
                strlname = bd_sendLName.getText().toString(), strsenderaddr1 = bd_sendAddress1.getText().toString(),
                strsenderaddr2 = bd_sendAddress2.getText().toString(), strsenderaddr3 = bd_sendAddress3.getText().toString(),
                strsenderpin = bd_sendPincode.getText().toString(), strsendercity = bd_sendCity.getText().toString();
        if (strmobno.isEmpty()) {
            showErrorDialog(this, "Kindly Provide Sender Mobile No.");
            bd_sendMob.requestFocus();
        } else if (strmobno.length() != 10) {
            showErrorDialog(this, "Kindly Provide 10 Digit Sender Mobile No.");
            bd_sendMob.requestFocus();
        } else if (strfname.isEmpty() || strlname.isEmpty()) {
            showErrorDialog(this, "Kindly Provide Sender Name");
            bd_sendFName.requestFocus();
        } else if (strsenderaddr1.isEmpty()) {
            showErrorDialog(this, "Kindly Provide Sender Address");
            bd_sendAddress1.requestFocus();
        } else if (strsenderpin.isEmpty()) {
            showErrorDialog(this, "Kindly Provide Sender Pincode");
            bd_sendPincode.requestFocus();
        } else if (strsendercity.isEmpty()) {
            showErrorDialog(this, "Kindly Provide Sender City");
            bd_sendCity.requestFocus();
        } else if (bd_sendState.getSelectedItemPosition() < 0) {
            showErrorDialog(this, "Kindly Select Sender State");
        } else {
            String state = stateArray.get(bd_sendState.getSelectedItemPosition()).getStateName();
            String request = "<MRREQ><REQTYPE>DMRCE</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd()
                    + "</SMSPWD><CUSTOMERNO>" + xmlText(strmobno) + "</CUSTOMERNO><FNAME>" + xmlText(strfname) + "</FNAME><LNAME>" + xmlText(strlname)
                    + "</LNAME><AD1>" + xmlText(strsenderaddr1) + "</AD1><AD2>" + xmlText(strsenderaddr2) + "</AD2><AD3>" + xmlText(strsenderaddr3)
                    + "</AD3><PC>" + xmlText(strsenderpin) + "</PC><CITY>" + xmlText(strsendercity) + "</CITY><STATE>" + xmlText(state)
                    + "</STATE><SPTP>" + Constants.SPTP + "</SPTP><LT>" + ResponseString.getLattitude() + "</LT><LG>" + ResponseString.getLongitude()
                    + "</LG><GAC>" + ResponseString.getAccurncy() + "</GAC><BNKPP>" + sAPIbankname + "</BNKPP><CANO></CANO></MRREQ>";
            post(request, "DMRCMN_CustomerEnroll", jsonObj -> {
                strSenderMob = strmobno;
                bdRegistration.dismiss();
                if (jsonObj.optInt("OTPREQ") == 1) {
                    btmOTPDialog = new BottomDialog.Builder(DMRCMNBMTSend.this)
                            .setTitle("Add Customer OTP")
                            .setIcon(CommonSettingGeSe.getAppIcon())
                            .setCancelable(false)
                            .setCustomView(otpCustomView)
                            .build();
                    btmOTPDialog.show();
                } else {
                    showSuccessDialog(DMRCMNBMTSend.this, jsonObj.getString("STMSG"));
                    customerLogin(strmobno);
                }
            });
        }
    }

    /** A recipient picked in the list (by its account and IFSC) opens the send sheet. */
    @Override
    public void bankdetails(String bankName, String mobno, String acno, String recname, String ifsc) {
        for (int i = 0; i < RecpArrayList.size(); i++) {
            if (RecpArrayList.get(i).getRecepientAcNo().equals(acno) && RecpArrayList.get(i).getRecepientIFSC().equals(ifsc)) {
                selectRecepient(i);
                return;
            }
        }
    }

    public void selectRecepient(int position) {
        selectedRecp = RecpArrayList.get(position);
        summaryRecpName.setText(selectedRecp.getRecepientName() + " - " + selectedRecp.getRecepientMob());
        summaryRecpAcNo.setText(selectedRecp.getRecepientBank() + " - " + selectedRecp.getRecepientAcNo());
        bottomDialog = new BottomDialog.Builder(this)
                .setTitle(getResources().getString(R.string.ntd_send_money))
                .setIcon(CommonSettingGeSe.getAppIcon())
                .setCancelable(false)
                .setCustomView(customView)
                .build();
        bottomDialog.show();
    }

    private void GetTransactionCharge(final String amount, final int mode) {
        String request = "<MRREQ><REQTYPE>DMRTC</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd()
                + "</SMSPWD><CM>" + xmlText(strSenderMob) + "</CM><RNO>" + selectedRecp.getRecepientNo() + "</RNO><AMT>" + xmlText(amount)
                + "</AMT><MODE>" + mode + "</MODE><SPTP>" + Constants.SPTP + "</SPTP><BNKPP>" + sAPIbankname + "</BNKPP></MRREQ>";
        post(request, "DMRCMN_GetTransactionCharge", jsonObj -> {
            String details = "Recipient Name : " + selectedRecp.getRecepientName()
                    + "\n" + "Bank Name : " + selectedRecp.getRecepientBank()
                    + "\n" + "A/c no : " + selectedRecp.getRecepientAcNo()
                    + "\n" + "Mobile No : " + selectedRecp.getRecepientMob()
                    + "\n" + "Amount : " + amount
                    + "\n" + "TrnMode : " + (mode == 2 ? "IMPS" : "NEFT")
                    + "\n" + "Charge : " + jsonObj.getString("STMSG");
            final String stateresp = jsonObj.optString("STATERESP");
            final Dialog confirmDialog = new Dialog(DMRCMNBMTSend.this, R.style.DialogSlideAnim);
            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            confirmDialog.setContentView(R.layout.dmrcmn_trnconf_dialog);
            confirmDialog.setCancelable(false);
            ((TextView) confirmDialog.findViewById(R.id.txt_msg)).setText(details);
            final EditText editOtp = confirmDialog.findViewById(R.id.edit_otp);
            confirmDialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> confirmDialog.dismiss());
            confirmDialog.findViewById(R.id.btn_submit).setOnClickListener(v -> {
                String otp = editOtp.getText().toString().trim();
                if (otp.isEmpty()) {
                    showErrorDialog(DMRCMNBMTSend.this, "Kindly Enter OTP");
                } else {
                    confirmDialog.dismiss();
                    FinalTransfer(amount, mode, otp, stateresp);
                }
            });
            confirmDialog.show();
        });
    }

    private void FinalTransfer(final String amount, final int mode, final String otp, final String stateresp) {
        String request = "<MRREQ><REQTYPE>DMRTR</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd()
                + "</SMSPWD><CM>" + xmlText(strSenderMob) + "</CM><RNO>" + selectedRecp.getRecepientNo() + "</RNO><AMT>" + xmlText(amount)
                + "</AMT><MODE>" + mode + "</MODE><OTP>" + xmlText(otp) + "</OTP><STATERESP>" + xmlText(stateresp) + "</STATERESP><LT>"
                + ResponseString.getLattitude() + "</LT><LG>" + ResponseString.getLongitude() + "</LG><GAC>" + ResponseString.getAccurncy()
                + "</GAC><SPTP>" + Constants.SPTP + "</SPTP><BNKPP>" + sAPIbankname + "</BNKPP><TMOD>APP</TMOD></MRREQ>";
        post(request, "DMRCMN_TransactionRequest", jsonObj -> {
            if (bottomDialog != null) {
                bottomDialog.dismiss();
            }
            showSuccessDialog(DMRCMNBMTSend.this, jsonObj.getString("STMSG"));
            ResponseString.setBal(jsonObj.getString("BALANCE"));
            ResponseString.setCommision(jsonObj.getString("DISCOUNT"));
            ResponseString.setOutstanding(jsonObj.getString("OS"));
            txtSenderLimit.setText(jsonObj.getString("LIMIT"));
            bd_amount.setText("");
            bd_smspin.setText("");
            rb_imps.setChecked(true);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.add_recepient_code && resultCode == Activity.RESULT_OK) {
            customerLogin(strSenderMob);
        }
    }
}

/*
 * Shows a dialog that asks for a one-time password, posts it to the ValidateOTP service with
 * Volley and sends the user on according to the result. The submit button passes non-empty input
 * to callWebService. That method shows a progress dialog and queues a POST tagged "Send_Login".
 * The response listener pulls the JSON out of the body and stores STMSG and STCODE in
 * ResponseString. On code "0" it records the OTP status locally and opens the home or KYC upload
 * screen, chosen by the KYC status ResponseString already holds.
 */
package com.calmelix.dashboard;

import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.sRequestClass;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.calmelix.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginOTP extends DialogFragment {
    EditText editOTP;
    Button btnCancel, btnSubmit;
    RelativeLayout otpInputLayout;
    BaseActivity baseActivity;
    String otp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent and not attached; the dialog adds it. The view fields set here
        // are used by onActivityCreated, which the framework calls after this method returns.
        View view = inflater.inflate(R.layout.login_otp_layout, null, false);
        editOTP = view.findViewById(R.id.otp);
        btnCancel = view.findViewById(R.id.btnReject);
        btnSubmit = view.findViewById(R.id.btnAccept);
        otpInputLayout = view.findViewById(R.id.otpInputLayout);

        baseActivity = new BaseActivity();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otp = editOTP.getText().toString();
                // Only an empty string is rejected, so input made of spaces still goes to the
                // server; the error shows on the field and focus returns to it.
                if(otp.isEmpty())
                {
                    editOTP.setError("Please Enter OTP");
                    editOTP.requestFocus();
                    return;
                }
                else
                {
                    callWebService(otp);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

    }

    /**
     * The progress dialog is shown first, and each branch of both listeners below closes it again.
     */
    public void callWebService(final String otp) {

        BasePage.showProgressDialog(getActivity());
        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.service.example/mRechargeWSA/service.asmx/ValidateOTP", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The fragment may be detached by the time the reply arrives; getActivity is
                    // then null, so only the progress dialog is closed.
                    if (getActivity() == null) {
                        BaseActivity.closeProgressDialog();
                        return;
                    }
                    // Pending requests from repeated taps share the "Send_Login" tag used when
                    // queuing, so they are cancelled once one reply arrives.
                    AppController.getInstance().getRequestQueue().cancelAll("Send_Login");
                    // An empty body closes the progress dialog and shows the generic message.
                    if (!response.isEmpty()) {
                        try {
                            String JSONString = response;
                            // Keeps the text from the first "{" to the last "}", so
                            // <string>{"MRRESP":{...}}</string> parses as {"MRRESP":{...}}. With
                            // no brace, substring gets -1 or an end before its start, throws, and
                            // the catch shows the generic message.
                            JSONObject obj = new JSONObject(JSONString.substring(JSONString.indexOf("{"), JSONString.lastIndexOf("}") + 1));
                            Log.d("jsonObject", "" + obj);

                            // getJSONObject and getString throw if MRRESP, STMSG or STCODE is
                            // missing, which also ends in the catch block.
                            JSONObject mainObj = obj.getJSONObject("MRRESP");
                            ResponseString.setStmsg(mainObj.getString("STMSG"));
                            ResponseString.setStcode(mainObj.getString("STCODE"));

                            if(ResponseString.getStcode().equals("0"))
                            {
                                BasePage.closeProgressDialog();
                                // Saves an OTP status row of "0" for the login id only when none
                                // exists, so repeated successful logins add no duplicate; a null
                                // cursor skips both insert and close.
                                DatabaseHelper db = new DatabaseHelper(getActivity());
                                Cursor cur = db.getParticularRecord(DatabaseHelper.sqtable_OTPStatus, "MobileNumber", ResponseString.getLoginId());
                                if (cur != null) {
                                    if (cur.getCount() <= 0) {
                                        db.saveOTPStatus(DatabaseHelper.sqtable_OTPStatus, ResponseString.getLoginId(), "0");    //save OTP Status
                                    }
                                }
                                if (cur != null) {
                                    cur.close();
                                }
                                // The KYC status is whatever an earlier step stored in
                                // ResponseString, not part of this reply. "0" only shows the KYC
                                // message, "1" opens HomePage, and "2" and "9" open New_KYCUpload.
                                // Any other value leaves this dialog open with the progress dialog
                                // already closed. A null status makes the string switch throw into
                                // the catch.
                                switch (ResponseString.getKycStatus()) {
                                    case "0": {
                                        BasePage.toastValidationMessage(getActivity(), ResponseString.getKycMessage(), com.norvalia.R.drawable.ic_error);
                                        break;
                                    }
                                    case "1": {
                                        Intent intend = new Intent(getActivity(), HomePage.class);
                                        getActivity().startActivity(intend);
                                        getActivity().overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
                                        break;
                                    }
                                    // falls through to the KYC upload screen
                                    case "2": {
                                    }
                                    case "9": {
                                        Intent intend = new Intent(getActivity(), New_KYCUpload.class);
                                        getActivity().startActivity(intend);
                                        getActivity().overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
                                        BasePage.toastValidationMessage(getActivity(), ResponseString.getKycMessage(), com.norvalia.R.drawable.ic_error);
                                        break;
                                    }
                                }
                            }
                            else
                            {
                                BaseActivity.closeProgressDialog();
                                BaseActivity.toastValidationMessage(getActivity(), ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                            }

                        } catch (Exception e) {
                            // Reached by malformed JSON, a null KYC status or any other runtime
                            // error in the handler; the exception goes to Crashlytics before the
                            // generic message.
                            e.printStackTrace();
                            Crashlytics.logException(e);
                            BaseActivity.closeProgressDialog();
                            BaseActivity.toastValidationMessage(getActivity(), getActivity().getResources().getString(R.string.inconvinience), com.norvalia.R.drawable.ic_error);
                        }
                    } else {
                        BaseActivity.closeProgressDialog();
                        BaseActivity.toastValidationMessage(getActivity(), getActivity().getResources().getString(R.string.inconvinience), com.norvalia.R.drawable.ic_error);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getActivity() == null) {
                        BaseActivity.closeProgressDialog();
                        return;
                    }
                    // Timeouts after the retries, connection failures and error HTTP statuses get
                    // error_occured, not the inconvinience text used for bad bodies.
                    Crashlytics.logException(error);
                    BaseActivity.closeProgressDialog();
                    BaseActivity.toastValidationMessage(getActivity(), getActivity().getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    // The POST body is one form field keyed by Constants.REQUESTATTR, with a value
                    // sRequestClass.getValidateOTP builds from the submitted OTP.
                    Map<String, String> params_forgot = new HashMap<String, String>();
                    params_forgot.put(Constants.REQUESTATTR, sRequestClass.getValidateOTP(otp));
                    return params_forgot;
                }
            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.connectTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(stringRequest, "Send_Login");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

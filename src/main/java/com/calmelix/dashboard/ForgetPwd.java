/*
 * Screen that sends a forgotten-password request: it checks the mobile number and the optional
 * email, then posts one Volley request whose body is built by sRequestClass.getPasswordRequest.
 * The reply text is cut down to its outer JSON object, and the MRRESP status is stored through the
 * static ResponseString setters. A code of "0" shows a dialog that ends the activity with
 * RESULT_OK; any other code, parse failure or network error shows a toast and keeps the screen
 * open. Back navigation ends with RESULT_CANCELED, and the progress dialog opened before the
 * request is closed on every callback path and in onPause.
 */
package com.calmelix.dashboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.SystemBarUtils;
import com.norvalia.location.LocationPermissionActivity;
import com.norvalia.sRequestClass;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgetPwd extends LocationPermissionActivity {

    public String resString = null;
    Button forgotButton;
    BaseActivity ba;

    EditText mobileno, smspin, email;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgotpwd);
        SystemBarUtils.applySystemBarPadding(this);
        // The crash handler is installed only when the current default is not already an
        // ExceptionHandler, so one set by an earlier screen is kept instead of being replaced.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }

        // One callback serves both the system back action and the cv_back view, so either way the
        // caller receives RESULT_CANCELED.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                setResult(RESULT_CANCELED);
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        findViewById(R.id.cv_back).setOnClickListener(v -> callback.handleOnBackPressed());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();
        ba = new BaseActivity();
        forgotButton = findViewById(R.id.btn_forgot);
        mobileno = findViewById(R.id.mobileno);
        smspin = findViewById(R.id.smspin);
        email = findViewById(R.id.email);


        if ("https://www.rechargeportal.example/mRechargeWSA/".contains("www.ticketportal")
                || "https://www.rechargeportal.example/mRechargeWSA/".contains("www.walletcash")
                || "https://www.rechargeportal.example/mRechargeWSA/".contains("www.paystar"))
            smspin.setVisibility(View.GONE);
        else
            smspin.setVisibility(View.VISIBLE);

        forgotButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure, which shows its toast and
                // focuses the field; no request is sent until all of them pass.
                if (mobileno.getText().toString().isEmpty()) {
                    BasePage.toastValidationMessage(ForgetPwd.this, getResources().getString(com.norvalia.R.string.plsentermobileno), com.norvalia.R.drawable.ic_error);
                    mobileno.requestFocus();
                } else if (mobileno.getText().toString().length() != 10) {
                    BasePage.toastValidationMessage(ForgetPwd.this, getResources().getString(com.norvalia.R.string.plsenterdigitmobno), com.norvalia.R.drawable.ic_error);
                    mobileno.requestFocus();
                } else if (!email.getText().toString().isEmpty() && !BaseActivity.isValidEmail(email.getText().toString())) {
                    BasePage.toastValidationMessage(ForgetPwd.this, getResources().getString(com.norvalia.R.string.plsenteremailformat), com.norvalia.R.drawable.ic_error);
                    email.requestFocus();
                } else {
                    // Email is optional; an empty field is sent as ""
                    String sDesc = email.getText().toString();
                    try {
                        // The progress dialog opens before the request is built, and each response
                        // and error path below closes it.
                        BasePage.showProgressDialog(ForgetPwd.this);
                        String resStr = sRequestClass.getPasswordRequest(mobileno.getText().toString(), smspin.getText().toString(), sDesc);
                        StringRequest jsonReq = new StringRequest(Request.Method.POST, "https://www.rechargeportal.example/mRechargeWSA/service.asmx/ForgotPassword",
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String s) {
                                        Log.d("ForgetPwd", s);
                                        // This cancels any other request still queued under the
                                        // same "ForgetPwd_Req" tag, for example from a second tap,
                                        // so it does not deliver a second result.
                                        AppController.getInstance().getRequestQueue().cancelAll("ForgetPwd_Req");

                                        try {
                                            // The reply may wrap the JSON in other text, so only
                                            // the span from the first "{" to the last "}" is
                                            // parsed; with no braces, indexOf gives -1 and
                                            // substring throws, and the catch below handles it.
                                            String jsondata = s.substring(s.indexOf("{"), s.lastIndexOf("}") + 1);
                                            JSONObject jsonObject = new JSONObject(jsondata);
                                            Log.d("jsonObject", "" + jsonObject);
                                            JSONObject Jobj = jsonObject.getJSONObject("MRRESP");
                                            // The status is kept in static ResponseString fields
                                            // and read back through its getters for the checks
                                            // that follow.
                                            ResponseString.setStmsg(Jobj.getString("STMSG"));
                                            ResponseString.setStcode(Jobj.getString("STCODE"));

                                            // "0" is the only success code; any other code shows
                                            // the server's STMSG text as an error toast.
                                            if (ResponseString.getStcode().equals("0")) {
                                                BaseActivity.closeProgressDialog();
                                                AlertDialog.Builder builder = new AlertDialog.Builder(ForgetPwd.this, com.norvalia.R.style.RoundedAlertDialog);
                                                builder.setTitle(R.string.app_name);
                                                builder.setMessage(ResponseString.getStmsg());
                                                // Only this OK button sets RESULT_OK and closes the
                                                // screen, so the caller learns of success only after
                                                // the user dismisses the message.
                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        setResult(RESULT_OK);
                                                        finish();
                                                    }
                                                });
                                                builder.show();
                                            } else {
                                                BaseActivity.closeProgressDialog();
                                                BasePage.toastValidationMessage(ForgetPwd.this, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                                            }
                                        } catch (Exception ex) {
                                            BaseActivity.closeProgressDialog();
                                            ex.printStackTrace();
                                            Crashlytics.logException(ex);
                                            BasePage.toastValidationMessage(ForgetPwd.this, "ForgetPwd " + getResources().getString(com.norvalia.R.string.inconvinience), com.norvalia.R.drawable.ic_error);
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                VolleyLog.d("ForgetPwd", "Error: " + error.getMessage());
                                Crashlytics.logException(error);
                                BaseActivity.closeProgressDialog();

                                // The order matters because in Volley NoConnectionError is a
                                // subclass of NetworkError, so it has to be tested first to get
                                // its own message.
                                if (error instanceof TimeoutError) {
                                    BasePage.toastValidationMessage(ForgetPwd.this, "ForgetPwd  "+getResources().getString(com.norvalia.R.string.timeout) + " "+ getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                                } else if (error instanceof NoConnectionError) {
                                    BasePage.toastValidationMessage(ForgetPwd.this, "ForgetPwd  "+getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                                } else if (error instanceof AuthFailureError) {
                                    BasePage.toastValidationMessage(ForgetPwd.this, "ForgetPwd  "+getResources().getString(com.norvalia.R.string.networkAuth) + " "+ getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                                } else if (error instanceof ServerError) {
                                    BasePage.toastValidationMessage(ForgetPwd.this, "ForgetPwd  "+getResources().getString(com.norvalia.R.string.serverError) + " "+ getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                                } else if (error instanceof NetworkError) {
                                    BasePage.toastValidationMessage(ForgetPwd.this, "ForgetPwd  "+getResources().getString(com.norvalia.R.string.networkError) + " "+ getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                                } else {
                                    BasePage.toastValidationMessage(ForgetPwd.this, "ForgetPwd  "+getResources().getString(com.norvalia.R.string.error_occured) + " "+ getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                                }
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("sRequest", resStr);
                                return params;
                            }
                        };
                        // One retry, with backoff multiplier 1.0: Volley adds timeout × multiplier
                        // before retrying, so a 30000 ms timeout becomes 60000 ms for the second
                        // attempt.
                        jsonReq.setRetryPolicy(new DefaultRetryPolicy(BaseActivity.connectTimeout, 1, 1.0f));
                        AppController.getInstance().addToRequestQueue(jsonReq, "ForgetPwd_Req");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Crashlytics.logException(ex);
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The progress dialog is closed whenever the screen leaves the foreground, so it is not
        // left showing; a later callback closes it again.
        BaseActivity.closeProgressDialog();
    }
}

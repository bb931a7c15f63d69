/*
 * Shows a membership enquiry form, checks its fields on submit and posts them to the server's
 * MembershipEnquiry service. onCreate binds the views and wires up the screen: back navigation and
 * the back card close it, tapping the type label opens CustomDialogEnquiryActivity, and the submit
 * button validates the form before queueing a Volley POST tagged Enquiry_Req. The chosen type is
 * held in the public static txtMtype and mtypeNo, which code outside this class can read and
 * write, and a submit is blocked while mtypeNo is empty. The response listener pulls JSON out of
 * the reply, then either thanks the user and clears the form or shows the server's message.
 */
package com.calmelix.dashboard;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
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
import com.calmelix.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Enquiry extends LocationPermissionActivity {
    //This is the page where someone who wants to become a user of the app can send a membership enquiry.
    //The entered personal details are submitted to the server
    public static TextView txtMtype;
    /**
     * The type code that is actually sent to the server, as opposed to the label text in txtMtype.
     * Inside this class it is only ever cleared to empty, so a value must be set from elsewhere
     * before validation lets a request through.
     */
    public static String mtypeNo = "";
    BaseActivity ba;
    CardView cvBack;
    EditText editFname,editLname,editFirm,editEmail,editMobile,editRefmob,editCity;
    Button btnSubmit;
    /**
     * Copies of the field contents, taken when submit is tapped. The request payload is built from
     * these copies rather than read again from the views.
     */
    String fname = "", lname = "",mobile="",email = "",firm="",mtype="",city="",refmob="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enquiry);
        SystemBarUtils.applySystemBarPadding(this);
        // The callback is created enabled (true), so the system back action always closes this
        // screen instead of running the default handling.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });
        cvBack = findViewById(R.id.cv_back);
        cvBack.setOnClickListener(view -> finish());
        txtMtype = findViewById(R.id.enquiry_mtype);
        editFname = findViewById(R.id.fname);
        editLname = findViewById(R.id.lname);
        editFirm = findViewById(R.id.firm);
        editEmail = findViewById(R.id.email);
        editMobile = findViewById(R.id.mobile);
        editRefmob = findViewById(R.id.ref_mobile);
        editCity = findViewById(R.id.city);
        btnSubmit = findViewById(R.id.btnSubmit);
        ba = new BaseActivity();
        txtMtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                CustomDialogEnquiryActivity custom = new CustomDialogEnquiryActivity();
                custom.show(fm, "dialog");
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fname = editFname.getText().toString();
                lname = editLname.getText().toString();
                firm = editFirm.getText().toString();
                email = editEmail.getText().toString();
                mobile = editMobile.getText().toString();
                refmob = editRefmob.getText().toString();
                city = editCity.getText().toString();
                mtype = txtMtype.getText().toString();



                // Checks run in a fixed order and only the first failure is reported, with focus
                // moved to that field. Firm name is checked before the first and last names even
                // though it sits between them in the payload.
                if(txtMtype.getText().toString().isEmpty() || mtypeNo.isEmpty()){
                    BasePage.toastValidationMessage(Enquiry.this, getResources().getString(R.string.plsselectmtype), com.norvalia.R.drawable.ic_error);
                    txtMtype.requestFocus();
                } else if(editFirm.getText().toString().isEmpty()){
                    BasePage.toastValidationMessage(Enquiry.this, getResources().getString(R.string.plsenterfirm), com.norvalia.R.drawable.ic_error);
                    editFirm.requestFocus();
                } else if(editFname.getText().toString().isEmpty()){
                    BasePage.toastValidationMessage(Enquiry.this, getResources().getString(R.string.plsenterfname), com.norvalia.R.drawable.ic_error);
                    editFname.requestFocus();
                } else if(editLname.getText().toString().isEmpty()){
                    BasePage.toastValidationMessage(Enquiry.this, getResources().getString(R.string.plsenterlname), com.norvalia.R.drawable.ic_error);
                    editLname.requestFocus();
                } else if(editMobile.getText().toString().isEmpty()){
                    BasePage.toastValidationMessage(Enquiry.this, getResources().getString(com.norvalia.R.string.plsentermobileno), com.norvalia.R.drawable.ic_error);
                    editMobile.requestFocus();
                } else if (editMobile.getText().toString().length() != 10) {
                    BasePage.toastValidationMessage(Enquiry.this, getResources().getString(com.norvalia.R.string.mobilelength), com.norvalia.R.drawable.ic_error);
                    editMobile.requestFocus();
                }else if(editCity.getText().toString().isEmpty()){
                    BasePage.toastValidationMessage(Enquiry.this, getResources().getString(R.string.plsentergroup), com.norvalia.R.drawable.ic_error);
                    editCity.requestFocus();
                } else if(!editRefmob.getText().toString().isEmpty() && editRefmob.getText().toString().length() != 10) {
                    BasePage.toastValidationMessage(Enquiry.this, getResources().getString(com.norvalia.R.string.mobilelength), com.norvalia.R.drawable.ic_error);
                    editRefmob.requestFocus();
                } else
                    {
                    // Email is optional and is only run through BaseActivity.isValidEmail when it
                    // is non-empty. The early return stops the request without closing the if/else
                    // chain, because this branch is the last one.
                    if(!editEmail.getText().toString().isEmpty()){
                        Boolean result = BaseActivity.isValidEmail(email);
                        Log.d("reesult",result.toString());
                        if (result == false) {
                            BasePage.toastValidationMessage(Enquiry.this, getResources().getString(com.norvalia.R.string.plsenteremailformat), com.norvalia.R.drawable.ic_error);
                            editEmail.requestFocus();
                            return;
                        }
                    }
                    try {
                        ba.showProgressDialog(Enquiry.this);
                        String serviceURL =
                                CommonSettingGeSe.getURL() + "service.asmx/MembershipEnquiry";
                        // Builds the whole payload as one string from the copied values, passing
                        // mtypeNo rather than the mtype label text. It is final so the anonymous
                        // request subclass below can capture it in getParams.
                        final String resStr = sRequestClass.getEnquiry(fname,firm,lname,mobile,email,refmob,city,mtypeNo);
                        // Posting parameters to MembershipEnquiry url
                        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, serviceURL,
                                new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                        Log.d("Enquiry", response);
                                        // Cancels every request in the shared queue tagged
                                        // Enquiry_Req, including the one just answered. This stops
                                        // the callbacks of any duplicate submit that is still
                                        // pending.
                                        AppController.getInstance().getRequestQueue().cancelAll("Enquiry_Req");
                                        try {
                                            // Keeps only the text from the first "{" to the last
                                            // "}", so a JSON object wrapped in other text can
                                            // still be parsed. For example, x{"MRRESP":{...}}y
                                            // becomes {"MRRESP":{...}}. A reply with no braces
                                            // makes substring throw, which the catch below turns
                                            // into the generic error toast.
                                            JSONObject object = new JSONObject(response.substring(response.indexOf("{"),
                                                    response.lastIndexOf("}") + 1));
                                            Log.d("jsonObject", "" + object);
                                            JSONObject responseObject = object.getJSONObject("MRRESP");
                                            // The status message and code are stored through
                                            // ResponseString's static setters and then read back.
                                            // STCODE "0" is handled as success, and any other code
                                            // shows STMSG.
                                            ResponseString.setStmsg(responseObject.getString("STMSG"));
                                            ResponseString.setStcode(responseObject.getString("STCODE"));
                                            if (ResponseString.getStcode().equals("0")) {
                                                BaseActivity.closeProgressDialog();
                                                final AlertDialog.Builder builder = new AlertDialog.Builder(Enquiry.this, com.norvalia.R.style.RoundedAlertDialog);
                                                builder.setTitle(R.string.app_name);
                                                String mKeyMessage = "Thank you. \n We will get back to you soon";
                                                builder.setMessage(mKeyMessage);
                                                // Confirming the dialog resets the form: the label
                                                // goes back to the R.string.mtype text and mtypeNo
                                                // is cleared. The next submit therefore fails the
                                                // type check until a type is chosen again.
                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        editEmail.setText("");
                                                        editFirm.setText("");
                                                        editFname.setText("");
                                                        editLname.setText("");
                                                        editMobile.setText("");
                                                        editRefmob.setText("");
                                                        txtMtype.setText(R.string.mtype);
                                                        mtypeNo = "";
                                                        editCity.setText("");
                                                        // Focus goes to the firm field, which is the first
                                                        // text field the validation chain checks.
                                                        editFirm.requestFocus();
                                                        dialog.dismiss();
                                                    }
                                                });


                                                builder.show();

                                            } else {
                                                BaseActivity.closeProgressDialog();
                                                BasePage.toastValidationMessage(Enquiry.this, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                                            }
                                        } catch (Exception e) {
                                            BaseActivity.closeProgressDialog();
                                            e.printStackTrace();
                                            Crashlytics.logException(e);
                                            BasePage.toastValidationMessage(Enquiry.this, "Enquiry  Sorry for the inconvenience. \n Please Try Later", com.norvalia.R.drawable.ic_error);

                                        }
                                    }

                                }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                VolleyLog.d("Enquiry", "Error: " + error.getMessage());
                                Crashlytics.logException(error);
                                BaseActivity.closeProgressDialog();
                                // The order of these checks matters. In Volley, NoConnectionError
                                // is a subclass of NetworkError, so it must be tested first to get
                                // the internet-connection message. Timeout, auth and server errors
                                // each get their own message, and any other failure falls through
                                // to the generic one.
                                if (error instanceof TimeoutError) {
                                    BasePage.toastValidationMessage(Enquiry.this, "Enquiry  " + getResources().getString(com.norvalia.R.string.timeout) + " " + getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                                } else if (error instanceof NoConnectionError) {
                                    BasePage.toastValidationMessage(Enquiry.this, "Enquiry  " + getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                                } else if (error instanceof AuthFailureError) {
                                    BasePage.toastValidationMessage(Enquiry.this, "Enquiry  " + getResources().getString(com.norvalia.R.string.networkAuth) + " " + getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                                } else if (error instanceof ServerError) {
                                    BasePage.toastValidationMessage(Enquiry.this, "Enquiry  " + getResources().getString(com.norvalia.R.string.serverError) + " " + getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                                } else if (error instanceof NetworkError) {
                                    BasePage.toastValidationMessage(Enquiry.this, "Enquiry  " + getResources().getString(com.norvalia.R.string.networkError) + " " + getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                                } else {
                                    BasePage.toastValidationMessage(Enquiry.this, "Enquiry  " + getResources().getString(com.norvalia.R.string.error_occured) + " " + getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                                }
                            }
                        }) {

                            /**
                             * Passing the request parameters
                             * */
                            @Override
                            protected Map<String, String> getParams() {
                                // The server receives a single form field, sRequest, that carries
                                // the whole prebuilt payload.
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("sRequest", resStr);
                                return params;
                            }


                        };

                        // Adding request to request queue
                        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(BaseActivity.connectTimeout, 1, (float) 1.0));
                        // The Enquiry_Req tag is what the response listener uses to cancel
                        // matching requests.
                        AppController.getInstance().addToRequestQueue(jsonObjReq, "Enquiry_Req");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }


            }
        });



    }

    @Override
    protected void onDestroy() {
        // The static label is cleared only if it still belongs to this instance. If a newer
        // Enquiry has already stored its own view there, this check keeps that view from being
        // nulled when an older instance is destroyed.
        if (txtMtype != null && txtMtype.getContext() == this) {
            txtMtype = null;
        }
        super.onDestroy();
    }


}

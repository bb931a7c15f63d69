/*
 * Registers a device token with the SOAP service for the current user and passes the service's
 * message to a callback. After construction, onPreExecute sets the SOAP method name, optionally
 * shows a progress dialog and calls doInBackground. That method builds the MRREQ body with
 * sendToken, wraps it for the method and queues a Volley POST. The listener pulls the JSON from
 * the SOAP reply, stores STCODE and STMSG in ResponseString and calls the callback with STMSG,
 * while failures close the dialog and show error 701.
 */
package com.norvalia.AsyncLib;

import android.content.Context;
import android.util.Log;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.callback;
import com.norvalia.R;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncSendToken {
    String methodName, envelope, resString="", token, resStr;
    String stcode1;
    Context context;

    JSONObject jsonObject;
    JSONObject object;
    callback callback;
    BasePage ba;
    Object objectType;

    public AsyncSendToken(Context context, callback callback, String token) {
        this.context = context;

        this.callback = callback;
        this.token=token;

    }


    /**
     * With showDialog false no dialog is shown, but the failure paths still call
     * closeProgressDialog.
     */
    public void onPreExecute(String method, boolean showDialog) {
        this.methodName = method;
        ba = new BasePage();
        if (showDialog) {
            BasePage.showProgressDialog(context);
        }

        this.doInBackground();
    }


    protected void doInBackground() {

        // Uses the token given to the constructor; sendToken reads the mobile number and SMS
        // password from ResponseString at this moment.
        resStr = sendToken(token);


        envelope= BasePage.soapRequestdata(resStr, methodName);

        try {
            String tag_string_req = "Token_Req";
            final String url = CommonSettingGeSe.getURL() + "service.asmx";

            StringRequest strReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.d("701", response);
                    // Cancels other pending requests tagged Token_Req.
                    AppController.getInstance().getRequestQueue().cancelAll("Token_Req");
                    resString= response;

                    try {
                        if (resString != null && !resString.isEmpty()) {
                            // the JSON payload is wrapped inside the SOAP response
                            jsonObject = new JSONObject(resString.substring(resString.indexOf("{"), resString.lastIndexOf("}") + 1));
                            Log.d("jsonObject  group2", ""+jsonObject);
                            // getJSONObject and getString throw JSONException if MRRESP, STCODE or
                            // STMSG is missing, so the callback is skipped and error 701 is shown.
                            object = jsonObject.getJSONObject("MRRESP");
                            stcode1 = object.getString("STCODE");
                            ResponseString.setStcode(stcode1);
                            ResponseString.setStmsg(object.getString("STMSG"));

                            // The callback receives the message read back from ResponseString, the
                            // value just stored; STCODE is not passed, so callers read it from
                            // ResponseString.
                            callback.run(ResponseString.getStmsg());


                        } else {
                            BasePage.closeProgressDialog();
                            BasePage.toastValidationMessage(context, "701  " + context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                        BasePage.closeProgressDialog();
                        BasePage.toastValidationMessage(context, "701  " + context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                        BasePage.closeProgressDialog();
                        BasePage.toastValidationMessage(context, "701  " + context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("701", "Error: " + error.getMessage());
                    BasePage.closeProgressDialog();
                    BasePage.toastValidationMessage(context,ba.ErrorChecking(context,"701", error),R.drawable.ic_error);
                }
            }) {

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // envelope is an instance field set before queueing, so each instance sends
                    // its own body, encoded with the platform default charset.
                    return envelope.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    return "application/soap+xml";
                }

            };
            // 60000 ms timeout per attempt with Volley's default retry count; a multiplier of 1
            // keeps it fixed across retries.
            strReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
            AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            BasePage.closeProgressDialog();
        }


    }

    /**
     * Both stored credentials are trimmed, so getMobno and getSmspwd must not return null or trim
     * throws. The token is inserted as given, and string concatenation turns a null token into the
     * text null.
     */
    public static String sendToken(String appTokenKey){
        String xmlRQst = null;


        xmlRQst = "<MRREQ>" +
               "<REQTYPE>MDI</REQTYPE>" +
                "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" +
               "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" +
                "<DEVID>" + appTokenKey + "</DEVID>" +
                 "</MRREQ>";



        return xmlRQst;

    }
}

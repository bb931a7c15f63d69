package com.norvalia.AsyncLib;

import android.content.Context;
import android.util.Log;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.NotificationCallback;
import com.norvalia.R;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the member's notifications: "GetNotificationsList", REQTYPE GNOTL (no request builder
 * exists for it, so the request is built here like the others). STMSG is a list of objects whose
 * NOTIFICATION key holds the text (plain strings are taken as they are). The callback gets the
 * texts, or an empty list when STCODE is not "0".
 */
public class AsyncNotification {

    private static final String TAG_REQ = "Notification_Req";

    private Context context;
    private NotificationCallback call;
    private String methodName, envelope;

    public AsyncNotification(Context context, NotificationCallback callback) {
        this.context = context;
        this.call = callback;
    }

    public void onPreExecute(String method) {
        methodName = method;
        BasePage.showProgressDialog(context);
        doInBackground();
    }

    protected void doInBackground() {
        String resStr = "<MRREQ><REQTYPE>GNOTL</REQTYPE>"
                + "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>"
                + "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>"
                + "</MRREQ>";
        envelope = BasePage.soapRequestdata(resStr, methodName);

        try {
            String url = CommonSettingGeSe.getURL() + "service.asmx";
            StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d(methodName, "" + response);
                    AppController.getInstance().getRequestQueue().cancelAll(TAG_REQ);
                    try {
                        // the JSON payload is wrapped inside the SOAP response
                        JSONObject jsonObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                        JSONObject object = jsonObject.getJSONObject("MRRESP");
                        String stcode = object.getString("STCODE");
                        ResponseString.setStcode(stcode);

                        ArrayList<String> notifications = new ArrayList<String>();
                        Object objectType = object.get("STMSG");
                        if (stcode.equals("0") && (objectType instanceof JSONArray || objectType instanceof JSONObject)) {
                            JSONArray jsonArray;
                            if (objectType instanceof JSONArray) {
                                jsonArray = (JSONArray) objectType;
                            } else {
                                jsonArray = new JSONArray().put(objectType);
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Object item = jsonArray.get(i);
                                if (item instanceof JSONObject) {
                                    notifications.add(((JSONObject) item).optString("NOTIFICATION"));
                                } else {
                                    notifications.add(String.valueOf(item));
                                }
                            }
                        } else {
                            ResponseString.setStmsg(object.getString("STMSG"));
                        }

                        BasePage.closeProgressDialog();
                        call.run(notifications);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                        BasePage.closeProgressDialog();
                        BasePage.toastValidationMessage(context, methodName + "  " + context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(methodName, "Error: " + error.getMessage());
                    Crashlytics.logException(error);
                    BasePage.closeProgressDialog();
                    BasePage.toastValidationMessage(context, BasePage.ErrorChecking(context, methodName, error), R.drawable.ic_error);
                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    return envelope.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    return "application/soap+xml; charset=utf-8";
                }
            };
            strReq.setRetryPolicy(new DefaultRetryPolicy(BasePage.connectTimeout, 1, 1f));
            AppController.getInstance().addToRequestQueue(strReq, TAG_REQ);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            BasePage.closeProgressDialog();
        }
    }
}

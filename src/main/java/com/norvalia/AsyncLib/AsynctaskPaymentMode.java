package com.norvalia.AsyncLib;

import android.content.Context;
import android.util.Log;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.ListCallback;
import com.norvalia.R;
import com.norvalia.sRequestClass;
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
 * Fetches the payment modes a top-up request can name: "GetPaymentMode", REQTYPE GPM. Each mode's
 * name maps to its id in BasePage.PaymentModeList, and the callback gets the names behind a
 * "Select Payment Mode" entry at position 0, which the top-up form treats as no choice.
 */
public class AsynctaskPaymentMode {

    private static final String TAG_REQ = "PaymentMode_Req";
    private static final String SELECT_ENTRY = "Select Payment Mode";

    private Context context;
    private ListCallback call;
    private String methodName, envelope;
    private String idTag, nameTag;
    private boolean showDialog;

    public AsynctaskPaymentMode(Context context, ListCallback callback, String idTag, String nameTag, boolean showDialog) {
        this.context = context;
        this.call = callback;
        this.idTag = idTag;
        this.nameTag = nameTag;
        this.showDialog = showDialog;
    }

    public void onPreExecute(String method) {
        methodName = method;
        if (showDialog) {
            BasePage.showProgressDialog(context);
        }
        doInBackground();
    }

    protected void doInBackground() {
        String resStr = sRequestClass.getPaymentModelist("GPM");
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

                        ArrayList<String> names = new ArrayList<String>();
                        names.add(SELECT_ENTRY);
                        Object objectType = object.get("STMSG");
                        if (stcode.equals("0") && (objectType instanceof JSONArray || objectType instanceof JSONObject)) {
                            BasePage.PaymentModeList.clear();
                            JSONArray jsonArray;
                            if (objectType instanceof JSONArray) {
                                jsonArray = (JSONArray) objectType;
                            } else {
                                jsonArray = new JSONArray().put(objectType);
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                String name = obj.optString(nameTag);
                                BasePage.PaymentModeList.put(name, Integer.parseInt(obj.optString(idTag).trim()));
                                names.add(name);
                            }
                        } else {
                            ResponseString.setStmsg(object.getString("STMSG"));
                        }

                        BasePage.closeProgressDialog();
                        call.run(names);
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

package com.norvalia.AsyncLib;

import android.content.Context;
import android.util.Log;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ActivationDetails;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.DTHConnectionCallback;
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
 * Fetches, for one DTH service, the box types, connection types and languages an activation can
 * choose: "DA_GetBCLList", REQTYPE DAGBCL. On STCODE "0" STMSG is an object holding three lists
 * (each an array, or one object):
 * BTL of {BTID, BTNAME} into bglArray, CTL of {CTID, CTNAME} into ctlArray and LGL of {LID, LNAME}
 * into lglArray. The callback gets bglArray.
 */
public class AsyncDTHActivationConnection {

    private static final String TAG_REQ = "DTHConnection_Req";

    public static ArrayList<ActivationDetails> bglArray = new ArrayList<ActivationDetails>();
    public static ArrayList<ActivationDetails> ctlArray = new ArrayList<ActivationDetails>();
    public static ArrayList<ActivationDetails> lglArray = new ArrayList<ActivationDetails>();

    private Context context;
    private DTHConnectionCallback call;
    private String methodName, envelope;
    private String serviceId;

    public AsyncDTHActivationConnection(Context context, DTHConnectionCallback callback, String serviceId) {
        this.context = context;
        this.call = callback;
        this.serviceId = serviceId;
    }

    public void onPreExecute(String method) {
        methodName = method;
        bglArray = new ArrayList<ActivationDetails>();
        ctlArray = new ArrayList<ActivationDetails>();
        lglArray = new ArrayList<ActivationDetails>();
        BasePage.showProgressDialog(context);
        doInBackground();
    }

    protected void doInBackground() {
        String resStr = sRequestClass.getActivationDetail(serviceId);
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

                        Object objectType = object.get("STMSG");
                        if (stcode.equals("0") && objectType instanceof JSONObject) {
                            JSONObject lists = (JSONObject) objectType;

                            JSONArray boxTypes = asArray(lists.opt("BTL"));
                            for (int i = 0; i < boxTypes.length(); i++) {
                                JSONObject obj = boxTypes.getJSONObject(i);
                                ActivationDetails detail = new ActivationDetails();
                                detail.setBoxTypeId(obj.optString("BTID"));
                                detail.setBoxTypeName(obj.optString("BTNAME"));
                                bglArray.add(detail);
                            }

                            JSONArray connectionTypes = asArray(lists.opt("CTL"));
                            for (int i = 0; i < connectionTypes.length(); i++) {
                                JSONObject obj = connectionTypes.getJSONObject(i);
                                ActivationDetails detail = new ActivationDetails();
                                detail.setConnectionId(obj.optString("CTID"));
                                detail.setConnectionName(obj.optString("CTNAME"));
                                ctlArray.add(detail);
                            }

                            JSONArray languages = asArray(lists.opt("LGL"));
                            for (int i = 0; i < languages.length(); i++) {
                                JSONObject obj = languages.getJSONObject(i);
                                ActivationDetails detail = new ActivationDetails();
                                detail.setLanguangeId(obj.optString("LID"));
                                detail.setLanguangeName(obj.optString("LNAME"));
                                lglArray.add(detail);
                            }
                        } else {
                            ResponseString.setStmsg(object.getString("STMSG"));
                        }

                        BasePage.closeProgressDialog();
                        call.run(bglArray);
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

    /**
     * A list key holds an array for several entries and an object for one; a missing key is empty.
     */
    private static JSONArray asArray(Object value) {
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        JSONArray array = new JSONArray();
        if (value instanceof JSONObject) {
            array.put(value);
        }
        return array;
    }
}

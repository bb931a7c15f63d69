package com.norvalia.AsyncLib;

import android.content.Context;
import android.util.Log;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.LastRechargeGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.LastRechargeCallback;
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
 * Fetches the member's latest recharges: "GetLastRecharge", REQTYPE LASTRECH. The rows stay in
 * the static lastrechargeArray, which the recharge lists and the last-recharge dialog read. The
 * operator image and the retailer discount come from the fixed keys OPRIMG, DISCRS and DISCPER. The status-message
 * key is accepted but no list shows it, so it is not stored.
 */
public class AsynctaskLastRecharge {

    private static final String TAG_REQ = "LastRecharge_Req";

    public static ArrayList<LastRechargeGeSe> lastrechargeArray = new ArrayList<LastRechargeGeSe>();

    private Context context;
    private LastRechargeCallback call;
    private String methodName, envelope;
    private String trnNoTag, serviceNameTag, customerNoTag, amountTag, statusTag, trnDateTag, operatorIdTag,
                   statusMsgTag, serviceIdTag, serviceTypeTag;

    public AsynctaskLastRecharge(Context context, LastRechargeCallback callback,
            String trnNoTag, String serviceNameTag, String customerNoTag, String amountTag, String statusTag,
            String trnDateTag, String operatorIdTag, String statusMsgTag, String serviceIdTag,
            String serviceTypeTag) {
        this.context = context;
        this.call = callback;
        this.trnNoTag = trnNoTag;
        this.serviceNameTag = serviceNameTag;
        this.customerNoTag = customerNoTag;
        this.amountTag = amountTag;
        this.statusTag = statusTag;
        this.trnDateTag = trnDateTag;
        this.operatorIdTag = operatorIdTag;
        this.statusMsgTag = statusMsgTag;
        this.serviceIdTag = serviceIdTag;
        this.serviceTypeTag = serviceTypeTag;
    }

    public void onPreExecute(String method) {
        methodName = method;
        lastrechargeArray = new ArrayList<LastRechargeGeSe>();
        BasePage.showProgressDialog(context);
        doInBackground();
    }

    protected void doInBackground() {
        String resStr = sRequestClass.getLastRecharge();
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

                        // STMSG holds several rows (array), one row (object) or a message (text)
                        Object objectType = object.get("STMSG");
                        if (stcode.equals("0") && objectType instanceof JSONArray) {
                            JSONArray jsonArray = (JSONArray) objectType;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                lastrechargeArray.add(getRow(jsonArray.getJSONObject(i)));
                            }
                        } else if (stcode.equals("0") && objectType instanceof JSONObject) {
                            lastrechargeArray.add(getRow((JSONObject) objectType));
                        } else {
                            ResponseString.setStmsg(object.getString("STMSG"));
                        }

                        BasePage.closeProgressDialog();
                        call.run(lastrechargeArray);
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

    private LastRechargeGeSe getRow(JSONObject obj) {
        LastRechargeGeSe row = new LastRechargeGeSe();
        row.setTrnNo(obj.optString(trnNoTag));
        row.setServiceName(obj.optString(serviceNameTag));
        row.setCustomerno(obj.optString(customerNoTag));
        row.setAmount(obj.optString(amountTag));
        row.setStatus(obj.optString(statusTag));
        row.setLTrnDate(obj.optString(trnDateTag));
        row.setOperatorId(obj.optString(operatorIdTag));
        row.setServiceId(obj.optString(serviceIdTag));
        row.setServiceType(obj.optString(serviceTypeTag));
        row.setImageOpr(obj.optString("OPRIMG"));
        row.setRTDiscountR(obj.optString("DISCRS"));
        row.setRTDiscountP(obj.optString("DISCPER"));
        return row;
    }
}

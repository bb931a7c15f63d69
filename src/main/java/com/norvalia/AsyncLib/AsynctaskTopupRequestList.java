package com.norvalia.AsyncLib;

import android.content.Context;
import android.util.Log;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.TRLDefaultGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.trlCallback;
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
 * Fetches the top-up requests waiting for this member's action: "GetTopupRequestList", REQTYPE
 * GTRL. The rows stay in the static groupArray, which TopupRequestList shows.
 */
public class AsynctaskTopupRequestList {

    private static final String TAG_REQ = "TopupReqList_Req";

    public static ArrayList<TRLDefaultGeSe> groupArray = new ArrayList<TRLDefaultGeSe>();

    private Context context;
    private trlCallback call;
    private String methodName, envelope;
    private String firmNameTag, orderIdTag, orderAmountTag, memberCodeTag, topupAmountTag, bankNameTag,
                   paymentModeTag, discPerTag, discRsTag, orderDateTag, walletTypeTag, walletNameTag;

    public AsynctaskTopupRequestList(Context context, trlCallback callback,
            String firmNameTag, String orderIdTag, String orderAmountTag, String memberCodeTag,
            String topupAmountTag, String bankNameTag, String paymentModeTag, String discPerTag,
            String discRsTag, String orderDateTag, String walletTypeTag, String walletNameTag) {
        this.context = context;
        this.call = callback;
        this.firmNameTag = firmNameTag;
        this.orderIdTag = orderIdTag;
        this.orderAmountTag = orderAmountTag;
        this.memberCodeTag = memberCodeTag;
        this.topupAmountTag = topupAmountTag;
        this.bankNameTag = bankNameTag;
        this.paymentModeTag = paymentModeTag;
        this.discPerTag = discPerTag;
        this.discRsTag = discRsTag;
        this.orderDateTag = orderDateTag;
        this.walletTypeTag = walletTypeTag;
        this.walletNameTag = walletNameTag;
    }

    public void onPreExecute(String method) {
        methodName = method;
        groupArray = new ArrayList<TRLDefaultGeSe>();
        BasePage.showProgressDialog(context);
        doInBackground();
    }

    protected void doInBackground() {
        String resStr = sRequestClass.gettopupRequestlist();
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
                                groupArray.add(getRow(jsonArray.getJSONObject(i)));
                            }
                        } else if (stcode.equals("0") && objectType instanceof JSONObject) {
                            groupArray.add(getRow((JSONObject) objectType));
                        } else {
                            ResponseString.setStmsg(object.getString("STMSG"));
                        }

                        BasePage.closeProgressDialog();
                        call.run(groupArray);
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

    private TRLDefaultGeSe getRow(JSONObject obj) {
        TRLDefaultGeSe row = new TRLDefaultGeSe();
        row.setFirmName(obj.optString(firmNameTag));
        row.setOrderId(obj.optString(orderIdTag));
        row.setOrderAmount(obj.optString(orderAmountTag));
        row.setMemberCode(obj.optString(memberCodeTag));
        row.setTopupAmount(obj.optString(topupAmountTag));
        row.setBankName(obj.optString(bankNameTag));
        row.setPaymentMode(obj.optString(paymentModeTag));
        row.setDiscPer(obj.optString(discPerTag));
        row.setDiscRs(obj.optString(discRsTag));
        row.setOrderDate(obj.optString(orderDateTag));
        row.setWalletType(obj.optString(walletTypeTag));
        row.setWalletName(obj.optString(walletNameTag));
        return row;
    }
}

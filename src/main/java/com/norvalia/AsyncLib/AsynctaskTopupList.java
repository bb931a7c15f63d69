package com.norvalia.AsyncLib;

import android.content.Context;
import android.util.Log;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.TopupReceiveListGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.TopupReceiveCallback;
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
 * Fetches the top-ups this member gave (to one member, or to all when the code is empty) in a date
 * range: "GetTopupList", REQTYPE GTL. The rows stay in the static listArray. The order id used for
 * a reversal and the wallet name come from the fixed keys ORDERID and WTN; the outstanding total
 * comes from OS beside STCODE. The member code key is accepted but no screen shows it, so it is
 * not stored.
 */
public class AsynctaskTopupList {

    private static final String TAG_REQ = "TopupList_Req";

    /**
     * Null until the first request; TopupListReport stays empty while it is.
     */
    public static ArrayList<TopupReceiveListGeSe> listArray;
    public static String totaloutstanding = "";

    private Context context;
    private TopupReceiveCallback call;
    private String methodName, envelope;
    private String memberCode;
    private String fromdate;
    private String todate;
    private String firmNameTag, memberCodeTag, orderDateTag, orderAmountTag, payMethodTag, topupDateTag, topupAmountTag;

    public AsynctaskTopupList(Context context, TopupReceiveCallback callback, String memberCode, String fromdate, String todate,
            String firmNameTag, String memberCodeTag, String orderDateTag, String orderAmountTag,
            String payMethodTag, String topupDateTag, String topupAmountTag) {
        this.context = context;
        this.call = callback;
        this.memberCode = memberCode;
        this.fromdate = fromdate;
        this.todate = todate;
        this.firmNameTag = firmNameTag;
        this.memberCodeTag = memberCodeTag;
        this.orderDateTag = orderDateTag;
        this.orderAmountTag = orderAmountTag;
        this.payMethodTag = payMethodTag;
        this.topupDateTag = topupDateTag;
        this.topupAmountTag = topupAmountTag;
    }

    public void onPreExecute(String method) {
        methodName = method;
        listArray = new ArrayList<TopupReceiveListGeSe>();
        BasePage.showProgressDialog(context);
        doInBackground();
    }

    protected void doInBackground() {
        String resStr = sRequestClass.gettopupList(memberCode, fromdate, todate);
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
                                listArray.add(getRow(jsonArray.getJSONObject(i)));
                            }
                        } else if (stcode.equals("0") && objectType instanceof JSONObject) {
                            listArray.add(getRow((JSONObject) objectType));
                        } else {
                            ResponseString.setStmsg(object.getString("STMSG"));
                        }

                        totaloutstanding = object.optString("OS");

                        BasePage.closeProgressDialog();
                        call.run(listArray);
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

    private TopupReceiveListGeSe getRow(JSONObject obj) {
        TopupReceiveListGeSe row = new TopupReceiveListGeSe();
        row.setFirmName(obj.optString(firmNameTag));
        row.setOrderDate(obj.optString(orderDateTag));
        row.setOrderAmount(obj.optString(orderAmountTag));
        row.setPayMethod(obj.optString(payMethodTag));
        row.setTopupDate(obj.optString(topupDateTag));
        row.setTopupAmount(obj.optString(topupAmountTag));
        row.setoID(obj.optString("ORDERID"));
        row.setWalletName(obj.optString("WTN"));
        return row;
    }
}

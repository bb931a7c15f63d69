package com.norvalia.AsyncLib;

import android.content.Context;
import android.util.Log;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.TrnReportStatusGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.TrnReportCallback;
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
 * Fetches the transaction report for a date range, operator (SMS code, "0" for all) and status:
 * "GetTransactionReport", REQTYPE TRNREP. The rows stay in the static trnreportArray. The operator
 * image, discount, firm and member code come from the fixed keys OPRIMG, DISCRS, DISCPER, FIRMNAME
 * and MEMBERCODE.
 */
public class AsynctaskTrnReports {

    private static final String TAG_REQ = "TrnReport_Req";

    public static ArrayList<TrnReportStatusGeSe> trnreportArray = new ArrayList<TrnReportStatusGeSe>();

    private Context context;
    private TrnReportCallback call;
    private String methodName, envelope;
    private String fromdate;
    private String todate;
    private String operatorId;
    private String statusId;
    private String trnNoTag, trnDateTag, customerMobTag, amountTag, statusTextTag, serviceNameTag,
                   serviceIdTag, serviceTypeTag, oprIdTag, statusMsgTag;

    public AsynctaskTrnReports(Context context, TrnReportCallback callback, String fromdate, String todate,
            String operatorId, String statusId,
            String trnNoTag, String trnDateTag, String customerMobTag, String amountTag,
            String statusTextTag, String serviceNameTag, String serviceIdTag, String serviceTypeTag,
            String oprIdTag, String statusMsgTag) {
        this.context = context;
        this.call = callback;
        this.fromdate = fromdate;
        this.todate = todate;
        this.operatorId = operatorId;
        this.statusId = statusId;
        this.trnNoTag = trnNoTag;
        this.trnDateTag = trnDateTag;
        this.customerMobTag = customerMobTag;
        this.amountTag = amountTag;
        this.statusTextTag = statusTextTag;
        this.serviceNameTag = serviceNameTag;
        this.serviceIdTag = serviceIdTag;
        this.serviceTypeTag = serviceTypeTag;
        this.oprIdTag = oprIdTag;
        this.statusMsgTag = statusMsgTag;
    }

    public void onPreExecute(String method) {
        methodName = method;
        trnreportArray = new ArrayList<TrnReportStatusGeSe>();
        BasePage.showProgressDialog(context);
        doInBackground();
    }

    protected void doInBackground() {
        String resStr = sRequestClass.getTransactionReport("TRNREP", fromdate, todate, operatorId, statusId);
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
                                trnreportArray.add(getRow(jsonArray.getJSONObject(i)));
                            }
                        } else if (stcode.equals("0") && objectType instanceof JSONObject) {
                            trnreportArray.add(getRow((JSONObject) objectType));
                        } else {
                            ResponseString.setStmsg(object.getString("STMSG"));
                        }

                        BasePage.closeProgressDialog();
                        call.run(trnreportArray);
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

    private TrnReportStatusGeSe getRow(JSONObject obj) {
        TrnReportStatusGeSe row = new TrnReportStatusGeSe();
        row.setTrnNo(obj.optString(trnNoTag));
        row.setTrnDate(obj.optString(trnDateTag));
        row.setCustomerMob(obj.optString(customerMobTag));
        row.setAmount(obj.optString(amountTag));
        row.setStatusText(obj.optString(statusTextTag));
        row.setService(obj.optString(serviceNameTag));
        row.setServiceId(obj.optString(serviceIdTag));
        row.setServiceType(obj.optString(serviceTypeTag));
        row.setOPRID(obj.optString(oprIdTag));
        row.setStatusMsg(obj.optString(statusMsgTag));
        row.setOpri(obj.optString("OPRIMG"));
        row.setRTDiscountR(obj.optString("DISCRS"));
        row.setRTDiscountP(obj.optString("DISCPER"));
        row.setFirmname(obj.optString("FIRMNAME"));
        row.setMembercod(obj.optString("MEMBERCODE"));
        return row;
    }
}

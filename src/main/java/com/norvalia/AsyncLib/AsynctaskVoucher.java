package com.norvalia.AsyncLib;

import android.content.Context;
import android.util.Log;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.VoucherGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.VoucherReportCallback;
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
 * Fetches the vouchers entered for a member and wallet in a date range: "GetVoucherReport",
 * REQTYPE VREP. The rows stay in the static voucherArray, which VoucherReports lists. The
 * member code key is accepted but no screen shows it, so it is not stored.
 */
public class AsynctaskVoucher {

    private static final String TAG_REQ = "Voucher_Req";

    public static ArrayList<VoucherGeSe> voucherArray = new ArrayList<VoucherGeSe>();

    private Context context;
    private VoucherReportCallback call;
    private String methodName, envelope;
    private String fromdate;
    private String todate;
    private String memberCode;
    private int walletType;
    private String voucherNoTag, memberCodeTag, firmNameTag, voucherDateTag, refNoTag, amountTag, remarksTag;

    public AsynctaskVoucher(Context context, String fromdate, String todate, VoucherReportCallback callback,
            String memberCode, int walletType,
            String voucherNoTag, String memberCodeTag, String firmNameTag, String voucherDateTag,
            String refNoTag, String amountTag, String remarksTag) {
        this.context = context;
        this.fromdate = fromdate;
        this.todate = todate;
        this.call = callback;
        this.memberCode = memberCode;
        this.walletType = walletType;
        this.voucherNoTag = voucherNoTag;
        this.memberCodeTag = memberCodeTag;
        this.firmNameTag = firmNameTag;
        this.voucherDateTag = voucherDateTag;
        this.refNoTag = refNoTag;
        this.amountTag = amountTag;
        this.remarksTag = remarksTag;
    }

    public void onPreExecute(String method) {
        methodName = method;
        voucherArray = new ArrayList<VoucherGeSe>();
        BasePage.showProgressDialog(context);
        doInBackground();
    }

    protected void doInBackground() {
        String resStr = sRequestClass.getVoucherReport(fromdate, todate, memberCode, walletType);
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
                                voucherArray.add(getRow(jsonArray.getJSONObject(i)));
                            }
                        } else if (stcode.equals("0") && objectType instanceof JSONObject) {
                            voucherArray.add(getRow((JSONObject) objectType));
                        } else {
                            ResponseString.setStmsg(object.getString("STMSG"));
                        }

                        BasePage.closeProgressDialog();
                        call.run(voucherArray);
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

    private VoucherGeSe getRow(JSONObject obj) {
        VoucherGeSe row = new VoucherGeSe();
        row.setVoucheNo(obj.optString(voucherNoTag));
        row.setFirmName(obj.optString(firmNameTag));
        row.setVoucherDate(obj.optString(voucherDateTag));
        row.setRefno(obj.optString(refNoTag));
        row.setAmount(obj.optString(amountTag));
        row.setRemarks(obj.optString(remarksTag));
        return row;
    }
}

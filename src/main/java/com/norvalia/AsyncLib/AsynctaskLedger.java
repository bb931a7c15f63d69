package com.norvalia.AsyncLib;

import android.content.Context;
import android.util.Log;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.LedgerGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.LedgerCallback;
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
 * Fetches a member ledger ("GetMemberLedger", REQTYPE LEDGER) or the discount ledger
 * ("GetMemberDiscLedger", REQTYPE DLEDGER) for a date range. The rows are kept in the static
 * ledgerArray, which the report screens read after the callback.
 */
public class AsynctaskLedger {

    private static final String TAG_REQ = "Ledger_Req";

    /**
     * Replaced by every onPreExecute, so a list already handed to a screen keeps its rows.
     */
    public static ArrayList<LedgerGeSe> ledgerArray = new ArrayList<LedgerGeSe>();

    private Context context;
    private LedgerCallback call;
    private String methodName, envelope, fromdate, todate, memberCode;
    private int walletType;
    private String trndateTag, particularsTag, creditTag, debitTag, balanceTag;

    public AsynctaskLedger(Context context, String fromDate, String toDate, LedgerCallback callback,
            String memberCode, int walletType,
                           String trndateTag, String particularsTag, String creditTag, String debitTag, String balanceTag) {
        this.context = context;
        this.fromdate = fromDate;
        this.todate = toDate;
        this.call = callback;
        this.memberCode = memberCode;
        this.walletType = walletType;
        this.trndateTag = trndateTag;
        this.particularsTag = particularsTag;
        this.creditTag = creditTag;
        this.debitTag = debitTag;
        this.balanceTag = balanceTag;
    }

    public void onPreExecute(String method) {
        methodName = method;
        ledgerArray = new ArrayList<LedgerGeSe>();
        BasePage.showProgressDialog(context);
        doInBackground();
    }

    protected void doInBackground() {
        String resStr;
        if ("GetMemberDiscLedger".equals(methodName)) {
            resStr = sRequestClass.getmdiscledger(fromdate, todate);
        } else {
            resStr = sRequestClass.getmledger(fromdate, todate, memberCode, walletType);
        }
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
                        if (stcode.equals("0") && objectType instanceof JSONArray) {
                            JSONArray jsonArray = (JSONArray) objectType;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ledgerArray.add(getRow(jsonArray.getJSONObject(i)));
                            }
                        } else if (stcode.equals("0") && objectType instanceof JSONObject) {
                            ledgerArray.add(getRow((JSONObject) objectType));
                        } else {
                            ResponseString.setStmsg(object.getString("STMSG"));
                        }

                        BasePage.closeProgressDialog();
                        call.run(ledgerArray);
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

    private LedgerGeSe getRow(JSONObject obj) {
        LedgerGeSe row = new LedgerGeSe();
        row.setTrnDate(obj.optString(trndateTag));
        row.setParticulars(obj.optString(particularsTag));
        row.setCredit(obj.optString(creditTag));
        row.setDebit(obj.optString(debitTag));
        row.setBalance(obj.optString(balanceTag));
        return row;
    }
}

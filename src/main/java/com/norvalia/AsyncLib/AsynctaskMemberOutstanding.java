package com.norvalia.AsyncLib;

import android.content.Context;
import android.util.Log;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.MOutstandingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.MOutstandingCallback;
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
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the outstanding of one member (or of every member when the code is empty) for one
 * wallet: "GetMemberOutstanding", REQTYPE MO. The rows stay in the static outstandingArray and
 * their OUTSTANDING values are summed into totalOutStanding for the report screen. The member's
 * wallet balance comes from the fixed key BALANCE of each row. The member id key is accepted but
 * no screen shows it, so it is not stored.
 */
public class AsynctaskMemberOutstanding {

    private static final String TAG_REQ = "MOutstanding_Req";

    public static ArrayList<MOutstandingGeSe> outstandingArray = new ArrayList<MOutstandingGeSe>();
    public static String totalOutStanding = "0.00";

    private Context context;
    private MOutstandingCallback call;
    private String methodName, envelope;
    private String memberCode;
    private int walletType;
    private String memberIdTag, memberCodeTag, firmNameTag, refillTag, receivedTag, debitTag, outstandingTag;

    public AsynctaskMemberOutstanding(Context context, MOutstandingCallback callback, String memberCode, int walletType,
            String memberIdTag, String memberCodeTag, String firmNameTag, String refillTag,
            String receivedTag, String debitTag, String outstandingTag) {
        this.context = context;
        this.call = callback;
        this.memberCode = memberCode;
        this.walletType = walletType;
        this.memberIdTag = memberIdTag;
        this.memberCodeTag = memberCodeTag;
        this.firmNameTag = firmNameTag;
        this.refillTag = refillTag;
        this.receivedTag = receivedTag;
        this.debitTag = debitTag;
        this.outstandingTag = outstandingTag;
    }

    public void onPreExecute(String method) {
        methodName = method;
        outstandingArray = new ArrayList<MOutstandingGeSe>();
        BasePage.showProgressDialog(context);
        doInBackground();
    }

    protected void doInBackground() {
        String resStr = sRequestClass.getOutstanding(memberCode, walletType);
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
                                outstandingArray.add(getRow(jsonArray.getJSONObject(i)));
                            }
                        } else if (stcode.equals("0") && objectType instanceof JSONObject) {
                            outstandingArray.add(getRow((JSONObject) objectType));
                        } else {
                            ResponseString.setStmsg(object.getString("STMSG"));
                        }

                        double total = 0;
                        for (MOutstandingGeSe row : outstandingArray) {
                            try {
                                total += Double.parseDouble(row.getOutstanding().trim());
                            } catch (Exception ignored) {
                                // a row without a number adds nothing to the total
                            }
                        }
                        totalOutStanding = String.format(Locale.US, "%.2f", total);

                        BasePage.closeProgressDialog();
                        call.run(outstandingArray);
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

    private MOutstandingGeSe getRow(JSONObject obj) {
        MOutstandingGeSe row = new MOutstandingGeSe();
        row.setMemberCode(obj.optString(memberCodeTag));
        row.setFirmName(obj.optString(firmNameTag));
        row.setRefill(obj.optString(refillTag));
        row.setReceived(obj.optString(receivedTag));
        row.setDebit(obj.optString(debitTag));
        row.setOutstanding(obj.optString(outstandingTag));
        row.setBalance(obj.optString("BALANCE"));
        return row;
    }
}

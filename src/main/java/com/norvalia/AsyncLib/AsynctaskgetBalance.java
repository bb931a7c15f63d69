package com.norvalia.AsyncLib;

import android.content.Context;
import android.util.Log;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.callback;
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

import org.json.JSONObject;

/**
 * Sends one wallet operation and refreshes the balance from its answer. The method name picks the
 * request:
 * GetBalance (GB), TopupTransfer (TOPUP), MemberDebit (DEB), RedeemDiscount (RED),
 * MobileRecharge (MRCH), DTHRecharge (DRCH), PostPaidBillPay (PPB).
 * On STCODE "0" the balance and discount are read from the keys the caller names (beside STCODE,
 * e.g. BALANCE and DISCOUNT) and OS (outstanding) when present, into ResponseString. The callback
 * gets the STCODE and reads STMSG from ResponseString.
 */
public class AsynctaskgetBalance {

    private static final String TAG_REQ = "GetBalance_Req";

    private Context context;
    private callback call;
    private String methodName, envelope;
    private String memberCode, msgType, oprCode, balanceTag, discountTag;
    private double amount;
    private int walletType;
    private boolean showDialog;

    /**
     * @param memberCode member code for TopupTransfer/MemberDebit, customer number for the recharges
     * @param walletType wallet for TopupTransfer/MemberDebit
     * @param msgType    voucher flag ("1"/"0") for TopupTransfer, reason for MemberDebit, recharge
     *                   type (STV) for MobileRecharge/DTHRecharge
     * @param oprCode    operator SMS code for the recharges
     * @param showDialog false leaves the progress dialog closed while the request runs
     */
    public AsynctaskgetBalance(Context context, callback callback, String memberCode, double amount, int walletType,
                               String msgType, String oprCode, String balanceTag, String discountTag, boolean showDialog) {
        this.context = context;
        this.call = callback;
        this.memberCode = memberCode;
        this.amount = amount;
        this.walletType = walletType;
        this.msgType = msgType;
        this.oprCode = oprCode;
        this.balanceTag = balanceTag;
        this.discountTag = discountTag;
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
        String resStr;
        switch (methodName) {
            case "TopupTransfer":
                resStr = sRequestClass.getTopupTransfer(memberCode, amount, walletType, msgType);
                break;
            case "MemberDebit":
                resStr = sRequestClass.getmemberDebit(memberCode, amount, msgType, walletType);
                break;
            case "RedeemDiscount":
                resStr = sRequestClass.getRedeemDiscount(amount);
                break;
            case "MobileRecharge":
                resStr = sRequestClass.getPrepaid(memberCode, amount, msgType, oprCode);
                break;
            case "DTHRecharge":
                resStr = sRequestClass.getDTH(memberCode, amount, msgType, oprCode);
                break;
            case "PostPaidBillPay":
                resStr = sRequestClass.getPostpaid(memberCode, amount, oprCode);
                break;
            default:
                resStr = sRequestClass.getBalance("GB");
                break;
        }
        envelope = BasePage.soapRequestdata(resStr, methodName);

        try {
            String url = CommonSettingGeSe.getURL() + "service.asmx";
            StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // No cancelAll here: a balance refresh and a recharge may be in flight together,
                    // and each caller needs its own answer.
                    Log.d(methodName, "" + response);
                    try {
                        // the JSON payload is wrapped inside the SOAP response
                        JSONObject jsonObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                        JSONObject object = jsonObject.getJSONObject("MRRESP");
                        String stcode = object.getString("STCODE");
                        ResponseString.setStcode(stcode);
                        ResponseString.setStmsg(object.optString("STMSG"));

                        if (stcode.equals("0")) {
                            if (object.has(balanceTag)) {
                                ResponseString.setBal(object.getString(balanceTag));
                            }
                            if (object.has(discountTag)) {
                                ResponseString.setCommision(object.getString(discountTag));
                            }
                            if (object.has("OS")) {
                                ResponseString.setOutstanding(object.getString("OS"));
                            }
                        }

                        BasePage.closeProgressDialog();
                        call.run(stcode);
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
            // Only the balance query is retried; resending a transfer, debit or recharge after a
            // time-out could carry it out twice.
            int retries = "GetBalance".equals(methodName) ? 1 : 0;
            strReq.setRetryPolicy(new DefaultRetryPolicy(BasePage.connectTimeout, retries, 1f));
            AppController.getInstance().addToRequestQueue(strReq, TAG_REQ);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            BasePage.closeProgressDialog();
        }
    }
}

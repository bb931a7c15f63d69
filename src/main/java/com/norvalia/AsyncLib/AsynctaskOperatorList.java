package com.norvalia.AsyncLib;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.OperatorListGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.InterfaceLib.operatorListCallback;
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
 * Fetches every service/operator the member may use: "GetServiceList", REQTYPE GSL. On STCODE "0"
 * the operators replace the rows of the local operator table (ServiceID, ServiceName, SMSCode,
 * ServiceType, ServiceMode, OperatorID, UBServices), from which the recharge and bill screens
 * build their lists. UBServices comes from the fixed key UBSERVICES (1 for a utility-bill service), the
 * operator's customer-care number and plans page from OPRCUSCARNO and PLANSLINK.
 */
public class AsynctaskOperatorList {

    private static final String TAG_REQ = "OperatorList_Req";

    private Context context;
    private operatorListCallback call;
    private String methodName, envelope;
    private String serviceIdTag, serviceNameTag, smsCodeTag, serviceTypeTag, serviceModeTag, operatorIdTag;
    private boolean showDialog;

    public AsynctaskOperatorList(Context context, operatorListCallback callback,
            String serviceIdTag, String serviceNameTag, String smsCodeTag, String serviceTypeTag,
            String serviceModeTag, String operatorIdTag, boolean showDialog) {
        this.context = context;
        this.call = callback;
        this.serviceIdTag = serviceIdTag;
        this.serviceNameTag = serviceNameTag;
        this.smsCodeTag = smsCodeTag;
        this.serviceTypeTag = serviceTypeTag;
        this.serviceModeTag = serviceModeTag;
        this.operatorIdTag = operatorIdTag;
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
        String resStr = sRequestClass.getServiceList();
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
                        ArrayList<JSONObject> rows = new ArrayList<JSONObject>();
                        Object objectType = object.get("STMSG");
                        if (stcode.equals("0") && objectType instanceof JSONArray) {
                            JSONArray jsonArray = (JSONArray) objectType;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                rows.add(jsonArray.getJSONObject(i));
                            }
                        } else if (stcode.equals("0") && objectType instanceof JSONObject) {
                            rows.add((JSONObject) objectType);
                        } else {
                            ResponseString.setStmsg(object.getString("STMSG"));
                        }

                        ArrayList<OperatorListGeSe> list = new ArrayList<OperatorListGeSe>();
                        for (JSONObject row : rows) {
                            list.add(getRow(row));
                        }
                        if (stcode.equals("0")) {
                            saveRows(rows);
                        }

                        BasePage.closeProgressDialog();
                        call.run(list);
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

    private OperatorListGeSe getRow(JSONObject obj) {
        OperatorListGeSe row = new OperatorListGeSe();
        row.setServiceId(obj.optString(serviceIdTag));
        row.setServiceName(obj.optString(serviceNameTag));
        row.setSMSCode(obj.optString(smsCodeTag));
        row.setServicemode(obj.optString(serviceModeTag));
        row.setUBFlag(obj.optInt("UBSERVICES", 0));
        row.setOprcuscarno(obj.optString("OPRCUSCARNO"));
        row.setPlansLink(obj.optString("PLANSLINK"));
        return row;
    }

    /**
     * Replaces the rows of DatabaseHelper.sqtable_OperatorList, which the screens read back later.
     */
    private void saveRows(ArrayList<JSONObject> rows) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(DatabaseHelper.sqtable_OperatorList, null, null);
            for (JSONObject obj : rows) {
                ContentValues values = new ContentValues();
                values.put("ServiceID", obj.optString(serviceIdTag));
                values.put("ServiceName", obj.optString(serviceNameTag));
                values.put("SMSCode", obj.optString(smsCodeTag));
                values.put("ServiceType", obj.optString(serviceTypeTag));
                values.put("ServiceMode", obj.optString(serviceModeTag));
                values.put("OperatorID", obj.optString(operatorIdTag));
                values.put("UBServices", obj.optInt("UBSERVICES", 0));
                values.put("OprCusCareNo", obj.optString("OPRCUSCARNO"));
                values.put("PlansLink", obj.optString("PLANSLINK"));
                db.insert(DatabaseHelper.sqtable_OperatorList, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}

package com.norvalia.AsyncLib;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.MemebrListGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.InterfaceLib.MemberListCallback;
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
 * Fetches the member's child members: "GetMemberList", REQTYPE GML. On STCODE "0" they replace the
 * rows of the local child-member table (FirmName, MemberName, MobileNumber, Commision, Balance,
 * MemberId, MemberCode, DMRBal), from which the member pickers and the member list read.
 */
public class AsynctaskMemberList {

    private static final String TAG_REQ = "MemberList_Req";

    private Context context;
    private MemberListCallback call;
    private String methodName, envelope;
    private String firmNameTag, memberNameTag, mobileNoTag, commisionTag, balanceTag, memberIdTag, memberCodeTag, dmrBalTag;

    public AsynctaskMemberList(Context context, MemberListCallback callback,
            String firmNameTag, String memberNameTag, String mobileNoTag, String commisionTag,
            String balanceTag, String memberIdTag, String memberCodeTag, String dmrBalTag) {
        this.context = context;
        this.call = callback;
        this.firmNameTag = firmNameTag;
        this.memberNameTag = memberNameTag;
        this.mobileNoTag = mobileNoTag;
        this.commisionTag = commisionTag;
        this.balanceTag = balanceTag;
        this.memberIdTag = memberIdTag;
        this.memberCodeTag = memberCodeTag;
        this.dmrBalTag = dmrBalTag;
    }

    public void onPreExecute(String method) {
        methodName = method;
        BasePage.showProgressDialog(context);
        doInBackground();
    }

    protected void doInBackground() {
        String resStr = sRequestClass.getMemberList();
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

                        ArrayList<MemebrListGeSe> list = new ArrayList<MemebrListGeSe>();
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

    private MemebrListGeSe getRow(JSONObject obj) {
        MemebrListGeSe row = new MemebrListGeSe();
        row.setFirmName(obj.optString(firmNameTag));
        row.setMemebrName(obj.optString(memberNameTag));
        row.setMobileNo(obj.optString(mobileNoTag));
        row.setCommision(obj.optString(commisionTag));
        row.setBalance(obj.optString(balanceTag));
        row.setMemberCode(obj.optString(memberCodeTag));
        row.setDMRBal(obj.optString(dmrBalTag));
        return row;
    }

    /**
     * Replaces the rows of DatabaseHelper.sqtable_ChildUserInfo, which the screens read back later.
     */
    private void saveRows(ArrayList<JSONObject> rows) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(DatabaseHelper.sqtable_ChildUserInfo, null, null);
            for (JSONObject obj : rows) {
                ContentValues values = new ContentValues();
                values.put("FirmName", obj.optString(firmNameTag));
                values.put("MemberName", obj.optString(memberNameTag));
                values.put("MobileNumber", obj.optString(mobileNoTag));
                values.put("Commision", obj.optString(commisionTag));
                values.put("Balance", obj.optString(balanceTag));
                values.put("MemberId", obj.optString(memberIdTag));
                values.put("MemberCode", obj.optString(memberCodeTag));
                values.put("DMRBal", obj.optString(dmrBalTag));
                db.insert(DatabaseHelper.sqtable_ChildUserInfo, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}

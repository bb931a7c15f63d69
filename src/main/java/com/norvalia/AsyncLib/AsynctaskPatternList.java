package com.norvalia.AsyncLib;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.PatternGroupGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.InterfaceLib.PGinterface;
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
 * Fetches the discount patterns: "GetPatternList", REQTYPE GPL, with the pattern type in SDDP.
 * On STCODE "0" the patterns also replace the rows of the local pattern table.
 * The caller opens and closes the progress dialog itself (it chains several lists), so this class
 * only closes it when the request fails.
 */
public class AsynctaskPatternList {

    private static final String TAG_REQ = "PatternList_Req";

    private Context context;
    private PGinterface call;
    private String methodName, envelope;
    private String idTag, nameTag;
    private int patternType;

    public AsynctaskPatternList(Context context, PGinterface callback, String idTag, String nameTag) {
        this.context = context;
        this.call = callback;
        this.idTag = idTag;
        this.nameTag = nameTag;
    }

    public void onPreExecute(String method, int patternType) {
        methodName = method;
        this.patternType = patternType;
        doInBackground();
    }

    protected void doInBackground() {
        String resStr = sRequestClass.getPattern(patternType);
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

                        ArrayList<PatternGroupGeSe> list = new ArrayList<PatternGroupGeSe>();
                        Object objectType = object.get("STMSG");
                        if (stcode.equals("0") && objectType instanceof JSONArray) {
                            JSONArray jsonArray = (JSONArray) objectType;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                list.add(getRow(jsonArray.getJSONObject(i)));
                            }
                        } else if (stcode.equals("0") && objectType instanceof JSONObject) {
                            list.add(getRow((JSONObject) objectType));
                        } else {
                            ResponseString.setStmsg(object.getString("STMSG"));
                        }

                        if (stcode.equals("0")) {
                            saveList(list);
                        }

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

    private PatternGroupGeSe getRow(JSONObject obj) {
        PatternGroupGeSe row = new PatternGroupGeSe();
        row.setPatternId(obj.optString(idTag));
        row.setPatternName(obj.optString(nameTag));
        return row;
    }

    /**
     * Replaces the rows of sqtable_PatternListInfo (columns PatternID, PatternName), which
     * BasePage.GetPatternList reads back.
     */
    private void saveList(ArrayList<PatternGroupGeSe> list) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(DatabaseHelper.sqtable_PatternListInfo, null, null);
            for (PatternGroupGeSe row : list) {
                ContentValues values = new ContentValues();
                values.put("PatternID", row.getPatternId());
                values.put("PatternName", row.getPatternName());
                db.insert(DatabaseHelper.sqtable_PatternListInfo, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}

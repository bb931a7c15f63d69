package com.norvalia.AsyncLib;

import android.content.Context;
import android.util.Log;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.TrnChatGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.TrnChatCallback;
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
 * Polls the support chat for messages from the other side: "GetWhatsAppMessages", REQTYPE GWAM.
 * The chat screen calls it on a timer, so it opens no progress dialog and shows no error toast
 * (a failed poll is only logged; the next one tries again). The callback gets the messages, or an
 * empty list when STCODE is not "0".
 */
public class AsynctaskOldChat {

    private static final String TAG_REQ = "OldChat_Req";

    private Context context;
    private TrnChatCallback call;
    private String methodName, envelope;
    private String msgIdTag, msgTextTag, msgDateTag;

    public AsynctaskOldChat(Context context, TrnChatCallback callback, String msgIdTag, String msgTextTag, String msgDateTag) {
        this.context = context;
        this.call = callback;
        this.msgIdTag = msgIdTag;
        this.msgTextTag = msgTextTag;
        this.msgDateTag = msgDateTag;
    }

    public void onPreExecute(String method) {
        methodName = method;
        doInBackground();
    }

    protected void doInBackground() {
        String resStr = sRequestClass.getOldChatRequest();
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

                        ArrayList<TrnChatGeSe> messages = new ArrayList<TrnChatGeSe>();
                        Object objectType = object.get("STMSG");
                        if (stcode.equals("0") && objectType instanceof JSONArray) {
                            JSONArray jsonArray = (JSONArray) objectType;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                messages.add(getRow(jsonArray.getJSONObject(i)));
                            }
                        } else if (stcode.equals("0") && objectType instanceof JSONObject) {
                            messages.add(getRow((JSONObject) objectType));
                        } else {
                            ResponseString.setStmsg(object.getString("STMSG"));
                        }

                        call.run(messages);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(methodName, "Error: " + error.getMessage());
                    Crashlytics.logException(error);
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
        }
    }

    /**
     * The message id (msgIdTag) is not kept: the screen only shows the text and its time.
     */
    private TrnChatGeSe getRow(JSONObject obj) {
        TrnChatGeSe row = new TrnChatGeSe();
        row.setMsg(obj.optString(msgTextTag));
        row.setMsgDate(obj.optString(msgDateTag));
        return row;
    }
}

/*
 * Reports an app error to the SOAP service on a background thread. doInBackground takes the method
 * name, builds an ERR request from the static activity_name and error fields via errorTransfer,
 * and posts it wrapped by BasePage.soapRequestdata. It then reads back the JSON inside the reply.
 * The STCODE and STMSG it finds go into static fields and into ResponseString, which onPreExecute
 * clears first. Failures are printed and swallowed, and the task result is whatever resString
 * holds.
 */
package com.calmelix.async;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.calmelix.dashboard.BaseActivity;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

//******************************************* AsyncTask for Error****************************************//

public class AsynctaskError extends AsyncTask<String, Void, String> {
    private Context context;
    BaseActivity ba;
    /**
     * These are static, so every instance shares them; activity_name and error are inputs that
     * must be set, non-null, before execute, because errorTransfer trims them outside the try.
     */
    public static String resStr,resString,activity_name,error,methodName,stcode,stmsg;


    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        ba = new BaseActivity();
        // Clearing the message first means a call that fails before STMSG is parsed leaves ""
        // rather than an earlier message.
        ResponseString.setStmsg("");

    }

    @Override
    protected void onPostExecute(String result) {

        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(String... params) {

        // params[0] must be the SOAP method name; executing with no arguments throws here, outside
        // the try.
        methodName = params[0];

        resStr = errorTransfer(activity_name,error);

        HttpURLConnection con = null;
        try {
            // Posted here, on the task's thread, so that a crashing main thread can wait for it.
            con = (HttpURLConnection) new URL(CommonSettingGeSe.getURL() + "service.asmx").openConnection();
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/soap+xml");
            OutputStream os = con.getOutputStream();
            try {
                os.write(BasePage.soapRequestdata(resStr, methodName).getBytes("UTF-8"));
            } finally {
                os.close();
            }
            Scanner scanner = new Scanner(con.getInputStream(), "UTF-8");
            try {
                // The "\\A" delimiter matches only the start of input, so next() returns the whole
                // reply as one token.
                resString = scanner.useDelimiter("\\A").next();
            } finally {
                scanner.close();
            }

            // The JSON sits inside the SOAP text, so it is sliced from the first "{" through the
            // last "}"; a reply with no braces gives substring(-1, 0), which throws and is caught
            // below.
            JSONObject jsonObject = new JSONObject(resString.substring(resString.indexOf("{"),
                    resString.lastIndexOf("}") + 1));

            Log.d("jsonObject",""+jsonObject);

            JSONObject object = jsonObject.getJSONObject("MRRESP");
            stcode = object.getString("STCODE");
            ResponseString.setStmsg(stmsg = object.getString("STMSG"));
            ResponseString.setStcode(stcode);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        return resString;

    }

    //---------------------------------  XML request for Error Transfer -----------------

    public static String errorTransfer(String activity_name,String error) {

        String errorStr = "<MRREQ><REQTYPE>ERR</REQTYPE>" +
                "<MOBILENO>"+ ResponseString.getMobno().trim()+"</MOBILENO><SMSPWD>"+ ResponseString.getSmspwd().trim()+"</SMSPWD>" +
                "<FNAME>"+ activity_name.trim()+"</FNAME><REFNO>0</REFNO>" +
                "<ERROR>"+TextUtils.htmlEncode(error.trim())+"</ERROR></MRREQ>";
        return errorStr;
    }


}

/*
 * Posts a complaint-status request for one complaint id and date as a SOAP envelope and turns the
 * reply's STMSG into ComplaintStatusGeSe entries for a CStatusCallback. The constructor fixes the
 * id, the date and the JSON key names to read. onPreExecute shows a progress dialog, starts a
 * fresh shared list and runs doInBackground, which builds and enqueues the POST. The response
 * listener extracts MRRESP from the reply, stores STCODE in ResponseString, fills the list from an
 * array or a single object, and passes the list to the callback.
 */
package com.norvalia.AsyncLib;

import android.content.Context;
import android.util.Log;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ComplaintStatusGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.InterfaceLib.CStatusCallback;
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
 * Fetches complaint status entries for one complaint id and date and hands them to the callback as
 * a list. Most fields are static and instances overwrite them, but each request keeps its own
 * keys and body.
 */
public class AsyncTaskComplaintStatus {
    /**
     * Static list passed to the callback. onPreExecute swaps in a new one for each call, and the
     * listener adds to whatever list this field holds when the reply arrives.
     */
    static public ArrayList<ComplaintStatusGeSe> mlistArray = new ArrayList<ComplaintStatusGeSe>();
    public static String resStr;
    public static String envelope;
    public static String resString = "";
    /**
     * Static copies written by the constructor; the request itself is built from mCid and mCdate.
     */
    public static String cid = "";
    public static String cdate = "";
    BasePage ba;
    JSONObject jsonObject;
    JSONObject object;
    Object objectType;
    private Context context;
    CStatusCallback call;
    public static String methodName;

    /**
     * Key names for each STMSG entry, supplied per call; the listener reads the instance copies
     * mCidTag and the rest instead of these.
     */
    public static String cidTag;
    public static String cdateTag;
    public static String ctypeTag;
    public static String descriptionTag;
    public static String statusTag;
    /**
     * The reply key is fixed rather than taken from the constructor, so every parsed entry must
     * contain REPLY or getString throws.
     */
    public static String replyTag="REPLY";


    /**
     * Last values read by the listener, held in static fields and overwritten for each entry.
     */
    public static String cidFetch;
    public static String cdateFetch;
    public static String ctypeFetch;
    public static String descriptionFetch;
    public static String statusFetch;
    public static String replyFetch;
    public ComplaintStatusGeSe cStatusSetterGetter;
    /**
     * Per-instance copies of the constructor arguments, so a later constructor call does not
     * change the id, date or keys this instance uses.
     */
    private String mCid, mCdate, mCidTag, mCdateTag, mCtypeTag, mDescriptionTag, mStatusTag;

    public AsyncTaskComplaintStatus(Context context, String cid, String cdate, CStatusCallback call
    ,String cidTag, String cdateTag, String ctypeTag, String descriptionTag, String statusTag) {
        this.context = context;
        this.cid = cid;
        this.cdate = cdate;
        this.cidTag=cidTag;
        this.cdateTag=cdateTag;
        this.ctypeTag=ctypeTag;
        this.descriptionTag=descriptionTag;
        this.statusTag=statusTag;
        this.call = call;
        mCid = cid;
        mCdate = cdate;
        mCidTag = cidTag;
        mCdateTag = cdateTag;
        mCtypeTag = ctypeTag;
        mDescriptionTag = descriptionTag;
        mStatusTag = statusTag;
    }

    /**
     * Must run before doInBackground, because it creates ba and the new list that the listener
     * fills.
     */
    public void onPreExecute(String MethodName) {
        this.methodName = MethodName;

        ba = new BasePage();
        ba.showProgressDialog(context);
        mlistArray = new ArrayList<ComplaintStatusGeSe>();
        doInBackground();
    }

    protected void doInBackground() {
        cStatusSetterGetter = new ComplaintStatusGeSe();
        // getCStatus builds the request from this instance's id and date; methodName, set by the
        // latest onPreExecute, names the SOAP operation.
        resStr = sRequestClass.getCStatus(mCid, mCdate);

        envelope = ba.soapRequestdata(resStr, methodName);
        final String requestBody = envelope;

        try {

            String url = CommonSettingGeSe.getURL() + "service.asmx";


            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("921", response);
                            // The tag is the same for every instance, so this cancels any other
                            // complaint-status request still queued, and that request's listener
                            // will not run.
                            AppController.getInstance().getRequestQueue().cancelAll("CmpStatus_Req");
                            resString = response;
                            // This request's own keys, shadowing the shared static fields.
                            final String cidTag = mCidTag, cdateTag = mCdateTag, ctypeTag = mCtypeTag;
                            final String descriptionTag = mDescriptionTag, statusTag = mStatusTag;

                            // On a null or empty body the dialog is closed, an error is shown and
                            // the callback is not run.
                            if (!(resString == null || resString.isEmpty())) {
                                try {
                                    // Takes the text from the first '{' to the last '}' inclusive.
                                    // A reply with no '{' makes substring throw, and the catch
                                    // handles it.
                                    jsonObject = new JSONObject(resString.substring(resString.indexOf("{"), resString.lastIndexOf("}") + 1));
                                    Log.d("jsonObject  group2", "" + jsonObject);
                                    object = jsonObject.getJSONObject("MRRESP");
                                    String stmCode = object.getString("STCODE");
                                    // STCODE is stored before STMSG is inspected, so it is set
                                    // even when the branches below add nothing.
                                    ResponseString.setStcode(stmCode);

                                    // The JSON type of STMSG picks the branch: an array, a single
                                    // object, or anything else, such as a plain message string.
                                    objectType = object.get("STMSG");

                                    // Each array element becomes one entry, whatever STCODE is. A
                                    // missing key in element i throws after entries 0 to i-1 have
                                    // already been added to the list.
                                    if (objectType instanceof JSONArray)
                                    {
                                        JSONArray mJSONArray = object.getJSONArray("STMSG");

                                        for (int i = 0; i < mJSONArray.length(); i++) {
                                            // This local jsonObject shadows the field of the same
                                            // name.
                                            JSONObject jsonObject = mJSONArray.getJSONObject(i);
                                            cidFetch = jsonObject.getString(cidTag);
                                            cdateFetch = jsonObject.getString(cdateTag);
                                            ctypeFetch = jsonObject.getString(ctypeTag);
                                            descriptionFetch = jsonObject.getString(descriptionTag);
                                            statusFetch = jsonObject.getString(statusTag);
                                            replyFetch = jsonObject.getString(replyTag);




                                            cStatusSetterGetter = new ComplaintStatusGeSe();
                                            cStatusSetterGetter.setCid(cidFetch);
                                            cStatusSetterGetter.setCdate(cdateFetch);
                                            cStatusSetterGetter.setCtype(ctypeFetch);
                                            cStatusSetterGetter.setCdescription(descriptionFetch);
                                            cStatusSetterGetter.setCstatus(statusFetch);
                                            cStatusSetterGetter.setReply(replyFetch);
                                            mlistArray.add(cStatusSetterGetter);
                                        }
                                    }
                                    else if (objectType instanceof JSONObject) {
                                        // A single object is added only when STCODE is "0". For
                                        // any other code the list stays empty and ResponseString's
                                        // message is not updated here.
                                        if (stmCode.equals("0")) {
                                            JSONObject jsonObject = object.getJSONObject("STMSG");
                                            cidFetch = jsonObject.getString(cidTag);
                                            cdateFetch = jsonObject.getString(cdateTag);
                                            ctypeFetch = jsonObject.getString(ctypeTag);
                                            descriptionFetch = jsonObject.getString(descriptionTag);
                                            statusFetch = jsonObject.getString(statusTag);
                                            replyFetch = jsonObject.getString(replyTag);


                                            cStatusSetterGetter = new ComplaintStatusGeSe();
                                            cStatusSetterGetter.setCid(cidFetch);
                                            cStatusSetterGetter.setCdate(cdateFetch);
                                            cStatusSetterGetter.setCtype(ctypeFetch);
                                            cStatusSetterGetter.setCdescription(descriptionFetch);
                                            cStatusSetterGetter.setCstatus(statusFetch);
                                            cStatusSetterGetter.setReply(replyFetch);
                                            mlistArray.add(cStatusSetterGetter);

                                        }

                                    } else {
                                        // STMSG that is neither array nor object is stored as the
                                        // message for the caller, and the list stays empty.
                                        ResponseString.setStmsg(object.getString("STMSG"));
                                    }

                                    ba.closeProgressDialog();
                                    // The callback runs after each of the three branches, with a
                                    // list that may be empty; STCODE is available from
                                    // ResponseString.
                                    call.run(mlistArray);


                                } catch (Exception e) {
                                    // Malformed JSON, a missing key or an exception thrown from
                                    // call.run all end here with the 921 error toast instead of a
                                    // callback.
                                    e.printStackTrace();


                                    e.printStackTrace();
                                    Crashlytics.logException(e);
                                    ba.closeProgressDialog();
                                    ba.toastValidationMessage(context, "921  " + context.getResources().getString(R.string.error_occured), R.drawable.ic_error);

                                }
                            } else {
                                ba.closeProgressDialog();
                                ba.toastValidationMessage(context, "921  " + context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("921", "Error: " + error.getMessage());
                    Crashlytics.logException(error);
                    ba.closeProgressDialog();
                    // ErrorChecking builds the toast text from the Volley error, using 921 as the
                    // code.
                    ba.toastValidationMessage(context, ba.ErrorChecking(context, "921", error), R.drawable.ic_error);
                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Posts the envelope built for this request.
                    return requestBody.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    return "application/soap+xml";
                }


            };
            // One retry with multiplier 1.0, so the retry's timeout is double
            // Constants.connectTimeout.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    Constants.connectTimeout,
                    1,
                    1.0f));

            // add the request to the RequestQueue
            AppController.getInstance().addToRequestQueue(stringRequest, "CmpStatus_Req");
        } catch (Exception e1) {
            // A setup failure is logged and the dialog closed; the callback is not run.
            e1.printStackTrace();
            Crashlytics.logException(e1);
            ba.closeProgressDialog();
        }

    }

}

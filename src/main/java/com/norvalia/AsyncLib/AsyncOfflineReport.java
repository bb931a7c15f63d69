/*
 * Fetches an offline transaction report for a date range, operator and status from the SOAP
 * service and hands the parsed rows to an offlinerptCallback. The constructor stores the filters.
 * onPreExecute must then be called with the SOAP method name: it resets the shared result list,
 * shows a progress dialog and calls doInBackground, which builds the request envelope and queues a
 * Volley POST. The response listener pulls the JSON out of the SOAP reply, fills the list from
 * MRRESP/STMSG and passes it to the callback, and its failure paths close the dialog and show
 * error 151. Filter, envelope and result fields are static, so all instances share them.
 */
package com.norvalia.AsyncLib;

import android.content.Context;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.OfflineReportGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.InterfaceLib.offlinerptCallback;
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
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncOfflineReport {
    public OfflineReportGeSe reportSetterGetter;

    BasePage ba;
    JSONObject jsonObject;
    JSONObject object;
    offlinerptCallback call;


    /**
     * Shared by all instances; the constructor writes the filter values and doInBackground reads
     * them at once, so they only need to hold until the request is queued.
     */
    public static String methodName, envelope, resString = "", opratorId, statusId, fromdate, todate, resStr;
    public static String stcode,id;
    Object objectType;

    /**
     * Replaced by every onPreExecute call; the response listener appends to whatever list this
     * field holds when the reply arrives, so a second request started before the first reply would
     * redirect the earlier rows.
     */
    public static ArrayList<OfflineReportGeSe> trnreportArray;

    private Context context;

    public AsyncOfflineReport(Context context, offlinerptCallback callback, String fromDate, String toDate, String operatorId, String status) {
        this.context = context;
        fromdate = fromDate;
        todate = toDate;
        opratorId = operatorId;
        statusId = status;
        call = callback;
    }

    /**
     * Must run before doInBackground: it creates the result list the listener appends to and the
     * BasePage used by the error listener. Despite the names, everything here runs on the caller's
     * thread; only the network call is asynchronous through Volley.
     */
    public void onPreExecute(String method) {
        this.methodName = method;
        ba = new BasePage();
        trnreportArray = new ArrayList<OfflineReportGeSe>();
        BasePage.showProgressDialog(context);
        this.doInBackground();
    }


    protected void doInBackground() {

        // Builds the report request body for the OFFTRNREP type from the stored filters;
        // soapRequestdata then wraps it for the given SOAP method.
        resStr = sRequestClass.getTransactionReport("OFFTRNREP",fromdate,todate,opratorId,statusId);

        envelope = BasePage.soapRequestdata(resStr, methodName);
        // Captured in a final local so this request's body stays fixed even if another instance
        // reassigns the static envelope before Volley calls getBody.
        final String reqEnvelope = envelope;


        try {
            String tag_string_req = "oofflineReport_Req";
            final String url = CommonSettingGeSe.getURL() + "service.asmx";

            StringRequest strReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // Cancels any other queued request with the same tag once a reply arrives.
                    AppController.getInstance().getRequestQueue().cancelAll("oofflineReport_Req");
                    AsyncOfflineReport.resString = response;
                    try {
                        // A null or empty body skips parsing entirely. The dialog is then closed,
                        // an error is shown and the callback is never called.
                        if (resString != null && !resString.isEmpty()) {

                            // the JSON payload is wrapped inside the SOAP response
                            jsonObject = (JSONObject) new JSONObject(resString.substring(resString.indexOf("{"), resString.lastIndexOf("}") + 1));
                            // The payload parsed above runs from the first brace to the last,
                            // inclusive: for the body ab{x}c, indexOf gives 2 and lastIndexOf
                            // gives 4, so substring(2, 5) yields {x}. With no brace, indexOf
                            // returns -1 and substring throws, which lands in the generic catch
                            // below.
                            object = jsonObject.getJSONObject("MRRESP");

                            // Local variable that shadows the static stcode field; only
                            // ResponseString receives the code.
                            String stcode = object.getString("STCODE");
                            ResponseString.setStcode(stcode);

                            // The JSON type of STMSG decides how it is read: an array holds one
                            // row per element, an object holds a single row, anything else is a
                            // message text.
                            objectType = object.get("STMSG");

                            // Array rows are added whatever STCODE is; getString throws if any of
                            // the six keys is missing in an element, which stops the loop and
                            // skips the callback.
                            if (objectType instanceof JSONArray) {
                                JSONArray jsonArray = object.getJSONArray("STMSG");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);

                                    reportSetterGetter = new OfflineReportGeSe();
                                    reportSetterGetter.setTrnNo(obj.getString("TRNID"));
                                    reportSetterGetter.setTrnDate(obj.getString("TRNDATE"));
                                    reportSetterGetter.setCustomerMob(obj.getString("CSTMOB"));
                                    reportSetterGetter.setAmount(obj.getString("AMT"));
                                    reportSetterGetter.setStatusText(obj.getString("STTEXT"));
                                    reportSetterGetter.setService(obj.getString("SERNAME"));

                                    trnreportArray.add(reportSetterGetter);

                                }

                            } else if (objectType instanceof JSONObject) {
                                // A single-object STMSG becomes a row only when STCODE is "0";
                                // otherwise the list stays empty.
                                if (stcode.equals("0")) {
                                    JSONObject obj = object.getJSONObject("STMSG");
                                    reportSetterGetter = new OfflineReportGeSe();
                                    reportSetterGetter.setTrnNo(obj.getString("TRNID"));
                                    reportSetterGetter.setTrnDate(obj.getString("TRNDATE"));
                                    reportSetterGetter.setCustomerMob(obj.getString("CSTMOB"));
                                    reportSetterGetter.setAmount(obj.getString("AMT"));
                                    reportSetterGetter.setStatusText(obj.getString("STTEXT"));
                                    reportSetterGetter.setService(obj.getString("SERNAME"));
                                    trnreportArray.add(reportSetterGetter);
                                }
                            } else {
                                // For a plain-text STMSG the text is stored for display and the
                                // list passed on stays as onPreExecute left it, empty.
                                ResponseString.setStmsg(object.getString("STMSG"));
                            }

                            BasePage.closeProgressDialog();
                            // Reached from all three STMSG branches, so the callback can receive
                            // an empty list; callers can read the code and message from
                            // ResponseString.
                            call.run(trnreportArray);


                        } else {
                            BasePage.closeProgressDialog();
                            BasePage.toastValidationMessage(context, "151  " + context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                        BasePage.closeProgressDialog();
                        BasePage.toastValidationMessage(context, "151  " + context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                        e.printStackTrace();
                        BasePage.closeProgressDialog();
                        BasePage.toastValidationMessage(context, "151  " + context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("151", "Error: " + error.getMessage());
                    Crashlytics.logException(error);
                    BasePage.closeProgressDialog();
                    // ErrorChecking turns the Volley error into the message shown, tagged with
                    // code 151.
                    String WHICHERROR = ba.ErrorChecking(context, "151", error);
                    BasePage.toastValidationMessage(context, WHICHERROR, R.drawable.ic_error);
                }
            }) {

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // String.getBytes() encodes with the platform default charset.
                    return reqEnvelope.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    return "application/soap+xml";
                }

            };
            // Timeout from Constants.connectTimeout with Volley's default retry count; a backoff
            // multiplier of 1 keeps the same timeout on every retry.
            strReq.setRetryPolicy(new DefaultRetryPolicy(Constants.connectTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
            AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            // Failures while building or queueing the request close the dialog without a toast,
            // and the callback is not called.
            BasePage.closeProgressDialog();
        }
    }

}

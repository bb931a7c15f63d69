/*
 * Fetches a date-filtered list of top-up records from a SOAP web service through Volley and passes
 * the parsed rows to a TopupReceiveCallback. The constructor stores the date range, status code
 * and the JSON key to read for each field. onPreExecute must be called with the SOAP method name
 * to start the work: it resets the shared result list, shows a progress dialog and calls
 * doInBackground, which builds and queues the POST request. The response listener pulls the JSON
 * out of the reply, reads MRRESP.STCODE and STMSG, fills listArray and invokes the callback.
 * Failures close the dialog and show an error toast.
 */
package com.norvalia.AsyncLib;

import android.content.Context;
import android.util.Log;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.TopupReceiveListGeSe;
import com.norvalia.Constants;
import com.norvalia.InterfaceLib.TopupReceiveCallback;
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

public class AsynctaskTopupReceiveList {

    private Context context;
    /**
     * These fields are static, so constructing another instance replaces the date range, method
     * name and field tags for every instance.
     */
    private static String methodName, envelope,fromdate,todate;

    /**
     * Unlike the other tags, walletNameTag is fixed to "WTN" and is not set by the constructor.
     */
    private static String id,stcode,odateFetch,odateTag,oamountTag,paymethodTag,tdateTag,tamountTag,tbyTag,oamountFetch,paymethodFetch,tdateFetch,tamountFetch,tbyFetch,walletNameFetch,walletNameTag = "WTN",statusTag;
    private TopupReceiveListGeSe listGeSe;
    private static String resString = "";
    JSONObject jsonObject,object;
    Object objectType;
    /**
     * The callback receives this same list object; onPreExecute swaps in a new list, so a list
     * already handed to a caller keeps its earlier rows.
     */
    public static ArrayList<TopupReceiveListGeSe> listArray = new ArrayList<TopupReceiveListGeSe>();
    TopupReceiveCallback call;
    BasePage ba;
    /**
     * Passed with the date range to sRequestClass.gettreceiveList to build the request payload.
     */
    private int status_code = 0;

    /* Constructor function
     *  @param context and object of Interface called 'TopupReceiveCallback'
     *  */
    public AsynctaskTopupReceiveList(Context context, TopupReceiveCallback callback, String from, String to, int status_code,
                                     String orderDate_tag,String orderAmount_tag,String payMethod_tag,String topup_Date,String topup_Amount,String topup_by,String st)
    {
        // Each *_tag argument names the JSON key read for one field of a row; st becomes statusTag
        // and topup_by becomes tbyTag.
        this.context = context;
        fromdate = from;
        todate = to;
        odateTag = orderDate_tag;
        oamountTag = orderAmount_tag;
        paymethodTag = payMethod_tag;
        tdateTag = topup_Date;
        tamountTag = topup_Amount;
        statusTag = st;
        tbyTag = topup_by;
        call = callback;
        this.status_code = status_code;

    }

    /**
     * Despite the name, this runs synchronously on the caller's thread; doInBackground only queues
     * the request, and Volley performs the network call on its own threads.
     */
    public void onPreExecute(String method) {

        methodName = method;
        ba = new BasePage();
        listArray = new ArrayList<TopupReceiveListGeSe>();
        listArray.clear();
        BasePage.showProgressDialog(context);
        doInBackground();

    }


    protected void doInBackground() {

        // envelope is static, so getBody reads a local copy taken here; a later call that rebuilds
        // it does not change the body sent.
        envelope = BasePage.soapRequestdata(sRequestClass.gettreceiveList(fromdate,todate,status_code),methodName);
        final String reqEnvelope = envelope;
        try {
            // The endpoint is the configured base URL with "service.asmx" appended.
            String url = CommonSettingGeSe.getURL() +"service.asmx";
            StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.d("441", response);
                    // Once any reply arrives, other queued requests carrying the same tag are
                    // dropped.
                    AppController.getInstance().getRequestQueue().cancelAll("TRecv_Req");
                    resString = response;
                    // On a null or empty reply the progress dialog is closed and an error is shown;
                    // the callback is not called.
                    if (resString != null && !resString.isEmpty()) {



                        try {
                            // Keeps the text from the first "{" through the last "}" to strip the
                            // SOAP XML around the JSON, e.g. "<r>{"MRRESP":{...}}</r>" becomes
                            // "{"MRRESP":{...}}". With no braces, substring throws and the generic
                            // catch below shows the error toast.
                            jsonObject = new JSONObject(resString.substring(resString.indexOf("{"), resString.lastIndexOf("}") + 1));
                            Log.d("jsonObject  group2", "" + jsonObject);
                            object = jsonObject.getJSONObject("MRRESP");
                            // getJSONObject and getString throw JSONException when MRRESP or
                            // STCODE is absent, which skips the callback.
                            String stcode = object.getString("STCODE");
                            // Stored globally so the callback can check the code after receiving
                            // the list.
                            ResponseString.setStcode(stcode);
                            // STMSG holds a list of records, a single record or a message
                            objectType = object.get("STMSG");

                            if (objectType instanceof JSONArray) {

                                // Rows are built only when the code is "0"; any other code stores
                                // STMSG as the message text instead.
                                if (stcode.equals("0")) {

                                    JSONArray Jarray = object.getJSONArray("STMSG");
                                    // Each array element becomes one row. optString returns "" for
                                    // a missing key, so absent fields become empty strings rather
                                    // than errors.
                                    for (int j = 0; j < Jarray.length(); j++) {

                                        JSONObject Jobject = Jarray.getJSONObject(j);
                                        odateFetch = Jobject.optString(odateTag);
                                        oamountFetch = Jobject.optString(oamountTag);
                                        paymethodFetch = Jobject.optString(paymethodTag);
                                        tdateFetch = Jobject.optString(tdateTag);
                                        tamountFetch = Jobject.optString(tamountTag);
                                        tbyFetch = Jobject.optString(tbyTag);
                                        walletNameFetch = Jobject.optString(walletNameTag);

                                        listGeSe = new TopupReceiveListGeSe();
                                        listGeSe.setOrderDate(odateFetch);
                                        listGeSe.setOrderAmount(oamountFetch);
                                        listGeSe.setPayMethod(paymethodFetch);
                                        listGeSe.setTopupDate(tdateFetch);
                                        listGeSe.setTopupAmount(tamountFetch);
                                        listGeSe.setTopupBy(tbyFetch);
                                        listGeSe.setWalletName(walletNameFetch);
                                        listGeSe.setStatus(Jobject.optString(statusTag));
                                        // The charge keys are fixed names, not configurable tags.
                                        listGeSe.setGstCharge(Jobject.optString("CHGG"));
                                        listGeSe.setCharge(Jobject.optString("CHG"));
                                        listGeSe.setTotalCharge(Jobject.optString("TCHG"));

                                        listArray.add(listGeSe);
                                    }

                                } else {
                                    // Here STMSG is an array but the code is not "0", so its JSON
                                    // text is stored as the message and the list stays empty.
                                    ResponseString.setStmsg(object.getString("STMSG"));

                                }


                            } else if (objectType instanceof JSONObject) {

                                if (stcode.equals("0")) {

                                    // A single object in STMSG gives a one-row list.
                                    JSONObject Jobject = object.getJSONObject("STMSG");

                                    odateFetch = Jobject.optString(odateTag);
                                    oamountFetch = Jobject.optString(oamountTag);
                                    paymethodFetch = Jobject.optString(paymethodTag);
                                    tdateFetch = Jobject.optString(tdateTag);
                                    tamountFetch = Jobject.optString(tamountTag);
                                    tbyFetch = Jobject.optString(tbyTag);
                                    walletNameFetch = Jobject.optString(walletNameTag);

                                    listGeSe = new TopupReceiveListGeSe();
                                    listGeSe.setOrderDate(odateFetch);
                                    listGeSe.setOrderAmount(oamountFetch);
                                    listGeSe.setPayMethod(paymethodFetch);
                                    listGeSe.setTopupDate(tdateFetch);
                                    listGeSe.setTopupAmount(tamountFetch);
                                    listGeSe.setTopupBy(tbyFetch);
                                    listGeSe.setWalletName(walletNameFetch);
                                    listGeSe.setStatus(Jobject.optString(statusTag));
                                    listGeSe.setGstCharge(Jobject.optString("CHGG"));
                                    listGeSe.setCharge(Jobject.optString("CHG"));
                                    listGeSe.setTotalCharge(Jobject.optString("TCHG"));

                                    listArray.add(listGeSe);

                                } else {
                                    ResponseString.setStmsg(object.getString("STMSG"));

                                }


                            } else {

                                // Any other STMSG type, such as a plain string, is stored as the
                                // message whatever the code.
                                ResponseString.setStmsg(object.getString("STMSG"));

                            }

                            // The dialog is closed before the callback, which runs in all three
                            // branches, possibly with an empty list.
                            BasePage.closeProgressDialog();
                            call.run(listArray);


                        } catch (JSONException e) {
                            // The callback is not called on a parse failure; the user sees the
                            // error toast instead.
                            e.printStackTrace();
                            Crashlytics.logException(e);
                            BasePage.closeProgressDialog();
                            BasePage.toastValidationMessage(context, "441 " + " " + context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
                        }catch (Exception e) {
                            Crashlytics.logException(e);
                            e.printStackTrace();
                            BasePage.closeProgressDialog();
                            BasePage.toastValidationMessage(context, "441 " + " " + context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
                        }

                    } else {
                        BasePage.closeProgressDialog();
                        BasePage.toastValidationMessage(context, "441 " + " " + context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP failures arrive here; BasePage.ErrorChecking turns the
                    // error into the text shown.
                    VolleyLog.d("441", "Error: " + error.getMessage());
                    Crashlytics.logException(error);
                    BasePage.closeProgressDialog();
                    String txt = BasePage.ErrorChecking(context, "441", error);
                    BasePage.toastValidationMessage(context, txt, R.drawable.ic_error);
                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Sends the envelope encoded with the platform default charset.
                    return reqEnvelope.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    // Declares the body as SOAP 1.2 XML.
                    return "application/soap+xml";
                }
            };

            // The timeout comes from Constants; retry count and backoff use Volley's defaults.
            sr.setRetryPolicy(new DefaultRetryPolicy(Constants.connectTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // The tag matches the cancelAll call in onResponse.
            AppController.getInstance().addToRequestQueue(sr, "TRecv_Req");
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            BasePage.closeProgressDialog();
        }
    }



}

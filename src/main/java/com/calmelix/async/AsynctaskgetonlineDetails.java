/*
 * Fetches payment-gateway parameters from the SOAP service with Volley rather than a real
 * AsyncTask. The constructor stores the request inputs and the JSON key names to read.
 * onPreExecute(methodname) shows a progress dialog and calls doInBackground, which builds the
 * request and queues it. When STCODE is "0", the values under the caller-supplied keys land in the
 * static *Fetch fields, and the transaction id also goes to ResponseString. Otherwise SMSG becomes
 * the status message. Results are shared only through static state.
 */
package com.calmelix.async;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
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
import com.calmelix.Interfaces.onlinecallback;

import java.util.HashMap;

import org.json.JSONObject;

public class AsynctaskgetonlineDetails {
    private Context context;
    BasePage ba;
    /**
     * These are static, so a new instance replaces the values of any earlier one; the *Tag values
     * are JSON key names inside MRRESP, not data.
     */
    public static String keyTag,txnidTag,hashTag,productInfoTag,sproviderTag,surlTag,furlTag,curlTag,merchantIdTag,
            saltTag,resStr,resString,envelope,methodName;
    /**
     * Unlike the other request inputs, the amount is kept per instance.
     */
    double amountFetch;
    public static String custMobFetch, msgtypeFetch,oprcodeFetch,keyFetch,txnidFetch,hashFetch,productInfoFetch,sproviderFetch,
            surlFetch,furlFetch,curlFetch,merchantIdFetch,saltFetch;
    onlinecallback ocb;

    JSONObject jsonObject, object;
    Object objectType;

    HashMap<String, String> parameter;

    /**
     * Each *Tag argument names the MRRESP key whose value is copied into the matching *Fetch field
     * on success.
     */
    public AsynctaskgetonlineDetails(Context context,onlinecallback ocb, String custMobFetch, double amountFetch,
                                     String msgtypeFetch, String oprcodeFetch, String keyTag, String merchantIdTag,
                                     String saltTag, String txnidTag, String hashTag,String productInfoTag,String sproviderTag,
                                     String surlTag,String furlTag,String curlTag) {

        this.context = context;
        this.ocb = ocb;
        this.custMobFetch = custMobFetch;
        this.amountFetch = amountFetch;
        this.msgtypeFetch = msgtypeFetch;
        this.oprcodeFetch = oprcodeFetch;
        this.keyTag = keyTag;
        this.txnidTag = txnidTag;
        this.hashTag = hashTag;
        this.productInfoTag = productInfoTag;
        this.sproviderTag = sproviderTag;
        this.surlTag = surlTag;
        this.furlTag = furlTag;
        this.curlTag = curlTag;
        this.merchantIdTag  = merchantIdTag;
        this.saltTag = saltTag;


    }

    /**
     * Entry point: context must be an Activity, because it is cast for the progress dialog, and
     * each path through the two listeners below closes that dialog.
     */
    public void onPreExecute(String methodname) {
        this.methodName = methodname;
        ba = new BasePage();
        ba.showProgressDialog((Activity) context);
        parameter = new HashMap<>();

        // This runs on the calling thread; the network work happens in Volley's queue, and the
        // listeners run later on the main thread.
        doInBackground();

    }


    protected void doInBackground() {

        // The operator code "STBUS" selects the bus request format; oprcodeFetch must be non-null.
        if(oprcodeFetch.equals("STBUS"))
        {
            resStr = sRequestClass.getOnlineBusRequest(custMobFetch, amountFetch,
                    msgtypeFetch,oprcodeFetch);
        }
        else
        {
            resStr = sRequestClass.getOnlineRequest(custMobFetch, amountFetch,
                    msgtypeFetch,oprcodeFetch);
        }

        envelope = BasePage.soapRequestdata(resStr,methodName);
        // getBody captures a final local copy, so the body stays fixed even if another instance
        // overwrites the static envelope before the request is sent.
        final String reqEnvelope = envelope;



        try {

            StringRequest strreq = new StringRequest(Request.Method.POST,
                    "https://www.recharge-service.example/mRechargeWSA/service.asmx", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.d("131",response);
                    // Once a reply arrives, any other pending request queued under the same tag is
                    // dropped.
                    AppController.getInstance().getRequestQueue().cancelAll("OnlineDetail_Req");
                    resString = response;

                    // An empty or null reply shows error 131 without trying to parse it.
                    if (resString == null || resString.isEmpty() || resString.length() == 0 || resString.equals(null)) {
                        ba.closeProgressDialog();
                        ba.toastValidationMessage(context,"131" + "  " + context.getResources().getString(R.string.error_occured)
                                ,R.drawable.ic_error);
                    } else {

                        try {
                            // The same brace slicing is used as for error reports; a reply without
                            // braces throws and ends in the catch, which shows error 131.
                            jsonObject = new JSONObject(resString.substring(resString.indexOf("{"),
                                    resString.lastIndexOf("}") + 1));
                            Log.d("jsonObject  group2",""+jsonObject);

                            object = jsonObject.getJSONObject("MRRESP");
                            String statuscode = object.getString("STCODE");

                            ResponseString.setStcode(statuscode);

                            // Every configured key must be present, or getString throws a
                            // JSONException and error 131 is shown; fields assigned before the
                            // missing key keep their new values.
                            if(statuscode.equals("0"))
                            {
                                keyFetch = object.getString(keyTag);
                                txnidFetch = object.getString(txnidTag);
                                hashFetch = object.getString(hashTag);
                                surlFetch = object.getString(surlTag);
                                furlFetch = object.getString(furlTag);
                                curlFetch = object.getString(curlTag);
                                productInfoFetch = object.getString(productInfoTag);
                                sproviderFetch = object.getString(sproviderTag);
                                merchantIdFetch = object.getString(merchantIdTag);
                                saltFetch = object.getString(saltTag);



                                ResponseString.setPGTrnId(txnidFetch);


                            }
                            else
                            {
                                // If SMSG is absent, the catch path shows error 131 instead.
                                ResponseString.setStmsg(object.getString("SMSG"));
                            }

                            // The dialog closes for both status outcomes; a non-zero status shows
                            // no toast here, so its message is only available through
                            // ResponseString.
                            ba.closeProgressDialog();




                        } catch (Exception e) {
                            e.printStackTrace();
                            e.printStackTrace();
                            Crashlytics.logException(e);
                            ba.closeProgressDialog();
                            ba.toastValidationMessage(context,"131" + "  " + context.getResources().getString(R.string.error_occured)
                                    ,R.drawable.ic_error);
                        }

                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("131", "Error: " + error.getMessage());
                    Crashlytics.logException(error);
                    ba.closeProgressDialog();
                    // ErrorChecking turns the Volley error into the message text, prefixed with
                    // code 131.
                    ba.toastValidationMessage(context, ba.ErrorChecking(context,"131", error),R.drawable.ic_error);
                }
            }) {

                @Override
                public byte[] getBody() throws AuthFailureError {

                    // getBytes() without a charset uses the platform default, which is UTF-8 on
                    // Android.
                    return reqEnvelope.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    return "application/soap+xml";
                }
            };

            // Adding request to request queue
            strreq.setRetryPolicy(new DefaultRetryPolicy(
                    Constants.connectTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // The tag lets the reply handler cancel requests that share it. The policy set above
            // uses a timeout of Constants.connectTimeout milliseconds, with Volley's default retry
            // count and backoff.
            AppController.getInstance().addToRequestQueue(strreq,"OnlineDetail_Req");
        } catch (Exception e) {
            // Only failures while building or queueing the request reach here; network and parse
            // failures are handled in the listeners.
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }



}

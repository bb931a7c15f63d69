package com.norvalia.AsyncLib;

import android.content.Context;
import android.util.Log;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.DTHOffer;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.DTHofferCallback;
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
 * Fetches the DTH activation offers for a service, box type and connection type: "DA_GetOfferList",
 * REQTYPE DAGOL. Each offer is read from the keys OFFERID, OFFERNAME, OFFERAMT and OFFERDISC. On
 * STCODE "0" the static activationArray holds a "Select" entry (the screen's "no offer" choice)
 * followed by the offers.
 */
public class AsyncDTHOfferList {

    private static final String TAG_REQ = "DTHOffer_Req";

    public static ArrayList<DTHOffer> activationArray = new ArrayList<DTHOffer>();

    private Context context;
    private DTHofferCallback call;
    private String methodName, envelope;
    private String serviceId, boxTypeId, connectionId;

    public AsyncDTHOfferList(Context context, DTHofferCallback callback, String serviceId, String boxTypeId,
            String connectionId) {
        this.context = context;
        this.call = callback;
        this.serviceId = serviceId;
        this.boxTypeId = boxTypeId;
        this.connectionId = connectionId;
    }

    public void onPreExecute(String method) {
        methodName = method;
        activationArray = new ArrayList<DTHOffer>();
        BasePage.showProgressDialog(context);
        doInBackground();
    }

    protected void doInBackground() {
        String resStr = sRequestClass.getDTHOffer(serviceId, boxTypeId, connectionId);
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

                        Object objectType = object.get("STMSG");
                        if (stcode.equals("0") && (objectType instanceof JSONArray || objectType instanceof JSONObject)) {
                            DTHOffer select = new DTHOffer();
                            select.setOfferId("");
                            select.setOfferName("Select");
                            select.setOfferAmount("");
                            select.setOfferDisc("");
                            activationArray.add(select);

                            JSONArray jsonArray;
                            if (objectType instanceof JSONArray) {
                                jsonArray = (JSONArray) objectType;
                            } else {
                                jsonArray = new JSONArray().put(objectType);
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                DTHOffer offer = new DTHOffer();
                                offer.setOfferId(obj.optString("OFFERID"));
                                offer.setOfferName(obj.optString("OFFERNAME"));
                                offer.setOfferAmount(obj.optString("OFFERAMT"));
                                offer.setOfferDisc(obj.optString("OFFERDISC"));
                                activationArray.add(offer);
                            }
                        } else {
                            ResponseString.setStmsg(object.getString("STMSG"));
                        }

                        BasePage.closeProgressDialog();
                        call.run(activationArray);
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
}

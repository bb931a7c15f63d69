/*
 * Drives a money-transfer sender lookup and customer verification against a SOAP service, with
 * every request built the same way. Each method builds an MRREQ XML payload from the agent's
 * stored credentials and location in ResponseString, wraps it with BasePage.soapRequestdata, and
 * posts it to DMRService.asmx with a progress dialog open. Each reply is read by pulling the JSON
 * object out of the SOAP text and branching on MRRESP.STCODE. fetchCustomer fills the sender and
 * recipient views or hands off to HostCasaActivity. doVerificationDetails and getACSubmitOTP pass
 * successful MRRESP objects to an OnCallSuccessListener, so a caller can chain the AADHAAR, PAN,
 * EKYC, PINCODE and OTP steps by feeding one step's response into the next call.
 */
package com.solritra.psfinosuvidhaa;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.example.dmt_casa.HostCasaActivity;
import com.solritra.psfinosuvidhaa.Beans.PSFRecepientDetailGeSe;
import com.solritra.psfinosuvidhaa.Interface.onSendListener;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class is also the onSendListener and PermissionListener for the screen. The network
 * callbacks run on this activity and touch its views, session and recipient list directly.
 */
public class PSFBMTSend extends PSFBasePage implements onSendListener, PermissionListener {

    private LinearLayout senderDetailLayout, senderInputLayout;
    private TextView txtSenderName,txtSenderMob,txtSenderLimit,txtNoRecp;
    private PSFBasePage nBasePage;
    /**
     * Recipients parsed from the sender lookup. fetchCustomer appends to this list and then
     * decides between the list view and the "no recipient" text based on its size.
     */
    private ArrayList<PSFRecepientDetailGeSe> RecpArrayList;
    LinearLayout llAdd;


    /**
     * Receives the sender's details through setSenderDetail after a successful lookup.
     */
    private PSFBSessionManager session;

    /**
     * Stays 0 until fetchCustomer gets STCODE 0, which sets it to 1.
     */
    private int stage=0;
    private String TAG = "PSFBMTSend";
    /**
     * Cleared after a successful lookup, just before invalidateOptionsMenu(), so the rebuilt
     * options menu can read the new value.
     */
    private boolean isHideMenu = true;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds the TOKEN from the STCODE 2 reply, which is passed to HostCasaActivity as the
     * "encdata" extra.
     */
    String sdkToken = "";

    /**
     * Escapes user-entered text before it is placed between XML tags, so markup characters cannot
     * break the payload. For example, "A<B&C" becomes "A&lt;B&amp;C". Null passes through
     * unchanged, so a null argument ends up as the text "null" once concatenated.
     */
    private static String xmlText(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Looks up the sender by the number in ecno and acts on STCODE. On 0 it stores and shows the
     * sender, loads recipients and switches from the input layout to the detail layout. On 2 it
     * launches HostCasaActivity with the returned token. On any other code it shows the server's
     * STMSG as an error.
     */
    void fetchCustomer(String ecno)
    {
        try {
            BasePage.showProgressDialog(PSFBMTSend.this);
            // Only ecno is escaped. The credential and location values come from ResponseString
            // and are inserted as they are.
            String strPayload = "<MRREQ><REQTYPE>PSFNFC</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() +
                    "</SMSPWD><CM>" + xmlText(ecno) + "</CM>" +
                    "<LT>"+ResponseString.getLattitude()+"</LT>" +
                    "<LG>"+ResponseString.getLongitude()+"</LG>" +
                    "<GAC>"+ResponseString.getAccurncy()+"</GAC>"+
                    "</MRREQ>";

            // soapRequestdata receives the operation name, and the same name is used as the
            // request tag.
            final String metaData = BasePage.soapRequestdata(strPayload, "PS_FSFetchCustomer");
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(metaData.getBytes())
                    .setTag("PS_FSFetchCustomer")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            // An empty response skips parsing entirely, so no dialog is closed or
                            // shown on this path.
                            if (!response.isEmpty()) try {
                                // The service returns JSON embedded in SOAP text, so everything
                                // from the first "{" to the last "}" inclusive is cut out. For
                                // example, "<r>{"MRRESP":{"STCODE":0}}</r>" yields
                                // {"MRRESP":{"STCODE":0}}. If there is no brace, substring throws
                                // and the catch below shows the common error.
                                JSONObject jObj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                Log.d(TAG, "" + jObj);
                                JSONObject obj_MRRESP = jObj.getJSONObject("MRRESP");
                                int stCode = obj_MRRESP.getInt("STCODE");
                                // The dialog is closed before branching, so every STCODE path
                                // starts with it dismissed.
                                BasePage.closeProgressDialog();
                                if(stCode == 0){
                                    stage = 1;
                                    // Hides the soft keyboard from whichever view holds focus,
                                    // because the input form is about to be hidden. With no
                                    // focused view there is nothing to hide.
                                    View vv = getCurrentFocus();
                                    if(vv!=null)
                                    {
                                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(vv.getWindowToken(), 0);
                                    }
                                    JSONObject objSt = obj_MRRESP.getJSONObject("STMSG");
                                    // CNO, IMPS and NEFT must be integers, and CMNO, CNM, LIMIT
                                    // and RVC must be present, or an exception jumps to the catch.
                                    // LOCATION is optional and defaults to 0.
                                    session.setSenderDetail(objSt.getInt("CNO"),
                                            objSt.getString("CMNO"),
                                            objSt.getString("CNM"),
                                            objSt.getString("LIMIT"),
                                            objSt.getString("RVC"),
                                            objSt.getInt("IMPS"),
                                            objSt.getInt("NEFT"),
                                            objSt.optInt("LOCATION",0)   ); // LOCATION
                                    // A missing or empty CNM both display "N/A". For example,
                                    // {"CNM":""} fails the isEmpty test and shows "N/A", not a
                                    // blank.
                                    txtSenderName.setText(!objSt.optString("CNM","").isEmpty() ? objSt.optString("CNM","N/A") : "N/A");
                                    txtSenderMob.setText(objSt.getString("CMNO"));
                                    txtSenderLimit.setText(objSt.getString("LIMIT"));


                                    // Without a RECP key, the recipient views keep their current
                                    // visibility, and only the layout switch below runs.
                                    if (objSt.has("RECP")) {
                                        Object recpObj = objSt.get("RECP");
                                        // The service may send RECP either as an array of
                                        // recipients or as one bare object when there is a single
                                        // recipient. Both shapes are mapped into the same bean.
                                        if (recpObj instanceof JSONArray) {
                                            JSONArray JSONArrayRecp = objSt.getJSONArray("RECP");
                                            for (int j = 0; j < JSONArrayRecp.length(); j++) {
                                                JSONObject objSttRecp = JSONArrayRecp.getJSONObject(j);
                                                PSFRecepientDetailGeSe recepientDetailGeSe = new PSFRecepientDetailGeSe();
                                                recepientDetailGeSe.setRecepientNo(objSttRecp.getString("RNO"));
                                                recepientDetailGeSe.setRecepientId(objSttRecp.getString("RID"));
                                                recepientDetailGeSe.setRecepientName(objSttRecp.getString("RNM"));
                                                // RMNO is the only optional recipient field. Every
                                                // other key, including the integer ASTATUS, must
                                                // exist or parsing aborts to the catch.
                                                recepientDetailGeSe.setRecepientMob(objSttRecp.optString("RMNO",""));
                                                recepientDetailGeSe.setRecepientBank(objSttRecp.getString("RBNM"));
                                                recepientDetailGeSe.setRecepientIFSC(objSttRecp.getString("RIFSC"));
                                                recepientDetailGeSe.setRecepientAcNo(objSttRecp.getString("RACNO"));
                                                recepientDetailGeSe.setAPIStatus(objSttRecp.getInt("ASTATUS"));
                                                RecpArrayList.add(recepientDetailGeSe);
                                            }
                                        } else if (recpObj instanceof JSONObject) {
                                            JSONObject objSttRecp = objSt.getJSONObject("RECP");
                                            PSFRecepientDetailGeSe recepientDetailGeSe = new PSFRecepientDetailGeSe();
                                            recepientDetailGeSe.setRecepientNo(objSttRecp.getString("RNO"));
                                            recepientDetailGeSe.setRecepientId(objSttRecp.getString("RID"));
                                            recepientDetailGeSe.setRecepientName(objSttRecp.getString("RNM"));
                                            recepientDetailGeSe.setRecepientMob(objSttRecp.optString("RMNO",""));
                                            recepientDetailGeSe.setRecepientBank(objSttRecp.getString("RBNM"));
                                            recepientDetailGeSe.setRecepientIFSC(objSttRecp.getString("RIFSC"));
                                            recepientDetailGeSe.setRecepientAcNo(objSttRecp.getString("RACNO"));
                                            recepientDetailGeSe.setAPIStatus(objSttRecp.getInt("ASTATUS"));
                                            RecpArrayList.add(recepientDetailGeSe);
                                        }
                                        // The list view is shown and initView() is called only
                                        // when at least one recipient exists. Otherwise the "no
                                        // recipient" text replaces the swipe layout.
                                        if (RecpArrayList != null && RecpArrayList.size() > 0) {
                                            txtNoRecp.setVisibility(View.GONE);
                                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                                            initView();
                                        } else {
                                            txtNoRecp.setVisibility(View.VISIBLE);
                                            swipeRefreshLayout.setVisibility(View.GONE);
                                        }
                                    }
                                    isHideMenu=false;
                                    invalidateOptionsMenu();
                                    llAdd.setVisibility(View.VISIBLE);
                                    senderInputLayout.setVisibility(View.GONE);
                                    senderDetailLayout.setVisibility(View.VISIBLE);
                                } else if(stCode == 2)
                                {
                                    llAdd.setVisibility(View.GONE);

                                    // Hand the customer over to the host SDK activity with the returned token
                                    JSONObject objSt = obj_MRRESP.getJSONObject("STMSG");
                                    // optString returns an empty string when TOKEN is absent, and
                                    // the intent is still launched.
                                    sdkToken = objSt.optString("TOKEN");
                                    Intent hostApp = new Intent(PSFBMTSend.this, HostCasaActivity.class);
                                    hostApp.putExtra("encdata", sdkToken);
                                    hostApp.putExtra("lat", ResponseString.getLattitude());
                                    hostApp.putExtra("lng", ResponseString.getLongitude());
                                    hostApp.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    // Started through hostActivityLauncher, so any result comes
                                    // back to that launcher's callback rather than here.
                                    hostActivityLauncher.launch(hostApp);



                                }
                                else {
                                    llAdd.setVisibility(View.GONE);
                                    // For failure codes, STMSG is expected to be a plain string
                                    // message. If it is an object, getString still returns its
                                    // text form.
                                    nBasePage.showErrorDialog(PSFBMTSend.this, obj_MRRESP.getString("STMSG"));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                BasePage.closeProgressDialog();
                                // Any parse or key error, including a missing MRRESP or a
                                // non-integer STCODE, ends here with the generic error string.
                                nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // AndroidNetworking reports a nonzero error code when the server
                            // answered with an error status. The body is then logged as well,
                            // while a zero code means no response, so only the detail is logged.
                            if (anError.getErrorCode() != 0) {
                                Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            }
                            BasePage.closeProgressDialog();
                            nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));

                        }
                    });

        } catch (Exception e) {
            BasePage.closeProgressDialog();
            e.printStackTrace();
        }
    }

    /******************************** start verification from here */
    enum RegType {
        AADHAAR,
        PAN,
        EKYC,
        PINCODE,
        OTP,
        SUBMIT
    }
    /**
     * Called only when a request returns STCODE 0, after the progress dialog has closed, with the
     * full MRRESP object and the step that produced it.
     */
    public interface OnCallSuccessListener {
        void onSuccess(JSONObject obj_MRRESP, RegType regType);
    }

    /**
     * Runs one verification step chosen by regType and posts it to the matching service. PAN and
     * EKYC read EKID and EKFLAG from jObj's STMSG object, so jObj is expected to be a prior step's
     * MRRESP. A null or STMSG-less jObj makes objSt null. In the PAN branch the resulting
     * exception reaches the outer catch, while EKYC has its own catch.
     */
    void doVerificationDetails(String ecno, String aadharNo, String panNo,String productID, String pincode, JSONObject jObj, RegType regType,OnCallSuccessListener onSuccess) {
        try {
            BasePage.showProgressDialog(PSFBMTSend.this);
            String strPayload="";
            String SERVICE="";
            // Each branch pairs one REQTYPE with one SOAP operation name. The same name is used
            // both for soapRequestdata and as the request tag.
            if(regType==RegType.AADHAAR){
                SERVICE = "PS_FSCheckAadharNumber";
                strPayload = "<MRREQ><REQTYPE>PSFNCAN</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() +
                        "</SMSPWD><CM>" + xmlText(ecno) + "</CM>" +
                        "<LT>"+ResponseString.getLattitude()+"</LT>" +
                        "<LG>"+ResponseString.getLongitude()+"</LG>" +
                        "<GAC>"+ResponseString.getAccurncy()+"</GAC>"+
                        "<ADNO>" + xmlText(aadharNo) + "</ADNO>" +
                        "<TMOD>APP</TMOD>" +
                        "</MRREQ>";
            }else if(regType==RegType.PAN){
                JSONObject objSt = jObj.optJSONObject("STMSG");
                // A missing EKID or EKFLAG is sent as the literal default string given here, and
                // these two values are not escaped.
                String ekycId = objSt.optString("EKID", "nul");
                String ekycFlg = objSt.optString("EKFLAG", "nul");
                SERVICE = "PS_FSCheckPanNumber";
                strPayload = "<MRREQ><REQTYPE>PSFNCPN</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() +
                        "</SMSPWD><CM>" + xmlText(ecno) + "</CM>" +
                        "<LT>"+ResponseString.getLattitude()+"</LT>" +
                        "<LG>"+ResponseString.getLongitude()+"</LG>" +
                        "<GAC>"+ResponseString.getAccurncy()+"</GAC>"+
                        "<ADNO>" + xmlText(aadharNo) + "</ADNO>" +
                        "<PANO>" + xmlText(panNo) + "</PANO>" +
                        "<EKYCF>" + ekycFlg + "</EKYCF>" +
                        "<EKYCI>" + ekycId + "</EKYCI>" +
                        "<TMOD>APP</TMOD>" +
                        "</MRREQ>";
            }else if(regType==RegType.EKYC){
                // The EKYC branch has its own catch, so an error here shows a toast with the
                // exception message and returns before any request is made. The progress dialog is
                // closed first.
                try {
                    JSONObject objSt = jObj.optJSONObject("STMSG");
                    String ekycId = objSt.optString("EKID", "nul");
                    String ekycFlg = objSt.optString("EKFLAG", "nul");
                    SERVICE = "PS_FSCustomerEKYC";
                    strPayload = "<MRREQ><REQTYPE>PSFSEKYC</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() +
                            "</SMSPWD><CM>" + xmlText(ecno) + "</CM>" +
                            "<LT>"+ResponseString.getLattitude()+"</LT>" +
                            "<LG>"+ResponseString.getLongitude()+"</LG>" +
                            "<GAC>"+ResponseString.getAccurncy()+"</GAC>" +
                            "<PID>" + xmlText(productID) + "</PID>" +
                            "<KYCTYP>2</KYCTYP>" +
                            "<ADNO>" + xmlText(aadharNo) + "</ADNO>" +
                            "<EKYCF>" + ekycFlg + "</EKYCF>" +
                            "<EKYCI>" + ekycId + "</EKYCI>" +
                            "<TMOD>APP</TMOD>" +
                            "</MRREQ>";
                }catch (Exception e){
                    BasePage.closeProgressDialog();
                    BasePage.toastValidationMessage(PSFBMTSend.this,"EXC:"+e.getMessage(), com.norvalia.R.drawable.error);
                    return;
                }
            }else if(regType==RegType.PINCODE){
                SERVICE = "PS_FSCheckPincode";
                strPayload = "<MRREQ><REQTYPE>PSFNCPC</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() +
                        "</SMSPWD><CM>" + xmlText(ecno) + "</CM>" +
                        "<LT>"+ResponseString.getLattitude()+"</LT>" +
                        "<LG>"+ResponseString.getLongitude()+"</LG>" +
                        "<GAC>"+ResponseString.getAccurncy()+"</GAC>"+
                        "<PCODE>" + xmlText(pincode) + "</PCODE>" +
                        "<TMOD>APP</TMOD>" +
                        "</MRREQ>";
            }

            final String metaData = BasePage.soapRequestdata(strPayload, SERVICE);
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(metaData.getBytes())
                    .setTag(SERVICE)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) try {
                                // This jObj is the parsed reply and shadows the jObj parameter
                                // inside the callback.
                                JSONObject jObj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                Log.d(TAG, ""+jObj);
                                JSONObject obj_MRRESP = jObj.getJSONObject("MRRESP");
                                int stCode = obj_MRRESP.getInt("STCODE");
                                BasePage.closeProgressDialog();
                                if(stCode == 0){
                                    // Passes the same regType it was called with, so one listener
                                    // can tell the steps apart and issue the next call.
                                    onSuccess.onSuccess(obj_MRRESP, regType);
                                }else{
                                    // On a nonzero code the chain stops here and the listener is
                                    // never called.
                                    nBasePage.showErrorDialog(PSFBMTSend.this, obj_MRRESP.getString("STMSG"));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                BasePage.closeProgressDialog();
                                nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Same logging split as in fetchCustomer: a nonzero code means the
                            // server returned an error status with a body.
                            if (anError.getErrorCode() != 0) {
                                Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            }
                            BasePage.closeProgressDialog();
                            nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));

                        }
                    });

        } catch (Exception e) {
            BasePage.closeProgressDialog();
            e.printStackTrace();
        }
    }
    /**
     * Asks the service to send an OTP for the customer in ecno, passing the escaped name in
     * kyc_name. On STCODE 0 it reports the MRRESP to onSuccess labelled RegType.OTP.
     */
    void getACSubmitOTP(String ecno, String kyc_name,OnCallSuccessListener onSuccess) {
        try {
                BasePage.showProgressDialog(PSFBMTSend.this);
                String SERVICE = "PS_FSGetOTP";
                String strPayload = "<MRREQ><REQTYPE>PSFNGO</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() +
                        "</SMSPWD><CM>" + xmlText(ecno) + "</CM>" +
                        "<CNAME>" + xmlText(kyc_name) + "</CNAME>" +
                        "<LT>"+ResponseString.getLattitude()+"</LT>" +
                        "<LG>"+ResponseString.getLongitude()+"</LG>" +
                        "<GAC>"+ResponseString.getAccurncy()+"</GAC>"+
                        "<TMOD>APP</TMOD>" +
                        "</MRREQ>";
                final String metaData = BasePage.soapRequestdata(strPayload, SERVICE);
                AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(metaData.getBytes())
                        .setTag(SERVICE)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                if (!response.isEmpty()) try {
                                    // Uses the same brace-slicing extraction as the other calls,
                                    // so a reply with no JSON object falls into the catch and
                                    // shows the common error.
                                    JSONObject jObj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                    Log.d(TAG, "" + jObj);
                                    JSONObject obj_MRRESP = jObj.getJSONObject("MRRESP");
                                    int stCode = obj_MRRESP.getInt("STCODE");
                                    BasePage.closeProgressDialog();
                                    if (stCode == 0) {
                                        // The response goes to the caller unchanged. Any OTP
                                        // reference it carries is read by the listener, not here.
                                        onSuccess.onSuccess(obj_MRRESP,RegType.OTP);
                                    } else {
                                        nBasePage.showErrorDialog(PSFBMTSend.this, obj_MRRESP.getString("STMSG"));
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                if (anError.getErrorCode() != 0) {
                                    Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                    Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                    Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                } else {
                                    Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                }
                                BasePage.closeProgressDialog();
                                nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));

                            }
                        });

        }catch (Exception e) {
            // Only failures before or during sending reach here, and the user sees no error dialog
            // on this path.
            BasePage.closeProgressDialog();
            e.printStackTrace();
        }
    }

    /**************************** end herer */

}

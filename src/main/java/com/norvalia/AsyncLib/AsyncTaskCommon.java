/*
 * Builds one request string chosen by a method name, wraps it in a SOAP envelope, posts it to the
 * service endpoint through the shared Volley queue and reports the returned status code to a
 * callback. A constructor stores the inputs for one kind of call. onPreExecute records the method
 * name, shows a progress dialog and runs doInBackground, which picks the sRequestClass builder in
 * a switch and enqueues the POST. The response listener cuts the JSON object out of the reply,
 * reads MRRESP.STCODE and STMSG, publishes both through ResponseString and passes STCODE to the
 * callback. Almost every field is static, so all instances share the inputs and intermediate
 * strings.
 */
package com.norvalia.AsyncLib;

import android.content.Context;
import android.util.Log;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.InterfaceLib.callback;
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

import org.json.JSONObject;

public class AsyncTaskCommon {
    /**
     * Static, like the other request inputs below: each constructor assigns only its own subset,
     * and every field it leaves alone keeps the value an earlier instance stored, or null if none
     * did.
     */
    private static String data;
    private static String data1;
    /**
     * Holds the unwrapped request produced by the switch; envelope below holds its SOAP-wrapped
     * form, and both are shared by all instances.
     */
    private static String resStr;
    private static String envelope;
    /**
     * Raw text of the latest response, written by the listener before parsing.
     */
    private static String resString;
    /**
     * Created in onPreExecute and used by doInBackground and both listeners for the dialog, the
     * envelope and the toasts, so onPreExecute has to run before doInBackground.
     */
    BasePage ba;
    private Context context;
    /**
     * Receives the STCODE string when a reply parses; it is not invoked on any of the failure
     * paths.
     */
    callback call;
    /**
     * Status code and message from the latest parsed reply, also copied into ResponseString.
     */
    private static String stcode;
    private static String stmsg;
    /**
     * Set by onPreExecute and read by doInBackground both to choose the builder and to name the
     * SOAP operation.
     */
    private static String methodName;
    private static String mobileno;
    private static String smspwd;
    private static String emailId;
   private static String firm;
    private static String fname;
    private static String lname;
    /**
     * Separate from emailId: only the twelve-argument constructor sets emailid, and only
     * EditMyProfile sends it.
     */
    private static String emailid;
    private static String mobile;
    private static String email;
    private static  String groupId;
    private static String patternId;
    private static String schemeId;
    private static  String city;

    /**
     * Inputs of the sixteen- and seventeen-argument constructors, read by MemberRegistration,
     * DA_TransactionRequest and TopupRequest.
     */
    private static String service_id;
    private static String box_id;
    private static String contype;
    private static String offerId;
    private static String languangeId;
    private static String totalconnection;
    private static String pincode;
    private static String stateid;
    private static String UTR;

    /**
     * For calls driven by one or two opaque values, such as the EKO, HRTC, password, SMS pin,
     * mobile, complaint, voucher delete and PGTransactionFail cases that read data and data1.
     */
    public AsyncTaskCommon(Context context, callback call,String data, String data1) {
        this.context = context;
        this.data = data;
        this.data1 = data1;
        this.call = call;
    }

    public AsyncTaskCommon(Context context, callback call,String mobileno, String smspwd, String emailId) {
        this.context = context;
        this.mobileno = mobileno;
        this.smspwd = smspwd;
        this.emailId = emailId;
        this.call = call;
    }

    public AsyncTaskCommon(Context context, callback call ,String firm,String fname,String lname, String emailId ) {
        this.context = context;
        this.firm = firm;
        this.fname = fname;
        this.lname = lname;
        this.emailId = emailId;
        this.call = call;
    }




    /**
     * Argument order here is fname, firm, lname, unlike the sixteen-argument form, which takes
     * fname, lname, firm. These eight fields match what ECOM_ProductBuy sends, and several other
     * cases read subsets of them.
     */
    public AsyncTaskCommon(Context context, callback call , String fname,String firm,String lname,String mobile,
                    String email,String groupId,String patternId,String schemeId) {
        this.context = context;
        this.call = call;
        this.fname=fname;
        this.firm=firm;
        this.lname=lname;
        this.mobile=mobile;
        this.email=email;
        this.groupId=groupId;
        this.patternId=patternId;
        this.schemeId=schemeId;
    }

    public AsyncTaskCommon(Context context, callback call , String fname,String firm,String lname,String mobile,
                    String email, String groupId,String patternId,String schemeId,String city) {
        this.context = context;
        this.call = call;
        this.fname=fname;
        this.firm=firm;
        this.lname=lname;
        this.mobile=mobile;
        this.email=email;
        this.groupId=groupId;
        this.patternId=patternId;
        this.schemeId=schemeId;
        this.city=city;
    }

    /**
     * Supplies all ten fields that EditMyProfile sends, including city and emailid.
     */
    public AsyncTaskCommon(Context context, callback call , String fname,String firm,String lname,String mobile,
                    String email, String groupId,String patternId,String schemeId,String city,String emailid) {
        this.context = context;
        this.call = call;
        this.fname=fname;
        this.firm=firm;
        this.lname=lname;
        this.mobile=mobile;
        this.email=email;
        this.groupId=groupId;
        this.patternId=patternId;
        this.schemeId=schemeId;
        this.city=city;
        this.emailid=emailid;
    }


    /**
     * Order here is fname, lname, firm. Feeds MemberRegistration and DA_TransactionRequest.
     */
    public AsyncTaskCommon (Context context, callback call , String service_id, String box_id, String contype, String offerId, String languangeId, String totalconnection, String fname, String lname, String firm, String pincode, String city,String stateid, String mobile, String email) {

        this.context = context;
        this.call = call;
        this.service_id = service_id;
        this.box_id = box_id;
        this.contype = contype;
        this.offerId = offerId;
        this.languangeId = languangeId;
        this.totalconnection = totalconnection;
        this.fname=fname;
        this.lname=lname;
        this.firm=firm;
        this.pincode=pincode;
        this.city=city;
        this.stateid=stateid;
        this.mobile=mobile;
        this.email=email;

    }

    /**
     * Same as the sixteen-argument form plus UTR, which only TopupRequest sends.
     */
    public AsyncTaskCommon (Context context, callback call , String service_id, String box_id, String contype, String offerId, String languangeId, String totalconnection, String fname, String lname, String firm, String pincode, String city,String stateid, String mobile, String email,String UTR) {

        this.context = context;
        this.call = call;
        this.service_id = service_id;
        this.box_id = box_id;
        this.contype = contype;
        this.offerId = offerId;
        this.languangeId = languangeId;
        this.totalconnection = totalconnection;
        this.fname=fname;
        this.lname=lname;
        this.firm=firm;
        this.pincode=pincode;
        this.city=city;
        this.stateid=stateid;
        this.mobile=mobile;
        this.email=email;
        this.UTR=UTR;

    }



    /**
     * Entry point: stores the method name in the shared static field, shows the progress dialog,
     * then builds and enqueues the request on the calling thread. Only the network exchange and
     * the listeners run later. MethodName must match a case label exactly, including case.
     */
    public void onPreExecute(String MethodName) {
        this.methodName = MethodName;
        ba = new BasePage();
        ba.showProgressDialog(context);
        doInBackground();
    }

    /**
     * Despite its name this runs on the caller's thread; it only prepares the request and hands it
     * to Volley.
     */
    protected void doInBackground() {

        String TAG = methodName;

        // A null methodName makes this String switch throw NullPointerException outside the try
        // block below, so the exception reaches the caller of onPreExecute.
        switch (TAG) {
            case "GetClickToCallCounter":
                // Both click-to-call cases reuse the balance builder with their own short code and
                // no other input.
                resStr = sRequestClass.getBalance("GCTCC");
                break;

            case "ClickToCallRequest":
                resStr = sRequestClass.getBalance("CTCR");
                break;
            case "MemberVoucherEntry":
                resStr = sRequestClass.getVoucherEntry(fname, firm, lname, mobile, email, groupId);
                break;

            case "EKO_TransactionInquiry":
                resStr = sRequestClass.getInquiry("ETINQ", data);
                break;

            case "EKO_RecipientHVTEnroll":
                resStr = sRequestClass.getRecipientHVTEnroll("ERHVTE", data, data1);
                break;

            case "EKO_TransactionRefund":
                resStr = sRequestClass.getRefund("ETREF", data, data1);
                break;

            case "HRTC_ConfirmBook":
                resStr = sRequestClass.getTrnConfirm(data);
                break;

            case "HRTC_SeatBlockTimeOut":
                resStr = sRequestClass.getTrnCancel2(data, data1);
                break;

            case "HRTC_TicketCancel":
                resStr = sRequestClass.getConfirmCancel(data, data1);
                break;

            case "HRTC_TicketStatus":
                resStr = sRequestClass.getticketDetail("HCBK", data);
                break;

            case "ComplaintRegister":
                resStr = sRequestClass.getComplaint(data, data1);
                break;

            case "ChangePassword":
                resStr = sRequestClass.getPasswordRequest(data, data1);
                break;

            case "ChangeSMSPin":
                resStr = sRequestClass.ChangesimRequest(data, data1);
                break;

            case "ChangeMobileNo":
                resStr = sRequestClass.getChangeMob(data, data1);
                break;

            case "DeleteVoucherEntry":
                resStr = sRequestClass.deleteVoucherEntry(data);
                break;

            case "EditMyProfile":
                resStr = sRequestClass.getEditProfile(fname, firm, lname, mobile, email, groupId, patternId, schemeId,city,emailid);
                break;

            case "MemberRegistration":
                // Reads fields from the sixteen- or seventeen-argument constructor; city and email
                // are not among the arguments passed here.
                resStr = sRequestClass.getRegisterRequest(service_id, box_id, contype, offerId, languangeId,
                totalconnection, fname,lname,firm,pincode,stateid,mobile);
                break;



            case "PGTransactionFail":
                resStr = sRequestClass.getTrnCancel(data, data1);
                break;


            case "DA_TransactionRequest":
                resStr = sRequestClass.getDTHActivation(service_id, box_id, contype, offerId, languangeId,
                        totalconnection, fname,lname,firm,pincode,city,stateid,mobile,email);
                break;

            case "TopupRequest":
                resStr = sRequestClass.getTopupRequest(service_id, box_id, contype, offerId, languangeId,totalconnection,
                        fname,lname, firm, pincode,UTR);
                break;

            case "TopupRequestAction":
                resStr = sRequestClass.getTopupRequestAction(fname, firm, lname, mobile, email);
                break;

            case "OfflineBillPay":
                resStr = sRequestClass.offlinebillpay(fname, firm, lname, mobile, email, groupId, patternId);
                break;

            case "ECOM_ProductBuy":
                resStr = sRequestClass.getProductDetail(fname,firm,lname,mobile,email,groupId,patternId,schemeId);
                break;


            case "UB_BillPayment":
                resStr = sRequestClass.getUtilityBillPay("UBBP",fname, firm,lname, mobile,email);
                break;


            // An unknown name assigns nothing, so resStr keeps whatever the last matching call
            // stored, and that is what gets wrapped and posted.
            default:
                break;

        }


        // soapRequestdata wraps the request string for the operation named by methodName. The
        // final local copy taken next is what getBody reads later.
        envelope = ba.soapRequestdata(resStr, methodName);
        final String body = envelope;

        try {

            // The endpoint is the configured base URL with service.asmx appended directly, so any
            // separating slash has to come from the base URL.
            String url = CommonSettingGeSe.getURL() + "service.asmx";


            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("821", response);

                            // Cancels what is still pending under this instance's tag; requests
                            // queued by other instances keep theirs and still reach their callbacks.
                            AppController.getInstance().getRequestQueue().cancelAll("TaskCmn_Req" + AsyncTaskCommon.this.hashCode());

                            resString = response;

                            // On a null or empty body the dialog closes and the error toast shows;
                            // call is not invoked.
                            if (!(resString == null || resString.isEmpty())) {
                                try {
                                    // Keeps the text from the first '{' to the last '}' inclusive,
                                    // dropping the SOAP wrapper. For ab{"x":1}cd, indexOf gives 2
                                    // and lastIndexOf gives 8, so substring(2, 9) yields {"x":1}.
                                    // A reply with no '{' makes indexOf return -1 and substring
                                    // throw, which the catch below turns into the error toast.
                                    JSONObject jsonObject = new JSONObject(resString.substring(resString.indexOf("{"), resString.lastIndexOf("}") + 1));
                                    Log.d("jsonObject asynctask2", "" + jsonObject);

                                    // MRRESP, STCODE and STMSG must all be present; getJSONObject
                                    // and getString throw otherwise, and the catch handles it.
                                    JSONObject js = jsonObject.getJSONObject("MRRESP");

                                    stcode = js.getString("STCODE");

                                    stmsg = js.getString("STMSG");

                                    // Stored before the callback runs, so code reached from call
                                    // can read the message and code.
                                    ResponseString.setStmsg(stmsg);
                                    ResponseString.setStcode(stcode);

                                    ba.closeProgressDialog();

                                    // Only STCODE is passed, after the dialog is closed; STMSG is
                                    // available through ResponseString.
                                    call.run(stcode);


                                } catch (Exception e) {
                                    // Any parse failure lands here, and so does an exception
                                    // thrown inside call.run after the dialog was already closed.
                                    e.printStackTrace();

                                    e.printStackTrace();
                                    Crashlytics.logException(e);
                                    ba.closeProgressDialog();
                                    ba.toastValidationMessage(context, "821  " + context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
                                }
                            } else {
                                ba.closeProgressDialog();
                                ba.toastValidationMessage(context, "821  " + context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("821", "Error: " + error.getMessage());
                    Crashlytics.logException(error);
                    ba.closeProgressDialog();
                    // ErrorChecking turns the Volley error into the toast text, using 821 as the
                    // code.
                    ba.toastValidationMessage(context, ba.ErrorChecking(context, "821", error), R.drawable.ic_error);
                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Posts the envelope captured when this request was built, so a later
                    // instance does not change what this request posts. The bytes use the
                    // platform default charset.
                    return body.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    // SOAP 1.2 media type, sent without a charset parameter.
                    return "application/soap+xml";
                }


            };
            // Timeout of Constants.connectTimeout milliseconds with one retry and backoff
            // multiplier 1.0, so Volley doubles the timeout for the retry: a 30000 ms timeout
            // would become 60000 ms on the second attempt.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    Constants.connectTimeout,
                    1,
                    1.0f));

            // add the request to the RequestQueue
            AppController.getInstance().addToRequestQueue(stringRequest, "TaskCmn_Req" + hashCode());

        } catch (Exception e1) {
            // Logged and the progress dialog closes; no callback runs.
            e1.printStackTrace();
            Crashlytics.logException(e1);
            ba.closeProgressDialog();
        }

    }

}

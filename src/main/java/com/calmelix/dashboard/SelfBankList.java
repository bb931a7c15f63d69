/*
 * Shows the member's saved self bank accounts. On creation the activity hides the action bar, ties
 * both the back card and the system back action to finish(), then posts one SOAP request of type
 * GSBL through the Volley queue. The response listener cuts the JSON out of the SOAP reply and
 * reads MRRESP. On status "0" it turns STMSG into SelfBankGese beans that feed a
 * SelfMemberBankAdapter on a vertical RecyclerView. Any other status, a parse failure or a network
 * error shows an error toast, and each of these paths closes the progress dialog opened before the
 * request.
 */
package com.calmelix.dashboard;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AppController;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.SelfBankGese;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.calmelix.R;
import com.calmelix.adapter.SelfMemberBankAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfBankList extends BaseActivity {

   /**
    * Created anew on each successful reply and null until then. The adapter is built from it, so
    * it holds exactly the rows on screen.
    */
   ArrayList<SelfBankGese> selfbankArray;
   SelfMemberBankAdapter selfMemberBankAdapter;
   RecyclerView rvbanklist;
   CardView cvBack;
   /**
    * Enabled from the start, so back always finishes this screen. The back card calls the same
    * callback, so both ways out behave alike.
    */
   OnBackPressedCallback onBackPressedCallback;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_self_bank_list);
       ActionBar actionBar = getSupportActionBar();
       if (actionBar != null) {
           actionBar.hide();
       }

       onBackPressedCallback = new OnBackPressedCallback(true) {
           @Override
           public void handleOnBackPressed() {
               finish();
           }
       };
       // Registering with this activity as lifecycle owner ties the callback to the activity's
       // lifecycle, so it is removed when the activity is destroyed.
       getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

       cvBack = findViewById(R.id.cv_back);
       rvbanklist = findViewById(R.id.bankList_lv);

       cvBack.setOnClickListener(view -> onBackPressedCallback.handleOnBackPressed());
       // Nothing is read from savedInstanceState, so the list is fetched again on every creation,
       // including after a rotation.
       getSelfBankList();
   }


    /**
     * Builds the GSBL payload from the mobile number and SMS password held in ResponseString. It
     * wraps the payload in a SOAP envelope for the GetMemberSelfBank operation and queues it under
     * the tag getMemberSelfBank. The results arrive later on the listeners below.
     */
    private void getSelfBankList()
    {
        String tag_json_obj = "getMemberSelfBank";

        try {
            // The dialog opens before the request is built, so the outer catch and every response
            // path have a dialog to close.
            showProgressDialog(SelfBankList.this);

            String iData = "<MRREQ><REQTYPE>GSBL</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD></MRREQ>";
            String soapRequest = soapRequestdata(iData, "GetMemberSelfBank");

            StringRequest jsonObjReq = new StringRequest(Request.Method.POST, "https://api.recharge-host.example/mRechargeWSA/OtherService.asmx",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String responseString) {
                            // Drops any other request still queued under this tag now that a reply
                            // has arrived.
                            AppController.getInstance().getRequestQueue().cancelAll(tag_json_obj);

                            try {

                                // Keeps the text from the first '{' to the last '}', inclusive,
                                // which strips the SOAP wrapper. For example,
                                // "<r>{"MRRESP":{...}}</r>" becomes "{"MRRESP":{...}}". With no
                                // brace, substring throws and the generic catch below shows the
                                // error toast.
                                JSONObject jsonObject = new JSONObject(responseString.substring(responseString.indexOf("{"), responseString.lastIndexOf("}") + 1));

                                Log.d("jsonObject", "" + jsonObject);
                                jsonObject = jsonObject.getJSONObject("MRRESP");
                                JSONObject finalJsonObject = jsonObject;


                                // The status is stored in the static ResponseString holder and
                                // then read back for the comparison, so the holder keeps this
                                // call's code afterwards.
                                ResponseString.setStcode(finalJsonObject.getString("STCODE"));
                                if (ResponseString.getStcode().equals("0"))
                                {
                                    selfbankArray = new ArrayList<SelfBankGese>();
                                    // STMSG comes back in three shapes: an array when there are
                                    // several accounts, a single object when there is one, or
                                    // plain text. Its runtime type picks the branch.
                                    Object checkResult = finalJsonObject.get("STMSG");
                                    if(checkResult instanceof JSONArray)
                                    {
                                        final JSONArray jsonArray = finalJsonObject.getJSONArray("STMSG");
                                        for(int i=0;i<jsonArray.length();i++)
                                        {

                                            final JSONObject finalJsonObject1 = jsonArray.getJSONObject(i);
                                            SelfBankGese objBeanLeadger = new SelfBankGese();
                                            objBeanLeadger.setBankName(finalJsonObject1.getString("BNM"));
                                            objBeanLeadger.setBranchName(finalJsonObject1.getString("BRNM"));
                                            objBeanLeadger.setAccountNo(finalJsonObject1.getString("ACNO"));
                                            objBeanLeadger.setAccoutHoldName(finalJsonObject1.getString("ACNM"));
                                            objBeanLeadger.setIFSCode(finalJsonObject1.getString("IFSC"));
                                            objBeanLeadger.setAccoutType(finalJsonObject1.getString("ACTY"));

                                            selfbankArray.add(objBeanLeadger);
                                            closeProgressDialog();


                                        }

                                    }else if(checkResult instanceof JSONObject){
                                        // Single-account case. The same six fields are read into
                                        // one bean, and a missing key throws JSONException.
                                        final JSONObject finalJsonObject1 = finalJsonObject.getJSONObject("STMSG");

                                        SelfBankGese objBeanLeadger = new SelfBankGese();
                                        objBeanLeadger.setBankName(finalJsonObject1.getString("BNM"));
                                        objBeanLeadger.setBranchName(finalJsonObject1.getString("BRNM"));
                                        objBeanLeadger.setAccoutHoldName(finalJsonObject1.getString("ACNM"));
                                        objBeanLeadger.setAccountNo(finalJsonObject1.getString("ACNO"));
                                        objBeanLeadger.setIFSCode(finalJsonObject1.getString("IFSC"));
                                        objBeanLeadger.setAccoutType(finalJsonObject1.getString("ACTY"));

                                        selfbankArray.add(objBeanLeadger);
                                    }
                                    else
                                    {
                                        // Text in STMSG on success is only stored. The list stays
                                        // empty, so the adapter below is still set and the screen
                                        // shows no rows.
                                        ResponseString.setStmsg(finalJsonObject.getString("STMSG"));

                                    }

                                    // The list was created at the top of this branch, so this
                                    // holds. Each successful reply therefore replaces the adapter
                                    // and layout manager.
                                    if (selfbankArray != null) {

                                        // R.layout.selfbank_list is handed to the adapter as the
                                        // row layout.
                                        selfMemberBankAdapter = new SelfMemberBankAdapter(SelfBankList.this, selfbankArray, R.layout.selfbank_list);
                                        // use a linear layout manager
                                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(SelfBankList.this);
                                        rvbanklist.setLayoutManager(mLayoutManager);
                                        rvbanklist.setItemAnimator(new DefaultItemAnimator());
                                        rvbanklist.setAdapter(selfMemberBankAdapter);
                                    }

                                }
                                else
                                {
                                    // Failure status: the server's STMSG text is stored and shown
                                    // as the error toast.
                                    ResponseString.setStmsg(finalJsonObject.getString("STMSG"));
                                    toastValidationMessage(SelfBankList.this, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                                }

                                closeProgressDialog();

                            } catch (JSONException e) {
                                // JSON problems, such as a missing MRRESP, STCODE or field, get
                                // the same toast as any other exception and are reported to
                                // Crashlytics.
                                closeProgressDialog();
                                e.printStackTrace();
                                toastValidationMessage(SelfBankList.this, "GetMemberSelfBank  Sorry for the inconvenience. \n Please Try Later", com.norvalia.R.drawable.ic_error);
                                Crashlytics.logException(e);

                            }
                            catch (Exception e) {
                                closeProgressDialog();
                                e.printStackTrace();
                                Crashlytics.logException(e);
                                toastValidationMessage(SelfBankList.this, "GetMemberSelfBank  Sorry for the inconvenience. \n Please Try Later", com.norvalia.R.drawable.ic_error);
                            }

                        }


                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("GetMemberSelfBank", "Error: " + error.getMessage());
                    Crashlytics.logException(error);

                    closeProgressDialog();
                    // ErrorChecking turns the VolleyError into the text shown to the user.
                    toastValidationMessage(SelfBankList.this, ErrorChecking(SelfBankList.this, "GetMemberSelfBank", error), com.norvalia.R.drawable.ic_error);
                }
            }) {

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // The body is the whole SOAP envelope, encoded with the platform default
                    // charset (UTF-8 on Android).
                    return soapRequest.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    return "application/soap+xml";
                }
            };
            // The timeout comes from connectTimeout, with one retry and a backoff multiplier of
            // 1.0. Volley adds timeout × multiplier before the retry, so a 30000 ms first attempt
            // would be followed by a 60000 ms one.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(connectTimeout, 1, 1.0f));
            AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

        }
        catch (Exception e)
        {
            // This handles failures while building or queueing the request. They are logged and
            // the dialog is closed, but no toast is shown.
            e.printStackTrace();
            Crashlytics.logException(e);
            closeProgressDialog();
        }


    }
}

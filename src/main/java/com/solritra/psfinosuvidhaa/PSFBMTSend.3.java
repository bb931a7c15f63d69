/*
 * Shows a sender's beneficiaries in a list and runs a money transfer to one of them over SOAP
 * calls whose replies carry a JSON body. Picking a list entry (selectRecepient) stores the
 * recipient in selectedRecp and opens a bottom dialog built around customView.
 * GetTransactionCharge then asks the server for the charge and shows it in an OTP dialog, whose
 * submit calls FinalPayTMBPMTSend. That final call sends the same recipient, amount and mode, plus
 * the OTP and the STATERESP value from the charge reply. Every reply is handled the same way: the
 * JSON between the first "{" and the last "}" is parsed, and an STCODE of 0 inside MRRESP means
 * success.
 */
package com.solritra.psfinosuvidhaa;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solritra.psfinosuvidhaa.Beans.PSFRecepientDetailGeSe;
import com.solritra.psfinosuvidhaa.Interface.onSendListener;
import com.solritra.psfinosuvidhaa.adapter.PSFRecyclerViewAdapter;
import com.solritra.psfinosuvidhaa.dialogs.CommonOTPDialog;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import org.json.JSONObject;

public class PSFBMTSend extends PSFBasePage implements onSendListener, PermissionListener {
    /**
     * Tag used for every Log.d call in this class.
     */
    private String TAG = "PSFBMTSend";
    private EditText editSenderOTP;
    private BottomDialog bottomDialog;
    /**
     * bd_db_txtResendOTP is null-checked before use in ResendOTP, while txtSenderResendOTP is used
     * there without a check.
     */
    private TextView bd_db_txtResendOTP, txtSenderResendOTP, summaryRecpName, summaryRecpAcNo, txtNoRecp, txtSenderLimit;
    private EditText bd_amount, bd_smspin;
    private RadioButton rb_neft, rb_imps;
    private PSFRecyclerViewAdapter adapter;
    /**
     * Backing list for the adapter. selectRecepient indexes it by adapter position, and
     * verifyRecepient refills the same instance rather than replacing it.
     */
    private ArrayList<PSFRecepientDetailGeSe> RecpArrayList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View customView;

    private PSFBasePage nBasePage;
    /**
     * Colour index for the adapter, moved on by each pull-to-refresh. It runs through 1 to 5 and
     * wraps: at 5 it resets to 0, and the pre-increment then yields 1.
     */
    private int color_2 = 0;
    /**
     * Set only by selectRecepient. GetTransactionCharge and FinalPayTMBPMTSend read it to fill
     * RNO, so calling either first throws a NullPointerException inside their try blocks.
     */
    private PSFRecepientDetailGeSe selectedRecp;
    private PSFBSessionManager session;
    /**
     * Holds the STMSG text of a successful charge reply, shown as the charge line. It is reset to
     * "" when the charge request fails.
     */
    private String TrnCharge = "";
    /**
     * While true, onCreateOptionsMenu hides every inflated item.
     */
    private boolean isHideMenu = true;

    /**
     * Wires the recycler view to the adapter and sets up pull-to-refresh. The layout is chosen by
     * screen width: 900dp gives a 2-column grid, 1200dp or more gives 3 columns, and anything
     * under 800dp gives a single list.
     */
    private void initView(){
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_recycler_view);

        if (getScreenWidthDp() >= 1200) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        } else if (getScreenWidthDp() >= 800) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        adapter = new PSFRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);

        // The adapter receives RecpArrayList itself, so later in-place changes to the list are
        // what it displays. Adding and then removing the footer leaves the list with no footer.
        adapter.setItems(RecpArrayList);
        adapter.addFooter();
        adapter.removeFooter();
        // Init Swipe Refresh Layout
        swipeRefreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads no data. After a 2-second delay it only advances the colour
                // and stops the spinner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(color_2 > 4) color_2 = 0;
                        adapter.setColor(++color_2);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    /**
     * Sender mobile sent as CM in both DMR requests. It is package-private and starts empty.
     */
    String strSenderMob="";
    /**
     * Posts a prebuilt SOAP body to AppService.asmx, tagged with strMethodName. The STMSG toast
     * shows whatever STCODE is returned, but the resend controls are switched only on success.
     */
    private void ResendOTP(String xmldata, final String strMethodName) {
        try {
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(xmldata.getBytes())
                    .setTag(strMethodName)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            Log.d(TAG, response);
                            // An empty body runs no branch, so the progress dialog is not closed
                            // on this path.
                            if (!response.isEmpty()) {
                                try {
                                    BasePage.closeProgressDialog();
                                    // Strips the SOAP envelope. For a reply like
                                    // <r>{"MRRESP":{...}}</r>, the substring is {"MRRESP":{...}}.
                                    // With no "{", indexOf returns -1, substring throws, and the
                                    // catch shows the common error.
                                    int start = response.indexOf("{");
                                    int end = response.lastIndexOf("}");
                                    String json = response.substring(start, end + 1);
                                    JSONObject jsonObject1 = new JSONObject(json);

                                    Log.d(TAG, "" + jsonObject1);
                                    JSONObject jsonObject2 = jsonObject1.getJSONObject("MRRESP");

                                    int stcode = jsonObject2.getInt("STCODE");

                                    if (stcode == 0) {
                                        // On success the dialog's resend link is disabled and the
                                        // sender-screen resend link is enabled.
                                        if(bd_db_txtResendOTP !=null) bd_db_txtResendOTP.setEnabled(false);
                                        txtSenderResendOTP.setEnabled(true);
                                    }

                                    // OTP is optional in the reply. When it is absent the field is
                                    // cleared rather than left unchanged.
                                    String OTP = jsonObject2.has("OTP")?jsonObject2.getString("OTP"):"";
                                    editSenderOTP.setText(OTP);

                                    Toast.makeText(PSFBMTSend.this, jsonObject2.getString("STMSG"), Toast.LENGTH_LONG).show();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();

                                    nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // A non-zero code means the server returned an HTTP error with a body
                            // worth logging. Code 0 means no server response, so only the detail
                            // is logged.
                            if (anError.getErrorCode() != 0) {
                                // received error from server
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
            e.printStackTrace();
            BasePage.closeProgressDialog();

            nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
        }
    }

    /**
     * Requests the charge for amount and mode, then opens the OTP dialog with a summary of the
     * transfer. mode is sent as-is; in this class 2 is labelled IMPS and any other value NEFT.
     * Needs selectedRecp and strSenderMob set first.
     */
    private void GetTransactionCharge(final String amount, final int mode) {
        try {
            BasePage.showProgressDialog(this);
            final String strMethodName = "PS_FSGetTransactionCharge";
            String strCommand = "<MRREQ><REQTYPE>PSFSTC</REQTYPE>" +
                    "<MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>" +
                    "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>" +
                    "<CM>" + strSenderMob + "</CM>" +
                    "<RNO>" + selectedRecp.getRecepientNo() + "</RNO>" +
                    "<AMT>" + amount + "</AMT>" +
                    "<MODE>" + mode + "</MODE>" +
                    "<LG>" + ResponseString.getLongitude() + "</LG>" +
                    "<LT>" + ResponseString.getLattitude() + "</LT>" +
                    "<GAC>" + ResponseString.getAccurncy() + "</GAC>" +
                    "<TMOD>APP</TMOD></MRREQ>";
            // BasePage.soapRequestdata wraps the MRREQ command in a SOAP envelope for
            // PS_FSGetTransactionCharge.
            String xmlParamsData = BasePage.soapRequestdata(strCommand, strMethodName);
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(xmlParamsData.getBytes())
                    .setTag(strMethodName)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {

                                    int start = response.indexOf("{");
                                    int end = response.lastIndexOf("}");
                                    String json = response.substring(start, end + 1);
                                    JSONObject jsonObject1 = new JSONObject(json);
                                    Log.d(TAG, "" + jsonObject1);
                                    JSONObject jsonObject2 = jsonObject1.getJSONObject("MRRESP");

                                    int stcode = jsonObject2.getInt("STCODE");

                                    // Closed before branching so that the success and failure
                                    // paths both leave the dialog dismissed.
                                    BasePage.closeProgressDialog();

                                    if (stcode == 0) {
                                        // mode 2 is labelled IMPS, and any other value, for
                                        // example 1, is labelled NEFT.
                                        String strMode = (mode==2)?"IMPS":"NEFT";
                                        // On success STMSG carries the charge text, not a status
                                        // message.
                                        TrnCharge = jsonObject2.getString("STMSG");
                                        String Remitter = "Remitter Name : " + selectedRecp.getRecepientName()
                                                + "\n" + "Bank Name : " + selectedRecp.getRecepientBank()
                                                + "\n" + "A/c no : " + selectedRecp.getRecepientAcNo()
                                                + "\n" + "Mobile No : " + selectedRecp.getRecepientMob()
                                                + "\n" + "Amount : " + amount
                                                + "\n" + "TrnMode : " + strMode
                                                + "\n" + "Charge : " + TrnCharge;
                                        // optString yields "" when STATERESP is missing. That
                                        // value is echoed back unchanged in the final request.
                                        final String stateresp = jsonObject2.optString("STATERESP");
                                        CommonOTPDialog.OnDialogEventListener listener = new CommonOTPDialog.OnDialogEventListener() {
                                            @Override
                                            public void onSubmit(BottomSheetDialog bottomSheetDialog, String otp) {
                                                // The sheet is dismissed before the final request
                                                // starts, so a second submit cannot come from the
                                                // same sheet.
                                                bottomSheetDialog.dismiss();
                                                FinalPayTMBPMTSend(amount, mode, otp, stateresp);
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        };
                                        new CommonOTPDialog(PSFBMTSend.this, Remitter, listener);


                                    } else {
                                        nBasePage.showErrorDialog(PSFBMTSend.this, jsonObject2.getString("STMSG"));
                                        TrnCharge = "";
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();

                                    nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            if (anError.getErrorCode() != 0) {
                                // received error from server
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
            // This path closes the progress dialog but, unlike the response handlers, shows no
            // error message.
            BasePage.closeProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Prepares the send dialog for the tapped recipient, based on the NEFT and IMPS status flags
     * in the session (0 means off, and a missing flag counts as off). With both off, it unchecks
     * both modes, shows an error and returns before selectedRecp is changed. Otherwise only the
     * enabled modes are shown and one is pre-checked.
     */
    @Override
    public void selectRecepient(int position) {
        if(session.getInt(PSFBSessionManager.PREFS_NEFT_Status_KEY, 0) == 0 &&
        session.getInt(PSFBSessionManager.PREFS_IMPS_Status_KEY, 0) == 0){

            rb_imps.setChecked(false);
            rb_neft.setChecked(false);
            nBasePage.showErrorDialog(PSFBMTSend.this, "Temporary Services Not Available");
            return;
        }
        if(session.getInt(PSFBSessionManager.PREFS_IMPS_Status_KEY, 0) == 0){
            rb_imps.setVisibility(View.GONE);
        }else {
            rb_imps.setVisibility(View.VISIBLE);
        }

        if(session.getInt(PSFBSessionManager.PREFS_NEFT_Status_KEY, 0) == 0){

            rb_neft.setVisibility(View.GONE);
        }else {
            rb_neft.setVisibility(View.VISIBLE);
        }

        // Default mode: IMPS when NEFT is off, NEFT when IMPS is off, and IMPS when both are on.
        if(session.getInt(PSFBSessionManager.PREFS_NEFT_Status_KEY, 0) == 0){
            rb_imps.setChecked(true);
        }else if (session.getInt(PSFBSessionManager.PREFS_IMPS_Status_KEY, 0) == 0){
            rb_neft.setChecked(true);
        }else {
            rb_imps.setChecked(true);
        }

        // position must be a valid index into RecpArrayList, or get throws.
        selectedRecp = RecpArrayList.get(position);
        summaryRecpName.setText(selectedRecp.getRecepientName() + " - " + selectedRecp.getRecepientMob());
        summaryRecpAcNo.setText(selectedRecp.getRecepientBank() + " - " + selectedRecp.getRecepientAcNo());

        // Each selection builds a new non-cancelable dialog around the same customView, so the
        // amount and PIN fields carry over between selections unless a successful send clears
        // them.
        bottomDialog = new BottomDialog.Builder(this)
                .setTitle(getResources().getString(R.string.ntd_send_money))
                .setIcon(CommonSettingGeSe.getAppIcon())
                .setCancelable(false)
                .setCustomView(customView)
                .build();
        bottomDialog.show();
    }

    /**
     * Called after a beneficiary is added. It shows the success message first, then either
     * refreshes the list or switches to the empty state. A null or empty list hides the list and
     * shows txtNoRecp, leaving RecpArrayList unchanged.
     */
    @Override
    public void verifyRecepient(ArrayList<PSFRecepientDetailGeSe> RecpArrayListFinal) {

        nBasePage.showSuccessDialog(this, "Beneficiary Added Successfully");
        if (RecpArrayListFinal != null && RecpArrayListFinal.size() > 0) {
            // The list is refilled in place so it stays the list the adapter and selectRecepient
            // already use.
            RecpArrayList.clear();
            RecpArrayList.addAll(RecpArrayListFinal);
            adapter.removeItems();
            adapter.setItems(RecpArrayList);
        } else {
            txtNoRecp.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Submits the transfer with the OTP and STATERESP from the charge step, using REQTYPE PSFSTR
     * and otherwise the same fields as the charge request. On success it refreshes the balance,
     * discount, outstanding amount and sender limit from the reply and resets the send form.
     */
    private void FinalPayTMBPMTSend(final String amount, final int mode, final String SMSPIN, final String stateresp) {
        try {
            BasePage.showProgressDialog(this);
            final String strMethodName = "PS_FSTransactionRequest";

            String strCommand = "<MRREQ><REQTYPE>PSFSTR</REQTYPE>" +
                    "<MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>" +
                    "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>" +
                    "<CM>" + strSenderMob + "</CM>" +
                    "<RNO>" + selectedRecp.getRecepientNo() + "</RNO>" +
                    "<AMT>" + amount + "</AMT>" +
                    "<MODE>" + mode + "</MODE>" +
                    "<LG>" + ResponseString.getLongitude() + "</LG>" +
                    "<LT>" + ResponseString.getLattitude() + "</LT>" +
                    "<GAC>" + ResponseString.getAccurncy() + "</GAC>" +
                    "<OTP>" + SMSPIN + "</OTP>" +
                    "<STATERESP>" + stateresp + "</STATERESP>" +
                    "<TMOD>APP</TMOD></MRREQ>";

            String xmldata = BasePage.soapRequestdata(strCommand, strMethodName);

            // A dedicated client with 3-minute connect, read and write timeouts is used for this
            // request only; the other requests use the library's default client.
            final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(3, TimeUnit.MINUTES)
                    .readTimeout(3, TimeUnit.MINUTES)
                    .writeTimeout(3, TimeUnit.MINUTES)
                    .build();
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(xmldata.getBytes())
                    .setTag(strMethodName)
                    .setPriority(Priority.HIGH)
                    .setOkHttpClient(okHttpClient)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {
                                    int start = response.indexOf("{");
                                    int end = response.lastIndexOf("}");
                                    String json = response.substring(start, end + 1);
                                    JSONObject jsonObject1 = new JSONObject(json);

                                    Log.d(TAG, "" + jsonObject1);

                                    JSONObject jsonObject2 = jsonObject1.getJSONObject("MRRESP");
                                    int stcode = jsonObject2.getInt("STCODE");
                                    // Closed before branching, so both the success and failure
                                    // messages appear without the progress dialog.
                                    BasePage.closeProgressDialog();

                                    if (stcode == 0) {
                                        // bottomDialog is null only if selectRecepient never ran,
                                        // so the check guards that case.
                                        if(bottomDialog !=null) bottomDialog.dismiss();
                                        nBasePage.showSuccessDialog(PSFBMTSend.this, jsonObject2.getString("STMSG"));
                                        // The balance, commission and outstanding amount are
                                        // stored in ResponseString from the reply's BALANCE,
                                        // DISCOUNT and OS. A missing key throws and lands in the
                                        // common-error catch after the success dialog has already
                                        // appeared.
                                        ResponseString.setBal(jsonObject2.getString("BALANCE"));
                                        ResponseString.setCommision(jsonObject2.getString("DISCOUNT"));
                                        ResponseString.setOutstanding(jsonObject2.getString("OS"));
                                        txtSenderLimit.setText(jsonObject2.getString("LIMIT"));

                                        // The summary, amount and PIN fields are cleared and IMPS
                                        // is re-checked. selectedRecp keeps the last recipient.
                                        summaryRecpName.setText("");
                                        summaryRecpAcNo.setText("");
                                        rb_imps.setChecked(true);
                                        bd_amount.setText("");
                                        bd_smspin.setText("");

                                    } else {
                                        // On failure the bottom dialog stays open with the entered
                                        // values, so the user can retry.
                                        nBasePage.showErrorDialog(PSFBMTSend.this, jsonObject2.getString("STMSG"));
                                    }


                                } catch (Exception e) {

                                    BasePage.closeProgressDialog();

                                    e.printStackTrace();

                                    nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            if (anError.getErrorCode() != 0) {
                                // received error from server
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
            e.printStackTrace();
            BasePage.closeProgressDialog();
            nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_menu, menu);
        // With isHideMenu true, every item from add_menu is hidden, including the add-beneficiary
        // action.
        if (isHideMenu) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                item.setVisible(false);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the add-recipient screen for a result, using Constants.add_recepient_code as the
        // request code.
        if (item.getItemId() == R.id.action_add_beneficiary) {
            Intent intent = new Intent(this, PSFAddRecipient.class);
            startActivityForResult(intent, Constants.add_recepient_code);

        }

        // Returns true for every item, so all menu selections count as handled here.
        return true;
    }

}

/*
 * Loads the signed-in user's members and their recent member-to-member transactions from two SOAP
 * calls, lists the members in a searchable RecyclerView, and opens a top-up transfer screen from a
 * picked transaction. onCreate starts both requests in the background. Each response is parsed on
 * the UI thread into one of two shared lists: rtMemberModelList backs the adapter and the search
 * filter, and rtWalletTransReport backs the transaction dialog. Picking a transaction in the
 * dialog looks up the member whose id matches the transaction's TMID, starts TopupTransfer with
 * that member's details, and finishes this screen.
 */
package com.calmelix.dashboard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.HelperLib.DatabaseHelper;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.crashlytics.android.Crashlytics;
import com.calmelix.Beans.RTMemberModel;
import com.calmelix.Beans.RTWalletTransReport;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.adapter.RTWalletTransReportAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * soapRequestdata, showProgressDialog and toastValidationMessage are called here without a
 * qualifier, so they are inherited through BaseActivity.
 */
public class W2WRTMemberList extends BaseActivity {

    /**
     * Master member list, filled only by the getRTMemberList callback; the search filter always
     * reads from it rather than from the adapter's filtered copy, so clearing the search box
     * restores every member.
     */
    ArrayList<RTMemberModel> rtMemberModelList = new ArrayList<>();
    /**
     * Filled by the getMemberReportList callback; the button listener passes this same list
     * reference, so transactions that arrive after onCreate are still seen.
     */
    ArrayList<RTWalletTransReport> rtWalletTransReport = new ArrayList<>();
    DatabaseHelper dh;
    /**
     * Stays null until a member response yields at least one member; the text watcher checks for
     * null before filtering.
     */
    AdapterRTMemberListdata mAdapter;
    EditText membercode;
    RecyclerView memeberList;
    Button btnViewLastRep;
    LinearLayout llActionBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calmelix.R.layout.memberlist);

        // Installs the crash handler only when the current default is not already an
        // ExceptionHandler, so later creations of this screen keep the first one installed.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(
                    new ExceptionHandler(W2WRTMemberList.this));
        }
        // The system action bar is hidden; the layout's own bar, llActionBar, is made visible
        // below instead.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();

        // An enabled callback intercepts system Back and simply finishes; the on-screen back card
        // calls the same callback so both paths behave identically.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);

        CardView cvBack = findViewById(com.calmelix.R.id.cv_back);
        cvBack.setOnClickListener(view -> callback.handleOnBackPressed());
        memeberList = findViewById(com.calmelix.R.id.listMemberlist);
        btnViewLastRep = findViewById(com.calmelix.R.id.btn_view_last_rep);
        llActionBar = findViewById(com.calmelix.R.id.ll_action_bar);
        llActionBar.setVisibility(View.VISIBLE);
        membercode = findViewById(com.calmelix.R.id.membercode);
        // Both requests start back to back without waiting for each other, so their responses may
        // arrive in either order; only the member request shows a progress dialog.
        getRTMemberList();
        getMemberReportList();
        btnViewLastRep.setVisibility(View.VISIBLE);
        // If pressed before the transaction response has arrived, the list is still empty and
        // showTransactionDialog shows a toast instead of a dialog.
        btnViewLastRep.setOnClickListener(view -> showTransactionDialog(rtWalletTransReport));

        membercode.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Filtering runs on every edit, comparing against the full master list each time
            // rather than narrowing the previous result.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String searchText = s.toString().trim();

                // Text typed before the member list has loaded is ignored here, because there is
                // no adapter or data yet to filter.
                if (W2WRTMemberList.this.membercode == null || rtMemberModelList.isEmpty() || mAdapter == null)
                    return;

                // A blank or all-space query hands the full master list back to the adapter.
                if (!searchText.isEmpty()) {
                    ArrayList<RTMemberModel> newData = new ArrayList<>();

                    for (RTMemberModel item : rtMemberModelList) {
                        // The mobile number matches on any case-insensitive substring, but the
                        // member code only on an exact case-insensitive match; for example, "98"
                        // matches mobile 9876543210, while code "AB12" matches only when the whole
                        // code is typed.
                        if (item.getMOBILENO().toLowerCase().contains(searchText.toLowerCase()) || item.getMEMBERCODE().equalsIgnoreCase(searchText))
                            newData.add(item);
                    }

                    mAdapter.filteredData(newData);
                } else {
                    mAdapter.filteredData(rtMemberModelList);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Requests the member list, parses it into rtMemberModelList and attaches a new adapter; each
     * finishing path below closes the progress dialog opened here.
     */
    void getRTMemberList() {
        showProgressDialog(W2WRTMemberList.this);
        // The request is built and queued from a worker thread, and the result callbacks reach the
        // UI through runOnUiThread.
        Thread thread = new Thread(() -> {
            // The request XML carries the request type and the stored credentials from
            // ResponseString; soapRequestdata turns it into the body for the GetM2MMemberList
            // method.
            String stReq = soapRequestdata("<MRREQ><REQTYPE>GMCML</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD></MRREQ>", "GetM2MMemberList");

            AndroidNetworking.post("https://www.rechargeservice.example/mRechargeWSA/OtherService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(stReq.getBytes())
                    .setTag("GetM2MMemberList")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(final String response) {
                            // Switches to the UI thread because the callback changes the shared
                            // list and the RecyclerView.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (!response.isEmpty()) {
                                        // The JSON is cut out of the SOAP text from the first "{"
                                        // to the last "}"; for example, "<r>{"MRRESP":{...}}</r>"
                                        // gives {"MRRESP":{...}}. If there is no brace, indexOf
                                        // returns -1 and substring throws, which the catch below
                                        // turns into the generic error toast.
                                        int strtpos = response.indexOf("{");
                                        int lstpos = response.lastIndexOf("}");
                                        JSONObject jParentObject;
                                        try {

                                            String responseString = response.substring(strtpos, lstpos + 1);
                                            jParentObject = new JSONObject(responseString);
                                            JSONObject js = jParentObject.getJSONObject("MRRESP");
                                            // STCODE 0 means success; any other code shows STMSG
                                            // as the error text. A missing STCODE or MRRESP throws
                                            // and is caught below.
                                            int stCode = js.getInt("STCODE");
                                            String stMessage = js.getString("STMSG");
                                            if (stCode == 0) {
                                                // STMSG comes back in one of three shapes: a single
                                                // member object, an array of members, or something
                                                // else such as a plain message.
                                                Object stMsg = js.get("STMSG");
                                                if (stMsg instanceof JSONObject) {
                                                    JSONObject jsonObjectSTMSG = jParentObject.getJSONObject("MRRESP").getJSONObject("STMSG");
                                                    // optString with a "" default keeps absent fields
                                                    // from throwing, so a record with missing fields is
                                                    // still added with empty values.
                                                    rtMemberModelList.add(new RTMemberModel(jsonObjectSTMSG.optString("MEMBERID", ""), jsonObjectSTMSG.optString("MEMBERCODE", ""), jsonObjectSTMSG.optString("FIRMNAME", ""), jsonObjectSTMSG.optString("MEMBERNAME", ""), jsonObjectSTMSG.optString("BALANCE", ""), jsonObjectSTMSG.optString("DMRBAL", ""), jsonObjectSTMSG.optString("COMMISSION", ""), jsonObjectSTMSG.optString("PATTERN", ""), jsonObjectSTMSG.optString("MOBILENO", ""), jsonObjectSTMSG.optString("KYCS", ""), jsonObjectSTMSG.optString("KYCM", "")));
                                                } else if (stMsg instanceof JSONArray) {
                                                    JSONArray jArrayResult = jParentObject.getJSONObject("MRRESP").getJSONArray("STMSG");

                                                    for (int i = 0; i < jArrayResult.length(); i++) {
                                                        JSONObject jsonObjectSTMSG = jArrayResult.getJSONObject(i);
                                                        rtMemberModelList.add(new RTMemberModel(jsonObjectSTMSG.optString("MEMBERID", ""), jsonObjectSTMSG.optString("MEMBERCODE", ""), jsonObjectSTMSG.optString("FIRMNAME", ""), jsonObjectSTMSG.optString("MEMBERNAME", ""), jsonObjectSTMSG.optString("BALANCE", ""), jsonObjectSTMSG.optString("DMRBAL", ""), jsonObjectSTMSG.optString("COMMISSION", ""), jsonObjectSTMSG.optString("PATTERN", ""), jsonObjectSTMSG.optString("MOBILENO", ""), jsonObjectSTMSG.optString("KYCS", ""), jsonObjectSTMSG.optString("KYCM", "")));
                                                    }
                                                } else {
                                                    // Success code with an STMSG that is neither an
                                                    // object nor an array is treated as a message to
                                                    // show the user.
                                                    BasePage.toastValidationMessage(W2WRTMemberList.this, stMessage, com.norvalia.R.drawable.ic_error);
                                                }


                                                // An adapter is built only when at least one member
                                                // was parsed; with an empty result the RecyclerView
                                                // keeps no adapter and mAdapter stays null.
                                                if (!rtMemberModelList.isEmpty()) {
                                                    try {
                                                        mAdapter = new AdapterRTMemberListdata(W2WRTMemberList.this, rtMemberModelList, com.calmelix.R.layout.memberlist_custom_row);
                                                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(W2WRTMemberList.this);
                                                        memeberList.setLayoutManager(mLayoutManager);
                                                        memeberList.setItemAnimator(new DefaultItemAnimator());
                                                        memeberList.setAdapter(mAdapter);
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                        // Setup failures are also sent to Crashlytics, and
                                                        // the progress dialog is still closed on the next
                                                        // step.
                                                        Crashlytics.logException(ex);
                                                    }
                                                }
                                            } else {
                                                BasePage.toastValidationMessage(W2WRTMemberList.this, stMessage, com.norvalia.R.drawable.ic_error);
                                            }
                                            BasePage.closeProgressDialog();


                                        } catch (Exception ex) {
                                            // The dialog is closed first so a parsing failure does
                                            // not leave the screen blocked behind it.
                                            BasePage.closeProgressDialog();
                                            ex.printStackTrace();
                                            BasePage.toastValidationMessage(W2WRTMemberList.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                        }
                                    }

                                }
                            });


                        }

                        // On a network or HTTP failure, the error is logged with its code and body
                        // when the code is non-zero, or with the detail alone otherwise; then the
                        // dialog is closed and a generic error is shown.
                        @Override
                        public void onError(ANError error) {
                            // handle error

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (error.getErrorCode() != 0) {
                                        Log.d("INDPOINT-->", error.getErrorCode() + "-" + error.getErrorBody() + "-" + error.getErrorDetail());

                                    } else {
                                        Log.d("INDPOINT-->", error.getErrorDetail());
                                    }
                                    BasePage.closeProgressDialog();
                                    BasePage.toastValidationMessage(W2WRTMemberList.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                }
                            });
                        }
                    });
        });

        thread.start();
    }

    /**
     * Requests the transaction list with the same envelope, extraction and STMSG shape rules as
     * getRTMemberList, but shows no progress dialog and only stores the results; they are
     * displayed when the last-report button opens the dialog.
     */
    void getMemberReportList() {
        Thread thread = new Thread(() -> {
            // The TYPE element is sent with the fixed value 0 together with the same credentials.
            String stReq = soapRequestdata("<MRREQ><REQTYPE>GMTL</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><TYPE>0</TYPE></MRREQ>", "GetM2MTransactionList");

            AndroidNetworking.post("https://www.rechargeservice.example/mRechargeWSA/OtherService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(stReq.getBytes())
                    .setTag("GetM2MTransactionList")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(final String response) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (!response.isEmpty()) {
                                        int strtpos = response.indexOf("{");
                                        int lstpos = response.lastIndexOf("}");
                                        JSONObject jParentObject;
                                        try {

                                            String responseString = response.substring(strtpos, lstpos + 1);
                                            jParentObject = new JSONObject(responseString);
                                            JSONObject js = jParentObject.getJSONObject("MRRESP");
                                            int stCode = js.getInt("STCODE");
                                            // On success the records are appended to
                                            // rtWalletTransReport; nothing on screen changes until
                                            // the dialog is opened.
                                            if (stCode == 0) {
                                                Object stMsg = js.get("STMSG");
                                                if (stMsg instanceof JSONObject) {
                                                    JSONObject jsonObjectSTMSG = jParentObject.getJSONObject("MRRESP").getJSONObject("STMSG");
                                                    rtWalletTransReport.add(new RTWalletTransReport(jsonObjectSTMSG.optString("TRNID", ""), jsonObjectSTMSG.optString("FMID", ""), jsonObjectSTMSG.optString("TMID", ""), jsonObjectSTMSG.optString("TRNDTE", ""), jsonObjectSTMSG.optString("WTYPE", ""), jsonObjectSTMSG.optString("ST", ""), jsonObjectSTMSG.optString("AMT", ""), jsonObjectSTMSG.optString("CHRGE", ""), jsonObjectSTMSG.optString("CHRGEGST", ""), jsonObjectSTMSG.optString("NTAMT", ""), jsonObjectSTMSG.optString("COMMISSION", ""), jsonObjectSTMSG.optString("REMARKS", ""), jsonObjectSTMSG.optString("FNAME", ""), jsonObjectSTMSG.optString("TNAME", "")));

                                                } else if (stMsg instanceof JSONArray) {
                                                    JSONArray jArrayResult = jParentObject.getJSONObject("MRRESP").getJSONArray("STMSG");

                                                    for (int i = 0; i < jArrayResult.length(); i++) {
                                                        JSONObject jsonObjectSTMSG = jArrayResult.getJSONObject(i);
                                                        rtWalletTransReport.add(new RTWalletTransReport(jsonObjectSTMSG.optString("TRNID", ""), jsonObjectSTMSG.optString("FMID", ""), jsonObjectSTMSG.optString("TMID", ""), jsonObjectSTMSG.optString("TRNDTE", ""), jsonObjectSTMSG.optString("WTYPE", ""), jsonObjectSTMSG.optString("ST", ""), jsonObjectSTMSG.optString("AMT", ""), jsonObjectSTMSG.optString("CHRGE", ""), jsonObjectSTMSG.optString("CHRGEGST", ""), jsonObjectSTMSG.optString("NTAMT", ""), jsonObjectSTMSG.optString("COMMISSION", ""), jsonObjectSTMSG.optString("REMARKS", ""), jsonObjectSTMSG.optString("FNAME", ""), jsonObjectSTMSG.optString("TNAME", "")));
                                                    }
                                                } else {
                                                    // Success code but a non-list STMSG is shown as a
                                                    // message; a missing STMSG throws here and reaches
                                                    // the catch.
                                                    BasePage.toastValidationMessage(W2WRTMemberList.this, js.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                                                }


                                            } else {
                                                // A non-zero STCODE shows the server's STMSG text as
                                                // an error toast.
                                                BasePage.toastValidationMessage(W2WRTMemberList.this, js.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                                            }


                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            BasePage.toastValidationMessage(W2WRTMemberList.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                        }
                                    }

                                }
                            });


                        }

                        @Override
                        public void onError(ANError error) {
                            // handle error

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (error.getErrorCode() != 0) {
                                        Log.d("INDPOINT-->", error.getErrorCode() + "-" + error.getErrorBody() + "-" + error.getErrorDetail());

                                    } else {
                                        Log.d("INDPOINT-->", error.getErrorDetail());
                                    }

                                    // Failures here only toast, since this request opened no
                                    // progress dialog.
                                    BasePage.toastValidationMessage(W2WRTMemberList.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                }
                            });
                        }
                    });
        });

        thread.start();


    }

    /**
     * Builds a dismissible, untitled dialog listing the given transactions; picking a row leaves
     * this screen for a top-up transfer to the matching member.
     */
    private void showTransactionDialog(List<RTWalletTransReport> transactionList) {
        // The empty check reads the field, which is the same list the button passes in as
        // transactionList.
        if (rtWalletTransReport.isEmpty()) {
            toastValidationMessage(W2WRTMemberList.this, "No Last Transaction Found!", com.norvalia.R.drawable.ic_error);
            return;
        }

        final Dialog dialog = new Dialog(W2WRTMemberList.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.calmelix.R.layout.dialog_transaction_list);
        dialog.setCancelable(true);


        // The window is stretched to full width with a transparent background, so only the dialog
        // layout's own background shows.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        RecyclerView recyclerView = dialog.findViewById(com.calmelix.R.id.recyclerViewDialog);
        ImageView btnClose = dialog.findViewById(com.calmelix.R.id.btnCloseDialog);

        // Inside this listener, rtWalletTransReport names the clicked item rather than the field,
        // and position is not used.
        RTWalletTransReportAdapter adapter = new RTWalletTransReportAdapter(W2WRTMemberList.this, transactionList, true, (rtWalletTransReport, position) -> {
            dialog.dismiss(); // Close the dialog on item click

            // The member is found by comparing MEMBERID with the transaction's TMID
            // case-insensitively; the first match wins. If none matches, the dialog has already
            // closed and the user stays on this screen.
            for (RTMemberModel rtMemberModel : rtMemberModelList) {
                if (rtMemberModel.getMEMBERID().toLowerCase().equals(rtWalletTransReport.getTMID().toLowerCase())) {
                    startActivity(getIntent(rtMemberModel));
                    overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
                    // Finishing removes this screen from the back stack, so Back from
                    // TopupTransfer does not return to the member list.
                    finish();
                    break;
                }
            }

        });
        recyclerView.setLayoutManager(new LinearLayoutManager(W2WRTMemberList.this));
        recyclerView.setAdapter(adapter);

        btnClose.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * A private overload taking a member, separate from Activity.getIntent(); it packs that
     * member's details into the extras that TopupTransfer reads.
     */
    private Intent getIntent(RTMemberModel rtMemberModel) {
        Intent i = new Intent(W2WRTMemberList.this, TopupTransfer.class);
        i.putExtra("mcode", rtMemberModel.getMEMBERCODE());
        i.putExtra("mname", rtMemberModel.getMEMBERNAME());
        i.putExtra("memberfname", rtMemberModel.getFIRMNAME());
        i.putExtra("mmob", rtMemberModel.getMOBILENO());
        i.putExtra("memberdiscount", rtMemberModel.getCOMMISSION());
        i.putExtra("memberbalance", rtMemberModel.getBALANCE());
        i.putExtra("dmrbalance", rtMemberModel.getDMRBAL());
        // These two extras tell TopupTransfer that the launch came from this member list.
        i.putExtra("isRT", true);
        i.putExtra("pagetype", "topuptransfer");
        return i;
    }


}

/*
 * Lists recharges saved on the device for later sending and can send them all to the server in one
 * go. onResume reloads the rows through offlinetrn and shows either the list or a not-found
 * message; the options menu opens the form that saves new rows. Send-all builds one XML request
 * per row, by service type, and posts each one through webservicecall. webservicecall deletes that
 * row from the local database only on status code 0, then redraws the list. The row id travels
 * from the loop to each request through ResponseString's shared offline-delete field.
 * onClearControl also reads that field to delete a single row.
 */
package com.calmelix.dashboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.OfflenTrnGese;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.HelperLib.DatabaseHelper;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.Interfaces.clearControl;
import com.calmelix.R;
import com.calmelix.adapter.OfflineTrnAdapter;
import com.calmelix.fragments.HomeFragment;

import java.util.ArrayList;

import org.json.JSONObject;

public class PendingTranscation extends BaseActivity implements clearControl {

    RecyclerView recyclerview;
    TextView tv_trnnotfound;
    Button btn_alltrn;
    OfflineTrnAdapter adapter;
    AlertDialog.Builder builder;

    /**
     * Request text for the row being sent; it is overwritten for each row in the loop.
     */
    String resStr;
    /**
     * The rows currently listed. They are replaced on each resume and after each reply or
     * deletion, and the send loop reads them.
     */
    ArrayList<OfflenTrnGese> offlenTrn;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pending_transcation);

        // The crash handler is installed only when the current default is not already one, so
        // reopening the screen does not replace it again.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getColor(com.norvalia.R.color.statusBarColor)));
        actionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getResources().getString(com.norvalia.R.string.pendingtrn) + "</font>"));

        recyclerview = (RecyclerView)findViewById(R.id.recyclerview);
        tv_trnnotfound= (TextView) findViewById(R.id.tv_trnnotfound);
        btn_alltrn = (Button)findViewById(R.id.btn_alltrn);

        btn_alltrn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder = new AlertDialog.Builder(PendingTranscation.this);
                builder.setTitle(R.string.app_name);
                builder.setIcon(com.norvalia.R.drawable.confirmation);
                builder.setMessage("Do you want to executed all transactions in online?");
                builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)    {

                        // Requests go out one after another without waiting for replies, so
                        // replies may arrive in any order; this is why each request keeps its own
                        // row id.
                        for(int i=0;i<offlenTrn.size();i++) {

                            String serviceType = offlenTrn.get(i).getServicetype();
                            String custid = offlenTrn.get(i).getCustid();
                            String amount = offlenTrn.get(i).getAmount();
                            String oprsmscode = offlenTrn.get(i).getOprsmscode();
                            // The numeric id is turned into text to fit the shared string field;
                            // webservicecall turns it back with parseInt.
                            String Id = String.valueOf(offlenTrn.get(i).getId());

                            // Types are matched exactly and case-sensitively against "Prepaid",
                            // "Dth" and "Postpaid". A row of any other type is not sent and stays
                            // stored.
                            if(serviceType.equals("Prepaid")) {
                                // Prepaid uses request type MRCH with the customer number in
                                // CMOBNO and STV 1. parseDouble reformats the saved amount, so
                                // "100" is sent as 100.0, and a non-numeric amount throws
                                // NumberFormatException.
                                resStr = "<MRREQ><REQTYPE>MRCH</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><OPCODE>" + oprsmscode.trim() + "</OPCODE><CMOBNO>" + custid.trim()+"</CMOBNO>" +
                                        "<AMT>" + Double.parseDouble(amount) + "</AMT><STV>1</STV></MRREQ>";
                                // This must be set before webservicecall, which reads the field at
                                // once to learn which row the request belongs to.
                                ResponseString.setOfflinedeletetrno(Id);

                                webservicecall("MobileRecharge",resStr);
                            }
                            // DTH uses DRCH and puts the customer id in CID rather than CMOBNO.
                            if(serviceType.equals("Dth")) {
                                resStr = "<MRREQ><REQTYPE>DRCH</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim()+"</SMSPWD><OPCODE>" + oprsmscode.trim() + "</OPCODE><CID>" + custid.trim()+"</CID>" +
                                        "<AMT>" + Double.parseDouble(amount) + "</AMT><STV>1</STV></MRREQ>";

                                ResponseString.setOfflinedeletetrno(Id);

                                webservicecall("DTHRecharge",resStr);
                            }
                            // Postpaid bill payment uses PPB and sends STV 0, unlike the two
                            // recharge types, which send 1.
                            if(serviceType.equals("Postpaid")) {
                                resStr = "<MRREQ><REQTYPE>PPB</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><OPCODE>" + oprsmscode.trim() + "</OPCODE><CMOBNO>" + custid.trim()+"</CMOBNO>" +
                                        "<AMT>" + Double.parseDouble(amount) + "</AMT><STV>0</STV></MRREQ>";

                                ResponseString.setOfflinedeletetrno(Id);

                                webservicecall("PostPaidBillPay",resStr);
                            }

                            // Shown on the loop's last pass, whatever that row's type, at the
                            // point where the requests have been handed to the network.
                            if(i==offlenTrn.size()-1)
                            {
                                BasePage.toastValidationMessage(PendingTranscation.this,"All transactions are executed succcessfully ", com.norvalia.R.drawable.success);
                            }
                        }
                    }
                });
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Not cancelable, so only OK or CANCEL closes the dialog; a tap outside it does
                // nothing.
                builder.setCancelable(false);
                builder.show();
            }
        });

    }

    /** Lists the saved rows each time the screen shows, so a row saved on the offline form is listed on coming back. */
    @Override
    protected void onResume() {
        super.onResume();
        offlenTrn = new ArrayList<>();
        offlenTrn=offlinetrn();

        // An empty list hides both the list and the send-all button and shows the not-found text.
        if (offlenTrn.size() == 0) {
            tv_trnnotfound.setVisibility(View.VISIBLE);
            btn_alltrn.setVisibility(View.GONE);
            recyclerview.setVisibility(View.GONE);
        } else {
            btn_alltrn.setVisibility(View.VISIBLE);
            // A new adapter is built each time instead of updating the old one, so the list shows
            // exactly the rows just loaded.
            adapter = new OfflineTrnAdapter(offlenTrn, PendingTranscation.this);
            recyclerview.setVisibility(View.VISIBLE);
            recyclerview.setHasFixedSize(false);
            recyclerview.setLayoutManager(new LinearLayoutManager(this));
            recyclerview.setAdapter(adapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_offline_trn, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the form that saves a recharge on the device for sending later.
        if (item.getItemId() == R.id.action_offline_trn) {
            startActivity(new Intent(this, OfflineTranscation.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void webservicecall(String method,String param)
    {
        // The send loop stores the row id just before each call; keep it for this request's reply.
        final String rowId = ResponseString.getOfflinedeletetrno();
        try{
            // soapRequestdata wraps the XML with the method name, such as "MobileRecharge", and
            // the same name is used as the network tag.
            String soapreq =soapRequestdata(param,method);
            AndroidNetworking.post("https://www.service.example/mRechargeWSA/Service.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soapreq.getBytes())
                    .setTag(method)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            // An empty reply body is ignored, with no message and no change to the
                            // stored rows.
                            if (!response.isEmpty())
                            {
                                try
                                {
                                    // Same extraction as elsewhere: only the text from the first {
                                    // to the last } is parsed. A reply without braces throws here,
                                    // and the catch below shows the generic error.
                                    String m = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject json1 = new JSONObject(m);

                                    JSONObject obj2=json1.getJSONObject("MRRESP");
                                    int statuscode =  obj2.getInt("STCODE");
                                    // STCODE 0 is success and shows no message; any other code
                                    // shows the server's STMSG text.
                                    if (statuscode == 0)
                                    {
                                        String responsemessage = obj2.getString("STMSG");
                                    } else
                                    {
                                        String responsemessage = obj2.getString("STMSG");
                                        BasePage.toastValidationMessage(PendingTranscation.this, responsemessage, com.norvalia.R.drawable.ic_error);
                                    }

                                    // clear the stored offline transaction that was sent
                                    db = new DatabaseHelper(PendingTranscation.this);
                                    // Only a successful reply drops the row that was sent; other
                                    // rows stay for a later retry.
                                    if (statuscode == 0) {
                                        // rowId is used instead of the shared field because later
                                        // loop steps have overwritten that field by the time
                                        // replies arrive. For example, if rows 4 and 7 are sent in
                                        // one loop, the field reads 7 when the reply for row 4
                                        // comes back, but rowId still holds 4.
                                        db.deleteTitle(Integer.parseInt(rowId));
                                    }

                                    // The list is reloaded after every parsed reply, failed ones
                                    // included, so the screen matches what is still stored.
                                    offlenTrn = offlinetrn();
                                    if (offlenTrn.size() == 0) {
                                        recyclerview.setVisibility(View.GONE);
                                        tv_trnnotfound.setVisibility(View.VISIBLE);
                                        btn_alltrn.setVisibility(View.GONE);
                                    } else {
                                        btn_alltrn.setVisibility(View.VISIBLE);
                                        adapter = new OfflineTrnAdapter(offlenTrn, PendingTranscation.this);
                                        recyclerview.setHasFixedSize(false);
                                        recyclerview.setLayoutManager(new LinearLayoutManager(PendingTranscation.this));
                                        recyclerview.setAdapter(adapter);
                                        recyclerview.setVisibility(View.VISIBLE);
                                    }
                                    BasePage.closeProgressDialog();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.toastValidationMessage(PendingTranscation.this,getResources().getString(com.norvalia.R.string.error_occured),com.norvalia.R.drawable.ic_error);
                                }
                            }
                        }
                        @Override
                        public void onError(ANError anError)
                        {
                            // A non-zero error code comes with a server response, so its body is
                            // logged as well; with code 0 only the detail is available.
                            if (anError.getErrorCode() != 0) {
                                Log.d("INDPOINT-->", anError.getErrorCode() + "-" + anError.getErrorBody() + "-" + anError.getErrorDetail());
                            } else {
                                Log.d("INDPOINT-->", anError.getErrorDetail());
                            }
                            // Nothing is deleted on a network error, so the row stays listed for
                            // another try.
                            BasePage.toastValidationMessage(PendingTranscation.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        }
                    });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void selectCall(int id) {

    }

    @Override
    public void onBackPressed() {
        // Same back handling as the other dashboard screens: close HomeFragment's open drawer
        // first, otherwise return to HomePage and finish.
        if (HomeFragment.fullLayout != null && HomeFragment.fullLayout.isDrawerOpen(GravityCompat.START)) {
            HomeFragment.fullLayout.closeDrawer(GravityCompat.START);
        } else {
            Intent intent = new Intent(PendingTranscation.this, HomePage.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClearControl() {
        // Deletes the row whose id was last stored in ResponseString's shared field, whichever
        // code stored it; a value that is not an integer makes parseInt throw.
        db = new DatabaseHelper(this);
        db.deleteTitle(Integer.parseInt(ResponseString.getOfflinedeletetrno()));

        // Same redraw as after a reply: an empty list shows the not-found text, otherwise a fresh
        // adapter is set.
        offlenTrn = offlinetrn();
        if (offlenTrn.size() == 0){
            recyclerview.setVisibility(View.GONE);
            tv_trnnotfound.setVisibility(View.VISIBLE);
            btn_alltrn.setVisibility(View.GONE);
        } else {
            btn_alltrn.setVisibility(View.VISIBLE);
            adapter = new OfflineTrnAdapter(offlenTrn,this);
            recyclerview.setHasFixedSize(false);
            recyclerview.setLayoutManager(new LinearLayoutManager(this));
            recyclerview.setAdapter(adapter);
            recyclerview.setVisibility(View.VISIBLE);
        }
    }
}

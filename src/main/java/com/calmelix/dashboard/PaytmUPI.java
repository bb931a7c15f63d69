/*
 * Lets the user enter an amount to add money, then passes the payment link the server returns to
 * an app the user picks. On creation it asks which wallet to use when the DMR value equals 2.
 * Otherwise it sets wallet 1 and calls selectCall, which requests a link straight away. The submit
 * button checks the amount and then requests a link too. getUpiLink builds an XML request from the
 * stored mobile number, SMS password, typed amount and selectedWallet, wraps it with
 * soapRequestdata and posts it. The JSON part of the reply decides between opening an app chooser
 * and showing the server's message.
 */
package com.calmelix.dashboard;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.Interfaces.clearControl;
import com.calmelix.R;
import com.calmelix.fragments.HomeFragment;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PaytmUPI extends BaseActivity implements clearControl {
    Button btnsubmit;
    boolean isSelectWallet = false;
    EditText etamount;
    String selectedMcode = "";

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paytm_upi);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getColor(com.norvalia.R.color.statusBarColor)));
        actionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getResources().getString(com.norvalia.R.string.addmoney) + "</font>"));

        btnsubmit = (Button) findViewById(R.id.btnSubmit);
        etamount = (EditText) findViewById(R.id.et_amount);

        if( selectedMcode != null){
            try {
                // With a DMR value of 2 the user picks between the two listed wallets; any other
                // value fixes selectedWallet at 1 and posts a request at once, before any amount
                // is typed.
                if (ResponseString.getDMR() == 2) {
                    CharSequence mArray[] = {"Regular Wallet", "DMR Wallet"};
                    walletSelection(this, mArray);
                } else {
                    selectedWallet = 1;
                    selectCall(selectedWallet);
                }
            }
            catch (Exception Ex){
                // An exception while choosing the wallet is not rethrown; the only thing done here
                // is installing the crash handler.
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
            }
        }
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Empty input counts as 0.0 and is rejected below; text that is not a number makes
                // parseDouble throw NumberFormatException inside this handler.
                double upiamt = (Objects.requireNonNull(etamount.getText()).toString().length() != 0) ? Double.parseDouble(etamount.getText().toString()) : 0.0;
                if (upiamt <= 0) {
                    BasePage.toastValidationMessage(PaytmUPI.this, getResources().getString(com.norvalia.R.string.plsenteramnt), com.norvalia.R.drawable.ic_error);

                } else {
                    getUpiLink();
                }
            }
        });
    }

    private void getUpiLink() {
        // The progress dialog opened here is closed on every reply path below: success, server
        // error, parse failure and network error.
        showProgressDialog(PaytmUPI.this);
        String getmappedno = ResponseString.getMobno().trim();
        String getsmspwd =  ResponseString.getSmspwd().trim();
        // Values go in as they are. For example, amount text "150" with wallet 1 gives
        // <AMT>150</AMT><WT>1</WT>. The amount is the raw typed text, not the parsed double.
        String StrUpiReq = "<MRREQ><REQTYPE>PU</REQTYPE><MOBILENO>" +getmappedno + "</MOBILENO><SMSPWD>"+getsmspwd+"</SMSPWD><AMT>"+etamount.getText().toString()+"</AMT><WT>"+selectedWallet+"</WT></MRREQ>";
        // "PU_UPIRequest" is the method name given to soapRequestdata and is reused as the request
        // tag.
        String soapreq =soapRequestdata(StrUpiReq,"PU_UPIRequest");
        AndroidNetworking.post("https://www.service.example/mRechargeWSA/Otherservice.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(soapreq.getBytes())
                .setPriority(Priority.HIGH)
                .setTag("PU_UPIRequest")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jobj=null;
                        try
                        {
                            // The JSON may be wrapped in other markup, so only the text from the
                            // first { to the last } is parsed; a reply with no braces makes
                            // substring throw, and that is caught below.
                            jobj=new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                        }
                        catch (JSONException | StringIndexOutOfBoundsException e)
                        {
                            e.printStackTrace();
                            BasePage.closeProgressDialog();
                            BasePage.toastValidationMessage(PaytmUPI.this, getResources().getString(R.string.api_default_error), com.norvalia.R.drawable.ic_error);
                        }
                        // jobj stays null after a parse failure, so nothing follows the error
                        // toast shown above.
                        if(jobj!=null)
                        {
                            try
                            {
                                JSONObject jobjmain=jobj.getJSONObject("MRRESP");
                                int statuscode =  jobjmain.getInt("STCODE");
                                BasePage.closeProgressDialog();
                                // STCODE 0 means STMSG is an object holding the link in DLU; any
                                // other code means STMSG is a plain message string that is shown
                                // to the user.
                                if (statuscode == 0)
                                {
                                    JSONObject obj=jobjmain.getJSONObject("STMSG");
                                    String deep_link_url =obj.getString("DLU");
                                    // An empty DLU leaves the screen as it is and shows no
                                    // message.
                                    if (!deep_link_url.equals("")) {
                                        // The server sends "$$" where the link needs "&" (a=1$$b=2
                                        // becomes a=1&b=2), so it is restored before the URI is
                                        // parsed.
                                        deep_link_url =deep_link_url.replace("$$","&");
                                        Intent to_upi_app = new Intent();
                                        to_upi_app.setAction(Intent.ACTION_VIEW);
                                        to_upi_app.setData(Uri.parse(deep_link_url));
                                        // The chooser lets the user pick among the apps that can
                                        // open the link, instead of sending it to a default app.
                                        Intent chooser = Intent.createChooser(to_upi_app,"Pay with...");
                                        startActivity(chooser);
                                    }
                                }
                                else
                                {
                                    String responsemessage = jobjmain.getString("STMSG");
                                    BasePage.toastValidationMessage(PaytmUPI.this, responsemessage, com.norvalia.R.drawable.ic_error);
                                }
                                BasePage.closeProgressDialog();
                            }catch (Exception e) {
                                BasePage.closeProgressDialog();
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onError(ANError anError)
                    {
                        BasePage.closeProgressDialog();
                        BasePage.toastValidationMessage(PaytmUPI.this, getResources().getString(R.string.api_default_error), com.norvalia.R.drawable.ic_error);
                    }
                });
    }
    @Override
    public void onBackPressed() {
        // An open drawer on HomeFragment's shared layout is closed first; otherwise back returns
        // to HomePage with CLEAR_TOP and this screen finishes.
        if (HomeFragment.fullLayout != null && HomeFragment.fullLayout.isDrawerOpen(GravityCompat.START)) {
            HomeFragment.fullLayout.closeDrawer(GravityCompat.START);
        } else {
            Intent intent = new Intent(PaytmUPI.this, HomePage.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClearControl() {

    }

    @Override
    public void selectCall(int id) {
        try {
            getUpiLink();

        }
        catch (Exception Ex){
            Ex.printStackTrace();
        }

    }
}

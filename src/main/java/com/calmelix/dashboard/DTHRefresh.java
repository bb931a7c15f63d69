/*
 * Sends a DTH refresh request for one customer ID under a service chosen on the calling screen,
 * which passes the service ID, operator code, name and ID as intent extras. On submit it builds a
 * GDREF XML request with the logged-in mobile number and SMS password from ResponseString. It
 * wraps that request as a SOAP "GetDTHRefresh" call through BasePage.soapRequestdata and posts it
 * with AndroidNetworking. The JSON is cut out of the reply, and MRRESP.STCODE decides between a
 * dialog with the customer number, operator and description or a toast of STMSG. Back navigation
 * always returns to DTH.
 */
package com.calmelix.dashboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.HelperLib.DatabaseHelper;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.Interfaces.clearControl;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class DTHRefresh extends BaseActivity implements clearControl {

    TextView note, operatorName;
    JSONObject jsonObject, object;
    /**
     * ServiceID starts as an empty string but is replaced by the "serid" extra in onCreate.
     */
    String ServiceID = "", OperrName;
    String Operatorid;
    EditText txtCustomerMob;
    Button btn_submit;
    ImageView oprImage;
    ScrollView rootLayout;
    String customerid;
    Object objectType;
    /**
     * customernofetch, oper and descfetch hold the CSTNO, OPR and DESC values from the last
     * successful reply.
     */
    String stmsgfetch, customernofetch, oper, descfetch;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(com.calmelix.R.layout.dth_refresh);
        // The crash handler is installed only if the current default handler is not already an
        // ExceptionHandler, so opening this screen again does not replace it.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                    this));
        }
        ActionBar bar = getSupportActionBar();
        bar.setBackgroundDrawable(new ColorDrawable(getColor(com.norvalia.R.color.statusBarColor)));

        bar.setTitle(Html.fromHtml("<font color='#FFFFFF'>" +
                getResources().getString(com.calmelix.R.string.dthheavyrefresh) + "</font>"));
        Intent intent = getIntent();
        // The "serid" extra sets the length limit and the request's SERID, "oprid" picks the logo
        // and "serName" fills the operator label.
        ServiceID = intent.getStringExtra("serid");
        mOpcode = intent.getStringExtra("oprCode");
        OperrName = intent.getStringExtra("serName");
        Operatorid = intent.getStringExtra("oprid");

        db = new DatabaseHelper(this);
        oprImage = (ImageView) findViewById(com.calmelix.R.id.oprImage);
        operatorName = (TextView) findViewById(com.calmelix.R.id.oprName);
        rootLayout = (ScrollView) findViewById(com.calmelix.R.id.rootLayout);
        btn_submit = (Button) findViewById(com.calmelix.R.id.btn_submit);
        note = (TextView) findViewById(com.calmelix.R.id.note);
        txtCustomerMob = (EditText) findViewById(com.calmelix.R.id.txtcustomerid);
        // A single builder is reused for every reply, so its title, icon and message are set again
        // on each response.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        note.setText("Note: Please ensure to keep your product switched on.\n Post successful recharge wait for 10 minutes  before refreshing your account ");

        // customer ID length depends on the selected DTH service
        if (ServiceID.equals("1000036") || ServiceID.equals("1000034") || ServiceID.equals("1000086") || ServiceID.equals("1000033")) {
            // Services in the first ID group allow 11 characters and those in the second group
            // allow 10. Any other service ID gets no length filter here.
            txtCustomerMob.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else if (ServiceID.equals("1000031") || ServiceID.equals("1000035")) {
            txtCustomerMob.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        }

        customerid = txtCustomerMob.getText().toString();


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against an empty service ID before anything is sent.
                if (ServiceID.equals("")) {
                    BasePage.toastValidationMessage(DTHRefresh.this, "Please Select Service", com.norvalia.R.drawable.ic_error);
                    return;
                }
                // EditText.length counts the characters currently in the box, so an empty field
                // stops here.
                if (txtCustomerMob.length() == 0) {
                    BasePage.toastValidationMessage(DTHRefresh.this, getResources().getString(com.calmelix.R.string.plsselctid), com.norvalia.R.drawable.ic_error);
                    return;
                }

                try {
                    final boolean net = BasePage.isInternetConnected(DTHRefresh.this);
                    BasePage.showProgressDialog(DTHRefresh.this);
                    if (net) {
                        // The XML is built by string concatenation. Only the customer ID is
                        // HTML-encoded, so input such as "12&3" is sent as "12&amp;3"; the stored
                        // credentials are only trimmed.
                        String mainXml = "<MRREQ><REQTYPE>GDREF</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim()
                                + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><SERID>" + ServiceID + "</SERID><MOBILE>" + TextUtils.htmlEncode(txtCustomerMob.getText().toString()) + "</MOBILE></MRREQ>";
                        mainXml = BasePage.soapRequestdata(mainXml, "GetDTHRefresh");
                        // The SOAP text is sent as raw bytes with a soap+xml content type, and the
                        // tag marks the request as GetDTHRefresh within the networking library.
                        AndroidNetworking.post("https://api.rechargeportal.example/mRechargeWSA/OtherService.asmx")
                                .setContentType("application/soap+xml")
                                .addByteBody(mainXml.getBytes())
                                .setTag("GetDTHRefresh")
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsString(new StringRequestListener() {
                                    @Override
                                    public void onResponse(String response) {
                                        // Only a non-empty body is parsed.
                                        if (!response.isEmpty()) {
                                            try {

                                                // the JSON payload is wrapped in the SOAP envelope
                                                response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                                // The substring runs from the first "{" to the last
                                                // "}" inclusive; for example,
                                                // "<r>{"MRRESP":{…}}</r>" leaves just the JSON
                                                // object.
                                                JSONObject obj = new JSONObject(response);
                                                obj = obj.getJSONObject("MRRESP");
                                                // STCODE 0 means success, and STMSG is then an
                                                // object. For other codes, STMSG is read as a plain
                                                // message string.
                                                int i = obj.getInt("STCODE");
                                                builder.setTitle(com.calmelix.R.string.app_name);
                                                builder.setIcon(com.norvalia.R.drawable.confirmation);
                                                builder.setMessage(msg);

                                                if (i == 0) {
                                                    JSONObject jsonobj = obj.getJSONObject("STMSG");
                                                    customernofetch = jsonobj.getString("CSTNO");
                                                    oper = jsonobj.getString("OPR");
                                                    descfetch = jsonobj.getString("DESC");
                                                    builder.setMessage("Customer No. :\t" + customernofetch + "\nOperator :\t" + oper + "\nDescription :\t" + descfetch);
                                                    // The progress dialog stays up until OK is pressed.
                                                    // OK then clears the customer ID, makes the button
                                                    // clickable and closes the progress dialog.
                                                    builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            txtCustomerMob.setText("");
                                                            btn_submit.setClickable(true);
                                                            BasePage.closeProgressDialog();
                                                        }
                                                    });
                                                    builder.setCancelable(false);
                                                    builder.show();
                                                } else {
                                                    // On a failure status, the progress dialog is closed
                                                    // before the server message is toasted.
                                                    BasePage.closeProgressDialog();
                                                    BasePage.toastValidationMessage(DTHRefresh.this, obj.getString("STMSG"), com.norvalia.R.drawable.ic_error);

                                                }

                                            } catch (Exception e) {
                                                // Parse errors are logged, the progress dialog is
                                                // closed and the user is told the request failed.
                                                e.printStackTrace();
                                                BasePage.closeProgressDialog();
                                                BasePage.toastValidationMessage(DTHRefresh.this, "Something went wrong, please try again", com.norvalia.R.drawable.ic_error);
                                            }

                                        } else {
                                            BasePage.closeProgressDialog();
                                            BasePage.toastValidationMessage(DTHRefresh.this, "Something went wrong, please try again", com.norvalia.R.drawable.ic_error);
                                        }
                                    }

                                    @Override
                                    public void onError(ANError error) {
                                        // A network error closes the progress dialog and shows a
                                        // message.
                                        BasePage.closeProgressDialog();
                                        BasePage.toastValidationMessage(DTHRefresh.this, "Something went wrong, please try again", com.norvalia.R.drawable.ic_error);
                                    }
                                });
                    } else {
                        BasePage.closeProgressDialog();
                        BasePage.toastValidationMessage(DTHRefresh.this, "No internet connection", com.norvalia.R.drawable.ic_error);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // The logo is looked up at runtime as the drawable named "d" plus the operator ID, so "7"
        // looks for d7. getIdentifier returns 0 when no drawable has that name.
        String imgsrc = "d" + Operatorid;
        int drawableId = getResources().getIdentifier(imgsrc, "drawable", this.getPackageName());
        Picasso.get().load(drawableId)
                .placeholder(com.norvalia.R.drawable.imagenotavailable)
                .fit().error(com.norvalia.R.drawable.imagenotavailable).into(oprImage);
        operatorName.setText(OperrName);
    }


    @Override
    public void onClearControl() {

        // Refreshes the home UI through updateHomeUI and empties the customer ID field.
        updateHomeUI(this);
        txtCustomerMob.setText("");
    }

    @Override
    public void selectCall(int accountState) {

    }

    @Override
    public void onBackPressed() {

        // Back always opens DTH instead of popping the stack. CLEAR_TOP brings an existing DTH
        // forward and drops the activities above it, and the "dthref" TAG extra goes with it.
        Intent iMain = new Intent(DTHRefresh.this, DTH.class);
        iMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        iMain.putExtra("TAG", "dthref");
        startActivity(iMain);
        // Slide animations play before this activity finishes.
        overridePendingTransition(com.norvalia.R.anim.pull_in_left, com.norvalia.R.anim.push_out_right);
        finish();
    }

}

/*
 * Collects search criteria for a money-transfer transaction lookup (sender mobile, recipient
 * mobile, transaction ID and a from/to date range), validates them, and posts a SOAP request to
 * the DMRService endpoint. onCreate wires the back controls, the two date pickers and the search
 * button, and getReports does the validation, the network call and the response parsing. Parsed
 * rows go into a fresh list that is shared as both this class's static reportArray and
 * IPMTReport.reportArray. IPMTRefundStatus reads that list after it is started on a successful
 * response. The date parts are static ints that are reset to today on every onCreate and updated
 * by the pickers.
 */
package com.solritra.nppmoneytransfer;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.sRequestClass;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.solritra.nppmoneytransfer.Beans.IPMTReportGeSe;
import com.solritra.nppmoneytransfer.Beans.IPRecepientDetailGeSe;
import com.solritra.nppmoneytransfer.IPMTCardsClass.CardPagerAdapter;
import com.solritra.nppmoneytransfer.IPMTCardsClass.ShadowTransformer;
import com.solritra.nppmoneytransfer.Interface.onSendListener;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class IPMTRefund extends IPBasePage implements onSendListener {

    /**
     * Shows the from date as day/month/year with no zero padding; getReports sends this text, not
     * the int fields, as the from date of the request.
     */
    static TextView dateFromEdit;
    private DatePickerDialog fromDatePickerDialog;
    static TextView dateToEdit;
    private DatePickerDialog toDatePickerDialog;
    /**
     * Replaced with a new list on each search that passes validation and the connectivity check,
     * and the same object is assigned to IPMTReport.reportArray, so rows added in onResponse are
     * visible through either reference.
     */
    static ArrayList<IPMTReportGeSe> reportArray;
    Calendar cal;
    /**
     * The month fields hold 1-based months (1 to 12), while Calendar and DatePicker use 0 to 11,
     * so each boundary adds or subtracts one; for example, a picker month of 0 is stored as 1.
     */
    private static int fromyear, fromday, frommonth, toyear, tomonth, today;

    private EditText editRecepientMob,editSenderMob,editTrnId;
    Button trnreport_btn;



    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    private ViewPager mViewPager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.solritra.ipmoneytransfer.R.layout.ip_mt_custom_refund);

        // The callback is enabled from the start and is registered with this activity as lifecycle
        // owner, so back presses through the dispatcher simply finish the screen.
        OnBackPressedCallback zCallback = new OnBackPressedCallback(true) {
        
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, zCallback);


        CardView cvBack = findViewById(com.solritra.ipmoneytransfer.R.id.cv_back);
        // The on-screen back card calls the same callback directly, so it also just finishes.
        cvBack.setOnClickListener(v -> zCallback.handleOnBackPressed());

        ActionBar zActioBar = getSupportActionBar();
        // getSupportActionBar can return null, so the hide call is guarded.
        if (zActioBar != null)
            zActioBar.hide();

        mViewPager = (ViewPager) findViewById(com.solritra.ipmoneytransfer.R.id.viewPager);
        editRecepientMob = findViewById(com.solritra.ipmoneytransfer.R.id.recepientMob);
        editSenderMob = findViewById(com.solritra.ipmoneytransfer.R.id.senderMob);
        editTrnId = findViewById(com.solritra.ipmoneytransfer.R.id.mtTrnId);
        dateFromEdit = findViewById(com.solritra.ipmoneytransfer.R.id.setTrnFromdate);
        dateToEdit = findViewById(com.solritra.ipmoneytransfer.R.id.setTrnTodate);
        trnreport_btn = findViewById(com.solritra.ipmoneytransfer.R.id.btn_trnreport);

        // Both dates start as today; for example, Calendar month index 2 on day 5 becomes
        // frommonth 3 and the text "5/3/" followed by the year.
        cal = Calendar.getInstance();
        fromyear = cal.get(Calendar.YEAR);
        frommonth = cal.get(Calendar.MONTH) + 1;
        fromday = cal.get(Calendar.DAY_OF_MONTH);
        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;
        dateFromEdit.setText(new StringBuilder().append(fromday).append("/").append(frommonth).append("/").append(fromyear));
        dateToEdit.setText(new StringBuilder().append(fromday).append("/").append(frommonth).append("/").append(fromyear));

        dateFromEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The dialog opens on the currently stored from date, handing frommonth - 1 back
                // to the picker's 0-based month.
                fromDatePickerDialog = new DatePickerDialog(IPMTRefund.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        fromday = day;
                        frommonth = month + 1;
                        fromyear = year;
                        // After a pick, the text also ends with a space that the initial text set
                        // in onCreate does not have; getReports sends the text exactly as shown.
                        dateFromEdit.setText(new StringBuilder().append(fromday).append("/").append(frommonth).append("/").append(fromyear).append(" "));
                    }
                }, fromyear, frommonth - 1, fromday);
                fromDatePickerDialog.show();
            }
        });
        dateToEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Mirrors the from picker but writes the to-date fields, which validateDate
                // receives as tomonth, toyear and today.
                toDatePickerDialog = new DatePickerDialog(IPMTRefund.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        today = day;
                        tomonth = month + 1;
                        toyear = year;
                        dateToEdit.setText(new StringBuilder().append(today).append("/").append(tomonth).append("/").append(toyear).append(" "));
                    }
                }, toyear, tomonth - 1, today);
                toDatePickerDialog.show();
            }
        });
        // The search button and selectRecepient both reach the same getReports path.
        trnreport_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getReports();
            }
        });
    }

    /**
     * Checks run in a fixed order (required field, sender length, recipient length, date range,
     * connectivity), and the first check that fails stops the search before any request is sent.
     */
    private void getReports(){
        String vSenderNo,vRecepientMob,vTrnId,vFrmDate,vToDate;

        vSenderNo = editSenderMob.getText().toString();
        vRecepientMob = editRecepientMob.getText().toString();
        vTrnId = editTrnId.getText().toString();
        vFrmDate = dateFromEdit.getText().toString();
        vToDate = dateToEdit.getText().toString();
        // At least one of transaction ID or sender mobile is required, so a recipient mobile on
        // its own is rejected here.
        if (vTrnId.isEmpty() && vSenderNo.isEmpty()) {
            showErrorDialog(IPMTRefund.this, "Please Enter Sender Mobile No OR Trn ID");
        } else {
            // The optional numbers are only checked for a length of exactly 10 when non-empty, and
            // their characters are not checked here; "98765" fails, while an empty field passes.
            if(!vSenderNo.isEmpty()){
                if (vSenderNo.length() != 10) {
                    showErrorDialog(IPMTRefund.this, "Please Enter 10 Digit Sender Mobile No");
                    return;
                }
            }
            if (!vRecepientMob.isEmpty()) {
                if (vRecepientMob.length() != 10) {
                    showErrorDialog(IPMTRefund.this, "Please Enter 10 Digit Recipient Mobile No");
                    return;
                }
            }
            // Validation uses the static int date parts rather than the text fields; when it
            // returns false, nothing further happens in this method.
            boolean validated = new BasePage().validateDate(IPMTRefund.this, frommonth, fromyear, fromday, tomonth, toyear, today, "validatebothFromToDate");
            if (validated) {
                try {
                    if (!BasePage.isInternetConnected(IPMTRefund.this)) {
                        new IPBasePage().showErrorDialog(IPMTRefund.this, getResources().getString(com.norvalia.R.string.checkinternet));
                    } else {
                        // The list is cleared before the request is sent, so rows from a previous
                        // search never mix with the new ones, even if this request fails.
                        IPMTReport.reportArray = reportArray = new ArrayList<IPMTReportGeSe>();
                        // The raw field strings, including empty ones, are passed through to the
                        // request builder unchanged.
                        String stmtrpt = sRequestClass.getMTReport("IPTRP", vFrmDate, vToDate, -2, vRecepientMob, vSenderNo, vTrnId);  //intialize string to sendsoaprequest
                        // Wraps the request string in a SOAP envelope for the IP_TransactionReport
                        // method.
                        String envelope = new BasePage().soapRequestdata(stmtrpt, "IP_TransactionReport");
                        // The progress dialog is closed in onError, or at the start of
                        // onResponse.
                        BasePage.showProgressDialog(this);
                        // The envelope bytes are posted as an application/soap+xml body, and the
                        // request is tagged with the method name; results arrive in onResponse or
                        // onError.
                        AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                                .setContentType("application/soap+xml")
                                .addByteBody(envelope.getBytes())
                                .setTag("IP_TransactionReport")
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsString(new StringRequestListener(){
                                    @Override
                                    public void onResponse(String response) {
                                        // Closing the progress dialog first means every branch
                                        // below ends with it closed.
                                        BasePage.closeProgressDialog();
                                        if (!response.isEmpty()) {
                                            try {
                                                // The JSON is taken from the first "{" to the last
                                                // "}", so a payload wrapped in XML is stripped of
                                                // its wrapper; if there is no brace, substring
                                                // throws and the catch shows the common error.
                                                String json = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                                JSONObject jsonObject = new JSONObject(json);
                                                // Inside MRRESP, an STCODE of 0 means success and
                                                // STMSG carries the rows; any other code treats
                                                // STMSG as a message string to show.
                                                jsonObject = jsonObject.getJSONObject("MRRESP");
                                                int stcode = jsonObject.getInt("STCODE");
                                                if (stcode == 0) {
                                                    Object stmsg = jsonObject.get("STMSG");
                                                    // STMSG may be an array of rows or a single row
                                                    // object, and both use the same keys; if it is
                                                    // neither, the list stays empty but the status
                                                    // screen still opens.
                                                    if (stmsg instanceof JSONArray) {
                                                        //arraylist
                                                        JSONArray jsonArray = jsonObject.getJSONArray("STMSG");
                                                        for (int i = 0; i < jsonArray.length(); i++) {
                                                            jsonObject = jsonArray.getJSONObject(i);
                                                            IPMTReportGeSe mtReportGeSe = new IPMTReportGeSe();
                                                            mtReportGeSe.setTransactionID(jsonObject.getString("TID"));
                                                            mtReportGeSe.setTransactionDate(jsonObject.getString("TD"));
                                                            mtReportGeSe.setCustomerName(jsonObject.getString("CN"));
                                                            mtReportGeSe.setCustomerMobileNo(jsonObject.getString("CM"));
                                                            mtReportGeSe.setRecipientName(jsonObject.getString("RN"));
                                                            mtReportGeSe.setRecipientMobileNo(jsonObject.getString("RM"));
                                                            mtReportGeSe.setBankName(jsonObject.getString("BN"));
                                                            mtReportGeSe.setAccountNo(jsonObject.getString("AC"));
                                                            mtReportGeSe.setAmount(jsonObject.getString("AMT"));
                                                            mtReportGeSe.setBankRefNo(jsonObject.getString("UTR"));
                                                            mtReportGeSe.setTransactionFee(jsonObject.getString("FEE"));
                                                            mtReportGeSe.setChannel(jsonObject.getString("CH"));
                                                            mtReportGeSe.setStatus(jsonObject.getString("ST"));
                                                            mtReportGeSe.setRemarks(jsonObject.getString("REM"));
                                                            // A missing key, or an RNO that is not numeric,
                                                            // throws and lands in the catch, so rows parsed
                                                            // before the failure stay in the list but the status
                                                            // screen is not started.
                                                            mtReportGeSe.setRecipientNo(jsonObject.getLong("RNO"));
                                                            reportArray.add(mtReportGeSe);
                                                        }
                                                    } else if (stmsg instanceof JSONObject) {
                                                        jsonObject = jsonObject.getJSONObject("STMSG");
                                                        IPMTReportGeSe mtReportGeSe = new IPMTReportGeSe();
                                                        mtReportGeSe.setTransactionID(jsonObject.getString("TID"));
                                                        mtReportGeSe.setTransactionDate(jsonObject.getString("TD"));
                                                        mtReportGeSe.setCustomerName(jsonObject.getString("CN"));
                                                        mtReportGeSe.setCustomerMobileNo(jsonObject.getString("CM"));
                                                        mtReportGeSe.setRecipientName(jsonObject.getString("RN"));
                                                        mtReportGeSe.setRecipientMobileNo(jsonObject.getString("RM"));
                                                        mtReportGeSe.setBankName(jsonObject.getString("BN"));
                                                        mtReportGeSe.setAccountNo(jsonObject.getString("AC"));
                                                        mtReportGeSe.setAmount(jsonObject.getString("AMT"));
                                                        mtReportGeSe.setBankRefNo(jsonObject.getString("UTR"));
                                                        mtReportGeSe.setTransactionFee(jsonObject.getString("FEE"));
                                                        mtReportGeSe.setChannel(jsonObject.getString("CH"));
                                                        mtReportGeSe.setStatus(jsonObject.getString("ST"));
                                                        mtReportGeSe.setRemarks(jsonObject.getString("REM"));
                                                        mtReportGeSe.setRecipientNo(jsonObject.getLong("RNO"));
                                                        reportArray.add(mtReportGeSe);
                                                    }
                                                    // The status screen is started only after STCODE 0
                                                    // and a complete parse; it reads the shared list
                                                    // rather than any intent extras.
                                                    Intent index = new Intent(IPMTRefund.this, IPMTRefundStatus.class);
                                                    startActivity(index);
                                                } else {
                                                    new IPBasePage().showErrorDialog(IPMTRefund.this, jsonObject.getString("STMSG"));
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // Any parse failure shows only the generic error,
                                                // while the stack trace goes to the log.
                                                new IPBasePage().showErrorDialog(IPMTRefund.this, getResources().getString(com.solritra.ipmoneytransfer.R.string.common_error));
                                            }

                                        } else {
                                            // An empty body is treated the same as a parse
                                            // failure.
                                            new IPBasePage().showErrorDialog(IPMTRefund.this, getResources().getString(com.solritra.ipmoneytransfer.R.string.common_error));
                                        }
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        BasePage.closeProgressDialog();
                                        if (anError.getErrorCode() != 0) {
                                            // received error from server
                                            Log.d("Corvane", "onError errorCode : " + anError.getErrorCode());
                                            Log.d("Corvane", "onError errorBody : " + anError.getErrorBody());
                                            Log.d("Corvane", "onError errorDetail : " + anError.getErrorDetail());
                                        } else {
                                            Log.d("Corvane", "onError errorDetail : " + anError.getErrorDetail());
                                        }
                                        // After logging, the user sees the same generic error
                                        // whatever the error code was.
                                        new IPBasePage().showErrorDialog(IPMTRefund.this, getResources().getString(com.solritra.ipmoneytransfer.R.string.common_error));
                                    }

                                });
                    }
                } catch (Exception e) {
                    // Exceptions thrown while building or posting the request are only printed and
                    // show no dialog.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Left empty, so recipient verification events are ignored on this screen.
     */
    @Override
    public void verifyRecepient(ArrayList<IPRecepientDetailGeSe> recepientDetail) {

    }

    /**
     * Reruns the current search and ignores pos.
     */
    @Override
    public void selectRecepient(int pos) {
        getReports();
    }

    @Override
    public void deleteRecepient(String desc, int pos, String VerifiedBy, ArrayList<IPRecepientDetailGeSe> recepientDetail) {

    }


}

/*
 * Screen for querying money-transfer transactions by date range, status and optional sender or
 * recipient mobile numbers, then opening a card view of the results. Both dates start at today and
 * are kept twice: as static day/month/year ints used for validation, and as d/m/y text sent in the
 * request. The button calls getReports, which validates the input and posts a SOAP-wrapped
 * request. It then extracts the JSON from the reply and parses each record into an IPMTReportGeSe
 * in the static reportArray. IPMTReportStatus reads that list directly, so it must be filled
 * before that screen starts.
 */
package com.solritra.nppmoneytransfer;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.solritra.ipmoneytransfer.R;
import com.solritra.nppmoneytransfer.Beans.IPMTReportGeSe;
import com.solritra.nppmoneytransfer.IPMTCardsClass.ShadowTransformer;
import com.solritra.nppmoneytransfer.adapter.IPMTReportAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class IPMTReport extends IPBasePage {

    /**
     * Its text, not the int fields, is what getReports sends as the from date.
     */
    static TextView dateFromEdit;
    /**
     * Month is stored 1-based (Calendar month + 1), so it is reduced by one again when seeding the
     * date picker.
     */
    private static int fromyear;
    private static int frommonth;
    private static int fromday;

    /**
     * Its text is sent as the to date; the to-date ints below mirror it for validation.
     */
    static TextView dateToEdit;
    private static int toyear;
    private static int tomonth;
    private static int today;
    Button trnreport_btn;
    String currentdate;
    /**
     * getReports sends the selected position minus one, so "All Status" at index 0 goes as -1 and
     * "Success" at index 2 goes as 1; reordering this array changes the codes sent.
     */
    String[] mtStatus = new String[]{
            "All Status", "Pending", "Success", "Failed", "Refund", "Hold"};
    Spinner sp_status;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    private IPMTReportAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    private ViewPager mViewPager;
    Calendar cal;
    /**
     * Holds the "home" intent extra when one is given, otherwise stays empty.
     */
    String prefix = "";
    /**
     * Shared with IPMTReportStatus; getReports replaces it with a new list before each request, so
     * earlier results are dropped even if the new request fails.
     */
    static ArrayList<IPMTReportGeSe> reportArray;
    private EditText editRecepientMob, editSenderMob;
    /**
     * Null when the launching intent has no "activity_name" extra.
     */
    String activity_name = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_mtreportinput);
        // Back press simply closes this screen
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        // The on-screen back card runs the same callback, so it behaves exactly like the system
        // back press.
        CardView cv_back=findViewById(R.id.cv_back);
        cv_back.setOnClickListener(v -> callback.handleOnBackPressed());
        // The layout supplies its own back card, so the action bar is hidden when one exists.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        Intent intent = getIntent();
        if (intent.hasExtra("home"))
        {
            prefix = intent.getStringExtra("home");
        }

        dateFromEdit = (TextView) findViewById(R.id.setTrnFromdate);
        dateToEdit = (TextView) findViewById(R.id.setTrnTodate);
        trnreport_btn = (Button) findViewById(R.id.btn_trnreport);
        sp_status = (Spinner) findViewById(R.id.mtStatus);
        editRecepientMob = (EditText) findViewById(R.id.recepientMob);
        editSenderMob = (EditText) findViewById(R.id.senderMob);
        mViewPager = findViewById(R.id.viewPager);

        activity_name = getIntent().getStringExtra("activity_name");

        // Both dates start at today; Calendar.MONTH is 0-based, so the third month reads 2 and is
        // stored as 3.
        cal = Calendar.getInstance();
        fromyear = cal.get(Calendar.YEAR);
        frommonth = cal.get(Calendar.MONTH) + 1;
        fromday = cal.get(Calendar.DAY_OF_MONTH);

        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.ip_report_status_row, mtStatus);

        sp_status.setAdapter(adapter);

        // No zero padding is applied, so day 5 of month 3 appears as "5/3/" followed by the year;
        // the same format is used after picking a date.
        currentdate = fromday + "/" + frommonth + "/" + fromyear;

        dateFromEdit.setText(currentdate);
        dateToEdit.setText(currentdate);
        dateFromEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the currently stored from date, with frommonth - 1 turning
                // the stored month back into the 0-based month the dialog expects.
                fromDatePickerDialog = new DatePickerDialog(IPMTReport.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // The picked values overwrite the static fields as well as the text,
                        // keeping validation and request in step; monthOfYear is 0-based, hence
                        // the + 1.
                        fromday = dayOfMonth;
                        frommonth = monthOfYear + 1;
                        fromyear = year;

                        dateFromEdit.setText(fromday + "/" + frommonth + "/"
                                + fromyear);
                    }
                }, fromyear, frommonth - 1, fromday);

                fromDatePickerDialog.show();
            }
        });

        dateToEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the from picker: it opens on the stored to date and converts the month
                // to 0-based for the dialog.
                toDatePickerDialog = new DatePickerDialog(IPMTReport.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The to fields and the text are updated together so validateDate and the
                        // request use the same date.
                        today = dayOfMonth;
                        tomonth = monthOfYear + 1;
                        toyear = year;

                        dateToEdit.setText(today + "/" + tomonth + "/"
                                + toyear);
                    }
                }, toyear, tomonth - 1, today);

                toDatePickerDialog.show();
            }
        });

        // Tapping the button is the only way a request is made.
        trnreport_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getReports();
            }
        });

    }


    /**
     * Checks the mobile numbers, validates the date range, checks connectivity, then posts the
     * request. On success, status code 0 with one or more records fills reportArray and opens
     * IPMTReportStatus. Every failure path ends in an error dialog, except an exception thrown
     * while building the request, which is only logged.
     */
    private void getReports() {
        final String fromdate = dateFromEdit.getText().toString();
        final String todate = dateToEdit.getText().toString();
        // Converts the spinner position to the status code sent; index 0 yields -1.
        int mtStatus = sp_status.getSelectedItemPosition() - 1;
        String senderMob = editSenderMob.getText().toString();
        String recepientMob = editRecepientMob.getText().toString();
        // Both numbers are optional; a non-empty entry is rejected unless it is exactly 10
        // characters long. Only the length is checked here.
        if (!senderMob.isEmpty()) {
            if (senderMob.length() != 10) {
                showErrorDialog(IPMTReport.this, "Please Enter 10 Digit Sender Mobile No");
                return;
            }
        }
        if (!recepientMob.isEmpty()) {
            if (recepientMob.length() != 10) {
                showErrorDialog(IPMTReport.this, "Please Enter 10 Digit Recipient Mobile No");
                return;
            }
        }

        // The date check gets the numeric parts, not the displayed text; nothing is sent unless it
        // returns true.
        BasePage basePage = new BasePage();
        boolean isValid = basePage.validateDate(IPMTReport.this, frommonth, fromyear, fromday, tomonth, toyear, today, "validatebothFromToDate");

        if (isValid) {

            try {
                // Connectivity is checked before the progress dialog opens, so an offline return
                // leaves no dialog showing.
                if (!BasePage.isInternetConnected(IPMTReport.this)) {
                    new IPBasePage().showErrorDialog(IPMTReport.this, getResources().getString(com.norvalia.R.string.checkinternet));
                    return;
                }

                reportArray = new ArrayList<>();
                // The query is built first and then wrapped as a SOAP body for the
                // "IP_TransactionReport" operation before posting.
                String requestData=sRequestClass.getMTReport("IPTRP",fromdate,todate,mtStatus,recepientMob,senderMob,"");
                String reqEncData=  BasePage.soapRequestdata(requestData, "IP_TransactionReport");
                // Shown here and closed in onResponse, in onError or in the outer catch.
                BasePage.showProgressDialog(this);
                AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(reqEncData.getBytes())
                        .setTag("IP_TransactionReport")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {

                            @Override
                            public void onResponse(String response) {
                                BasePage.closeProgressDialog();
                                // An empty body shows the common error.
                                if (!response.isEmpty()) {
                                    BasePage.closeProgressDialog();
                                    try {

                                        // Keeps the text from the first "{" to the last "}"
                                        // inclusive, dropping the SOAP text around the JSON. If
                                        // there is no brace, indexOf gives -1, substring throws,
                                        // and the catch below shows the common error.
                                        response = response.substring(
                                                response.indexOf("{"),
                                                response.lastIndexOf("}") + 1);
                                        JSONObject object = new JSONObject(response);
                                        // The reply must contain an "MRRESP" object with an
                                        // integer "STCODE"; a missing key throws and is reported
                                        // as the common error.
                                        JSONObject data = object.getJSONObject("MRRESP");
                                        int resp_code = data.getInt("STCODE");

                                        BasePage.closeProgressDialog();
                                        Log.d("MTReport", "STCODE " + resp_code);
                                        // Status 0 means records are in STMSG; any other code
                                        // means STMSG holds a message to show.
                                        if (resp_code == 0) {
                                            Object jsonstmsg = data.get("STMSG");
                                            // STMSG comes either as an array of records or as a
                                            // single record object; both are mapped with the same
                                            // keys. Any other type adds nothing, so no screen
                                            // opens.
                                            if (jsonstmsg instanceof JSONArray) {
                                                JSONArray jsonarrayStmsg = data.getJSONArray("STMSG");
                                                for (int i = 0; i < jsonarrayStmsg.length(); i++) {
                                                    JSONObject jsondataObject = jsonarrayStmsg.getJSONObject(i);
                                                    IPMTReportGeSe mreport = new IPMTReportGeSe();
                                                    // Every key up to "RNO" is required: getString or
                                                    // getLong throws if one is missing, which abandons
                                                    // the whole parse and shows the common error.
                                                    mreport.setTransactionID(jsondataObject.getString("TID"));
                                                    mreport.setTransactionDate(jsondataObject.getString("TD"));
                                                    mreport.setCustomerName(jsondataObject.getString("CN"));
                                                    mreport.setCustomerMobileNo(jsondataObject.getString("CM"));
                                                    mreport.setRecipientName(jsondataObject.getString("RN"));
                                                    mreport.setRecipientMobileNo(jsondataObject.getString("RM"));
                                                    mreport.setBankName(jsondataObject.getString("BN"));
                                                    mreport.setAccountNo(jsondataObject.getString("AC"));
                                                    mreport.setAmount(jsondataObject.getString("AMT"));
                                                    mreport.setBankRefNo(jsondataObject.getString("UTR"));
                                                    mreport.setTransactionFee(jsondataObject.getString("FEE"));
                                                    mreport.setChannel(jsondataObject.getString("CH"));
                                                    mreport.setStatus(jsondataObject.getString("STC"));
                                                    mreport.setStatusMessage(jsondataObject.getString("ST"));
                                                    mreport.setRemarks(jsondataObject.getString("REM"));
                                                    // RNO is read as a long, so a non-numeric value also
                                                    // fails the whole response.
                                                    mreport.setRecipientNo(jsondataObject.getLong("RNO"));
                                                    // These five keys are optional; when absent, the
                                                    // setter is skipped and the field keeps its default.
                                                    if(jsondataObject.has("IFSC"))
                                                        mreport.setIFSC(jsondataObject.getString("IFSC"));
                                                    if(jsondataObject.has("BTID"))
                                                        mreport.setBTrnID(jsondataObject.getString("BTID"));
                                                    if(jsondataObject.has("BUTR"))
                                                        mreport.setBBankRefNo(jsondataObject.getString("BUTR"));
                                                    if(jsondataObject.has("BAMT"))
                                                        mreport.setBatchAmount(jsondataObject.getString("BAMT"));
                                                    if(jsondataObject.has("BNO"))
                                                        mreport.setBatchNo(jsondataObject.getString("BNO"));
                                                    reportArray.add(mreport);
                                                }

                                            } else if (jsonstmsg instanceof JSONObject) {

                                                JSONObject jsonobjectStmsg = data.getJSONObject("STMSG");
                                                IPMTReportGeSe mreport = new IPMTReportGeSe();
                                                mreport.setTransactionID(jsonobjectStmsg.getString("TID"));
                                                mreport.setTransactionDate(jsonobjectStmsg.getString("TD"));
                                                mreport.setCustomerName(jsonobjectStmsg.getString("CN"));
                                                mreport.setCustomerMobileNo(jsonobjectStmsg.getString("CM"));
                                                mreport.setRecipientName(jsonobjectStmsg.getString("RN"));
                                                mreport.setRecipientMobileNo(jsonobjectStmsg.getString("RM"));
                                                mreport.setBankName(jsonobjectStmsg.getString("BN"));
                                                mreport.setAccountNo(jsonobjectStmsg.getString("AC"));
                                                mreport.setAmount(jsonobjectStmsg.getString("AMT"));
                                                mreport.setBankRefNo(jsonobjectStmsg.getString("UTR"));
                                                mreport.setTransactionFee(jsonobjectStmsg.getString("FEE"));
                                                mreport.setChannel(jsonobjectStmsg.getString("CH"));
                                                mreport.setStatus(jsonobjectStmsg.getString("STC"));
                                                mreport.setStatusMessage(jsonobjectStmsg.getString("ST"));
                                                mreport.setRemarks(jsonobjectStmsg.getString("REM"));
                                                // A single record is mapped exactly like one array
                                                // element, including the required and optional keys.
                                                mreport.setRecipientNo(jsonobjectStmsg.getLong("RNO"));
                                                if(jsonobjectStmsg.has("IFSC"))
                                                    mreport.setIFSC(jsonobjectStmsg.getString("IFSC"));
                                                if(jsonobjectStmsg.has("BTID"))
                                                    mreport.setBTrnID(jsonobjectStmsg.getString("BTID"));
                                                if(jsonobjectStmsg.has("BUTR"))
                                                    mreport.setBBankRefNo(jsonobjectStmsg.getString("BUTR"));
                                                if(jsonobjectStmsg.has("BAMT"))
                                                    mreport.setBatchAmount(jsonobjectStmsg.getString("BAMT"));
                                                if(jsonobjectStmsg.has("BNO"))
                                                    mreport.setBatchNo(jsonobjectStmsg.getString("BNO"));
                                                reportArray.add(mreport);
                                            }

                                            // The results screen opens only when at least one
                                            // record was parsed; an empty result shows no message.
                                            if (!reportArray.isEmpty()) {
                                                Intent sIntent = new Intent(IPMTReport.this, IPMTReportStatus.class);
                                                startActivity(sIntent);
                                            }

                                        } else {

                                            // For a non-zero code the server's STMSG string is
                                            // shown as the error text.
                                            new IPBasePage().showErrorDialog(IPMTReport.this,data.getString("STMSG"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        new IPBasePage().showErrorDialog(IPMTReport.this, getResources().getString(R.string.common_error));
                                    }
                                } else {
                                    new IPBasePage().showErrorDialog(IPMTReport.this, getResources().getString(R.string.common_error));
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                BasePage.closeProgressDialog();
                                // A non-zero code comes with a server response, so the code, body
                                // and detail are logged; otherwise only the detail is available.
                                // The user sees the common error either way.
                                if (anError.getErrorCode() != 0) {
                                    Log.d("MTReport", "onError errorCode : " + anError.getErrorCode());
                                    Log.d("MTReport", "onError errorBody : " + anError.getErrorBody());
                                    Log.d("MTReport", "onError errorDetail : " + anError.getErrorDetail());

                                } else {
                                    Log.d("MTReport", "onError errorDetail : " + anError.getErrorDetail());
                                }
                                new IPBasePage().showErrorDialog(IPMTReport.this, getResources().getString(R.string.common_error));
                            }
                        });
            } catch (Exception ex) {
                // Reached only if building or sending the request throws; the progress dialog is
                // closed and the error logged, with no dialog shown.
                BasePage.closeProgressDialog();
                ex.printStackTrace();
            }
        }
    }

}

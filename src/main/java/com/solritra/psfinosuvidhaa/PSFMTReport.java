/*
 * Lets the user choose a date range, a status filter and optional sender and recipient mobile
 * numbers, then fetches a transaction report from a SOAP service and shows each returned record as
 * a card in a ViewPager. onCreate wires the views and sets both ends of the range to the current
 * day; onDateSet replaces them with the picker's range. getReports reads those date fields,
 * validates the inputs, builds an XML request, posts it, and parses a JSON object cut out of the
 * reply into PSFReportGeSe beans and then CardItems. The six date-part fields are static, so every
 * instance of this activity shares them.
 */
package com.solritra.psfinosuvidhaa;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.solritra.psfinosuvidhaa.Beans.PSFReportGeSe;
import com.solritra.psfinosuvidhaa.PSFCardsClass.CardItem;
import com.solritra.psfinosuvidhaa.PSFCardsClass.ShadowTransformer;
import com.solritra.psfinosuvidhaa.adapter.PSFReportAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the range picker's listener, so one onDateSet call delivers both the start and the
 * end of the range.
 */
public class PSFMTReport extends PSFBasePage implements DatePickerDialog.OnDateSetListener {

    TextView txtFromDate;

    /**
     * Months here are stored 1-based (Calendar month plus one), which is the form getReports sends
     * and the label shows.
     */
    private static int fromyear;
    private static int frommonth;
    private static int fromday;
    Calendar cal;
    private static int toyear;
    private static int tomonth;
    private static int today;
    /**
     * The spinner position minus one becomes the ST value in the request, so "All Status" sends -1
     * and "Success", at position 2, sends 1.
     */
    String[] mtStatus = {"All Status", "Pending", "Success", "Failed", "Refund", "Hold"};
    /**
     * Label text in d/m/yyyy form without zero padding, both range ends joined by " - ".
     */
    String currentdate;
    Button btn_trnreport;
    Spinner sp_status;

    private EditText editSenderMob, editRecepientMob;
    private PSFReportAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psf_mtreportinput);

        // The callback is created enabled, so it takes over the back action and just finishes the
        // activity; the cv_back card calls the same handler so both exits behave alike.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);

        CardView cvback = findViewById(R.id.cv_back);
        cvback.setOnClickListener(v -> callback.handleOnBackPressed());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        txtFromDate = findViewById(R.id.fromDate);
        btn_trnreport = findViewById(R.id.btn_trnreport);
        sp_status = findViewById(R.id.mtStatus);

        editRecepientMob = findViewById(R.id.recepientMob);
        editSenderMob = findViewById(R.id.senderMob);

        mViewPager = findViewById(R.id.viewPager);


        cal = Calendar.getInstance();

        fromyear = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so month index 2 is stored as 3 to match the d/m/yyyy
        // form used in the request.
        frommonth = cal.get(Calendar.MONTH) + 1;
        fromday = cal.get(Calendar.DAY_OF_MONTH);

        // Both ends start at the current day, so a report for today can be requested without
        // opening the picker.
        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;

        // With day 5 and month index 2 this gives "5/3/<year> - 5/3/<year>", the same form
        // onDateSet writes later.
        currentdate = fromday + "/" + frommonth + "/" + fromyear + " - " + today + "/" + tomonth + "/" + toyear;

        txtFromDate.setText(currentdate);


        // No separate drop-down resource is set, so ArrayAdapter uses psf_report_status_row for
        // both the closed spinner and its list rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                PSFMTReport.this, R.layout.psf_report_status_row, mtStatus);
        sp_status.setAdapter(adapter);

        txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at cal, the moment captured in onCreate, not at the range
                // chosen earlier, because cal is never updated afterwards.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(PSFMTReport.this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setAutoHighlight(true);
                datePickerDialog.setAllowEnterTransitionOverlap(true);
                datePickerDialog.setAllowReturnTransitionOverlap(true);
                // The tag must match the one onResume searches for, or a dialog restored after
                // recreation keeps no working listener.
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        btn_trnreport.setOnClickListener(v -> getReports());

    }

    /**
     * Checks run in order (mobile lengths, date range, connectivity) and each failure returns
     * before the progress dialog appears, so nothing is left open.
     */
    private void getReports() {

        String fD, tD, senderMob, recepientMob;
        int status;
        fD = fromday + "/" + frommonth + "/" + fromyear;
        tD = today + "/" + tomonth + "/" + toyear;
        // getSelectedItemPosition is zero-based, so subtracting one maps the first entry to -1, as
        // noted on mtStatus.
        status = sp_status.getSelectedItemPosition() - 1;
        senderMob = editSenderMob.getText().toString();
        recepientMob = editRecepientMob.getText().toString();
        // An empty field means no filter; a non-empty one must be exactly 10 characters long, and
        // the characters themselves are not checked to be digits.
        if (!senderMob.isEmpty()) {
            if (senderMob.length() != 10) {
                showErrorDialog(this, "Please Enter 10 Digit Sender Mobile No");
                return;
            }
        }
        if (!recepientMob.isEmpty()) {
            if (recepientMob.length() != 10) {
                showErrorDialog(this, "Please Enter 10 Digit Recipient Mobile No");
                return;
            }
        }

        // The from and to parts are passed with the "validatebothFromToDate" mode; when the result
        // is false no request is sent.
        if (new BasePage().validateDate(this, frommonth, fromyear, fromday, tomonth, toyear, today, "validatebothFromToDate")) {

            try {
                // Runs before showProgressDialog, so an offline device gets the message without a
                // progress dialog to close.
                if (!BasePage.isInternetConnected(this)) {
                    new PSFBasePage().showErrorDialog(PSFMTReport.this, getResources().getString(com.norvalia.R.string.checkinternet));
                    return;
                }
                // Filled inside the response callback, which is why it is final and captured
                // rather than a field.
                final ArrayList<PSFReportGeSe> batchReportArrayList = new ArrayList<>();
                String url = CommonSettingGeSe.getURL();
                // Only the two mobile inputs pass through TextUtils.htmlEncode, so characters such
                // as & or < in them cannot break the XML; dates and status are built from ints and
                // go in raw. TRNID and ACNO are sent empty.
                String sendRequest = "<MRREQ><REQTYPE>PSFSTRP</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><FDT>" + fD + "</FDT><TDT>" + tD + "</TDT><ST>" + status + "</ST><SMN>" + TextUtils.htmlEncode(senderMob) + "</SMN><RMN>" + TextUtils.htmlEncode(recepientMob) + "</RMN><TRNID></TRNID><ACNO></ACNO><TMOD>APP</TMOD></MRREQ>";


                String encryptedPacket = "";

                // The XML and the operation name go to the shared helper, and its returned string
                // is what gets posted as the body.
                encryptedPacket = BasePage.soapRequestdata(sendRequest, "PS_FSTransactionReport");


                // Each path in both callbacks below calls closeProgressDialog, so a reply or an
                // error always takes the dialog down.
                BasePage.showProgressDialog(PSFMTReport.this);
                // Posts to DMRService.asmx under the base URL; getBytes uses the platform default
                // charset, which is UTF-8 on Android.
                AndroidNetworking.post(url + "DMRService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(encryptedPacket.getBytes())
                        .setTag("PS_FSTransactionReport")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {

                                if (!response.isEmpty()) {
                                    try {
                                        // The JSON payload sits inside the SOAP wrapper, so the
                                        // text from the first "{" to the last "}" is cut out; a
                                        // reply with no brace makes substring throw, and the catch
                                        // shows the EXC: error.
                                        int index = response.indexOf("{");
                                        int lastIndex = response.lastIndexOf("}");
                                        response = response.substring(index, lastIndex + 1);
                                        JSONObject jResponse = new JSONObject(response).getJSONObject("MRRESP");
                                        // An STCODE of 0 means records follow in STMSG; any other
                                        // code makes STMSG a message shown in the error dialog.
                                        int responceCode = jResponse.getInt("STCODE");
                                        BasePage.closeProgressDialog();
                                        Log.d("ReportDebug", "STCODE " + responceCode);
                                        if (responceCode == 0) {
                                            Object msgtag = jResponse.get("STMSG");

                                            // STMSG comes as an array for several records or a
                                            // single object for one, and both shapes are handled
                                            // the same way; any other type adds nothing and leaves
                                            // an empty pager.
                                            if (msgtag instanceof JSONArray) {

                                                JSONArray jArr = jResponse.getJSONArray("STMSG");
                                                for (int i = 0; i < jArr.length(); i++) {
                                                    JSONObject jOjb = jArr.getJSONObject(i);

                                                    PSFReportGeSe reportBatchData = new PSFReportGeSe();

                                                    // These getString and getLong reads are required, so
                                                    // one missing key throws, sends the whole reply to
                                                    // the catch, and no cards are shown at all.
                                                    reportBatchData.setTransactionID(jOjb.getString("TID"));
                                                    reportBatchData.setTransactionDate(jOjb.getString("TD"));
                                                    reportBatchData.setCustomerName(jOjb.getString("CN"));
                                                    reportBatchData.setCustomerMobileNo(jOjb.getString("CM"));
                                                    reportBatchData.setRecipientName(jOjb.getString("RN"));
                                                    reportBatchData.setRecipientMobileNo(jOjb.getString("RMNO"));
                                                    reportBatchData.setBankName(jOjb.getString("BN"));
                                                    reportBatchData.setAccountNo(jOjb.getString("AC"));
                                                    reportBatchData.setAmount(jOjb.getString("AMT"));
                                                    reportBatchData.setBankRefNo(jOjb.getString("UTR"));
                                                    reportBatchData.setTransactionFee(jOjb.getString("FEE"));
                                                    reportBatchData.setChannel(jOjb.getString("CH"));
                                                    reportBatchData.setStatus(jOjb.getString("ST"));
                                                    reportBatchData.setRemarks(jOjb.getString("REM"));
                                                    reportBatchData.setRecipientNo(jOjb.getLong("RNO"));
                                                    // The B-prefixed fields are optional and stay unset
                                                    // on the bean when the key is absent.
                                                    if (jOjb.has("BTID"))
                                                        reportBatchData.setBTrnID(jOjb.getString("BTID"));
                                                    if (jOjb.has("BUTR"))
                                                        reportBatchData.setBBankRefNo(jOjb.getString("BUTR"));
                                                    if (jOjb.has("BAMT"))
                                                        reportBatchData.setBatchAmount(jOjb.getString("BAMT"));
                                                    if (jOjb.has("BNO"))
                                                        reportBatchData.setBatchNo(jOjb.getString("BNO"));
                                                    batchReportArrayList.add(reportBatchData);
                                                }
                                            } else if (msgtag instanceof JSONObject) {

                                                JSONObject jOjb = jResponse.getJSONObject("STMSG");

                                                PSFReportGeSe reportBatchData = new PSFReportGeSe();
                                                reportBatchData.setTransactionID(jOjb.getString("TID"));
                                                reportBatchData.setTransactionDate(jOjb.getString("TD"));
                                                reportBatchData.setCustomerName(jOjb.getString("CN"));
                                                reportBatchData.setCustomerMobileNo(jOjb.getString("CM"));
                                                reportBatchData.setRecipientName(jOjb.getString("RN"));
                                                reportBatchData.setRecipientMobileNo(jOjb.getString("RMNO"));
                                                reportBatchData.setBankName(jOjb.getString("BN"));
                                                reportBatchData.setAccountNo(jOjb.getString("AC"));
                                                reportBatchData.setAmount(jOjb.getString("AMT"));
                                                reportBatchData.setBankRefNo(jOjb.getString("UTR"));
                                                reportBatchData.setTransactionFee(jOjb.getString("FEE"));
                                                reportBatchData.setChannel(jOjb.getString("CH"));
                                                reportBatchData.setStatus(jOjb.getString("ST"));
                                                reportBatchData.setRemarks(jOjb.getString("REM"));
                                                reportBatchData.setRecipientNo(jOjb.getLong("RNO"));
                                                if (jOjb.has("BTID"))
                                                    reportBatchData.setBTrnID(jOjb.getString("BTID"));
                                                if (jOjb.has("BUTR"))
                                                    reportBatchData.setBBankRefNo(jOjb.getString("BUTR"));
                                                if (jOjb.has("BAMT"))
                                                    reportBatchData.setBatchAmount(jOjb.getString("BAMT"));
                                                if (jOjb.has("BNO"))
                                                    reportBatchData.setBatchNo(jOjb.getString("BNO"));
                                                batchReportArrayList.add(reportBatchData);
                                            }

                                            // A new adapter is built on each successful request,
                                            // so cards from an earlier search are replaced, not
                                            // appended.
                                            mViewPager.setVisibility(View.VISIBLE);

                                            mCardAdapter = new PSFReportAdapter(PSFMTReport.this);

                                            // The argument order must match CardItem's constructor
                                            // exactly, because most of the values are strings and
                                            // a swap would still compile.
                                            for (int i = 0; i < batchReportArrayList.size(); i++) {
                                                mCardAdapter.addCardItem(new CardItem(batchReportArrayList.get(i).getTransactionID(), batchReportArrayList.get(i)
                                                        .getTransactionDate(), batchReportArrayList.get(i).getCustomerName(), batchReportArrayList.get(i)
                                                        .getRecipientName(), batchReportArrayList.get(i).getBankName(), batchReportArrayList.get(i).getAccountNo(),
                                                        batchReportArrayList.get(i).getTransactionFee(), batchReportArrayList.get(i).getChannel(),
                                                        batchReportArrayList.get(i).getStatus(), batchReportArrayList.get(i).getRemarks(),
                                                        batchReportArrayList.get(i).getAmount(), batchReportArrayList.get(i).getBankRefNo(),
                                                        batchReportArrayList.get(i).getCustomerMobileNo(), batchReportArrayList.get(i).getRecipientMobileNo(),
                                                        batchReportArrayList.get(i).getRecipientNo(), batchReportArrayList.get(i).getBBankRefNo(),
                                                        batchReportArrayList.get(i).getBTrnID(), batchReportArrayList.get(i).getBatchAmount(),
                                                        batchReportArrayList.get(i).getBatchNo()));

                                            }
                                            // The transformer gets the pager and this adapter
                                            // before setAdapter, then is installed with false, the
                                            // normal drawing order; the offscreen limit keeps
                                            // three pages on each side built.
                                            mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);

                                            mViewPager.setAdapter(mCardAdapter);
                                            mViewPager.setPageTransformer(false, mCardShadowTransformer);
                                            mViewPager.setOffscreenPageLimit(3);
                                        } else {
                                            // STMSG here carries the server's error text instead
                                            // of records.
                                            new PSFBasePage().showErrorDialog(PSFMTReport.this, jResponse.getString("STMSG"));

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        BasePage.closeProgressDialog();
                                        // The EXC: prefix tells a parse failure apart from the
                                        // plain message shown for an empty reply or a network
                                        // error.
                                        new PSFBasePage().showErrorDialog(PSFMTReport.this, "EXC:" + getResources().getString(com.norvalia.R.string.common_error));

                                    }
                                } else {
                                    BasePage.closeProgressDialog();
                                    new PSFBasePage().showErrorDialog(PSFMTReport.this, getResources().getString(com.norvalia.R.string.common_error));
                                }

                            }

                            @Override
                            public void onError(ANError anError) {
                                // Network or HTTP failures land here; the progress dialog is
                                // closed before the message is shown.
                                BasePage.closeProgressDialog();
                                new PSFBasePage().showErrorDialog(PSFMTReport.this, getResources().getString(com.norvalia.R.string.common_error));
                            }
                        });
            } catch (Exception e) {
                // Exceptions thrown while building or sending the request are only printed, and
                // the user sees no message.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // After recreation the restored picker still points at the old activity instance, so it is
        // found by its tag and pointed back at this one.
        DatePickerDialog dpd = (DatePickerDialog) getFragmentManager()
                .findFragmentByTag("Datepickerdialog");

        if (dpd != null) dpd.setOnDateSetListener(this);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                          int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        // The picker's months are zero-based, so one is added to each end; this only updates the
        // fields and the label, and no request is sent until the button is pressed.
        fromday = dayOfMonth;
        frommonth = monthOfYear + 1;
        fromyear = year;

        today = dayOfMonthEnd;
        tomonth = monthOfYearEnd + 1;
        toyear = yearEnd;


        String date = fromday + "/" + frommonth + "/" + fromyear + " - " + today + "/" + tomonth + "/" + toyear;
        txtFromDate.setText(date);

    }

}

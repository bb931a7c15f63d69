/*
 * Shows a money-transfer transaction report for a chosen date range, optional status and optional
 * sender or recipient mobile number. onCreate sets the range to the current day and wires the
 * controls; the range picker writes into the static date fields through onDateSet. getReports
 * reads those same fields when Submit is pressed, posts a SOAP request and parses the JSON found
 * inside the reply. Each parsed record becomes a card in a ViewPager. onResume reconnects a
 * restored picker dialog so a chosen range still reaches onDateSet.
 */
package com.solritra.payscriptmoneytransfer;

import android.content.Intent;
import android.os.Bundle;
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
import com.norvalia.sRequestClass;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.solritra.payscriptmoneytransfer.Beans.PSMTReportGeSe;
import com.solritra.payscriptmoneytransfer.PSMTCardsClass.CardItem;
import com.solritra.payscriptmoneytransfer.PSMTCardsClass.ShadowTransformer;
import com.solritra.payscriptmoneytransfer.adapter.PSMTReportAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the range picker's OnDateSetListener itself, so both onCreate and onResume pass this
 * activity to the dialog.
 */
public class PSMTReport extends PSBasePage implements DatePickerDialog.OnDateSetListener {

    TextView txtFromDate;
    Calendar cal;
    private ShadowTransformer mCardShadowTransformer;
    Spinner sp_status;
    /**
     * Static, so the range is held by the class rather than each screen instance. onCreate resets
     * it to the current day and onDateSet overwrites it. Months are stored 1-based, as typed in
     * the text field and sent to the server.
     */
    private static int fromyear, frommonth, fromday, toyear, tomonth, today;
    Button btnSubmit;
    /**
     * Holds the "home" intent extra, or "" when it is absent; onBackPressed opens the home page
     * only when this equals "home".
     */
    String prefix = "";
    private ViewPager mViewPager;
    private PSMTReportAdapter mCardAdapter;
    private EditText editRecepientMob,editSenderMob;

    /**
     * The order matters: getReports sends the selected index minus one as the status filter, so
     * "All Status" becomes -1 and "Pending" becomes 0.
     */
    String[] mtStatus = {"All Status", "Pending", "Success", "Failed", "Refund", "Hold"};
    String currentdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ps_mtreportinput);

        // Enabled from the start, so system back presses dispatched through the dispatcher reach
        // this callback, which only closes the screen.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish(); // Close current screen, go back
            }
        };

        getOnBackPressedDispatcher().addCallback(this, backCallback);

        CardView cv_back = findViewById(R.id.cv_back);
        // The on-screen back card calls the callback directly, so it finishes the screen without
        // going through onBackPressed and its home-page step.
        cv_back.setOnClickListener(v -> backCallback.handleOnBackPressed());

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar)
            actionBar.hide();
        Intent iin = getIntent();

        if (iin.hasExtra("home")) {
            prefix = iin.getStringExtra("home");
        }

        txtFromDate = (TextView) findViewById(R.id.fromDate);
        sp_status = (Spinner) findViewById(R.id.mtStatus);
        editRecepientMob = (EditText) findViewById(R.id.recepientMob);
        editSenderMob = (EditText) findViewById(R.id.senderMob);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        btnSubmit = (Button) findViewById(R.id.btn_trnreport);

        cal = Calendar.getInstance();
        fromyear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January comes back as 0 and is stored as 1.
        frommonth = cal.get(Calendar.MONTH) + 1;
        fromday = cal.get(Calendar.DAY_OF_MONTH);

        // Before any pick the range starts and ends on the same day, so an immediate Submit asks
        // for today only.
        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;

        currentdate = fromday + "/" + frommonth + "/" + fromyear + " - " + today + "/" + tomonth + "/" + toyear;
        txtFromDate.setText(currentdate);

        // Each entry of mtStatus is drawn with the ps_report_status_row layout, and the spinner's
        // positions follow the array order.
        ArrayAdapter statusAdapter = new ArrayAdapter(PSMTReport.this, R.layout.ps_report_status_row, mtStatus);
        sp_status.setAdapter(statusAdapter);

        txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens at the date held in cal, which is set once in onCreate,
                // not at the range picked earlier. cal.get(Calendar.MONTH) is passed unchanged
                // because the dialog takes the zero-based month.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(PSMTReport.this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)
                        , cal.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setAutoHighlight(true);
                datePickerDialog.setAllowEnterTransitionOverlap(true);
                datePickerDialog.setAllowReturnTransitionOverlap(true);
                // onResume looks the dialog up by this same tag, so the two strings must stay
                // equal.
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getReports();
            }
        });
    }


    /**
     * Checks the inputs, then posts the report request and turns the reply into ViewPager cards.
     * Any problem with the reply is reported only through error dialogs; nothing is returned.
     */
    @SuppressWarnings("CatchMayIgnoreException")
    private void getReports() {
    String sDate = fromday + "/" + frommonth + "/" + fromyear;
    String eDate = today + "/" + tomonth + "/" + toyear;
    // Converts the spinner position into the server's status code. For example, "Success" at index
    // 2 is sent as 1, and "All Status" at index 0 is sent as -1.
    int selectedPosition = sp_status.getSelectedItemPosition() - 1;
    String senderMob = editSenderMob.getText().toString();
    String receiverMob = editRecepientMob.getText().toString();

    // An empty number is allowed and means no filter; any other entry must be exactly 10
    // characters long. The sender is checked first, so only one error shows at a time.
    if (!senderMob.isEmpty() && senderMob.length() != 10) {
        showErrorDialog(com.solritra.payscriptmoneytransfer.PSMTReport.this, "Please Enter 10 Digit Sender Mobile No");

    } else if (!receiverMob.isEmpty() && receiverMob.length() != 10) {
        showErrorDialog(com.solritra.payscriptmoneytransfer.PSMTReport.this, "Please Enter 10 Digit Recipient Mobile No");

    } else {
        BasePage basePage = new BasePage();
        // The request is sent only when BasePage.validateDate accepts the current range under the
        // "validatebothFromToDate" mode. Otherwise nothing further happens here.
        if (basePage.validateDate(this, frommonth, fromyear, fromday, tomonth, toyear, today,
                "validatebothFromToDate")) {
            try {
                // The connection is checked before the progress dialog opens, so this early return
                // leaves no dialog to close.
                if (!BasePage.isInternetConnected(this)) {
                    PSBasePage psBasePage = new PSBasePage();
                    psBasePage.showErrorDialog(com.solritra.payscriptmoneytransfer.PSMTReport.this,
                            getResources().getString(com.norvalia.R.string.checkinternet));
                    return;
                }

                ArrayList<PSMTReportGeSe> reportList = new ArrayList<>();
                String enquiryType = "PSTRP";
                // The empty last argument and the "PSTRP" type go to sRequestClass.getMTReport
                // together with the range, status code and both mobile filters.
                String requestXML = sRequestClass.getMTReport(enquiryType, sDate, eDate, selectedPosition,
                        receiverMob, senderMob, "");

                BasePage basePageData = new BasePage();
                // Wraps the request for the PS_TransactionReport operation. The same name is used
                // as the network tag below.
                String soapRequest = basePageData.soapRequestdata(requestXML, "PS_TransactionReport");
                // Shown before the post; closed as soon as the request completes.
                BasePage.showProgressDialog(this);

                // Sends the wrapped bytes to the DMRService.asmx endpoint under the configured
                // base URL, as a SOAP 1.2 content type. The reply arrives as a raw string.
                AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(soapRequest.getBytes())
                        .setTag("PS_TransactionReport")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response2) {
                                // The progress dialog is closed before parsing. An empty reply
                                // then simply ends here, without cards or an error dialog.
                                BasePage.closeProgressDialog();
                                if (!response2.isEmpty()) {
                                    try {
                                        // Keeps everything from the first "{" to the last "}"
                                        // inclusive, which drops the surrounding SOAP markup. If
                                        // there is no brace, substring receives -1 and throws, and
                                        // the catch below shows the common error.
                                        int jsonStartIndex = response2.indexOf("{");
                                        int jsonEndIndex = response2.lastIndexOf("}");
                                        response2 = response2.substring(jsonStartIndex, jsonEndIndex + 1);

                                        JSONObject jsonObject = new JSONObject(response2);
                                        JSONObject job = jsonObject.getJSONObject("MRRESP");

                                        int responseCode = job.getInt("STCODE");

                                        Log.d("Aarav", "STCODE " + responseCode);
                                        // STCODE 0 means success. For any other code, STMSG is
                                        // shown to the user as the error text.
                                        if (responseCode == 0) {
                                            Object stMsg = job.get("STMSG");
                                            // STMSG may be an array of records or a single record
                                            // object, and both map to the same fields. A value of
                                            // any other type leaves the list empty, so the pager
                                            // is shown with no cards.
                                            if (stMsg instanceof JSONArray) {
                                                JSONArray historyArray = job.getJSONArray("STMSG");
                                                for (int i = 0; i < historyArray.length(); i++) {
                                                    JSONObject hisOBJ = historyArray.getJSONObject(i);
                                                    PSMTReportGeSe reportGeSe = new PSMTReportGeSe();
                                                    // Keys TID through RNO are required. A record
                                                    // without one of them, or with an RNO that is not a
                                                    // number, throws JSONException and the whole reply
                                                    // falls to the common error.
                                                    reportGeSe.setTransactionID(hisOBJ.getString("TID"));
                                                    reportGeSe.setTransactionDate(hisOBJ.getString("TD"));
                                                    reportGeSe.setCustomerName(hisOBJ.getString("CN"));
                                                    reportGeSe.setCustomerMobileNo(hisOBJ.getString("CM"));
                                                    reportGeSe.setRecipientName(hisOBJ.getString("RN"));
                                                    // The recipient mobile number is never read from the
                                                    // reply; it is always blank.
                                                    reportGeSe.setRecipientMobileNo("");
                                                    reportGeSe.setBankName(hisOBJ.getString("BN"));
                                                    reportGeSe.setAccountNo(hisOBJ.getString("AC"));
                                                    reportGeSe.setAmount(hisOBJ.getString("AMT"));
                                                    reportGeSe.setBankRefNo(hisOBJ.getString("UTR"));
                                                    reportGeSe.setTransactionFee(hisOBJ.getString("FEE"));
                                                    reportGeSe.setChannel(hisOBJ.getString("CH"));
                                                    reportGeSe.setStatus(hisOBJ.getString("ST"));
                                                    reportGeSe.setRemarks(hisOBJ.getString("REM"));
                                                    reportGeSe.setRecipientNo(hisOBJ.getLong("RNO"));
                                                    // Batch fields are optional and are set only when
                                                    // their key is present. Otherwise the getters return
                                                    // whatever PSMTReportGeSe holds by default.
                                                    if (hisOBJ.has("BAMT")) reportGeSe.setBatchAMT(hisOBJ.getString("BAMT"));
                                                    if (hisOBJ.has("BTID")) reportGeSe.setBatchTrnNo(hisOBJ.getString("BTID"));
                                                    if (hisOBJ.has("BUTR")) reportGeSe.setBatchUTR(hisOBJ.getString("BUTR"));
                                                    if (hisOBJ.has("BFEE")) reportGeSe.setBatchFee(hisOBJ.getString("BFEE"));
                                                    if (hisOBJ.has("BNO")) reportGeSe.setBatchNo(hisOBJ.getString("BNO"));
                                                    if (hisOBJ.has("BST")) reportGeSe.setBatchStatus(hisOBJ.getString("BST"));

                                                    reportList.add(reportGeSe);
                                                }
                                            } else if (stMsg instanceof JSONObject) {
                                                JSONObject hisOBJ = job.getJSONObject("STMSG");
                                                PSMTReportGeSe reportGeSe = new PSMTReportGeSe();
                                                reportGeSe.setTransactionID(hisOBJ.getString("TID"));
                                                reportGeSe.setTransactionDate(hisOBJ.getString("TD"));
                                                reportGeSe.setCustomerName(hisOBJ.getString("CN"));
                                                reportGeSe.setCustomerMobileNo(hisOBJ.getString("CM"));
                                                reportGeSe.setRecipientName(hisOBJ.getString("RN"));
                                                reportGeSe.setRecipientMobileNo("");
                                                reportGeSe.setBankName(hisOBJ.getString("BN"));
                                                reportGeSe.setAccountNo(hisOBJ.getString("AC"));
                                                reportGeSe.setAmount(hisOBJ.getString("AMT"));
                                                reportGeSe.setBankRefNo(hisOBJ.getString("UTR"));
                                                reportGeSe.setTransactionFee(hisOBJ.getString("FEE"));
                                                reportGeSe.setChannel(hisOBJ.getString("CH"));
                                                reportGeSe.setStatus(hisOBJ.getString("ST"));
                                                reportGeSe.setRemarks(hisOBJ.getString("REM"));
                                                reportGeSe.setRecipientNo(hisOBJ.getLong("RNO"));
                                                if (hisOBJ.has("BAMT")) reportGeSe.setBatchAMT(hisOBJ.getString("BAMT"));
                                                if (hisOBJ.has("BTID")) reportGeSe.setBatchTrnNo(hisOBJ.getString("BTID"));
                                                if (hisOBJ.has("BUTR")) reportGeSe.setBatchUTR(hisOBJ.getString("BUTR"));
                                                if (hisOBJ.has("BFEE")) reportGeSe.setBatchFee(hisOBJ.getString("BFEE"));
                                                if (hisOBJ.has("BNO")) reportGeSe.setBatchNo(hisOBJ.getString("BNO"));
                                                if (hisOBJ.has("BST")) reportGeSe.setBatchStatus(hisOBJ.getString("BST"));

                                                reportList.add(reportGeSe);
                                            }

                                            mViewPager.setVisibility(View.VISIBLE);
                                            // A new adapter is built on every successful reply, so
                                            // the cards from an earlier Submit are replaced rather
                                            // than added to.
                                            mCardAdapter = new PSMTReportAdapter(com.solritra.payscriptmoneytransfer.PSMTReport.this);
                                            for (int i = 0; i < reportList.size(); i++) {
                                                // CardItem takes its arguments in a fixed order that
                                                // differs from the setter order above. Adding a
                                                // field means matching the CardItem constructor's
                                                // parameter position.
                                                mCardAdapter.addCardItem(new CardItem(reportList.get(i).getTransactionID(), reportList.get(i).getTransactionDate(),
                                                        reportList.get(i).getCustomerName(), reportList.get(i).getRecipientName(),
                                                        reportList.get(i).getBankName(), reportList.get(i).getAccountNo(),
                                                        reportList.get(i).getTransactionFee(), reportList.get(i).getChannel(),
                                                        reportList.get(i).getStatus(), reportList.get(i).getRemarks(),
                                                        reportList.get(i).getAmount(), reportList.get(i).getBankRefNo(),
                                                        reportList.get(i).getCustomerMobileNo(), reportList.get(i).getRecipientMobileNo(),
                                                        reportList.get(i).getRecipientNo(),
                                                        reportList.get(i).getBatchUTR(), reportList.get(i).getBatchTrnNo(),
                                                        reportList.get(i).getBatchAMT(), reportList.get(i).getBatchNo(),
                                                        reportList.get(i).getBatchStatus()));
                                            }
                                            // The transformer gets the same pager and adapter that
                                            // are set on the pager next, so the card effect
                                            // follows the pages actually shown.
                                            mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
                                            mViewPager.setAdapter(mCardAdapter);
                                            mViewPager.setPageTransformer(false, mCardShadowTransformer);
                                            // Keeps up to three pages on each side of the current
                                            // card alive while swiping.
                                            mViewPager.setOffscreenPageLimit(3);

                                        } else {
                                            PSBasePage psBasePage = new PSBasePage();
                                            psBasePage.showErrorDialog(com.solritra.payscriptmoneytransfer.PSMTReport.this, job.getString("STMSG"));
                                        }
                                    } catch (Exception e) {
                                        // Any JSON or string error from parsing ends here. The
                                        // stack trace is printed and the user sees the common
                                        // error text.
                                        e.printStackTrace();
                                        PSBasePage psBasePage = new PSBasePage();
                                        psBasePage.showErrorDialog(com.solritra.payscriptmoneytransfer.PSMTReport.this, getResources().getString(R.string.common_error));
                                    }
                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                // A nonzero error code is logged together with its body and
                                // detail; a zero code logs only the detail.
                                if (error.getErrorCode() != 0) {
                                    Log.d("Aarav", "onError errorCode : " + error.getErrorCode());
                                    Log.d("Aarav", "onError errorBody : " + error.getErrorBody());
                                    Log.d("Aarav", "onError errorDetail : " + error.getErrorDetail());
                                } else {
                                    Log.d("Aarav", "onError errorDetail : " + error.getErrorDetail());
                                }
                                // Closes the progress dialog on failure as well, then shows the
                                // common error. No retry is attempted.
                                BasePage.closeProgressDialog();
                                PSBasePage psBasePage = new PSBasePage();
                                psBasePage.showErrorDialog(com.solritra.payscriptmoneytransfer.PSMTReport.this, getResources().getString(R.string.common_error));
                            }
                        });

            } catch (Exception e) {
                // Exceptions thrown while building or posting the request are only printed; no
                // dialog is shown to the user.
                e.printStackTrace();
            }
        }
    }
}


    @Override
    public void onResume() {
        super.onResume();
        // A picker dialog restored by the fragment manager after recreation is found by its tag
        // and given this activity as listener again. Without this, a range picked there would not
        // reach onDateSet.
        DatePickerDialog datePickerDialog = (DatePickerDialog) getFragmentManager().findFragmentByTag("Datepickerdialog");
        if (datePickerDialog != null) {
            datePickerDialog.setOnDateSetListener(PSMTReport.this);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        // Stores both ends of the picked range. The text field is updated, but cal is not, so the
        // next opening still starts at cal's date.
        fromday = dayOfMonth;
        // The picker reports zero-based months, so adding 1 keeps them in line with onCreate; a
        // pick in March arrives as 2 and is stored as 3.
        frommonth = monthOfYear + 1;
        fromyear = year;

        today = dayOfMonthEnd;
        tomonth = monthOfYearEnd + 1;
        toyear = yearEnd;

        String dateRange = fromday + "/" + frommonth + "/" + fromyear + " - " + today + "/" + tomonth + "/" + toyear;
        txtFromDate.setText(dateRange);

    }

    @Override
    public void onBackPressed() {
        // The super call runs the registered callback, which finishes the screen. The home page is
        // then started only when the screen was opened with the "home" extra.
        super.onBackPressed();
        if (prefix.equals("home")) {
            // Opens the home page through an implicit intent whose action is the package name plus
            // ".HomePage". CLEAR_TOP removes any screens above an existing home page instance.
            Intent iin = new Intent(getPackageName() + ".HomePage");
            iin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//Flag to set current activity as top
            startActivity(iin);
            overridePendingTransition(com.norvalia.R.anim.pull_in_left, com.norvalia.R.anim.push_out_right);
        }
    }
}

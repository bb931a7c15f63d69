/*
 * Shows a money-transfer transaction report screen with filters and loads its results from the
 * server. The user picks a date range, a status and optional 10-digit sender and recipient mobile
 * numbers, then presses the report button. getReports checks the filters and builds an XML request
 * from the static date fields. It wraps the request in a SOAP envelope, posts it and parses the
 * JSON inside the reply into one card per transaction in a ViewPager. onDateSet is the only writer
 * of the date range after onCreate sets both ends to today, and onResume reconnects a restored
 * picker so it keeps writing here.
 */
package com.solritra.dmrcmnmoneytransfer;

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
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNReportGeSe;
import com.solritra.dmrcmnmoneytransfer.DMRCMNCardsClass.CardItem;
import com.solritra.dmrcmnmoneytransfer.DMRCMNCardsClass.ShadowTransformer;
import com.solritra.dmrcmnmoneytransfer.adapter.DMRCMNReportAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own range-picker listener, so the picker result arrives in onDateSet with both ends
 * at once.
 */
public class DMRCMNMTReport extends DMRCMNBasePage implements DatePickerDialog.OnDateSetListener {

    TextView tvTitle,txtFromDate;
    Calendar cal;
    /**
     * These are static, so they persist across instances in the same process. onCreate resets them
     * to today, and each later date pick overwrites all six. Months are stored 1-based here,
     * unlike Calendar.
     */
    private static int fromyear,frommonth, fromday, toyear,tomonth,today;
    private ViewPager mViewPager;
    private DMRCMNReportAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    Spinner sp_status;
    /**
     * The position of each label matters: getReports sends the selected index minus one as the
     * status code.
     */
    String[] mtStatus = {"All Status","Pending","Success","Failed","Refund","Hold"};
    private EditText editSenderMob,editRecepientMob;

    String currentdate;
    Button btn_trnreport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmrcmn_mtreportinput);


        // Back simply finishes the activity, and the custom back card calls the same handler so
        // both paths behave alike.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        CardView cv_back=findViewById(R.id.cv_back);
        cv_back.setOnClickListener(v -> onBackPressedCallback.handleOnBackPressed());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();

        // The screen heading is the caller's "title" extra with " Report" appended.
        String strtitle = getIntent().getStringExtra("title");

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(strtitle + " Report");

        txtFromDate = (TextView) findViewById(R.id.fromDate);
        sp_status = (Spinner) findViewById(R.id.mtStatus);
        editRecepientMob=findViewById(R.id.recepientMob);
        editSenderMob=findViewById(R.id.senderMob);

        mViewPager=findViewById(R.id.viewPager);

        btn_trnreport = (Button) findViewById(R.id.btn_trnreport);

        // The single Calendar snapshot seeds both range ends and is also the date the picker opens
        // on.
        cal = Calendar.getInstance();
        fromyear = cal.get(Calendar.YEAR);
        // Calendar months are 0-based, so one is added to match the 1-based form that onDateSet
        // stores.
        frommonth = cal.get(Calendar.MONTH)+1;
        fromday = cal.get(Calendar.DAY_OF_MONTH);

        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;

        // The display uses d/m/yyyy with no zero padding, and the same format is sent to the
        // server as FDT and TDT.
        currentdate = fromday+"/"+frommonth+"/"+fromyear+" - "+today+"/"+tomonth+"/"+toyear;

        txtFromDate.setText(currentdate);

        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(this,R.layout.dmrcmn_report_status_row,mtStatus);
        sp_status.setAdapter(adp1);

        txtFromDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker receives the 0-based Calendar month directly, because it expects
                // Calendar-style months and onDateSet converts them back.
                DatePickerDialog dpd = DatePickerDialog.newInstance(DMRCMNMTReport.this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

                dpd.setAutoHighlight(true);
                dpd.setAllowEnterTransitionOverlap(true);
                dpd.setAllowReturnTransitionOverlap(true);
                // The tag must match the one onResume looks up, or a restored dialog would not be
                // reconnected to this activity.
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        btn_trnreport.setOnClickListener(view->{
            getReports();
        });
    }

    /**
     * Builds the report request from the current filters and sends it, returning early with a
     * dialog on bad mobile input, an invalid range or no connection. Results arrive asynchronously
     * in the listener, which replaces the pager's adapter with freshly built cards.
     */
    private void getReports(){
        String FDT = fromday+"/"+frommonth+"/"+fromyear;
        String TDT = today+"/"+tomonth+"/"+toyear;
        // Maps the spinner position to the server status code: position 0 "All Status" gives -1,
        // "Pending" gives 0 and "Hold" gives 4.
        int ST = sp_status.getSelectedItemPosition()-1;
        String SMN = editSenderMob.getText().toString();
        String RMN = editRecepientMob.getText().toString();
        // An empty field is accepted and sent as an empty element. Otherwise only the length is
        // checked: 9 or 11 characters fail, while any 10 characters pass.
        if(!SMN.isEmpty()&&SMN.length()!=10){
            showErrorDialog(this,"Please Enter 10 Digit Sender Mobile No");
            return;
        }
        if(!RMN.isEmpty()&&RMN.length()!=10){
            showErrorDialog(this,"Please Enter 10 Digit Recepient Mobile No");
            return;
        }

        // The whole request is gated on this range check using the 1-based months. If it fails,
        // nothing is sent and no dialog is shown here.
        if (new BasePage().validateDate(DMRCMNMTReport.this, frommonth, fromyear, fromday, tomonth,
                toyear, today, "validatebothFromToDate")) {

            try {
                // The connectivity check comes before the progress dialog opens, so an offline
                // attempt shows only the error.
                if (!BasePage.isInternetConnected(DMRCMNMTReport.this)) {
                    new DMRCMNBasePage().showErrorDialog(DMRCMNMTReport.this, getResources().getString(com.norvalia.R.string.checkinternet));
                    return;
                }


                ArrayList<DMRCMNReportGeSe> Data = new ArrayList<DMRCMNReportGeSe>();

                String Action = "DMRCMN_TransactionReport";
                // The XML is built by string concatenation, so filter values go in exactly as
                // typed. TRNID and ACNO are always sent empty from this screen.
                String Request = "<MRREQ><REQTYPE>DMRTRP</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>"
                        + "<FDT>" + FDT + "</FDT><TDT>" + TDT + "</TDT><ST>" + ST + "</ST>"
                        + "<SMN>"+SMN+"</SMN><RMN>"+RMN+"</RMN><TRNID></TRNID><ACNO></ACNO><SPTP>" + Constants.SPTP + "</SPTP></MRREQ>";

                // The same action name is passed to the SOAP wrapper and used as the request tag.
                String envelope = new BasePage().soapRequestdata(Request, Action);

                BasePage.showProgressDialog(DMRCMNMTReport.this);
                // The envelope is posted as raw bytes with the SOAP 1.2 content type to the
                // service file under the configured base URL.
                AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                        .setContentType(("application/soap+xml"))
                        .addByteBody(envelope.getBytes())
                        .setTag("DMRCMN_TransactionReport")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                // Parsing runs only when the body is non-empty; an empty reply
                                // closes the progress dialog and shows the generic error.
                                if (!response.isEmpty()) {
                                    try {
                                        // The JSON is embedded in the SOAP reply, so the text from
                                        // the first "{" through the last "}" is cut out. If there
                                        // is no brace, substring throws, and the catch below shows
                                        // the generic error.
                                        JSONObject jsonObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                        jsonObject = jsonObject.getJSONObject("MRRESP");
                                        // STCODE is read before the progress dialog is closed, so
                                        // a reply missing MRRESP or STCODE goes straight to the
                                        // catch.
                                        int STCODE = jsonObject.getInt("STCODE");

                                        BasePage.closeProgressDialog();
                                        Log.d("Varshil", "STCODE " + STCODE);
                                        // Zero means success, and STMSG then holds the records;
                                        // any other code means STMSG holds a message text for the
                                        // user.
                                        if (STCODE == 0) {
                                            Object checkstatus=jsonObject.get("STMSG");

                                            // The server sends an array when there are several
                                            // records and a bare object when there is exactly one,
                                            // so both shapes are handled with the same field
                                            // mapping.
                                            if (checkstatus instanceof JSONArray) {
                                                JSONArray jsonArray = jsonObject.getJSONArray("STMSG");
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                                    DMRCMNReportGeSe item = new DMRCMNReportGeSe();
                                                    item.setTransactionID(jsonObject2.getString("TID"));
                                                    item.setTransactionDate(jsonObject2.getString("TD"));
                                                    item.setCustomerName(jsonObject2.getString("CN"));
                                                    item.setCustomerMobileNo(jsonObject2.getString("CM"));
                                                    item.setRecipientName(jsonObject2.getString("RN"));
                                                    item.setRecipientMobileNo(jsonObject2.getString("RM"));
                                                    item.setBankName(jsonObject2.getString("BN"));
                                                    item.setAccountNo(jsonObject2.getString("AC"));
                                                    item.setAmount(jsonObject2.getString("AMT"));
                                                    item.setBankRefNo(jsonObject2.getString("UTR"));
                                                    item.setTransactionFee(jsonObject2.getString("FEE"));
                                                    item.setChannel(jsonObject2.getString("CH"));
                                                    item.setStatus(jsonObject2.getString("STC"));
                                                    item.setRemarks(jsonObject2.getString("REM"));
                                                    // RNO is read as a number; a missing or non-numeric
                                                    // value throws and the whole reply falls to the
                                                    // generic error.
                                                    item.setRecipientNo(jsonObject2.getLong("RNO"));
                                                    // The batch fields are optional and are set only
                                                    // when present, so records without them leave those
                                                    // properties at their default values.
                                                    if(jsonObject2.has("BTID"))item.setBTrnID(jsonObject2.getString("BTID"));
                                                    if(jsonObject2.has("BUTR"))item.setBBankRefNo(jsonObject2.getString("BUTR"));
                                                    if(jsonObject2.has("BAMT"))item.setBatchAmount(jsonObject2.getString("BAMT"));
                                                    if(jsonObject2.has("BNO"))item.setBatchNo(jsonObject2.getString("BNO"));
                                                    Data.add(item);
                                                }
                                            } else if (checkstatus instanceof JSONObject) {
                                                // Single-record case: the object yields exactly one
                                                // card.
                                                JSONObject jsonObject2 = jsonObject.getJSONObject("STMSG");
                                                DMRCMNReportGeSe item = new DMRCMNReportGeSe();
                                                item.setTransactionID(jsonObject2.getString("TID"));
                                                item.setTransactionDate(jsonObject2.getString("TD"));
                                                item.setCustomerName(jsonObject2.getString("CN"));
                                                item.setCustomerMobileNo(jsonObject2.getString("CM"));
                                                item.setRecipientName(jsonObject2.getString("RN"));
                                                item.setRecipientMobileNo(jsonObject2.getString("RM"));
                                                item.setBankName(jsonObject2.getString("BN"));
                                                item.setAccountNo(jsonObject2.getString("AC"));
                                                item.setAmount(jsonObject2.getString("AMT"));
                                                item.setBankRefNo(jsonObject2.getString("UTR"));
                                                item.setTransactionFee(jsonObject2.getString("FEE"));
                                                item.setChannel(jsonObject2.getString("CH"));
                                                item.setStatus(jsonObject2.getString("STC"));
                                                item.setRemarks(jsonObject2.getString("REM"));
                                                item.setRecipientNo(jsonObject2.getLong("RNO"));
                                                if(jsonObject2.has("BTID"))item.setBTrnID(jsonObject2.getString("BTID"));
                                                if(jsonObject2.has("BUTR"))item.setBBankRefNo(jsonObject2.getString("BUTR"));
                                                if(jsonObject2.has("BAMT"))item.setBatchAmount(jsonObject2.getString("BAMT"));
                                                if(jsonObject2.has("BNO"))item.setBatchNo(jsonObject2.getString("BNO"));
                                                Data.add(item);
                                            }

                                            //getData
                                            mViewPager.setVisibility(View.VISIBLE);
                                            // A new adapter is built for every successful reply,
                                            // so earlier results are replaced rather than
                                            // appended. If STMSG is neither an array nor an
                                            // object, the pager is shown with no cards.
                                            mCardAdapter = new DMRCMNReportAdapter(DMRCMNMTReport.this);
                                            for(int i = 0; i< Data.size(); i++){
                                                mCardAdapter.addCardItem(new CardItem(Data.get(i).getTransactionID(),Data.get(i).getTransactionDate(),Data.get(i).getCustomerName(),Data.get(i).getRecipientName(),Data.get(i).getBankName(),Data.get(i).getAccountNo(),Data.get(i).getTransactionFee(),Data.get(i).getChannel(),Data.get(i).getStatus(),Data.get(i).getRemarks(),Data.get(i).getAmount(),Data.get(i).getBankRefNo(),Data.get(i).getCustomerMobileNo(),Data.get(i).getRecipientMobileNo(),Data.get(i).getRecipientNo(),Data.get(i).getBBankRefNo(),Data.get(i).getBTrnID(),Data.get(i).getBatchAmount(),Data.get(i).getBatchNo()));
                                            }



                                            // The transformer needs the pager and the filled
                                            // adapter, so it is created after all cards are added
                                            // and before it is attached.
                                            mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);

                                            mViewPager.setAdapter(mCardAdapter);
                                            mViewPager.setPageTransformer(false, mCardShadowTransformer);
                                            // Keeps three pages on each side of the current one
                                            // alive, which the shadow transformer can animate.
                                            mViewPager.setOffscreenPageLimit(3);

                                        } else {
                                            // On failure, STMSG is shown verbatim as the error
                                            // text.
                                            new DMRCMNBasePage().showErrorDialog(DMRCMNMTReport.this, jsonObject.getString("STMSG"));
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        BasePage.closeProgressDialog();
                                        // Any JSON or parsing exception, including a missing
                                        // required key in any record, discards the partial list
                                        // and shows the generic error.
                                        new DMRCMNBasePage().showErrorDialog(DMRCMNMTReport.this, getResources().getString(R.string.common_error));
                                    }
                                } else {
                                    BasePage.closeProgressDialog();
                                    new DMRCMNBasePage().showErrorDialog(DMRCMNMTReport.this, getResources().getString(R.string.common_error));
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                BasePage.closeProgressDialog();
                                // Network or HTTP failures show the same generic message; the
                                // error details are not displayed.
                                new DMRCMNBasePage().showErrorDialog(DMRCMNMTReport.this, getResources().getString(R.string.common_error));
                            }
                        });


            } catch (Exception ex) {
                // Exceptions thrown while building or sending the request are only printed.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // After recreation the fragment manager restores the picker under its tag. Pointing it
        // back at this instance makes a later pick update this activity's fields and text.
        DatePickerDialog dpd = (DatePickerDialog) getFragmentManager().findFragmentByTag("Datepickerdialog");
        if (dpd != null) dpd.setOnDateSetListener(this);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int fromYear, int fromMonth, int fromDay, int toYear, int toMonth, int toDay) {

        fromday = fromDay;
        // The picker reports 0-based months. A month index of 0 is stored as 1, and the index 11
        // becomes 12, matching the onCreate form.
        frommonth = fromMonth + 1;
        fromyear = fromYear;

        today = toDay;
        tomonth = toMonth + 1;
        toyear = toYear;


        // The picked range replaces the label text in the same unpadded format, and getReports
        // reads the updated statics on the next press.
        String dateRange = fromday+"/"+frommonth+"/"+fromyear+" - "+today+"/"+tomonth+"/"+toyear;

        txtFromDate.setText(dateRange);

    }

}

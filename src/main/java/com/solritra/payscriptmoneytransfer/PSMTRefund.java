/*
 * Activity that looks up money-transfer transactions by sender mobile, recipient mobile or
 * transaction id within a date range, and shows each match as a swipeable card. onCreate wires the
 * inputs, and a date-range picker feeds onDateSet, which rewrites the shared date fields. The
 * submit button calls getReports, which validates the inputs, posts a SOAP request and, on a
 * success code, rebuilds the card pager from the parsed records. Errors at each stage end in the
 * error dialog from PSBasePage. The onSendListener callback selectRecepient reruns the same query.
 */
package com.solritra.payscriptmoneytransfer;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.solritra.payscriptmoneytransfer.Beans.PSMTReportGeSe;
import com.solritra.payscriptmoneytransfer.Beans.PSRecepientDetailGeSe;
import com.solritra.payscriptmoneytransfer.Interface.onSendListener;
import com.solritra.payscriptmoneytransfer.PSMTCardsClass.CardItem;
import com.solritra.payscriptmoneytransfer.PSMTCardsClass.CardPagerAdapter;
import com.solritra.payscriptmoneytransfer.PSMTCardsClass.ShadowTransformer;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class PSMTRefund extends PSBasePage implements DatePickerDialog.OnDateSetListener, onSendListener {
    private EditText editRecepientMob, editSenderMob, editTrnId;
    private TextView selectedDate;
    /**
     * Static, so the selected range is shared by every instance of this activity in the process.
     * Months are stored 1-based, as shown on screen and as sent to the server.
     */
    private static int fromyear, frommonth, fromday, toyear, tomonth, today;
    /**
     * Captured once in onCreate and used to open the picker at the creation day, not at the stored
     * range.
     */
    Calendar cal;
    Button btnSubmit;
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ps_mt_custom_refund);

        // Back, whether from the system or from the on-screen back card, simply finishes the
        // activity. The card click reuses the same callback so both paths stay in step.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        CardView cardBack = findViewById(R.id.cv_back);
        cardBack.setOnClickListener(v -> callback.handleOnBackPressed());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        mViewPager = findViewById(R.id.viewPager);

        editRecepientMob = findViewById(R.id.recepientMob);
        editSenderMob = findViewById(R.id.senderMob);
        editTrnId = findViewById(R.id.mtTrnId);

        selectedDate = findViewById(R.id.selectDate);

        btnSubmit = findViewById(R.id.btn_trnreport);

        // Both ends of the range start at today, so a report request made without touching the
        // picker covers a single day.
        cal = Calendar.getInstance();
        fromyear = cal.get(Calendar.YEAR);
        frommonth = cal.get(Calendar.MONTH) + 1; // Calendar months are 0-indexed
        fromday = cal.get(Calendar.DAY_OF_MONTH);

        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;

        // Set the initial date range text
        selectedDate.setText(fromday + "/" + frommonth + "/" + fromyear + " - " + today + "/" + tomonth + "/" + toyear);
        selectedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is given Calendar's 0-based month as is; only onDateSet converts it
                // to 1-based.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        PSMTRefund.this,
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH)
                );
                datePickerDialog.setAutoHighlight(true);
                // The tag lets onResume find this dialog again after the activity is recreated.
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReports();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Get the listener for the date picker if it's already displayed
        DatePickerDialog datePickerDialog = (DatePickerDialog) getFragmentManager().findFragmentByTag("Datepickerdialog");
        // A picker restored by the fragment manager after recreation is found by its tag and given
        // this activity as listener again, so the chosen range still reaches onDateSet.
        if (datePickerDialog != null) {
            datePickerDialog.setOnDateSetListener(this);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int syear, int smonthOfYear, int sdayOfMonth, int eyear, int emonthOfYear, int edayOfMonth) {
        // Update the date range text and variables
        fromday = sdayOfMonth;
        // Picker months are 0-based: a start at month index 2, day 5 is stored as frommonth 3 and
        // shown as 5/3/ followed by the year.
        frommonth = smonthOfYear + 1;
        fromyear = syear;

        today = edayOfMonth;
        tomonth = emonthOfYear + 1;
        toyear = eyear;

        // Format the selected date range and set it to the TextView
        String selectedDateRange = fromday + "/" + frommonth + "/" + fromyear + " - " + today + "/" + tomonth + "/" + toyear;
        selectedDate.setText(selectedDateRange);
    }

    /**
     * Sends the PSTRP report query and builds the result cards. Checks run in order and stop at
     * the first failure. Either the sender mobile or the transaction id must be present. Either
     * mobile, when given, must be exactly 10 characters; only the length is checked, not the
     * digits. Finally, BasePage.validateDate must accept the range. Dates go out as day/month/year
     * without zero padding, so day 5 of month 3 becomes 5/3/ plus the year.
     */
    private void getReports() {
        String getReportType = "PSTRP";
        String sMobileNo = editSenderMob.getText().toString();
        String rMobileNo = editRecepientMob.getText().toString();
        String trn_Id = editTrnId.getText().toString();
        String fromdate = fromday + "/" + frommonth + "/" + fromyear;// from date
        String todate = today + "/" + tomonth + "/" + toyear;// todate

        if (trn_Id.isEmpty() && sMobileNo.isEmpty()) {
            // The dialog attaches to this activity, passed as context; the new PSBasePage only
            // carries the method.
            new PSBasePage().showErrorDialog(this, "Please Enter Sender Mobile No OR Trn ID");
            return;
        } else if (!sMobileNo.isEmpty() && sMobileNo.length() != 10) {
            new PSBasePage().showErrorDialog(this, "Please Enter 10 Digit Sender Mobile No");
            return;
        } else if (!rMobileNo.isEmpty() && rMobileNo.length() != 10) {
            new PSBasePage().showErrorDialog(this, "Please Enter 10 Digit Recepient Mobile No");
            return;
        } else if (new BasePage().validateDate(this, frommonth, fromyear, fromday, tomonth, toyear, today, "validatebothFromToDate") == false) {
            return;
        }
        try {
            if (BasePage.isInternetConnected(this)) {
                ArrayList<PSMTReportGeSe> psmtReportTemp = new ArrayList<>();

                // sRequestClass places the query arguments into a request string, which is then
                // wrapped as a SOAP envelope for the PS_TransactionReport method. Empty fields are
                // passed as empty strings.
                String sRequest = sRequestClass.getMTReport(getReportType, fromdate, todate, -2, rMobileNo, sMobileNo, trn_Id);
                String soapRequest = new BasePage().soapRequestdata(sRequest, "PS_TransactionReport");

                // The progress dialog opens before the post and is closed as soon as the reply or
                // the error arrives. The body is the SOAP text's bytes in the platform
                // default charset, posted with high priority to DMRService.asmx under the
                // configured base URL.
                BasePage.showProgressDialog(this);
// start Downloading

                AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(soapRequest.getBytes())
                        .setTag("PS_TransactionReport")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                BasePage.closeProgressDialog();

                                // An empty response body produces no dialog and no cards.
                                if (!response.isEmpty()) {
                                    try {
                                        // The JSON payload sits inside the SOAP reply, so the text
                                        // from the first '{' to the last '}' is cut out. A reply
                                        // with no braces throws and lands in the catch below.
                                        JSONObject jsonObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));

                                        JSONObject jobjgetreport = jsonObject.getJSONObject("MRRESP");

                                        int sCode = jobjgetreport.getInt("STCODE");
                                        // STCODE 0 is treated as success, with the records in
                                        // STMSG; any other code shows STMSG as the error message.
                                        if (sCode == 0) {

                                            // STMSG may arrive as an array of records or as a
                                            // single record object. Both are mapped field by field
                                            // into the same list, and any other type leaves the
                                            // list empty.
                                            if (jobjgetreport.get("STMSG") instanceof JSONArray) {

                                                JSONArray jArray = jobjgetreport.getJSONArray("STMSG");
                                                for (int i = 0; i < jArray.length(); i++) {
                                                    JSONObject json_data = jArray.getJSONObject(i);
                                                    PSMTReportGeSe objreportGeSe;
                                                    objreportGeSe = new PSMTReportGeSe();
                                                    objreportGeSe.setTransactionID(json_data.getString("TID"));
                                                    objreportGeSe.setTransactionDate(json_data.getString("TD"));
                                                    objreportGeSe.setCustomerName(json_data.getString("CN"));
                                                    objreportGeSe.setCustomerMobileNo(json_data.getString("CM"));
                                                    objreportGeSe.setRecipientName(json_data.getString("RN"));
                                                    // The recipient mobile is never read from the
                                                    // response and is always stored as empty. RNO is
                                                    // read as a number, so a non-numeric value throws.
                                                    objreportGeSe.setRecipientMobileNo("");
                                                    objreportGeSe.setBankName(json_data.getString("BN"));
                                                    objreportGeSe.setAccountNo(json_data.getString("AC"));
                                                    objreportGeSe.setAmount(json_data.getString("AMT"));
                                                    objreportGeSe.setBankRefNo(json_data.getString("UTR"));
                                                    objreportGeSe.setTransactionFee(json_data.getString("FEE"));
                                                    objreportGeSe.setChannel(json_data.getString("CH"));
                                                    objreportGeSe.setStatus(json_data.getString("ST"));
                                                    objreportGeSe.setRemarks(json_data.getString("REM"));
                                                    objreportGeSe.setRecipientNo(json_data.getLong("RNO"));
                                                    psmtReportTemp.add(objreportGeSe);

                                                }
                                            } else if (jobjgetreport.get("STMSG") instanceof JSONObject) {

                                                JSONObject json_data = jobjgetreport.getJSONObject("STMSG");
                                                PSMTReportGeSe mReportGeSe = new PSMTReportGeSe();
                                                mReportGeSe.setTransactionID(json_data.getString("TID"));
                                                mReportGeSe.setTransactionDate(json_data.getString("TD"));
                                                mReportGeSe.setCustomerName(json_data.getString("CN"));
                                                mReportGeSe.setCustomerMobileNo(json_data.getString("CM"));
                                                mReportGeSe.setRecipientName(json_data.getString("RN"));
                                                mReportGeSe.setRecipientMobileNo("");
                                                mReportGeSe.setBankName(json_data.getString("BN"));
                                                mReportGeSe.setAccountNo(json_data.getString("AC"));
                                                mReportGeSe.setAmount(json_data.getString("AMT"));
                                                mReportGeSe.setBankRefNo(json_data.getString("UTR"));
                                                mReportGeSe.setTransactionFee(json_data.getString("FEE"));
                                                mReportGeSe.setChannel(json_data.getString("CH"));
                                                mReportGeSe.setStatus(json_data.getString("ST"));
                                                mReportGeSe.setRemarks(json_data.getString("REM"));
                                                mReportGeSe.setRecipientNo(json_data.getLong("RNO"));
                                                psmtReportTemp.add(mReportGeSe);

                                            }
                                            // A fresh adapter is built on every successful query,
                                            // so earlier cards are replaced rather than appended.
                                            // Batch fields are passed as the record holds them,
                                            // since they are not set from the response.
                                            mViewPager.setVisibility(View.VISIBLE);
                                            mCardAdapter = new CardPagerAdapter(PSMTRefund.this);

                                            for (int i = 0; i < psmtReportTemp.size(); i++) {

                                                mCardAdapter.addCardItem(new CardItem(psmtReportTemp.get(i).getTransactionID(),
                                                        psmtReportTemp.get(i).getTransactionDate(),
                                                        psmtReportTemp.get(i).getCustomerName(),
                                                        psmtReportTemp.get(i).getRecipientName(),
                                                        psmtReportTemp.get(i).getBankName(),
                                                        psmtReportTemp.get(i).getAccountNo(),
                                                        psmtReportTemp.get(i).getTransactionFee(),
                                                        psmtReportTemp.get(i).getChannel(),
                                                        psmtReportTemp.get(i).getStatus(),
                                                        psmtReportTemp.get(i).getRemarks(),
                                                        psmtReportTemp.get(i).getAmount(),
                                                        psmtReportTemp.get(i).getBankRefNo(),
                                                        psmtReportTemp.get(i).getCustomerMobileNo(),
                                                        psmtReportTemp.get(i).getRecipientMobileNo(),
                                                        psmtReportTemp.get(i).getRecipientNo(),
                                                        psmtReportTemp.get(i).getBatchUTR(),
                                                        psmtReportTemp.get(i).getBatchTrnNo(),
                                                        psmtReportTemp.get(i).getBatchAMT(),
                                                        psmtReportTemp.get(i).getBatchNo(),
                                                        psmtReportTemp.get(i).getBatchStatus()));
                                            }

                                            // The shadow transformer takes both the pager and the
                                            // adapter. It is created after the cards are added and
                                            // before the adapter is attached.
                                            mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);

                                            mViewPager.setAdapter(mCardAdapter);
                                            mViewPager.setPageTransformer(false, mCardShadowTransformer);
                                            // Keeps up to three pages on each side of the current
                                            // one alive, so nearby cards are not rebuilt while
                                            // swiping.
                                            mViewPager.setOffscreenPageLimit(3);

                                        } else {
                                            // On a non-zero code the text in STMSG is shown as the
                                            // error.
                                            new PSBasePage().showErrorDialog(PSMTRefund.this, jobjgetreport.getString("STMSG"));

                                        }
                                    } catch (Exception ex) {
                                        // Any parse failure, a missing key included, shows the
                                        // generic common_error text.
                                        ex.printStackTrace();
                                        new PSBasePage().showErrorDialog(PSMTRefund.this, getResources().getString(R.string.common_error));
                                    }
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                BasePage.closeProgressDialog();
                                // A non-zero code carries an HTTP status and body, which are
                                // logged along with the detail; with code 0 only the detail is
                                // logged. Either way the user sees the generic error.
                                if (anError.getErrorCode() != 0) {
                                    Log.d("Jorun", "onError errorCode : " + anError.getErrorCode());
                                    Log.d("Jorun", "onError errorBody : " + anError.getErrorBody());
                                    Log.d("Jorun", "onError errorDetail : " + anError.getErrorDetail());
                                } else {
                                    Log.d("Jorun", "onError errorDetail : " + anError.getErrorDetail());
                                }
                                new PSBasePage().showErrorDialog(PSMTRefund.this, getResources().getString(R.string.common_error));
                            }
                        });
            } else {
                // Without a connection no request is made and the check-internet message is shown.
                new PSBasePage().showErrorDialog(this, getResources().getString(com.norvalia.R.string.checkinternet));
            }
        } catch (Exception ex) {
            // Failures while preparing the request are only printed; no dialog is shown.
            ex.printStackTrace();
        }

    }

    /**
     * Selecting a recipient through the listener reruns the report with the current inputs; the
     * position is not used.
     */
    @Override
    public void selectRecepient(int position) {

        getReports();
    }

    /**
     * Delete and verify requests from the listener are accepted and ignored on this screen.
     */
    @Override
    public void deleteRecepient(String mobileNo, int benId, String verifyMsg, ArrayList<PSRecepientDetailGeSe> recepientList) {

    }

    @Override
    public void verifyRecepient(ArrayList<PSRecepientDetailGeSe> recepientList) {

    }
}

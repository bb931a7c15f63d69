/*
 * Lets the user look up money-transfer transactions over a chosen date range, by sender mobile,
 * recipient mobile or transaction ID, and shows each match as a swipeable card. onCreate binds the
 * inputs and starts the range on the current day. The range picker's onDateSet and the submit menu
 * item both feed getReports. getReports validates the form, posts a SOAP request, parses the JSON
 * reply into report beans and copies them into a CardPagerAdapter that drives the ViewPager. The
 * six static date fields are the shared state: onCreate and onDateSet write them, and getReports
 * reads them to build the request.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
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
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNRecepientDetailGeSe;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNReportGeSe;
import com.solritra.dmrcmnmoneytransfer.DMRCMNCardsClass.CardItem;
import com.solritra.dmrcmnmoneytransfer.DMRCMNCardsClass.CardPagerAdapter;
import com.solritra.dmrcmnmoneytransfer.DMRCMNCardsClass.ShadowTransformer;
import com.solritra.dmrcmnmoneytransfer.Interface.onSendListener;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the range picker's callback so both ends of a range arrive in one call, and
 * onSendListener so that selectRecepient can re-run the query.
 */
public class DMRCMNBMTRefund extends DMRCMNBasePage implements DatePickerDialog.OnDateSetListener, onSendListener {
    /**
     * Captured once in onCreate, so the picker always opens on this day rather than on the last
     * range chosen.
     */
    Calendar cal;
    private ShadowTransformer mCardShadowTransformer;
    private CardPagerAdapter mCardAdapter;
    private ViewPager mViewPager;
    /**
     * Hold the chosen range with one-based months. Being static, they belong to the class rather
     * than to one activity instance, but onCreate overwrites them with the current date each time
     * the activity is created.
     */
    private static int fromyear, frommonth, fromday, toyear, tomonth, today;
    private EditText editRecepientMob, editSenderMob, editTrnId;
    /**
     * Shows the range as d/M/yyyy - d/M/yyyy, with no zero padding.
     */
    private TextView selectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmrcmn_mt_custom_refund);
        // The system back key and the on-screen back card both end in finish(), so either one
        // closes the screen straight away.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        CardView cvBack = findViewById(R.id.cv_back);
        // Calls the same callback, so the card and the back key always behave identically.
        cvBack.setOnClickListener(v -> {
            callback.handleOnBackPressed();
        });

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null when the theme supplies no action bar, hence the
        // check before hiding it.
        if (null != actionBar)
            actionBar.hide();

        mViewPager = findViewById(R.id.viewPager);
        editRecepientMob = findViewById(R.id.recepientMob);
        editSenderMob = findViewById(R.id.senderMob);
        editTrnId = findViewById(R.id.mtTrnId);
        selectedDate = findViewById(R.id.selectDate);

        cal = Calendar.getInstance();
        fromyear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added: the first month reads 0 and is stored as
        // 1. onDateSet applies the same shift, so getReports always sees one-based months.
        frommonth = cal.get(Calendar.MONTH) + 1;
        fromday = cal.get(Calendar.DAY_OF_MONTH);
        // Both ends start on the same day, giving a one-day range until the user picks another.
        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;

        selectedDate.setText(fromday + "/" + frommonth + "/" + fromyear + " - " + today + "/" + tomonth + "/" + toyear);
        selectedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker takes a zero-based month, so the raw Calendar value is passed without
                // the shift. The tag is what onResume uses to find this dialog again after
                // recreation.
                DatePickerDialog dpd = DatePickerDialog.newInstance(DMRCMNBMTRefund.this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                dpd.setAutoHighlight(true);
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-attach the date listener to a picker dialog that survived recreation.
        DatePickerDialog dpd = (DatePickerDialog) getFragmentManager().findFragmentByTag("Datepickerdialog");
        if (dpd != null) dpd.setOnDateSetListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ntdmt_report, menu);
        // Returning true makes the menu show; its submit item is handled in onOptionsItemSelected.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the submit item runs a query. Every other item is still reported as handled,
        // because true is returned for all of them.
        if (id == R.id.action_submit) {
            getReports();

        }
        return true;
    }

    /**
     * Checks the form, then queries the server for matching transactions and, on success, rebuilds
     * the card pager from the reply. Nothing is sent when a check fails or there is no connection;
     * each such case shows a dialog instead.
     */
    private void getReports() {
        String senderMob, recepientMob, trnId, fromdate, todate;
        senderMob = editSenderMob.getText().toString();
        recepientMob = editRecepientMob.getText().toString();
        trnId = editTrnId.getText().toString();
        // Example: day 5 of month 3 becomes "5/3/" followed by the year. The months here are
        // already one-based.
        fromdate = fromday + "/" + frommonth + "/" + fromyear;
        todate = today + "/" + tomonth + "/" + toyear;
        // At least a sender mobile or a transaction ID is required; a recipient mobile alone is
        // not enough. The mobile numbers are checked only for a length of 10, and only when
        // non-empty. Sending also requires validateDate to return true for the stored range.
        if (trnId.isEmpty() && senderMob.isEmpty())
            showErrorDialog(DMRCMNBMTRefund.this, "Please Enter Sender Mobile No OR Trn ID");
        else if (!senderMob.isEmpty() && senderMob.length() != 10)
            showErrorDialog(DMRCMNBMTRefund.this, "Please Enter 10 Digit Sender Mobile No");
        else if (!recepientMob.isEmpty() && recepientMob.length() != 10)
            showErrorDialog(DMRCMNBMTRefund.this, "Please Enter 10 Digit Recepient Mobile No");
        else if (new BasePage().validateDate(this, frommonth, fromyear, fromday, tomonth, toyear, today, "validatebothFromToDate")) {

            // Exceptions raised while building or queuing the request are only printed, and the
            // user sees no dialog for them.
            try {
                if (!BasePage.isInternetConnected(this)) {
                    new DMRCMNBasePage().showErrorDialog(this, getResources().getString(com.norvalia.R.string.checkinternet));
                } else {

                    // Filled inside onResponse. It is created fresh on each call, so a new query
                    // never mixes with earlier results.
                    ArrayList<DMRCMNReportGeSe> recepArray = new ArrayList<>();

                    // Every form field goes into the request even when empty, so fields the user
                    // left out arrive as blank SMN, RMN or TRNID elements. The ACNO element is
                    // always blank.
                    String inputXML = "<MRREQ><REQTYPE>DMRTRP</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>" +
                            "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><FDT>" + fromdate + "</FDT><TDT>" + todate + "</TDT>" +
                            "<ST>-2</ST><SMN>" + senderMob + "</SMN><RMN>" + recepientMob + "</RMN><TRNID>" + trnId + "</TRNID><ACNO></ACNO><SPTP>" + Constants.SPTP + "</SPTP></MRREQ>";

                    // soapRequestdata wraps the XML for the DMRCMN_TransactionReport method. The
                    // result is posted as raw bytes with the SOAP 1.2 content type.
                    String request = new BasePage().soapRequestdata(inputXML, "DMRCMN_TransactionReport");
                    // The progress dialog is closed as soon as onResponse or onError runs.
                    BasePage.showProgressDialog(this);
                    AndroidNetworking.post(CommonSettingGeSe.getURL() +"AppService.asmx")
                            .setContentType("application/soap+xml")
                            .addByteBody(request.getBytes())
                            .setTag("DMRCMN_TransactionReport")
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsString(new StringRequestListener() {
                                @Override
                                public void onResponse(String response) {
                                    BasePage.closeProgressDialog();
                                    // An empty reply builds no cards and shows the common error.
                                    if (!response.isEmpty()) {
                                        try {
                                            // Keeps only the text from the first opening brace to
                                            // the last closing brace, which strips the SOAP
                                            // envelope around the JSON. If the reply has no brace,
                                            // indexOf returns -1, substring throws, and the catch
                                            // below shows the common error.
                                            response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                            JSONObject jobj = new JSONObject(response);
                                            JSONObject jobjMRResp = jobj.getJSONObject("MRRESP");

                                            // STCODE 0 is treated as success. Any other code makes
                                            // STMSG a message that is shown to the user.
                                            int responseStatus = jobjMRResp.getInt("STCODE");
                                            DMRCMNReportGeSe recepData = null;
                                            if (responseStatus == 0) {
                                                // On success, STMSG is an array when several
                                                // transactions match and a single object when one
                                                // does; both branches build identical beans. If it
                                                // is neither, no bean is added and the pager is
                                                // shown with no cards.
                                                Object object = jobjMRResp.get("STMSG");

                                                if (object instanceof JSONArray) {
                                                    JSONArray jsonArray = jobjMRResp.getJSONArray("STMSG");
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                        recepData = new DMRCMNReportGeSe();
                                                        // Every key from TID through RNO is required. A
                                                        // missing key throws JSONException, which drops the
                                                        // whole reply and shows the common error. RNO is
                                                        // read as a long.
                                                        recepData.setTransactionID(jsonObject.getString("TID"));
                                                        recepData.setTransactionDate(jsonObject.getString("TD"));
                                                        recepData.setCustomerName(jsonObject.getString("CN"));
                                                        recepData.setCustomerMobileNo(jsonObject.getString("CM"));
                                                        recepData.setRecipientName(jsonObject.getString("RN"));
                                                        recepData.setRecipientMobileNo(jsonObject.getString("RM"));
                                                        recepData.setBankName(jsonObject.getString("BN"));
                                                        recepData.setAccountNo(jsonObject.getString("AC"));
                                                        recepData.setAmount(jsonObject.getString("AMT"));
                                                        recepData.setBankRefNo(jsonObject.getString("UTR"));
                                                        recepData.setTransactionFee(jsonObject.getString("FEE"));
                                                        recepData.setChannel(jsonObject.getString("CH"));
                                                        recepData.setStatus(jsonObject.getString("ST"));
                                                        recepData.setRemarks(jsonObject.getString("REM"));
                                                        recepData.setRecipientNo(jsonObject.getLong("RNO"));
                                                        // The B-prefixed keys are optional and are set only
                                                        // when present. Beans from replies without them keep
                                                        // the bean's own defaults for those fields.
                                                        if (jsonObject.has("BTID"))
                                                            recepData.setBTrnID(jsonObject.getString("BTID"));
                                                        if (jsonObject.has("BUTR"))
                                                            recepData.setBBankRefNo(jsonObject.getString("BUTR"));
                                                        if (jsonObject.has("BAMT"))
                                                            recepData.setBatchAmount(jsonObject.getString("BAMT"));
                                                        if (jsonObject.has("BNO"))
                                                            recepData.setBatchNo(jsonObject.getString("BNO"));

                                                        recepArray.add(recepData);
                                                    }
                                                } else if (object instanceof JSONObject) {
                                                    JSONObject jsonObject = jobjMRResp.getJSONObject("STMSG");
                                                    recepData = new DMRCMNReportGeSe();
                                                    recepData.setTransactionID(jsonObject.getString("TID"));
                                                    recepData.setTransactionDate(jsonObject.getString("TD"));
                                                    recepData.setCustomerName(jsonObject.getString("CN"));
                                                    recepData.setCustomerMobileNo(jsonObject.getString("CM"));
                                                    recepData.setRecipientName(jsonObject.getString("RN"));
                                                    recepData.setRecipientMobileNo(jsonObject.getString("RM"));
                                                    recepData.setBankName(jsonObject.getString("BN"));
                                                    recepData.setAccountNo(jsonObject.getString("AC"));
                                                    recepData.setAmount(jsonObject.getString("AMT"));
                                                    recepData.setBankRefNo(jsonObject.getString("UTR"));
                                                    recepData.setTransactionFee(jsonObject.getString("FEE"));
                                                    recepData.setChannel(jsonObject.getString("CH"));
                                                    recepData.setStatus(jsonObject.getString("ST"));
                                                    recepData.setRemarks(jsonObject.getString("REM"));
                                                    recepData.setRecipientNo(jsonObject.getLong("RNO"));
                                                    if (jsonObject.has("BTID"))
                                                        recepData.setBTrnID(jsonObject.getString("BTID"));
                                                    if (jsonObject.has("BUTR"))
                                                        recepData.setBBankRefNo(jsonObject.getString("BUTR"));
                                                    if (jsonObject.has("BAMT"))
                                                        recepData.setBatchAmount(jsonObject.getString("BAMT"));
                                                    if (jsonObject.has("BNO"))
                                                        recepData.setBatchNo(jsonObject.getString("BNO"));
                                                    recepArray.add(recepData);
                                                }


                                                // The pager becomes visible only on a successful
                                                // reply, and nothing here hides it again. A later
                                                // failed query therefore leaves the earlier cards on
                                                // screen.
                                                mViewPager.setVisibility(View.VISIBLE);
                                                // A new adapter is built on every successful query,
                                                // so it replaces the previous cards rather than
                                                // adding to them.
                                                mCardAdapter = new CardPagerAdapter(DMRCMNBMTRefund.this);
                                                for (int i = 0; i < recepArray.size(); i++) {
                                                    // The CardItem constructor is positional, so this
                                                    // argument order must match its parameter list; for
                                                    // example, the fee is passed before the amount.
                                                    mCardAdapter.addCardItem(new CardItem(
                                                            recepArray.get(i).getTransactionID(),
                                                            recepArray.get(i).getTransactionDate(),
                                                            recepArray.get(i).getCustomerName(),
                                                            recepArray.get(i).getRecipientName(),
                                                            recepArray.get(i).getBankName(),
                                                            recepArray.get(i).getAccountNo(),
                                                            recepArray.get(i).getTransactionFee(),
                                                            recepArray.get(i).getChannel(),
                                                            recepArray.get(i).getStatus(),
                                                            recepArray.get(i).getRemarks(),
                                                            recepArray.get(i).getAmount(),
                                                            recepArray.get(i).getBankRefNo(),
                                                            recepArray.get(i).getCustomerMobileNo(),
                                                            recepArray.get(i).getRecipientMobileNo(),
                                                            recepArray.get(i).getRecipientNo(),
                                                            recepArray.get(i).getBBankRefNo(),
                                                            recepArray.get(i).getBTrnID(),
                                                            recepArray.get(i).getBatchAmount(),
                                                            recepArray.get(i).getBatchNo()
                                                    ));
                                                }
                                                // The transformer is given the same adapter instance
                                                // that the pager is about to use, so both work on
                                                // the filled card list.
                                                mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
                                                mViewPager.setAdapter(mCardAdapter);
                                                mViewPager.setPageTransformer(false, mCardShadowTransformer);
                                                // Keeps up to three pages on each side of the
                                                // current card alive, so paging through a short
                                                // result list does not recreate card views.
                                                mViewPager.setOffscreenPageLimit(3);


                                            } else {
                                                // A non-zero STCODE shows the server's STMSG text as
                                                // the error message.
                                                new DMRCMNBasePage().showErrorDialog(DMRCMNBMTRefund.this, jobjMRResp.getString("STMSG"));
                                            }

                                        } catch (Exception ex) {
                                            // Any parse or field error lands here, including a
                                            // reply with no braces or a missing required key.
                                            ex.printStackTrace();
                                            new DMRCMNBasePage().showErrorDialog(DMRCMNBMTRefund.this, getResources().getString(R.string.common_error));
                                        }
                                    } else {
                                        new DMRCMNBasePage().showErrorDialog(DMRCMNBMTRefund.this, getResources().getString(R.string.common_error));
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    BasePage.closeProgressDialog();
                                    // A non-zero error code is logged along with the error body
                                    // and detail; when the code is 0, only the detail is logged.
                                    if (anError.getErrorCode() != 0) {
                                        Log.d("DevLog", "onError errorCode : " + anError.getErrorCode());
                                        Log.d("DevLog", "onError errorBody : " + anError.getErrorBody());
                                        Log.d("DevLog", "onError errorDetail : " + anError.getErrorDetail());

                                    } else {
                                        Log.d("DevLog", "onError errorDetail : " + anError.getErrorDetail());
                                    }
                                    // Every network failure ends in the same generic message,
                                    // whatever the code was.
                                    new DMRCMNBasePage().showErrorDialog(DMRCMNBMTRefund.this, getResources().getString(R.string.common_error));
                                }
                            });
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The range picker reports both ends at once with zero-based months, and each month is shifted
     * to one-based before it is stored, as in onCreate. The parameters fromday and today shadow
     * the fields of the same name, so the this. prefix is what makes these writes reach the static
     * fields.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int fromyears, int fromMonth, int fromday, int toyears, int toMonth, int today) {

        this.fromday = fromday;
        this.frommonth = fromMonth + 1;
        this.fromyear = fromyears;
        this.today = today;
        this.tomonth = toMonth + 1;
        this.toyear = toyears;

        // Only the label changes here; no query runs until submit is chosen.
        String day = this.fromday + "/" + this.frommonth + "/" + this.fromyear + " - " + this.today + "/" + this.tomonth + "/" + this.toyear;
        selectedDate.setText(day);
    }

    @Override
    public void selectRecepient(int position) {
        // Re-runs the query with whatever is currently in the form; the position is not used.
        getReports();
    }

    @Override
    public void deleteRecepient(String bId, int resId, String path, ArrayList<DMRCMNRecepientDetailGeSe> recepientArray) {

    }

    @Override
    public void verifyRecepient(ArrayList<DMRCMNRecepientDetailGeSe> recepientArray) {

    }
}

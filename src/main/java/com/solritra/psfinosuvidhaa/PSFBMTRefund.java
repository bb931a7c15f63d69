/*
 * Collects a sender mobile, recipient mobile, transaction ID and date range, sends them as an XML
 * request wrapped in SOAP to DMRService.asmx, and shows each returned transaction as a swipeable
 * card in a ViewPager. onCreate wires the views and seeds the range with the current date. The
 * range picker writes the chosen dates into the static date fields through onDateSet, and
 * getReports reads those same fields when the button is pressed. In the response callback, JSON is
 * cut out of the reply, each STMSG entry becomes a PSFReportGeSe, and a fresh CardPagerAdapter
 * replaces any earlier one. selectRecepient from onSendListener reruns the same query.
 */
package com.solritra.psfinosuvidhaa;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.norvalia.BeansLib.ResponseString;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.solritra.psfinosuvidhaa.Beans.PSFRecepientDetailGeSe;
import com.solritra.psfinosuvidhaa.Beans.PSFReportGeSe;
import com.solritra.psfinosuvidhaa.Interface.onSendListener;
import com.solritra.psfinosuvidhaa.PSFCardsClass.CardItem;
import com.solritra.psfinosuvidhaa.PSFCardsClass.CardPagerAdapter;
import com.solritra.psfinosuvidhaa.PSFCardsClass.ShadowTransformer;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class PSFBMTRefund extends PSFBasePage implements DatePickerDialog.OnDateSetListener, onSendListener {

    /**
     * Captured once in onCreate. The range picker always opens on this date, not on the range
     * currently stored.
     */
    Calendar cal;
    /**
     * Date fields hold a 1-based month. Being static, they are shared by every instance and
     * outlive a recreated activity in the same process. onDateSet writes them and getReports reads
     * them.
     */
    private static int fromyear;
    private static int frommonth;
    private static int fromday;
    private static int toyear;
    private static int tomonth;
    private static int today;

    private ViewPager mViewPager;

    /**
     * Rebuilt on every successful response, together with the shadow transformer.
     */
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;

    private EditText editRecepientMob,editSenderMob,editTrnId;
    private TextView selectedDate;
    Button btn_trnreport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psf_mt_custom_refund);
        // Back press only finishes the activity. The cv_back card calls the same callback, so both
        // exits behave alike.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {finish();    }};
        getOnBackPressedDispatcher().addCallback(this, callback);
        ((CardView) findViewById(R.id.cv_back)).setOnClickListener(view -> callback.handleOnBackPressed());

        // The action bar is hidden because the layout supplies its own back card.
        ActionBar abar = getSupportActionBar();
        if (abar != null) {
            abar.hide();
        }

        mViewPager=findViewById(R.id.viewPager);

        editRecepientMob=findViewById(R.id.recepientMob);
        editSenderMob=findViewById(R.id.senderMob);
        editTrnId=findViewById(R.id.mtTrnId);
        selectedDate=findViewById(R.id.selectDate);
        btn_trnreport=findViewById(R.id.btn_trnreport);

        cal = Calendar.getInstance();
        fromyear = cal.get(Calendar.YEAR);
        frommonth = cal.get(Calendar.MONTH);
        // Calendar.MONTH is 0-based, so month index 0 is stored as 1. onDateSet applies the same
        // shift.
        frommonth = frommonth + 1;
        fromday = cal.get(Calendar.DAY_OF_MONTH);
        // From and to start equal, so the default range is the single current day.
        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;

        // The label is unpadded d/M/yyyy. For example, day 7 with month index 2 shows "7/3/<year>
        // - 7/3/<year>".
        selectedDate.setText(fromday+"/"+frommonth+"/"+fromyear+" "+"-"+" "+today+"/"+tomonth+"/"+toyear);
        selectedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // This activity is the listener. The tag is what onResume uses to find the dialog
                // again.
                DatePickerDialog dpd = DatePickerDialog.newInstance(PSFBMTRefund.this,cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));
                dpd.setAutoHighlight(true);
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });
        btn_trnreport.setOnClickListener(view -> getReports());
    }

    @Override
    public void onResume() {
        super.onResume();
        // After recreation, the fragment manager can restore a showing picker whose listener no
        // longer points at this instance. It is found by tag and re-pointed, so onDateSet still
        // updates this activity's label.
        DatePickerDialog dpd = (DatePickerDialog) getFragmentManager().findFragmentByTag("Datepickerdialog");
        if(dpd !=null) dpd.setOnDateSetListener(this);
    }

    private void getReports() {

        String senderMob = editSenderMob.getText().toString();
        String recepientMob=editRecepientMob.getText().toString();

        String trnId=editTrnId.getText().toString();

        // Same unpadded day/month/year form as the label. These strings go into FDT and TDT.
        String fromdate = fromday + "/" + frommonth + "/" + fromyear;
        String todate = today + "/" + tomonth + "/" + toyear;

        // At least one of transaction ID or sender mobile is required. A recipient mobile alone is
        // rejected here.
        if(trnId.isEmpty() && senderMob.isEmpty()){
            showErrorDialog(PSFBMTRefund.this,"Please Enter Sender Mobile No OR Trn ID");
            return;
        }
        if(!senderMob.isEmpty()){
            // Only the length is checked, not the characters. "12345" is rejected, but any ten
            // characters pass.
            if(senderMob.length() != 10){
                showErrorDialog(PSFBMTRefund.this,"Please Enter 10 Digit Sender Mobile No");
                return;
            }
        }
        // The recipient mobile is optional and is length-checked only when something was typed.
        if(!recepientMob.isEmpty()){
            if(recepientMob.length() !=10){
                showErrorDialog(PSFBMTRefund.this,"Please Enter 10 Digit Remitter Mobile No");
                return;
            }
        }

        BasePage basePage=new BasePage();
        // The request is sent only when BasePage.validateDate accepts the stored from/to values in
        // this mode. Otherwise the method ends without any network call.
        if (basePage.validateDate(PSFBMTRefund.this,frommonth, fromyear, fromday, tomonth, toyear, today, "validatebothFromToDate")) {
            try {

                // With no connection, an error is shown before the progress dialog appears, so
                // there is nothing to close.
                if (!BasePage.isInternetConnected(PSFBMTRefund.this)) {
                    new PSFBasePage().showErrorDialog(this, getResources().getString(com.norvalia.R.string.checkinternet));
                    return;
                }

                // A new list is made per request, so results from an earlier search never mix in.
                // It is final so the response listener can fill it.
                final ArrayList<PSFReportGeSe> reportArray = new ArrayList<PSFReportGeSe>();
                // The user-typed fields are passed through htmlEncode, so characters like & or <
                // cannot break the XML structure. ST is fixed at -2, ACNO is sent empty and TMOD
                // is APP.
                String objData = "<MRREQ><REQTYPE>PSFSTRP</REQTYPE>" +
                        "<MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>" +
                        "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>" +
                        "<FDT>" + fromdate + "</FDT>"+
                        "<TDT>" + todate + "</TDT>" +
                        "<ST>-2</ST>" +
                        "<SMN>" + TextUtils.htmlEncode(senderMob) + "</SMN>" +
                        "<RMN>" + TextUtils.htmlEncode(recepientMob) + "</RMN>" +
                        "<TRNID>" + TextUtils.htmlEncode(trnId) + "</TRNID>" +
                        "<ACNO></ACNO>" +
                        "<TMOD>APP</TMOD>" +
                        "</MRREQ>";

                BasePage bPage = new BasePage();
                String val = "PS_FSTransactionReport";
                String URL = "DMRService.asmx";
                // The XML and the operation name go to BasePage.soapRequestdata. The same name is
                // the request tag, and the resulting string's bytes form the posted body.
                final String strData = BasePage.soapRequestdata(objData, val);
                String URLF = CommonSettingGeSe.getURL() + URL;

                // Every path after this point closes the dialog: onResponse as soon as the reply
                // arrives, and onError.
                BasePage.showProgressDialog(PSFBMTRefund.this);
                AndroidNetworking.post(URLF)
                        .setContentType("application/soap+xml")
                        .addByteBody(strData.getBytes())
                        .setTag(val)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                BasePage.closeProgressDialog();
                                if (!response.isEmpty()) {
                                    try {
                                        // The JSON sits inside the SOAP envelope, so the text from
                                        // the first "{" to the last "}" is taken. If there is no
                                        // brace, indexOf gives -1, substring throws, and the catch
                                        // below shows the common error.
                                        String jsonStr = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                        JSONObject jss = new JSONObject(jsonStr);
                                        JSONObject jmainObject = jss.getJSONObject("MRRESP");
                                        // getInt throws when STCODE is absent, which also lands in
                                        // the catch.
                                        final int stcode = jmainObject.getInt("STCODE");
                                        // Zero means success. Any other code means STMSG carries a
                                        // message to show instead of records.
                                        if (stcode == 0) {

                                            // STMSG arrives as an array for several records or a
                                            // single object for one, and both are mapped the same
                                            // way. Any other type leaves the list empty, and an
                                            // empty pager is still shown.
                                            Object stmsg_date = jmainObject.get("STMSG");
                                            if (stmsg_date instanceof JSONArray) {

                                                JSONArray jsonArray = jmainObject.getJSONArray("STMSG");
                                                for (int i = 0; i < jsonArray.length(); i++) {

                                                    JSONObject jobject = jsonArray.getJSONObject(i);

                                                    PSFReportGeSe item = new PSFReportGeSe();
                                                    // These keys are read with getString/getLong, which
                                                    // throw when a key is missing. One incomplete record
                                                    // therefore fails the whole response into the common
                                                    // error. RNO is parsed as a long.
                                                    item.setTransactionID(jobject.getString("TID"));
                                                    item.setTransactionDate(jobject.getString("TD"));
                                                    item.setCustomerName(jobject.getString("CN"));
                                                    item.setCustomerMobileNo(jobject.getString("CM"));
                                                    item.setRecipientName(jobject.getString("RN"));
                                                    item.setRecipientMobileNo(jobject.getString("RMNO"));
                                                    item.setBankName(jobject.getString("BN"));
                                                    item.setAccountNo(jobject.getString("AC"));
                                                    item.setAmount(jobject.getString("AMT"));
                                                    item.setBankRefNo(jobject.getString("UTR"));
                                                    item.setTransactionFee(jobject.getString("FEE"));
                                                    item.setChannel(jobject.getString("CH"));
                                                    item.setStatus(jobject.getString("ST"));
                                                    item.setRemarks(jobject.getString("REM"));
                                                    item.setRecipientNo(jobject.getLong("RNO"));

                                                    // The B-prefixed keys are optional. When absent, the
                                                    // setter is skipped and the item keeps whatever
                                                    // PSFReportGeSe holds by default.
                                                    if (jobject.has("BTID")) item.setBTrnID(jobject.getString("BTID"));
                                                    if(jobject.has("BUTR")) item.setBBankRefNo(jobject.getString("BUTR"));
                                                    if (jobject.has("BAMT")) item.setBatchAmount(jobject.getString("BAMT"));
                                                    if (jobject.has("BNO")) item.setBatchNo(jobject.getString("BNO"));

                                                    reportArray.add(item);
                                                }
                                            } else if (stmsg_date instanceof JSONObject) {

                                                // Single-record branch with the same field mapping
                                                // as the loop above. When a field is added or
                                                // renamed, both branches must change together.
                                                JSONObject jobject = jmainObject.getJSONObject("STMSG");

                                                PSFReportGeSe item = new PSFReportGeSe();
                                                item.setTransactionID(jobject.getString("TID"));
                                                item.setTransactionDate(jobject.getString("TD"));
                                                item.setCustomerName(jobject.getString("CN"));
                                                item.setCustomerMobileNo(jobject.getString("CM"));
                                                item.setRecipientName(jobject.getString("RN"));
                                                item.setRecipientMobileNo(jobject.getString("RMNO"));
                                                item.setBankName(jobject.getString("BN"));
                                                item.setAccountNo(jobject.getString("AC"));
                                                item.setAmount(jobject.getString("AMT"));
                                                item.setBankRefNo(jobject.getString("UTR"));
                                                item.setTransactionFee(jobject.getString("FEE"));
                                                item.setChannel(jobject.getString("CH"));
                                                item.setStatus(jobject.getString("ST"));
                                                item.setRemarks(jobject.getString("REM"));
                                                item.setRecipientNo(jobject.getLong("RNO"));

                                                if (jobject.has("BTID")) item.setBTrnID(jobject.getString("BTID"));
                                                if(jobject.has("BUTR"))  item.setBBankRefNo(jobject.getString("BUTR"));
                                                if (jobject.has("BAMT")) item.setBatchAmount(jobject.getString("BAMT"));
                                                if (jobject.has("BNO"))  item.setBatchNo(jobject.getString("BNO"));

                                                reportArray.add(item);
                                            }

                                            // A new adapter per response means a repeated search
                                            // replaces the previous cards rather than appending to
                                            // them.
                                            mViewPager.setVisibility(View.VISIBLE);
                                            mCardAdapter = new CardPagerAdapter(PSFBMTRefund.this);

                                            for(int i=0;i<reportArray.size();i++){
                                                // The arguments are positional, so their order must
                                                // match the CardItem constructor. It differs from
                                                // the order the fields were parsed in.
                                                mCardAdapter.addCardItem(new CardItem(
                                                        reportArray.get(i).getTransactionID(),
                                                        reportArray.get(i).getTransactionDate(),
                                                        reportArray.get(i).getCustomerName(),
                                                        reportArray.get(i).getRecipientName(),
                                                        reportArray.get(i).getBankName(),
                                                        reportArray.get(i).getAccountNo(),
                                                        reportArray.get(i).getTransactionFee(),
                                                        reportArray.get(i).getChannel(),
                                                        reportArray.get(i).getStatus(),
                                                        reportArray.get(i).getRemarks(),
                                                        reportArray.get(i).getAmount(),
                                                        reportArray.get(i).getBankRefNo(),
                                                        reportArray.get(i).getCustomerMobileNo(),
                                                        reportArray.get(i).getRecipientMobileNo(),
                                                        reportArray.get(i).getRecipientNo(),
                                                        reportArray.get(i).getBBankRefNo(),
                                                        reportArray.get(i).getBTrnID(),
                                                        reportArray.get(i).getBatchAmount(),
                                                        reportArray.get(i).getBatchNo()));
                                            }

                                            // The transformer takes both pager and adapter and is
                                            // installed after the adapter. The offscreen limit of
                                            // 3 keeps three cards on each side of the current one
                                            // alive.
                                            mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
                                            mViewPager.setAdapter(mCardAdapter);
                                            mViewPager.setPageTransformer(false, mCardShadowTransformer);
                                            mViewPager.setOffscreenPageLimit(3);

                                        } else {
                                            // On a non-zero STCODE, STMSG is read as a plain
                                            // string and shown as the error text.
                                            new PSFBasePage().showErrorDialog(PSFBMTRefund.this, jmainObject.getString("STMSG"));
                                        }
                                    } catch (Exception e) {
                                        // Catches malformed JSON, missing keys and a missing brace
                                        // alike. The dialog is closed first so the error is not
                                        // hidden behind it.
                                        BasePage.closeProgressDialog();
                                        e.printStackTrace();
                                        new PSFBasePage().showErrorDialog(PSFBMTRefund.this, getResources().getString(com.norvalia.R.string.common_error));
                                    }
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // A non-zero code means the server answered with an error status,
                                // so its body is logged too. Zero means no response arrived, and
                                // only the detail is logged.
                                if (anError.getErrorCode() != 0) {
                                    // received error from server
                                    Log.d("DevLog", "onError errorCode : " + anError.getErrorCode());
                                    Log.d("DevLog", "onError errorBody : " + anError.getErrorBody());
                                    Log.d("DevLog", "onError errorDetail : " + anError.getErrorDetail());
                                } else {
                                    Log.d("DevLog", "onError errorDetail : " + anError.getErrorDetail());
                                }
                                // The dialog is closed on both branches before the generic error
                                // appears.
                                BasePage.closeProgressDialog();

                                new PSFBasePage().showErrorDialog(PSFBMTRefund.this, getResources().getString(com.norvalia.R.string.common_error));
                            }
                        });
            } catch (Exception e) {
                // Only failures while building or posting the request reach here. They are printed
                // and no dialog is shown.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int fromyear, int frommonth, int fromday, int toyear, int tomonth, int today) {

        // The parameters shadow the static fields, hence the class-qualified names. Picker months
        // are 0-based and shifted by one, as in onCreate.
        PSFBMTRefund.fromday = fromday;
        PSFBMTRefund.frommonth = frommonth + 1;
        PSFBMTRefund.fromyear = fromyear;
        PSFBMTRefund.today = today;
        PSFBMTRefund.tomonth = tomonth + 1;
        PSFBMTRefund.toyear = toyear;

        // Rebuilds the label in the same d/M/yyyy form used by onCreate and getReports.
        String frmdate1 = PSFBMTRefund.fromday + "/" + PSFBMTRefund.frommonth + "/" + PSFBMTRefund.fromyear;
        String todate1 = PSFBMTRefund.today + "/" + PSFBMTRefund.tomonth + "/" + PSFBMTRefund.toyear;
        String dateRange=frmdate1+" - "+todate1;
        selectedDate.setText(dateRange);
    }

    @Override
    public void selectRecepient(int f) {

        // The int argument is ignored. The query is rerun with the current text fields and stored
        // range, so all of getReports' validation applies again.
        getReports();


    }

    @Override
    public void verifyRecepient(ArrayList<PSFRecepientDetailGeSe> recepientBean) {

    }

    @Override
    public void deleteRecepient(String message, int remId, String custMobno, ArrayList<PSFRecepientDetailGeSe> recepientBean) {

    }
}

/*
 * Shows a transaction report. The user picks a date range, a status and optional sender and
 * recipient mobile numbers; the report is fetched from a SOAP service, and each returned row is
 * shown as a card in a ViewPager. onViewCreated binds the views, fills the status spinner and
 * seeds the range with today. onDateSet replaces the range from the picker. getReports validates
 * the inputs and posts the request; its listener parses the JSON inside the reply into
 * PSMTReportGeSe beans and then wraps them as CardItem objects for PSMTReportAdapter. The six date
 * fields are static and shared by every instance, and onViewCreated resets them to today each time
 * the view is created.
 */
package com.calmelix.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.sRequestClass;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.calmelix.R;
import com.calmelix.fragments.BaseFragment;
import com.solritra.payscriptmoneytransfer.Beans.PSMTReportGeSe;
import com.solritra.payscriptmoneytransfer.PSBasePage;
import com.solritra.payscriptmoneytransfer.PSMTCardsClass.CardItem;
import com.solritra.payscriptmoneytransfer.PSMTCardsClass.ShadowTransformer;
import com.solritra.payscriptmoneytransfer.adapter.PSMTReportAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own range listener: DatePickerDialog delivers both ends of the range in one
 * onDateSet call.
 */
public class PPIReport extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    private ShadowTransformer mCardShadowTransformer;
    /**
     * Replaced by a new adapter on every successful reply, so earlier cards are dropped.
     */
    private PSMTReportAdapter mCardAdapter;
    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here; onViewCreated looks views up through getContentView() rather
        // than through its view argument.
        setContentView(R.layout.activity_ppi_reports);
    }

    Calendar cal;
    /**
     * Spinner labels. The selected position minus one is sent as the status, so "All Status" sends
     * -1, "Pending" 0 and "Hold" 4.
     */
    String[] mtStatus = {"All Status", "Pending", "Success", "Failed", "Refund", "Hold"};

    private EditText editSenderMob;
    private EditText editRecepientMob;

    TextView txtFromDate;
    Spinner sp_status;
    TextView tvSubmit;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtFromDate = getContentView().findViewById(com.solritra.payscriptmoneytransfer.R.id.fromDate);
        sp_status = getContentView().findViewById(com.solritra.payscriptmoneytransfer.R.id.mtStatus);

        editRecepientMob = getContentView().findViewById(com.solritra.payscriptmoneytransfer.R.id.recepientMob);
        editSenderMob = getContentView().findViewById(com.solritra.payscriptmoneytransfer.R.id.senderMob);
        mViewPager = getContentView().findViewById(com.solritra.payscriptmoneytransfer.R.id.viewPager);

        tvSubmit = getContentView().findViewById(R.id.tv_submit);

        // Seeds today's date and is also the picker's initial selection; onDateSet never updates
        // it.
        cal = Calendar.getInstance();

        fromyear = cal.get(Calendar.YEAR);
        frommonth = cal.get(Calendar.MONTH);
        // Calendar months start at 0, so one is added: a MONTH of 2 is stored as 3. Every date
        // field holds 1-based months from here on.
        frommonth += 1;
        fromday = cal.get(Calendar.DAY_OF_MONTH);

        // The initial range starts and ends on the same day.
        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;
        // The label uses day/month/year with no zero padding, the same form getReports sends.
        currentdate = fromday + "/" + frommonth + "/" + fromyear + " - " + today + "/" + tomonth + "/" + toyear;
        txtFromDate.setText(currentdate);

        ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(requireActivity(), com.solritra.payscriptmoneytransfer.R.layout.ps_report_status_row, mtStatus);
        sp_status.setAdapter(myAdapter);

        txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The picker always opens on today's date from cal, not on the last chosen range.
                DatePickerDialog datePickerDialog = DatePickerDialog
                        .newInstance(PPIReport.this,
                                cal.get(Calendar.YEAR),
                                cal.get(Calendar.MONTH),
                                cal.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setAutoHighlight(true);
                datePickerDialog.setAllowEnterTransitionOverlap(true);
                datePickerDialog.setAllowReturnTransitionOverlap(true);
                datePickerDialog.show(requireActivity().getFragmentManager(), "Datepickerdialog");
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getReports();
            }
        });
    }

    /**
     * Validates the mobile filters and the date range, checks connectivity, then posts the report
     * request. The reply is parsed on the listener and the pager is rebuilt from scratch.
     */
    private void getReports() {
        String from = fromday + "/" + frommonth + "/" + fromyear;
        String to = today + "/" + tomonth + "/" + toyear;

        // Example: position 2 ("Success") sends status 1.
        int status = (int) sp_status.getSelectedItemPosition() - 1;

        String _sendermobile = editSenderMob.getText().toString();
        String _recepientmobile = editRecepientMob.getText().toString();

        // An empty field means no filter; any other value must be exactly 10 characters long. Only
        // the length is checked, not whether the characters are digits.
        if (!_sendermobile.isEmpty() && _sendermobile.length() != 10) {
            BasePage.toastValidationMessage(requireActivity(), "Please Enter 10 Digit Sender Mobile No", com.norvalia.R.drawable.ic_error);
            return;
        }

        // Same rule for the recipient number; the sender is checked first, so only one message
        // shows at a time.
        if (!_recepientmobile.isEmpty() && _recepientmobile.length() != 10) {
            BasePage.toastValidationMessage(requireActivity(), "Please Enter 10 Digit Recipient Mobile No", com.norvalia.R.drawable.ic_error);
            return;
        }

        BasePage objBasePage = new BasePage();
        // Requests go out only when validateDate accepts this range; otherwise this method sends
        // nothing.
        if (objBasePage.validateDate(requireActivity(), frommonth, fromyear, fromday, tomonth, toyear, today, "validatebothFromToDate")) {
            try {
                // With no connection, an error dialog is shown and no request is built.
                if (!BasePage.isInternetConnected(requireActivity())) {
                    new PSBasePage().showErrorDialog(requireActivity(), getResources().getString(com.norvalia.R.string.checkinternet));
                    return;
                }

                // Captured by the listener and filled only from a success reply, so each request
                // starts with an empty list.
                ArrayList<PSMTReportGeSe> m;
                m = new ArrayList<>();

                // The recipient number is passed before the sender number; the last argument is an
                // empty string.
                String _strReq = sRequestClass.getMTReport("PPITRP", from, to, status, _recepientmobile, _sendermobile, "");
                _strReq = BasePage.soapRequestdata(_strReq, "PSPPI_TransactionReport");
                BasePage.showProgressDialog(requireActivity());
                AndroidNetworking.post(CommonSettingGeSe.getURL() + "OtherService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(_strReq.getBytes())
                        .setTag("PSPPI_TransactionReport")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                // The reply can arrive after the fragment is detached;
                                // getActivity() is then null and only the progress dialog is
                                // closed.
                                Activity activity = getActivity();
                                if (activity == null) {
                                    BasePage.closeProgressDialog();
                                    return;
                                }
                                {
                                    if (!response.isEmpty()) {   //empty responses show the common error below
                                        try {

                                            // Takes the JSON between the first "{" and the last
                                            // "}"; a reply without braces makes substring throw,
                                            // which leads to the common error dialog.
                                            String jsonStr = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                            JSONObject jsonObject = new JSONObject(jsonStr);
                                            jsonObject = jsonObject.getJSONObject("MRRESP");
                                            int respCode = jsonObject.getInt("STCODE");
                                            // The dialog closes as soon as STCODE is read, before
                                            // any rows are parsed.
                                            BasePage.closeProgressDialog();
                                            Log.d("PPIReportLog", jsonObject.toString());

                                            if (respCode == 0) {
                                                // STMSG may be a JSONArray of rows or a single
                                                // JSONObject for one row; both branches fill the
                                                // bean the same way. Any other type leaves the list
                                                // empty, and the pager is still shown with no cards.
                                                Object obj = jsonObject.get("STMSG");
                                                if (obj instanceof JSONArray) {
                                                    JSONArray jsonArrayStmsg = jsonObject.getJSONArray("STMSG");
                                                    for (int i = 0; i < jsonArrayStmsg.length(); i++) {
                                                        JSONObject jsonObject1 = jsonArrayStmsg.getJSONObject(i);
                                                        PSMTReportGeSe objProductData = new PSMTReportGeSe();
                                                        objProductData.setTransactionID(jsonObject1.getString("TID"));
                                                        objProductData.setTransactionDate(jsonObject1.getString("TD"));
                                                        objProductData.setCustomerName(jsonObject1.getString("CN"));
                                                        objProductData.setCustomerMobileNo(jsonObject1.getString("CM"));
                                                        objProductData.setRecipientName(jsonObject1.getString("RN"));
                                                        // The recipient mobile number is always blank. RNO
                                                        // is read with getLong, which throws for a
                                                        // non-numeric value and sends the whole reply to the
                                                        // catch.
                                                        objProductData.setRecipientMobileNo("");
                                                        objProductData.setAccountNo(jsonObject1.getString("AC"));
                                                        objProductData.setAmount(jsonObject1.getString("AMT"));
                                                        objProductData.setBankRefNo(jsonObject1.getString("UTR"));
                                                        objProductData.setTransactionFee(jsonObject1.getString("FEE"));
                                                        objProductData.setChannel(jsonObject1.getString("CH"));
                                                        objProductData.setStatus(jsonObject1.getString("ST"));
                                                        objProductData.setRemarks(jsonObject1.getString("REM"));
                                                        objProductData.setRecipientNo(jsonObject1.getLong("RNO"));
                                                        m.add(objProductData);
                                                    }
                                                } else if (obj instanceof JSONObject) {
                                                    JSONObject jsonObject1 = jsonObject.getJSONObject("STMSG");
                                                    PSMTReportGeSe objProductData = new PSMTReportGeSe();
                                                    objProductData.setTransactionID(jsonObject1.getString("TID"));
                                                    objProductData.setTransactionDate(jsonObject1.getString("TD"));
                                                    objProductData.setCustomerName(jsonObject1.getString("CN"));
                                                    objProductData.setCustomerMobileNo(jsonObject1.getString("CM"));
                                                    objProductData.setRecipientName(jsonObject1.getString("RN"));
                                                    objProductData.setRecipientMobileNo("");
                                                    objProductData.setAccountNo(jsonObject1.getString("AC"));
                                                    objProductData.setAmount(jsonObject1.getString("AMT"));
                                                    objProductData.setBankRefNo(jsonObject1.getString("UTR"));
                                                    objProductData.setTransactionFee(jsonObject1.getString("FEE"));
                                                    objProductData.setChannel(jsonObject1.getString("CH"));
                                                    objProductData.setStatus(jsonObject1.getString("ST"));
                                                    objProductData.setRemarks(jsonObject1.getString("REM"));
                                                    objProductData.setRecipientNo(jsonObject1.getLong("RNO"));
                                                    m.add(objProductData);
                                                }

                                                // The pager becomes visible on the first successful
                                                // reply and stays visible afterwards.
                                                mViewPager.setVisibility(View.VISIBLE);

                                                mCardAdapter = new PSMTReportAdapter(activity, false);

                                                for (int i = 0; i < m.size(); i++) {
                                                    // Fields the parsing never sets, such as the bank
                                                    // name and the batch values, are passed as the bean
                                                    // holds them after construction.
                                                    mCardAdapter.addCardItem(new CardItem(m.get(i).getTransactionID(), m.get(i).getTransactionDate(),
                                                            m.get(i).getCustomerName(), m.get(i).getRecipientName(), m.get(i).getBankName(), m.get(i).getAccountNo(),
                                                            m.get(i).getTransactionFee(), m.get(i).getChannel(), m.get(i).getStatus(), m.get(i).getRemarks(),
                                                            m.get(i).getAmount(), m.get(i).getBankRefNo(), m.get(i).getCustomerMobileNo(),
                                                            m.get(i).getRecipientMobileNo(), m.get(i).getRecipientNo(), m.get(i).getBatchUTR(), m.get(i).getBatchTrnNo(),
                                                            m.get(i).getBatchAMT(), m.get(i).getBatchNo(), m.get(i).getBatchStatus()));
                                                }

                                                // The transformer gets both the pager and the
                                                // adapter, so it must be built after the cards are
                                                // added. It is then installed as the page
                                                // transformer.
                                                mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
                                                mViewPager.setAdapter(mCardAdapter);
                                                mViewPager.setPageTransformer(false, mCardShadowTransformer);
                                                // Keeps three pages on each side of the current one
                                                // alive, so nearby cards are not rebuilt while
                                                // swiping.
                                                mViewPager.setOffscreenPageLimit(3);
                                            } else {
                                                // A non-zero STCODE carries a text STMSG, which is
                                                // shown as is.
                                                new PSBasePage().showErrorDialog(activity, jsonObject.getString("STMSG"));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // Any parse failure, including a missing key in any
                                            // row, discards the whole reply and shows the common
                                            // error.
                                            BasePage.closeProgressDialog();
                                            new PSBasePage().showErrorDialog(activity, activity.getResources().getString(com.solritra.payscriptmoneytransfer.R.string.common_error));
                                        }
                                    } else {
                                        BasePage.closeProgressDialog();
                                        new PSBasePage().showErrorDialog(activity, activity.getResources().getString(com.solritra.payscriptmoneytransfer.R.string.common_error));
                                    }
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // Same detached-fragment guard as in onResponse.
                                Activity activity = getActivity();
                                if (activity == null) {
                                    BasePage.closeProgressDialog();
                                    return;
                                }
                                // The code and body are logged only when a non-zero code is
                                // present; otherwise only the detail is logged.
                                if (anError.getErrorCode() != 0) {
                                    Log.d("PPIReportLog", "onError errorCode : " + anError.getErrorCode());
                                    Log.d("PPIReportLog", "onError errorBody : " + anError.getErrorBody());
                                    Log.d("PPIReportLog", "onError errorDetail : " + anError.getErrorDetail());
                                } else {
                                    Log.d("PPIReportLog", "onError errorDetail : " + anError.getErrorDetail());
                                }
                                BasePage.closeProgressDialog();
                                new PSBasePage().showErrorDialog(activity, activity.getResources().getString(com.solritra.payscriptmoneytransfer.R.string.common_error));
                            }
                        });
            } catch (Exception e) {
                // Failures while building or posting the request are only printed; no message is
                // shown to the user.
                e.printStackTrace();
            }
        }
    }

    /**
     * Both ends arrive with 0-based months and get one added, so monthOfYear 0 is stored as 1. The
     * label is rebuilt in the same format used by onViewCreated.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        fromday = dayOfMonth;
        frommonth = monthOfYear;
        frommonth += 1;
        fromyear = year;

        today = dayOfMonthEnd;
        tomonth = monthOfYearEnd;
        tomonth += 1;
        toyear = yearEnd;

        String selectedDate = fromday + "/" + frommonth + "/" + fromyear + " - " + today + "/" + tomonth + "/" + toyear;
        txtFromDate.setText(selectedDate);
    }

    /**
     * Static, so one range is shared by every instance; onViewCreated and onDateSet each overwrite
     * all six.
     */
    private static int fromday, frommonth, fromyear;
    private static int today, tomonth, toyear;
    /**
     * Only holds the initial label text built in onViewCreated.
     */
    String currentdate;

}

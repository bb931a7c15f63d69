/*
 * Collects filters for a UPI transaction report (date range, status, UPI id and transaction id)
 * and fetches the matching records from a SOAP service. onViewCreated fills the status spinner
 * from two parallel string arrays, seeds both dates with today and wires the two date pickers and
 * the report button. The button reads the widgets and passes their values to getReports.
 * getReports builds an XML request, posts it, and parses the JSON embedded in the reply into
 * DMRUPIReportGeSe records in the static scanArray, then starts DMRUPIReport when at least one
 * record arrived.
 */
package com.calmelix.dashboard.commanupi;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.calmelix.R;
import com.calmelix.adapter.SpinnerAdapter;
import com.calmelix.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DMRUPIReportInput extends BaseFragment {

    Button trnreport_btn;
    /**
     * frmdate and todate hold the date texts captured on the last button press and are passed to
     * getReports verbatim; opertorID is not read anywhere in this class.
     */
    String opertorID, frmdate, currentdate, todate;
    Calendar c;

    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;


    /**
     * The date parts are static, so they are shared by every instance. onViewCreated resets them
     * to today's date each time.
     */
    TextView dateFromEdit, dateToEdit;
    static int fromday;
    static int today;
    static int frommonth;
    static int tomonth;
    static int fromyear;
    static int toyear;

    /**
     * Maps each status label shown in the spinner to the id sent to the service; filled once per
     * view creation in onViewCreated.
     */
    HashMap<String, String> detailStatus;
    Spinner spinnerStatus;
    /**
     * Starts as "-1" and is replaced on every button press by the id mapped from the selected
     * label, which is null if that label has no entry.
     */
    String stusId = "-1";

    /**
     * Public and static, so the records outlive this fragment instance and can be reached without
     * a reference to it. onViewCreated swaps in a new empty list, and each successful response
     * clears and refills it.
     */
    public static ArrayList<DMRUPIReportGeSe> scanArray = new ArrayList<DMRUPIReportGeSe>();

    EditText et_upiId, et_trnid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmrupi_report_layout);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Copies the SPTP argument into the global Constants.SPTPUPI, which getReports later sends
        // as the SPTP element. The fragment must be created with an arguments bundle, since
        // getArguments() returns null otherwise and this line would throw.
        Constants.SPTPUPI = getArguments().getString("SPTP");

        trnreport_btn = (Button) getContentView().findViewById(R.id.btn_trnreport);

        detailStatus = new HashMap<String, String>();
        // A fresh list per view creation, so records from an earlier visit are not carried over.
        scanArray = new ArrayList<>();

        dateFromEdit = (TextView) getContentView().findViewById(R.id.setTrnFromdate);
        dateToEdit = (TextView) getContentView().findViewById(R.id.setTrnTodate);

        spinnerStatus       = (Spinner) getContentView().findViewById(R.id.trn_status);
        et_upiId = (EditText) getContentView().findViewById(R.id.et_upiId);
        et_trnid = (EditText) getContentView().findViewById(R.id.et_trnid);

        String[] stateOptionStatus = getResources().getStringArray(R.array.scanstatusOption);
        String[] stateIDStatus = getResources().getStringArray(R.array.scanstatusID);
        ArrayList<String> stateListStatus = new ArrayList<String>(Arrays.asList(stateOptionStatus));
        // The option and id arrays are parallel, so label i maps to id i. The id array must be at
        // least as long as the option array or this loop throws, and a repeated label keeps the id
        // of its last occurrence.
        for (int i = 0; i < stateOptionStatus.length; i++) {
            detailStatus.put(stateOptionStatus[i], stateIDStatus[i]);
        }
        SpinnerAdapter objStateAdapterStatus = new SpinnerAdapter(requireActivity(), R.layout.listview_raw, R.id.desc, stateListStatus);
        spinnerStatus.setAdapter(objStateAdapterStatus);

        // Both ends of the range start at today. Calendar.MONTH is zero based, so a value of 2
        // becomes 3 here.
        c = Calendar.getInstance();
        fromyear = c.get(Calendar.YEAR);
        frommonth = c.get(Calendar.MONTH) + 1;
        fromday = c.get(Calendar.DAY_OF_MONTH);
        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;

        // No zero padding is added, so day 5 of month 3 displays as 5/3/ followed by the year.
        currentdate = fromday + "/" + frommonth + "/" + fromyear;

        dateFromEdit.setText(currentdate);
        dateToEdit.setText(currentdate);

        dateFromEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Each click builds a new dialog opened on the last chosen from-date. The month is
                // reduced by one because DatePickerDialog expects a zero-based month.
                fromDatePickerDialog = new DatePickerDialog(requireActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                fromday = dayOfMonth;
                                // The picker reports a zero-based month, so one is added to keep
                                // the stored value in the 1 to 12 form used by the text and by the
                                // next dialog.
                                frommonth = monthOfYear + 1;
                                fromyear = year;
                                // The text ends with a space, and the button handler reads this
                                // text as is for the FDT element.
                                dateFromEdit.setText(new StringBuilder()
                                        .append(fromday).append("/").append(frommonth).append("/")
                                        .append(fromyear).append(" "));


                            }
                        }, fromyear, frommonth - 1, fromday);
                fromDatePickerDialog.show();
            }

        });

        dateToEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Same scheme as the from-date: the dialog opens on the stored to-date, using the
                // zero-based month on the way in and adding one on the way out.
                toDatePickerDialog = new DatePickerDialog(requireActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                today = dayOfMonth;
                                tomonth = monthOfYear + 1;
                                toyear = year;
                                dateToEdit.setText(new StringBuilder()
                                        .append(today).append("/").append(tomonth).append("/")
                                        .append(toyear).append(" "));
                            }
                        }, toyear, tomonth - 1, today);

                toDatePickerDialog.show();
            }
        });

        trnreport_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSelectedItemPosition returns -1 only when nothing is selected, for example
                // when the adapter is empty. In that case a toast is shown and no request is made.
                if (spinnerStatus.getSelectedItemPosition() < 0) {
                    BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.plsselectstatusoption), com.norvalia.R.drawable.ic_error);
                    spinnerStatus.requestFocus();
                } else {
                    String selectedStatus = spinnerStatus.getSelectedItem().toString();
                    stusId = detailStatus.get(selectedStatus);

                    // Dates are sent as displayed, in day/month/year form, including the trailing
                    // space once a picker has been used.
                    frmdate = dateFromEdit.getText().toString();
                    todate = dateToEdit.getText().toString();

                    // Blank fields are allowed and go out as empty TRNID and ACNO elements.
                    String upiId = et_upiId.getText().toString();
                    String trnId = et_trnid.getText().toString();

                    getReports(frmdate, todate, stusId, upiId, trnId);
                }
            }
        });

    }

    private void getReports(String frmDate, String toDate, String stuID, String upiId, String trnId) {
        try {
            // Without a connection the method returns before the progress dialog is shown, so
            // there is nothing to close.
            if (!BasePage.isInternetConnected(requireActivity())) {
                BasePage.toastValidationMessage(requireActivity(), getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                return;
            }

            // Only the transaction id and UPI id are HTML-escaped before being inserted. The
            // dates, status id, mobile number, password and SPTP go in as they are, and RMN and
            // SMN are always sent empty.
            final String _request = "<MRREQ><REQTYPE>DMRTRP</REQTYPE><MOBILENO>" + ResponseString.getMobno() +
                    "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD" +
                    "><FDT>" + frmDate + "</FDT><TDT>" + toDate + "</TDT><ST>" + stuID +
                    "</ST><TRNID>" + TextUtils.htmlEncode(trnId) + "</TRNID><ACNO>" + TextUtils.htmlEncode(upiId) + "</ACNO><SPTP>" + Constants.SPTPUPI + "</SPTP><RMN></RMN><SMN></SMN></MRREQ>";

            // Serves both as the SOAP method name passed to soapRequestdata and as the request
            // tag, which lets AndroidNetworking cancel this request by tag.
            final String _URL = "DMRCMN_UPITransactionReport";

            String soapRequest =new BasePage(). soapRequestdata(_request, _URL);
            // The progress dialog is shown just before posting; both the response and the error
            // callbacks close it on every path.
            BasePage.showProgressDialog(requireActivity());
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soapRequest.getBytes())
                    .setTag(_URL)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            // A null activity means the fragment is detached, and the later
                            // requireActivity calls would throw, so the dialog is closed and
                            // nothing else runs.
                            if (getActivity() == null) {
                                closeProgressDialog();
                                return;
                            }
                            closeProgressDialog();

                            // An empty body ends the callback with no toast and no navigation.
                            if (!response.isEmpty()) {
                                try {
                                    // The JSON is cut from the first "{" to the last "}" so any
                                    // surrounding envelope text is dropped, and its MRRESP object
                                    // is taken. If the body has no brace, indexOf gives -1,
                                    // substring throws and the catch below shows the common error.
                                    JSONObject mainObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)).getJSONObject("MRRESP");
                                    int stcode = mainObject.getInt("STCODE");
                                    BasePage.closeProgressDialog();
                                    Log.d("Tester",mainObject.toString());
                                    // STCODE 0 takes the success path. Any other code shows the
                                    // STMSG text to the user as the error.
                                    if (stcode == 0) {

                                        // STMSG holds either an array of records or a single record object
                                        Object mrrespObj = mainObject.get("STMSG");
                                        // Cleared before filling so old results never mix with new
                                        // ones. A missing key in any record throws midway, leaving
                                        // the records already added in the list while the catch
                                        // shows the common error.
                                        scanArray.clear();

                                        // STMSG can arrive as an array or as a single object, and
                                        // both shapes produce the same records. Any other type
                                        // adds nothing, so the list stays empty.
                                        if (mrrespObj instanceof JSONArray) {
                                            JSONArray jsonArray = mainObject.getJSONArray("STMSG");
                                            for (int i = 0; i < jsonArray.length(); i++) {

                                                JSONObject childObject = jsonArray.getJSONObject(i);

                                                DMRUPIReportGeSe element = new DMRUPIReportGeSe();

                                                element.setTransactionID(childObject.getString("TID"));
                                                element.setTransactionDate(childObject.getString("TD"));
                                                element.setCustomerName(childObject.getString("CN"));
                                                element.setCustomerMobileNo(childObject.getString("CM"));
                                                element.setRecipientName(childObject.getString("RN"));
                                                element.setRecipientMobileNo(childObject.getString("RM"));
                                                element.setBankName(childObject.getString("BN"));
                                                element.setAccountNo(childObject.getString("AC"));
                                                element.setAmount(childObject.getString("AMT"));
                                                element.setBankRefNo(childObject.getString("UTR"));
                                                element.setTransactionFee(childObject.getString("FEE"));
                                                element.setChannel(childObject.getString("CH"));
                                                element.setStatusMsg(childObject.getString("ST"));
                                                element.setStatus(childObject.getString("STC"));
                                                element.setRemarks(childObject.getString("REM"));
                                                // getLong accepts either a JSON number or a numeric
                                                // string for RNO; anything else throws and aborts
                                                // the parse.
                                                element.setRecipientNo(childObject.getLong("RNO"));

                                                scanArray.add(element);
                                            }
                                        } else if (mrrespObj instanceof JSONObject) {

                                            JSONObject childObject = mainObject.getJSONObject("STMSG");
                                            DMRUPIReportGeSe element = new DMRUPIReportGeSe();

                                            element.setTransactionID(childObject.getString("TID"));
                                            element.setTransactionDate(childObject.getString("TD"));
                                            element.setCustomerName(childObject.getString("CN"));
                                            element.setCustomerMobileNo(childObject.getString("CM"));
                                            element.setRecipientName(childObject.getString("RN"));
                                            element.setRecipientMobileNo(childObject.getString("RM"));
                                            element.setBankName(childObject.getString("BN"));
                                            element.setAccountNo(childObject.getString("AC"));
                                            element.setAmount(childObject.getString("AMT"));
                                            element.setBankRefNo(childObject.getString("UTR"));
                                            element.setTransactionFee(childObject.getString("FEE"));
                                            element.setChannel(childObject.getString("CH"));
                                            element.setStatusMsg(childObject.getString("ST"));
                                            element.setStatus(childObject.getString("STC"));
                                            element.setRemarks(childObject.getString("REM"));
                                            element.setRecipientNo(childObject.getLong("RNO"));

                                            scanArray.add(element);
                                        }

                                        // With zero records, no screen is opened and no message is
                                        // shown.
                                        if (!scanArray.isEmpty()) {
                                            Intent i = new Intent(requireActivity(), DMRUPIReport.class);
                                            startActivity(i);
                                        }
                                    } else {
                                        closeProgressDialog();
                                        BasePage.toastValidationMessage(requireActivity(), mainObject.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                                    }
                                } catch (Exception e) {
                                    // Every parse failure, including a missing STCODE or a
                                    // non-JSON body, ends here with the common error toast.
                                    closeProgressDialog();
                                    e.printStackTrace();
                                    BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            if (getActivity() == null) {
                                closeProgressDialog();
                                return;
                            }
                            closeProgressDialog();
                            // Error code 0 means no HTTP response was received, so only the detail
                            // is logged. Either way the user sees the common error toast.
                            if (anError.getErrorCode() != 0) {
                                closeProgressDialog();
                                Log.d("Tester", "onError errorCode : " + anError.getErrorCode());
                                Log.d("Tester", "onError errorBody : " + anError.getErrorBody());
                                Log.d("Tester", "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d("Tester", "onError errorDetail : " + anError.getErrorDetail());
                            }
                            BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
                        }
                    });
        } catch (Exception ex) {
            // Only exceptions raised while building or queuing the request reach this block; they
            // are printed, and no message is shown to the user.
            ex.printStackTrace();
        }
    }
}

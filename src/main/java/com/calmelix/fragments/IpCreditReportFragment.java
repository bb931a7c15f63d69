/*
 * Shows a transaction report filtered by date range, status and sender mobile number.
 * onViewCreated starts both dates at today and wires the date pickers, the status picker and the
 * submit button. Both the submit button and a status choice call requestReport. requestReport
 * copies the shown dates into the static Constvalue fields, builds an XML request and posts it as
 * a SOAP body. On reply it cuts the JSON out of the text and passes it to gettrnrptres, which
 * refills mData and binds a new adapter to the RecyclerView.
 */
package com.calmelix.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.crashlytics.android.Crashlytics;
import com.calmelix.Beans.IPBPMTReportGeSe;
import com.calmelix.R;
import com.calmelix.adapter.IPCreditreportAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IpCreditReportFragment extends BaseFragment {

    private TextView Tv_fromdate, Tv_todate;
    /**
     * Month fields hold 1-based months (January is 1), while Calendar and DatePickerDialog use
     * 0-based ones, so each conversion adds or subtracts 1.
     */
    private int fromyear, toyear;
    private int frommonth, tomonth;
    private int fromday, today;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    private Calendar cal;
    private String currentdate;
    private TextView txtnodata, sp_status;
    /**
     * Rows of the last parsed report; emptied at the start of each parse and on a parse failure,
     * then given to a freshly built adapter.
     */
    private ArrayList<IPBPMTReportGeSe> mData = new ArrayList<>();
    private RecyclerView rv_rpt;
    private ImageView search;
    /**
     * StatusArray and StatusI are filled from R.array.statusOption: the labels in order, and each
     * label mapped to its index as a string.
     */
    private ArrayList<String> StatusArray = new ArrayList<>();
    private HashMap<String, String> StatusI = new HashMap<>();
    /**
     * Labels shown by the status dialog; status_dialog maps each one, ignoring case, to the code
     * sent in the ST tag: -1 for All Status, then 1 to 6 in this order.
     */
    private String[] mtStatus = {"All Status","Success","Provider Fail","System Fail","Hold","Refund","Under Queue"};
    /**
     * Code for the ST tag; -1 matches the All Status label set on the view at start.
     */
    private String status="-1";
    EditText editRecepientMob,editSenderMob;
    RelativeLayout rlRecMobileNo;
    Button btnSubmit;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipcreditcard_report);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtnodata = getContentView().findViewById(R.id.tvnodata);
        Tv_fromdate = getContentView().findViewById(R.id.setTrnFromdate);
        Tv_todate = getContentView().findViewById(R.id.setTrnTodate);
        rv_rpt = getContentView().findViewById(R.id.rv_rpt);
        sp_status = getContentView().findViewById(R.id.trStatus);
        cal = Calendar.getInstance();
        fromyear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added; for 5 March 2024 this gives frommonth 3 and
        // the label 5/3/2024, with no zero padding.
        frommonth = cal.get(Calendar.MONTH);
        frommonth = frommonth + 1;
        fromday = cal.get(Calendar.DATE);
        // Both ends of the range start at today's date.
        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;

        // Constvalue holds static fields, so these values outlive this fragment instance and are
        // overwritten on every request.
        Constvalue.fromedate = fromday + "/" + frommonth + "/" + fromyear;
        Constvalue.todate = today + "/" + tomonth + "/" + toyear;
        currentdate = Constvalue.fromedate;

        Tv_fromdate.setText(Constvalue.fromedate);
        Tv_todate.setText(Constvalue.todate);

        Tv_fromdate.setOnClickListener(v -> {
            // The picker opens on the stored date, with frommonth - 1 turning it back into the
            // 0-based month it expects; a pick only updates the fields and label and sends no
            // request.
            fromDatePickerDialog = new DatePickerDialog(requireActivity(), (view1, year, monthOfYear, dayOfMonth) -> {
                fromday = dayOfMonth;
                frommonth = (monthOfYear + 1);
                fromyear = year;
                Tv_fromdate.setText(fromday + "/" + frommonth + "/" + fromyear);

            }, fromyear, frommonth - 1, fromday);
            fromDatePickerDialog.show();
        });
        Tv_todate.setOnClickListener(v -> {
            // Same as the from-date picker, but for the end of the range.
            toDatePickerDialog = new DatePickerDialog(requireActivity(), (view12, year, monthOfYear, dayOfMonth) -> {
                today = dayOfMonth;
                tomonth = (monthOfYear + 1);
                toyear = year;
                Tv_todate.setText(today + "/" + tomonth + "/" + toyear);

            }, toyear, tomonth - 1, today);
            toDatePickerDialog.show();
        });
        String[] foption = getResources().getStringArray(R.array.statusOption);
        for (int i = 0; i < foption.length; i++) {
            // Each label maps to its position in the array, so the first label maps to "0".
            StatusI.put(foption[i], String.valueOf(i));
            StatusArray.add(foption[i]);
        }
        // Shown label agrees with the starting status of -1.
        sp_status.setText("All Status");
        sp_status.setOnClickListener(v -> status_dialog(sp_status));
        editRecepientMob = (EditText)getContentView().findViewById(R.id.recepientMob);
        rlRecMobileNo = (RelativeLayout) getContentView().findViewById(R.id.rl_rec_mob_no);
        editSenderMob =(EditText)getContentView().findViewById(R.id.senderMob);
        btnSubmit = (Button)getContentView().findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(v-> {
            requestReport();
        });
    }

    private void status_dialog(TextView Ed) {
        final Dialog dialog = new Dialog(requireActivity());
        // requireNonNull throws a NullPointerException if the dialog has no window; the
        // transparent background lets the layout draw its own shape.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.product_fragment_layout);
        dialog.setCancelable(true); //Dialog is closed when touched outside the dialog

        ListView styleList = dialog.findViewById(R.id.product_listview);
        ArrayAdapter<String> productArrayAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, mtStatus);
        styleList.setAdapter(productArrayAdapter);
        styleList.setOnItemClickListener((adapterView, view, position, id) -> {
            // Each row is built from android.R.layout.simple_list_item_1, whose root is a
            // TextView, so the cast holds for every row.
            TextView clickedView = (TextView) view;
            String select = clickedView.getText().toString();
            Ed.setText(select);
            // Matching is on the lowercased label, so "Provider Fail" becomes "provider fail" and
            // sets status 2; an unmatched label falls back to -1.
            switch (select.toLowerCase()) {
                case "all status":
                    status="-1";
                    break;
                case "success":
                    status="1";
                    break;
                case "provider fail":
                    status="2";
                    break;
                case "system fail":
                    status="3";
                    break;
                case "hold":
                    status="4";
                    break;
                case "refund":
                    status="5";
                    break;
                case "under queue":
                    status="6";
                    break;
                default:
                    status="-1";
                    break;
            }
            // Picking a status sends the request at once, using the dates and sender number
            // currently on screen.
            requestReport();
            dialog.dismiss();
        });
        styleList.setTextFilterEnabled(true);
        dialog.show();
    }

    void requestReport() {
        // Shown before the request; the reply, error and exception paths below each close it.
        showProgressDialog(requireActivity());
        // The date labels hold the user's picks, so they are read back here and copied into
        // Constvalue before being placed in FDT and TDT.
        Constvalue.fromedate = Tv_fromdate.getText().toString();

        Constvalue.todate = Tv_todate.getText().toString();

        // The sender mobile number goes into SMN as typed; RMN and TRNID are sent empty.
        String request = "<MRREQ><MOBILENO>" + ResponseString.getMobno().toString()
                + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().toString()
                + "</SMSPWD><REQTYPE>IPBPTRP</REQTYPE><SMN>"
                + editSenderMob.getText().toString() + "</SMN><RMN></RMN><FDT>" + Constvalue.fromedate + "</FDT><TDT>"
                + Constvalue.todate + "</TDT><ST>" + status + "</ST><TYPE>4</TYPE><TRNID></TRNID></MRREQ>";

        // The XML and the operation name go to soapRequestdata, and its result is posted as the
        // request body.
        String soapRequest = soapRequestdata(request, "IPBP_TransactionReport");

        try {
            // getAsString is asynchronous: this method returns before the reply, and the listener
            // runs later.
            AndroidNetworking.post("https://api.service.example/mRechargeWSA/DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soapRequest.getBytes())
                    .setTag("IPBP_TransactionReport")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            // If the fragment is no longer attached, requireActivity would throw,
                            // so only the progress dialog is closed.
                            if (getActivity() == null) {
                                closeProgressDialog();
                                return;
                            }
                            // A null or empty reply closes the progress dialog and leaves the
                            // current list and no-data view as they were.
                            if (response != null && !response.isEmpty()) {
                                try {
                                    // Keeps the text from the first { to the last } inclusive,
                                    // dropping the wrapper around the JSON; with no { the start
                                    // index is -1 and substring throws
                                    // StringIndexOutOfBoundsException, which is caught below.
                                    response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject jsonObj = new JSONObject(response);
                                    gettrnrptres(jsonObj);
                                } catch (JSONException | StringIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                    // On a bad reply the list is emptied and a new adapter is
                                    // bound, so no rows from an earlier report stay on screen.
                                    mData.clear();
                                    txtnodata.setVisibility(View.VISIBLE);
                                    rv_rpt.setAdapter(new IPCreditreportAdapter(requireActivity(), mData));
                                    BasePage.toastValidationMessage(requireActivity(), e.getMessage(), com.norvalia.R.drawable.error);
                                }

                            }
                            closeProgressDialog();
                        }

                        @Override
                        public void onError(ANError anError) {
                            if (getActivity() == null) {
                                closeProgressDialog();
                                return;
                            }
                            // A non-zero error code means the library recorded a status, so the
                            // body is logged with it; otherwise only the detail is logged.
                            if (anError.getErrorCode() != 0) {
                                Log.d("INDPOINT-->", anError.getErrorCode() + "-" + anError.getErrorBody()+ "-" + anError.getErrorDetail());
                            } else {
                                Log.d("INDPOINT-->", anError.getErrorDetail());
                            }
                            closeProgressDialog();
                            BasePage.toastValidationMessage(requireActivity(),
                                    anError.getErrorBody()+ "-" + anError.getErrorDetail(), com.norvalia.R.drawable.error);
                        }
                    });
        }
        catch (Exception e) {
            // Reached only for exceptions thrown while the request is built and queued, not for
            // network failures, which go to onError.
            closeProgressDialog();
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void gettrnrptres(JSONObject response) {
        // Emptied first so each reply replaces the list instead of adding to it.
        mData.clear();
        try {
            JSONObject jsonObject = response.getJSONObject("MRRESP");

            // getInt throws JSONException if STCODE is missing or not a number, which the catch
            // below turns into an error toast and an empty list.
            int stcode = jsonObject.getInt("STCODE");
            if (stcode == 0) {
                // STMSG holds either a list of transactions or a single one
                Object dataObj = jsonObject.get("STMSG");
                if(dataObj instanceof JSONArray){
                    JSONArray jsonArray = jsonObject.getJSONArray("STMSG");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        IPBPMTReportGeSe report = new IPBPMTReportGeSe();

                        // Every key but UTR is required: getString throws JSONException when one
                        // is missing, and rows parsed before that point stay in mData and are
                        // still shown.
                        report.setTransactionID(jsonObject1.getString("TID"));
                        report.setTransactionDate(jsonObject1.getString("TD"));
                        report.setCustomerName(jsonObject1.getString("CN"));
                        report.setCustomerMobileNo(jsonObject1.getString("CM"));
                        report.setRecipientName(jsonObject1.getString("RN"));
                        report.setRecipientMobileNo(jsonObject1.getString("RM"));
                        report.setBankName(jsonObject1.getString("BN"));
                        // UTR is optional; without it the bank reference is left unset.
                        if(jsonObject1.has("UTR")) {
                            report.setBankRefNo(jsonObject1.getString("UTR"));
                        }
                        report.setAccountNo(jsonObject1.getString("AC"));
                        report.setAmount(jsonObject1.getString("AMT"));
                        report.setTransactionFee(jsonObject1.getString("FEE"));
                        report.setChannel(jsonObject1.getString("CH"));
                        report.setStatus(jsonObject1.getString("ST"));
                        report.setRemarks(jsonObject1.getString("REM"));
                        mData.add(report);
                    }
                }
                else if(dataObj instanceof JSONObject){
                    // A single transaction arrives as an object instead of a one-item array and is
                    // parsed with the same keys and rules.
                    JSONObject jsonObj = jsonObject.getJSONObject("STMSG");
                    IPBPMTReportGeSe report = new IPBPMTReportGeSe();
                    report.setTransactionID(jsonObj.getString("TID"));
                    report.setTransactionDate(jsonObj.getString("TD"));
                    report.setCustomerName(jsonObj.getString("CN"));
                    report.setCustomerMobileNo(jsonObj.getString("CM"));
                    report.setRecipientName(jsonObj.getString("RN"));
                    report.setRecipientMobileNo(jsonObj.getString("RM"));
                    report.setBankName(jsonObj.getString("BN"));
                    if(jsonObj.has("UTR")) {
                        report.setBankRefNo(jsonObj.getString("UTR"));
                    }
                    report.setAccountNo(jsonObj.getString("AC"));
                    report.setAmount(jsonObj.getString("AMT"));
                    report.setTransactionFee(jsonObj.getString("FEE"));
                    report.setChannel(jsonObj.getString("CH"));
                    report.setStatus(jsonObj.getString("ST"));
                    report.setRemarks(jsonObj.getString("REM"));
                    mData.add(report);
                }
            } else {
                // For a non-zero STCODE, STMSG is shown as the error text and mData stays empty,
                // so the no-data view appears.
                BasePage.toastValidationMessage(requireActivity(), jsonObject.getString("STMSG"), com.norvalia.R.drawable.error);
            }
        } catch (JSONException s) {
            // A parse failure still falls through to the binding below, so any rows read before it
            // are displayed.
            BasePage.toastValidationMessage(requireActivity(), s.getMessage(), com.norvalia.R.drawable.error);
            s.printStackTrace();
        }
        if (mData.isEmpty()) {
            txtnodata.setVisibility(View.VISIBLE);
        } else {
            txtnodata.setVisibility(View.GONE);
        }
        // A new adapter and layout manager are set on every parse, even when the list is empty.
        IPCreditreportAdapter mAdapter = new IPCreditreportAdapter(requireActivity(), mData);
        rv_rpt.setHasFixedSize(false);
        rv_rpt.setLayoutManager(new LinearLayoutManager(requireActivity()));
        rv_rpt.setAdapter(mAdapter);
    }

    // Selected report date range
    public static class Constvalue {
        /**
         * Both hold dates as d/M/yyyy text, set from the labels in onViewCreated and
         * requestReport.
         */
        public static String fromedate = "";
        public static String todate = "";
    }
}

/*
 * Collects a date range, a status and an operator, then requests a transaction report and swaps
 * the input form for a result list. onViewCreated wires the views and fills the status spinner
 * from two parallel string arrays. It fills the operator spinner from a cached list, fetching that
 * list asynchronously when the cache is empty, and sets both dates to today. The date pickers
 * write the static day, month and year fields, which getTrnReport reads alongside the text shown
 * in the two date views. getTrnReport validates the form and sends the request; its callback
 * either shows the list and reset button or restores the form, and reset brings the form back.
 */
package com.calmelix.dashboard;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AdapterLib.AdapterTrnReportOperator;
import com.norvalia.AsyncLib.AsynctaskOperatorList;
import com.norvalia.AsyncLib.AsynctaskTrnReports;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.OperatorListGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.TrnReportStatusGeSe;
import com.norvalia.InterfaceLib.TrnReportCallback;
import com.norvalia.InterfaceLib.operatorListCallback;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.adapter.AdapterTrnReport;
import com.calmelix.adapter.SpinnerAdapter;
import com.calmelix.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

public class TransactionReportInput extends BaseFragment {
    Button trnreport_btn, btnReset;
    String frmdate, todate, stusId, opertorID;
    Spinner spinnerStatus, spinnerOperator;
    TextView dateFromEdit;
    TextView dateToEdit;
    Calendar calendar;
    String currentdate;
    /**
     * Maps each status label shown in the spinner to the ID sent with the request; filled in
     * onViewCreated from parallel resource arrays.
     */
    HashMap<String, String> detailStatus = new HashMap<String, String>();

    /**
     * Backs the operator spinner; getTrnReport indexes it by the spinner's selected position, so
     * it must be the same list the current spinner adapter was built from.
     */
    ArrayList<OperatorListGeSe> operatorOption;
    AdapterTrnReport adapterTrnReport;
    RecyclerView listReport;
    LinearLayout llInputLayout;
    /**
     * These date fields are static, so all instances of this fragment share them; months are
     * stored 1-based while DatePickerDialog takes and returns 0-based months.
     */
    static int fromday;
    static int frommonth;
    static int fromyear;
    static int today;
    static int tomonth;
    static int toyear;
    private DatePickerDialog fromDatePickerDialog;

    private DatePickerDialog toDatePickerDialog;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transactionreportinput);

        // Installs the crash handler only when the current default is not already one, so
        // recreating the screen does not replace an existing handler.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(requireActivity()));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        trnreport_btn = getContentView().findViewById(R.id.btn_trnreport);
        btnReset = getContentView().findViewById(R.id.btn_reset);
        dateFromEdit = getContentView().findViewById(R.id.setTrnFromdate);
        dateToEdit = getContentView().findViewById(R.id.setTrnTodate);
        spinnerStatus = getContentView().findViewById(R.id.trn_status);
        spinnerOperator = getContentView().findViewById(R.id.trn_operator);

        listReport = getContentView().findViewById(R.id.listTrnReport);
        llInputLayout = getContentView().findViewById(R.id.ll_input);

        String[] arrStatusOption = getResources().getStringArray(R.array.statusOption);
        String[] arrStatusID = getResources().getStringArray(R.array.statusID);
        ArrayList<String> listStatus = new ArrayList<String>(Arrays.asList(arrStatusOption));

        // Pairs labels and IDs by index, so statusID needs at least as many entries as
        // statusOption; a repeated label keeps the ID of its last occurrence.
        for (int i = 0; i < arrStatusOption.length; i++) {
            detailStatus.put(arrStatusOption[i], arrStatusID[i]);
        }

        SpinnerAdapter adapter = new SpinnerAdapter(requireActivity(), com.norvalia.R.layout.listview_raw, com.norvalia.R.id.desc, listStatus);

        spinnerStatus.setAdapter(adapter);
        operatorOption = new ArrayList<OperatorListGeSe>();
        // Replaces the empty list created just above; the fetch below runs only when this cached
        // list has no entries.
        operatorOption = BasePage.getAllOPeratorList(requireActivity());
        if (operatorOption.isEmpty()) {
            AsynctaskOperatorList ayncTask = new AsynctaskOperatorList(requireActivity(), new operatorListCallback() {

                @Override
                public void run(ArrayList<OperatorListGeSe> result) {
                    // The fetched list replaces the field and gets a fresh adapter, so later
                    // lookups by selected position index the list the spinner now shows.
                    operatorOption = result;
                    AdapterTrnReportOperator OperatorListAdapter = new AdapterTrnReportOperator(
                            requireActivity(),
                            com.norvalia.R.layout.listview_raw, operatorOption);
                    spinnerOperator.setAdapter(OperatorListAdapter);
                }
            }, "SERVICEID", "SERVICENAME", "SMSCODE", "SERVICETYPE", "SERVICEMODE", "OPERATORID", true);
            // Starts the fetch under the method name GetServiceList; the result arrives in the
            // callback above.
            ayncTask.onPreExecute("GetServiceList");
        }

        // Reset only swaps visibility back to the form; the chosen dates, status and operator are
        // kept.
        btnReset.setOnClickListener(v -> {
            listReport.setVisibility(View.GONE);
            btnReset.setVisibility(View.GONE);
            llInputLayout.setVisibility(View.VISIBLE);
        });
        // Bound right away with whatever list is held now, possibly empty; when a fetch was
        // started, its callback later swaps in the fetched list.
        AdapterTrnReportOperator OperatorListAdapter = new AdapterTrnReportOperator(requireActivity(), com.norvalia.R.layout.listview_raw, operatorOption);
        spinnerOperator.setAdapter(OperatorListAdapter);

        calendar = Calendar.getInstance();

        fromyear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added: month index 2 on day 5 becomes 3, and the text
        // reads 5/3/ followed by the year.
        frommonth = calendar.get(Calendar.MONTH) + 1;
        fromday = calendar.get(Calendar.DAY_OF_MONTH);

        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;

        currentdate = fromday + "/" + frommonth + "/" + fromyear;

        dateFromEdit.setText(currentdate);
        dateToEdit.setText(currentdate);

        dateFromEdit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Each click builds a new dialog that opens on the stored from date, turning the
                // 1-based month back into a 0-based one.
                fromDatePickerDialog = new DatePickerDialog(requireActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        fromday = dayOfMonth;
                        frommonth = monthOfYear + 1;
                        fromyear = year;

                        // Picked dates are shown with a trailing space, unlike the initial text,
                        // and getTrnReport sends this text unchanged as frmdate.
                        dateFromEdit.setText(fromday + "/" + frommonth + "/" + fromyear + " ");

                    }

                }, fromyear, frommonth - 1, fromday);
                fromDatePickerDialog.show();
            }
        });

        dateToEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toDatePickerDialog = new DatePickerDialog(requireActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // Mirrors the from-date picker, storing the to date in the static to
                        // fields with a 1-based month.
                        today = dayOfMonth;
                        tomonth = monthOfYear + 1;
                        toyear = year;

                        dateToEdit.setText(today + "/" + tomonth + "/" + toyear + " ");

                    }

                }, toyear, tomonth - 1, today);
                toDatePickerDialog.show();

            }
        });

        trnreport_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTrnReport();
            }
        });
    }

    public void getTrnReport() {

        // Checks run in order and stop at the first failure, showing its message and focusing that
        // field; a spinner position below zero means nothing is selected, for example when the
        // operator list is empty.
        if (dateFromEdit.getText().toString().isEmpty()) {
            BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.selectdate), com.norvalia.R.drawable.ic_error);
            dateFromEdit.requestFocus();
            return;
        } else if (dateToEdit.getText().toString().isEmpty()) {
            BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.selectdate), com.norvalia.R.drawable.ic_error);
            dateToEdit.requestFocus();
            return;
        } else if (spinnerStatus.getSelectedItemPosition() < 0) {
            BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.plsselectstatusoption), com.norvalia.R.drawable.ic_error);
            spinnerStatus.requestFocus();
            return;
        } else if (spinnerOperator.getSelectedItemPosition() < 0) {
            BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.plsselectoperatoroption), com.norvalia.R.drawable.ic_error);
            spinnerOperator.requestFocus();
            return;
        }

        String statusItem = spinnerStatus.getSelectedItem().toString();
        // Looks up the status ID by its displayed label; the operator is sent as the SMS code of
        // the list entry at the selected position.
        stusId = detailStatus.get(statusItem);
        opertorID = operatorOption.get(spinnerOperator.getSelectedItemPosition()).getSMSCode();

        frmdate = dateFromEdit.getText().toString();
        todate = dateToEdit.getText().toString();


        // The range check uses the static numeric fields rather than the text, and the request is
        // sent only when validateDate returns true.
        boolean isStartValid = validateDate(requireActivity(), frommonth, fromyear, fromday, tomonth, toyear, today, "validatebothFromToDate");


        if (isStartValid) {
            try {
                if (BasePage.isInternetConnected(requireActivity())) {

                    // The field-name strings after the status ID go to the task with the request
                    // values; onPreExecute below starts it under the method name
                    // GetTransactionReport.
                    AsynctaskTrnReports object = new AsynctaskTrnReports(requireActivity(), new TrnReportCallback() {

                        @Override
                        public void run(ArrayList<TrnReportStatusGeSe> result) {
                            Activity activity = getActivity();
                            // The fragment may be detached by the time the response arrives, so
                            // the callback stops instead of using a missing activity.
                            if (activity == null) {
                                return;
                            }
                            // A status code of "0" is the success case; any other code restores
                            // the form and shows the not-found message.
                            if (ResponseString.getStcode().equals("0")) {
                                activity.runOnUiThread(() -> {
                                    listReport.setVisibility(View.VISIBLE);
                                    btnReset.setVisibility(View.VISIBLE);
                                    llInputLayout.setVisibility(View.GONE);
                                });

                                // The rows come from the task's static trnreportArray, not from
                                // the result parameter.
                                adapterTrnReport = new AdapterTrnReport(activity, com.norvalia.R.layout.trnreport_custom_row, AsynctaskTrnReports.trnreportArray);
                                listReport.setHasFixedSize(false);
                                listReport.setLayoutManager(new LinearLayoutManager(activity));
                                listReport.setAdapter(adapterTrnReport);
                            } else {
                                activity.runOnUiThread(() -> {
                                    listReport.setVisibility(View.GONE);
                                    btnReset.setVisibility(View.GONE);
                                    llInputLayout.setVisibility(View.VISIBLE);
                                });

                                BasePage.toastValidationMessage(activity, getResources().getString(R.string.trnnotfound), com.norvalia.R.drawable.ic_error);
                            }
                        }
                    }, frmdate, todate, opertorID, stusId, "TRNNO", "TRNDATE", "CUSTOMERMOBILE", "AMOUNT", "STATUSTEXT", "SERVICENAME", "SERVICEID", "SERVICETYPE", "OPRID", "STATUSMSG");
                    object.onPreExecute("GetTransactionReport");
                } else {

                    BasePage.toastValidationMessage(requireActivity(), getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                }
            } catch (Exception ex) {
                // Any exception while starting the request is printed and sent to Crashlytics,
                // leaving the form as it was.
                ex.printStackTrace();
                Crashlytics.logException(ex);
            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any progress dialog still showing when the fragment pauses.
        closeProgressDialog();
    }

}

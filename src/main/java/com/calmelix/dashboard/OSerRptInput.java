/*
 * Collects a date range, a status and a utility service, validates them, and requests an offline
 * transaction report, then shows the rows in a RecyclerView. The status spinner is built from two
 * parallel string arrays mapped from label to id. The service spinner is built from the list
 * returned by BasePage.getUtilityServices, and that list is kept so a spinner position maps back
 * to a service id. The chosen dates live in static day, month and year ints, with months stored
 * 1-based. The date pickers update them, and validateDate checks them before any request is made.
 */
package com.calmelix.dashboard;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.AsyncOfflineReport;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.OfflineReportGeSe;
import com.norvalia.BeansLib.OperatorListGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.offlinerptCallback;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.adapter.AdapterOfflineReport;
import com.calmelix.adapter.SpinnerAdapter;
import com.calmelix.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

public class OSerRptInput extends BaseFragment  {

    /**
     * Static, and cleared in onDestroyView so these views are not kept after the fragment's view
     * is destroyed.
     */
    static TextView dateFromEdit, dateToEdit;
    Spinner spinnerStatus, spinnerOperator;

    /**
     * The selected from and to dates are held with 1-based months (January is 1). Being static,
     * they are shared by every instance of this fragment in the process.
     */
    static int fromyear, toyear;
    static int frommonth, tomonth;
    static int fromday, today;

    String currentdate, frmdate, todate;
    RecyclerView listTransReport;
    /**
     * Maps each status label to its status id. A selected label is looked up here to get the id
     * that is sent.
     */
    HashMap<String, String> detailStatus;

    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;

    Button trnreport_btn;
    Calendar c;
     String stusId, opertorID;
    /**
     * Holds the services in spinner order, so the selected position indexes straight into this
     * list.
     */
    private ArrayList<OperatorListGeSe> oprArray=null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here through BaseFragment, and the views are looked up later in
        // onViewCreated through getContentView.
        setContentView(R.layout.transactionreportinput);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The crash handler is installed only once per process. An ExceptionHandler that is
        // already set is kept.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler))
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(requireActivity()));

        trnreport_btn = (Button) getContentView().findViewById(R.id.btn_trnreport);

        oprArray = new ArrayList<>();
        detailStatus = new HashMap<>();

        dateFromEdit = (TextView) getContentView().findViewById(R.id.setTrnFromdate);
        dateToEdit = (TextView) getContentView().findViewById(R.id.setTrnTodate);
        spinnerStatus = (Spinner) getContentView().findViewById(R.id.trn_status);
        spinnerOperator = (Spinner) getContentView().findViewById(R.id.trn_operator);
        listTransReport = (RecyclerView) getContentView().findViewById(R.id.listTrnReport);

        String[] resStatusText = this.getResources().getStringArray(R.array.statusOption);
        String[] resStatusId = this.getResources().getStringArray(R.array.statusID);
        ArrayList<String> statusList = new ArrayList<>(Arrays.asList(resStatusText));

        // Map each status label to its id
        for (int i = 0; i < resStatusText.length; i++) {
            detailStatus.put(resStatusText[i], resStatusId[i]);
        }

        SpinnerAdapter adapter = new SpinnerAdapter(requireActivity(), com.norvalia.R.layout.listview_raw,
                com.norvalia.R.id.desc, statusList);
        spinnerStatus.setAdapter(adapter);

        try {
            // If this returns null, size() throws a NullPointerException. The catch below turns it
            // into an error toast and leaves the service spinner without an adapter.
            oprArray = BasePage.getUtilityServices(requireActivity(),true);
            String[] oprid_da = new String[oprArray.size()];
            // Names are copied in list order, so spinner position i always refers to oprArray
            // element i.
            for (int i = 0; i < oprArray.size(); i++) {
                oprid_da[i] = oprArray.get(i).getServiceName();
            }
            ArrayList<String> oprList = new ArrayList<>(Arrays.asList(oprid_da));
            SpinnerAdapter opradapter = new SpinnerAdapter(requireActivity(),
                    com.norvalia.R.layout.listview_raw, com.norvalia.R.id.desc, oprList);
            spinnerOperator.setAdapter(opradapter);

        } catch (IndexOutOfBoundsException | NullPointerException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            BasePage.toastValidationMessage(requireActivity(), getResources()
                            .getString(com.norvalia.R.string.error_occured),
                    com.norvalia.R.drawable.ic_error);
        }


        // Both ends of the range start at today. Calendar.MONTH is 0-based, so for the fifth of
        // March it returns 2 and frommonth becomes 3.
        c = Calendar.getInstance();
        fromyear = c.get(Calendar.YEAR);
        frommonth = c.get(Calendar.MONTH) + 1;
        fromday = c.get(Calendar.DAY_OF_MONTH);

        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;

        // Day/month/year with no zero padding, so the fifth of March reads as 5/3/ followed by the
        // year.
        currentdate = fromday + "/" + frommonth + "/" + fromyear;
        dateFromEdit.setText(currentdate);
        dateToEdit.setText(currentdate);

        dateFromEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A new dialog is built on every tap and opens at the stored from-date. The picker
                // expects a 0-based month, so frommonth - 1 is passed.
                fromDatePickerDialog = new DatePickerDialog(requireActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int SelectedYear,
                                          int SelectedMonth, int selectedDay) {
                        fromday = selectedDay;
                        // The picker gives a 0-based month, which is stored 1-based. The text gets
                        // a trailing space, and this text is exactly what getTrnReport sends as
                        // the from-date.
                        frommonth = SelectedMonth + 1;
                        fromyear = SelectedYear;
                        dateFromEdit.setText(fromday + "/" + frommonth + "/" + fromyear + " ");
                    }
                }, fromyear, frommonth - 1, fromday);

                fromDatePickerDialog.show();
            }
        });

        dateToEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Mirrors the from-date picker: it opens at the stored to-date with a 0-based
                // month and stores the result 1-based.
                toDatePickerDialog = new DatePickerDialog(requireActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int SelectedYear,
                                          int SelectedMonth, int selectedDay) {
                        today = selectedDay;
                        tomonth = SelectedMonth + 1;
                        toyear = SelectedYear;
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

    /**
     * Checks the inputs in order (from text, to text, status, service) and stops at the first
     * failure, showing a toast and focusing that field. It then checks the range with validateDate
     * before asking for the report.
     */
    void getTrnReport() {

        // Both texts are filled with today's date in onViewCreated, so this check fails only if
        // the text has become empty.
        if (dateFromEdit.getText().toString().isEmpty()) {
            BasePage.toastValidationMessage(requireActivity(), getResources()
                            .getString(R.string.selectdate),
                    com.norvalia.R.drawable.ic_error);
            dateFromEdit.requestFocus();
            return;
        }
        if (dateToEdit.getText().toString().isEmpty()) {
            BasePage.toastValidationMessage(requireActivity(), getResources()
                    .getString(R.string.selectdate),
                    com.norvalia.R.drawable.ic_error);
            dateToEdit.requestFocus();
            return;
        }

        // A position below zero means nothing is selected, for example when the adapter is empty.
        if (spinnerStatus.getSelectedItemPosition() < 0) {
            BasePage.toastValidationMessage(requireActivity(),
                    getResources().getString(R.string.plsselectstatusoption),
                    com.norvalia.R.drawable.ic_error);
            spinnerStatus.requestFocus();
            return;
        }
        if (spinnerOperator.getSelectedItemPosition() < 0) {
            BasePage.toastValidationMessage(requireActivity(),
                    getResources().getString(R.string.plsselectoperatoroption),
                    com.norvalia.R.drawable.ic_error);
            spinnerOperator.requestFocus();
            return;
        }
        String statusName = spinnerStatus.getSelectedItem().toString();
        stusId = detailStatus.get(statusName);
        // This index is valid only because the service spinner list was built from oprArray in the
        // same order.
        opertorID = oprArray.get(spinnerOperator.getSelectedItemPosition()).getServiceId();

        // The dates are sent as the displayed text, while validateDate checks the int fields.
        frmdate = dateFromEdit.getText().toString();
        todate = dateToEdit.getText().toString();

        // The inherited validateDate receives the from month, year and day, then the to month,
        // year and day. No request is made if it returns false.
        if (validateDate(requireActivity(),frommonth, fromyear,
                fromday, tomonth, toyear,today,
                    "validatebothFromToDate")) {
            try {
                if (BasePage.isInternetConnected(requireActivity())) {
                    offlinerptCallback rptCallback = new offlinerptCallback() {

                        @Override
                        public void run(ArrayList<OfflineReportGeSe> reportObjects) {
                            // The response can arrive after the fragment is detached. Returning
                            // early avoids requireActivity throwing IllegalStateException.
                            if (getActivity() == null) {
                                return;
                            }
                            // On status code "0", a new adapter and layout manager are set and the
                            // rows are read from AsyncOfflineReport.trnreportArray, not from
                            // reportObjects. Any other code shows the server's message as an error
                            // toast.
                            if (ResponseString.getStcode().equals("0")) {
                                AdapterOfflineReport adapter = new AdapterOfflineReport(
                                        requireActivity(),R.layout.offline_report_row,
                                        AsyncOfflineReport.trnreportArray);
                                listTransReport.setHasFixedSize(false);
                                listTransReport.setLayoutManager(new LinearLayoutManager(requireActivity()));
                                listTransReport.setAdapter(adapter);
                            } else {
                               BasePage.toastValidationMessage(requireActivity(),
                                       ResponseString.getStmsg(),
                                        com.norvalia.R.drawable.ic_error);
                            }
                        }
                    };

                    AsyncOfflineReport asyncOfflineReport = new AsyncOfflineReport(requireActivity(),
                            rptCallback, frmdate, todate, opertorID,stusId );
                    // Starts the request, and the result is delivered to rptCallback.
                    asyncOfflineReport.onPreExecute("GetOfflineTransactionReport");
                } else {
                    BasePage.toastValidationMessage(requireActivity(),
                            getResources().getString(com.norvalia.R.string.checkinternet),
                            com.norvalia.R.drawable.ic_error);
                }
            } catch (Exception e) {
                // A failure while starting the request is printed and logged, and the user gets no
                // message.
                e.printStackTrace();
                 Crashlytics.logException(e);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any progress dialog through the inherited helper so it does not stay on screen
        // after the fragment pauses.
        closeProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the static view references are cleared. The static date ints keep their values for
        // the next view.
        dateFromEdit = null;
        dateToEdit = null;
    }
}

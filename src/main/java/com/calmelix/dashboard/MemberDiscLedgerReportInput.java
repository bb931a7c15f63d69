/*
 * Lets the user pick a from and a to date and requests the member discount ledger for that range,
 * showing the rows in a list on the same screen. The dates live in static fields shared by every
 * instance. The pickers update those fields and the text views, and getReportLedgerMember checks
 * the range. webServiceCalling then starts AsynctaskLedger, whose callback fills the list from the
 * static AsynctaskLedger.ledgerArray on success.
 */
package com.calmelix.dashboard;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.AsynctaskLedger;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.LedgerGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.LedgerCallback;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.adapter.AdapterLedger;
import com.calmelix.adapter.AutoCompleteAdapter2;
import com.calmelix.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;

public class MemberDiscLedgerReportInput extends BaseFragment {
    RecyclerView listMemberLedgerReport;
    Calendar c;
    /**
     * Months are stored 1-based, as shown to the user, while Calendar and DatePickerDialog count
     * from 0. Being static, the values outlive a fragment instance until onViewCreated resets them
     * to today.
     */
    private static int fromyear, frommonth, fromday;
    private static int toyear, tomonth, today;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    Button btn_ledgersubmit;
    RelativeLayout rlFirmName;
    TextView dateFromEdit, dateToEdit;
    static int i;
    String date, date1;
    Boolean alertdialog = false;
    String currentdate;
    AutoCompleteTextView ledgerMmemberView;
    AutoCompleteAdapter2 adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memberledger);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize CrashHandler
        final Thread.UncaughtExceptionHandler oldHandler =
                Thread.getDefaultUncaughtExceptionHandler();
        if (!(oldHandler instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(
                    new ExceptionHandler(requireActivity()));
        }
        dateFromEdit = getContentView().findViewById(R.id.setLedgerFromdate);
        dateToEdit = getContentView().findViewById(R.id.setLedgerTodate);
        rlFirmName = getContentView().findViewById(R.id.rl_firm_name);
        btn_ledgersubmit = getContentView().findViewById(R.id.btn);
        listMemberLedgerReport = getContentView().findViewById(R.id.listmLedger);

        c = Calendar.getInstance();
        fromyear = c.get(Calendar.YEAR);
        // Adds 1 so the stored month matches the text, e.g. Calendar's 2 for March becomes 3.
        frommonth = c.get(Calendar.MONTH) + 1;
        fromday = c.get(Calendar.DAY_OF_MONTH);

        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;

        // Both fields start at today in d/M/year form with no zero padding, e.g. "5/3/" followed
        // by the year.
        currentdate = fromday + "/" + frommonth + "/" + fromyear;
        dateFromEdit.setText(currentdate);
        dateToEdit.setText(currentdate);

        dateFromEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create a new instance of DatePickerDialog and show it
                fromDatePickerDialog = new DatePickerDialog(requireActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is 0-based, hence the +1. The picked text also gets a
                        // trailing space, unlike the initial text.
                        fromday = dayOfMonth;
                        frommonth = monthOfYear + 1;
                        fromyear = year;
                        dateFromEdit.setText(new StringBuilder().append(fromday).append("/").append(frommonth).append("/")
                                .append(fromyear).append(" "));

                    }
                }, fromyear, frommonth - 1, fromday);

                // The picker opens on the last chosen from date, with 1 taken off the stored month
                // to make it 0-based again.
                fromDatePickerDialog.show();

            }
        });
        dateToEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create a new instance of DatePickerDialog and show it
                toDatePickerDialog = new DatePickerDialog(requireActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        today = dayOfMonth;
                        tomonth = monthOfYear + 1;
                        toyear = year;
                        dateToEdit.setText(new StringBuilder().append(today).append("/").append(tomonth).append("/")
                                .append(toyear).append(" "));

                    }
                }, toyear, tomonth - 1, today);

                // The to date is picked independently of the from date; the order of the two is
                // checked only on submit.
                toDatePickerDialog.show();

            }
        });
        ledgerMmemberView = getContentView().findViewById(R.id.autoCompleteTextView1);
        rlFirmName.setVisibility(View.GONE);


        btn_ledgersubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReportLedgerMember();
            }
        });
    }

    public void getReportLedgerMember() {
        // The empty checks read the displayed text, while validateDate gets the static fields and
        // the mode "validatebothFromToDate"; a false result stops here without a request.
        if (dateFromEdit.getText().toString().isEmpty()) {
            BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.plsenterdate), com.norvalia.R.drawable.ic_error);
            return;

        } else if (dateToEdit.getText().toString().isEmpty()) {
            BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.plsenterdate), com.norvalia.R.drawable.ic_error);
            return;
        } else {
            // The displayed strings, including any trailing space from a picker, are what
            // AsynctaskLedger receives as the range.
            date = dateFromEdit.getText().toString();
            date1 = dateToEdit.getText().toString();
            if (!validateDate(requireActivity(), frommonth, fromyear, fromday, tomonth, toyear, today, "validatebothFromToDate")) {
                return;
            }
            try {
                webServiceCalling(requireActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void webServiceCalling(Context context) throws Exception {
        // Without a connection only the checkinternet message is shown and no request starts.
        if (BasePage.isInternetConnected(requireActivity())) {
            // The trailing arguments, "", 0 and TRNDATE, PARTICULARS, CRAMT, DRAMT and BALANCE, go
            // to AsynctaskLedger unchanged. The request starts by calling its onPreExecute
            // directly with "GetMemberDiscLedger".
            new AsynctaskLedger(requireActivity(), date, date1, new LedgerCallback() {
                @Override
                public void run(ArrayList<LedgerGeSe> ledgerGeSeArrayList) {
                    // requireActivity below throws once the fragment is detached, so the callback
                    // returns first.
                    if (getActivity() == null) {
                        return;
                    }
                    // Success is read from the shared ResponseString code. The list is rebuilt
                    // from the static ledgerArray rather than from the list the callback receives,
                    // and any other code shows the server's message.
                    if (ResponseString.getStcode().equals("0")) {
                        AdapterLedger adapter = new AdapterLedger(requireActivity(), R.layout.ledger_custom_row, AsynctaskLedger.ledgerArray);
                        listMemberLedgerReport.setHasFixedSize(false);
                        listMemberLedgerReport.setLayoutManager(new LinearLayoutManager(requireActivity()));
                        listMemberLedgerReport.setAdapter(adapter);

                    } else {
                        BasePage.toastValidationMessage(requireActivity(), ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                    }
                }
            }, "", 0, "TRNDATE",
                    "PARTICULARS",
                    "CRAMT",
                    "DRAMT",
                    "BALANCE").onPreExecute("GetMemberDiscLedger");
        } else {
            BasePage.toastValidationMessage(requireActivity(), getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes a progress dialog left open by a request still running when the fragment pauses.
        closeProgressDialog();
    }
}

/*
 * Lets the user pick a from-to date range and a status, then requests the matching top-up receive
 * records and lists them in a RecyclerView. onViewCreated sets the date label to today-to-today
 * and wires the picker and the submit button. onDateSet overwrites the six static date fields,
 * which getTopUpReceiveReport reads to build the request. The request callback fills the list from
 * AsynctaskTopupReceiveList.listArray when the status code is "0", and shows the server message
 * otherwise.
 */
package com.calmelix.dashboard;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.AsynctaskTopupReceiveList;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.TopupReceiveListGeSe;
import com.norvalia.InterfaceLib.TopupReceiveCallback;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.adapter.AdapterTopupReceiveList;
import com.calmelix.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;

public class TopupReceiveList extends BaseFragment implements DatePickerDialog.OnDateSetListener {
    Boolean alertdialog = false;
    //-------------------Code for On Date Set--------------------------
    private static int fromyear;
    private static int frommonth;
    private static int fromday;
    private static int toyear;
    private static int tomonth;
    private static int today;

    Spinner sp_status;
    /**
     * The spinner labels; getTopUpReceiveReport maps their positions to status codes, so their
     * order must stay in step with that switch.
     */
    String[] mtStatus = {"All Status", "Accepted", "Rejected", "Pending"};
    Calendar cal;
    TextView dateFromEdit;
    String currentdate;
    Button btn_ledgersubmit;
    AutoCompleteTextView memberView;
    LinearLayout ll;
    RecyclerView lv;
    AdapterTopupReceiveList adapter;
    String date, date1;
    ArrayList<TopupReceiveListGeSe> ledger;
    static int i;
    RelativeLayout rlFirmInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here so that getContentView already returns it when onViewCreated
        // looks up the views.
        setContentView(R.layout.topupreceivelist);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The crash handler is installed for the whole process only when one of this type is not
        // already in place, so reopening the screen does not replace it.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(requireActivity()));
        }
        sp_status = (Spinner) getContentView().findViewById(R.id.trStatus);
        dateFromEdit = (TextView) getContentView().findViewById(R.id.FromToDate);

        memberView = (AutoCompleteTextView) getContentView().findViewById(R.id.autoCompleteTextView2);
        // The member input and the two layouts below are hidden on this screen.
        memberView.setVisibility(View.GONE);

        btn_ledgersubmit = (Button) getContentView().findViewById(R.id.btn_ledgerSubmit);

        ll = (LinearLayout) getContentView().findViewById(R.id.outstandinglayout);
        ll.setVisibility(View.GONE);
        lv = (RecyclerView) getContentView().findViewById(R.id.listTopupReceiveReport);

        rlFirmInput = (RelativeLayout) getContentView().findViewById(R.id.rl_firm);
        rlFirmInput.setVisibility(View.GONE);

        cal = Calendar.getInstance();

        fromyear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to match the 1-based months that onDateSet
        // stores.
        frommonth = cal.get(Calendar.MONTH) + 1;
        fromday = cal.get(Calendar.DAY_OF_MONTH);

        toyear = fromyear;
        tomonth = frommonth;
        today =  fromday;

        // The label reads day/month/year - day/month/year without zero padding, so the first text
        // shows the same date twice.
        currentdate = (fromday) + "/" + frommonth + "/" + fromyear +" - "+ (today) + "/" + tomonth + "/" + toyear;

        dateFromEdit.setText(currentdate);

        ArrayAdapter<String> adapterstatus = new ArrayAdapter<String>(requireActivity(), com.norvalia.R.layout.report_status_row, mtStatus);
        sp_status.setAdapter(adapterstatus);

        //---------------Date From Edit Click-------------------------
        dateFromEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on the date held in cal, which is captured once in
                // onViewCreated, and not on the range last chosen.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        TopupReceiveList.this,
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setAutoHighlight(true);
                datePickerDialog.setAllowEnterTransitionOverlap(true);
                datePickerDialog.setAllowReturnTransitionOverlap(true);
                datePickerDialog.show(requireActivity().getFragmentManager(), "Datepickerdialog");
            }
        });
        //---------------------------- Click on button go now ---------------------------------
        btn_ledgersubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTopUpReceiveReport();
            }
        });
    }

    // Fetches the top-up receive report for the selected date range and status
    public void getTopUpReceiveReport() {
        int trstatus;
        date = (fromday) + "/" + frommonth + "/" + fromyear;
        date1 = (today) + "/" + tomonth + "/" + toyear;
        // The spinner position becomes the request status code: position 1 (Accepted) sends 1, 2
        // (Rejected) sends 9, 3 (Pending) sends 0, and 0 (All Status) or any other position sends
        // -1.
        switch (sp_status.getSelectedItemPosition()) {
            case 1:
                trstatus =1;
                break;

            case 2:
                trstatus =9;
                break;

            case 3:
                trstatus =0;
                break;
            default:
                trstatus = -1;


        }
        // No request is made unless validateDate accepts the range in its from-and-to mode, and
        // there is no else branch here.
        if (validateDate(requireActivity(), frommonth, fromyear, fromday, tomonth, toyear, today, "validatebothFromToDate")) {
            try {
                if (BasePage.isInternetConnected(requireActivity())) {
                    // Besides the two date strings and the status code, the task takes the column
                    // names ORDERDATE through STATUS as trailing arguments.
                    AsynctaskTopupReceiveList rtl = new AsynctaskTopupReceiveList(requireActivity(), new TopupReceiveCallback() {
                        @Override
                        public void run(ArrayList<TopupReceiveListGeSe> ledger) {
                            // The response can arrive after the fragment has left its activity,
                            // and returning here keeps the requireActivity calls below from
                            // throwing.
                            if (getActivity() == null) {
                                return;
                            }
                            if (ResponseString.getStcode().equals("0")) {
                                // Each successful response sets a new adapter and layout manager.
                                // The rows come from the shared static
                                // AsynctaskTopupReceiveList.listArray.
                                adapter = new AdapterTopupReceiveList(requireActivity(), R.layout.card_item_topupreceivelist, AsynctaskTopupReceiveList.listArray);
                                lv.setHasFixedSize(false);
                                lv.setLayoutManager(new LinearLayoutManager(requireActivity()));
                                lv.setAdapter(adapter);

                            } else {
                                // Any status code other than "0" shows the server's message and
                                // leaves the previous list in place.
                                BasePage.toastValidationMessage(requireActivity(), ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                            }
                        }
                    },date, date1, trstatus,"ORDERDATE","ORDERAMT","PAYMENTMODE","TOPUPDATE","TOPUPAMT","TOPUPBY","STATUS");
                    // onPreExecute is the only call made on the task here, and it gets the request
                    // name as its argument.
                    rtl.onPreExecute("GetTopupReceiveList");
                } else {
                    BasePage.toastValidationMessage(requireActivity(), getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                }
            } catch (Exception e) {
                // Any exception while building or starting the request is logged to Crashlytics
                // and not rethrown.
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    }

    // Dialog date picker
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth
            , int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        fromday = dayOfMonth;
        // The picker reports zero-based months, so 1 is added: a month index of 0 is stored as 1.
        // Both ends of the range are written before the label is rebuilt.
        frommonth = monthOfYear + 1;
        fromyear = year;

        today = dayOfMonthEnd;
        tomonth = monthOfYearEnd + 1;
        toyear = yearEnd;

        currentdate = (fromday) + "/" + frommonth + "/" + fromyear +" - "+ (today) + "/" + tomonth + "/" + toyear;

        dateFromEdit.setText(currentdate);
    }

}

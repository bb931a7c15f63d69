/*
 * A screen lets the user pick a member from autocomplete suggestions and a date range, then
 * fetches and lists that member's top-ups. The range lives in static fields shared by every
 * instance: they are reset to today whenever the view is built and overwritten by onDateSet.
 * getTopUpReports formats the range as day/month/year, validates it, and sends it with
 * selectedMcode to AsynctaskTopupList. Any edit to the member box clears selectedMcode, and
 * picking a suggestion sets it, so a name typed after a pick is not sent with the old member's
 * code. Results are read from the task's static listArray and shown in the list, or replaced by a
 * no-data message. Reversing an entry reruns the same query.
 */
package com.calmelix.dashboard;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.AsynctaskTopupList;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.AutocompletetextviewGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.TopupReceiveListGeSe;
import com.norvalia.InterfaceLib.TopupReceiveCallback;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.adapter.AdapterTopupList;
import com.calmelix.adapter.AutoCompleteAdapter2;
import com.calmelix.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;

public class TopupList extends BaseFragment implements com.borax12.materialdaterangepicker.date.DatePickerDialog.OnDateSetListener {
    static int i;
    Button btn_ledgersubmit;
    TextView moutstanding, tvNoData;
    String selectedFirm, selectedMob, selectedbal, date, date1;
    RecyclerView lv;
    RelativeLayout rlStatus;
    TextView dateFromEdit;
    String currentdate;
    AutoCompleteTextView memberView;
    LinearLayout llOutstandingAmount;
    Spinner sp_status;
    Calendar cal;
    Boolean alertdialog = false;
    /**
     * Static, so the chosen range outlives this fragment instance until the next view creation
     * resets it to today.
     */
    private static int fromyear, frommonth, fromday, toyear, tomonth, today;
    ArrayList<AutocompletetextviewGeSe> name1 = null;
    AutoCompleteAdapter2 adapter;
    private AutoCompleteAdapter2 mAdapter;
    /**
     * In the code shown, results are read straight from AsynctaskTopupList.listArray rather than
     * from this field.
     */
    ArrayList<TopupReceiveListGeSe> ledger;
    AdapterTopupList topUpListAdapter;
    /**
     * Empty until a suggestion is picked; an empty code still goes out with the request.
     */
    String selectedMcode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topupreceivelist);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Installs the app's handler as the default for uncaught exceptions on all threads,
        // skipping this when one is already in place.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(
                    new ExceptionHandler(requireActivity()));
        }
        dateFromEdit = getContentView().findViewById(R.id.FromToDate);
        tvNoData = getContentView().findViewById(R.id.tv_no_data);
        llOutstandingAmount = getContentView().findViewById(R.id.outstandinglayout);
        sp_status = getContentView().findViewById(R.id.trStatus);
        rlStatus = getContentView().findViewById(R.id.rl_status);
        // The status row stays hidden, so the query carries no status filter.
        rlStatus.setVisibility(View.GONE);
        memberView = getContentView().findViewById(R.id.autoCompleteTextView2);
        memberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cleared on every change to the text, so only a picked suggestion can leave a
                // member code set.
                selectedMcode = "";
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        memberView.requestFocus();
        lv = getContentView().findViewById(R.id.listTopupReceiveReport);
        name1 = new ArrayList<>();
        btn_ledgersubmit = getContentView().findViewById(R.id.btn_ledgerSubmit);

        cal = Calendar.getInstance();
        fromyear = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January comes back as 0 and is stored as 1.
        frommonth = cal.get(Calendar.MONTH) + 1;
        fromday = cal.get(Calendar.DAY_OF_MONTH);
        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;
        // Start and end are both today; day and month are not zero-padded, giving d/m/yyyy on each
        // side of " - ".
        currentdate = fromday + "/" + frommonth + "/" + fromyear + " - " + today + "/" + tomonth + "/" + toyear;
        dateFromEdit.setText(currentdate);

        dateFromEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens at the day cal was read in onViewCreated, not at the
                // last chosen range; the month is passed zero-based, as Calendar gives it.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        TopupList.this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setAutoHighlight(true);
                datePickerDialog.setAllowEnterTransitionOverlap(true);
                datePickerDialog.setAllowReturnTransitionOverlap(true);
                datePickerDialog.show(requireActivity().getFragmentManager(), "Datepickerdialog");
            }

        });
        // A null list leaves the box without an adapter, so no suggestions appear and no member
        // code can be picked.
        name1 = GetList(requireActivity(), "");
        if (name1 != null) {
            adapter = new AutoCompleteAdapter2(requireActivity(), R.layout.autocompletetextview_layout, name1);
            // Suggestions appear only after three characters are typed.
            memberView.setThreshold(3);
            memberView.setAdapter(adapter);
        }

        memberView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Guards the lookup by position so an empty adapter is never indexed.
                if (adapter.getCount() > 0) {
                    closeKeyboard(requireActivity());
                    AutocompletetextviewGeSe cust = adapter.getItem(position);
                    selectedFirm = cust.getAfirm();
                    selectedMob = cust.getAmob();
                    selectedMcode = cust.getAmcode();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        btn_ledgersubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getTopUpReports();
            }
        });

    }

    public void getTopUpReports() {
        // Both strings are rebuilt from the static fields at call time, so a reload after a
        // reversal uses the range chosen last, even from another instance.
        date = fromday + "/" + frommonth + "/" + fromyear;
        date1 = today + "/" + tomonth + "/" + toyear;
        // Nothing is sent unless validateDate accepts the range; its message handling is left to
        // that method.
        if (validateDate(
                requireActivity(), frommonth, fromyear, fromday, tomonth, toyear,
                today, "validatebothFromToDate")) {
            try {
                if (BasePage.isInternetConnected(requireActivity())) {
                    // Sends the member code (possibly empty) and the two date strings, followed by
                    // fixed name strings, under the action name "GetTopupList".
                    new AsynctaskTopupList(
                            requireActivity(),
                            new TopupReceiveCallback() {

                                public void run(ArrayList<TopupReceiveListGeSe> result) {
                                    // The reply may come after the fragment has left its activity;
                                    // returning here avoids requireActivity failing on a detached
                                    // fragment.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // The callback's result list is not used; both the status and
                                    // the rows come from static fields of the shared classes.
                                    if (ResponseString.getStcode().equals("0")) {
                                        if (AsynctaskTopupList.listArray.isEmpty()) {
                                            lv.setVisibility(View.GONE);
                                            tvNoData.setVisibility(View.VISIBLE);
                                        } else {
                                            lv.setVisibility(View.VISIBLE);
                                            tvNoData.setVisibility(View.GONE);
                                            // A fresh adapter is built on each successful load, so
                                            // the reversal listener is attached to each new list.
                                            topUpListAdapter = new AdapterTopupList(
                                                    requireActivity(), R.layout.card_item_topuplist, AsynctaskTopupList.listArray);

                                            // getTopUpReports reads selectedMcode and the static
                                            // dates again, so the reload uses whatever they hold
                                            // when the reversal happens.
                                            topUpListAdapter.setOnReversedListener(new AdapterTopupList.OnTopupReversedListener() {
                                                @Override
                                                public void onReversed() {
                                                    // Reload the list after a top-up is reversed
                                                    getTopUpReports();
                                                }
                                            });
                                            lv.setHasFixedSize(false);
                                            // With vertical scrolling turned off, the list does
                                            // not scroll by itself.
                                            lv.setLayoutManager(new LinearLayoutManager(requireActivity()) {
                                                @Override
                                                public boolean canScrollVertically() {
                                                    return false;
                                                }
                                            });

                                            lv.setAdapter(topUpListAdapter);
                                        }
                                    } else {
                                        // A non-zero status looks the same as an empty result: the
                                        // list is hidden and the no-data text is shown, with no
                                        // server message.
                                        lv.setVisibility(View.GONE);
                                        tvNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }, selectedMcode, date, date1, "FIRMNAME", "MEMBERCODE", "ORDERDATE", "ORDERAMT", "PAYMENTMODE", "TOPUPDATE", "TOPUPAMT").onPreExecute("GetTopupList");
                } else {

                    BasePage.toastValidationMessage(
                            requireActivity(), getResources().getString(
                                    com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);

                }
            } catch (Exception ex) {
                // Any failure while starting the request is printed and reported, and the app's
                // exception handler is installed again without the check used in onViewCreated.
                ex.printStackTrace();
                Crashlytics.logException(ex);
                Thread.setDefaultUncaughtExceptionHandler(
                        new ExceptionHandler(requireActivity()));

            }
        }
    }

    @Override
    public void onDateSet(com.borax12.materialdaterangepicker.date.DatePickerDialog view, int fryear, int frmonth, int frday, int toyear, int tomonth, int today) {
        fromday = frday;
        // The picker gives months counting from 0, so 1 is added as in onViewCreated; the end
        // month gets the same treatment.
        frommonth = frmonth + 1;
        fromyear = fryear;
        TopupList.today = today;
        TopupList.tomonth = tomonth + 1;
        TopupList.toyear = toyear;
        String dateRange = fromday + "/" + frommonth + "/" + fromyear + " - " + TopupList.today + "/" + TopupList.tomonth + "/" + TopupList.toyear;
        // Display only; getTopUpReports rebuilds its own strings from the static fields.
        dateFromEdit.setText(dateRange);
    }
}

/*
 * Collects a member and a from/to date range, checks them, then requests that member's ledger and
 * opens MemberLedgerReport when the request reports success. Each date is kept twice: as static
 * int parts, which the date pickers write and validateDate reads, and as day/month/year text,
 * which is what gets sent. The member code comes only from a clicked suggestion. Submit either
 * prompts for a wallet through walletSelection, whose callback selectCall sends the request, or
 * calls webServiceCalling straight away with wallet 1. The request callback reads a status code
 * from ResponseString before switching screens.
 */
package com.calmelix.dashboard;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.norvalia.AsyncLib.AsynctaskLedger;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.AutocompletetextviewGeSe;
import com.norvalia.BeansLib.LedgerGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.LedgerCallback;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.Interfaces.clearControl;
import com.calmelix.R;
import com.calmelix.adapter.AutoCompleteAdapter2;
import com.calmelix.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;

public class MemberLedger extends BaseFragment implements clearControl {
    Calendar c;
    /**
     * Date parts hold 1-based months. The pickers are opened with month minus 1 because
     * DatePickerDialog takes 0-based months. Being static, these values are shared by every
     * instance of this fragment, and onViewCreated resets them to the current day.
     */
    private static int fromyear;
    private static int toyear;
    private static int fromday;
    private static int today;
    private static int frommonth;
    private static int tomonth;
    /**
     * Static views are cleared in onDestroyView so they do not keep the destroyed view hierarchy
     * reachable.
     */
    static TextView dateFromEdit;
    static TextView dateToEdit;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    String date;
    String date1;
    Boolean alertdialog = false;
    Button btn_ledgersubmit;
    AutoCompleteTextView ledgerMmemberView;
    String selectedFirm, selectedMob;

    /**
     * Suggestion source for the member field, filled by GetList with an empty filter.
     */
    ArrayList<AutocompletetextviewGeSe> name1 = null;
    AutoCompleteAdapter2 adapter;
    /**
     * This is empty until a suggestion is clicked, and editing the text empties it again. Submit refuses to run while it is empty, so
     * typed text alone is never sent as a member.
     */
    String selectedMcode = "";
    static int i;
    String currentdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.memberledger);
    }

    @Override
    public void  onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Installs ExceptionHandler as the process-wide default only when a different handler is
        // in place, so recreating the view does not replace it again.
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (!(currentHandler instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(requireActivity()));
        }


        // Resets the inherited wallet choice to 1, the value used whenever no wallet prompt is
        // shown.
        selectedWallet = 1;
        name1 = new ArrayList<>();

        dateFromEdit = getContentView().findViewById(R.id.setLedgerFromdate);
        dateToEdit = getContentView().findViewById(R.id.setLedgerTodate);
        btn_ledgersubmit = getContentView().findViewById(R.id.btn);
        c = Calendar.getInstance();
        fromyear = c.get(Calendar.YEAR);

        // Calendar.MONTH is 0-based, so month index 2 is stored as 3.
        frommonth = c.get(Calendar.MONTH) + 1;
        fromday = c.get(Calendar.DAY_OF_MONTH);
        // The to-date starts equal to the from-date, so the default range covers the current day
        // only.
        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;
        // The initial text has no trailing space, unlike text written by the pickers below.
        currentdate = fromday + "/" + frommonth + "/" + fromyear;
        dateFromEdit.setText(currentdate);
        dateToEdit.setText(currentdate);


        dateFromEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {

                // The dialog opens on the from-date currently stored, not on the text shown.
                fromDatePickerDialog = new DatePickerDialog(requireActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                fromday = dayOfMonth;
                                frommonth = (monthOfYear + 1);
                                fromyear = year;

                                // This text, trailing space included, is what submit reads into
                                // date. The int parts just set are what validateDate checks.
                                dateFromEdit.setText(fromday + "/" + frommonth + "/" + fromyear + " ");
                            }
                        }, fromyear, (frommonth - 1), fromday);

                fromDatePickerDialog.show();


            }
        });
        dateToEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {

                // Mirrors the from-date picker but writes the to-date parts and dateToEdit.
                toDatePickerDialog = new DatePickerDialog(requireActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                today = dayOfMonth;
                                tomonth = (monthOfYear + 1);
                                toyear = year;

                                dateToEdit.setText(today + "/" + tomonth + "/" + toyear + " ");
                            }
                        }, toyear, (tomonth - 1), today);

                toDatePickerDialog.show();


            }
        });

        ledgerMmemberView = getContentView().findViewById(R.id.autoCompleteTextView1);
        ledgerMmemberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit invalidates an earlier suggestion pick, so a changed name cannot be
                // submitted under the old code.
                selectedMcode = "";
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ledgerMmemberView.requestFocus();

        // The adapter is only built when GetList returns a list. With a threshold of 3,
        // suggestions appear once three characters are typed.
        name1 = GetList(requireActivity(), "");
        if (name1 != null) {
            adapter = new AutoCompleteAdapter2(requireActivity(),
                    R.layout.autocompletetextview_layout, name1);
            ledgerMmemberView.setThreshold(3);

            ledgerMmemberView.setAdapter(adapter);
        }
        ledgerMmemberView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {

                // A click is acted on only while the adapter has items, so getItem is not called
                // on an empty list.
                if (adapter.getCount() > 0) {
                    closeKeyboard(requireActivity());
                    AutocompletetextviewGeSe user = adapter.getItem(position);

                    selectedFirm = user.getAfirm();
                    selectedMob = user.getAmob();
                    selectedMcode = user.getAmcode();

                }
            }
        });

        btn_ledgersubmit.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                // Checks run in order (member text, from-date, to-date, picked code). The first
                // one that fails shows a toast and stops the submit.
                if (ledgerMmemberView.getText().toString().isEmpty()) {
                    BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.plsenterfirm), com.norvalia.R.drawable.ic_error);
                    ledgerMmemberView.requestFocus();

                } else if (dateFromEdit.getText().toString().isEmpty()) {
                    BasePage.toastValidationMessage(requireActivity(), getResources().getString(com.norvalia.R.string.plsenterdate), com.norvalia.R.drawable.ic_error);

                } else if (dateToEdit.getText().toString().isEmpty()) {
                    BasePage.toastValidationMessage(requireActivity(), getResources().getString(com.norvalia.R.string.plsenterdate), com.norvalia.R.drawable.ic_error);

                } else if (selectedMcode.isEmpty()) {
                    BasePage.toastValidationMessage(requireActivity(), "Firm name is not Valid", com.norvalia.R.drawable.ic_error);
                    ledgerMmemberView.requestFocus();



                } else {
                    date = dateFromEdit.getText().toString();
                    date1 = dateToEdit.getText().toString();

                    // Compares the stored int parts of both dates. Nothing is sent unless this
                    // returns true.
                    if (validateDate(requireActivity(), frommonth, fromyear, fromday, tomonth, toyear, today, "validatebothFromToDate")) {

                        try {
                            // When getDMR returns 2 the user picks between two wallets, and
                            // walletSelection later calls selectCall on this fragment. Otherwise
                            // the regular wallet, 1, is used at once.
                            if (ResponseString.getDMR() == 2) {
                                final CharSequence[] lstawltype = {"Regular Wallet", "DMR Wallet",};
                                walletSelection(getContext(), MemberLedger.this, lstawltype);
                            } else {
                                selectedWallet = 1;
                                webServiceCalling(MemberLedger.this, selectedWallet);
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }

            }

        });
    }

    /**
     * Shows a connectivity toast and sends nothing when offline. Otherwise it starts
     * AsynctaskLedger through onPreExecute with the two date strings, the picked member code, the
     * wallet id and the five column names it is asked for.
     */
    private void webServiceCalling(MemberLedger callback, int awalletid) throws Exception {
        if (BasePage.isInternetConnected(requireActivity())) {
            new AsynctaskLedger(requireActivity(), date, date1, new LedgerCallback() {
                @Override
                public void run(ArrayList<LedgerGeSe> result) {
                    // The reply can arrive after the fragment has left its activity. Returning
                    // here avoids requireActivity throwing.
                    if (getActivity() == null) {
                        return;
                    }

                    // A status code of "0" counts as success. The report screen then reads the
                    // rows from AsynctaskLedger.ledgerArray rather than from result.
                    if (ResponseString.getStcode().equals("0")) {

                        selectedWallet = 1;

                        Intent myIntent = new Intent(requireActivity(), MemberLedgerReport.class);

                        startActivity(myIntent);
                        overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
                        // Finishes the host so that going back from the report does not return to
                        // this form.
                        finish();
                    } else {

                        BasePage.toastValidationMessage(requireActivity(), ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                    }
                    // Whatever the outcome, the wallet choice goes back to 1 for the next request.
                    selectedWallet = 1;

                }
            }, selectedMcode,awalletid,"TRNDATE", "PARTICULARS", "CRAMT", "DRAMT",
                    "BALANCE").onPreExecute("GetMemberLedger");

        } else {
            BasePage.toastValidationMessage(requireActivity(),getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dateFromEdit = null;
        dateToEdit = null;
    }

    @Override
    public void onClearControl() {

    }

    @Override
    public void selectCall(int selectedValue) {
        try {
            webServiceCalling(MemberLedger.this, selectedWallet);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}

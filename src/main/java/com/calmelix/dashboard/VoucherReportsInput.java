/*
 * Collects a date range and an optional member for a voucher report, then requests that report and
 * opens the results screen. onCreate wires the member autocomplete, two date pickers and a submit
 * button whose checks lead to webServiceCalling, either directly or through selectCall after a
 * wallet choice. The chosen dates live in static fields shared by the pickers and the validation,
 * and selectedMcode holds the picked member until the text is edited again. Back navigation
 * returns to the screen named by the "activity_name" extra.
 */
package com.calmelix.dashboard;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import com.norvalia.AsyncLib.AsynctaskVoucher;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.AutocompletetextviewGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.VoucherGeSe;
import com.norvalia.Constants;
import com.norvalia.InterfaceLib.VoucherReportCallback;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.Interfaces.clearControl;
import com.calmelix.R;
import com.calmelix.adapter.AutoCompleteAdapter2;
import com.calmelix.fragments.HomeFragment;

import java.util.ArrayList;
import java.util.Calendar;

public class VoucherReportsInput extends BaseActivity implements clearControl {

    AutoCompleteTextView ledgerMmemberView;
    Button btn_ledgersubmit;
    AutoCompleteAdapter2 adapter;
    /**
     * Suggestion rows for the member field, replaced in onCreate by the result of GetList.
     */
    ArrayList<AutocompletetextviewGeSe> name1 = null;
    String date, date1;
    Boolean alertdialog = false;
    String activity_name = null;
    /**
     * Months here are stored 1-based while DatePickerDialog uses 0-based months, so every picker
     * call subtracts one and every callback adds one back. Being static, these values are shared
     * by all instances of the screen.
     */
    private static int fromyear, frommonth, fromday;
    private static int toyear, tomonth, today;
    TextView dateFromEdit;
    TextView dateToEdit;
    Calendar c;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    /**
     * Member code sent with the report request; it stays empty unless a suggestion is picked and
     * is cleared again by any edit to the member text.
     */
    String selectedMcode = "";
    static int i;
    String currentdate;
    LinearLayout llActionBar;
    String selectedMob;
    String selectedFirm;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memberledger);

        // Installs the crash handler only when a different one is in place, so recreating the
        // activity does not keep replacing it.
        if (!(Thread
                .getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                    VoucherReportsInput.this));
        }
        ActionBar actionBar = getSupportActionBar();

        // Hide the action bar
        if (actionBar != null) {
            actionBar.hide();
        }

        // Create a new OnBackPressedCallback
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Close the drawer first if it is open, otherwise return to the calling screen
                if (HomeFragment.fullLayout != null && HomeFragment.fullLayout.isDrawerOpen(Gravity.START)) {
                    HomeFragment.fullLayout.closeDrawer(Gravity.START);
                } else {
                    // Only "Homepage" and "VoucherEntry" are handled; any other value makes back
                    // do nothing here. CLEAR_TOP brings an existing instance of the target forward
                    // instead of stacking a new one on top of it.
                    if (activity_name.equals("Homepage")) {
                        finish();
                        Intent myIntent = new Intent(VoucherReportsInput.this, HomePage.class);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                    } else if (activity_name.equals("VoucherEntry")) {
                        finish();
                        Intent myIntent = new Intent(VoucherReportsInput.this, VoucherEntry.class);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                    }
                }
            }
        };
        // Set up the back press dispatcher to the activity
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        CardView cvBack = findViewById(R.id.cv_back);
        // The on-screen back card reuses the same callback, so it behaves exactly like the system
        // back gesture.
        cvBack.setOnClickListener(v -> onBackPressedCallback.handleOnBackPressed());
        selectedWallet = 1;
        name1 = new ArrayList<>();
        activity_name = getIntent().getStringExtra("activity_name");
        dateFromEdit = (TextView) findViewById(R.id.setLedgerFromdate);
        dateToEdit = (TextView) findViewById(R.id.setLedgerTodate);
        llActionBar = (LinearLayout) findViewById(R.id.ll_action_bar);
        llActionBar.setVisibility(View.VISIBLE);

        btn_ledgersubmit = (Button) findViewById(R.id.btn);
        c = Calendar.getInstance();
        // Both ends of the range start at today; for example, on the 5th of March 2024 both fields
        // show "5/3/2024".
        fromyear = c.get(Calendar.YEAR);
        frommonth = c.get(Calendar.MONTH) + 1;
        fromday = c.get(Calendar.DAY_OF_MONTH);

        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;

        currentdate = fromday + "/" + frommonth + "/" + fromyear;
        dateFromEdit.setText(currentdate);
        dateToEdit.setText(currentdate);

        ledgerMmemberView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
        ledgerMmemberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including typing after a pick, drops the chosen member, so free text
                // alone never sends a member code.
                selectedMcode = "";
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        name1 = GetList(VoucherReportsInput.this,"");
        if (name1 != null) {
            adapter = new AutoCompleteAdapter2(VoucherReportsInput.this, R.layout.autocompletetextview_layout, name1);
            // Suggestions appear only after three characters have been typed.
            ledgerMmemberView.setThreshold(3);
            ledgerMmemberView.setAdapter(adapter);
        }


        ledgerMmemberView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.getCount() > 0) {
                    closeKeyboard(VoucherReportsInput.this);
                    // Name, mobile and code all come from the clicked row; only the code is used
                    // in the request.
                    AutocompletetextviewGeSe item = adapter.getItem(position);
                    selectedFirm = item.getAfirm();
                    selectedMob = item.getAmob();
                    selectedMcode = item.getAmcode();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dateFromEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromDatePickerDialog = new DatePickerDialog(VoucherReportsInput.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        fromday = dayOfMonth;
                        // The picker reports March as 2, so the stored and displayed month becomes
                        // 3.
                        frommonth = month + 1;
                        fromyear = year;
                        dateFromEdit.setText(new StringBuilder().append(fromday).append("/").append(frommonth)
                                .append("/").append(fromyear).append(" "));
                    }
                }, fromyear, frommonth - 1, fromday);
                fromDatePickerDialog.show();
            }
        });

        dateToEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDatePickerDialog = new DatePickerDialog(VoucherReportsInput.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        today = dayOfMonth;
                        tomonth = month + 1;
                        toyear = year;
                        dateToEdit.setText(new StringBuilder().append(today).append("/").append(tomonth)
                                .append("/").append(toyear).append(" "));
                    }
                }, toyear, tomonth - 1, today);
                toDatePickerDialog.show();
            }
        });

        btn_ledgersubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dateFromEdit.getText().toString().length() == 0) {
                    BasePage.toastValidationMessage(VoucherReportsInput.this,getResources().getString(R.string.plsenterdate),com.norvalia.R.drawable.ic_error);
                    return;
                }
                if (dateToEdit.getText().toString().length() == 0) {
                    BasePage.toastValidationMessage(VoucherReportsInput.this,getResources().getString(R.string.plsenterdate),com.norvalia.R.drawable.ic_error);
                    return;
                }
                // The displayed texts are what is sent as the report range, while validateDate
                // works on the numeric static fields set by the pickers.
                date = dateFromEdit.getText().toString();
                date1 = dateToEdit.getText().toString();

                if (validateDate(VoucherReportsInput.this, frommonth, fromyear, fromday, tomonth, toyear, today, "validatebothFromToDate")) {
                    try {
                        // When getDMR returns 2, the user chooses between two wallets through
                        // walletSelection instead of requesting straight away; otherwise wallet 1
                        // is used.
                        if(ResponseString.getDMR() == 2) {
                            CharSequence[] strWalletType = {"Regular Wallet", "DMR Wallet"};
                            walletSelection(VoucherReportsInput.this, strWalletType);
                        }
                        else {
                            selectedWallet = 1;
                            webServiceCalling(VoucherReportsInput.this,selectedWallet);
                        }
                    } catch (Exception ex) {
                        // A failure while starting the request is not shown to the user; the crash
                        // handler is simply installed again.
                        Thread
                                .setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                                        VoucherReportsInput.this));

                    }
                }
            }
        });
    }

    /**
     * Sends the report request only when a connection is present, and otherwise shows the
     * no-internet toast. The callback reads the outcome from ResponseString rather than from the
     * list it receives.
     */
    private void webServiceCalling(VoucherReportsInput activity, int wallet_type) throws Exception {
        if (isInternetConnected(activity)) {
            new AsynctaskVoucher(activity, date, date1, new VoucherReportCallback() {
                @Override
                public void run(ArrayList<VoucherGeSe> LedgerList) {
                    // Status code "0" opens VoucherReports, passes on activity_name so back
                    // navigation from there still works, and finishes this screen.
                    if (ResponseString.getStcode().equals("0")) {
                        Intent intent = new Intent(activity, VoucherReports.class);
                        VoucherReportsInput.this.overridePendingTransition(com.norvalia.R.anim.pull_in_right,
                                com.norvalia.R.anim.push_out_left);
                        intent.putExtra("activity_name", activity_name);
                        VoucherReportsInput.this.startActivity(intent);
                        VoucherReportsInput.this.finish();
                    } else {
                        BasePage.toastValidationMessage(activity, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                    }
                    // The wallet resets to 1 after every response, success or not, so the next
                    // request starts from the regular wallet.
                    selectedWallet = 1;
                }
            }, selectedMcode, wallet_type, "VOUCHERNO", "MEMBERCODE", "FIRMNAME", "VOUCHERDATE", "REFNO", "AMOUNT", "REMARKS").onPreExecute("GetVoucherReport");
        } else {
            BasePage.toastValidationMessage(activity,getResources().getString(com.norvalia.R.string.checkinternet),com.norvalia.R.drawable.ic_error);
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Members at or above the rtlevel threshold get the menu that includes the recharge status
        // item; all others get the sign-out menu only.
        if (Constants.membertype >= Constants.rtlevel) {
            inflater.inflate(com.norvalia.R.menu.menu_rt, menu);
        } else {
            inflater.inflate(com.norvalia.R.menu.menu_signout, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_signout) {
            logout(this);
        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(this);
        }
        // Every item is reported as handled, including ones matched by neither branch.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls closeProgressDialog whenever the screen pauses, for example when the results
        // screen is opened.
        closeProgressDialog();
    }

    @Override
    public void onClearControl() {
    }

    /**
     * Runs the report request with the current selectedWallet value; failures are only printed to
     * the log.
     */
    @Override
    public void selectCall(int walletType) {
        try {
            webServiceCalling(VoucherReportsInput.this,selectedWallet);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}

/*
 * Records a payment voucher against a member chosen from an autocomplete list. Choosing a member
 * fetches that member's balance and outstanding amount; only a successful lookup sets
 * isSelectWallet, and the submit button requires that flag before it sends the voucher. The date
 * fields are static and shared between the picker, the date validation and the reset after a
 * successful save. Server status is read from the static ResponseString after each request
 * completes, in the callbacks handed to the async task classes.
 */
package com.calmelix.dashboard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import com.norvalia.AsyncLib.AsyncTaskCommon;
import com.norvalia.AsyncLib.AsynctaskMemberOutstanding;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.AutocompletetextviewGeSe;
import com.norvalia.BeansLib.MOutstandingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.InterfaceLib.MOutstandingCallback;
import com.norvalia.InterfaceLib.callback;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.Interfaces.clearControl;
import com.calmelix.R;
import com.calmelix.adapter.AutoCompleteAdapter2;

import java.util.ArrayList;
import java.util.Calendar;

public class VoucherEntry extends BaseActivity implements clearControl {
    /**
     * Date the user picked, with a 1-based month. Being static, these values are shared by every
     * instance of this screen and survive its destruction.
     */
    static int fromday;
    static int frommonth;
    static int fromyear;
    private DatePickerDialog toDatePickerDialog;
    /**
     * Static, so onDestroy clears it only when it still belongs to the closing instance.
     */
    static TextView voucherdate;
    EditText refno;
    EditText amount;
    EditText remarks;
    String amnt = "";
    String ref = "";
    String remrks = "";
    String vdate = "";
    Calendar c;
    /**
     * Today's date at screen creation or after a successful save, passed to validateDate as the
     * upper bound alongside the picked from date.
     */
    static int tomonth;
    static int today;
    static int toyear;
    Button voucher_button;
    String currentdate;
    TextView removeVoucher;
    TextView txt_bal;
    AutoCompleteTextView memberView;
    AutoCompleteAdapter2 adapter;
    ArrayList<AutocompletetextviewGeSe> name1 = null;
    /**
     * Parsed amount. It is reparsed on every submit when the amount text is not empty; input that
     * fails to parse becomes 0.
     */
    int amont;
    String selectedMcode = "";
    String selectedFirm;
    String selectedMob;
    TextView tvName, tvMob, tvBal, tvMcode, tvOutstanding;
    LinearLayout infoLayout;

    /**
     * True only after the outstanding lookup for the currently selected member returns status "0".
     * Choosing a new member resets it, so a voucher cannot be sent for a member whose details have
     * not loaded.
     */
    boolean isSelectWallet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.voucherentry);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Back navigation goes to HomePage with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen.
        // The on-screen back card reuses the same handler.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intner7 = new Intent(VoucherEntry.this,HomePage.class);
                intner7.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intner7);
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        CardView cv_back = (CardView) findViewById(R.id.cv_back);


        cv_back.setOnClickListener(v -> callback.handleOnBackPressed());

        // Wallet 1 is the default; the label code treats wallet 2 as the DMR wallet.
        selectedWallet = 1;
        memberView = (AutoCompleteTextView) this.findViewById(R.id.autoCompleteTextView1);
        refno = (EditText) this.findViewById(R.id.refno);
        amount = (EditText) this.findViewById(R.id.voucher_amount);
        remarks = (EditText) this.findViewById(R.id.voucher_remarks);
        voucherdate = (TextView) this.findViewById(R.id.setVoucherdate);
        voucher_button = (Button) this.findViewById(R.id.voucher_button);
        removeVoucher = (TextView) this.findViewById(R.id.removeVoucher);
        txt_bal = findViewById(R.id.txt_bal);



        infoLayout = findViewById(R.id.topup_layout2);
        // Member details stay hidden until a lookup succeeds.
        infoLayout.setVisibility(View.GONE);

        tvName = findViewById(R.id.topup_name);
        tvOutstanding = findViewById(R.id.topup_outstanding);
        tvMob = findViewById(R.id.topup_mob);
        tvBal = findViewById(R.id.topup_bal);
        tvMcode = findViewById(R.id.topup_mcode);
        memberView.requestFocus();

        name1 = new ArrayList<AutocompletetextviewGeSe>();

        c = Calendar.getInstance();
        fromyear = c.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added; for example, month index 2 is stored as 3.
        frommonth = c.get(Calendar.MONTH) + 1;
        fromday = c.get(Calendar.DAY_OF_MONTH);

        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;

        // Built as day/month/year without zero padding, so the 5th of month 3 shows as "5/3/"
        // followed by the year.
        currentdate = today + "/" + tomonth + "/" + toyear;
        voucherdate.setText(currentdate);

        // Suggestions are loaded once, here. If the list is null, no adapter is attached and no
        // member can be picked.
        name1 = GetList(this, "");
        if (name1 != null) {
            adapter = new AutoCompleteAdapter2(this, R.layout.autocompletetextview_layout, name1);
            // Suggestions appear only after three characters are typed.
            memberView.setThreshold(3);
            memberView.setAdapter(adapter);
        }

        removeVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent intent5 = new Intent(VoucherEntry.this, VoucherReportsInput.class);
                intent5.putExtra("activity_name", "VoucherEntry");
                startActivity(intent5);

            }
        });


        memberView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                // Keeps the selected firm, mobile number and member code for display and for the
                // voucher request, then starts the outstanding lookup for wallet 1.
                if (adapter.getCount() > 0) {
                    closeKeyboard(VoucherEntry.this);
                    AutocompletetextviewGeSe obj = adapter.getItem(pos);

                    selectedFirm = obj.getAfirm();
                    selectedMob = obj.getAmob();
                    selectedMcode = obj.getAmcode();
                    isSelectWallet = false;

                    try {
                        selectedWallet = 1;
                        selectCall(selectedWallet);

                    } catch (Exception e) {
                        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(VoucherEntry.this));
                    }


                }

            }


        });


        voucherdate.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View arg0) {

                // The picker opens on the last picked date; the month is converted back to 0-based
                // for the dialog.
                toDatePickerDialog = new DatePickerDialog(VoucherEntry.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        fromday = day;
                        frommonth = month + 1;
                        fromyear = year;
                        // This text ends with a trailing space, unlike the initial date text.
                        voucherdate.setText(fromday + "/" + frommonth + "/" + fromyear + " ");
                    }
                }, fromyear, frommonth - 1, fromday);
                toDatePickerDialog.show();

            }
        });


        voucher_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // If the field is empty, amont keeps its previous value, but the empty-amount
                // check below rejects the submit before amont is used.
                amnt = amount.getText().toString();
                if (amnt.length() != 0) {
                    try {
                        amont = Integer.parseInt(amnt);
                    } catch (NumberFormatException e) {
                        amont = 0;
                    }
                }
                vdate = voucherdate.getText().toString();
                ref = refno.getText().toString();
                remrks = remarks.getText().toString();


                // Checks run in a fixed order, and only the first failing one is reported, with
                // focus moved to its field. For example, a non-empty amount of "12.5" fails to
                // parse, becomes 0, and is caught by the amont <= 0 branch once all text fields
                // are filled.
                if (memberView.getText().toString().length() == 0) {
                    BasePage.toastValidationMessage(VoucherEntry.this, getResources().getString(R.string.plsenterfirm), com.norvalia.R.drawable.ic_error);
                    memberView.requestFocus();

                } else if (ref.length() == 0) {

                    BasePage.toastValidationMessage(VoucherEntry.this, "Please Enter Ref No", com.norvalia.R.drawable.ic_error);
                    refno.requestFocus();

                } else if (amnt.length() == 0) {

                    BasePage.toastValidationMessage(VoucherEntry.this, getResources().getString(com.norvalia.R.string.plsenteramnt), com.norvalia.R.drawable.ic_error);
                    amount.requestFocus();

                } else if (vdate.length() == 0) {

                    BasePage.toastValidationMessage(VoucherEntry.this, getResources().getString(R.string.plsenterdate), com.norvalia.R.drawable.ic_error);
                    voucherdate.requestFocus();

                } else if (remrks.length() == 0) {

                    BasePage.toastValidationMessage(VoucherEntry.this, "Please Enter Remarks", com.norvalia.R.drawable.ic_error);
                    remarks.requestFocus();

                } else if (amont <= 0) {
                    BasePage.toastValidationMessage(VoucherEntry.this, getResources().getString(com.norvalia.R.string.plsentercrectamnt), com.norvalia.R.drawable.ic_error);
                    amount.requestFocus();
                } else if (selectedMcode.isEmpty() || selectedMcode == null) {

                    BasePage.toastValidationMessage(VoucherEntry.this, "Firm name is not Valid", com.norvalia.R.drawable.ic_error);
                    memberView.requestFocus();
                } else {

                    try {

                        if (isSelectWallet) {
                            if (BasePage.isInternetConnected(VoucherEntry.this)) {
                                // Passes the picked date as the from values and the creation or
                                // reset date as the to values.
                                if (validateDate(VoucherEntry.this, frommonth, fromyear, fromday, tomonth, toyear, today, "validatebothFromToDate")) {
                                    callback callback = new callback() {
                                        @Override
                                        public void run(String result) {
                                            // Status "0" means success and opens a dialog with the
                                            // server message; any other status shows the message
                                            // as a toast.
                                            if (ResponseString.getStcode().equals("0")) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(VoucherEntry.this, com.norvalia.R.style.RoundedAlertDialog);
                                                builder.setTitle(R.string.app_name);
                                                builder.setMessage(ResponseString.getStmsg());
                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Clears the form and the member selection, and
                                                        // hides the details panel. Because the date text is
                                                        // cleared, a date must be picked again before the
                                                        // next submit passes the date check.
                                                        ResponseString.setStmsg("");
                                                        selectedMcode = "";
                                                        isSelectWallet = false;
                                                        memberView.setText("");
                                                        voucherdate.setText("");
                                                        amount.setText("");
                                                        remarks.setText("");
                                                        refno.setText("");
                                                        infoLayout.setVisibility(View.GONE);
                                                        selectedWallet = 1;
                                                        // c is the Calendar captured in onCreate, so the
                                                        // dates are reset to that moment rather than to the
                                                        // current time.
                                                        fromyear = c.get(Calendar.YEAR);
                                                        frommonth = c.get(Calendar.MONTH) + 1;
                                                        fromday = c.get(Calendar.DAY_OF_MONTH);

                                                        toyear = fromyear;
                                                        tomonth = frommonth;
                                                        today = fromday;
                                                        memberView.requestFocus();
                                                    }
                                                });

                                                AlertDialog alert = builder.create();
                                                alert.show();
                                            } else {
                                                BasePage.toastValidationMessage(VoucherEntry.this, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                                            }

                                            selectedWallet = 1;
                                        }
                                    };
                                    // The wallet number is sent as a string, alongside the member
                                    // code and the form values read at this click.
                                    AsyncTaskCommon common = new AsyncTaskCommon(VoucherEntry.this, callback, selectedMcode, ref, amnt, vdate, remrks, selectedWallet + "", "", "");
                                    // Runs the request under the operation name
                                    // "MemberVoucherEntry"; the callback above handles the result.
                                    common.onPreExecute("MemberVoucherEntry");

                                }
                            } else {
                                BasePage.toastValidationMessage(VoucherEntry.this, getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                            }
                        } else {
                            BasePage.toastValidationMessage(VoucherEntry.this, getResources().getString(R.string.selectWallet), com.norvalia.R.drawable.ic_error);
                        }

                    } catch (Exception ex) {
                        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(VoucherEntry.this));
                    }
                }


            }
        });
    }


    /**
     * Requests the balance and outstanding amount of selectedMcode for the given wallet. On
     * success it sets isSelectWallet, fills the details panel and shows it.
     */
    private void webServiceCalling(Context mContext, int selectedWallet) {
        try {
            if (isInternetConnected(this)) {
                MOutstandingCallback mOutstandingCallback = new MOutstandingCallback() {
                    @Override
                    public void run(ArrayList<MOutstandingGeSe> result) {
                        if (ResponseString.getStcode().equals("0")) {
                            isSelectWallet = true;

                            // wallet 2 is the DMR wallet
                            if (BaseActivity.selectedWallet == 2){
                                txt_bal.setText("DMR Bal");
                            }else {
                                txt_bal.setText(com.norvalia.R.string.balance);
                            }
                            tvName.setText(selectedFirm);
                            tvMob.setText(selectedMob);
                            // On success, only the first row is read, so the result list must have
                            // at least one entry.
                            tvBal.setText(result.get(0).getBalance());
                            tvMcode.setText(selectedMcode);
                            tvOutstanding.setText(result.get(0).getOutstanding());
                            infoLayout.setVisibility(View.VISIBLE);
                        } else {
                            BasePage.toastValidationMessage(VoucherEntry.this, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                        }

                    }
                };
                // The string arguments are passed unchanged to the task, which uses them with the
                // member code and wallet.
                AsynctaskMemberOutstanding mMOutstandingAsyntask = new AsynctaskMemberOutstanding(this, mOutstandingCallback, selectedMcode, selectedWallet, "MEMBERID", "MEMBERCODE", "FIRMNAME",
                        "REFILL", "RECEIVED", "DEBIT", "OUTSTANDING");
                mMOutstandingAsyntask.onPreExecute("GetMemberOutstanding");
            } else {
                BasePage.toastValidationMessage(VoucherEntry.this, getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void selectCall(int wallet) {
        try {
            // Forwards the shared selectedWallet field to the lookup; the wallet argument is not
            // read.
            webServiceCalling(VoucherEntry.this, selectedWallet);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onClearControl() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        // Members whose type is at or above rtlevel get the menu that includes the recharge-status
        // action; others get only sign-out.
        if (Constants.membertype >= Constants.rtlevel) {
            inflater.inflate(com.norvalia.R.menu.menu_rt, menu);

        } else {
            inflater.inflate(com.norvalia.R.menu.menu_signout, menu);
        }
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_signout) {

            logout(this);


        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(this);


        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any progress dialog opened by an in-flight request so that it does not outlive
        // the paused screen.
        closeProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static view only if it belongs to this instance. This releases the destroyed
        // activity without wiping a view that a newer instance has already assigned.
        if (voucherdate != null && voucherdate.getContext() == this) {
            voucherdate = null;
        }
    }


}

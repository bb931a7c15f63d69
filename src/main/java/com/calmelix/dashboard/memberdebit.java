/*
 * Lets the user debit money from a member's wallet after picking the member from an autocomplete
 * list. Picking a member records its code, firm and mobile number. If ResponseString.getDMR() is 2
 * the user then chooses a wallet through walletSelection; otherwise wallet 1 is set and selectCall
 * runs at once. selectCall starts webServiceCalling, which loads the member's balance and
 * outstanding, shows them in the info panel and sets isSelectWallet. Submit validates the form,
 * the optional SMS PIN and the list pick, asks for confirmation, and on CONFIRM sends the
 * "MemberDebit" request through AsynctaskgetBalance, resetting the form after a successful reply.
 */
package com.calmelix.dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import com.norvalia.AsyncLib.AsynctaskMemberOutstanding;
import com.norvalia.AsyncLib.AsynctaskgetBalance;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.AutocompletetextviewGeSe;
import com.norvalia.BeansLib.MOutstandingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.InterfaceLib.MOutstandingCallback;
import com.norvalia.InterfaceLib.callback;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.Interfaces.clearControl;
import com.calmelix.adapter.AutoCompleteAdapter2;

import java.util.ArrayList;

/**
 * Implements clearControl with an empty onClearControl. selectCall is overridden here, and
 * onItemClick also calls it directly when there is only one wallet.
 */
public class memberdebit extends BaseActivity implements clearControl  {

    AutoCompleteTextView member;
    EditText amount, reason, smspin;
    /**
     * Parsed debit amount. It is reassigned only when the amount field is non-empty, so a blank
     * field leaves the previous value, but the blank-field check runs before amont is tested or
     * sent.
     */
    double amont;
    /**
     * Member suggestions from GetList(this, ""). The adapter, and with it any suggestion list, is
     * only created when this result is non-null.
     */
    ArrayList<AutocompletetextviewGeSe> name1 = null;
    Button submitButton;
    DatabaseHelper db;
    /**
     * selectedMcode is the code of the last list pick and is blanked by every text edit. txtBal is
     * the balance label chosen in selectCall, reused for the info panel and the confirmation text.
     */
    String selectedMcode = "", txtBal, selectedFirm, selectedMob, stcode;
    AlertDialog.Builder builder, infoBuilder;
    AutoCompleteAdapter2 adapter;
    LinearLayout infoLayout;
    TextView tvName, tvMob, tvBal, tvOutstanding, tvMcode, txt_bal;
    RelativeLayout rlSmsPin;
    /**
     * True only after the outstanding lookup for the current pick returned status "0". It is
     * cleared on each new pick and after a successful debit, and submit refuses to confirm while
     * it is false.
     */
    boolean isSelectWallet = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
        super.onCreate(savedInstanceState);
        setContentView(com.calmelix.R.layout.memberdebit);
        // The instanceof check installs the crash handler only once, so recreating the activity
        // does not stack a new handler over an existing one.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }
        final ActionBar abar = getSupportActionBar();
        if (abar != null) {
            abar.hide();
        }

        // Both the system back action and the cv_back card finish this screen and open HomePage.
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomePage forward and removes the screens
        // above it, instead of stacking a second copy.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
                Intent homepage = new Intent(memberdebit.this, HomePage.class);
                homepage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homepage);
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        CardView cv_back = findViewById(com.calmelix.R.id.cv_back);
        cv_back.setOnClickListener(view -> callback.handleOnBackPressed());

        infoLayout = (LinearLayout) findViewById(com.calmelix.R.id.topup_layout2);
        // Kept invisible, but still taking space, until webServiceCalling has loaded the balance
        // for a picked member.
        infoLayout.setVisibility(View.INVISIBLE);
        submitButton = (Button) findViewById(com.calmelix.R.id.button);
        member = (AutoCompleteTextView) findViewById(com.calmelix.R.id.autoCompleteTextView1);
        member.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the code, including the text replacement AutoCompleteTextView
                // makes when an item is picked. onItemClick runs after that replacement and sets
                // the code again, so only an untouched list pick leaves it filled.
                selectedMcode = "";
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        smspin = (EditText) findViewById(com.calmelix.R.id.smspin);
        amount = (EditText) findViewById(com.calmelix.R.id.topup_amnt);
        reason = (EditText) findViewById(com.calmelix.R.id.reason);
        rlSmsPin = (RelativeLayout) findViewById(com.calmelix.R.id.rl_sms_pin);

        name1 = new ArrayList<AutocompletetextviewGeSe>();
        db = new DatabaseHelper(this);

        tvName = (TextView) findViewById(com.calmelix.R.id.topup_name);
        tvMob = (TextView) findViewById(com.calmelix.R.id.topup_mob);
        tvBal = (TextView) findViewById(com.calmelix.R.id.topup_bal);
        tvOutstanding = (TextView) findViewById(com.calmelix.R.id.topup_outstanding);
        tvMcode = (TextView) findViewById(com.calmelix.R.id.topup_mcode);
        txt_bal = (TextView) findViewById(com.calmelix.R.id.txt_bal);

        member.requestFocus();
        builder = new AlertDialog.Builder(this);
        infoBuilder = new AlertDialog.Builder(this);

        // The PIN row is shown only when the server flag asks for a PIN. Submit checks the PIN
        // under the same flag, so a hidden field is never validated.
        if (ResponseString.getRequiredSmsPin()) {
            rlSmsPin.setVisibility(View.VISIBLE);
            smspin.setVisibility(View.VISIBLE);
        }else{
            rlSmsPin.setVisibility(View.GONE);
            smspin.setVisibility(View.GONE);
        }

        name1 = GetList(this,"");
        if(name1 != null) {

            adapter = new AutoCompleteAdapter2(this, com.calmelix.R.layout.autocompletetextview_layout, name1);
            // Suggestions appear only after 3 characters have been typed.
            member.setThreshold(3);
            member.setAdapter(adapter);
        }

        member.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                // Guards against reading an item when the filtered list is empty.
                if (adapter.getCount() > 0) {
                    closeKeyboard(memberdebit.this);
                    AutocompletetextviewGeSe item = adapter.getItem(pos);
                    selectedFirm = item.getAfirm();
                    selectedMob = item.getAmob();

                    selectedMcode = item.getAmcode();
                    isSelectWallet = false;
                    // Hides the previous member's figures until the new lookup succeeds, so stale
                    // balances are never shown for the new pick.
                    infoLayout.setVisibility(View.INVISIBLE);

                    try {
                        // With DMR mode 2 the user chooses between the two listed wallets. In any
                        // other mode wallet 1 is forced and the lookup starts immediately.
                        if (ResponseString.getDMR() == 2) {
                            CharSequence[] items = {"Regular Wallet", "DMR Wallet"};
                            walletSelection(memberdebit.this, items);
                        } else {
                            BaseActivity.selectedWallet = 1;
                            selectCall(BaseActivity.selectedWallet);
                        }
                    } catch (Exception e) {
                        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(memberdebit.this));
                    }

                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Non-numeric text such as "12..5" becomes 0, and a value such as "-5" stays
                // negative. Both are then caught by the amont <= 0 check below.
                if (amount.getText().toString().length() != 0) {
                    try {
                        amont = Double.parseDouble(amount.getText().toString());
                    } catch (NumberFormatException e) {
                        amont = 0;
                    }
                }
                // Checks run in a fixed order: member, amount, reason, then the amount value. The
                // first failure shows its message and moves focus there, so each tap reports only
                // one problem.
                if (member.getText().toString().length() == 0) {
                    BasePage.toastValidationMessage(memberdebit.this,getResources().getString(com.calmelix.R.string.plsenterfirm), com.norvalia.R.drawable.ic_error);
                    member.requestFocus();
                } else if (amount.getText().toString().length() == 0) {
                    BasePage.toastValidationMessage(memberdebit.this,getResources().getString(com.norvalia.R.string.plsenteramnt), com.norvalia.R.drawable.ic_error);
                    amount.requestFocus();
                } else if (reason.getText().toString().length() == 0) {
                    BasePage.toastValidationMessage(memberdebit.this,getResources().getString(com.calmelix.R.string.plsenterreason), com.norvalia.R.drawable.ic_error);
                    reason.requestFocus();
                } else if (amont <= 0) {
                    BasePage.toastValidationMessage(memberdebit.this,getResources().getString(com.norvalia.R.string.plsentercrectamnt), com.norvalia.R.drawable.ic_error);
                    amount.requestFocus();
                } else {

                    // Free-typed firm names, or text edited after a pick, leave selectedMcode
                    // blank, so only members chosen from the list can be debited.
                    if (selectedMcode.isEmpty() || selectedMcode == null) {
                        BasePage.toastValidationMessage(memberdebit.this,"Firm name is not Valid", com.norvalia.R.drawable.ic_error);
                        member.requestFocus();
                        return;
                    } else  if (ResponseString.getRequiredSmsPin()){
                        String smspin1 = smspin.getText().toString();
                        if (!checkSMSPin(memberdebit.this, smspin1)) {
                            BasePage.toastValidationMessage(memberdebit.this,BasePage.ErrorSMSPin, com.norvalia.R.drawable.ic_error);
                            smspin.requestFocus();
                            return;
                        }
                    }

                    String resn = reason.getText().toString();
                    // Without a completed outstanding lookup the debit is refused, so a member
                    // whose lookup failed cannot be confirmed.
                    if(isSelectWallet) {
                        // Builds the confirmation from the current values. Because amont is a
                        // double, an entry of 250 appears as "Amount : 250.0", followed by the
                        // balance shown in the panel under its wallet label.
                        String str = "Are you sure you want transfer money? \n" + "MCode" + " : " + selectedMcode + "\n" + "Firm" + " : " + member.getText() + "\n" + "Amount" + " : " + amont + "\n" + txtBal + " : " + tvBal.getText();

                        builder.setTitle(com.calmelix.R.string.app_name);
                        builder.setIcon(com.norvalia.R.drawable.confirmation);
                        builder.setMessage(str);
                        builder.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {

                                    if (BasePage.isInternetConnected(memberdebit.this)) {
                                        // Sends the member code, amount, current wallet and
                                        // reason. The callback ignores its str argument and reads
                                        // the outcome from ResponseString's shared status, where
                                        // "0" means success and any other value shows the server
                                        // message.
                                        new AsynctaskgetBalance(memberdebit.this, new callback() {
                                            @Override
                                            public void run(String str) {
                                                if (ResponseString.getStcode().equals("0")) {

                                                    infoBuilder.setTitle(com.calmelix.R.string.app_name);
                                                    infoBuilder.setMessage(ResponseString.getStmsg());
                                                    infoBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface,
                                                                            int i) {
                                                            // Clears the shared message and every input. Setting
                                                            // isSelectWallet to false means the next submit
                                                            // needs a fresh pick and lookup.
                                                            ResponseString.setStmsg("");

                                                            member.setText("");
                                                            amount.setText("");
                                                            reason.setText("");

                                                            if (ResponseString.getRequiredSmsPin()) {
                                                                smspin.setText("");
                                                            }
                                                            infoLayout.setVisibility(View.GONE);
                                                            selectedWallet = 1;
                                                            member.requestFocus();
                                                            isSelectWallet = false;
                                                        }
                                                    });
                                                    updateHomeUI(memberdebit.this);
                                                    // The wallet is reset to 1 only when the debit
                                                    // succeeded.
                                                    selectedWallet = 1;
                                                    // The dialog cannot be cancelled, so its OK handler,
                                                    // which resets the form, is the only way to close
                                                    // it.
                                                    infoBuilder.setCancelable(false);
                                                    infoBuilder.show();
                                                } else {
                                                    BasePage.toastValidationMessage(memberdebit.this,ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                                                }
                                            }
                                        }, selectedMcode, amont, BaseActivity.selectedWallet, resn, "", "BALANCE", "DISCOUNT", true).onPreExecute("MemberDebit");

                                    } else {
                                        BasePage.toastValidationMessage(memberdebit.this,getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                                    }

                                } catch (Exception e) {
                                    Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(memberdebit.this));
                                }
                            }
                        });
                        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                member.requestFocus();
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                    }else {
                        BasePage.toastValidationMessage(memberdebit.this,getResources().getString(com.calmelix.R.string.selectWallet), com.norvalia.R.drawable.ic_error);
                    }
                }
            }


        });
    }

    /**
     * Looks up the balance and outstanding of selectedMcode in the given wallet. On status "0" it
     * fills the info panel and sets isSelectWallet; on any other status it shows the server
     * message, leaving isSelectWallet false as onItemClick set it.
     */
    private void webServiceCalling(Context context, int wallet) throws Exception{

        if (isInternetConnected(this)) {
            new AsynctaskMemberOutstanding(memberdebit.this, new MOutstandingCallback() {
                @Override
                public void run(ArrayList<MOutstandingGeSe> arrayList) {
                    if (ResponseString.getStcode().equals("0")) {

                        isSelectWallet = true;
                        txt_bal.setText(txtBal);
                        tvName.setText(selectedFirm);
                        tvMob.setText(selectedMob);
                        // Only row 0 is read, so a "0" status is expected to come with at least
                        // one row.
                        tvBal.setText(arrayList.get(0).getBalance());
                        tvMcode.setText(selectedMcode);
                        tvOutstanding.setText(arrayList.get(0).getOutstanding());
                        infoLayout.setVisibility(View.VISIBLE);

                    }else {
                        BasePage.toastValidationMessage(memberdebit.this,ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                    }

                }
            }, selectedMcode, wallet, "MEMBERID", "MEMBERCODE", "FIRMNAME", "REFILL", "RECEIVED", "DEBIT","OUTSTANDING").onPreExecute("GetMemberOutstanding");

        } else {
            BasePage.toastValidationMessage(this,getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        closeProgressDialog();
    }

    @Override
    public void onClearControl() {

    }

    @Override
    public void selectCall(int selectedWallet) {

        try {

            if (BaseActivity.selectedWallet == 2) {
                txtBal =getResources().getString(com.calmelix.R.string.dmr_bal);
            } else {
                txtBal =getResources().getString(com.norvalia.R.string.balance);
            }
            webServiceCalling(memberdebit.this, BaseActivity.selectedWallet);
        } catch (Exception e) {
            // Exceptions from the lookup are only printed, leaving the info panel hidden and
            // isSelectWallet false.
            e.printStackTrace();
        }
    }
}

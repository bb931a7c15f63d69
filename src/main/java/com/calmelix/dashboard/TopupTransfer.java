/*
 * Lets the signed-in user move balance to another member: pick the member from an autocomplete
 * box, see that member's balance, enter an amount and, if the session requires it, an SMS PIN,
 * confirm, and send. The "isRT" intent extra selects one of two flows. In the normal flow the
 * suggestions come from GetList, and picking a member runs selectCall, which loads balance and
 * outstanding through AsynctaskMemberOutstanding; a confirmed transfer goes through
 * AsynctaskgetBalance. In RT mode the suggestions come from getRTMemberList and balances come from
 * intent extras; submit first fetches a charge with initChargeDetails and, after a second
 * confirmation, sends the transfer with initTransfer. The fields selectedMcode, selectedFirm,
 * selectedWallet and isSelectWallet are shared by all these callbacks: a submit only reaches a
 * confirmation once a member lookup has set isSelectWallet, and both success paths clear the form
 * and reset that flag.
 */
package com.calmelix.dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.cardview.widget.CardView;

import com.norvalia.AsyncLib.AsynctaskMemberOutstanding;
import com.norvalia.AsyncLib.AsynctaskgetBalance;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.AutocompletetextviewGeSe;
import com.norvalia.BeansLib.MOutstandingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.InterfaceLib.MOutstandingCallback;
import com.norvalia.InterfaceLib.callback;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.crashlytics.android.Crashlytics;
import com.calmelix.Beans.RTMemberModel;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.Interfaces.clearControl;
import com.calmelix.R;
import com.calmelix.adapter.AutoCompleteAdapter2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopupTransfer extends BaseActivity implements clearControl {

    /**
     * Amount entry. On submit its text is parsed into amont, and the validation chain checks both
     * the text and the parsed value.
     */
    EditText amnt;
    Button btnSubmit;
    DatabaseHelper db;
    AutoCompleteTextView memberView;
    /**
     * Suggestions shown by the member autocomplete. In normal mode the list is replaced by the
     * result of GetList; in RT mode it is cleared and rebuilt from rtMemberModelList.
     */
    ArrayList<AutocompletetextviewGeSe> name1 = new ArrayList<>();
    AutoCompleteAdapter2 adapter;
    EditText smspin;
    RelativeLayout rlSMSPin;
    /**
     * True only after a member's balance has been loaded, either by the outstanding lookup or by
     * the RT branch of selectCall. Submit shows "select wallet" (normal mode) or reloads the
     * balance (RT mode) while it is false, and both success paths set it back to false.
     */
    boolean isSelectWallet = false;
    /**
     * selectedMcode identifies the member the transfer goes to; an empty or null value means no
     * valid member is chosen, and submit rejects it. isVoucherGenerate is sent to the normal-mode
     * transfer as "1" or "0".
     */
    String selectedFirm, selectedMcode = "", selectedMob, isVoucherGenerate = "", charge = "0.00";
    /**
     * Parsed amount used in the requests and confirmation texts. An unparseable entry leaves it at
     * 0, so the "correct amount" check catches it.
     */
    double amont;
    HashMap<String, String> memberDetail;
    TextView tvName, tvMob, tvBal, tvMcode, tvOutstanding, txt_bal;
    LinearLayout infoLayout;
    /**
     * Reused dialog builders. Title, message and buttons are set again before each show, so every
     * dialog carries the current selection.
     */
    AlertDialog.Builder builder, infoBuilder;
    CheckBox chkVoucher;
    /**
     * Label for the balance line, chosen by selectCall from selectedWallet. It is written into the
     * info panel and into both confirmation messages.
     */
    String txtBal;
    /**
     * Balances passed in by the caller. In RT mode selectCall shows one of these instead of asking
     * the server.
     */
    private String memberBalance;
    private String dmrBalance;
    TextView tvTitle;
    /**
     * Set from the "isRT" extra. It selects the title, the suggestion source, the submit path and
     * the back target.
     */
    boolean isRT=false;
    /**
     * Members parsed from the GetM2MMemberList response; new entries are appended to this list
     * before name1 is rebuilt from it.
     */
    ArrayList<RTMemberModel> rtMemberModelList=new ArrayList<>();
    RTMemberModel selectedItem;

    /**
     * Wires up the whole screen. It binds views, reads the preselected member from the intent,
     * fills the suggestions for the current mode, loads the preselected member's balance, and
     * installs the submit handler that drives either transfer flow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topuptransfer);
        // Installs the crash handler only if one of this type is not already the default, so
        // reopening the screen does not wrap a second one.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(TopupTransfer.this));
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // One callback serves both the system back gesture and the on-screen back card, so both
        // always lead to the same place.
        final OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // RT mode always returns to HomePage. Otherwise the "memberlist" extra decides
                // whether to go back to MemberList (hosted by FragmentLoadActivity) or HomePage.
                if(isRT){
                    Intent main = new Intent(TopupTransfer.this, HomePage.class);
                    main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(main);
                    finish();
                }else {
                    if (getIntent().getStringExtra("memberlist") == null) {
                        Intent main = new Intent(TopupTransfer.this, HomePage.class);
                        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(main);
                        finish();
                    } else {
                        // Unlike the two HomePage branches, this branch does not call finish()
                        // after starting the member list screen.
                        Intent main = new Intent(TopupTransfer.this, FragmentLoadActivity.class);
                        main.putExtra("type", getString(R.string.lbl_memberlst));
                        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(main);
                    }
                }
            }
        };
        // Registering with this activity as lifecycle owner ties the callback to the activity, so
        // it stops receiving back events once the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);

        CardView cardView=findViewById(R.id.cv_back);
        // The back card reuses the dispatcher callback instead of duplicating the navigation
        // rules.
        cardView.setOnClickListener(view -> {
            callback.handleOnBackPressed();
        });
        db = new DatabaseHelper(this);
        memberDetail = new HashMap<String, String>();
        amnt = findViewById(R.id.topup_amnt);
        btnSubmit = findViewById(R.id.button);
        smspin = findViewById(R.id.smspin);
        rlSMSPin = findViewById(R.id.rl_sms_pin);
        builder = new AlertDialog.Builder(this);
        infoBuilder = new AlertDialog.Builder(this);
        tvName = findViewById(R.id.topup_name);
        tvMob = findViewById(R.id.topup_mob);
        tvBal = findViewById(R.id.topup_bal);
        tvMcode = findViewById(R.id.topup_mcode);
        tvOutstanding = findViewById(R.id.topup_outstanding);
        txt_bal = findViewById(R.id.txt_bal);
        chkVoucher = findViewById(R.id.generate_voucher);
        tvTitle = findViewById(R.id.tv_title);

        //fetching data from intent
        Intent intent = getIntent();
        // Every extra below may be absent. When the screen is opened without a member, mcode, mmob
        // and memberfname are null, and the firm box starts empty.
        isRT=intent.getBooleanExtra("isRT",false);
        selectedMcode = intent.getStringExtra("mcode");
        selectedMob = intent.getStringExtra("mmob");
        selectedFirm = intent.getStringExtra("memberfname");
        memberBalance = intent.getStringExtra("memberbalance");
        dmrBalance = intent.getStringExtra("dmrbalance");
        // Wallet 1 is the main balance; only the value 2 switches the balance label to the DMR one
        // in selectCall.
        selectedWallet = 1;
        infoLayout = findViewById(R.id.topup_layout2);
        // The member info panel stays hidden until a lookup succeeds, so a balance is never shown
        // for a member who has not been loaded.
        infoLayout.setVisibility(View.INVISIBLE);
        memberView = findViewById(R.id.autoCompleteTextView1);

        // The PIN row is shown only when the session requires an SMS PIN. The same flag decides on
        // submit whether the typed PIN is checked, and in each request which password is sent.
        if (ResponseString.getRequiredSmsPin()) {
            rlSMSPin.setVisibility(View.VISIBLE);
            smspin.setVisibility(View.VISIBLE);
        } else {
            rlSMSPin.setVisibility(View.GONE);
            smspin.setVisibility(View.GONE);
        }
        // Picking a suggestion copies its firm, mobile and code into the selection and clears
        // isSelectWallet. selectCall then reloads the balance for the new member before a submit
        // can go through.
        memberView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // Reads the picked row from the adapter by position. The count check keeps the
                // lookup away from an empty adapter.
                if (adapter.getCount() > 0) {
                    closeKeyboard(TopupTransfer.this);
                    AutocompletetextviewGeSe item = adapter.getItem(arg2);
                    selectedFirm = item.getAfirm();
                    selectedMob = item.getAmob();
                    selectedMcode = item.getAmcode();
                    isSelectWallet = false;
                    try {
                        selectedWallet = 1;
                        selectCall(selectedWallet);
                    } catch (Exception e) {
                        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(TopupTransfer.this));
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The prefilled firm name is set before the watcher is attached, so it does not clear the
        // member code that came with the intent.
        memberView.setText(selectedFirm);
        memberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The restored or prefilled firm text keeps the member code; any other text clears it.
                if (!s.toString().equals(selectedFirm)) {
                    // Example: with selectedFirm "ABC Traders", deleting one letter leaves "ABC
                    // Trader", so the code is cleared and submit shows "Firm Name Not Valid" until
                    // a suggestion is picked again. Picking a suggestion works because the box
                    // text is replaced before onItemClick stores the new code.
                    selectedMcode = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // RT mode hides the voucher option and loads its suggestions from the server. The normal
        // mode builds them at once from GetList.
        if (isRT) {
            tvTitle.setText(""+getString(com.norvalia.R.string.w2w_trans));
            chkVoucher.setVisibility(View.GONE);
            // The list arrives asynchronously, so suggestions appear only once the response has
            // been handled.
            getRTMemberList();
        }else{
            tvTitle.setText(""+getString(com.norvalia.R.string.txt_topup));
            // If GetList returns null, no adapter is attached and the box offers no suggestions.
            name1 = GetList(TopupTransfer.this, "");
            if (name1 != null) {
                adapter = new AutoCompleteAdapter2(TopupTransfer.this, R.layout.autocompletetextview_layout, name1);
                // Suggestions appear only after three characters have been typed.
                memberView.setThreshold(3);
                memberView.setAdapter(adapter);
            }
        }
        // A member passed in through the intent is loaded at once. In normal mode this starts the
        // outstanding lookup; in RT mode it just shows the balance passed in and marks the member
        // as selected.
        if (selectedMcode != null) {
            try {
                selectedWallet = 1;
                selectCall(selectedWallet);
            } catch (Exception e) {
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(TopupTransfer.this));
            }
        }

        // Validates the form, then takes the RT path (charge first, then transfer) or the normal
        // path (confirmation, then AsynctaskgetBalance).
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: "250" parses to 250.0, while "12..5" throws and sets amont to 0. An
                // empty field is not parsed here, because the empty-amount check below catches it
                // first.
                if (!amnt.getText().toString().isEmpty()) {
                    try {
                        amont = Double.parseDouble(amnt.getText().toString());
                    } catch (NumberFormatException e) {
                        amont = 0;
                    }
                }
                // The checks run in this order: firm text, amount text, amount value, member code.
                // Only the first failure is reported, and focus moves to its field.
                if (memberView.getText().toString().isEmpty()) {
                    BasePage.toastValidationMessage(TopupTransfer.this, getResources().getString(R.string.plsenterfirm), com.norvalia.R.drawable.ic_error);
                    memberView.requestFocus();
                } else if (amnt.getText().toString().isEmpty()) {
                    BasePage.toastValidationMessage(TopupTransfer.this, getResources().getString(com.norvalia.R.string.plsenteramnt), com.norvalia.R.drawable.ic_error);
                    amnt.requestFocus();
                } else if (amont <= 0) {
                    BasePage.toastValidationMessage(TopupTransfer.this, getResources().getString(com.norvalia.R.string.plsentercrectamnt), com.norvalia.R.drawable.ic_error);
                    amnt.requestFocus();
                } else if (selectedMcode == null || selectedMcode.isEmpty()) {
                    BasePage.toastValidationMessage(TopupTransfer.this, "Firm Name Not Valid", com.norvalia.R.drawable.ic_error);
                    memberView.requestFocus();
                } else {
                    // A failed PIN check returns before any request is built, so no network call
                    // happens on a wrong PIN.
                    if (ResponseString.getRequiredSmsPin()) {
                        final String pin = smspin.getText().toString();
                        if (!checkSMSPin(TopupTransfer.this, pin)) {
                            BasePage.toastValidationMessage(TopupTransfer.this, BasePage.ErrorSMSPin, com.norvalia.R.drawable.ic_error);
                            smspin.requestFocus();
                            return;
                        }
                    }
                    // Only the normal-mode transfer passes this flag on; the RT checkbox is
                    // hidden.
                    if (chkVoucher.isChecked()) {
                        isVoucherGenerate = "1";
                    } else {
                        isVoucherGenerate = "0";
                    }

                    // In RT mode, a press made before the balance is loaded only runs selectCall,
                    // which sets isSelectWallet. The next press then requests the charge details.
                    if(isRT){
                         // call for initCharges
                        if (isSelectWallet) {
                            initChargeDetails(amont, selectedWallet, smspin.getText().toString().trim());
                        } else {
                            selectedWallet=1;
                            selectCall(selectedWallet);
                        }
                    }else {
                        if (isSelectWallet) {
                            // amont is a double, so an entry of 250 shows as "Amount : 250.0". The
                            // balance line uses the label from selectCall and the value currently
                            // in the info panel.
                            String message = "Are you sure you want to transfer money?\n\nMCode : " + selectedMcode + "\nFirm : " + selectedFirm + "\nAmount : " + amont + "\n" + txtBal + " : " + tvBal.getText();

                            builder.setTitle(R.string.app_name);
                            builder.setIcon(com.norvalia.R.drawable.confirmation);
                            builder.setMessage(message);
                            builder.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    try {
                                        if (isInternetConnected(TopupTransfer.this)) {
                                            // The transfer task reports its outcome through the
                                            // shared ResponseString state rather than through the
                                            // result string. A status code of "0" means success.
                                            new AsynctaskgetBalance(TopupTransfer.this, new callback() {
                                                @Override
                                                public void run(String result) {
                                                    if ("0".equals(ResponseString.getStcode())) {
                                                        infoBuilder.setTitle(R.string.app_name);
                                                        infoBuilder.setMessage(ResponseString.getStmsg());
                                                        // The form is reset only when the user acknowledges
                                                        // the success dialog, and isSelectWallet is cleared
                                                        // there, so the next transfer needs a fresh member
                                                        // lookup.
                                                        infoBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                ResponseString.setStmsg("");
                                                                memberView.setText("");
                                                                amnt.setText("");
                                                                if (ResponseString.getRequiredSmsPin()) {
                                                                    smspin.setText("");
                                                                }
                                                                selectedWallet = 1;
                                                                chkVoucher.setChecked(false);
                                                                infoLayout.setVisibility(View.GONE);
                                                                memberView.requestFocus();
                                                                isSelectWallet = false;
                                                            }
                                                        });
                                                        // The home screen figures are refreshed before the
                                                        // success dialog is shown, whether or not the user
                                                        // has pressed OK yet.
                                                        updateHomeUI(TopupTransfer.this);
                                                        infoBuilder.setCancelable(false);
                                                        infoBuilder.show();
                                                    } else {
                                                        BasePage.toastValidationMessage(TopupTransfer.this, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                                                    }
                                                    // Whatever the outcome, the wallet goes back to the
                                                    // main balance for the next transfer.
                                                    selectedWallet = 1;
                                                }
                                            }, selectedMcode, amont, selectedWallet, isVoucherGenerate, "", "BALANCE", "DISCOUNT", true).onPreExecute("TopupTransfer");

                                        } else {
                                            BasePage.toastValidationMessage(TopupTransfer.this, getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                                        }
                                    } catch (Exception e) {
                                        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(TopupTransfer.this));
                                        e.printStackTrace();
                                    }

                                }
                            });

                            // Cancelling keeps the loaded member and amount, so the user can
                            // submit again without another lookup.
                            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    memberView.requestFocus();
                                    selectedWallet = 1;
                                    dialog.dismiss();
                                }
                            });
                            builder.setCancelable(false);
                            builder.show();
                        } else {
                            // Reached when the member text and code are valid but the balance
                            // lookup has not succeeded.
                            BasePage.toastValidationMessage(TopupTransfer.this, getResources().getString(R.string.selectWallet), com.norvalia.R.drawable.ic_error);
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads balance and outstanding for selectedMcode in the given wallet. Success fills the info
     * panel and sets isSelectWallet; failure shows the server message and leaves the flag
     * unchanged, so submit keeps refusing.
     */
    private void webServiceCalling(Context mContext, int walletType) throws Exception {
        if (isInternetConnected(this)) {
            new AsynctaskMemberOutstanding(this, new MOutstandingCallback() {
                @Override
                public void run(ArrayList<MOutstandingGeSe> Activationlist) {

                    // The status comes from the shared ResponseString state set by the task, not
                    // from the list. On success the panel reads entry 0 of the list, so a "0"
                    // status needs at least one entry.
                    if (ResponseString.getStcode().equals("0")) {
                        isSelectWallet = true;
                        // txtBal was set by selectCall just before this lookup started, so the
                        // label matches the wallet that was queried.
                        txt_bal.setText(txtBal);
                        tvName.setText(selectedFirm);
                        tvMob.setText(selectedMob);
                        tvBal.setText(Activationlist.get(0).getBalance());
                        tvMcode.setText(selectedMcode);
                        tvOutstanding.setText(Activationlist.get(0).getOutstanding());
                        infoLayout.setVisibility(View.VISIBLE);

                    } else {
                        BasePage.toastValidationMessage(TopupTransfer.this, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                    }

                }
            }, selectedMcode, walletType, "MEMBERID", "MEMBERCODE", "FIRMNAME", "REFILL", "RECEIVED", "DEBIT", "OUTSTANDING").onPreExecute("GetMemberOutstanding");
        } else {
            BasePage.toastValidationMessage(TopupTransfer.this, getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
        }
    }

    /**
     * Members at or above the RT level get the RT menu; everyone else gets the sign-out menu. A
     * NumberFormatException during inflation is only logged, and the menu is still reported as
     * created.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            MenuInflater inflater = getMenuInflater();
            if (Constants.membertype >= Constants.rtlevel) {
                inflater.inflate(com.norvalia.R.menu.menu_rt, menu);
            } else {
                inflater.inflate(com.norvalia.R.menu.menu_signout, menu);
            }
        } catch (NumberFormatException ex) {
            Crashlytics.logException(ex);
        }
        return true;
    }

    /**
     * Handles sign-out and last recharge status; every other item is also reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_signout) {
            logout(TopupTransfer.this);
        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(TopupTransfer.this);
        }
        return true;
    }

    /**
     * Sets the balance label from the selectedWallet field, not from the walletType argument;
     * callers pass selectedWallet. In normal mode it starts the server lookup, which sets
     * isSelectWallet later. In RT mode it shows the balance passed in and sets isSelectWallet at
     * once.
     */
    @Override
    public void selectCall(int walletType) {
        try {
            if (selectedWallet == 2) {
                this.txtBal = getResources().getString(R.string.dmr_bal);

            } else {
                txtBal = getResources().getString(com.norvalia.R.string.balance);
            }
            if (!isRT) {
                webServiceCalling(this, selectedWallet);
            } else {
                if (selectedWallet == 2) {
                    tvBal.setText(dmrBalance);
                } else {
                    tvBal.setText(memberBalance);
                }
                isSelectWallet = true;
            }
            Log.d("Selected_Wallet", selectedWallet + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Required by clearControl; this screen clears its form inline after a successful transfer
     * instead.
     */
    @Override
    public void onClearControl() {

    }
    /**
     * First RT step: asks the server what this transfer will cost. The GMCD request carries the
     * user's mobile number, password, amount and wallet. A numeric CHRGH leads to a confirmation
     * that shows the charge, and confirming passes that same charge string to initTransfer.
     */
    void initChargeDetails(Double amount, int txngType, String smsPin) {
        showProgressDialog(TopupTransfer.this);
        String smspwd = "";
        // When no PIN is required, the session's stored password is sent; otherwise the PIN typed
        // on this screen is sent.
        if (!ResponseString.getRequiredSmsPin()) {
            smspwd = ResponseString.getSmspwd();
        } else {
            smspwd = smsPin;
        }

        // Double.toString formats the amount, so 250 is sent as "250.0" and a very small value
        // such as 0.0001 as "1.0E-4".
        String mBillAmt = amount.toString().trim();
        String url = "https://www.rechargeportal.example/mRechargeWSA/OtherService.asmx";
        String obitamount = "<MRREQ><REQTYPE>GMCD</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + smspwd +
                "</SMSPWD><SAMOUNT>" + mBillAmt + "</SAMOUNT><REMARKS></REMARKS><WT>" + txngType + "</WT></MRREQ>";
        // The XML payload is wrapped into a SOAP envelope for the named service operation before
        // it is posted as raw bytes.
        final String req = soapRequestdata(obitamount, "GetM2MChargeDetails");

        AndroidNetworking.post(url)
                .setContentType("application/soap+xml")
                .addByteBody(req.getBytes()) // posting any type of raw bytes
                .setTag("GetM2MChargeDetails")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(final String response) {
                        if (!response.isEmpty()) {
                            try {
                                String tempval = response;
                                // The reply is a SOAP envelope with JSON inside, so everything
                                // from the first "{" to the last "}" is parsed. If there is no
                                // "{", indexOf returns -1, substring throws, and the catch below
                                // shows the generic error.
                                tempval = tempval.substring(tempval.indexOf("{"), tempval.lastIndexOf("}") + 1);
                                JSONObject mainjsonobject = new JSONObject(tempval);
                                JSONObject mrotfjsonobject = mainjsonobject.getJSONObject("MRRESP");
                                final String sStatus = mrotfjsonobject.getString("STCODE");
                                final String sMsg = mrotfjsonobject.getString("STMSG");
                                // STCODE is compared as the text "0" here, while initTransfer
                                // reads it as a number.
                                if (sStatus.equals("0")) {
                                    final String chargeDetails = mrotfjsonobject.getString("CHRGH");
                                    // A non-numeric CHRGH is treated as an error text from the
                                    // server and shown as-is. Example: "5.00" continues to the
                                    // confirmation, while a sentence explaining a limit is shown
                                    // in the error dialog. The progress dialog is closed before
                                    // the early return.
                                    if (!isDoubleString(chargeDetails)) {
                                        BasePage.closeProgressDialog();
                                        toastValidationDialog(TopupTransfer.this, chargeDetails, com.norvalia.R.drawable.ic_error);
                                        return;
                                    } else {
                                        String message = "Are you sure you want to proceed with this transaction?\nMCode : " + selectedMcode +
                                                "\nFirm : " + selectedFirm +
                                                "\nAmount : " + amont + "\n" + txtBal + " : " + tvBal.getText() + "\nCharge : " + chargeDetails;

                                        builder.setTitle(R.string.app_name);
                                        builder.setIcon(com.norvalia.R.drawable.confirmation);
                                        builder.setMessage(message);
                                        builder.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    if (isInternetConnected(TopupTransfer.this)) {
                                                        // The transfer reads the PIN box again here, so an
                                                        // edit made while the dialog is open would be what
                                                        // gets sent.
                                                        initTransfer(amont, selectedWallet, smspin.getText().toString().trim(),chargeDetails);
                                                    } else {
                                                        BasePage.toastValidationMessage(TopupTransfer.this, getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                                                    }
                                                } catch (Exception e) {
                                                    Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(TopupTransfer.this));
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                memberView.requestFocus();
                                                selectedWallet = 1;
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.setCancelable(false);
                                        builder.show();
                                    }
                                } else {
                                    BasePage.toastValidationMessage(TopupTransfer.this, sMsg, com.norvalia.R.drawable.ic_error);
                                }
                                // Runs after both the confirmation and the non-zero status branch;
                                // the non-numeric charge branch has already closed the dialog
                                // before returning.
                                BasePage.closeProgressDialog();
                            } catch (Exception ex) {
                                BasePage.closeProgressDialog();
                                ex.printStackTrace();
                                BasePage.toastValidationMessage(TopupTransfer.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                            }
                        } else {
                            BasePage.closeProgressDialog();
                            BasePage.toastValidationMessage(TopupTransfer.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        }
                    }

                    // A non-zero error code means the server answered with an error status, so its
                    // body is logged. Code 0 means the request failed without an HTTP response, so
                    // only the detail is logged.
                    @Override
                    public void onError(ANError anError) {
                        if (anError.getErrorCode() != 0) {
                            // received ANError from server
                            Log.d("INDPOINT-->", anError.getErrorCode() + "-" + anError.getErrorBody() + "-" + anError.getErrorDetail());
                        } else {
                            Log.d("INDPOINT-->", anError.getErrorDetail());
                        }
                        BasePage.closeProgressDialog();
                        BasePage.toastValidationMessage(TopupTransfer.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                    }
                });
    }

    /**
     * Tells whether the text parses as a double. Null or blank text is rejected up front.
     * Double.parseDouble ignores surrounding spaces and accepts forms like "1e3" and "NaN", so "
     * 12 ", "1e3" and "NaN" all return true, while "12 INR" returns false.
     */
    private boolean isDoubleString(String inputStr) {
        if (inputStr == null || inputStr.trim().isEmpty()) {
            return false;
        }
        try {
            Double.parseDouble(inputStr);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Second RT step: sends the MBTR transfer request with the amount, wallet, the charge
     * confirmed by the user, and the member code. On success it shows the server message, clears
     * the form, and stores the new balance, discount and outstanding from the reply in the session
     * state.
     */
    void initTransfer(Double amount, int txngType, String smsPin,String charge){
        showProgressDialog(TopupTransfer.this);
        String smspwd="";
        if(!ResponseString.getRequiredSmsPin()){
            smspwd=ResponseString.getSmspwd();
        }else{
            smspwd=smsPin;
        }

        // Same formatting as in initChargeDetails, so the amount sent here matches the one the
        // charge was quoted for.
        String mBillAmt = amount.toString().trim();
        String url = "https://www.rechargeportal.example/mRechargeWSA/OtherService.asmx";
        String obitamount="<MRREQ><REQTYPE>MBTR</REQTYPE><MOBILENO>"+ResponseString.getMobno()+"</MOBILENO><SMSPWD>"+smspwd+
                "</SMSPWD><SAMOUNT>"+mBillAmt+"</SAMOUNT><REMARKS></REMARKS><WT>"+txngType+"</WT><CHRGH>"+charge+"</CHRGH><MCODE>"+selectedMcode+"</MCODE></MRREQ>";
        final String req = soapRequestdata(obitamount, "M2MBalanceTransferReq");

        AndroidNetworking.post(url)
                .setContentType("application/soap+xml")
                .addByteBody(req.getBytes()) // posting any type of raw bytes
                .setTag("M2MBalanceTransferReq")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(final String response) {
                        if (!response.isEmpty()) {
                            try {
                                String tempval=response;
                                tempval=tempval.substring(tempval.indexOf("{"),tempval.lastIndexOf("}") + 1);
                                JSONObject mainjsonobject = new JSONObject(tempval);
                                JSONObject mrotfjsonobject = mainjsonobject.getJSONObject("MRRESP");
                                 // getInt accepts the status as either a JSON number or numeric
                                 // text such as "0"; any other text throws and ends in the generic
                                 // error.
                                 int sStatus = mrotfjsonobject.getInt("STCODE");
                                final String sMsg = mrotfjsonobject.getString("STMSG");
                                if(sStatus==0){
                                    BasePage.toastValidationMessage(TopupTransfer.this, sMsg, com.norvalia.R.drawable.ic_success_toast);
                                    ResponseString.setStmsg("");
                                    memberView.setText("");
                                    amnt.setText("");
                                    if (ResponseString.getRequiredSmsPin()) {
                                        smspin.setText("");
                                    }
                                    selectedWallet = 1;
                                    chkVoucher.setChecked(false);
                                    infoLayout.setVisibility(View.GONE);
                                    memberView.requestFocus();
                                    isSelectWallet = false;
                                    // These values are read only after the form has been reset and
                                    // the success toast shown. If any of them is missing, the
                                    // JSONException lands in the catch, which adds the generic
                                    // error toast after the success one.
                                    ResponseString.setBal(mrotfjsonobject.getString("BALANCE"));
                                    ResponseString.setCommision(mrotfjsonobject.getString("DISCOUNT"));
                                    ResponseString.setOutstanding(mrotfjsonobject.getString("OS"));
                                }else{
                                    BasePage.toastValidationMessage(TopupTransfer.this, sMsg, com.norvalia.R.drawable.ic_error);
                                }
                                BasePage.closeProgressDialog();
                            } catch (Exception ex) {
                                BasePage.closeProgressDialog();
                                ex.printStackTrace();
                                BasePage.toastValidationMessage(TopupTransfer.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                            }
                        } else {
                            BasePage.closeProgressDialog();
                            BasePage.toastValidationMessage(TopupTransfer.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        if (anError.getErrorCode() != 0) {
                            Log.d("INDPOINT-->", anError.getErrorCode() + "-" + anError.getErrorBody() + "-" + anError.getErrorDetail());
                        } else {
                            Log.d("INDPOINT-->", anError.getErrorDetail());
                        }
                        BasePage.closeProgressDialog();
                        BasePage.toastValidationMessage(TopupTransfer.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                    }
                });
    }

    /**
     * Loads the members the user may transfer to in RT mode and rebuilds the autocomplete from
     * them. The progress dialog is shown on the calling thread before the request starts; each
     * response is handled through runOnUiThread, because the handlers touch views.
     */
    void getRTMemberList() {
        showProgressDialog(TopupTransfer.this);
        new Thread(() -> {
                String url = "https://www.rechargeportal.example/mRechargeWSA/OtherService.asmx";
                // This request always sends the stored session password, since no PIN has been
                // typed when the screen opens.
                String obitamount = "<MRREQ><REQTYPE>GMCML</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() +
                        "</SMSPWD></MRREQ>";
                final String req = soapRequestdata(obitamount, "GetM2MMemberList");
                AndroidNetworking.post(url)
                        .setContentType("application/soap+xml")
                        .addByteBody(req.getBytes()) // posting any type of raw bytes
                        .setTag("GetM2MMemberList")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(final String response) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!response.isEmpty()) {
                                            try {
                                                String tempval = response;
                                                tempval = tempval.substring(tempval.indexOf("{"), tempval.lastIndexOf("}") + 1);
                                                JSONObject mainjsonobject = new JSONObject(tempval);
                                                JSONObject mrotfjsonobject = mainjsonobject.getJSONObject("MRRESP");
                                                final int sStatus = mrotfjsonobject.getInt("STCODE");
                                                final String sMsg = mrotfjsonobject.getString("STMSG");
                                                // A zero status with a single member gives STMSG as
                                                // one object, several members give an array, and
                                                // anything else, such as text, is shown as a message
                                                // with no members added.
                                                if (sStatus == 0) {
                                                    if (mrotfjsonobject.get("STMSG") instanceof JSONObject) {
                                                        JSONObject lineItem=mrotfjsonobject.getJSONObject("STMSG");
                                                        RTMemberModel memberModel = new RTMemberModel(
                                                                lineItem.optString("MEMBERID",""),
                                                                lineItem.optString("MEMBERCODE",""),
                                                                lineItem.optString("FIRMNAME",""),
                                                                lineItem.optString("MEMBERNAME",""),
                                                                lineItem.optString("BALANCE",""),
                                                                lineItem.optString("DMRBAL",""),
                                                                lineItem.optString("COMMISSION",""),
                                                                lineItem.optString("PATTERN",""),
                                                                lineItem.optString("MOBILENO",""),
                                                                lineItem.optString("KYCS",""),
                                                                lineItem.optString("KYCM","")
                                                        );

                                                        // One object in STMSG becomes one list entry.
                                                        // optString fills any missing field with an empty
                                                        // string instead of failing the whole parse.
                                                        rtMemberModelList.add(memberModel);

                                                    }else if(mrotfjsonobject.get("STMSG") instanceof JSONArray){
                                                        JSONArray mrcolsjsonarray = mrotfjsonobject.getJSONArray("STMSG");
                                                        // Each array element is parsed the same way as the
                                                        // single-object case.
                                                        for (int i = 0; i < mrcolsjsonarray.length(); i++) {
                                                            JSONObject lineItem = mrcolsjsonarray.getJSONObject(i);
                                                            RTMemberModel memberModel = new RTMemberModel(
                                                                    lineItem.optString("MEMBERID",""),
                                                                    lineItem.optString("MEMBERCODE",""),
                                                                    lineItem.optString("FIRMNAME",""),
                                                                    lineItem.optString("MEMBERNAME",""),
                                                                    lineItem.optString("BALANCE",""),
                                                                    lineItem.optString("DMRBAL",""),
                                                                    lineItem.optString("COMMISSION",""),
                                                                    lineItem.optString("PATTERN",""),
                                                                    lineItem.optString("MOBILENO",""),
                                                                    lineItem.optString("KYCS",""),
                                                                    lineItem.optString("KYCM","")
                                                            );

                                                            rtMemberModelList.add(memberModel);
                                                        }
                                                    }else{
                                                        BasePage.toastValidationMessage(TopupTransfer.this, sMsg, com.norvalia.R.drawable.ic_error);
                                                    }

                                                    // The suggestions are rebuilt only when the member
                                                    // list is not empty; otherwise the autocomplete
                                                    // keeps whatever adapter it had.
                                                    if(!rtMemberModelList.isEmpty()){
                                                        try {
                                                            name1.clear();
                                                            for (int i=0;i<rtMemberModelList.size();i++){
                                                                AutocompletetextviewGeSe item = getAutocompletetextviewGeSe(i);
                                                                name1.add(item);
                                                            }
                                                            // The isRT flag is passed to the adapter, unlike the
                                                            // normal-mode adapter built in onCreate.
                                                            adapter = new AutoCompleteAdapter2(TopupTransfer.this, R.layout.autocompletetextview_layout, name1,isRT);
                                                            memberView.setThreshold(3);
                                                            memberView.setAdapter(adapter);
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                            Crashlytics.logException(e);
                                                        }
                                                    }
                                                } else {
                                                    BasePage.toastValidationMessage(TopupTransfer.this, sMsg, com.norvalia.R.drawable.ic_error);
                                                }
                                                BasePage.closeProgressDialog();
                                            } catch (Exception ex) {
                                                BasePage.closeProgressDialog();
                                                ex.printStackTrace();
                                                BasePage.toastValidationMessage(TopupTransfer.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                            }
                                        } else {
                                            BasePage.closeProgressDialog();
                                            BasePage.toastValidationMessage(TopupTransfer.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                        }
                                    }
                                });

                            }

                            // Maps one RT member to a suggestion row, carrying firm, member code,
                            // mobile and balance. The click handler later reads the first three
                            // back into the selection.
                            private AutocompletetextviewGeSe getAutocompletetextviewGeSe(int i) {
                                AutocompletetextviewGeSe item = new AutocompletetextviewGeSe();
                                item.setAfirm(rtMemberModelList.get(i).getFIRMNAME());
                                item.setAmcode(rtMemberModelList.get(i).getMEMBERCODE());
                                item.setAmob(rtMemberModelList.get(i).getMOBILENO());
                                item.setBal(rtMemberModelList.get(i).getBALANCE());
                                return item;
                            }

                            // Same logging as the other requests, but run on the UI thread before
                            // the progress dialog is closed and the error toast is shown.
                            @Override
                            public void onError(ANError anError) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (anError.getErrorCode() != 0) {
                                            Log.d("INDPOINT-->", anError.getErrorCode() + "-" + anError.getErrorBody() + "-" + anError.getErrorDetail());
                                        } else {
                                            Log.d("INDPOINT-->", anError.getErrorDetail());
                                        }
                                        BasePage.closeProgressDialog();
                                        BasePage.toastValidationMessage(TopupTransfer.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                    }
                                });
                            }
                        });
        }).start();

    }
}

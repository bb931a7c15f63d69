/*
 * Runs a member registration screen. On creation it fills a state spinner from a local table, then
 * chains two network list requests (discount patterns, then groups) and, for one member level, a
 * third request for membership schemes, filling spinners as each finishes. A progress dialog
 * opened before the chain is closed by whichever step ends it. The register button checks the form
 * in a fixed order, maps spinner positions back to ids through the matching arrays, and submits
 * everything with AsyncTaskCommon. On a success code the form is reset and the member list is
 * requested.
 */
package com.calmelix.dashboard;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.norvalia.AdapterLib.SPStateAdapter;
import com.norvalia.AsyncLib.AsyncTaskCommon;
import com.norvalia.AsyncLib.AsynctaskGroupList;
import com.norvalia.AsyncLib.AsynctaskMemberList;
import com.norvalia.AsyncLib.AsynctaskPatternList;
import com.norvalia.AsyncLib.AsynctaskSchemeList;
import com.norvalia.BeansLib.MemebrListGeSe;
import com.norvalia.BeansLib.PatternGroupGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.StateData;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.InterfaceLib.MemberListCallback;
import com.norvalia.InterfaceLib.PGinterface;
import com.norvalia.InterfaceLib.callback;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.adapter.SPPatternGroupAdapter;
import com.calmelix.adapter.SpinnerSchemeAdapter;

import java.util.ArrayList;

/**
 * Activity behind the registration layout; loaded lists are kept as fields so the click handler
 * can turn spinner positions back into ids.
 */
public class Registration extends BaseActivity {
    private EditText editFirm, editFname, editLname, editEmail, editMobile, editPanno, editAadharno, editPincode;
    DatabaseHelper db;
    SPPatternGroupAdapter adapter, dadapter;
    SPStateAdapter stateAdapter;
    SpinnerSchemeAdapter schemeAdapter;
    Button rgstrButton;
    AsynctaskPatternList myPattern;
    AsynctaskGroupList myGroup;
    AsynctaskSchemeList myScheme;
    Spinner spinnerDiscount, spinnerGroup, spinnerState, spinnerScheme;
    /**
     * Each list is read by index with its spinner's selected position, so its order must match the
     * adapter built from it in the refresh methods.
     */
    ArrayList<PatternGroupGeSe> patternArray, groupArray, schemeArray;
    ArrayList<StateData> stateArray;
    /**
     * schemeId starts as an empty string and is only overwritten when a scheme is selected, so a
     * registration without schemes sends an empty scheme id; the other strings are filled just
     * before submitting.
     */
    String discountId, groupId, schemeId = "", firm, fname, lname, mobile, email;
    PatternGroupGeSe pggse;
    RelativeLayout rlScheme;
    TextView txtScheme;
    /**
     * Set only by getScheme's callback: true once a scheme list arrived with status code "0",
     * which shows the scheme row and makes a scheme choice mandatory instead of a state choice.
     */
    boolean isScheme = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration);
        // Installs the crash handler only when the current default is not already one, so
        // recreating the activity does not replace it with a new instance each time.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }

        // Leaving finishes this screen and starts HomePage with FLAG_ACTIVITY_CLEAR_TOP, so if
        // HomePage is already in the task the activities above it are cleared instead of stacking
        // another home screen.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Registration.this.finish();
                Intent intent = new Intent(Registration.this, HomePage.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };
        this.getOnBackPressedDispatcher().addCallback(this, callback);
        CardView cvBack = findViewById(R.id.cv_back);
        // The on-screen back card calls the same callback, so both ways out behave identically.
        cvBack.setOnClickListener(view -> callback.handleOnBackPressed());

        db = new DatabaseHelper(this);
        editFname = (EditText)findViewById(R.id.fname);
        rlScheme = findViewById(R.id.rl_scheme);
        editLname = (EditText)findViewById(R.id.lname);
        editFirm = (EditText)findViewById(R.id.firm);
        editEmail = (EditText)findViewById(R.id.email);
        editMobile = (EditText)findViewById(R.id.mobile);
        editPanno = (EditText)findViewById(R.id.pancard);
        editAadharno = (EditText)findViewById(R.id.aadharno);
        editPincode = (EditText)findViewById(R.id.pincode);
        rgstrButton = (Button)findViewById(R.id.btnRegister);
        spinnerDiscount = (Spinner)findViewById(R.id.sDiscount);
        spinnerGroup = (Spinner)findViewById(R.id.sGroup);
        spinnerScheme = (Spinner)findViewById(R.id.sScheme);
        txtScheme = findViewById(R.id.txtScheme);
        spinnerState = (Spinner)findViewById(R.id.sState);

        // Member type and rtlevel arrive as strings; they are parsed only when both are non-empty,
        // and a non-numeric value is logged and leaves the previous Constants values in place.
        // Example: "2" and "3" give membertype 2 and rtlevel 3, which later enables the scheme
        // request.
        try {
            if(!ResponseString.getMemberType().equalsIgnoreCase("")
                    && !ResponseString.getRTLevel().equalsIgnoreCase("")) {
                Constants.membertype = Integer.parseInt(ResponseString.getMemberType());
                Constants.rtlevel  = Integer.parseInt(ResponseString.getRTLevel());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        patternArray = new ArrayList<>();
        groupArray = new ArrayList<>();
        schemeArray = new ArrayList<>();
        stateArray = new ArrayList<>();
        // States come from the local state table rather than the network, so this spinner is
        // filled before any request starts.
        stateArray = GetStateList(Registration.this, DatabaseHelper.sqtable_StateInfo);
        refreshStateSpinner();

        // The dialog stays open across the chained requests below and is closed by the step that
        // ends the chain: the no-internet branch, the group callback, or getScheme.
        showProgressDialog(Registration.this);
        if (patternArray.isEmpty() || patternArray.size() <= 0 || groupArray.isEmpty() || groupArray.size() <= 0) {
            if (isInternetConnected(Registration.this)) {
                try {

                    // Requests run in sequence: the pattern callback starts the group request, and
                    // only the group callback fills the spinners. myGroup is assigned before
                    // myPattern is started, which that callback depends on.
                    myPattern = new AsynctaskPatternList(Registration.this,
                            new PGinterface() {
                                @Override
                                public void run(ArrayList<PatternGroupGeSe> list) {
                                    myGroup.onPreExecute("GetGroupList");
                                }
                            }, "PATTERNID", "PATTERNNAME");

                    myGroup = new AsynctaskGroupList(Registration.this,
                            new PGinterface() {
                                @Override
                                public void run(ArrayList<PatternGroupGeSe> list) {
                                    // The callback's own list argument is ignored; both lists are
                                    // reread through GetPatternList and GetGroupList from their
                                    // DatabaseHelper tables with the given column names.
                                    patternArray = GetPatternList(Registration.this,
                                            DatabaseHelper.sqtable_PatternListInfo, "PatternID", "PatternName");
                                    groupArray = GetGroupList(Registration.this, DatabaseHelper.sqtable_GroupListInfo,
                                            "GroupID", "GroupName");
                                    refreshPatternSpinner();
                                    refreshGroupSpinner();
                                    // Schemes are fetched only when membertype is exactly one
                                    // below rtlevel, e.g. rtlevel 3 with membertype 2; otherwise
                                    // the chain ends here and the dialog closes.
                                    if(Constants.membertype == (Constants.rtlevel - 1)) {
                                        getScheme();
                                    } else {
                                        closeProgressDialog();
                                    }
                                }
                            }, "GROUPID", "GROUPNAME");
                    myPattern.onPreExecute("GetPatternList", 0);

                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }

            } else {
                // Without a connection nothing is requested, so the pattern and group spinners
                // stay empty and a register tap stops at the discount check.
                toastValidationMessage(Registration.this,
                        getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                closeProgressDialog();
            }
        } else {
            refreshPatternSpinner();
            refreshGroupSpinner();
            if(Constants.membertype == (Constants.rtlevel - 1)) {
                getScheme();
            } else {
                closeProgressDialog();
            }

        }

        rgstrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled while the form is checked; every failing branch
                // enables it again, and a submitted request enables it again in its callback, so a
                // second tap cannot submit twice while one is pending.
                rgstrButton.setEnabled(false);
                if (editFirm.getText().toString().length() == 0) {
                    rgstrButton.setEnabled(true);
                    toastValidationMessage(Registration.this,
                            getResources().getString(R.string.plsenterfirm), com.norvalia.R.drawable.ic_error);
                    editFirm.requestFocus();
                } else if (editFname.getText().toString().length() == 0) {
                    rgstrButton.setEnabled(true);
                    toastValidationMessage(Registration.this,
                            getResources().getString(R.string.plsenterfname), com.norvalia.R.drawable.ic_error);
                    editFname.requestFocus();
                } else if (editLname.getText().toString().length() == 0) {
                    rgstrButton.setEnabled(true);
                    toastValidationMessage(Registration.this,
                            getResources().getString(R.string.plsenterlname), com.norvalia.R.drawable.ic_error);
                    editLname.requestFocus();
                } else if (editMobile.getText().toString().length() == 0) {
                    rgstrButton.setEnabled(true);
                    toastValidationMessage(Registration.this,
                            getResources().getString(com.norvalia.R.string.plsentermobileno), com.norvalia.R.drawable.ic_error);
                    editMobile.requestFocus();
                } else if (editMobile.getText().toString().length() != 10) {
                    rgstrButton.setEnabled(true);
                    toastValidationMessage(Registration.this,
                            getResources().getString(com.norvalia.R.string.mobilelength), com.norvalia.R.drawable.ic_error);
                } else if (spinnerDiscount.getSelectedItemPosition() < 0) {
                    rgstrButton.setEnabled(true);
                    toastValidationMessage(Registration.this,
                            getResources().getString(R.string.plsenterdiscount), com.norvalia.R.drawable.ic_error);
                    spinnerDiscount.requestFocus();
                } else if (spinnerGroup.getSelectedItemPosition() < 0) {
                    rgstrButton.setEnabled(true);
                    toastValidationMessage(Registration.this,
                            getResources().getString(R.string.plsentergroup), com.norvalia.R.drawable.ic_error);
                    spinnerGroup.requestFocus();
                } else {
                    // Exactly one of scheme or state is required: with schemes shown, the state
                    // may be left unselected and is then sent as an empty id.
                    if(isScheme) {
                        if (spinnerScheme.getSelectedItemPosition() < 0) {
                            rgstrButton.setEnabled(true);
                            toastValidationMessage(Registration.this,
                                    "Please Select Scheme", com.norvalia.R.drawable.ic_error);
                            spinnerScheme.requestFocus();
                            return;
                        }
                    } else if (spinnerState.getSelectedItemPosition() < 0) {
                        spinnerState.requestFocus();
                        toastValidationMessage(Registration.this,
                                "Please Select State", com.norvalia.R.drawable.ic_error);
                        rgstrButton.setEnabled(true);
                        return;
                    }
                    email = editEmail.getText().toString();
                    // Email is optional; an empty field skips the format check and is sent as an
                    // empty string.
                    if (email.length() > 0) {
                        Boolean validmail = isValidEmail(email);
                        Log.d("reesult", validmail.toString());
                        if (!validmail) {
                            rgstrButton.setEnabled(true);
                            toastValidationMessage(Registration.this,
                                    getResources().getString(com.norvalia.R.string.plsenteremailformat), com.norvalia.R.drawable.ic_error);
                            editEmail.requestFocus();
                            return;
                        }
                    }
                    fname= editFname.getText().toString();
                    lname= editLname.getText().toString();
                    firm= editFirm.getText().toString();
                    mobile= editMobile.getText().toString();
                    // The positions passed the checks above, so they index patternArray and
                    // groupArray directly; those must be the same lists the spinners were built
                    // from.
                    PatternGroupGeSe patternGroupGeSe = patternArray.get(spinnerDiscount.getSelectedItemPosition());
                    discountId = patternGroupGeSe.getPatternId();
                    PatternGroupGeSe patternGroupGeS = groupArray.get(spinnerGroup.getSelectedItemPosition());
                    groupId = patternGroupGeS.getGroupId();
                    // stateID stays empty when no state is selected, which can only get this far
                    // in the scheme case.
                    String stateID = "";
                    if (spinnerState.getSelectedItemPosition() >= 0) {
                        StateData stateData = stateArray.get(spinnerState.getSelectedItemPosition());
                        stateID = "" + stateData.getStateID();
                    }
                    if(isScheme) {
                        // The scheme lookup likewise relies on schemeArray being the list handed
                        // to schemeAdapter in getScheme.
                        pggse = schemeArray.get(spinnerScheme.getSelectedItemPosition());
                        schemeId = pggse.getSchemeId();
                    }

                    try {

                        if (isInternetConnected(Registration.this)) {

                            // Arguments are positional and keep this order: first name, firm, last
                            // name, mobile, email, group, discount, scheme, then the editPanno and
                            // editAadharno values, state and pincode, with fixed empty strings
                            // between them.
                            new AsyncTaskCommon(Registration.this, new callback() {
                                @Override
                                public void run(String result) {
                                    rgstrButton.setEnabled(true);
                                    // Status code "0" leads to the success path: the server
                                    // message is shown in a dialog and the form resets only when
                                    // OK is tapped; any other code shows the message as an error
                                    // toast and keeps the entries for correction.
                                    if (ResponseString.getStcode().equals("0")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(Registration.this,
                                                com.norvalia.R.style.RoundedAlertDialog);
                                        builder.setTitle(R.string.app_name);
                                        builder.setMessage(ResponseString.getStmsg());
                                        builder.setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        editEmail.setText("");
                                                        editFirm.setText("");
                                                        editFname.setText("");
                                                        editLname.setText("");
                                                        editMobile.setText("");
                                                        editPanno.setText("");
                                                        editPincode.setText("");
                                                        editAadharno.setText("");
                                                        // Each spinner goes back to its first item; setting
                                                        // the scheme adapter again rebuilds the scheme
                                                        // spinner from the same schemeArray.
                                                        spinnerGroup.setSelection(0);
                                                        spinnerDiscount.setSelection(0);
                                                        spinnerState.setSelection(0);
                                                        editFirm.requestFocus();
                                                        if(isScheme) {
                                                            spinnerScheme.setAdapter(schemeAdapter);
                                                        }
                                                        dialog.dismiss();
                                                        closeProgressDialog();
                                                        // After a successful registration the member list is
                                                        // requested; its result is not used here.
                                                        GetmemberList();
                                                    }
                                                });
                                        builder.show();
                                    } else {
                                        toastValidationMessage(Registration.this, ResponseString.getStmsg(),
                                                com.norvalia.R.drawable.ic_error);
                                    }

                                }
                            }, fname, firm, lname, mobile, email, groupId, discountId, schemeId,
                                    editPanno.getText().toString(), editAadharno.getText().toString(),  "",
                                    "" + stateID, editPincode.getText().toString(), "")
                                    .onPreExecute("MemberRegistration");

                        } else {
                            toastValidationMessage(Registration.this,
                                    getResources().getString(com.norvalia.R.string.checkinternet),
                                    com.norvalia.R.drawable.ic_error);
                            rgstrButton.setEnabled(true);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }

                }
            }
        });
    }

    /**
     * Requests the membership scheme list and, from its status code, decides whether the scheme
     * row is shown and required. It is the last step of the loading chain, so both its callback
     * and its no-internet branch close the progress dialog.
     */
    void getScheme() {
        if (isInternetConnected(Registration.this)) {
            try {

                myScheme = new AsynctaskSchemeList(Registration.this,
                        new PGinterface() {
                            @Override
                            public void run(ArrayList<PatternGroupGeSe> groupArray) {
                                if (ResponseString.getStcode().equalsIgnoreCase("0")) {
                                    schemeArray = groupArray;
                                    schemeAdapter = new SpinnerSchemeAdapter(Registration.this, com.norvalia.R.layout.listview_raw, schemeArray);
                                    spinnerScheme.setAdapter(schemeAdapter);

                                    rlScheme.setVisibility(View.VISIBLE);
                                    txtScheme.setVisibility(View.VISIBLE);
                                    isScheme = true;
                                } else {
                                    // Any other status hides the row and clears isScheme, so
                                    // registration falls back to requiring a state.
                                    rlScheme.setVisibility(View.GONE);
                                    txtScheme.setVisibility(View.GONE);
                                    isScheme = false;
                                }
                                closeProgressDialog();
                            }
                        }, "SCMID", "SCMNAME");
                myScheme.onPreExecute("GetMembershipSchemeList");

            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }

        } else {
            toastValidationMessage(Registration.this,
                    getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
            closeProgressDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing here keeps the dialog from outliving the visible screen when the user leaves
        // while lists are loading.
        closeProgressDialog();
    }

    // refresh group spinner
    public void refreshGroupSpinner() {
        // Builds a fresh adapter from groupArray on each call so the spinner shows the current
        // list; a null list leaves the previous adapter in place. The final false argument is the
        // only difference from the pattern version.
        try {
            if (groupArray != null) {
                dadapter = new SPPatternGroupAdapter(Registration.this,
                        com.norvalia.R.layout.listview_raw, groupArray, false);
                dadapter.notifyDataSetChanged();
                spinnerGroup.setAdapter(dadapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }
    // refresh discount pattern spinner
    public void refreshPatternSpinner() {
        try {
            if (patternArray != null) {
                // Same as the group version, but built from patternArray with true as the last
                // adapter argument.
                adapter = new SPPatternGroupAdapter(Registration.this,
                        com.norvalia.R.layout.listview_raw, patternArray, true);
                adapter.notifyDataSetChanged();
                spinnerDiscount.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    // refresh state spinner
    public void refreshStateSpinner() {
        try {
            // Skipped when GetStateList gave null, leaving the state spinner without an adapter,
            // so the state check fails with position -1 whenever no scheme applies.
            if (stateArray != null) {
                stateAdapter = new SPStateAdapter(Registration.this,
                        com.norvalia.R.layout.listview_raw, stateArray);
                stateAdapter.notifyDataSetChanged();
                spinnerState.setAdapter(stateAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }
    /**
     * Fires the member list request with its column keys; the empty callback discards the result,
     * and failures are only printed, not logged to Crashlytics.
     */
    private void GetmemberList() {
        try {
            new AsynctaskMemberList(Registration.this,
                    new MemberListCallback() {
                        @Override
                        public void run(ArrayList<MemebrListGeSe> memberResultArray) {
                        }
                    }, "FIRMNAME", "MEMBERNAME", "MOBILENO", "COMMISSION", "BALANCE", "MEMBERID", "MEMBERCODE", "DMRBAL")
                    .onPreExecute("GetMemberList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

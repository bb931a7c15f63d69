/*
 * Lets a signed-in user view and complete their profile, prefilled from the shared ResponseString
 * cache. onCreate binds the views, copies the cached values into the fields, locks every field
 * except email that already holds a value, and selects the cached state in a spinner built from a
 * locally stored state list. The save card checks five required fields, then passes all values to
 * AsyncTaskCommon under the "EditMyProfile" key. Its callback reads the outcome from
 * ResponseString; on status "0" it writes the sent values back to the cache and leads to
 * MyProfileActivity.
 */
package com.calmelix.dashboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;

import com.norvalia.AdapterLib.SPStateAdapter;
import com.norvalia.AsyncLib.AsyncTaskCommon;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.StateData;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.InterfaceLib.callback;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.fragments.HomeFragment;

import java.util.ArrayList;

public class EditProfile extends BaseActivity {
    private EditText editfirm, editfname, editlname, editfirmaddress, editPanno, editAadharno, editCity, editPincode;
    /**
     * Hold the cached values after onCreate and the typed values after each save click; the save
     * callback reads these fields, so they must not change while a request is outstanding.
     */
    private String edit_firm, edit_fname, edit_lname, edit_firmadres, edit_panno, edit_aadharno, edit_pincode, edit_city, edit_email;
    private EditText edtemail;

    private Spinner spinnerState;

    CardView cvBack, cvSave;
    SPStateAdapter stateAdapter;
    /**
     * Loaded from the local state table in onCreate; the spinner adapter is built on this same
     * list, which keeps spinner positions and list indexes aligned.
     */
    ArrayList<StateData> stateArray;
    OnBackPressedCallback onBackPressedCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editprofile);

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.hide();
        }

        // The back card and the dispatcher share this callback, so both return to HomePage with
        // CLEAR_TOP, dropping activities stacked above an existing HomePage, and then finish this
        // screen.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent myIntent = new Intent(EditProfile.this, HomePage.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                EditProfile.this.startActivity(myIntent);
                finish();
            }
        };
        // Registered against this activity's lifecycle, so the callback is removed when the
        // activity is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        editfirm = findViewById(R.id.editpro_firm);
        editfname = findViewById(R.id.editpro_fname);
        editlname = findViewById(R.id.editpro_lname);
        editfirmaddress = findViewById(R.id.editpro_address1);
        editPanno = findViewById(R.id.pancard);
        editAadharno = findViewById(R.id.aadharno);
        editPincode = findViewById(R.id.pincode);
        editCity = findViewById(R.id.city);
        edtemail = findViewById(R.id.email);

        spinnerState = findViewById(R.id.sState);

        cvBack = findViewById(R.id.cv_back);
        cvSave = findViewById(R.id.cv_save);

        cvBack.setOnClickListener(view -> {
            onBackPressedCallback.handleOnBackPressed();
        });

        cvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Firm, Aadhaar, PAN and pincode are read here but not checked below, so they may
                // be sent empty.
                edit_firm = editfirm.getText().toString();
                edit_fname = editfname.getText().toString();
                edit_lname = editlname.getText().toString();
                edit_firmadres = editfirmaddress.getText().toString();
                edit_aadharno = editAadharno.getText().toString();
                edit_panno = editPanno.getText().toString();
                edit_pincode = editPincode.getText().toString();
                edit_city = editCity.getText().toString();
                edit_email = edtemail.getText().toString();

                // Checks run in order first name, last name, address, city, email; the first empty
                // one shows a toast, takes focus and stops the save, so at most one message
                // appears per click.
                if (edit_fname.isEmpty()) {
                    BasePage.toastValidationMessage(EditProfile.this, getResources().getString(R.string.plsenterfname), com.norvalia.R.drawable.ic_error);
                    editfname.requestFocus();
                    return;
                }
                if (edit_lname.isEmpty()) {
                    BasePage.toastValidationMessage(EditProfile.this, getResources().getString(R.string.plsenterlname), com.norvalia.R.drawable.ic_error);
                    editlname.requestFocus();
                    return;
                }
                if (edit_firmadres.isEmpty()) {
                    BasePage.toastValidationMessage(EditProfile.this, getResources().getString(R.string.plsenteradres), com.norvalia.R.drawable.ic_error);
                    editfirmaddress.requestFocus();
                    return;
                }
                if (edit_city.isEmpty()) {
                    BasePage.toastValidationMessage(EditProfile.this, getResources().getString(com.norvalia.R.string.plsentercity), com.norvalia.R.drawable.ic_error);
                    editCity.requestFocus();
                    return;
                }
                if (edit_email.isEmpty()) {
                    BasePage.toastValidationMessage(EditProfile.this, getResources().getString(R.string.plsenteremail), com.norvalia.R.drawable.ic_error);
                    edtemail.requestFocus();
                    return;
                }

                // The spinner adapter is built from stateArray, so the selected position indexes
                // the same list. With no selection the cached state ID is kept. The ID is read
                // before the request so the callback stores the value that was sent.
                int selectedState = spinnerState.getSelectedItemPosition();
                int stateid = selectedState >= 0 && selectedState < stateArray.size()
                        ? stateArray.get(selectedState).getStateID() : ResponseString.getStateID();

                try {
                    if (BasePage.isInternetConnected(EditProfile.this)) {
                        // The callback ignores its string argument and takes the status code and
                        // message from ResponseString, which the request is expected to fill
                        // before calling run.
                        callback profileCallback = new callback() {
                            @Override
                            public void run(String value) {
                                if (ResponseString.getStcode().equals("0")) {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditProfile.this, com.norvalia.R.style.RoundedAlertDialog);
                                    alertDialogBuilder.setTitle(R.string.app_name);
                                    alertDialogBuilder.setMessage(ResponseString.getStmsg());
                                    alertDialogBuilder.setPositiveButton(
                                            "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // finish runs before startActivity, so this screen
                                                    // is not on the back stack when MyProfileActivity
                                                    // opens, and the slide animation applies to that
                                                    // switch.
                                                    finish();
                                                    Intent myPlanList = new Intent(EditProfile.this, MyProfileActivity.class);
                                                    startActivity(myPlanList);
                                                    overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
                                                }
                                            });
                                    // The cache is updated before the dialog shows, so
                                    // MyProfileActivity reads the new values.
                                    ResponseString.setFirm(edit_firm);
                                    ResponseString.setFirstName(edit_fname);
                                    ResponseString.setLastName(edit_lname);
                                    ResponseString.setFirmAddress(edit_firmadres);
                                    ResponseString.setAadharNo(edit_aadharno);
                                    ResponseString.setPanCardNo(edit_panno);
                                    ResponseString.setStateID(stateid);
                                    ResponseString.setPincode(edit_pincode);
                                    ResponseString.setFirmCity(edit_city);
                                    ResponseString.setFirmEmail(edit_email);
                                    alertDialogBuilder.show();
                                } else {
                                    // Any status other than "0" leaves the cache untouched and
                                    // shows the returned message as an error toast.
                                    BasePage.toastValidationMessage(EditProfile.this, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                                }
                            }

                        };
                        // Arguments follow a fixed order, with the state ID converted to text;
                        // changing the order changes which value goes into each request field.
                        AsyncTaskCommon task = new AsyncTaskCommon(EditProfile.this, profileCallback, edit_firm, edit_fname,
                                edit_lname, edit_firmadres, edit_aadharno, edit_panno, edit_pincode,
                                String.valueOf(stateid), edit_city, edit_email);
                        // The string selects the operation the shared task performs; the callback
                        // is only reached through this task.
                        task.onPreExecute("EditMyProfile");

                    } else {
                        // With no connection, nothing is sent and the entered values stay on
                        // screen.
                        BasePage.toastValidationMessage(EditProfile.this, getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                    }
                } catch (Exception e) {
                    // An exception here installs the crash handler and shows an error toast.
                    Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(EditProfile.this));
                    BasePage.toastValidationMessage(EditProfile.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                }
            }
        });

        // Prefill comes from the cache; any getter may return null, which the enable checks below
        // treat as empty.
        edit_firm = ResponseString.getFirm();
        edit_fname = ResponseString.getFirstName();
        edit_lname = ResponseString.getLastName();
        edit_firmadres = ResponseString.getFirmAddress();
        edit_aadharno = ResponseString.getAadharNo();
        edit_panno = ResponseString.getPanCardNo();
        edit_pincode = ResponseString.getPincode();
        edit_city = ResponseString.getFirmCity();
        edit_email = ResponseString.getFirmEmail();

        // Fields that already hold a value are locked; only empty ones stay editable
        boolean enable;
        // A cached state ID of 0 counts as no state set, so only then can the spinner be changed.
        // Example: ID 0 leaves it enabled, ID 9 disables it.
        enable = ResponseString.getStateID() == 0;
        spinnerState.setEnabled(enable);
        // A field is editable only when its cached value is null or empty, so saved details cannot
        // be edited here once set. Email has no such check and stays editable.
        enable = edit_firm == null || edit_firm.isEmpty();
        editfirm.setEnabled(enable);
        enable = edit_fname == null || edit_fname.isEmpty();
        editfname.setEnabled(enable);
        enable = edit_lname == null || edit_lname.isEmpty();
        editlname.setEnabled(enable);
        enable = edit_firmadres == null || edit_firmadres.isEmpty();
        editfirmaddress.setEnabled(enable);
        enable = edit_aadharno == null || edit_aadharno.isEmpty();
        editAadharno.setEnabled(enable);
        enable = edit_panno == null || edit_panno.isEmpty();
        editPanno.setEnabled(enable);
        enable = edit_pincode == null || edit_pincode.isEmpty();
        editPincode.setEnabled(enable);
        enable = edit_city == null || edit_city.isEmpty();
        editCity.setEnabled(enable);

        // Text is set after the enable flags; a disabled field still shows its cached value and is
        // still read on save.
        this.editfirm.setText(edit_firm);
        this.editfname.setText(edit_fname);
        this.editlname.setText(edit_lname);
        this.editfirmaddress.setText(edit_firmadres);
        this.editAadharno.setText(edit_aadharno);
        this.editPanno.setText(edit_panno);
        this.editPincode.setText(edit_pincode);
        this.editCity.setText(edit_city);
        this.edtemail.setText(edit_email);

        stateArray = new ArrayList<>();
        // The list from GetStateList replaces the empty one made above; the spinner is filled from
        // whichever list this returns.
        stateArray = GetStateList(EditProfile.this, DatabaseHelper.sqtable_StateInfo);

        // The adapter must be attached before setSelection, or the selection would refer to an
        // empty spinner.
        refreshStateSpinner();
        int position = 0;
        boolean breakloop = false;
        // Finds the first entry whose ID matches the cache. Example: IDs [5, 9, 12] and cached ID
        // 9 give position 1; a cached ID of 0 or one not in the list leaves position 0, the first
        // state.
        for (int i = 0; i < stateArray.size(); i++) {
            if (stateArray.get(i).getStateID() == ResponseString.getStateID()) {
                position = i;
                breakloop = true;
            }
            if (breakloop) break;
        }
        spinnerState.setSelection(position);
    }

    /**
     * Rebuilds the adapter from the current stateArray and attaches it; a null list leaves the
     * spinner as it was, and an adapter error is logged rather than thrown.
     */
    public void refreshStateSpinner() {
        try {
            if (stateArray != null) {
                stateAdapter = new SPStateAdapter(EditProfile.this, com.norvalia.R.layout.listview_raw, stateArray);
                stateAdapter.notifyDataSetChanged();
                spinnerState.setAdapter(stateAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any progress dialog when the screen leaves the foreground, so it is not left
        // showing after the user moves away.
        closeProgressDialog();
    }

    /**
     * Closes the home drawer first if it is open. Otherwise it leaves this screen for
     * MyProfileActivity, not the HomePage target of the back card.
     */
    @Override
    public void onBackPressed() {
        // fullLayout is a static field on HomeFragment and may be null when that fragment has not
        // set it, hence the check before use.
        if (HomeFragment.fullLayout != null) {
            if (HomeFragment.fullLayout.isDrawerOpen(GravityCompat.START)) {
                HomeFragment.fullLayout.closeDrawer(GravityCompat.START);
                return;
            }
        }
        // finish comes before the new start; CLEAR_TOP reuses an existing MyProfileActivity and
        // drops anything above it.
        finish();
        Intent myProfile = new Intent(this, MyProfileActivity.class);
        myProfile.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myProfile);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Member types at or above rtlevel get the menu_rt menu, which holds the recharge status
        // item; all others get only sign-out.
        if (Constants.membertype >= Constants.rtlevel) {
            inflater.inflate(com.norvalia.R.menu.menu_rt, menu);
        } else {
            inflater.inflate(com.norvalia.R.menu.menu_signout, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items are told apart by ID; sign-out comes from this app's resources, recharge status
        // from the library's.
        if (item.getItemId() == R.id.action_signout) {
            logout(this);
        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(this);
        }
        // Returns true for every item, including unmatched ones, so no selection is passed on to
        // the base class handler.
        return true;
    }
}

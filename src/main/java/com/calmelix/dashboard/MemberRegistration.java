/*
 * Runs the member sign-up screen: it reads the form, checks it on the device and posts it to a web
 * service. onCreate binds the views and fills the state spinner, either from the local state table
 * or, when that list is empty, from two paired string resources. It then registers the submit
 * listener, which does all the work. The listener validates the fields in a fixed order and
 * resolves a numeric state id from whichever spinner source is active. It builds the request text
 * with sRequestClass.getsignup and queues a Volley POST tagged "Enquiry_Req". A reply with code
 * "0" shows a dialog whose OK button clears the form and moves on to LoginActivity.
 */
package com.calmelix.dashboard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvalia.AdapterLib.SPStateAdapter;
import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.StateData;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.SystemBarUtils;
import com.norvalia.location.LocationPermissionActivity;
import com.norvalia.sRequestClass;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.calmelix.R;
import com.calmelix.adapter.SpinnerAdapterRegister;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class MemberRegistration extends LocationPermissionActivity {
    /**
     * View references bound once in onCreate; editLname is cleared on success but never read when
     * building the request.
     */
    EditText editFname, editLname, editFirm, editEmail, editMobile, editRefmob, editCity, editPincode, editPassword;
    /**
     * Values are copied from the views on every submit. lname is filled only by splitting the
     * full-name field, so it never comes from editLname.
     */
    String fname = "", lname = "", mobile = "", email = "", firm = "", mtype = "", city = "", refmob = "", pincode = "", password = "";
    Button btnSubmit;
    public static String mtypeNo = "";
    /**
     * A static view reference is shared by every instance of this screen; onDestroy clears it when
     * it still points at this activity's view.
     */
    public static TextView txtMtype;

    /**
     * State list loaded from the local table; when it is non-empty, the spinner position indexes
     * into it directly to get the state id.
     */
    ArrayList<StateData> stateArray;
    SPStateAdapter stateAdapter;
    /**
     * Built only when the table gives no states; it maps each display name to its id string from
     * the resources.
     */
    HashMap<String, String> detailState;
    Spinner spinnerState;
    BaseActivity baseActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memberregistration);
        SystemBarUtils.applySystemBarPadding(this);

        txtMtype = (TextView) findViewById(R.id.enquiry_mtype);

        editFname = (EditText) findViewById(R.id.fname);
        editLname = (EditText) findViewById(R.id.lname);
        editFirm = (EditText) findViewById(R.id.firm);
        editEmail = (EditText) findViewById(R.id.email);
        editMobile = (EditText) findViewById(R.id.mobile);
        editRefmob = (EditText) findViewById(R.id.ref_mobile);
        editCity = (EditText) findViewById(R.id.city);
        editPincode = (EditText) findViewById(R.id.pincode);
        editPassword = (EditText) findViewById(R.id.password);
        spinnerState = (Spinner) findViewById(R.id.sState);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        baseActivity = new BaseActivity();
        stateArray = new ArrayList<StateData>();
        // Replaces the empty list created just above with the rows read from
        // DatabaseHelper.sqtable_StateInfo; their order must match the adapter order for the
        // position lookup on submit.
        stateArray = baseActivity.GetStateList(this, DatabaseHelper.sqtable_StateInfo);
        // The chosen source decides how groupid is resolved on submit: by list position when
        // stateArray has rows, by name lookup in detailState otherwise.
        if (stateArray.size() > 0) {
            refreshStateSpinner();
        } else {
            detailState = new HashMap<String, String>();
            // stateName and stateID are paired by index, so stateID[i] is the id sent for the
            // entry shown as stateName[i].
            String[] stateName = getResources().getStringArray(R.array.stateOption);
            String[] stateID = getResources().getStringArray(R.array.stateID);
            List<String> arrlist = new ArrayList<String>(Arrays.asList(stateName));
            SpinnerAdapterRegister adapter = new SpinnerAdapterRegister(this, com.norvalia.R.layout.listview_raw, com.norvalia.R.id.desc, arrlist);
            spinnerState.setAdapter(adapter);
            // The fallback list starts on its third entry, position 2.
            spinnerState.setSelection(2);

            // If a name appears twice, the later id overwrites the earlier one in the map.
            for (int i = 0; i < stateName.length; i++) {
                detailState.put(stateName[i], stateID[i]);
            }

        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first-name field holds the full name; it is split below into first and last
                // name.
                fname = editFname.getText().toString();

                firm = editFirm.getText().toString();
                email = editEmail.getText().toString();
                mobile = editMobile.getText().toString();
                refmob = editRefmob.getText().toString();
                city = editCity.getText().toString();
                pincode = editPincode.getText().toString();
                password = editPassword.getText().toString();

                // full name must be entered as "first last"
                String spacenm[] = fname.split(" ");
                // String.split drops trailing empty parts, so "First " gives one part and is
                // rejected. "First Last" gives two parts and passes. "First  Last" with two
                // spaces, or a leading space, gives three parts and is rejected by the else
                // branch.
                if (spacenm.length == 2) {
                    fname = spacenm[0];
                    lname = spacenm[1];
                    // Checks run top to bottom. The first failure shows a toast, moves focus to
                    // that field and returns, so only one message appears per tap.
                    if (editFirm.getText().toString().length() == 0) {
                        BasePage.toastValidationMessage(MemberRegistration.this, getResources().getString(R.string.plsenterfirm), com.norvalia.R.drawable.ic_error);
                        editFirm.requestFocus();
                        return;
                    } else if (editFname.getText().toString().length() == 0) {
                        BasePage.toastValidationMessage(MemberRegistration.this, getResources().getString(R.string.plsenterfullname), com.norvalia.R.drawable.ic_error);
                        editFname.requestFocus();
                        return;
                    } else if (editMobile.getText().toString().length() == 0) {
                        BasePage.toastValidationMessage(MemberRegistration.this, getResources().getString(com.norvalia.R.string.plsentermobileno), com.norvalia.R.drawable.ic_error);
                        editMobile.requestFocus();
                        return;
                    }else if (editMobile.getText().toString().length() != 10) {
                        BasePage.toastValidationMessage(MemberRegistration.this, getResources().getString(com.norvalia.R.string.mobilelength), com.norvalia.R.drawable.ic_error);
                        editMobile.requestFocus();
                        return;
                    }
                    else if (editCity.getText().toString().length() == 0) {
                        BasePage.toastValidationMessage(MemberRegistration.this, getResources().getString(R.string.plsentercitynm), com.norvalia.R.drawable.ic_error);
                        editCity.requestFocus();
                        return;
                    }else if (editPincode.getText().toString().length() == 0) {
                        BasePage.toastValidationMessage(MemberRegistration.this, getResources().getString(R.string.plsenterpincode), com.norvalia.R.drawable.ic_error);
                        editPincode.requestFocus();
                        return;
                    }else if (editPassword.getText().toString().length() < 6) {
                        BasePage.toastValidationMessage(MemberRegistration.this, getResources().getString(R.string.plsenterpassword), com.norvalia.R.drawable.ic_error);
                        editPassword.requestFocus();
                        return;
                    }
                    else if (editRefmob.getText().toString().length() > 0)
                    {
                        if(editRefmob.getText().toString().length() != 10)
                        {
                            BasePage.toastValidationMessage(MemberRegistration.this, getResources().getString(com.norvalia.R.string.mobilelength), com.norvalia.R.drawable.ic_error);
                            editRefmob.requestFocus();
                            return;
                        }
                    }

                    // Email is optional too; a non-empty value must pass
                    // BaseActivity.isValidEmail, which reads the email field copied at the top of
                    // onClick.
                    if (editEmail.getText().toString().length() > 0) {
                        Boolean result = BaseActivity.isValidEmail(email);
                        Log.d("reesult", result.toString());
                        if (!result) {
                            BasePage.toastValidationMessage(MemberRegistration.this, getResources().getString(com.norvalia.R.string.plsenteremailformat), com.norvalia.R.drawable.ic_error);
                            editEmail.requestFocus();
                            return;
                        }
                    }
                    // groupid is the state id sent to the service; it stays 0 when the fallback
                    // map has no id or an empty id for the chosen name.
                    int groupid = 0;
                    // Spinner reports -1 when no item is selected; that is treated as a missing
                    // state.
                    if (spinnerState.getSelectedItemPosition() < 0) {
                        spinnerState.requestFocus();
                        BasePage.toastValidationMessage(MemberRegistration.this, "Please Select State", com.norvalia.R.drawable.ic_error);
                        return;
                    } else if (stateArray.size() == 0) {
                        String selected_state = spinnerState.getSelectedItem().toString();
                        String key = detailState.get(selected_state);
                        if (key ==null || key.equals(""))
                            groupid = 0;
                        else
                            groupid = Integer.parseInt(key);
                    }
                    else
                    {
                        // Table source: the selected position is used as an index into stateArray
                        // and that row's id is taken.
                        groupid = stateArray.get(spinnerState.getSelectedItemPosition()).getStateID();
                    }



                    try {
                        // The progress dialog opened here is closed in the success branch, the
                        // server-error branch, the parse-failure catch and the Volley error
                        // listener.
                        BasePage.showProgressDialog(MemberRegistration.this);
                        StringRequest jsonStringRequest = null;
                        // The endpoint path is appended to the base URL held by CommonSettingGeSe.
                        String URL = CommonSettingGeSe.getURL() + "service.asmx/MemberSignup";
                        final String resMessage;
                        // All form values, groupid and the fixed arguments "MSUP" and "3" are
                        // packed into one request string. It is final so the anonymous getParams
                        // below can capture it.
                        resMessage = sRequestClass.getsignup("MSUP", fname, firm, lname, mobile, email, refmob, city, "3", groupid, pincode, password);
                        jsonStringRequest = new StringRequest(Request.Method.POST, URL,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.d("MemberRegistration", response);
                                        // Cancels anything else still queued under "Enquiry_Req",
                                        // the same tag this request is queued with further down.
                                        AppController.getInstance().getRequestQueue().cancelAll("Enquiry_Req");
                                        try {
                                            // Keeps only the text from the first "{" to the last
                                            // "}", so anything wrapped around the JSON is dropped.
                                            // With no brace both indexes are -1, and substring(-1,
                                            // 0) throws into the catch below.
                                            int startindex = response.indexOf("{");
                                            int endindex = response.lastIndexOf("}");
                                            String data = response.substring(startindex, endindex + 1);
                                            JSONObject jsonObject = new JSONObject(data);
                                            Log.d("jsonObject", "" + jsonObject);
                                            // The reply must hold an "MRRESP" object with "STCODE"
                                            // and "STMSG"; a missing key throws JSONException,
                                            // which the generic catch handles.
                                            JSONObject j1 = jsonObject.getJSONObject("MRRESP");

                                            // The status is also stored through ResponseString's
                                            // static setters, and the failure toast below reads
                                            // the message back from there.
                                            ResponseString.setStmsg(j1.getString("STMSG"));
                                            ResponseString.setStcode(j1.getString("STCODE"));

                                            // "0" is the only success code; any other code shows
                                            // the server's STMSG as an error toast and leaves the
                                            // form filled in.
                                            if (ResponseString.getStcode().equals("0")) {
                                                BasePage.closeProgressDialog();
                                                AlertDialog.Builder builder = new AlertDialog.Builder(MemberRegistration.this, com.norvalia.R.style.RoundedAlertDialog);
                                                builder.setTitle(R.string.app_name);
                                                builder.setMessage(j1.getString("STMSG"));
                                                // OK clears every field, ends this activity and
                                                // opens LoginActivity with a slide animation, the
                                                // same exit as onBackPressed.
                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        editEmail.setText("");
                                                        editFirm.setText("");
                                                        editFname.setText("");
                                                        editLname.setText("");
                                                        editMobile.setText("");
                                                        editRefmob.setText("");

                                                        editCity.setText("");
                                                        editPincode.setText("");
                                                        editPassword.setText("");
                                                        editFirm.requestFocus();
                                                        spinnerState.setSelection(0);

                                                                 finish();
                                                                Intent i = new Intent(MemberRegistration.this, LoginActivity.class);
                                                                startActivity(i);
                                                                overridePendingTransition(com.norvalia.R.anim.pull_in_left, com.norvalia.R.anim.push_out_right);
                                                        dialog.dismiss();
                                                    }
                                                });
                                                builder.show();

                                            } else {
                                                BasePage.closeProgressDialog();
                                                BasePage.toastValidationMessage(MemberRegistration.this, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                                            }
                                        } catch (Exception e) {
                                            BasePage.closeProgressDialog();
                                            e.printStackTrace();
                                            Crashlytics.logException(e);
                                            BasePage.toastValidationMessage(MemberRegistration.this, "MemberRegistration  Sorry for the inconvenience. \n Please Try Later", com.norvalia.R.drawable.ic_error);
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Logs and reports the error, closes the progress dialog, then
                                // picks a message by the Volley error type.
                                VolleyLog.d("MemberRegistration", "Error: " + error.getMessage());
                                Crashlytics.logException(error);
                                BasePage.closeProgressDialog();
                                if (error instanceof TimeoutError) {

                                    BasePage.toastValidationMessage(MemberRegistration.this, "MemberRegistration" + "  " + getResources().getString(com.norvalia.R.string.timeout) + ' ' + getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                                } else if (error instanceof NoConnectionError) {
                                    BasePage.toastValidationMessage(MemberRegistration.this, "MemberRegistration" + "  " + getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                                } else if (error instanceof AuthFailureError) {
                                    BasePage.toastValidationMessage(MemberRegistration.this, "MemberRegistration  " + getResources().getString(com.norvalia.R.string.networkAuth) + ' ' + getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                                } else if (error instanceof ServerError) {
                                    BasePage.toastValidationMessage(MemberRegistration.this, "MemberRegistration  " + getResources().getString(com.norvalia.R.string.serverError) + ' ' + getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                                } else if (error instanceof NetworkError) {
                                    BasePage.toastValidationMessage(MemberRegistration.this, "MemberRegistration  " + getResources().getString(com.norvalia.R.string.networkError) + ' ' + getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                                } else {
                                    BasePage.toastValidationMessage(MemberRegistration.this, "MemberRegistration  " + getResources().getString(com.norvalia.R.string.error_occured) + ' ' + getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                                }
                            }
                        }) {

                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();

                                params.put("sRequest", resMessage);
                                return params;
                            }
                        };
                        // The timeout comes from BaseActivity.connectTimeout; the retry count and
                        // backoff multiplier are Volley's defaults.
                        jsonStringRequest.setRetryPolicy(new DefaultRetryPolicy(BaseActivity.connectTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        AppController.getInstance().addToRequestQueue(jsonStringRequest, "Enquiry_Req");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }

                } else {
                    // Reached when the full name does not split into exactly two parts; none of
                    // the other checks run.
                    BasePage.toastValidationMessage(MemberRegistration.this, getResources().getString(R.string.plsenterspacename), com.norvalia.R.drawable.ic_error);

                    editFname.requestFocus();
                    return;
                }
            }
        });

    }

    /**
     * Shows a custom success dialog that cannot be cancelled. Its OK button clears the form and
     * leaves for LoginActivity, just as the AlertDialog in the success branch does.
     */
    public void toastdialog(final Context con) {
        try {
            Dialog toast_dialog = new Dialog(con);
            toast_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            toast_dialog.setContentView(com.norvalia.R.layout.toast_sucees_dialog);
            // requireNonNull throws if the dialog has no window; the transparent background lets
            // the layout's own shape show.
            Objects.requireNonNull(toast_dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button btnok = (Button) toast_dialog.findViewById(com.norvalia.R.id.btn_ok);
            btnok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    editEmail.setText("");
                    editFirm.setText("");
                    editFname.setText("");
                    editLname.setText("");
                    editMobile.setText("");
                    editRefmob.setText("");
                    editCity.setText("");
                    editPincode.setText("");
                    editPassword.setText("");
                    editFirm.requestFocus();
                    spinnerState.setSelection(0);
                    finish();
                    Intent i = new Intent(MemberRegistration.this, LoginActivity.class);
                    startActivity(i);
                    overridePendingTransition(com.norvalia.R.anim.pull_in_left, com.norvalia.R.anim.push_out_right);

                    toast_dialog.dismiss();
                }
            });

            // With cancel disabled, Back and touches outside the dialog do nothing, so OK is the
            // only way out.
            toast_dialog.setCancelable(false);
            toast_dialog.show();
        } catch (ClassCastException e) {
            e.printStackTrace();
            BasePage.toastValidationMessage(con, con.getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to LoginActivity with the slide animation rather than simply returning
        // to the previous screen.
        finish();
        Intent i = new Intent(MemberRegistration.this, LoginActivity.class);
        startActivity(i);
        overridePendingTransition(com.norvalia.R.anim.pull_in_left, com.norvalia.R.anim.push_out_right);
    }

    /**
     * Wraps stateArray in an SPStateAdapter and selects position 1 by default; the submit handler
     * then reads the state id from stateArray at the selected position.
     */
    public void refreshStateSpinner() {
        try {
            if (stateArray != null) {
                stateAdapter = new SPStateAdapter(this, com.norvalia.R.layout.listview_raw, stateArray);
                stateAdapter.notifyDataSetChanged();
                spinnerState.setAdapter(stateAdapter);
                spinnerState.setSelection(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only while it still holds this activity's view. A newer
        // instance that has already rebound txtMtype keeps its own reference.
        if (txtMtype != null && txtMtype.getContext() == this) {
            txtMtype = null;
        }
        super.onDestroy();
    }
}

/*
 * Runs the prepaid mobile recharge screen. The user enters a ten-digit customer number, picks an
 * operator from a spinner, enters an amount and confirms either a top-up or a scheme recharge.
 * Typing the tenth digit sends the number to the server's operator check, and its reply preselects
 * the matching spinner entry. Side buttons fetch circle lists, offers or a plan page through SOAP
 * posts whose replies carry JSON between the first '{' and the last '}'. The spinner listener
 * fills mOpcode, oprName, oprPlanLink, ServiceID and tSelect, which the submit, plan and offer
 * paths read later. Submission is gated by validation, an optional SMS PIN and a confirmation
 * dialog.
 */
package com.calmelix.dashboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CircleListGeSe;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.OperatorListGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.RofferGeSe;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.sRequestClass;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.Interfaces.clearControl;
import com.calmelix.R;
import com.calmelix.adapter.MplanCircleAdapter;
import com.calmelix.adapter.SPAdapterRecharge;
import com.calmelix.fragments.HomeFragment;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements clearControl so that anything holding this screen through that interface can reset
 * the form with onClearControl and re-enable submission with selectCall.
 */
public class PrepaidOperatorCheck extends BaseActivity implements clearControl {
    /**
     * Service id of the selected operator, set in onItemSelected and sent as SERID by the offer
     * and simple-plan requests. It stays empty until an operator is picked.
     */
    String ServiceID = "";
    Button submitButton;
    Button btnsimpleplan;
    Button boroffer;
    EditText txtCustomerMob;
    LinearLayout rtypeLayout;
    EditText txtAmount;
    RadioButton radio0, radio1;
    Spinner oprlist;
    String prepaidServiceType;
    SPAdapterRecharge spinnerAdapter;
    ArrayList<OperatorListGeSe> PrepaidList;
    DatabaseHelper db;
    double amount;
    /**
     * Operator ids that, while ATS status is on, hide the top-up/scheme radio group and force
     * tSelect. Submission for these operators then always uses message type 0. Membership is
     * tested by exact string equality in checkArray.
     */
    public static String[] restrictedOprId = {"1", "4", "3", "5", "6", "9", "17", "18"};
    String msgtype;
    /**
     * True when the selected operator's id is in restrictedOprId. It is updated only while ATS
     * status is on, and submit reads it only in that case.
     */
    boolean tSelect;
    EditText pin;
    TextInputLayout smspin_textInputLayout;
    /**
     * builder is reused across submissions; every submit sets its title, icon, message and both
     * buttons again before showing it.
     */
    AlertDialog.Builder builder, infoBuilder;
    LinearLayout linearLayout;
    TextView txtcus_num;
    /**
     * Plans page link of the selected operator. When it is non-empty, a tap on the amount field's
     * right icon opens it in ViewPlans. onClearControl resets it to empty.
     */
    String oprPlanLink = "";

    String oprName;
    /**
     * Used both as the log tag and as the prefix of the permission error message.
     */
    String TAG = "555";
    MplanCircleAdapter MPSAdapter;
    /**
     * Last ten-digit number sent to OperatorCheck, kept so that setting the same number again does
     * not repeat the lookup.
     */
    String tempmob = "";

    /**
     * Shows server HTML in a slide-animated WebView dialog. The markup is Base64-encoded and
     * loaded with the "base64" encoding argument, so characters in it are passed as data instead
     * of being read as URL syntax. The bytes come from the platform default charset.
     */
    void viewplanwaeb_dialog(String str) {
        Dialog dialog = new Dialog(PrepaidOperatorCheck.this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_plans_layout);
        dialog.setCancelable(true);
        WebView webView = dialog.findViewById(R.id.webview);
        byte[] data = str.getBytes();
        String codeBase64 = Base64.encodeToString(data, Base64.NO_PADDING);
        webView.loadData(codeBase64, "text/html", "base64");
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prepaid_operatorcheck);
        /**
         * Install the crash handler once
         */
        if (Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler) {
        } else {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(PrepaidOperatorCheck.this));
        }

        ActionBar actionBar = getSupportActionBar(); // or getActionBar();
        // The action bar gets the status-bar colour, and the title is rendered white through an
        // HTML font tag that Html.fromHtml turns into styled text.
        ColorDrawable colorDrawable = new ColorDrawable(getColor(com.norvalia.R.color.statusBarColor));
        actionBar.setBackgroundDrawable(colorDrawable);
        String str = "<font color='#FFFFFF'>" + getResources().getString(R.string.lbl_prepaidrecharge) + "</font>";
        actionBar.setTitle(Html.fromHtml(str));

        db = new DatabaseHelper(this);
        // Service-type id read from resources and passed to OperatorList so that only prepaid
        // operators are loaded.
        prepaidServiceType = getResources().getString(R.string.prepaidserviceid);
        radio0 = (RadioButton) findViewById(R.id.radio0);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        txtCustomerMob = (EditText) findViewById(R.id.pCustomermobile);
        txtAmount = (EditText) findViewById(R.id.pAmount);

        pin = (EditText) findViewById(R.id.pPin);
        smspin_textInputLayout = (TextInputLayout) findViewById(R.id.pin);
        oprlist = (Spinner) findViewById(R.id.oprList);
        rtypeLayout = (LinearLayout) findViewById(R.id.rtypeRadio);
        boroffer = (Button) findViewById(R.id.btnRoffer);
        btnsimpleplan = (Button) findViewById(R.id.btnsimpleplan);
        txtcus_num = (TextView) findViewById(R.id.txtcus_num);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);

        String URL = "https://www.recharge-portal.example/mRechargeWSA/";
        // The operator spinner is hidden when the service URL points at the listed host. In that
        // case no operator can be picked through the UI.
        if (URL.toLowerCase().contains("www.wallet-partner.example")) {
            oprlist.setVisibility(View.GONE);
        }


        PrepaidList = new ArrayList<>();
        // The list returned by OperatorList is the single source for every SPAdapterRecharge built
        // later in this screen, including the rebuilds in OperatorCheck and
        // onRequestPermissionsResult.
        PrepaidList = OperatorList(PrepaidOperatorCheck.this, prepaidServiceType, "pr", TAG);

        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The spinner adapter is built here only when both storage permissions are already
        // granted. Otherwise it is built in onRequestPermissionsResult after the user answers
        // request code 1, and spinnerAdapter stays null until then.
        if (!hasPermissions(PrepaidOperatorCheck.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(PrepaidOperatorCheck.this, PERMISSIONS, 1);
        } else {
            spinnerAdapter = new SPAdapterRecharge(this, R.layout.spinner_item_row, PrepaidList, "pr");
            oprlist.setAdapter(spinnerAdapter);
        }

        try {
            // Member type and RT level are copied into Constants only when both strings are
            // non-empty. A non-numeric value stops the update at the failing parse and is logged
            // to Crashlytics. The two numbers later choose the payment path in the confirm dialog
            // and the menu in onCreateOptionsMenu.
            if (!ResponseString.getMemberType().equalsIgnoreCase("") && !ResponseString.getRTLevel().equalsIgnoreCase("")) {
                Constants.membertype = Integer.parseInt(ResponseString.getMemberType());
                Constants.rtlevel = Integer.parseInt(ResponseString.getRTLevel());
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }

        builder = new AlertDialog.Builder(this);
        infoBuilder = new AlertDialog.Builder(PrepaidOperatorCheck.this);

        // The top-up/scheme radio group is offered only when ATS status is on. The spinner
        // listener may hide it again for restricted operators.
        if (ResponseString.getATSStatus()) {
            rtypeLayout.setVisibility(View.VISIBLE);
        } else {
            rtypeLayout.setVisibility(View.GONE);
        }

        txtCustomerMob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The lookup fires only when the text is exactly ten characters and differs from
                // tempmob. Example: typing 9876543210 sends one check. Deleting the last digit and
                // typing 0 again produces the same number, so no second request is sent.
                if (txtCustomerMob.getText().toString().length() == 10) {

                    if (!tempmob.equals(txtCustomerMob.getText().toString())) {
                        tempmob = txtCustomerMob.getText().toString();
                        OperatorCheck(txtCustomerMob.getText().toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });




        oprlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Each selection copies the operator's SMS code, name, plans link and service id
                // into fields that submit and the plan and offer requests read later. Position 0
                // is what the validation code treats as "no operator chosen".
                OperatorListGeSe li = spinnerAdapter.getItem(position);

                mOpcode = li.getSMSCode();
                oprName = li.getServiceName();
                oprPlanLink = li.getPlansLink();
                ServiceID = li.getServiceId();
                // With ATS on, a restricted operator forces top-up and hides the radio group,
                // while any other operator shows it. With ATS off, tSelect keeps its previous
                // value, but nothing reads it.
                if (ResponseString.getATSStatus()) {
                    if (checkArray(restrictedOprId, li.getOprID())) {
                        tSelect = true;
                        rtypeLayout.setVisibility(View.GONE);
                    } else {
                        tSelect = false;
                        rtypeLayout.setVisibility(View.VISIBLE);
                    }
                }

                if (li.getOprcuscarno() != null && !li.getOprcuscarno().equals("")) {
                    // The operator's customer-care number, when present, is shown in linearLayout.
                    // Otherwise that row is hidden.
                    linearLayout.setVisibility(View.VISIBLE);
                    txtcus_num.setText(li.getOprcuscarno());
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        txtCustomerMob.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {

                // Index 2 of getCompoundDrawables is the right-hand drawable, because the array
                // order is left, top, right, bottom.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release at or beyond the icon's left edge counts as a tap on the icon.
                    // Example: with a right edge of 1000 px and an icon 64 px wide, a raw X of 936
                    // or more opens the contact picker. Request code 3 is matched in
                    // onActivityResult. Returning true consumes the release so the field does not
                    // also handle it.
                    if (event.getRawX() >= (txtCustomerMob.getRight() - txtCustomerMob.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        startActivityForResult(intent, 3);
                        return true;
                    }
                }
                return false;
            }
        });
        txtAmount.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {

                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (txtAmount.getRight() - txtAmount.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // If a plans link exists, the ViewPlans screen opens with it. Without a
                        // link, a chosen operator gets "URL Not Available", and position 0 gets
                        // the select-operator prompt.
                        if (oprPlanLink != null && !oprPlanLink.isEmpty()) {

                            Intent browseplans = new Intent(PrepaidOperatorCheck.this, ViewPlans.class);
                            browseplans.putExtra("link", oprPlanLink);
                            startActivity(browseplans);
                        } else {
                            if (oprlist.getSelectedItemPosition() > 0) {
                                toastValidationMessage(PrepaidOperatorCheck.this, "URL Not Available", com.norvalia.R.drawable.ic_error);
                            } else {
                                toastValidationMessage(PrepaidOperatorCheck.this, getResources().getString(R.string.plsselectoperatoroption), com.norvalia.R.drawable.ic_error);
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // The SMS PIN field is shown only when the account requires a PIN. This matches the PIN
        // check performed at submit.
        if (ResponseString.getRequiredSmsPin()) {
            smspin_textInputLayout.setVisibility(View.VISIBLE);
            pin.setVisibility(View.VISIBLE);
        } else {
            smspin_textInputLayout.setVisibility(View.GONE);
            pin.setVisibility(View.GONE);
        }

        submitButton = (Button) findViewById(R.id.button4);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtAmount.getText().toString().length() != 0) {

                    try {
                        amount = Double.parseDouble(txtAmount.getText().toString());
                    } catch (NumberFormatException e) {
                        amount = 0;
                    }
                }

                // Checks run in this order: operator chosen, number present, number exactly ten
                // characters, amount present, amount above zero. The first failure shows its
                // message and nothing is sent. Example: number 98765 with amount 50 stops at the
                // ten-digit check.
                if (oprlist.getSelectedItemPosition() == 0) {
                    toastValidationMessage(PrepaidOperatorCheck.this, getResources().getString(R.string.plsselectoperatoroption), com.norvalia.R.drawable.ic_error);
                } else if (txtCustomerMob.getText().toString().length() == 0) {
                    toastValidationMessage(PrepaidOperatorCheck.this, getResources().getString(com.norvalia.R.string.plsentermobileno), com.norvalia.R.drawable.ic_error);
                    txtCustomerMob.requestFocus(0);
                } else if (txtCustomerMob.getText().toString().length() != 10) {
                    toastValidationMessage(PrepaidOperatorCheck.this, getResources().getString(com.norvalia.R.string.plsenterdigitmobno), com.norvalia.R.drawable.ic_error);
                } else if (txtAmount.getText().toString().length() == 0) {
                    toastValidationMessage(PrepaidOperatorCheck.this, getResources().getString(com.norvalia.R.string.plsenteramnt), com.norvalia.R.drawable.ic_error);
                } else if (amount <= 0) {
                    toastValidationMessage(PrepaidOperatorCheck.this, getResources().getString(com.norvalia.R.string.plsentercrectamnt), com.norvalia.R.drawable.ic_error);
                } else {

                    // The PIN is checked before the button is disabled. A wrong PIN therefore
                    // returns early with focus on the PIN field and leaves submission available.
                    if (ResponseString.getRequiredSmsPin()) {
                        String strorderRemark = pin.getText().toString();
                        if (!(checkSMSPin(PrepaidOperatorCheck.this, strorderRemark))) {
                            toastValidationMessage(PrepaidOperatorCheck.this, ErrorSMSPin, com.norvalia.R.drawable.ic_error);
                            pin.requestFocus();
                            return;
                        }
                    }

                    // Disabling the button blocks a second submission while the dialog or the
                    // request is pending. CANCEL, selectCall and onClearControl turn it back on.
                    submitButton.setClickable(false);

                    String MsgType = null;
                    //Top-Up-0,Scheme-1
                    if (ResponseString.getATSStatus()) {
                        // msgtype, "0" or "1", is the value the recharge call sends. MsgType is
                        // only the label shown in the confirmation text.
                        if (tSelect) {
                            msgtype = "0";
                            MsgType = getResources().getString(R.string.lbl_topup);
                        } else {

                            if (radio0.isChecked()) {
                                msgtype = "0";
                                MsgType = getResources().getString(R.string.lbl_topup);
                            }
                            if (radio1.isChecked()) {
                                msgtype = "1";
                                MsgType = getResources().getString(R.string.lbl_scheme);
                            }
                        }
                    } else {
                        msgtype = "0";
                        MsgType = getResources().getString(R.string.lbl_topup);
                    }
                    try {
                        // The confirmation text lists operator name, type label, customer number
                        // and amount exactly as entered.
                        msg = "Operator : " + oprName + "\nType : " + MsgType + "\nMobile No : " + txtCustomerMob.getText().toString() + "\nAmount : " + txtAmount.getText().toString();

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                        toastValidationMessage(PrepaidOperatorCheck.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        submitButton.setClickable(true);

                    }

                    builder.setTitle(R.string.app_name);

                    builder.setIcon(com.norvalia.R.drawable.confirmation);
                    builder.setMessage(msg);
                    builder.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The positive button is made unclickable before dismissal, so a quick
                            // second tap does not reach this handler again.
                            Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                            button.setClickable(false);

                            dialog.dismiss();

                            // Accounts whose member type is above the RT level go to paymentOption
                            // when the payment-gateway flag is "1", and otherwise call
                            // RechargesWebServiceCall directly. All other accounts always recharge
                            // directly. In every branch the amount is parsed again from the field
                            // rather than taken from the amount field of this class.
                            if (Constants.membertype > Constants.rtlevel) {
                                //Call pay now and recharge
                                if (ResponseString.getPGAvailable().equals("1")) {
                                    paymentOption(PrepaidOperatorCheck.this, txtCustomerMob.getText().toString(), Double.parseDouble(txtAmount.getText().toString()), msgtype, "MobileRecharge", mOpcode);
                                } else {
                                    RechargesWebServiceCall(PrepaidOperatorCheck.this, txtCustomerMob.getText().toString(), Double.parseDouble(txtAmount.getText().toString()), msgtype, "MobileRecharge", mOpcode);
                                }
                            } else {

                                //Recharge only
                                RechargesWebServiceCall(PrepaidOperatorCheck.this, txtCustomerMob.getText().toString(), Double.parseDouble(txtAmount.getText().toString()), msgtype, "MobileRecharge", mOpcode);
                            }


                        }
                    });
                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //  Action for 'NO' Button
                            submitButton.setClickable(true);
                            dialog.dismiss();
                        }
                    });
                    // Non-cancelable, so the dialog closes only through CONFIRM or CANCEL, and
                    // each of those manages the submit button state.
                    builder.setCancelable(false);

                    builder.show();
                }
            }
        });

        // The offers button uses BrowsePlanClickListener, which validates input before calling
        // browseROffer.
        boroffer.setOnClickListener(new BrowsePlanClickListener());

        btnsimpleplan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtAmount.requestFocus();
                // The circle list is requested only after an operator is chosen. Focus moves to
                // the amount field first in either case.
                if (oprlist.getSelectedItemPosition() == 0) {
                    toastValidationMessage(PrepaidOperatorCheck.this, getResources().getString(R.string.plsselectoperatoroption), com.norvalia.R.drawable.ic_error);
                } else {
                    GetMplanCircleList();
                }
            }
        });


        // Touching the spinner moves focus to the amount field. Returning false lets the spinner
        // still open its list.
        oprlist.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                txtAmount.requestFocus();
                return false;
            }
        });
    }


    /**
     * Posts a GCRL proof request to OtherService.asmx through the shared Volley queue under the
     * tag CircleList_Req. STMSG may be an array of circles or a single circle object, and each
     * name is read from CIRNM. A non-zero STCODE stores STMSG in ResponseString and shows it with
     * the prefix 571.
     */
    public void GetMplanCircleList() {

        try {
            String UrlParameter = soapRequestdata(sRequestClass.getProof("GCRL"), "GetMplanCircleList");

            String URL = CommonSettingGeSe.getURL() + "OtherService.asmx";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (response != null && !response.isEmpty()) {
                                try {
                                    // json parsing code
                                    response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(response);
                                    Log.d("jsonObject  group2", jsonObject + "");
                                    JSONObject mainJsonObject = jsonObject.getJSONObject("MRRESP");
                                    String stcode = mainJsonObject.getString("STCODE");
                                    // STCODE is stored in the shared ResponseString state before
                                    // it is tested, so other screens reading it see this reply's
                                    // code.
                                    ResponseString.setStcode(stcode);
                                    Object stmsg = mainJsonObject.get("STMSG");
                                    if (stcode.equals("0")) {
                                        ArrayList<CircleListGeSe> list = new ArrayList<>();
                                        ArrayList<String> names = new ArrayList<>();
                                        if (stmsg instanceof JSONArray) {
                                            JSONArray jsonArray = mainJsonObject.getJSONArray("STMSG");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                                CircleListGeSe li = new CircleListGeSe();
                                                li.setCircleName(jsonObject1.getString("CIRNM"));
                                                list.add(li);
                                                names.add(jsonObject1.getString("CIRNM"));
                                            }
                                        } else if (stmsg instanceof JSONObject) {
                                            JSONObject jsonObjectcircle = mainJsonObject.getJSONObject("STMSG");
                                            CircleListGeSe li = new CircleListGeSe();
                                            li.setCircleName(jsonObjectcircle.getString("CIRNM"));
                                            list.add(li);
                                            names.add(jsonObjectcircle.getString("CIRNM"));
                                            showCircleList(names);
                                            return;
                                        }
                                        showCircleList(names);

                                    } else {
                                        ResponseString.setStmsg(mainJsonObject.getString("STMSG"));
                                        Toast.makeText(PrepaidOperatorCheck.this, "571 " + ResponseString.getStmsg(), Toast.LENGTH_LONG).show();
                                        return;
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("571", "Error: " + error.getMessage());
                    Crashlytics.logException(error);
                    // Network failures are logged to Crashlytics and shown with code 571 plus the
                    // text that BasePage.ErrorChecking derives from the Volley error.
                    Toast.makeText(PrepaidOperatorCheck.this, "571" + " " + BasePage.ErrorChecking(PrepaidOperatorCheck.this, "571", error), Toast.LENGTH_LONG).show();
                }
            }) {

                @Override
                public String getBodyContentType() {
                    return "application/soap+xml";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    return UrlParameter.getBytes();
                }
            };
            // The timeout comes from connectTimeout, while the retry count and backoff multiplier
            // use Volley's defaults.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(connectTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            AppController.getInstance().addToRequestQueue(stringRequest, "CircleList_Req");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests R-offers for the typed number and the selected ServiceID through GPROD /
     * GetPrepaidROffer_Dynamic using AndroidNetworking at high priority. Each offer carries RS and
     * DESC, and STMSG may be an array or a single object. The progress dialog opens before the
     * post and is closed in the success, parse-failure and network-error paths.
     */
    private void browseROffer() {
        try {

            // The number must be ten digits starting with 6 to 9. Example: 9876543210 passes,
            // while 5876543210 and 987654321 both fail and return focus to the number field.
            if (txtCustomerMob.getText().toString().length() == 0 || !txtCustomerMob.getText().toString().matches("^[6-9][0-9]{9}$")) {
                txtCustomerMob.requestFocus();

                toastValidationMessage(PrepaidOperatorCheck.this, getResources().getString(com.norvalia.R.string.plsentermobileno), com.norvalia.R.drawable.ic_error);
                return;
            }
            if (!isInternetConnected(PrepaidOperatorCheck.this)) {
                toastValidationMessage(PrepaidOperatorCheck.this, getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                return;
            } else {
                showProgressDialog(PrepaidOperatorCheck.this);
            }
            // The request XML carries the account's mobile number and SMS password from
            // ResponseString, both trimmed, plus the service id and customer number.
            // soapRequestdata then wraps it for the named SOAP method.
            String UrlParameter = "<MRREQ><REQTYPE>GPROD</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><SERID>" + ServiceID + "</SERID><MOBILE>" + txtCustomerMob.getText().toString() + "</MOBILE></MRREQ>";
            UrlParameter = soapRequestdata(UrlParameter, "GetPrepaidROffer_Dynamic");

            String URL = "https://www.recharge-portal.example/mRechargeWSA/OtherService.asmx";

            AndroidNetworking.post(URL)
                    .setContentType("application/soap+xml")
                    .addByteBody(UrlParameter.getBytes())
                    .setTag("GetPrepaidROffer_Dynamic")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {

                                    response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);

                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONObject mainJsonObject = jsonObject.getJSONObject("MRRESP");

                                    // STCODE is read as an int. STMSG is first read as a string
                                    // for the error toast, then read again as a raw object to tell
                                    // an array of offers from a single one.
                                    int stcode = mainJsonObject.getInt("STCODE");
                                    String desc = mainJsonObject.getString("STMSG");
                                    if (stcode == 0) {
                                        Object stmsg = mainJsonObject.get("STMSG");
                                        ArrayList<RofferGeSe> request = new ArrayList<>();
                                        if (stmsg instanceof JSONArray) {
                                            JSONArray jsonArray = mainJsonObject.getJSONArray("STMSG");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                                RofferGeSe li = new RofferGeSe();
                                                li.setAmount(jsonObject1.getString("RS"));
                                                li.setDescription(jsonObject1.getString("DESC"));
                                                request.add(li);
                                            }
                                        } else {
                                            JSONObject jsonObjectcircle = mainJsonObject.getJSONObject("STMSG");
                                            RofferGeSe li = new RofferGeSe();
                                            li.setAmount(jsonObjectcircle.getString("RS"));
                                            li.setDescription(jsonObjectcircle.getString("DESC"));
                                            request.add(li);
                                        }
                                        showROfferDialog(PrepaidOperatorCheck.this, txtAmount, request);
                                    } else {
                                        toastValidationMessage(PrepaidOperatorCheck.this, desc, com.norvalia.R.drawable.ic_error);
                                    }

                                    closeProgressDialog();
                                } catch (Exception e) {
                                    closeProgressDialog();
                                    e.printStackTrace();
                                    toastValidationMessage(PrepaidOperatorCheck.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                }
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // handle error
                            if (error.getErrorCode() != 0) {
                                Log.d(TAG, "" + error.getErrorCode() + "-" + error.getErrorBody() + "-" + error.getErrorDetail());
                            } else {
                                Log.d(TAG, error.getErrorDetail());
                            }
                            closeProgressDialog();
                            toastValidationMessage(PrepaidOperatorCheck.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void showCircleList(final ArrayList<String> names) {
        new AlertDialog.Builder(PrepaidOperatorCheck.this)
                .setTitle(R.string.app_name)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getSimplePlan(names.get(which));
                    }
                })
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Members whose type is at least the RT level get menu_rt. At equality this differs from
        // the confirm dialog, whose test is strictly greater, so that member recharges directly.
        if (Constants.membertype >= Constants.rtlevel) {
            menuInflater.inflate(com.norvalia.R.menu.menu_rt, menu);
        } else {
            menuInflater.inflate(com.norvalia.R.menu.menu_signout, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returns true for every item, so items other than sign-out and recharge status are
        // consumed without any action.
        if (menuItem.getItemId() == R.id.action_signout) {
            logout(PrepaidOperatorCheck.this);
        } else if (menuItem.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(PrepaidOperatorCheck.this);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes the home drawer when HomeFragment's static layout exists and is open.
        // Otherwise it returns to HomePage, clearing activities above it, and finishes this
        // screen.
        if (HomeFragment.fullLayout != null && HomeFragment.fullLayout.isDrawerOpen(GravityCompat.START)) {
            HomeFragment.fullLayout.closeDrawer(GravityCompat.START);
        } else {
            Intent i = new Intent(PrepaidOperatorCheck.this, HomePage.class);
            // clear the activities above HomePage
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the progress dialog on pause keeps it from outliving the window while a request
        // is still pending.
        closeProgressDialog();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            // Request code 3 is the contact picker started from the number field's icon. The
            // picked number is placed in the field, and the TextWatcher then runs an operator
            // check if it is ten characters long and new.
            case (3):
                if (resultCode == Activity.RESULT_OK) {
                    String mContactNumber = getContactData(data);
                    txtCustomerMob.setText(mContactNumber);

                }
                break;
        }
    }

    /**
     * Sends MOPRCH / MobileOperatorCheck for the number and, on STCODE 0, reads OPER from STMSG to
     * preselect the matching operator. The adapter is rebuilt from PrepaidList on both success and
     * server error, which returns the spinner to position 0 before any match is applied.
     */
    public void OperatorCheck(String MobileNo) {
        try {
            showProgressDialog(PrepaidOperatorCheck.this);

            String UrlParameter = "<MRREQ><REQTYPE>MOPRCH</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><MOBNO>" + MobileNo + "</MOBNO></MRREQ>";
            UrlParameter = soapRequestdata(UrlParameter, "MobileOperatorCheck");

            String URL = "https://www.recharge-portal.example/mRechargeWSA/OtherService.asmx";

            AndroidNetworking.post(URL)
                    .setContentType("application/soap+xml")
                    .addByteBody(UrlParameter.getBytes())
                    .setTag("MobileOperatorCheck")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {

                                    response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);

                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONObject mainJsonObject = jsonObject.getJSONObject("MRRESP");

                                    int stcode = mainJsonObject.getInt("STCODE");
                                    String desc = mainJsonObject.getString("STMSG");
                                    if (stcode == 0) {
                                        JSONObject jsonObjectRecharge = mainJsonObject.getJSONObject("STMSG");
                                        String OPname = jsonObjectRecharge.getString("OPER");

                                        // One operator name from the server is replaced before
                                        // matching so that it lines up with the spinner's service
                                        // names.
                                        if (OPname.equals("Vodafone")) {
                                            OPname = "VI";
                                        }
                                        spinnerAdapter = new SPAdapterRecharge(PrepaidOperatorCheck.this, R.layout.spinner_item_row, PrepaidList, "pr");
                                        oprlist.setAdapter(spinnerAdapter);
                                        // Selects the first item whose service name contains the
                                        // upper-cased operator name, and the contains test is
                                        // case-sensitive. Example: OPER "Abc" becomes "ABC" and
                                        // matches an item named "ABC PREPAID". With no match,
                                        // position 0 stays selected.
                                        for (int i = 0; i < oprlist.getCount(); i++) {

                                            OperatorListGeSe lii = spinnerAdapter.getItem(1);
                                            if (spinnerAdapter.getItem(i).getServiceName().toString().contains(OPname.toUpperCase())) {
                                                oprlist.setSelection(i);
                                                txtAmount.requestFocus();
                                                break;
                                            }

                                        }

                                    } else {
                                        toastValidationMessage(PrepaidOperatorCheck.this, desc, com.norvalia.R.drawable.ic_error);
                                        spinnerAdapter = new SPAdapterRecharge(PrepaidOperatorCheck.this, R.layout.spinner_item_row, PrepaidList, "pr");
                                        oprlist.setAdapter(spinnerAdapter);
                                    }
                                    closeProgressDialog();
                                } catch (Exception e) {
                                    closeProgressDialog();
                                    e.printStackTrace();
                                    toastValidationMessage(PrepaidOperatorCheck.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                }
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // handle error
                            if (error.getErrorCode() != 0) {
                                Log.d(TAG, "" + error.getErrorCode() + "-" + error.getErrorBody() + "-" + error.getErrorDetail());
                            } else {
                                Log.d(TAG, error.getErrorDetail());
                            }
                            closeProgressDialog();
                            toastValidationMessage(PrepaidOperatorCheck.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        }
                    });

        } catch (
                Exception e) {
            closeProgressDialog();
            e.printStackTrace();
            toastValidationMessage(PrepaidOperatorCheck.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
        }
    }

    @Override
    public void selectCall(int pos) {
        // Re-enables submission; pos is not used.
        submitButton.setClickable(true);
    }


    @Override
    public void onClearControl() {
        // Resets the form after a recharge: re-enables submit, refreshes home data, reattaches the
        // adapter so the spinner returns to its first item, and clears number, amount, plan link
        // and PIN. tempmob is left as it was.
        submitButton.setClickable(true);
        updateHomeUI(PrepaidOperatorCheck.this);
        oprlist.setAdapter(spinnerAdapter);
        txtCustomerMob.setText("");
        txtAmount.setText("");
        oprPlanLink = "";
        pin.setText("");

        txtCustomerMob.requestFocus();
    }

    /**
     * Exact, case-sensitive membership test through List.contains. Example: "4" is found in
     * restrictedOprId but "04" is not. A null val is never found, since the array holds no nulls.
     */
    public static boolean checkArray(String[] array, String val) {
        boolean isExist = false;
        if (Arrays.asList(array).contains(val)) {
            isExist = true;
        }
        return isExist;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Request code 1 is the storage request from onCreate. Only the first grant result is
        // checked, and the operator adapter is built only when that permission is granted.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        spinnerAdapter = new SPAdapterRecharge(PrepaidOperatorCheck.this, R.layout.spinner_item_row, PrepaidList, "pr");
                        oprlist.setAdapter(spinnerAdapter);
                    } catch (Exception ex) {
                        toastValidationMessage(PrepaidOperatorCheck.this, TAG + " - " + getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        ex.printStackTrace();
                    }

                } else {
                    toastValidationMessage(PrepaidOperatorCheck.this, "Permission Compulsary for Image Save", com.norvalia.R.drawable.ic_error);
                }
            }
        }
    }


    /**
     * Requests a plan page for ServiceID and the given circle through GSPLAN / GetSimplePlan. On
     * STCODE 0, STMSG is Base64 HTML, decoded as UTF-8 and shown by viewplanwaeb_dialog. Any other
     * code shows STMSG as an error toast.
     */
    public void getSimplePlan(String myMobCircle) {
        try {
            showProgressDialog(PrepaidOperatorCheck.this);

            String UrlParameter = "<MRREQ><REQTYPE>GSPLAN</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><SERID>" + ServiceID + "</SERID><CIRCLE>" + myMobCircle + "</CIRCLE></MRREQ>";
            UrlParameter = soapRequestdata(UrlParameter, "GetSimplePlan");

            String URL = "https://www.recharge-portal.example/mRechargeWSA/OtherService.asmx";

            AndroidNetworking.post(URL)
                    .setContentType("application/soap+xml")
                    .addByteBody(UrlParameter.getBytes())
                    .setTag("GetSimplePlan")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {

                                    response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);

                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONObject mainJsonObject = jsonObject.getJSONObject("MRRESP");

                                    int stcode = mainJsonObject.getInt("STCODE");
                                    if (stcode == 0) {

                                        String encodedByte = mainJsonObject.getString("STMSG");
                                        //Blob base64 to html
                                        byte[] data = Base64.decode(encodedByte, Base64.DEFAULT);
                                        String text = new String(data, "UTF-8");


                                        viewplanwaeb_dialog(text);
                                    } else {
                                        String stmsg = mainJsonObject.getString("STMSG");
                                        toastValidationMessage(PrepaidOperatorCheck.this, stmsg, com.norvalia.R.drawable.ic_error);
                                    }

                                    closeProgressDialog();
                                } catch (Exception e) {
                                    closeProgressDialog();
                                    e.printStackTrace();
                                    toastValidationMessage(PrepaidOperatorCheck.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                }
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // handle error
                            if (error.getErrorCode() != 0) {
                                Log.d(TAG, "" + error.getErrorCode() + "-" + error.getErrorBody() + "-" + error.getErrorDetail());
                            } else {
                                Log.d(TAG, error.getErrorDetail());
                            }
                            closeProgressDialog();
                            toastValidationMessage(PrepaidOperatorCheck.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        }
                    });

        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click handler for the offers button. It requires a non-empty number and a chosen operator,
     * then calls browseROffer only when online. browseROffer applies the stricter mobile-number
     * pattern and repeats the connectivity check.
     */
    class BrowsePlanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            txtAmount.requestFocus();
            if (txtCustomerMob.getText().toString().length() == 0) {
                toastValidationMessage(PrepaidOperatorCheck.this, "Please Enter Customer Number", com.norvalia.R.drawable.ic_error);
                return;
            }
            if (oprlist.getSelectedItemPosition() == 0) {

                toastValidationMessage(PrepaidOperatorCheck.this, getResources().getString(R.string.plsselectoperatoroption), com.norvalia.R.drawable.ic_error);
            } else {
                if (isInternetConnected(PrepaidOperatorCheck.this)) {
                    browseROffer();
                }
            }
        }
    }
}

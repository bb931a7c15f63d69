/*
 * Records an offline transaction on one screen and stores it in a local table through
 * DatabaseHelper. onCreate turns paired resource arrays into label-to-ID maps, fills the service
 * type and payment mode spinners, stamps today's date and attaches listeners. Picking a service
 * type reloads the operator spinner, and editing amount or charge recomputes the total. Submit
 * checks the fields in a fixed order, copies them into fields, and shows a confirmation dialog
 * whose OK handler builds one OfflenTrnGese with the next KeyID, inserts it and resets the form.
 */
package com.calmelix.dashboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.OfflenTrnGese;
import com.norvalia.BeansLib.OperatorListGeSe;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.SystemBarUtils;
import com.norvalia.location.LocationPermissionActivity;
import com.calmelix.R;
import com.calmelix.adapter.SPAdapterRecharge;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class OfflineTranscation extends LocationPermissionActivity

{
    Button btn_submit;
    EditText et_name, et_custidno, et_regdno, et_alternativeno, et_amount, et_charge ;
    TextView et_totalamt, tv_selectdate;
    /**
     * These strings are copied from the inputs when Submit passes validation. The dialog's OK
     * handler reads them later, so they hold the values from the moment Submit was pressed, not
     * from when OK is tapped.
     */
    String scustidno, sregno = "", saltno = "", sname, samount, scharge, stotalamt, servicetypenm = "";
    Spinner spinnerpaymentmode, spinnerservicetype, oprlist;
    BaseActivity baseActivity;
    /**
     * Both maps are keyed by the visible spinner label and give the matching entry from the
     * parallel ID array. They stay empty when the two arrays differ in length.
     */
    HashMap<String, String> servicetypemap, PaymentmodeMap;
    ArrayList<OperatorListGeSe> operlistArray;
    SPAdapterRecharge spinnerAdapter;
    String txt_opr, txt_paymentmode, OPerSelectedname = "";
    String TAG = "555";
    String[] servicetypeArray, cashArray, servicetypeArrayID, cashArrayID;
    ArrayAdapter<String> servicetypeAdapter, paymentmodeAdapter;
    public ArrayList<OfflenTrnGese> listArray = null;
    public OfflenTrnGese offlenTrnGese;
    AlertDialog.Builder builder;
    DatabaseHelper db;
    Cursor cursor;

    Calendar c;
    /**
     * These are static, so every instance shares them. Each onCreate overwrites them with the
     * current day.
     */
    private static int fromyear, frommonth, fromday;
    String currentdate;

    /**
     * counter holds the KeyID given to the new row. id_2 holds the last stored KeyID it is derived
     * from.
     */
    int counter = 0, id_2 = 0;

    String smscode;
    String prepaidServiceType,dthServiceType,postpaidServiceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_transcation);
        SystemBarUtils.applySystemBarPadding(this);
        spinnerservicetype = (Spinner) findViewById(R.id.sertype);
        spinnerpaymentmode = (Spinner) findViewById(R.id.scash);
        oprlist = (Spinner) findViewById(R.id.soperatorlist);
        tv_selectdate = (TextView) findViewById(R.id.tv_selectdate);
        et_name = (EditText) findViewById(R.id.et_name);
        et_custidno = (EditText) findViewById(R.id.et_custidno);
        et_regdno = (EditText) findViewById(R.id.et_regdno);
        et_alternativeno = (EditText) findViewById(R.id.et_alternativeno);
        et_amount = (EditText) findViewById(R.id.et_amount);
        et_charge = (EditText) findViewById(R.id.et_charge);
        et_totalamt = (TextView) findViewById(R.id.et_totalamt);
        btn_submit = (Button) findViewById(R.id.btnsubmit);
        servicetypeArray = getResources().getStringArray(R.array.servicetypeoption);
        servicetypeArrayID = getResources().getStringArray(R.array.servicetypeID);
        cashArray = getResources().getStringArray(R.array.cashoption);
        cashArrayID = getResources().getStringArray(R.array.cashID);
        // This instance is only used to call OperatorList when the service type changes.
        baseActivity = new BaseActivity();
        prepaidServiceType=getResources().getString(R.string.prepaidserviceid);
        dthServiceType = getResources().getString(R.string.dthserviceid);
        postpaidServiceType =getResources().getString(R.string.postpaidserviceid);

        operlistArray = new ArrayList<OperatorListGeSe>();
        servicetypemap = new HashMap<String, String>();
        PaymentmodeMap = new HashMap<String, String>();

        // Labels and IDs are paired by index, so both arrays must have the same length. On a
        // mismatch no entries are added and only a toast is shown.
        if (servicetypeArray.length == servicetypeArrayID.length) {
            for (int i = 0; i < servicetypeArray.length; ++i) {
                servicetypemap.put(servicetypeArray[i], servicetypeArrayID[i]);
            }
        } else {
            BasePage.toastValidationMessage(OfflineTranscation.this, "Error in Recharge List", com.norvalia.R.drawable.ic_error);
        }
        if (cashArray.length == cashArrayID.length) {
            for (int i = 0; i < cashArray.length; ++i) {
                PaymentmodeMap.put(cashArray[i], cashArrayID[i]);
            }
        } else {
            BasePage.toastValidationMessage(OfflineTranscation.this, "Error in Recharge List", com.norvalia.R.drawable.ic_error);
        }

        // The adapters show the label arrays, so a spinner position and a label index refer to the
        // same entry.
        servicetypeAdapter = new ArrayAdapter<String>(OfflineTranscation.this, android.R.layout.simple_list_item_1, servicetypeArray);
        spinnerservicetype.setAdapter(servicetypeAdapter);
        paymentmodeAdapter = new ArrayAdapter<String>(OfflineTranscation.this, android.R.layout.simple_list_item_1, cashArray);
        spinnerpaymentmode.setAdapter(paymentmodeAdapter);

        c = Calendar.getInstance();
        fromyear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so the 1 makes it a calendar month. Day 5 with MONTH 2
        // gives "5/3/" followed by the year, with no zero padding.
        frommonth = c.get(Calendar.MONTH)+1;
        fromday = c.get(Calendar.DAY_OF_MONTH);
        // currentdate is set only here. A record saved later in the same session still carries
        // this day, with the time taken when Submit is pressed.
        currentdate = String.valueOf(fromday) + "/" + String.valueOf(frommonth) + "/" + String.valueOf(fromyear);
        tv_selectdate.setText(currentdate);

        spinnerservicetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                servicetypenm = spinnerservicetype.getSelectedItem().toString();
                // The label is turned into its configured ID, and only the IDs "0", "1" and "2"
                // are handled below. Any other ID leaves the operator spinner with its previous
                // list.
                txt_opr = servicetypemap.get(servicetypenm);

                if (txt_opr.equals("0")) {
                    // Each branch loads the operator list for one service ID and builds the
                    // adapter with the same short tag ("pr", "d" or "po"). It also replaces
                    // operlistArray, which Submit indexes by spinner position, so the two stay in
                    // step.
                    operlistArray = baseActivity.OperatorList(OfflineTranscation.this, prepaidServiceType, "pr", TAG);
                    spinnerAdapter = new SPAdapterRecharge(OfflineTranscation.this, R.layout.spinner_item_row, operlistArray,"pr");
                    oprlist.setAdapter(spinnerAdapter);
                }
                if (txt_opr.equals("1")) {
                    operlistArray = baseActivity.OperatorList(OfflineTranscation.this, dthServiceType, "d", TAG);
                    spinnerAdapter = new SPAdapterRecharge(OfflineTranscation.this, R.layout.spinner_item_row, operlistArray,"d");
                    oprlist.setAdapter(spinnerAdapter);
                }
                if (txt_opr.equals("2")) {
                    operlistArray = baseActivity.OperatorList(OfflineTranscation.this, postpaidServiceType, "po", TAG);
                    spinnerAdapter = new SPAdapterRecharge(OfflineTranscation.this, R.layout.spinner_item_row, operlistArray,"po");
                    oprlist.setAdapter(spinnerAdapter);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // The total is amount plus charge, with an empty charge counted as 0. Amount
                    // "100" with charge "" shows "100.0", and amount "10" with charge "2.5" shows
                    // "12.5". An empty or unparsable amount throws NumberFormatException, which is
                    // swallowed, so the last total stays on screen.
                    double iamount = Double.parseDouble(et_amount.getText().toString()) +
                            (et_charge.getText().toString().length() > 0 ? Double.parseDouble(et_charge.getText().toString()) : 0);
                    et_totalamt.setText(String.valueOf(iamount));
                } catch (NumberFormatException e) {

                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_charge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // This repeats the amount watcher's sum, so the total is refreshed whichever
                    // of the two fields changes.
                    double iamount = Double.parseDouble(et_amount.getText().toString()) +
                            (et_charge.getText().toString().length() > 0 ? Double.parseDouble(et_charge.getText().toString()) : 0);
                    et_totalamt.setText(String.valueOf(iamount));
                } catch (NumberFormatException e) {

                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The checks run in this order and stop at the first failure, focusing the field
                // at fault. Operator position 0 is rejected, so a later lookup never uses index 0.
                if (oprlist.getSelectedItemPosition() == 0) {
                    BasePage.toastValidationMessage(OfflineTranscation.this, getResources().getString(R.string.plsselectoperatoroption), com.norvalia.R.drawable.ic_error);
                } else if (et_name.getText().toString().length() == 0) {
                    BasePage.toastValidationMessage(OfflineTranscation.this, getResources().getString(R.string.plsentername), com.norvalia.R.drawable.ic_error);
                    et_name.requestFocus();
                } else if (et_custidno.getText().toString().length() == 0) {
                    BasePage.toastValidationMessage(OfflineTranscation.this, getResources().getString(R.string.plsentercustid_no), com.norvalia.R.drawable.ic_error);
                    et_custidno.requestFocus();
                } else if ((spinnerservicetype.getSelectedItemPosition() == 0 || spinnerservicetype.getSelectedItemPosition() == 2)
                        && et_custidno.getText().toString().length() != 10) {
                    BasePage.toastValidationMessage(OfflineTranscation.this, getResources().getString(R.string.custvalidno), com.norvalia.R.drawable.ic_error);
                    et_custidno.requestFocus();
                } else if (et_amount.getText().toString().length() == 0) {
                    BasePage.toastValidationMessage(OfflineTranscation.this, getResources().getString(com.norvalia.R.string.plsenteramnt), com.norvalia.R.drawable.ic_error);
                    et_amount.requestFocus();
                } else {

                    // The spinner position indexes operlistArray directly, which relies on that
                    // list being the one given to the current adapter.
                    OperatorListGeSe items = (OperatorListGeSe) operlistArray.get(oprlist.getSelectedItemPosition());
                    OPerSelectedname = items.getServiceName();
                    smscode = items.getSMSCode();
                    servicetypenm = spinnerservicetype.getSelectedItem().toString();
                    txt_opr = servicetypemap.get(servicetypenm);

                    listArray = new ArrayList<OfflenTrnGese>();
                    offlenTrnGese = new OfflenTrnGese();
                    // A new helper, list and record are created on every confirmed Submit. The
                    // list only ever carries this one record into insertofflinetrn.
                    db = new DatabaseHelper(OfflineTranscation.this);


                    String scash = spinnerpaymentmode.getSelectedItem().toString();
                    // The stored payment value is the mapped ID, not the label shown in the
                    // spinner.
                    txt_paymentmode = PaymentmodeMap.get(scash);

                    sname = et_name.getText().toString();
                    scustidno = et_custidno.getText().toString();
                    sregno = et_regdno.getText().toString();
                    saltno = et_alternativeno.getText().toString();
                    samount = et_amount.getText().toString();
                    scharge = et_charge.getText().toString();
                    stotalamt = et_totalamt.getText().toString();

                    // The customer ID is shown under the label "Mobile No" in the confirmation
                    // text.
                    String smsg = "Service Type : " + servicetypenm + "\nOperator : " + OPerSelectedname + "\nMobile No : " + scustidno + "\nAmount : " + samount;

                    // Only the time is taken at Submit. It is joined with currentdate when the
                    // record is built.
                    String currentTime = (new SimpleDateFormat("HH:mm:ss", Locale.getDefault())).format(new Date());

                    builder = new AlertDialog.Builder(OfflineTranscation.this);
                    builder.setTitle(R.string.app_name);
                    builder.setIcon(com.norvalia.R.drawable.confirmation);
                    builder.setMessage(smsg);

                    builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // The table is queried only after the user confirms, so the KeyID
                            // comes from the rows present at that point.
                            cursor = db.getOfflineTrn(DatabaseHelper.sqtable_OfflinTRN);
                            offlenTrnGese.setServicetype(servicetypenm);
                            offlenTrnGese.setName(sname);
                            offlenTrnGese.setCustid(scustidno);
                            offlenTrnGese.setDate(currentdate + " " + currentTime);
                            offlenTrnGese.setRegno(sregno);
                            offlenTrnGese.setAltno(saltno);
                            offlenTrnGese.setAmount(samount);
                            offlenTrnGese.setCash(txt_paymentmode);
                            offlenTrnGese.setOprsmscode(smscode);
                            offlenTrnGese.setCharge(scharge);
                            offlenTrnGese.setTotalamt(stotalamt);

                            // next id follows the last stored KeyID
                            if (cursor.getCount() == 0) {
                                // With no stored rows the first KeyID is 1. Otherwise it is the
                                // stored KeyID plus one, so a stored "7" gives 8.
                                counter = cursor.getCount() + 1;
                            } else {
                                id_2 = Integer.parseInt(cursor.getString(cursor.getColumnIndex("KeyID")));
                                counter = id_2 + 1;
                            }
                            offlenTrnGese.setId(counter);
                            offlenTrnGese.setOpername(OPerSelectedname);
                            listArray.add(offlenTrnGese);

                            // The form is reset only when the insert reports success. On failure
                            // the entered values stay on screen so they can be submitted again.
                            if (db.insertofflinetrn(DatabaseHelper.sqtable_OfflinTRN, listArray)) {
                                BaseActivity.toastValidationMessage(OfflineTranscation.this, "Transaction accept successfully", com.norvalia.R.drawable.success);

                                spinnerpaymentmode.setSelection(0);
                                // Moving the service type back to position 0 can fire
                                // onItemSelected, which reloads the operator list before the
                                // operator selection is reset below.
                                spinnerservicetype.setSelection(0);
                                et_name.setText("");
                                et_custidno.setText("");
                                et_regdno.setText("");
                                et_alternativeno.setText("");
                                et_amount.setText("");
                                // By this point the amount is already empty, so the watchers fail
                                // to parse and leave the total alone. The next line then clears
                                // it, while the charge shows "0".
                                et_charge.setText("0");
                                et_totalamt.setText("");
                                oprlist.setSelection(0);
                                if (cursor != null)
                                    cursor.close();
                            } else {
                                BaseActivity.toastValidationMessage(OfflineTranscation.this, "Transaction entry not completed", com.norvalia.R.drawable.ic_error);
                            }

                        }
                    });
                    //  generating negative button on alert dialog
                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            //When No button click dialog box close
                            btn_submit.setClickable(true);
                            dialog.dismiss();
                        }
                    });

                    // The dialog cannot be dismissed with Back or an outside tap, so the user has
                    // to choose OK or CANCEL.
                    builder.setCancelable(false);
                    builder.show();

                }
            }
        });
    }
}

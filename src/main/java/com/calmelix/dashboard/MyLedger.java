/*
 * Lets the user pick a from-date and a to-date, then fetches ledger entries for that range from a
 * SOAP web service with Volley and lists them in a RecyclerView. onViewCreated fills both date
 * labels with today's date and wires two date pickers and the submit button. The pickers write the
 * chosen day, month and year into static fields and into the labels. getReport checks the labels,
 * passes the static date parts to validateDate, then either asks for a wallet through
 * walletSelection or calls webServiceCalling at once. webServiceCalling posts the body, pulls the
 * JSON object out of the response text, stores the rows in LedgerGeSe's static ledger array and
 * binds them through AdapterLedger.
 */
package com.calmelix.dashboard;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.LedgerGeSe;
import com.norvalia.BeansLib.ResponseString;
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
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.Interfaces.clearControl;
import com.calmelix.R;
import com.calmelix.adapter.AdapterLedger;
import com.calmelix.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing clearControl gives walletSelection a selectCall callback that can start the request
 * once a wallet is chosen; onClearControl does nothing here.
 */
public class MyLedger extends BaseFragment implements clearControl {
    
    private DatePickerDialog fromDatePickerDialog;

    private DatePickerDialog toDatePickerDialog;

    /**
     * These fields are static, so the picked from-date is shared by every instance of this
     * fragment. Months here run 1 to 12, unlike Calendar's 0 to 11.
     */
    private static int fromYear;
    private static int fromMonth;
    private static int fromDay;

    /**
     * To-date parts use the same 1-based month form; onViewCreated sets them equal to the
     * from-date, so a fresh screen starts with a one-day range.
     */
    private static int toYear;
    private static int toMonth;
    private static int toDay;


    TextView dateFromEdit;
    TextView dateToEdit;
    RecyclerView rvLedger;
    Calendar c;
    String currentdate;
    /**
     * date and date1 hold the trimmed label texts that webServiceCalling sends as the from and to
     * dates. They are set only in getReport, so a request made before getReport has run sends
     * whatever they last held.
     */
    String date;
    String date1;
    Button btnSubmit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myledger);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Installs the app's crash handler once; the instanceof check stops a later view creation
        // from installing another.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                    requireActivity()));
        }

        // selectedWallet is an inherited field; it starts at 1 here and the response handler sets
        // it back to 1.
        selectedWallet = 1;


        dateFromEdit = getContentView().findViewById(R.id.setLedgerFromdate);
        dateToEdit = getContentView().findViewById(R.id.setLedgerTodate);
        btnSubmit = getContentView().findViewById(R.id.btn_ledgerSubmit);
        rvLedger = getContentView().findViewById(R.id.listLedger);

        c = Calendar.getInstance();
        fromYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added: a MONTH of 2 is stored and shown as 3.
        fromMonth = c.get(Calendar.MONTH) + 1;
        fromDay = c.get(Calendar.DAY_OF_MONTH);
        toYear = fromYear;
        toMonth = fromMonth;
        toDay = fromDay;
        // Labels use day/month/year with no zero padding, so day 5 in month 3 reads 5/3/ followed
        // by the year.
        currentdate = fromDay+"/"+fromMonth+"/"+fromYear;
        dateFromEdit.setText(currentdate);
        dateToEdit.setText(currentdate);


        dateFromEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is built on each tap and opens at the stored from-date; fromMonth-1
                // turns the stored 1-based month back into the 0-based month the dialog expects.
                fromDatePickerDialog = new DatePickerDialog(requireActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        fromDay = day;
                        fromMonth = month + 1;
                        fromYear = year;
                        // The label gets a trailing space, which getReport removes with trim
                        // before the text is sent.
                        dateFromEdit.setText(fromDay + "/" + fromMonth + "/"
                                + fromYear + " ");
                    }
                }, fromYear, fromMonth-1, fromDay);

                fromDatePickerDialog.show();

            }
        });


        dateToEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works like the from picker, but reads and writes the to-date fields and label.
                toDatePickerDialog = new DatePickerDialog(requireActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        toDay = day;
                        toMonth = month + 1;
                        toYear = year;
                        dateToEdit.setText(toDay + "/" + toMonth + "/"
                                + toYear + " ");
                    }
                }, toYear, toMonth-1, toDay);

                toDatePickerDialog.show();

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getReport();
            }
        });
    }


    @Override
    public void onClearControl() {

    }

    /**
     * Callback after the wallet choice. It ignores comm_flg and requests with the inherited
     * selectedWallet; any exception is only printed.
     */
    @Override
    public void selectCall(int comm_flg) {
        try {
            webServiceCalling(selectedWallet);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void getReport() {

        // Each empty label stops the request with a toast before any date text is read.
        if (dateFromEdit.getText().toString().isEmpty()) {
            BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.plsenterdate), com.norvalia.R.drawable.ic_error);
            return;
        }

        if (dateToEdit.getText().toString().isEmpty()) {
            BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.plsenterdate), com.norvalia.R.drawable.ic_error);
            return;
        }


        date = dateFromEdit.getText().toString().trim();

        date1 = dateToEdit.getText().toString().trim();


        // validateDate is given the static numeric date parts, not the label strings; nothing is
        // sent when it returns false.
        if (validateDate(requireActivity(), fromMonth, fromYear,fromDay, toMonth, toYear, toDay, "validatebothFromToDate")) {
            try 
            {
                // When getDMR returns 2, walletSelection offers the two wallets and receives this
                // fragment as the clearControl whose selectCall runs the request. Any other value
                // sends the request at once with wallet 1.
                if (ResponseString.getDMR()==2)
                {
                    CharSequence colors[] = new CharSequence[]{"Regular Wallet", "DMR Wallet"};
                    walletSelection(getContext(), this, colors);
                }
                else
                {
                    selectedWallet = 1;
                    webServiceCalling(selectedWallet);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    private void webServiceCalling(int comm_flg) throws Exception {
        try {
            // The progress dialog opened here is closed on every exit path: a response, an error,
            // a detached fragment or a failure while building the request.
            showProgressDialog(requireActivity());

            // Builds the request body from the two date strings, an empty third argument and the
            // wallet flag, passed along with the text GetMemberLedger.
            String soapRequestData = soapRequestdata(sRequestClass.getmledger(date, date1, "", comm_flg), "GetMemberLedger");

            StringRequest jsonobjectRequest = new StringRequest(Request.Method.POST, "https://www.rechargeservice.example/mRechargeWSA/service.asmx", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Volley delivers callbacks on the main thread, which can happen after the
                    // fragment has detached; with no activity the dialog is closed and the
                    // response is dropped.
                    Activity activity = getActivity();
                    if (activity == null) {
                        closeProgressDialog();
                        return;
                    }

                    Log.d("MyLedger",response);
                    // Cancels anything still queued under the same tag, such as a request from a
                    // second tap on submit.
                    AppController.getInstance().getRequestQueue().cancelAll("MyLedger_Req");
                    try {

                        // Takes the text from the first { through the last }, pulling the JSON out
                        // of the surrounding envelope. A response with no { makes substring throw,
                        // and the generic catch below handles it.
                        String cdata = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                        JSONObject object = new JSONObject(cdata);
                        Log.d("jsonObject", "" + object);

                        JSONObject jobj = object.getJSONObject("MRRESP");

                        ResponseString.setStcode(jobj.getString("STCODE"));

                        // STCODE 0 leads to the list branch; any other code shows STMSG as an
                        // error toast.
                        if (ResponseString.getStcode().equals("0")) {

                            ArrayList<LedgerGeSe> tableinfo = new ArrayList<LedgerGeSe>();

                            // STMSG is read untyped so that its shape can choose the branch.
                            Object stmsg = jobj.get("STMSG");

                            // STMSG holds an array for several rows, an object for a single row
                            if (stmsg instanceof JSONArray) {
                                JSONArray jsonarray = jobj.getJSONArray("STMSG");

                                for (int i = 0; i < jsonarray.length(); i++) {

                                    JSONObject temp_object = jsonarray.getJSONObject(i);
                                    LedgerGeSe package_info = new LedgerGeSe();
                                    package_info.setTrnDate(temp_object.getString("TRNDATE"));
                                    package_info.setParticulars(temp_object.getString("PARTICULARS"));
                                    package_info.setCredit(temp_object.getString("CRAMT"));
                                    package_info.setDebit(temp_object.getString("DRAMT"));
                                    package_info.setBalance(temp_object.getString("BALANCE"));
                                    tableinfo.add(package_info);
                                }
                            } else if (stmsg instanceof JSONObject) {

                                JSONObject json_data2 = jobj.getJSONObject("STMSG");

                                LedgerGeSe package_info = new LedgerGeSe();
                                package_info.setTrnDate(json_data2.getString("TRNDATE"));
                                package_info.setParticulars(json_data2.getString("PARTICULARS"));
                                package_info.setCredit(json_data2.getString("CRAMT"));
                                package_info.setDebit(json_data2.getString("DRAMT"));
                                package_info.setBalance(json_data2.getString("BALANCE"));
                                tableinfo.add(package_info);
                            } else {
                                // When STMSG is neither an array nor an object, it is stored as
                                // the message and the list is bound with no rows.
                                ResponseString.setStmsg(jobj.getString("STMSG"));
                            }

                            // The rows go into LedgerGeSe's static array, which MyLedgerReport
                            // also reads.
                            LedgerGeSe.setLedgerArray(tableinfo);
                            closeProgressDialog();
                            AdapterLedger adapterLedger = new AdapterLedger(activity, R.layout.ledger_custom_row, LedgerGeSe.getLedgerArray());

                            // The layout manager and adapter are set again on every successful
                            // response, so each result builds a new list.
                            rvLedger.setHasFixedSize(false);
                            rvLedger.setLayoutManager(new LinearLayoutManager(activity));
                            rvLedger.setAdapter(adapterLedger);

                        } else {
                            ResponseString.setStmsg(jobj.getString("STMSG"));
                            BasePage.toastValidationMessage(activity, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                        }


                        closeProgressDialog();
                        // After any response parsed without an exception, including one with a
                        // non-zero STCODE, selectedWallet returns to 1.
                        selectedWallet = 1;

                    } catch (JSONException e) {
                        // JSON errors and any other exception get the same toast and are reported
                        // to Crashlytics; neither path resets selectedWallet.
                        closeProgressDialog();
                        e.printStackTrace();
                        BasePage.toastValidationMessage(activity, "MyLedger  Sorry for the inconvenience. \n Please Try Later", com.norvalia.R.drawable.ic_error);
                        Crashlytics.logException(e);
                    }

                    catch (Exception e) {
                        closeProgressDialog();
                        e.printStackTrace();
                        Crashlytics.logException(e);
                        BasePage.toastValidationMessage(activity, "MyLedger  Sorry for the inconvenience. \n Please Try Later", com.norvalia.R.drawable.ic_error);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        closeProgressDialog();
                        return;
                    }
                    VolleyLog.d("MyLedger", "Error: " + error.getMessage());
                    Crashlytics.logException(error);
                    closeProgressDialog();
                    // Checks run from specific Volley error types down to NetworkError.
                    // NoConnectionError is a subclass of NetworkError, so it must be tested first
                    // or it would get the generic network message.
                    if (error instanceof TimeoutError) {
                        BasePage.toastValidationMessage(activity, "MyLedger  " + activity.getResources().getString(com.norvalia.R.string.timeout) + " " + activity.getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                    } else if (error instanceof NoConnectionError) {
                        BasePage.toastValidationMessage(activity, "MyLedger  " + activity.getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                    } else if (error instanceof AuthFailureError) {
                        BasePage.toastValidationMessage(activity, "MyLedger  " + activity.getResources().getString(com.norvalia.R.string.networkAuth) + " " + activity.getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                    } else if (error instanceof ServerError) {
                        BasePage.toastValidationMessage(activity, "MyLedger  " + activity.getResources().getString(com.norvalia.R.string.serverError) + " " + activity.getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                    } else if (error instanceof NetworkError) {
                        BasePage.toastValidationMessage(activity, "MyLedger  " + activity.getResources().getString(com.norvalia.R.string.networkError) + " " + activity.getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                    } else {
                        BasePage.toastValidationMessage(activity, "MyLedger  " + activity.getResources().getString(com.norvalia.R.string.error_occured) + " " + activity.getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                    }

                }
            }) {

                // The SOAP body is sent as raw bytes in the platform default charset, with the
                // soap+xml content type set below.
                @Override
                public byte[] getBody() throws com.android.volley.AuthFailureError {
                    return soapRequestData.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    return "application/soap+xml";
                }

            };
            // Allows one retry after the first attempt, using BaseActivity.connectTimeout as the
            // timeout and Volley's default backoff multiplier.
            jsonobjectRequest.setRetryPolicy(new DefaultRetryPolicy(BaseActivity.connectTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The tag is the one onResponse cancels by.
            AppController.getInstance().addToRequestQueue(jsonobjectRequest, "MyLedger_Req");

        } catch (Exception e) {
            // Only failures while building or queueing the request land here; network and parse
            // failures are handled inside the listeners.
            closeProgressDialog();
            e.printStackTrace();
            Crashlytics.logException(e);
        }

    }


}

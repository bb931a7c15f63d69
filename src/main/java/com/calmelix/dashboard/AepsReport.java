/*
 * Lets the user pick a date range and a status, then sends them with the stored login mobile
 * number and SMS password as a SOAP request and turns the JSON inside the reply into
 * AepsreportGese rows. onCreate builds the status map, sets up the date labels and wires the
 * pickers and the report button. The button validates the input, fills frmdate, todate and stusId,
 * and calls getReport. getReport posts the request; when the reply has rows it stores them in the
 * static mData, opens AepsReportList (which extends this class and reads mData), and finishes.
 * Failures end in a toast or a log entry, and the progress dialog shown before the request is
 * closed on each reply or error.
 */
package com.calmelix.dashboard;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.calmelix.adapter.SpinnerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AepsReport extends BaseActivity {
    /**
     * sertype comes from the launching intent and is both sent in the request and handed on to
     * AepsReportList. pagename is only handed on, where it becomes the list screen's title.
     */
    String currentdate,pagename,sertype;
    String frmdate,todate,opertorID;
    TextView dateFromEdit, dateToEdit;
    Spinner spinnerStatus,spinnerOperator;
    /**
     * Maps each status label shown in the spinner to the ID sent to the server. It is filled by
     * index from two parallel string arrays.
     */
    HashMap<String,String> detailStatus;
    /**
     * Before every request the report button's handler overwrites this with the ID mapped from the
     * selected spinner label.
     */
    String stusId="-1";
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    Button trnreport_btn;
    RecyclerView recyclerview;
    /**
     * Static, so every instance shares them, AepsReportList included. Months are stored 1-based,
     * and onCreate resets all six fields to the current date.
     */
    static int fromday, frommonth, fromyear;
    static int today, tomonth ,toyear;
    LinearLayout report_layout;
    Calendar c;
    /**
     * getReport fills this and AepsReportList.onCreate reads it. Each STCODE 0 reply replaces it
     * with a new list, and being static it lasts across the switch between the two activities.
     */
    public static ArrayList<AepsreportGese> mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calmelix.R.layout.aeps_report);

        Intent intent = getIntent();
        sertype = intent.getStringExtra("sertype");
        pagename = intent.getStringExtra("pagenm");

        ActionBar ab = getSupportActionBar ();
        // There is no null check on the action bar, so the activity's theme must provide one.
        ab.setBackgroundDrawable (new ColorDrawable(getColor(com.norvalia.R.color.statusBarColor)));
        // The title is wrapped in a white font tag and rendered through Html.fromHtml so the
        // action bar shows it in white.
        String pgnm = "<font color='#FFFFFF'>" + getResources().getString(com.calmelix.R.string.lbl_aepsreport) + "</font>";
        ab.setTitle(Html.fromHtml(pgnm));

        trnreport_btn = findViewById(com.calmelix.R.id.btn_trnreport);

        detailStatus = new HashMap<>();
        dateFromEdit = findViewById(com.calmelix.R.id.setTrnFromdate);
        dateToEdit = findViewById(com.calmelix.R.id.setTrnTodate);
        spinnerStatus = findViewById(com.calmelix.R.id.trn_status);
        recyclerview = findViewById(com.calmelix.R.id.recyclerview);
        report_layout=findViewById(com.calmelix.R.id.report_layout);

        String[] statusOption = getResources().getStringArray(com.calmelix.R.array.statusOption);
        String[] statusID = getResources().getStringArray(com.calmelix.R.array.statusID);

        ArrayList<String> statusArrList = new ArrayList<>(Arrays.asList(statusOption));
        // Pairs labels and IDs by index. statusID must have at least as many entries as
        // statusOption, or statusID[i] throws ArrayIndexOutOfBoundsException. A repeated label
        // keeps only its last ID.
        for(int i=0;i<statusOption.length;i++)
        {
            detailStatus.put(statusOption[i],statusID[i]);
        }

        // The spinner shows the labels in array order, so its selected text can be looked up in
        // detailStatus.
        SpinnerAdapter statusadapter = new SpinnerAdapter(this ,com.norvalia.R.layout.listview_raw,com.norvalia.R.id.desc, statusArrList);
        spinnerStatus.setAdapter(statusadapter);

        c= Calendar.getInstance();
        fromyear= c.get(Calendar.YEAR);
        // Calendar months run from 0 to 11, so one is added: in the third month MONTH is 2 and
        // frommonth becomes 3. The date below is shown as day/month/year with no zero padding.
        frommonth = c.get(Calendar.MONTH)+1;
        fromday = c.get(Calendar.DAY_OF_MONTH);

        // Both ends of the range start on the current day, so a report can be requested without
        // opening either picker.
        toyear=fromyear;
        tomonth=frommonth;
        today=fromday;

        currentdate = fromday + "/" + frommonth + "/" + fromyear;
        dateFromEdit.setText(currentdate);
        dateToEdit.setText(currentdate);

        dateFromEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // date picker dialog
                fromDatePickerDialog = new DatePickerDialog(AepsReport.this,new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int ffyear, int fmonth, int fday)
                    {
                        fromday = fday;
                        frommonth = fmonth+1;
                        fromyear = ffyear;
                        dateFromEdit.setText(new StringBuilder().append(fromday).append("/").append(frommonth).append("/").append(fromyear).append(" "));

                    }
                }, fromyear, frommonth-1, fromday);
                fromDatePickerDialog.show();
            }
        });

        dateToEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // date picker dialog
                toDatePickerDialog = new DatePickerDialog(AepsReport.this,new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int tyear, int tmonth, int tday)
                    {
                        today = tday;
                        tomonth = tmonth+1;
                        toyear = tyear;
                        dateToEdit.setText(new StringBuilder().append(today).append("/").append(tomonth).append("/").append(toyear).append(" "));

                    }
                }, toyear, tomonth-1, today);
                toDatePickerDialog.show();
            }
        });

        switch (stusId) {
            case "Accepted":
                stusId="1";
                break;
            case "Rejected":
                stusId="9";
                break;
            case "Pending":
                stusId="4";
                break;
            default:
                stusId="-1";
                break;
        }

        trnreport_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The labels are prefilled with the current date in onCreate, so this only catches
                // text that has been cleared.
                if (dateFromEdit.getText().toString().isEmpty()) {
                    BasePage.toastValidationMessage(AepsReport.this,getResources().getString(com.calmelix.R.string.selectdate),
                            com.norvalia.R.drawable.ic_error);
                    dateFromEdit.requestFocus();
                    return;
                }

                if (dateToEdit.getText().toString().isEmpty()) {
                    BasePage.toastValidationMessage(AepsReport.this,getResources().getString(com.calmelix.R.string.selectdate),
                            com.norvalia.R.drawable.ic_error);
                    dateToEdit.requestFocus();
                    return;
                }

                // The position is negative (AdapterView.INVALID_POSITION) when nothing is
                // selected, for example when the status array is empty.
                if(spinnerStatus.getSelectedItemPosition() < 0) {
                    BasePage.toastValidationMessage(AepsReport.this,getResources().getString(com.calmelix.R.string.plsselectstatusoption),
                            com.norvalia.R.drawable.ic_error);
                    spinnerStatus.requestFocus();
                    return;
                }
                String stus = spinnerStatus.getSelectedItem().toString();
                // The label comes from statusOption, the same array whose entries are the keys of
                // detailStatus, so the lookup finds its ID.
                stusId = detailStatus.get(stus);

                // The dates are sent exactly as displayed: day/month/year without padding, plus
                // the trailing space once a picker has been used.
                frmdate=dateFromEdit.getText().toString();
                todate=dateToEdit.getText().toString();

                getReport();

            }
        });

    }

    public void getReport()
    {
        try
        {
            // Without a connection only a toast is shown; no dialog is opened and no request is
            // sent.
            if (isInternetConnected(this)) {
                showProgressDialog(this);
                String soapReq;
                // The body is an MRREQ element with REQTYPE CTR, the trimmed stored mobile number
                // and SMS password, both dates, the status ID and sertype. It is passed to
                // soapRequestdata with the operation name CommonTrnReport.
                soapReq = soapRequestdata("<MRREQ><REQTYPE>CTR</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><SERSMSCODE></SERSMSCODE><FDT>" + frmdate + "</FDT><TDT>" + todate + "</TDT><STATUS>" + stusId + "</STATUS><CN></CN><SERTYP>"+sertype+"</SERTYP></MRREQ>","CommonTrnReport");
                // Sent as a SOAP 1.2 body (application/soap+xml) at high priority. getBytes()
                // encodes it with the platform default charset.
                AndroidNetworking.post("https://api.host.example/mRechargeWSA/Otherservice.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(soapReq.getBytes())
                        .setPriority(Priority.HIGH)
                        .setTag("CommonTrnReport")
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                JSONObject jObj = null;
                                try {
                                    // The JSON sits inside the SOAP reply, so it is cut from the
                                    // first "{" to the last "}". A JSONException or a reply without
                                    // braces leaves jObj null, which is reported as no transactions
                                    // found.
                                    jObj = new JSONObject(response.substring(response.indexOf("{"),
                                            response.lastIndexOf("}") + 1));
                                } catch (JSONException | StringIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }

                                if (jObj != null) {
                                    try {
                                        JSONObject mrJsonObject = jObj.getJSONObject("MRRESP");
                                        // STCODE 0 is the only code handled as success. Any other
                                        // code shows STMSG as the error text.
                                        int stCode = mrJsonObject.getInt("STCODE");
                                        if (stCode == 0) {

                                            mData = new ArrayList<>();

                                            // STMSG may be an array of rows or a single row
                                            // object. Both shapes are read with the same field
                                            // mapping.
                                            Object aObj = mrJsonObject.get("STMSG");
                                            if (aObj instanceof JSONArray) {

                                                JSONArray jsonArr = mrJsonObject.getJSONArray("STMSG");
                                                for (int i = 0; i < jsonArr.length(); i++)
                                                {
                                                    // getString throws JSONException if any key is
                                                    // missing. That drops to the catch below, which
                                                    // closes the dialog with no toast and no navigation.
                                                    JSONObject obj = jsonArr.getJSONObject(i);
                                                    AepsreportGese aeps = new AepsreportGese();
                                                    aeps.setTrnID(obj.getString("TRNNO"));
                                                    aeps.setTrnDate(obj.getString("TRNDATE"));
                                                    aeps.setCustMobile(obj.getString("CMN"));
                                                    aeps.setRrn(obj.getString("RRN"));
                                                    aeps.setBankname(obj.getString("BKNM"));
                                                    // In this mapping UDF2 is stored as the Aadhaar
                                                    // number and UDF4 as the account balance, while UDF1
                                                    // and UDF3 keep their own names.
                                                    aeps.setAadharNo(obj.getString("UDF2"));
                                                    aeps.setUdf1(obj.getString("UDF1"));
                                                    aeps.setUdf3(obj.getString("UDF3"));
                                                    aeps.setAmount(obj.getString("AMT"));
                                                    aeps.setMode(obj.getString("MODE"));
                                                    aeps.setAcBal(obj.getString("UDF4"));
                                                    aeps.setDiscount_P(obj.getString("DP"));
                                                    aeps.setDiscount_R(obj.getString("DR"));
                                                    aeps.setStatusText(obj.getString("STATUSTEXT"));

                                                    mData.add(aeps);

                                                }
                                            }
                                            else //If Single List is Returned
                                            {
                                                // If STMSG is neither an array nor an object,
                                                // getJSONObject throws and the catch below handles
                                                // it.
                                                JSONObject dataJsonObj = mrJsonObject.getJSONObject("STMSG");
                                                AepsreportGese aeps = new AepsreportGese();
                                                aeps.setTrnID(dataJsonObj.getString("TRNNO"));
                                                aeps.setTrnDate(dataJsonObj.getString("TRNDATE"));
                                                aeps.setCustMobile(dataJsonObj.getString("CMN"));
                                                aeps.setRrn(dataJsonObj.getString("RRN"));
                                                aeps.setBankname(dataJsonObj.getString("BKNM"));
                                                aeps.setAadharNo(dataJsonObj.getString("UDF2"));
                                                aeps.setUdf1(dataJsonObj.getString("UDF1"));
                                                aeps.setUdf3(dataJsonObj.getString("UDF3"));
                                                aeps.setMode(dataJsonObj.getString("MODE"));
                                                aeps.setAmount(dataJsonObj.getString("AMT"));
                                                aeps.setAcBal(dataJsonObj.getString("UDF4"));
                                                aeps.setDiscount_P(dataJsonObj.getString("DP"));
                                                aeps.setDiscount_R(dataJsonObj.getString("DR"));
                                                aeps.setStatusText(dataJsonObj.getString("STATUSTEXT"));

                                                mData.add(aeps);
                                            }

                                            // An empty STMSG array leaves mData empty, and that is
                                            // reported as no transactions found. Otherwise the
                                            // list screen opens and reads the static mData, and
                                            // this screen finishes.
                                            if (!mData.isEmpty()) {
                                                final Intent intent = new Intent(AepsReport.this, AepsReportList.class);
                                                intent.putExtra("sertype",sertype);
                                                intent.putExtra("pagenm", pagename);
                                                AepsReport.this.startActivity(intent);
                                                AepsReport.this.overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
                                                AepsReport.this.finish();
                                            } else {
                                                BasePage.toastValidationMessage(AepsReport.this,getResources().getString(com.calmelix.R.string.trnnotfound),
                                                        com.norvalia.R.drawable.ic_error);
                                            }

                                        }
                                        else
                                        {
                                            BasePage.closeProgressDialog();
                                            BasePage.toastValidationMessage(AepsReport.this, mrJsonObject.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        BasePage.closeProgressDialog();
                                    }
                                }
                                else
                                {
                                    BasePage.closeProgressDialog();
                                    BasePage.toastValidationMessage(AepsReport.this,getResources().getString(com.calmelix.R.string.trnnotfound),
                                            com.norvalia.R.drawable.ic_error);
                                }
                                // Runs after every branch, including the one that opens the list
                                // screen, which does not close the dialog itself.
                                BasePage.closeProgressDialog();
                            }

                            @Override
                            public void onError(ANError anError) {
                                BasePage.closeProgressDialog();
                            }
                        });
            } else {
                BasePage.toastValidationMessage(AepsReport.this,getResources().getString(com.norvalia.R.string.checkinternet),
                        com.norvalia.R.drawable.ic_error);
            }
        }
        catch (Exception ex)
        {
            // Exceptions thrown while building or sending the request are only logged.
            ex.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(AepsReport.this, HomePage.class);
        intent.putExtra("backpage", "report");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}

/*
 * Shows a filtered transaction report for one service type. onViewCreated wires the date pickers,
 * the status picker, the optional member search and the sub-type spinner, and each of them writes
 * into fields. Getaepsrpt later reads fromDate, toDate, status and the spinner position to build
 * an XML request, passes it through soapRequestdata and posts it. The response callback cuts the
 * JSON object out of the reply text and hands it to Getaepsreportres, which turns STMSG into
 * AepsreportGese rows and binds them to the RecyclerView. A progress dialog stays open for each
 * request and is closed on every exit from the callbacks.
 */
package com.calmelix.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.AutocompletetextviewGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.calmelix.R;
import com.calmelix.adapter.AutoCompleteAdapter2;
import com.calmelix.adapter.SpinnerAdapter;
import com.calmelix.dashboard.AepsreportAdapter;
import com.calmelix.dashboard.AepsreportGese;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseFragment for setContentView, getContentView, GetList, soapRequestdata and the
 * progress dialog helpers.
 */
public class IPAepsReportFragment extends BaseFragment{

    private Calendar cal;
    private RecyclerView rvRpt;
    /**
     * sertype comes from the "serType" argument and is sent as SERTYP. It also decides whether the
     * sub-type spinner is shown and read.
     */
    private String sertype, pageType, currentDate;
    private TextView spStatus;
    Spinner spAeps;
    /**
     * Each successful parse clears this list, fills it from STMSG and then hands it to a new
     * adapter.
     */
    private ArrayList<AepsreportGese> mData = new ArrayList<>();

    RelativeLayout rlTypeSelection;
    /**
     * These are the values sent as SPID, picked by the spinner position, so their order must match
     * the labels in aepsName: position 0 sends "IP" and position 1 sends "FIP".
     */
    String[] aepsType = new String[]{"IP","FIP"};

    String[] aepsName = new String[2];
    /**
     * Months are kept 1-based for display and for the request. They are turned back into 0-based
     * months only when a DatePickerDialog is opened.
     */
    private int fromYear = 0, fromMonth = 0, fromDay = 0, toYear = 0, toMonth = 0, toDay = 0;
    private ArrayList<String> statusArray =new ArrayList<String>();
    private HashMap<String, String> statusI = new HashMap<>();

    /**
     * These are the labels shown in the status dialog. statusDialog maps each one to a code by its
     * lower-cased text, so renaming a label here changes the code it sends.
     */
    private String[] mtStatus = {"All Status", "Accepted", "Rejected", "Pending"};
    /**
     * status holds the STATUS code sent with the request. "-1" is the value used for All Status
     * and for any label that does not match.
     */
    private String status = "-1", selMCode = "", selectedFirm = "", selectedMob = "";

    /**
     * Both dates start as today in day/month/year form without zero padding, and are replaced
     * whenever a picker is confirmed.
     */
    private String fromDate ="", toDate="";

    private ArrayList<AutocompletetextviewGeSe> name1;
    private AutoCompleteAdapter2 adapter;
    private AutoCompleteTextView memberView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here so that getContentView can find its views in onViewCreated.
        setContentView(R.layout.fragment_aeps_report);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pageType="AepsReport";
        rvRpt = getContentView().findViewById(R.id.rv_rpt);
        spStatus = getContentView().findViewById(R.id.trStatus);
        memberView = getContentView().findViewById(R.id.member_autocomplete);
        spAeps = getContentView().findViewById(R.id.sp_aeps);
        rlTypeSelection = getContentView().findViewById(R.id.rl_type_selection);

        // The arguments must be present and must carry "serType". A missing bundle throws here,
        // and a missing key makes the equals call below throw.
        sertype = Objects.requireNonNull(getArguments()).getString("serType");

        // The type selection row, and with it SPID, only applies when serType is "25".
        if(sertype.equals("25")){
            rlTypeSelection.setVisibility(View.VISIBLE);
        }else {
            rlTypeSelection.setVisibility(View.GONE);
        }

        // initAepsAdapter needs spAeps, so it runs after the view lookups above.
        initAepsAdapter();


        // Both ends of the range start at the current day. Calendar.MONTH is 0-based, so adding 1
        // gives the month number the user sees.
        cal = Calendar.getInstance();
        fromYear = cal.get(Calendar.YEAR);
        fromMonth = cal.get(Calendar.MONTH) + 1;
        fromDay = cal.get(Calendar.DAY_OF_MONTH);
        toYear = fromYear;
        toMonth = fromMonth;
        toDay = fromDay;
        fromDate = fromDay + "/" + (fromMonth) + "/" + fromYear;
        toDate = toDay + "/" + (toMonth) + "/" + toYear;


        TextView tvFromDate = getContentView().findViewById(R.id.txt_aepsfromdate);
        TextView tvToDate = getContentView().findViewById(R.id.txt_aepstodate);


        tvFromDate.setText(fromDate);
        tvToDate.setText(toDate);

        // The picker opens on the stored from date, with the month shifted back to 0-based. On
        // confirm, day 5 with monthOfYear 2 becomes fromMonth 3 and the text 5/3/ followed by the
        // year. Choosing a date does not start a request.
        tvFromDate.setOnClickListener(v -> new DatePickerDialog(requireActivity(),(view1, year, monthOfYear, dayOfMonth) -> {
            fromDay= dayOfMonth; fromMonth= (monthOfYear+1); fromYear=year;
            fromDate= (fromDay + "/" + fromMonth + "/" + fromYear);
            tvFromDate.setText(fromDate);
        }, fromYear, fromMonth-1, fromDay).show());

        // Uses the same month conversion as the from picker, applied to the end of the range.
        tvToDate.setOnClickListener(v -> new DatePickerDialog(requireActivity(),(view13, year, monthOfYear, dayOfMonth) -> {
            toDay = dayOfMonth; toMonth = (monthOfYear+1); toYear = year;
            toDate = (toDay + "/" + toMonth + "/" + toYear);
            tvToDate.setText(toDate);
        }, toYear, toMonth-1, toDay).show());

        String[] arr = getResources().getStringArray(R.array.statusOption);

        for(int i=0; i<arr.length; i++){
            statusI.put(arr[i], String.valueOf(i));
            statusArray.add(arr[i]);
        }

        // Both values are parsed as integers, so a non-numeric member type or level throws here.
        // When the two are equal, the member search box is hidden.
        if (Integer.parseInt(ResponseString.getMemberType()) == Integer.parseInt(ResponseString.getRTLevel())) {
            memberView.setVisibility(View.GONE);
        } else {
            // The suggestion list is loaded once with an empty filter. If GetList returns null, no
            // adapter is attached.
            name1 = GetList(requireActivity(), "");
            if (name1 != null) {
                adapter = new AutoCompleteAdapter2(requireActivity(), R.layout.autocompletetextview_layout, name1);
                // Suggestions appear only after three characters have been typed.
                memberView.setThreshold(3);
                memberView.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView

            }

            // Records the chosen member's code, firm and mobile, then replaces the typed text with
            // the firm name.
            memberView.setOnItemClickListener((parent, view12, position, id) -> {
                if (adapter.getCount() > 0) {
                    AutocompletetextviewGeSe selectedItem = adapter.getItem(position);
                    if (selectedItem != null) {
                        selMCode = selectedItem.getAmcode();
                        selectedFirm = selectedItem.getAfirm();
                        selectedMob = selectedItem.getAmob();
                        memberView.setText(selectedItem.getAfirm());
                    }
                }
            });
            memberView.setVisibility(View.VISIBLE);

        }


        spStatus.setText("All Status");

        // Picking a status in the dialog fetches the report right away. The submit button fetches
        // with whatever status is already set.
        spStatus.setOnClickListener(v -> statusDialog(spStatus));

        Button btnRpt = getContentView().findViewById(R.id.btn_aepssumbit);

        btnRpt.setOnClickListener(v -> Getaepsrpt());

    }


    /**
     * The labels come from string resources in the norvalia module, and their order pairs with
     * aepsType by index.
     */
    private void initAepsAdapter() {
        aepsName[0] = getString(com.norvalia.R.string.aeps);
        aepsName[1] = getString(com.norvalia.R.string.aeps2);

        SpinnerAdapter adapter_serv = new SpinnerAdapter(requireActivity(), R.layout.listview_raw, R.id.desc,
                new ArrayList<>(Arrays.asList(aepsName)));
        spAeps.setAdapter(adapter_serv);
    }


    /**
     * Opens a cancelable list of mtStatus with no title and no background. Cancelling leaves both
     * status and the label unchanged.
     */
    private void statusDialog(final TextView tvStatus) {
        final Dialog dialog = new Dialog(requireActivity());
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.product_fragment_layout);
        dialog.setCancelable(true);

        ListView list =  dialog.findViewById(R.id.product_listview);
        list.setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, mtStatus));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String value = ((TextView)view).getText().toString();
            tvStatus.setText(value);

            // Matching uses the lower-cased display text: accepted sends "1", rejected "9",
            // pending "4", and anything else, including All Status, sends "-1".
            switch (value.toLowerCase()) {
                case "accepted":
                    status = "1";
                    break;
                case "rejected":
                    status = "9";
                    break;
                case "pending":
                    status = "4";
                    break;
                default:
                    status = "-1";
            }

            // The report is fetched with the new status before the dialog closes.
            Getaepsrpt();
            dialog.dismiss();
        });
        list.setTextFilterEnabled(true);
        dialog.show();
    }

    /**
     * Builds the CTR request from the current field values and posts it asynchronously. Results
     * arrive on the StringRequestListener, not as a return value.
     */
    private void Getaepsrpt() {
        try {
            String sp_id = "";

            // SPID stays empty for other service types. For "25", the spinner position picks the
            // matching aepsType entry.
            if(sertype.equals("25")){
               sp_id =  aepsType[spAeps.getSelectedItemPosition()];
            }

            // The dialog is shown before the request is built, so the outer catch closes it again
            // if building or posting throws.
            showProgressDialog(requireActivity());
            // The stored mobile number and password are trimmed, while dates and status go in
            // exactly as stored; for example, All Status sends STATUS -1. CN is always sent empty.
            String strrequest = "<MRREQ><REQTYPE>CTR</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" +
                    "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><SPID>"+sp_id+"</SPID><FDT>"+fromDate+"</FDT><TDT>"+toDate+"</TDT><STATUS>"+status+"</STATUS>" +
                    "<CN></CN><SERTYP>"+sertype+"</SERTYP></MRREQ>";

            // The XML is passed through soapRequestdata with the operation name CommonTrnReport,
            // and the returned string is what gets posted as the byte body.
            strrequest = soapRequestdata(strrequest, "CommonTrnReport");

            AndroidNetworking.post("https://www.rechargeservice.example/mRechargeWSA/Otherservice.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(strrequest.getBytes())
                    .setTag("CommonTrnReport")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            // If the fragment has been detached, only the progress dialog is
                            // closed and no view or resource is touched.
                            if (getActivity() == null) {
                                closeProgressDialog();
                                return;
                            }

                            // A null or empty body skips parsing and only closes the progress
                            // dialog.
                            if (response != null && !response.isEmpty()) {
                                try {
                                    // The reply carries JSON inside other text, so the slice runs
                                    // from the first '{' to the last '}' inclusive. With no '{',
                                    // substring gets an index of -1 and throws, and the catch
                                    // shows the generic error.
                                    int spos = response.indexOf("{");
                                    int epos = response.lastIndexOf("}");

                                    JSONObject jsonobj = new JSONObject(response.substring(spos, epos + 1));
                                    // Only the MRRESP object is passed on. A reply without it
                                    // throws into the same catch.
                                    jsonobj = jsonobj.getJSONObject("MRRESP");
                                    Getaepsreportres(jsonobj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    rvRpt.setVisibility(View.GONE);
                                    BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                }
                            }
                            closeProgressDialog();
                        }
                        @Override
                        public void onError(ANError error) {
                            if (getActivity() == null) {
                                closeProgressDialog();
                                return;
                            }
                            if (error!= null) {
                                if(error.getErrorCode() != 0) {
                                    Log.d("INDPOINT-->", error.getErrorCode() + "-" + error.getErrorBody() + "-" + error.getErrorDetail());
                                } else {
                                    Log.d("INDPOINT-->", error.getErrorDetail());
                                }
                            }
                            closeProgressDialog();
                            // Any network failure ends with the generic error message.
                            BasePage.toastValidationMessage(requireActivity(),getResources().getString(R.string.error_occured), com.norvalia.R.drawable.ic_error );
                            closeProgressDialog();
                        }
                    });

        }catch (Exception ex) {
            BasePage.toastValidationMessage(requireActivity(), ex.getMessage(), com.norvalia.R.drawable.ic_error);
            closeProgressDialog();
            ex.printStackTrace();
        }
    }

    /**
     * An STCODE of 0 means STMSG holds transaction data. Any other code means STMSG is a message
     * string, which is shown as a toast while the list is hidden.
     */
    private void Getaepsreportres(JSONObject jsonobj) {
        try {
            int errcode;
            // Clearing before parsing keeps rows from an earlier search out of the new result.
            mData.clear();
            errcode = jsonobj.getInt("STCODE");

            if (errcode == 0) {
                // STMSG holds either a list of transactions or a single one
                Object stmsgObj = jsonobj.get("STMSG");
                // STMSG may be an array of transactions or a single object. Both cases use the
                // same field mapping and give one row per entry.
                if(stmsgObj instanceof JSONArray) {
                    JSONArray arr1 = (JSONArray) stmsgObj;

                    for (int i = 0; i < arr1.length(); i++) {
                        jsonobj = arr1.getJSONObject(i);
                        AepsreportGese rptGese = new AepsreportGese();
                        rptGese.setTrnID(jsonobj.getString("TRNNO"));
                        rptGese.setTrnDate(jsonobj.getString("TRNDATE"));
                        rptGese.setCustMobile(jsonobj.getString("CMN"));
                        rptGese.setRrn(jsonobj.getString("RRN"));
                        rptGese.setBankname(jsonobj.getString("BKNM"));
                        rptGese.setAadharNo(jsonobj.getString("UDF2"));
                        rptGese.setMode(jsonobj.getString("MODE"));
                        rptGese.setAmount(jsonobj.getString("AMT"));
                        rptGese.setAcBal(jsonobj.getString("UDF4"));
                        rptGese.setDiscount_P(jsonobj.getString("DP"));
                        rptGese.setDiscount_R(jsonobj.getString("DR"));
                        rptGese.setStatusText(jsonobj.getString("STATUSTEXT"));
                        mData.add(rptGese);
                    }
                } else if(stmsgObj instanceof JSONObject) {
                    AepsreportGese rptGese = getAepsreportGese((JSONObject)stmsgObj);
                    mData.add(rptGese);
                }
                // An empty result leaves the RecyclerView as it was. When there are rows, a new
                // adapter and layout manager are attached each time.
                if (!mData.isEmpty()) {
                    AepsreportAdapter adpter = new AepsreportAdapter(mData, requireActivity(),pageType);
                    // Turns off vertical scrolling of the RecyclerView itself.
                    LinearLayoutManager manager = new LinearLayoutManager(requireActivity()) {
                        @Override
                        public boolean canScrollVertically() {
                            //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                            return false;
                        }
                    };
                    rvRpt.setVisibility(View.VISIBLE);
                    rvRpt.setLayoutManager(manager);
                    rvRpt.setItemAnimator(new DefaultItemAnimator());
                    rvRpt.setAdapter(adpter);
                }

            } else {

                rvRpt.setVisibility(View.GONE);
                String errMsg = jsonobj.getString("STMSG");

                if (errMsg.contains("Transaction Not Found")) {
                    BasePage.toastValidationMessage(requireActivity(), errMsg, com.norvalia.R.drawable.ic_error);
                } else {
                    BasePage.toastValidationMessage(requireActivity(), errMsg, com.norvalia.R.drawable.ic_error);
                }

            }
        } catch (Exception ex) {
            // Any parse failure, such as a missing key, hides the list and shows the generic
            // error. The return skips the closeProgressDialog below, because this block has
            // already closed it.
            closeProgressDialog();
            ex.printStackTrace();
            rvRpt.setVisibility(View.GONE);
            BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.error_occured), com.norvalia.R.drawable.ic_error);
            return;
        }
        // Reached both on success and on a nonzero STCODE.
        closeProgressDialog();
    }

    /**
     * Maps one transaction object to a row. TRNNO becomes the id, CMN the customer mobile, UDF2
     * the Aadhar number, UDF4 the account balance, and DP and DR the two discounts; the other keys
     * map to setters of matching meaning. Any missing key throws JSONException. The loop in
     * Getaepsreportres repeats this mapping, so a key change must be made in both places.
     */
    private AepsreportGese getAepsreportGese(JSONObject jsonobj)
            throws JSONException {
        AepsreportGese rptGese = new AepsreportGese();
        rptGese.setTrnID(jsonobj.getString("TRNNO"));
        rptGese.setTrnDate(jsonobj.getString("TRNDATE"));
        rptGese.setCustMobile(jsonobj.getString("CMN"));
        rptGese.setRrn(jsonobj.getString("RRN"));
        rptGese.setBankname(jsonobj.getString("BKNM"));
        rptGese.setAadharNo(jsonobj.getString("UDF2"));
        rptGese.setMode(jsonobj.getString("MODE"));
        rptGese.setAmount(jsonobj.getString("AMT"));
        rptGese.setAcBal(jsonobj.getString("UDF4"));
        rptGese.setDiscount_P(jsonobj.getString("DP"));
        rptGese.setDiscount_R(jsonobj.getString("DR"));
        rptGese.setStatusText(jsonobj.getString("STATUSTEXT"));
        return rptGese;
    }

}

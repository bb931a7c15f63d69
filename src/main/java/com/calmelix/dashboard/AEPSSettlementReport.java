/*
 * Shows a fragment that fetches an AePS settlement report for a from/to date range and a status
 * filter, then lists the returned rows. initialize finds the views, fills the status spinner and
 * its label-to-code map, sets both dates to today and requests the report at once with status -1;
 * later requests come from the report button. aepssettlmetRpt builds an XML request, posts it as a
 * SOAP body, cuts the JSON object out of the reply and turns each STMSG entry into a bean in the
 * static reportArray, which feeds the RecyclerView adapter. A progress dialog opened before each
 * request is closed on the response, error, offline, exception and onPause paths.
 */
package com.calmelix.dashboard;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.AePSSettlementReportGeSe;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.crashlytics.android.Crashlytics;
import com.calmelix.R;
import com.calmelix.adapter.AdapterAEPSSettlementRpt;
import com.calmelix.adapter.SpinnerAdapter;
import com.calmelix.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** @noinspection ALL*/
public class AEPSSettlementReport extends BaseFragment {

    /**
     * The text of both date fields is what gets sent as FDT and TDT, not the int fields below.
     */
    TextView dateFromEdit;
    TextView dateToEdit;
    Button trnreport_btn;
    Spinner spinnerStatus, spinnerOperator;
    RecyclerView rechargelist;
    TextView trnnotfound;
    /**
     * Static, so these date parts are shared by every instance of the fragment; initialize resets
     * them to today, and each picker reads them so it opens on the last chosen date.
     */
    static int fromyear, frommonth, fromday, toyear, tomonth, today;
    Calendar c;
    String currentdate, stusId, frmdate, todate;
    /**
     * Replaced by a new list on each reply whose STCODE is 0 and handed to the adapter; being
     * static, it keeps the last successful result after this fragment is gone.
     */
    public static ArrayList<AePSSettlementReportGeSe> reportArray;
    /**
     * Maps each spinner label to the status code sent as ST; filled in initialize from two
     * parallel arrays.
     */
    HashMap<String, String> detailStatus;
    ImageView imagefiltter;
    LinearLayout layout_aepssettelmentreport;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the layout is set here; the view lookups happen in initialize, which runs from
        // onViewCreated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_settelmentreport);

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }
    /**
     * Must run after the content view exists, because every lookup goes through getContentView. It
     * also sends the first report request, so the screen loads today's settlements without a
     * button press.
     */
    private void initialize() {

        detailStatus = new HashMap<>();

        dateFromEdit = getContentView().findViewById(R.id.setLedgerFromdate);
        dateToEdit = getContentView().findViewById(R.id.setLedgerTodate);
        spinnerStatus = getContentView().findViewById(R.id.trn_status);
        spinnerOperator = getContentView().findViewById(R.id.trn_operator);
        // The operator spinner is in the shared layout but is never read in this fragment, so it
        // is hidden.
        spinnerOperator.setVisibility(View.GONE);
        trnreport_btn = getContentView().findViewById(R.id.btn_trnreport);

        rechargelist = getContentView().findViewById(R.id.listTrnReport);
        trnnotfound = getContentView().findViewById(R.id.trnnotfound);
        imagefiltter = getContentView().findViewById(R.id.imagefiltter);
        layout_aepssettelmentreport = getContentView().findViewById(R.id.layout_aepssettelmentreport);

        // The filter icon only shows the filter panel; this listener never hides it again.
        imagefiltter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_aepssettelmentreport.setVisibility(View.VISIBLE);
            }
        });

        // The two arrays are parallel: the label at index j maps to the code at index j, so
        // Success sends 1 and All Status sends -1. Keep their lengths and order in step when
        // adding a status.
        String[] allstatus = {"All Status", "Pending", "Success", "Reversed", "Failed","Hold"};
        String[] allstatusid = {"-1","0", "1", "2", "3","4"};

        ArrayList<String> spinnerArray = new ArrayList<String>(Arrays.asList(allstatus));

        for(int j=0;j<allstatus.length;j++)
        {
            detailStatus.put(allstatus[j], allstatusid[j]);
        }

        // The spinner lists the labels in array order, so position 0, All Status, is the initial
        // selection.
        SpinnerAdapter adapter = new SpinnerAdapter(requireActivity(),
                com.norvalia.R.layout.listview_raw, com.norvalia.R.id.desc, spinnerArray);
        spinnerStatus.setAdapter(adapter);

        c = Calendar.getInstance();

        fromyear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added for display; each picker subtracts it
        // again when opening.
        frommonth = (c.get(Calendar.MONTH) + 1);
        fromday = c.get(Calendar.DAY_OF_MONTH);
        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;

        // Built without zero padding: day 5 of zero-based month 2 gives 5/3/ followed by the year.
        currentdate = fromday + "/" + frommonth + "/" + fromyear;

        dateFromEdit.setText(currentdate);
        dateToEdit.setText(currentdate);

        // Initial load: status -1 (All Status) over today only.
        aepssettlmetRpt("-1",currentdate,currentdate);

        dateFromEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog opens on the stored from date, with the month turned back to
                // zero-based as DatePickerDialog expects.
                fromDatePickerDialog = new DatePickerDialog(requireActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        fromday = dayOfMonth;
                        frommonth = monthOfYear + 1;
                        fromyear = year;

                        // Unlike the initial text, a picked date ends with a space, and that space
                        // is sent with the request as part of FDT because the field text is not
                        // trimmed.
                        String dateDisplay = fromday + "/" + frommonth + "/" + fromyear + " ";
                        dateFromEdit.setText(dateDisplay);
                    }
                }, fromyear, frommonth - 1, fromday);

                fromDatePickerDialog.show();
            }
        });

        dateToEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirrors the from picker, writing the to-date parts and the to field instead.
                toDatePickerDialog = new DatePickerDialog(requireActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        today = dayOfMonth;
                        tomonth = monthOfYear + 1;
                        toyear = year;

                        String dateDisplay = today + "/" + tomonth + "/" + toyear + " ";

                        dateToEdit.setText(dateDisplay);
                    }
                }, toyear, tomonth - 1, today);

                toDatePickerDialog.show();

            }
        });

        trnreport_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // getSelectedItemPosition returns -1 when no item is selected, which is the only
                // case this guard catches.
                if (spinnerStatus.getSelectedItemPosition() < 0) {
                    BasePage.toastValidationMessage(requireActivity(),getResources().getString(R.string.plsselectstatusoption),
                            com.norvalia.R.drawable.ic_error);

                    spinnerStatus.requestFocus();
                    return;
                }

                String stlst = spinnerStatus.getSelectedItem().toString();
                // Looks up the code by the displayed label, so Reversed gives 2; the labels come
                // from the same array as the map keys, so every spinner item has a code.
                stusId = detailStatus.get(stlst);

                frmdate = dateFromEdit.getText().toString();
                todate = dateToEdit.getText().toString();

                // The dates are sent exactly as the fields show them, so changing the display
                // format changes the request.
                aepssettlmetRpt(stusId,frmdate,todate);

            }
        });

    }

    /**
     * Sends one report request and returns before any result; the listener updates the list later
     * on the main thread. An exception while building or sending is caught at the end, closes the
     * dialog and is logged to Crashlytics without a toast.
     */
    private void aepssettlmetRpt(String stusId, String frmdate, String todate) {
        try {

            // Offline, no request is made: the else branch closes the dialog and shows the
            // check-internet message.
            if (BasePage.isInternetConnected(requireActivity())) {
                showProgressDialog(requireActivity());

                String tag_json_agent = "AEPSSettlementReport";
                // Mobile number and SMS password come from ResponseString; stusId.trim() throws on
                // a null code, which would land in the outer catch.
                String requestData = "<MRREQ><REQTYPE>ASRR</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" +
                        ResponseString.getSmspwd() + "</SMSPWD><FDT>" + frmdate + "</FDT><TDT>" + todate
                        + "</TDT><ST>" + stusId.trim() + "</ST></MRREQ>";

                // The XML and the tag go to soapRequestdata, whose returned string becomes the
                // byte body posted below.
                String data = soapRequestdata(requestData, tag_json_agent);

                // Posted with a SOAP content type and high priority to OtherService.asmx under the
                // configured base URL; the reply comes back as a plain string.
                AndroidNetworking.post(CommonSettingGeSe.getURL() + "OtherService.asmx")
                        .setContentType("application/soap+xml").addByteBody(data.getBytes()).
                        setTag(tag_json_agent).setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // getActivity is null once the fragment is detached, and returning early
                        // avoids touching views that are gone.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // An empty reply skips parsing and only closes the dialog, leaving the
                        // previous list on screen.
                        if (!response.isEmpty()) {
                            try {

                                // Keeps only the span from the first { to the last } inclusive. If
                                // the reply has no {, indexOf gives -1 and substring throws, which
                                // the catch turns into the error toast.
                                response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);

                                JSONObject jsonObj = new JSONObject(response);
                                JSONObject objRootJsonElement = jsonObj.getJSONObject("MRRESP");

                                // STCODE 0 is the only success value here; any other value hides
                                // the list and shows the not-found text without a message.
                                int status = objRootJsonElement.getInt("STCODE");
                                Log.d("", objRootJsonElement.toString());
                                if (status == 0) {

                                    // A fresh list per successful reply, so rows from earlier
                                    // searches never mix with these.
                                    reportArray = new ArrayList<>();

                                    // STMSG is an array for several rows and a single object for one row
                                    Object checkstmsg = objRootJsonElement.get("STMSG");
                                    // If STMSG is neither an array nor an object, the list stays
                                    // empty and the not-found text is shown below.
                                    if (checkstmsg instanceof JSONArray) {
                                        JSONArray objTrnReportArray = objRootJsonElement.getJSONArray("STMSG");

                                        for (int i = 0; i < objTrnReportArray.length(); i++) {
                                            JSONObject objReportJsonElement = objTrnReportArray.getJSONObject(i);

                                            AePSSettlementReportGeSe objAePSSettlementReportBe = new AePSSettlementReportGeSe();

                                            // getString throws when a key is missing, so one
                                            // incomplete row sends the whole reply to the catch,
                                            // and no row from it is shown.
                                            objAePSSettlementReportBe.setTrnId(objReportJsonElement.getString("TID"));
                                            objAePSSettlementReportBe.setTrnDate(objReportJsonElement.getString("TD"));
                                            objAePSSettlementReportBe.setTrnType(objReportJsonElement.getString("TT"));
                                            objAePSSettlementReportBe.setBankname(objReportJsonElement.getString("BN"));
                                            objAePSSettlementReportBe.setAccountNo(objReportJsonElement.getString("ACNO"));
                                            objAePSSettlementReportBe.setRemarks(objReportJsonElement.getString("REM"));
                                            objAePSSettlementReportBe.setActionDate(objReportJsonElement.getString("ACD"));
                                            objAePSSettlementReportBe.setActionRem(objReportJsonElement.getString("ACR"));
                                            objAePSSettlementReportBe.setDiscPer(objReportJsonElement.getString("DPER"));
                                            objAePSSettlementReportBe.setDiscRs(objReportJsonElement.getString("DRS"));
                                            objAePSSettlementReportBe.setTrnsAmount(objReportJsonElement.getString("TAMT"));
                                            objAePSSettlementReportBe.setStatusText(objReportJsonElement.getString("STT"));
                                            objAePSSettlementReportBe.setStatusCode(objReportJsonElement.getString("STC"));
                                            objAePSSettlementReportBe.setutr(objReportJsonElement.getString("UTR"));

                                            reportArray.add(objAePSSettlementReportBe);
                                        }
                                    } else if (checkstmsg instanceof JSONObject) {
                                        // Single-row reply: the same fourteen fields are read as
                                        // in the loop, so a change to the field set must be made
                                        // in both places.
                                        JSONObject objReportJsonElement = objRootJsonElement.getJSONObject("STMSG");

                                        AePSSettlementReportGeSe objAePSSettlementReportBe = new AePSSettlementReportGeSe();

                                        objAePSSettlementReportBe.setTrnId(objReportJsonElement.getString("TID"));
                                        objAePSSettlementReportBe.setTrnDate(objReportJsonElement.getString("TD"));
                                        objAePSSettlementReportBe.setTrnType(objReportJsonElement.getString("TT"));
                                        objAePSSettlementReportBe.setBankname(objReportJsonElement.getString("BN"));
                                        objAePSSettlementReportBe.setAccountNo(objReportJsonElement.getString("ACNO"));
                                        objAePSSettlementReportBe.setRemarks(objReportJsonElement.getString("REM"));
                                        objAePSSettlementReportBe.setActionDate(objReportJsonElement.getString("ACD"));
                                        objAePSSettlementReportBe.setActionRem(objReportJsonElement.getString("ACR"));
                                        objAePSSettlementReportBe.setDiscPer(objReportJsonElement.getString("DPER"));
                                        objAePSSettlementReportBe.setDiscRs(objReportJsonElement.getString("DRS"));
                                        objAePSSettlementReportBe.setTrnsAmount(objReportJsonElement.getString("TAMT"));
                                        objAePSSettlementReportBe.setStatusText(objReportJsonElement.getString("STT"));
                                        objAePSSettlementReportBe.setStatusCode(objReportJsonElement.getString("STC"));
                                        objAePSSettlementReportBe.setutr(objReportJsonElement.getString("UTR"));
                                        reportArray.add(objAePSSettlementReportBe);
                                    }

                                    // Toggles between the list and the not-found text so exactly
                                    // one of them is visible.
                                    if(!reportArray.isEmpty()) {
                                        trnnotfound.setVisibility(View.GONE);
                                        rechargelist.setVisibility(View.VISIBLE);
                                        AdapterAEPSSettlementRpt adapterMobileRechargeReport = new AdapterAEPSSettlementRpt(activity,
                                                reportArray,
                                                R.layout.aepssettlment_listview_row);

                                        // Vertical scrolling is turned off on the layout manager,
                                        // so the RecyclerView does not scroll its rows itself.
                                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity) {
                                            @Override
                                            public boolean canScrollVertically() {
                                                return false;
                                            }
                                        };
                                        rechargelist.setLayoutManager(mLayoutManager);
                                        rechargelist.setItemAnimator(new DefaultItemAnimator());
                                        // Each successful reply sets a new adapter and layout
                                        // manager rather than updating the existing adapter.
                                        rechargelist.setAdapter(adapterMobileRechargeReport);
                                    }
                                    else {

                                        rechargelist.setVisibility(View.GONE);
                                        trnnotfound.setVisibility(View.VISIBLE);
                                    }
                                }
                                else
                                {
                                    rechargelist.setVisibility(View.GONE);
                                    trnnotfound.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception ex) {
                                // On a parse failure the dialog is closed here and again after the
                                // try block.
                                closeProgressDialog();

                                ex.printStackTrace();
                                BasePage.toastValidationMessage(activity, activity.getResources().getString(com.norvalia.R.string.error_occured),
                                        com.norvalia.R.drawable.ic_error);
                            }
                        }

                        closeProgressDialog();
                    }

                    @Override
                    public void onError(ANError anError) {
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }

                        // A nonzero code means the server answered with an error status, so its
                        // body is logged as well; both branches then show the same error toast.
                        if (anError.getErrorCode() != 0) {

                            Log.d("Jordan", "onError errorCode : " + anError.getErrorCode());
                            Log.d("Jordan", "onError errorBody : " + anError.getErrorBody());
                            Log.d("Jordan", "onError errorDetail : " + anError.getErrorDetail());
                        } else {
                            Log.d("Jordan", "onError errorDetail : " + anError.getErrorDetail());
                        }

                        BasePage.toastValidationMessage(activity, activity.getResources().getString(com.norvalia.R.string.error_occured),
                                com.norvalia.R.drawable.ic_error);

                        closeProgressDialog();
                    }
                });
            } else {

                // Closing here covers the case where a dialog from an earlier request is still
                // showing.
                closeProgressDialog();

                BasePage.toastValidationMessage(requireActivity(), getResources().getString(com.norvalia.R.string.checkinternet),
                        com.norvalia.R.drawable.ic_error);
            }
        } catch (Exception ex) {

            // Only failures before or during sending reach this catch; exceptions inside the
            // listener run later and are handled there.
            closeProgressDialog();

            ex.printStackTrace();
            Crashlytics.logException(ex);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Closing the dialog on pause stops it from outliving the visible screen. A later response
        // still calls closeProgressDialog unless the fragment has been detached by then.
        closeProgressDialog();
    }
}

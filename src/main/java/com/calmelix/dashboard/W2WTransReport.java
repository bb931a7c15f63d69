/*
 * Lets the user pick a from and to date, requests a transaction list for that range from a SOAP
 * web service, and shows the returned records in a RecyclerView or a no-data message. onCreate
 * sets the layout, and onViewCreated binds the views, defaults both dates to today and attaches
 * date pickers that write into the shared date fields and labels. The submit button calls
 * getMemberReportList, which builds the request on a background thread and posts it with
 * AndroidNetworking. The callbacks switch to the UI thread to parse the JSON embedded in the
 * response into the shared rtWalletTransReport list and toggle the views.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.calmelix.Beans.RTWalletTransReport;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.adapter.RTWalletTransReportAdapter;
import com.calmelix.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class W2WTransReport extends BaseFragment  {
  RecyclerView rvW2wReport;
  Button btnSubmit;
  TextView dateFromEdit, dateToEdit, tvNoData;
  private DatePickerDialog fromDatePickerDialog;
  private DatePickerDialog toDatePickerDialog;
  Calendar cal;
  /**
   * Last chosen dates, with months stored 1-based for display; each picker subtracts 1 when
   * reopening because DatePickerDialog takes 0-based months.
   */
  private int fromyear, frommonth, fromday,
          toyear, tomonth, today;
  /**
   * Shared result list, cleared and refilled on every successful response and handed directly to
   * the adapter.
   */
  ArrayList<RTWalletTransReport> rtWalletTransReport = new ArrayList<RTWalletTransReport>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The views that onViewCreated later looks up by id through getContentView come from this
    // layout.
    setContentView(R.layout.fragment_w2w_report);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Installs the crash handler only when the current default handler is not already an
    // ExceptionHandler, so recreating the view does not replace it again.
    if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
      Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(requireActivity()));
    }

    rvW2wReport = getContentView().findViewById(R.id.rv_w2w_report);
    btnSubmit = getContentView().findViewById(R.id.btn_submit);
    dateFromEdit = getContentView().findViewById(R.id.tv_from_date);
    dateToEdit = getContentView().findViewById(R.id.tv_to_date);
    tvNoData = getContentView().findViewById(R.id.tv_no_data);


    cal = Calendar.getInstance();

    fromyear=toyear=cal.get(Calendar.YEAR);
    // Calendar.MONTH is 0-based, so March comes back as 2 and is stored as 3.
    frommonth=tomonth=(cal.get(Calendar.MONTH) + 1);
    fromday=today=cal.get(Calendar.DAY_OF_MONTH);

    // Dates are written day/month/year without zero padding, so the fifth of March renders as
    // "5/3/" followed by the year; both labels start with this text.
    String strDate= fromday+"/"+frommonth+"/"+fromyear;

    dateFromEdit.setText(strDate);
    dateToEdit.setText(strDate);


    dateFromEdit.setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {


        // The dialog opens on the currently stored from date, converting the month back to
        // 0-based.
        fromDatePickerDialog = new DatePickerDialog(requireActivity(),new DatePickerDialog.OnDateSetListener() {

          @Override

          public void onDateSet(DatePicker view, int year,

                                int monthOfYear, int dayOfMonth) {
            fromday =dayOfMonth;

            frommonth = monthOfYear + 1;

            fromyear = year;

            // Picked dates get a trailing space that the initial text lacks; the request trims it
            // away before sending.
            dateFromEdit.setText(fromday

                    + "/" + frommonth + "/" + fromyear+" ");
          }

        }, fromyear, frommonth-1, fromday);

        fromDatePickerDialog.show();

      }

    });

    dateToEdit.setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {


        // Same as the from picker, but it reads and writes the to-date fields and label.
        toDatePickerDialog = new DatePickerDialog(requireActivity(), new DatePickerDialog.OnDateSetListener() {

          @Override

          public void onDateSet(DatePicker view, int year,

                                int monthOfYear, int dayOfMonth) {
            today =dayOfMonth;

            tomonth = monthOfYear + 1;

            toyear = year;

            dateToEdit.setText(today + "/" + tomonth + "/" + toyear+" ");

          }

        }, toyear, tomonth-1, today);


        toDatePickerDialog.show();

      }

    });

    btnSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getMemberReportList();
      }
    });

  }

  /**
   * Rejects the request with a toast if either date label is empty; otherwise it shows the
   * progress dialog and fetches on a new thread. The dates are sent as the labels read, in
   * day/month/year form.
   */
  void getMemberReportList() {
    String fromDate, toDate;
    fromDate = dateFromEdit.getText().toString();
    toDate = dateToEdit.getText().toString();
    if (fromDate.isEmpty()) {
      BasePage.toastValidationMessage(requireActivity(), "Please select from date", com.norvalia.R.drawable.ic_error);
    } else if (toDate.isEmpty()) {
      BasePage.toastValidationMessage(requireActivity(), "Please select to date", com.norvalia.R.drawable.ic_error);
    } else {
      showProgressDialog(requireActivity());
      // Request building runs off the main thread; every view change afterwards goes through
      // runOnUiThread in the callbacks.
      new Thread(() -> {
        // The XML carries the request type, the mobile number and password held by ResponseString,
        // the trimmed dates and TYPE 1; soapRequestdata wraps it for the GetM2MTransactionList
        // method.
        String soapRequestData = soapRequestdata(
                "<MRREQ>" +
                        "<REQTYPE>GMTL</REQTYPE>" +
                        "<MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>" +
                        "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>" +
                        "<FDT>" + fromDate.trim() + "</FDT>" +
                        "<TDT>" + toDate.trim() + "</TDT>" +
                        "<TYPE>1</TYPE>" +
                        "</MRREQ>", "GetM2MTransactionList");
        // Posts the envelope bytes as application/soap+xml; the tag lets AndroidNetworking
        // identify or cancel this request by name.
        AndroidNetworking.post("https://www.rechargeportal.example/mRechargeWSA/OtherService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(soapRequestData.getBytes())
                .setTag("GetM2MTransactionList")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                  @Override
                  public void onResponse(String response) {
                    Activity activity = getActivity();
                    // When the fragment is no longer attached, the response is dropped without
                    // touching any views.
                    if (activity == null) {
                      return;
                    }
                    activity.runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        // Cleared first so records from an earlier submission never mix with this
                        // one.
                        rtWalletTransReport.clear();
                        if (!response.isEmpty()) {
                          try {
                            // the JSON payload is wrapped inside the SOAP envelope
                            String jsonResponse = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                            JSONObject jsonObj = new JSONObject(jsonResponse);
                            JSONObject jobjt = jsonObj.getJSONObject("MRRESP");
                            // A status code of 0 means success; any other code shows STMSG as an
                            // error toast and leaves the list views unchanged.
                            if (jobjt.getInt("STCODE") == 0) {
                              // STMSG may be a single object holding one record, an array of
                              // records, or something else that is treated as a message; each
                              // shape is handled below.
                              if (jobjt.get("STMSG") instanceof JSONObject) {
                                JSONObject jsonObject = jobjt.getJSONObject("STMSG");
                                // optString falls back to "" for missing keys, so a record with
                                // absent fields is still added instead of throwing.
                                rtWalletTransReport.add(new RTWalletTransReport(
                                        jsonObject.optString("TRNID", ""),
                                        jsonObject.optString("FMID", ""),
                                        jsonObject.optString("TMID", ""),
                                        jsonObject.optString("TRNDTE", ""),
                                        jsonObject.optString("WTYPE", ""),
                                        jsonObject.optString("ST", ""),
                                        jsonObject.optString("AMT", ""),
                                        jsonObject.optString("CHRGE", ""),
                                        jsonObject.optString("CHRGEGST", ""),
                                        jsonObject.optString("NTAMT", ""),
                                        jsonObject.optString("COMMISSION", ""),
                                        jsonObject.optString("REMARKS", ""),
                                        jsonObject.optString("FNAME", ""),
                                        jsonObject.optString("TNAME", "")
                                ));
                              } else if (jobjt.get("STMSG") instanceof JSONArray) {
                                JSONArray jsonArray = jobjt.getJSONArray("STMSG");
                                // Each array element must be an object; a non-object element makes
                                // getJSONObject throw, which ends in the generic error toast.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                  JSONObject jsonObject = jsonArray.getJSONObject(i);
                                  rtWalletTransReport.add(new RTWalletTransReport(
                                          jsonObject.optString("TRNID", ""),
                                          jsonObject.optString("FMID", ""),
                                          jsonObject.optString("TMID", ""),
                                          jsonObject.optString("TRNDTE", ""),
                                          jsonObject.optString("WTYPE", ""),
                                          jsonObject.optString("ST", ""),
                                          jsonObject.optString("AMT", ""),
                                          jsonObject.optString("CHRGE", ""),
                                          jsonObject.optString("CHRGEGST", ""),
                                          jsonObject.optString("NTAMT", ""),
                                          jsonObject.optString("COMMISSION", ""),
                                          jsonObject.optString("REMARKS", ""),
                                          jsonObject.optString("FNAME", ""),
                                          jsonObject.optString("TNAME", "")
                                  ));
                                }
                              } else {
                                // With STMSG as a plain value, it is shown as the message and the
                                // list stays empty, so the no-data view is shown below.
                                requireActivity().runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {
                                    try {
                                      BasePage.toastValidationMessage(requireActivity(), jobjt.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                                    } catch (JSONException e) {
                                      e.printStackTrace();
                                    }
                                  }
                                });
                              }
                              // An empty list hides the RecyclerView and shows the no-data text;
                              // otherwise the reverse.
                              if (rtWalletTransReport.isEmpty()) {
                                rvW2wReport.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                              } else {
                                tvNoData.setVisibility(View.GONE);
                                rvW2wReport.setVisibility(View.VISIBLE);
                                // A new adapter is built on every response; its item callback does
                                // nothing, so tapping a row has no effect here.
                                RTWalletTransReportAdapter movieAdapter = new RTWalletTransReportAdapter(requireActivity(), rtWalletTransReport, false, (m, i) -> {

                                });
                                // Vertical scrolling is switched off for this list's layout
                                // manager.
                                rvW2wReport.setLayoutManager(new LinearLayoutManager(requireActivity()) {
                                  @Override
                                  public boolean canScrollVertically() {
                                    return false;
                                  }
                                });
                                rvW2wReport.setAdapter(movieAdapter);
                              }
                            } else {
                              requireActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                  try {
                                    BasePage.toastValidationMessage(requireActivity(), jobjt.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                                  } catch (JSONException e) {
                                    e.printStackTrace();
                                  }
                                }
                              });
                            }
                            // Closes the progress dialog after both the success and the non-zero
                            // status branches.
                            requireActivity().runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                closeProgressDialog();
                              }
                            });
                          } catch (Exception e) {
                            // Any parsing failure, such as missing MRRESP or STCODE, malformed
                            // JSON or the substring error, closes the dialog and shows the generic
                            // error message.
                            requireActivity().runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                closeProgressDialog();
                                e.printStackTrace();
                                BasePage.toastValidationMessage(requireActivity(), getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                              }
                            });
                          }
                        } else {
                          // An empty body is treated as no data: the dialog closes and the no-data
                          // text replaces the list, with no toast.
                          closeProgressDialog();
                          rvW2wReport.setVisibility(View.GONE);
                          tvNoData.setVisibility(View.VISIBLE);
                        }
                      }
                    });
                  }

                  @Override
                  public void onError(ANError anError) {
                    // Same detached-fragment guard as in onResponse.
                    Activity activity = getActivity();
                    if (activity == null) {
                      return;
                    }
                    activity.runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        closeProgressDialog();
                        // A non-zero code means the server answered with an HTTP status, so the
                        // code and body are logged; a zero code, such as a connection failure,
                        // logs only the detail.
                        if (anError.getErrorCode() != 0) {
                          Log.d("ERROR-->", anError.getErrorCode() + "-" + anError.getErrorBody() + "-" + anError.getErrorDetail());
                        } else {
                          Log.d("ERROR-->", anError.getErrorDetail());
                        }
                        BasePage.toastValidationMessage(requireActivity(), getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                      }
                    });
                  }
                });
      }).start();
    }
  }
}

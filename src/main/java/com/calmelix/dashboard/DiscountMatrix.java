/*
 * Shows a table of discount rows, each a service name, a discount value and a discount type,
 * fetched from a SOAP web service, optionally filtered by a pattern picked from a spinner. When
 * the view is created, the member type decides the path: at or above the rtlevel threshold the
 * pattern row is hidden and the matrix for pattern 0 is loaded at once. Otherwise an async task
 * fills the pattern spinner, and each selection calls getDiscMatrix with that pattern's id.
 * getDiscMatrix posts a Volley request, unwraps the JSON in the SOAP reply and feeds a
 * DiscountAdapter, or shows the no-data label. A progress dialog spans each load and is closed on
 * every outcome and on pause.
 */
package com.calmelix.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AppController;
import com.norvalia.AsyncLib.AsynctaskPatternList;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.PatternGroupGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.InterfaceLib.PGinterface;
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
import com.calmelix.adapter.DiscountAdapter;
import com.calmelix.adapter.SPPatternGroupAdapter;
import com.calmelix.fragments.BaseFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountMatrix extends BaseFragment {

    Spinner spinnerPattern;
    RecyclerView rvDiscMatrix;
    /**
     * Pattern list shown in the spinner; the async callback replaces the whole list, and spinner
     * positions index into it.
     */
    ArrayList<PatternGroupGeSe> patternArray;
    /**
     * Kept so the pattern-list task started in onViewCreated stays referenced while it runs.
     */
    AsynctaskPatternList myPattern;
    RelativeLayout rlPattern;
    TextView tvNoData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout early; onViewCreated then finds its widgets through getContentView().
        setContentView(R.layout.fragment_discount_matrix);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvDiscMatrix = (RecyclerView) getContentView().findViewById(R.id.rv_disc_report);
        patternArray = new ArrayList<>();
        spinnerPattern = (Spinner) getContentView().findViewById(R.id.patternList);
        rlPattern = (RelativeLayout) getContentView().findViewById(R.id.rl_pattern);
        tvNoData = (TextView) getContentView().findViewById(R.id.tv_no_data);

        // For these members no pattern is chosen, so the matrix is requested once with id 0; the
        // return also skips attaching the spinner listener, which has nothing to listen to while
        // the row is gone.
        if (Constants.membertype >= Constants.rtlevel) {
            rlPattern.setVisibility(View.GONE);
            getDiscMatrix(0);
            return;
        } else {
            // The dialog stays up until the pattern list arrives, fails, or no network is found;
            // each of those branches closes it.
            showProgressDialog(requireActivity());
            rlPattern.setVisibility(View.VISIBLE);
            if (patternArray.isEmpty()) {
                if (BasePage.isInternetConnected(requireActivity())) {
                    try {
                        // The callback swaps in the received list before refreshing the spinner,
                        // so the adapter is built from the new data; the two strings name the id
                        // and name fields the task reads for each pattern.
                        myPattern = new AsynctaskPatternList(requireActivity(), new PGinterface() {
                            @Override
                            public void run(ArrayList <PatternGroupGeSe> plist) {
                                patternArray = plist;
                                refreshPatternSpinner();
                                closeProgressDialog();
                            }
                        }, "PATTERNID", "PATTERNNAME");
                        // Starts the "GetPatternList" request; results come back only through the
                        // callback above.
                        myPattern.onPreExecute("GetPatternList", 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        closeProgressDialog();
                        Crashlytics.logException(e);
                    }
                } else {
                    closeProgressDialog();
                    // Without a connection no request is made, and the spinner stays empty until
                    // the view is created again.
                    BasePage.toastValidationMessage(requireActivity(), getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                }
            } else {
                refreshPatternSpinner();
                closeProgressDialog();
            }
        }

        spinnerPattern.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView <?> adapterview, View arg1, int position, long arg3) {
                // Guards against a selection event on an empty or missing list, where
                // get(position) would throw.
                if (patternArray != null && patternArray.size() > 0) {
                    // Android fires a selection for the first item once the adapter is set, so the
                    // first pattern's matrix loads without a tap; the id arrives as a string and
                    // is parsed to int for the request.
                    getDiscMatrix(Integer.parseInt(patternArray.get(position).getPatternId()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView <?> parent) {

            }
        });
    }

    /**
     * Builds a fresh adapter over patternArray each time rather than updating an old one, so the
     * spinner always reflects the current list reference.
     */
    private void refreshPatternSpinner() {
        try {
            if (patternArray != null) {
                SPPatternGroupAdapter patternGroupAdapter = new SPPatternGroupAdapter(requireActivity(), com.norvalia.R.layout.listview_raw, patternArray, true);
                spinnerPattern.setAdapter(patternGroupAdapter);
                patternGroupAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Shows the dialog first so the user sees progress while the envelope is built; the outer
     * catch closes it if building or queuing fails before any listener could.
     */
    public void getDiscMatrix(int pattern_id) {
        try {
            showProgressDialog(requireActivity());
            String _request = sRequestClass.getDiscMatrix("GDM", pattern_id);
            // Wraps the "GDM" request for the pattern in a SOAP envelope for the GetDiscountMatrix
            // operation; the same envelope is sent as the body below.
            final String envelope = soapRequestdata(_request, "GetDiscountMatrix");
            String url = "https://service.example/mRechargeWSA/service.asmx";
            StringRequest jsObjRequest = new StringRequest(Request.Method.POST, url, new Response.Listener <String>()
            {
                @Override
                public void onResponse(String response) {
                    Activity activity = getActivity();
                    // A reply can arrive after the fragment is detached; with no activity there is
                    // nothing to update, so the response is dropped.
                    if (activity == null) {
                        return;
                    }
                    Log.d("DiscountMatrix", response);
                    // When the first response under this tag reaches an attached fragment, every
                    // request still pending under the same tag is cancelled. Their responses are
                    // then never delivered, so one list cannot be overwritten by a stale one.
                    AppController.getInstance().getRequestQueue().cancelAll("DiscountMatrix_Req");
                    try {
                        String TAG_RESP_OBJ = "MRRESP";
                        String TAG_STCODE = "STCODE";
                        String TAG_STMSG = "STMSG";
                        // the JSON payload is wrapped inside the SOAP envelope
                        String str = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                        JSONObject jObj = new JSONObject(str);
                        Log.d("jsonObject", "" + jObj);
                        final JSONObject respObject = jObj.getJSONObject(TAG_RESP_OBJ);
                        // The status code goes into ResponseString through static setters, so it
                        // is shared with any other reader and replaced by each response; "0" marks
                        // success.
                        ResponseString.setStcode(respObject.getString(TAG_STCODE));
                        if (ResponseString.getStcode().equals("0")) {
                            ArrayList <discountMatrixGeSe> discArr = new ArrayList <>();
                            // STMSG has three shapes: an array of rows, a single row object, or a
                            // plain message. Each row needs SN, DP and DT, or getString throws
                            // JSONException and the load ends in the error toast.
                            if (respObject.get(TAG_STMSG) instanceof JSONArray) {
                                JSONArray jsonArray = respObject.getJSONArray(TAG_STMSG);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject aJsonObject = jsonArray.getJSONObject(i);
                                    discountMatrixGeSe discountMatrixGeSe = new discountMatrixGeSe();
                                    discountMatrixGeSe.setServiceName(aJsonObject.getString("SN"));
                                    discountMatrixGeSe.setDiscount(aJsonObject.getString("DP"));
                                    discountMatrixGeSe.setDiscountType(aJsonObject.getString("DT"));
                                    discArr.add(discountMatrixGeSe);

                                }

                            } else if (respObject.get(TAG_STMSG) instanceof JSONObject) {
                                JSONObject aJsonObject = respObject.getJSONObject(TAG_STMSG);
                                discountMatrixGeSe discountMatrixGeSe = new discountMatrixGeSe();
                                discountMatrixGeSe.setServiceName(aJsonObject.getString("SN"));
                                discountMatrixGeSe.setDiscount(aJsonObject.getString("DP"));
                                discountMatrixGeSe.setDiscountType(aJsonObject.getString("DT"));
                                discArr.add(discountMatrixGeSe);

                            } else {
                                // A plain-text STMSG on success yields no rows, so discArr stays
                                // empty and the no-data label is shown.
                                ResponseString.setStmsg(respObject.getString(TAG_STMSG));
                            }

                            // Only one of the label and the list is visible at a time; an empty
                            // result hides any list left from an earlier pattern.
                            if (discArr.isEmpty()) {
                                tvNoData.setVisibility(View.VISIBLE);
                                rvDiscMatrix.setVisibility(View.GONE);
                            } else {
                                rvDiscMatrix.setVisibility(View.VISIBLE);
                                tvNoData.setVisibility(View.GONE);
                                DiscountAdapter myLedAdapter = new DiscountAdapter(activity, R.layout.discount_matrix_row, discArr);
                                // A new adapter and layout manager are set on every load, so a
                                // result for another pattern replaces the old rows entirely.
                                rvDiscMatrix.setHasFixedSize(false);
                                rvDiscMatrix.setLayoutManager(new LinearLayoutManager(activity));
                                rvDiscMatrix.setAdapter(myLedAdapter);
                            }

                            closeProgressDialog();
                        } else {

                            ResponseString.setStmsg(respObject.getString(TAG_STMSG));
                            closeProgressDialog();
                            // On a non-zero status the shown rows are left as they were, and the
                            // host activity's result is marked cancelled.
                            activity.setResult(Activity.RESULT_CANCELED);
                        }
                    } catch (JSONException e) {
                        closeProgressDialog();
                        e.printStackTrace();
                        BasePage.toastValidationMessage(activity, "DiscountMatrix  Sorry for the inconvenience. \n Please Try Later", com.norvalia.R.drawable.ic_error);
                        Crashlytics.logException(e);
                    } catch (Exception e) {
                        closeProgressDialog();
                        e.printStackTrace();
                        Crashlytics.logException(e);
                        BasePage.toastValidationMessage(activity, "DiscountMatrix  Sorry for the inconvenience. \n Please Try Later", com.norvalia.R.drawable.ic_error);
                    }

                    // Runs after every branch, including both catches, so the dialog cannot stay
                    // open once a reply has been handled.
                    closeProgressDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    VolleyLog.d("DiscountMatrix", "Error: " + error.getMessage());
                    // Every Volley failure is reported to Crashlytics before the user sees a
                    // message.
                    Crashlytics.logException(error);
                    closeProgressDialog();
                    // NoConnectionError is a subclass of NetworkError in Volley, so it must be
                    // tested before NetworkError to get its own no-internet message; reordering
                    // would merge the two.
                    if (error instanceof TimeoutError) {
                        BasePage.toastValidationMessage(activity, "DiscountMatrix  " + activity.getResources().getString(com.norvalia.R.string.timeout) + " " + activity.getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                    } else if (error instanceof NoConnectionError) {
                        BasePage.toastValidationMessage(activity, "DiscountMatrix  " + activity.getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                    } else if (error instanceof AuthFailureError) {
                        BasePage.toastValidationMessage(activity, "DiscountMatrix  " + activity.getResources().getString(com.norvalia.R.string.networkAuth) + " " + activity.getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                    } else if (error instanceof ServerError) {
                        BasePage.toastValidationMessage(activity, "DiscountMatrix  " + activity.getResources().getString(com.norvalia.R.string.serverError) + " " + activity.getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                    } else if (error instanceof NetworkError) {
                        BasePage.toastValidationMessage(activity, "DiscountMatrix  " + activity.getResources().getString(com.norvalia.R.string.networkError) + " " + activity.getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                    } else {
                        BasePage.toastValidationMessage(activity, "DiscountMatrix  " + activity.getResources().getString(com.norvalia.R.string.error_occured) + " " + activity.getResources().getString(com.norvalia.R.string.tryAgain), com.norvalia.R.drawable.ic_error);
                    }
                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // The envelope is encoded with the platform default charset, which is UTF-8 on
                    // Android.
                    return envelope.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    // Tells the server the body is a SOAP 1.2 message rather than form data.
                    return "application/soap+xml";
                }
            };
            // One retry at most; with a backoff multiplier of 1 Volley doubles the timeout for
            // that retry, so a first wait of T ms is followed by one of 2T ms.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(BaseActivity.connectTimeout, 1, 1f));
            // The tag groups these requests so the cancelAll in onResponse can drop the others
            // still pending.
            AppController.getInstance().addToRequestQueue(jsObjRequest, "DiscountMatrix_Req");
        } catch (Exception e) {
            closeProgressDialog();
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * One row of the matrix, filled from a single STMSG entry; values are kept as received strings
     * with no numeric parsing. As a non-static inner class each instance holds a reference to the
     * fragment.
     */
    public class discountMatrixGeSe {
        String service_name;//SN
        String discount;//DP
        String dis_type;//DT

        public void setServiceName(String serviceName) {
            this.service_name = serviceName;
        }

        public String getServiceName() {
            return this.service_name;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getDiscount() {
            return this.discount;
        }

        public void setDiscountType(String discountType) {
            this.dis_type = discountType;
        }

        public String getDiscountType() {
            return this.dis_type;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog so it does not stay over the screen while the fragment is paused; a
        // reply arriving later still returns early if the fragment has been detached.
        closeProgressDialog();
    }
}

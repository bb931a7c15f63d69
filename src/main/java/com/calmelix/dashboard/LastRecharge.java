/*
 * Loads the user's last recharges through AsynctaskLastRecharge and shows them in a RecyclerView,
 * or shows a no-data text when there are none. onCreate sets the layout, and onViewCreated looks
 * up the views, hides the button row and starts the load. The callback then fills the list. Rows
 * come from the static AsynctaskLastRecharge.lastrechargeArray and the status comes from
 * ResponseString, not from the callback argument.
 */
package com.calmelix.dashboard;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AdapterLib.AdapterLastRecharge;
import com.norvalia.AsyncLib.AsynctaskLastRecharge;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.LastRechargeGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.LastRechargeCallback;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.fragments.BaseFragment;

import java.util.ArrayList;

public class LastRecharge extends BaseFragment {
    AdapterLastRecharge madapter;
    RecyclerView rvRechargeReport;
    TextView tvNoData;
    LinearLayout btnLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lastrecharge_report);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            // Installed only when no ExceptionHandler is already the default, so each new fragment
            // does not replace it.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(requireActivity()));
        }
        rvRechargeReport =  getContentView().findViewById(R.id.listLastRecharge);
        tvNoData = getContentView().findViewById(R.id.tv_no_data);
        btnLayout = getContentView().findViewById(R.id.btnLayout);
        btnLayout.setVisibility(View.GONE);
        initRechargeList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any progress dialog when the user leaves, so one opened for the load is not left
        // showing.
        closeProgressDialog();
    }

    void initRechargeList() {
        if (BasePage.isInternetConnected(requireActivity())) {
            // Ten field names are handed to AsynctaskLastRecharge together with the callback,
            // which may run after the fragment has been detached.
            AsynctaskLastRecharge mGetLastRecharge = new AsynctaskLastRecharge(requireActivity(), new LastRechargeCallback() {
                @Override
                public void run(ArrayList<LastRechargeGeSe> lastrechargeArray) {
                    // Returning when detached keeps the code away from the views and from
                    // requireActivity, which would throw IllegalStateException.
                    if (getActivity() == null) {
                        return;
                    }

                    // Status "0" builds the adapter; any other status only toggles the no-data
                    // text and the list without attaching rows.
                    if (ResponseString.getStcode().equals("0")) {
                        initAdapter();
                    } else {
                        if (AsynctaskLastRecharge.lastrechargeArray == null || AsynctaskLastRecharge.lastrechargeArray.isEmpty()) {
                            tvNoData.setVisibility(View.VISIBLE);
                            rvRechargeReport.setVisibility(View.GONE);
                        }else {
                            rvRechargeReport.setVisibility(View.VISIBLE);
                            tvNoData.setVisibility(View.GONE);
                        }
                    }
                }
            }, "TRNNO", "SERNAME", "CUSTNO", "AMT", "STATUS", "TRNDATE", "OPRID", "STATUSMSG", "SERID", "SERTYPE");
            // The load is started by calling onPreExecute directly with the service name.
            mGetLastRecharge.onPreExecute("GetLastRecharge");
        } else {
            // When offline, only a toast is shown, and the list keeps its layout state.
            BasePage.toastValidationMessage(requireActivity(), getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
        }
    }

    void initAdapter() {
        if (AsynctaskLastRecharge.lastrechargeArray == null || AsynctaskLastRecharge.lastrechargeArray.isEmpty()) {
            tvNoData.setVisibility(View.VISIBLE);
            rvRechargeReport.setVisibility(View.GONE);
        } else {
            rvRechargeReport.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        }
        // The adapter is created even for a null or empty list, after the no-data text has been
        // shown.
        madapter = new AdapterLastRecharge(requireActivity(), com.norvalia.R.layout.trnreport_custom_row, AsynctaskLastRecharge.lastrechargeArray);
        rvRechargeReport.setHasFixedSize(false);
        rvRechargeReport.setLayoutManager(new LinearLayoutManager(requireActivity()));
        rvRechargeReport.setAdapter(madapter);
    }
}

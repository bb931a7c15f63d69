/*
 * Dialog fragment that lists recent recharges from the static list
 * AsynctaskLastRecharge.lastrechargeArray. The list is bound as soon as the view is created, the
 * buttons are wired in onActivityCreated, and the refresh button reloads the data from the server
 * and, on success, rebuilds the adapter over the same static list.
 */
package com.norvalia;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AdapterLib.AdapterLastRecharge;
import com.norvalia.AsyncLib.AsynctaskLastRecharge;
import com.norvalia.BeansLib.LastRechargeGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.LastRechargeCallback;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class CustomDialogLastRecharge extends DialogFragment {
    RecyclerView rvRecharge;
    Button btnCancel;
    Button btnReferesh;

    AdapterLastRecharge madapter;
    public CustomDialogLastRecharge() {
        // Empty constructor is required for DialogFragment
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with a null parent, so root layout parameters from the XML are not applied; the
        // list is bound right away with whatever the static list currently holds.
        View view = inflater.inflate(R.layout.lastrecharge_report, null, false);
        rvRecharge = (RecyclerView) view.findViewById(R.id.listLastRecharge);
        initAdapter();
        getDialog().setTitle("Recharges");


        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnReferesh = (Button) view.findViewById(R.id.btnReferesh);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here rather than in onCreateView, after the buttons were looked
        // up there.
        btnReferesh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                lastRechargeStatus();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
    }

    public void lastRechargeStatus() {

        try {
            if (BasePage.isInternetConnected(getActivity())) {
                // Ten field names are handed to the task in this order after the callback.
                AsynctaskLastRecharge mTask = new AsynctaskLastRecharge(getActivity(), new LastRechargeCallback() {
                    @Override
                    public void run(ArrayList<LastRechargeGeSe> lastrechargeArray) {
                        // The callback argument is not used; on status code "0" the adapter is
                        // rebuilt from the static list, and any other code shows the server
                        // message as a toast.
                        if (ResponseString.getStcode().equals("0")) {
                            initAdapter();
                        }
                        else {
                            Toast.makeText(getActivity(), ResponseString.getStmsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, "TRNNO", "SERNAME", "CUSTNO", "AMT", "STATUS", "TRNDATE", "OPRID", "STATUSMSG", "SERID", "SERTYPE");

                mTask.onPreExecute("GetLastRecharge");
            }
            else
                BasePage.toastValidationMessage(getActivity(), getResources().getString(R.string.checkinternet), R.drawable.ic_error);

        } catch (Exception ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }
    }

    /**
     * Creates a new adapter on every call instead of updating the old one, so each refresh rebinds
     * the whole list.
     */
    void initAdapter() {

        madapter = new AdapterLastRecharge(getActivity(), R.layout.trnreport_custom_row, AsynctaskLastRecharge.lastrechargeArray);
        rvRecharge.setHasFixedSize(false);

        rvRecharge.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRecharge.setAdapter(madapter);

    }
}

/*
 * Shows the total outstanding amount and a per-member outstanding list, both read from static
 * fields of AsynctaskMemberOutstanding. Those fields must be filled before this fragment is shown,
 * because it does not request data itself.
 */
package com.calmelix.dashboard;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.AsynctaskMemberOutstanding;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.adapter.AdapterMOutstanding;
import com.calmelix.fragments.BaseFragment;

public class MemberOutstanding extends BaseFragment {
    RecyclerView lv;
    TextView moutstanding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memberoutstanding);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (!(currentHandler instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(requireActivity()));
        }
        moutstanding = getContentView().findViewById(R.id.txt_ttloutstanding);
        // String concatenation turns the stored total into text whatever its type. A null value
        // would display as "null".
        moutstanding.setText( "" + AsynctaskMemberOutstanding.totalOutStanding);
        lv = getContentView().findViewById(R.id.listMoutstanding);

        // When the array is null, the list gets no adapter and stays empty.
        if (AsynctaskMemberOutstanding.outstandingArray != null) {
            try {
                AdapterMOutstanding adapter = new AdapterMOutstanding(
                        requireActivity(), R.layout.moutstanding_custom_layout,
                        AsynctaskMemberOutstanding.outstandingArray);
                lv.setHasFixedSize(false);
                lv.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    }



}

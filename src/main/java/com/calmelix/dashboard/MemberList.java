/*
 * Lists members and filters them as the user types. The list first shows the full set from
 * BasePage.GetListData. Once the search box holds three or more characters, it switches to rows
 * queried from the local child-user table, and it returns to the full set when the box is emptied.
 * fetchmlist turns a DatabaseHelper cursor into MemebrListGeSe beans. Each refresh builds a new
 * adapter and layout manager for the same RecyclerView.
 */
package com.calmelix.dashboard;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.MemebrListGeSe;
import com.norvalia.HelperLib.DatabaseHelper;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.fragments.BaseFragment;

import java.util.ArrayList;

public class MemberList extends BaseFragment {
    ArrayList<MemebrListGeSe> mlistArray;
    EditText membercode;
    RecyclerView memeberList;
    DatabaseHelper dh;
    boolean isRetailer = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memberlist);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (!(currentHandler instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(requireActivity()));
        }
        // Defaults to false when the intent has no isRT extra.
        isRetailer = getIntent().getBooleanExtra("isRT",false);
        mlistArray = new ArrayList<>();
        memeberList = getContentView().findViewById(R.id.listMemberlist);
        membercode = getContentView().findViewById(R.id.membercode);

        try {
            // A failure here is logged to Crashlytics and leaves the list without an adapter.
            mlistArray = BasePage.GetListData(requireActivity());
            AdapterMemberListdata adapter = new AdapterMemberListdata(requireActivity(), mlistArray, R.layout.memberlist_custom_row, "topuptransfer");
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(requireActivity());
            memeberList.setLayoutManager(mLinearLayoutManager);
            memeberList.setItemAnimator(new DefaultItemAnimator());
            memeberList.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        membercode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String strPromocode = s.toString();
                Log.d("text",""+strPromocode);
                int strPromocodelength=strPromocode.length();
                // Only queries at three or more characters. Typing "ab" leaves the list as it was,
                // while "abc" runs a query.
                if ((membercode!= null) &&(strPromocodelength>=3))
                {

                    mlistArray = fetchmlist(strPromocode, DatabaseHelper.sqtable_ChildUserInfo);

                    // An empty result keeps the previous adapter, so a search with no match still
                    // shows the last non-empty list.
                    if(!mlistArray.isEmpty())
                    {
                        AdapterMemberListdata adapter = new AdapterMemberListdata(requireActivity(), mlistArray, R.layout.memberlist_custom_row, "topuptransfer");
                        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(requireActivity());
                        memeberList.setLayoutManager(mLinearLayoutManager);
                        memeberList.setItemAnimator(new DefaultItemAnimator());
                        memeberList.setAdapter(adapter);
                    }

                }

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                // The full list is reloaded only when the box becomes empty. Deleting from "abc"
                // to "ab" does not reload, so the results for "abc" stay shown.
                if (membercode.getText().toString().equals(""))
                {

                    try {
                        mlistArray = BasePage.GetListData(requireActivity());
                        AdapterMemberListdata adapter = new AdapterMemberListdata(requireActivity(), mlistArray, R.layout.memberlist_custom_row, "topuptransfer");
                        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(requireActivity());
                        memeberList.setLayoutManager(mLinearLayoutManager);
                        memeberList.setItemAnimator(new DefaultItemAnimator());
                        memeberList.setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }

                }
            }
        });
    }

    /**
     * Returns an empty list when the cursor is null or has no rows. If reading fails, it shows a
     * toast and returns the rows collected so far. The cursor is closed in every case.
     */
    protected ArrayList<MemebrListGeSe> fetchmlist(String compmcode ,String tablename)
    {
        ArrayList<MemebrListGeSe> mlList = null;
        // A new helper is created on every call and kept in dh.
        dh = new DatabaseHelper(requireActivity());
        Cursor crs = null;
        try
        {
            mlList = new ArrayList<MemebrListGeSe>();
            crs =  dh.getmemberList(tablename,compmcode);
            // The count check guarantees moveToFirst lands on a row, which the do-while needs
            // before its first read.
            if (crs != null && crs.getCount() > 0)
            {
                crs.moveToFirst();
                do
                {
                    // fetch the record and store it into the list

                    String mname = crs.getString(crs
                            .getColumnIndex("MemberName"));
                    String mcode = crs.getString(crs
                            .getColumnIndex("MemberCode"));
                    String mid = crs.getString(crs
                            .getColumnIndex("MemberId"));

                    String frmname = crs.getString(crs
                            .getColumnIndex("FirmName"));
                    String mobno = crs.getString(crs
                            .getColumnIndex("MobileNumber"));
                    String commision = crs.getString(crs
                            .getColumnIndex("Commision"));
                    String balance = crs.getString(crs
                            .getColumnIndex("Balance"));
                    String dmrbalance = crs.getString(crs
                            .getColumnIndex("DMRBal"));


                    MemebrListGeSe user = null;
                    user = new MemebrListGeSe();
                    user.setMemebrName(mname);
                    user.setMemberCode(mcode);
                    user.setFirmName(frmname);
                    user.setMobileNo(mobno);
                    user.setCommision(commision);
                    user.setBalance(balance);
                    user.setDMRBal(dmrbalance);

                    mlList.add(user);
                }
                while (crs.moveToNext());
            }

        }
        catch (Exception ex)
        {
            // The toast includes the exception text so the failure is visible on the device.
            Toast.makeText(requireActivity(), "Bus_City_search - 3" + ex.toString(),
                    Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
        finally
        {
            if (crs != null)
            {
                // Runs on success and on failure alike, so no cursor is left open.
                crs.close();
            }
        }
        return mlList;

    }

}

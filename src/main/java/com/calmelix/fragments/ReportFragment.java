/*
 * Builds a tabbed reports screen whose set of report pages depends on how the member type compares
 * with the RT level, both parsed from the login response into shared Constants fields. Each
 * listview_data entry pairs a report fragment with its display name, and a tab is created for each
 * entry in the same order, so a tab's position is also its index into Reportlist. Selecting a tab
 * swaps its fragment into the child container. The outstanding tab is the exception: it goes
 * through selectCall and the member outstanding request, and only a success status loads the page.
 */
package com.calmelix.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norvalia.AsyncLib.AsynctaskMemberOutstanding;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.MOutstandingGeSe;
import com.norvalia.BeansLib.MemebrListGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.InterfaceLib.MOutstandingCallback;
import com.norvalia.R;
import com.crashlytics.android.Crashlytics;
import com.calmelix.Beans.listview_data;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.Interfaces.clearControl;
import com.calmelix.adapter.ReportFragmentAdapter;
import com.calmelix.dashboard.AEPSSettlementReport;
import com.calmelix.dashboard.DiscountMatrix;
import com.calmelix.dashboard.LastRecharge;
import com.calmelix.dashboard.MemberDiscLedgerReportInput;
import com.calmelix.dashboard.MemberLedger;
import com.calmelix.dashboard.MemberList;
import com.calmelix.dashboard.MemberOutstanding;
import com.calmelix.dashboard.MyLedger;
import com.calmelix.dashboard.OSerRptInput;
import com.calmelix.dashboard.PPIReport;
import com.calmelix.dashboard.TopupList;
import com.calmelix.dashboard.TopupReceiveList;
import com.calmelix.dashboard.TransactionReportInput;
import com.calmelix.dashboard.W2WTransReport;
import com.calmelix.dashboard.commanupi.DMRUPIReportInput;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ReportFragment extends BaseFragment implements clearControl {

    TabLayout tabReports;
    CardView cvBack;
    /**
     * Holds one fragment instance per report, so selecting the same tab again reuses that instance
     * rather than building a new one.
     */
    listview_data[] Reportlist;
    ArrayList<MemebrListGeSe> memberArray;
    Intent i;
    AlertDialog dialog;
    ReportFragmentAdapter reportFragmentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportlist);

        // The handler is installed only when the current default is not already an
        // ExceptionHandler, so recreating this fragment does not replace it again.
        if(!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)){
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(requireActivity()));
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null)
        {
            actionBar.hide();
        }

        tabReports = getContentView().findViewById(R.id.tab_reports);
        cvBack = getContentView().findViewById(R.id.cv_back);
        cvBack.setOnClickListener(v -> {

        });

        memberArray = new ArrayList<>();

        String  mlstr=getResources().getString(com.calmelix.R.string.lbl_myledger),
                tslstr=getResources().getString(com.calmelix.R.string.lbl_memberledger),
                trcstr=getResources().getString(com.calmelix.R.string.topuprcv),
                str=getResources().getString(com.calmelix.R.string.aepsreport),
                cdrstr=getResources().getString(R.string.cash_depo_rep),
                toplststr=getResources().getString(com.calmelix.R.string.topuplist),
                memblststr=getResources().getString(com.calmelix.R.string.lbl_memberlst),
                trnlststr= getResources().getString(com.calmelix.R.string.trnreport),
                mslstr=getResources().getString(com.calmelix.R.string.ministatement),
                moutstr=getResources().getString(com.calmelix.R.string.moutstanding),
                dismtxstr=getResources().getString(com.calmelix.R.string.discount_matrix),
                ofserstr=getResources().getString(com.calmelix.R.string.offlineservices),
                prodOrdsttr= getResources().getString(com.calmelix.R.string.prod_ord_status),
                mdiscldgstr = getResources().getString(com.calmelix.R.string.lbl_memberdiscledger),
                settlestr = getResources().getString(com.calmelix.R.string.settlement_report),
                upistr = getResources().getString(com.calmelix.R.string.dmr_upi_report),
                ccstr = getResources().getString(com.calmelix.R.string.cc_report),
                w2wstr = getResources().getString(R.string.w2w_trans_rep),
                walletPPIstr  = getResources().getString(R.string.wallet_ppi_rep);

        // The parse runs only when both strings are non-empty; otherwise Constants.membertype and
        // Constants.rtlevel keep whatever values they already held.
        if (!(ResponseString.getMemberType().equalsIgnoreCase("")) && !(ResponseString.getRTLevel().equalsIgnoreCase(""))) {
            try {
                Constants.membertype = Integer.parseInt(ResponseString.getMemberType());
                Constants.rtlevel = Integer.parseInt(ResponseString.getRTLevel());
            }
            catch (NumberFormatException e)
            {e.printStackTrace();
                Crashlytics.logException(e);}
        }

        // Picks one of three report sets. With membertype 5 and rtlevel 5, the first test holds
        // and 14 reports are shown. With membertype 4 and rtlevel 5, 4 equals 5 - 1, so the
        // 10-entry list is used. With membertype 3, neither test holds and the 9-entry list
        // applies.
        if (Constants.membertype >= Constants.rtlevel) {
            Reportlist = new listview_data[]
                    {
                            new listview_data(new TransactionReportInput(), trnlststr),
                            new listview_data(new LastRecharge(), mslstr),
                            new listview_data(new TopupReceiveList(), trcstr),
                            new listview_data(new MyLedger(), mlstr),
                            new listview_data(getAepsReport("25"),str),
                            new listview_data(getAepsReport("53"),cdrstr),
                            new listview_data(new PPIReport(),walletPPIstr),
                            new listview_data(new IpCreditReportFragment(),ccstr),
                           new listview_data(new OSerRptInput(), ofserstr),
                           new listview_data(new DiscountMatrix(), dismtxstr),
                           new listview_data(new MemberDiscLedgerReportInput(), mdiscldgstr),
                           new listview_data(new AEPSSettlementReport(), settlestr),
                           new listview_data(getUPIReportFragment("20"), upistr),
                           new listview_data(new W2WTransReport(), w2wstr)
                    };
        }
        else if (Constants.membertype == Constants.rtlevel - 1)
        {
            // This set adds the member-facing reports (member ledger, list, outstanding and topup
            // list) and drops the recharge, AEPS, PPI, credit, offline-service, settlement and UPI
            // entries.
            Reportlist = new listview_data[]
                    {
                            new listview_data(new TransactionReportInput(), trnlststr),
                            new listview_data(new MyLedger(), mlstr),
                            new listview_data(new TopupReceiveList(), trcstr),
                            new listview_data(new MemberLedger(), tslstr),
                            new listview_data(new MemberList(), memblststr),
                            new listview_data(new MemberOutstanding(), moutstr),
                            new listview_data(new TopupList(), toplststr),
                            new listview_data(new DiscountMatrix(), dismtxstr),
                            new listview_data(new MemberDiscLedgerReportInput(), mdiscldgstr),
                            new listview_data(new W2WTransReport(), w2wstr)
                    };
        }
        else
            {
            // Same as the middle tier minus the transaction report, leaving 9 entries.
            Reportlist = new listview_data[]
                    {
                            new listview_data(new MyLedger(), mlstr),
                            new listview_data(new TopupReceiveList(), trcstr),
                            new listview_data(new MemberLedger(), tslstr),
                            new listview_data(new MemberList(), memblststr),
                            new listview_data(new MemberOutstanding(), moutstr),
                            new listview_data(new TopupList(), toplststr),
                            new listview_data(new DiscountMatrix(), dismtxstr),
                            new listview_data(new MemberDiscLedgerReportInput(), mdiscldgstr),
                            new listview_data(new W2WTransReport(), w2wstr)
                    };

        }

        // Tabs are added in array order, which keeps tab positions and Reportlist indexes aligned
        // for the selection listener below.
        for (listview_data listview_data : Reportlist) {
            TextView tv=new TextView(requireActivity());
            tv.setText(listview_data.getName());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTypeface(Typeface.create("font/lato_regular.ttf", Typeface.NORMAL));
            tv.setTextColor(getColor(R.color.gray_txt));

            tabReports.setTabTextColors(getColor(R.color.gray_txt), getColor(R.color.white));

            TabLayout.Tab  tab = tabReports.newTab();
            tab.setCustomView(tv);

            tabReports.addTab(tab);
        }

        // Only a fresh start highlights the first tab and loads the first report; when state is
        // restored, the child fragment manager restores whichever report was showing.
        if (savedInstanceState == null)
        {
            // Assumes at least one tab exists, which holds because each of the three lists is
            // non-empty.
            TextView getView = (TextView) tabReports.getTabAt(0).getCustomView();
            if(getView!=null)
            {
                getView.setTextColor(Color.WHITE);
            }
            loadFragment(Reportlist[0].getFragment(), Reportlist[0].getName());
        }

        // The listener is attached after the first report is loaded, so adding the tabs and
        // showing the first page do not trigger onTabSelected.
        tabReports.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tempPosition = tab.getPosition();
                // The outstanding tab shows the rows of a fresh GetMemberOutstanding request.
                if (Reportlist[tempPosition].getFragment() instanceof MemberOutstanding) {
                    selectCall(1);
                    return;
                }

                TextView getView = (TextView) tab.getCustomView();
                if(getView!=null)
                {
                    getView.setTextColor(Color.WHITE);
                }

                // The fragment is tagged with its display name, which is also the tab text.
                loadFragment(Reportlist[tempPosition].getFragment(), Reportlist[tempPosition].getName());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Resets the previous tab's custom text view to gray, matching the white used for
                // the selected tab.
                TextView getView = (TextView) tab.getCustomView();
                if(getView!=null)
                {
                    getView.setTextColor(Color.GRAY);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        initTabMargin();

    }

    /**
     * The "SPTP" argument carries the service-provider type that the UPI report input reads; the
     * caller passes "20".
     */
    public Fragment getUPIReportFragment(String spType)
    {
        Bundle args = new Bundle();
        args.putString("SPTP", spType);

        Fragment fragment = new DMRUPIReportInput();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Wraps the service type in a "serType" argument so one fragment class can serve different
     * AEPS-style reports.
     */
    public Fragment getAepsReport(String serType) {

        Bundle args = new Bundle();
        args.putString("serType", serType);
        Fragment fragment = new IPAepsReportFragment();
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * Uses the child fragment manager, so reports live inside this fragment's container. Each
     * replace is added to the back stack, so Back returns to the previously shown report rather
     * than leaving the screen.
     */
    private void loadFragment(Fragment fragment, String tag) {

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_reports_container, fragment,tag);
        transaction.addToBackStack(null);
        transaction.commit();

    }

    /**
     * Must run after all tabs are added. It reads the tab views from the TabLayout's first child
     * and gives each an 8-pixel margin on its left and right.
     */
    private void initTabMargin(){
        for (int i = 0; i < tabReports.getTabCount(); i++) {
            View tab =  ((ViewGroup) tabReports.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(8, 0, 8, 0);
            tab.requestLayout();
        }
    }


    /**
     * Runs only when a connection is present; otherwise shows the check-internet toast. A status
     * code of "0" shows the member outstanding fragment in the reports container; any other
     * code shows the returned message.
     */
    private void webServiceCalling(ReportFragment act, int intCallType) {

        if (BasePage.isInternetConnected(requireActivity())) {

            MOutstandingCallback callback = new MOutstandingCallback() {
                @Override
                public void run(ArrayList<MOutstandingGeSe> memberOutstandingArrayList) {
                    // The response can arrive after the fragment has been detached, so a null
                    // activity ends the callback before any UI or resource access.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    if (ResponseString.getStcode().equals("0")) {
                        loadFragment(new MemberOutstanding(), activity.getResources().getString(com.calmelix.R.string.moutstanding));
                    } else {
                        BasePage.toastValidationMessage(activity,ResponseString.getStmsg(), R.drawable.ic_error);
                    }
                }
            };
            // The empty string and the call type are followed by the column keys the task reads
            // for each outstanding row.
            AsynctaskMemberOutstanding a = new AsynctaskMemberOutstanding(requireActivity(),
                     callback, "", intCallType,
                    "MEMBERID", "MEMBERCODE", "FIRMNAME",
                    "REFILL", "RECEIVED", "DEBIT", "OUTSTANDING");
            // The request is named "GetMemberOutstanding"; the callback above decides what is
            // shown once it completes.
            a.onPreExecute("GetMemberOutstanding");

        } else {
            BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.checkinternet), R.drawable.ic_error);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes any progress dialog when the screen loses focus, so it does not remain open over
        // another screen.
        closeProgressDialog();
    }

    @Override
    public void selectCall(int id) {

        // Any exception thrown while setting up the request is printed and sent to Crashlytics
        // instead of crashing the screen.
        try {
            webServiceCalling(this, id);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

    }

    @Override
    public void onClearControl() {

    }
}

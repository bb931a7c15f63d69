/*
 * Builds the home screen: a header with the firm name and balances, a three-column grid of menu
 * tiles, a drawer list of the same tiles, a coming-soon section and an auto-scrolling banner. Each
 * tile tap comes back through selectCall as an integer code. Some codes start a web call, and the
 * JSON reply goes to setCMSVerification or setIPCAepsfastatus, which pick a screen to start, an
 * onboarding launcher to open, or a dialog to show. The onboarding and OTP dialogs chain further
 * calls, and a successful verification feeds a fresh status reply back into those same handlers.
 * Menu lists, member data and one-time flags live in static fields of Constants, ResponseString
 * and BaseActivity. While resumed, a local broadcast receiver refreshes the balance labels when
 * other code announces an update.
 */
package com.calmelix.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.norvalia.AdapterLib.ImagePagerAdapter;
import com.norvalia.AsyncLib.AsynctaskMemberList;
import com.norvalia.AsyncLib.AsynctaskOperatorList;
import com.norvalia.AsyncLib.AsynctaskgetBalance;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.HomepageGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.StateData;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.LoginLib;
import com.norvalia.R;
import com.norvalia.draggableItems.DragManager;
import com.norvalia.draggableItems.OrderStorage;
import com.norvalia.scrollViewPager.AutoScrollViewPager;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.Interfaces.clearControl;
import com.calmelix.adapter.GridviewAdapter;
import com.calmelix.dashboard.AEPSSettlement;
import com.calmelix.dashboard.BaseActivity;
import com.calmelix.dashboard.HomePage;
import com.calmelix.dashboard.IPAeps;
import com.calmelix.dashboard.IPAepsCashDepo;
import com.calmelix.dashboard.IPMoneyTransferHome;
import com.calmelix.dashboard.IP_Aeps2FA;
import com.calmelix.dashboard.MyProfileActivity;
import com.calmelix.dashboard.cms.CMSOnboardingActivity;
import com.calmelix.dashboard.fingpayaeps.FNPAeps;
import com.calmelix.dashboard.fingpayaeps.FNPAeps2FA;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.tapits.ubercms_bc_sdk.LoginScreen;

import it.services.pspwdmt.ui.DmtHostActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment passes itself to every GridviewAdapter it builds, so tile taps in the grid, the
 * drawer, the utility dialog and the coming-soon lists all arrive at selectCall. Implementing the
 * navigation listener lets it close the drawer when a NavigationView item is chosen.
 */
@SuppressLint("NotifyDataSetChanged")
public class HomeFragment extends BaseFragment implements clearControl, NavigationView.OnNavigationItemSelectedListener {

    public static int connectTimeout = 60000;
    /**
     * Set to 71 in onViewCreated and handed to BasePage.checkUpdates in both branches of
     * initMenus. Being static, it is shared by every instance of this fragment.
     */
    static int versionCode;

    /**
     * Opened in the browser by the footer click listener that initDrawer attaches.
     */
    static String footer_url = "http://www.company.example/";
    static String tcLink = "";
    /**
     * Static, so it holds the drawer of whichever instance created its view last. selectCall and
     * onNavigationItemSelected close its START drawer through this field.
     */
    public static DrawerLayout fullLayout;
    /**
     * mAdapter drives the home grid and adapterDrawer drives the drawer list. Each wraps its own
     * copy of the menu list ordered under the SECTION_FUND key.
     */
    GridviewAdapter mAdapter, adapterDrawer;
    RecyclerView rvDrawerList, rvComingSoon, rvComingSoonDrawer, rvHomeMenus;
    DatabaseHelper db;
    /**
     * Filled by initActionBar from the host activity after the toolbar is installed as its support
     * action bar.
     */
    static ActionBar actionBar;
    TextView footer, name, tvName, tvMemberCode,
            tvMainBal, tvAepsBal, tvAddFund, tvSettleFund, userbal, userdisc, userOutstanding, tvComingSoonEmptyDrawer;

    ImageView ivRefresh;
    /**
     * Holds the last balance-refresh message built in setBalance just before it is shown as a
     * toast.
     */
    String msg;
    RelativeLayout rlHeader, rootlayout;
    LinearLayout llProfile, llComingSoonDrawer, llLogout;
    CardView cvComingSoon;

    private NavigationView navigationView;
    View mHeader;
    LottieAnimationView animMainNoData, noDataAnimView;
    Toolbar toolbar;

    /**
     * Page images for the banner pager; onViewCreated passes the array to ImagePagerAdapter, one
     * page per entry.
     */
    private final String[] imageUris = new String[]{
            "https://www.company.example/Web/Images/Front/slider/011.jpg",
            "https://www.company.example/Web/Images/Front/slider/013.jpg",
            "https://www.company.example/Web/Images/Front/slider/014.jpg"
    };
    AutoScrollViewPager vpBanner;
    AutoScrollViewPager autoScrollViewPager;

    /**
     * The labels are refreshed from the cached ResponseString values before the receiver is
     * registered, so the screen is current even if no broadcast arrives. The registration is
     * paired with the unregister in onPause, which keeps the receiver live only while the fragment
     * is resumed.
     */
    @Override
    public void onResume() {
        setOnlyBalance();
        BasePage.registerBroadCast(getContext(), update_broadcast, "home_bal_update");
        super.onResume();
    }

    /**
     * Releases the banner pager bound in onViewCreated once the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        vpBanner.destroy();
    }

    /**
     * Unregisters the receiver added in onResume. It also closes any progress dialog a pending web
     * call left open, so no spinner stays on screen once the fragment is no longer in front.
     */
    @Override
    public void onPause() {
        BasePage.unregisterBroadCast(getContext(), update_broadcast);
        closeProgressDialog();
        super.onPause();
    }

    /**
     * Sets the layout that onViewCreated later searches through getContentView().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calmelix.R.layout.fragment_home);

        // The instanceof check stops a newly created fragment from replacing a handler that is
        // already installed, so only one ExceptionHandler is set per process.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler))
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(requireActivity()));
    }

    /**
     * Binds the views, then builds the action bar, balances, menus, drawer and coming-soon lists
     * in that order, and finally wires the click listeners. initMenus must run before initDrawer
     * because it may set up Constants.finalArray and append the member-list tile, and the drawer
     * reads that list. initActionBar must come before initDrawer because the drawer toggle
     * attaches to the toolbar installed there.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Inflated without a parent, so it has no layout params of its own; the explicit
        // MATCH_PARENT by WRAP_CONTENT params set below give it full width inside rl_header.
        mHeader = LayoutInflater.from(requireActivity()).inflate(R.layout.nav_header, null);
        navigationView = getContentView().findViewById(com.calmelix.R.id.navigationView);
        rlHeader = getContentView().findViewById(com.calmelix.R.id.rl_header);
        // Clearing the container first means that a second pass through onViewCreated replaces the
        // header rather than stacking a second copy under the first.
        if (rlHeader.getChildCount() > 0)
            rlHeader.removeAllViews();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mHeader.setLayoutParams(lp);
        rlHeader.addView(mHeader);

        llLogout = getContentView().findViewById(com.calmelix.R.id.ll_logout);
        animMainNoData = getContentView().findViewById(com.calmelix.R.id.anim_no_data_main);
        llComingSoonDrawer = getContentView().findViewById(com.calmelix.R.id.ll_coming_soon_drawer);
        cvComingSoon = getContentView().findViewById(com.calmelix.R.id.cv_coming_soon);
        rvDrawerList = getContentView().findViewById(com.calmelix.R.id.rv_drawer_list);
        rvComingSoon = getContentView().findViewById(com.calmelix.R.id.rv_menu_coming_soon);
        rvComingSoonDrawer = getContentView().findViewById(com.calmelix.R.id.rv_coming_soon_drawer);
        noDataAnimView = getContentView().findViewById(com.calmelix.R.id.anim_no_data);
        tvComingSoonEmptyDrawer = getContentView().findViewById(com.calmelix.R.id.tv_coming_soon_empty_drawer);
        fullLayout = getContentView().findViewById(com.calmelix.R.id.drawer);
        rvHomeMenus = getContentView().findViewById(com.calmelix.R.id.rv_menu_home);
        rootlayout = getContentView().findViewById(com.calmelix.R.id.rootLayout);
        tvMainBal = getContentView().findViewById(com.calmelix.R.id.tv_main_bal);
        tvAepsBal = getContentView().findViewById(com.calmelix.R.id.tv_aeps_bal);
        tvAddFund = getContentView().findViewById(com.calmelix.R.id.tv_add_fund);
        tvSettleFund = getContentView().findViewById(com.calmelix.R.id.tv_settlement);
        footer = getContentView().findViewById(com.calmelix.R.id.footer);
        name = getContentView().findViewById(com.calmelix.R.id.header_userName);
        // These three views belong to the inflated nav header, so they are looked up in mHeader
        // and not in the content view.
        tvName = mHeader.findViewById(R.id.tv_name);
        tvMemberCode = mHeader.findViewById(R.id.tv_member_code);
        llProfile = mHeader.findViewById(R.id.ll_profile_drawer);
        userbal = getContentView().findViewById(com.calmelix.R.id.userBal);
        userdisc = getContentView().findViewById(com.calmelix.R.id.userDisc);
        userOutstanding = getContentView().findViewById(com.calmelix.R.id.userOutstanding);
        toolbar = getContentView().findViewById(R.id.toolbar);
        ivRefresh = getContentView().findViewById(com.calmelix.R.id.iv_refresh);
        vpBanner = getContentView().findViewById(com.calmelix.R.id.vp_banner);

        // Each banner page is built from one entry of imageUris.
        ImagePagerAdapter imageAdapter = new ImagePagerAdapter(requireActivity(), imageUris);
        vpBanner.setAdapter(imageAdapter);

        // The helper is later used by initMenus to clear and reread the operator table.
        db = new DatabaseHelper(requireActivity());
        versionCode = 71;

        // From here on every step expects the views above to be bound; setHomeBal skips any label
        // that is still null.
        initActionBar();
        setHomeBal();
        BaseActivity.enabledReceiver(getContext());
        initMenus();
        initDrawer();
        initComingSoon();

        // Settlement and coming-soon sections are hidden for this one account
        if (ResponseString.getMobno().equals("9999999999")) {
            // This check runs after initMenus, so it has the last word on these three views. In
            // the else branch the coming-soon card and drawer section become visible even when
            // initMenus hid them for a member type below the retailer level.
            tvSettleFund.setVisibility(View.GONE);
            cvComingSoon.setVisibility(View.GONE);
            llComingSoonDrawer.setVisibility(View.GONE);
        } else {
            tvSettleFund.setVisibility(View.VISIBLE);
            cvComingSoon.setVisibility(View.VISIBLE);
            llComingSoonDrawer.setVisibility(View.VISIBLE);
        }

        // Logout goes through HomePage.showExitDialog rather than being handled here.
        llLogout.setOnClickListener(view1 -> HomePage.showExitDialog(requireActivity()));

        // After the profile screen starts, the host activity is finished, so going back from the
        // profile does not return to this screen.
        llProfile.setOnClickListener(view1 -> {
            Intent iProfile = new Intent(
                    requireActivity(),
                    MyProfileActivity.class);
            startActivity(iProfile);
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            finish();
        });

        // Unlike the cached refresh in onResume, this asks the server for a new balance.
        ivRefresh.setOnClickListener(view1 -> setBalance());
        // Add-fund is routed through the host activity's own selectCall with code 210, so the host
        // must implement clearControl or this cast throws ClassCastException.
        tvAddFund.setOnClickListener(view1 -> ((clearControl) requireActivity()).selectCall(210));

        // As with the profile button, the host activity finishes once the settlement screen has
        // started.
        tvSettleFund.setOnClickListener(view1 -> {
            startActivity(new Intent(requireActivity(), AEPSSettlement.class));
            finish();
        });

        // Any exception while loading the state list is only printed, so the home screen still
        // finishes loading.
        try {
            BasePage.GetStateList(requireActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the member type and level, runs one-time network work gated by BaseActivity flags, and
     * then shows Constants.finalArray as a three-column draggable grid. When the member type is
     * below the retailer level, it also appends a member-list tile if none is there yet.
     */
    private void initMenus() {
        try {
            // Both values are parsed only when both strings are non-empty; otherwise the earlier
            // Constants values stay. A parse failure is logged and shown as a toast, and it also
            // leaves the earlier values in place.
            if (!ResponseString.getMemberType().equalsIgnoreCase("") && !ResponseString.getRTLevel().equalsIgnoreCase("")) {
                Constants.membertype = Integer.parseInt(ResponseString.getMemberType());
                Constants.rtlevel = Integer.parseInt(ResponseString.getRTLevel());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            Toast.makeText(requireActivity(), getResources().getString(R.string.numberformaterror), Toast.LENGTH_LONG).show();
        }

        // A null menu list triggers the LoginLib setup calls before the list is read below.
        if (Constants.finalArray == null) {
            LoginLib.setHashMap();
            LoginLib.setFunctions();
        }
        try {
            // With equal values the first branch is taken, so a member whose type matches the
            // retailer level gets the coming-soon section and the operator-list work. For example,
            // membertype 5 with rtlevel 5 goes here, while 3 with rtlevel 5 goes to the else
            // branch.
            if (Constants.membertype >= Constants.rtlevel) {
                cvComingSoon.setVisibility(View.VISIBLE);
                llComingSoonDrawer.setVisibility(View.VISIBLE);

                // BaseActivity.required1 makes this block run once until something sets it again;
                // it is cleared at the end of the block.
                if (BaseActivity.required1) {
                    BaseActivity.NewsWebServiceCall(requireActivity());
                    db.deleteData(DatabaseHelper.sqtable_OperatorList);

                    // The operator table was just cleared, and this reread decides whether to
                    // fetch it again. A null or empty cursor starts the GetServiceList request.
                    Cursor cur = db.getRecordList(DatabaseHelper.sqtable_OperatorList);
                    if (cur == null || cur.getCount() == 0) {
                        // The completion callback is empty, so any lasting effect of this request
                        // lies inside AsynctaskOperatorList.
                        new AsynctaskOperatorList(
                                requireActivity(),
                                operatorListArray -> {

                                },
                                "SERVICEID", "SERVICENAME", "SMSCODE", "SERVICETYPE",
                                "SERVICEMODE", "OPERATORID", true
                        ).onPreExecute("GetServiceList");
                    }
                    // The cursor is closed whether or not the fetch started, once it is non-null.
                    if (cur != null) cur.close();
                    BasePage.checkUpdates(requireActivity(), versionCode);
                    BaseActivity.required1 = false;
                }
                try {
                    // The member list is requested outside the required1 gate, so it is fetched on
                    // every pass through this branch.
                    new AsynctaskMemberList(
                            requireActivity(),
                            memebrListArray -> {

                            },
                            "FIRMNAME", "MEMBERNAME", "MOBILENO", "COMMISSION", "BALANCE", "MEMBERID", "MEMBERCODE", "DMRBAL"

                    ).onPreExecute("GetMemberList");

                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            } else {
                // This branch uses its own flag, BaseActivity.required, so the one-time work here
                // is tracked apart from the retailer branch.
                cvComingSoon.setVisibility(View.GONE);
                llComingSoonDrawer.setVisibility(View.GONE);

                if (BaseActivity.required) {
                    BaseActivity.NewsWebServiceCall(requireActivity());
                    try {
                        new AsynctaskMemberList(requireActivity(),
                                memebrListArray -> {

                                },
                                "FIRMNAME", "MEMBERNAME", "MOBILENO", "COMMISSION", "BALANCE", "MEMBERID", "MEMBERCODE", "DMRBAL"

                        ).onPreExecute("GetMemberList");

                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }

                    BasePage.checkUpdates(requireActivity(), versionCode);
                    BaseActivity.required = false;
                }

                // Guarantees a list exists for the add below, even if the LoginLib calls earlier
                // left it null.
                if (Constants.finalArray == null) {
                    Constants.finalArray = new ArrayList<>();
                }

                // Once: initMenus runs at each return to the Home tab, and the rights may give the item already.
                if (Constants.finalArray.stream().noneMatch(m -> getString(com.calmelix.R.string.lbl_memberlst).equals(m.getName())))
                Constants.finalArray.add(
                        new HomepageGeSe(getString(com.calmelix.R.string.lbl_memberlst), R.drawable.topup_requestlist)
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        // applySavedOrder reorders the list by the order stored under SECTION_FUND, and the lambda
        // supplies each item's name as the key that the saved order matches. The drawer uses the
        // same key, so both show the same saved order.
        ArrayList<HomepageGeSe> drawerAllMenus = OrderStorage.INSTANCE
                .applySavedOrder(requireActivity(), "SECTION_FUND", Constants.finalArray, se -> se.getName());

        // The false flag is passed for the home and drawer menus; only the coming-soon adapters
        // pass true.
        mAdapter = new GridviewAdapter(requireActivity(),
                HomeFragment.this,
                com.calmelix.R.layout.gridview_row,
                drawerAllMenus,
                rootlayout,
                false,
                "SECTION_FUND");
        rvHomeMenus.setHasFixedSize(false);
        // Three tiles per row, and this grid does not scroll vertically by itself.
        rvHomeMenus.setLayoutManager(new GridLayoutManager(requireActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvHomeMenus.setAdapter(mAdapter);
        // DragManager gets the same list instance the adapter shows, so a drag moves items in the
        // list the adapter draws from.
        DragManager.INSTANCE.attach(rvHomeMenus, mAdapter, drawerAllMenus);

        // The empty check reads Constants.finalArray, the list the ordered copy was built from.
        if (Constants.finalArray.isEmpty()) {
            rvHomeMenus.setVisibility(View.GONE);
            animMainNoData.setVisibility(View.VISIBLE);
        } else {
            rvHomeMenus.setVisibility(View.VISIBLE);
            animMainNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the drawer header and the balance labels from ResponseString, builds the drawer menu
     * list, and hooks the drawer toggle to the toolbar.
     */
    private void initDrawer() {
        db = new DatabaseHelper(requireActivity());
        name.setText(ResponseString.getFirm());
        tvName.setText(ResponseString.getFirm());
        // For example, a member code of R1024 shows as "Member(R1024)".
        tvMemberCode.setText("Member(" + ResponseString.getMemberCode() + ")");

        // These write the raw values without the rupee prefix, replacing the prefixed text
        // setHomeBal wrote earlier in onViewCreated until setHomeBal runs again.
        userbal.setText(ResponseString.getBal());
        userdisc.setText(ResponseString.getCommision());
        userOutstanding.setText(ResponseString.getOutstanding());
        footer.setText("Version : " + CommonSettingGeSe.getVersion());

        // The drawer list is built only when the menu list exists; otherwise rvDrawerList keeps
        // whatever adapter it had.
        if (Constants.finalArray != null) {
            ArrayList<HomepageGeSe> drawerAllMenus = OrderStorage.INSTANCE
                    .applySavedOrder(requireActivity(), "SECTION_FUND", Constants.finalArray, se -> se.getName());

            // Same section key and list source as the home grid, but with the drawer row layout in
            // a vertical list.
            adapterDrawer = new GridviewAdapter(
                    requireActivity(),
                    HomeFragment.this,
                    R.layout.drawer_listview_item,
                    drawerAllMenus,
                    rootlayout, false, "SECTION_FUND");
            rvDrawerList.setHasFixedSize(false);
            rvDrawerList.setLayoutManager(new LinearLayoutManager(requireActivity()));
            rvDrawerList.setAdapter(adapterDrawer);
            DragManager.INSTANCE.attach(rvDrawerList, adapterDrawer, drawerAllMenus);
        }

        navigationView.setNavigationItemSelectedListener(HomeFragment.this);

        // Subclasses can return false from useDrawerToggle to skip the toggle. syncState makes the
        // toolbar icon match the drawer's current open or closed state.
        if (useDrawerToggle()) {
            ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                    requireActivity(),
                    fullLayout,
                    toolbar,
                    R.string.o_drawer,
                    R.string.c_drawer) {

            };
            fullLayout.addDrawerListener(mDrawerToggle);
            mDrawerToggle.syncState();
        }

        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(footer_url));
                startActivity(browserIntent);
            }
        });
    }

    /**
     * Installs the toolbar as the support action bar, then sets a grey greeting as the title and
     * the firm name in white as the subtitle, both rendered from HTML spans.
     */
    private void initActionBar() {
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(requireActivity().getColor(R.color.statusBarColor)));
            String firmName = ResponseString.getFirm();
            actionBar.setTitle(Html.fromHtml("<span style='color: #bababe; font-size: 5px;'>" + getGreeting() + "</span>", Html.FROM_HTML_MODE_COMPACT));
            actionBar.setSubtitle(Html.fromHtml("<span style='color: #FFFFFF; font-size: 20px;'>" + firmName + "</span>", Html.FROM_HTML_MODE_COMPACT));
        }
    }

    /**
     * Writes the commission, outstanding and balance labels with the rupee prefix and splits a
     * combined balance into main and secondary parts. Each label is null-checked because the
     * method can run from the receiver or onResume, and any exception is only printed.
     */
    public void setHomeBal() {
        try {
            if (userdisc != null)
                userdisc.setText(getString(com.calmelix.R.string.rupees) + " " + ResponseString.getCommision());
            if (userOutstanding != null)
                userOutstanding.setText(getString(com.calmelix.R.string.rupees) + " " + ResponseString.getOutstanding());
            if (userbal != null)
                userbal.setText(getString(com.calmelix.R.string.rupees) + " " + ResponseString.getBal());

            // A combined balance such as "1500.00|250.50" gives a main balance of 1500.00 and a
            // secondary balance of 250.50. A value without "|" fills the main label and sets the
            // secondary one to 0.00. A value like "1500.00|" splits into one element, so reading
            // allBal[1] throws, the catch absorbs it, and the secondary label keeps its old text.
            if (ResponseString.getBal().contains("|")) {
                String[] allBal = ResponseString.getBal().split("\\|");
                if (tvMainBal != null)
                    tvMainBal.setText(getString(com.calmelix.R.string.rupees) + " " + allBal[0]);
                if (tvAepsBal != null)
                    tvAepsBal.setText(getString(com.calmelix.R.string.rupees) + " " + allBal[1]);
            } else {
                if (tvMainBal != null)
                    tvMainBal.setText(getString(com.calmelix.R.string.rupees) + " " + ResponseString.getBal());
                if (tvAepsBal != null)
                    tvAepsBal.setText(getString(com.calmelix.R.string.rupees) + " " + "0.00");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes are handled by plain checks rather than a switch, and any code not listed falls
     * through with no effect beyond closing the drawer. Code 433 has no return, but no later check
     * matches it, so it only opens the utility dialog.
     */
    @Override
    public void selectCall(int Selectposition) {

        // The drawer is closed first, so a tap from the drawer list does not leave it open over
        // the next screen or dialog.
        if (fullLayout.isDrawerOpen(Gravity.START)) {
            fullLayout.closeDrawer(Gravity.START);
        }
        if (Selectposition == 433) {
            showUtilityDialog();
        }

        if (Selectposition == 607) {
            getMemberOnBoardingForPPI();
            return;
        }

        // Each code maps to one STP value and one menu name. 465 gives STP 1 with the aeps2 name,
        // 467 gives STP 2 with aadhar_pay, and 486 gives STP 3 with cms. setCMSVerification later
        // tells the flows apart by comparing these localized names.
        if (Selectposition == 486 || Selectposition == 465 || Selectposition == 467) {//cmsmenu
            int isMT = 0;
            String strMsg = "";
            if (Selectposition == 465) {
                strMsg = "<REQTYPE>FPAMD</REQTYPE><STP>1</STP>";
                isMT = 1;
            } else if (Selectposition == 467) {
                strMsg = "<REQTYPE>FPAMD</REQTYPE><STP>2</STP>";
                isMT = 2;
            } else {
                strMsg = "<REQTYPE>FPAMD</REQTYPE><STP>3</STP>";
                isMT = 3;
            }
            // The lambda below can only capture effectively final locals, so the values are copied
            // before the call.
            String finalMsg = strMsg;
            String finalMenuName = isMT == 1 ? requireActivity().getString(R.string.aeps2) :
                    isMT == 2 ? requireActivity().getString(R.string.aadhar_pay) : requireActivity().getString(R.string.cms);
            int finalType = isMT;
            BaseActivity.CommonWebservice(requireActivity(),
                    finalMsg,
                    "FingPay_AepsMDetails",
                    "OtherService.asmx",
                    json -> {
                        setCMSVerification(json, finalMenuName, finalType);
                    }

            );
            return;
        } else if (Selectposition == 424 || Selectposition == 623) {
            BaseActivity.CommonWebservice(requireActivity(),
                    "<REQTYPE>IPCLS</REQTYPE>" +
                            "<ISMT>0</ISMT>",
                    "InstantPayAeps_CheckLoginStatus",
                    "OtherService.asmx",
                    json -> {
                        // The reply can arrive after the fragment has detached, when
                        // requireActivity would throw, so the reply is dropped instead.
                        if (getActivity() == null) {
                            return;
                        }
                        setIPCAepsfastatus(
                                json,
                                Selectposition == 623 ? requireActivity().getString(R.string.cash_depo) : requireActivity().getString(R.string.aeps),
                                Selectposition == 623 ? TYPE.CASH_DEPO : TYPE.AEPS
                        );
                    }

            );
            return;
        } else if (Selectposition == 415) {
            BaseActivity.CommonWebservice(requireActivity(),
                    "<REQTYPE>IPCLS</REQTYPE>" + "<ISMT>1</ISMT>",
                    "InstantPayAeps_CheckLoginStatus",
                    "OtherService.asmx",
                    json -> {
                        if (getActivity() == null) {
                            return;
                        }
                        setIPCAepsfastatus(json, requireActivity().getString(R.string.aeps), TYPE.MT);
                    }
            );
            return;
        }



    }

    /**
     * Shows the utility menus as a two-column draggable grid inside a dismissible dialog ordered
     * under SECTION_UTILITY. With no utility list, the dialog shows only the empty text.
     */
    @SuppressLint("MissingInflatedId")
    private void showUtilityDialog() {
        final Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_bill_pay);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        RecyclerView rvUtility = dialog.findViewById(R.id.rv_menu_utility);
        TextView tvEmpty = dialog.findViewById(R.id.tv_empty);
        RelativeLayout rootLayout = dialog.findViewById(R.id.rootLayout);
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(view1 -> dialog.dismiss());

        // When the list is missing, the LoginLib setup calls run but this dialog stays empty; the
        // grid appears only the next time the dialog is opened.
        if (Constants.utilityFinalArray == null) {
            tvEmpty.setVisibility(View.VISIBLE);
            rvUtility.setVisibility(View.GONE);
            LoginLib.setHashMap();
            LoginLib.setFunctions();
        } else {
            tvEmpty.setVisibility(View.GONE);
            rvUtility.setVisibility(View.VISIBLE);
            ArrayList<HomepageGeSe> mObjGridHomeArrayList = OrderStorage.INSTANCE
                    .applySavedOrder(requireActivity(), "SECTION_UTILITY", Constants.utilityFinalArray, se -> se.getName());
            GridviewAdapter mObjGridAdapter = new GridviewAdapter(
                    requireActivity(),
                    HomeFragment.this,
                    com.calmelix.R.layout.gridview_row,
                    mObjGridHomeArrayList,
                    rootLayout,
                    false,
                    "SECTION_UTILITY");
            rvUtility.setHasFixedSize(false);
            rvUtility.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
            rvUtility.setAdapter(mObjGridAdapter);
            DragManager.INSTANCE.attach(rvUtility, mObjGridAdapter, mObjGridHomeArrayList);
        }

        dialog.show();
    }

    /**
     * Tells the status handlers which flow a login-status reply belongs to. MT sends ISMT 1 and
     * goes to IPMoneyTransferHome, while AEPS and CASH_DEPO send ISMT 0 and go to IPAeps and
     * IPAepsCashDepo.
     */
    public enum TYPE {
        MT, AEPS, CASH_DEPO
    }

    /**
     * Fills the coming-soon grid and its drawer list from one ordered list. When
     * Constants.comingSoonFinalArray is null or empty, it shows the empty states, runs the
     * LoginLib setup calls and returns without building adapters.
     */
    private void initComingSoon() {

        if (Constants.comingSoonFinalArray == null || Constants.comingSoonFinalArray.isEmpty()) {
            noDataAnimView.setVisibility(View.VISIBLE);
            tvComingSoonEmptyDrawer.setVisibility(View.VISIBLE);
            rvComingSoon.setVisibility(View.GONE);
            rvComingSoonDrawer.setVisibility(View.GONE);
            LoginLib.setHashMap();
            LoginLib.setFunctions();
            return;
        }

        noDataAnimView.setVisibility(View.GONE);
        rvComingSoon.setVisibility(View.VISIBLE);
        tvComingSoonEmptyDrawer.setVisibility(View.GONE);
        rvComingSoonDrawer.setVisibility(View.VISIBLE);
        // Both adapters below and both DragManager attachments share this one list instance, so a
        // reorder in one view changes the data behind the other.
        ArrayList<HomepageGeSe> mObjGridHomeArrayList = OrderStorage.INSTANCE
                .applySavedOrder(requireActivity(), "SECTION_COM_SOON", Constants.comingSoonFinalArray, se -> se.getName());
        GridviewAdapter mObjGridAdapter = new GridviewAdapter(
                requireActivity(),
                HomeFragment.this,
                com.calmelix.R.layout.gridview_row,
                mObjGridHomeArrayList,
                rootlayout,
                true,
                "SECTION_COM_SOON");
        rvComingSoon.setHasFixedSize(false);
        rvComingSoon.setLayoutManager(new GridLayoutManager(requireActivity(), 3
        ));
        rvComingSoon.setAdapter(mObjGridAdapter);

        GridviewAdapter mObjGridAdapter1 = new GridviewAdapter(
                requireActivity(),
                HomeFragment.this,
                R.layout.drawer_listview_item,
                mObjGridHomeArrayList,
                rootlayout,
                true,
                "SECTION_COM_SOON");
        rvComingSoonDrawer.setHasFixedSize(false);
        rvComingSoonDrawer.setLayoutManager(new LinearLayoutManager(
                requireActivity()
        ));
        rvComingSoonDrawer.setAdapter(mObjGridAdapter1);
        DragManager.INSTANCE.attach(rvComingSoonDrawer, mObjGridAdapter1, mObjGridHomeArrayList);
        DragManager.INSTANCE.attach(rvComingSoon, mObjGridAdapter, mObjGridHomeArrayList);
    }

    /**
     * Updates this fragment's labels at once and then announces the change to every receiver of
     * the action. While this fragment is resumed, its own receiver gets the broadcast too and runs
     * setHomeBal a second time.
     */
    public void updateHomeUI(
           Context mContext
    ) {
        setOnlyBalance();
        Intent intent = new Intent("home_bal_update");
        intent.putExtra("isBal", true);
        intent.putExtra("isNews", false);
        //send broadcast
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void setOnlyBalance() {
        setHomeBal();
    }

    /**
     * Closes the drawer, then hands the item to the base options handling and returns its result.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        fullLayout.closeDrawer(Gravity.START);
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Read by initDrawer; returning false leaves the drawer without a toolbar toggle.
     */
    protected boolean useDrawerToggle() {
        return true;
    }

    protected boolean useToolbar() {
        return true;
    }

    @Override
    public void onClearControl() {

    }

    /**
     * Registered only between onResume and onPause. One intent can carry both flags. isNews fills
     * or hides the marquee held in HomePage's static views, and isBal re-reads the cached balances
     * into the labels.
     */
    private final BroadcastReceiver update_broadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isNews = intent.getBooleanExtra("isNews", false);
            if (isNews) {
                String newsData = intent.getStringExtra("news");
                // A null or empty news string hides the ticker row instead of showing blank text.
                if (newsData != null && !newsData.isEmpty()) {
                    HomePage.textViewMarqToLeft.setText(newsData + "");
                    HomePage.llTicket.setVisibility(View.VISIBLE);
                } else
                    HomePage.llTicket.setVisibility(View.GONE);
            }

            boolean isBal = intent.getBooleanExtra("isBal", false);
            if (isBal)
                setHomeBal();
        }
    };

    /**
     * Receives the result of the screen that initSDKParameters starts. With RESULT_OK, the
     * TRANS_STATUS extra, which defaults to false, picks the success or failure toast. Any other
     * result code shows a short failure toast.
     */
    ActivityResultLauncher<Intent> startSDK = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            (ActivityResultCallback<ActivityResult>) result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    boolean MARK_TRANS = result.getData().getBooleanExtra("TRANS_STATUS", false);
                    if (MARK_TRANS) {
                        BasePage.toastValidationMessage(requireActivity(), "Transaction marked successfully", R.drawable.ic_success_toast);
                    } else {
                        BasePage.toastValidationMessage(requireActivity(), "Transaction marked failed", R.drawable.ic_error);
                    }
                } else
                    Toast.makeText(requireActivity(), "Transaction Failed", Toast.LENGTH_SHORT).show();

            });

    /**
     * Receives the result of CMSOnboardingActivity, launched by setCMSVerification for TFAS 3 and
     * 4. Type 3 goes straight to getSDKParameters. Any other type asks again with STP equal to
     * that type and sends the reply back into setCMSVerification, so the same decision runs again
     * after onboarding. For example, type 2 sends STP 2 with the aadhar_pay name, and type 0 sends
     * STP 0 with an empty name.
     */
    ActivityResultLauncher<Intent> startOnboardLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {

                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (result.getData() != null) {

                        int type = result.getData().getIntExtra("type", 0);
                        String ment = type == 1 ? requireActivity().getString(R.string.aeps2) :
                                type == 2 ? requireActivity().getString(R.string.aadhar_pay) :
                                        type == 3 ? "" : "";

                        if (type == 3) {
                            getSDKParameters();
                            return;
                        }
                        String finalMenuName = ment;
                        int finalType1 = type;
                        BaseActivity.CommonWebservice(requireActivity(),
                                "<REQTYPE>FPAMD</REQTYPE><STP>" + type + "</STP>",
                                "FingPay_AepsMDetails",
                                "OtherService.asmx",
                                json -> setCMSVerification(json, finalMenuName, finalType1)
                        );

                    } else {
                        BasePage.toastValidationMessage(requireActivity(), "Some connectivity issue occurs, please try again ", R.drawable.ic_error);
                    }
                }


            });

    /**
     * Static cache of states shared by every instance. showPPIWalletOnBoardingDialog fills it
     * lazily the first time it is found empty, and getStateId and getStateNameList read from it.
     */
    public static ArrayList<StateData> stateFinalArray = new ArrayList<StateData>();

    /**
     * Asks for a fresh balance only when the device is online; when offline it returns without any
     * message. The main and secondary labels show "-" while the request is pending.
     */
    protected void setBalance() {
        try {
            if (BasePage.isInternetConnected(requireActivity())) {
                tvMainBal.setText("-");
                tvAepsBal.setText("-");
                new AsynctaskgetBalance(
                        requireActivity(),
                        message -> {
                            // A reply that arrives after the fragment has detached is dropped,
                            // because requireActivity would throw.
                            if (getActivity() == null) {
                                return;
                            }

                            msg = "Balance Refresh Successfully, Your Current Balance is " + ResponseString.getBal();
                            Toast.makeText(requireActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                            // Spreads the new balance to this screen and to any other receiver of
                            // the home balance action.
                            updateHomeUI(requireActivity());

                        },
                        "",
                        0.00, 0,
                        "",
                        "",
                        "BALANCE",
                        "DISCOUNT",
                        false
                ).onPreExecute("GetBalance");

            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Fetches the SDK launch parameters with an FPGP request built by soapRequestdata, then hands
     * the STMSG object to initSDKParameters. The progress dialog shown here is closed on every
     * path that reaches a reply or an error.
     */
    void getSDKParameters() {
        BasePage.showProgressDialog(requireActivity());
        String FingPayCMS_GetParameter = soapRequestdata("<MRREQ><REQTYPE>FPGP</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD></MRREQ>", "FingPayCMS_GetParameter");
        AndroidNetworking.post("https://www.company.example/mRechargeWSA/OtherService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(FingPayCMS_GetParameter.getBytes())
                .setTag("FingPayCMS_GetParameter")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        // An empty body only closes the dialog, with no message to the user.
                        if (response.isEmpty())
                            closeProgressDialog();
                        if (!response.isEmpty()) {
                            try {
                                // The JSON is cut from the first "{" to the last "}" of the body,
                                // which removes the SOAP envelope around it. A body with no braces
                                // makes substring throw, and the catch turns that into the generic
                                // error toast.
                                response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                JSONObject jsonObject = new JSONObject(response).getJSONObject("MRRESP");
                                int stcode = jsonObject.getInt("STCODE");
                                // A STCODE of 0 means STMSG holds an object of parameters; any
                                // other code means STMSG is the error text shown to the user.
                                if (stcode == 0) {
                                    JSONObject data = jsonObject.getJSONObject("STMSG");
                                    initSDKParameters(data);
                                } else
                                    BasePage.toastValidationMessage(requireActivity(), jsonObject.getString("STMSG"), R.drawable.ic_error);
                                closeProgressDialog();
                            } catch (Exception e) {
                                closeProgressDialog();
                                e.printStackTrace();
                                BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.error_occured), R.drawable.ic_error);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (getActivity() == null) {
                            return;
                        }
                        // A code of 0 usually means no HTTP response was received, so only the
                        // detail is logged; otherwise the code and body are logged as well.
                        if (anError.getErrorCode() != 0) {
                            Log.d("ContentValues", anError.getErrorCode() + "-" + anError.getErrorBody() + "-" + anError.getErrorDetail());
                        } else {
                            Log.d("ContentValues", anError.getErrorDetail());
                        }
                        closeProgressDialog();
                        BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.error_occured), R.drawable.ic_error);

                    }
                });
    }

    /**
     * Builds the intent for the SDK's LoginScreen from MID, SKEY, SMID and IMEI in the reply and
     * from the member's stored mobile number, location and firm. It launches through startSDK so
     * the result comes back to that launcher. A missing key raises JSONException, which becomes
     * the launch-failure toast.
     */
    void initSDKParameters(JSONObject data) {
        if (data == null) {
            BasePage.toastValidationMessage(requireActivity(), "Failed to fetch SDK parameters, please try again later", R.drawable.ic_error);
            return;
        }

        try {

            Intent i = new Intent(requireActivity(), LoginScreen.class);
            i.putExtra("MERCHANT_ID", data.getString("MID"));
            i.putExtra("SECRET KEY", data.getString("SKEY"));
            i.putExtra("TYPE_REF", 101);
            i.putExtra("AMOUNT", "0");
            i.putExtra("MOBILE_NUMBER", ResponseString.getMobno());
            i.putExtra("SUPER_MERCHANTID", data.getString("SMID"));
            i.putExtra("IMEI", data.getString("IMEI"));
            // The stored latitude and longitude are strings and are parsed into doubles for the
            // intent.
            i.putExtra("LATITUDE", Double.parseDouble(ResponseString.getLattitude()));
            i.putExtra("LONGITUDE", Double.parseDouble(ResponseString.getLongitude()));
            i.putExtra("NAME", "" + ResponseString.getFirm());
            startSDK.launch(i);

        } catch (JSONException e) {
            BasePage.toastValidationMessage(requireActivity(), "Failed to launch payment sdk, due to JSON Exception", R.drawable.ic_error);
            e.printStackTrace();
        }
    }

    /**
     * Routes a FingPay_AepsMDetails reply by its TFAS string. Case 1 opens FNPAeps for aeps2 or
     * aadhar_pay and the SDK for anything else. Case 2 opens the SDK for cms and FNPAeps2FA
     * otherwise. Cases 3 and 4 open onboarding without and with eKYC. Any other TFAS value leaves
     * the switch and reaches the invalid-response toast.
     */
    private void setCMSVerification(JSONObject json, String menuName, int type) {
        try {
            int stcode = json.getInt("STCODE");
            if (stcode == 0) {
                JSONObject data = json.getJSONObject("STMSG");
                String tfas = data.getString("TFAS");

                switch (tfas) {
                    case "1":
                        // The flow is recognized by comparing menuName with localized strings, so
                        // the names passed in must come from the same string resources.
                        if (menuName.equals(requireActivity().getString(R.string.aeps2))) {
                            Intent intent = new Intent(requireActivity(), FNPAeps.class);
                            intent.putExtra("isAEPS", true);
                            intent.putExtra("type", 1);
                            intent.putExtra("data", data.toString());
                            requireActivity().startActivity(intent);
                        } else if (menuName.equals(requireActivity().getString(R.string.aadhar_pay))) {
                            Intent intent = new Intent(requireActivity(), FNPAeps.class);
                            intent.putExtra("isAEPS", false);
                            intent.putExtra("type", 2);
                            intent.putExtra("data", data.toString());
                            requireActivity().startActivity(intent);
                        } else {
                            getSDKParameters();
                        }
                        return;

                    case "2":
                        if (menuName.equals(requireActivity().getString(R.string.cms))) {
                            getSDKParameters();
                            return;
                        }
                        // optString yields an empty string when AANO is absent, so this case does
                        // not fail on a missing key.
                        String AANO = data.optString("AANO");
                        Intent intent = new Intent(requireActivity(), FNPAeps2FA.class);
                        // isAEPS is true only for the aeps2 name; the aadhar_pay flow gets false
                        // while keeping its numeric type.
                        intent.putExtra("isAEPS", menuName.equals(getResources().getString(R.string.aeps2)));
                        intent.putExtra("AANO", AANO);
                        intent.putExtra("data", data.toString());
                        intent.putExtra("type", type);
                        requireActivity().startActivity(intent);

                        return;

                    case "3":
                        // Both onboarding cases go through startOnboardLauncher, so the launcher's
                        // result callback continues the flow once onboarding ends.
                        Intent intent1 = new Intent(getContext(), CMSOnboardingActivity.class);
                        intent1.putExtra("data", data.toString());
                        intent1.putExtra("type", type);
                        intent1.putExtra("isEKYC", false);
                        startOnboardLauncher.launch(intent1);
                        return;

                    case "4":
                        Intent intent2 = new Intent(requireActivity(), CMSOnboardingActivity.class);
                        intent2.putExtra("data", data.toString());
                        intent2.putExtra("type", type);
                        intent2.putExtra("isEKYC", true);
                        startOnboardLauncher.launch(intent2);
                        return;
                }

                BasePage.toastValidationMessage(requireActivity(), "Invalid Response Received, Please Contact Developer", R.drawable.ic_error);
            } else
                BasePage.toastValidationMessage(requireActivity(), json.getString("STMSG"), R.drawable.ic_error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes an InstantPayAeps_CheckLoginStatus reply. TFAS 1 and 4 open IP_Aeps2FA, 2 opens the
     * service screen for the given TYPE, 3 opens the outlet-details dialog, and any other value
     * shows an error toast. STMSG is read before the status check because it is either the message
     * passed on or the error text.
     */
    private void setIPCAepsfastatus(JSONObject jsonObject, String pagename, TYPE isMatmAeps) {
        try {
            int stcode = jsonObject.getInt("STCODE");
            String msg = jsonObject.getString("STMSG");
            if (stcode == 0) {
                // TFAS and AANO are read at the top level of the reply, unlike the FPAMD replies,
                // where they sit inside STMSG.
                String TFAS = jsonObject.getString("TFAS");
                String AANO = jsonObject.getString("AANO");
                switch (TFAS) {
                    case "1":
                        Intent intent = new Intent(requireActivity(), IP_Aeps2FA.class);
                        intent.putExtra("AANO", AANO);
                        intent.putExtra("TFAS", TFAS);
                        intent.putExtra("MSG", msg);
                        // isAeps is true only for TYPE.AEPS, so the cash-deposit and
                        // money-transfer flows both pass false.
                        intent.putExtra("isAeps", isMatmAeps == TYPE.AEPS);
                        intent.putExtra("pagename", pagename);
                        // Case 1 sends empty EPIDW and BIOREF; only case 4 fills them from the
                        // reply's PID and BIOREF.
                        intent.putExtra("EPIDW", "");
                        intent.putExtra("BIOREF", "");
                        requireActivity().startActivity(intent);
                        break;

                    case "2":
                        if (isMatmAeps == TYPE.AEPS) {
                            Intent aepsIntent = new Intent(requireActivity(), IPAeps.class);
                            requireActivity().startActivity(aepsIntent);
                        } else if (isMatmAeps == TYPE.CASH_DEPO) {
                            Intent aepsIntent = new Intent(requireActivity(), IPAepsCashDepo.class);
                            requireActivity().startActivity(aepsIntent);
                        } else {
                            // Only the money-transfer path also finishes the host activity after
                            // starting its screen.
                            Intent matmIntent = new Intent(requireActivity(), IPMoneyTransferHome.class);
                            requireActivity().startActivity(matmIntent);
                            requireActivity().finish();
                        }
                        break;

                    case "3":
                        // The progress dialog is closed before the outlet form opens, so it does
                        // not cover the form.
                        closeProgressDialog();
                        showOutletDetailsDialog(isMatmAeps);
                        break;

                    case "4":
                        String EPIDW = jsonObject.getString("PID");
                        String BIOREF = jsonObject.getString("BIOREF");
                        Intent intent1 = new Intent(requireActivity(), IP_Aeps2FA.class);
                        intent1.putExtra("AANO", AANO);
                        intent1.putExtra("TFAS", TFAS);
                        intent1.putExtra("MSG", msg);
                        intent1.putExtra("EPIDW", EPIDW);
                        intent1.putExtra("BIOREF", BIOREF);
                        intent1.putExtra("isAeps", isMatmAeps == TYPE.AEPS);
                        intent1.putExtra("pagename", pagename);
                        requireActivity().startActivity(intent1);
                        break;

                    default:
                        BasePage.toastValidationMessage(requireActivity(), "Unknown activity value for tfas", R.drawable.ic_error);
                        break;

                }
            } else
                BasePage.toastValidationMessage(requireActivity(), msg, R.drawable.ic_error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set when the outlet form is submitted. etMobile is sent again as CM when the onboarding OTP
     * is verified, so the OTP sheet depends on that earlier submit.
     */
    String etMobile, etEmail;

    /**
     * Shows the outlet form prefilled from ResponseString and, on submit, sends an IPAOR request
     * with the location and the escaped mobile and email. The reply goes to
     * setIPCAepsOnboardingResp with the same TYPE. The Aadhaar and PAN fields are filled for
     * display and are not part of the request.
     */
    @SuppressLint("SetTextI18n")
    void showOutletDetailsDialog(TYPE isMatmAeps) {

        final Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(com.calmelix.R.layout.dialog_outlet_details);

        EditText etMobileNo = dialog.findViewById(com.calmelix.R.id.et_mobile_no);
        EditText etEmailId = dialog.findViewById(com.calmelix.R.id.et_email);
        EditText etAadhaarNo = dialog.findViewById(com.calmelix.R.id.et_aadhaar_no);
        EditText etPanNo = dialog.findViewById(com.calmelix.R.id.et_pan_no);
        Button btnSubmit = dialog.findViewById(com.calmelix.R.id.btn_submit);
        Button btnCancel = dialog.findViewById(com.calmelix.R.id.btn_cancel);
        TextView tvChangeMob = dialog.findViewById(com.calmelix.R.id.tv_change_mob);

        tvChangeMob.setOnClickListener(view -> showChangeMobDialog());

        btnCancel.setOnClickListener(view -> dialog.dismiss());
        btnSubmit.setOnClickListener(view -> {
            // Mobile is checked before email, so when both are blank only the mobile message
            // appears.
            if (etMobileNo.getText().toString().trim().isEmpty()) {
                BasePage.toastValidationMessage(requireActivity(), "Please enter mobile number", R.drawable.ic_error);
                return;
            } else if (etEmailId.getText().toString().trim().isEmpty()) {
                BasePage.toastValidationMessage(requireActivity(), "Please enter email", R.drawable.ic_error);
                return;
            }

            // Saved in the fields before the dialog closes, because the later OTP verification
            // reads etMobile.
            etMobile = etMobileNo.getText().toString().trim();
            etEmail = etEmailId.getText().toString().trim();
            dialog.dismiss();

            try {
                BaseActivity.CommonWebservice(requireActivity(),
                        "<REQTYPE>IPAOR</REQTYPE>" +
                                "<LAT>" + ResponseString.getLattitude() + "</LAT>" +
                                "<LOG>" + ResponseString.getLongitude() + "</LOG>" +
                                "<CM>" + xmlText(etMobile) + "</CM>" +
                                "<EMAIL>" + xmlText(etEmail) + "</EMAIL>",
                        "InstantPayAeps_OnboardingRequest",
                        "OtherService.asmx",
                        json -> setIPCAepsOnboardingResp(json, isMatmAeps));
            } catch (Exception e) {
                BasePage.toastValidationMessage(requireActivity(), e.getMessage(), R.drawable.ic_error);
                e.printStackTrace();
            }
        });

        // Prefilling happens after the listeners are set; values are read only when submit is
        // pressed, so the order does not matter.
        etMobileNo.setText("" + ResponseString.getMobno());
        etEmailId.setText("" + ResponseString.getFirmEmail());
        etAadhaarNo.setText("" + ResponseString.getAadharNo());
        etPanNo.setText("" + ResponseString.getPanCardNo());

        dialog.show();
    }

    /**
     * On STCODE 0 the STMSG object supplies MSG, OTPRID and HASH, and OTPRID and HASH are handed
     * to the OTP sheet with the same TYPE. Otherwise the STMSG text is shown as an error.
     */
    private void setIPCAepsOnboardingResp(JSONObject jsonObject, TYPE isMatmAeps) {
        closeProgressDialog();
        try {
            int stcode = jsonObject.getInt("STCODE");
            String msg = jsonObject.getString("STMSG");
            if (stcode == 0) {
                JSONObject data = jsonObject.getJSONObject("STMSG");
                String Newmsg = data.getString("MSG");
                String OTPRID = data.getString("OTPRID");
                String Hash = data.getString("HASH");

                showIPAepsOTPBottomDialog(OTPRID, Hash, isMatmAeps);
                Toast.makeText(requireActivity(), Newmsg, Toast.LENGTH_SHORT).show();
            } else
                BasePage.toastValidationMessage(requireActivity(), msg, R.drawable.ic_error);

        } catch (JSONException e) {
            e.printStackTrace();
            BasePage.toastValidationMessage(requireActivity(), e.getMessage(), R.drawable.ic_error);
        }
    }

    /**
     * Collects a six-box OTP in a sheet that cannot be dismissed by back or outside taps, only by
     * its close button. It verifies the code with an IPAOV request and, on success, checks the
     * login status again.
     */
    private void showIPAepsOTPBottomDialog(String OTPRID, String Hash, TYPE isMatmAeps) {

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme);
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.setContentView(com.calmelix.R.layout.activity_bottomotpdialog);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);

        final EditText editTextOTP1 = bottomSheetDialog.findViewById(com.calmelix.R.id.otp1);
        final EditText editTextOTP2 = bottomSheetDialog.findViewById(com.calmelix.R.id.otp2);
        final EditText editTextOTP3 = bottomSheetDialog.findViewById(com.calmelix.R.id.otp3);
        final EditText editTextOTP4 = bottomSheetDialog.findViewById(com.calmelix.R.id.otp4);
        final EditText editTextOTP5 = bottomSheetDialog.findViewById(com.calmelix.R.id.otp5);
        final EditText editTextOTP6 = bottomSheetDialog.findViewById(com.calmelix.R.id.otp6);
        final TextView textViewToolHeader = bottomSheetDialog.findViewById(com.calmelix.R.id.OTPTxt);
        final TextView textViewResendOTP = bottomSheetDialog.findViewById(com.calmelix.R.id.resendOTPTxt);
        final ImageView imageViewClose = bottomSheetDialog.findViewById(com.calmelix.R.id.iv_close);
        final Button buttonSubmit = bottomSheetDialog.findViewById(com.calmelix.R.id.btn_comsumbit);

        // Each box's watcher moves focus forward once the box holds one character and, from the
        // second box on, back once it is emptied, so typing and deleting step across the six
        // boxes.
        editTextOTP1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editTextOTP1.getText().toString().length() == 1)
                    editTextOTP2.requestFocus();
            }
        });
        editTextOTP2.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editTextOTP2.getText().toString().length() == 1)
                    editTextOTP3.requestFocus();
                else if (editTextOTP2.getText().toString().isEmpty())
                    editTextOTP1.requestFocus();
            }
        });
        editTextOTP3.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editTextOTP3.getText().toString().length() == 1)
                    editTextOTP4.requestFocus();
                else if (editTextOTP3.getText().toString().isEmpty())
                    editTextOTP2.requestFocus();
            }
        });
        editTextOTP4.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editTextOTP4.getText().toString().length() == 1)
                    editTextOTP5.requestFocus();
                else if (editTextOTP4.getText().toString().isEmpty())
                    editTextOTP3.requestFocus();
            }
        });
        editTextOTP5.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editTextOTP5.getText().toString().length() == 1)
                    editTextOTP6.requestFocus();
                else if (editTextOTP5.getText().toString().isEmpty())
                    editTextOTP4.requestFocus();
            }
        });
        editTextOTP6.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editTextOTP6.getText().toString().length() == 1) {
                    // The sixth box has no box after it, so filling it hides the keyboard instead.
                    bottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } else if (editTextOTP6.getText().toString().isEmpty())
                    editTextOTP5.requestFocus();
            }
        });

        textViewToolHeader.setText(requireActivity().getResources().getString(com.calmelix.R.string.agtverify_otp));
        // The resend link is hidden, so a new code requires going through the outlet form again.
        textViewResendOTP.setVisibility(View.GONE);

        imageViewClose.setOnClickListener(view -> bottomSheetDialog.dismiss());
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an all-empty entry is rejected; with three filled boxes the value sent is
                // just those three digits, for example "123".
                String OTP = editTextOTP1.getText().toString() + editTextOTP2.getText().toString() + editTextOTP3.getText().toString() +
                        editTextOTP4.getText().toString() + editTextOTP5.getText().toString() + editTextOTP6.getText().toString();
                if (OTP.isEmpty()) {
                    BasePage.toastValidationMessage(requireActivity(), requireActivity().getResources().getString(com.calmelix.R.string.plsenterotp), R.drawable.ic_error);
                    editTextOTP1.requestFocus();
                } else {
                    try {
                        BaseActivity.CommonWebservice(requireActivity(),
                                "<REQTYPE>IPAOV</REQTYPE>" +
                                        "<OTPRID>" + OTPRID + "</OTPRID>" +
                                        "<HASH>" + Hash + "</HASH>" +
                                        "<OTP>" + xmlText(OTP) + "</OTP>" +
                                        "<LAT>" + ResponseString.getLattitude() + "</LAT>" +
                                        "<LOG>" + ResponseString.getLongitude() + "</LOG>" +
                                        "<CM>" + xmlText(etMobile) + "</CM>",
                                "InstantPayAeps_OnboardingVerify",
                                "OtherService.asmx",
                                json -> {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    try {

                                        int stcode = json.getInt("STCODE");
                                        String msg = json.getString("STMSG");

                                        // The boxes are cleared on both success and failure, so a
                                        // retry starts from empty boxes.
                                        editTextOTP1.setText("");
                                        editTextOTP2.setText("");
                                        editTextOTP3.setText("");
                                        editTextOTP4.setText("");
                                        editTextOTP5.setText("");
                                        editTextOTP6.setText("");

                                        if (stcode == 0) {
                                            editTextOTP1.requestFocus();
                                            bottomSheetDialog.dismiss();
                                            Toast.makeText(requireActivity(), msg, Toast.LENGTH_LONG).show();
                                            try {
                                                // After verification succeeds, the login status is
                                                // checked again and the reply is fed back into
                                                // setIPCAepsfastatus. The next screen is therefore
                                                // chosen the same way as after a fresh menu tap.
                                                // ISMT is 1 only for TYPE.MT.
                                                BaseActivity.CommonWebservice(requireActivity(),
                                                        "<REQTYPE>IPCLS</REQTYPE>" + (isMatmAeps == TYPE.MT ? "<ISMT>1</ISMT>" : "<ISMT>0</ISMT>"),
                                                        "InstantPayAeps_CheckLoginStatus",
                                                        "OtherService.asmx",
                                                        jsObj -> setIPCAepsfastatus(jsObj, requireActivity().getResources().getString(isMatmAeps == TYPE.CASH_DEPO ? R.string.cash_depo : R.string.aeps), isMatmAeps)
                                                );
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else
                                            Toast.makeText(requireActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                                        // Reached on both outcomes once the reply has parsed, so
                                        // the progress dialog closes either way.
                                        closeProgressDialog();
                                    } catch (Exception e) {
                                        closeProgressDialog();
                                        e.printStackTrace();
                                        BasePage.toastValidationMessage(requireActivity(), e.getMessage(), R.drawable.ic_error);
                                    }
                                });
                    } catch (Exception e) {
                        Toast.makeText(requireActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        closeProgressDialog();
                    }
                }
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Collects the existing and new mobile numbers, checks both are present, ten characters long
     * and different, then sends an IPACM request. On STCODE 0 it opens the OTP dialog for both
     * numbers; otherwise the server message appears inline in tvError.
     */
    void showChangeMobDialog() {

        final Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(com.calmelix.R.layout.dialog_mob_custom_layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        EditText etExsMob = dialog.findViewById(com.calmelix.R.id.et_exs_mob);
        EditText etNewMob = dialog.findViewById(com.calmelix.R.id.et_new_mob);
        TextView tvSubmit = dialog.findViewById(com.calmelix.R.id.btn_submit);
        TextView tvCancel = dialog.findViewById(com.calmelix.R.id.btn_cancel);
        TextView tvError = dialog.findViewById(com.calmelix.R.id.tv_error);

        tvCancel.setOnClickListener(view -> dialog.dismiss());
        tvSubmit.setOnClickListener(view -> {
            tvError.setVisibility(View.GONE);
            String existMob = etExsMob.getText().toString().trim();
            String newMob = etNewMob.getText().toString().trim();
            // The checks run in order and stop at the first failure. For example, "98765" as the
            // existing number fails on length before the new number is looked at. Only the length
            // is checked, not whether the characters are digits.
            if (existMob.isEmpty()) {
                etExsMob.setError("Please enter existing mobile number");
                etExsMob.requestFocus();
                return;
            } else if (existMob.length() != 10) {
                etExsMob.setError("Please enter valid existing mobile number");
                etExsMob.requestFocus();
                return;
            } else if (newMob.isEmpty()) {
                etNewMob.setError("Please enter new mobile number");
                etNewMob.requestFocus();
                return;
            } else if (newMob.length() != 10) {
                etNewMob.setError("Please enter valid new mobile number");
                etNewMob.requestFocus();
                return;
            } else if (newMob.equals(existMob)) {
                etNewMob.setError("New Mobile number should not be same as existing mobile number");
                etNewMob.requestFocus();
                return;
            }

            BaseActivity.CommonWebservice(requireActivity(),
                    "<REQTYPE>IPACM</REQTYPE>" +
                            "<OMOBNO>" + xmlText(existMob) + "</OMOBNO>" +
                            "<NMOBNO>" + xmlText(newMob) + "</NMOBNO>",
                    "InstantPayAeps_ChgMobile",
                    "OtherService.asmx",
                    json -> {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            int stCode = json.getInt("STCODE");
                            String stMsg = json.getString("STMSG");
                            if (stCode == 0) {
                                dialog.dismiss();
                                // The argument order matches showChangeMobOTPDialog, whose
                                // parameters put the new number before the existing one.
                                showChangeMobOTPDialog(newMob, existMob);
                            } else {
                                tvError.setText("" + stMsg);
                                tvError.setVisibility(View.VISIBLE);
                            }
                            closeProgressDialog();
                        } catch (Exception e) {
                            closeProgressDialog();
                            e.printStackTrace();
                            BasePage.toastValidationMessage(requireActivity(), e.getMessage(), R.drawable.ic_error);
                        }
                    });

        });


        dialog.show();
    }

    /**
     * Sends both OTPs with the escaped old and new numbers in an IPACMV request. Success closes
     * the dialog and toasts the server message, while failure keeps the dialog open with the
     * message in tvError.
     */
    void showChangeMobOTPDialog(String newMob, String exsMob) {

        final Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(com.calmelix.R.layout.dialog_mob_otp_custom_layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        EditText etExsMobOtp = dialog.findViewById(com.calmelix.R.id.et_exs_mob_otp);
        EditText etNewMobOtp = dialog.findViewById(com.calmelix.R.id.et_new_mob_otp);
        TextView tvSubmit = dialog.findViewById(com.calmelix.R.id.btn_submit);
        TextView tvCancel = dialog.findViewById(com.calmelix.R.id.btn_cancel);
        TextView tvError = dialog.findViewById(com.calmelix.R.id.tv_error);

        tvCancel.setOnClickListener(view -> dialog.dismiss());
        tvSubmit.setOnClickListener(view -> {
            tvError.setVisibility(View.GONE);
            String existMobOtp = etExsMobOtp.getText().toString().trim();
            String newMobOtp = etNewMobOtp.getText().toString().trim();
            if (existMobOtp.isEmpty()) {
                etExsMobOtp.setError("Kindly provide OTP for existing mobile number");
                etExsMobOtp.requestFocus();
                return;
            } else if (newMobOtp.isEmpty()) {
                etNewMobOtp.setError("Kindly provide OTP for new mobile number");
                etNewMobOtp.requestFocus();
                return;
            }

            BaseActivity.CommonWebservice(requireActivity(),
                    "<REQTYPE>IPACMV</REQTYPE>" +
                            "<OMOBNO>" + xmlText(exsMob) + "</OMOBNO>" +
                            "<NMOBNO>" + xmlText(newMob) + "</NMOBNO>" +
                            "<EMOTP>" + xmlText(existMobOtp) + "</EMOTP>" +
                            "<NMOTP>" + xmlText(newMobOtp) + "</NMOTP>",
                    "InstantPayAeps_ChgMobileVerify",
                    "OtherService.asmx",
                    json -> {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            int stCode = json.getInt("STCODE");
                            String stMsg = json.getString("STMSG");
                            if (stCode == 0) {
                                dialog.dismiss();
                                Toast.makeText(requireActivity(), "" + stMsg, Toast.LENGTH_SHORT).show();
                            } else {
                                tvError.setVisibility(View.VISIBLE);
                                tvError.setText("" + stMsg);
                            }
                            closeProgressDialog();
                        } catch (Exception e) {
                            closeProgressDialog();
                            e.printStackTrace();
                            BasePage.toastValidationMessage(requireActivity(), e.getMessage(), R.drawable.ic_error);
                        }
                    });
        });

        dialog.show();
    }

    /**
     * Fetches the wallet partner id and key with a PSPPIP request and starts DmtHostActivity
     * through dmtPwLauncher. It shows no progress dialog of its own; it closes the one opened by
     * getMemberOnBoardingForPPI or doMemberOnBoarding once the reply arrives.
     */
    void getPPIWalletParams() {
        try {
            if (!BasePage.isInternetConnected(requireActivity())) {
                BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.checkinternet), R.drawable.error);
                return;
            }

            String PSPPI_GetParameter = soapRequestdata("<MRREQ><REQTYPE>PSPPIP</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD></MRREQ>", "PSPPI_GetParameter");
            AndroidNetworking.post("https://www.company.example/mRechargeWSA/OtherService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(PSPPI_GetParameter.getBytes())
                    .setTag("PSPPI_GetParameter")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (getActivity() == null) {
                                return;
                            }
                            closeProgressDialog();
                            if (!response.isEmpty()) {
                                try {
                                    response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(response).getJSONObject("MRRESP");
                                    int stcode = jsonObject.getInt("STCODE");
                                    if (stcode == 0) {
                                        JSONObject stmsgObject = jsonObject.getJSONObject("STMSG");
                                        Intent i = new Intent(requireActivity(), DmtHostActivity.class);
                                        // optString gives empty strings when PID or PKEY is
                                        // absent, so the host activity still starts without them.
                                        i.putExtra("partnerId", stmsgObject.optString("PID"));
                                        i.putExtra("partnerApiKey", stmsgObject.optString("PKEY"));
                                        i.putExtra("merchantCode", ResponseString.getMemberCode());
                                        dmtPwLauncher.launch(i);
                                    } else
                                        BasePage.toastValidationMessage(requireActivity(), jsonObject.getString("STMSG"), R.drawable.error);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.error_occured), R.drawable.error);
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            if (getActivity() == null) {
                                return;
                            }
                            closeProgressDialog();
                            if (anError.getErrorCode() != 0) {
                                Log.d("PPIWallet", "onError errorCode : " + anError.getErrorCode());
                                Log.d("PPIWallet", "onError errorBody : " + anError.getErrorBody());
                                Log.d("PPIWallet", "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d("PPIWallet", "onError errorDetail : " + anError.getErrorDetail());
                            }
                            BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.error_occured), R.drawable.error);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the wallet onboarding form prefilled from the TFAS reply, with a state field that
     * suggests names from stateFinalArray. On a valid submit it passes the trimmed values and the
     * resolved state id to doMemberOnBoarding.
     */
    void showPPIWalletOnBoardingDialog(JSONObject obj) {

        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
        dialog.setContentView(com.calmelix.R.layout.activity_ppi_onboarding);

        EditText etMerchantId = dialog.findViewById(com.calmelix.R.id.et_merchant_id);
        EditText etMerchantName = dialog.findViewById(com.calmelix.R.id.et_merchant_name);
        EditText etFirmName = dialog.findViewById(com.calmelix.R.id.et_firm_name);
        EditText etMerchantNo = dialog.findViewById(com.calmelix.R.id.et_merchant_no);
        EditText etEmailId = dialog.findViewById(com.calmelix.R.id.et_email_id);
        EditText etAddress = dialog.findViewById(com.calmelix.R.id.et_address);
        EditText etPincode = dialog.findViewById(com.calmelix.R.id.et_pincode);
        EditText etPan = dialog.findViewById(com.calmelix.R.id.et_pan);
        AutoCompleteTextView actvState = dialog.findViewById(com.calmelix.R.id.et_state);
        TextView btnCancel = dialog.findViewById(com.calmelix.R.id.btn_cancel);
        TextView btnSubmit = dialog.findViewById(com.calmelix.R.id.btn_submit);

        // optString gives an empty string for any missing key, so an absent field shows as blank
        // rather than failing.
        etMerchantId.setText("" + obj.optString("MID"));
        etMerchantName.setText("" + obj.optString("MNAME"));
        etFirmName.setText("" + obj.optString("MFIRMNAME"));
        etMerchantNo.setText("" + obj.optString("MPHON"));
        etEmailId.setText("" + obj.optString("MEMAIL"));
        etAddress.setText("" + obj.optString("MADD"));
        etPincode.setText("" + obj.optString("MPCODE"));
        etPan.setText("" + obj.optString("MPAN"));
        actvState.setText("" + obj.optString("MSTATENAME"));

        // The state cache is loaded from the local state table only while it is empty, so later
        // dialogs reuse it.
        if (stateFinalArray.isEmpty())
            stateFinalArray = new BasePage().GetStateList(requireActivity(), DatabaseHelper.sqtable_StateInfo);

        ArrayList<String> stateNamesArray = new ArrayList<>();

        stateNamesArray = getStateNameList();

        // With a threshold of 1, suggestions appear after the first typed character.
        actvState.setThreshold(1);
        actvState.setAdapter(new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_dropdown_item_1line, stateNamesArray));

        btnCancel.setOnClickListener(view -> dialog.dismiss());
        btnSubmit.setOnClickListener(view -> {
            // The state id is looked up first but checked last, so a blank required field is
            // reported before an unknown state. Any text that matches no cached name gives 0 and
            // the Invalid State message.
            int stateId = getStateId(actvState.getText().toString().trim());
            if (etMerchantId.getText().toString().trim().isEmpty()) {
                BasePage.toastValidationMessage(requireActivity(), "Merchant ID is required", R.drawable.error);
                return;
            } else if (etMerchantName.getText().toString().trim().isEmpty()) {
                BasePage.toastValidationMessage(requireActivity(), "Merchant Name is required", R.drawable.error);
                return;
            } else if (etFirmName.getText().toString().trim().isEmpty()) {
                BasePage.toastValidationMessage(requireActivity(), "Firm Name is required", R.drawable.error);
                return;
            } else if (etMerchantNo.getText().toString().trim().isEmpty()) {
                BasePage.toastValidationMessage(requireActivity(), "Merchant Mobile No. is required", R.drawable.error);
                return;
            } else if (etEmailId.getText().toString().trim().isEmpty()) {
                BasePage.toastValidationMessage(requireActivity(), "Email ID is required", R.drawable.error);
                return;
            } else if (etPan.getText().toString().trim().isEmpty()) {
                BasePage.toastValidationMessage(requireActivity(), "PAN is required", R.drawable.error);
                return;
            } else if (etAddress.getText().toString().trim().isEmpty()) {
                BasePage.toastValidationMessage(requireActivity(), "Address is required", R.drawable.error);
                return;
            } else if (etPincode.getText().toString().trim().isEmpty()) {
                BasePage.toastValidationMessage(requireActivity(), "Pincode is required", R.drawable.error);
                return;
            } else if (stateId == 0) {
                BasePage.toastValidationMessage(requireActivity(), "Invalid State", R.drawable.error);
                return;
            }

            dialog.dismiss();
            doMemberOnBoarding(
                    etMerchantId.getText().toString().trim(),
                    etMerchantName.getText().toString().trim(),
                    etFirmName.getText().toString().trim(),
                    etMerchantNo.getText().toString().trim(),
                    etEmailId.getText().toString().trim(),
                    etPan.getText().toString().trim(),
                    etAddress.getText().toString().trim(),
                    etPincode.getText().toString().trim(),
                    stateId,
                    actvState.getText().toString().trim()
            );
        });

        dialog.show();
    }

    /**
     * Sends the onboarding form as a PSPPPIMOU request, with every user-typed value escaped. On
     * STCODE 0 it continues with getPPIWalletParams; otherwise the server message is shown.
     */
    void doMemberOnBoarding(String merchantId,
                            String merchantName,
                            String firmName,
                            String merchantMobile,
                            String merchantEmail,
                            String pan,
                            String address,
                            String pincode,
                            int stateId,
                            String stateName) {

        try {
            if (!BasePage.isInternetConnected(requireActivity())) {
                BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.checkinternet), R.drawable.error);
                return;
            }

            // The dialog opened here is closed in both the response and error callbacks.
            showProgressDialog(requireActivity());

            String PSPPI_MonBoardingUpdate = soapRequestdata("<MRREQ><REQTYPE>PSPPPIMOU</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><MID>" + xmlText(merchantId) + "</MID><MNAME>" + xmlText(merchantName) + "</MNAME><MFIRMNAME>" + xmlText(firmName) + "</MFIRMNAME><MPHON>" + xmlText(merchantMobile) + "</MPHON><MEMAIL>" + xmlText(merchantEmail) + "</MEMAIL><MADD>" + xmlText(address) + "</MADD><MPCODE>" + xmlText(pincode) + "</MPCODE><MPAN>" + xmlText(pan) + "</MPAN><MSTATE>" + xmlText(stateName) + "</MSTATE><MSTATEID>" + stateId + "</MSTATEID></MRREQ>", "PSPPI_MonBoardingUpdate");
            AndroidNetworking.post("https://www.company.example/mRechargeWSA/OtherService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(PSPPI_MonBoardingUpdate.getBytes())
                    .setTag("PSPPI_MonBoardingUpdate")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (getActivity() == null) {
                                return;
                            }
                            closeProgressDialog();
                            if (!response.isEmpty()) {
                                try {
                                    response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(response).getJSONObject("MRRESP");
                                    int stcode = jsonObject.getInt("STCODE");
                                    if (stcode == 0)
                                        getPPIWalletParams();
                                    else
                                        BasePage.toastValidationMessage(requireActivity(), jsonObject.getString("STMSG"), R.drawable.error);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.error_occured), R.drawable.error);
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            if (getActivity() == null) {
                                return;
                            }
                            closeProgressDialog();
                            if (anError.getErrorCode() != 0) {
                                Log.d("PPIWallet", "onError errorCode : " + anError.getErrorCode());
                                Log.d("PPIWallet", "onError errorBody : " + anError.getErrorBody());
                                Log.d("PPIWallet", "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d("PPIWallet", "onError errorDetail : " + anError.getErrorDetail());
                            }
                            BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.error_occured), R.drawable.error);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Escapes the three characters that would open or close markup inside element text. A typed
     * value like "A&B<1>" is sent as "A&amp;B&lt;1&gt;", so it cannot end the surrounding tag
     * early. The ampersand must be replaced first; replacing it later would turn the "&lt;" just
     * produced into "&amp;lt;". Quotes are left as they are, which is enough only because every
     * value here goes between tags and never into an attribute. A null value goes through
     * String.valueOf and becomes the text "null" instead of throwing.
     */
    private static String xmlText(String value) {
        return String.valueOf(value)
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;");
    }

    /**
     * Linear search that ignores case and returns the first match; for example, a typed "goa"
     * matches a stored "Goa". It returns 0 when nothing matches or the cache is empty, which the
     * onboarding form treats as an invalid state.
     */
    int getStateId(String stateName) {
        for (int i = 0; i < stateFinalArray.size(); i++) {
            if (stateFinalArray.get(i).getStateName().equalsIgnoreCase(stateName))
                return stateFinalArray.get(i).getStateID();
        }
        return 0;
    }

    /**
     * Names are listed in the cache's order, so the dropdown shows states in the order they were
     * loaded.
     */
    ArrayList<String> getStateNameList() {
        ArrayList<String> stateNamesArray = new ArrayList<>();
        for (int i = 0; i < stateFinalArray.size(); i++) {
            stateNamesArray.add(stateFinalArray.get(i).getStateName());
        }
        return stateNamesArray;
    }

    /**
     * Entry for code 607. It asks for the member's wallet onboarding status with a PSPPPIMO
     * request. An integer TFAS of 1 goes straight to getPPIWalletParams, which closes the progress
     * dialog shown here. Any other value closes it and opens the onboarding form with the reply's
     * STMSG object.
     */
    void getMemberOnBoardingForPPI() {
        try {
            if (!BasePage.isInternetConnected(requireActivity())) {
                BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.checkinternet), R.drawable.error);
                return;
            }

            showProgressDialog(requireActivity());

            String PSPPI_MonBoarding = soapRequestdata("<MRREQ><REQTYPE>PSPPPIMO</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD></MRREQ>", "PSPPI_MonBoarding");
            AndroidNetworking.post("https://www.company.example/mRechargeWSA/OtherService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(PSPPI_MonBoarding.getBytes())
                    .setTag("PSPPI_MonBoarding")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (getActivity() == null) {
                                return;
                            }
                            if (!response.isEmpty()) {
                                try {
                                    response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(response).getJSONObject("MRRESP");
                                    int stcode = jsonObject.getInt("STCODE");
                                    if (stcode == 0) {
                                        JSONObject stmsgObject = jsonObject.getJSONObject("STMSG");
                                        if (stmsgObject.getInt("TFAS") == 1)
                                            getPPIWalletParams();
                                        else {
                                            closeProgressDialog();
                                            showPPIWalletOnBoardingDialog(stmsgObject);
                                        }
                                    } else {
                                        closeProgressDialog();
                                        BasePage.toastValidationMessage(requireActivity(), jsonObject.getString("STMSG"), R.drawable.error);
                                    }
                                } catch (Exception e) {
                                    closeProgressDialog();
                                    e.printStackTrace();
                                    BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.error_occured), R.drawable.error);
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            if (getActivity() == null) {
                                return;
                            }
                            closeProgressDialog();
                            if (anError.getErrorCode() != 0) {
                                Log.d("PPIWallet", "onError errorCode : " + anError.getErrorCode());
                                Log.d("PPIWallet", "onError errorBody : " + anError.getErrorBody());
                                Log.d("PPIWallet", "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d("PPIWallet", "onError errorDetail : " + anError.getErrorDetail());
                            }
                            BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.error_occured), R.drawable.error);

                        }
                    });
        } catch (Exception e) {
            closeProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Receives the result of DmtHostActivity. RESULT_OK shows the "response" extra as a toast, and
     * RESULT_CANCELED shows Transaction Aborted. Any other result code shows nothing.
     */
    ActivityResultLauncher<Intent> dmtPwLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    String response = result.getData().getStringExtra("response");
                    BasePage.toastValidationMessage(requireActivity(), response, R.drawable.error);

                } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                    BasePage.toastValidationMessage(requireActivity(), "Transaction Aborted", R.drawable.error);
                }
            });

}

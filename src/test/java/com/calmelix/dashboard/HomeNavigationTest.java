package com.calmelix.dashboard;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.AppTest;
import com.calmelix.R;
import com.calmelix.fragments.HomeFragment;
import com.calmelix.fragments.ReportFragment;
import com.calmelix.fragments.SettingFragment;
import com.calmelix.fragments.TopupRequestFragment;
import com.google.android.material.tabs.TabLayout;
import com.norvalia.OSerDynamicOpt;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.OperatorListGeSe;
import com.norvalia.BeansLib.ResponseString;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's grid, drawer, dialogs and tabs each open their screen. */
public class HomeNavigationTest extends AppTest {

    /** The home screen shows the member's wallets and the server's news; the refresh button asks the server for the balance again. */
    @Test
    public void homeShowsWalletsNewsAndRefreshesTheBalance() {
        HomePage home = logInToHome();
        JSONObject member = StubServer.start().state.findMember(USER);
        assertEquals(String.format(Locale.ROOT, "₹ %.2f", member.optDouble("balance")), ((TextView) home.findViewById(R.id.tv_main_bal)).getText().toString());
        assertEquals(String.format(Locale.ROOT, "₹ %.2f", member.optDouble("aepsBalance")), ((TextView) home.findViewById(R.id.tv_aeps_bal)).getText().toString());
        String news = StubServer.start().state.seed.optJSONArray("news").optString(0);
        waitFor(() -> HomePage.textViewMarqToLeft.getText().toString().contains(news));

        ShadowToast.reset();
        tap(home, R.id.iv_refresh);
        assertTrue(waitForToast().startsWith("Balance Refresh Successfully, Your Current Balance is " + String.format(Locale.ROOT, "%.2f", member.optDouble("balance"))));
    }

    /** With the server's news list empty, the home screen hides the ticker strip and keeps its bottom tabs. */
    @Test
    public void noNewsHidesTheTickerButNotTheTabs() throws Exception {
        JSONObject seed = StubServer.start().state.seed;
        Object news = seed.remove("news");
        try {
            HomePage home = logInToHome();
            waitFor(() -> home.findViewById(R.id.bottom_control_bar).getVisibility() == View.GONE);
            for (int tab : new int[]{R.id.ll_home, R.id.ll_fund, R.id.ll_add, R.id.ll_report, R.id.ll_setting}) {
                assertTrue(home.findViewById(tab).isShown());
            }
            tap(home, R.id.ll_report);
            assertTrue(currentTab(home) instanceof ReportFragment);
        } finally {
            seed.put("news", news);
        }
    }

    /** A grid tile, a drawer item and a report tab each open their screen; back from the screen returns home. */
    @Test
    public void tileDrawerItemAndReportTabOpenTheirScreens() {
        HomePage home = logInToHome();
        tapTile(home, R.string.lbl_prepaid);
        Intent prepaid = waitForNextActivity(home);
        assertEquals(Prepaid.class.getName(), prepaid.getComponent().getClassName());
        Prepaid screen = open(Prepaid.class, prepaid);
        screen.getOnBackPressedDispatcher().onBackPressed();
        Intent back = waitForNextActivity(screen);
        assertEquals(HomePage.class.getName(), back.getComponent().getClassName());

        home = open(HomePage.class, back);
        tapIn(home.findViewById(R.id.rv_drawer_list), home.getString(R.string.lbl_dth));
        assertEquals(DTH.class.getName(), waitForNextActivity(home).getComponent().getClassName());

        home = open(HomePage.class, back);
        tap(home, R.id.ll_report);
        assertTrue(currentTab(home) instanceof ReportFragment);
        TabLayout tabs = home.findViewById(com.norvalia.R.id.tab_reports);
        selectTab(tabs, home.getString(R.string.ministatement));
        Fragment shown = currentTab(home).getChildFragmentManager().findFragmentById(com.norvalia.R.id.fragment_reports_container);
        assertTrue(String.valueOf(shown), shown instanceof LastRecharge);
    }

    /** The Bill Payment tile opens its services dialog, whose entry opens the bill screen; WhatsApp opens the chat number. */
    @Test
    public void billPaymentDialogAndWhatsAppOpenTheirTargets() {
        HomePage home = logInToHome();
        tapTile(home, R.string.bill_payment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tapIn(dialog.findViewById(com.norvalia.R.id.rv_menu_utility), home.getString(R.string.electricityBill));
        Intent bill = waitForNextActivity(home);
        assertEquals(OSerDynamicOpt.class.getName(), bill.getComponent().getClassName());
        assertEquals(0, bill.getIntExtra("type", -1));

        home = open(HomePage.class);
        tapTile(home, R.string.whatsapp);
        Intent chat;
        while ((chat = shadowOf(home).getNextStartedActivity()) != null && !Intent.ACTION_VIEW.equals(chat.getAction())) {
        }
        assertEquals(Uri.parse("https://wa.me/91" + ResponseString.getChatTitle()), chat.getData());
    }

    /** The bottom tabs swap their fragments in; the fund link of the balance card opens the Fund tab; back walks the tabs back. */
    @Test
    public void bottomTabsSwapTheirFragments() {
        HomePage home = logInToHome();
        assertTrue(currentTab(home) instanceof HomeFragment);
        tap(home, R.id.ll_setting);
        assertTrue(currentTab(home) instanceof SettingFragment);
        tap(home, R.id.ll_home);
        tap(home, com.norvalia.R.id.tv_add_fund);
        assertTrue(currentTab(home) instanceof TopupRequestFragment);
        home.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentTab(home) instanceof HomeFragment);
    }

    /** The operator picker asks the server (GOI) for an operator icon the app lacks and keeps it where the row reads it. */
    @Test
    public void operatorIconComesFromTheServer() {
        HomePage home = logInToHome();
        tapTile(home, R.string.lbl_prepaid);
        Prepaid prepaid = open(Prepaid.class, waitForNextActivity(home));
        Spinner operators = prepaid.findViewById(R.id.oprList);
        waitFor(() -> operators.getAdapter() != null && operators.getAdapter().getCount() > 1);
        SpinnerAdapter rows = operators.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) { // the user opens the picker: each row is drawn
            rows.getDropDownView(i, null, operators);
        }
        OperatorListGeSe first = (OperatorListGeSe) rows.getItem(1);
        File icon = new File(prepaid.getApplicationContext().getExternalFilesDir(null), CommonSettingGeSe.getAppName() + "/pr" + first.getOprID() + ".jpg");
        waitFor(icon::exists);
        assertTrue(icon.length() > 0);
    }

    static Fragment currentTab(HomePage home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static void selectTab(TabLayout tabs, String name) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = (TextView) tabs.getTabAt(i).getCustomView();
            if (name.contentEquals(title.getText())) {
                tabs.getTabAt(i).select();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no report tab " + name);
    }

    /** Lays out a list (a closed drawer's or a dialog's) and taps its row that shows label. */
    static void tapIn(RecyclerView list, String label) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_text);
            if (title != null && label.contentEquals(title.getText())) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no row " + label);
    }
}

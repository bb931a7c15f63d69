package com.calmelix.dashboard;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.AppTest;
import com.calmelix.R;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

import static com.calmelix.dashboard.AepsTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settling the AEPS balance to the wallet or an own bank account, and the reports that list what was done. */
public class AepsSettlementTest extends AppTest {

    @Before
    public void resetToasts() {
        ShadowToast.reset();
    }

    /** To the wallet: the AEPS balance goes down and the main balance up by the amount. */
    @Test
    public void settlementToWallet() throws Exception {
        HomePage home = logInToHome();
        JSONObject member = StubServer.start().state.findMember(USER);
        double aeps = member.getDouble("aepsBalance"), main = member.getDouble("balance");
        AEPSSettlement screen = openSettlement(home);
        assertEquals(aeps, Double.parseDouble(((TextView) screen.findViewById(R.id.avamount)).getText().toString()), 0.001);

        type(screen, R.id.samount, "100");
        tap(screen, R.id.buttonSubmit);
        AlertDialog quote = waitForAlert();
        String message = shadowOf(quote).getMessage().toString();
        assertTrue(message, message.contains("Type : Wallet\nAmount : 100.0\nCharge : 0.00\nTransfer Amount : 100.00"));
        quote.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForMessage("Settlement of Rs. 100.00 done successfully");
        assertEquals(aeps - 100, member.getDouble("aepsBalance"), 0.001);
        assertEquals(main + 100, member.getDouble("balance"), 0.001);
        assertEquals(aeps - 100, Double.parseDouble(((TextView) screen.findViewById(R.id.avamount)).getText().toString()), 0.001);
    }

    /** To an own bank account, with its charge; then the settlement report in the Reports tab lists it. */
    @Test
    public void settlementToBankIsListedInTheReport() throws Exception {
        HomePage home = logInToHome();
        JSONObject member = StubServer.start().state.findMember(USER);
        double aeps = member.getDouble("aepsBalance");
        AEPSSettlement screen = openSettlement(home);

        tap(screen, R.id.rd_bank);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bankLayout).getVisibility());
        select(screen, R.id.bankOption, 1);
        assertEquals("30012345678", ((TextView) screen.findViewById(R.id.acno)).getText().toString());
        select(screen, R.id.paymentmode, 1);
        type(screen, R.id.samount, "200");
        tap(screen, R.id.buttonSubmit);
        AlertDialog quote = waitForAlert();
        String message = shadowOf(quote).getMessage().toString();
        assertTrue(message, message.contains("Charge : 5.00\nTransfer Amount : 195.00\nBank Name : State Bank of India\nAccount No : 30012345678"));
        quote.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForMessage("Settlement of Rs. 200.00 done successfully, Trn ID ");
        assertEquals(aeps - 200, member.getDouble("aepsBalance"), 0.001);

        tap(home, R.id.ll_report);
        TabLayout tabs = home.findViewById(R.id.tab_reports);
        selectTab(tabs, home.getString(R.string.settlement_report));
        RecyclerView list = home.findViewById(R.id.listTrnReport);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /** The screen's own checks: more than the available amount, and a bank transfer with no bank picked. */
    @Test
    public void settlementChecks() {
        HomePage home = logInToHome();
        AEPSSettlement screen = openSettlement(home);
        double available = Double.parseDouble(((TextView) screen.findViewById(R.id.avamount)).getText().toString());

        type(screen, R.id.samount, String.valueOf(available + 1));
        tap(screen, R.id.buttonSubmit);
        assertEquals("Insufficient Available Amount for Settlement", ((TextView) screen.findViewById(R.id.samount)).getError().toString());

        type(screen, R.id.samount, "0");
        tap(screen, R.id.buttonSubmit);
        assertEquals("Please Enter Valid Settlement Amount", ((TextView) screen.findViewById(R.id.samount)).getError().toString());

        type(screen, R.id.samount, "10");
        tap(screen, R.id.rd_bank);
        tap(screen, R.id.buttonSubmit);
        assertEquals("Please Select Bank", ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the app's message toast that starts with prefix (other screens may toast meanwhile) and returns it. */
    static String waitForMessage(String prefix) {
        String[] found = new String[1];
        waitFor(() -> {
            for (Toast toast : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
                TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_txtmsg);
                CharSequence shown = text != null ? text.getText() : null;
                if (shown != null && shown.toString().startsWith(prefix)) {
                    found[0] = shown.toString();
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static AEPSSettlement openSettlement(HomePage home) {
        tapTile(home, R.string.aepsetlemnt);
        AEPSSettlement screen = open(AEPSSettlement.class, waitForNextActivity(home));
        waitFor(() -> ((Spinner) screen.findViewById(R.id.bankOption)).getAdapter() != null);
        return screen;
    }

    private static AlertDialog waitForAlert() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void selectTab(TabLayout tabs, String name) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab.getCustomView() instanceof TextView && name.contentEquals(((TextView) tab.getCustomView()).getText())) {
                tab.select();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no report tab " + name);
    }
}

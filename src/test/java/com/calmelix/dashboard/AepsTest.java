package com.calmelix.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.AppTest;
import com.calmelix.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.rdservice.RDServiceActivity;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The InstantPay AEPS jobs: from the AEPS and Cash Deposit tiles, through the daily authentication, to the result. */
public class AepsTest extends AppTest {

    /** A customer of the server's seed: State Bank of India account linked to this Aadhaar number. */
    static final String AADHAAR = "234567890123", CUSTOMER_MOBILE = "9123456780";

    @Before
    public void resetToasts() {
        ShadowToast.reset();
    }

    @After
    public void plugScannerBackIn() {
        RDServiceActivity.connected = true;
    }

    /** The AEPS tile leads, after the daily authentication when it is due, to the AEPS screen; a withdrawal adds to the AEPS balance. */
    @Test
    public void cashWithdrawalFromTheAepsTile() throws Exception {
        HomePage home = logInToHome();
        IPAeps aeps = (IPAeps) reachAfterDailyAuthentication(home, R.string.aeps);
        JSONObject member = StubServer.start().state.findMember(USER);
        double before = member.getDouble("aepsBalance");

        fillAndCapture(aeps, 1, "1000");
        confirm(aeps);
        Dialog result = waitForDialogWith(R.id.tv_msg);
        String text = ((TextView) result.findViewById(R.id.tv_msg)).getText().toString();
        assertTrue(text, text.startsWith("Message : Cash Withdraw Cash withdrawal of Rs. 1000.00 successful"));
        assertEquals(before + 1000, member.getDouble("aepsBalance"), 0.001);
        String trnId = text.substring(text.indexOf("Trn ID :") + 8).trim();

        // The AEPS report of the Reports tab, and the report screen with its result list, find it.
        tap(home, R.id.ll_report);
        AepsSettlementTest.selectTab(home.findViewById(R.id.tab_reports), home.getString(R.string.aepsreport));
        tap(home, R.id.btn_aepssumbit);
        RecyclerView rows = home.findViewById(R.id.rv_rpt);
        waitFor(() -> rows.getAdapter() != null);
        assertTrue(shows(rows, "TXN Id: " + trnId));

        AepsReport report = open(AepsReport.class, new Intent().putExtra("sertype", "25").putExtra("pagenm", "AEPS Report"));
        tap(report, R.id.btn_trnreport);
        AepsReportList list = open(AepsReportList.class, waitForNextActivity(report));
        assertTrue(shows(list.findViewById(R.id.aepsrecyclerview), "TXN Id: " + trnId));
    }

    /** Whether a row of the list shows text (the list is laid out as the host would). */
    static boolean shows(RecyclerView list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return find(list, text);
    }

    private static boolean find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Balance enquiry and mini statement on the same screen, switching the action spinner between them. */
    @Test
    public void balanceEnquiryAndMiniStatement() {
        HomePage home = logInToHome();
        IPAeps aeps = (IPAeps) reachAfterDailyAuthentication(home, R.string.aeps);

        fillAndCapture(aeps, 2, null);
        assertEquals("Balance Inquiry", ((TextView) aeps.findViewById(R.id.ip_txnaction)).getText().toString());
        assertEquals(View.GONE, aeps.findViewById(R.id.ll_amount_input).getVisibility());
        confirm(aeps);
        String text = ((TextView) waitForDialogWith(R.id.tv_msg).findViewById(R.id.tv_msg)).getText().toString();
        assertTrue(text, text.contains("Balance Inquiry successful\nAccount Balance : Rs."));

        select(aeps, R.id.ip_sp_trntype, 0);
        assertEquals("Mini Statement", ((TextView) aeps.findViewById(R.id.ip_txnaction)).getText().toString());
        select(aeps, R.id.ip_sp_trntype, 1);
        assertEquals("Cash Withdraw", ((TextView) aeps.findViewById(R.id.ip_txnaction)).getText().toString());
        assertEquals(View.VISIBLE, aeps.findViewById(R.id.ll_amount_input).getVisibility());
        fillAndCapture(aeps, 0, null);
        confirm(aeps);
        String mini = ((TextView) waitForDialogWith(R.id.txt_errormsg).findViewById(R.id.txt_errormsg)).getText().toString();
        assertTrue(mini, mini.startsWith("Message : Mini Statement Mini Statement successful"));
    }

    /** The Cash Deposit tile opens the cash-deposit screen; a deposit takes the amount from the main balance. */
    @Test
    public void cashDepositFromItsTile() throws Exception {
        HomePage home = logInToHome();
        IPAepsCashDepo deposit = (IPAepsCashDepo) reachAfterDailyAuthentication(home, R.string.cash_depo);
        JSONObject member = StubServer.start().state.findMember(USER);
        double before = member.getDouble("balance");

        waitFor(() -> ((android.widget.AutoCompleteTextView) deposit.findViewById(R.id.ip_lbankList)).getAdapter() != null);
        type(deposit, R.id.ipet_uid, AADHAAR);
        type(deposit, R.id.ipet_mobile, CUSTOMER_MOBILE);
        type(deposit, R.id.ipet_walletamount, "500");
        tap(deposit, R.id.ip_layout_statebank);
        select(deposit, R.id.ipserviceOption, 2);
        tap(deposit, R.id.layout_capture);
        answerRdService(deposit);
        answerRdService(deposit);
        tap(deposit, R.id.ip_buttonConfirm);
        clickButton(ShadowDialog.getLatestDialog(), "Ok");
        Dialog result = waitForDialogWith(R.id.tv_msg);
        String text = ((TextView) result.findViewById(R.id.tv_msg)).getText().toString();
        assertTrue(text, text.contains("Cash deposit of Rs. 500.00 successful"));
        assertEquals(before - 500, member.getDouble("balance"), 0.001);
    }

    /** The money-transfer tile goes through the same daily authentication, whose OK then opens the money-transfer home. */
    @Test
    public void moneyTransferTileAfterTheDailyAuthentication() throws Exception {
        HomePage home = logInToHome();
        StubServer.start().state.findMember(USER).remove("ipAepsLoginDate"); // a new day: the authentication is due again
        tapTile(home, R.string.mtransfer);
        IP_Aeps2FA twoFa = open(IP_Aeps2FA.class, waitForNextActivity(home));
        tap(twoFa, R.id.aepsaddmoneybtn);
        assertEquals("Please Select Device Type", ShadowToast.getTextOfLatestToast());
        select(twoFa, R.id.ip_serviceOption, 2);
        tap(twoFa, R.id.aepsaddmoneybtn);
        answerRdService(twoFa);
        answerRdService(twoFa);
        waitForDialogWith(com.norvalia.R.id.btn_ok).findViewById(com.norvalia.R.id.btn_ok).performClick();
        assertEquals(IPMoneyTransferHome.class.getName(), waitForNextActivity(twoFa).getComponent().getClassName());
    }

    /** The AEPS screen's own checks, each with its message, the RD service's answers, and the server's refusals. */
    @Test
    public void withdrawalChecksDeviceAnswersAndRefusals() {
        HomePage home = logInToHome();
        IPAeps aeps = (IPAeps) reachAfterDailyAuthentication(home, R.string.aeps);
        waitFor(() -> ((android.widget.AutoCompleteTextView) aeps.findViewById(R.id.ip_lbankList)).getAdapter() != null);
        select(aeps, R.id.ip_sp_trntype, 1);

        tap(aeps, R.id.ip_buttonConfirm);
        assertEquals(aeps.getString(R.string.plsenteraadhar), ShadowToast.getTextOfLatestToast());
        type(aeps, R.id.ipet_uid, "999988887777");
        type(aeps, R.id.ipet_mobile, "91234");
        tap(aeps, R.id.ip_buttonConfirm);
        assertEquals(aeps.getString(R.string.plsentermobileno), ShadowToast.getTextOfLatestToast());
        type(aeps, R.id.ipet_mobile, CUSTOMER_MOBILE);
        tap(aeps, R.id.ip_buttonConfirm);
        assertEquals(aeps.getString(R.string.plsenteramnt), ShadowToast.getTextOfLatestToast());
        type(aeps, R.id.ipet_walletamount, "150");
        tap(aeps, R.id.ip_buttonConfirm);
        assertEquals("Please enter last digit only 0", ShadowToast.getTextOfLatestToast());
        type(aeps, R.id.ipet_walletamount, "200");
        tap(aeps, R.id.ip_buttonConfirm);
        assertEquals("Please Provide Customer Fingerprint", ShadowToast.getTextOfLatestToast());

        // No device picked, then a scanner that is not plugged in, then a face capture that fails on the device.
        tap(aeps, R.id.layout_capture);
        assertEquals("Please Select Device Type", ShadowToast.getTextOfLatestToast());
        select(aeps, R.id.ipserviceOption, 2);
        RDServiceActivity.connected = false;
        tap(aeps, R.id.layout_capture);
        answerRdService(aeps);
        assertEquals(aeps.getString(R.string.rdservicestatus), ShadowToast.getTextOfLatestToast());
        select(aeps, R.id.sp_kyc_type, 1);
        tap(aeps, R.id.layout_capture);
        answerRdService(aeps);
        assertEquals("Device not ready", ShadowToast.getTextOfLatestToast());
        RDServiceActivity.connected = true;
        tap(aeps, R.id.layout_capture);
        answerRdService(aeps);
        assertEquals("Face Data Captured SuccessFully", ShadowToast.getTextOfLatestToast());

        tap(aeps, R.id.ip_buttonConfirm);
        assertEquals("Please Select Bank", ShadowToast.getTextOfLatestToast());
        tap(aeps, R.id.ip_layout_statebank);
        confirm(aeps);
        AepsSettlementTest.waitForMessage("Aadhaar number is not linked to an account in State Bank of India");

        // A shortcut whose bank name lies inside another bank's name picks its own bank.
        tap(aeps, R.id.ip_layout_bankofindia);
        assertEquals("Bank of India", ((TextView) aeps.findViewById(R.id.ip_lbankList)).getText().toString());
    }

    // ---- the host's part and the user's steps ----

    /**
     * Taps the tile; when the server asks for the day's authentication, the 2FA screen captures the member's
     * fingerprint through the RD service and its OK opens the job's screen. Returns that screen.
     */
    static Activity reachAfterDailyAuthentication(HomePage home, int tile) {
        tapTile(home, tile);
        Intent next = waitForNextActivity(home);
        if (next.getComponent().getClassName().equals(IP_Aeps2FA.class.getName())) {
            IP_Aeps2FA twoFa = open(IP_Aeps2FA.class, next);
            select(twoFa, R.id.ip_serviceOption, 2);
            tap(twoFa, R.id.aepsaddmoneybtn);
            answerRdService(twoFa);
            answerRdService(twoFa);
            Dialog ok = waitForDialogWith(com.norvalia.R.id.btn_ok);
            ok.findViewById(com.norvalia.R.id.btn_ok).performClick();
            next = waitForNextActivity(twoFa);
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return open(type, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types the customer's details on the AEPS screen for the action at position, picks the bank and captures the finger. */
    private static void fillAndCapture(IPAeps aeps, int action, String amount) {
        waitFor(() -> ((android.widget.AutoCompleteTextView) aeps.findViewById(R.id.ip_lbankList)).getAdapter() != null);
        select(aeps, R.id.ip_sp_trntype, action);
        type(aeps, R.id.ipet_uid, AADHAAR);
        type(aeps, R.id.ipet_mobile, CUSTOMER_MOBILE);
        if (amount != null) {
            type(aeps, R.id.ipet_walletamount, amount);
        }
        tap(aeps, R.id.ip_layout_statebank);
        select(aeps, R.id.ipserviceOption, 2);
        tap(aeps, R.id.layout_capture);
        answerRdService(aeps);
        answerRdService(aeps);
        assertEquals(View.VISIBLE, aeps.findViewById(R.id.iv_done).getVisibility());
    }

    private static void confirm(Activity screen) {
        tap(screen, R.id.ip_buttonConfirm);
        clickButton(ShadowDialog.getLatestDialog(), "Ok");
    }

    /**
     * The host's part for another app's screen: the intent the screen started (inside its chooser) goes to the
     * activity that Android resolves for its action (the RD-service stand-in stands in for the device package the
     * intent names), and that activity's result goes back to the screen.
     */
    static void answerRdService(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("the screen started no RD-service request", started);
        Intent request = started.intent;
        if (Intent.ACTION_CHOOSER.equals(request.getAction())) {
            request = request.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        Intent probe = new Intent(request).setPackage(null);
        ResolveInfo device = screen.getPackageManager().resolveActivity(probe, 0);
        assertNotNull("nothing answers " + request.getAction(), device);
        Intent delivered = new Intent(request).setComponent(new ComponentName(device.activityInfo.packageName, device.activityInfo.name));
        Activity rd = Robolectric.buildActivity(RDServiceActivity.class, delivered).create().get();
        assertTrue(rd.isFinishing());
        shadowOf(screen).receiveResult(started.intent, shadowOf(rd).getResultCode(), shadowOf(rd).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void select(Activity screen, int spinnerId, int position) {
        Spinner spinner = screen.findViewById(spinnerId);
        spinner.setSelection(position);
        // The host lays the spinner out again, which tells its listener of the new selection.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog waitForDialogWith(int viewId) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog d = shown.get(i);
                if (d.isShowing() && d.findViewById(viewId) != null) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static void clickButton(Dialog dialog, String text) {
        assertNotNull(dialog);
        Button button = findButton(dialog.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) view).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}

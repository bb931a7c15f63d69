package com.calmelix.dashboard;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.R;
import com.norvalia.AppController;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.State;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ledgers, outstanding and the discount matrix, from the home screen's Reports tabs. */
public class WalletLedgerTest extends WalletBase {

    /** A transfer through the Topup tile shows in the member's ledger (Member Ledger tab), in the sender's (My Ledger tab) and in its Topup List. */
    @Test
    public void transferShowsInBothLedgers() {
        HomePage home = logInAsDistributor();
        tapTile(home, R.string.txt_topup);
        TopupTransfer transfer = open(TopupTransfer.class, waitForNextActivity(home));
        pick(transfer, R.id.autoCompleteTextView1, "Suresh");
        waitFor(() -> shown(transfer.findViewById(R.id.topup_layout2)));
        type(transfer, R.id.topup_amnt, "35");
        type(transfer, R.id.smspin, DT_PIN);
        tap(transfer, R.id.button);
        press(waitForDialog(), 1);
        Matcher order = Pattern.compile("Order ID (\\d+)").matcher(message(waitForDialog()));
        assertTrue(order.find());
        String orderId = order.group(1);

        HomePage home2 = logInAsDistributor();
        openReport(home2, R.string.lbl_memberledger);
        pick(home2, R.id.autoCompleteTextView1, "Suresh");
        tap(home2, R.id.btn);
        MemberLedgerReport member = open(MemberLedgerReport.class, waitForNextActivity(home2));
        String lines = column(member.findViewById(R.id.listmLedger), com.calmelix.R.id.particulars);
        assertTrue(lines, lines.contains("Balance Received from DT501 Sai Distributors (" + orderId + ")"));

        // Back from the report returns to the home screen that hosts the Member Ledger tab.
        member.onBackPressed();
        HomePage home3 = open(HomePage.class, waitForNextActivity(member));
        openReport(home3, R.string.lbl_myledger);
        tap(home3, R.id.btn_ledgerSubmit);
        RecyclerView mine = home3.findViewById(R.id.listLedger);
        waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() > 0);
        lines = column(mine, com.calmelix.R.id.particulars);
        assertTrue(lines, lines.contains("Balance Transfer to RT1002 Suresh Telecom (" + orderId + ")"));

        openReport(home3, R.string.topuplist);
        tap(home3, R.id.btn_ledgerSubmit);
        RecyclerView topups = home3.findViewById(R.id.listTopupReceiveReport);
        waitFor(() -> topups.getAdapter() != null && topups.getAdapter().getItemCount() > 0);
        assertTrue(column(topups, R.id.fname).contains("Suresh Telecom"));
        assertTrue(column(topups, R.id.tamount).contains("35.00"));

        // Back before My Ledger's reply is in: the late reply finds the tab gone and is dropped.
        openReport(home3, R.string.lbl_myledger);
        boolean[] delivered = new boolean[1];
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(r -> delivered[0] |= "MyLedger_Req".equals(r.getTag()));
        CountDownLatch held = new CountDownLatch(1);
        State.Handler ledger = StubServer.start().state.handlers.get("LEDGER");
        StubServer.start().state.handlers.put("LEDGER", req -> {
            try {
                held.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return ledger.handle(req);
        });
        try {
            tap(home3, R.id.btn_ledgerSubmit);
            home3.getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            StubServer.start().state.handlers.put("LEDGER", ledger);
            held.countDown();
        }
        waitFor(() -> delivered[0]);
    }

    /** The Redeem tile moves discount into the wallet; the Discount Ledger tab then shows the line. */
    @Test
    public void redeemShowsInDiscountLedger() {
        HomePage home = logInAsDistributor();
        tapTile(home, R.string.redeem);
        android.app.DialogFragment redeem = (android.app.DialogFragment) home.getFragmentManager().findFragmentByTag("dialog");
        TextView amount = redeem.getDialog().findViewById(R.id.remarks);
        amount.setText("999999");
        redeem.getDialog().findViewById(R.id.btnReject).performClick();
        assertTrue(String.valueOf(amount.getError()).startsWith("Amount not more than"));
        amount.setText("12.5");
        redeem.getDialog().findViewById(R.id.btnReject).performClick();
        Dialog done = waitForDialog();
        assertEquals("Rs. 12.50 of discount redeemed to your wallet", message(done));
        press(done, 1);

        openReport(home, R.string.lbl_memberdiscledger);
        tap(home, R.id.btn);
        RecyclerView lines = home.findViewById(R.id.listmLedger);
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() > 0);
        String text = column(lines, com.calmelix.R.id.particulars);
        assertTrue(text, text.contains("Discount redeemed to wallet"));
    }

    /** The Member Outstanding tab lists the downline with their outstanding (and no placeholder texts), the Discount Matrix tab a pattern's rates. */
    @Test
    public void outstandingAndDiscountMatrix() {
        HomePage home = logInAsDistributor();
        openReport(home, R.string.moutstanding);
        waitFor(() -> home.findViewById(R.id.listMoutstanding) != null
                && ((RecyclerView) home.findViewById(R.id.listMoutstanding)).getAdapter() != null);
        String firms = column(home.findViewById(R.id.listMoutstanding), com.calmelix.R.id.mcode);
        assertTrue(firms, firms.contains("RT1002") && firms.contains("RT1003"));
        assertEquals("", (column(home.findViewById(R.id.listMoutstanding), com.calmelix.R.id.oprid)
                + column(home.findViewById(R.id.listMoutstanding), com.calmelix.R.id.oprname)).trim());

        openReport(home, R.string.discount_matrix);
        Spinner patterns = home.findViewById(R.id.patternList);
        waitFor(() -> patterns.getAdapter() != null && patterns.getAdapter().getCount() > 1);
        RecyclerView rates = home.findViewById(R.id.rv_disc_report);
        waitFor(() -> rates.getAdapter() != null && column(rates, com.calmelix.R.id.service_name).contains("Airtel Prepaid"));
        patterns.setSelection(1);
        patterns.getOnItemSelectedListener().onItemSelected(patterns, patterns.getSelectedView(), 1, 1);
        waitFor(() -> column(rates, com.calmelix.R.id.service_name).contains("Money Transfer"));
    }

    /** The ledger screens' own checks: a member must be picked; the server refuses a member code outside the downline. */
    @Test
    public void ledgerChecks() {
        HomePage home = logInAsDistributor();
        openReport(home, R.string.lbl_memberledger);
        tap(home, R.id.btn);
        assertEquals(home.getString(R.string.plsenterfirm), waitForToast());
        ((TextView) home.findViewById(R.id.autoCompleteTextView1)).setText("Nobody");
        tap(home, R.id.btn);
        waitFor(() -> "Firm name is not Valid".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}

package com.calmelix.dashboard;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.calmelix.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Member debit, voucher entry and the voucher report, each from its home tile. */
public class WalletDebitVoucherTest extends WalletBase {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The debit takes the amount back from the member picked; the screen showed the member's balance first. */
    @Test
    public void memberDebitTakesBalanceBack() {
        HomePage home = logInAsDistributor();
        tapTile(home, R.string.txt_mdebit);
        memberdebit screen = open(memberdebit.class, waitForNextActivity(home));
        pick(screen, R.id.autoCompleteTextView1, "Meena");
        waitFor(() -> shown(screen.findViewById(R.id.topup_layout2)));
        assertEquals("RT1003", text(screen, R.id.topup_mcode));
        double before = Double.parseDouble(text(screen, R.id.topup_bal));

        type(screen, R.id.topup_amnt, "20");
        type(screen, R.id.reason, "Wrong transfer");
        type(screen, R.id.smspin, DT_PIN);
        tap(screen, R.id.button);
        press(waitForDialog(), 1);
        Dialog done = waitForDialog();
        assertTrue(message(done), message(done).contains("debited from Meena Communication"));
        assertTrue(message(done).contains("Member Balance " + String.format(java.util.Locale.ROOT, "%.2f", before - 20)));
    }

    /** The debit screen's own checks: reason, then PIN; and the server refuses more than the member holds. */
    @Test
    public void memberDebitChecksAndRefusal() {
        HomePage home = logInAsDistributor();
        tapTile(home, R.string.txt_mdebit);
        memberdebit screen = open(memberdebit.class, waitForNextActivity(home));
        pick(screen, R.id.autoCompleteTextView1, "Suresh");
        waitFor(() -> shown(screen.findViewById(R.id.topup_layout2)));
        type(screen, R.id.topup_amnt, "10");
        tap(screen, R.id.button);
        assertEquals(screen.getString(R.string.plsenterreason), waitForToast());
        type(screen, R.id.reason, "test");
        type(screen, R.id.smspin, "1");
        tap(screen, R.id.button);
        waitFor(() -> "Please enter valid SMS PIN".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        type(screen, R.id.smspin, DT_PIN);
        type(screen, R.id.topup_amnt, "9999999");
        tap(screen, R.id.button);
        press(waitForDialog(), 1);
        waitFor(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("Member has insufficient balance"));
    }

    /** A voucher entered for a member lowers its outstanding and is then found by the voucher report. */
    @Test
    public void voucherEntryThenVoucherReport() {
        HomePage home = logInAsDistributor();
        tapTile(home, R.string.txt_voucher);
        VoucherEntry entry = open(VoucherEntry.class, waitForNextActivity(home));
        pick(entry, R.id.autoCompleteTextView1, "Suresh");
        waitFor(() -> shown(entry.findViewById(R.id.topup_layout2)));
        String ref = "CHQ" + System.nanoTime() % 100000;
        type(entry, R.id.refno, ref);
        type(entry, R.id.voucher_amount, "75");
        type(entry, R.id.voucher_remarks, "Cash received");
        tap(entry, R.id.voucher_button);
        Dialog done = waitForDialog();
        assertTrue(message(done), message(done).contains("of Rs. 75.00 entered for Suresh Telecom"));

        HomePage home2 = logInAsDistributor();
        tapTile(home2, R.string.txt_vouchersummary);
        VoucherReportsInput input = open(VoucherReportsInput.class, waitForNextActivity(home2));
        tap(input, R.id.btn);
        VoucherReports report = open(VoucherReports.class, waitForNextActivity(input));
        ListView list = report.findViewById(R.id.listVoucher);
        boolean found = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            found |= ((TextView) row.findViewById(com.norvalia.R.id.refNo)).getText().toString().contains(ref);
        }
        assertTrue(found);
    }

    /** Voucher entry's own checks, in the order the screen makes them. */
    @Test
    public void voucherEntryChecks() {
        HomePage home = logInAsDistributor();
        tapTile(home, R.string.txt_voucher);
        VoucherEntry entry = open(VoucherEntry.class, waitForNextActivity(home));
        tap(entry, R.id.voucher_button);
        assertEquals(entry.getString(R.string.plsenterfirm), waitForToast());
        pick(entry, R.id.autoCompleteTextView1, "Suresh");
        waitFor(() -> shown(entry.findViewById(R.id.topup_layout2)));
        tap(entry, R.id.voucher_button);
        waitFor(() -> "Please Enter Ref No".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        type(entry, R.id.refno, "R1");
        tap(entry, R.id.voucher_button);
        waitFor(() -> entry.getString(com.norvalia.R.string.plsenteramnt).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        type(entry, R.id.voucher_amount, "5");
        tap(entry, R.id.voucher_button);
        waitFor(() -> "Please Enter Remarks".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}

package com.calmelix.dashboard;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.R;
import com.norvalia.BeansLib.ResponseString;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Balance transfer to a downline member: Member List, the row's top-up button, TopupTransfer. */
public class WalletTransferTest extends WalletBase {

    private static double main(String bal) {
        return Double.parseDouble(bal.split("\\|")[0]);
    }

    private static TopupTransfer openTransferFor(String firm) {
        HomePage home = logInAsDistributor();
        tapTile(home, R.string.lbl_memberlst);
        FragmentLoadActivity list = open(FragmentLoadActivity.class, waitForNextActivity(home));
        RecyclerView rows = list.findViewById(R.id.listMemberlist);
        rowWith(rows, com.norvalia.R.id.firmname, ": " + firm).findViewById(R.id.topup_btn).performClick();
        Intent next = waitForNextActivity(list);
        TopupTransfer screen = open(TopupTransfer.class, next);
        waitFor(() -> shown(screen.findViewById(R.id.topup_layout2)));
        return screen;
    }

    /** The amount leaves the distributor's wallet and reaches the member's, whose balance the screen shows before and after. */
    @Test
    public void transferMovesTheAmountToTheMember() {
        TopupTransfer screen = openTransferFor("Suresh Telecom");
        double memberBefore = Double.parseDouble(((TextView) screen.findViewById(R.id.topup_bal)).getText().toString());
        double mineBefore = main(ResponseString.getBal());

        type(screen, R.id.topup_amnt, "150");
        type(screen, R.id.smspin, DT_PIN);
        tap(screen, R.id.button);
        Dialog confirm = waitForDialog();
        assertTrue(message(confirm).contains("MCode : RT1002"));
        press(confirm, 1);

        Dialog done = waitForDialog();
        assertTrue(message(done), message(done).contains("transferred to Suresh Telecom"));
        assertTrue(message(done).contains("Member Balance " + String.format(java.util.Locale.ROOT, "%.2f", memberBefore + 150)));
        assertEquals(mineBefore - 150, main(ResponseString.getBal()), 0.001);
    }

    /** The screen's own checks, then the server's refusal of an amount above the balance. */
    @Test
    public void transferChecksAndRefusal() {
        TopupTransfer screen = openTransferFor("Meena Communication");
        tap(screen, R.id.button);
        assertEquals(screen.getString(com.norvalia.R.string.plsenteramnt), waitForToast());

        type(screen, R.id.topup_amnt, "0");
        tap(screen, R.id.button);
        assertEquals(screen.getString(com.norvalia.R.string.plsentercrectamnt), nextToastNow());

        type(screen, R.id.topup_amnt, "100");
        type(screen, R.id.smspin, "0000");
        tap(screen, R.id.button);
        assertEquals("Please enter valid SMS PIN", nextToastNow());

        type(screen, R.id.topup_amnt, "99999999");
        type(screen, R.id.smspin, DT_PIN);
        tap(screen, R.id.button);
        press(waitForDialog(), 1);
        assertEquals("Insufficient Balance", waitForToastText("Insufficient Balance"));
    }

    private static String nextToastNow() {
        shadowOf(Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    private static String waitForToastText(String text) {
        waitFor(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        return text;
    }
}

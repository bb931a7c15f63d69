package com.calmelix.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.calmelix.AppTest;
import com.calmelix.R;
import com.calmelix.dashboard.fingpayaeps.FNPAeps;
import com.calmelix.dashboard.fingpayaeps.FNPAeps2FA;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

import static com.calmelix.dashboard.AepsTest.AADHAAR;
import static com.calmelix.dashboard.AepsTest.CUSTOMER_MOBILE;
import static com.calmelix.dashboard.AepsTest.answerRdService;
import static com.calmelix.dashboard.AepsTest.select;
import static com.calmelix.dashboard.AepsTest.waitForDialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The FingPay jobs: the AEPS 2 and Aadhaar Pay tiles, through the merchant's daily authentication, to the result. */
public class AepsFingPayTest extends AppTest {

    @Before
    public void resetToasts() {
        ShadowToast.reset();
    }

    /** AEPS 2: a cash withdrawal through FingPay adds to the AEPS balance. */
    @Test
    public void cashWithdrawalFromTheAeps2Tile() throws Exception {
        HomePage home = logInToHome();
        FNPAeps aeps = reachFingPay(home, R.string.aeps2);
        JSONObject member = StubServer.start().state.findMember(USER);
        double before = member.getDouble("aepsBalance");

        select(aeps, R.id.ip_sp_trntype, 1);
        assertEquals("Cash Withdraw", ((TextView) aeps.findViewById(R.id.ip_txnaction)).getText().toString());
        fillAndCapture(aeps, AADHAAR, R.id.ip_layout_statebank, "2000");
        confirm(aeps);
        String text = ((TextView) waitForDialogWith(R.id.tv_msg).findViewById(R.id.tv_msg)).getText().toString();
        assertTrue(text, text.startsWith("Message : Cash Withdraw Cash withdrawal of Rs. 2000.00 successful"));
        assertEquals(before + 2000, member.getDouble("aepsBalance"), 0.001);
    }

    /** Aadhaar Pay: the amount is paid from the customer's account to the member's AEPS balance. */
    @Test
    public void aadhaarPayFromItsTile() throws Exception {
        HomePage home = logInToHome();
        FNPAeps pay = reachFingPay(home, R.string.aadhar_pay);
        assertEquals(View.GONE, pay.findViewById(R.id.ip_sp_trntype).getVisibility());
        JSONObject member = StubServer.start().state.findMember(USER);
        double before = member.getDouble("aepsBalance");

        fillAndCapture(pay, AADHAAR, R.id.ip_layout_statebank, "300");
        confirm(pay);
        String text = ((TextView) waitForDialogWith(R.id.tv_msg).findViewById(R.id.tv_msg)).getText().toString();
        assertTrue(text, text.startsWith("Message : Aadhaar Pay Aadhaar Pay of Rs. 300.00 successful"));
        assertEquals(before + 300, member.getDouble("aepsBalance"), 0.001);
    }

    /** A withdrawal beyond the customer's balance is refused by the bank; the mini statement comes back Base64-encoded and is read. */
    @Test
    public void refusalAndMiniStatement() {
        HomePage home = logInToHome();
        FNPAeps aeps = reachFingPay(home, R.string.aeps2);
        select(aeps, R.id.ip_sp_trntype, 1);
        fillAndCapture(aeps, "345678901234", R.id.ip_layout_bankofbaroda, "5000");
        confirm(aeps);
        AepsSettlementTest.waitForMessage("Insufficient balance in the customer's account");

        select(aeps, R.id.ip_sp_trntype, 0);
        assertEquals("Mini Statement", ((TextView) aeps.findViewById(R.id.ip_txnaction)).getText().toString());
        fillAndCapture(aeps, "345678901234", R.id.ip_layout_bankofbaroda, null);
        confirm(aeps);
        String text = ((TextView) waitForDialogWith(R.id.txt_errormsg).findViewById(R.id.txt_errormsg)).getText().toString();
        assertTrue(text, text.startsWith("Message : Mini Statement Mini Statement successful\nAccount Balance : Rs. 800.00"));
    }

    /** Taps the tile; when the day's authentication is due, FNPAeps2FA captures the member's finger first. */
    static FNPAeps reachFingPay(HomePage home, int tile) {
        tapTile(home, tile);
        Intent next = waitForNextActivity(home);
        if (next.getComponent().getClassName().equals(FNPAeps2FA.class.getName())) {
            FNPAeps2FA twoFa = open(FNPAeps2FA.class, next);
            select(twoFa, R.id.ip_serviceOption, 2);
            tap(twoFa, R.id.aepsaddmoneybtn);
            answerRdService(twoFa);
            answerRdService(twoFa);
            Dialog ok = waitForDialogWith(R.id.txt_errormsg);
            assertEquals("Merchant authentication completed successfully", ((TextView) ok.findViewById(R.id.txt_errormsg)).getText().toString());
            ok.findViewById(R.id.btn_ok).performClick();
            next = waitForNextActivity(twoFa);
        }
        assertEquals(FNPAeps.class.getName(), next.getComponent().getClassName());
        return open(FNPAeps.class, next);
    }

    private static void fillAndCapture(FNPAeps screen, String aadhaar, int bank, String amount) {
        waitFor(() -> ((AutoCompleteTextView) screen.findViewById(R.id.ip_lbankList)).getAdapter() != null);
        type(screen, R.id.ipet_uid, aadhaar);
        type(screen, R.id.ipet_mobile, CUSTOMER_MOBILE);
        if (amount != null) {
            type(screen, R.id.ipet_walletamount, amount);
        }
        tap(screen, bank);
        select(screen, R.id.ipserviceOption, 2);
        tap(screen, R.id.layout_capture);
        answerRdService(screen);
        answerRdService(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_done).getVisibility());
    }

    private static void confirm(Activity screen) {
        tap(screen, R.id.ip_buttonConfirm);
        waitForDialogWith(R.id.txt_errormsg).findViewById(R.id.btn_ok).performClick();
    }
}

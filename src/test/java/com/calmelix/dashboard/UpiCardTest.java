package com.calmelix.dashboard;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.AppTest;
import com.calmelix.R;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.server.State;
import stub.server.StubServer;

import static com.calmelix.dashboard.UpiTransferTest.member;
import static com.calmelix.dashboard.UpiTransferTest.text;
import static com.calmelix.dashboard.UpiTransferTest.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Credit-card bill payment from the home tile "Credit Card Payment" and its report in the Reports tab. */
public class UpiCardTest extends AppTest {

    @Before
    public void clearToasts() {
        ShadowToast.reset();
    }

    static IPCreditCardActivity openCard(HomePage home) {
        tapTile(home, R.string.credi_card);
        return open(IPCreditCardActivity.class, waitForNextActivity(home));
    }

    /** Types the bill and taps Pay; returns the confirmation dialog with the server's charge. */
    static Dialog payBill(IPCreditCardActivity card, String number, String holder, String mobile, String amount) {
        type(card, R.id.edt_ccnumber, number);
        type(card, R.id.edt_chn, holder);
        type(card, R.id.edt_mobno, mobile);
        type(card, R.id.edt_amt, amount);
        type(card, R.id.edt_sms_pin, PIN);
        tap(card, R.id.btn_payment);
        return waitForDialog(R.id.btn_confirm);
    }

    /** BIN details shown as the card number is typed, the charge confirmed, the bill paid: the wallet falls by amount and charge. */
    @Test
    public void creditCardBillPayment() {
        IPCreditCardActivity card = openCard(logInToHome());
        double before = member().optDouble("balance");

        type(card, R.id.edt_ccnumber, "4111111111111111");
        waitFor(() -> ((TextView) card.findViewById(R.id.tv_card_details)).length() > 0);
        assertTrue(shown(card.findViewById(R.id.rl_card_details)));
        assertEquals("Network: VISA, Type: CREDIT, Level: PLATINUM,Issuer Bank: HDFC Bank",
                ((TextView) card.findViewById(R.id.tv_card_details)).getText().toString());

        Dialog confirm = payBill(card, "4111111111111111", "Priya Nair", "9812345678", "250");
        View c = confirm.getWindow().getDecorView();
        assertEquals("15.00", text(c, R.id.tv_charge));
        assertEquals("\u20B9250", text(c, R.id.tv_amount));
        c.findViewById(R.id.btn_confirm).performClick();

        Dialog done = waitForDialog(com.norvalia.R.id.txt_errormsg);
        assertEquals("Credit Card Bill of Rs. 250.00 paid to HDFC Bank card XXXX1111. Charge Rs. 15.00",
                text(done.getWindow().getDecorView(), com.norvalia.R.id.txt_errormsg));
        assertEquals(before - 265, member().optDouble("balance"), 0.001);
        assertEquals("", ((TextView) card.findViewById(R.id.edt_ccnumber)).getText().toString());

        // Its receipt prints when the report answers with a list of one transaction, as it may.
        State.Handler report = StubServer.start().state.handlers.get("IPBPTRP");
        StubServer.start().state.handlers.put("IPBPTRP", req -> {
            JSONObject r = report.handle(req);
            return r.opt("STMSG") instanceof JSONObject ? r.put("STMSG", new JSONArray().put(r.get("STMSG"))) : r;
        });
        try {
            done.findViewById(com.norvalia.R.id.btn_ok).performClick();
            waitFor(() -> card.mWebView != null);
            String receipt = shadowOf(card.mWebView).getLastLoadDataWithBaseURL().data;
            assertTrue(receipt, receipt.contains("XXXXXXXX1111") && receipt.contains("Priya Nair"));
        } finally {
            StubServer.start().state.handlers.put("IPBPTRP", report);
        }
    }

    /** A bill paid on the card screen is found by the Credit Card Report of the Reports tab, by the card's mobile number. */
    @Test
    public void creditCardReportFindsThePayment() {
        IPCreditCardActivity card = openCard(logInToHome());
        payBill(card, "5241930000004321", "Kavya Menon", "9811122233", "60").getWindow().getDecorView()
                .findViewById(R.id.btn_confirm).performClick();
        waitForDialog(com.norvalia.R.id.txt_errormsg).findViewById(com.norvalia.R.id.btn_cancel).performClick();

        tap(card, R.id.cv_back);
        HomePage home = open(HomePage.class, waitForNextActivity(card));
        tap(home, R.id.ll_report);
        TabLayout tabs = home.findViewById(R.id.tab_reports);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (home.getString(R.string.cc_report).contentEquals(((TextView) tabs.getTabAt(i).getCustomView()).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        type(home, R.id.senderMob, "9811122233");
        tap(home, R.id.btn_submit);
        RecyclerView rows = home.findViewById(R.id.rv_rpt);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 10000);
        View row = rows.getChildAt(0);
        assertEquals("Kavya Menon", text(row, R.id.tv_cardholdername));
        assertEquals("XXXXXXXX4321", text(row, R.id.cardno));
        assertEquals("Rs : 60.00", text(row, R.id.tv_amount));
        assertEquals("ICICI Bank", text(row, R.id.tv_bankname));
        assertEquals("Success", text(row, R.id.status));
        assertFalse(shown(home.findViewById(R.id.tvnodata)));
    }

    /** The screen's own checks in order, with their messages; an unknown card shows no details; a bill beyond the wallet is refused. */
    @Test
    public void cardChecksAndRefusals() {
        IPCreditCardActivity card = openCard(logInToHome());
        tap(card, R.id.btn_payment);
        assertEquals(card.getString(R.string.plsentercradno), ShadowToast.getTextOfLatestToast());
        type(card, R.id.edt_ccnumber, "41111");
        tap(card, R.id.btn_payment);
        assertEquals(card.getString(R.string.plsentercradnolength), ShadowToast.getTextOfLatestToast());
        type(card, R.id.edt_ccnumber, "9999990000001111");
        tap(card, R.id.btn_payment);
        assertEquals(card.getString(R.string.plsentercradholdername), ShadowToast.getTextOfLatestToast());
        type(card, R.id.edt_chn, "Al");
        tap(card, R.id.btn_payment);
        assertEquals(card.getString(R.string.plsentercradholdername), ShadowToast.getTextOfLatestToast());
        type(card, R.id.edt_chn, "Alok Jain");
        tap(card, R.id.btn_payment);
        assertEquals(card.getString(R.string.plsentermobileno), ShadowToast.getTextOfLatestToast());
        type(card, R.id.edt_mobno, "9822000011");
        tap(card, R.id.btn_payment);
        assertEquals(card.getString(R.string.plsenteramnt), ShadowToast.getTextOfLatestToast());
        type(card, R.id.edt_amt, "0");
        tap(card, R.id.btn_payment);
        assertEquals(card.getString(R.string.plsentercrectamnt), ShadowToast.getTextOfLatestToast());
        type(card, R.id.edt_amt, "100");
        tap(card, R.id.btn_payment);
        assertEquals("Please Enter T PIN", ShadowToast.getTextOfLatestToast());
        type(card, R.id.edt_sms_pin, "9999");
        tap(card, R.id.btn_payment);
        assertEquals("Invalid T PIN", ShadowToast.getTextOfLatestToast());
        // The server knows no card of this BIN: no details are shown.
        assertFalse(shown(card.findViewById(R.id.rl_card_details)));

        double before = member().optDouble("balance");
        Dialog confirm = payBill(card, "6521500000007777", "Alok Jain", "9822000011", "900000");
        ShadowToast.reset();
        confirm.getWindow().getDecorView().findViewById(R.id.btn_confirm).performClick();
        assertEquals("Insufficient Balance", waitForToast());
        assertEquals(before, member().optDouble("balance"), 0.001);
        assertTrue(((TextView) card.findViewById(R.id.edt_ccnumber)).getText().length() > 0);
    }
}

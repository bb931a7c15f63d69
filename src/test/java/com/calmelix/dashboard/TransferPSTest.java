package com.calmelix.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calmelix.AppTest;
import com.solritra.payscriptmoneytransfer.PSAddRecipient;
import com.solritra.payscriptmoneytransfer.PSMTRefund;
import com.solritra.payscriptmoneytransfer.PSMTReport;
import com.solritra.payscriptmoneytransfer.PSMTSend;
import com.solritra.payscriptmoneytransfer.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.calmelix.dashboard.TransferIPTest.dialogWith;
import static com.calmelix.dashboard.TransferIPTest.openFrom;
import static com.calmelix.dashboard.TransferIPTest.page;
import static com.calmelix.dashboard.TransferIPTest.pickBank;
import static com.calmelix.dashboard.TransferIPTest.shownText;
import static com.calmelix.dashboard.TransferIPTest.tapIn;
import static com.calmelix.dashboard.TransferIPTest.typeIn;
import static com.calmelix.dashboard.TransferIPTest.waitForDialogWith;
import static com.calmelix.dashboard.TransferIPTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Money Transfer 3 (the PayScript module): gateway and sender, enrolment, recipients, split send, report and refund. */
public class TransferPSTest extends AppTest {

    static final String SENDER = "9811122233";

    @Before
    public void deviceWithLocation() {
        TransferIPTest.grantLocation();
    }

    /** Logs in and taps the Money Transfer 3 tile, which opens PSMTHome. */
    static PSMTHome openMoneyTransfer3() {
        HomePage home = logInToHome();
        tapTile(home, com.calmelix.R.string.mtransfer3);
        Intent next = waitForNextActivity(home);
        assertEquals(PSMTHome.class.getName(), next.getComponent().getClassName());
        return open(PSMTHome.class, next);
    }

    /** Opens the send screen and picks the second gateway the server lists. */
    static PSMTSend openSend(PSMTHome home) {
        PSMTSend send = openFrom(home, com.calmelix.R.id.layout_sendmoney, PSMTSend.class);
        Spinner gateways = send.findViewById(R.id.Sp_Banklist);
        waitFor(() -> gateways.getAdapter() != null && gateways.getAdapter().getCount() == 2);
        gateways.setSelection(1);
        waitFor(() -> "AIRTEL".equals(PSMTSend.sAPIbankname));
        return send;
    }

    static RecyclerView logInSender(PSMTSend send, String mobile) {
        type(send, R.id.senderMob, mobile);
        tap(send, R.id.btnSubmit);
        waitFor(() -> mobile.contentEquals(((TextView) send.findViewById(R.id.sender_mobile)).getText()));
        return laidOut(send.findViewById(R.id.recycler_view_recycler_view));
    }

    /** The list after a layout pass, so its rows exist as on a screen. */
    static RecyclerView laidOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        if (list.getAdapter() != null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 3000);
        }
        return list;
    }

    /** Taps Send on a recipient, types amount and PIN, and sends. */
    static void sendAmount(RecyclerView list, int position, String amount, String pin) {
        list.getChildAt(position).findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = waitForDialogWith(R.id.send_amount);
        typeIn(d, R.id.send_amount, amount);
        typeIn(d, R.id.smsPin, pin);
        tapIn(d, R.id.bottomDialog_send);
    }

    /** Taps the shown dialog button with this label (the AwesomeDialog buttons have no ids). */
    static void tapButton(String label) {
        Button[] found = new Button[1];
        waitFor(() -> {
            java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                Dialog d = dialogs.get(i);
                if (d.isShowing() && (found[0] = find(d.getWindow().getDecorView(), label)) != null) {
                    return true;
                }
            }
            return false;
        });
        found[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button find(View v, String label) {
        if (v instanceof Button && v.isShown() && label.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                Button b = find(((android.view.ViewGroup) v).getChildAt(i), label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** An amount above the split amount goes in parts of at most the per-transfer maximum, each with its own OTP; the report shows the batch. */
    @Test
    public void splitSendDebitsEachPartAndReportFindsIt() {
        PSMTHome home = openMoneyTransfer3();
        PSMTSend send = openSend(home);
        RecyclerView list = logInSender(send, SENDER);
        assertEquals("Suresh Patel", ((TextView) send.findViewById(R.id.sender_name)).getText().toString());
        double before = serverBalance();

        sendAmount(list, 0, "700", PIN);
        Dialog split = waitForDialogWith(R.id.rvlist_sendotp);
        RecyclerView parts = laidOut(split.findViewById(R.id.rvlist_sendotp));
        assertEquals(2, parts.getAdapter().getItemCount());
        String[] amounts = {"500.0", "200.0"};
        for (int i = 0; i < 2; i++) {
            int part = i;
            View row = parts.getChildAt(part);
            assertEquals("Amount : \u20B9 " + amounts[part], ((TextView) row.findViewById(R.id.tv_split_amount)).getText().toString());
            row.findViewById(R.id.btn_split_send).performClick();
            waitFor(() -> shown(laidOut(parts).getChildAt(part).findViewById(R.id.et_split_otp)));
            ((EditText) parts.getChildAt(part).findViewById(R.id.et_split_otp)).setText(OTP);
            parts.getChildAt(part).findViewById(R.id.btn_split_send).performClick();
            waitFor(() -> String.valueOf(((TextView) laidOut(parts).getChildAt(part).findViewById(R.id.tv_split_msg)).getText())
                    .startsWith("Transaction Successful"));
        }
        assertEquals(before - 720, serverBalance(), 0.001);

        PSMTReport report = openFrom(home, com.calmelix.R.id.layout_reort, PSMTReport.class);
        type(report, R.id.senderMob, SENDER);
        tap(report, R.id.btn_trnreport);
        waitFor(() -> shown(report.findViewById(R.id.viewPager)));
        page(report.findViewById(R.id.viewPager), 0);
        String cards = shownText(report);
        assertTrue(cards, cards.contains("Kavita Rao") && cards.contains("Success"));
    }

    /** A sender the server does not know is registered with the OTP sent at the look-up, and then logged in. */
    @Test
    public void newSenderRegistersWithOtp() {
        PSMTHome home = openMoneyTransfer3();
        PSMTSend send = openSend(home);
        type(send, R.id.senderMob, "9700022233");
        tap(send, R.id.btnSubmit);
        waitForText(send, "is not registered");
        tapButton("OK");

        Dialog form = waitForDialogWith(R.id.SenderFName);
        typeIn(form, R.id.SenderFName, "Nisha");
        typeIn(form, R.id.SenderLName, "Kapoor");
        tapIn(form, R.id.bottomDialog_register);
        waitForText(send, "Please enter otp");
        typeIn(form, R.id.editotp, OTP);
        tapIn(form, R.id.bottomDialog_register);
        waitForText(send, "Remitter 9700022233 registered successfully");
        tapButton("OK");
        waitFor(() -> "Nisha Kapoor".equals(((TextView) send.findViewById(R.id.sender_name)).getText().toString()));
    }

    /** A recipient is added with the bank's name check and the OTP, and the screen returns to the send screen. */
    @Test
    public void addRecipientWithOtp() {
        PSMTHome home = openMoneyTransfer3();
        PSMTSend send = openSend(home);
        logInSender(send, SENDER);
        PSAddRecipient add = openFrom(send, R.id.ll_add, PSAddRecipient.class);
        pickBank(add, "State Bank");
        type(add, R.id.acno, "30112233445");
        type(add, R.id.rec_mobno, "9822233344");
        tap(add, R.id.btnVerify);
        waitFor(() -> "Anita Sharma".equals(((EditText) add.findViewById(R.id.rec_name)).getText().toString()));

        tap(add, R.id.btnSubmit);
        Dialog otp = waitForDialogWith(R.id.benOTP);
        typeIn(otp, R.id.benOTP, OTP);
        tapIn(otp, R.id.bottomDialog_submit);
        waitForText(add, "Beneficiary added successfully");
        tapButton("OK");
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    /** The confirmation names the recipient's mobile; a transfer the bank fails is found by the refund search and refunded with the OTP. */
    @Test
    public void failedTransferIsRefundedWithOtp() {
        PSMTHome home = openMoneyTransfer3();
        PSMTSend send = openSend(home);
        RecyclerView list = logInSender(send, SENDER);
        double before = serverBalance();
        sendAmount(list, 1, "300", PIN);
        Dialog confirm = waitForDialogWith(R.id.btn_submit);
        String confirmation = ((TextView) confirm.findViewById(R.id.txt_msg)).getText().toString();
        assertTrue(confirmation, confirmation.contains("Mobile No : 9866677788") && confirmation.contains("Charge : 10.00"));
        typeIn(confirm, R.id.edit_otp, OTP);
        tapIn(confirm, R.id.btn_submit);
        Matcher trn = Pattern.compile("Trn ID: (\\d+)").matcher(waitForText(send, "Transaction Failed"));
        assertTrue(trn.find());
        assertEquals(before - 310, serverBalance(), 0.001);

        PSMTRefund refund = openFrom(home, com.calmelix.R.id.layout_refund, PSMTRefund.class);
        type(refund, R.id.mtTrnId, trn.group(1));
        tap(refund, R.id.btn_trnreport);
        ViewPager pager = refund.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        View card = page(pager, 0);
        ShadowToast.reset();
        card.findViewById(R.id.otp_resend).performClick();
        assertTrue(waitForToast().startsWith("OTP sent"));
        ((EditText) card.findViewById(R.id.edit_otp)).setText(OTP);
        card.findViewById(R.id.loading_btn).performClick();
        waitForText(refund, "Refund of Rs. 310.00 for Trn ID " + trn.group(1));
        assertEquals(before, serverBalance(), 0.001);
    }

    /** The send screen's checks (sender mobile, amount, SMS PIN), and the server's refusal of an amount below the minimum. */
    @Test
    public void sendChecksAndAmountRefusal() {
        PSMTHome home = openMoneyTransfer3();
        PSMTSend send = openSend(home);
        tap(send, R.id.btnSubmit);
        assertTrue(shownText(send).contains("Kindly Provide Sender Mobile No."));
        RecyclerView list = logInSender(send, SENDER);

        sendAmount(list, 0, "", PIN);
        waitForText(send, "Kindly Enter Amount");
        Dialog d = dialogWith(R.id.send_amount);
        assertNotNull(d);
        typeIn(d, R.id.send_amount, "200");
        typeIn(d, R.id.smsPin, "1111");
        tapIn(d, R.id.bottomDialog_send);
        waitForText(send, "Kindly Check SMS Pin");
        typeIn(d, R.id.send_amount, "50");
        typeIn(d, R.id.smsPin, PIN);
        tapIn(d, R.id.bottomDialog_send);
        waitForText(send, "Amount must be between Rs. 100.00 and Rs. 500.00");
    }
}

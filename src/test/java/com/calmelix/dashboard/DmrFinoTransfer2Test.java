package com.calmelix.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.AppTest;
import com.calmelix.R;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.kmpautotextview.KMPAutoComplTextView;
import com.solritra.dmrcmnmoneytransfer.DMRCMNAddRecipient;
import com.solritra.dmrcmnmoneytransfer.DMRCMNBMTRefund;
import com.solritra.dmrcmnmoneytransfer.DMRCMNBMTSend;
import com.solritra.dmrcmnmoneytransfer.DMRCMNMTReport;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Money Transfer 2 (the DMRCMN module): its home tile, sender look-up, send, report. */
public class DmrFinoTransfer2Test extends AppTest {

    /** The seeded sender and its first recipient (stubs/server/seed.json, key "dmrfino"). */
    static final String SENDER = "9123456780", ACCOUNT = "123456789012";

    static DMRCMNHome openHome() {
        HomePage home = logInToHome();
        tapTile(home, R.string.mtransfer2);
        return open(DMRCMNHome.class, waitForNextActivity(home));
    }

    /** All the texts of a dialog's views, joined by new lines. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && !(view instanceof EditText)) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Waits until the latest dialog shown contains text, and returns all its texts. */
    static String waitForDialog(String text) {
        String[] shown = {""};
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            shown[0] = d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
            return shown[0].contains(text);
        });
        return shown[0];
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View itemOf(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void sendMoneyDebitsTheWalletAndTheReportFindsIt() {
        DMRCMNHome menu = openHome();
        tap(menu, R.id.layout_sendmoney);
        DMRCMNBMTSend send = open(DMRCMNBMTSend.class, waitForNextActivity(menu));
        type(send, R.id.senderMob, SENDER);
        tap(send, R.id.btnSubmit);
        RecyclerView list = send.findViewById(R.id.benlist_lv);
        waitFor(() -> shown(send.findViewById(R.id.senderDetailLayout)) && list.getAdapter() != null);
        assertEquals("Ramesh Kumar", ((TextView) send.findViewById(R.id.sender_name)).getText().toString());

        assertEquals("Send", ((TextView) itemOf(list, 0).findViewById(R.id.btnadd)).getText().toString());
        click(itemOf(list, 0).findViewById(R.id.btnadd));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.send_amount)).setText("1000");
        ((EditText) sheet.findViewById(R.id.smsPin)).setText(PIN);
        double before = serverBalance();
        click(sheet.findViewById(R.id.bottomDialog_send));
        String confirm = waitForDialog("Charge : 10.00");
        assertTrue(confirm, confirm.contains("Recipient Name : Suresh Kumar") && confirm.contains("A/c no : " + ACCOUNT));
        Dialog conf = ShadowDialog.getLatestDialog();
        ((EditText) conf.findViewById(R.id.edit_otp)).setText(OTP);
        click(conf.findViewById(R.id.btn_submit));
        String answer = waitForDialog("Transaction Successful");
        assertEquals(before - 1010, serverBalance(), 0.001);
        assertEquals(String.format(java.util.Locale.ROOT, "%.2f", before - 1010), ResponseString.getBal().split("\\|")[0]);
        String trnId = answer.replaceAll("(?s).*Trn ID (\\d+).*", "$1");

        tap(menu, R.id.layout_reort);
        DMRCMNMTReport report = open(DMRCMNMTReport.class, waitForNextActivity(menu));
        type(report, R.id.senderMob, SENDER);
        tap(report, R.id.btn_trnreport);
        androidx.viewpager.widget.ViewPager pager = report.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 2000);
        String first = texts(pager.getChildAt(0));
        assertTrue(first, first.contains(trnId) && first.contains("1000") && first.contains("Success"));
    }

    /** Payout 24x7 opens the same transfer menu with SPTP 43; the server looks its sender up. */
    @Test
    public void payoutTileLooksTheSenderUp() {
        HomePage home = logInToHome();
        tapTile(home, R.string.payout_24by7);
        Intent payout = waitForNextActivity(home);
        assertEquals("43", payout.getStringExtra("SPTP"));
        DMRCMNBMTSend send = lookUp(open(DMRCMNHome.class, payout), SENDER);
        waitFor(() -> shown(send.findViewById(R.id.senderDetailLayout)));
        assertEquals("Ramesh Kumar", ((TextView) send.findViewById(R.id.sender_name)).getText().toString());
    }

    /** Opens the send screen from the menu and looks sender up; returns the screen showing its recipients. */
    static DMRCMNBMTSend lookUp(DMRCMNHome menu, String sender) {
        tap(menu, R.id.layout_sendmoney);
        DMRCMNBMTSend send = open(DMRCMNBMTSend.class, waitForNextActivity(menu));
        type(send, R.id.senderMob, sender);
        tap(send, R.id.btnSubmit);
        return send;
    }

    /** Opens the send sheet of the recipient at position and asks for the charge of amount. */
    static void sendTo(DMRCMNBMTSend send, int position, String amount, String pin) {
        RecyclerView list = send.findViewById(R.id.benlist_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        click(itemOf(list, position).findViewById(R.id.btnadd));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.send_amount)).setText(amount);
        ((EditText) sheet.findViewById(R.id.smsPin)).setText(pin);
        click(sheet.findViewById(R.id.bottomDialog_send));
    }

    /** Types otp into the charge confirmation and submits it. */
    static void confirm(String otp) {
        waitForDialog("Charge : ");
        Dialog conf = ShadowDialog.getLatestDialog();
        ((EditText) conf.findViewById(R.id.edit_otp)).setText(otp);
        click(conf.findViewById(R.id.btn_submit));
    }

    static void pickBank(KMPAutoComplTextView bank, String name) {
        bank.setText(name);
        waitFor(() -> bank.getAdapter().getCount() > 0);
        bank.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    @Test
    public void addRecipientVerifiesTheAccountAndTheSenderCanPayIt() {
        DMRCMNHome menu = openHome();
        DMRCMNBMTSend send = lookUp(menu, SENDER);
        waitFor(() -> shown(send.findViewById(R.id.senderDetailLayout)));
        click(send.findViewById(R.id.ll_add));
        Intent next = waitForNextActivity(send);
        DMRCMNAddRecipient add = open(DMRCMNAddRecipient.class, next);
        KMPAutoComplTextView bank = add.findViewById(R.id.autoCompleteBank);
        waitFor(() -> !add.isFinishing() && ((android.widget.Filterable) bank.getAdapter()) != null && bankLoaded(add));
        // A beneficiary used before is found by its account number and fills the form.
        tap(add, R.id.btnoldbeneficiary);
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.acno)).setText("12345678");
        click(search.findViewById(R.id.btnSubmit));
        waitFor(() -> ShadowDialog.getLatestDialog() != search && ShadowDialog.getLatestDialog().findViewById(R.id.benlist_lv) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.benlist_lv)).getAdapter() != null);
        RecyclerView found = ShadowDialog.getLatestDialog().findViewById(R.id.benlist_lv);
        assertTrue(texts(itemOf(found, 0)).contains("Suresh Kumar"));
        click(itemOf(found, 0).findViewById(R.id.btnadd));
        assertEquals(ACCOUNT, ((EditText) add.findViewById(R.id.acno)).getText().toString());
        assertEquals("SBIN0001234", ((EditText) add.findViewById(R.id.ifsc)).getText().toString());

        pickBank(bank, "HDFC");
        assertEquals("HDFC0000001", ((EditText) add.findViewById(R.id.ifsc)).getText().toString());
        type(add, R.id.ifsc, "HDFC0001234");
        type(add, R.id.acno, "50100123456789");
        double before = serverBalance();
        tap(add, R.id.btnVerify);
        waitForDialog("Account verified");
        assertEquals("ANITA SHARMA", ((EditText) add.findViewById(R.id.rec_name)).getText().toString());
        assertEquals(before - 3, serverBalance(), 0.001);
        assertEquals(SENDER, ((EditText) add.findViewById(R.id.rec_mobno)).getText().toString());
        tap(add, R.id.btnSubmit);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.benOTP) != null);
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.benOTP)).setText("000000");
        click(otp.findViewById(R.id.bottomDialog_submit));
        waitForDialog("Invalid OTP");
        ((EditText) otp.findViewById(R.id.benOTP)).setText(OTP);
        click(otp.findViewById(R.id.bottomDialog_submit));
        waitForDialog("Beneficiary added successfully");
        clickButton("OK");
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        shadowOf(send).receiveResult(next, Activity.RESULT_OK, null);
        RecyclerView list = send.findViewById(R.id.benlist_lv);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        String row = texts(itemOf(list, 2));
        assertTrue(row, row.contains("ANITA SHARMA") && row.contains("50100123456789") && row.contains("HDFC Bank")
                && row.contains("\nVerified"));
    }

    static boolean bankLoaded(DMRCMNAddRecipient add) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() || !texts(d.getWindow().getDecorView()).contains("Something went wrong");
    }

    /** Clicks the button showing text in the latest dialog. */
    static void clickButton(String text) {
        View b = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        click(b);
    }

    static View find(View view, String text) {
        if (view instanceof android.widget.Button && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @Test
    public void aFailedTransferIsRefundedWithTheSendersOtp() {
        DMRCMNHome menu = openHome();
        DMRCMNBMTSend send = lookUp(menu, SENDER);
        double before = serverBalance();
        sendTo(send, 1, "500", PIN);
        confirm(OTP);
        String answer = waitForDialog("Transaction Failed");
        assertTrue(answer, answer.contains("Punjab National Bank is not responding"));
        assertEquals(before - 510, serverBalance(), 0.001);
        String trnId = answer.replaceAll("(?s).*Trn ID (\\d+).*", "$1");

        tap(menu, R.id.layout_refund);
        DMRCMNBMTRefund refund = open(DMRCMNBMTRefund.class, waitForNextActivity(menu));
        shadowOf(refund).clickMenuItem(R.id.action_submit);
        waitForDialog("Please Enter Sender Mobile No OR Trn ID");
        type(refund, R.id.mtTrnId, trnId);
        shadowOf(refund).clickMenuItem(R.id.action_submit);
        androidx.viewpager.widget.ViewPager pager = refund.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 2000);
        View card = pager.getChildAt(0);
        assertTrue(texts(card), texts(card).contains(trnId) && texts(card).contains("Failed"));
        click(card.findViewById(R.id.loading_btn));
        waitForDialog("Enter OTP");
        click(card.findViewById(R.id.btnGetOTP));
        waitFor(() -> shown(card.findViewById(R.id.otpLayout)));
        ((EditText) card.findViewById(R.id.edit_otp)).setText(OTP);
        click(card.findViewById(R.id.loading_btn));
        waitForDialog("credited to your wallet");
        assertEquals(before, serverBalance(), 0.001);
    }

    @Test
    public void aNewSenderIsEnrolledWithTheOtpSentToIt() {
        DMRCMNHome menu = openHome();
        String mobile = "98" + String.valueOf(System.nanoTime()).substring(0, 8);
        DMRCMNBMTSend send = lookUp(menu, mobile);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.SenderFName) != null);
        Dialog reg = ShadowDialog.getLatestDialog();
        assertEquals(mobile, ((EditText) reg.findViewById(R.id.SenderMob)).getText().toString());
        click(reg.findViewById(R.id.bottomDialog_register));
        waitForDialog("Kindly Provide Sender Name");
        ((EditText) reg.findViewById(R.id.SenderFName)).setText("Kiran");
        ((EditText) reg.findViewById(R.id.SenderLName)).setText("Patil");
        ((EditText) reg.findViewById(R.id.SenderAddr1)).setText("MG Road");
        ((EditText) reg.findViewById(R.id.SenderPincode)).setText("411001");
        ((EditText) reg.findViewById(R.id.SenderCity)).setText("Pune");
        click(reg.findViewById(R.id.bottomDialog_register));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.benOTP) != null);
        Dialog otp = ShadowDialog.getLatestDialog();
        click(otp.findViewById(R.id.bottomDialog_submit));
        waitForDialog("Kindly Enter OTP");
        ((EditText) otp.findViewById(R.id.benOTP)).setText("111111");
        click(otp.findViewById(R.id.bottomDialog_submit));
        waitForDialog("Invalid OTP");
        ((EditText) otp.findViewById(R.id.benOTP)).setText(OTP);
        click(otp.findViewById(R.id.bottomDialog_submit));
        waitFor(() -> shown(send.findViewById(R.id.senderDetailLayout)));
        assertEquals("Kiran Patil", ((TextView) send.findViewById(R.id.sender_name)).getText().toString());
        assertTrue(shown(send.findViewById(R.id.nofound)));
    }

    @Test
    public void theSendScreensChecksAndTheServersRefusals() {
        DMRCMNHome menu = openHome();
        tap(menu, R.id.layout_sendmoney);
        DMRCMNBMTSend send = open(DMRCMNBMTSend.class, waitForNextActivity(menu));
        tap(send, R.id.btnSubmit);
        waitForDialog("Kindly Provide Sender Mobile No.");
        type(send, R.id.senderMob, "912345678");
        tap(send, R.id.btnSubmit);
        waitForDialog("Kindly Provide 10 Digit Sender Mobile No.");
        type(send, R.id.senderMob, SENDER);
        tap(send, R.id.btnSubmit);
        double before = serverBalance();
        sendTo(send, 0, "", PIN);
        waitForDialog("Kindly Enter Amount");
        sendTo(send, 0, "1000", "9999");
        waitForDialog("Kindly Check SMS Pin");
        sendTo(send, 0, "50", PIN);
        waitForDialog("Minimum transfer amount is Rs. 100.00");
        sendTo(send, 0, "6000", PIN);
        waitForDialog("Maximum transfer amount is Rs. 5000.00");
        sendTo(send, 0, "1000", PIN);
        confirm("");
        waitForDialog("Kindly Enter OTP");
        ShadowDialog.getLatestDialog().dismiss();
        sendTo(send, 0, "1000", PIN);
        confirm("654321");
        waitForDialog("Invalid OTP");
        assertEquals(before, serverBalance(), 0.001);

        tap(menu, R.id.layout_reort);
        DMRCMNMTReport report = open(DMRCMNMTReport.class, waitForNextActivity(menu));
        type(report, R.id.senderMob, "12345");
        tap(report, R.id.btn_trnreport);
        waitForDialog("Please Enter 10 Digit Sender Mobile No");
        type(report, R.id.senderMob, "9000000099");
        tap(report, R.id.btn_trnreport);
        waitForDialog("No Transaction Found");
    }
}

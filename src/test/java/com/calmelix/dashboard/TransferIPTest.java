package com.calmelix.dashboard;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.AppTest;
import com.solritra.ipmoneytransfer.R;
import com.solritra.nppmoneytransfer.IPAddRecipient;
import com.solritra.nppmoneytransfer.IPMTRefund;
import com.solritra.nppmoneytransfer.IPMTRefundStatus;
import com.solritra.nppmoneytransfer.IPMTReport;
import com.solritra.nppmoneytransfer.IPMTReportStatus;
import com.solritra.nppmoneytransfer.IPMTSend;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Money Transfer (the IP module): sender look-up and enrolment, recipients, send, report and refund, through
 * IPMoneyTransferHome and the server stand-in.
 */
public class TransferIPTest extends AppTest {

    /** Seeded senders of the IP module (stubs/server/seed.json, "transfer"). */
    static final String SENDER = "9811122233", LOW_LIMIT_SENDER = "9811100011";

    /** The device has a location fix, which the module sends with each transfer. */
    @Before
    public void deviceWithLocation() {
        grantLocation();
    }

    static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : lm.getAllProviders()) {
            Location l = new Location(provider);
            l.setLatitude(18.5204);
            l.setLongitude(73.8567);
            l.setAccuracy(20);
            shadowOf(lm).setLastKnownLocation(provider, l);
        }
    }

    /**
     * After login, the Money Transfer tile asks InstantPayAeps_CheckLoginStatus, whose answer TFAS 2 opens
     * IPMoneyTransferHome (HomeFragment.setIPCAepsfastatus); that request is served by the AEPS area, so the host
     * opens the screen it leads to.
     */
    static IPMoneyTransferHome openMoneyTransfer() {
        HomePage home = logInToHome();
        return open(IPMoneyTransferHome.class, new Intent(home, IPMoneyTransferHome.class));
    }

    static <T extends Activity> T openFrom(Activity screen, int button, Class<T> type) {
        tap(screen, button);
        Intent next = waitForNextActivity(screen);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** Every text shown in the activity's window and in its dialogs (message bars sit in the window). */
    static String shownText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                collect(d.getWindow().getDecorView(), sb);
            }
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView && v.isShown()) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    static String waitForText(Activity activity, String text) {
        try {
            waitFor(() -> shownText(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown; shown:\n" + shownText(activity), e);
        }
        return shownText(activity);
    }

    /** The shown dialog that holds a view with this id. */
    static Dialog dialogWith(int id) {
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    static Dialog waitForDialogWith(int id) {
        Dialog[] d = new Dialog[1];
        waitFor(() -> (d[0] = dialogWith(id)) != null);
        return d[0];
    }

    static void typeIn(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    static void tapIn(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Looks the sender up on the send screen and waits for the recipient list. */
    static RecyclerView logInSender(IPMTSend send, String mobile) {
        type(send, R.id.senderMob, mobile);
        tap(send, R.id.btnSubmit);
        waitFor(() -> shown(send.findViewById(R.id.senderDetailLayout)));
        RecyclerView list = send.findViewById(R.id.recycler_view_recycler_view);
        waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Taps Send on the recipient at position and asks for the charge of amount; returns the confirmation dialog. */
    static void askCharge(IPMTSend send, RecyclerView list, int position, String amount) {
        list.getChildAt(position).findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sendDialog = waitForDialogWith(R.id.send_amount);
        typeIn(sendDialog, R.id.send_amount, amount);
        typeIn(sendDialog, R.id.smsPin, PIN);
        tapIn(sendDialog, R.id.bottomDialog_send);
    }

    /** Pages of a ViewPager after a layout pass. */
    static View page(androidx.viewpager.widget.ViewPager pager, int index) {
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1800);
        return pager.getChildAt(index);
    }

    /** Send: the charge is shown for confirmation, the OTP confirms, the wallet falls by amount and charge, and the report finds it and inquires its status. */
    @Test
    public void sendMoneyDebitsWalletAndReportFindsIt() {
        IPMoneyTransferHome home = openMoneyTransfer();
        IPMTSend send = openFrom(home, com.calmelix.R.id.layout_sendmoney, IPMTSend.class);
        RecyclerView list = logInSender(send, SENDER);
        assertEquals("Suresh Patel", ((TextView) send.findViewById(R.id.sender_name)).getText().toString());
        double before = balance();

        askCharge(send, list, 0, "300");
        Dialog confirm = waitForDialogWith(R.id.edit_otp);
        String summary = ((TextView) confirm.findViewById(R.id.txt_msg)).getText().toString();
        assertTrue(summary, summary.contains("Recipient Name : Anita Sharma") && summary.contains("Charge : 10.00"));
        typeIn(confirm, R.id.edit_otp, OTP);
        tapIn(confirm, R.id.btn_ok);

        String shown = waitForText(send, "Transaction Successful");
        Matcher trn = Pattern.compile("Trn ID: (\\d+)").matcher(shown);
        assertTrue(shown, trn.find());
        assertEquals(before - 310, balance(), 0.001);

        IPMTReport report = openFrom(home, com.calmelix.R.id.layout_reort, IPMTReport.class);
        type(report, R.id.senderMob, SENDER);
        IPMTReportStatus status = openFrom(report, R.id.btn_trnreport, IPMTReportStatus.class);
        View card = page(status.findViewById(R.id.viewPager), 0);
        assertEquals(trn.group(1), ((TextView) card.findViewById(R.id.mt_trnid)).getText().toString());
        assertEquals("Success", ((TextView) card.findViewById(R.id.mt_status)).getText().toString());
        card.findViewById(R.id.loading_btn).performClick();
        waitForText(status, "Trn ID " + trn.group(1) + " is Success, UTR UTR" + trn.group(1));
    }

    /** A sender the server does not know is enrolled through the form, confirmed by OTP, and then asked for a first recipient. */
    @Test
    public void newSenderEnrolsWithOtp() {
        IPMoneyTransferHome home = openMoneyTransfer();
        IPMTSend send = openFrom(home, com.calmelix.R.id.layout_sendmoney, IPMTSend.class);
        type(send, R.id.senderMob, "9700011122");
        tap(send, R.id.btnSubmit);
        Dialog offer = waitForDialogWith(com.norvalia.R.id.btn_ok);
        assertTrue(shownText(send).contains("is not registered"));
        tapIn(offer, com.norvalia.R.id.btn_ok);

        Dialog form = waitForDialogWith(R.id.SenderFName);
        typeIn(form, R.id.SenderFName, "Lata");
        typeIn(form, R.id.SenderLName, "Mehta");
        typeIn(form, R.id.et_aadhar_no, "123412341234");
        tapIn(form, R.id.bottomDialog_register);

        Dialog otp = waitForDialogWith(R.id.benOTP);
        typeIn(otp, R.id.benOTP, OTP);
        tapIn(otp, R.id.bottomDialog_submit);

        assertEquals(IPAddRecipient.class.getName(), waitForNextActivity(send).getComponent().getClassName());
        assertEquals("Lata Mehta", ((TextView) send.findViewById(R.id.sender_name)).getText().toString());
    }

    /** A recipient is added: bank from the list, account verified at the bank, OTP confirms, and the send screen lists it. */
    @Test
    public void addRecipientVerifiesAccountAndConfirmsByOtp() {
        IPMoneyTransferHome home = openMoneyTransfer();
        IPMTSend send = openFrom(home, com.calmelix.R.id.layout_sendmoney, IPMTSend.class);
        logInSender(send, SENDER);
        IPAddRecipient add = openFrom(send, R.id.ll_add, IPAddRecipient.class);
        pickBank(add, "HDFC");
        assertEquals("HDFC0000001", ((EditText) add.findViewById(R.id.ifsc)).getText().toString());
        type(add, R.id.acno, "50100123456789");
        type(add, R.id.rec_mobno, "9844455566");
        double before = serverBalance();
        tap(add, R.id.btnVerify);
        waitFor(() -> "Mohan Verma".equals(((EditText) add.findViewById(R.id.rec_name)).getText().toString()));
        assertEquals(before - 3, serverBalance(), 0.001);

        tap(add, R.id.btnSubmit);
        Dialog otp = waitForDialogWith(R.id.benOTP);
        typeIn(otp, R.id.benOTP, OTP);
        tapIn(otp, R.id.bottomDialog_submit);
        waitForText(add, "Beneficiary added successfully");
        tapIn(dialogWith(com.norvalia.R.id.btn_ok), com.norvalia.R.id.btn_ok);
        assertTrue(add.isFinishing());

        shadowOf(send).receiveResult(new Intent(send, IPAddRecipient.class), Activity.RESULT_OK, shadowOf(add).getResultIntent());
        waitFor(() -> shownText(send).contains("Mohan Verma"));
    }

    static void pickBank(Activity screen, String typed) {
        com.norvalia.kmpautotextview.KMPAutoComplTextView bank = screen.findViewById(R.id.autoCompleteBank);
        waitFor(() -> {
            bank.setText(typed);
            shadowOf(Looper.getMainLooper()).idle();
            return bank.getAdapter().getCount() > 0;
        });
        bank.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    /** A transfer the bank fails keeps the money until the refund: the refund screen finds it and the OTP gives it back. */
    @Test
    public void failedTransferIsRefundedWithOtp() {
        IPMoneyTransferHome home = openMoneyTransfer();
        IPMTSend send = openFrom(home, com.calmelix.R.id.layout_sendmoney, IPMTSend.class);
        RecyclerView list = logInSender(send, SENDER);
        double before = serverBalance();
        askCharge(send, list, 1, "400");
        Dialog confirm = waitForDialogWith(R.id.edit_otp);
        typeIn(confirm, R.id.edit_otp, OTP);
        tapIn(confirm, R.id.btn_ok);
        String shown = waitForText(send, "Transaction Failed");
        Matcher trn = Pattern.compile("Trn ID: (\\d+)").matcher(shown);
        assertTrue(shown, trn.find());
        assertEquals(before - 410, serverBalance(), 0.001);

        IPMTRefund refund = openFrom(home, com.calmelix.R.id.layout_refund, IPMTRefund.class);
        type(refund, R.id.mtTrnId, trn.group(1));
        IPMTRefundStatus status = openFrom(refund, R.id.btn_trnreport, IPMTRefundStatus.class);
        View card = page(status.findViewById(R.id.viewPager), 0);
        assertTrue(shownText(status).contains("Failed"));
        card.findViewById(R.id.btnGetOTP).performClick();
        waitFor(() -> shown(card.findViewById(R.id.otpLayout)));
        ((EditText) card.findViewById(R.id.edit_otp)).setText(OTP);
        card.findViewById(R.id.loading_btn).performClick();
        waitForText(status, "Refund of Rs. 410.00 for Trn ID " + trn.group(1));
        assertEquals(before, serverBalance(), 0.001);
    }

    /** The send screen's own checks: sender mobile, amount and T PIN. */
    @Test
    public void sendScreenChecksItsInput() {
        IPMoneyTransferHome home = openMoneyTransfer();
        IPMTSend send = openFrom(home, com.calmelix.R.id.layout_sendmoney, IPMTSend.class);
        tap(send, R.id.btnSubmit);
        assertTrue(shownText(send).contains("Kindly Provide Sender Mobile No."));

        RecyclerView list = logInSender(send, SENDER);
        list.getChildAt(0).findViewById(R.id.sendButton).performClick();
        Dialog sendDialog = waitForDialogWith(R.id.send_amount);
        tapIn(sendDialog, R.id.bottomDialog_send);
        assertEquals("Kindly Enter Amount", ((EditText) sendDialog.findViewById(R.id.send_amount)).getError().toString());
        typeIn(sendDialog, R.id.send_amount, "500");
        typeIn(sendDialog, R.id.smsPin, "0000");
        tapIn(sendDialog, R.id.bottomDialog_send);
        assertEquals("Kindly Check T PIN", ((EditText) sendDialog.findViewById(R.id.smsPin)).getError().toString());
    }

    /** The server refuses an amount above the sender's monthly limit or below the minimum, and a wrong OTP moves no money. */
    @Test
    public void serverRefusesLimitAmountAndWrongOtp() {
        IPMoneyTransferHome home = openMoneyTransfer();
        IPMTSend send = openFrom(home, com.calmelix.R.id.layout_sendmoney, IPMTSend.class);
        RecyclerView list = logInSender(send, LOW_LIMIT_SENDER);
        assertEquals("300.00", ((TextView) send.findViewById(R.id.sender_limit)).getText().toString());
        askCharge(send, list, 0, "400");
        waitForText(send, "Amount exceeds the remitter's monthly limit. Available limit Rs. 300.00");
        tapIn(dialogWith(com.norvalia.R.id.btn_ok), com.norvalia.R.id.btn_ok);

        askCharge(send, list, 0, "50");
        waitForText(send, "Amount must be between Rs. 100.00 and Rs. 500.00");
        tapIn(dialogWith(com.norvalia.R.id.btn_ok), com.norvalia.R.id.btn_ok);

        double before = serverBalance();
        askCharge(send, list, 0, "200");
        Dialog confirm = waitForDialogWith(R.id.edit_otp);
        typeIn(confirm, R.id.edit_otp, "999999");
        tapIn(confirm, R.id.btn_ok);
        waitForText(send, "Invalid OTP");
        assertEquals(before, serverBalance(), 0.001);
    }

    /** The add-recipient screen's checks, and the server's refusal of a malformed IFSC. */
    @Test
    public void addRecipientChecksAccountMobileAndIfsc() {
        IPMoneyTransferHome home = openMoneyTransfer();
        IPMTSend send = openFrom(home, com.calmelix.R.id.layout_sendmoney, IPMTSend.class);
        logInSender(send, SENDER);
        IPAddRecipient add = openFrom(send, R.id.ll_add, IPAddRecipient.class);
        tap(add, R.id.btnSubmit);
        waitForText(add, add.getString(com.norvalia.R.string.plsselectbank));
        tapIn(dialogWith(com.norvalia.R.id.btn_ok), com.norvalia.R.id.btn_ok);

        pickBank(add, "State Bank");
        type(add, R.id.rec_name, "Ravi Das");
        tap(add, R.id.btnSubmit);
        waitForText(add, "Please Enter Account No");
        tapIn(dialogWith(com.norvalia.R.id.btn_ok), com.norvalia.R.id.btn_ok);

        type(add, R.id.acno, "30155566677");
        type(add, R.id.rec_mobno, "98765");
        tap(add, R.id.btnSubmit);
        waitForText(add, "Please Enter Recipient Mobile No");
        tapIn(dialogWith(com.norvalia.R.id.btn_ok), com.norvalia.R.id.btn_ok);

        type(add, R.id.rec_mobno, "9866677788");
        type(add, R.id.ifsc, "SBIN00001");
        tap(add, R.id.btnSubmit);
        waitForText(add, "Invalid IFSC Code");
    }

    /** The report and refund screens check the mobile numbers, and the refund search needs a sender or a Trn ID. */
    @Test
    public void reportAndRefundCheckTheirFilters() {
        IPMoneyTransferHome home = openMoneyTransfer();
        IPMTReport report = openFrom(home, com.calmelix.R.id.layout_reort, IPMTReport.class);
        type(report, R.id.senderMob, "98111");
        tap(report, R.id.btn_trnreport);
        assertTrue(shownText(report).contains("Please Enter 10 Digit Sender Mobile No"));

        IPMTRefund refund = openFrom(home, com.calmelix.R.id.layout_refund, IPMTRefund.class);
        tap(refund, R.id.btn_trnreport);
        assertTrue(shownText(refund).contains("Please Enter Sender Mobile No OR Trn ID"));
        type(refund, R.id.senderMob, "9700099999");
        tap(refund, R.id.btn_trnreport);
        waitForText(refund, "No Transaction Found");
    }
}

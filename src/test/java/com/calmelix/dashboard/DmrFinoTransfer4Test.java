package com.calmelix.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calmelix.AppTest;
import com.calmelix.R;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.kmpautotextview.KMPAutoComplTextView;
import com.example.dmt_casa.HostCasaActivity;
import com.paysprint.onboardinglib.activities.HostActivity;
import com.solritra.psfinosuvidhaa.PSFAddRecipient;
import com.solritra.psfinosuvidhaa.PSFBMTRefund;
import com.solritra.psfinosuvidhaa.PSFBMTSend;
import com.solritra.psfinosuvidhaa.PSFMTReport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

import static com.calmelix.dashboard.DmrFinoTransfer2Test.click;
import static com.calmelix.dashboard.DmrFinoTransfer2Test.itemOf;
import static com.calmelix.dashboard.DmrFinoTransfer2Test.pickBank;
import static com.calmelix.dashboard.DmrFinoTransfer2Test.texts;
import static com.calmelix.dashboard.DmrFinoTransfer2Test.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Money Transfer 4 (the PS-Fino module): Aadhaar-pay onboarding and daily 2FA, sender, recipients, send, report, refund. */
public class DmrFinoTransfer4Test extends AppTest {

    static final String SENDER = DmrFinoTransfer2Test.SENDER, ACCOUNT = DmrFinoTransfer2Test.ACCOUNT;
    /** An Aadhaar number ending as the seeded member's masked one (XXXXXXXX1234). */
    static final String AADHAAR = "123456781234";

    static PSFHome openPsfHome() {
        HomePage home = logInToHome();
        tapTile(home, R.string.mtransfer4);
        // The device's location fix, which the host gives the app (the fused location provider does not run here).
        ResponseString.setLattitude("18.5204");
        ResponseString.setLongitude("73.8567");
        ResponseString.setAccurncy("12.0");
        return open(PSFHome.class, waitForNextActivity(home));
    }

    static Dialog kycDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(com.solritra.psfinosuvidhaa.R.id.ll_capture_finger) != null ? d : null;
    }

    /** The vendor onboarding screen (its stand-in) answers the intent the screen started. */
    static void runOnboardingSdk(PSFHome psf) {
        ShadowActivity.IntentForResult started = nextForResult(psf, HostActivity.class.getName());
        assertNotNull("the vendor onboarding screen was not started", started);
        Activity sdk = Robolectric.buildActivity(HostActivity.class, started.intent).create().get();
        shadowOf(psf).receiveResult(started.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's part for the RD-service app: the device-info request, then the capture request, each answered by the RD-service stand-in. */
    static void answerRdService(Activity screen) {
        AepsTest.answerRdService(screen);
        AepsTest.answerRdService(screen);
    }

    /** Opens the Money Transfer 4 menu, passing the onboarding and today's 2FA when the server asks for them. */
    static PSFHome openMenu() {
        PSFHome psf = openPsfHome();
        View send = psf.findViewById(R.id.layout_sendmoney);
        for (int step = 0; step < 3 && !shown(send); step++) {
            waitFor(() -> shown(send) || startedForResult(psf, HostActivity.class.getName()) || kycDialog() != null);
            if (startedForResult(psf, HostActivity.class.getName())) {
                runOnboardingSdk(psf);
                waitForDialog("Onboarding completed");
                clickOk();
            } else if (kycDialog() != null) {
                twoFactor(psf, kycDialog(), AADHAAR);
                waitForDialog("Agent 2FA completed");
                clickOk();
            }
        }
        waitFor(() -> shown(send));
        return psf;
    }

    static void twoFactor(PSFHome psf, Dialog kyc, String aadhaar) {
        Spinner device = kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.dmrcmn_serviceOption);
        device.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.edt_aadhaarcard_no)).setText(aadhaar);
        click(kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.ll_capture_finger));
        answerRdService(psf);
    }

    /** The latest dialog still showing that has an OTP field and shows text. */
    static Dialog dialogWith(String text) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(R.id.et_otp) != null && texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /** The next screen started for a result whose component or action is target, passing over others (permission prompts). */
    static ShadowActivity.IntentForResult nextForResult(Activity screen, String target) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(screen).getNextStartedActivityForResult()) != null) {
            Intent i = Intent.ACTION_CHOOSER.equals(next.intent.getAction()) ? next.intent.getParcelableExtra(Intent.EXTRA_INTENT) : next.intent;
            if (target.equals(i.getAction()) || i.getComponent() != null && target.equals(i.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    static boolean startedForResult(Activity screen, String target) {
        for (ShadowActivity.IntentForResult next; (next = shadowOf(screen).peekNextStartedActivityForResult()) != null; ) {
            Intent i = next.intent;
            if (i.getComponent() != null && target.equals(i.getComponent().getClassName())) {
                return true;
            }
            shadowOf(screen).getNextStartedActivityForResult();
        }
        return false;
    }

    static void clickOk() {
        click(ShadowDialog.getLatestDialog().findViewById(com.norvalia.R.id.btn_ok));
    }

    @Test
    public void onboardingThenTheDailyTwoFactorOpenTheMenu() {
        // The member as the seed has it: not onboarded for Aadhaar pay.
        StubServer.start().state.findMember(USER).remove("psf2fa");
        PSFHome psf = openPsfHome();
        waitFor(() -> startedForResult(psf, HostActivity.class.getName()));
        assertEquals("Please Do Onboarding Process.", ShadowToast.getTextOfLatestToast());
        Intent sdk = shadowOf(psf).peekNextStartedActivityForResult().intent;
        assertEquals("PS0001", sdk.getStringExtra("pId"));
        assertEquals(USER, sdk.getStringExtra("mobile"));
        assertTrue(!shown(psf.findViewById(R.id.layout_sendmoney)));
        runOnboardingSdk(psf);
        waitForDialog("Onboarding completed successfully");
        clickOk();

        waitFor(() -> kycDialog() != null);
        assertEquals("Please Do Agent Activation Process.", ShadowToast.getTextOfLatestToast());
        Dialog kyc = kycDialog();
        click(kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.ll_capture_finger));
        assertEquals("Please Select Device Type", ShadowToast.getTextOfLatestToast());
        twoFactor(psf, kyc, "123456789999");
        waitForDialog("Aadhaar Number does not match the registered Aadhaar Number");
        clickOk();
        assertTrue(!shown(psf.findViewById(R.id.layout_sendmoney)));
        twoFactor(psf, kyc, AADHAAR);
        waitForDialog("Agent 2FA completed successfully");
        clickOk();
        waitFor(() -> shown(psf.findViewById(R.id.layout_sendmoney)) && shown(psf.findViewById(R.id.layout_refund)));
    }

    static PSFBMTSend lookUp(PSFHome menu, String sender) {
        tap(menu, R.id.layout_sendmoney);
        PSFBMTSend send = open(PSFBMTSend.class, waitForNextActivity(menu));
        type(send, R.id.senderMob, sender);
        tap(send, R.id.btnSubmit);
        return send;
    }

    /** Taps Send on the recipient at position, types amount and pin and asks for the charge. */
    static void sendTo(PSFBMTSend send, int position, String amount, String pin) {
        RecyclerView list = send.findViewById(R.id.recycler_view_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        click(itemOf(list, position).findViewById(R.id.sendButton));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.send_amount)).setText(amount);
        ((EditText) sheet.findViewById(R.id.smsPin)).setText(pin);
        click(sheet.findViewById(R.id.bottomDialog_send));
    }

    /** The OTP bottom sheet (CommonOTPDialog) showing text: types otp and submits. */
    static void submitOtp(String text, String otp) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> (found[0] = dialogWith(text)) != null);
        Dialog sheet = found[0];
        ((EditText) sheet.findViewById(R.id.et_otp)).setText(otp);
        click(sheet.findViewById(R.id.btn_otp_submit));
    }

    @Test
    public void sendMoneyDebitsTheWalletAndTheReportFindsIt() {
        PSFHome menu = openMenu();
        PSFBMTSend send = lookUp(menu, SENDER);
        waitFor(() -> ((TextView) send.findViewById(R.id.sender_mobile)).length() > 0);
        assertEquals("Ramesh Kumar", ((TextView) send.findViewById(R.id.sender_name)).getText().toString());
        double before = serverBalance();
        sendTo(send, 0, "2000", PIN);
        submitOtp("Charge : 20.00", OTP);
        String answer = waitForDialog("Transaction Successful");
        assertEquals(before - 2020, serverBalance(), 0.001);
        String trnId = answer.replaceAll("(?s).*Trn ID (\\d+).*", "$1");

        tap(menu, R.id.layout_reort);
        PSFMTReport report = open(PSFMTReport.class, waitForNextActivity(menu));
        type(report, R.id.senderMob, SENDER);
        tap(report, R.id.btn_trnreport);
        ViewPager pager = report.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 2000);
        String first = texts(pager.getChildAt(0));
        assertTrue(first, first.contains(trnId) && first.contains(ACCOUNT) && first.contains("Success"));
    }

    @Test
    public void addRecipientWithTheSendersOtpThenDeleteIt() {
        PSFHome menu = openMenu();
        PSFBMTSend send = lookUp(menu, SENDER);
        waitFor(() -> ((TextView) send.findViewById(R.id.sender_mobile)).length() > 0);
        click(send.findViewById(R.id.ll_add));
        Intent next = waitForNextActivity(send);
        PSFAddRecipient add = open(PSFAddRecipient.class, next);
        KMPAutoComplTextView bank = add.findViewById(R.id.autoCompleteBank);
        pickBank(bank, "State Bank");
        type(add, R.id.ifsc, "SBIN0004455");
        type(add, R.id.acno, "999");
        tap(add, R.id.btnVerify);
        waitForDialog("Invalid Account Number");
        String account = "4" + String.valueOf(System.nanoTime()).substring(0, 10);
        type(add, R.id.acno, account);
        type(add, R.id.rec_name, "Meena Joshi");
        type(add, R.id.rec_mobno, "9988776655");
        tap(add, R.id.btnSubmit);
        submitOtp("Verify OTP!", "222222");
        waitForDialog("Invalid OTP");
        submitOtp("Verify OTP!", OTP);
        waitForDialog("Beneficiary added successfully");
        DmrFinoTransfer2Test.clickButton("OK");
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        shadowOf(send).receiveResult(next, Activity.RESULT_OK, null);
        RecyclerView list = send.findViewById(R.id.recycler_view_recycler_view);
        waitFor(() -> {
            if (list.getAdapter() == null) {
                return false;
            }
            list.measure(0, 0);
            list.layout(0, 0, 1080, 10000);
            return texts(list).contains(account);
        });

        // Delete it again, with the sender's OTP.
        int last = list.getAdapter().getItemCount() - 1;
        assertTrue(texts(itemOf(list, last)).contains(account));
        click(itemOf(list, last).findViewById(R.id.deleteButton));
        waitForDialog("Are you sure you want to delete Meena Joshi?");
        DmrFinoTransfer2Test.clickButton("Yes");
        waitFor(() -> shownWith(R.id.resendDBOTPTxt) != null);
        Dialog otp = shownWith(R.id.resendDBOTPTxt);
        click(otp.findViewById(R.id.resendDBOTPTxt));
        waitForToast("OTP has been sent again");
        ((EditText) otp.findViewById(R.id.benOTP)).setText(OTP);
        click(otp.findViewById(R.id.bottomDialog_submit));
        waitForDialog("Beneficiary Deleted Successfully");
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        assertTrue(!texts(list).contains(account));
    }

    @Test
    public void aFailedTransferIsRefundedWithTheSendersOtp() {
        PSFHome menu = openMenu();
        PSFBMTSend send = lookUp(menu, SENDER);
        double before = serverBalance();
        sendTo(send, 1, "300", PIN);
        submitOtp("Charge : 10.00", OTP);
        String answer = waitForDialog("Transaction Failed");
        assertEquals(before - 310, serverBalance(), 0.001);
        String trnId = answer.replaceAll("(?s).*Trn ID (\\d+).*", "$1");

        tap(menu, R.id.layout_refund);
        PSFBMTRefund refund = open(PSFBMTRefund.class, waitForNextActivity(menu));
        type(refund, R.id.senderMob, "91234");
        tap(refund, R.id.btn_trnreport);
        waitForDialog("Please Enter 10 Digit Sender Mobile No");
        type(refund, R.id.senderMob, "");
        type(refund, R.id.mtTrnId, trnId);
        tap(refund, R.id.btn_trnreport);
        ViewPager pager = refund.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 2000);
        View card = pager.getChildAt(0);
        assertTrue(texts(card), texts(card).contains(trnId) && texts(card).contains("Failed"));
        click(card.findViewById(R.id.loading_btn));
        submitOtp("", "000000");
        waitForDialog("Invalid OTP");
        click(card.findViewById(R.id.loading_btn));
        submitOtp("", OTP);
        waitForDialog("credited to your wallet");
        assertEquals(before, serverBalance(), 0.001);
    }

    @Test
    public void theSendScreensChecksAndTheServersRefusals() {
        PSFHome menu = openMenu();
        tap(menu, R.id.layout_sendmoney);
        PSFBMTSend send = open(PSFBMTSend.class, waitForNextActivity(menu));
        tap(send, R.id.btnSubmit);
        waitForDialog("Kindly Provide Sender Mobile No.");
        type(send, R.id.senderMob, SENDER);
        tap(send, R.id.btnSubmit);
        double before = serverBalance();
        sendTo(send, 0, "", PIN);
        waitForDialog("Kindly Enter Amount");
        sendTo(send, 0, "1000", "1111");
        waitForDialog("Kindly Check SMS Pin");
        sendTo(send, 0, "99", PIN);
        waitForDialog("Minimum transfer amount is Rs. 100.00");
        sendTo(send, 0, "1000", PIN);
        waitForDialog("Charge : 10.00");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_otp_submit));
        assertEquals("Kindly Enter OTP", ShadowToast.getTextOfLatestToast());
        submitOtp("Charge : 10.00", "999999");
        waitForDialog("Invalid OTP");
        assertEquals(before, serverBalance(), 0.001);
    }

    static Dialog shownWith(int id) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void pickDate(Dialog form, int id) {
        click(form.findViewById(id));
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 15);
        click(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void aNewSendersAccountIsOpenedStepByStepWithOtp() {
        PSFHome menu = openMenu();
        String mobile = "97" + String.valueOf(System.nanoTime()).substring(0, 8);
        PSFBMTSend send = lookUp(menu, mobile);
        // The CASA vendor screen (its stand-in) answers the intent the screen started.
        ShadowActivity.IntentForResult[] casa = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (casa[0] = nextForResult(send, HostCasaActivity.class.getName())) != null);
        assertTrue(!casa[0].intent.getStringExtra("encdata").isEmpty());
        Activity sdk = Robolectric.buildActivity(HostCasaActivity.class, casa[0].intent).create().get();
        shadowOf(send).receiveResult(casa[0].intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        waitFor(() -> shownWith(R.id.et_aadhaar_no) != null);
        Dialog form = shownWith(R.id.et_aadhaar_no);
        assertEquals(mobile, ((EditText) form.findViewById(R.id.et_sender_mob)).getText().toString());

        ((EditText) form.findViewById(R.id.et_aadhaar_no)).setText("1234");
        click(form.findViewById(R.id.btn_submit));
        assertEquals("Please Enter Valid Aadhaar No.", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_aadhaar_no)).setText("234567890123");
        click(form.findViewById(R.id.btn_submit));
        waitForToast("Aadhaar Verification Successfully Done.\nPlease Verify PAN Card");
        ((EditText) form.findViewById(R.id.et_pan_no)).setText("ABCD12345");
        click(form.findViewById(R.id.btn_submit));
        assertEquals("Please Enter Valid PAN No.", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_pan_no)).setText("ABCDE1234F");
        click(form.findViewById(R.id.btn_submit));
        waitForToast("PAN Verification Successfully Done.\nPlease DO EKYC");
        click(form.findViewById(R.id.btn_submit));
        assertEquals("Please Capture Biometric Data For EKYC", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.sp_device)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        click(form.findViewById(R.id.ll_capture_finger));
        answerRdService(send);
        waitFor(() -> shown(form.findViewById(R.id.iv_done_ekyc)));
        click(form.findViewById(R.id.btn_submit));
        waitForToast("EKYC Process Successfully Done.\nPlease Verify Pin Code");
        ((EditText) form.findViewById(R.id.et_pin_code)).setText("411001");
        click(form.findViewById(R.id.btn_submit));
        waitForToast("Pin Code Verification Successfully Done.\nPlease Do Registration Process.");
        assertTrue(shown(form.findViewById(R.id.ll_account_submit)));

        ((EditText) form.findViewById(R.id.et_first_name)).setText("Sunita");
        ((EditText) form.findViewById(R.id.et_last_name)).setText("Rao");
        pickDate(form, R.id.tv_dob);
        ((EditText) form.findViewById(R.id.et_mother_name)).setText("Lata Rao");
        ((EditText) form.findViewById(R.id.et_father_name)).setText("Mohan Rao");
        ((EditText) form.findViewById(R.id.et_address)).setText("12 FC Road");
        ((EditText) form.findViewById(R.id.et_com_pin_code)).setText("411004");
        ((EditText) form.findViewById(R.id.et_p_address)).setText("12 FC Road");
        ((EditText) form.findViewById(R.id.et_p_pin_code)).setText("411004");
        click(form.findViewById(R.id.btn_submit));
        assertEquals("Please Enter OTP!", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.btn_get_otp));
        waitForToast("OTP Sent Successfully");
        ((EditText) form.findViewById(R.id.et_otp)).setText("101010");
        click(form.findViewById(R.id.btn_submit));
        assertEquals("Please Accept Bank Account Terms And Agreement", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.cb_terms));
        click(form.findViewById(R.id.cb_ekyc));
        click(form.findViewById(R.id.btn_submit));
        waitForDialog("Invalid OTP");
        ((EditText) form.findViewById(R.id.et_otp)).setText(OTP);
        click(form.findViewById(R.id.btn_submit));
        waitForToast("Account opened successfully for Sunita Rao");
        assertFalse(form.isShowing());
        waitFor(() -> ((TextView) send.findViewById(R.id.sender_mobile)).length() > 0);
        assertEquals("Sunita Rao", ((TextView) send.findViewById(R.id.sender_name)).getText().toString());
        assertTrue(shown(send.findViewById(R.id.nofound)));
    }
}

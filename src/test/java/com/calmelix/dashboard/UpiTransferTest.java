package com.calmelix.dashboard;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.AppTest;
import com.calmelix.R;
import com.calmelix.dashboard.commanupi.DMRUPIActivity;
import com.calmelix.dashboard.commanupi.DMRUPIReport;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;

import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** UPI transfer from the home tile "UPI Transfer" and its report in the Reports tab. */
public class UpiTransferTest extends AppTest {

    /** The seeded UPI customer (seed "upi") and the payee saved for them. */
    static final String CUSTOMER = "9123456780", SAVED_PAYEE = "ramesh.patel@okaxis";

    @Before
    public void clearToasts() {
        ShadowToast.reset();
    }

    static JSONObject member() {
        return StubServer.start().state.findMember(USER);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown dialog holding a view with id, once it shows. */
    static Dialog waitForDialog(int id) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static void clickRow(RecyclerView list, int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        list.getChildAt(position).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the "UPI Transfer" tile and opens the screen it starts. */
    static DMRUPIActivity openUpi(HomePage home) {
        tapTile(home, R.string.commanupi);
        return open(DMRUPIActivity.class, waitForNextActivity(home));
    }

    /** Looks up the sender; returns the beneficiary list once the server's answer is shown. */
    static RecyclerView senderLogin(DMRUPIActivity upi, String mobile) {
        type(upi, R.id.et_sender_mob, mobile);
        tap(upi, R.id.btn_sender_submit);
        RecyclerView list = upi.findViewById(R.id.rv_beneficiary);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Amount and PIN, Submit: the charge comes back with an OTP to ask for; returns the OTP dialog. */
    static Dialog submit(DMRUPIActivity upi, String amount) {
        type(upi, R.id.et_amount, amount);
        type(upi, R.id.pPin, PIN);
        tap(upi, R.id.btnSubmit);
        return waitForDialog(com.solritra.dmrcmnmoneytransfer.R.id.edit_otp);
    }

    static void enterOtp(Dialog dialog, String otp) {
        ((EditText) dialog.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.edit_otp)).setText(otp);
        dialog.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.btn_submit).performClick();
    }

    /** The result dialog of a transfer; returns its message. */
    static String transferResult() {
        Dialog done = waitForDialog(com.norvalia.R.id.txt_errormsg);
        return text(done.getWindow().getDecorView(), com.norvalia.R.id.txt_errormsg);
    }

    /** Sender login, saved beneficiary, charge, OTP, transfer: the wallet falls by amount and charge. */
    @Test
    public void upiTransferToSavedBeneficiary() {
        DMRUPIActivity upi = openUpi(logInToHome());
        double before = member().optDouble("balance");

        RecyclerView list = senderLogin(upi, CUSTOMER);
        assertEquals("Anil Sharma", text(upi.getWindow().getDecorView(), R.id.sender_name));
        clickRow(list, 0, R.id.btn_select);
        assertTrue(shown(upi.findViewById(R.id.ll_transaction_view)));
        assertEquals(SAVED_PAYEE, ((EditText) upi.findViewById(R.id.et_upi)).getText().toString());
        assertEquals("Ramesh Patel", ((EditText) upi.findViewById(R.id.et_name)).getText().toString());

        Dialog otp = submit(upi, "120");
        assertTrue(text(otp.getWindow().getDecorView(), com.solritra.dmrcmnmoneytransfer.R.id.txt_msg).contains("Charge :10.00"));
        enterOtp(otp, OTP);

        assertTrue(transferResult().contains("UPI Transfer of Rs. 120.00 to " + SAVED_PAYEE + " is successful"));
        assertEquals(before - 130, member().optDouble("balance"), 0.001);
        assertEquals("", ((EditText) upi.findViewById(R.id.et_amount)).getText().toString());
    }

    /** A transfer made on the UPI screen is found by the UPI Transfer Report of the Reports tab. */
    @Test
    public void upiReportFindsTheTransfer() {
        HomePage home = logInToHome();
        DMRUPIActivity upi = openUpi(home);
        // A payee typed and verified, so that this test's transfer is the one the report filters on.
        type(upi, R.id.et_sender_mob, CUSTOMER);
        tap(upi, R.id.btn_sender_submit);
        waitFor(() -> !((EditText) upi.findViewById(R.id.sender_name)).getText().toString().isEmpty());
        tap(upi, R.id.btn_new_trn);
        type(upi, R.id.et_upi, "kirana.store@paytm");
        tap(upi, R.id.tv_verify);
        waitFor(() -> "Shree Kirana Store".equals(((EditText) upi.findViewById(R.id.et_name)).getText().toString()));
        enterOtp(submit(upi, "75"), OTP);
        assertTrue(transferResult().contains("is successful"));

        // Back from the UPI screen to the home screen, then its Reports tab.
        tap(upi, R.id.cv_back);
        HomePage reports = open(HomePage.class, waitForNextActivity(upi));
        tap(reports, R.id.ll_report);
        TabLayout tabs = reports.findViewById(R.id.tab_reports);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (reports.getString(R.string.dmr_upi_report).contentEquals(((TextView) tabs.getTabAt(i).getCustomView()).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        type(reports, R.id.et_upiId, "kirana.store@paytm");
        tap(reports, R.id.btn_trnreport);
        Intent next = waitForNextActivity(reports);
        assertEquals(DMRUPIReport.class.getName(), next.getComponent().getClassName());

        DMRUPIReport report = open(DMRUPIReport.class, next);
        RecyclerView rows = report.findViewById(R.id.recyclerview);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 10000);
        View last = rows.getChildAt(rows.getAdapter().getItemCount() - 1);
        assertEquals("Shree Kirana Store", text(last, R.id.mt_rec_name));
        assertEquals("\u20B9 75.00", text(last, R.id.mt_amount));
        assertEquals("Success", text(last, R.id.mt_status));
    }

    /** Hands text to the screen's barcode detector as its camera would, through the detector's processor. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void scan(DMRUPIActivity upi, String text) throws Exception {
        Field sourceField = DMRUPIActivity.class.getDeclaredField("cameraSource");
        sourceField.setAccessible(true);
        Detector detector = (Detector) find(sourceField.get(upi), Detector.class, 2);
        Detector.Processor processor = (Detector.Processor) find(detector, Detector.Processor.class, 0);
        Barcode code = new Barcode();
        code.rawValue = text;
        code.displayValue = text;
        SparseArray<Barcode> codes = new SparseArray<>();
        codes.put(0, code);
        processor.receiveDetections(new Detector.Detections(codes, null, true));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first value of type held by owner's fields (their class names are the library's own), looking depth levels down. */
    static Object find(Object owner, Class<?> type, int depth) throws IllegalAccessException {
        for (Class<?> c = owner.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) {
                    continue;
                }
                f.setAccessible(true);
                Object value = f.get(owner);
                if (value != null && type.isInstance(value)) {
                    return value;
                }
                if (value != null && depth > 0 && value.getClass().getName().startsWith("com.google.android.gms")) {
                    Object inner = find(value, type, depth - 1);
                    if (inner != null) {
                        return inner;
                    }
                }
            }
        }
        return null;
    }

    /** Pay to a scanned QR: the scanned UPI address and name fill the payee, and the transfer goes to it. */
    @Test
    public void payToAScannedQr() throws Exception {
        DMRUPIActivity upi = openUpi(logInToHome());
        senderLogin(upi, CUSTOMER);
        tap(upi, R.id.btn_new_trn);
        tap(upi, R.id.layout_scantext);
        assertTrue(shown(upi.findViewById(R.id.layout_scandata)));

        scan(upi, "upi://pay?pa=sunita.rao@ybl&pn=Sunita%20Rao&cu=INR");
        assertEquals("sunita.rao@ybl", ((EditText) upi.findViewById(R.id.et_upi)).getText().toString());
        assertEquals("Sunita Rao", ((EditText) upi.findViewById(R.id.et_name)).getText().toString());
        assertFalse(shown(upi.findViewById(R.id.layout_scandata)));

        double before = member().optDouble("balance");
        enterOtp(submit(upi, "150"), OTP);
        assertTrue(transferResult().contains("Rs. 150.00 to sunita.rao@ybl is successful"));
        assertEquals(before - 160, member().optDouble("balance"), 0.001);
    }

    /** The form's own checks with their messages; a sender the server does not know goes to the form, then to enrolment. */
    @Test
    public void formChecksAndUnknownSender() {
        DMRUPIActivity upi = openUpi(logInToHome());
        tap(upi, R.id.btn_sender_submit);
        assertEquals("Please Enter Sender Mobile No", ShadowToast.getTextOfLatestToast());

        type(upi, R.id.et_sender_mob, "9000011111");
        tap(upi, R.id.btn_sender_submit);
        waitFor(() -> shown(upi.findViewById(R.id.ll_transaction_view)));
        assertEquals("No Beneficiary Data Found!", ShadowToast.getTextOfLatestToast());
        assertEquals("9000011111", ((EditText) upi.findViewById(R.id.sender_mobile)).getText().toString());

        tap(upi, R.id.btnSubmit);
        assertEquals("Please Enter Sender Name", ShadowToast.getTextOfLatestToast());
        type(upi, R.id.sender_name, "Meena Iyer");
        type(upi, R.id.et_upi, "meena.iyer");
        tap(upi, R.id.btnSubmit);
        assertEquals("Please Enter Valid UPI ID", ShadowToast.getTextOfLatestToast());
        type(upi, R.id.et_upi, "nobody@upi");
        ShadowToast.reset();
        tap(upi, R.id.tv_verify);
        assertEquals("UPI ID nobody@upi does not exist", waitForToast());
        type(upi, R.id.et_upi, "sunita.rao@ybl");
        type(upi, R.id.et_name, "Su");
        tap(upi, R.id.btnSubmit);
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        type(upi, R.id.et_name, "Sunita Rao");
        tap(upi, R.id.btnSubmit);
        assertEquals(upi.getString(R.string.plsenteramnt), ShadowToast.getTextOfLatestToast());
        type(upi, R.id.et_amount, "0");
        tap(upi, R.id.btnSubmit);
        assertEquals(upi.getString(R.string.plsentercrectamnt), ShadowToast.getTextOfLatestToast());
        type(upi, R.id.et_amount, "100");
        type(upi, R.id.pPin, "1111");
        tap(upi, R.id.btnSubmit);
        assertEquals(com.norvalia.BasePage.ErrorSMSPin, ShadowToast.getTextOfLatestToast());

        // The server asks to enrol this sender: the enrolment sheet opens on the sender's number.
        type(upi, R.id.pPin, PIN);
        tap(upi, R.id.btnSubmit);
        Dialog enrol = waitForDialog(com.solritra.dmrcmnmoneytransfer.R.id.SenderMob);
        assertEquals("9000011111", text(enrol.getWindow().getDecorView(), com.solritra.dmrcmnmoneytransfer.R.id.SenderMob));
    }

    /** The OTP is sent again on request; a wrong OTP is refused by the server and the wallet keeps its balance. */
    @Test
    public void otpResendAndWrongOtp() {
        DMRUPIActivity upi = openUpi(logInToHome());
        clickRow(senderLogin(upi, CUSTOMER), 0, R.id.btn_select);
        double before = member().optDouble("balance");
        Dialog otp = submit(upi, "200");
        otp.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.txt_resendotp).performClick();
        assertEquals("OTP send successfully", transferResult());
        assertTrue(otp.isShowing());
        ShadowToast.reset();
        enterOtp(otp, "000000");
        assertEquals("Invalid OTP", waitForToast());
        assertEquals(before, member().optDouble("balance"), 0.001);
    }

    /** The OK of the shown message dialog: returns its message and closes it. */
    static String closeMessage() {
        Dialog shown = waitForDialog(com.norvalia.R.id.txt_errormsg);
        String msg = text(shown.getWindow().getDecorView(), com.norvalia.R.id.txt_errormsg);
        shown.findViewById(com.norvalia.R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return msg;
    }

    /** An unknown customer is enrolled with OTP (sent again once), then logs in and pays a UPI id. */
    @Test
    public void enrolWithOtpResendThenPay() {
        String mobile = "9000022222";
        DMRUPIActivity upi = openUpi(logInToHome());
        type(upi, R.id.et_sender_mob, mobile);
        tap(upi, R.id.btn_sender_submit);
        waitFor(() -> shown(upi.findViewById(R.id.ll_transaction_view)));
        type(upi, R.id.sender_name, "Kavita Nair");
        type(upi, R.id.et_upi, "sunita.rao@ybl");
        type(upi, R.id.et_name, "Sunita Rao");
        type(upi, R.id.et_amount, "100");
        type(upi, R.id.pPin, PIN);
        tap(upi, R.id.btnSubmit);

        View sheet = waitForDialog(com.solritra.dmrcmnmoneytransfer.R.id.SenderMob).getWindow().getDecorView();
        ((EditText) sheet.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.SenderFName)).setText("Kavita");
        ((EditText) sheet.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.SenderLName)).setText("Nair");
        sheet.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.bottomDialog_register).performClick();
        Dialog otp = waitForDialog(com.solritra.dmrcmnmoneytransfer.R.id.benOTP);
        otp.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.resendDBOTPTxt).performClick();
        assertEquals("Resend OTP successfully", closeMessage());
        ((EditText) otp.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.benOTP)).setText(OTP);
        otp.findViewById(com.solritra.dmrcmnmoneytransfer.R.id.bottomDialog_submit).performClick();
        assertEquals("Registration Success", closeMessage());

        // Back to the sender view: the enrolled customer now logs in and pays.
        tap(upi, R.id.cv_refresh);
        type(upi, R.id.et_sender_mob, mobile);
        tap(upi, R.id.btn_sender_submit);
        waitFor(() -> "Kavita Nair".equals(((EditText) upi.findViewById(R.id.sender_name)).getText().toString()));
        assertTrue(shown(upi.findViewById(R.id.ll_transaction_view)));
        type(upi, R.id.et_upi, "sunita.rao@ybl");
        type(upi, R.id.et_name, "Sunita Rao");
        double before = member().optDouble("balance");
        enterOtp(submit(upi, "100"), OTP);
        assertTrue(transferResult().contains("Rs. 100.00 to sunita.rao@ybl is successful"));
        assertEquals(before - 110, member().optDouble("balance"), 0.001);
    }
}

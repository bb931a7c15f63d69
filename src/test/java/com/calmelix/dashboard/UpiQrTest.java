package com.calmelix.dashboard;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmelix.AppTest;
import com.calmelix.PushNotification.MessagingService;
import com.calmelix.R;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

import static com.calmelix.dashboard.UpiTransferTest.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Online top-up by dynamic QR, QR payment collect, Paytm UPI add money and the ICICI UPI QR. */
public class UpiQrTest extends AppTest {

    @Before
    public void clearToasts() {
        ShadowToast.reset();
    }

    /** The UPI link inside the "Pay with..." chooser that activity started: the end of a job on this host. */
    static String chosenUpiLink(android.app.Activity activity) {
        Intent[] chooser = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) {
                chooser[0] = next;
            }
            return chooser[0] != null;
        });
        Intent pay = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        return pay.getDataString();
    }

    static JSONObject lastTransaction() {
        java.util.List<JSONObject> all = StubServer.start().state.transactions;
        return all.get(all.size() - 1);
    }

    /** Amount, the QR shown with its countdown, pay with a UPI app; the payment's push then ends the wait with success. */
    @Test
    public void onlineTopupByDynamicQr() throws Exception {
        HomePage home = logInToHome();
        tapTile(home, R.string.onlinetopup);
        OnlineTopUpPPActivity topup = open(OnlineTopUpPPActivity.class, waitForNextActivity(home));

        type(topup, R.id.et_amount, "300");
        tap(topup, R.id.btn_submit);
        waitFor(() -> shown(topup.findViewById(R.id.ll_qr_layout)));
        assertFalse(shown(topup.findViewById(R.id.ll_input_layout)));
        assertNotNull(((ImageView) topup.findViewById(R.id.iv_qr)).getDrawable());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) topup.findViewById(R.id.tv_cound_down)).getText().toString().matches("0[45]:\\d\\d"));
        JSONObject order = lastTransaction();
        assertEquals("Online Topup", order.getString("SERVICE"));
        assertEquals("Pending", order.getString("STATUS"));

        tap(topup, R.id.btn_upi);
        String link = chosenUpiLink(topup);
        assertTrue(link, link.startsWith("upi://pay?pa=ravimobilepoint.collect@icici&pn=Ravi%20Mobile%20Point&am=300.00&tr="
                + order.getString("TRNID")));

        // The payer's UPI app and the push service are outside this host: the push the server sends arrives as on a device.
        // A push for another amount that holds this one is not this payment.
        Bundle other = new Bundle();
        other.putString("gcm.n.e", "1");
        other.putString("gcm.n.title", "Wallet Topup");
        other.putString("gcm.n.body", "Rs. 1300.00 received by UPI for Online Topup, Txn T1");
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage(other));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(topup.findViewById(R.id.ll_qr_layout)));
        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "Wallet Topup");
        push.putString("gcm.n.body", "Rs. 300.00 received by UPI for Online Topup, Txn " + order.getString("TRNID"));
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage(push));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Rs.300 Transaction Successfully Done", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(topup.findViewById(R.id.ll_input_layout)));
    }

    /** QR Payment tile: amount for the customer's mobile, the collect QR in a sheet, cancel fails the payment on the server. */
    @Test
    public void qrPaymentCollect() throws Exception {
        HomePage home = logInToHome();
        tapTile(home, R.string.qr_ppoint);
        PGCMNActivity qr = open(PGCMNActivity.class, waitForNextActivity(home));
        assertEquals(USER, ((EditText) qr.findViewById(R.id.et_mob)).getText().toString());

        type(qr, R.id.et_mob, "9876501234");
        type(qr, R.id.amount_et, "450");
        type(qr, R.id.et_remarks, "Grocery bill");
        tap(qr, R.id.btn_submit);
        Dialog sheet = waitForDialog(R.id.ivQr);
        assertNotNull(((ImageView) sheet.findViewById(R.id.ivQr)).getDrawable());
        JSONObject order = lastTransaction();
        assertEquals("QR Payment", order.getString("SERVICE"));
        assertEquals("9876501234", order.getString("NUMBER"));
        assertEquals("450.00", order.getString("AMOUNT"));
        assertEquals("2.25", order.getString("CHARGE"));

        ShadowToast.reset();
        sheet.findViewById(R.id.btnCancel).performClick();
        assertEquals("Transaction Failed", waitForToast());
        assertEquals("Failed", order.getString("STATUS"));
    }

    /** The QR Payment screen's own checks, and the server's refusal of a mobile number that is not digits. */
    @Test
    public void qrPaymentChecks() {
        HomePage home = logInToHome();
        tapTile(home, R.string.qr_ppoint);
        PGCMNActivity qr = open(PGCMNActivity.class, waitForNextActivity(home));
        type(qr, R.id.et_mob, "");
        tap(qr, R.id.btn_submit);
        assertEquals("Please Provide Mobile Number", ShadowToast.getTextOfLatestToast());
        type(qr, R.id.et_mob, "98765");
        tap(qr, R.id.btn_submit);
        assertEquals("Please Provide Valid Mobile Number", ShadowToast.getTextOfLatestToast());
        type(qr, R.id.et_mob, "98765abcde");
        tap(qr, R.id.btn_submit);
        assertEquals("Please Provide Amount", ShadowToast.getTextOfLatestToast());
        type(qr, R.id.amount_et, "0");
        tap(qr, R.id.btn_submit);
        assertEquals("Please Provide Valid Amount", ShadowToast.getTextOfLatestToast());
        type(qr, R.id.amount_et, "12.5");
        tap(qr, R.id.btn_submit);
        assertEquals("Please Provide Valid Amount", ShadowToast.getTextOfLatestToast());
        type(qr, R.id.amount_et, "100");
        ShadowToast.reset();
        tap(qr, R.id.btn_submit);
        assertEquals("Please provide a valid 10 digit Mobile Number", waitForToast());
    }

    /** Paytm UPI add money (opened by the host as declared): the first automatic request has no amount and is refused; amount, then the UPI chooser. */
    @Test
    public void paytmUpiAddMoney() {
        logInToHome();
        ShadowToast.reset();
        PaytmUPI paytm = open(PaytmUPI.class);
        assertEquals("Please enter a valid amount", waitForToast());
        ShadowToast.reset();
        tap(paytm, R.id.btnSubmit);
        assertEquals(paytm.getString(com.norvalia.R.string.plsenteramnt), ShadowToast.getTextOfLatestToast());

        type(paytm, R.id.et_amount, "250");
        tap(paytm, R.id.btnSubmit);
        String link = chosenUpiLink(paytm);
        assertTrue(link, link.startsWith("upi://pay?pa=ravimobilepoint.collect@icici&pn=Ravi%20Mobile%20Point&am=250.00&tr="));
        assertEquals("Add Money", lastTransaction().optString("SERVICE"));
    }

    /** ICICI UPI QR (opened by the host as declared): the member's QR is fetched and shown; pay with the typed amount, save, share. */
    @Test
    public void iciciUpiQrPaySaveShare() {
        logInToHome();
        // A device with WhatsApp, which the share goes to.
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        android.content.pm.PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).addActivityIfNotPresent(whatsapp);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            send.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(pm).addIntentFilterForActivity(whatsapp, send);

        IcIcIUPI icici = open(IcIcIUPI.class);
        waitFor(() -> ((ImageView) icici.findViewById(R.id.iv_qrcode)).getDrawable() != null);

        type(icici, R.id.et_amount, "120");
        tap(icici, R.id.btnupipayment);
        assertEquals("upi://pay?pa=rt1001.collect@icici&pn=Ravi%20Mobile%20Point&cu=INR&am=120", chosenUpiLink(icici));

        tap(icici, R.id.btndownload);
        assertEquals("Download Completed Please Check IN Filemeanger", ShadowToast.getTextOfLatestToast());

        tap(icici, R.id.btnshare);
        Intent share = shadowOf(icici).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        android.net.Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().endsWith("QRCode.jpeg"));
        // The receiving app gets a content URI it is allowed to read, not a bare path.
        assertEquals("content", stream.getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (android.database.Cursor file = icici.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("QRCode.jpeg", file.getString(file.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)));
            assertTrue(file.getLong(file.getColumnIndex(android.provider.OpenableColumns.SIZE)) > 0);
        }
    }
}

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
import com.norvalia.BeansLib.ResponseString;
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
        waitFor(() -> shownText(activity).contains(text));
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

    static double balance() {
        return Double.parseDouble(ResponseString.getBal().split("\\|")[0]);
    }

    /** Send: the charge is shown for confirmation, the OTP confirms, and the wallet falls by amount and charge. */
    @Test
    public void sendMoneyDebitsWalletByAmountAndCharge() {
        IPMoneyTransferHome home = openMoneyTransfer();
        IPMTSend send = openFrom(home, com.calmelix.R.id.layout_sendmoney, IPMTSend.class);
        RecyclerView list = logInSender(send, SENDER);
        assertEquals("Suresh Patel", ((TextView) send.findViewById(R.id.sender_name)).getText().toString());
        double before = balance();

        askCharge(send, list, 0, "1500");
        Dialog confirm = waitForDialogWith(R.id.edit_otp);
        String summary = ((TextView) confirm.findViewById(R.id.txt_msg)).getText().toString();
        assertTrue(summary, summary.contains("Recipient Name : Anita Sharma") && summary.contains("Charge : 15.00"));
        typeIn(confirm, R.id.edit_otp, "123456");
        tapIn(confirm, R.id.btn_ok);

        String shown = waitForText(send, "Transaction Successful");
        assertTrue(shown, shown.contains("Trn ID: "));
        assertEquals(before - 1515, balance(), 0.001);
    }
}

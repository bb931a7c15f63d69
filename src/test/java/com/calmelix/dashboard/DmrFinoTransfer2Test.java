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
import com.solritra.dmrcmnmoneytransfer.DMRCMNBMTSend;
import com.solritra.dmrcmnmoneytransfer.DMRCMNMTReport;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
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

    static double balance() {
        return StubServer.start().state.findMember(USER).optDouble("balance");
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

        click(itemOf(list, 0).findViewById(R.id.btnadd));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.send_amount)).setText("1000");
        ((EditText) sheet.findViewById(R.id.smsPin)).setText(PIN);
        double before = balance();
        click(sheet.findViewById(R.id.bottomDialog_send));
        String confirm = waitForDialog("Charge : 10.00");
        assertTrue(confirm, confirm.contains("A/c no : " + ACCOUNT));
        Dialog conf = ShadowDialog.getLatestDialog();
        ((EditText) conf.findViewById(R.id.edit_otp)).setText(OTP);
        click(conf.findViewById(R.id.btn_submit));
        String answer = waitForDialog("Transaction Successful");
        assertEquals(before - 1010, balance(), 0.001);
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
}

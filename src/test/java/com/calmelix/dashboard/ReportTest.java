package com.calmelix.dashboard;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.AppTest;
import com.calmelix.R;
import com.calmelix.PushNotification.MessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.HelperLib.DatabaseHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Transaction status, complaints, notifications, news and the support chat, from the home screen. */
public class ReportTest extends AppTest {

    @Before
    public void resetToasts() {
        ShadowToast.reset();
    }

    /**
     * A recharge-like transaction of the seeded member to the operator (an id of the server's service list),
     * kept in the server's state with the keys its recharges keep.
     */
    static JSONObject recordForSeededMember(String operatorId, String number, double amount, String status) throws Exception {
        stub.server.State state = StubServer.start().state;
        synchronized (state) {
            org.json.JSONArray operators = state.seed.getJSONObject("recharge").getJSONArray("operators");
            for (int i = 0; i < operators.length(); i++) {
                JSONObject op = operators.getJSONObject(i);
                if (op.getString("id").equals(operatorId)) {
                    return state.record(state.findMember(USER), "Recharge", op.getString("name"), number, amount, 0, status)
                            .put("SERID", operatorId).put("SERTYPE", op.getString("type")).put("OPCODE", op.getString("code"))
                            .put("OPRID", op.getString("oprId"));
                }
            }
        }
        throw new IllegalArgumentException("no operator " + operatorId);
    }

    /** Every text shown in the list's rows, laid out as on a phone. */
    static List<String> texts(View list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 10000);
        List<String> found = new ArrayList<>();
        collect(list, found);
        return found;
    }

    private static void collect(View v, List<String> found) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            found.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    /** The app's (AppCompat) alert dialog on screen, or null. */
    static androidx.appcompat.app.AlertDialog compatDialog() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof androidx.appcompat.app.AlertDialog && d.isShowing() ? (androidx.appcompat.app.AlertDialog) d : null;
    }

    private static TransactionStatus openTransactionStatus() {
        HomePage home = logInToHome();
        tapTile(home, R.string.trnstatus);
        return open(TransactionStatus.class, waitForNextActivity(home));
    }

    /** Transaction status tile: a recorded transaction is found by its number, and by the customer's number. */
    @Test
    public void transactionStatusFindsARecordedTransaction() throws Exception {
        JSONObject t = recordForSeededMember("101", "9812345670", 149, "Success");
        TransactionStatus status = openTransactionStatus();
        type(status, R.id.trnno, t.getString("TRNID"));
        tap(status, R.id.btn_trnstatus);
        TransactionStatusReport report = open(TransactionStatusReport.class, waitForNextActivity(status));
        List<String> shown = texts(report.findViewById(R.id.listTrnReport));
        assertTrue(shown.toString(), shown.contains(t.getString("TRNID")));
        assertTrue(shown.toString(), shown.contains("9812345670"));
        assertTrue(shown.toString(), shown.contains("Rs : 149.00"));
        assertTrue(shown.toString(), shown.contains("Success"));

        // Back on the report opens the look-up again; by the customer's number it finds the same one.
        report.onBackPressed();
        TransactionStatus again = open(TransactionStatus.class, waitForNextActivity(report));
        type(again, R.id.trn_custMob, "9812345670");
        tap(again, R.id.btn_trnstatus);
        report = open(TransactionStatusReport.class, waitForNextActivity(again));
        assertTrue(texts(report.findViewById(R.id.listTrnReport)).contains(t.getString("TRNID")));
    }

    /** The look-up's own checks, and a number the server does not know. */
    @Test
    public void transactionStatusChecksItsInput() {
        TransactionStatus status = openTransactionStatus();
        tap(status, R.id.btn_trnstatus);
        assertEquals(status.getString(R.string.plsenteranyone), ShadowToast.getTextOfLatestToast());
        type(status, R.id.trnno, "70001");
        type(status, R.id.trn_custMob, "9812345670");
        tap(status, R.id.btn_trnstatus);
        assertEquals(status.getString(R.string.plsenterone), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        type(status, R.id.trnno, "99999999");
        type(status, R.id.trn_custMob, "");
        tap(status, R.id.btn_trnstatus);
        assertEquals(status.getString(R.string.trnnotfound), waitForToast());
        assertNull(nextScreen(status));
    }

    private static ComplaintRegister openComplaintRegister(HomePage home) {
        tapTile(home, R.string.txt_complaint);
        ComplaintRegister register = open(ComplaintRegister.class, waitForNextActivity(home));
        Spinner types = register.findViewById(R.id.compspinner);
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() > 1);
        return register;
    }

    /** Complaint register tile files a complaint; the complaint status tile finds it by its id. */
    @Test
    public void registeredComplaintIsFoundByStatus() {
        ComplaintRegister register = openComplaintRegister(logInToHome());
        Spinner types = register.findViewById(R.id.compspinner);
        assertEquals("Wallet Balance", types.getAdapter().getItem(2).toString());
        types.setSelection(2);
        type(register, R.id.compdtls, "Balance not updated after top-up");
        type(register, R.id.ePin, PIN);
        tap(register, R.id.button1);
        waitFor(() -> compatDialog() != null);
        String message = ((TextView) compatDialog().findViewById(android.R.id.message)).getText().toString();
        Matcher id = Pattern.compile("Complaint ID: (\\d+)").matcher(message);
        assertTrue(message, id.find());
        compatDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Back to the home screen, as the screen's back card goes.
        tap(register, R.id.cv_back);
        HomePage home = open(HomePage.class, waitForNextActivity(register));
        tapTile(home, R.string.txt_complaint_status);
        ComplaintStatus status = open(ComplaintStatus.class, waitForNextActivity(home));
        type(status, R.id.complaint_id, id.group(1));
        tap(status, R.id.btn_cstatus);
        ComplaintStatusReport report = open(ComplaintStatusReport.class, waitForNextActivity(status));
        List<String> shown = texts(report.findViewById(R.id.listComplaintStatus));
        assertTrue(shown.toString(), shown.contains(id.group(1)));
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.endsWith("Balance not updated after top-up")));
        assertTrue(shown.toString(), shown.contains("Pending"));
    }

    /** The complaint screens' own checks with their messages, and an id the server does not know. */
    @Test
    public void complaintScreensCheckTheirInput() {
        HomePage home = logInToHome();
        ComplaintRegister register = openComplaintRegister(home);
        tap(register, R.id.button1);
        assertEquals(register.getString(R.string.plsslctcmplnttype), ShadowToast.getTextOfLatestToast());
        ((Spinner) register.findViewById(R.id.compspinner)).setSelection(1);
        tap(register, R.id.button1);
        assertEquals(register.getString(R.string.plsslctcmplnt), ShadowToast.getTextOfLatestToast());
        type(register, R.id.compdtls, "Recharge not received");
        type(register, R.id.ePin, "0000");
        tap(register, R.id.button1);
        assertEquals(com.norvalia.BasePage.ErrorSMSPin, ShadowToast.getTextOfLatestToast());
        assertNull(compatDialog());

        tap(register, R.id.cv_back);
        home = open(HomePage.class, waitForNextActivity(register));
        tapTile(home, R.string.txt_complaint_status);
        ComplaintStatus status = open(ComplaintStatus.class, waitForNextActivity(home));
        tap(status, R.id.btn_cstatus);
        assertEquals("Please fill any one from Complaint ID  OR Complaint Date ", ShadowToast.getTextOfLatestToast());
        type(status, R.id.complaint_id, "1");
        ((TextView) status.findViewById(R.id.setstatusdate)).setText("1/1/2026");
        tap(status, R.id.btn_cstatus);
        assertEquals("Please fill only one from Complaint ID  OR Complaint Date ", ShadowToast.getTextOfLatestToast());
        ((TextView) status.findViewById(R.id.setstatusdate)).setText("");
        type(status, R.id.complaint_id, "999999");
        ShadowToast.reset();
        tap(status, R.id.btn_cstatus);
        assertEquals("No Complaint Found", waitForToast());
        assertNull(nextScreen(status));
    }

    /** Tapping a push notification opens the notifications, which list the server's notices for the member, newest first, then the general ones. */
    @Test
    public void notificationsListTheServersNotices() {
        HomePage home = logInToHome();
        ComplaintRegister register = openComplaintRegister(home);
        ((Spinner) register.findViewById(R.id.compspinner)).setSelection(1);
        type(register, R.id.compdtls, "Recharge not received");
        type(register, R.id.ePin, PIN);
        tap(register, R.id.button1);
        waitFor(() -> compatDialog() != null);

        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "Complaint registered");
        push.putString("gcm.n.body", "Your complaint is registered.");
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent tap = shadowOf(manager).getNotification(1).contentIntent;
        assertTrue(tap.isImmutable());
        Intent opens = shadowOf(tap).getSavedIntent();
        assertEquals(NotificationList.class.getName(), opens.getComponent().getClassName());
        NotificationList notes = open(NotificationList.class, opens);
        ListView list = notes.findViewById(com.norvalia.R.id.list_report);
        waitFor(() -> list.getAdapter() != null);
        assertTrue(list.getAdapter().getItem(0).toString().matches("Complaint \\d+ \\(Recharge / Transaction\\) is registered.*"));
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("Complete your KYC to use every service."));
    }

    /** News: tapping the home screen's ticker lists the news that the home screen's news call fetched. */
    @Test
    public void newsScreenListsTheNews() {
        HomePage home = logInToHome();
        waitFor(() -> BaseActivity.newsArray != null && !BaseActivity.newsArray.isEmpty());
        tap(home, R.id.home_foter);
        NewsTickerActivity news = open(NewsTickerActivity.class, waitForNextActivity(home));
        List<String> shown = texts(news.findViewById(com.norvalia.R.id.list_report));
        assertTrue(shown.toString(), shown.contains("Welcome to the retailer app."));
        assertTrue(shown.toString(), shown.contains("Recharge and bill payment services are available 24x7."));
    }

    /** Support chat, from its home tile: old messages come from the database, the server greets, and a sent transaction number is answered with its status. */
    @Test
    public void chatShowsOldMessagesAndAnswersAMessage() throws Exception {
        HomePage home = logInToHome();
        JSONObject t = recordForSeededMember("103", "9812345671", 99, "Success");
        DatabaseHelper db = new DatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication());
        db.saveChat(DatabaseHelper.sqtable_OldChat, ResponseString.getMobno(), "OTHER", "Is the server up?", "17/12/2026 10:00:00");

        tapTile(home, R.string.chat);
        Chat_main_Activity chat = open(Chat_main_Activity.class, waitForNextActivity(home));
        ListView list = chat.findViewById(R.id.chat_list_view);
        waitFor(() -> list.getAdapter().getCount() >= 2);
        assertTrue(texts(list).toString(), texts(list).contains("Is the server up?"));
        assertTrue(texts(list).toString(), texts(list).contains(
                "Hello! Send a transaction number to know its status, or type formats."));

        int before = list.getAdapter().getCount();
        type(chat, R.id.chat_edit_text1, t.getString("TRNID"));
        tap(chat, R.id.enter_chat1);
        waitFor(() -> list.getAdapter().getCount() == before + 2);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("Transaction " + t.getString("TRNID") + " of Rs 99.00 to 9812345671 (" + t.getString("OPERATOR") + ") is Success, operator id "
                + t.getString("OPID") + "."));
        assertFalse(new DatabaseHelper(chat).getRecordList(DatabaseHelper.sqtable_OldChat).getCount() < 2);
    }
}

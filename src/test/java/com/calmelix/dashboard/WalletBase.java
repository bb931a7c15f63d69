package com.calmelix.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.AppTest;
import com.calmelix.R;
import com.norvalia.BasePage;
import com.norvalia.Constants;
import com.norvalia.BeansLib.AutocompletetextviewGeSe;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The wallet and member tests: a distributor of the seed (Sai Distributors, 501) with downline 1001, 1002 and 1003. */
public abstract class WalletBase extends AppTest {

    protected static final String DT_USER = "9822000501", DT_PASSWORD = "Distri@123", DT_PIN = "5678";

    /**
     * Each test starts as a fresh start of the app would: the home menu the app keeps for a signed-in member
     * (Constants.finalArray, which a sign-out clears) does not carry over from another test's member, nor
     * this distributor's menu into the tests that follow.
     */
    @Before
    @After
    public void freshSession() {
        Constants.finalArray = null;
    }

    /** Signs out through the app's own sign-out, which clears the member's menu, and waits for the login screen. */
    protected static void signOut(Activity screen) {
        BaseActivity.logout(screen);
        waitFor(() -> {
            Intent next = nextScreen(screen);
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    /** Logs a seeded member without OTP in through the login screen and opens the home screen. */
    protected static HomePage logInAs(String user, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        tap(login, R.id.btn);
        return openHome(waitForNextActivity(login));
    }

    /** Logs the seeded distributor in through the login screen (no OTP for this member), opens the home screen and waits for its downline. */
    protected static HomePage logInAsDistributor() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.username, DT_USER);
        type(login, R.id.password, DT_PASSWORD);
        tap(login, R.id.btn);
        HomePage home = openHome(waitForNextActivity(login));
        waitFor(() -> !BasePage.GetListData(home).isEmpty());
        return home;
    }

    /** Types text into a member picker and taps the suggestion whose firm contains it, as a user would. */
    protected static void pick(Activity activity, int id, String text) {
        AutoCompleteTextView view = activity.findViewById(id);
        view.setText(text);
        waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (((AutocompletetextviewGeSe) view.getAdapter().getItem(i)).getAfirm().contains(text)) {
                view.getOnItemClickListener().onItemClick(null, null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no suggestion " + text);
    }

    /** Waits for a dialog other than the progress dialog that shows a message, and returns it. */
    protected static Dialog waitForDialog() {
        Dialog[] d = new Dialog[1];
        waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing() && message(latest) != null) {
                d[0] = latest;
                return true;
            }
            return false;
        });
        return d[0];
    }

    /** The message text of an alert dialog (platform or AppCompat), or null. */
    protected static String message(Dialog dialog) {
        TextView msg = dialog.findViewById(android.R.id.message);
        return msg == null || msg.getText().length() == 0 ? null : msg.getText().toString();
    }

    /** Taps the dialog's positive (1) or negative (2) button. */
    protected static void press(Dialog dialog, int button) {
        dialog.findViewById(button == 1 ? android.R.id.button1 : android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a toast other than the one shown before appears and returns its text. */
    protected static String nextToast() {
        ShadowToast.reset();
        return waitForToast();
    }

    /** The text of each row's TextView with this id, one a line: every row of the list, scrolled to in turn. */
    protected static String column(RecyclerView list, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder b = new StringBuilder();
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            list.scrollToPosition(i);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 2000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            View v = holder == null ? null : holder.itemView.findViewById(id);
            if (v instanceof TextView) {
                b.append(((TextView) v).getText()).append('\n');
            }
        }
        return b.toString();
    }

    /** The row whose TextView with this id shows text, scrolled into view. */
    protected static View rowWith(RecyclerView list, int id, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            list.scrollToPosition(i);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 2000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            View v = holder == null ? null : holder.itemView.findViewById(id);
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Opens the home screen's Reports tab and the report tab that shows label. */
    protected static void openReport(HomePage home, int label) {
        home.findViewById(R.id.ll_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.tab_reports);
        String name = home.getString(label);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (name.contentEquals(((TextView) tabs.getTabAt(i).getCustomView()).getText())) {
                tabs.getTabAt(i).select();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no report tab " + name);
    }
}

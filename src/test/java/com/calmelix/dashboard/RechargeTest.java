package com.calmelix.dashboard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.calmelix.AppTest;
import com.calmelix.R;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.OperatorListGeSe;
import com.norvalia.BeansLib.ResponseString;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge and bill payment, each job reached from its home tile after a real login. */
public class RechargeTest extends AppTest {

    HomePage home;

    @Before
    public void logIn() {
        home = logInToHome();
        waitFor(() -> !BasePage.getAllOPeratorList(home).isEmpty());
        ShadowToast.reset();
    }

    private static ArrayList<String> names(Spinner operators) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < operators.getAdapter().getCount(); i++) {
            names.add(((OperatorListGeSe) operators.getAdapter().getItem(i)).getServiceName());
        }
        return names;
    }

    /** Picks the operator of that name in the spinner, as a user would. */
    private static void pick(Spinner operators, String name) {
        int at = names(operators).indexOf(name);
        assertTrue(name + " in " + names(operators), at > 0);
        operators.setSelection(at);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static double balance() {
        return Double.parseDouble(ResponseString.getBal().split("\\|")[0]);
    }

    /** Waits for a new toast and returns its text. */
    private static String toast() {
        String text = waitForToast();
        ShadowToast.reset();
        return text;
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** After login the home screen fetches the service list; the prepaid screen lists the server's prepaid operators. */
    @Test
    public void serviceListFillsTheOperatorSpinners() {
        tapTile(home, R.string.lbl_prepaid);
        Prepaid prepaid = open(Prepaid.class, waitForNextActivity(home));
        ArrayList<String> names = names(prepaid.findViewById(R.id.oprList));
        assertEquals("Select Operator", names.get(0));
        assertTrue(names.toString(), names.contains("AIRTEL") && names.contains("JIO"));
        assertTrue(names.toString(), !names.contains("TATA PLAY"));
    }

    /** Prepaid tile: an R-offer fills the amount, the recharge debits the wallet and shows the server's answer. */
    @Test
    public void prepaidRechargeFromTheTile() {
        tapTile(home, R.string.lbl_prepaid);
        Prepaid prepaid = open(Prepaid.class, waitForNextActivity(home));
        pick(prepaid.findViewById(R.id.oprList), "JIO");
        type(prepaid, R.id.pCustomermobile, "7000012345");
        tap(prepaid, R.id.btnRoffer);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operator_lv) != null);
        ListView offers = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operator_lv);
        shadowOf(offers).performItemClick(1);
        assertEquals("239", ((android.widget.EditText) prepaid.findViewById(R.id.pAmount)).getText().toString());

        type(prepaid, R.id.pPin, PIN);
        double before = balance();
        tap(prepaid, R.id.button4);
        confirm();
        String answer = toast();
        assertTrue(answer, answer.startsWith("Recharge Successful. Number: 7000012345, Amount: 239.00"));
        assertEquals(before - 239, balance(), 0.001);
    }
}

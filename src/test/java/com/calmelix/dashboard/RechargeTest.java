package com.calmelix.dashboard;

import android.widget.Spinner;

import com.calmelix.AppTest;
import com.calmelix.R;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.OperatorListGeSe;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Recharge and bill payment, each job reached from its home tile after a real login. */
public class RechargeTest extends AppTest {

    /** After login the home screen fetches the service list; the prepaid screen lists the server's prepaid operators. */
    @Test
    public void serviceListFillsTheOperatorSpinners() {
        HomePage home = logInToHome();
        waitFor(() -> !BasePage.getAllOPeratorList(home).isEmpty());
        tapTile(home, R.string.lbl_prepaid);
        Prepaid prepaid = open(Prepaid.class, waitForNextActivity(home));
        Spinner operators = prepaid.findViewById(R.id.oprList);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < operators.getAdapter().getCount(); i++) {
            names.add(((OperatorListGeSe) operators.getAdapter().getItem(i)).getServiceName());
        }
        assertEquals("Select Operator", names.get(0));
        assertTrue(names.toString(), names.contains("AIRTEL") && names.contains("JIO"));
        assertTrue(names.toString(), !names.contains("TATA PLAY"));
    }
}

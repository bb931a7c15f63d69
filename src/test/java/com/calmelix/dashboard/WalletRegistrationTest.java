package com.calmelix.dashboard;

import android.app.Dialog;
import android.database.Cursor;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.R;
import com.norvalia.BasePage;
import com.norvalia.HelperLib.DatabaseHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Downline registration from the Registration tile; the new member then appears in the member list. */
public class WalletRegistrationTest extends WalletBase {

    private static Registration openRegistration(HomePage home) {
        waitFor(() -> {
            try (Cursor states = new DatabaseHelper(home).getRecordList(DatabaseHelper.sqtable_StateInfo)) {
                return states != null && states.getCount() > 0;
            }
        });
        tapTile(home, R.string.txt_Registration);
        Registration reg = open(Registration.class, waitForNextActivity(home));
        Spinner scheme = reg.findViewById(R.id.sScheme);
        waitFor(() -> scheme.getAdapter() != null && shown(reg.findViewById(R.id.rl_scheme)));
        return reg;
    }

    @Test
    public void registeredMemberJoinsTheMemberList() {
        HomePage home = logInAsDistributor();
        Registration reg = openRegistration(home);
        assertTrue(((Spinner) reg.findViewById(R.id.sDiscount)).getAdapter().getCount() > 0);
        assertTrue(((Spinner) reg.findViewById(R.id.sGroup)).getAdapter().getCount() > 0);
        assertTrue(((Spinner) reg.findViewById(R.id.sState)).getAdapter().getCount() > 0);

        String mobile = "97" + String.format("%08d", System.nanoTime() % 100000000L);
        String firm = "New Shop " + mobile.substring(6);
        type(reg, R.id.firm, firm);
        type(reg, R.id.fname, "Anil");
        type(reg, R.id.lname, "Joshi");
        type(reg, R.id.mobile, mobile);
        type(reg, R.id.email, "anil@example.com");
        type(reg, R.id.pincode, "411004");
        tap(reg, R.id.btnRegister);
        Dialog done = waitForDialog();
        assertTrue(message(done), message(done).startsWith("Member registered successfully. Member Code RT"));
        press(done, 1);
        waitFor(() -> BasePage.GetListData(reg).stream().anyMatch(m -> firm.equals(m.getFirmName())));

        HomePage home2 = logInAsDistributor();
        tapTile(home2, R.string.lbl_memberlst);
        FragmentLoadActivity list = open(FragmentLoadActivity.class, waitForNextActivity(home2));
        String firms = column((RecyclerView) list.findViewById(R.id.listMemberlist), com.norvalia.R.id.firmname);
        assertTrue(firms, firms.contains(": " + firm));
    }

    /** The form's own checks in order, then the server's refusal of a mobile number already registered. */
    @Test
    public void registrationChecksAndRefusal() {
        HomePage home = logInAsDistributor();
        Registration reg = openRegistration(home);
        tap(reg, R.id.btnRegister);
        assertEquals(reg.getString(R.string.plsenterfirm), waitForToast());
        type(reg, R.id.firm, "Shop");
        tap(reg, R.id.btnRegister);
        waitFor(() -> reg.getString(R.string.plsenterfname).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.fname, "A");
        type(reg, R.id.lname, "B");
        type(reg, R.id.mobile, "98765");
        tap(reg, R.id.btnRegister);
        waitFor(() -> reg.getString(com.norvalia.R.string.mobilelength).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.mobile, USER);
        tap(reg, R.id.btnRegister);
        waitFor(() -> "This Mobile Number is already registered".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}

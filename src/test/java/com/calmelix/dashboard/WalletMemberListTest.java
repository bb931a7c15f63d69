package com.calmelix.dashboard;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.R;
import com.norvalia.BasePage;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member list: the home screen loads the downline, the Member List tile shows it. */
public class WalletMemberListTest extends WalletBase {

    /** After login the downline arrives (GetMemberList); the Member List tile shows it and a search narrows it. */
    @Test
    public void memberListTileShowsTheDownline() {
        HomePage home = logInAsDistributor();
        waitFor(() -> !BasePage.GetListData(home).isEmpty());
        tapTile(home, R.string.lbl_memberlst);
        FragmentLoadActivity screen = open(FragmentLoadActivity.class, waitForNextActivity(home));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.listMemberlist);
        assertTrue(rows(list).contains(": Suresh Telecom"));
        assertTrue(rows(list).contains(": Meena Communication"));

        type(screen, R.id.membercode, "Meena");
        assertTrue(rows(list).contains(": Meena Communication"));
        assertTrue(!rows(list).contains(": Suresh Telecom"));
    }

    static String rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            b.append(((TextView) list.getChildAt(i).findViewById(com.norvalia.R.id.firmname)).getText()).append('\n');
        }
        return b.toString();
    }
}

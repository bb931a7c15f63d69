package com.calmelix.dashboard;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.R;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member list: the home screen loads the downline, the Member List tile shows it. */
public class WalletMemberListTest extends WalletBase {

    /** After login the downline arrives (GetMemberList); the Member List tile shows it and a search narrows it. */
    @Test
    public void memberListTileShowsTheDownline() {
        HomePage home = logInAsDistributor();
        tapTile(home, R.string.lbl_memberlst);
        FragmentLoadActivity screen = open(FragmentLoadActivity.class, waitForNextActivity(home));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.listMemberlist);
        String firms = column(list, com.norvalia.R.id.firmname);
        assertTrue(firms, firms.contains(": Suresh Telecom") && firms.contains(": Meena Communication") && firms.contains(": Ravi Mobile Point"));

        type(screen, R.id.membercode, "Meena");
        firms = column(list, com.norvalia.R.id.firmname);
        assertTrue(firms.contains(": Meena Communication"));
        assertFalse(firms.contains(": Suresh Telecom"));
    }
}

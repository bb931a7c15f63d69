package com.calmelix.dashboard;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.AppTest;
import com.calmelix.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the home screen rests on: menus from the member's rights and level, report tabs by level, the kept tile order. */
public class HomeRulesTest extends AppTest {

    /** A retailer sees the services of their rights; a distributor (one level up) the member-management menus and reports. */
    @Test
    public void menusAndReportTabsFollowRightsAndLevel() {
        HomePage retailer = logInToHome();
        List<String> tiles = labels(retailer.findViewById(R.id.rv_menu_home));
        assertTrue(tiles.toString(), tiles.contains(retailer.getString(R.string.lbl_prepaid)));
        assertFalse(tiles.toString(), tiles.contains(retailer.getString(R.string.txt_Registration)));
        assertTrue(labels(retailer.findViewById(R.id.rv_menu_coming_soon)).contains(retailer.getString(R.string.flightbooking)));
        List<String> reports = reportTabs(retailer);
        assertTrue(reports.toString(), reports.contains(retailer.getString(R.string.aepsreport)));
        assertFalse(reports.toString(), reports.contains(retailer.getString(R.string.lbl_memberlst)));

        tap(retailer, R.id.ll_home);
        tap(retailer, R.id.ll_logout);
        ShadowDialog.getLatestDialog().findViewById(com.norvalia.R.id.tv_confirm).performClick();
        LoginActivity login = open(LoginActivity.class, waitForNextActivity(retailer));
        HomePage distributor = logIn(login, "9822000501", "Distri@123");
        tiles = labels(distributor.findViewById(R.id.rv_menu_home));
        assertTrue(tiles.toString(), tiles.contains(distributor.getString(R.string.txt_Registration)));
        assertFalse(tiles.toString(), tiles.contains(distributor.getString(R.string.lbl_prepaid)));
        assertEquals(tiles.toString(), 1, tiles.stream().filter(distributor.getString(R.string.lbl_memberlst)::equals).count());
        reports = reportTabs(distributor);
        assertTrue(reports.toString(), reports.contains(distributor.getString(R.string.lbl_memberlst)));
        assertFalse(reports.toString(), reports.contains(distributor.getString(R.string.aepsreport)));
    }

    /** Dragging the first drawer item below the second moves it there, and the home grid keeps that order when the home screen opens again. */
    @Test
    public void drawerDragKeepsTheNewOrder() {
        HomePage home = logInToHome();
        RecyclerView drawer = home.findViewById(R.id.rv_drawer_list);
        List<String> before = labels(drawer);
        drag(drawer, 0, 1);
        List<String> expected = new ArrayList<>(before);
        expected.add(1, expected.remove(0));
        assertEquals(expected.subList(0, 3), labels(drawer).subList(0, 3));

        HomePage again = open(HomePage.class);
        assertEquals(expected.subList(0, 3), labels(again.findViewById(R.id.rv_menu_home)).subList(0, 3));
        assertEquals(expected.subList(0, 3), labels(again.findViewById(R.id.rv_drawer_list)).subList(0, 3));
    }

    /** The + button's menu offers Money Transfer 2 only with its right (431): without it the app says so, with it the entry opens the transfer screen. */
    @Test
    public void plusButtonMenuFollowsItsRight() {
        HomePage home = logInToHome();
        tap(home, R.id.ll_add);
        assertEquals("No menu available", ShadowToast.getTextOfLatestToast());

        tap(home, R.id.ll_logout);
        ShadowDialog.getLatestDialog().findViewById(com.norvalia.R.id.tv_confirm).performClick();
        HomePage member = logIn(open(LoginActivity.class, waitForNextActivity(home)), "9811100431", "Retail@431");
        tap(member, R.id.ll_add);
        ListView items = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertEquals(1, items.getAdapter().getCount());
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Intent next = waitForNextActivity(member);
        assertEquals(DMRCMNHome.class.getName(), next.getComponent().getClassName());
        assertEquals("21", next.getStringExtra("SPTP"));
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Logs a member in who needs no OTP, through the login screen, and opens the home screen. */
    private static HomePage logIn(LoginActivity login, String user, String password) {
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        tap(login, R.id.btn);
        return openHome(waitForNextActivity(login));
    }

    private static List<String> reportTabs(HomePage home) {
        tap(home, R.id.ll_report);
        TabLayout tabs = home.findViewById(com.norvalia.R.id.tab_reports);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
        return names;
    }

    /** The labels of a list's rows, in order, after laying it out tall enough for all of them. */
    private static List<String> labels(RecyclerView list) {
        layOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            names.add(((TextView) row.findViewById(R.id.item_text)).getText().toString());
        }
        return names;
    }

    private static void layOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, 20000);
    }

    /** A long press on row from, a move of the finger down to row to and a release, as ItemTouchHelper sees them. */
    private static void drag(RecyclerView list, int from, int to) {
        layOut(list);
        RecyclerView.ViewHolder held = list.findViewHolderForAdapterPosition(from);
        View target = list.findViewHolderForAdapterPosition(to).itemView;
        float x = held.itemView.getWidth() / 2f;
        float y = held.itemView.getTop() + held.itemView.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the long press starts the drag
        float endY = target.getTop() + target.getHeight() * 0.9f;
        for (int step = 1; step <= 20; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (endY - y) * step / 20, 0));
            layOut(list);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, endY, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the item settles and the order is saved
        layOut(list);
    }
}

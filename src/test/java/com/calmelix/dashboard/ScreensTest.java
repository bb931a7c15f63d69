package com.calmelix.dashboard;

import android.widget.ListView;

import com.calmelix.AppTest;
import com.calmelix.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app's screens open with the title bar their code uses. */
public class ScreensTest extends AppTest {

    /** The Settings tile on the home screen opens the settings list under its title bar. */
    @Test
    public void settingsTileOpensTheSettingsList() {
        HomePage home = logInToHome();
        tapTile(home, R.string.setting);
        settingList settings = open(settingList.class, waitForNextActivity(home));
        assertNotNull(settings.getSupportActionBar());
        assertTrue(settings.getSupportActionBar().isShowing());
        ListView list = settings.findViewById(com.norvalia.R.id.list_report);
        assertTrue(list.getAdapter().getCount() > 0);
    }
}

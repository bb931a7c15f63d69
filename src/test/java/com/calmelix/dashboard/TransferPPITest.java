package com.calmelix.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calmelix.AppTest;
import com.calmelix.R;
import com.google.android.material.tabs.TabLayout;

import it.services.pspwdmt.ui.DmtHostActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.calmelix.dashboard.TransferIPTest.dialogWith;
import static com.calmelix.dashboard.TransferIPTest.shownText;
import static com.calmelix.dashboard.TransferIPTest.tapIn;
import static com.calmelix.dashboard.TransferIPTest.typeIn;
import static com.calmelix.dashboard.TransferIPTest.waitForDialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Wallet PPI tile: the member's onboarding, then the wallet SDK's screen with the server's parameters; the PPI report. */
public class TransferPPITest extends AppTest {

    /** Runs the wallet screen the app started, as the host would, and hands its result back. */
    private static void runWallet(HomePage home, Intent wallet) {
        Activity sdk = Robolectric.buildActivity(DmtHostActivity.class, wallet).setup().get();
        assertTrue(sdk.isFinishing());
        shadowOf(home).receiveResult(wallet, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * First visit: the onboarding form comes prefilled, its own checks and the server's refusal show their messages,
     * and a good submit opens the wallet with the partner parameters and the member code. Next visit goes straight there.
     */
    @Test
    public void onboardingThenWalletOpensWithParameters() {
        HomePage home = logInToHome();
        tapTile(home, R.string.wallet_ppi);
        Dialog form = waitForDialogWith(R.id.et_pan);
        assertEquals("RT1001", ((EditText) form.findViewById(R.id.et_merchant_id)).getText().toString());
        assertEquals("Maharashtra", ((EditText) form.findViewById(R.id.et_state)).getText().toString());

        typeIn(form, R.id.et_pan, "");
        ShadowToast.reset();
        tapIn(form, R.id.btn_submit);
        assertEquals("PAN is required", ShadowToast.getTextOfLatestToast());
        typeIn(form, R.id.et_pan, "ABCDE12345");
        ShadowToast.reset();
        tapIn(form, R.id.btn_submit);
        assertEquals("Invalid PAN", waitForToast());

        tapTile(home, R.string.wallet_ppi);
        form = waitForDialogWith(R.id.et_pan);
        ShadowToast.reset();
        tapIn(form, R.id.btn_submit);
        Intent wallet = waitForNextActivity(home);
        assertEquals(DmtHostActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals("PS001234", wallet.getStringExtra("partnerId"));
        assertEquals("RT1001", wallet.getStringExtra("merchantCode"));
        runWallet(home, wallet);
        assertEquals("Wallet session of merchant RT1001 closed", waitForToast());

        tapTile(home, R.string.wallet_ppi);
        wallet = waitForNextActivity(home);
        assertEquals(DmtHostActivity.class.getName(), wallet.getComponent().getClassName());
        assertNull(dialogWith(R.id.et_pan));
    }

    /** The PPI report, from the Reports tab: a bad mobile is refused by the screen; a search lists the member's PPI transfers of the day. */
    @Test
    public void ppiReportSearchesTheServer() {
        HomePage home = logInToHome();
        tap(home, R.id.ll_report);
        TabLayout tabs = home.findViewById(R.id.tab_reports);
        String name = home.getString(R.string.wallet_ppi_rep);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (name.equals(String.valueOf(((android.widget.TextView) tabs.getTabAt(i).getCustomView()).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        type(home, com.solritra.payscriptmoneytransfer.R.id.senderMob, "98765");
        ShadowToast.reset();
        tap(home, R.id.tv_submit);
        assertEquals("Please Enter 10 Digit Sender Mobile No", ShadowToast.getTextOfLatestToast());

        type(home, com.solritra.payscriptmoneytransfer.R.id.senderMob, "9811122233");
        tap(home, R.id.tv_submit);
        TransferIPTest.waitForText(home, "No Transaction Found");

        // Today's PPI transfers of the member (the seed's, which the wallet SDK made) are listed.
        type(home, com.solritra.payscriptmoneytransfer.R.id.senderMob, "");
        tap(home, R.id.tv_submit);
        androidx.viewpager.widget.ViewPager pager = home.findViewById(com.solritra.payscriptmoneytransfer.R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        String card = DmrFinoTransfer2Test.texts(TransferIPTest.page(pager, 0));
        assertTrue(card, card.contains("Rekha Nair") && card.contains("30155566677") && card.contains("Success"));
    }
}

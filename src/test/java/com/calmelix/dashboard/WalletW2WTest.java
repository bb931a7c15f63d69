package com.calmelix.dashboard;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet to wallet: the retailer's W2W tile, the member list of its fellow retailers, the charge, the transfer and its report. */
public class WalletW2WTest extends WalletBase {

    @Test
    public void walletToWalletThenReport() {
        HomePage home = logInToHome();
        tapTile(home, R.string.w2w_trans);
        W2WRTMemberList members = open(W2WRTMemberList.class, waitForNextActivity(home));
        RecyclerView rows = members.findViewById(R.id.listMemberlist);
        waitFor(() -> rows.getAdapter() != null);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        rowWith(rows, R.id.firmname, ": Meena Communication").findViewById(R.id.topup_btn).performClick();
        TopupTransfer transfer = open(TopupTransfer.class, waitForNextActivity(members));
        type(transfer, R.id.topup_amnt, "100");
        type(transfer, R.id.smspin, PIN);
        tap(transfer, R.id.button);
        Dialog confirm = waitForDialog();
        assertTrue(message(confirm), message(confirm).contains("MCode : RT1003") && message(confirm).endsWith("Charge : 5.00"));
        press(confirm, 1);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Rs. 100.00 transferred to Meena Communication"));
        Matcher trn = Pattern.compile("Transaction ID (\\d+)").matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(trn.find());

        transfer.getOnBackPressedDispatcher().onBackPressed();
        HomePage back = open(HomePage.class, waitForNextActivity(transfer));
        openReport(back, R.string.w2w_trans_rep);
        tap(back, R.id.btn_submit);
        RecyclerView report = back.findViewById(R.id.rv_w2w_report);
        waitFor(() -> report.getAdapter() != null && column(report, R.id.tv_trn_id).contains(trn.group(1)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

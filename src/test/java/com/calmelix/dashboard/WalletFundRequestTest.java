package com.calmelix.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.R;
import com.calmelix.fragments.TopupRequestFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.State;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Fund tab's top-up request with a slip, and the upline's Topup Request List that accepts or rejects it. */
public class WalletFundRequestTest extends WalletBase {

    private static final String RT_USER = "9822001002", RT_PASSWORD = "Member@123";

    private static void choose(Spinner spinner, String text) {
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            TextView row = spinner.getAdapter().getView(i, null, spinner).findViewById(com.norvalia.R.id.desc);
            if (row.getText().toString().startsWith(text)) {
                spinner.setSelection(i);
                if (spinner.getOnItemSelectedListener() != null) {
                    spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
                }
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** A small image file as the gallery would hand it over. */
    private static Uri slip() throws Exception {
        File file = File.createTempFile("slip", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Sends a request of amount from the Fund tab with slip; returns its order id. */
    private static String sendRequest(String amount, boolean pickWithImagePicker) throws Exception {
        HomePage home = logInAs(RT_USER, RT_PASSWORD);
        tap(home, R.id.ll_fund);
        TopupRequestFragment fund = (TopupRequestFragment) home.getSupportFragmentManager().findFragmentByTag("Fund");
        choose(home.findViewById(R.id.paymentOption), "NEFT / RTGS");
        // Choosing a mode checks "Admin", whose listener asks for the bank list a second time: let both answers land.
        long settle = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > settle);
        choose(home.findViewById(R.id.bankOption), "HDFC Bank");

        if (pickWithImagePicker) {
            fund.callMethod(1);
        } else {
            tap(home, R.id.receipt_image);
        }
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(chooser);
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(slip()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ImageView) home.findViewById(R.id.receipt_image)).getDrawable());

        type(home, R.id.amount, amount);
        type(home, R.id.et_ref_no, "UTR" + amount);
        type(home, R.id.remarks, "Deposit at branch");
        tap(home, R.id.buttonSubmit);
        press(waitForDialog(), 1);
        String done = message(waitForDialog());
        assertTrue(done, done.contains("is sent with slip slip"));
        Matcher m = Pattern.compile("Order ID (\\d+)").matcher(done);
        assertTrue(m.find());
        signOut(home);
        return m.group(1);
    }

    /** Opens the distributor's Topup Request List and taps the row's top-up button; returns the action dialog. */
    private static android.app.DialogFragment openAction(String orderId) {
        HomePage home = logInAsDistributor();
        tapTile(home, R.string.topuprequestlist);
        requestList = Robolectric.buildActivity(TopupRequestList.class, waitForNextActivity(home)).setup();
        RecyclerView rows = requestList.get().findViewById(R.id.exp_list);
        rowWith(rows, R.id.trl_oid, orderId).findViewById(R.id.btntopup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (android.app.DialogFragment) requestList.get().getFragmentManager().findFragmentByTag("TRLCustomDialog");
    }

    private static ActivityController<TopupRequestList> requestList;

    /** The slip picked from the receipt image goes with the request; the upline accepts it, after turning the phone, with remarks, and the requester is credited. */
    @Test
    public void requestWithSlipIsAccepted() throws Exception {
        String orderId = sendRequest("500", false);
        openAction(orderId);
        requestList.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DialogFragment action = (android.app.DialogFragment) requestList.get().getFragmentManager().findFragmentByTag("TRLCustomDialog");
        assertEquals("500.00", ((TextView) action.getDialog().findViewById(R.id.topup_amnt)).getText().toString());
        String[] sent = new String[1];
        State.Handler accept = StubServer.start().state.handlers.get("TRA");
        StubServer.start().state.handlers.put("TRA", req -> {
            sent[0] = req.get("REM");
            return accept.handle(req);
        });
        try {
            ((TextView) action.getDialog().findViewById(R.id.remarks)).setText("Deposit seen");
            action.getDialog().findViewById(R.id.btnAccept).performClick();
            Dialog done = waitForDialog();
            assertTrue(message(done), message(done).equals("Topup Request " + orderId + " accepted. Rs. 500.00 credited to Suresh Telecom"));
            assertEquals("Deposit seen", sent[0]);
        } finally {
            StubServer.start().state.handlers.put("TRA", accept);
        }
    }

    /** The image picker's result reaches the fragment; a rejected request shows as Rejected in the requester's Topup Receive List. */
    @Test
    public void requestWithPickedImageIsRejected() throws Exception {
        String orderId = sendRequest("260", true);
        android.app.DialogFragment action = openAction(orderId);
        Activity requests = action.getActivity();
        ((TextView) action.getDialog().findViewById(R.id.remarks)).setText("No deposit seen");
        action.getDialog().findViewById(R.id.btnReject).performClick();
        waitFor(() -> ("Topup Request " + orderId + " rejected").equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        signOut(requests);

        HomePage home = logInAs(RT_USER, RT_PASSWORD);
        openReport(home, R.string.topuprcv);
        tap(home, R.id.btn_ledgerSubmit);
        RecyclerView list = home.findViewById(R.id.listTopupReceiveReport);
        waitFor(() -> list.getAdapter() != null && column(list, R.id.o_amount).contains("260.00"));
        assertTrue(column(list, R.id.tstatus).contains("Rejected"));
    }

    /** The form's own checks: payment mode, then amount, reference and remarks, then bank. */
    @Test
    public void requestChecks() {
        HomePage home = logInAs(RT_USER, RT_PASSWORD);
        tap(home, R.id.ll_fund);
        Spinner modes = home.findViewById(R.id.paymentOption);
        waitFor(() -> modes.getAdapter() != null && modes.getAdapter().getCount() > 1);
        tap(home, R.id.buttonSubmit);
        waitFor(() -> home.getString(R.string.plsselectpaymethod).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        choose(modes, "IMPS");
        tap(home, R.id.buttonSubmit);
        waitFor(() -> home.getString(com.norvalia.R.string.plsenteramnt).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        type(home, R.id.amount, "100");
        tap(home, R.id.buttonSubmit);
        waitFor(() -> "Please Enter Reference No".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        type(home, R.id.et_ref_no, "R9");
        type(home, R.id.remarks, "r");
        tap(home, R.id.buttonSubmit);
        waitFor(() -> "Please Select Bank".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}

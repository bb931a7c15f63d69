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

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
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

    /** Waits for a new toast and returns its text. */
    private static String toast() {
        String text = waitForToast();
        ShadowToast.reset();
        return text;
    }


    /** Types text one character at a time, as a keyboard does (some screens look at the first characters). */
    private static void key(android.widget.EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text shown in the latest dialog. */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(android.view.View v, StringBuilder out) {
        if (v instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static String text(android.app.Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }


    /** Taps the row or tile showing label in a list, as a user would. */
    private static void tapRow(androidx.recyclerview.widget.RecyclerView list, int textId, String label) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView title = list.getChildAt(i).findViewById(textId);
            if (title != null && label.contentEquals(title.getText())) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** The operator list of a bill service screen; tapping an operator opens its bill form. */
    private static com.norvalia.OSerDynamicDetail openBiller(android.content.Intent service, String operator) {
        com.norvalia.OSerDynamicOpt screen = open(com.norvalia.OSerDynamicOpt.class, service);
        tapRow(screen.findViewById(R.id.utilityservice_list), R.id.heading, operator);
        com.norvalia.OSerDynamicDetail detail = open(com.norvalia.OSerDynamicDetail.class, waitForNextActivity(screen));
        waitFor(() -> ((android.view.ViewGroup) detail.findViewById(R.id.detail_container)).getChildCount() > 0);
        return detail;
    }

    private static android.widget.EditText field(android.app.Activity a, String tag) {
        return a.findViewById(R.id.detail_container).findViewWithTag(tag);
    }

    /** This device knows where it is: location allowed and a last known position. */
    private static void placeDevice() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        for (String provider : lm.getAllProviders()) {
            android.location.Location here = new android.location.Location(provider);
            here.setLatitude(18.5204);
            here.setLongitude(73.8567);
            here.setAccuracy(20);
            shadowOf(lm).setLastKnownLocation(provider, here);
        }
    }


    /** A recharge through the prepaid screen; returns the server's answer. */
    private String rechargePrepaid(String operator, String number, String amount) {
        tapTile(home, R.string.lbl_prepaid);
        Prepaid prepaid = open(Prepaid.class, waitForNextActivity(home));
        pick(prepaid.findViewById(R.id.oprList), operator);
        type(prepaid, R.id.pCustomermobile, number);
        type(prepaid, R.id.pAmount, amount);
        type(prepaid, R.id.pPin, PIN);
        tap(prepaid, R.id.button4);
        confirm();
        return toast();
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
        assertEquals("1800-889-9999", text(prepaid, R.id.txtcus_num));
        tap(prepaid, R.id.btn_view_plans);
        android.content.Intent plans = waitForNextActivity(prepaid);
        assertEquals(ViewPlans.class.getName(), plans.getComponent().getClassName());
        assertEquals("https://www.jio.example/recharge/plans", plans.getStringExtra("link"));
        type(prepaid, R.id.pCustomermobile, "7000012345");
        tap(prepaid, R.id.btnRoffer);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operator_lv) != null);
        ListView offers = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operator_lv);
        shadowOf(offers).performItemClick(0);
        assertEquals("149", ((android.widget.EditText) prepaid.findViewById(R.id.pAmount)).getText().toString());

        type(prepaid, R.id.pPin, PIN);
        double before = balance();
        tap(prepaid, R.id.button4);
        confirm();
        String answer = toast();
        assertTrue(answer, answer.startsWith("Recharge Successful. Number: 7000012345, Amount: 149.00"));
        assertEquals(before - 149, balance(), 0.001);
    }

    /** The prepaid screen's own checks, each with its message, then the server's refusal of an amount above the balance. */
    @Test
    public void prepaidChecksAndRefusal() {
        tapTile(home, R.string.lbl_prepaid);
        Prepaid prepaid = open(Prepaid.class, waitForNextActivity(home));
        tap(prepaid, R.id.button4);
        assertEquals(prepaid.getString(R.string.plsselectoperatoroption), toast());
        pick(prepaid.findViewById(R.id.oprList), "AIRTEL");
        tap(prepaid, R.id.button4);
        assertEquals(prepaid.getString(com.norvalia.R.string.plsentermobileno), toast());
        type(prepaid, R.id.pCustomermobile, "98765");
        tap(prepaid, R.id.button4);
        assertEquals(prepaid.getString(com.norvalia.R.string.plsenterdigitmobno), toast());
        type(prepaid, R.id.pCustomermobile, "9876501234");
        tap(prepaid, R.id.button4);
        assertEquals(prepaid.getString(com.norvalia.R.string.plsenteramnt), toast());
        type(prepaid, R.id.pAmount, "0");
        tap(prepaid, R.id.button4);
        assertEquals(prepaid.getString(com.norvalia.R.string.plsentercrectamnt), toast());
        type(prepaid, R.id.pAmount, "99999");
        type(prepaid, R.id.pPin, "1111");
        tap(prepaid, R.id.button4);
        assertEquals(BasePage.ErrorSMSPin, toast());

        type(prepaid, R.id.pPin, PIN);
        double before = balance();
        tap(prepaid, R.id.button4);
        confirm();
        assertTrue(toast().startsWith("Insufficient Balance"));
        assertEquals(before, balance(), 0.001);
        assertTrue(prepaid.findViewById(R.id.button4).isClickable());
    }

    /** Simple plans: the circle list from the server, then that circle's plans shown in a page. */
    @Test
    public void simplePlansOfACircle() throws Exception {
        tapTile(home, R.string.lbl_prepaid);
        Prepaid prepaid = open(Prepaid.class, waitForNextActivity(home));
        tap(prepaid, R.id.btnsimpleplan);
        assertEquals(prepaid.getString(R.string.plsselectoperatoroption), toast());
        pick(prepaid.findViewById(R.id.oprList), "AIRTEL");
        tap(prepaid, R.id.btnsimpleplan);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.product_listview) != null);
        ListView circles = ShadowDialog.getLatestDialog().findViewById(R.id.product_listview);
        assertTrue(circles.getAdapter().getCount() > 3);
        shadowOf(circles).performItemClick(6);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.webview) != null);
        android.webkit.WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        String html = new String(android.util.Base64.decode(shadowOf(page).getLastLoadData().data, android.util.Base64.DEFAULT), "UTF-8");
        assertTrue(html, html.contains("AIRTEL - Maharashtra &amp; Goa") || html.contains("AIRTEL - Maharashtra & Goa"));
        assertTrue(html, html.contains("Rs 299"));
    }

    /** Operator check: a typed number selects its operator from the server's number series. */
    @Test
    public void operatorCheckSelectsTheOperator() {
        PrepaidOperatorCheck screen = open(PrepaidOperatorCheck.class);
        key(screen.findViewById(R.id.pCustomermobile), "9988012345");
        Spinner operators = screen.findViewById(R.id.oprList);
        waitFor(() -> operators.getSelectedItemPosition() > 0);
        assertEquals("VI", ((OperatorListGeSe) operators.getSelectedItem()).getServiceName());
        key(screen.findViewById(R.id.pCustomermobile), "");
        type(screen, R.id.pCustomermobile, "");
        key(screen.findViewById(R.id.pCustomermobile), "8123456789");
        assertEquals("Operator not found for 8123456789", toast());
    }

    /** DTH tile: customer info fills the amount with the monthly charge, and the recharge debits the wallet. */
    @Test
    public void dthRechargeFromTheTile() {
        tapTile(home, R.string.lbl_dth);
        DTH dth = open(DTH.class, waitForNextActivity(home));
        pick(dth.findViewById(R.id.oprList), "DISH TV");
        type(dth, R.id.pCustomermobile, "01234567890");
        tap(dth, R.id.info_btn);
        waitFor(() -> !text(dth, R.id.pAmount).isEmpty());
        assertEquals("199", text(dth, R.id.pAmount));
        assertTrue(dialogText(), dialogText().contains("Customer Name : Suresh Patil"));

        type(dth, R.id.pPin, PIN);
        double before = balance();
        tap(dth, R.id.button4);
        confirm();
        assertTrue(toast().startsWith("DTH Recharge Successful. Number: 01234567890, Amount: 199.00"));
        assertEquals(before - 199, balance(), 0.001);
        pick(dth.findViewById(R.id.oprList), "DISH TV");
        type(dth, R.id.pCustomermobile, "01234567890");
        tap(dth, R.id.info_btn);
        waitFor(() -> dialogText().contains("Balance : 241.50"));
    }

    /** DTH checks: the screen's own messages, and the server's answer for an unknown customer. */
    @Test
    public void dthChecks() {
        tapTile(home, R.string.lbl_dth);
        DTH dth = open(DTH.class, waitForNextActivity(home));
        tap(dth, R.id.button4);
        assertEquals(dth.getString(R.string.plsselectoperatoroption), toast());
        pick(dth.findViewById(R.id.oprList), "TATA PLAY");
        tap(dth, R.id.button4);
        assertEquals(dth.getString(R.string.plsentercustid), toast());
        type(dth, R.id.pCustomermobile, "1099999999");
        tap(dth, R.id.button4);
        assertEquals(dth.getString(com.norvalia.R.string.plsenteramnt), toast());
        tap(dth, R.id.info_btn);
        assertEquals("Customer details not found for 1099999999", toast());
    }

    /** DTH operator check: the customer id selects its operator; customer info reads that subscriber. */
    @Test
    public void dthOperatorCheckAndInfo() {
        DTHOperatorCheck screen = open(DTHOperatorCheck.class);
        key(screen.findViewById(R.id.pCustomermobile), "1012345678");
        Spinner operators = screen.findViewById(R.id.oprList);
        waitFor(() -> operators.getSelectedItemPosition() > 0);
        assertEquals("TATA PLAY", ((OperatorListGeSe) operators.getSelectedItem()).getServiceName());
        tap(screen, R.id.info_btn);
        waitFor(() -> !text(screen, R.id.pAmount).isEmpty());
        assertEquals("299", text(screen, R.id.pAmount));
    }

    /** DTH heavy refresh, from the DTH screen's refresh button for the picked operator: the server's refresh answer is shown. */
    @Test
    public void dthRefresh() {
        tapTile(home, R.string.lbl_dth);
        DTH dth = open(DTH.class, waitForNextActivity(home));
        pick(dth.findViewById(R.id.oprList), "AIRTEL DIGITAL TV");
        tap(dth, R.id.btn_refresh);
        DTHRefresh screen = open(DTHRefresh.class, waitForNextActivity(dth));
        assertEquals("AIRTEL DIGITAL TV", text(screen, R.id.oprName));
        tap(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.plsselctid), toast());
        type(screen, R.id.txtcustomerid, "3001234567");
        tap(screen, R.id.btn_submit);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.startsWith("Customer No. :\t3001234567\nOperator :\tAIRTEL DIGITAL TV\nDescription :\tRefresh sent"));
    }

    /** Postpaid screen: bill info for the number, then the payment debits the wallet and clears the bill. */
    @Test
    public void postpaidBillInfoAndPayment() {
        Postpaid postpaid = open(Postpaid.class);
        pick(postpaid.findViewById(R.id.oprList), "Jio Postpaid");
        type(postpaid, R.id.pCustomermobile, "7012345678");
        tap(postpaid, R.id.btnRoffer);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("Bill Amount : 249.00"));
        assertTrue(dialogText(), dialogText().contains("Customer Name : Neha Joshi"));
        type(postpaid, R.id.pAmount, "249");
        type(postpaid, R.id.pPin, PIN);
        double before = balance();
        tap(postpaid, R.id.button2);
        confirm();
        assertTrue(toast().startsWith("Postpaid Bill Payment Successful. Number: 7012345678"));
        assertEquals(before - 249, balance(), 0.001);
        pick(postpaid.findViewById(R.id.oprList), "Jio Postpaid");
        type(postpaid, R.id.pCustomermobile, "7012345678");
        tap(postpaid, R.id.btnRoffer);
        assertEquals("No bill is due for 7012345678", toast());
    }

    /** Bill payment tile: its dialog of utility services, electricity, the operator's form; verify fills the bill, the payment debits the wallet. */
    @Test
    public void electricityBillFromTheBillPaymentDialog() {
        placeDevice();
        tapTile(home, R.string.bill_payment);
        Dialog services = ShadowDialog.getLatestDialog();
        tapRow(services.findViewById(R.id.rv_menu_utility), R.id.item_text, home.getString(R.string.electricityBill));
        com.norvalia.OSerDynamicDetail detail = openBiller(waitForNextActivity(home), "MSEDCL - Maharashtra");
        // Verify reads every field of the form, the billing unit too: wait for its list to come in.
        Spinner unit = detail.findViewById(R.id.detail_container).findViewWithTag("spinner4");
        waitFor(() -> unit.getAdapter().getCount() > 1 && unit.getSelectedItemPosition() == 0);

        tap(detail, R.id.btnverify);
        assertEquals("Enter Consumer Number", toast());
        field(detail, "txtField1").setText("170012345678");
        tap(detail, R.id.btnverify);
        waitFor(() -> !field(detail, "txtField3").getText().toString().isEmpty());
        assertEquals("412.50", field(detail, "txtField3").getText().toString());
        assertEquals("Ramesh Kulkarni", field(detail, "txtField2").getText().toString());
        assertTrue(dialogText(), dialogText().contains("Due Amount : 412.50"));

        tap(detail, R.id.btnsubmit);
        assertEquals("Select Billing Unit", toast());
        unit.setSelection(1);
        field(detail, "txtFieldSMSPin").setText(PIN);
        double before = balance();
        tap(detail, R.id.btnsubmit);
        confirm();
        String answer = toast();
        assertTrue(answer, answer.startsWith("Electricity Bill Payment Successful. Number: 170012345678, Amount: 412.50"));
        assertEquals(HomePage.class.getName(), waitForNextActivity(detail).getComponent().getClassName());
        assertEquals(before - 412.5, Double.parseDouble(answer.replaceAll(".*Balance: ", "")), 0.001);

        tap(detail, R.id.btnverify);
        assertEquals("No bill is due for Consumer Number 170012345678", toast());
    }

    /** Postpaid tile: the postpaid operators as bill services; verify shows the number's bill. */
    @Test
    public void postpaidTileFetchesTheBill() {
        tapTile(home, R.string.lbl_postpaid);
        com.norvalia.OSerDynamicDetail detail = openBiller(waitForNextActivity(home), "Airtel Postpaid");
        field(detail, "txtField1").setText("9812345678");
        tap(detail, R.id.btnverify);
        waitFor(() -> !field(detail, "txtField3").getText().toString().isEmpty());
        assertEquals("649.00", field(detail, "txtField3").getText().toString());
        assertTrue(dialogText(), dialogText().contains("Customer Name : Kiran Shah"));
    }

    /** Offline services tile: pick gas, fill the form; the server keeps the request, debits the wallet and answers with its number. */
    @Test
    public void offlineGasBillFromTheTile() {
        tapTile(home, R.string.offlineservices);
        OfflineServicesOption options = open(OfflineServicesOption.class, waitForNextActivity(home));
        ListView list = options.findViewById(com.norvalia.R.id.list_report);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        shadowOf(list).performItemClick(1);
        android.content.Intent next = waitForNextActivity(options);
        assertEquals(home.getString(R.string.gasserviceid), next.getStringExtra("ServiceId"));
        OServicesInput input = open(OServicesInput.class, next);

        tap(input, R.id.btnoservices);
        assertEquals(input.getString(R.string.plsselectservice), toast());
        Spinner services = input.findViewById(R.id.oService);
        pick(services, "Mahanagar Gas (offline)");
        tap(input, R.id.btnoservices);
        assertEquals(input.getString(R.string.plsentercustid_no), toast());
        type(input, R.id.cust_id_no, "MG-445566");
        type(input, R.id.bill_no, "B-1209");
        type(input, R.id.name, "Asha Pawar");
        type(input, R.id.mobile, "98220");
        type(input, R.id.amnt, "120");
        tap(input, R.id.btnoservices);
        assertEquals(input.getString(com.norvalia.R.string.plsenterdigitmobno), toast());
        type(input, R.id.mobile, "9822011122");
        type(input, R.id.smspin, PIN);
        double before = balance();
        tap(input, R.id.btnoservices);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("Offline Bill Payment Request Accepted"));
        assertTrue(dialogText(), dialogText().contains("Number: MG-445566, Amount: 120.00"));
        double after = Double.parseDouble(dialogText().replaceAll("(?s).*Balance: ([0-9.]+).*", "$1"));
        assertEquals(before - 120, after, 0.001);
    }

    /** Last recharges from a screen's menu: the newest recharge is listed; a complaint on it goes with the picked remark. */
    @Test
    public void lastRechargesWithAComplaint() {
        String answer = rechargePrepaid("AIRTEL", "9876512345", "10");
        String trnId = answer.replaceAll(".*Trn ID: (\\d+).*", "$1");
        tapTile(home, R.string.offlineservices);
        OfflineServicesOption screen = open(OfflineServicesOption.class, waitForNextActivity(home));
        shadowOf(screen).clickMenuItem(com.norvalia.R.id.action_recharge_status);
        android.app.DialogFragment[] list = new android.app.DialogFragment[1];
        waitFor(() -> (list[0] = (android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("dialog")) != null);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView rows = list[0].getView().findViewById(com.norvalia.R.id.listLastRecharge);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        android.view.View first = rows.getChildAt(0);
        assertEquals(trnId, ((android.widget.TextView) first.findViewById(com.norvalia.R.id.trnNo)).getText().toString());
        assertEquals("9876512345", ((android.widget.TextView) first.findViewById(com.norvalia.R.id.mobNo)).getText().toString());
        assertEquals("Success", ((android.widget.TextView) first.findViewById(com.norvalia.R.id.trnstatus)).getText().toString());

        first.findViewById(com.norvalia.R.id.cmplnt_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog complaint = ShadowDialog.getLatestDialog();
        assertEquals(trnId, ((android.widget.TextView) complaint.findViewById(com.norvalia.R.id.trnno)).getText().toString());
        Spinner remarks = complaint.findViewById(com.norvalia.R.id.number_spinner);
        remarks.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        complaint.findViewById(com.norvalia.R.id.btnSubmit).performClick();
        waitFor(() -> !complaint.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }

    /** DTH activation tile: operator, box, connection, language and offer from the server, then the customer's details; the request is accepted and charged. */
    @Test
    public void dthActivationInTwoSteps() {
        tapTile(home, R.string.dth_activation);
        DTHActivation_connection connection = open(DTHActivation_connection.class, waitForNextActivity(home));
        ShadowToast.reset();
        pick(connection.findViewById(R.id.oprList), "DISH TV");
        Spinner offers = connection.findViewById(R.id.offerPack);
        waitFor(() -> offers.getAdapter() != null && offers.getAdapter().getCount() > 1);
        Spinner boxes = connection.findViewById(R.id.boxType);
        assertEquals(2, boxes.getAdapter().getCount());
        offers.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("299", text(connection, R.id.oamount));
        tap(connection, R.id.btn_next);
        assertEquals("Please Select All Details", toast());
        ((android.widget.RadioButton) connection.findViewById(R.id.two)).setChecked(true);
        tap(connection, R.id.btn_next);

        DTHActivation_customer customer = open(DTHActivation_customer.class, waitForNextActivity(connection));
        tap(customer, R.id.btn_submit);
        assertEquals(customer.getString(R.string.plsenterfname), toast());
        type(customer, R.id.fname, "Meera");
        type(customer, R.id.lname, "Kale");
        type(customer, R.id.mobile, "98220");
        tap(customer, R.id.btn_submit);
        assertEquals(customer.getString(com.norvalia.R.string.mobilelength), toast());
        type(customer, R.id.mobile, "9822033344");
        type(customer, R.id.pincode, "411038");
        type(customer, R.id.address, "12 Karve Road");
        type(customer, R.id.city, "Pune");
        ((Spinner) customer.findViewById(R.id.state)).setSelection(3);
        double before = balance();
        tap(customer, R.id.btn_submit);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("DTH Activation Request Accepted"));
        assertTrue(dialogText(), dialogText().contains("Number: 9822033344, Amount: 598.00"));
        double after = Double.parseDouble(dialogText().replaceAll("(?s).*Balance: ([0-9.]+).*", "$1"));
        assertEquals(before - 598, after, 0.001);
    }

    /** A refusal of the activation lists (an operator without activation) is shown once, and the choices are cleared. */
    @Test
    public void dthActivationRefusalShownOnce() {
        tapTile(home, R.string.dth_activation);
        DTHActivation_connection connection = open(DTHActivation_connection.class, waitForNextActivity(home));
        waitFor(() -> true);
        ShadowToast.reset();
        pick(connection.findViewById(R.id.oprList), "SUN DIRECT");
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        for (int i = 0; i < 50; i++) {
            waitFor(() -> true);
        }
        assertEquals("DTH activation is not available for this operator", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(0, ((Spinner) connection.findViewById(R.id.oprList)).getSelectedItemPosition());
    }

    /** Saved recharges: the Pending Transactions screen's action opens the offline form; a JIO recharge saved there is listed on coming back, stays when the server refuses it, then is sent from the list, which empties. */
    @Test
    public void savedRechargeIsSentLater() throws Exception {
        tapTile(home, R.string.pendingtrn);
        ActivityController<PendingTranscation> screen = Robolectric.buildActivity(PendingTranscation.class, waitForNextActivity(home)).setup();
        PendingTranscation pending = screen.get();
        assertTrue(shown(pending.findViewById(R.id.tv_trnnotfound)));
        shadowOf(pending).clickMenuItem(R.id.action_offline_trn);
        OfflineTranscation save = open(OfflineTranscation.class, waitForNextActivity(pending));
        screen.pause().stop();
        tap(save, R.id.btnsubmit);
        assertEquals(save.getString(R.string.plsselectoperatoroption), toast());
        pick(save.findViewById(R.id.soperatorlist), "JIO");
        type(save, R.id.et_name, "Anita Desai");
        type(save, R.id.et_custidno, "9812345678");
        type(save, R.id.et_amount, "50");
        tap(save, R.id.btnsubmit);
        confirm();
        assertEquals("Transaction accept successfully", toast());
        save.getOnBackPressedDispatcher().onBackPressed();
        screen.restart().resume();

        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) pending.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // A recharge the server refuses stays saved for a later try.
        org.json.JSONObject member = stub.server.StubServer.start().state.findMember(USER);
        double kept = member.getDouble("balance");
        member.put("balance", 10);
        try {
            tap(pending, R.id.btn_alltrn);
            confirm();
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Insufficient Balance"));
        } finally {
            member.put("balance", kept);
        }
        assertTrue(shown(pending.findViewById(R.id.recyclerview)) && shown(pending.findViewById(R.id.btn_alltrn)));
        double before = serverBalance();
        tap(pending, R.id.btn_alltrn);
        confirm();
        waitFor(() -> !shown(pending.findViewById(R.id.btn_alltrn)));
        assertTrue(shown(pending.findViewById(R.id.tv_trnnotfound)));
        assertEquals(before - 50, serverBalance(), 0.001);
    }

    /** The R-offer checks of the screen (empty number, a number not starting with 6-9); an answer of one offer (an object, not a list) still fills the amount. */
    @Test
    public void rOfferChecksAndASingleOffer() {
        tapTile(home, R.string.lbl_prepaid);
        Prepaid prepaid = open(Prepaid.class, waitForNextActivity(home));
        pick(prepaid.findViewById(R.id.oprList), "MTNL");
        tap(prepaid, R.id.btnRoffer);
        assertEquals("Please Enter Customer Number", toast());
        type(prepaid, R.id.pCustomermobile, "5869012345");
        tap(prepaid, R.id.btnRoffer);
        assertEquals(prepaid.getString(com.norvalia.R.string.plsentermobileno), toast());
        type(prepaid, R.id.pCustomermobile, "9869012345");
        tap(prepaid, R.id.btnRoffer);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operator_lv) != null);
        ListView offers = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operator_lv);
        assertEquals(1, offers.getAdapter().getCount());
        shadowOf(offers).performItemClick(0);
        assertEquals("98", text(prepaid, R.id.pAmount));
    }
}

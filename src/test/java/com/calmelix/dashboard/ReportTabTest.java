package com.calmelix.dashboard;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calmelix.AppTest;
import com.calmelix.R;
import com.google.android.material.tabs.TabLayout;
import com.norvalia.BeansLib.OperatorListGeSe;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Reports tab: the transaction report and the offline-service report, answered from what the server recorded. */
public class ReportTabTest extends AppTest {

    @Before
    public void resetToasts() {
        ShadowToast.reset();
    }

    /** Opens the Reports tab and the report under the tab named label; returns that report's fragment. */
    private static Fragment reportTab(HomePage home, int label) {
        tap(home, R.id.ll_report);
        Fragment reports = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        TabLayout tabs = reports.getView().findViewById(R.id.tab_reports);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (home.getString(label).contentEquals(((TextView) tabs.getTabAt(i).getCustomView()).getText())) {
                tabs.getTabAt(i).select();
                shadowOf(Looper.getMainLooper()).idle();
                break;
            }
        }
        return reports.getChildFragmentManager().findFragmentById(R.id.fragment_reports_container);
    }

    /** Picks the operator whose SMS code (or service id) is given in the report's operator spinner. */
    private static void pickOperator(Spinner operators, String code) {
        waitFor(() -> operators.getAdapter() != null && operators.getAdapter().getCount() > 0);
        for (int i = 0; i < operators.getAdapter().getCount(); i++) {
            Object item = operators.getAdapter().getItem(i);
            String name = item instanceof OperatorListGeSe ? ((OperatorListGeSe) item).getSMSCode() : String.valueOf(item);
            if (code.equals(name)) {
                operators.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no operator " + code);
    }

    /** Transaction report (first Reports tab): today's transactions of the operator picked are listed. */
    @Test
    public void transactionReportListsTodaysTransactions() throws Exception {
        JSONObject airtel = ReportTest.recordForSeededMember("101", "9812345672", 199, "Success");
        JSONObject jio = ReportTest.recordForSeededMember("103", "9812345673", 239, "Failed");
        Fragment report = reportTab(logInToHome(), R.string.trnreport);
        assertTrue(report instanceof TransactionReportInput);
        View screen = report.getView();
        pickOperator(screen.findViewById(R.id.trn_operator), "RA");
        screen.findViewById(R.id.btn_trnreport).performClick();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.listTrnReport);
        waitFor(() -> list.getAdapter() != null);
        Object first = list.getAdapter();
        List<String> shown = ReportTest.texts(list);
        assertTrue(shown.toString(), shown.contains(airtel.getString("TRNID")));
        assertTrue(shown.toString(), shown.contains("9812345672"));
        assertTrue(shown.toString(), shown.contains("Rs : 199.00"));
        assertTrue(shown.toString(), shown.contains(airtel.getString("OPERATOR")));
        assertFalse(shown.toString(), shown.contains(jio.getString("TRNID")));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_input).getVisibility());

        // The report screen the host opens lists the same rows; its back card returns to the home screen.
        TransactionReport rows = open(TransactionReport.class);
        assertTrue(ReportTest.texts(rows.findViewById(R.id.listTrnReport)).contains(airtel.getString("TRNID")));
        tap(rows, R.id.cv_back);
        assertEquals(HomePage.class.getName(), waitForNextActivity(rows).getComponent().getClassName());

        // Reset brings the form back; the failed Jio recharge is found under its operator and status.
        screen.findViewById(R.id.btn_reset).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_input).getVisibility());
        pickOperator(screen.findViewById(R.id.trn_operator), "RJ");
        ((Spinner) screen.findViewById(R.id.trn_status)).setSelection(2);
        screen.findViewById(R.id.btn_trnreport).performClick();
        waitFor(() -> list.getAdapter() != first);
        shown = ReportTest.texts(list);
        assertTrue(shown.toString(), shown.contains(jio.getString("TRNID")));
        assertTrue(shown.toString(), shown.contains("Failed"));
        assertFalse(shown.toString(), shown.contains(airtel.getString("TRNID")));
    }

    /** A complaint raised from a successful row of the transaction report is registered with its remark and number. */
    @Test
    public void complaintFromAReportRowIsRegistered() throws Exception {
        JSONObject t = ReportTest.recordForSeededMember("102", "9812345674", 155, "Success");
        View screen = reportTab(logInToHome(), R.string.trnreport).getView();
        pickOperator(screen.findViewById(R.id.trn_operator), "RV");
        screen.findViewById(R.id.btn_trnreport).performClick();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.listTrnReport);
        waitFor(() -> list.getAdapter() != null);
        ReportTest.texts(list);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (t.getString("TRNID").contentEquals(((TextView) list.getChildAt(i).findViewById(com.norvalia.R.id.trnNo)).getText())) {
                row = list.getChildAt(i);
            }
        }
        row.findViewById(com.norvalia.R.id.cmplnt_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.norvalia.CustomComplaintDialog dialog = (com.norvalia.CustomComplaintDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(com.norvalia.R.id.number_spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(com.norvalia.R.id.btnSubmit).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Your Complaint is Registered"));
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("Complaint ID: (\\d+)").matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(id.find());
        assertFalse(dialog.isShowing());

        ComplaintStatus status = open(ComplaintStatus.class);
        type(status, R.id.complaint_id, id.group(1));
        tap(status, R.id.btn_cstatus);
        ComplaintStatusReport found = open(ComplaintStatusReport.class, waitForNextActivity(status));
        List<String> shown = ReportTest.texts(found.findViewById(R.id.listComplaintStatus));
        String remark = "Wrong Operator Recharge Trn No.: " + t.getString("TRNID");
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.endsWith(remark)));
    }

    private static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The report's date rule (from before to), and a range in which the server finds nothing. */
    @Test
    public void transactionReportChecksTheDates() {
        Fragment report = reportTab(logInToHome(), R.string.trnreport);
        View screen = report.getView();
        pickOperator(screen.findViewById(R.id.trn_operator), "RA");
        pickDate(screen.findViewById(R.id.setTrnFromdate), 2020, 2, 10);
        pickDate(screen.findViewById(R.id.setTrnTodate), 2020, 1, 10);
        screen.findViewById(R.id.btn_trnreport).performClick();
        assertEquals("Please enter proper date", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        pickDate(screen.findViewById(R.id.setTrnTodate), 2020, 3, 10);
        screen.findViewById(R.id.btn_trnreport).performClick();
        assertEquals(report.getString(R.string.trnnotfound), waitForToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_input).getVisibility());
    }

    /** Offline-service report (Reports tab): the offline electricity bill paid today is listed, and the report screen shows the same rows. */
    @Test
    public void offlineServiceReportListsTheBill() throws Exception {
        JSONObject bill = ReportTest.recordForSeededMember("401", "170012345678", 1250, "Pending");
        Fragment report = reportTab(logInToHome(), R.string.offlineservices);
        assertTrue(String.valueOf(report), report instanceof OSerRptInput);
        View screen = report.getView();
        pickOperator(screen.findViewById(R.id.trn_operator), bill.getString("OPERATOR"));
        screen.findViewById(R.id.btn_trnreport).performClick();
        View list = screen.findViewById(R.id.listTrnReport);
        waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) list).getAdapter() != null);
        List<String> shown = ReportTest.texts(list);
        assertTrue(shown.toString(), shown.contains(bill.getString("TRNID")));
        assertTrue(shown.toString(), shown.contains("1250.00"));
        assertTrue(shown.toString(), shown.contains(bill.getString("OPERATOR")));

        OSerReport rows = open(OSerReport.class);
        shown = ReportTest.texts(rows.findViewById(R.id.listTrnReport));
        assertTrue(shown.toString(), shown.contains(bill.getString("TRNID")));
    }
}

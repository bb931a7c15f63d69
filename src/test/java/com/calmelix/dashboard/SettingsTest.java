package com.calmelix.dashboard;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.AppTest;
import com.calmelix.R;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings and profile jobs. Jobs that change a member's password, PIN, mobile or profile use the
 * members the report area's seed adds (9811100001…5), so the seeded member stays as the other tests expect.
 */
public class SettingsTest extends AppTest {

    @Before
    public void resetToasts() {
        ShadowToast.reset();
    }

    private static LoginActivity logIn(String user, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        tap(login, R.id.btn);
        return login;
    }

    /** Logs a member in whom the server asks no OTP; the login screen leads to the home screen. */
    private static HomePage logInAs(String user, String password) {
        LoginActivity login = logIn(user, password);
        return openHome(waitForNextActivity(login));
    }

    /** Opens the Settings tab and taps one of its entries; returns the screen it starts. */
    private static Intent settingsEntry(HomePage home, int id) {
        tap(home, R.id.ll_setting);
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        tab.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return waitForNextActivity(home);
    }

    private static JSONObject member(String mobile) {
        stub.server.State state = StubServer.start().state;
        synchronized (state) {
            return state.findMember(mobile);
        }
    }

    private static void okLatestDialog() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Change password from the Settings tab: the app logs out, the old password is refused and the new one logs in. */
    @Test
    public void changedPasswordIsNeededAtTheNextLogin() {
        HomePage home = logInAs("9811100001", "Setting@1");
        ChangePwd change = open(ChangePwd.class, settingsEntry(home, R.id.ll_change_pass));
        type(change, R.id.oldpwd, "Setting@1");
        type(change, R.id.newpwd, "Fresh@2026");
        type(change, R.id.smspin, "1357");
        tap(change, R.id.btn_pwd);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Password Changed Successfully. Please login with your new Password",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        okLatestDialog();
        assertEquals(LoginActivity.class.getName(), waitForNextActivity(change).getComponent().getClassName());

        LoginActivity again = logIn("9811100001", "Setting@1");
        waitFor(() -> ShadowToast.showedToast("Invalid User ID or Password"));
        assertNull(nextScreen(again));
        logInAs("9811100001", "Fresh@2026");
        assertEquals("9811100001", ResponseString.getMobno());
    }

    /** The password screen's own rules, and the server refusing an old password it no longer holds. */
    @Test
    public void changePasswordRulesAndRefusal() throws Exception {
        HomePage home = logInToHome();
        ChangePwd change = open(ChangePwd.class, settingsEntry(home, R.id.ll_change_pass));
        tap(change, R.id.btn_pwd);
        assertEquals(change.getString(R.string.entrPassword), ShadowToast.getTextOfLatestToast());
        type(change, R.id.oldpwd, PASSWORD);
        type(change, R.id.newpwd, PASSWORD);
        tap(change, R.id.btn_pwd);
        assertEquals("New Password must not same as Old Password", ShadowToast.getTextOfLatestToast());
        type(change, R.id.oldpwd, "Other@123");
        type(change, R.id.newpwd, "Fresh@2026");
        tap(change, R.id.btn_pwd);
        assertEquals("Please Enter Correct Old Password", ShadowToast.getTextOfLatestToast());
        type(change, R.id.oldpwd, PASSWORD);
        type(change, R.id.newpwd, "Fresh 2026");
        tap(change, R.id.btn_pwd);
        assertEquals(change.getString(R.string.pwd_errormsg), ShadowToast.getTextOfLatestToast());
        type(change, R.id.newpwd, "Fresh@2026");
        type(change, R.id.smspin, "9999");
        tap(change, R.id.btn_pwd);
        assertEquals(com.norvalia.BasePage.ErrorSMSPin, ShadowToast.getTextOfLatestToast());

        // The password was changed elsewhere since this login: the server refuses the old one the app holds.
        JSONObject seeded = member(USER);
        synchronized (StubServer.start().state) {
            seeded.put("password", "Elsewhere@1");
        }
        try {
            ShadowToast.reset();
            type(change, R.id.smspin, PIN);
            tap(change, R.id.btn_pwd);
            assertEquals("Invalid Old Password", waitForToast());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            synchronized (StubServer.start().state) {
                seeded.put("password", PASSWORD);
            }
        }
    }

    /** Change SMS PIN from the Settings tab: the server keeps the new PIN and the app signs its next requests with it. */
    @Test
    public void changedSmsPinSignsTheNextRequests() throws Exception {
        HomePage home = logInAs("9811100002", "Setting@2");
        ChangeSmspin change = open(ChangeSmspin.class, settingsEntry(home, R.id.ll_change_sms));
        type(change, R.id.oldsmspin, "2468");
        type(change, R.id.newsmspin, "86420");
        tap(change, R.id.btn_smspin);
        assertEquals(change.getString(com.norvalia.R.string.plsdigitsmspin), ShadowToast.getTextOfLatestToast());
        type(change, R.id.oldsmspin, "1111");
        type(change, R.id.newsmspin, "8642");
        tap(change, R.id.btn_smspin);
        assertEquals("Please check your Old T PIN", ShadowToast.getTextOfLatestToast());
        type(change, R.id.oldsmspin, "2468");
        type(change, R.id.newsmspin, "2468");
        tap(change, R.id.btn_smspin);
        assertEquals("New T PIN must not same as Old T PIN", ShadowToast.getTextOfLatestToast());

        type(change, R.id.newsmspin, "8642");
        tap(change, R.id.btn_smspin);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("SMS PIN Changed Successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("8642", member("9811100002").getString("smsPin"));
        assertEquals("8642", ResponseString.getSmspwd());

        // The notifications request is signed with the new PIN and the server accepts it.
        NotificationList notes = open(NotificationList.class);
        ListView list = notes.findViewById(com.norvalia.R.id.list_report);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Your SMS PIN was changed.", list.getAdapter().getItem(0));
    }

    /** Change mobile from the settings list (Settings tile): the new number logs in, the old one no longer does. */
    @Test
    public void changedMobileNumberIsTheNewLogin() {
        HomePage home = logInAs("9811100003", "Setting@3");
        tapTile(home, R.string.setting);
        settingList settings = open(settingList.class, waitForNextActivity(home));
        ListView items = settings.findViewById(com.norvalia.R.id.list_report);
        List<String> shown = ReportTest.texts(items);
        int row = shown.indexOf(settings.getString(R.string.changemobileno));
        items.performItemClick(items.getChildAt(row), row, row);
        ChangeMobNo change = open(ChangeMobNo.class, waitForNextActivity(settings));

        type(change, R.id.oldmobno, "9811100003");
        type(change, R.id.newmobno, "98111");
        type(change, R.id.smspin, "3579");
        tap(change, R.id.btn_changemobno);
        assertEquals(change.getString(com.norvalia.R.string.plsenterdigitmobno), ShadowToast.getTextOfLatestToast());
        type(change, R.id.oldmobno, "9811100099");
        type(change, R.id.newmobno, "9811100013");
        tap(change, R.id.btn_changemobno);
        assertEquals(change.getString(R.string.plsenteroldmobcorrect), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        type(change, R.id.oldmobno, "9811100003");
        type(change, R.id.newmobno, USER);
        tap(change, R.id.btn_changemobno);
        assertEquals("This Mobile Number is already registered", waitForToast());

        type(change, R.id.newmobno, "9811100013");
        tap(change, R.id.btn_changemobno);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("9811100013", ResponseString.getMobno());

        LoginActivity old = logIn("9811100003", "Setting@3");
        waitFor(() -> ShadowToast.showedToast("Invalid User ID or Password"));
        assertNull(nextScreen(old));
        logInAs("9811100013", "Setting@3");
        assertEquals("9811100013", ResponseString.getMobno());
    }

    /** Theme from the settings list: the pick is kept in the database, and at the next login the home tiles show the theme's icons. */
    @Test
    public void pickedThemeIsKeptAndApplied() {
        HomePage home = logInToHome();
        tapTile(home, R.string.setting);
        settingList settings = open(settingList.class, waitForNextActivity(home));
        ListView items = settings.findViewById(com.norvalia.R.id.list_report);
        int row = ReportTest.texts(items).indexOf(settings.getString(R.string.changetheme));
        items.performItemClick(items.getChildAt(row), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        try {
            DialogFragment themes = (DialogFragment) settings.getFragmentManager().findFragmentByTag("dialog");
            ListView list = themes.getView().findViewById(R.id.dialoglist);
            ReportTest.texts(list);
            list.performItemClick(list.getChildAt(2), 2, 2);
            assertEquals("Theme Blue", ShadowToast.getTextOfLatestToast());

            Cursor kept = new DatabaseHelper(settings).getRecordList(DatabaseHelper.sqtable_ThemeInfo);
            assertTrue(kept.moveToFirst());
            assertEquals("Theme Blue", kept.getString(kept.getColumnIndex("Themename")));
            Constants.themeDetail = "Default Theme";
            RecyclerView grid = logInAs(USER, PASSWORD).findViewById(R.id.rv_menu_home);
            assertEquals("Theme Blue", Constants.themeDetail);
            grid.measure(0, 0);
            grid.layout(0, 0, 1080, 10000);
            assertEquals(settings.getString(R.string.lbl_prepaid), ((TextView) grid.getChildAt(0).findViewById(R.id.item_text)).getText().toString());
            assertEquals(R.drawable.theme2_prepaid_rtlr, shadowOf(((ImageView) grid.getChildAt(0).findViewById(R.id.item_image)).getDrawable()).getCreatedFromResId());
        } finally {
            Constants.themeDetail = "Default Theme";
        }
    }

    /** Profile from the Settings tab: the edit is kept by the server, shown at once and answered at the next login. */
    @Test
    public void editedProfileIsKept() {
        HomePage home = logInAs("9811100004", "Setting@4");
        MyProfileActivity profile = open(MyProfileActivity.class, settingsEntry(home, R.id.ll_profile));
        assertEquals("Member(RT9104)", ((TextView) profile.findViewById(R.id.pro_mcode)).getText().toString());
        tap(profile, R.id.cv_edit);
        EditProfile edit = open(EditProfile.class, waitForNextActivity(profile));
        assertTrue(edit.findViewById(R.id.editpro_lname).isEnabled());
        type(edit, R.id.editpro_lname, "");
        tap(edit, R.id.cv_save);
        assertEquals(edit.getString(R.string.plsenterlname), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.editpro_firm, "Kiran Traders");
        type(edit, R.id.editpro_lname, "Kulkarni");
        type(edit, R.id.email, "kiran@example.com");
        tap(edit, R.id.cv_save);
        okLatestDialog();
        MyProfileActivity shown = open(MyProfileActivity.class, waitForNextActivity(edit));
        assertEquals("Kiran Kulkarni", ((TextView) shown.findViewById(R.id.pro_name)).getText().toString());
        assertEquals("kiran@example.com", ((TextView) shown.findViewById(R.id.pro_email)).getText().toString());

        logInAs("9811100004", "Setting@4");
        assertEquals("Kulkarni", ResponseString.getLastName());
        assertEquals("Kiran Traders", ResponseString.getFirm());
    }

    /** Own bank accounts from the Settings tab: an account added on the master screen is listed by the list screen. */
    @Test
    public void addedOwnBankIsListed() {
        HomePage home = logInToHome();
        SelfBankMaster master = open(SelfBankMaster.class, settingsEntry(home, R.id.ll_banks));
        AutoCompleteTextView banks = master.findViewById(R.id.bankList);
        waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() > 0);
        tap(master, R.id.btnSubmit);
        assertEquals("Please Select Bank", ShadowToast.getTextOfLatestToast());

        String bank = ((com.norvalia.BeansLib.SelfBankGese) banks.getAdapter().getItem(1)).getBankName();
        banks.getOnItemClickListener().onItemClick(null, null, 1, 1);
        assertEquals(bank, banks.getText().toString());
        tap(master, R.id.btnSubmit);
        assertEquals("Please Enter Branch Name", ShadowToast.getTextOfLatestToast());
        type(master, R.id.branchName, "FC Road");
        type(master, R.id.AccountNo, "50100234567812");
        type(master, R.id.AccountName, "Ravi Kumar");
        type(master, R.id.ifscCode, "HDFC00001");
        type(master, R.id.accType, "Savings");
        ShadowToast.reset();
        tap(master, R.id.btnSubmit);
        assertEquals("Please enter a valid IFSC Code", waitForToast());
        type(master, R.id.ifscCode, "HDFC0000123");
        ShadowToast.reset();
        tap(master, R.id.btnSubmit);
        assertEquals("Bank Account Added Successfully", waitForToast());

        tap(master, R.id.btn_view_banks);
        SelfBankList list = open(SelfBankList.class, waitForNextActivity(master));
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.bankList_lv);
        waitFor(() -> rows.getAdapter() != null);
        List<String> shown = ReportTest.texts(rows);
        assertTrue(shown.toString(), shown.contains(bank));
        assertTrue(shown.toString(), shown.contains("50100234567812"));
        assertTrue(shown.toString(), shown.contains("HDFC0000123"));
    }

    /** KYC upload: a member whose KYC is due lands on it after the OTP; the cropped PAN image and numbers are sent and the KYC goes under review. */
    @Test
    public void kycDocumentsAreSentAndAnswered() throws Exception {
        LoginActivity login = logIn("9811100005", "Setting@5");
        DialogFragment[] otp = new DialogFragment[1];
        waitFor(() -> (otp[0] = (DialogFragment) login.getFragmentManager().findFragmentByTag("dialog")) != null);
        ((EditText) otp[0].getDialog().findViewById(R.id.otp)).setText("654321");
        otp[0].getDialog().findViewById(R.id.btnAccept).performClick();
        New_KYCUpload kyc = open(New_KYCUpload.class, waitForNextActivity(login));
        assertEquals("Notes: Please upload your KYC documents", ((TextView) kyc.findViewById(R.id.tv_note)).getText().toString());

        tap(kyc, R.id.submitBtn);
        assertEquals("Enter Pan Number", ShadowToast.getTextOfLatestToast());
        type(kyc, R.id.proof_pancard_no, "ABCDE1234F");
        tap(kyc, R.id.submitBtn);
        assertEquals("Please Enter Details Of Aadhaar Card OR Driving License OR Election Card OR GST No.", ShadowToast.getTextOfLatestToast());
        type(kyc, R.id.proof_aadhaarcard_no, "123412341234");
        tap(kyc, R.id.submitBtn);
        assertEquals("Please Select Pan Card Image", ShadowToast.getTextOfLatestToast());

        // The PAN image: the cropper's picker is answered with a picture file.
        tap(kyc, R.id.proof_pancard_image);
        Intent pick;
        do {
            pick = shadowOf(kyc).getNextStartedActivityForResult().intent;
        } while (!Intent.ACTION_GET_CONTENT.equals(pick.getAction()));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pan.jpg");
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(kyc).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();

        tap(kyc, R.id.submitBtn);
        waitFor(() -> ShadowToast.showedToast("KYC Documents Uploaded Successfully. Your KYC is under verification"));
        assertEquals(LoginActivity.class.getName(), waitForNextActivity(kyc).getComponent().getClassName());

        JSONObject m = member("9811100005");
        assertEquals("0", m.getString("kycStatus"));
        assertEquals("ABCDE1234F", m.getString("panNo"));
        logIn("9811100005", "Setting@5");
        waitFor(() -> "0".equals(ResponseString.getKycStatus()));
        assertEquals("Your KYC documents (1) are received and under verification", ResponseString.getKycMessage());
    }

    /** Contact us from the Settings tab shows the company's contact the login answered. */
    @Test
    public void contactUsShowsTheCompany() {
        HomePage home = logInToHome();
        ContactUsActivity contact = open(ContactUsActivity.class, settingsEntry(home, R.id.ll_help_support));
        assertEquals("9000000001", ((TextView) contact.findViewById(R.id.cumobile)).getText().toString());
        assertEquals("support@mobile-portal.example", ((TextView) contact.findViewById(R.id.cuemail)).getText().toString());
        assertEquals("Pune", ((TextView) contact.findViewById(R.id.cucity)).getText().toString());
    }
}

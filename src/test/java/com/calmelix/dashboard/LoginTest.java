package com.calmelix.dashboard;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.os.Looper;

import com.calmelix.AppTest;
import com.calmelix.R;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.HelperLib.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen's jobs, from the login screen as a new user meets it. */
public class LoginTest extends AppTest {

    LoginActivity login;

    @Before
    public void openLogin() {
        login = open(LoginActivity.class);
        ShadowToast.reset();
    }

    private void logIn(String user, String password) {
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        tap(login, R.id.btn);
    }

    /** A good login that the server asks to confirm by OTP lands on the home screen, and remember-me keeps the user. */
    @Test
    public void loginWithOtpLandsOnHome() {
        ((CheckBox) login.findViewById(R.id.chkRem)).setChecked(true);
        logIn(USER, PASSWORD);
        DialogFragment[] otp = new DialogFragment[1];
        waitFor(() -> (otp[0] = (DialogFragment) login.getFragmentManager().findFragmentByTag("dialog")) != null);
        assertEquals(PIN, ResponseString.getSmspwd());

        ((EditText) otp[0].getDialog().findViewById(R.id.otp)).setText(OTP);
        otp[0].getDialog().findViewById(R.id.btnAccept).performClick();
        assertEquals(HomePage.class.getName(), waitForNextActivity(login).getComponent().getClassName());

        Cursor remembered = new DatabaseHelper(login).getRecordList(DatabaseHelper.sqtable_UserInfo);
        assertTrue(remembered.moveToFirst());
        assertEquals(USER, remembered.getString(remembered.getColumnIndex("UserID")));
    }

    /** Logging out from the home screen's prompt ends the session on the server and returns to the login screen. */
    @Test
    public void logoutReturnsToLogin() {
        logIn(USER, PASSWORD);
        DialogFragment[] otp = new DialogFragment[1];
        waitFor(() -> (otp[0] = (DialogFragment) login.getFragmentManager().findFragmentByTag("dialog")) != null);
        ((EditText) otp[0].getDialog().findViewById(R.id.otp)).setText(OTP);
        otp[0].getDialog().findViewById(R.id.btnAccept).performClick();
        waitForNextActivity(login);

        ContactUsActivity screen = open(ContactUsActivity.class);
        HomePage.showExitDialog(screen);
        ShadowDialog.getLatestDialog().findViewById(com.norvalia.R.id.tv_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), waitForNextActivity(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** The screen's own checks run before anything is sent, each with its message. */
    @Test
    public void emptyOrBadFieldsAreRefusedOnTheScreen() {
        logIn("", PASSWORD);
        assertEquals("Please enter user id", ShadowToast.getTextOfLatestToast());
        logIn(USER, "");
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
        logIn(USER, "a b");
        assertEquals(login.getString(R.string.pwd_errormsg), ShadowToast.getTextOfLatestToast());
        logIn("98765-43210", PASSWORD);
        assertEquals(login.getString(R.string.uid_error), ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextScreen(login));
    }

    /** A wrong password is refused with the server's message and leads nowhere. */
    @Test
    public void wrongPasswordShowsTheRefusal() {
        logIn(USER, "Wrong@1");
        assertEquals("Invalid User ID or Password", waitForToast());
        assertEquals(null, nextScreen(login));
    }

    /** Forgot password: the server checks the mobile number and SMS PIN and answers in a dialog. */
    @Test
    public void forgotPasswordAnswersWithTheServersMessage() {
        tap(login, R.id.forgot_password);
        Intent next = nextScreen(login);
        ForgetPwd forgot = open(ForgetPwd.class, next);
        type(forgot, R.id.mobileno, USER);
        type(forgot, R.id.smspin, PIN);
        tap(forgot, R.id.btn_forgot);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("password"));
    }

    /** Membership enquiry: the member type is picked in its dialog, the server records the enquiry. */
    @Test
    public void enquiryIsRecorded() {
        tap(login, R.id.tv_enquiry);
        Enquiry enquiry = open(Enquiry.class, nextScreen(login));
        tap(enquiry, R.id.enquiry_mtype);
        DialogFragment types = (DialogFragment) enquiry.getFragmentManager().findFragmentByTag("dialog");
        ListView list = types.getDialog().findViewById(R.id.dialoglist);
        list.performItemClick(list.getChildAt(0), 0, 0);
        type(enquiry, R.id.fname, "Asha");
        type(enquiry, R.id.lname, "Rao");
        type(enquiry, R.id.firm, "Rao Mobiles");
        type(enquiry, R.id.mobile, "9012345678");
        type(enquiry, R.id.city, "Pune");
        tap(enquiry, R.id.btnSubmit);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Thank you"));
    }

    /** Sign-up adds a member who can then log in; the screen returns to the login screen. */
    @Test
    public void signUpCreatesAMemberWhoCanLogIn() {
        tap(login, R.id.signup);
        MemberRegistration signUp = open(MemberRegistration.class, nextScreen(login));
        type(signUp, R.id.fname, "Vikram Shah");
        type(signUp, R.id.firm, "Shah Telecom");
        type(signUp, R.id.mobile, "9001122334");
        type(signUp, R.id.city, "Surat");
        type(signUp, R.id.pincode, "395003");
        type(signUp, R.id.password, "Shah@2024");
        // A mobile that is already a member's is refused, and the progress dialog closes with the message.
        type(signUp, R.id.mobile, USER);
        tap(signUp, R.id.btnSubmit);
        assertEquals("This Mobile Number is already registered", waitForToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(signUp, R.id.mobile, "9001122334");
        tap(signUp, R.id.btnSubmit);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), nextScreen(signUp).getComponent().getClassName());

        logIn("9001122334", "Shah@2024");
        waitFor(() -> "0".equals(ResponseString.getStcode()) && "9001122334".equals(ResponseString.getLoginId()));
    }
}

package com.calmelix.dashboard;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calmelix.AppTest;
import com.calmelix.R;
import com.calmelix.dashboard.cms.CMSOnboardingActivity;
import com.tapits.ubercms_bc_sdk.LoginScreen;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.calmelix.dashboard.AepsTest.answerRdService;
import static com.calmelix.dashboard.AepsTest.clickButton;
import static com.calmelix.dashboard.AepsTest.select;
import static com.calmelix.dashboard.AepsTest.waitForDialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CMS: the tile leads a member not yet onboarded through onboarding (OTP and eKYC), then to the CMS vendor screen. */
public class AepsCmsTest extends AppTest {

    /** The device knows where it is: location allowed and a fix at hand, as the CMS vendor screen needs. */
    @Before
    public void deviceLocation() {
        ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        for (String provider : lm.getAllProviders()) {
            Location fix = new Location(provider);
            fix.setLatitude(18.5204);
            fix.setLongitude(73.8567);
            fix.setAccuracy(12);
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).simulateLocation(fix);
        }
    }

    @Test
    public void onboardingThenTheCmsScreen() {
        HomePage home = logInToHome();
        tapTile(home, R.string.cms);
        ShadowActivity.IntentForResult onboardRequest = waitForResultRequest(home, CMSOnboardingActivity.class);
        assertEquals(CMSOnboardingActivity.class.getName(), onboardRequest.intent.getComponent().getClassName());
        CMSOnboardingActivity form = open(CMSOnboardingActivity.class, onboardRequest.intent);
        waitFor(() -> ((Spinner) form.findViewById(R.id.sp_banks)).getAdapter() != null
                && ((Spinner) form.findViewById(R.id.sp_state)).getAdapter() != null
                && ((Spinner) form.findViewById(R.id.sp_com_type)).getAdapter() != null);
        assertEquals("9876543210", ((EditText) form.findViewById(R.id.et_mer_mob_no)).getText().toString());

        tap(form, R.id.btn_submit);
        assertEquals("Please Enter Merchant Login Pin", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_mer_login_pin, "2580");
        type(form, R.id.et_device_ser_no, "RD0012345");
        tap(form, R.id.btn_submit);
        assertEquals("Please Select Your Bank", ShadowToast.getTextOfLatestToast());
        select(form, R.id.sp_banks, 1);
        assertEquals("SBIN0001234", ((EditText) form.findViewById(R.id.et_ifsc)).getText().toString());
        tap(form, R.id.btn_submit);

        // The OTP the server sent, typed digit by digit.
        Dialog otp = waitForDialogWith(R.id.btn_comsumbit);
        int[] boxes = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4, R.id.otp5, R.id.otp6};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) otp.findViewById(boxes[i])).setText(String.valueOf(OTP.charAt(i)));
        }
        otp.findViewById(R.id.btn_comsumbit).performClick();

        // eKYC: the merchant's fingerprint through the RD service.
        Dialog biometric = waitForDialogWith(R.id.btn_capture_finger);
        Spinner device = biometric.findViewById(R.id.sp_device);
        device.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        biometric.findViewById(R.id.btn_capture_finger).performClick();
        answerRdService(form);
        answerRdService(form);
        ShadowToast.reset();
        clickButton(ShadowDialog.getLatestDialog(), form.getString(R.string.dialog_ok_button));
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("onboarding ends without an error toast", 0, ShadowToast.shownToastCount());

        // Back on the home screen, the onboarding's result opens the CMS vendor screen with the merchant's parameters.
        shadowOf(home).receiveResult(onboardRequest.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        ShadowActivity.IntentForResult sdkRequest = waitForResultRequest(home, LoginScreen.class);
        assertEquals(LoginScreen.class.getName(), sdkRequest.intent.getComponent().getClassName());
        assertEquals("FPRT1001", sdkRequest.intent.getStringExtra("MERCHANT_ID"));
        LoginScreen sdk = Robolectric.buildActivity(LoginScreen.class, sdkRequest.intent).create().get();
        shadowOf(home).receiveResult(sdkRequest.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        AepsSettlementTest.waitForMessage("Transaction marked successfully");
    }

    /** The next start of screen that activity made for a result (passing over system prompts and other screens). */
    private static ShadowActivity.IntentForResult waitForResultRequest(Activity activity, Class<? extends Activity> screen) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivityForResult()) != null && next[0].intent.getComponent() != null
                && next[0].intent.getComponent().getClassName().equals(screen.getName()));
        assertNotNull(next[0]);
        return next[0];
    }
}

package com.calmelix.dashboard;

import com.calmelix.AppTest;
import com.calmelix.R;

/** The wallet and member tests: a distributor of the seed (Sai Distributors, 501) with downline 1001, 1002 and 1003. */
public abstract class WalletBase extends AppTest {

    protected static final String DT_USER = "9822000501", DT_PASSWORD = "Distri@123", DT_PIN = "5678";

    /** Logs the seeded distributor in through the login screen (no OTP for this member) and opens the home screen. */
    protected static HomePage logInAsDistributor() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.username, DT_USER);
        type(login, R.id.password, DT_PASSWORD);
        tap(login, R.id.btn);
        return open(HomePage.class, waitForNextActivity(login));
    }
}

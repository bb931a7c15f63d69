/*
 * Shows the member's profile from values returned by ResponseString's static getters, with N/A for
 * any field that is null or empty. Back, from either the system back action or the back card,
 * opens HomePage with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen. The edit card opens
 * EditProfile and also finishes this screen. Nothing is fetched here, so the page shows what
 * ResponseString held when onCreate ran.
 */
package com.calmelix.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import com.norvalia.BeansLib.ResponseString;
import com.calmelix.R;

public class MyProfileActivity extends BaseActivity {

    TextView promid;
    TextView promcode;
    TextView profirm;
    TextView proname;
    TextView probdate;
    TextView promobile;
    TextView proemail;
    TextView proaddress;
    TextView procity;
    TextView probal;
    TextView procommision;
    TextView prodpattern;
    TextView proparent;

    String pro_mid;
    String pro_mcode;
    String pro_firm;
    String pro_name;
    String pro_bdate;
    String pro_mobile;
    String pro_email;
    String pro_firmaddress;
    String pro_city;
    String pro_bal;
    String pro_dpattern;
    String pro_commision;
    String pro_parent;

    CardView cvEdit, cvBack;
    OnBackPressedCallback onBackPressedCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myprofile);

        // The layout's own back and edit cards take the place of the action bar, which is hidden
        // when one is present.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The callback is enabled from the start and registered with this activity as its
        // lifecycle owner, so it replaces the default back behaviour while the activity is active.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent i = new Intent(MyProfileActivity.this, HomePage.class);
                // If a HomePage is already in the task, the activities above it are closed instead
                // of a second copy being stacked on top.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        promid = (TextView) findViewById(R.id.pro_mid);
        promcode = (TextView) findViewById(R.id.pro_mcode);
        profirm = (TextView) findViewById(R.id.pro_firm);
        proname = (TextView) findViewById(R.id.pro_name);
        probdate = (TextView) findViewById(R.id.pro_bdate);
        promobile = (TextView) findViewById(R.id.pro_mobile);
        proemail = (TextView) findViewById(R.id.pro_email);
        proaddress = (TextView) findViewById(R.id.pro_address);
        procity = (TextView) findViewById(R.id.pro_city);
        probal = (TextView) findViewById(R.id.pro_bal);
        procommision = (TextView) findViewById(R.id.pro_commision);
        prodpattern = (TextView) findViewById(R.id.pro_dpattern);
        proparent = (TextView) findViewById(R.id.pro_parent);

        pro_mid = ResponseString.getMemberId();
        // pro_mcode and pro_name are built by concatenation, so they are never null or empty and
        // never fall back to N/A; a null name part shows as the text null.
        pro_mcode = "Member(" + ResponseString.getMemberCode() + ")";
        pro_firm = ResponseString.getFirm();
        pro_name = ResponseString.getFirstName() + " " + ResponseString.getLastName();
        pro_bdate = ResponseString.getBirthDate();
        pro_mobile = ResponseString.getMobno();
        pro_email = ResponseString.getFirmEmail();
        pro_firmaddress = ResponseString.getFirmAddress();
        pro_city = ResponseString.getFirmCity();
        pro_bal = ResponseString.getBal();
        pro_dpattern = ResponseString.getPattern();
        pro_commision = ResponseString.getCommision();
        pro_parent = ResponseString.getParentFirm();

        // Each field falls back to N/A on null or empty text; values made only of whitespace are
        // shown as they are.
        promid.setText(pro_mid != null && !pro_mid.isEmpty() ? pro_mid : "N/A");
        promcode.setText(pro_mcode != null && !pro_mcode.isEmpty() ? pro_mcode : "N/A");
        profirm.setText(pro_firm != null && !pro_firm.isEmpty() ? pro_firm : "N/A");
        proname.setText(pro_name != null && !pro_name.isEmpty() ? pro_name : "N/A");
        promobile.setText(pro_mobile != null && !pro_mobile.isEmpty() ? pro_mobile : "N/A");
        proemail.setText(pro_email != null && !pro_email.isEmpty() ? pro_email : "N/A");
        probal.setText(pro_bal != null && !pro_bal.isEmpty() ? pro_bal : "N/A");
        procommision.setText(pro_commision != null && !pro_commision.isEmpty() ? pro_commision : "N/A");
        prodpattern.setText(pro_dpattern != null && !pro_dpattern.isEmpty() ? pro_dpattern : "N/A");
        probdate.setText(pro_bdate != null && !pro_bdate.isEmpty() ? pro_bdate : "N/A");
        proaddress.setText(pro_firmaddress != null && !pro_firmaddress.isEmpty() ? pro_firmaddress : "N/A");
        procity.setText(pro_city != null && !pro_city.isEmpty() ? pro_city : "N/A");
        proparent.setText(pro_parent != null && !pro_parent.isEmpty() ? pro_parent : "N/A");

        cvEdit = findViewById(R.id.cv_edit);
        cvBack = findViewById(R.id.cv_back);

        // The back card runs the same callback, so both back routes behave the same way.
        cvBack.setOnClickListener(v -> onBackPressedCallback.handleOnBackPressed());

        cvEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // This screen finishes as the editor opens, so it is not left below EditProfile on
                // the back stack.
                Intent i = new Intent(MyProfileActivity.this, EditProfile.class);
                startActivity(i);
                finish();
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the inherited progress dialog whenever the screen is paused.
        closeProgressDialog();
    }

}

/*
 * Settings screen that shows the logged-in firm name and member code and turns each menu row into
 * an action. Profile, bank, password, SMS PIN and help rows open their own activities, and the
 * three policy rows open web pages through launchURL. Logout goes through the home page's exit
 * dialog.
 */
package com.calmelix.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.calmelix.R;
import com.calmelix.dashboard.ChangePwd;
import com.calmelix.dashboard.ChangeSmspin;
import com.calmelix.dashboard.ContactUsActivity;
import com.calmelix.dashboard.HomePage;
import com.calmelix.dashboard.MyProfileActivity;
import com.calmelix.dashboard.SelfBankMaster;

public class SettingFragment extends BaseFragment {

    TextView tvFirmName, tvMemberType;
    LinearLayout llPrivacyPolicy, llRefundPolicy, llTermsCondition, llHelpSupport, llLogout, llProfile, llChangePass, llBanks, llChangesSmsPin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_setting);
        
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvFirmName = getContentView().findViewById(R.id.tv_firm_name);
        tvMemberType = getContentView().findViewById(R.id.tv_member_type);

        llPrivacyPolicy = getContentView().findViewById(R.id.ll_privacy_policy);
        llRefundPolicy = getContentView().findViewById(R.id.ll_refund_policy);
        llTermsCondition = getContentView().findViewById(R.id.ll_terms_condition);
        llHelpSupport = getContentView().findViewById(R.id.ll_help_support);
        llLogout = getContentView().findViewById(R.id.ll_logout);
        llProfile = getContentView().findViewById(R.id.ll_profile);
        llChangePass = getContentView().findViewById(R.id.ll_change_pass);
        llBanks = getContentView().findViewById(R.id.ll_banks);
        llChangesSmsPin = getContentView().findViewById(R.id.ll_change_sms);

        // Unlike the other rows, opening the profile plays a slide-in animation and finishes the
        // host activity, so Back from the profile does not return here.
        llProfile.setOnClickListener(v -> {
            Intent i = new Intent(requireActivity(), MyProfileActivity.class);
            startActivity(i);
            overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
            finish();
        });

        llBanks.setOnClickListener(v -> startActivity(new Intent(requireActivity(), SelfBankMaster.class)));
        llChangePass.setOnClickListener(v -> startActivity(new Intent(requireActivity(), ChangePwd.class)));
        llChangesSmsPin.setOnClickListener(v -> startActivity(new Intent(requireActivity(), ChangeSmspin.class)));

        // The empty-string concatenation turns a null firm name into the text "null" instead of
        // passing null to setText.
        tvFirmName.setText(""+ResponseString.getFirm());
        // The member code is shown in parentheses, e.g. code R123 displays as "Member(R123)".
        tvMemberType.setText("Member("+ResponseString.getMemberCode()+")");

        llPrivacyPolicy.setOnClickListener(v -> {
            String url = "https://www.rechargeportal.example/Web/PrivacyPolicy.aspx";
            launchURL(url);
        });

        llRefundPolicy.setOnClickListener(v -> {
            String url = "https://www.rechargeportal.example/Web/RefundCancellation.aspx";
            launchURL(url);
        });

        llTermsCondition.setOnClickListener(v -> {
            String url = "https://www.rechargeportal.example/Web/TermsConditions.aspx";
            launchURL(url);
        });

        llHelpSupport.setOnClickListener(v -> {
            startActivity(new Intent(requireActivity(), ContactUsActivity.class));
        });

        llLogout.setOnClickListener(v -> {
            // The exit dialog is given the host activity, so logout confirmation is handled there
            // and not by this fragment.
            HomePage.showExitDialog(requireActivity());
        });
    }

    private void launchURL(String stringurl){

        try {
            if(!stringurl.startsWith("http://")&&!stringurl.startsWith("https://"))
                stringurl = "http://" + stringurl;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(stringurl)));
        }
        catch (Exception e){
            e.printStackTrace();
            BasePage.toastValidationMessage(requireActivity(), "Invalid URL Type", com.norvalia.R.drawable.ic_error);
        }
    }

}

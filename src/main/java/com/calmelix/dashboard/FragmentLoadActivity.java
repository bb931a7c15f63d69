/*
 * Hosts a MemberList fragment in frame_fragment and uses the "type" intent extra both as the
 * visible title and as the fragment's tag. Back, whether from the system or from the cv_back view,
 * simply finishes the activity.
 */
package com.calmelix.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;

public class FragmentLoadActivity extends BaseActivity {

    TextView tvTitle;
    String fragType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_load);

        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        findViewById(R.id.cv_back).setOnClickListener(v -> callback.handleOnBackPressed());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();

        tvTitle = findViewById(R.id.tv_title);

        Intent mainIntent = getIntent();
        // If the extra is absent this is null, which leaves the title empty and passes a null tag
        // to loadFragment.
        fragType = mainIntent.getStringExtra("type");

        tvTitle.setText((fragType != null && !fragType.isEmpty()) ? String.valueOf(fragType) : "");

        // The fragment is added only on first creation, because after recreation FragmentManager
        // restores the existing one and adding it again would stack a duplicate.
        if (savedInstanceState == null) loadFragment(new MemberList(), fragType);
    }

    private void loadFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container before adding the new one under
        // the given tag.
        fragmentTransaction.replace(R.id.frame_fragment, fragment, tag);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}

/*
 * Shows one utility-bill category: the type extra picks a title from tabArray and is also passed
 * to UBFragment, which is placed in the layout's container. Both the system back action and the
 * on-screen back card open the dashboard home page with CLEAR_TOP and finish this activity.
 */
package com.norvalia;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class OSerDynamicOpt extends BasePage {

    /**
     * Indexed by the type extra, which is also handed to UBFragment. Values outside 0 to 10 throw
     * ArrayIndexOutOfBoundsException in onCreate.
     */
    private static final String[] tabArray = {"Electricity Bills", "Gas Bills", "EMI Collection", "Internet Bills", "Insurance",
            "Water Bills", "Landline Bills", "Loan", "Other", "FasTag","PostPaid"};
    CardView cvBack;
    TextView tvTitle;
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.utilityservices);

        // Override the default back behavior
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button press
                Intent i = new Intent();
                // The target is named by package and class strings, so it is resolved only at run
                // time. CLEAR_TOP removes activities stacked above an existing home page.
                i.setClassName("com.calmelix", "com.calmelix.dashboard.HomePage");
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish(); // Close the current activity
            }
        });

        // Check if the ActionBar is not null and then hide it
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        cvBack = findViewById(R.id.cv_back);
        cvBack.setOnClickListener(v -> {
            Intent i = new Intent();
            i.setClassName("com.calmelix", "com.calmelix.dashboard.HomePage");
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        });

        tvTitle = findViewById(R.id.tv_title);

        // A missing extra defaults to 0, which is "Electricity Bills".
        type = getIntent().getIntExtra("type", 0);
        tvTitle.setText("" + tabArray[type]);

       loadFragment(UBFragment.newInstance(type), tabArray[type]);
    }

    private void loadFragment(Fragment fragment, String tabName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Tagged with the category name, so the fragment can later be found by that tag.
        fragmentTransaction.replace(R.id.container_fragment, fragment, tabName);
        fragmentTransaction.addToBackStack(null);

        fragmentTransaction.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any progress dialog left open when the activity leaves the foreground.
        closeProgressDialog();
    }

}

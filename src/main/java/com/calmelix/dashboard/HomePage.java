/*
 * Hosts the main dashboard: a bottom bar of four tabs swaps fragments into one container, a centre
 * add button opens a pop-up menu, and a scrolling news ticker runs along the footer. Each tab tap
 * goes through initBottomNavigation, which recolours the tabs and then calls loadFragment. The
 * back handler pops that back stack and repeats the recolouring, so the highlighted tab follows
 * the visible fragment. On start the screen requests storage, location or notification permissions
 * by API level, and fills empty cached coordinates in ResponseString from the last known location.
 * Logout goes through the static showExitDialog, which HomeFragment-dependent code can also call
 * with any activity.
 */
package com.calmelix.dashboard;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.DialogClickListener;
import com.norvalia.SystemBarUtils;
import com.norvalia.location.LocationPermissionActivity;
import com.calmelix.Beans.IconPowerMenuItem;
import com.calmelix.Interfaces.clearControl;
import com.calmelix.R;
import com.calmelix.fragments.HomeFragment;
import com.calmelix.fragments.ReportFragment;
import com.calmelix.fragments.SettingFragment;
import com.calmelix.fragments.TopupRequestFragment;
import com.calmelix.utils.IconMenuAdapter;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.somesh.permissionmadeeasy.enums.Permission;
import com.somesh.permissionmadeeasy.helper.PermissionHelper;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * Also acts as the permission, dialog and clear-control listener for the helpers it hands itself
 * to.
 */
public class HomePage extends LocationPermissionActivity implements DialogClickListener, PermissionListener, clearControl {
    /**
     * Assigned in onCreate, so after a new HomePage is created these statics point at that
     * instance's views.
     */
    public static LinearLayout llTicket;
    public static TextView textViewMarqToLeft;
    LinearLayout llAdd, llNavigation;
    LinearLayout llHome, llFund, llReport, llSetting;
    TextView tvHome, tvFund, tvReport, tvSetting;
    ImageView ivHome, ivFund, ivReport, ivSetting;
    private PermissionHelper permissionHelper;
    /**
     * Chosen by API level in onCreate and reused by the permission callbacks to check whether
     * everything was granted.
     */
    String[] PERMISSIONS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage);
        SystemBarUtils.applySystemBarPadding(this);
        // Back order: close the drawer, then offer logout on Home, otherwise pop one tab. For
        // example, after Home then Fund the stack holds two entries; back pops Fund, Home becomes
        // current and its tab is highlighted again.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // ✅ Close drawer first if open
                if (HomeFragment.fullLayout != null && HomeFragment.fullLayout.isDrawerOpen(GravityCompat.START)) {
                    HomeFragment.fullLayout.closeDrawer(GravityCompat.START);
                    return;  // Don't handle back press further if drawer was open
                }

                // ✅ Check current fragment
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

                if (currentFragment instanceof HomeFragment) {
                    // Only show exit dialog if drawer is not open
                    HomePage.showExitDialog(HomePage.this);
                } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    // The pop has to run immediately so the lookup on the next line already sees
                    // the fragment that is now showing.
                    getSupportFragmentManager().popBackStackImmediate();

                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    if (fragment != null) {
                        // With a non-null tag this also re-commits the fragment with popBack true,
                        // so no new back-stack entry is added.
                        initBottomNavigation(fragment, fragment.getTag(), true);
                    } else {
                        HomePage.showExitDialog(HomePage.this);
                    }
                } else {
                    HomePage.showExitDialog(HomePage.this);
                }
            }
        });


        textViewMarqToLeft = (TextView) findViewById(R.id.home_foter);
        llTicket = (LinearLayout) findViewById(R.id.bottom_control_bar);

        llHome = findViewById(R.id.ll_home);
        llFund = findViewById(R.id.ll_fund);
        llReport = findViewById(R.id.ll_report);
        llAdd = findViewById(R.id.ll_add);
        llSetting = findViewById(R.id.ll_setting);

        tvHome = findViewById(R.id.tv_home);
        tvFund = findViewById(R.id.tv_fund);
        tvReport = findViewById(R.id.tv_report);
        tvSetting = findViewById(R.id.tv_setting);

        ivHome = findViewById(R.id.iv_home);
        ivFund = findViewById(R.id.iv_fund);
        ivReport = findViewById(R.id.iv_report);
        ivSetting = findViewById(R.id.iv_setting);
        llNavigation = findViewById(R.id.ll_navigation);

        // A TextView only scrolls as a marquee while it is selected and on a single line.
        textViewMarqToLeft.setSelected(true);
        textViewMarqToLeft.setSingleLine(true);
        textViewMarqToLeft.setText(BaseActivity.newsInfo);
        // Tapping the ticker lists the news items one by one.
        textViewMarqToLeft.setOnClickListener(v -> startActivity(new Intent(HomePage.this, NewsTickerActivity.class)));
        // When the stored mobile number equals this fixed value, the add button is hidden.
        if(ResponseString.getMobno().equals("9000000001"))
        {
            llAdd.setVisibility(View.GONE);
        }
        else
        {
            llAdd.setVisibility(View.VISIBLE);
        }
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPowerMenu();
            }
        });

        // Storage permissions are only requested below API 33, and notification permission only
        // from API 33.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PERMISSIONS = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
            };
        } else {
            PERMISSIONS = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.POST_NOTIFICATIONS
            };
        }

        // Request code 1 ends in onRequestPermissionsResult. When everything is already granted, a
        // location is read only if a cached latitude, longitude or accuracy is empty.
        if (!BasePage.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        } else if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty() || ResponseString.getAccurncy().isEmpty()) {
            getlocation();
        }
        // On a fresh start, this first Home load is added to the back stack like any tab tap, so
        // the back stack count is at least one from the start. A recreated screen keeps its
        // restored fragment and only recolours the tabs.
        if (savedInstanceState == null) {
            initBottomNavigation(new HomeFragment(), "Home", false);
        } else {
            // A null tag makes initBottomNavigation only recolour the tabs for the restored
            // fragment, without loading anything.
            initBottomNavigation(getSupportFragmentManager().findFragmentById(R.id.fragment_container), null, true);
        }
        llHome.setOnClickListener(view -> {
            initBottomNavigation(new HomeFragment(), "Home", false);
        });
        llFund.setOnClickListener(view -> {
            initBottomNavigation(new TopupRequestFragment(), "Fund", false);
        });
        llReport.setOnClickListener(view -> {
            initBottomNavigation(new ReportFragment(), "Reports", false);
        });
        llSetting.setOnClickListener(view -> {
            initBottomNavigation(new SettingFragment(), "Setting", false);
        });

    }

    /**
     * Replaces whatever is in the container. With popBack false the change is pushed under the
     * given tag, so each tab tap adds a back-stack entry even for a tab that is already showing.
     */
    private void loadFragment(Fragment fragment, String tag, boolean popBack) {
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.replace(R.id.fragment_container, fragment, tag);

        if (!popBack)
            fm.addToBackStack(tag);

        fm.commit();


    }

    /**
     * Builds the pop-up from the user's menu rights. Only right "431" adds an item, so without it
     * the toast is shown and no menu opens.
     */
    void showPowerMenu() {
        List<IconPowerMenuItem> list = new ArrayList<>();
        if (isMenuRightsAvailable("431")) {
            list.add(new IconPowerMenuItem(getDrawable(com.norvalia.R.drawable.moneytransfer2), getResources().getString(com.norvalia.R.string.mtransfer2)));
        }

        if (list.isEmpty()) {
            Toast.makeText(this, "No menu available", Toast.LENGTH_SHORT).show();
            return;
        }
        CustomPowerMenu powerCurvedMenu = new CustomPowerMenu.Builder<>(this, new IconMenuAdapter())
                .addItemList(list)
                .setWidth(600)
                .setAnimation(MenuAnimation.SHOW_UP_CENTER)
                .setMenuRadius(25)

                .setMenuShadow(2f)
                .setBackgroundAlpha(0f)
                .setOnMenuItemClickListener(new OnMenuItemClickListener<IconPowerMenuItem>() {
                    @Override
                    public void onItemClick(int position, IconPowerMenuItem item) {
                        // Items are matched by their title string, so the check relies on the same
                        // string resource used when the item was added.
                        if (item.getTitle().equals(getResources().getString(com.norvalia.R.string.mtransfer2))) {
                            Intent in = new Intent(HomePage.this, DMRCMNHome.class);
                            in.putExtra("SPTP", "21");
                            in.putExtra("title", getResources().getString(com.norvalia.R.string.mtransfer2));
                            startActivity(in);
                            // HomePage is finished after launching the transfer screen, so back
                            // from there does not return to this instance.
                            finish();
                        }
                    }
                })
                .build();
        // Centred on the navigation bar and moved 200 pixels up so it sits above the bottom bar.
        powerCurvedMenu.showAsAnchorCenter(llNavigation, 0, -200);
    }

    /**
     * All four tabs are first greyed out and then only the one matching the fragment's class gets
     * the primary colour. A fragment of another type leaves every tab grey. Loading happens only
     * when both fragment and tag are non-null, and replaceOrBack is passed through as
     * loadFragment's popBack.
     */
    void initBottomNavigation(Fragment fragment, String tAG, boolean replaceOrBack) {
        ivHome.setColorFilter(ContextCompat.getColor(this, com.norvalia.R.color.gray_txt), PorterDuff.Mode.SRC_IN);
        ivFund.setColorFilter(ContextCompat.getColor(this, com.norvalia.R.color.gray_txt), PorterDuff.Mode.SRC_IN);
        ivReport.setColorFilter(ContextCompat.getColor(this, com.norvalia.R.color.gray_txt), PorterDuff.Mode.SRC_IN);
        ivSetting.setColorFilter(ContextCompat.getColor(this, com.norvalia.R.color.gray_txt), PorterDuff.Mode.SRC_IN);
        tvHome.setTextColor(getColor(com.norvalia.R.color.gray_txt));
        tvFund.setTextColor(getColor(com.norvalia.R.color.gray_txt));
        tvReport.setTextColor(getColor(com.norvalia.R.color.gray_txt));
        tvSetting.setTextColor(getColor(com.norvalia.R.color.gray_txt));
        if (fragment instanceof HomeFragment) {
            ivHome.setColorFilter(ContextCompat.getColor(this, com.norvalia.R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            tvHome.setTextColor(getColor(com.norvalia.R.color.colorPrimary));
        } else if (fragment instanceof TopupRequestFragment) {
            ivFund.setColorFilter(ContextCompat.getColor(this, com.norvalia.R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            tvFund.setTextColor(getColor(com.norvalia.R.color.colorPrimary));
        } else if (fragment instanceof ReportFragment) {
            ivReport.setColorFilter(ContextCompat.getColor(this, com.norvalia.R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            tvReport.setTextColor(getColor(com.norvalia.R.color.colorPrimary));
        } else if (fragment instanceof SettingFragment) {
            ivSetting.setColorFilter(ContextCompat.getColor(this, com.norvalia.R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            tvSetting.setTextColor(getColor(com.norvalia.R.color.colorPrimary));
        }
        if (fragment != null && tAG != null) {
            loadFragment(fragment, tAG, replaceOrBack);
        }
    }

    @Override
    public void selectCall(int i) {
        // Only the value 210 is acted on, and it switches to the Fund tab as a normal tab tap
        // would.
        if (i == 210) {
            initBottomNavigation(new TopupRequestFragment(), "Fund", false);
        }
    }

    @Override
    public void onClearControl() {
    }

    @Override
    public void onFinishEditDialog() {
        // A status code of "0" shows the server message in a dialog; any other code shows it as an
        // error toast.
        if (ResponseString.getStcode().equals("0")) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, com.norvalia.R.style.RoundedAlertDialog);
            dialogBuilder.setTitle(R.string.app_name);
            dialogBuilder.setMessage(ResponseString.getStmsg());
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
        } else {
            BasePage.toastValidationMessage(this, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates, so the return from the settings screen opened with code 100 gets no
        // extra handling here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionsGranted(int i, ArrayList<String> arrayList) {
        // Acts only when the granted list is as long as PERMISSIONS. requestPermission then asks
        // again only if some permission is still missing.
        if (PERMISSIONS.length == arrayList.size()) {
            requestPermission(PERMISSIONS);
        }
    }

    @Override
    public void onPermissionsDenied(int i, ArrayList<String> arrayList) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after any request code. A location read happens only once all PERMISSIONS are held
        // and a cached coordinate value is empty.
        if (BasePage.hasPermissions(this, PERMISSIONS)) {
            if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty() || ResponseString.getAccurncy().isEmpty()) {
                getlocation();
            }
        }
    }

    private void getlocation() {
        // Both fine and coarse location must be granted before the location service is touched.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setCostAllowed(false);
            // Passing false lets the best-matching provider be chosen even when it is disabled.
            String provider = locationManager.getBestProvider(criteria, false);
            Location location = locationManager.getLastKnownLocation(provider);
            // No cached fix means nothing is stored, so the ResponseString values stay empty until
            // a later call succeeds.
            if (location != null) {
                ResponseString.setLattitude("" + location.getLatitude());
                ResponseString.setLongitude("" + location.getLongitude());
                ResponseString.setAccurncy("" + location.getAccuracy());
            }
        }
    }

    /**
     * True when any entry in the rights array exactly equals the given code, for example "431".
     * Matching is case-sensitive, and an empty array gives false.
     */
    public boolean isMenuRightsAvailable(String menuRights) {
        return Arrays.stream(ResponseString.getRights()).anyMatch(new Predicate<String>() {
            @Override
            public boolean test(String s) {
                return s.equals(menuRights);
            }
        });
    }

    /**
     * Cannot be dismissed except by its button, which opens this app's system details page using a
     * "package" URI for the current package name.
     */
    private void displayNeverAskAgainDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, com.norvalia.R.style.RoundedAlertDialog);
        builder.setMessage("All Permissions are required for app to work properly. Please permit the permission through Settings screen.\n\nSelect Permissions -> Enable permission");
        builder.setCancelable(false);
        builder.setPositiveButton("Permit Manually", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 100);
            }
        });
        builder.show();
    }

    /**
     * Does nothing when every permission is already held. Otherwise it asks for the location group
     * under request code 5000, and the result comes back to onPermissionsGranted or
     * onPermissionsDenied.
     */
    private void requestPermission(String[] PERMISSIONS) {
        if (!BasePage.hasPermissions(this, PERMISSIONS)) {
            permissionHelper = PermissionHelper.Builder()
                    .with(this)
                    .requestCode(5000)
                    .setPermissionResultCallback((PermissionListener) this)
                    .askFor(Permission.LOCATION)
                    .rationalMessage("Permissions are required for app to work properly")
                    .build();
            permissionHelper.requestPermissions();
        }
    }



    public static void showExitDialog(Activity activity) {
        // The drawer is closed first so the dialog is not shown over an open menu.
        if (HomeFragment.fullLayout != null && HomeFragment.fullLayout.isDrawerOpen(GravityCompat.START)) {
            HomeFragment.fullLayout.closeDrawer(GravityCompat.START);
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so only Cancel or Confirm closes it.
        dialog.setCancelable(false);
        dialog.setContentView(com.norvalia.R.layout.dialog_exit);

        TextView tvCancel = dialog.findViewById(com.norvalia.R.id.tv_cancel);
        TextView tvConfirm = dialog.findViewById(com.norvalia.R.id.tv_confirm);
        TextView tvTitle = dialog.findViewById(com.norvalia.R.id.tv_title);
        TextView tvMessage = dialog.findViewById(com.norvalia.R.id.tv_message);
        ImageView ivIcon = dialog.findViewById(com.norvalia.R.id.iv_icon);

        ivIcon.setVisibility(View.GONE);
        tvTitle.setText("Confirm Logout!");
        tvMessage.setText("Do you want to log out?");
        dialog.show();
        tvCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        tvConfirm.setOnClickListener(view -> {
            dialog.dismiss();
            // Confirm dismisses the dialog before handing the activity to BaseActivity.logout.
            BaseActivity.logout(activity);

        });
    }

}

/*
 * Base activity for the money transfer screens. It captures the device location into static
 * ResponseString fields and offers dialog and receipt-printing helpers. Location capture starts
 * only when initLocation is called. That method creates the FusedLocationProviderClient and then
 * either asks for fine location permission, with onRequestPermissionsResult resuming on grant, or
 * goes straight to reading the cached fix. After the cached fix, one fresh high-accuracy fix is
 * requested. doWebViewPrint renders an HTML receipt in a WebView that is not attached to any
 * layout here, and hands it to the system print service once the page has loaded.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.SystemBarUtils;
import com.norvalia.location.LocationPermissionActivity;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * onCreate only applies system bar padding, so subclasses get no location data until they call
 * initLocation themselves.
 */
public class DMRCMNBasePage extends LocationPermissionActivity {

    /**
     * Null until initLocation runs. checkLastLocationAndUpdate and requestCurrentLocation both
     * dereference it, so they may only run after initLocation.
     */
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Replaced with a new callback on every requestCurrentLocation call, so this field refers only
     * to the most recent request's callback.
     */
    private LocationCallback locationCallback;
    /**
     * Ties the request made in initLocation to the check in onRequestPermissionsResult. Results
     * carrying any other code are only passed to super.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;
    /**
     * Compared in metres against Location.distanceTo, using a strict greater-than, so a fix
     * exactly 100 m away does not replace the baseline.
     */
    private static final float DISTANCE_THRESHOLD_METERS = 100;

    /**
     * Baseline for the distance check and source of the published coordinates. It stays null until
     * the first cached or fresh fix arrives.
     */
    private Location lastKnownLocation;
    /**
     * Holds the receipt WebView from the call to loadDataWithBaseURL until onPageFinished clears
     * it.
     */
    private WebView mWebView;

    @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the padding is applied to the activity the parent has
        // already set up.
        SystemBarUtils.applySystemBarPadding(this);
    }

    /**
     * Package-private entry point. Each call builds a new client before the permission check, so
     * the client exists for both the granted and the asynchronous request paths.
     */
    void initLocation() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Only ACCESS_FINE_LOCATION is checked. A user who granted only coarse location still gets
        // the permission request.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous and this method returns at once. Location work resumes
            // in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            checkLastLocationAndUpdate();
        }
    }

    private void checkLastLocationAndUpdate() {
        // getLastLocation yields the provider's cached fix, which may be null. Its success
        // listener runs on the main thread, the same thread as the update callback below, so
        // lastKnownLocation is never written from two threads.
        fusedLocationClient.getLastLocation().addOnSuccessListener(location -> {
            if (location != null) {
                lastKnownLocation = location;
                // Values are published as strings through concatenation with "", for example a
                // latitude of 12.5 becomes "12.5".
                ResponseString.setLattitude(lastKnownLocation.getLatitude()+"");
                ResponseString.setLongitude(lastKnownLocation.getLongitude()+"");
                ResponseString.setAccurncy(lastKnownLocation.getAccuracy()+"");
                Log.d("LocationCheck", "Last known location: " + location.getLatitude() + ", " + location.getLongitude());
                // Both branches ask for a fresh fix. The cached location is published and kept as
                // the baseline for the distance check.
                requestCurrentLocation();
            } else {
                Log.d("LocationCheck", "No last known location. Requesting update.");
                // lastKnownLocation is left as it is. If it is still null, the callback stores the
                // first fresh fix without any distance check.
                requestCurrentLocation();
            }
        });
    }

    private void requestCurrentLocation() {
        LocationRequest locationRequest = LocationRequest.create();
        // High accuracy favours GPS-level fixes, which can take longer to arrive than the cached
        // fix read above.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5000); // 5 seconds
        // Allows a fix to be delivered as soon as 2 seconds in, instead of waiting for the full
        // 5-second interval.
        locationRequest.setFastestInterval(2000);
        locationRequest.setNumUpdates(1); // Only get one update

        // A new anonymous callback per request. With one update requested, it is expected to fire
        // once per requestCurrentLocation call.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                // getLastLocation on the result returns the newest fix in the batch, or null if
                // the batch is empty. A null fix leaves all state untouched.
                Location newLocation = locationResult.getLastLocation();
                if (newLocation != null) {
                    // Check distance difference
                    if (lastKnownLocation != null) {
                        // A fresh fix replaces the stored one only if it lies more than
                        // DISTANCE_THRESHOLD_METERS away. A fix within 100 m leaves both
                        // lastKnownLocation and the published cached values unchanged, for example
                        // a fix 60 m from the cached one.
                        float distance = lastKnownLocation.distanceTo(newLocation);
                        // Worked case: with a baseline 150 m from the new fix, 150 > 100, so the
                        // baseline and all three ResponseString values are replaced together.
                        if (distance > DISTANCE_THRESHOLD_METERS) {
                            lastKnownLocation = newLocation;
                            ResponseString.setLattitude(lastKnownLocation.getLatitude()+"");
                            ResponseString.setLongitude(lastKnownLocation.getLongitude()+"");
                            ResponseString.setAccurncy(lastKnownLocation.getAccuracy()+"");
                        }
                    } else {
                        // With no baseline yet, the first fresh fix is stored and published
                        // without a distance check.
                        lastKnownLocation = newLocation;
                        ResponseString.setLattitude(lastKnownLocation.getLatitude()+"");
                        ResponseString.setLongitude(lastKnownLocation.getLongitude()+"");
                        ResponseString.setAccurncy(lastKnownLocation.getAccuracy()+"");
                    }
                }
            }
        };
        // Delivering on the main looper keeps the callback on the UI thread alongside the
        // getLastLocation listener.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, getMainLooper());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super is called first so the parent activity still sees every permission result,
        // including ones that use other request codes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // An empty grantResults array, which occurs when the request is interrupted, is
            // treated the same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLastLocationAndUpdate();
            } else {
                // On denial only a toast is shown. Location is not requested again here, so the
                // ResponseString coordinates keep whatever values they had before.
                Toast.makeText(this, "Location permission denied!", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Shows a non-cancelable success dialog titled with the app name from CommonSettingGeSe. The
     * user cannot dismiss it by tapping outside or pressing back, only through the OK button,
     * whose closure runs no extra action.
     */
    public void showSuccessDialog(Context context, String message) {
        new AwesomeSuccessDialog(context)
                .setTitle(CommonSettingGeSe.getAppName())
                .setMessage(message)
                .setDialogIconAndColor(com.norvalia.R.drawable.ic_success_toast, com.norvalia.R.color.white)
                .setCancelable(false)
                .setPositiveButtonText(context.getString(com.norvalia.R.string.dialog_ok_button))
                .setPositiveButtonbackgroundColor(com.norvalia.R.color.dialogSuccessBackgroundColor)
                .setPositiveButtonTextColor(com.norvalia.R.color.white)
                .setPositiveButtonClick(new Closure() {
                    @Override
                    public void exec() {
                    }
                })
                .show();
    }
    /**
     * Error counterpart of showSuccessDialog. It has the same title, the same non-cancelable
     * behaviour and a no-op OK closure, with the button background set to statusBarColor.
     */
    public void showErrorDialog(Context context,String message) {
        new AwesomeErrorDialog(context)
                .setTitle(CommonSettingGeSe.getAppName())
                .setMessage(message)
                .setDialogIconAndColor(com.norvalia.R.drawable.ic_error, com.norvalia.R.color.white)
                .setCancelable(false)
                .setButtonText(context.getString(com.norvalia.R.string.dialog_ok_button))
                .setButtonBackgroundColor(com.norvalia.R.color.statusBarColor)
                .setButtonText(context.getString(com.norvalia.R.string.dialog_ok_button))
                .setErrorButtonClick(new Closure() {
                    @Override
                    public void exec() {
                    }
                })
                .show();
    }

    /**
     * Builds the receipt HTML from the arguments and starts an asynchronous load. The print job is
     * created later, in onPageFinished, so this method returns before anything is printed.
     * Arguments are inserted into the markup verbatim.
     */
    public void doWebViewPrint(final Context context,String RefId,String transactionId,
                               String senderName,String senderMobile,String benificiaryName,
                               String extra,String accountNo,String amount,String transactionDate,
                               String status,String transactionMode) {
        // A fresh WebView for each receipt, so successive calls do not share page state.
        WebView webView = new WebView(context);

        webView.setWebViewClient(new WebViewClient() {
            // Returning false lets the WebView handle any navigation itself instead of handing it
            // off to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The print adapter renders whatever the WebView currently holds, so the job is
                // created only after the page has finished loading. Printing earlier could capture
                // an empty or partial receipt.
                createWebPrintJob(context, view);
                // The static progress dialog from BasePage is closed once the print job has been
                // handed to the print service.
                BasePage.closeProgressDialog();
                // Clears the reference that was set after loadDataWithBaseURL, because the page
                // has loaded and printing no longer depends on this field.
                mWebView = null;
            }


        });

        Calendar cal2 = Calendar.getInstance();
        // The timestamp uses the Asia/Calcutta zone whatever the device's own zone is, so the
        // receipt shows the same clock time on every device.
        cal2.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));

        int Year = cal2.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March comes back as 2 and is shown as 3.
        int Month = cal2.get(Calendar.MONTH) + 1;
        int Day = cal2.get(Calendar.DATE);

        // Fields are joined with ':' and are not zero-padded, so day 5, month 3, hour 9, minute 7
        // and second 2 gives "5:3:<year>:9:7:2".
        String signature = ResponseString.getFirm() + "<br/> at " + String.valueOf(Day) + ":" + String.valueOf(Month) + ":"
                + String.valueOf(Year) + ":" + String.valueOf(cal2.get(Calendar.HOUR_OF_DAY)) + ":"
                + String.valueOf(cal2.get(Calendar.MINUTE)) + ":" + String.valueOf(cal2.get(Calendar.SECOND));
        String pagecontent = "<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title></title><style type=\"text/css\" media=\"print\">\n" +
                "        @page {\n" +
                "            size: auto; /* auto is the initial value */\n" +
                "            margin: 0mm; /* this affects the margin in the printer settings */\n" +
                "        }\n" +
                "\n" +
                "        html {\n" +
                "            background-color: #FFFFFF;\n" +
                "            margin: 0px; /* this affects the margin on the html before sending to printer */\n" +
                "        }\n" +
                "    </style>\n" +
                "    <style type=\"text/css\">\n" +
                "        .auto-style2 {\n" +
                "            text-align: justify;\n" +
                "        }\n" +
                "\n" +
                "        .auto-style4 {\n" +
                "            text-align: right;\n" +
                "            height: 2px;\n" +
                "            margin-top: 0px;\n" +
                "        }\n" +
                "\n" +
                "        tr {\n" +
                "            border-bottom: 1px solid black;\n" +
                "            border-collapse: collapse;\n" +
                "        }\n" +
                "\n" +
                "        \u200b.newStyle1 {\n" +
                "            font-family: Georgia, \"Times New Roman\", Times, serif;\n" +
                "        }\n" +
                "\n" +
                "        .newStyle2 {\n" +
                "            border-collapse: collapse;\n" +
                "        }\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body onload=\"gotoHtml()\">\n" +
                "    <table style=\"width: auto; margin: 0px auto auto auto; border: none; height: 100%;\">\n" +
                "        <tr style=\"border: none;\">\n" +
                "            <td class=\"auto-style2\" style=\"text-align:center;\">\n" +
                "                <img alt=\"logo\" longdesc=\"logo comp\" src=\"file:///android_asset/images/icon.png\" style=\"width:100px; height:34px;\" />\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "        <tr style=\"border: none;\">\n" +
                "            <td class=\"auto-style2\" style=\"text-align:center;\">\n" +
                "                <h5 class=\"auto-style4\" style=\"text-align:center;\"></h5>\n" +
                "                <div style=\"height: 15px; width:100%;\">\n" +
                "                    <h4 class=\"auto-style4\" style=\"text-align:center;\">\n" +
                "                        <b><font color=\"blue\"><i>PAYMENT RECEIPT</i> </font></b>\n" +
                "                    </h4>\n" +
                "                </div>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td>\n" +
                "                <table style=\"width: 250px; padding: 3px 3px 3px 3px; border-top: none; border: 1px solid black; margin-bottom: auto; border-radius: 10px 10px; align:center;\">\n" +
                "                   <tr style=\"border: 0px;\">\n" +
                "                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Trn ID</td>\n" +
                "                        <td class=\"auto-style2\">:</td>\n" +
                "                        <td id=\"txtTxDate\" style=\"font-size: 14px;\">" + transactionId + "</td>\n" +
                "                    </tr>\n" +
                "                    <tr style=\"border: none;padding:0px;\">\n" +
                "                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Sender Name</td>\n" +
                "                        <td class=\"auto-style2\">:</td>\n" +
                "                        <td id=\"txtSN\" style=\"font-size: 14px;\">" +
                senderName
                + "</td>\n" +
                "                    </tr>\n" +
                "                    <tr style=\"border: 0px;\">\n" +
                "                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Sender Mobile</td>\n" +
                "                        <td class=\"auto-style2\">:</td>\n" +
                "                        <td id=\"txtCustMob\" style=\"font-size: 14px;\">" + senderMobile + "</td>\n" +
                "                    </tr>\n" +
                "                    <tr style=\"border: 0px;\">\n" +
                "                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Beneficiary Name</td>\n" +
                "                        <td class=\"auto-style2\">:</td>\n" +
                "                        <td id=\"txtStatus\" style=\"font-size: 14px;\">" + benificiaryName + "</td>\n" +
                "                    </tr>\n" +
                "                    </tr>\n" +
                "                       <tr style=\"border: 0px;\">\n" +
                "                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Account</td>\n" +
                "                        <td class=\"auto-style2\">:</td>\n" +
                "                        <td id=\"txtAmt\" style=\"font-size: 14px;\">" + accountNo + "</td>\n" +
                "                    </tr>\n" +
                "                    </tr>\n" +
                "                       <tr style=\"border: 0px;\">\n" +
                "                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Amount</td>\n" +
                "                        <td class=\"auto-style2\">:</td>\n" +
                "                        <td id=\"txtAmt\" style=\"font-size: 14px;\">" + amount + "</td>\n" +
                "                    </tr>\n" +
                "                    </tr>\n" +
                "                       <tr style=\"border: 0px;\">\n" +
                "                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Transaction Date</td>\n" +
                "                        <td class=\"auto-style2\">:</td>\n" +
                "                        <td id=\"txtAmt\" style=\"font-size: 14px;\">" + transactionDate + "</td>\n" +
                "                    </tr>\n" +
                "                    <tr style=\"border: none;padding:0px;\">\n" +
                "                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Bank Ref No</td>\n" +
                "                        <td class=\"auto-style2\">:</td>\n" +
                "                        <td id=\"txtTID\" colspan=\"2\" style=\"font-size: 14px;\">" + RefId + "</td>\n" +
                "                    </tr>\n" +
                "                    <tr style=\"border: none;padding:0px;\">\n" +
                "                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Status</td>\n" +
                "                        <td class=\"auto-style2\">:</td>\n" +
                "                        <td id=\"txtTID\" colspan=\"2\" style=\"font-size: 14px;\">" + status + "</td>\n" +
                "                    </tr>\n" +
                "                   <tr style=\"border: none;padding:0px;\">\n" +
                "                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Transaction Mode</td>\n" +
                "                        <td class=\"auto-style2\">:</td>\n" +
                "                        <td id=\"txtTID\" colspan=\"2\" style=\"font-size: 14px;\">" + transactionMode + "</td>\n" +
                "                    </tr>\n" +
                "                </table>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td style=\"text-align: center\" id=\"txtFooter\">\n" +
                "                <font name=\"Times new Roman\"> <span class=\"newStyle1\">" + signature + "</span> </font>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "    </table>\n" +
                "</body>\n" +
                "</html>";


        // No base URL is given. The asset image still resolves because its src is absolute. The
        // call returns immediately, and completion is reported through onPageFinished.
        webView.loadDataWithBaseURL(null, pagecontent, "text/HTML", "UTF-8", null);
        // Hold a reference so the WebView isn't collected before the page finishes loading
        mWebView = webView;
    }

    /**
     * Called from onPageFinished with the loaded WebView. It queues one print job for the
     * receipt's current content.
     */
    private void createWebPrintJob(Context context, WebView webView) {

        // The print service is looked up on the context passed to doWebViewPrint, not on this
        // activity.
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);

        // The same name labels the job in the system print queue and is passed to the adapter as
        // the document name.
        String jobName = "Document";

        PrintDocumentAdapter printAdapter =
                webView.createPrintDocumentAdapter(jobName);

        // An empty PrintAttributes builder leaves paper size, orientation and margins to the
        // system print dialog.
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }
}

/*
 * Base activity, built on a location-permission activity, that gives its screens shared UI
 * helpers: modal message dialogs, bottom CookieBar notices, printing of a money transfer receipt,
 * and hiding the keyboard when a touch lands outside the focused text field. Printing runs in a
 * fixed order: doWebViewPrint shows a progress dialog, builds an HTML receipt with every field
 * escaped, and loads it into a new off-screen WebView held in mWebView. When that page finishes
 * loading, createWebPrintJob passes the WebView's print adapter to the system PrintManager, the
 * progress dialog is closed and mWebView is cleared. Both dialog helpers inflate the same layout,
 * and setResultDialog also returns RESULT_OK and finishes the activity.
 */
package com.solritra.nppmoneytransfer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.R;
import com.norvalia.SystemBarUtils;
import com.norvalia.location.LocationPermissionActivity;

import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

import org.aviran.cookiebar2.CookieBar;
import org.aviran.cookiebar2.OnActionClickListener;

public class IPBasePage extends LocationPermissionActivity {
    /**
     * Holds the print WebView from the moment doWebViewPrint starts loading it until
     * onPageFinished has handed it to the print framework, and is null otherwise.
     */
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so every activity that extends this class gets the system bar
        // padding without calling it itself.
        SystemBarUtils.applySystemBarPadding(this);
    }

    /**
     * Shows a modal message with an icon and a single OK button that only closes the dialog. The
     * caller's activity stays open and gets no result.
     */
    public void toastValidationDialog(final Context context, String strMsg, int imgResource) {

        try {

            final Dialog dialog_main_submenu = new Dialog(context);
            // Must come before setContentView, because Android rejects window feature requests
            // once content has been set.
            dialog_main_submenu.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_main_submenu.setContentView(R.layout.toast_sucessmsg_dialog);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame. If getWindow returned null, requireNonNull would throw a
            // NullPointerException, which the ClassCastException handler below does not catch.
            Objects.requireNonNull(dialog_main_submenu.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView txt_errormsg = dialog_main_submenu.findViewById(R.id.txt_errormsg);
            Button btn_ok = dialog_main_submenu.findViewById(R.id.btn_ok);
            Button btn_cancel = dialog_main_submenu.findViewById(R.id.btn_cancel);
            ImageView img = dialog_main_submenu.findViewById(R.id.error_icon);
            img.setImageResource(imgResource);
            txt_errormsg.setText(strMsg);
            // Sets the label in code, so whatever text the layout gives this button is replaced by
            // "OK".
            btn_ok.setText("OK");

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_main_submenu.dismiss();
                }
            });

            // The cancel button is hidden, so OK is the only visible control.
            btn_cancel.setVisibility(View.GONE);

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_main_submenu.dismiss();
                }
            });

            // Back presses and taps outside the dialog do not close it, so the user has to press
            // OK.
            dialog_main_submenu.setCancelable(false);
            dialog_main_submenu.show();
        } catch (ClassCastException e) {
            e.printStackTrace();
            BasePage.toastValidationMessage(context, context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
        }

    }


    /**
     * Same dialog as toastValidationDialog, except that OK also ends this activity and reports
     * success to whoever started it for a result.
     */
    public void setResultDialog(final Context context, String strMsg, int imgResource) {

        try {

            final Dialog dialog_main_submenu = new Dialog(context);
            dialog_main_submenu.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_main_submenu.setContentView(R.layout.toast_sucessmsg_dialog);
            Objects.requireNonNull(dialog_main_submenu.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView txt_errormsg = dialog_main_submenu.findViewById(R.id.txt_errormsg);
            Button btn_ok = dialog_main_submenu.findViewById(R.id.btn_ok);
            Button btn_cancel = dialog_main_submenu.findViewById(R.id.btn_cancel);
            ImageView img = dialog_main_submenu.findViewById(R.id.error_icon);
            img.setImageResource(imgResource);
            txt_errormsg.setText(strMsg);
            btn_ok.setText("OK");

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The caller receives RESULT_OK plus the extra "recipient_key" set to
                    // "Success", and can read it in its result callback.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("recipient_key", "Success");
                    // The dialog is dismissed before finish so that it is not still attached to
                    // the window of an activity that is being destroyed.
                    dialog_main_submenu.dismiss();
                    // setResult must run before finish, because the result is delivered when the
                    // activity finishes. Note that this acts on this activity, not on the context
                    // passed in.
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            });

            btn_cancel.setVisibility(View.GONE);

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_main_submenu.dismiss();
                }
            });

            dialog_main_submenu.setCancelable(false);
            dialog_main_submenu.show();
        } catch (ClassCastException e) {
            e.printStackTrace();
            BasePage.toastValidationMessage(context, context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
        }

    }




    /**
     * Shows an error notice pinned to the bottom of the screen that stays until the user swipes it
     * away or taps OK. If the context is not an Activity, nothing is shown.
     */
    public void showErrorDialog(Context context, String message1) {
        // CookieBar needs an Activity to attach to, so a plain Context such as an application
        // context is silently ignored.
        if (context instanceof Activity) {
            CookieBar.build((Activity) context)
                    .setBackgroundColor(R.color.colorPrimary)
                    .setTitle(context.getString(R.string.error))
                    .setIcon(R.drawable.ic_error)
                    .setTitleColor(R.color.white)
                    .setMessage(message1)
                    .setMessageColor(R.color.gray_txt)
                    .setSwipeToDismiss(true)
                    .setAnimationIn(R.anim.slide_in_from_top, R.anim.slide_in_from_bottom)
                    .setAnimationOut(R.anim.slide_out_to_top, R.anim.slide_out_to_bottom)
                    .setCookiePosition(Gravity.BOTTOM)
                    .setEnableAutoDismiss(false)
                    .setAction(" OK ", new OnActionClickListener() {
                        @Override
                        public void onClick() {
                            // Dismisses through the same Activity the bar was built on, which
                            // removes this notice.
                            CookieBar.dismiss((Activity) context);
                        }
                    })
                    .show().getView().bringToFront();
        }
    }

    /**
     * Same bottom notice as showErrorDialog, but with the success title and icon. It is shown only
     * when the context is an Activity and is closed only by swipe or OK.
     */
    public void showSuccessDialog(Context context, String message) {
        if (context instanceof Activity) {
            CookieBar.build((Activity) context)
                    .setBackgroundColor(R.color.colorPrimary)
                    .setIcon(R.drawable.ic_success_toast)
                    .setTitle(context.getString(R.string.success))
                    .setTitleColor(R.color.white)
                    .setMessage(message)
                    .setMessageColor(R.color.gray_txt)
                    .setSwipeToDismiss(true)
                    .setAnimationIn(R.anim.slide_in_from_top, R.anim.slide_in_from_bottom)
                    .setAnimationOut(R.anim.slide_out_to_top, R.anim.slide_out_to_bottom)
                    .setCookiePosition(Gravity.BOTTOM)
                    .setEnableAutoDismiss(false)
                    .setAction(" OK ", new OnActionClickListener() {
                        @Override
                        public void onClick() {
                            CookieBar.dismiss((Activity) context);
                        }
                    })
                    .show().getView().bringToFront();
        }
    }

    /**
     * Builds the receipt HTML from the thirteen caller strings and starts loading it. Printing
     * itself happens later, in onPageFinished, so this method returns before any print dialog
     * appears. A null argument prints as the text "null", not as an empty cell.
     */
    public void doWebViewPrint(final Context context, String strReportStatus, String strSendermobile, String strReciName,
                               String strBankName, String strIFSCCode, String strTransferMode, String strTrnID, String strTrnDate,
                               String strAccNo, String strTransferAmt, String strNEFTRRN, String strHDNTranStatus) {
        // The progress dialog opened here is closed only in onPageFinished below, once the print
        // job has been handed off.
        BasePage.showProgressDialog(context);

        // Create a WebView object specifically for printing
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load any navigation itself instead of passing
                // it to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs once the HTML is loaded, so the print adapter is created from a fully
                // rendered page. The progress dialog closes only after the job has been queued.
                createWebPrintJob(context, view);
                BasePage.closeProgressDialog();
                // Clears the reference set at the end of doWebViewPrint. WebView loading is
                // asynchronous, so this callback always comes after that assignment.
                mWebView = null;
            }
        });

        // Generate an HTML document on the fly:
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Calcutta"));
        int year = c.get(Calendar.YEAR);
        int month = (c.get(Calendar.MONTH) + 1);
        int day = c.get(Calendar.DAY_OF_MONTH);
        String datetime = ResponseString.getFirm() + " at " + day + ":" + month + ":" + year + ":" + c.get(Calendar.HOUR_OF_DAY) + ":"
                + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND);

        // Every caller-supplied value goes through escapeHtml before it is spliced into the
        // markup. For example, a bank name "A&B <Ltd>" is written as "A&amp;B &lt;Ltd&gt;" and
        // prints as text, not markup.
        String HDURL = "<!DOCTYPE html>\n" +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                "<head>\n" +
                "    <title></title>\n" +
                "    <script src=\"https://cdnjs.cloudflare.com/ajax/libs/jquery/3.5.1/jquery.min.js\" integrity=\"sha512-bLT0Qm9VnAYZDflyKcBaQ2gg0hSYNQrJ8RilYldYQ1FxQYoCLtUjuuRuZo+fjqhx/qtq/1itJ0C2ejDxltZVFg==\" crossorigin=\"anonymous\"></script>\n" +
                "    <style type=\"text/css\">\n" +
                "        .auto-style2 {\n" +
                "            text-align: justify;\n" +
                "        }\n" +
                "\n" +
                "        .auto-style4 {\n" +
                "            text-align: right;\n" +
                "            height: 2px;\n" +
                "            /*margin-top: -71px;*/\n" +
                "            font-size: 20px;\n" +
                "        }\n" +
                "\n" +
                "        .auto-style5 {\n" +
                "            text-align: right;\n" +
                "            height: 4px;\n" +
                "            /*margin-top: 50px;*/\n" +
                "            font-size: 15px;\n" +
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
                "\n" +
                "        @media only screen and (min-width: 400px) {\n" +
                "            imageLogo {\n" +
                "                margin-left: 165px;\n" +
                "            }\n" +
                "        }\n" +
                "    </style>\n" +
                "    <script type=\"text/javascript\">\n" +
                "        function gotoHtml() {\n" +
                "            var queryString = new Array();\n" +
                "            if (queryString.length == 0) {\n" +
                "                if (window.location.search.split('?').length > 1) {\n" +
                "                    var params = window.location.search.split('?')[1].split('&');\n" +
                "                    for (var i = 0; i < params.length; i++) {\n" +
                "                        var key = params[i].split('=')[0];\n" +
                "                        var value = decodeURIComponent(params[i].split('=')[1]);\n" +
                "                        queryString[key] = value;\n" +
                "                    }\n" +
                "                }\n" +
                "            }\n" +
                "            var IsTwo = queryString[\"TrnID\"].split(\",\");\n" +
                "            $.each(IsTwo, function (index, TrnID) {\n" +
                "                if (TrnID != \"\" && TrnID != 0) {\n" +
                "                    var newtd = '<tr><td style=\"text-align:center;width:10%;font-weight:bold;\">' + TrnID + '</td>';\n" +
                "                    newtd += '<td style=\"text-align:center;width:27%;font-weight:bold;\">' + queryString[\"TransDate\"] + '</td>';\n" +
                "                    newtd += '<td id=\"Account\" style=\"text-align:center;width:20%;font-weight:bold;\">' + queryString[\"Account\"] + '</td>';\n" +
                "                    newtd += '<td id=\"Amount\" style=\"text-align:center;width:20%;font-weight:bold;\">' + queryString[\"Amount\"].split(\",\")[index] + '</td>';\n" +
                "                    newtd += '<td id=\"txtBankRefNo\" style=\"text-align:center;width:20%;font-weight:bold;\">' + queryString[\"BankRefNo\"].split(\",\")[index] + '</td>';\n" +
                "                    newtd += '<td id=\"txtStatus\" style=\"text-align:center;width:13%;font-weight:bold;\">' + queryString[\"Status\"] + '</td></tr>';\n" +
                "                    $('#tbltrn tr:last').after(newtd);\n" +
                "                }\n" +
                "            });" +
                "" +
                "" +
                "\n" +
                "            SenderMobie.innerText = queryString[\"SMobile\"];\n" +
                "            RecipientName.innerText = queryString[\"RName\"];\n" +
                "            BankName.innerText = queryString[\"BName\"];\n" +
                "            txtRTName.innerText = queryString[\"receivedBy\"];\n" +
                "            txtIFSCCode.innerText = queryString[\"IFSC\"];\n" +
                "            txtMode.innerText = queryString[\"Mode\"];\n" +
                "            window.print();\n" +
                "        };\n" +
                "    </script>\n" +
                "</head>\n" +
                "<body onload=\"gotoHtml()\" style=\"border: 1px solid black;\">\n" +
                "    <table style=\"width: 100%;\">\n" +
                "        <tr>\n" +
                "            <td>\n" +
                "                <div style=\"width:100%;text-align:center;\"><img id=\"imageLogo\" alt=\"logo\" longdesc=\"logo comp\" src=\"file:///android_asset/images/icon.png\" style=\"width:25%;\" /></div>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td>\n" +
                "                <h4 style=\"text-align:center;\">\n" +
                "                    <b><u>Money Transfer Receipt</u></b>\n" +
                "                </h4>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "    </table>\n" +
                "    <table style=\"width: 100%;\">\n" +
                "        <tr>\n" +
                "            <td>\n" +
                "                <div style=\"height:12px\"></div>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td style=\"width:25%;font-size:20px;font-weight:500;\">&nbsp;&nbsp;Company Name</td>\n" +
                "            <td id=\"txtRTName\" style=\"width:25%;font-weight:bold;\">"+escapeHtml(strReportStatus)+"</td>\n" +
                "\n" +
                "            <td style=\"width:25%;font-size:20px;font-weight:500;\">Sender No</td>\n" +
                "            <td id=\"SenderMobie\" style=\"width:25%;font-weight:bold;\">"+escapeHtml(strSendermobile)+"</td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td>\n" +
                "                <div style=\"height:12px\"></div>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td style=\"width:25%;font-size:20px;font-weight:500;\">&nbsp;&nbsp;Beneficiary</td>\n" +
                "            <td id=\"RecipientName\" style=\"width:25%;font-weight:bold;\">"+escapeHtml(strReciName)+"</td>\n" +
                "\n" +
                "            <td style=\"width:25%;font-size:20px;font-weight:500;\">Bank Name</td>\n" +
                "            <td id=\"BankName\" style=\"width:25%;font-weight:bold;\">"+escapeHtml(strBankName)+"</td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td>\n" +
                "                <div style=\"height:12px\"></div>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td style=\"width:25%;font-size:20px;font-weight:500;\">&nbsp;&nbsp;IFSC Code</td>\n" +
                "            <td id=\"txtIFSCCode\" style=\"width:25%;font-weight:bold;\">"+escapeHtml(strIFSCCode)+"</td>\n" +
                "\n" +
                "            <td id=\"trMode\" style=\"width:25%;font-size:20px;font-weight:500;\">Mode</td>\n" +
                "            <td id=\"txtMode\" style=\"width:25%;font-weight:bold;\">"+escapeHtml(strTransferMode)+"</td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td>\n" +
                "                <div style=\"height:12px\"></div>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "    </table>\n" +
                "    <table id=\"tbltrn\" rules=\"all\" style=\"width: 98%;height:50px;border:1px solid black;margin-left:8px;\">\n" +
                "        <tr>\n" +
                "            <td style=\"width:5%;text-align:center;font-weight:500;\">&nbsp;&nbsp;Trn ID</td>\n" +
                "            <td style=\"width:20%;text-align:center;font-weight:500;\">&nbsp;&nbsp;Trn Date</td>\n" +
                "            <td style=\"width:20%;text-align:center;font-weight:500;\">Account No</td>\n" +
                "            <td style=\"width:20%;text-align:center;font-weight:500;\">&nbsp;&nbsp;Amount</td>\n" +
                "            <td style=\"width:20%;text-align:center;font-weight:500;\">UTR No</td>\n" +
                "            <td style=\"width:20%;text-align:center;font-weight:500;\">&nbsp;&nbsp;Status</td>\n" +
                "        </tr>\n" +
                "    </table>\n" +
                "    <table id=\"tbltrn\" rules=\"all\" style=\"width: 98%;height:50px;border:1px solid black;margin-left:8px;margin-bottom:10px;\">\n" +
                "        <tr>\n" +
                "            <td style=\"width:5%;text-align:center;font-weight:500;\">"+escapeHtml(strTrnID)+"</td>\n" +
                "            <td style=\"width:20%;text-align:center;font-weight:500;\">"+escapeHtml(strTrnDate)+"</td>\n" +
                "            <td style=\"width:20%;text-align:center;font-weight:500;\">"+escapeHtml(strAccNo)+"</td>\n" +
                "            <td style=\"width:20%;text-align:center;font-weight:500;\">"+escapeHtml(strTransferAmt)+"</td>\n" +
                "            <td style=\"width:20%;text-align:center;font-weight:500;\">"+escapeHtml(strNEFTRRN)+"</td>\n" +
                "            <td style=\"width:20%;text-align:center;font-weight:500;\">" + escapeHtml(strHDNTranStatus) + "</td>\n" +
                "        </tr>\n" +
                "    </table>\n" +
                "</body>\n" +
                "</html>\n";
        String HTMLDATA = HDURL;

        // A null base URL loads the page as data rather than from a site. The MIME type and the
        // UTF-8 encoding tell the WebView how to read the string.
        webView.loadDataWithBaseURL(null, HTMLDATA, "text/HTML", "UTF-8", null);

        // Keep a reference to WebView object until you pass the PrintDocumentAdapter
        // to the PrintManager
        mWebView = webView;

    }

    /**
     * String.valueOf turns a null argument into the text "null", so null fields print as "null"
     * rather than throwing. TextUtils.htmlEncode then escapes <, >, &, ' and ", giving "&lt;",
     * "&gt;", "&amp;", "&#39;" and "&quot;".
     */
    private static String escapeHtml(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Queues a system print job for the given WebView's content under the name "Document". Default
     * PrintAttributes leave paper size, orientation and printer choice to the system print dialog
     * that this call opens.
     */
    private void createWebPrintJob(Context context, WebView webView) {

        // Create a print job with name and adapter instance
        String jobName = "Document";
        // Uses the caller's context, not this activity, to reach the print service.
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);


        // The adapter renders the WebView's current content, which is why this is called only from
        // onPageFinished.
        PrintDocumentAdapter printAdapter =

                // Need to pass string and document name to createPrintDocumentAdapter
                webView.createPrintDocumentAdapter(jobName);


        // The job name is what the system print queue shows for this job.
        printManager.print(
                jobName,
                printAdapter,
                new PrintAttributes.Builder().build()
        );

    }


    /**
     * Hides the soft keyboard and clears focus when a new touch starts outside the EditText that
     * has focus. For example, with an EditText at screen (100, 400) that is 300 wide and 80 high,
     * a touch at raw (50, 450) fails x < 100 and hides the keyboard, while a touch at (250, 440)
     * is inside and does nothing.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first finger down counts, so drags and lifts never close the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Focus on a non-text view, or no focus at all, leaves the keyboard alone.
            if (v != null && (v instanceof EditText)) {
                int[] sourceCoordinates = new int[2];
                v.getLocationOnScreen(sourceCoordinates);
                float x = event.getRawX();
                float y = event.getRawY();

                // getRawX and getRawY and getLocationOnScreen all use screen coordinates, so they
                // can be compared directly. A touch exactly on an edge counts as inside.
                if (x < sourceCoordinates[0] || x > sourceCoordinates[0] + v.getWidth()
                        || y < sourceCoordinates[1] || y > sourceCoordinates[1] + v.getHeight()) {
                    BasePage.hideKeyboard(this);
                    v.clearFocus();
                }
            }
        }
        // Always passes the event on, so the touched view still receives it after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(event);
    }


}

/*
 * Shows app-titled error and success dialogs and prints a payment receipt for activities built on
 * this class. doWebViewPrint builds an HTML receipt from the transaction fields, adding a footer
 * with the firm name and the current India-time timestamp. It loads that HTML into an off-screen
 * WebView. When the page finishes loading, the client hands the view to createWebPrintJob, closes
 * the shared progress dialog and drops the stored reference, so printing always happens after the
 * method has returned.
 */
package com.solritra.psfinosuvidhaa;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.location.LocationPermissionActivity;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Subclasses get these dialog and print helpers alongside whatever LocationPermissionActivity
 * provides.
 */
public class PSFBasePage extends LocationPermissionActivity {
    // Holds the print WebView until its page has finished loading
    private WebView mWebView;

    /**
     * Builds a non-cancelable error dialog titled with the app name, with the red error icon and a
     * single OK button. The cast after setCancelable gets back the AwesomeErrorDialog type so that
     * the error-button setters can be chained.
     */
    public void showErrorDialog(Context context, String errorMsg) {
        ((AwesomeErrorDialog) new AwesomeErrorDialog(context).setTitle(CommonSettingGeSe.getAppName()).setMessage(errorMsg).setColoredCircle(com.norvalia.R.color.dialogErrorBackgroundColor).setDialogIconAndColor(com.norvalia.R.drawable.error, com.solritra.psfinosuvidhaa.R.color.google_red).setCancelable(false)).setButtonText(context.getString(com.norvalia.R.string.dialog_ok_button)).setButtonBackgroundColor(com.norvalia.R.color.dialogErrorBackgroundColor).setButtonText(context.getString(com.norvalia.R.string.dialog_ok_button)).setErrorButtonClick(new Closure() {
            // The closure is empty, so pressing OK triggers no follow-up action from this code.
            public void exec() {
            }
        }).show();
    }

    /**
     * Works like showErrorDialog but uses the success icon in green and a positive button with
     * white text. The cast restores the AwesomeSuccessDialog type so the positive-button setters
     * can be chained.
     */
    public void showSuccessDialog(Context context, String successMsg) {
        ((AwesomeSuccessDialog) new AwesomeSuccessDialog(context).setTitle(CommonSettingGeSe.getAppName()).setMessage(successMsg).setColoredCircle(com.norvalia.R.color.dialogSuccessBackgroundColor).setDialogIconAndColor(com.norvalia.R.drawable.ic_success_toast, com.solritra.psfinosuvidhaa.R.color.google_green).setCancelable(false)).setPositiveButtonText(context.getString(com.norvalia.R.string.dialog_ok_button)).setPositiveButtonbackgroundColor(com.norvalia.R.color.dialogSuccessBackgroundColor).setPositiveButtonTextColor(com.norvalia.R.color.white).setPositiveButtonClick(new Closure() {
            public void exec() {
            }
        }).show();
    }

    /**
     * Returns as soon as loading starts; the print job is created later from onPageFinished. Every
     * text argument is placed into the receipt markup exactly as given.
     */
    public void doWebViewPrint(final Context context, String bankRefno, String trnId, String senderName, String senderNumber, String beneficiaryName, String status, String account, String amount, String trnTime, String statusDescription, String transactionMode) {

        WebView webView = new WebView(context);
        // The client drives the rest of the flow, because WebView loading is asynchronous.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView handle any navigation itself instead of
                // passing it to another app.
                return false;
            }

            // The order matters: the print adapter is taken from the loaded view first, then the
            // progress dialog opened through BasePage is closed, and only then is the kept
            // reference released.
            public void onPageFinished(WebView view, String url) {
                PSFBasePage.this.createWebPrintJob(context, view);
                BasePage.closeProgressDialog();
                PSFBasePage.this.mWebView = null;
            }
        });
        // The timestamp is read in Asia/Calcutta time, whatever the device's own zone is.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        // The Calendar constants used are 1 = YEAR, 2 = MONTH, 5 = DAY_OF_MONTH, 11 = HOUR_OF_DAY,
        // 12 = MINUTE and 13 = SECOND.
        int year = cal.get(1);
        // Calendar months start at zero, so the +1 makes January print as 1.
        int month = cal.get(2) + 1;
        int day = cal.get(5);
        int hr = cal.get(11);
        int mit = cal.get(12);
        int sec = cal.get(13);
        // The parts are joined without zero padding and all separated by colons, so a time of
        // 9:30:05 appears as 9:30:5 after the day:month:year part. The line break puts the
        // timestamp under the firm name.
        String footer = (ResponseString.getFirm() + "<br/> at " + String.valueOf(day)) + ":" + String.valueOf(month) + ":" + String.valueOf(year) + ":" + hr + ":" + mit + ":" + sec + "";
        // The template shows the logo from the app assets and a PAYMENT RECEIPT heading. Below
        // them is a bordered table with the rows Trn ID, Sender Name, Sender Mobile, Beneficiary
        // Name, Account, Amount, Transaction Date, Bank Ref No, Status and Transaction Mode, in
        // that order, followed by the footer. The print-media style sets the page margin to zero.
        String str = "<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title></title><style type=\"text/css\" media=\"print\">\n        @page {\n            size: auto; /* auto is the initial value */\n            margin: 0mm; /* this affects the margin in the printer settings */\n        }\n\n        html {\n            background-color: #FFFFFF;\n            margin: 0px; /* this affects the margin on the html before sending to printer */\n        }\n    </style>\n    <style type=\"text/css\">\n        .auto-style2 {\n            text-align: justify;\n        }\n\n        .auto-style4 {\n            text-align: right;\n            height: 2px;\n            margin-top: 0px;\n        }\n\n        tr {\n            border-bottom: 1px solid black;\n            border-collapse: collapse;\n        }\n\n        \u200b.newStyle1 {\n            font-family: Georgia, \"Times New Roman\", Times, serif;\n        }\n\n        .newStyle2 {\n            border-collapse: collapse;\n        }\n    </style>\n</head>\n<body onload=\"gotoHtml()\">\n    <table style=\"width: auto; margin: 0px auto auto auto; border: none; height: 100%;\">\n        <tr style=\"border: none;\">\n            <td class=\"auto-style2\" style=\"text-align:center;\">\n                <img alt=\"logo\" longdesc=\"logo comp\" src=\"file:///android_asset/images/icon.png\" style=\"width:100px; height:34px;\" />\n            </td>\n        </tr>\n        <tr style=\"border: none;\">\n            <td class=\"auto-style2\" style=\"text-align:center;\">\n                <h5 class=\"auto-style4\" style=\"text-align:center;\"></h5>\n                <div style=\"height: 15px; width:100%;\">\n                    <h4 class=\"auto-style4\" style=\"text-align:center;\">\n                        <b><font color=\"blue\"><i>PAYMENT RECEIPT</i> </font></b>\n                    </h4>\n                </div>\n            </td>\n        </tr>\n        <tr>\n            <td>\n                <table style=\"width: 250px; padding: 3px 3px 3px 3px; border-top: none; border: 1px solid black; margin-bottom: auto; border-radius: 10px 10px; align:center;\">\n                   <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Trn ID</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtTxDate\" style=\"font-size: 14px;\">" + trnId + "</td>\n                    </tr>\n                    <tr style=\"border: none;padding:0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Sender Name</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtSN\" style=\"font-size: 14px;\">" + senderName + "</td>\n                    </tr>\n                    <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Sender Mobile</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtCustMob\" style=\"font-size: 14px;\">" + senderNumber + "</td>\n                    </tr>\n                    <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Beneficiary Name</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtStatus\" style=\"font-size: 14px;\">" + beneficiaryName + "</td>\n" +

                "                    </tr>\n                    </tr>\n                       <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Account</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtAmt\" style=\"font-size: 14px;\">" + account + "</td>\n" +
                "                    </tr>\n                    </tr>\n                       <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Amount</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtAmt\" style=\"font-size: 14px;\">" + amount + "</td>\n" +
                "                    </tr>\n                    </tr>\n                       <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Transaction Date</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtAmt\" style=\"font-size: 14px;\">" + trnTime + "</td>\n" +

                "                    </tr>\n                    <tr style=\"border: none;padding:0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Bank Ref No</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtTID\" colspan=\"2\" style=\"font-size: 14px;\">" + bankRefno + "</td>\n" +
                "                    </tr>\n                    <tr style=\"border: none;padding:0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Status</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtTID\" colspan=\"2\" style=\"font-size: 14px;\">" + statusDescription + "</td>\n" +

                "                    </tr>\n                   <tr style=\"border: none;padding:0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 14px;\">Transaction Mode</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtTID\" colspan=\"2\" style=\"font-size: 14px;\">" + transactionMode + "</td>\n" +
                "                    </tr>\n                </table>\n            </td>\n        </tr>\n        <tr>\n            <td style=\"text-align: center\" id=\"txtFooter\">\n                <font name=\"Times new Roman\"> <span class=\"newStyle1\">" + footer + "</span> </font>\n            </td>\n        </tr>\n    </table>\n</body>\n</html>";
        // The load is asynchronous and passes null for both the base URL and the history URL.
        // onPageFinished resumes the flow.
        webView.loadDataWithBaseURL((String) null, str, "text/HTML", "UTF-8", (String) null);
        // The view is stored so it stays referenced while the page loads. Without a reference, a
        // WebView that is attached nowhere could be collected before its print adapter is created.
        this.mWebView = webView;
    }

    /**
     * The parameter is the loaded view passed from onPageFinished, not the field of the same name.
     */
    private void createWebPrintJob(Context context, WebView mWebView) {
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        String jobName = "Document";
        // The adapter renders what the WebView currently shows, so it must be created only after
        // the page has finished loading.
        PrintDocumentAdapter printAdapter = mWebView.createPrintDocumentAdapter(jobName);
        // The attributes are built with no settings, so the system print dialog opens with its
        // defaults and the user chooses the printer and paper. The job is labelled "Document".
        printManager.print(jobName, printAdapter, (new PrintAttributes.Builder()).build());
    }
}

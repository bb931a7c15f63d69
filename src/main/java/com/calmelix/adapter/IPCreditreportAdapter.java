/*
 * Binds a list of IPBPMTReportGeSe transaction records to RecyclerView cards. Each empty text
 * field shows N/A, an empty amount shows Rs : 0, and the status badge is coloured by the
 * lowercased status. On rows whose status is success, the download button builds an HTML payment
 * receipt from that row's fields and loads it into a new off-screen WebView. When the page
 * finishes loading, the WebView goes to the system PrintManager. A progress dialog is shown before
 * each load and closed in that same callback, and mWebView holds the WebView between the load call
 * and the callback.
 */
package com.calmelix.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BeansLib.ResponseString;
import com.calmelix.Beans.IPBPMTReportGeSe;
import com.calmelix.R;
import com.calmelix.dashboard.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class IPCreditreportAdapter extends RecyclerView.Adapter<IPCreditreportAdapter.ViewHolder> {
    /**
     * The context from the constructor resolves the status colours in onBindViewHolder. Through
     * the download click it also serves as the context for the WebView, the progress dialog and
     * the PrintManager.
     */
    private Context context;
    /**
     * Stored as passed and read directly by getItemCount and onBindViewHolder.
     */
    private ArrayList<IPBPMTReportGeSe> data;
    /**
     * Non-null only while a receipt page is loading: it is set just after loadDataWithBaseURL and
     * reset to null in onPageFinished once the print job has been handed over.
     */
    private WebView mWebView;
    /**
     * Reassigned to a new instance on every bind; the onPageFinished callback in doWebViewPrint
     * calls closeProgressDialog through it.
     */
    private BaseActivity baseActivity;

    public IPCreditreportAdapter(Context context, ArrayList<IPBPMTReportGeSe> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Caches the card's child views once per inflated layout, so binding a recycled card does no
     * view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView trnid, trndate, tv_cardholdername, cardno,
                tv_amount, tv_bankrefno, tv_bankname, tv_charge, status;
        Button btndownload;
        View item;
        CardView cvBackStatus;
        ColorStateList defaultStatusColors, defaultCardColors;

        public ViewHolder(View view) {
            super(view);
            item = view;
            trnid = item.findViewById(R.id.trnid);
            trndate = item.findViewById(R.id.trndate);
            tv_cardholdername = item.findViewById(R.id.tv_cardholdername);
            cardno = item.findViewById(R.id.cardno);
            tv_amount = item.findViewById(R.id.tv_amount);
            tv_bankrefno = item.findViewById(R.id.tv_bankrefno);
            tv_bankname = item.findViewById(R.id.tv_bankname);
            tv_charge = item.findViewById(R.id.tv_charge);
            status = item.findViewById(R.id.status);
            btndownload = item.findViewById(R.id.download);
            cvBackStatus = view.findViewById(R.id.cv_status_bg);
            // Captured from the freshly inflated layout before any bind changes them. The default
            // branch of the status switch restores these values, so a recycled card that showed a
            // green success badge does not keep that colour for an unknown status.
            defaultStatusColors = status.getTextColors();
            defaultCardColors = cvBackStatus.getCardBackgroundColor();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; parent is still
        // passed so the row root's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ip_credicard_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click listener below captures this item, so each bind replaces the previous listener
        // with one for the record at the new position.
        IPBPMTReportGeSe bpmtReportGeSe = data.get(position);
        baseActivity = new BaseActivity();

        // Each getter result has isEmpty called on it directly, so the beans must supply empty
        // strings rather than null.
        holder.trnid.setText(bpmtReportGeSe.getTransactionID().isEmpty() ? "N/A" : "" + bpmtReportGeSe.getTransactionID());
        holder.trndate.setText(bpmtReportGeSe.getTransactionDate().isEmpty() ? "N/A" : "" + bpmtReportGeSe.getTransactionDate());

        holder.tv_cardholdername.setText(bpmtReportGeSe.getRecipientName().isEmpty() ? "N/A" : "" + bpmtReportGeSe.getRecipientName());
        holder.cardno.setText(bpmtReportGeSe.getAccountNo().isEmpty() ? "N/A" : "" + bpmtReportGeSe.getAccountNo());
        holder.tv_bankrefno.setText(bpmtReportGeSe.getBankRefNo().isEmpty() ? "N/A" : "" + bpmtReportGeSe.getBankRefNo());
        holder.tv_bankname.setText(bpmtReportGeSe.getBankName().isEmpty() ? "N/A" : "" + bpmtReportGeSe.getBankName());
        holder.tv_charge.setText(bpmtReportGeSe.getTransactionFee().isEmpty() ? "N/A" : "" + bpmtReportGeSe.getTransactionFee());

        holder.status.setText(bpmtReportGeSe.getStatus().isEmpty() ? "N/A" : "" + bpmtReportGeSe.getStatus());
        // The amount always carries the Rs : prefix: an amount of 250 shows Rs : 250 and an empty
        // one shows Rs : 0.
        holder.tv_amount.setText(bpmtReportGeSe.getAmount().isEmpty() ? "Rs : 0" : "Rs : " + bpmtReportGeSe.getAmount());

        holder.btndownload.setOnClickListener(view -> {
            // Arguments are positional. BenAccNo receives the status and is printed under Status,
            // CustomerNo receives the account number and is printed under Card No, and BenName
            // receives the recipient name and is printed under Card Holder Name.
            doWebViewPrintCreditcard(context, bpmtReportGeSe.getTransactionID(),
                    bpmtReportGeSe.getTransactionDate(), bpmtReportGeSe.getBankName(),
                    bpmtReportGeSe.getAccountNo(), bpmtReportGeSe.getRecipientName(),
                    bpmtReportGeSe.getStatus(), bpmtReportGeSe.getAmount(),
                    bpmtReportGeSe.getTransactionFee(), bpmtReportGeSe.getBankRefNo());
        });

        // Status is matched after lowercasing. Empty or unlisted values get the inflated colours. The
        // download button is hidden first and only the "success" branch shows it.
        holder.btndownload.setVisibility(View.GONE);
        // Matching is exact after lowercasing, so SUCCESS and Success both show the button, but a
        // value with surrounding spaces falls to the default branch.
        switch (bpmtReportGeSe.getStatus().toLowerCase()) {
            case "success":
                holder.btndownload.setVisibility(View.VISIBLE);
                holder.status.setTextColor(context.getColor(com.norvalia.R.color.green));
                holder.cvBackStatus.setCardBackgroundColor(context.getColor(com.norvalia.R.color.light_green));
                break;
            case "pending":
                holder.status.setTextColor(context.getColor(com.norvalia.R.color.blue));
                holder.cvBackStatus.setCardBackgroundColor(context.getColor(com.norvalia.R.color.light_blue));
                break;
            case "refunded":
                holder.status.setTextColor(context.getColor(com.norvalia.R.color.magenta));
                holder.cvBackStatus.setCardBackgroundColor(context.getColor(com.norvalia.R.color.light_magenta));
                break;
            case "failed":
                holder.status.setTextColor(context.getColor(com.norvalia.R.color.red));
                holder.cvBackStatus.setCardBackgroundColor(context.getColor(com.norvalia.R.color.light_red));
                break;
            case "hold":
                holder.status.setTextColor(context.getColor(com.norvalia.R.color.yellow));
                holder.cvBackStatus.setCardBackgroundColor(context.getColor(com.norvalia.R.color.light_yellow));
                break;
            case "under queue":
                holder.status.setTextColor(context.getColor(com.norvalia.R.color.cyan));
                holder.cvBackStatus.setCardBackgroundColor(context.getColor(com.norvalia.R.color.light_cyan));
                break;
            default:
                holder.status.setTextColor(holder.defaultStatusColors);
                holder.cvBackStatus.setCardBackgroundColor(holder.defaultCardColors);
                break;
        }
    }


    @Override
    public int getItemCount() {
        // The count is the size of the list given to the constructor, so that list must be
        // non-null.
        return this.data.size();
    }

    /**
     * Prints a receipt with Trn ID, sender name and mobile, beneficiary name and account, amount,
     * charge, total, transaction date, bank ref no (from TID) and status. It uses the same steps
     * as doWebViewPrintCreditcard: show a progress dialog, load HTML into a new WebView, and print
     * from onPageFinished.
     */
    public void doWebViewPrint(Context context, String TxClientRefNo, String TxDate, String TxRemName,
                               String CustomerNo, String BenName, String BenAccNo, String TID,
                               String Status, String Amount, String ApiCharges, String TxTotalCharges) {
        BaseActivity.showProgressDialog(context);
        WebView webView = new WebView(context);

        // The client is set before loadDataWithBaseURL so that it receives onPageFinished for this
        // page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load any navigated URL itself instead of
                // handing it to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Printing starts only after loading finishes, because the WebView's print adapter
                // renders the content currently loaded. The dialog is closed and the held
                // reference dropped only after the job is handed over.
                createWebPrintJob(context, view);
                baseActivity.closeProgressDialog();
                mWebView = null;
            }


        });

        Calendar c = Calendar.getInstance();
        // Fixes the footer time to India Standard Time, whatever the device's own zone is.
        c.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Month from Calendar.MONTH is zero-based, hence the +1. There is no zero padding, so
        // day 5, month index 2, 14:07:09 gives "5:3:<year>:14:7:9".
        String date = "<br/> at " + day + ":" + month + ":" + year + ":" + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND);

        // Values are concatenated into the markup as given, so a null argument prints as the text
        // null. The print-media style removes page margins. The footer is ResponseString.getFirm()
        // followed by the timestamp built above.
        String temp = "<!DOCTYPE html>" +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\">" +
                "<head>" +
                "<title></title>" +
                "<style type=\"text/css\" media=\"print\">" +
                "@page { size: auto; margin: 0mm; }" +
                "html { background-color: #FFFFFF; margin: 0px; }" +

                "</style>" +
                "<style type=\"text/css\">" +
                ".auto-style2 { " +
                "text-align: justify; " +
                "}" +
                ".auto-style4 { " +
                "text-align: right; " +
                "height: 2px; " +
                "margin-top: 0px; " +
                "}" +

                "tr { " +
                "border-bottom: 1px solid black; " +
                "border-collapse: collapse; " +
                "}" +
                ".newStyle1 { " +
                "font-family: Georgia, \"Times New Roman\", Times, serif; " +
                "}" +
                ".newStyle2 { " +
                "border-collapse: collapse; " +
                "}" +
                "</style>" +
                "</head>" +
                "<body onload=\"gotoHtml()\"" +
                ">" +
                "<table style=\"width: auto; margin: 0px auto auto auto; border: none; height: 100%;\">" +
                "<tr style=\"border: none;\"><td class=\"auto-style2\" style=\"text-align:center;\"><img alt=\"logo\" longdesc=\"logo comp\" src=\"file:///android_asset/images/icon.png\" style=\"width:100px; height:34px;\" /></td></tr>" +
                "<tr style=\"border: none;\"><td class=\"auto-style2\" style=\"text-align:center;\">" +
                "<h5 class=\"auto-style4\" style=\"text-align:center;\"></h5>" +
                "<div style=\"height: 15px; width:100%;\">" +
                "<h4 class=\"auto-style4\" style=\"text-align:center;\"><b><font color=\"blue\"><i>PAYMENT RECEIPT</i> " +
                "</font></b></h4>" +
                "</div>" +
                "</td></tr>" +
                "<tr>" +
                "<td>" +
                "<table style=\"width: 250px; padding: 3px 3px 3px 3px; border-top: none; border: 1px solid black; margin-bottom: auto; border-radius: 10px 10px; align:center;\">" +
                "<tr style=\"border: 0px;\"><td class=\"newStyle2\" style=\"font-size: 14px;\">Trn ID</td><td class=\"auto-style2\">:</td><td id=\"txtTxDate\" style=\"font-size: 14px;\">" + TxClientRefNo + "</td></tr>" +
                "<tr style=\"border: none;padding:0px;\"><td class=\"newStyle2\" style=\"font-size: 14px;\">Sender Name</td><td class=\"auto-style2\">:</td><td id=\"txtSN\" style=\"font-size: 14px;\">" + TxRemName + "</td></tr>" +
                "<tr style=\"border: 0px;\"><td class=\"newStyle2\" style=\"font-size: 14px;\">Sender Mobile</td><td class=\"auto-style2\">:</td><td id=\"txtCustMob\" style=\"font-size: 14px;\">" + CustomerNo + "</td></tr>" +
                "<tr style=\"border: 0px;\"><td class=\"newStyle2\" style=\"font-size: 14px;\">Beneficiary Name</td><td class=\"auto-style2\">:</td><td id=\"txtStatus\" style=\"font-size: 14px;\">" + BenName + "</td></tr>" +
                "<tr style=\"border: 0px;\"><td class=\"newStyle2\" style=\"font-size: 14px;\">Account</td><td class=\"auto-style2\">:</td><td id=\"txtAmt\" style=\"font-size: 14px;\">" + BenAccNo + "</td></tr>" +
                "<tr style=\"border: 0px;\"><td class=\"newStyle2\" style=\"font-size: 14px;\">Amount</td><td class=\"auto-style2\">:</td><td id=\"txtAmt\" style=\"font-size: 14px;\">" + Amount + "</td></tr>" +
                "<tr style=\"border: 0px;\"><td class=\"newStyle2\" style=\"font-size: 14px;\">Charge</td><td class=\"auto-style2\">:</td><td id=\"txtAmt\" style=\"font-size: 14px;\">" + ApiCharges + "</td></tr>" +
                "<tr style=\"border: 0px;\"><td class=\"newStyle2\" style=\"font-size: 14px;\">Total</td><td class=\"auto-style2\">:</td><td id=\"txtAmt\" style=\"font-size: 14px;\">" + TxTotalCharges + "</td></tr>" +
                "<tr style=\"border: 0px;\"><td class=\"newStyle2\" style=\"font-size: 14px;\">Transaction Date</td><td class=\"auto-style2\">:</td><td id=\"txtAmt\" style=\"font-size: 14px;\">" + TxDate + "</td></tr>" +
                "<tr style=\"border: none;padding:0px;\"><td class=\"newStyle2\" style=\"font-size: 14px;\">Bank Ref No</td><td class=\"auto-style2\">:</td><td id=\"txtTID\" colspan=\"2\" style=\"font-size: 14px;\">" + TID + "</td></tr>" +
                "<tr style=\"border: none;padding:0px;\"><td class=\"newStyle2\" style=\"font-size: 14px;\">Status</td><td class=\"auto-style2\">:</td><td id=\"txtTID\" colspan=\"2\" style=\"font-size: 14px;\">" + Status + "</td></tr></table>" +
                "</td></tr>" +
                "<tr><td style=\"text-align: center\" id=\"txtFooter\">" +
                "<font name=\"Times new Roman\"> <span class=\"newStyle1\">" + ResponseString.getFirm() + date + "</span> </font>" +
                "</td></tr>" +
                "</table>" +
                "</body>" +
                "</html>";

        // Base and history URLs are null and the content is UTF-8 HTML. The call returns before
        // the page is rendered, which is why printing waits for onPageFinished.
        webView.loadDataWithBaseURL(null, temp, "text/HTML", "UTF-8", null);

        // Keep a reference to WebView object until you pass the PrintDocumentAdapter
        // to the PrintManager
        mWebView = webView;


    }

    /**
     * Called from the download button of a success row. It builds a nine-row card receipt in this
     * order: Trn ID, Bank Name, Card No (CustomerNo), Amount, Charge, Bank Ref No (TID),
     * Transaction Date, Card Holder Name (BenName) and Status (BenAccNo).
     */
    public void doWebViewPrintCreditcard(Context context, String TxClientRefNo, String TxDate,
                                         String bankName, String CustomerNo, String BenName,
                                         String BenAccNo, String TxntotalAmount, String ApiCharges,
                                         String TID) {
        BaseActivity baseActivty = new BaseActivity();
        // Uses the static progress-dialog helper, as does the close call in onPageFinished below.
        BaseActivity.showProgressDialog(context);
        WebView webView = new WebView(context);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Same order as in doWebViewPrint: print, close the dialog, then drop mWebView.
                createWebPrintJob(context, view);
                BaseActivity.closeProgressDialog();
                mWebView = null;
            }


        });

        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Same India time zone and unpadded day:month:year:hour:minute:second format as in
        // doWebViewPrint.
        String date = "<br/> at " + day + ":" + month + ":" + year + ":" + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND);

        // Unlike the markup in doWebViewPrint, these cells carry no ids and only the label column
        // sets a font size. The inner table has no extra heading and no spacer block.
        String temp = "<!DOCTYPE html>" +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\">" +
                "<head>" +
                "<title></title>" +
                "<style type=\"text/css\" media=\"print\">" +
                "@page { size: auto; margin: 0mm; }" +
                "html { background-color: #FFFFFF; margin: 0px; }" +

                "</style>" +
                "<style type=\"text/css\">" +
                ".auto-style2 { " +
                "text-align: justify; " +
                "}" +
                ".auto-style4 { " +
                "text-align: right; " +
                "height: 2px; " +
                "margin-top: 0px; " +
                "}" +

                "tr { " +
                "border-bottom: 1px solid black; " +
                "border-collapse: collapse; " +
                "}"
                + ".newStyle1 { " +
                "font-family: Georgia, \"Times New Roman\", Times, serif; " +
                "}" +
                ".newStyle2 { " +
                "border-collapse: collapse; " +
                "}" +
                "</style>" +
                "</head>" +
                "<body onload=\"gotoHtml()\"" +
                ">" +
                "<table style=\"width: auto; margin: 0px auto auto auto; border: none; height: 100%;\">" +
                "<tr style=\"border: none;\"><td class=\"auto-style2\" style=\"text-align:center;\"><img alt=\"logo\" longdesc=\"logo comp\" src=\"file:///android_asset/images/icon.png\" style=\"width:100px; height:34px;\" /></td></tr>" +
                "<tr style=\"border: none;\"><td class=\"auto-style2\" style=\"text-align:center;\">" +
                "<h4 class=\"auto-style4\" style=\"text-align:center;\"><b><font color=\"blue\"><i>PAYMENT RECEIPT</i>" +
                "</font></b></h4>" +
                "</td></tr>" +
                "<tr>" +
                "<td>" +
                "<table style=\"width: 250px; padding: 3px; border: 1px solid black; border-radius: 10px 10px; align:center;\">" +
                "<tr><td class=\"newStyle2\" style=\"font-size: 14px;\">Trn ID</td><td>:</td><td>" + TxClientRefNo + "</td></tr>" +
                "<tr><td class=\"newStyle2\" style=\"font-size: 14px;\">Bank Name</td><td>:</td><td>" + bankName + "</td></tr>" +
                "<tr><td class=\"newStyle2\" style=\"font-size: 14px;\">Card No</td><td>:</td><td>" + CustomerNo + "</td></tr>" +
                "<tr><td class=\"newStyle2\" style=\"font-size: 14px;\">Amount</td><td>:</td><td>" + TxntotalAmount + "</td></tr>" +
                "<tr><td class=\"newStyle2\" style=\"font-size: 14px;\">Charge</td><td>:</td><td>" + ApiCharges + "</td></tr>" +
                "<tr><td class=\"newStyle2\" style=\"font-size: 14px;\">Bank Ref No</td><td>:</td><td>" + TID + "</td></tr>" +
                "<tr><td class=\"newStyle2\" style=\"font-size: 14px;\">Transaction Date</td><td>:</td><td>" + TxDate + "</td></tr>" +
                "<tr><td class=\"newStyle2\" style=\"font-size: 14px;\">Card Holder Name</td><td>:</td><td>" + BenName + "</td></tr>" +
                "<tr><td class=\"newStyle2\" style=\"font-size: 14px;\">Status</td><td>:</td><td>" + BenAccNo + "</td></tr></table>" +
                "</td></tr>" +
                "<tr><td style=\"text-align: center\" id=\"txtFooter\">" +
                "<font name=\"Times new Roman\"><span class=\"newStyle1\">" + ResponseString.getFirm() + date + "</span></font>" +
                "</td></tr>" +
                "</table>" +
                "</body>" +
                "</html>";

        // Loading happens asynchronously; the WebViewClient set above takes over when it finishes.
        webView.loadDataWithBaseURL(null, temp, "text/HTML", "UTF-8", null);

        // Keep a reference to WebView object until you pass the PrintDocumentAdapter
        // to the PrintManager
        mWebView = webView;


    }

    /**
     * Both print methods call this from onPageFinished. Every job is named Document, and the empty
     * PrintAttributes builder leaves paper size, margins and colour mode to the defaults of the
     * system print dialog.
     */
    private void createWebPrintJob(Context context, WebView webView) {
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        String jobName = "Document";
        // The adapter renders the page the WebView has loaded, so that WebView has to stay
        // reachable until the print framework has the adapter.
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);
        printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());

    }

}

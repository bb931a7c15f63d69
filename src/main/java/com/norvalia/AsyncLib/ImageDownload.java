/*
 * Fetches one transaction's receipt file from a SOAP service, saves it to device storage and
 * passes the saved File to a callback. Callers construct it with a context, a callback and a
 * transaction id, then call onPreExecute with a method name; that shows a progress dialog and
 * calls doInBackground, which queues a Volley POST. The reply handler parses the JSON inside the
 * reply, records its status in ResponseString, saves an image or a PDF, closes the dialog and runs
 * the callback. Below API 33 a missing storage permission is requested instead, and
 * onRequestPermissionsResult finishes the save under request code 1 for images or 2 for PDFs.
 */
package com.norvalia.AsyncLib;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.InterfaceLib.fileCallback;
import com.norvalia.R;
import com.norvalia.SystemBarUtils;
import com.norvalia.location.LocationPermissionActivity;
import com.norvalia.sRequestClass;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Although it extends LocationPermissionActivity, the download flow uses it as a plain object made
 * with new, and all UI work goes through the context passed in.
 */
public class ImageDownload extends LocationPermissionActivity {

    /**
     * Used for the progress dialog, toasts, resources and the image dialog; below API 33 it is
     * also cast to Activity for the permission request, and a context that is not an Activity
     * throws ClassCastException there, which the save branch's catch turns into an error toast.
     */
    private Context context;
    /**
     * Run from the reply handler after each parsed reply, and again from
     * onRequestPermissionsResult when a requested permission is granted; the File it gets is null
     * while nothing has been saved.
     */
    fileCallback replyBack;
    /**
     * These fields are static, so every instance shares them. A second request started before the
     * first reply arrives overwrites the response fields the first one reads.
     */
    public static String envelope;
    public static String Trnid;
    /**
     * resStr holds the payload built in doInBackground; fileName and fileType come from the FN and
     * FT keys of a successful reply, and savePDF and the permission handler read them. The reply
     * handler reads STCODE into a local variable, not into this stcode.
     */
    public static String resString = "", resStr, fileType, fileName, stcode, methodName;
    /**
     * The FI payload, kept per instance so the permission handler can still save it after the user
     * answers.
     */
    private String base64String;
    /**
     * Used as the log tag, prefixed to the error toasts built here and passed to ErrorChecking.
     */
    final String TAG = "252";
    JSONObject object, jsonObject;

    BasePage baseP;
    /**
     * Null until a save succeeds and not reset between requests on the same instance, so a later
     * reply that saves nothing hands the earlier File to the callback.
     */
    File finalFile = null;

    /**
     * Only stores its arguments; the transaction id goes into the static Trnid, so building a
     * second instance changes the id an earlier instance sends if its request has not been built
     * yet.
     */
    public ImageDownload(Context ctx, fileCallback callback, String trnId) {
        this.context = ctx;
        this.replyBack = callback;
        Trnid = trnId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs only when Android starts this class as an activity; an instance made with the
        // constructor and driven through onPreExecute never reaches it.
        super.onCreate(savedInstanceState);
        SystemBarUtils.applySystemBarPadding(this);
    }

    /**
     * Must come before doInBackground, since it creates the BasePage that the reply handlers and
     * savePDF use. doInBackground runs on the calling thread; only the network exchange happens
     * off it, and Volley delivers the reply to the listeners on the main thread.
     */
    public void onPreExecute(String methodName) {
        this.methodName=methodName;
        baseP = new BasePage();
        BasePage.showProgressDialog(context);
        doInBackground();
    }

    protected void doInBackground() {

        // Picks the receipt request code for the method name: OFFTRNREC for offline transaction
        // receipts, GTRR for top-up request receipts. Any other name leaves resStr as an earlier
        // call set it, or null if none did.
        switch (methodName){
            case "GetOfflineTransactionReceipt":
                resStr = sRequestClass.getReceipt("OFFTRNREC", Trnid);
                break;
            case "GetTopupRequestReceipt":
                resStr = sRequestClass.getReceipt("GTRR", Trnid);
                break;
        }
        envelope = BasePage.soapRequestdata(resStr,methodName);
        // getBody runs later on a Volley thread, so the envelope is captured in a final local;
        // reading the static envelope at that point could pick up one built by a newer request.
        final String reqEnvelope = envelope;

        try {

            // The endpoint is the configured base URL with service.asmx appended directly, so
            // getURL is expected to end with a slash.
            String url = CommonSettingGeSe.getURL() + "service.asmx";

            StringRequest strReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d(TAG, response);
                    // Cancels every other pending request queued under the same tag as this one,
                    // so their replies are not delivered.
                    AppController.getInstance().getRequestQueue().cancelAll("TrnStatus_Req");
                    resString = response;
                    // An empty reply closes the dialog and shows an error, and the callback is
                    // not run.
                    if (!resString.isEmpty()) {
                        try {

                            // Keeps the text from the first { to the last } inclusive, which pulls
                            // the JSON out of the SOAP XML: for <r>{"MRRESP":{"STCODE":"0"}}</r>
                            // it keeps {"MRRESP":{"STCODE":"0"}}. A reply with no { makes
                            // substring throw, and the second catch below turns that into the
                            // error toast.
                            jsonObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                            Log.d("jsonObject  group2", jsonObject + "");
                            object = jsonObject.getJSONObject("MRRESP");
                            String stcode = object.getString("STCODE");
                            ResponseString.setStcode(stcode);
                            // Code 0 means STMSG is an object carrying FN, FT and FI; any other
                            // code means STMSG is plain text, which is stored for the caller and
                            // no file is saved.
                            if (stcode.equals("0")) {
                                JSONObject jsonObjectStatus = object.getJSONObject("STMSG");

                                fileName = jsonObjectStatus.getString("FN");
                                fileType = jsonObjectStatus.getString("FT");
                                base64String = jsonObjectStatus.getString("FI");

                                // FT includes the leading dot and is compared case-insensitively,
                                // so .JPG matches; a type that is neither an image type nor .pdf
                                // saves nothing.
                                if (fileType.equalsIgnoreCase(".jpeg") || fileType.equalsIgnoreCase(".jpg") || fileType.equalsIgnoreCase(".png")) {
                                    try {
                                        // save the image, then show it in a dialog
                                        if (Build.VERSION.SDK_INT >= 33) {
                                            finalFile = baseP.saveToFileAndUri(base64String, fileName + fileType, fileType);
                                            View_image(base64String);
                                        } else {
                                            // Here a missing permission only starts the request:
                                            // finalFile is left as it was, the dialog still closes
                                            // and the callback still runs below, and request code
                                            // 1 routes the user's answer to the image case of
                                            // onRequestPermissionsResult.
                                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                            } else {

                                                finalFile = baseP.saveToFileAndUri(base64String, fileName + fileType, fileType);
                                                View_image(base64String);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // A failure while saving or showing the image only shows a
                                        // toast; execution still reaches the dialog close and the
                                        // callback below.
                                        e.printStackTrace();
                                        Crashlytics.logException(e);
                                        BasePage.toastValidationMessage(context, TAG + "  " + context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
                                    }
                                } else if (fileType.equalsIgnoreCase(".pdf")) {
                                    try {
                                        if (Build.VERSION.SDK_INT >= 33) {
                                            // The PDF is saved as FN with FT appended.
                                            finalFile = savePDF(base64String);
                                        } else {
                                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                // Request code 2 routes the user's answer to the PDF
                                                // case of onRequestPermissionsResult.
                                                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                            } else {
                                                finalFile = savePDF(base64String);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Crashlytics.logException(e);
                                        BasePage.toastValidationMessage(context, TAG + "  " + context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
                                    }
                                }
                            } else {
                                // The failure text is stored so the caller can read it through
                                // ResponseString.getStmsg.
                                String stmsg = object.getString("STMSG");
                                ResponseString.setStmsg(stmsg);

                            }

                            // Reached for every parsed reply, success code or not, so the callback
                            // also runs when no file was saved; the caller can check
                            // ResponseString.getStcode to tell the cases apart.
                            BasePage.closeProgressDialog();
                            replyBack.run(finalFile);

                        } catch (JSONException e) {
                            // Thrown when a key such as MRRESP, STCODE, FN, FT or FI is missing;
                            // the callback is skipped.
                            e.printStackTrace();
                            Crashlytics.logException(e);
                            BasePage.closeProgressDialog();
                            BasePage.toastValidationMessage(context, TAG + "  " + context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
                        } catch (Exception e) {
                            // Catches other failures, such as the substring error from a reply
                            // without braces; the callback is skipped here too.
                            Crashlytics.logException(e);
                            e.printStackTrace();
                            BasePage.closeProgressDialog();
                            BasePage.toastValidationMessage(context, TAG + "  " + context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
                        }
                    } else {
                        BasePage.closeProgressDialog();
                        BasePage.toastValidationMessage(context, TAG + "  " + context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors and timeouts that outlast the retry policy end here; the
                    // toast text comes from ErrorChecking and the callback is not run.
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    Crashlytics.logException(error);
                    BasePage.closeProgressDialog();
                    String ErrorMsg = baseP.ErrorChecking(context, TAG, error);
                    BasePage.toastValidationMessage(context, ErrorMsg, R.drawable.ic_error);
                }
            }) {

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Sends the envelope captured when the request was built, encoded with the
                    // platform default charset, which on Android is UTF-8.
                    return reqEnvelope.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    // The SOAP 1.2 media type, which Volley sends as the Content-Type header.
                    return "application/soap+xml";
                }

            };
            // Each attempt waits Constants.connectTimeout milliseconds; the retry count and
            // backoff multiplier are Volley's defaults.
            int socketTimeout = Constants.connectTimeout;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            strReq.setRetryPolicy(policy);
            // Queued under TrnStatus_Req, the same tag the reply handler cancels.
            AppController.getInstance().addToRequestQueue(strReq, "TrnStatus_Req");
        } catch (Exception e) {
            // Only failures while building or queuing the request land here; the dialog closes
            // without a toast and the callback is not run.
            e.printStackTrace();
            Crashlytics.logException(e);
            BasePage.closeProgressDialog();
        }
    }

    /**
     * Decodes the base64 body with Base64 flag 0 (DEFAULT) and writes it to <external
     * storage>/<app name>/<fileName><fileType>, replacing any existing file. A null body leaves pdfAsBytes
     * null, so the write throws to the caller.
     */
    private File savePDF(String sbody) throws Exception {
        File filePDF = null;
        long date = System.currentTimeMillis();
        byte[] pdfAsBytes = null;
        if (sbody != null) {
            pdfAsBytes = Base64.decode(sbody, Base64.DEFAULT);
        }
        File newFolder = baseP.GetExternalStorage();

        // Depends on fileName and fileType already set by the reply handler, so it must run after
        // a successful reply.
        File newdir = new File(newFolder.getAbsoluteFile() + "/" + CommonSettingGeSe.getAppName());
        if (!newdir.exists()) {
            // A failed mkdirs is tried once more and the result is not checked; if the folder
            // still does not exist, opening the output stream throws to the caller.
            if (!newdir.mkdirs()) {
                newdir.mkdirs();
            }
        }
        filePDF = new File(newFolder.getAbsoluteFile() + "/" + CommonSettingGeSe.getAppName() + "/" + fileName + fileType);
        String baseDirPath = newdir.getCanonicalPath();
        // Resolves both paths and rejects a name that lands outside the app folder: with fileName
        // ../x and fileType .pdf the file resolves one level up, its path does not start with the
        // folder path plus a separator, and Invalid file name is thrown.
        if (!filePDF.getCanonicalPath().startsWith(baseDirPath + File.separator)) {
            throw new Exception("Invalid file name");
        }
        if (filePDF.exists()) {
            filePDF.delete();
        }

        // Same location as filePDF, built from newdir's path; the bytes are written here and
        // filePDF is what gets returned.
        String pdfFilePath = newdir.getAbsolutePath() + "/" + fileName + fileType;


        FileOutputStream os;
        os = new FileOutputStream(pdfFilePath);
        // The finally block closes the stream even when the write fails, and the exception still
        // reaches the caller.
        try {
            os.write(pdfAsBytes);
            os.flush();
        } finally {
            os.close();
        }

        return filePDF;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Finishes a save the reply handler deferred, using the base64String, fileName and
        // fileType it stored. An empty grantResults, which Android passes when the request is
        // interrupted, counts as a denial; a denial only shows a toast and does not run the
        // callback.
        switch (requestCode) {
            case 1:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    try {
                        // The image is saved but not shown, unlike the reply handler's path; the
                        // callback then runs with the saved File, after the reply handler already
                        // ran it with the earlier value.
                        finalFile = baseP.saveToFileAndUri(base64String, fileName + fileType, fileType);
                        BasePage.closeProgressDialog();
                        replyBack.run(finalFile);
                    } catch (Exception e) {
                        BasePage.toastValidationMessage(context, TAG + "  " + context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
                        e.printStackTrace();
                    }

                } else {

                    BasePage.toastValidationMessage(context, "Permission Compulsary for Image Save", R.drawable.ic_error);
                }
                break;

            case 2:

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    try {

                        // savePDF can throw Invalid file name or an I/O error, which the catch
                        // below turns into a toast without running the callback.
                        finalFile = savePDF(base64String);
                        BasePage.closeProgressDialog();
                        replyBack.run(finalFile);
                    } catch (Exception e) {
                        BasePage.toastValidationMessage(context, TAG + "  " + context.getResources().getString(R.string.error_occured), R.drawable.ic_error);
                        e.printStackTrace();
                    }

                } else {

                    BasePage.toastValidationMessage(context, "Permission Compulsary for PDF Save", R.drawable.ic_error);
                }
                break;

        }
    }

    /**
     * Shows the image in a title-less dialog that the user can dismiss with back or a tap outside.
     * The base64 text is decoded again through BasePage.decodeBase64, apart from the copy written
     * to storage.
     */
    void View_image(String base64Img) {
        final Dialog imageView = new Dialog(context);
        imageView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageView.setContentView(R.layout.image_view_layout);
        imageView.setCancelable(true);

        ImageView image = imageView.findViewById(R.id.imageview);

        Bitmap bitmap = BasePage.decodeBase64(base64Img);
        image.setImageBitmap(bitmap);
        imageView.show();

    }
}

/*
 * Fetches a UPI payment link and a base64 QR image from a SOAP service when the screen opens and
 * shows the QR image. The user can then open a payment app with the typed amount, save the QR
 * image as a JPEG, or send it to one app. Getqrcode runs at the end of onCreate, and its response
 * fills the strupi and base64 fields that the three button handlers read later. Until a successful
 * response arrives, strupi stays empty, so the payment and download buttons do nothing. Saving
 * goes through saveToFileAndUri, and ErrorChecking turns network failures into messages.
 */
package com.calmelix.dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.fragments.HomeFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class IcIcIUPI extends BaseActivity {
    EditText et_amount;
    ImageView ivqrcode;
    /**
     * UPI link from the QR-code response, with each "$$" turned into "&"; it stays empty until a
     * successful response, and the payment and download handlers check it before acting.
     */
    String strupi = "";
    /**
     * QR image as base64 text from the QRC field, kept so that every download or share can decode
     * it and write it again.
     */
    String base64 = "";
    /**
     * Last file returned by saveToFileAndUri; each download or share overwrites it with the same
     * path.
     */
    File sharefile;
    /**
     * A BaseActivity created with new rather than by the system; saveToFileAndUri uses it only to
     * call GetExternalStorage.
     */
    BaseActivity baseActivity = new BaseActivity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iciciupi);
        // The handler is installed only when the current default is not already an
        // ExceptionHandler, so recreating the screen does not replace it each time.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }
        ActionBar actionBar = IcIcIUPI.this.getSupportActionBar();

        actionBar.setBackgroundDrawable(new ColorDrawable(getColor(com.norvalia.R.color.statusBarColor)));
        actionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getResources().getString(com.norvalia.R.string.addmoney) + "</font>"));
        String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        // Permissions are requested with code 1, and onCreate carries on without waiting for the
        // answer; if storage access is refused, the save step can throw and the download handler
        // shows its error toast.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }
        Button btndownload = findViewById(R.id.btndownload);
        Button btnshare = findViewById(R.id.btnshare);
        Button btnupipayment = findViewById(R.id.btnupipayment);
        et_amount = findViewById(R.id.et_amount);
        ivqrcode = findViewById(R.id.iv_qrcode);
        btnupipayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (!strupi.equals("")) {
                    // The typed amount is appended after every "&am=", e.g. "...&am=&cu=INR" with
                    // 150 typed becomes "...&am=150&cu=INR"; a link without "&am=", or an empty
                    // field, leaves the link unchanged, and the amount is not validated here.
                    String checkurl = strupi.replace("&am=", "&am=" + et_amount.getText().toString());
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(checkurl));
                    Intent chooser = Intent.createChooser(intent, "Pay with...");
                    // Request code 123 is what onActivityResult matches to clear the amount field
                    // after the chooser returns.
                    startActivityForResult(chooser, 123);
                }
            }
        });

        btndownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Gated on strupi, not base64, so the image is saved only after a response
                    // that carried a non-empty UPI link.
                    if (!strupi.equals("")) {
                        try {
                            Bitmap bitmap = convertBase64ToBitmap(base64);
                            // The name is always QRCode.jpeg, so each download replaces the
                            // previous copy; the ".jpeg" extension selects JPEG compression in
                            // saveToFileAndUri.
                            sharefile = saveToFileAndUri(base64, "QRCode" + ".jpeg", ".jpeg");
                            if (sharefile.exists() || sharefile != null)
                                BasePage.toastValidationMessage(IcIcIUPI.this, "Download Completed Please Check IN Filemeanger", com.norvalia.R.drawable.success);
                        } catch (Exception e) {
                            e.printStackTrace();
                            BasePage.toastValidationMessage(IcIcIUPI.this, IcIcIUPI.this.getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only a null check on base64; any exception from decoding, saving or sharing
                    // is logged by the outer catch without a toast.
                    if (!(base64 == null)) {
                        Bitmap bitmap = convertBase64ToBitmap(base64);
                        sharefile = saveToFileAndUri(base64, "QRCode" + ".jpeg", ".jpeg");
                        if (sharefile.exists() || sharefile != null) {
                            Intent shareintent = new Intent(Intent.ACTION_SEND);
                            shareintent.setType("image/*");
                            // The authority is the package name plus ".fileprovider" and must
                            // match a FileProvider declared for the app whose paths cover the save
                            // folder; otherwise getUriForFile throws IllegalArgumentException and
                            // the share stops in the catch below.
                            shareintent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(IcIcIUPI.this, getPackageName() + ".fileprovider", sharefile));
                            // Grants the receiving app read access to the content URI, without
                            // which it could not open the image.
                            shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareintent.setPackage("com.whatsapp");
                            // setPackage limits the intent to one app package, and resolveActivity
                            // returns null when that app is not installed, so the user gets a
                            // toast instead of an ActivityNotFoundException.
                            if (shareintent.resolveActivity(getPackageManager()) != null) {
                                startActivity(shareintent);
                            } else {
                                BasePage.toastValidationMessage(IcIcIUPI.this, "No  App Found", com.norvalia.R.drawable.ic_error);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Called last so that all views and listeners exist before the asynchronous response
        // writes to ivqrcode and the fields.
        Getqrcode();
    }

    /**
     * Returns early with a toast when offline; otherwise it shows a progress dialog and posts the
     * GQC request, and every success, failure or empty-response path in the callbacks closes that
     * dialog.
     */
    private void Getqrcode() {
        try {

            if (!isInternetConnected(IcIcIUPI.this)) {
                BasePage.toastValidationMessage(IcIcIUPI.this, IcIcIUPI.this.getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                return;
            }
            showProgressDialog(IcIcIUPI.this);
            // The request carries the stored mobile number and SMS password with surrounding
            // spaces trimmed; soapRequestdata wraps it for the GetQRCode operation.
            String xmlInput = "<MRREQ><REQTYPE>GQC</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" +
                    "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD></MRREQ>";
            String soapString = soapRequestdata(xmlInput, "GetQRCode");

            // The body is sent as raw bytes with the SOAP 1.2 content type, and the reply is read
            // as plain text rather than parsed as XML.
            AndroidNetworking.post("https://www.rechargehub.example/mRechargeWSA/OtherService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soapString.getBytes())
                    .setTag("GetQRCode")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!(response.isEmpty())) {

                                try {
                                    int firstindex;
                                    int lastindex;
                                    String result;
                                    // The JSON is cut out of the reply from the first "{" to just
                                    // past the last "}", e.g. "<r>{"MRRESP":{...}}</r>" keeps only
                                    // the braces and their contents; a reply with no "{" gives
                                    // substring(-1, 0), which throws and lands in the catch with
                                    // the error toast.
                                    firstindex = response.indexOf("{");
                                    lastindex = response.lastIndexOf("}") + 1;
                                    result = response.substring(firstindex, lastindex);
                                    JSONObject mainJsonobject = new JSONObject(result);
                                    JSONObject jsonObject = mainJsonobject.getJSONObject("MRRESP");
                                    // STCODE 0 means success, and STMSG is then an object holding
                                    // UPI and QRC; any other code means STMSG is read as the error
                                    // text to show.
                                    int stcode = jsonObject.getInt("STCODE");
                                    BasePage.closeProgressDialog();
                                    if (stcode == 0) {
                                        JSONObject jsonObjmsg = jsonObject.getJSONObject("STMSG");
                                        strupi = jsonObjmsg.getString("UPI");
                                        if (!strupi.equals("")) {
                                            // Turning "$$" into "&" means a link sent with "$$am="
                                            // gets the "&am=" that the payment handler searches
                                            // for when inserting the amount.
                                            strupi = strupi.replace("$$", "&");
                                        }
                                        base64 = jsonObjmsg.getString("QRC");
                                        // An empty QRC leaves the previous image in place; a
                                        // string that decodes to no image shows the placeholder,
                                        // and invalid base64 throws IllegalArgumentException into
                                        // the catch.
                                        if (!base64.equals("")) {
                                            Bitmap bitmap = convertBase64ToBitmap(base64);
                                            if (!(bitmap == null)) {

                                                ivqrcode.setImageBitmap(bitmap);
                                            } else {
                                                ivqrcode.setImageResource(com.norvalia.R.drawable.imagenotavailable);
                                            }
                                        }
                                    } else {

                                        String ErrorMsg = jsonObject.getString("STMSG");
                                        BasePage.toastValidationMessage(IcIcIUPI.this, ErrorMsg, com.norvalia.R.drawable.ic_error);
                                    }
                                    BasePage.closeProgressDialog();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.toastValidationMessage(IcIcIUPI.this, IcIcIUPI.this.getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                    BasePage.closeProgressDialog();
                                }
                            } else {
                                BasePage.closeProgressDialog();
                                BasePage.toastValidationMessage(IcIcIUPI.this, IcIcIUPI.this.getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            BasePage.closeProgressDialog();
                            // ErrorChecking builds the toast text from connectivity, timeout,
                            // status code and error detail.
                            BasePage.toastValidationMessage(IcIcIUPI.this, IcIcIUPI.ErrorChecking(IcIcIUPI.this, "GetQRCode", error), com.norvalia.R.drawable.ic_error);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the amount whenever the payment chooser returns, whatever the result code, so a
        // finished or cancelled payment does not leave the old amount for the next one.
        if (requestCode == 123) {
            et_amount.setText("");
        }
    }

    /**
     * Builds "APIName", two spaces, a reason, a space and the try-again text, checking in order:
     * no connection, a timeout in the error detail, HTTP 404, a server error in the detail, and
     * otherwise the error's own message; e.g. a timeout on GetQRCode gives "GetQRCode  " followed
     * by the timeout and try-again strings.
     */
    public static String ErrorChecking(Context con, String APIName, ANError error) {
        String errMessage = "";
        // Connectivity is checked first, so a timeout while offline reports the no-internet text
        // rather than the timeout text.
        if (!isInternetConnected(con)) {
            errMessage = APIName + "  " + con.getResources().getString(com.norvalia.R.string.checkinternet) + " " + con.getResources().getString(com.norvalia.R.string.tryAgain);
            return errMessage;
        } else if (error.getErrorDetail().contains("TimeoutException")) {
            errMessage = APIName + "  " + con.getResources().getString(com.norvalia.R.string.timeout) + " " + con.getResources().getString(com.norvalia.R.string.tryAgain);
            return errMessage;
        } else if (error.getErrorCode() == 404) {
            errMessage = APIName + "  " + con.getResources().getString(com.norvalia.R.string.error_occured) + " " + con.getResources().getString(com.norvalia.R.string.tryAgain);
            return errMessage;
        } else if (error.getErrorDetail().contains("ServerError")) {
            errMessage = APIName + "  " + con.getResources().getString(com.norvalia.R.string.serverError) + " " + con.getResources().getString(com.norvalia.R.string.tryAgain);
            return errMessage;
        }
        errMessage = APIName + "  " + error.getMessage() + " " + con.getResources().getString(com.norvalia.R.string.tryAgain);
        return errMessage;
    }

    @Override
    public File saveToFileAndUri(String base64, String mFileName, String extension) throws Exception {

        FileOutputStream fos = null;
        /* Write bitmap to file using JPEG or PNG with quality 90. */
        Bitmap bitmap = decodeBase64(base64);
        File pictureFile = baseActivity.GetExternalStorage();
        File tempfile = new File(pictureFile.getAbsoluteFile() + "/" + getResources().getString(com.calmelix.R.string.app_name) + "QRCODE");

        if (!tempfile.exists()) {
            if (!tempfile.mkdirs()) {

                tempfile.mkdirs();
            }
        }
        // Built from the same pieces as path below, so the returned File points at the file that
        // is written.
        File sharefile = new File(pictureFile.getAbsoluteFile() + "/" + getResources().getString(com.calmelix.R.string.app_name) + "QRCODE" + "/" + mFileName);

        if (sharefile.exists()) {
            // Removes an older copy before the new write.
            sharefile.delete();
        }

        String path = tempfile.getAbsolutePath() + "/" + mFileName;

        fos = new FileOutputStream(path);
        try {
            // Only .jpg, .jpeg and .png write image data, and PNG is lossless so it ignores the
            // quality value of 90; any other extension leaves the empty file that FileOutputStream
            // created.
            if (extension.equalsIgnoreCase(".jpg") || extension.equalsIgnoreCase(".jpeg")) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } else if (extension.equalsIgnoreCase(".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            }
            fos.flush();
        } finally {
            // Closing in finally releases the stream even when compress or flush throws.
            fos.close();
        }

        return sharefile;
    }

    private Bitmap convertBase64ToBitmap(String b64) {
        // decodeByteArray returns null when the bytes are not an image, which Getqrcode turns into
        // the placeholder; invalid base64 throws IllegalArgumentException instead.
        byte[] imageAsBytes = Base64.decode(b64.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Members whose type is at or above rtlevel get menu_rt; all others get menu_signout.
        if (Constants.membertype >= Constants.rtlevel)
            menuInflater.inflate(com.norvalia.R.menu.menu_rt, menu);
        else
            menuInflater.inflate(com.norvalia.R.menu.menu_signout, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Handle item selection
        if (id == R.id.action_signout)
            logout(this);
        else if (id == com.norvalia.R.id.action_recharge_status)
            lastRechargeStatus(this);

        // Returns true for every item, including items that neither branch handles.
        return true;
    }

    @Override
    public void onBackPressed() {
        // HomeFragment keeps a static drawer reference; when it exists and the drawer is open,
        // back only closes the drawer.
        if (HomeFragment.fullLayout != null && HomeFragment.fullLayout.isDrawerOpen(Gravity.START)) {
            HomeFragment.fullLayout.closeDrawer(Gravity.START);
        } else {
            // CLEAR_TOP brings HomePage forward and removes activities above it, and then
            // super.onBackPressed finishes this screen.
            Intent intent = new Intent(this, HomePage.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            super.onBackPressed();
        }
    }
}

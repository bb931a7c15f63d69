/*
 * Collects identity-document numbers and cropped document images on one screen and sends them to a
 * SOAP web service in a single request. Each image-slot click stores that slot's key in tempvalue
 * and opens the cropper. onActivityResult then uses that key to decide which preview, Base64
 * string and extension field the cropped image fills. The submit button checks the pan number, at
 * least one other document number and the pan image, then SubmitData builds the envelope from
 * those fields and selectedMcode. A picker for another member's code appears only when
 * Constants.membertype equals Constants.rtlevel - 1, and a success status clears the form and logs
 * the user out.
 */
package com.calmelix.dashboard;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.AutocompletetextviewGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.sRequestClass;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.adapter.AutoCompleteAdapter2;
import com.calmelix.utils.CropImage;
import com.somesh.permissionmadeeasy.enums.Permission;
import com.somesh.permissionmadeeasy.helper.PermissionHelper;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements PermissionListener so that the PermissionHelper built in requestPermission can report
 * its results to onPermissionsGranted and onPermissionsDenied.
 */
public class New_KYCUpload extends BaseActivity implements PermissionListener {

    private EditText editPan,editAadhar,editDriving,editElection,editGST;
    /**
     * Set only by requestPermission. It holds the helper for the request made under
     * PERMISSIONS_REQUEST.
     */
    PermissionHelper permissionHelper;
    String[] cameraPermission;
    String[] storagePermission;
    String[] mStringArray;
    private Button submitBtn;
    private ImageView imgPancard,imgAadhar,imgElection,imgGST,imgAadharback,imgDriving;
    private static final int CAMERA_REQUEST = 100;
    private static final int STORAGE_REQUEST = 200;
    /**
     * Holds the key of the slot clicked last: "pancard", "aadhar", "aadharback", "driving",
     * "election" or "gst". onActivityResult switches on it, so it must be set before the cropper
     * opens. Because it is static, every instance of this activity shares it.
     */
    private static String tempvalue = "";
    TextView tvNotes;
    /**
     * Suggestion list for the member picker. It is filled only when the picker layout is shown,
     * and stays null otherwise.
     */
    private ArrayList<AutocompletetextviewGeSe> memberArray = null;
    private AutoCompleteTextView memberView;
    private LinearLayout mLayout;
    private RadioButton rdbSelf;
    private AutoCompleteAdapter2 memberAdapter;
    /**
     * Member code sent with the upload. It starts as the logged-in member's code. Only the self
     * radio button and a picked suggestion change it, and an unchecked radio button leaves it
     * empty until a suggestion is chosen.
     */
    private String  selectedMcode = "";
    /**
     * Base64 image payloads, one per slot. An empty string means no image has been accepted for
     * that slot yet. The submit check relies on this for the pan image, and empty slots are sent
     * as empty strings.
     */
    private String panBase64Str="",aadharBase64Str="",drivingBase64Str="",electionBase64Str="",gstBase64Str="",aadharbackBase64Str="",memberBase64Str="";
    /**
     * File type sent beside each payload: "png" when the cropped URI contains ".png", otherwise
     * "jpg". It stays empty until the slot gets an image.
     */
    private String panExt="",aadharExt="",drivingExt="",electionExt="",gstExt="",aadharbackExt="";
    int FILE_SELECT_IMAGE = 236;
    /**
     * Request code passed to PermissionHelper in requestPermission. Results for it arrive through
     * the PermissionListener callbacks, not through the switch in onRequestPermissionsResult.
     */
    private int PERMISSIONS_REQUEST = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_new_kycupload);

        // Set up Exception Handler
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            // The handler is installed only when the current default is not already an
            // ExceptionHandler, so a recreated activity does not replace an existing one with a
            // new instance.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }

        // Hide the action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The screen draws its own header with the back card, so the action bar is hidden.
            actionBar.hide();
        }

        // Handle the back button using OnBackPressedCallback
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            // The callback is enabled from the start (true), so the system back gesture always
            // reaches it and finishes the activity.
            @Override
            public void handleOnBackPressed() {
                finish();  // Finish the activity when the back button is pressed
            }
        };

        // Add the callback to the back button dispatcher
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // Handle back button click in the UI
        CardView btnBack = findViewById(R.id.cv_back);
        // The on-screen back card calls the same callback directly, so both back paths end in
        // finish().
        btnBack.setOnClickListener(v -> onBackPressedCallback.handleOnBackPressed());


        String[] permissions;
        // From API 33 only CAMERA is requested, because the legacy external-storage permissions
        // were replaced by granular media permissions there. Older versions also ask for both
        // storage permissions.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{Manifest.permission.CAMERA};
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        }

        if (!hasPermissions(this, permissions)) {
            // Request code 1 matches neither case in onRequestPermissionsResult, so the user's
            // answer only updates the granted state and starts no further action.
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
        // Order matters: the CAMERA_REQUEST case reads grantResults[0] as camera and
        // grantResults[1] as storage.
        cameraPermission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        storagePermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        editPan = findViewById(R.id.proof_pancard_no);
        editAadhar = findViewById(R.id.proof_aadhaarcard_no);
        editDriving = findViewById(R.id.proof_driving_no);
        editElection = findViewById(R.id.proof_election_no);
        editGST = findViewById(R.id.proof_gst_no);
        imgAadharback = findViewById(R.id.proof_aadhaarcardback_image);
        imgPancard = findViewById(R.id.proof_pancard_image);
        imgAadhar = findViewById(R.id.proof_aadhaarcard_image);
        imgDriving = findViewById(R.id.proof_driving_image);
        imgElection = findViewById(R.id.proof_election_image);
        imgGST = findViewById(R.id.proof_gst_image);
        tvNotes =  findViewById(R.id.tv_note);
        // The note under the form is prefixed with "Notes: " and filled from the message that
        // ResponseString holds.
        tvNotes.setText("Notes: " + ResponseString.getKycMessage());

        rdbSelf =  findViewById(R.id.rdbSelf);
        memberView = findViewById(R.id.autoCompleteMember);
        mLayout = findViewById(R.id.memberLayou);
        submitBtn =  findViewById(R.id.submitBtn);

        // Defaults to the logged-in member's own code, and stays that way whenever the member
        // picker is hidden.
        selectedMcode = ResponseString.getMemberCode();

        // The member picker is offered only at exactly one level, rtlevel - 1. For example, with
        // rtlevel 5 only membertype 4 sees it, and every other type uploads for itself.
        if(Constants.membertype == (Constants.rtlevel - 1))
        {
            mLayout.setVisibility(View.VISIBLE);
            // If GetList returns null, the picker layout is still visible but gets no adapter or
            // listeners, so selectedMcode keeps the own code.
            memberArray = GetList(this, "");
            if(memberArray != null){
                memberAdapter = new AutoCompleteAdapter2(this, R.layout.autocompletetextview_layout, memberArray);
                // Suggestions appear only after at least three characters have been typed.
                memberView.setThreshold(3);
                memberView.setAdapter(memberAdapter);
                rdbSelf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked) {
                        // Checking self hides the text box and restores the own code. Unchecking
                        // shows it and clears the code until a suggestion is picked.
                        if (isChecked) {
                            memberView.setVisibility(View.GONE);
                            selectedMcode = ResponseString.getMemberCode();
                        }
                        else
                        {
                            memberView.setVisibility(View.VISIBLE);
                            selectedMcode = "";
                        }
                    }
                });
                memberView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Guards against an empty adapter before reading the item at the clicked
                        // position.
                        if (memberAdapter.getCount() > 0) {
                            try {
                                closeKeyboard(New_KYCUpload.this);
                                AutocompletetextviewGeSe chosen = memberAdapter.getItem(position);
                                // The picked suggestion's Amcode replaces selectedMcode, so the
                                // upload goes out for that member.
                                selectedMcode = chosen.getAmcode();
                            } catch (Exception ex) {
                                Thread.setDefaultUncaughtExceptionHandler(new com.calmelix.CrashingReport.ExceptionHandler(New_KYCUpload.this));
                            }
                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        }
        else
            mLayout.setVisibility(View.GONE);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The variables map as follows: empNo is the aadhar number, empNo2 the
                    // election number, empNo3 the gst number and empNo4 the driving number.
                    // SubmitData takes them in this same order.
                    String spNo = editPan.getText().toString();
                    String empNo = editAadhar.getText().toString();
                    String empNo2 = editElection.getText().toString();
                    String empNo3 = editGST.getText().toString();
                    String empNo4 = editDriving.getText().toString();

                    // The checks run in order and stop at the first failure. For example, a pan of
                    // "X" with all four other boxes empty gets past this check and fails the next
                    // one. A pan and one aadhar number with no pan image reach the image check.
                    if (spNo.length() <= 0) {
                        BasePage.toastValidationMessage(New_KYCUpload.this, "Enter Pan Number", com.norvalia.R.drawable.ic_error);
                        editPan.requestFocus();

                    } else if (empNo.length() <= 0 && empNo2.length() <= 0 && empNo3.length() <= 0 && empNo4.length() <= 0) {
                        BasePage.toastValidationMessage(New_KYCUpload.this, "Please Enter Details Of Aadhaar Card OR Driving License OR Election Card OR GST No.", com.norvalia.R.drawable.ic_error);
                        editAadhar.requestFocus();

                    }  else {
                        // The pan image is the only required image. Other slots may stay empty and
                        // are sent as empty strings.
                        if (panBase64Str.equals("")) {
                            BasePage.toastValidationMessage(New_KYCUpload.this, "Please Select Pan Card Image", com.norvalia.R.drawable.ic_error);
                            imgPancard.requestFocus();

                        } else {
                            SubmitData(spNo, empNo, empNo2, empNo3, empNo4);
                        }
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });

        imgPancard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each slot click sets its key first, asks for any missing permissions, then opens
                // the cropper straight away without waiting for the permission answer. The five
                // other slots repeat this with their own keys.
                tempvalue = "pancard";
                permissiondata();
                showImagePicDialog();
            }
        });

        imgAadhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tempvalue = "aadhar";
                permissiondata();
                showImagePicDialog();
            }
        });

        imgAadharback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tempvalue = "aadharback";
                permissiondata();
                showImagePicDialog();
            }
        });

        imgDriving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tempvalue = "driving";
                permissiondata();
                showImagePicDialog();
            }
        });

        imgElection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tempvalue = "election";
                permissiondata();
                showImagePicDialog();
            }
        });

        imgGST.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tempvalue = "gst";
                permissiondata();
                showImagePicDialog();
            }
        });
    }

    private void requestPermission(String[] permissions) {
        // Asks only for Permission.CAMERA, whatever array is passed in. Results go to the
        // PermissionListener methods under PERMISSIONS_REQUEST.
        permissionHelper = PermissionHelper.Builder()
                .with(this)
                .requestCode(PERMISSIONS_REQUEST)
                .setPermissionResultCallback(this)
                .askFor(Permission.CAMERA)
                .rationalMessage("Permissions are required for app to work properly")
                .build();

        permissionHelper.requestPermissions();
    }
    /**
     * Uses the same per-API permission set as onCreate and shows the system request only when at
     * least one of those permissions is still missing.
     */
    public void permissiondata() {

        String[] permissions;
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{Manifest.permission.CAMERA};
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        }

        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    private void showImagePicDialog() {
        // Goes straight to the cropper; no chooser dialog is shown first.
        pickFromGallery();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only CAMERA_REQUEST (100) and STORAGE_REQUEST (200) lead to an action. Any other request
        // code is ignored after the superclass call.
        switch (requestCode) {
            case CAMERA_REQUEST: {
                if (grantResults.length > 0) {
                    boolean camera_accept = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // Expects a second result in the order camera, then storage, matching
                    // cameraPermission. A denial of either shows the toast instead of opening the
                    // cropper.
                    boolean storage_accept = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (camera_accept && storage_accept) {
                        pickFromGallery();
                    } else {
                        Toast.makeText(New_KYCUpload.this, "Please Enable Camera and Storage Permissions", Toast.LENGTH_LONG).show();
                    }
                }
            }
            break;
            case STORAGE_REQUEST: {
                if (grantResults.length > 0) {
                    // The storage request carries a single permission, so only grantResults[0] is
                    // read.
                    boolean storage_accept = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (storage_accept) {
                        pickFromGallery();
                    } else {
                        Toast.makeText(New_KYCUpload.this, "Please Enable Storage Permissions", Toast.LENGTH_LONG).show();
                    }
                }
            }
            break;
        }
    }

    private void pickFromGallery() {
        // Starts the cropping screen. Its result comes back through onActivityResult, which
        // handles request code 203.
        CropImage.activity().start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 203 is handled here. Any other result is left to the superclass call
        // above.
        if (requestCode == 203) {
            com.canhub.cropper.CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // A cancelled crop leaves every slot, preview and payload as it was.
            if (resultCode == RESULT_OK) {
                // Routes the image by the key that the last slot click stored. An unknown or empty
                // key matches no case, and the image is dropped.
                switch (tempvalue) {
                    case "aadhar":
                        try {
                            Uri resultUri = result.getUriContent();
                            getFileName(resultUri, this);

                            if (!resultUri.toString().contains(".jpg") && !resultUri.toString().contains(".jpeg") && !resultUri.toString().contains(".png")) {
                                BasePage.toastValidationMessage(New_KYCUpload.this, "Support Only Image Formats(JPG,PNG)", com.norvalia.R.drawable.ic_error);
                            }
                            else {
                                try {
                                    final InputStream imageStream = getContentResolver().openInputStream(resultUri);
                                    // decodeStream returns null for data it cannot decode. The
                                    // compress call below then throws, the outer catch reports
                                    // it to the user, and this slot keeps its previous image and
                                    // Base64 string.
                                    final Bitmap bmp = BitmapFactory.decodeStream(imageStream);
                                    // The stream is closed before encoding. The bitmap is already
                                    // fully decoded in memory, so nothing later reads from the
                                    // stream.
                                    imageStream.close();

                                    ByteArrayOutputStream ImgByteArray = new ByteArrayOutputStream();
                                    bmp.compress(Bitmap.CompressFormat.JPEG, 0, ImgByteArray);
                                    imgAadhar.setImageBitmap(bmp);

                                    setimagesize(200,150,imgAadhar);
                                    // A URI with ".png" anywhere in it is re-encoded as PNG with
                                    // ext "png". Otherwise it is re-encoded as JPEG at quality 40
                                    // with ext "jpg", so "photo.jpeg" is sent as "jpg".
                                    if (resultUri.toString().contains(".png"))
                                    {
                                        aadharExt = "png";
                                        aadharBase64Str = bitmapToBase64(bmp, Bitmap.CompressFormat.PNG,40);
                                    }
                                    else
                                    {
                                        aadharExt = "jpg";
                                        aadharBase64Str = bitmapToBase64(bmp, Bitmap.CompressFormat.JPEG,40);
                                    }
                                } catch (FileNotFoundException fileNotFoundException) {
                                    // A missing file only prints the trace. No toast is shown, and
                                    // the slot keeps its earlier image and payload.
                                    fileNotFoundException.printStackTrace();
                                }
                            }
                        }
                        catch (Exception ex) {
                            // Any other failure, such as a null result or a bitmap that cannot be
                            // decoded, shows the generic error toast. Fields set before the
                            // failure keep their new values.
                            BasePage.toastValidationMessage(New_KYCUpload.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        }
                        break;
                    case "pancard":
                        try {
                            Uri resultUri = result.getUriContent();
                            // Unlike the other slots, the pan preview is loaded through Picasso
                            // before the format check. If the check then fails, the preview shows
                            // the new image while panBase64Str keeps its earlier value.
                            Picasso.get().load(resultUri).into(imgPancard);
                            getFileName(resultUri, this);

                            if (!resultUri.toString().contains(".jpg") && !resultUri.toString().contains(".jpeg") && !resultUri.toString().contains(".png")) {
                                BasePage.toastValidationMessage(New_KYCUpload.this, "Support Only Image Formats(JPG,PNG)", com.norvalia.R.drawable.ic_error);
                            }
                            else {
                                try {
                                    final InputStream imageStream = getContentResolver().openInputStream(resultUri);
                                    final Bitmap bmp = BitmapFactory.decodeStream(imageStream);
                                    imageStream.close();

                                    ByteArrayOutputStream ImgByteArray = new ByteArrayOutputStream();
                                    bmp.compress(Bitmap.CompressFormat.JPEG, 0, ImgByteArray);
                                    // The decoded bitmap replaces whatever Picasso has shown so
                                    // far. The preview then matches the image that is encoded
                                    // below.
                                    imgPancard.setImageBitmap(bmp);
                                    setimagesize(200,150,imgPancard);

                                    if (resultUri.toString().contains(".png"))
                                    {
                                        panExt = "png";
                                        panBase64Str = bitmapToBase64(bmp, Bitmap.CompressFormat.PNG,40);
                                    }
                                    else
                                    {
                                        panExt = "jpg";
                                        panBase64Str = bitmapToBase64(bmp, Bitmap.CompressFormat.JPEG,40);
                                    }
                                } catch (FileNotFoundException fileNotFoundException) {
                                    fileNotFoundException.printStackTrace();
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            BasePage.toastValidationMessage(New_KYCUpload.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        }
                        break;
                    // Same steps as the aadhar slot. This slot fills imgElection,
                    // electionBase64Str and electionExt.
                    case "election":
                        try {
                            Uri resultUri = result.getUriContent();
                            getFileName(resultUri, this);

                            if (!resultUri.toString().contains(".jpg") && !resultUri.toString().contains(".jpeg") && !resultUri.toString().contains(".png")) {
                                BasePage.toastValidationMessage(New_KYCUpload.this, "Support Only Image Formats(JPG,PNG)", com.norvalia.R.drawable.ic_error);
                            }
                            else {
                                try {
                                    final InputStream imageStream = getContentResolver().openInputStream(resultUri);
                                    final Bitmap bmp = BitmapFactory.decodeStream(imageStream);
                                    imageStream.close();

                                    ByteArrayOutputStream ImgByteArray = new ByteArrayOutputStream();
                                    bmp.compress(Bitmap.CompressFormat.JPEG, 0, ImgByteArray);
                                    imgElection.setImageBitmap(bmp);

                                    setimagesize(200,150,imgElection);

                                    if (resultUri.toString().contains(".png"))
                                    {
                                        electionExt = "png";
                                        electionBase64Str = bitmapToBase64(bmp, Bitmap.CompressFormat.PNG,40);
                                    }
                                    else
                                    {
                                        electionExt = "jpg";
                                        electionBase64Str = bitmapToBase64(bmp, Bitmap.CompressFormat.JPEG,40);
                                    }
                                } catch (FileNotFoundException fileNotFoundException) {
                                    fileNotFoundException.printStackTrace();
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            BasePage.toastValidationMessage(New_KYCUpload.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        }
                        break;
                    // Same steps as the aadhar slot. This slot fills imgGST, gstBase64Str and
                    // gstExt.
                    case "gst":
                        try {
                            Uri resultUri = result.getUriContent();
                            getFileName(resultUri, this);

                            if (!resultUri.toString().contains(".jpg") && !resultUri.toString().contains(".jpeg") && !resultUri.toString().contains(".png")) {
                                BasePage.toastValidationMessage(New_KYCUpload.this, "Support Only Image Formats(JPG,PNG)", com.norvalia.R.drawable.ic_error);
                            }
                            else {
                                try {
                                    final InputStream imageStream = getContentResolver().openInputStream(resultUri);
                                    final Bitmap bmp = BitmapFactory.decodeStream(imageStream);
                                    imageStream.close();

                                    ByteArrayOutputStream ImgByteArray = new ByteArrayOutputStream();
                                    bmp.compress(Bitmap.CompressFormat.JPEG, 0, ImgByteArray);
                                    imgGST.setImageBitmap(bmp);

                                    setimagesize(200,150,imgGST);

                                    if (resultUri.toString().contains(".png"))
                                    {
                                        gstExt = "png";
                                        gstBase64Str = bitmapToBase64(bmp, Bitmap.CompressFormat.PNG,40);
                                    }
                                    else
                                    {
                                        gstExt = "jpg";
                                        gstBase64Str = bitmapToBase64(bmp, Bitmap.CompressFormat.JPEG,40);
                                    }
                                } catch (FileNotFoundException fileNotFoundException) {
                                    fileNotFoundException.printStackTrace();
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            // Only this slot also prints the stack trace before the generic toast.
                            ex.printStackTrace();
                            BasePage.toastValidationMessage(New_KYCUpload.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        }
                        break;
                    // Same steps as the aadhar slot. This slot fills imgDriving, drivingBase64Str
                    // and drivingExt.
                    case "driving":
                        try {
                            Uri resultUri = result.getUriContent();
                            getFileName(resultUri, this);

                            if (!resultUri.toString().contains(".jpg") && !resultUri.toString().contains(".jpeg") && !resultUri.toString().contains(".png")) {
                                BasePage.toastValidationMessage(New_KYCUpload.this, "Support Only Image Formats(JPG,PNG)", com.norvalia.R.drawable.ic_error);
                            }
                            else {
                                try {
                                    final InputStream imageStream = getContentResolver().openInputStream(resultUri);
                                    final Bitmap bmp = BitmapFactory.decodeStream(imageStream);
                                    imageStream.close();

                                    ByteArrayOutputStream ImgByteArray = new ByteArrayOutputStream();
                                    bmp.compress(Bitmap.CompressFormat.JPEG, 0, ImgByteArray);
                                    imgDriving.setImageBitmap(bmp);

                                    setimagesize(200,150,imgDriving);

                                    if (resultUri.toString().contains(".png"))
                                    {
                                        drivingExt = "png";
                                        drivingBase64Str = bitmapToBase64(bmp, Bitmap.CompressFormat.PNG,40);
                                    }
                                    else
                                    {
                                        drivingExt = "jpg";
                                        drivingBase64Str = bitmapToBase64(bmp, Bitmap.CompressFormat.JPEG,40);
                                    }
                                } catch (FileNotFoundException fileNotFoundException) {
                                    fileNotFoundException.printStackTrace();
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            BasePage.toastValidationMessage(New_KYCUpload.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        }
                        break;
                    // The back-side slot fills imgAadharback and its own payload and ext. It has
                    // no number box of its own, so it is sent beside the aadhar number.
                    case "aadharback":
                        try {
                            Uri resultUri = result.getUriContent();
                            getFileName(resultUri, this);

                            if (!resultUri.toString().contains(".jpg") && !resultUri.toString().contains(".jpeg") && !resultUri.toString().contains(".png")) {
                                BasePage.toastValidationMessage(New_KYCUpload.this, "Support Only Image Formats(JPG,PNG)", com.norvalia.R.drawable.ic_error);
                            }
                            else {
                                try {
                                    final InputStream imageStream = getContentResolver().openInputStream(resultUri);
                                    final Bitmap bmp = BitmapFactory.decodeStream(imageStream);
                                    imageStream.close();

                                    ByteArrayOutputStream ImgByteArray = new ByteArrayOutputStream();
                                    bmp.compress(Bitmap.CompressFormat.JPEG, 0, ImgByteArray);
                                    imgAadharback.setImageBitmap(bmp);

                                    setimagesize(200,150,imgAadharback);

                                    if (resultUri.toString().contains(".png"))
                                    {
                                        aadharbackExt = "png";
                                        aadharbackBase64Str = bitmapToBase64(bmp, Bitmap.CompressFormat.PNG,40);
                                    }
                                    else
                                    {
                                        aadharbackExt = "jpg";
                                        aadharbackBase64Str = bitmapToBase64(bmp, Bitmap.CompressFormat.JPEG,40);
                                    }
                                } catch (FileNotFoundException fileNotFoundException) {
                                    fileNotFoundException.printStackTrace();
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            BasePage.toastValidationMessage(New_KYCUpload.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        }
                        break;
                }

            }
        }
    }

    private void setimagesize(int width, int height, ImageView img)
    {
    }

    /**
     * The parameter order is pan, aadhar, election, gst, driving. This is not the order used in
     * the request builder below, so callers must keep to this signature.
     */
    private void SubmitData(String panNo,String aadharNo,String electionNo,String gstNo,String drivingNo)
    {
        try {
            // When offline, nothing is sent and no progress dialog is opened; only the
            // check-internet toast appears.
            if (isInternetConnected(New_KYCUpload.this)) {
                // Both network callbacks close the progress dialog first, whatever the outcome.
                showProgressDialog(New_KYCUpload.this);
                // Arguments follow getnewKYCUpload's list: member code, then for each document its
                // number, payload and ext. The aadhar back payload and ext come right after the
                // aadhar front, and driving precedes election and gst.
                String sosoapRequest = soapRequestdata(sRequestClass.getnewKYCUpload("MKU"
                        ,selectedMcode, panNo, panBase64Str, panExt,  aadharNo,  aadharBase64Str,  aadharExt,  aadharbackBase64Str, aadharbackExt,  drivingNo,  drivingBase64Str,  drivingExt,
                         electionNo,  electionBase64Str,  electionExt,  gstNo,  gstBase64Str,gstExt), "MemberKYCUpload");

                // The envelope goes out as the raw request body with a SOAP content type. The tag
                // lets the networking library cancel this request by name.
                AndroidNetworking.post("https://api.example/mRechargeWSA/Service.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(sosoapRequest.getBytes())
                        .setTag("MemberKYCUpload")
                        .setPriority(Priority.HIGH)
                        .build().getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        closeProgressDialog();
                        // An empty body closes the dialog and shows nothing else, so the form
                        // stays filled.
                        if (!response.isEmpty()) {
                            try {
                                // The JSON is cut out of the SOAP text, from the first "{" to the
                                // last "}". For example,
                                // "<x>{"MRRESP":{"STCODE":0,"STMSG":"Done"}}</x>" yields the inner
                                // object. With no "{" at all, the index is -1, substring throws,
                                // and the catch below shows the generic error.
                                int start = response.indexOf("{");
                                int end = response.lastIndexOf("}");
                                String jsonResponse = response.substring(start, end + 1);
                                JSONObject jsonObj = new JSONObject(jsonResponse);
                                JSONObject responseObj = jsonObj.getJSONObject("MRRESP");
                                // STCODE must be an integer inside the MRRESP object. A missing
                                // key or a non-numeric value throws into the catch below.
                                int txnId = responseObj.getInt("STCODE");

                                // Status 0 counts as success and shows the server's STMSG. Any
                                // other code shows STMSG as an error, and the form keeps its
                                // contents for another try.
                                if (txnId == 0) {
                                    Toast.makeText(New_KYCUpload.this,""+responseObj.getString("STMSG"),Toast.LENGTH_SHORT).show();
                                    // Each preview is reset to the platform gallery icon.
                                    imgPancard.setImageDrawable(getDrawable(android.R.drawable.ic_menu_gallery));
                                    imgAadhar.setImageDrawable(getDrawable(android.R.drawable.ic_menu_gallery));
                                    imgAadharback.setImageDrawable(getDrawable(android.R.drawable.ic_menu_gallery));
                                    imgDriving.setImageDrawable(getDrawable(android.R.drawable.ic_menu_gallery));
                                    imgElection.setImageDrawable(getDrawable(android.R.drawable.ic_menu_gallery));
                                    imgGST.setImageDrawable(getDrawable(android.R.drawable.ic_menu_gallery));

                                    editPan.setText("");
                                    editAadhar.setText("");
                                    editDriving.setText("");
                                    editElection.setText("");
                                    editGST.setText("");
                                    // After a successful upload, the session ends through the base
                                    // activity's logout.
                                    logout(New_KYCUpload.this);
                                } else {
                                    BasePage.toastValidationMessage(New_KYCUpload.this, responseObj.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                                }
                            } catch (Exception e) {
                                // Any parsing or JSON failure prints the trace and falls back to
                                // the generic error toast.
                                e.printStackTrace();
                                BasePage.toastValidationMessage(New_KYCUpload.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                            }

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        closeProgressDialog();
                        // Both branches log what the library reports, then show the same generic
                        // error toast.
                        if (error.getErrorCode() != 0) {
                            // received error from server
                            Log.d("Rowan", "onError errorCode : " + error.getErrorCode());
                            Log.d("Rowan", "onError errorBody : " + error.getErrorBody());
                            Log.d("Rowan", "onError errorDetail : " + error.getErrorDetail());
                        } else {
                            Log.d("Rowan", "onError errorDetail : " + error.getErrorDetail());
                        }
                        BasePage.toastValidationMessage(New_KYCUpload.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                    }
                });
            } else {
                BasePage.toastValidationMessage(New_KYCUpload.this, getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
            }
        }
        catch (Exception ex) {
            // An exception while building or sending the request is only printed. The user sees no
            // message, and the progress dialog may already be showing.
            try {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nothing extra happens when PermissionHelper reports a grant; each slot click already opens
     * the cropper without waiting.
     */
    @Override
    public void onPermissionsGranted(int requestCode, ArrayList<String> grantedPermissions) {

    }

    /**
     * A denial reported by PermissionHelper leaves the screen unchanged, and no message is shown.
     */
    @Override
    public void onPermissionsDenied(int requestCode, ArrayList<String> deniedPermissions) {

    }

}

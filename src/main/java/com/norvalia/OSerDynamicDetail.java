/*
 * Loads the input fields for one service from a SOAP endpoint, builds a form from them at run
 * time, and sends the filled form as a bill payment. onCreate posts the field-list request. Its
 * reply builds spinner and text-box rows, starts a separate master-list request for every spinner,
 * and wires the verify and submit buttons. The buttons find those views again only through tags
 * made from field ids under detail_container. Status codes, messages, location and the SMS PIN
 * flag live in the shared static ResponseString. Submit goes ahead only once latitude, longitude
 * and accuracy are all set.
 */
package com.norvalia;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norvalia.AsyncLib.AsyncTaskCommon;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.UBSerFieldGeSe;
import com.norvalia.InterfaceLib.callback;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.crashlytics.android.Crashlytics;
import com.somesh.permissionmadeeasy.enums.Permission;
import com.somesh.permissionmadeeasy.helper.PermissionHelper;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PermissionListener so that the PermissionHelper built in requestPermission can report
 * its grant and denial results back to this activity.
 */
public class OSerDynamicDetail extends BasePage implements PermissionListener {

    /**
     * Field definitions from the field-list reply, kept in server order. The verify, submit and
     * confirm-text code all walk this list by index and fetch each field's view by the tag built
     * from its id, so each entry needs a matching view in the form.
     */
    ArrayList<UBSerFieldGeSe> fieldArray;
    Button btnsubmit, btnverify;
    /**
     * resStr and envelope are reused for every request the screen sends, so each master request
     * keeps its own final copy of its envelope. fieldData holds the confirmation text that
     * utilityconfirm writes and the submit dialog shows.
     */
    String resStr, serviceId, title, envelope, fieldData;

    CardView cvBack;
    TextView tvTitle;
    /**
     * Holds the last STMSG value parsed from the field-list reply or from a master reply. The
     * master-reply code tests it to tell a single-object STMSG apart from an array.
     */
    public Object objectType;
    FrameLayout container;
    LinearLayout btn_layout;
    tempClass tempclass;
    /**
     * A second BasePage instance, used here only to call soapRequestdata, checkSMSPin and
     * lastRechargeStatus.
     */
    BasePage base;
    AlertDialog.Builder builder;
    String[] mStringArray;
    /**
     * Points at the adapter made by the most recent addViewWithSpinner call. It is read straight
     * after that call, before the next field's spinner replaces it.
     */
    AdapterOfflineMaster spinnerAdapter;
    /**
     * Set from the reply's ISVBE value: 1 shows the verify button, and any other number hides it.
     */
    private boolean IsVerifyButtonEnable=false;
    /**
     * Fine and coarse location. These are checked at start, on resume, after a permission result
     * and again on submit, because the bill request needs the device position.
     */
    String[] PERMISSIONS;
    private PermissionHelper permissionHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen holds nothing until the field-list reply arrives. All form building happens
        // in that reply's callback, after this method has returned.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oser_detail_layout);
        // Back presses close the screen directly, the same as tapping the back card below.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });

        // The action bar is hidden, and the title is shown in tvTitle from the layout instead. The
        // bar still receives the title text below.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar!=null){
            actionBar.hide();
        }
        tvTitle=findViewById(R.id.tv_title);
        cvBack=findViewById(R.id.cv_back);
        cvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final Intent iin = getIntent();
        // ServiceId is sent with every request this screen makes. ServiceName is used only for
        // display.
        serviceId = iin.getStringExtra("ServiceId");
        title = iin.getStringExtra("ServiceName");

        // Concatenating with "" makes a missing ServiceName extra show the text "null" rather than
        // fail.
        tvTitle.setText(""+title);
        actionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + title + "</font>"));
        // checking for permissions
        PERMISSIONS = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };
        // Location is requested up front so that coordinates are ready by submit time. If the user
        // refuses, the stored values stay as they were, and submit asks again.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        } else {

            getlocation();

        }
        btn_layout = (LinearLayout) findViewById(R.id.btn_layout);
        btnverify = (Button) findViewById(R.id.btnverify);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);
        container = (FrameLayout) findViewById(R.id.detail_container);
        tempclass = new tempClass();
        base = new BasePage();
        // The progress dialog stays up until the field-list reply is handled. It is closed on
        // success, on a non-zero STCODE, on a parse failure and on a network error.
        showProgressDialog(this);
        try {
            // The "UBGFL" request string for this service is wrapped in a SOAP envelope for
            // UB_GetFieldList. It is then posted to service.asmx as raw application/soap+xml bytes
            // through AndroidNetworking.
            resStr = sRequestClass.getServiceField("UBGFL", serviceId);
            envelope = BasePage.soapRequestdata(resStr, "UB_GetFieldList");
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "service.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(envelope.getBytes())
                    .setTag("UB_GetFieldList")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("581", response);
                            // Once this reply is in, any Volley requests still queued under the
                            // "ServiceField_Req" tag are cancelled.
                            AppController.getInstance().getRequestQueue().cancelAll("ServiceField_Req");
                            try {

                                // The reply is SOAP XML with JSON embedded in it. Taking the text
                                // from the first "{" through the last "}" pulls out that JSON. A
                                // reply with no "{" makes indexOf return -1, so substring throws,
                                // and the generic catch below shows the error toast.
                                String  xmldata = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                JSONObject jsonObj = new JSONObject(xmldata).getJSONObject("MRRESP");
                                // STCODE is stored in the shared ResponseString. "0" builds the
                                // form. Any other code shows STMSG as the error text and builds
                                // nothing.
                                ResponseString.setStcode(jsonObj.getString("STCODE"));
                                if (ResponseString.getStcode().equals("0")) {
                                    fieldArray = new ArrayList<>();
                                    Object obj = jsonObj.get("STMSG");
                                    objectType = obj;
                                    // The server sends STMSG as an array when there are several
                                    // fields and as a single object when there is one. Both
                                    // branches build the same UBSerFieldGeSe, so one field and
                                    // many fields follow the same path from here.
                                    if (obj instanceof JSONArray) {
                                        final JSONArray array = jsonObj.getJSONArray("STMSG");
                                        for (int l = 0; l < array.length(); l++) {
                                            JSONObject jsonEvent = array.getJSONObject(l);

                                            UBSerFieldGeSe field = new UBSerFieldGeSe();
                                            field.setFieldId(jsonEvent.getString("FLDID"));
                                            field.setFieldName(jsonEvent.getString("FLDNAME"));
                                            field.setFieldType(jsonEvent.getString("FLDTYPE"));
                                            // MAXLEN becomes the text box's length cap. ISPF marks
                                            // fields required for verify, ISAF marks the amount
                                            // box that verify fills in, and ISMND equal to 1 marks
                                            // fields required for submit.
                                            field.setMaxlength(jsonEvent.getInt("MAXLEN"));
                                            field.setPrimaryField(jsonEvent.getInt("ISPF"));
                                            field.setAmountField(jsonEvent.getInt("ISAF"));
                                            field.setMandatory(jsonEvent.getInt("ISMND")==1);
                                            fieldArray.add(field);
                                        }
                                    } else {
                                        JSONObject jsonData = jsonObj.getJSONObject("STMSG");

                                        UBSerFieldGeSe field = new UBSerFieldGeSe();
                                        field.setFieldId(jsonData.getString("FLDID"));
                                        field.setFieldName(jsonData.getString("FLDNAME"));
                                        field.setFieldType(jsonData.getString("FLDTYPE"));
                                        field.setMaxlength(jsonData.getInt("MAXLEN"));
                                        field.setPrimaryField(jsonData.getInt("ISPF"));
                                        field.setAmountField(jsonData.getInt("ISAF"));
                                        field.setMandatory(jsonData.getInt("ISMND")==1);
                                        fieldArray.add(field);
                                    }

                                    // A missing ISVBE key throws a JSONException, which the catch
                                    // below turns into the generic error toast.
                                    IsVerifyButtonEnable=(jsonObj.getInt("ISVBE")==1);
                                    // p is the side padding for the whole form column. It is
                                    // applied again each time a row is added, which has the same
                                    // effect every time.
                                    final int p = getResources().getDimensionPixelOffset(com.intuit.sdp.R.dimen._12sdp);
                                    final LinearLayout linearLayout = new LinearLayout(OSerDynamicDetail.this);
                                    linearLayout.setOrientation(LinearLayout.VERTICAL);


                                    // Adds one row per field, in list order. A type of "master" or
                                    // "choice", in any letter case, gets a spinner. Every other
                                    // type gets a text box.
                                    for (int i = 0; i < fieldArray.size(); i++) {
                                        if (fieldArray.get(i).getFieldType().equalsIgnoreCase("master") || fieldArray.get(i).getFieldType().equalsIgnoreCase("choice")) {
                                            View view = addViewWithSpinner(fieldArray.get(i));
                                            // The adapter is copied into a final local so that
                                            // this field's master reply fills this spinner's
                                            // adapter. The next loop pass calls addViewWithSpinner
                                            // again, which replaces spinnerAdapter before any
                                            // reply can arrive.
                                            final AdapterOfflineMaster fieldAdapter = spinnerAdapter;
                                            LinearLayout.LayoutParams param = setLayoutParam(0);
                                            param.setMargins(0, getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp), 0, dpToPx(5));
                                            linearLayout.setPadding(p, 0, p, 0);
                                            view.setLayoutParams(param);
                                            linearLayout.addView(view, param);
                                            // Each spinner gets its own UB_GetMasterList request,
                                            // keyed by its field id and sent through Volley. The
                                            // replies can arrive in any order and after the form
                                            // is already on screen.
                                            try {
                                                resStr=sRequestClass.UB_GetMasterList(fieldArray.get(i).getFieldId());
                                                envelope = base.soapRequestdata(resStr, "UB_GetMasterList");
                                                // envelope is reassigned by later loop passes before
                                                // Volley calls getBody, so the body must come from
                                                // this final copy.
                                                final String masterEnvelope = envelope;
                                                String URL=CommonSettingGeSe.getURL() + "service.asmx";
                                                StringRequest sr = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response1) {
                                                        Log.d("581", response1);
                                                        // An empty reply is skipped without any message. The
                                                        // spinner then keeps zero rows.
                                                        if (!response1.isEmpty()) {
                                                            try {
                                                                JSONObject jsonObj = new JSONObject(response1.substring(response1.indexOf("{"), response1.lastIndexOf("}") + 1));
                                                                Log.d("jsonObject", "" + jsonObj);
                                                                JSONObject jObj = jsonObj.getJSONObject("MRRESP");
                                                                ResponseString.setStcode(jObj.getString("STCODE"));
                                                                if (ResponseString.getStcode().equals("0")) {
                                                                    Object obj = jObj.get("STMSG");
                                                                    objectType = obj;
                                                                    // Entries are inserted at indices 1 to n, after the
                                                                    // placeholder at index 0. For a reply with entries A
                                                                    // and B, masterData goes from [placeholder] to
                                                                    // [placeholder, A] and then to [placeholder, A, B].
                                                                    if (obj instanceof JSONArray) {
                                                                        final JSONArray jArray = jObj.getJSONArray("STMSG");
                                                                        for (int item = 1; item <= jArray.length(); item++) {
                                                                            JSONObject jInnerObject1 = jArray.getJSONObject(item - 1);
                                                                            MasterDataGeSe masterdata = new MasterDataGeSe();
                                                                            masterdata.setDisplay_field(jInnerObject1.getString("DF"));
                                                                            masterdata.setValue_field(jInnerObject1.getString("VF"));
                                                                            fieldAdapter.masterData.add(item, masterdata);
                                                                        }
                                                                    } else if (objectType instanceof JSONObject) {
                                                                        JSONObject jsonData = jObj.getJSONObject("STMSG");
                                                                        MasterDataGeSe masterdata = new MasterDataGeSe();
                                                                        masterdata.setDisplay_field(jsonData.getString("DF"));
                                                                        masterdata.setValue_field(jsonData.getString("VF"));
                                                                        fieldAdapter.masterData.add(1, masterdata);
                                                                    }
                                                                    // The adapter's own item list is empty until this
                                                                    // call. addAll copies every masterData entry,
                                                                    // placeholder included, so the row count becomes the
                                                                    // size of masterData and row positions match
                                                                    // masterData indices. With [placeholder, A, B], the
                                                                    // count is 3 and position 2 is B.
                                                                    fieldAdapter.addAll(fieldAdapter.masterData);
                                                                    fieldAdapter.notifyDataSetChanged();
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                Crashlytics.logException(e);
                                                                closeProgressDialog();
                                                                toastValidationMessage(OSerDynamicDetail.this, "581  " + getResources().getString(R.string.error_occured), R.drawable.ic_error);
                                                            }
                                                        }
                                                    }
                                                }, new Response.ErrorListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                        // A network failure for one master list is reported
                                                        // with the 581 code. The form stays up, and only
                                                        // this spinner lacks rows.
                                                        VolleyLog.d("581", "Error: " + error.getMessage());
                                                        Crashlytics.logException(error);
                                                        closeProgressDialog();
                                                        toastValidationMessage(OSerDynamicDetail.this, ErrorChecking(OSerDynamicDetail.this,"581",error), R.drawable.ic_error);
                                                    }
                                                }) {

                                                    @Override
                                                    public byte[] getBody() throws AuthFailureError {
                                                        return masterEnvelope.getBytes();
                                                    }

                                                    @Override
                                                    public String getBodyContentType() {
                                                        return "application/soap+xml";
                                                    }


                                                };

                                                // Volley's DefaultRetryPolicy here takes
                                                // connectTimeout as the timeout in milliseconds,
                                                // allows one retry, and uses a backoff multiplier of
                                                // 1.0, so the retry gets the same timeout.
                                                sr.setRetryPolicy(new DefaultRetryPolicy(connectTimeout, 1, 1.0f));
                                                // Every master request shares the "master_Req" tag,
                                                // so they can be cancelled together by that tag.
                                                AppController.getInstance().addToRequestQueue(sr,"master_Req");

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Crashlytics.logException(e);
                                                toastValidationMessage(OSerDynamicDetail.this, "581  " + getResources().getString(R.string.error_occured), R.drawable.ic_error);
                                                // Leaving the loop here means the fields after this
                                                // one get no row in the form.
                                                break;
                                            }
                                        } else {
                                            View view = addViewEditText(fieldArray.get(i));
                                            LinearLayout.LayoutParams param = setLayoutParam(0);
                                            param.setMargins(0, getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp), 0, dpToPx(5));
                                            linearLayout.setPadding(p, 0, p, 0);
                                            view.setLayoutParams(param);
                                            linearLayout.addView(view, param);
                                        }
                                    }

                                    // The SMS PIN row is added only when the shared flag asks for
                                    // one. Its tag, "txtFieldSMSPin", is how submit finds it
                                    // again. Input is numeric and capped at the smspin_length
                                    // integer resource.
                                    if(ResponseString.getRequiredSmsPin()) {
                                        RelativeLayout relativeLayout = new RelativeLayout(OSerDynamicDetail.this);
                                        RelativeLayout.LayoutParams relativeLayoutlayoutParams = new RelativeLayout.LayoutParams(
                                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                                RelativeLayout.LayoutParams.WRAP_CONTENT
                                        );
                                        relativeLayoutlayoutParams.setMargins(0, getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp), 0, 0);
                                        relativeLayout.setLayoutParams(relativeLayoutlayoutParams);

                                        RelativeLayout relativeLayout1 = new RelativeLayout(OSerDynamicDetail.this);
                                        RelativeLayout.LayoutParams relative1layoutParams = new RelativeLayout.LayoutParams(
                                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                                RelativeLayout.LayoutParams.WRAP_CONTENT
                                        );
                                        relative1layoutParams.setMargins(0, getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp), 0, 0);
                                        relativeLayout1.setLayoutParams(relative1layoutParams);
                                        relativeLayout1.setBackground(ContextCompat.getDrawable(OSerDynamicDetail.this, (R.drawable.ic_rounded_border_bg)));

                                        EditText editText = new EditText(OSerDynamicDetail.this);
                                        RelativeLayout.LayoutParams editTextlayoutParams = new RelativeLayout.LayoutParams(
                                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                                RelativeLayout.LayoutParams.WRAP_CONTENT
                                        );
                                        editText.setTag("txtFieldSMSPin");
                                        editText.setId(View.generateViewId());
                                        editText.setLayoutParams(editTextlayoutParams);
                                        editText.setBackground(null);
                                        editText.setCompoundDrawablePadding((int) getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp));
                                        editText.setPadding(getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp), getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp), getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp), getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp));
                                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.smspin_length))});
                                        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.intuit.sdp.R.dimen._13sdp));
                                        editText.setTypeface(ResourcesCompat.getFont(OSerDynamicDetail.this, R.font.lato_regular));
                                        editText.setTextColor(ContextCompat.getColor(OSerDynamicDetail.this, R.color.black));
                                        relativeLayout1.addView(editText);

                                        relativeLayout.addView(relativeLayout1);

                                        TextView textView = new TextView(OSerDynamicDetail.this);
                                        RelativeLayout.LayoutParams txtViewlayoutParams = new RelativeLayout.LayoutParams(
                                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                RelativeLayout.LayoutParams.WRAP_CONTENT
                                        );
                                        txtViewlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                                        // The label is laid out in the same way as the field
                                        // labels built in addViewEditText, with a white background
                                        // and a start margin over the bordered box.
                                        txtViewlayoutParams.addRule(RelativeLayout.BELOW, relativeLayout1.getId());
                                        txtViewlayoutParams.setMargins((int) getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp), 0, 0, 0);
                                        textView.setLayoutParams(txtViewlayoutParams);
                                        textView.setText( getResources().getString(R.string.smspin));
                                        textView.setTypeface(ResourcesCompat.getFont(OSerDynamicDetail.this, R.font.lato_bold));
                                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.intuit.sdp.R.dimen._12sdp));
                                        textView.setTextColor(ContextCompat.getColor(OSerDynamicDetail.this, R.color.black));
                                        textView.setBackgroundColor(ContextCompat.getColor(OSerDynamicDetail.this, R.color.white));
                                        relativeLayout.addView(textView);

                                        LinearLayout.LayoutParams lparam = setLayoutParam(0);
                                        lparam.setMargins(0, getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp), 0, dpToPx(5));
                                        linearLayout.setPadding(p, 0, p, 0);
                                        relativeLayout.setLayoutParams(lparam);
                                        linearLayout.addView(relativeLayout, lparam);
                                    }
                                    convertDpToPixels(40, OSerDynamicDetail.this);
                                    // The button bar becomes visible only after every row has been
                                    // built.
                                    btn_layout.setVisibility(View.VISIBLE);

                                    if (IsVerifyButtonEnable){
                                        btnverify.setVisibility(View.VISIBLE);
                                        btnsubmit.setVisibility(View.VISIBLE);
                                        btnverify.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Builds "id|value$" for each field. For example,
                                                // field 11 with text "123" and field 12 with a
                                                // spinner value "V2" give "11|123$12|V2$". The
                                                // trailing "$" is cut off before sending.
                                                StringBuilder field = new StringBuilder();
                                                final ViewGroup vg = (ViewGroup) findViewById(R.id.detail_container);

                                                for (int i = 0; i < fieldArray.size(); i++) {
                                                    if (fieldArray.get(i).getFieldType().equalsIgnoreCase("master") || fieldArray.get(i).getFieldType().equalsIgnoreCase("choice")) {
                                                        // A selected position of 0 is the placeholder. A
                                                        // spinner whose master reply has not arrived has no
                                                        // rows and reports -1. The <= 0 test treats both as
                                                        // nothing picked.
                                                        Spinner spinner = (Spinner) vg.findViewWithTag("spinner" + fieldArray.get(i).getFieldId());

                                                        // Verify checks ISPF, not ISMND. An empty spinner on
                                                        // a non-primary field still sends the placeholder's
                                                        // empty value, because Math.max turns -1 into index
                                                        // 0.
                                                        if ((fieldArray.get(i).getPrimaryField() == 1) && (spinner.getSelectedItemPosition() <= 0)) {
                                                            toastValidationMessage(OSerDynamicDetail.this, "Select " + fieldArray.get(i).getFieldName(), R.drawable.ic_error);
                                                            return;
                                                        } else {
                                                            field.append(fieldArray.get(i).getFieldId()).append("|");
                                                            field.append(((AdapterOfflineMaster) spinner.getAdapter()).masterData.get(Math.max(spinner.getSelectedItemPosition(), 0)).getValue_field()).append("$");

                                                        }
                                                    } else {
                                                        EditText editText = (EditText) vg.findViewWithTag("txtField" + fieldArray.get(i).getFieldId());

                                                        // An empty primary text field stops verify with a
                                                        // toast naming the field, before any request is
                                                        // sent.
                                                        if ((fieldArray.get(i).getPrimaryField() == 1) && (editText.getText().toString().length() <= 0)) {
                                                            toastValidationMessage(OSerDynamicDetail.this, "Enter " + fieldArray.get(i).getFieldName(), R.drawable.ic_error);
                                                            return;
                                                        } else {
                                                            field.append(fieldArray.get(i).getFieldId()).append("|");
                                                            field.append(editText.getText().toString()).append("$");
                                                        }
                                                    }
                                                }
                                                // The string is empty only when fieldArray is empty.
                                                // In that case nothing is sent and no dialog is
                                                // shown.
                                                if(!field.toString().isEmpty()){

                                                    try {
                                                        showProgressDialog(OSerDynamicDetail.this);
                                                        String SendBillerField=field.toString().substring(0, field.length() - 1);

                                                        if (isInternetConnected(OSerDynamicDetail.this)) {
                                                            // UBVB carries the service id, the field string and
                                                            // the stored location strings. Verify does not wait
                                                            // for a location, so those strings may still be
                                                            // empty here.
                                                            resStr = sRequestClass.getUtilityBillPay("UBVB", serviceId, SendBillerField, ResponseString.getLongitude(), ResponseString.getLattitude(), ResponseString.getAccurncy());
                                                            envelope = soapRequestdata(resStr, "UB_VerifyBill");
                                                            AndroidNetworking.post(CommonSettingGeSe.getURL() + "service.asmx")
                                                                    .setContentType("application/soap+xml")
                                                                    .addByteBody(envelope.getBytes())
                                                                    .setTag("UB_VerifyBill")
                                                                    .setPriority(Priority.HIGH)
                                                                    .build()
                                                                    .getAsString(new StringRequestListener() {
                                                                        @Override
                                                                        public void onResponse(String response) {

                                                                            try {
                                                                                // The JSON is pulled out of the SOAP reply in the
                                                                                // same way as for the field list.
                                                                                final String xmlResString = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                                                                JSONObject jObj = new JSONObject(xmlResString).getJSONObject("MRRESP");
                                                                                ResponseString.setStcode(jObj.getString("STCODE"));
                                                                                if (ResponseString.getStcode().equals("0")) {

                                                                                    JSONObject jStsObject = jObj.getJSONObject("STMSG");

                                                                                    // Each key and value pair in STMSG becomes a line
                                                                                    // "key : value", with hyphens in the key turned into
                                                                                    // spaces. For example, "Due-Amount":"50" becomes
                                                                                    // "Due Amount : 50". Lines follow the order returned
                                                                                    // by the keys() iterator.
                                                                                    Iterator<String> keys = jStsObject.keys();

                                                                                    StringBuilder sb = new StringBuilder();
                                                                                    while (keys.hasNext()) {
                                                                                        String keyValue = (String) keys.next();
                                                                                        String valueString = jStsObject.getString(keyValue);
                                                                                         sb.append(keyValue.replace("-", " ")).append(" : ").append(valueString).append("\n");

                                                                                    }

                                                                                    for (int i = 0; i < fieldArray.size(); i++) {

                                                                                        EditText txtAmount = (EditText) vg.findViewWithTag("txtField" + fieldArray.get(i).getFieldId());

                                                                                        // The amount box takes BAMT when it is non-empty,
                                                                                        // otherwise STMSG's Due-Amount, otherwise it is
                                                                                        // cleared. For example, BAMT "" with Due-Amount
                                                                                        // "120" shows 120.
                                                                                        if (fieldArray.get(i).getAmountField() == 1) {
                                                                                            if (!jObj.getString("BAMT").equals(""))
                                                                                                txtAmount.setText(jObj.getString("BAMT"));
                                                                                            else if (jStsObject.has("Due-Amount"))
                                                                                                txtAmount.setText(jStsObject.getString("Due-Amount"));
                                                                                            else
                                                                                                txtAmount.setText("");
                                                                                        }

                                                                                        EditText custName = (EditText) vg.findViewWithTag("txtField" + fieldArray.get(i).getFieldId());

                                                                                        // The customer-name box is chosen by whether the
                                                                                        // field label contains "Customer Name". It is filled
                                                                                        // only when that box exists and the reply has a
                                                                                        // Customer-Name key.
                                                                                        if (fieldArray.get(i).getFieldName().contains("Customer Name")) {
                                                                                            if (custName != null && jStsObject.has("Customer-Name")) {
                                                                                                custName.setText(jStsObject.getString("Customer-Name"));
                                                                                            }
                                                                                        }

                                                                                    }
                                                                                    // The summary dialog is shown only on STCODE "0",
                                                                                    // after the amount and name boxes have been filled.
                                                                                    showDetailsDialog(sb.toString());
                                                                                } else {
                                                                                    // A non-zero STCODE shows STMSG as the error text
                                                                                    // and leaves every box unchanged.
                                                                                    toastValidationMessage(OSerDynamicDetail.this, jObj.getString("STMSG"), R.drawable.ic_error);
                                                                                }

                                                                            } catch (Exception e) {
                                                                                // Parse failures are only printed. The progress
                                                                                // dialog is still closed just after.
                                                                                e.printStackTrace();
                                                                            }

                                                                            // Runs after success, a non-zero code or a parse
                                                                            // failure alike, so the progress dialog never stays
                                                                            // up after a reply.
                                                                            closeProgressDialog();

                                                                        }

                                                                        @Override
                                                                        public void onError(ANError error) {
                                                                            // handle error
                                                                            if (error.getErrorCode() != 0) {
                                                                                // received error from server
                                                                                // error.getErrorCode() - the error code from server
                                                                                // error.getErrorBody() - the error body from server
                                                                                // error.getErrorDetail() - just an error detail
                                                                                Log.d("582", "onError errorCode : " + error.getErrorCode());
                                                                                Log.d("582", "onError errorBody : " + error.getErrorBody());
                                                                                Log.d("582", "onError errorDetail : " + error.getErrorDetail());

                                                                            } else {
                                                                                // error.getErrorDetail() : connectionError, parseError, requestCancelledError
                                                                                Log.d("582", "onError errorDetail : " + error.getErrorDetail());

                                                                            }
                                                                            // A network failure is logged under 582 and reported
                                                                            // to Crashlytics, and the user sees the common error
                                                                            // text.
                                                                            Crashlytics.logException(error);
                                                                            closeProgressDialog();
                                                                            toastValidationMessage(OSerDynamicDetail.this, getString(R.string.common_error), R.drawable.ic_error);
                                                                        }
                                                                    });
                                                        } else {
                                                            // With no connection, nothing is sent. The dialog
                                                            // opened above is closed before the toast.
                                                            closeProgressDialog();
                                                            toastValidationMessage(OSerDynamicDetail.this, getResources().getString(R.string.checkinternet), R.drawable.ic_error);
                                                        }

                                                    } catch (Exception e) {
                                                        // An exception while building or sending the request
                                                        // is only logged. The progress dialog opened above
                                                        // stays on screen.
                                                        e.printStackTrace();
                                                        Crashlytics.logException(e);
                                                        return;
                                                    }
                                                }
                                            }
                                        });
                                    }else {
                                        // With verify off, only submit is offered, and no verify
                                        // listener is attached.
                                        btnverify.setVisibility(View.GONE);
                                        btnsubmit.setVisibility(View.VISIBLE);
                                    }
                                    // This listener is set inside the reply callback, which runs
                                    // after onCreate has finished, so it replaces the empty
                                    // listeners set at the end of onCreate.
                                    btnsubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {


                                            final StringBuilder field = new StringBuilder();
                                            final ViewGroup vg = (ViewGroup) findViewById(R.id.detail_container);

                                            for (int i = 0; i < fieldArray.size(); i++) {
                                                if (fieldArray.get(i).getFieldType().equalsIgnoreCase("master") || fieldArray.get(i).getFieldType().equalsIgnoreCase("choice")) {
                                                    Spinner spinner = (Spinner) vg.findViewWithTag("spinner" + fieldArray.get(i).getFieldId());

                                                    // Submit checks ISMND, while verify checked ISPF. A
                                                    // field can therefore be required by one button and
                                                    // not the other.
                                                    if (fieldArray.get(i).isMandatory() && (spinner.getSelectedItemPosition() <= 0)) {
                                                        toastValidationMessage(OSerDynamicDetail.this, "Select " + fieldArray.get(i).getFieldName(), R.drawable.ic_error);
                                                        return;
                                                    } else {
                                                        field.append(fieldArray.get(i).getFieldId()).append("|");
                                                        field.append(((AdapterOfflineMaster) spinner.getAdapter()).masterData.get(Math.max(spinner.getSelectedItemPosition(), 0)).getValue_field()).append("$");

                                                    }
                                                } else {
                                                    EditText editText = (EditText) vg.findViewWithTag("txtField" + fieldArray.get(i).getFieldId());

                                                    if (fieldArray.get(i).isMandatory() && (editText.getText().toString().length() <= 0)) {
                                                        toastValidationMessage(OSerDynamicDetail.this, "Enter " + fieldArray.get(i).getFieldName(), R.drawable.ic_error);
                                                        return;
                                                    } else {
                                                        field.append(fieldArray.get(i).getFieldId()).append("|");
                                                        field.append(editText.getText().toString()).append("$");
                                                    }
                                                }
                                            }

                                            // The PIN is checked through base.checkSMSPin. On
                                            // failure, ErrorSMSPin is shown, focus moves to the
                                            // PIN box, and nothing is sent.
                                            if(ResponseString.getRequiredSmsPin()) {
                                                EditText smsPinText = (EditText) vg.findViewWithTag("txtFieldSMSPin");
                                                String smsPin = smsPinText.getText().toString();
                                                if (!base.checkSMSPin(OSerDynamicDetail.this, smsPin)) {
                                                    toastValidationMessage(OSerDynamicDetail.this, ErrorSMSPin, R.drawable.ic_error);
                                                    smsPinText.requestFocus();
                                                    return;
                                                }
                                            }
                                            // All three location strings must be non-empty.
                                            // Otherwise this tap only asks for permission or
                                            // re-reads the last known location, sends nothing and
                                            // shows no dialog, and the user has to tap submit
                                            // again.
                                            if (ResponseString.getLongitude().isEmpty() || ResponseString.getLattitude().isEmpty() || ResponseString.getAccurncy().isEmpty()) {

                                                if (!hasPermissions(OSerDynamicDetail.this, PERMISSIONS))
                                                    ActivityCompat.requestPermissions(OSerDynamicDetail.this, PERMISSIONS, 1);
                                                else
                                                    getlocation();


                                            } else {

                                                // utilityconfirm runs first so that fieldData holds
                                                // the current values before it becomes the dialog
                                                // message.
                                                utilityconfirm();

                                                builder = new AlertDialog.Builder(OSerDynamicDetail.this);
                                                builder.setTitle(R.string.app_name);
                                                builder.setIcon(R.drawable.confirmation);
                                                builder.setMessage(fieldData);
                                                builder.setPositiveButton("CONFIRM",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // The length check passes whenever at least one
                                                                // field was added, because each field adds an
                                                                // "id|value$" part.
                                                                if (field.toString().length() > 0) {
                                                                    try {
                                                                        // Dropping the last character removes the trailing
                                                                        // "$" separator.
                                                                        final String SendBillerField = field.toString().substring(0, field.length() - 1);
                                                                        if (isInternetConnected(OSerDynamicDetail.this)) {
                                                                            // AsyncTaskCommon is started by calling onPreExecute
                                                                            // with "UB_BillPayment". It gets the service id, the
                                                                            // field string and the location, plus three empty
                                                                            // strings. Its callback receives the status code:
                                                                            // "0" shows STMSG and opens the home activity by
                                                                            // class name with FLAG_ACTIVITY_CLEAR_TOP, and any
                                                                            // other code shows STMSG as an error.
                                                                            new AsyncTaskCommon(OSerDynamicDetail.this,new callback() {
                                                                                @Override
                                                                                public void run(String statusCode) {
                                                                                    if (statusCode.equals("0")) {
                                                                                        Toast.makeText(OSerDynamicDetail.this, ResponseString.getStmsg(), Toast.LENGTH_SHORT).show();
                                                                                        Intent intent = new Intent();
                                                                                        intent.setClassName("com.calmelix", "com.calmelix.dashboard.HomePage");
                                                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                                        startActivity(intent);
                                                                                        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                                                                                    } else {
                                                                                        toastValidationMessage(OSerDynamicDetail.this, ResponseString.getStmsg(), R.drawable.ic_error);
                                                                                    }
                                                                                }
                                                                            },
                                                                                    serviceId, SendBillerField, ResponseString.getLongitude(), ResponseString.getLattitude(), ResponseString.getAccurncy(),"","","").onPreExecute("UB_BillPayment");
                                                                        } else {
                                                                            toastValidationMessage(OSerDynamicDetail.this, getResources().getString(R.string.checkinternet), R.drawable.ic_error);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                        Crashlytics.logException(e);
                                                                    }
                                                                }
                                                                // The dialog is dismissed whatever the outcome,
                                                                // including no connection or an exception.
                                                                dialog.dismiss();
                                                            }
                                                        });


                                                builder.setNegativeButton("CANCEL",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();

                                                            }
                                                        });
                                                builder.show();
                                            }
                                        }
                                    });
                                    // The form is attached only after both buttons are wired.
                                    // detail_container is the ViewGroup that every button handler
                                    // searches by tag.
                                    container.addView(linearLayout);
                                    closeProgressDialog();
                                } else {
                                    // A non-zero STCODE for the field list stores STMSG and shows
                                    // it. No form is built, and the button bar stays as the layout
                                    // defines it.
                                    ResponseString.setStmsg(jsonObj.getString("STMSG"));
                                    closeProgressDialog();
                                    toastValidationMessage(OSerDynamicDetail.this, ResponseString.getStmsg(), R.drawable.ic_error);
                                }

                            } catch (JSONException e) {
                                // A JSON error and any other exception get the same handling: the
                                // progress dialog is closed, the error is logged, and the same 581
                                // message is shown.
                                closeProgressDialog();
                                e.printStackTrace();
                                toastValidationMessage(OSerDynamicDetail.this, "581  Sorry for the inconvenience. \n Please Try Later", R.drawable.ic_error);
                                Crashlytics.logException(e);
                            } catch (Exception e) {
                                closeProgressDialog();
                                e.printStackTrace();
                                Crashlytics.logException(e);
                                toastValidationMessage(OSerDynamicDetail.this, "581  Sorry for the inconvenience. \n Please Try Later", R.drawable.ic_error);
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // handle error
                            if (error.getErrorCode() != 0) {
                                // received error from server
                                // error.getErrorCode() - the error code from server
                                // error.getErrorBody() - the error body from server
                                // error.getErrorDetail() - just an error detail
                                Log.d("581", "onError errorCode : " + error.getErrorCode());
                                Log.d("581", "onError errorBody : " + error.getErrorBody());
                                Log.d("581", "onError errorDetail : " + error.getErrorDetail());

                            }  else {
                                // error.getErrorDetail() : connectionError, parseError, requestCancelledError
                                Log.d("581", "onError errorDetail : " + error.getErrorDetail());

                            }
                            Crashlytics.logException(error);
                            closeProgressDialog();
                            toastValidationMessage(OSerDynamicDetail.this, getResources().getString(R.string.common_error), R.drawable.ic_error);

                        }

                    });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the field-list request are only logged.
            // The progress dialog shown above stays open.
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        // submit does nothing until the field list has been loaded
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    /**
     * Shows the verify summary in an untitled dialog. The transparent window background lets the
     * layout's own shape show, and OK only dismisses it.
     */
    void showDetailsDialog(String detailMsg){
        final Dialog dialog = new Dialog(OSerDynamicDetail.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_utility_details);

        final TextView tvDetails=dialog.findViewById(R.id.tv_details);
        final Button btnOk=dialog.findViewById(R.id.btn_ok);
        // Concatenating with "" shows "null" if the message is null, instead of failing.
        tvDetails.setText(""+detailMsg);
        btnOk.setOnClickListener(v->{
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Converts with the screen density. For example, 40 dp at density 2.0 gives 80. The cast
     * truncates, so 40 dp at 1.33 gives 53.2, which becomes 53.
     */
    public static int convertDpToPixels(float dp, Context context){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Uses the sp unit, so the result follows the user's font scale as well as the density.
     */
    public static int convertSpToPixels(float sp, Context context){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
    @Override
    public void onPermissionsGranted(int requestCode, ArrayList<String> grantedPermissionList) {
        // Calls requestPermission with mStringArray only when the granted list has as many entries
        // as mStringArray.
        if (mStringArray.length == grantedPermissionList.size()) {

            requestPermission(mStringArray);
        }
    }

    /**
     * A denial does nothing here. The stored location stays as it was, and submit asks again on
     * the next tap.
     */
    @Override
    public void onPermissionsDenied(int requestCode, ArrayList<String> rationalPermissionList) {

    }

    /**
     * A small list holder with insert-by-position. Each spinner gets its own instance, so master
     * lists never mix between fields.
     */
    public class tempClass {

        private ArrayList<MasterDataGeSe> masterArray;


        tempClass() {

            masterArray = new ArrayList<>();
        }

        /**
         * Inserting shifts later entries up by one. A position larger than the current size throws
         * IndexOutOfBoundsException.
         */
        public void addMasterArray(int position, MasterDataGeSe mdata) {
            masterArray.add(position, mdata);
        }

        /**
         * Returns the list object itself. The adapter keeps this same object as masterData, so
         * later inserts into masterData change this list too.
         */
        public ArrayList<MasterDataGeSe> getMasterArray() {
            return masterArray;
        }

        public MasterDataGeSe getMasterArray(int position) {
            return masterArray.get(position);
        }
    }

    /**
     * Rows are always full width. A pix of 0 gives wrap-content height, and any other value is
     * used as given as a height in pixels. Every call in this class passes 0.
     */
    public LinearLayout.LayoutParams setLayoutParam(int pix) {
        LinearLayout.LayoutParams param;
        if (pix != 0) {
            convertDpToPixels(pix, OSerDynamicDetail.this);
            param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pix);
        } else
            param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return param;
    }

    /**
     * Builds "Name:value" lines for the confirmation dialog. For example, "Account:123\nBoard:V2".
     * fieldData is reassigned on every pass, and the last pass drops the final newline. An empty
     * fieldArray leaves the previous fieldData unchanged.
     */
    public void utilityconfirm() {
        final StringBuilder field = new StringBuilder();
        final ViewGroup vg = (ViewGroup) findViewById(R.id.detail_container);

        for (int i = 0; i < fieldArray.size(); i++) {

            if (fieldArray.get(i).getFieldType().equalsIgnoreCase("master") || fieldArray.get(i).getFieldType().equalsIgnoreCase("choice")) {
                Spinner spinner = (Spinner) vg.findViewWithTag("spinner" + fieldArray.get(i).getFieldId());

                field.append(fieldArray.get(i).getFieldName()).append(":");
                // Spinners show their value field, not their display text, so the dialog shows the
                // code that will be sent. The placeholder gives an empty value.
                field.append(((AdapterOfflineMaster) spinner.getAdapter()).masterData.get(Math.max(spinner.getSelectedItemPosition(), 0)).getValue_field()).append("\n");

            } else {
                EditText editText = (EditText) vg.findViewWithTag("txtField" + fieldArray.get(i).getFieldId());
                field.append(fieldArray.get(i).getFieldName()).append(":");
                field.append(editText.getText().toString()).append("\n");
            }

            fieldData = field.toString().substring(0, field.length() - 1);

        }
    }

    /**
     * One master-list entry: display_field is the text drawn in the spinner row, and value_field
     * is what goes into the request string.
     */
    class MasterDataGeSe {
        String display_field;

        String getValue_field() {
            return value_field;
        }

        void setValue_field(String value_field) {
            this.value_field = value_field;
        }

        String value_field;

        String getDisplay_field() {
            return display_field;
        }

        void setDisplay_field(String display_field) {
            this.display_field = display_field;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        final int id = item.getItemId();

        // Sign-out is passed on as a local "drawer_menu" broadcast carrying the logout label as
        // menu_name. The method returns true for every item, handled or not.
        if (id == R.id.action_signout) {
            Intent in1 = new Intent("drawer_menu");
            in1.putExtra("menu_name", getResources().getString(R.string.btn_logout));
            LocalBroadcastManager.getInstance(this).sendBroadcast(in1);
        } else if (id == R.id.action_recharge_status) {
            base.lastRechargeStatus(OSerDynamicDetail.this);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. Location is read only if both location permissions are
        // now granted.
        if (hasPermissions(this, PERMISSIONS)) {
            getlocation();
        }
    }

    private void getlocation() {
        // Both permissions are checked again here because this method is reached from several
        // paths. Without them, nothing is read.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Creating a criteria object to retrieve provider
            Criteria criteria = new Criteria();
            // Coarse accuracy with no cost allowed. getBestProvider is called with enabledOnly
            // false, so the provider it returns may be disabled.
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setCostAllowed(false);
            String provider = locationManager.getBestProvider(criteria, false);
            // Only the last known fix is read, and no new fix is requested. A null result leaves
            // the previously stored values in place.
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                // The values are stored as decimal strings in the shared ResponseString, where
                // verify and submit read them.
                ResponseString.setLattitude(location.getLatitude() + "");
                ResponseString.setLongitude(location.getLongitude()+ "");
                ResponseString.setAccurncy(location.getAccuracy() + "");
            }
        }
    }

    @Override
    protected void onResume() {
        // Re-reading on every resume refreshes the stored location, for example after the user
        // returns from the settings screen.
        if (hasPermissions(this, PERMISSIONS)) {
            getlocation();

        }
        super.onResume();
    }

    /**
     * A dialog that cannot be cancelled. Its only button opens this app's details page in system
     * settings, started with request code 100.
     */
    private void displayNeverAskAgainDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("All Permissions are required for app to work properly. Please permit the permission through Settings screen.\n\nSelect Permissions -> Enable permission");
        builder.setCancelable(false);
        builder.setPositiveButton("Permit Manually", new DialogInterface.OnClickListener() {
            @Override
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

    private void requestPermission(final String[] PERMISSIONS) {
        if (!BasePage.hasPermissions(OSerDynamicDetail.this, PERMISSIONS)) {
            // The helper is built only when a location permission is still missing. It asks for
            // the LOCATION group under request code 5000 and reports results to
            // onPermissionsGranted and onPermissionsDenied.
            permissionHelper = PermissionHelper.Builder()
                    .with(this)
                    .requestCode(5000)
                    .setPermissionResultCallback(this)
                    .askFor(Permission.LOCATION)
                    .rationalMessage("Permissions are required for app to work properly")
                    .build();
            permissionHelper.requestPermissions();

        }
    }

    /**
     * Builds one text-field row: a bordered box holding the EditText, plus a label. The tag
     * "txtField" + field id is the key that verify, submit and utilityconfirm use to find the box.
     */
    View addViewEditText(UBSerFieldGeSe field) {
        RelativeLayout relativeLayout = new RelativeLayout(OSerDynamicDetail.this);
        RelativeLayout.LayoutParams relativeLayoutlayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        relativeLayoutlayoutParams.setMargins(0, getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp), 0, 0);
        relativeLayout.setLayoutParams(relativeLayoutlayoutParams);

        RelativeLayout relativeLayout1 = new RelativeLayout(OSerDynamicDetail.this);
        RelativeLayout.LayoutParams relative1layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        relative1layoutParams.setMargins(0, getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp), 0, 0);
        relativeLayout1.setLayoutParams(relative1layoutParams);
        relativeLayout1.setBackground(ContextCompat.getDrawable(OSerDynamicDetail.this, (R.drawable.ic_rounded_border_bg)));

        EditText editText = new EditText(OSerDynamicDetail.this);
        RelativeLayout.LayoutParams editTextlayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        editText.setTag("txtField" + field.getFieldId());
        editText.setId(View.generateViewId());
        editText.setLayoutParams(editTextlayoutParams);
        editText.setBackground(null);
        editText.setCompoundDrawablePadding((int) getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp));
        editText.setPadding(getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp), getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp), getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp), getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp));
        // A type of "Numeric", in any letter case, gets a number keyboard. Every other type gets
        // plain text input.
        if (field.getFieldType().equalsIgnoreCase("Numeric"))
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        else
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // MAXLEN caps the text length. A MAXLEN of 0 blocks all typing, because LengthFilter(0)
        // rejects every character.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(field.getMaxlength())});
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.intuit.sdp.R.dimen._13sdp));
        editText.setTypeface(ResourcesCompat.getFont(OSerDynamicDetail.this, R.font.lato_regular));
        editText.setTextColor(ContextCompat.getColor(OSerDynamicDetail.this, R.color.black));
        relativeLayout1.addView(editText);

        relativeLayout.addView(relativeLayout1);

        TextView textView = new TextView(OSerDynamicDetail.this);
        RelativeLayout.LayoutParams txtViewlayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        txtViewlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        txtViewlayoutParams.addRule(RelativeLayout.BELOW, relativeLayout1.getId());
        txtViewlayoutParams.setMargins((int) getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp), 0, 0, 0);
        textView.setLayoutParams(txtViewlayoutParams);
        textView.setText(field.getFieldName());
        textView.setTypeface(ResourcesCompat.getFont(OSerDynamicDetail.this, R.font.lato_bold));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.intuit.sdp.R.dimen._12sdp));
        textView.setTextColor(ContextCompat.getColor(OSerDynamicDetail.this, R.color.black));
        textView.setBackgroundColor(ContextCompat.getColor(OSerDynamicDetail.this, R.color.white));
        relativeLayout.addView(textView);

        return relativeLayout;
    }

    /**
     * Truncates rather than rounds. For example, 5 dp at density 2.75 gives 13.75, which becomes
     * 13.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density);
    }

    /**
     * Each call gives the new spinner its own master list holding a placeholder, and points
     * spinnerAdapter at the new adapter made here. The caller keeps that adapter for the
     * spinner's master reply.
     */
    public View addViewWithSpinner(UBSerFieldGeSe field) {
        RelativeLayout relativeLayout = new RelativeLayout(OSerDynamicDetail.this);
        RelativeLayout.LayoutParams relativeLayoutlayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        relativeLayoutlayoutParams.setMargins(0, getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp), 0, 0);
        relativeLayout.setLayoutParams(relativeLayoutlayoutParams);

        RelativeLayout relativeLayout1 = new RelativeLayout(OSerDynamicDetail.this);
        RelativeLayout.LayoutParams relative1layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        relative1layoutParams.setMargins(0, getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp), 0, 0);
        relativeLayout1.setLayoutParams(relative1layoutParams);
        relativeLayout1.setBackground(ContextCompat.getDrawable(OSerDynamicDetail.this, (R.drawable.ic_rounded_border_bg)));

        Spinner spinner = new Spinner(OSerDynamicDetail.this);
        RelativeLayout.LayoutParams spinnerlayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        spinner.setPadding(getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._2sdp), getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._3sdp), getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._2sdp), getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._3sdp));
        spinner.setLayoutParams(spinnerlayoutParams);
        // The tag "spinner" + field id is the only way the button handlers find this spinner
        // again.
        spinner.setTag("spinner" + field.getFieldId());
        MasterDataGeSe masterDataClass = new MasterDataGeSe();
        masterDataClass.setDisplay_field("--- Select ---");
        masterDataClass.setValue_field("");
        // The placeholder sits at index 0 so that spinner position 0 means nothing was picked. The
        // submit and verify checks test for position 0, and the spinner's own master list maps a
        // selected position straight to its entry.
        tempClass fieldMasters = new tempClass();
        fieldMasters.addMasterArray(0, masterDataClass);
        // The adapter holds the list object itself. The spinner shows no rows until the master
        // reply calls addAll.
        spinnerAdapter = new AdapterOfflineMaster(OSerDynamicDetail.this, R.layout.listview_raw, fieldMasters.getMasterArray());
        spinner.setAdapter(spinnerAdapter);
        relativeLayout1.addView(spinner);

        relativeLayout.addView(relativeLayout1);

        TextView textView = new TextView(OSerDynamicDetail.this);
        RelativeLayout.LayoutParams txtViewlayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        txtViewlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        txtViewlayoutParams.addRule(RelativeLayout.BELOW, relativeLayout1.getId());
        txtViewlayoutParams.setMargins((int) getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._8sdp), 0, 0, 0);
        textView.setLayoutParams(txtViewlayoutParams);
        textView.setText("" + field.getFieldName());
        textView.setTypeface(ResourcesCompat.getFont(OSerDynamicDetail.this, R.font.lato_bold));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.intuit.sdp.R.dimen._12sdp));
        textView.setTextColor(ContextCompat.getColor(OSerDynamicDetail.this, R.color.black));
        textView.setBackgroundColor(ContextCompat.getColor(OSerDynamicDetail.this, R.color.white));
        relativeLayout.addView(textView);

        return relativeLayout;

    }

    /**
     * Draws each spinner row from its own masterData list by position, showing only the display
     * text.
     */
    public class AdapterOfflineMaster extends ArrayAdapter<MasterDataGeSe> {
        int resourceId;
        Context con;
        /**
         * The list made for this spinner, placeholder first. The master reply inserts into it
         * directly.
         */
        ArrayList<MasterDataGeSe> masterData;

        /**
         * The base adapter is given no items, so its count stays 0 until addAll is called. Rows
         * are drawn from masterData by position, and masterData is the list made for this spinner.
         * Both lists must hold the same entries in the same order, or the rows and the selections
         * stop matching.
         */
        public AdapterOfflineMaster(Context context, int resourceId, ArrayList<MasterDataGeSe> data) {
            super(context, resourceId);
            this.masterData = data;
            this.con = context;
            this.resourceId = resourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);

        }


        /**
         * Inflates a new row on every call, without reusing convertView. The row is read from
         * masterData by position, so every row position must be a valid masterData index. This
         * holds because addAll copied masterData in the same order.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            // inflate the layout for each list row
            View rowView = LayoutInflater.from(getContext()).
                    inflate(resourceId, parent, false);
            listHolder holder = new listHolder();
            holder.txtTitle = (TextView) rowView.findViewById(R.id.desc);

            // object item based on the position
            MasterDataGeSe objHelper = masterData.get(position);
            holder.txtTitle.setText(objHelper.getDisplay_field());

            // return the view for the current row
            return rowView;
        }

        /**
         * Holds the row's text view. A new holder is made on each call and is not attached to the
         * row.
         */
        class listHolder {
            TextView txtTitle;

        }

    }
}

package com.norvalia;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.util.Base64;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.norvalia.AsyncLib.AsyncSendToken;
import com.norvalia.AsyncLib.AsynctaskLastRecharge;
import com.norvalia.BeansLib.AutocompletetextviewGeSe;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.LastRechargeGeSe;
import com.norvalia.BeansLib.MemebrListGeSe;
import com.norvalia.BeansLib.OfflenTrnGese;
import com.norvalia.BeansLib.OperatorListGeSe;
import com.norvalia.BeansLib.PatternGroupGeSe;
import com.norvalia.BeansLib.StateData;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.InterfaceLib.LastRechargeCallback;
import com.norvalia.interfaces.OnImageResponse;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import org.json.JSONArray;
import org.json.JSONObject;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.InterfaceLib.callback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Base activity of the library, and the home of the helpers every screen shares: validation
 * toasts, the one progress dialog, the SOAP envelope, error texts and small conversions. Many
 * callers use a plain {@code new BasePage()} for the instance helpers, so none of them needs
 * onCreate to have run.
 */
public class BasePage extends AppCompatActivity {

    public static final String ErrorSMSPin = "Please enter valid SMS PIN";
    public static int connectTimeout = 30000;
    /** Payment-mode name to id, filled when the payment modes are loaded. */
    public static HashMap<String, Integer> PaymentModeList = new HashMap<>();
    private static Dialog progressDialog;
    private static final String DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm:ss";

    public interface OnOkClickListener {
        void onClick();
    }

    public BasePage() {
    }

    /** A toast of msg with the given icon beside it (an error or a success drawable). */
    public static void toastValidationMessage(Context context, String msg, int drawable) {
        try {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            View view = LayoutInflater.from(context).inflate(R.layout.toast_dialog, null);
            ((ImageView) view.findViewById(R.id.icon_msg)).setImageResource(drawable);
            ((TextView) view.findViewById(R.id.tv_txtmsg)).setText(msg);
            view.findViewById(R.id.btn_ok).setVisibility(View.GONE);
            toast.setView(view);
            toast.setGravity(Gravity.BOTTOM, 0, 100);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /** Shows msg in a dialog with one OK button. */
    public void toastValidationDialog(Context context, String msg, int drawable) {
        toastValidationDialog(context, msg, drawable, null);
    }

    /** Shows msg in a dialog with one OK button; OK dismisses it, then runs listener if given. */
    public void toastValidationDialog(Context context, String msg, int drawable, final OnOkClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.toast_sucessmsg_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((ImageView) dialog.findViewById(R.id.error_icon)).setImageResource(drawable);
        ((TextView) dialog.findViewById(R.id.txt_errormsg)).setText(msg);
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        dialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        btnOk.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /** Opens the one shared progress dialog, unless it is already showing. */
    public static void showProgressDialog(Context context) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }
            progressDialog = new Dialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_progress);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = null;
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when every permission is granted; true for none. */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Wraps sData in a SOAP 1.2 envelope whose body element is sMethod; the login id and password
     * go in the header. Returns null if encoding fails.
     */
    public static String soapRequestdata(String sData, String sMethod) {
        try {
            String urlEncodedRequest = URLEncoder.encode(sData, "utf-8");
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                    + "<soap:Header><NRSoapHeader xmlns=\"http://tempuri.org/\">"
                    + "<UserID>" + ResponseString.getLoginId() + "</UserID>"
                    + "<Password>" + ResponseString.getLoginPassword() + "</Password>"
                    + "<Version>2.2.2-non-native</Version>"
                    + "</NRSoapHeader></soap:Header>"
                    + "<soap:Body><" + sMethod + " xmlns=\"http://tempuri.org/\">"
                    + "<sRequest>" + urlEncodedRequest + "</sRequest>"
                    + "</" + sMethod + "></soap:Body></soap:Envelope>";
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return null;
    }

    /**
     * The text shown for a failed request, prefixed with the caller's tag: no connection, a
     * time-out, a missing page, a server error, else the error's own message.
     */
    public static String ErrorChecking(Context context, String tag, VolleyError error) {
        String tryAgain = context.getResources().getString(R.string.tryAgain);
        if (!isInternetConnected(context) || error instanceof NoConnectionError) {
            return tag + "  " + context.getResources().getString(R.string.checkinternet) + " " + tryAgain;
        } else if (error instanceof TimeoutError) {
            return tag + "  " + context.getResources().getString(R.string.timeout) + " " + tryAgain;
        } else if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
            return tag + "  " + context.getResources().getString(R.string.error_occured) + " " + tryAgain;
        } else if (error instanceof ServerError) {
            return tag + "  " + context.getResources().getString(R.string.serverError) + " " + tryAgain;
        }
        return tag + "  " + error.getMessage() + " " + tryAgain;
    }

    /** True when the SMS PIN typed matches the member's, or when the member needs none. */
    public boolean checkSMSPin(Context context, String pin) {
        if (!ResponseString.getRequiredSmsPin()) {
            return true;
        }
        return pin != null && pin.equals(ResponseString.getSmspwd());
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void registerBroadCast(Context context, BroadcastReceiver receiver, String action) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(action));
    }

    public static void unregisterBroadCast(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static Bitmap decodeBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    public static String bitmapToBase64(Bitmap image, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(format, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /** Parses a "dd/MM/yyyy HH:mm:ss" date and time; null when it does not parse. */
    public static Date convertDateTime(String dateTime) {
        try {
            return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.ENGLISH).parse(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getDateTime() {
        return convertDatetoString(new Date());
    }

    public static String convertDatetoString(Date date) {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.ENGLISH).format(date);
    }

    /** True when the server's version (VER of the login answer) is newer than this one. */
    public static boolean checkVersion(Double version) {
        return Double.parseDouble(ResponseString.getVersion()) > version;
    }

    /** True when the server's mandatory version (MVER) is newer than this one. */
    public static boolean checkMandatoryVersion(Double version) {
        return Double.parseDouble(ResponseString.getMVersion()) > version;
    }

    /** The home screen's update check: a toast for a newer version, a blocking dialog for a mandatory one. */
    public static void checkUpdates(Context context, int versionCode) {
        if (checkMandatoryVersion((double) versionCode)) {
            new android.app.AlertDialog.Builder(context).setTitle(R.string.app_name)
                    .setMessage("Please Update Application. It's Mandatory").setCancelable(false)
                    .setPositiveButton("Ok", (dialog, which) -> {
                        dialog.dismiss();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ResponseString.getPath())));
                    }).create().show();
        } else if (checkVersion((double) versionCode)) {
            toastValidationMessage(context, "Please Update Application", R.drawable.ic_success_toast);
        }
    }

    /** Sends the device's push token to the server (MapDeviceID) and marks it sent. */
    public void sendTokenToServer(final Context context, final SessionManage session, final boolean successDialog,
                                  boolean progress) {
        new AsyncSendToken(context, new callback() {
            @Override
            public void run(String result) {
                if (ResponseString.getStcode().equals("0")) {
                    session.setTokenStatus(true);
                    ResponseString.setNotifyKey(session.getToken());
                    if (successDialog) {
                        toastValidationMessage(context, result, R.drawable.ic_success_toast);
                    }
                } else if (successDialog) {
                    toastValidationMessage(context, result, R.drawable.ic_error);
                }
                closeProgressDialog();
            }
        }, session.getToken()).onPreExecute("MapDeviceID", progress);
    }

    /** The app's folder for files it saves (receipts, images). */
    public File GetExternalStorage() {
        Context context = AppController.getInstance();
        File dir = context == null ? null : context.getExternalFilesDir(null);
        if (dir == null) {
            dir = Environment.getExternalStorageDirectory();
        }
        return dir;
    }

    /** Writes a Base64 file to the app's folder under name and returns it. */
    public File saveToFileAndUri(String base64, String name, String extension) throws Exception {
        File file = new File(GetExternalStorage(), name);
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(Base64.decode(base64, Base64.DEFAULT));
        } finally {
            fos.close();
        }
        return file;
    }

    /** The provider's display name, else the last segment of the path. */
    public String getFileName(Uri uri, Context context) {
        String result = null;
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex("_display_name"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /** The phone number of the contact picked with ACTION_PICK, digits only, last ten kept. */
    public String getContactData(Intent data) {
        String number = "";
        Cursor cursor = getContentResolver().query(data.getData(),
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                number = cursor.getString(0).replaceAll("[^0-9]", "");
            }
            cursor.close();
        }
        return number.length() > 10 ? number.substring(number.length() - 10) : number;
    }

    /**
     * With "validatebothFromToDate" checks that from is not after to and neither is in the future;
     * any other type passes.
     */
    public boolean validateDate(Context context, int bFrmMn, int bFrmYr, int bFrmDay, int bToMn, int bToYr, int bToDay, String bExecutionType) {
        boolean validated = true;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            DecimalFormat formatter = new DecimalFormat("00");
            formatter.setRoundingMode(RoundingMode.DOWN);
            Calendar currentdate = Calendar.getInstance();
            Calendar fromDate = Calendar.getInstance();
            Calendar toDate = Calendar.getInstance();
            if ("validatebothFromToDate".equals(bExecutionType)) {
                fromDate.setTime(dateFormat.parse(formatter.format(bFrmDay) + "/" + formatter.format(bFrmMn) + "/" + bFrmYr));
                toDate.setTime(dateFormat.parse(formatter.format(bToDay) + "/" + formatter.format(bToMn) + "/" + bToYr));
                if (fromDate.after(toDate) || fromDate.after(currentdate) || toDate.after(currentdate)) {
                    toastValidationMessage(context, "Please enter proper date", R.drawable.ic_error);
                    validated = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return validated;
    }

    /** Fetches the last recharges and shows them in CustomDialogLastRecharge. */
    public void lastRechargeStatus(final Context context) {
        if (!isInternetConnected(context)) {
            toastValidationMessage(context, context.getResources().getString(R.string.checkinternet), R.drawable.ic_error);
            return;
        }
        new AsynctaskLastRecharge(context, new LastRechargeCallback() {
            @Override
            public void run(ArrayList<LastRechargeGeSe> result) {
                if (ResponseString.getStcode().equals("0")) {
                    CustomDialogLastRecharge dialogFragment = new CustomDialogLastRecharge();
                    dialogFragment.setCancelable(false);
                    dialogFragment.show(((Activity) context).getFragmentManager(), "dialog");
                } else {
                    toastValidationMessage(context, ResponseString.getStmsg(), R.drawable.ic_error);
                }
            }
        }, "TRNNO", "SERNAME", "CUSTNO", "AMT", "STATUS", "TRNDATE", "OPRID", "STATUSMSG", "SERID", "SERTYPE").onPreExecute("GetLastRecharge");
    }

    /** The child members saved by the member list: all of them for an empty search, else the matches. */
    public ArrayList<AutocompletetextviewGeSe> GetList(Context context, String rcgType) {
        DatabaseHelper db = new DatabaseHelper(context);
        ArrayList<AutocompletetextviewGeSe> contactList = new ArrayList<>();
        Cursor cursor = rcgType.isEmpty() ? db.getRecordList(DatabaseHelper.sqtable_ChildUserInfo)
                : db.getTimeRecordList(rcgType, DatabaseHelper.sqtable_ChildUserInfo);
        if (cursor.moveToFirst()) {
            do {
                AutocompletetextviewGeSe item = new AutocompletetextviewGeSe();
                item.setAfirm(cursor.getString(cursor.getColumnIndex("FirmName")));
                item.setAmob(cursor.getString(cursor.getColumnIndex("MobileNumber")));
                item.setAmcode(cursor.getString(cursor.getColumnIndex("MemberCode")));
                item.setBal(cursor.getString(cursor.getColumnIndex("Balance")));
                contactList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    /** Every child member saved by the member list, in full. */
    public static ArrayList<MemebrListGeSe> GetListData(Context context) {
        ArrayList<MemebrListGeSe> list = new ArrayList<>();
        Cursor cursor = new DatabaseHelper(context).getRecordList(DatabaseHelper.sqtable_ChildUserInfo);
        if (cursor.moveToFirst()) {
            do {
                MemebrListGeSe item = new MemebrListGeSe();
                item.setFirmName(cursor.getString(cursor.getColumnIndex("FirmName")));
                item.setMemebrName(cursor.getString(cursor.getColumnIndex("MemberName")));
                item.setMobileNo(cursor.getString(cursor.getColumnIndex("MobileNumber")));
                item.setCommision(cursor.getString(cursor.getColumnIndex("Commision")));
                item.setBalance(cursor.getString(cursor.getColumnIndex("Balance")));
                                item.setMemberCode(cursor.getString(cursor.getColumnIndex("MemberCode")));
                item.setDMRBal(cursor.getString(cursor.getColumnIndex("DMRBal")));
                list.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /** Loads the state list from the server into the state table (GetStateList: STID, STNM). */
    public static void GetStateList(final Context context) {
        final String envelope = soapRequestdata("<MRREQ><REQTYPE>GSTL</REQTYPE><MOBILENO>" + ResponseString.getMobno()
                + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD></MRREQ>", "GetStateList");
        StringRequest request = new StringRequest(Request.Method.POST, CommonSettingGeSe.getURL() + "service.asmx",
                response -> {
                    try {
                        JSONObject resp = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)).getJSONObject("MRRESP");
                        if (resp.getString("STCODE").equals("0")) {
                            JSONArray states = resp.getJSONArray("STMSG");
                            SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
                            db.delete(DatabaseHelper.sqtable_StateInfo, null, null);
                            for (int i = 0; i < states.length(); i++) {
                                ContentValues values = new ContentValues();
                                values.put("StateID", states.getJSONObject(i).getString("STID"));
                                values.put("StateName", states.getJSONObject(i).getString("STNM"));
                                db.insert(DatabaseHelper.sqtable_StateInfo, null, values);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }, error -> Crashlytics.logException(error)) {
            @Override
            public byte[] getBody() {
                return envelope.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/soap+xml";
            }
        };
        AppController.getInstance().addToRequestQueue(request, "GetStateList");
    }

    /** The states saved in table, in the order saved. */
    public static ArrayList<StateData> GetStateList(Context context, String table) {
        ArrayList<StateData> list = new ArrayList<>();
        Cursor cursor = new DatabaseHelper(context).getRecordList(table);
        if (cursor.moveToFirst()) {
            do {
                StateData state = new StateData();
                state.setStateID(Integer.parseInt(cursor.getString(cursor.getColumnIndex("StateID"))));
                state.setStateName(cursor.getString(cursor.getColumnIndex("StateName")));
                list.add(state);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * The saved operators of one service type; prefix ("pr", "d", "po") names the operator icons,
     * whose file is prefix + operator id.
     */
    public ArrayList<OperatorListGeSe> OperatorList(Context context, String serviceType, String prefix, String tag) {
        return withPrompt(operators(context, "ServiceType=?", new String[]{serviceType}));
    }

    /** The saved operators of one service type whose UBServices flag is ubFlag, for this screen. */
    public ArrayList<OperatorListGeSe> OperatorList(String serviceType, int ubFlag) {
        return withPrompt(operators(this, "ServiceType=? AND UBServices=?", new String[]{serviceType, String.valueOf(ubFlag)}));
    }

    /** Puts the "Select Operator" entry at position 0, which the spinners' callers treat as no choice. */
    private static ArrayList<OperatorListGeSe> withPrompt(ArrayList<OperatorListGeSe> list) {
        OperatorListGeSe prompt = new OperatorListGeSe();
        prompt.setServiceId("");
        prompt.setServiceName("Select Operator");
        list.add(0, prompt);
        return list;
    }

    /** The patterns saved in table, read from its id and name columns. */
    public ArrayList<PatternGroupGeSe> GetPatternList(Context context, String table, String idColumn, String nameColumn) {
        ArrayList<PatternGroupGeSe> list = new ArrayList<>();
        Cursor cursor = new DatabaseHelper(context).getRecordList(table);
        if (cursor.moveToFirst()) {
            do {
                PatternGroupGeSe pattern = new PatternGroupGeSe();
                pattern.setPatternId(cursor.getString(cursor.getColumnIndex(idColumn)));
                pattern.setPatternName(cursor.getString(cursor.getColumnIndex(nameColumn)));
                list.add(pattern);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /** The groups saved in table, read from its id and name columns. */
    public ArrayList<PatternGroupGeSe> GetGroupList(Context context, String table, String idColumn, String nameColumn) {
        ArrayList<PatternGroupGeSe> list = new ArrayList<>();
        Cursor cursor = new DatabaseHelper(context).getRecordList(table);
        if (cursor.moveToFirst()) {
            do {
                PatternGroupGeSe group = new PatternGroupGeSe();
                group.setGroupId(cursor.getString(cursor.getColumnIndex(idColumn)));
                group.setGroupName(cursor.getString(cursor.getColumnIndex(nameColumn)));
                list.add(group);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /** Every saved operator. */
    public static ArrayList<OperatorListGeSe> getAllOPeratorList(Context context) {
        return operators(context, null, null);
    }

    /** The saved utility services, those the server flags UBServices; with all set, the offline services' operators too. */
    public static ArrayList<OperatorListGeSe> getUtilityServices(Context context, boolean all) {
        return all ? operators(context, "UBServices<>0 OR ServiceType IN (?,?,?)", new String[]{context.getString(R.string.electricityserviceid),
                context.getString(R.string.gasserviceid), context.getString(R.string.internetserviceid)}) : operators(context, "UBServices=1", null);
    }

    private static ArrayList<OperatorListGeSe> operators(Context context, String selection, String[] args) {
        ArrayList<OperatorListGeSe> list = new ArrayList<>();
        Cursor cursor = new DatabaseHelper(context).GetDetail(DatabaseHelper.sqtable_OperatorList, null, selection, args, null);
        if (cursor.moveToFirst()) {
            do {
                OperatorListGeSe operator = new OperatorListGeSe();
                operator.setServiceId(cursor.getString(cursor.getColumnIndex("ServiceID")));
                operator.setServiceName(cursor.getString(cursor.getColumnIndex("ServiceName")));
                operator.setSMSCode(cursor.getString(cursor.getColumnIndex("SMSCode")));
                operator.setServicemode(cursor.getString(cursor.getColumnIndex("ServiceMode")));
                operator.setOprID(cursor.getString(cursor.getColumnIndex("OperatorID")));
                operator.setUBFlag(cursor.getInt(cursor.getColumnIndex("UBServices")));
                operator.setOprcuscarno(cursor.getString(cursor.getColumnIndex("OprCusCareNo")));
                operator.setPlansLink(cursor.getString(cursor.getColumnIndex("PlansLink")));
                list.add(operator);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /** The offline transactions saved on this device, oldest first. */
    public ArrayList<OfflenTrnGese> offlinetrn() {
        ArrayList<OfflenTrnGese> list = new ArrayList<>();
        Cursor cursor = new DatabaseHelper(this).getRecordList(DatabaseHelper.sqtable_OfflinTRN);
        if (cursor.moveToFirst()) {
            do {
                OfflenTrnGese trn = new OfflenTrnGese();
                trn.setId(cursor.getInt(cursor.getColumnIndex("KeyID")));
                trn.setServicetype(cursor.getString(cursor.getColumnIndex("ServiceType")));
                trn.setOpername(cursor.getString(cursor.getColumnIndex("OperatorName")));
                trn.setOprsmscode(cursor.getString(cursor.getColumnIndex("OprSMSCode")));
                trn.setName(cursor.getString(cursor.getColumnIndex("Name")));
                trn.setCustid(cursor.getString(cursor.getColumnIndex("CustID")));
                trn.setRegno(cursor.getString(cursor.getColumnIndex("RegNo")));
                trn.setAltno(cursor.getString(cursor.getColumnIndex("AltNo")));
                trn.setAmount(cursor.getString(cursor.getColumnIndex("Amount")));
                trn.setCharge(cursor.getString(cursor.getColumnIndex("Charge")));
                trn.setTotalamt(cursor.getString(cursor.getColumnIndex("TotalAmt")));
                trn.setCash(cursor.getString(cursor.getColumnIndex("PaymentMode")));
                trn.setDate(cursor.getString(cursor.getColumnIndex("TrnDate")));
                list.add(trn);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Downloads an operator's icon (GetOperatorImage: FI, Base64) to the app's folder as
     * imageName.jpg, then calls response when given.
     */
    public void requestForImageDownload(final Context context, String serviceId, final String imageName, String tag,
                                        final OnImageResponse response) {
        final String envelope = soapRequestdata("<MRREQ><REQTYPE>GOI</REQTYPE><MOBILENO>" + ResponseString.getMobno()
                + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><SERID>" + serviceId
                + "</SERID></MRREQ>", "GetOperatorImage");
        StringRequest request = new StringRequest(Request.Method.POST, CommonSettingGeSe.getURL() + "service.asmx",
                answer -> {
                    try {
                        JSONObject resp = new JSONObject(answer.substring(answer.indexOf("{"), answer.lastIndexOf("}") + 1)).getJSONObject("MRRESP");
                        if (resp.getString("STCODE").equals("0")) {
                            File dir = new File(GetExternalStorage(), CommonSettingGeSe.getAppName());
                            dir.mkdirs();
                            FileOutputStream fos = new FileOutputStream(new File(dir, imageName + ".jpg"));
                            fos.write(Base64.decode(resp.getJSONObject("STMSG").getString("FI"), Base64.DEFAULT));
                            fos.close();
                            if (response != null) {
                                response.onResponse();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }, error -> Crashlytics.logException(error)) {
            @Override
            public byte[] getBody() {
                return envelope.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/soap+xml";
            }
        };
        AppController.getInstance().addToRequestQueue(request, tag);
    }

    /** Prints a transaction receipt (number, date, service, customer, status, amount) through Android's print service. */
    public void doWebViewPrint(Context context, String trnNo, String trnDate, String service, String customerNo,
                               String status, String amount) {
        print(context, row("Transaction No", trnNo) + row("Date", trnDate) + row("Service", service)
                + row("Customer No", customerNo) + row("Status", status) + row("Amount", amount));
    }

    private static void print(final Context context, String rows) {
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
                printManager.print(CommonSettingGeSe.getAppName() + " Receipt", view.createPrintDocumentAdapter("Receipt"),
                        new PrintAttributes.Builder().build());
            }
        });
        String html = "<html><body><h3>" + CommonSettingGeSe.getAppName() + "</h3><p>" + ResponseString.getFirm()
                + "</p><table>" + rows + "</table></body></html>";
        webView.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null);
    }

    /** Prints a money-transfer receipt through Android's print service. */
    public void doWebViewPrintMT(Context context, String bankRefNo, String trnId, String customerName, String customerMobile,
                                 String recipientName, String bankName, String accountNo, String amount, String trnDate,
                                 String status, String channel) {
        print(context, row("Bank Ref No", bankRefNo) + row("Transaction ID", trnId) + row("Customer", customerName)
                + row("Customer Mobile", customerMobile) + row("Recipient", recipientName) + row("Bank", bankName)
                + row("Account No", accountNo) + row("Amount", amount) + row("Date", trnDate) + row("Status", status)
                + row("Channel", channel));
    }

    private static String row(String label, String value) {
        return "<tr><td>" + label + "</td><td>" + android.text.TextUtils.htmlEncode(String.valueOf(value)) + "</td></tr>";
    }

    /*
     * The home menus. Each name list pairs by position with its code list (the rights codes the
     * login answer's MRIGHTS grants) and its drawable list; LoginLib.setHashMap builds the menus
     * from them. RT lists serve retailers, SD/DT lists the distributor levels above them.
     */
    private static String[] labels(Context context, int... ids) {
        String[] names = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            names[i] = context.getResources().getString(ids[i]);
        }
        return names;
    }

    public static String[] addedRTHomeList(Context context) {
        return labels(context, R.string.lbl_prepaid, R.string.lbl_dth, R.string.lbl_postpaid, R.string.bill_payment, R.string.mtransfer, R.string.mtransfer2, R.string.mtransfer3, R.string.mtransfer4, R.string.payout_24by7, R.string.aeps, R.string.aeps2, R.string.aadhar_pay, R.string.cash_depo, R.string.cms, R.string.commanupi, R.string.w2w_trans, R.string.wallet_ppi, R.string.qr_ppoint, R.string.dth_activation, R.string.credi_card, R.string.onlinetopup, R.string.topuprequest, R.string.trnstatus, R.string.txt_complaint, R.string.txt_complaint_status, R.string.aepsetlemnt, R.string.redeem, R.string.offlineservices, R.string.pendingtrn, R.string.chat, R.string.whatsapp, R.string.setting);
    }
    public static String[] RTMenuCode() {
        return new String[]{"RCH", "DTH", "PPB", "BBPS", "DMT", "DMT2", "DMT3", "DMT4", "PO", "AEPS", "AEPS2", "AP", "CD", "CMS", "UPI", "W2W", "PPI", "QR", "DTHA", "CC", "OTU", "TR", "TS", "CR", "CS", "AS", "RD", "OS", "PT", "CHAT", "WA", "SET"};
    }
    public static int[] RTDrwableListThemeDefault() {
        return new int[]{R.drawable.ic_menu_rch, R.drawable.ic_menu_dth, R.drawable.ic_menu_ppb, R.drawable.ic_menu_bbps, R.drawable.ic_menu_dmt, R.drawable.ic_menu_dmt2, R.drawable.ic_menu_dmt3, R.drawable.ic_menu_dmt4, R.drawable.ic_menu_po, R.drawable.ic_menu_aeps, R.drawable.ic_menu_aeps2, R.drawable.ic_menu_ap, R.drawable.ic_menu_cd, R.drawable.ic_menu_cms, R.drawable.ic_menu_upi, R.drawable.ic_menu_w2w, R.drawable.ic_menu_ppi, R.drawable.ic_menu_qr, R.drawable.ic_menu_dtha, R.drawable.ic_menu_cc, R.drawable.ic_menu_otu, R.drawable.ic_menu_tr, R.drawable.ic_menu_ts, R.drawable.ic_menu_cr, R.drawable.ic_menu_cs, R.drawable.ic_menu_as, R.drawable.ic_menu_rd, R.drawable.ic_menu_os, R.drawable.ic_menu_pt, R.drawable.chat, R.drawable.ic_menu_wa, R.drawable.ic_menu_set};
    }
    public static int[] RTDrwableListThemeRed() {
        return new int[]{R.drawable.theme1_prepaid_rtlr, R.drawable.theme1_dth_rtlr, R.drawable.theme1_postpaid_rtlr, R.drawable.ic_menu_bbps, R.drawable.theme1_moneytransfer_rtlr, R.drawable.ic_menu_dmt2, R.drawable.ic_menu_dmt3, R.drawable.ic_menu_dmt4, R.drawable.ic_menu_po, R.drawable.ic_menu_aeps, R.drawable.ic_menu_aeps2, R.drawable.ic_menu_ap, R.drawable.ic_menu_cd, R.drawable.ic_menu_cms, R.drawable.ic_menu_upi, R.drawable.ic_menu_w2w, R.drawable.ic_menu_ppi, R.drawable.ic_menu_qr, R.drawable.ic_menu_dtha, R.drawable.ic_menu_cc, R.drawable.ic_menu_otu, R.drawable.theme1_topuprequest, R.drawable.theme1_trnstatus_rtlr, R.drawable.theme1_complaint_entry_rtlr, R.drawable.theme1_complaint_status_rtlr, R.drawable.ic_menu_as, R.drawable.theme1_redeem, R.drawable.theme1_offlineservices_rtlr, R.drawable.ic_menu_pt, R.drawable.theme1_chat, R.drawable.ic_menu_wa, R.drawable.theme1_setting_rtlr};
    }

    public static int[] RTDrwableListThemeBlue() {
        return new int[]{R.drawable.theme2_prepaid_rtlr, R.drawable.theme2_dth_rtlr, R.drawable.theme2_postpaid_rtlr, R.drawable.ic_menu_bbps, R.drawable.theme2_moneytransfer_rtlr, R.drawable.ic_menu_dmt2, R.drawable.ic_menu_dmt3, R.drawable.ic_menu_dmt4, R.drawable.ic_menu_po, R.drawable.ic_menu_aeps, R.drawable.ic_menu_aeps2, R.drawable.ic_menu_ap, R.drawable.ic_menu_cd, R.drawable.ic_menu_cms, R.drawable.ic_menu_upi, R.drawable.ic_menu_w2w, R.drawable.ic_menu_ppi, R.drawable.ic_menu_qr, R.drawable.ic_menu_dtha, R.drawable.ic_menu_cc, R.drawable.ic_menu_otu, R.drawable.theme2_topuprequest, R.drawable.theme2_trnstatus_rtlr, R.drawable.theme2_complaint_entry_rtlr, R.drawable.theme2_complaint_status_rtlr, R.drawable.ic_menu_as, R.drawable.theme2_redeem, R.drawable.theme2_offlineservices_rtlr, R.drawable.ic_menu_pt, R.drawable.theme2_chat, R.drawable.ic_menu_wa, R.drawable.theme2_setting_rtlr};
    }

    public static int[] RTDrwableListThemeYellow() {
        return new int[]{R.drawable.theme3_prepaid_rtlr, R.drawable.theme3_dth_rtlr, R.drawable.theme3_postpaid_rtlr, R.drawable.ic_menu_bbps, R.drawable.theme3_moneytransfer_rtlr, R.drawable.ic_menu_dmt2, R.drawable.ic_menu_dmt3, R.drawable.ic_menu_dmt4, R.drawable.ic_menu_po, R.drawable.ic_menu_aeps, R.drawable.ic_menu_aeps2, R.drawable.ic_menu_ap, R.drawable.ic_menu_cd, R.drawable.ic_menu_cms, R.drawable.ic_menu_upi, R.drawable.ic_menu_w2w, R.drawable.ic_menu_ppi, R.drawable.ic_menu_qr, R.drawable.ic_menu_dtha, R.drawable.ic_menu_cc, R.drawable.ic_menu_otu, R.drawable.theme3_topuprequest, R.drawable.theme3_trnstatus_rtlr, R.drawable.theme3_complaint_entry_rtlr, R.drawable.theme3_complaint_status_rtlr, R.drawable.ic_menu_as, R.drawable.theme3_redeem, R.drawable.theme3_offlineservices_rtlr, R.drawable.ic_menu_pt, R.drawable.theme3_chat, R.drawable.ic_menu_wa, R.drawable.theme3_setting_rtlr};
    }
    public static String[] addedRTHomeListUtilities(Context context) {
        return labels(context, R.string.electricityBill, R.string.gasBill, R.string.waterBill, R.string.internetBill, R.string.landLineBill, R.string.insurancebill, R.string.emi, R.string.loan, R.string.fastag, R.string.otherBill);
    }
    public static String[] RTMenuCodeUtility() {
        return new String[]{"EB", "GB", "WB", "IB", "LB", "INS", "EMI", "LOAN", "FT", "OB"};
    }
    public static int[] RTDrawableListThemeDefaultUtility() {
        return new int[]{R.drawable.ic_menu_eb, R.drawable.ic_menu_gb, R.drawable.ic_menu_wb, R.drawable.ic_menu_ib, R.drawable.ic_menu_lb, R.drawable.ic_menu_ins, R.drawable.ic_menu_emi, R.drawable.ic_menu_loan, R.drawable.ic_menu_ft, R.drawable.ic_menu_ob};
    }
    public static String[] addedRTHomeListComingSoon(Context context) {
        return labels(context, R.string.flightbooking, R.string.hotelbooking, R.string.irctc_booking, R.string.movie_booking, R.string.bus_st, R.string.bus_private, R.string.m_atm, R.string.addmoney);
    }
    public static String[] RTMenuCodeComingSoon() {
        return new String[]{"FLT", "HTL", "IRCTC", "MOV", "BST", "BPR", "MATM", "AM"};
    }
    public static int[] RTDrawableListThemeDefaultComingSoon() {
        return new int[]{R.drawable.ic_menu_flt, R.drawable.ic_menu_htl, R.drawable.ic_menu_irctc, R.drawable.ic_menu_mov, R.drawable.ic_menu_bst, R.drawable.ic_menu_bpr, R.drawable.ic_menu_matm, R.drawable.ic_menu_am};
    }
    public static String[] addedSDHomeList(Context context) {
        return labels(context, R.string.txt_Registration, R.string.txt_topup, R.string.txt_mdebit, R.string.lbl_memberlst, R.string.txt_voucher, R.string.txt_vouchersummary, R.string.topuprequestlist, R.string.trnstatus, R.string.txt_complaint, R.string.txt_complaint_status, R.string.redeem, R.string.setting);
    }
    public static String[] SDMenuCode() {
        return new String[]{"REG", "TOP", "MD", "ML", "VE", "VS", "TRL", "TS", "CR", "CS", "RD", "SET"};
    }
    public static String[] addedDTHomeList(Context context) {
        return labels(context, R.string.txt_Registration, R.string.txt_topup, R.string.txt_mdebit, R.string.lbl_memberlst, R.string.txt_voucher, R.string.txt_vouchersummary, R.string.topuprequestlist, R.string.trnstatus, R.string.txt_complaint, R.string.txt_complaint_status, R.string.redeem, R.string.setting);
    }
    public static String[] DTMenuCode() {
        return new String[]{"REG", "TOP", "MD", "ML", "VE", "VS", "TRL", "TS", "CR", "CS", "RD", "SET"};
    }
    public static int[] SDDTDrwableList() {
        return new int[]{R.drawable.ic_menu_reg, R.drawable.ic_menu_top, R.drawable.ic_menu_md, R.drawable.ic_menu_ml, R.drawable.ic_menu_ve, R.drawable.ic_menu_vs, R.drawable.ic_menu_trl, R.drawable.ic_menu_ts, R.drawable.ic_menu_cr, R.drawable.ic_menu_cs, R.drawable.ic_menu_rd, R.drawable.ic_menu_set};
    }
}

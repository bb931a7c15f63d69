/*
 * Base class that gives fragments activity-like helpers and shared app behaviour. A subclass picks
 * its layout with setContentView before the view is created, and onCreateView inflates that layout
 * and keeps it in view. The other helpers delegate to the host activity and show a wallet chooser
 * whose 1-based choice lives in selectedWallet and goes to a clearControl callback. They also post
 * a logout that returns to the login screen whether or not the server answers, start a
 * last-recharge lookup, and build SOAP envelopes. Others read rows from the local database and
 * turn URIs into paths, names or Base64 file contents.
 */
package com.calmelix.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norvalia.AppController;
import com.norvalia.AsyncLib.AsynctaskLastRecharge;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.AutocompletetextviewGeSe;
import com.norvalia.BeansLib.LastRechargeGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.CustomDialogLastRecharge;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.InterfaceLib.LastRechargeCallback;
import com.norvalia.R;
import com.norvalia.sRequestClass;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.calmelix.Interfaces.clearControl;
import com.calmelix.dashboard.BaseActivity;
import com.calmelix.dashboard.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragment extends Fragment {

    /**
     * Set by GetList, which creates a new DatabaseHelper on each call; null until GetList runs.
     */
    public DatabaseHelper db;

    /**
     * 1-based number of the chosen wallet, starting at 1. The dialog list is 0-based, so
     * walletSelection converts both ways. The value persists between dialogs on the same fragment.
     */
    public int selectedWallet ;

    /**
     * Layout resource inflated by onCreateView; 0 until setContentView is called.
     */
    public int layout_2;

    public BaseFragment()
    {
        selectedWallet = 1;
    }

    /**
     * Delegates to the host activity. requireActivity throws IllegalStateException when the
     * fragment is not attached, and the same holds for every helper here that uses it.
     */
    public Intent getIntent() {
        return requireActivity().getIntent();
    }

    /**
     * Only records the ID; nothing is inflated until onCreateView, so this must be called before
     * then, for instance from a subclass's onCreate.
     */
    public void setContentView(int layoutId) {
        this.layout_2 = layoutId;
    }

    /**
     * Returns the view kept by onCreateView. It is null before that runs, and in subclasses that
     * override onCreateView without calling this version.
     */
    public View getContentView() {
        return view;
    }

    public ActionBar getSupportActionBar()
    {
        // The cast requires the host to be an AppCompatActivity. The result is null when the
        // activity has no action bar.
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        return activity.getSupportActionBar();
    }

    public int getColor(int colorId)
    {
        return requireActivity().getColor(colorId);
    }

    public void walletSelection(Context context, clearControl customInterface, CharSequence[] items)
    {
        // The builder already carries the title, the no-cancel setting and the OK button that
        // reports the choice; this method adds Cancel and the item list.
        AlertDialog.Builder alertDialog = getBuilder(context, customInterface);

        // "Cancel" button (negative button)
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel resets the choice to the first wallet and does not call the callback, so
                // the caller is never told.
                selectedWallet = 1; // Set to 1 if the user cancels
                dialog.dismiss(); // Dismiss the dialog
            }
        });

        // Single choice items in the dialog
        alertDialog.setSingleChoiceItems(items, (selectedWallet - 1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Tapping only updates the choice; it takes effect when OK is pressed. Tapping
                // index 2 stores wallet 3, and reopening the dialog preselects index
                // selectedWallet - 1, which is the same item.
                selectedWallet = which + 1; // Set selected wallet based on the user's choice
            }
        });

        // Display the dialog
        alertDialog.create().show();
    }

    private @NonNull AlertDialog.Builder getBuilder(Context context, clearControl customInterface)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context,R.style.RoundedAlertDialog);

        // Set dialog title
        alertDialog.setTitle("Wallet Selection");

        // Back presses and taps outside do not close the dialog, so it ends only through OK or
        // Cancel.
        alertDialog.setCancelable(false);

        // Positive button (OK)
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses first, then reports the current selectedWallet, which is 1 if the user
                // never tapped an item.
                dialog.dismiss();
                customInterface.selectCall(selectedWallet);
            }
        });
        return alertDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View view;

    /**
     * Inflates layout_2 without attaching, since the fragment manager adds the returned view
     * itself. The view is also kept in the field for getContentView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout using the layout ID set in setContentView
        view = inflater.inflate(layout_2, container, false);
        return view;
    }

    /**
     * Returns true unless the mode is "validatebothFromToDate" and the range fails a check. Each
     * date is built as day/month/year text: day 5 with month 3 becomes "05/03/" plus the year. The
     * month is therefore read as a calendar month number from 1 to 12.
     */
    public boolean validateDate(Context context, int bFrmMn, int bFrmYr, int bFrmDay, int bToMn, int bToYr, int bToDay, String bExecutionType)
    {
        // Starts as valid, so a parse failure is only logged and the method still returns true.
        boolean validated = true;
        try
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            // Pads each number to at least two digits, so 5 becomes "05" and 12 stays "12".
            DecimalFormat formatter = new DecimalFormat("00");
            formatter.setRoundingMode(RoundingMode.DOWN);
            // Holds the present date and time. Parsed dates fall at midnight, so a range ending
            // today is still not after now.
            Calendar currentdate = Calendar.getInstance();
            Calendar fromDate = Calendar.getInstance();
            Calendar toDate = Calendar.getInstance();

            if("validatebothFromToDate".equals(bExecutionType))
            {
                fromDate.setTime(dateFormat.parse(formatter.format(bFrmDay) + "/" + formatter.format(Integer.parseInt(formatter.format(bFrmMn))) + "/" + bFrmYr));
                toDate.setTime(dateFormat.parse(formatter.format(bToDay) + "/" + formatter.format(Integer.parseInt(formatter.format(bToMn))) + "/" + bToYr));
            }

            if("validatebothFromToDate".equals(bExecutionType)) {
                // A from date later than the to date is rejected; equal dates pass.
                if (fromDate.after(toDate) || toDate.before(fromDate)) {
                    BasePage.toastValidationMessage(context, "Please enter proper date",  R.drawable.ic_error);
                    validated =  false;
                }
                else if(fromDate.after(currentdate) || toDate.after(currentdate))
                {
                    // Also rejects any range that reaches past the present moment, with the same
                    // message.
                    BasePage.toastValidationMessage(context, "Please enter proper date",  R.drawable.ic_error);
                    validated =  false;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return validated;
    }

    public void showProgressDialog(Context context)
    {
        BasePage.showProgressDialog(context);
    }

    public void closeProgressDialog()
    {
        BasePage.closeProgressDialog();
    }

    public void overridePendingTransition(int enterAnim, int exitAnim)
    {
        requireActivity().overridePendingTransition(enterAnim, exitAnim);
    }

    public void logout(final Context context)
    {
        // The request body is built before the progress dialog appears and is sent as the single
        // form field sRequest.
        final String resStr = sRequestClass.getLogout();
        showProgressDialog(context);
        // context must be an Activity, since both listeners cast it in order to finish it.
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://api.recharge-portal.example/mRechargeWSA/service.asmx/DoLogout",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(context, "Logging Out ... ", Toast.LENGTH_SHORT).show();
                        Log.d("INDPOINT-->", response);

                        // The success and error paths run the same teardown, so the user is logged
                        // out locally even when the server call fails. The teardown clears
                        // finalArray, disables the receiver, drops other queued requests tagged
                        // "Logout", closes the dialog and opens the login screen.
                        Constants.finalArray = null;
                        BaseActivity.disabledReceiver(context);
                        AppController.getInstance().getRequestQueue().cancelAll("Logout");
                        closeProgressDialog();
                        Intent i = new Intent(context, LoginActivity.class);
                        // NEW_TASK lets the login activity start from any context, and CLEAR_TOP
                        // removes activities above an existing login instance.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                        ((Activity) context).finish();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("INDPOINT-->", "Error: " + error.getMessage());

                Constants.finalArray = null;
                BaseActivity.disabledReceiver(context);
                AppController.getInstance().getRequestQueue().cancelAll("Logout");
                closeProgressDialog();
                Intent i = new Intent(context, LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
                ((Activity) context).finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("sRequest", resStr);
                return params;
            }
        };
        // Uses the app's connect timeout with Volley's default retry count and backoff multiplier.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(BaseActivity.connectTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagged "Logout" so the cancelAll calls in the listeners can drop any duplicates still
        // queued.
        AppController.getInstance().addToRequestQueue(strRequest, "Logout");
    }

    public void lastRechargeStatus(final Context context)
    {
        try
        {
            // Without a connection only a toast is shown and no task starts.
            if(BasePage.isInternetConnected(context))
            {
                // The callback reads the status from ResponseString rather than from the list it
                // receives. A status of "0" opens the last-recharge dialog, and any other status
                // shows the stored message.
                AsynctaskLastRecharge asyncTaskLastrchg = new AsynctaskLastRecharge(context, new LastRechargeCallback() {
                    @Override
                    public void run(ArrayList<LastRechargeGeSe> result) {
                        if(ResponseString.getStcode().equals("0"))
                        {
                            // Uses the platform FragmentManager taken from the activity, so
                            // context must be an Activity.
                            FragmentManager fm = ((Activity)context).getFragmentManager();
                            CustomDialogLastRecharge dialogFragment = new CustomDialogLastRecharge();
                            dialogFragment.setCancelable(false);
                            dialogFragment.show(fm, "dialog");
                        }
                        else {
                            BasePage.toastValidationMessage(context, ResponseString.getStmsg(),  R.drawable.ic_error);
                        }
                    }

                }, "TRNNO", "SERNAME", "CUSTNO", "AMT", "STATUS", "TRNDATE", "OPRID", "STATUSMSG", "SERID", "SERTYPE");
                // The task is started by calling its onPreExecute directly with the method name.
                asyncTaskLastrchg.onPreExecute("GetLastRecharge");
            }
            else
            {
                BasePage.toastValidationMessage(context, getResources().getString(R.string.checkinternet),  R.drawable.ic_error);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Crashlytics.logException(e);
            // Any failure is logged and then rethrown as an unchecked exception, so callers see it
            // as a crash.
            throw new RuntimeException();
        }
    }

    public static String soapRequestdata(String sData, String sMethod)
    {
        String reqpackage = null;
        try
        {
            // URL-encodes the payload in UTF-8 before it goes into the XML: a space becomes "+"
            // and "&" becomes "%26", so the request text cannot form markup.
            String urlEncodedRequest = URLEncoder.encode(sData, "utf-8");
            // Wraps the payload in a SOAP 1.2 envelope. The header carries the stored login id,
            // password and a fixed client version, and the body element is named after sMethod: a
            // sMethod of GetBalance gives a GetBalance element holding sRequest.
            reqpackage = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                    + "<soap:Header>"
                    + "<NRSoapHeader xmlns=\"http://tempuri.org/\">"
                    + "<UserID>"
                    + ResponseString.getLoginId()
                    + "</UserID>"
                    + "<Password>"
                    + ResponseString.getLoginPassword()
                    + "</Password>"
                    + "<Version>"
                    + "2.2.2-non-native"
                    + "</Version>"
                    + "</NRSoapHeader>"
                    + "</soap:Header>"
                    + "<soap:Body>"
                    + "<" + sMethod + " xmlns=\"http://tempuri.org/\">"
                    + "<sRequest>"
                    + urlEncodedRequest
                    + "</sRequest>"
                    + "</" + sMethod + ">"
                    + "</soap:Body>"
                    + "</soap:Envelope>";
            return reqpackage;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            Crashlytics.logException(e);

        }
        // Reached only when building fails; callers then get null.
        return null;
    }

    public void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no keyboard target, so nothing is done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void finish() {
        requireActivity().finish();
    }

    public ArrayList<AutocompletetextviewGeSe> GetList(Context context, String rcgType)
    {
        // A new DatabaseHelper replaces the field on each call.
        db = new DatabaseHelper(context);
        ArrayList<AutocompletetextviewGeSe> contactList = new ArrayList<>();
        Cursor cursor = null;
        // An empty rcgType lists every record of the child user table, and any other value filters
        // the rows through getTimeRecordList. rcgType must be non-null.
        if(rcgType.isEmpty())
            cursor = db.getRecordList(DatabaseHelper.sqtable_ChildUserInfo);
        else
            cursor = db.getTimeRecordList(rcgType, DatabaseHelper.sqtable_ChildUserInfo);


        // A null cursor or one with no rows gives an empty list.
        if(cursor!=null)
        {

            if (cursor.moveToFirst()) {
                do {
                    AutocompletetextviewGeSe authSrv = new AutocompletetextviewGeSe();
                    // Each row maps its FirmName, MobileNumber, MemberCode and Balance columns
                    // onto one bean, keeping cursor order.
                    authSrv.setAfirm(cursor.getString(cursor.getColumnIndex("FirmName")));
                    authSrv.setAmob(cursor.getString(cursor.getColumnIndex("MobileNumber")));
                    authSrv.setAmcode(cursor.getString(cursor.getColumnIndex("MemberCode")));
                    authSrv.setBal(cursor.getString(cursor.getColumnIndex("Balance")));

                    contactList.add(authSrv);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return contactList;
    }

    public String getPath(Uri uri, Context context) {
        String result = null;

        // Only content URIs are queried; any other scheme, such as file, goes straight to the
        // fallback.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    // Reads the _data column. A missing column throws inside the try, and a null
                    // value leaves result null; both end in the fallback.
                    result = cursor.getString(cursor.getColumnIndex("_data"));
                }
            }
            catch (Exception ex)
            {
                // A failed query shows an error toast and falls through to the fallback instead of
                // throwing.
                BasePage.toastValidationMessage(context, getResources().getString(R.string.error_occured),R.drawable.ic_error);
                Crashlytics.logException(ex);
                ex.printStackTrace();
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // Falls back to the URI's own path component.
        if (result == null) {
            result = uri.getPath();
        }

        return result;
    }

    public String getFileName(Uri uri, Context context) {
        String result = null;

        // Same lookup as getPath but on _display_name and without a catch, so query errors reach
        // the caller.
        if (uri.getScheme().equals("content")) {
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

        // Without a display name the last path segment is used: "/docs/report.pdf" gives
        // "report.pdf", and a path with no slash is returned whole.
        if (result == null) {
            result = uri.getPath();

            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }

        return result;
    }

    public String convertPDFtoBase64(String path)
    {
        String base64 = "";
        // Reads the whole file at path into memory in 8 KB chunks, and try-with-resources closes
        // the stream. Any file type works the same way.
        try (InputStream inputStream = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }

            byte[] pdfBytes = output.toByteArray();
            // The DEFAULT flag adds line breaks to the encoded text.
            base64 = Base64.encodeToString(pdfBytes, Base64.DEFAULT);

        }
        catch (IOException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        } catch (SecurityException e)
        {
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        // Empty when the file cannot be opened or read.
        return base64;
    }

    public String getGreeting()
    {
        String greetingMessage;
        LocalTime currentTime = LocalTime.now();
        int hour = currentTime.getHour();

        // Hours 5 to 11 give morning, 12 to 16 afternoon, 17 to 20 evening, and all others night:
        // hour 21 and hour 4 both give "Good Night!".
        if (hour >= 5 && hour < 12) {
            greetingMessage = "Good Morning!";
        } else if (hour >= 12 && hour < 17) {
            greetingMessage = "Good Afternoon!";
        } else if (hour >= 17 && hour < 21) {
            greetingMessage = "Good Evening!";
        } else {
            greetingMessage = "Good Night!";
        }

        return greetingMessage;
    }
}

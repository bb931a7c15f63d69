/*
 * Base activity that the app's screens share. It keeps a local broadcast receiver that fetches the
 * Firebase messaging token and sends it to the server, switches the network-state receiver on and
 * off, and builds the SOAP-wrapped MRREQ requests for logout, news and any other service method.
 * It also shows the dialogs for recharge offers, payment option and wallet choice. Replies are
 * parsed by cutting out the text from the first "{" to the last "}" and reading its MRRESP object.
 * Many fields are static, so the selected wallet, the news buffers and the dialogs are shared by
 * every subclass instance.
 */
package com.calmelix.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AppController;
import com.norvalia.AsyncLib.AsynctaskgetBalance;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.RofferGeSe;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.InterfaceLib.callback;
import com.norvalia.sRequestClass;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.Interfaces.Websercall;
import com.calmelix.Interfaces.clearControl;
import com.calmelix.R;
import com.calmelix.adapter.AdapterRofferPlan;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses inherit the token receiver's registration in onCreate and onResume, and its removal
 * in onPause, along with the keyboard-hiding touch handling; the static helpers can be called from
 * any Context.
 */
public class BaseActivity extends BasePage {
    /**
     * Form field name under which logout posts the request string built by sRequestClass.
     */
    public static final String REQUESTATTR = "sRequest";
    public static final String TAG = "INDPOINT-->";
    public static final String MAINURL = "https://www.rechargeportal.example/mRechargeWSA/";
    public static final String BASEURL = "https://www.rechargeportal.example/";
    /**
     * Computed once at class load from the constant MAINURL; it is true whenever MAINURL contains
     * either substring, which the current value does.
     */
    public static Boolean isLocal = MAINURL.contains("http://192.168") || MAINURL.contains("rechargeportal");
    public static final int getContact_requestcode = 3;
    public static final int level = 3;
    public static Boolean required = true;
    public static Boolean required1 = true;
    public static Boolean isDTHDisplayrtype = false;
    /**
     * stcode holds the STCODE of the most recent news reply; it is also copied into
     * ResponseString.
     */
    public static String stcode, mSMSTo = "9999999999";
    public static String base_tag = "B", DBNAME = "ETopupInd";
    /**
     * newsInfo stays an empty string until a news reply is parsed, and it is rebuilt from sb on
     * every reply.
     */
    public static String DB_PATH = "/data/data/com.calmelix/databases/", newsInfo = "";
    public static String mOpcode, footer_url = BASEURL, tcLink = "";
    /**
     * Replaced with a new SessionManage each time a token arrives, before the token is sent.
     */
    SessionManage session;
    /**
     * Holds the raw STMSG value of the last news reply, so the parser can tell a JSON array from a
     * single object.
     */
    static Object objectType;
    /**
     * Static so the item click listener can dismiss the dialog; it always points at the most
     * recently created payment dialog.
     */
    static AlertDialog levelDialog;
    /**
     * One-based wallet number shared by both walletSelection overloads across all screens. The
     * list index is selectedWallet - 1, and Cancel resets it to 1.
     */
    static int selectedWallet = 1;
    static AlertDialog toastDialog;
    /**
     * sb and newsArray are replaced at the start of each NewsWebServiceCall, so they only ever
     * hold the latest news list.
     */
    static StringBuilder sb;
    static String newsId, news;
    public static ArrayList<String> newsArray;
    String msg, balance, logout;

    TextView name;

    DatabaseHelper db;
    WebView mWebView = null;

    /**
     * Runs on a "token_send" broadcast and asks FirebaseMessaging for the current token
     * asynchronously. The intent extras success_dialog and progressNeed default to false and are
     * passed through to sendTokenToServer.
     */
    BroadcastReceiver token_send = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context mContext, final Intent pIntent) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task1) {
                    // On failure the token is only logged; nothing is stored or sent.
                    if (!task1.isSuccessful()) {
                        Log.w("FCM", "Fetching FCM registration token failed", task1.getException());
                        return;
                    }

                    // Get new FCM registration token
                    String token = task1.getResult();
                    // The token is saved in the session first, and that session is then handed to
                    // sendTokenToServer.
                    session = new SessionManage(mContext);
                    session.setToken(token);

                    try {
                        // Any exception while sending is logged to Crashlytics and shown as the
                        // generic error toast rather than ending the receiver.
                        sendTokenToServer(BaseActivity.this, session, pIntent.getBooleanExtra("success_dialog", false),
                                pIntent.getBooleanExtra("progressNeed", false));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                        toastValidationMessage(BaseActivity.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.error);
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is installed only if the current default is not already an ExceptionHandler,
        // so later activities keep the first one instead of replacing it.
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (!(currentHandler instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this, "BaseActivity"));
        }
        // Listens for the "token_send" action; onPause removes the registration and onResume adds
        // it again.
        registerBroadCast(this, token_send, "token_send");
    }


    /**
     * Reuses the operator-selection layout and hides its search field and RecyclerView, leaving
     * only the ListView of offers. Tapping a row writes that offer's amount into etAmount and
     * closes the dialog.
     */
    void showROfferDialog(final Activity activity, final EditText etAmount, final ArrayList<RofferGeSe> strOffer) {
        final Dialog dialofROffer = new Dialog(activity, R.style.DialogSlideAnim);
        dialofROffer.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialofROffer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialofROffer.setContentView(R.layout.select_opertor);
        dialofROffer.setCancelable(true);
        EditText editText = (EditText) dialofROffer.findViewById(R.id.dialog_et_operator);
        editText.setVisibility(View.GONE);
        ListView operatorList = (ListView) dialofROffer.findViewById(R.id.dialog_operator_lv);
        RecyclerView operatorRv = (RecyclerView) dialofROffer.findViewById(R.id.dialog_operator);
        operatorRv.setVisibility(View.GONE);

        operatorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The clicked position indexes strOffer directly, so the adapter must show the
                // offers unfiltered and in list order.
                etAmount.setText(strOffer.get(position).getAmount());
                dialofROffer.dismiss();
            }
        });
        AdapterRofferPlan adapterRofferPlan = new AdapterRofferPlan(activity, R.layout.roffer_plan_row, strOffer);
        operatorList.setAdapter(adapterRofferPlan);

        dialofROffer.show();

    }

    /**
     * Posts the logout request to DoLogout. The success and error listeners do the same local
     * teardown, so the user always lands on LoginActivity whatever the server answers. The context
     * must be an Activity because both paths cast it in order to finish it.
     */
    public static void logout(final Context context) {
        // The request string is built once, before the request exists, and getParams captures it.
        final String resStr = sRequestClass.getLogout();
        showProgressDialog(context);
        StringRequest sr = new StringRequest(Request.Method.POST,MAINURL+"service.asmx/DoLogout", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(context, "Logging Out ... ", Toast.LENGTH_SHORT).show();
                Log.d(TAG, response);
                // The cached Constants.finalArray is cleared and the network receiver is switched
                // off before leaving the session.
                Constants.finalArray = null;
                disabledReceiver(context);
                // Drops any other queued request with the "Logout" tag, so a repeated tap does not
                // log out twice.
                AppController.getInstance().getRequestQueue().cancelAll("Logout");

                closeProgressDialog();

                Intent calarmIntent1 = new Intent(context, LoginActivity.class);
                // CLEAR_TOP removes any activities above an existing LoginActivity, so back
                // navigation cannot return to the logged-in screens.
                calarmIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(calarmIntent1);
                ((Activity) context).finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Constants.finalArray = null;
                disabledReceiver(context);
                AppController.getInstance().getRequestQueue().cancelAll("Logout");

                closeProgressDialog();
                Intent calarmIntent1 = new Intent(context, LoginActivity.class);
                calarmIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(calarmIntent1);
                ((Activity) context).finish();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(REQUESTATTR, resStr);
                return params;
            }
        };
        // One retry, with a backoff multiplier of 1, so Volley doubles the timeout for the second
        // try. For example, a connectTimeout of 20000 ms becomes 40000 ms on the retry.
        RetryPolicy policy = new DefaultRetryPolicy(connectTimeout, 1, 1);
        sr.setRetryPolicy(policy);
        // The "Logout" tag is what the cancelAll calls in both listeners target.
        AppController.getInstance().addToRequestQueue(sr, "Logout");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        menuItem.getItemId();
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Calls disabledReceiver first, so an earlier run-time registration of the shared instance is
     * removed and it is never registered twice. It then turns the manifest component back on.
     */
    public static void enabledReceiver(Context context) {
        // Since Android 7 connectivity changes reach only receivers registered at run time, not
        // the manifest's: the shared instance is registered (once) as well.
        disabledReceiver(context);
        // Registered on the application context so that the registration outlives the calling
        // activity and disabledReceiver can remove it from any screen.
        context.getApplicationContext().registerReceiver(NetworkStateReceiver.getInstance(),
                new android.content.IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        ComponentName receiver = new ComponentName(context, NetworkStateReceiver.class);

        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Turns off the manifest component and removes the run-time registration, so no connectivity
     * change reaches the receiver afterwards. DONT_KILL_APP keeps the process alive while the
     * component state changes.
     */
    public static void disabledReceiver(Context context) {
        ComponentName receiver = new ComponentName(context, NetworkStateReceiver.class);

        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        // unregisterReceiver throws IllegalArgumentException when the instance is not registered;
        // ignoring it lets this run safely at the start of enabledReceiver or during logout.
        try {
            context.getApplicationContext().unregisterReceiver(NetworkStateReceiver.getInstance());
        } catch (IllegalArgumentException notRegistered) {
        }
    }

    /**
     * A field holding only spaces counts as empty, because the text is trimmed first.
     */
    public boolean isEmpty(EditText et) {
        return et.getText().toString().trim().isEmpty();
    }

    /**
     * Position 0 counts as no choice, so the spinner's first entry is expected to be a prompt
     * rather than a real option.
     */
    public boolean isEmpty(Spinner spinner) {
        return spinner.getSelectedItemPosition() == 0;
    }

    public String getDataFromET(EditText et) {
        return et.getText().toString().trim();
    }

    /**
     * Builds a GNL request from the stored mobile number and SMS password, wraps it with
     * soapRequestdata and posts it to service.asmx. The reply fills newsInfo and the ticker on
     * HomePage. When offline, nothing is sent, but the buffers have already been cleared.
     */
    public static void NewsWebServiceCall(final Context c) {
        sb = new StringBuilder();
        newsArray = new ArrayList<String>();
        try {
            if (isInternetConnected(c)) {
                // A null mobile number or password throws here and is swallowed by the outer
                // catch, so no request is sent and no message is shown.
                String NewsWsdlRequest = "<MRREQ><REQTYPE>GNL</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim()
                        + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD></MRREQ>";
                String newsStr = soapRequestdata(NewsWsdlRequest, "GetNewsList");

                AndroidNetworking.post(MAINURL + "service.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(newsStr.getBytes())
                        .setTag("GetNewsList")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                if (!response.isEmpty()) {
                                    try {
                                        // The JSON is cut out of the SOAP envelope by brace
                                        // positions. A reply with no "{" gives indexOf -1, which
                                        // throws and ends in the error toast below.
                                        JSONObject JO = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                        JSONObject responseJSON = JO.getJSONObject("MRRESP");
                                        stcode = responseJSON.getString("STCODE");
                                        ResponseString.setStcode(stcode);

                                        // STMSG is an array when there are several news items and
                                        // an object when there is one item or a status message;
                                        // the type decides the branch.
                                        objectType = responseJSON.get("STMSG");

                                        if (objectType instanceof JSONArray) {
                                            JSONArray arr = responseJSON.getJSONArray("STMSG");

                                            // Each NEWS text is appended followed by "..", so the
                                            // items "A" and "B" give the ticker text "A..B..".
                                            // newsId keeps only the last item's id.
                                            for (int i = 0; i < arr.length(); i++) {
                                                JSONObject obj = arr.getJSONObject(i);
                                                newsId = obj.getString("NEWSID");
                                                news = obj.getString("NEWS");
                                                sb.append(news);
                                                sb.append("..");
                                                newsArray.add(news);
                                            }

                                        } else if (objectType instanceof JSONObject) {
                                            // A single object is read as news only when STCODE is
                                            // "0"; otherwise STMSG is stored as the status message
                                            // and the ticker stays empty.
                                            if (stcode.equals("0")) {
                                                JSONObject obj = responseJSON.getJSONObject("STMSG");
                                                newsId = obj.getString("NEWSID");
                                                news = obj.getString("NEWS");
                                                sb.append(news);
                                                sb.append("..");
                                                newsArray.add(news);
                                            } else {
                                                ResponseString.setStmsg(responseJSON.getString("STMSG"));
                                            }
                                        }

                                        newsInfo = sb.toString();

                                        // HomePage's static ticker views must already be set up.
                                        // If they are not, the exception falls into the catch and
                                        // shows the error toast.
                                        if (newsInfo.isEmpty()) {
                                            HomePage.llTicket.setVisibility(View.GONE);
                                        } else {
                                            HomePage.llTicket.setVisibility(View.VISIBLE);
                                            HomePage.textViewMarqToLeft.setText("" + newsInfo);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        toastValidationMessage(c, TAG + "  " +
                                                c.getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                    }

                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // A non-zero code means the server sent an HTTP reply with a body
                                // worth logging; code 0 means no reply came back.
                                if (anError.getErrorCode() != 0) {
                                    Log.d("NewsService", "onError errorCode : " + anError.getErrorCode());
                                    Log.d("NewsService", "onError errorBody : " + anError.getErrorBody());
                                    Log.d("NewsService", "onError errorDetail : " + anError.getErrorDetail());
                                } else {
                                    Log.d("NewsService", "onError errorDetail : " + anError.getErrorDetail());
                                    // error.getErrorDetail() : connectionError, parseError, requestCancelledError
                                }
                                // The common error toast is shown for every failure, whatever the
                                // code.
                                toastValidationMessage(c, c.getResources().getString(R.string.common_error), com.norvalia.R.drawable.ic_error);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the UI thread, so it can be called from a worker thread. The message is shown only
     * when a toastDialog exists and is not already showing; otherwise the call does nothing.
     */
    public void callAlertBox(Context c, String msg) {
        final Context context = c;
        final String mesg = msg;
        runOnUiThread(new Runnable() {
            public void run() {
                if (toastDialog != null && !toastDialog.isShowing()) {
                    BasePage.toastValidationMessage(context, mesg, com.norvalia.R.drawable.ic_error);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Removing the receiver on pause means token broadcasts are only handled while this screen
        // is in the foreground.
        unregisterBroadCast(this, token_send);
        super.onPause();
    }

    @Override
    protected void onResume() {
        registerBroadCast(this, token_send, "token_send");
        super.onResume();
    }


    /**
     * Offers two choices, the wallet (labelled with the balance read from ResponseString when the
     * dialog is built) and online payment. A tap acts at once, with no OK button.
     */
    public void paymentOption(final Context activity, final String custMobno, final double txtAmount, final String msgtype, final String methodname,
                              final String oprcode) {
        final CharSequence[] items = {"Wallet Rs " + ResponseString.getBal(), "Online Payment"};


        // Creating and Building the Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, com.norvalia.R.style.RoundedAlertDialog);
        builder.setTitle("Select Payment Option");
        // The -1 means no item is preselected. Item 0 goes through the caller's methodname, and
        // item 1 always uses "PGPaymentProcess" in its place.
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        RechargesWebServiceCall(activity, custMobno, txtAmount, msgtype,
                                methodname, oprcode);
                        break;
                    case 1:
                        OnlinePaymentWebServiceCall(activity, custMobno, txtAmount, msgtype,
                                "PGPaymentProcess", oprcode);
                        break;
                    default:
                        break;
                }

                // Dismisses the dialog through the static field, which refers to the dialog built
                // just below.
                levelDialog.dismiss();
            }
        });

        levelDialog = builder.create();
        levelDialog.getWindow().setBackgroundDrawableResource(com.norvalia.R.drawable.ic_bg_white_round);
        levelDialog.show();

    }

    //*****While doing Recharge, if paid through wallet
    public void RechargesWebServiceCall(final Context context, String custMobno, double txtAmount, String msgtype,
                                        String methodname, String oprcode) {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        try {
            if (isInternetConnected(context)) {
                // The balance task is started by calling onPreExecute(methodname) directly, and
                // the callback runs when it finishes. The context must implement clearControl,
                // because the cast happens inside the callback.
                new AsynctaskgetBalance(context, new callback() {
                    @Override
                    public void run(String result) {
                        // The task leaves its outcome in ResponseString. On STCODE "0" the
                        // screen's inputs are cleared; otherwise selectCall(0) is made and the
                        // error message is shown.
                        if (ResponseString.getStcode().equals("0")) {
                            toastValidationMessage(context, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_success_toast);
                            ((clearControl) context).onClearControl();
                        } else {
                            ((clearControl) context).selectCall(0);
                            toastValidationMessage(context, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                        }
                    }
                }, custMobno, txtAmount, 0, msgtype,
                        oprcode, "BALANCE", "DISCOUNT", true).onPreExecute(methodname);
            } else {
                // The offline message uses this activity's resources, not the passed context's.
                Toast.makeText(context,
                        getResources().getString(com.norvalia.R.string.checkinternet),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    //*****While doing Recharge, if paid through Gateway
    public void OnlinePaymentWebServiceCall(final Context context, String custMobno, double txtAmount, String msgtype,
                                            String methodname, String oprcode) {
    }

    /**
     * Sends a local "home_bal_update" broadcast with isBal true and isNews false, so a receiving
     * home screen refreshes only the balance.
     */
    public static void updateHomeUI(Context mContext) {
        Intent iNew = new Intent("home_bal_update");
        iNew.putExtra("isBal", true);
        iNew.putExtra("isNews", false);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(iNew);
    }

    /**
     * The soft keyboard is hidden through the focused view's window token; with no focused view
     * there is nothing to hide, so the method returns.
     */
    public void closeKeyboard(Activity c) {
        View view = c.getCurrentFocus();
        if (view != null) {
            // close keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public interface OnCallBackListener {
        void OnDone();
    }

    /**
     * Receives the one-based wallet number held in selectedWallet.
     */
    public interface OnWalletSelectListener {
        void onWalletSelect(int wallet);
    }

    /**
     * A dialog that cannot be cancelled by tapping outside or pressing Back. Tapping an item
     * stores item + 1, and OK passes that number to the context's selectCall. For example, tapping
     * the third item and then OK calls selectCall(3). Cancel resets the choice to 1 without a
     * callback.
     */
    public void walletSelection(final Context context, final CharSequence[] items) {

        // Creating and Building the Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context, com.norvalia.R.style.RoundedAlertDialog);
        builder.setTitle("Wallet Selection");
        builder.setCancelable(false);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                ((clearControl) context).selectCall(selectedWallet);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedWallet = 1;
                dialog.dismiss();
            }
        });
        // The preselected item is the last choice made in any wallet dialog; after a Cancel it is
        // the first item.
        builder.setSingleChoiceItems(items, selectedWallet - 1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                selectedWallet = item + 1;
            }
        });
        builder.create().show();
    }

    /**
     * Works like the overload above, except that OK reports to the given listener, so the context
     * does not have to implement clearControl.
     */
    public void walletSelection(final Context context, final CharSequence[] items, OnWalletSelectListener listener) {
        // Creating and Building the Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context, com.norvalia.R.style.RoundedAlertDialog);
        builder.setTitle("Wallet Selection");
        builder.setCancelable(false);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                listener.onWalletSelect(selectedWallet);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedWallet = 1;
                dialog.dismiss();
            }
        });
        builder.setSingleChoiceItems(items, selectedWallet - 1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                selectedWallet = item + 1;
            }
        });
        builder.create().show();
    }

    /**
     * Builds a content URI through FileProvider, whose authority must be the package name plus
     * ".fileprovider" as declared in the manifest. It grants the viewer read access and picks the
     * MIME type from the path.
     */
    public void showFile(File file, Context context) {
        try {
            Uri path = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (file.toString().contains(".jpeg") || file.toString().contains(".jpg") || file.toString().contains(".png")) {
                // SHOW IMAGE
                intent.setDataAndType(path, "image/*");
            } else if (file.toString().contains(".pdf")) {
                // PDF file
                intent.setDataAndType(path, "application/pdf");
            } else {
                // Any other file
                intent.setData(path);
            }
            ((Activity) context).startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            toastValidationMessage(context, "File supported application is not installed in your device", com.norvalia.R.drawable.ic_error);
            Crashlytics.logException(e);
        } catch (NullPointerException e) {
            e.printStackTrace();
            toastValidationMessage(context, context.getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
            Crashlytics.logException(e);
        }
    }

    /**
     * The shared entry point for service calls. It checks connectivity, shows a progress dialog
     * for foreground methods, wraps loop inside MRREQ with the stored credentials and posts the
     * SOAP body to MAINURL plus webservice. When MRRESP is present the dialog is left open, so the
     * Websercall callback must close it.
     */
    public static void CommonWebservice(final Context context, String loop, final String methodName, String webservice, final Websercall websercall) {

        if (!isInternetConnected(context)) {
            toastValidationMessage(context, context.getResources().getString(com.norvalia.R.string.checkinternet),
                    com.norvalia.R.drawable.error);
            return;
        }

        // These eight methods run in the background without a progress dialog; any other method
        // name shows one.
        if (!methodName.equals("GetServiceLogo") && !methodName.equals("GetServiceList") && !methodName.equals("GetStateList") && !methodName.equals("GetNewsList")
                && !methodName.equals("UB_GetMasterList") && !methodName.equals("GetMembershipSchemeList")
                && !methodName.equals("GetGroupList") && !methodName.equals("MapDeviceID"))
            showProgressDialog(context);

        // loop is raw XML inserted after SMSPWD. For example, loop "<TYPE>1</TYPE>" gives
        // "<MRREQ><MOBILENO>…</MOBILENO><SMSPWD>…</SMSPWD><TYPE>1</TYPE></MRREQ>".
        String str = "<MRREQ><MOBILENO>" + ResponseString.getMobno().trim()
                + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim()
                + "</SMSPWD>" + loop + "</MRREQ>";

        String commStr = soapRequestdata(str, methodName);

        // If soapRequestdata returns null, no request is sent; the dialog is closed and the error
        // toast is shown.
        if (commStr == null) {
            closeProgressDialog();
            toastValidationMessage(context, context.getResources().getString(R.string.error_occured),
                    com.norvalia.R.drawable.error);
            return;
        }

        // The request is tagged with methodName, so it can be cancelled by that name.
        AndroidNetworking.post(MAINURL + webservice)
                .setContentType("application/soap+xml")
                .addByteBody(commStr.getBytes())
                .setTag(methodName)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (response != null && !response.isEmpty()) {

                                JSONObject JO = new JSONObject(response.substring(response.indexOf("{"),
                                        response.lastIndexOf("}") + 1));

                                // Only the MRRESP object reaches the callback, which must check
                                // STCODE itself.
                                if (JO.has("MRRESP")) {
                                    JSONObject responseJSON = JO.getJSONObject("MRRESP");
                                    websercall.websercallback(responseJSON);
                                } else {
                                    closeProgressDialog();
                                    // A reply without MRRESP is shown raw as the toast text,
                                    // except for the two logo and service-list methods, which stay
                                    // silent.
                                    if (!methodName.equals("GetServiceLogo") && !methodName.equals("GetServiceList")) {
                                        BasePage.toastValidationMessage(context, response, com.norvalia.R.drawable.ic_error);
                                    }
                                }
                            } else {
                                closeProgressDialog();
                            }
                        } catch (Exception e) {
                            // This listener closes the progress dialog on an empty reply, a reply
                            // without MRRESP, an exception or a network error.
                            e.printStackTrace();
                            toastValidationMessage(context, context.getResources().getString(R.string.error_occured),
                                    com.norvalia.R.drawable.error);
                            closeProgressDialog();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // A null error skips the logging but still gets the toast and the dialog
                        // closing.
                        if (error != null) {
                            if (error.getErrorCode() != 0) {
                                Log.d(TAG, error.getErrorCode() + "-" + error.getErrorBody() + "-" + error.getErrorDetail());
                            } else {
                                Log.d(TAG, error.getErrorDetail());
                                // error.getErrorDetail() : connectionError, parseError, requestCancelledError
                            }
                        }
                        toastValidationMessage(context, context.getResources().getString(R.string.error_occured),
                                com.norvalia.R.drawable.error);
                        closeProgressDialog();
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only the start of a touch is checked. The focused field's bounds are compared with the
        // raw screen coordinates, because getLocationOnScreen also gives screen positions.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            final View view = getCurrentFocus();

            // For example, a field spanning x 100 to 400 and a touch at x 450 hide the keyboard
            // and clear the field's focus.
            if (view instanceof EditText) {
                int[] location = new int[2];

                view.getLocationOnScreen(location);

                float x = ev.getRawX();
                float y = ev.getRawY();

                // hide the keyboard when touching outside the focused field
                if ((x < location[0]) || (x > location[0] + view.getWidth())) {
                    BasePage.hideKeyboard(BaseActivity.this);
                    view.clearFocus();
                } else if ((y < location[1]) || (y > location[1] + view.getHeight())) {
                    BasePage.hideKeyboard(BaseActivity.this);
                    view.clearFocus();
                }
            }
        }

        // The event is always passed on, so the touched view still gets the tap after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(ev);
    }

}

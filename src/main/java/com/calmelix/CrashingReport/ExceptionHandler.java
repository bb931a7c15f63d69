package com.calmelix.CrashingReport;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norvalia.BeansLib.ResponseString;
import com.calmelix.async.AsynctaskError;
import com.calmelix.dashboard.BaseActivity;

import java.util.concurrent.TimeUnit;

/**
 * Uncaught-exception handler that reports the error to the server (AsynctaskError), runs app
 * cleanup, then passes the crash on to the handler that was the default when this one was built.
 */
public class ExceptionHandler implements java.lang.Thread.UncaughtExceptionHandler {


    String activity_name, methodName, error;
    private final Context myContext;
    private final Thread.UncaughtExceptionHandler defaultUEH;
    BaseActivity ba;
    String resString, resStr;
    String report;


    public ExceptionHandler(final Context context, String activity_name) {
        myContext = context;
        // Captured at construction, so a default handler must already exist by then for the
        // hand-off in uncaughtException to work.
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        this.activity_name = activity_name;
    }

    public ExceptionHandler(final Context context) {
        myContext = context;
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        ba = new BaseActivity();
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable exception) {
        exception.printStackTrace();
        // The error goes to the server (ERR) first; the wait is bounded, as the default handler ends the process.
        AsynctaskError.activity_name = activity_name != null ? activity_name : myContext.getClass().getSimpleName();
        AsynctaskError.error = Log.getStackTraceString(exception);
        try {
            new AsynctaskError().execute("ErrorTransfer").get(15, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs before delegating, because the default handler normally ends the process.
        BaseActivity.disabledReceiver(myContext);
        defaultUEH.uncaughtException(thread, exception);
    }

    /**
     * Builds the ERR request XML. Values are trimmed before insertion and the error text is
     * XML-escaped; a null argument throws on trim.
     */
    public static String errorTransfer(String fname, String error) {

        String errorMessage = "<MRREQ><REQTYPE>ERR</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><FNAME>" + fname.trim() + "</FNAME><REFNO>0</REFNO><ERROR>" + TextUtils.htmlEncode(error.trim()) + "</ERROR></MRREQ>";
        return errorMessage;

    }


}

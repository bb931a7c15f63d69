package com.calmelix.CrashingReport;

import android.content.Context;

import com.norvalia.BeansLib.ResponseString;
import com.calmelix.dashboard.BaseActivity;

/**
 * Uncaught-exception handler that runs app cleanup, then passes the crash on to the handler that
 * was the default when this one was built.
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
        // Runs before delegating, because the default handler normally ends the process.
        BaseActivity.disabledReceiver(myContext);
        defaultUEH.uncaughtException(thread, exception);
    }

    /**
     * Builds the ERR request XML. Values are only trimmed before insertion, and a null argument
     * throws on trim.
     */
    public static String errorTransfer(String fname, String error) {

        String errorMessage = "<MRREQ><REQTYPE>ERR</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><FNAME>" + fname.trim() + "</FNAME><REFNO>0</REFNO><ERROR>" + error.trim() + "</ERROR></MRREQ>";
        return errorMessage;

    }


}

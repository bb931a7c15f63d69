/*
 * Base activity for the money-transfer screens. It inherits location-permission handling and pads
 * the layout for the system bars on creation. It also offers two modal dialogs that show a message
 * under the app name. Subclasses call these dialogs for validation errors, server failures and
 * success notices. Because the dialogs are built on the Context argument, callers can reach them
 * through any instance.
 */
package com.solritra.payscriptmoneytransfer;

import android.content.Context;
import android.os.Bundle;

import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.SystemBarUtils;
import com.norvalia.location.LocationPermissionActivity;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

public class PSBasePage extends LocationPermissionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate and before any subclass sets its content view.
        SystemBarUtils.applySystemBarPadding(this);
    }

    /**
     * The error dialog cannot be dismissed by back or by touching outside it, so the OK button is
     * the way out. Its callback adds no further action.
     */
    public void showErrorDialog(Context context, String msg){
        new AwesomeErrorDialog(context)
                .setTitle(CommonSettingGeSe.getAppName())
                .setMessage(msg)
                .setColoredCircle(com.norvalia.R.color.dialogErrorBackgroundColor)
                .setDialogIconAndColor(com.norvalia.R.drawable.ic_error, com.norvalia.R.color.white)
                .setCancelable(false)
                .setButtonText(context.getString(com.norvalia.R.string.dialog_ok_button))
                .setButtonBackgroundColor(com.norvalia.R.color.dialogErrorBackgroundColor)
                .setButtonText(context.getString(com.norvalia.R.string.dialog_ok_button))
                .setErrorButtonClick(new Closure() {
                    @Override
                    public void exec() {

                    }
                })
                .show();
    }

    /**
     * Same pattern as the error dialog, with success colours and icon. The message is shown as
     * given, and the OK callback adds no further action.
     */
    public void showSuccessDialog(Context context, String msg) {
        new AwesomeSuccessDialog(context)
                .setTitle(CommonSettingGeSe.getAppName())
                .setMessage(msg)
                .setColoredCircle(com.norvalia.R.color.dialogSuccessBackgroundColor)
                .setDialogIconAndColor(com.norvalia.R.drawable.ic_success_toast, com.norvalia.R.color.white)
                .setCancelable(false)
                .setPositiveButtonText(context.getString(com.norvalia.R.string.dialog_ok_button))
                .setPositiveButtonbackgroundColor(com.norvalia.R.color.dialogSuccessBackgroundColor)
                .setPositiveButtonTextColor(com.norvalia.R.color.white)
                .setPositiveButtonClick(new Closure() {
                    @Override
                    public void exec() {

                    }
                })
                .show();
    }
}

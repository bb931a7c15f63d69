/*
 * Binds the views of the login OTP layout, whose root is a LinearLayout. It follows the same path
 * as the other bindings: inflate builds the layout, bind looks up each id under the root, an
 * exception names the first absent id, and the constructor stores the results. Unlike the other
 * views, customdialog is the root itself and is not searched for.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class LoginOtpLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnAccept;

    @NonNull
    public final Button btnReject;

    /**
     * Always the same object as rootView, because bind hands the root to the constructor for both.
     */
    @NonNull
    public final LinearLayout customdialog;

    @NonNull
    public final EditText otp;

    @NonNull
    public final RelativeLayout otpInputLayout;

    @NonNull
    public final TextView resendOTPTxt;

    private LoginOtpLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnAccept,
            @NonNull Button btnReject, @NonNull LinearLayout customdialog, @NonNull EditText otp,
            @NonNull RelativeLayout otpInputLayout, @NonNull TextView resendOTPTxt) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.btnReject = btnReject;
        this.customdialog = customdialog;
        this.otp = otp;
        this.otpInputLayout = otpInputLayout;
        this.resendOTPTxt = resendOTPTxt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginOtpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginOtpLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params at this point; attaching is done by hand below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.login_otp_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginOtpLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btnAccept;
            Button btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null) {
                break missingId;
            }

            id = R.id.btnReject;
            Button btnReject = ViewBindings.findChildViewById(rootView, id);
            if (btnReject == null) {
                break missingId;
            }

            // No id lookup or null check is made for customdialog, so it can never be the id
            // reported as missing. A root that is not a LinearLayout throws ClassCastException at
            // this cast, before the remaining lookups run.
            LinearLayout customdialog = (LinearLayout) rootView;

            id = R.id.otp;
            EditText otp = ViewBindings.findChildViewById(rootView, id);
            if (otp == null) {
                break missingId;
            }

            id = R.id.otpInputLayout;
            RelativeLayout otpInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (otpInputLayout == null) {
                break missingId;
            }

            id = R.id.resendOTPTxt;
            TextView resendOTPTxt = ViewBindings.findChildViewById(rootView, id);
            if (resendOTPTxt == null) {
                break missingId;
            }

            // This cast repeats the earlier one on the same object, so it cannot fail once that
            // one has succeeded.
            return new LoginOtpLayoutBinding((LinearLayout) rootView, btnAccept, btnReject, customdialog, otp,
                    otpInputLayout, resendOTPTxt);
        }
        // For example, if btnAccept is found but btnReject is not, id still holds the btnReject
        // value when the block is left, so the message ends in id/btnReject.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

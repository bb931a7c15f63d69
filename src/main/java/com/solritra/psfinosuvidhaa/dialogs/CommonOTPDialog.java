package com.solritra.psfinosuvidhaa.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norvalia.BasePage;
import com.solritra.psfinosuvidhaa.R;

/**
 * Bottom sheet that shows a message (a title such as "Verify OTP!" or the transfer summary) above
 * an OTP field with Submit and Cancel. It shows itself when built. The sheet cannot be dismissed
 * by tapping outside, so it ends only through its buttons: Submit with a non-empty OTP hands the
 * sheet and the OTP to the listener, which dismisses the sheet when it is done with it; Cancel
 * dismisses the sheet and tells the listener.
 */
public class CommonOTPDialog {

    public interface OnDialogEventListener {
        void onSubmit(BottomSheetDialog bottomSheetDialog, String otp);

        void onCancel();
    }

    public CommonOTPDialog(final Context context, String message, final OnDialogEventListener listener) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.psf_common_otp_dialog, null);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCancelable(false);

        TextView tvMessage = view.findViewById(R.id.tv_otp_message);
        final EditText etOtp = view.findViewById(R.id.et_otp);
        Button btnSubmit = view.findViewById(R.id.btn_otp_submit);
        Button btnCancel = view.findViewById(R.id.btn_otp_cancel);

        tvMessage.setText(message);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = etOtp.getText().toString().trim();
                if (otp.isEmpty()) {
                    BasePage.toastValidationMessage(context, "Kindly Enter OTP", com.norvalia.R.drawable.error);
                } else {
                    listener.onSubmit(bottomSheetDialog, otp);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                listener.onCancel();
            }
        });

        bottomSheetDialog.show();
    }
}

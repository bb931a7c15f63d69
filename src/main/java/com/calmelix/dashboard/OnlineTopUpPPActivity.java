/*
 * Lets the user top up a wallet. The user enters an amount, the screen asks a SOAP web service for
 * a QR code and a UPI link, and then it waits a limited time for the payment. On submit,
 * getQRImage posts the request; on success it swaps to the QR layout and calls startCountdown with
 * the returned expiry. Two observable values on ResponseString are shared with other code:
 * isExpired ends the wait when it turns true, and messageBody ends it as paid when a message
 * contains the entered amount. stopCountDown is the common exit path: it cancels the timer, shows
 * the result toast, and resets the screen and both shared values.
 */
package com.calmelix.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.calmelix.databinding.ActivityOnlineTopUpPpactivityBinding;

import org.json.JSONObject;

import java.util.regex.Pattern;

public class OnlineTopUpPPActivity extends BaseActivity {

    ActivityOnlineTopUpPpactivityBinding binding;
    /**
     * UPI link from the last successful response; while it is still empty, btnUpi shows an error
     * instead of opening anything.
     */
    String strUPI = "";
    /**
     * Trimmed amount text captured at submit; it is kept after etAmount is cleared because the
     * payment matcher and the success toast both read it.
     */
    String amount = "";
    /**
     * Non-null only while a QR code is waiting for payment; stopCountDown uses this to decide
     * whether any toast is shown.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOnlineTopUpPpactivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();

        // Back simply finishes the activity; the callback is tied to this lifecycle owner, so it
        // is removed when the activity is destroyed.
        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // The on-screen back control reuses the same callback, so both exits behave identically.
        binding.cvBack.setOnClickListener(v -> backPressedCallback.handleOnBackPressed());

        binding.btnSubmit.setOnClickListener(v -> {
            amount = binding.etAmount.getText().toString().trim();
            // Rejects empty input and zero; the text is parsed as an int, so "0" and "00" both
            // fail here.
            if (amount.isEmpty() || Integer.parseInt(amount) == 0) {
                binding.etAmount.setError("Kindly enter valid amount");
                return;
            }
            // Sets the shared message to null, which the observer below ignores, so a message left
            // from an earlier payment is not matched against this amount.
            ResponseString.messageBody.setValue(null);
            getQRImage();
        });

        // Fires when the countdown's onFinish raises the flag; the timer field is still non-null
        // then, so stopCountDown(false) shows the expiry toast. Its own reset to false re-fires
        // this observer, which does nothing for false.
        ResponseString.isExpired.observe(this, isExpired -> {
            if (isExpired) {
                stopCountDown(false);
            }
        });

        ResponseString.messageBody.observe(this, message -> {
            // Null and the empty string written by stopCountDown and startCountdown are both
            // skipped, as is any message arriving while no amount has been captured.
            if (message != null && !message.isEmpty() && !amount.isEmpty()) {
                // The amount must appear as a whole number, optionally with zero decimals. For "100"
                // the message may contain "100", "100.0" or "100.00", but not "1100" or "100.50".
                Pattern amountPattern = Pattern.compile("(?<!\\d)(?<!\\d[.,])" + Pattern.quote(amount) + "(?:\\.0+)?(?![.,]?\\d)");
                if (amountPattern.matcher(message).find()) {
                    // A match counts as payment received: the timer is cancelled and the success
                    // toast names the amount.
                    stopCountDown(true);
                }
            }
        });

        // Opens the stored link with ACTION_VIEW through a chooser, so the user picks which
        // installed app handles it.
        binding.btnUpi.setOnClickListener(v -> {
            if (strUPI.isEmpty()) {
                BasePage.toastValidationMessage(OnlineTopUpPPActivity.this, "UPI url not found", com.norvalia.R.drawable.ic_error);
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(strUPI));
            startActivity(Intent.createChooser(intent, "Pay with..."));
        });

        // Closing the QR view returns to the input form; if the timer is still running, this also
        // shows the expiry toast.
        binding.ivClose.setOnClickListener(v -> {
            binding.llInputLayout.setVisibility(View.VISIBLE);
            binding.llQrLayout.setVisibility(View.GONE);
            stopCountDown(false);
        });

    }

    /**
     * Builds the XML request from the stored mobile number, password, amount and wallet type,
     * wraps it as SOAP for GetPPDYQRCode and posts it asynchronously. The progress dialog opened
     * here is closed at the end of onResponse, in onError, or in the outer catch.
     */
    void getQRImage() {
        try {
            BasePage.showProgressDialog(OnlineTopUpPPActivity.this);
            int walletType = 1;
            // Wallet type is 1 by default and 2 when rbDmr is checked.
            if (binding.rbDmr.isChecked()) walletType = 2;
            StringBuilder sb = new StringBuilder();

            sb.append("<MRREQ>")
                    .append("<REQTYPE>PPDYQR</REQTYPE>")
                    .append("<MOBILENO>").append(ResponseString.getMobno().trim()).append("</MOBILENO>")
                    .append("<SMSPWD>").append(ResponseString.getSmspwd().trim()).append("</SMSPWD>")
                    .append("<AMT>").append(amount).append("</AMT>")
                    .append("<TID></TID>")
                    .append("<WT>").append(walletType).append("</WT>")
                    .append("<RM></RM>")
                    .append("<TMOD>APP</TMOD>")
                    .append("</MRREQ>");


            String strReq = BasePage.soapRequestdata(sb.toString(), "GetPPDYQRCode");
            AndroidNetworking.post("https://www.recharge-portal.example/mRechargeWSA/AppService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(strReq.getBytes())
                    .setTag("GetPPDYQRCode")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            // An empty reply changes nothing on screen; control falls through to
                            // closing the progress dialog.
                            if (!response.isEmpty()) {
                                try {
                                    // Cuts out the JSON between the first "{" and the last "}" of
                                    // the SOAP reply; if the reply has no braces, substring throws
                                    // and the catch below shows the generic error.
                                    String jsonStr = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    jsonObject = jsonObject.getJSONObject("MRRESP");

                                    // STCODE 0 means STMSG is an object holding QRC, UPI and EXP;
                                    // any other code carries a plain-text STMSG that is shown as
                                    // the error.
                                    int respCode = jsonObject.getInt("STCODE");
                                    if (respCode == 0) {
                                        jsonObject = jsonObject.getJSONObject("STMSG");
                                        String qrCode = jsonObject.getString("QRC");
                                        String strUPIurl = jsonObject.getString("UPI");
                                        String timer = jsonObject.getString("EXP");
                                        // Every "$$" in the returned link becomes "&" before the
                                        // link is stored for btnUpi.
                                        strUPI = strUPIurl.replace("$$", "&");
                                        binding.ivQr.setImageBitmap(BasePage.decodeBase64(qrCode));
                                        binding.llQrLayout.setVisibility(View.VISIBLE);
                                        binding.llInputLayout.setVisibility(View.GONE);
                                        // Only the input field is cleared; the amount field of the
                                        // class still holds the value for matching and the toast.
                                        binding.etAmount.getText().clear();
                                        // EXP is read as minutes: "5" gives 5 * 60000 = 300000 ms,
                                        // and the long literal keeps the product in long
                                        // arithmetic. A non-numeric EXP throws into the catch
                                        // below.
                                        startCountdown(Integer.parseInt(timer) * 60000L); // Start Countdown
                                    } else {
                                        stopCountDown(false);
                                        String respMsg = jsonObject.getString("STMSG");
                                        BasePage.toastValidationMessage(OnlineTopUpPPActivity.this, respMsg, com.norvalia.R.drawable.ic_error);
                                        binding.llInputLayout.setVisibility(View.VISIBLE);
                                        binding.llQrLayout.setVisibility(View.GONE);
                                    }

                                } catch (Exception e) {
                                    // Any parse failure or missing key resets the screen through
                                    // stopCountDown and shows the generic error.
                                    stopCountDown(false);
                                    e.printStackTrace();
                                    BasePage.toastValidationMessage(OnlineTopUpPPActivity.this,
                                            getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                }
                            }
                            BasePage.closeProgressDialog();
                        }

                        @Override
                        public void onError(ANError anError) {
                            stopCountDown(false);
                            // The code and error body are logged only when a non-zero error code
                            // is present; otherwise only the detail is logged.
                            if (anError.getErrorCode() != 0) {
                                Log.d("INDPOINT-->", anError.getErrorCode() + "-" + anError.getErrorBody() + "-" + anError.getErrorDetail());
                            } else {
                                Log.d("INDPOINT-->", anError.getErrorDetail());
                            }
                            BasePage.closeProgressDialog();
                            BasePage.toastValidationMessage(OnlineTopUpPPActivity.this,
                                    getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                            binding.llInputLayout.setVisibility(View.VISIBLE);
                            binding.llQrLayout.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception ex) {
            stopCountDown(false);
            closeProgressDialog();
            ex.printStackTrace();
            BasePage.toastValidationMessage(OnlineTopUpPPActivity.this,
                    getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
            binding.llInputLayout.setVisibility(View.VISIBLE);
            binding.llQrLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Sets isExpired to false and messageBody to "" (both ignored by the observers) before
     * starting, so leftover shared values cannot end this wait at once. The timer ticks every
     * second.
     */
    private void startCountdown(long timerValueInMillis) {
        ResponseString.setIsExpired(false);
        ResponseString.messageBody.setValue("");

        countDownTimer = new CountDownTimer(timerValueInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 125000 ms left gives 125 s, so 2 minutes and 5 seconds, shown as
                // "02:05".
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                binding.tvCoundDown.setText(String.format("%02d:%02d", minutes, seconds));
            }

            @Override
            public void onFinish() {
                // Only raises the flag; the isExpired observer in onCreate does the reset and
                // shows the toast.
                ResponseString.setIsExpired(true);
            }
        }.start();
    }

    /**
     * The paid or expired toast appears only when a timer was running, so repeated calls, such as
     * onDestroy after a payment, stay silent. The layout and shared-value resets run on every
     * call.
     */
    void stopCountDown(boolean isPaid) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            if (isPaid) {
                BasePage.toastValidationMessage(OnlineTopUpPPActivity.this,
                        "Rs." + amount + " Transaction Successfully Done", com.norvalia.R.drawable.ic_success_toast);
            } else {
                BasePage.toastValidationMessage(OnlineTopUpPPActivity.this, "QRCode Expired", com.norvalia.R.drawable.ic_error);
            }
        }
        binding.llInputLayout.setVisibility(View.VISIBLE);
        binding.llQrLayout.setVisibility(View.GONE);
        binding.tvCoundDown.setText("00:00");
        // Puts both shared values back into states the observers ignore, so the next request
        // starts from a neutral state.
        ResponseString.isExpired.setValue(false);
        ResponseString.messageBody.setValue(null);
    }

    @Override
    public void onDestroy() {
        // Cancels a running timer so it stops writing to this binding after destruction, and
        // clears the shared values.
        stopCountDown(false);
        super.onDestroy();
    }
}

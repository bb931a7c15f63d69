package com.calmelix.dashboard

import android.app.ComponentCaller
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.norvalia.BeansLib.ResponseString
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.calmelix.CrashingReport.ExceptionHandler
import com.calmelix.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import org.json.JSONException
import org.json.JSONObject

class PGCMNActivity : BaseActivity() {
    var SPTP: String? = ""
    lateinit var etMob: EditText
    lateinit var etAMT: EditText
    lateinit var etRemarks: EditText
    lateinit var btnSubmit: Button
    lateinit var tvTitle: TextView
    var isUpiIntent = false
    private var countDownTimer: CountDownTimer? = null
    private var strUPI = ""
    var counterTimer = MutableLiveData<String>()
    var amount = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pgcmnactivity)

        if (Thread.getDefaultUncaughtExceptionHandler() !is ExceptionHandler) {
            Thread.setDefaultUncaughtExceptionHandler(ExceptionHandler(this))
        }

        SPTP = ""
        SPTP = intent.getStringExtra("SPTP")
        val strTitle = intent.getStringExtra("title")
        isUpiIntent = intent.getBooleanExtra("isUpiIntent", false)
        if (SPTP != null && SPTP != "") {
            // handle back press
            val callback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            }
            onBackPressedDispatcher.addCallback(this, callback)

            val cvBack = findViewById<CardView?>(R.id.cv_back)
            if (cvBack != null) {
                cvBack.setOnClickListener { callback.handleOnBackPressed() }
            }
            supportActionBar?.hide()
            etMob = findViewById(R.id.et_mob)
            etAMT = findViewById(R.id.amount_et)
            etRemarks = findViewById(R.id.et_remarks)
            btnSubmit = findViewById(R.id.btn_submit)
            tvTitle = findViewById(R.id.tv_title)
            tvTitle.text = strTitle
            etMob.setText("" + ResponseString.getMobno())
            btnSubmit.setOnClickListener {
                if (etMob.text.toString().trim().isEmpty()) {
                    toastValidationMessage(
                        this@PGCMNActivity,
                        "Please Provide Mobile Number",
                        com.norvalia.R.drawable.error
                    )
                    etMob.requestFocus()
                    return@setOnClickListener
                }
                if (etMob.text.toString().length != 10) {
                    toastValidationMessage(
                        this@PGCMNActivity,
                        "Please Provide Valid Mobile Number",
                        com.norvalia.R.drawable.error
                    )
                    etMob.requestFocus()
                    return@setOnClickListener
                }
                if (etAMT.text.toString().trim().isEmpty()) {
                    toastValidationMessage(
                        this@PGCMNActivity,
                        "Please Provide Amount",
                        com.norvalia.R.drawable.error
                    )
                    etAMT.requestFocus()
                    return@setOnClickListener
                }
                try {
                    if (etAMT.text.toString().toInt() == 0) {
                        toastValidationMessage(
                            this@PGCMNActivity,
                            "Please Provide Valid Amount",
                            com.norvalia.R.drawable.error
                        )
                        etAMT.requestFocus()
                        return@setOnClickListener
                    }
                } catch (ex: Exception) {
                    toastValidationMessage(
                        this@PGCMNActivity,
                        "Please Provide Valid Amount",
                        com.norvalia.R.drawable.error
                    )
                    etAMT.requestFocus()
                    return@setOnClickListener
                }
                amount = etAMT.text.toString().trim()
                ResponseString.messageBody.postValue(null)

                if (ResponseString.getDMR() == 2) {
                    val wallets: Array<CharSequence> = arrayOf("Regular Wallet", "DMR Wallet")
                    walletSelection(
                        this@PGCMNActivity,
                        wallets,
                        { i -> initPayment(i) }
                    )
                } else {
                    initPayment(1)
                }
            }

            ResponseString.isExpired.postValue(false)
            ResponseString.isExpired.observe(this) {
                if (it) {
                    stopCountDown(false)
                }
            }

            ResponseString.messageBody.observe(this) {
                try {
                    if (it == null || it.isEmpty() || amount.isEmpty()) return@observe
                    // The amount must appear as a whole number, optionally with zero decimals. For "100"
                    // the message may contain "100", "100.0" or "100.00", but not "1100" or "100.50".
                    val amountPattern = Regex("(?<!\\d)(?<!\\d[.,])" + Regex.escape(amount) + "(?:\\.0+)?(?![.,]?\\d)")
                    if (amountPattern.containsMatchIn(it)) {
                        stopCountDown(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }



        } else {
            Toast.makeText(this@PGCMNActivity, "Invalid Service Provider ID", Toast.LENGTH_SHORT)
                .show()
            finish()
        }
    }

    fun initPayment(Walletype: Int) {


        val strMob = xmlEscape(etMob.text.toString().trim())
        val strAMT = etAMT.text.toString().trim()
        val strRM = xmlEscape(etRemarks.text.toString().trim())

        try {
            if (!isInternetConnected(this@PGCMNActivity)) {
                toastValidationMessage(
                    this@PGCMNActivity,
                    resources.getString(R.string.checkinternet),
                    com.norvalia.R.drawable.error
                )
                return
            } else {
                showProgressDialog(this@PGCMNActivity)
            }

            val strRequest: String = if (getPGType() == PGTYPE.PAYP_QR) {
                "<MRREQ>" +
                        "<REQTYPE>PGCTR</REQTYPE>" +
                        "<MOBILENO>" + ResponseString.getMobno().trim { it <= ' ' } + "</MOBILENO>" +
                        "<SMSPWD>" + ResponseString.getSmspwd().trim { it <= ' ' } + "</SMSPWD>" +
                        "<CM>" + strMob + "</CM>" +
                        "<AMT>" + strAMT + "</AMT>" +
                        "<WT>" + Walletype + "</WT>" +
                        "<SPTP>" + SPTP + "</SPTP>" +
                        "<LT>" + ResponseString.getLattitude() + "</LT>" +
                        "<LG>" + ResponseString.getLongitude() + "</LG>" +
                        "<RM>" + strRM + "</RM>" +
                        "<TMOD>APP</TMOD>" +
                        "<REQP1>ANDROID</REQP1>" +
                        "<REQP2>ANDROID</REQP2>" +
                        "</MRREQ>"
            } else {
                "<MRREQ>" +
                        "<REQTYPE>PGCTR</REQTYPE>" +
                        "<MOBILENO>" + ResponseString.getMobno().trim { it <= ' ' } + "</MOBILENO>" +
                        "<SMSPWD>" + ResponseString.getSmspwd().trim { it <= ' ' } + "</SMSPWD>" +
                        "<CM>" + strMob + "</CM>" +
                        "<AMT>" + strAMT + "</AMT>" +
                        "<WT>" + Walletype + "</WT>" +
                        "<SPTP>" + SPTP + "</SPTP>" +
                        "<LT>" + ResponseString.getLattitude() + "</LT>" +
                        "<LG>" + ResponseString.getLongitude() + "</LG>" +
                        "<RM>" + strRM + "</RM>" +
                        "<TMOD>APP</TMOD>" +
                        "<REQP1>ANDROID</REQP1>" +
                        "<REQP2></REQP2>" +
                        "</MRREQ>"
            }

            val envelope = soapRequestdata(strRequest, "PGCMN_TransactionRequest")

            AndroidNetworking.post("https://www.payments-host.example/mRechargeWSA/AppService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(envelope!!.toByteArray())
                .setTag(
                    "PGCMN_TransactionRequest"
                )
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(object : StringRequestListener {
                    override fun onResponse(strResponse: String) {
                        if (strResponse.isNotEmpty()) {
                            try {
                                val strWebResponse =
                                    strResponse.substring(
                                        strResponse.indexOf("{"),
                                        strResponse.lastIndexOf("}") + 1
                                    )
                                val jsonObject = JSONObject(strWebResponse)
                                if (jsonObject.has("MRRESP")) {
                                    val jsonObjChild = jsonObject.getJSONObject("MRRESP")
                                    handleResponse(jsonObjChild)
                                } else {
                                    toastValidationMessage(
                                        this@PGCMNActivity,
                                        "Invalid Response",
                                        com.norvalia.R.drawable.error
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                toastValidationMessage(
                                    this@PGCMNActivity,
                                    resources.getString(R.string.error_occured),
                                    com.norvalia.R.drawable.error
                                )
                            }
                        }
                        closeProgressDialog()

                    }

                    override fun onError(anError: ANError) {
                        if (anError.errorCode != 0) {
                            Log.d(
                                "TAG",
                                anError.errorCode.toString() + "-" + anError.errorBody + "-" + anError.errorDetail
                            )
                        } else {
                            Log.d("TAG", anError.errorDetail)
                        }
                        closeProgressDialog()
                        toastValidationMessage(
                            this@PGCMNActivity,
                            getResources().getString(R.string.error_occured),
                            com.norvalia.R.drawable.error
                        )
                    }
                })

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    private fun xmlEscape(s: String): String =
        s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;")

    @Throws(JSONException::class)
    fun handleResponse(jsonObject: JSONObject) {
        val STCODE = jsonObject.getInt("STCODE")

        closeProgressDialog()

        if (STCODE == 0) {
            etAMT.text.clear()
            etRemarks.text.clear()
            etAMT.requestFocus()
            when (getPGType()) {
                PGTYPE.DB_QR -> {
                    val result = jsonObject.getJSONObject("STMSG")
                    val qrCode = result.optString("QRC")
                    val strUPI = result.optString("UPI")
                    val EXP = result.optString("EXP")
                    this.strUPI = strUPI.replace("\$\$", "&")
                    showQrBottomSheetDialog(this@PGCMNActivity, qrCode, EXP)
                }

                PGTYPE.CC_QR -> {
                    val result = jsonObject.getJSONObject("STMSG")
                    val qrCode = result.optString("QRC")
                    val strUPI = result.optString("UPI")
                    val EXP = result.optString("EXP")
                    this.strUPI = strUPI.replace("\$\$", "&")
                    if (isUpiIntent) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(this.strUPI))
                        startActivity(Intent.createChooser(intent, "Pay with..."))
                    } else {
                        showQrBottomSheetDialog(this@PGCMNActivity, qrCode, EXP)
                    }
                }

                PGTYPE.PAYP_QR -> {
                    val result = jsonObject.getJSONObject("STMSG")
                    val qrCode = result.optString("QRC")
                    val strUPI = result.optString("UPI")
                    val EXP = result.optString("EXP")
                    this.strUPI = strUPI.replace("\$\$", "&")
                    showQrBottomSheetDialog(this@PGCMNActivity, qrCode, EXP)
                }

                else -> {
                    toastValidationMessage(
                        this@PGCMNActivity,
                        "Invalid Service Provider ID",
                        com.norvalia.R.drawable.error
                    )
                }
            }
        } else {
            toastValidationMessage(
                this@PGCMNActivity,
                jsonObject.getString("STMSG"),
                com.norvalia.R.drawable.error
            )
        }
    }

    enum class PGTYPE {
        DB_QR,
        CC_QR,
        PAYP_QR,
        PAYU_PG
    }

    fun getPGType(): PGTYPE {
        return when (SPTP) {
            "1", "3" -> PGTYPE.DB_QR
            "4" -> PGTYPE.CC_QR
            "7" -> PGTYPE.PAYP_QR
            else -> PGTYPE.PAYU_PG
        }
    }

    fun showQrBottomSheetDialog(
        activity: AppCompatActivity,
        qrText: String, min: String
    ) {
        val dialog = BottomSheetDialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        dialog.setContentView(R.layout.dialog_qr_code)

        val bottomSheet =
            dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            // force full height
            it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isHideable = false
        }
        val qrImage = dialog.findViewById<ImageView>(R.id.ivQr)
        val tvCountdown = dialog.findViewById<TextView>(R.id.tvCountdown)
        val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)
        val btnOpenWithUpi = dialog.findViewById<Button>(R.id.btnUPI)
        if (getPGType() == PGTYPE.CC_QR || getPGType() == PGTYPE.PAYP_QR) {
            btnOpenWithUpi!!.visibility = View.GONE
        }
        qrImage?.setImageBitmap(decodeBase64(qrText))

        val stateObserver = Observer<String> { it ->
            if (it == "00:00" && dialog.isShowing)
                dialog.dismiss()
            tvCountdown?.text = it
        }

        counterTimer.observeForever(stateObserver)
        dialog.setOnDismissListener { counterTimer.removeObserver(stateObserver) }


        startCountdown(min.toInt().toLong() * 60 * 1000)

        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }

        btnCancel?.setOnClickListener {
            stopCountDown(false)
            dialog.dismiss()
        }

        btnOpenWithUpi?.setOnClickListener {
            if (strUPI.isEmpty()) {
                toastValidationMessage(
                    this@PGCMNActivity,
                    "UPI url not found",
                    com.norvalia.R.drawable.error
                )
                return@setOnClickListener
            }
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(strUPI)
            startActivity(Intent.createChooser(intent, "Pay with..."))
        }

        dialog.show()
    }

    private fun startCountdown(totalTimeMillis: Long) {

        // Reset LiveData when starting
        ResponseString.isExpired.postValue(false)
        ResponseString.messageBody.postValue("")

        countDownTimer = object : CountDownTimer(totalTimeMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = (millisUntilFinished / 1000).toInt()
                val minutes = seconds / 60
                val remainingSeconds = seconds % 60

                val timeLeft = String.format("%02d:%02d", minutes, remainingSeconds)
                counterTimer.postValue(timeLeft)
            }

            override fun onFinish() {
                ResponseString.isExpired.postValue(true) // Update LiveData when QR expires
            }
        }.start()
    }

    fun stopCountDown(isSuccess: Boolean) {
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
            if (isSuccess) {
                toastValidationMessage(
                    this@PGCMNActivity,
                    "Rs. $amount" + " Transaction Completed Successfully",
                    com.norvalia.R.drawable.ic_success_toast
                )
            } else {
                cancelPayment()
            }
            counterTimer.postValue("00:00")
            ResponseString.isExpired.postValue(false)
            ResponseString.messageBody.postValue(null)
        }
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    fun cancelPayment() {
        try {
            if (!isInternetConnected(this@PGCMNActivity)) {
                toastValidationMessage(
                    this@PGCMNActivity,
                    resources.getString(R.string.checkinternet),
                    com.norvalia.R.drawable.error
                )
                return
            } else {
                showProgressDialog(this@PGCMNActivity)
            }

            val strRequest = "<MRREQ>" +
                    "<REQTYPE>PGCTC</REQTYPE>" +
                    "<MOBILENO>" + ResponseString.getMobno().trim { it <= ' ' } + "</MOBILENO>" +
                    "<SMSPWD>" + ResponseString.getSmspwd().trim { it <= ' ' } + "</SMSPWD>" +
                    "<TID>1</TID>" +
                    "<TMOD>APP</TMOD>" +
                    "</MRREQ>"
            val signup = soapRequestdata(strRequest, "PGCMN_TransactionCancel")

            AndroidNetworking.post("https://www.payments-host.example/mRechargeWSA/AppService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(signup!!.toByteArray())
                .setTag("PGCMN_TransactionCancel")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(object : StringRequestListener {
                    override fun onResponse(strResponse: String) {
                        if (strResponse.isNotEmpty()) {
                            try {
                                val strWebResponse =
                                    strResponse.substring(
                                        strResponse.indexOf("{"),
                                        strResponse.lastIndexOf("}") + 1
                                    )
                                val jsonObject = JSONObject(strWebResponse)
                                if (jsonObject.has("MRRESP")) {
                                    toastValidationMessage(
                                        this@PGCMNActivity,
                                        "Transaction Failed",
                                        com.norvalia.R.drawable.error
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                toastValidationMessage(
                                    this@PGCMNActivity,
                                    resources.getString(R.string.error_occured),
                                    com.norvalia.R.drawable.error
                                )
                            }
                        }
                        closeProgressDialog()

                    }

                    override fun onError(anError: ANError) {
                        if (anError.errorCode != 0) {
                            Log.d(
                                "TAG",
                                anError.errorCode.toString() + "-" + anError.errorBody + "-" + anError.errorDetail
                            )
                        } else {
                            Log.d("TAG", anError.errorDetail)
                        }
                        closeProgressDialog()
                        toastValidationMessage(
                            this@PGCMNActivity,
                            getResources().getString(R.string.error_occured),
                            com.norvalia.R.drawable.error
                        )
                    }
                })

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @Deprecated("This method has been deprecated in favor of using the Activity Result API\n      which brings increased type safety via an {@link ActivityResultContract} and the prebuilt\n      contracts for common intents available in\n      {@link androidx.activity.result.contract.ActivityResultContracts}, provides hooks for\n      testing, and allow receiving results in separate, testable classes independent from your\n      activity. Use\n      {@link #registerForActivityResult(ActivityResultContract, ActivityResultCallback)}\n      with the appropriate {@link ActivityResultContract} and handling the result in the\n      {@link ActivityResultCallback#onActivityResult(Object) callback}.")
    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?, caller: ComponentCaller
    ) {
        super.onActivityResult(requestCode, resultCode, data, caller)
        if (resultCode != RESULT_OK) {
            etAMT.text.clear()
            cancelPayment()
        }

    }
}

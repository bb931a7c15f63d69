package com.solritra.payscriptmoneytransfer.Interface;

/**
 * Actions of one row of a split transfer: ask for the charge and OTP of the part at a position,
 * or transfer that part with the OTP the user typed.
 */
public interface onSplitTrnListener {

    void senotprequest(int position);

    void transactionrequest(int position, String otp);
}

package com.solritra.dmrcmnmoneytransfer.Interface;

import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNRecepientDetailGeSe;

import java.util.ArrayList;

/**
 * Callbacks from the recipient list and the refund cards into the screen that shows them:
 * a deleted recipient (with the OTP flag and text of the delete reply and the recipients left),
 * a verified recipient list, and a selected position.
 */
public interface onSendListener {

    void deleteRecepient(String recepientNo, int otpRequired, String otp, ArrayList<DMRCMNRecepientDetailGeSe> recepientList);

    void verifyRecepient(ArrayList<DMRCMNRecepientDetailGeSe> recepientList);

    void selectRecepient(int position);
}

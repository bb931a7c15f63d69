package com.solritra.psfinosuvidhaa.Interface;

import com.solritra.psfinosuvidhaa.Beans.PSFRecepientDetailGeSe;

import java.util.ArrayList;

/**
 * Callbacks from the recipient list and the refund cards into the screen that shows them:
 * a deleted recipient (with the OTP flag and text of the delete reply and the recipients left),
 * a verified recipient list, and a selected position.
 */
public interface onSendListener {

    void deleteRecepient(String recepientNo, int otpRequired, String otp, ArrayList<PSFRecepientDetailGeSe> recepientList);

    void verifyRecepient(ArrayList<PSFRecepientDetailGeSe> recepientList);

    void selectRecepient(int position);
}

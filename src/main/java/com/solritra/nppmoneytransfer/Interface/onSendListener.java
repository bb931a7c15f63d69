/*
 * Declares the callbacks a recipient list uses to ask its owner to delete, verify or select
 * recipients, by position or with the whole list.
 */
package com.solritra.nppmoneytransfer.Interface;

import com.solritra.nppmoneytransfer.Beans.IPRecepientDetailGeSe;

import java.util.ArrayList;

public interface onSendListener {


    public void deleteRecepient(String text,int position,String type,ArrayList<IPRecepientDetailGeSe> ipRecepientDetailGeSes);
    public void verifyRecepient(ArrayList<IPRecepientDetailGeSe> ipRecepientDetailGeSes);
    public void selectRecepient(int position);


}

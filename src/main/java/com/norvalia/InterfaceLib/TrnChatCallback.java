package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.TrnChatGeSe;

import java.util.ArrayList;

/**
 * Called when the request has finished, with the chat messages read from the reply;
 * ResponseString holds its STCODE and STMSG.
 */
public interface TrnChatCallback {
    void run(ArrayList<TrnChatGeSe> result);
}

package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.LastRechargeGeSe;

import java.util.ArrayList;

/**
 * Called when the request has finished, with the last recharges read from the reply;
 * ResponseString holds its STCODE and STMSG.
 */
public interface LastRechargeCallback {
    void run(ArrayList<LastRechargeGeSe> result);
}

package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.LedgerGeSe;

import java.util.ArrayList;

/**
 * Called when the request has finished, with the ledger entries read from the reply;
 * ResponseString holds its STCODE and STMSG.
 */
public interface LedgerCallback {
    void run(ArrayList<LedgerGeSe> result);
}

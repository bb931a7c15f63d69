package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.VoucherGeSe;

import java.util.ArrayList;

/**
 * Called when the request has finished, with the vouchers read from the reply; ResponseString
 * holds its STCODE and STMSG.
 */
public interface VoucherReportCallback {
    void run(ArrayList<VoucherGeSe> result);
}

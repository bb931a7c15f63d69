package com.solritra.psfinosuvidhaa.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norvalia.HelperLib.DatabaseHelper;
import com.solritra.psfinosuvidhaa.Beans.PSFBankGeSe;

import java.util.ArrayList;

/**
 * The app's database (the bank tables are created by DatabaseHelper) with the one write this
 * module needs: caching the beneficiary bank list.
 */
public class PSFDatabaseHelper extends DatabaseHelper {

    public PSFDatabaseHelper(Context context) {
        super(context);
    }

    /**
     * Appends the banks to a bank table (BankID, BankName, IFSCStatus, ACC_VER) in one
     * transaction, so a failure part way leaves the table as it was. Callers empty the table
     * first with DeleteAllRows, so it mirrors the list they got from the server.
     */
    public void insertimwBank(String table, ArrayList<PSFBankGeSe> banks) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (PSFBankGeSe bank : banks) {
                ContentValues values = new ContentValues();
                values.put("BankID", bank.getBankId());
                values.put("BankName", bank.getBankName());
                values.put("IFSCStatus", bank.getIFSCCode());
                values.put("ACC_VER", bank.getAccountVerification());
                db.insertOrThrow(table, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}

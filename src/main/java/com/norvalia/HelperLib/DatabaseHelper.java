package com.norvalia.HelperLib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.OfflenTrnGese;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * The app's local SQLite database. The file name is CommonSettingGeSe.getDatabaseName() (the app
 * sets "ETopupInd" before the first use); SQLiteOpenHelper keeps it in the app's databases folder.
 * Every table has an _id key, so list reads come back in the order the rows were written.
 * Values always go in as bound arguments; table and column names come from the callers' code
 * and must be plain identifiers.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DEFAULT_DATABASE_NAME = "ETopupInd";
    private static final int DATABASE_VERSION = 1;

    public static final String sqtable_StateInfo = "StateInfo";
    public static final String sqtable_PSBank = "PSBank";
    public static final String sqtable_OldChat = "OldChat";
    public static final String sqtable_UserInfo = "UserInfo";
    public static final String sqtable_OperatorList = "OperatorList";
    public static final String sqtable_OfflinTRN = "OfflinTRN";
    public static final String sqtable_OTPStatus = "OTPStatus";
    public static final String sqtable_NPPBank = "NPPBank";
    public static final String sqtable_DMRCMNBank = "DMRCMNBank";
    public static final String sqtable_ChildUserInfo = "ChildUserInfo";
    public static final String sqtable_ThemeInfo = "ThemeInfo";
    public static final String sqtable_PatternListInfo = "PatternListInfo";
    public static final String sqtable_MasterJSON = "MasterJSON";
    public static final String sqtable_GroupListInfo = "GroupListInfo";

    private static final String KEY = "_id INTEGER PRIMARY KEY AUTOINCREMENT, ";
    private static final String BANK_COLUMNS = KEY + "BankID INTEGER, BankName TEXT, IFSCStatus TEXT, ACC_VER INTEGER";

    private static final String[][] TABLES = {
            {sqtable_StateInfo, KEY + "StateID TEXT, StateName TEXT"},
            {sqtable_PSBank, BANK_COLUMNS},
            {sqtable_NPPBank, BANK_COLUMNS},
            {sqtable_DMRCMNBank, BANK_COLUMNS},
            // ChatTime (milliseconds) is when the row was saved; deleteChatRecords compares it.
            {sqtable_OldChat, KEY + "MobileNumber TEXT, UserType TEXT, Message TEXT, MsgTime TEXT, ChatTime INTEGER"},
            {sqtable_UserInfo, KEY + "UserID TEXT, Password TEXT"},
            {sqtable_OperatorList, KEY + "ServiceID TEXT, ServiceName TEXT, SMSCode TEXT, ServiceType TEXT, "
                    + "ServiceMode TEXT, OperatorID TEXT, UBServices INTEGER DEFAULT 0, OprCusCareNo TEXT, PlansLink TEXT"},
            {sqtable_OfflinTRN, KEY + "KeyID INTEGER, ServiceType TEXT, OperatorName TEXT, OprSMSCode TEXT, "
                    + "Name TEXT, CustID TEXT, RegNo TEXT, AltNo TEXT, Amount TEXT, Charge TEXT, TotalAmt TEXT, "
                    + "PaymentMode TEXT, TrnDate TEXT"},
            {sqtable_OTPStatus, KEY + "MobileNumber TEXT, Status TEXT"},
            {sqtable_ChildUserInfo, KEY + "FirmName TEXT, MemberName TEXT, MobileNumber TEXT, Commision TEXT, "
                    + "Balance TEXT, MemberId TEXT, MemberCode TEXT, DMRBal TEXT"},
            {sqtable_ThemeInfo, KEY + "Themename TEXT"},
            {sqtable_PatternListInfo, KEY + "PatternID TEXT, PatternName TEXT"},
            {sqtable_GroupListInfo, KEY + "GroupID TEXT, GroupName TEXT"},
            {sqtable_MasterJSON, KEY + "MasterData TEXT"},
    };

    private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    public DatabaseHelper(Context context) {
        super(context, databaseName(), null, DATABASE_VERSION);
    }

    private static String databaseName() {
        String name = CommonSettingGeSe.getDatabaseName();
        if (name == null || name.trim().isEmpty()) {
            return DEFAULT_DATABASE_NAME;
        }
        return name.trim();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String[] table : TABLES) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table[0] + " (" + table[1] + ")");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Everything here is a cache of server data or a local convenience, so it is rebuilt.
        for (String[] table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table[0]);
        }
        onCreate(db);
    }

    /** Table and column names cannot be bound, so only plain identifiers are accepted. */
    private static String name(String identifier) {
        if (identifier == null || !IDENTIFIER.matcher(identifier).matches()) {
            throw new IllegalArgumentException("Not a table or column name: " + identifier);
        }
        return identifier;
    }

    /** "%text%" for LIKE ... ESCAPE '\', with the text's own wildcards taken literally. */
    private static String likeArg(String text) {
        String s = text == null ? "" : text;
        s = s.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
        return "%" + s + "%";
    }

    // ----- reads -----

    /** Every row of the table, in the order written. */
    public Cursor getRecordList(String table) {
        return getReadableDatabase().query(name(table), null, null, null, null, null, "_id ASC");
    }

    /**
     * Members whose firm name, mobile number or member code contains the typed text
     * (case-insensitive for ASCII letters), in the order written.
     */
    public Cursor getTimeRecordList(String text, String table) {
        String like = likeArg(text);
        return getReadableDatabase().query(name(table), null,
                "FirmName LIKE ? ESCAPE '\\' OR MobileNumber LIKE ? ESCAPE '\\' OR MemberCode LIKE ? ESCAPE '\\'",
                new String[]{like, like, like}, null, null, "_id ASC");
    }

    /** Rows whose column equals the value. */
    public Cursor getParticularRecord(String table, String column, String value) {
        return getReadableDatabase().query(name(table), null, name(column) + " = ?",
                new String[]{value == null ? "" : value}, null, null, "_id ASC");
    }

    /**
     * The offline transaction with the highest KeyID, already moved to that row (an empty cursor
     * when there is none).
     */
    public Cursor getOfflineTrn(String table) {
        Cursor cursor = getReadableDatabase().query(name(table), null, null, null, null, null,
                "KeyID DESC", "1");
        cursor.moveToFirst();
        return cursor;
    }

    /** Members whose member code, name, firm name or mobile number contains the text. */
    public Cursor getmemberList(String table, String text) {
        String like = likeArg(text);
        return getReadableDatabase().query(name(table), null,
                "MemberCode LIKE ? ESCAPE '\\' OR MemberName LIKE ? ESCAPE '\\' OR FirmName LIKE ? ESCAPE '\\'"
                        + " OR MobileNumber LIKE ? ESCAPE '\\'",
                new String[]{like, like, like, like}, null, null, "_id ASC");
    }

    /** A plain query: columns (null for all), selection with ? placeholders and its arguments. */
    public Cursor GetDetail(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        if (columns != null) {
            for (String column : columns) {
                name(column);
            }
        }
        return getReadableDatabase().query(name(table), columns, selection, selectionArgs, null, null, orderBy);
    }

    /** The newest stored master set, or an empty object when none is stored or it does not parse. */
    public JSONObject getMastersData() {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(sqtable_MasterJSON, new String[]{"MasterData"}, null, null,
                    null, null, "_id DESC", "1");
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return new JSONObject(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new JSONObject();
    }

    // ----- deletes -----

    public void deleteData(String table) {
        getWritableDatabase().delete(name(table), null, null);
    }

    public void DeleteAllRows(String table) {
        getWritableDatabase().delete(name(table), null, null);
    }

    /**
     * Deletes chat rows saved before now plus the given hours: -24 removes everything older than
     * a day.
     */
    public void deleteChatRecords(String table, int hours) {
        long cutoff = System.currentTimeMillis() + hours * 3600000L;
        getWritableDatabase().delete(name(table), "ChatTime < ?", new String[]{String.valueOf(cutoff)});
    }

    /** Deletes the offline transaction with this KeyID. */
    public void deleteTitle(int keyId) {
        getWritableDatabase().delete(sqtable_OfflinTRN, "KeyID = ?", new String[]{String.valueOf(keyId)});
    }

    // ----- writes -----

    public void insertLoginDetail(String userId, String password) {
        ContentValues values = new ContentValues();
        values.put("UserID", userId);
        values.put("Password", password);
        getWritableDatabase().insert(sqtable_UserInfo, null, values);
    }

    public void insertTheme(String themeName) {
        ContentValues values = new ContentValues();
        values.put("Themename", themeName);
        getWritableDatabase().insert(sqtable_ThemeInfo, null, values);
    }

    /** The theme table holds one row; every row gets the new name. */
    public void updateTheme(String themeName) {
        ContentValues values = new ContentValues();
        values.put("Themename", themeName);
        getWritableDatabase().update(sqtable_ThemeInfo, values, null, null);
    }

    /** Stores the records in one transaction; true only when every row was written. */
    public boolean insertofflinetrn(String table, ArrayList<OfflenTrnGese> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (OfflenTrnGese trn : list) {
                ContentValues values = new ContentValues();
                values.put("KeyID", trn.getId());
                values.put("ServiceType", trn.getServicetype());
                values.put("OperatorName", trn.getOpername());
                values.put("OprSMSCode", trn.getOprsmscode());
                values.put("Name", trn.getName());
                values.put("CustID", trn.getCustid());
                values.put("RegNo", trn.getRegno());
                values.put("AltNo", trn.getAltno());
                values.put("Amount", trn.getAmount());
                values.put("Charge", trn.getCharge());
                values.put("TotalAmt", trn.getTotalamt());
                values.put("PaymentMode", trn.getCash());
                values.put("TrnDate", trn.getDate());
                if (db.insert(name(table), null, values) == -1) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    public void saveChat(String table, String mobileNumber, String userType, String message, String msgTime) {
        ContentValues values = new ContentValues();
        values.put("MobileNumber", mobileNumber);
        values.put("UserType", userType);
        values.put("Message", message);
        values.put("MsgTime", msgTime);
        values.put("ChatTime", System.currentTimeMillis());
        getWritableDatabase().insert(name(table), null, values);
    }

    public void saveOTPStatus(String table, String mobileNumber, String status) {
        ContentValues values = new ContentValues();
        values.put("MobileNumber", mobileNumber);
        values.put("Status", status);
        getWritableDatabase().insert(name(table), null, values);
    }

    /** Moves the rows of the old mobile number to the new one. */
    public void updateMobno(String table, String newMobileNumber, String oldMobileNumber) {
        ContentValues values = new ContentValues();
        values.put("MobileNumber", newMobileNumber);
        getWritableDatabase().update(name(table), values, "MobileNumber = ?",
                new String[]{oldMobileNumber == null ? "" : oldMobileNumber});
    }

    public void insertMasterData(JSONObject data) {
        ContentValues values = new ContentValues();
        values.put("MasterData", data.toString());
        getWritableDatabase().insert(sqtable_MasterJSON, null, values);
    }
}

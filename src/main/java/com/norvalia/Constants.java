/*
 * Holds app-wide values in static fields: fixed strings and codes that other classes compare
 * against, plus mutable public statics that screens write and later read to pass selections,
 * passenger details, menu data and dialog references between each other. Because almost every
 * field is static and non-final, a value stays set for the life of the process until some caller
 * overwrites it, so readers see whatever the last writer stored.
 */
package com.norvalia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.location.Location;

import com.norvalia.BeansLib.ActivationDetails;
import com.norvalia.BeansLib.DTHOffer;
import com.norvalia.BeansLib.HomepageGeSe;

import java.util.ArrayList;
import java.util.Date;

/**
 * Suppresses every warning for the class, so non-final or unreferenced fields here raise none.
 */
@SuppressWarnings("ALL")
public class Constants {
    /**
     * Final string keys; a sender and receiver that match on one must use the same value, and
     * final keeps it from changing at runtime.
     */
    public static final String homepage_update_broadcast = "home_bal_update";
    public static final String update_usedremain_bal_broadcast = "goBack";
    public static final String token_send_broadcast = "token_send";
    public static final String drawer_menu_broadcast = "drawer_menu";
    public static BroadcastReceiver drawer_broadcast;
    /**
     * Plain int codes; since they are not final, any class can reassign them and every later
     * comparison sees the new value.
     */
    public static int kyc_code = 1;
    public static int kyc_success_code = 1;
    public static int kyc_failure_code = 2;

    public static final String VERSION = "1000";

    /**
     * Single shared dialog slot: assigning a new dialog replaces the reference to the previous
     * one, so only the last assigned dialog can be reached through this field.
     */
    public static Dialog pleaseWaitDialog;
    public static int online_wallet_id =2;
    public static int wallet_id = 1;
    public static int imagelist_reqcode = 7;
    public static int pdflist_reqcode = 6;
    /**
     * Exact-match status labels, so a value differing only in case, such as "Selected" against
     * "SELECTED", fails an equals comparison.
     */
    public static final String status_available = "AVAILABLE";
    public static final String status_booked = "BOOKED";
    public static final String status_empty = "EMPTY";
    public static final String status_selected = "Selected";
    public static final String status_ladyselected = "LadiesSelected";
    public static final String status_ladies = "LADIES";

    /**
     * Stays null until assigned, so readers must null-check before use.
     */
    public static Date finalDate = null;

    public static String busType;
    public static String busTypeid;
    public static String bus_st;
    public static String bus_private;
    public static String routeId;

    public static String finalArrival = null;
    public static String finalDeparture = null;

    /**
     * Six slots, numbered 1 to 6 in the names, hold one gender, name and age per position; they
     * start as empty strings rather than null, so string calls on an unset slot do not throw.
     */
    public static String per1_gender = "";
    public static String per2_gender = "";
    public static String per3_gender = "";
    public static String per4_gender = "";
    public static String per5_gender = "";
    public static String per6_gender = "";

    public static int cancel_ticket_option = 1;
    public static int status_ticket_option = 2;
    public static int cancel_id = 0;
    public static final int nps_result_code = 33;

    public static String txtper1_name = "";
    public static String txtper2_name = "";
    public static String txtper3_name = "";
    public static String txtper4_name = "";
    public static String txtper5_name = "";
    public static String txtper6_name = "";

    public static String txtper1_age = "";
    public static String txtper2_age = "";
    public static String txtper3_age = "";
    public static String txtper4_age = "";
    public static String txtper5_age = "";
    public static String txtper6_age = "";

    /**
     * Shared lists left null until assigned; a reader that iterates before any writer fills them
     * gets a NullPointerException.
     */
    public static ArrayList<HomepageGeSe> finalArray;
    public static ArrayList<ActivationDetails> lglArray;
    public static ArrayList<ActivationDetails> ctlArray;
    public static  ArrayList<ActivationDetails> bglArray;
    public static ArrayList<HomepageGeSe> utilityFinalArray;
    public static ArrayList<HomepageGeSe> comingSoonFinalArray;
    /**
     * Per-feature string slots, null by default except those initialised to an empty string, such
     * as payout24By7 and qrPayPoint.
     */
    public static String moneytransfer;
    public static String prepaid;
    public static String postpaid;
    public static String dth;
    public static String dth_activation;
    public static String topup;
    public static String reports;
    public static String irctc;
    public static String movie_booking;
    public static String liveservices;
    public static String complaint_status;
    public static String landLineBill;
    public static String internetBill;
    public static String insuranceBill;
    public static String electricityBill;
    public static String waterBill;
    public static String gasBill;
    public static String otherBill;
    public static String billPayment;
    public static String fastag;
    public static String aadharPay;
    public static String cms;
    public static String payout24By7 = "";
    public static String emi;
    public static String qrPayPoint = "";
    public static String loan;
    public static String creditCard;
    public static String redeem;
    public static String setting;
    public static String notification;
    public static String comingsoon;

    public static String register;
    public static String AEPS;
    public static String AEPS2;
    public static String moneytransfer2;
    public static String moneytransfer3;
    public static String moneytransfer4;


    public static String mATM;
    public static String cashDeposit = "";
    public static String onlinetopup;
    public static String addmoney;
    public static String mdebit;
    public static String ecommerce;
    public static String hotel;
    public static String flight;
    public static String offlineservices;
    public static String aepssettlemnt;
    public static String w2wTrans = "";
    public static String commanupi;
    public static String ppiWallet;

    public static String topuprequest;
    public static String topuprequestlist;
    public static String onlineTopUp;
    public static String complaint;
    public static String kyc_upload;
    public static String trnstatus;
    public static String voucher_summary;
    public static String voucher;
    public static String chat;
    public static String pendingtrn;

    /**
     * Ints without an initialiser start at 0, while fromCityId and toCityId are set to 0
     * explicitly.
     */
    public static int whichOption;
    public static int membertype;
    public static int add_recepient_code = 2;
    public static int noselecterror_id = 3;
    public static int connectTimeout;
    public static int fromCityId = 0;
    public static int toCityId = 0;
    /**
     * Final values 1, 2 and 3 are distinct, so a switch on them has three separate cases.
     */
    public static final int forFromCity = 1;
    public static final int forToCity = 2;
    public static final int forDate = 3;
    public static int rtlevel;

    /**
     * Distinct final codes 200, 300, 400 and 500; keeping them different lets a comparison tell
     * each apart from the others.
     */
    public static final int MT_Reg_RequestCode = 200;
    public static final int MT_Report_RequestCode = 300;
    public static final int MT_Send_RequestCode = 400;
    public static final int MT_Refund_RequestCode = 500;
    public static String REQUESTATTR = "sRequest";
    public static String themeDetail = "Default Theme";

    /**
     * Fixed key strings that are not final, so a reassignment would change the key for every
     * reader at once.
     */
    public static String intenttag_fcityId = "fromCityId";
    public static String intenttag_tcityId = "toCityId";
    public static String intenttag_fcityName = "seFromCity";
    public static String intenttag_tcityName = "seToCity";
    public static String intenttag_seDate = "seDate";
    public static String intenttag_seatCount = "Seat Count";
    public static String intenttag_bustype = "bustype";
    public static String intenttag_bustypeid = "bustypeID";
    public static String intenttag_fare = "fare";
    public static String intenttag_seatselctList = "SeatSelectedList";
    public static String intenttag_routeId = "routeId";
 
    // DTH activation
    public static String dthactivation_boxtypeId = "";
    public static String dthactivation_languangeId = "";
    public static String dthactivation_totalConnection = "";
    public static String dthactivation_connectionId = "";
    // DTH activation offer
    public static String dthactivation_offerId = "";
    public static String dthactivation_serviceid = "";
    public static ArrayList<DTHOffer> offerArray;

    /**
     * Status characters '0' and '1', compared as char values, not strings.
     */
    public static char withoutKYC_status = '0';
    public static char withKYC_status = '1';

    /**
     * Package-private, unlike the rest, so only classes in com.norvalia can reach it.
     */
    static AlertDialog toastDialog;
    public static String SPTP="";
    public static Location lastLocation=null;

    public static String SPTPUPI="";
}

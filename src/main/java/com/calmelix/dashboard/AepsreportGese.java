/*
 * Holds one AEPS report transaction as plain string fields with getters and setters, and the
 * adapter reads these to fill one report row. writeToParcel writes eleven of the fields in a fixed
 * order.
 */
package com.calmelix.dashboard;

import android.os.Parcel;

/**
 * Getter/Setter for AEPS Report
 */
public class AepsreportGese {
    String TrnID;
    String TrnDate;
    String CustMobile;
    String Rrn;
    String Bankname;
    String AadharNo;
    String Amount;
    /**
     * The adapter strips an "ACC Bal:" prefix from this value before showing it.
     */
    String AcBal;
    String StatusText;
    /**
     * Shown with a "%" sign next to Discount_R, which is shown as a rupee amount.
     */
    String Discount_P;
    String Discount_R;
    String Udf1;
    String Udf3;
    /**
     * Shown in the row's card type view.
     */
    String mode;

    public String getUdf1(){return Udf1;}
    public String getMode(){return mode;}
    public void  setMode(String value){mode = value;}
    public void  setUdf1(String value){Udf1 = value;}

    public String getUdf3(){return Udf3;}
    public void  setUdf3(String value){Udf3 = value;}


    public String getTrnID(){ return TrnID; }
    public void setTrnID(String value){ TrnID = value; }

    public String getTrnDate(){ return TrnDate; }
    public void setTrnDate(String value){ TrnDate = value; }

    public String getCustMobile(){ return CustMobile; }
    public void setCustMobile(String value){ CustMobile = value; }

    public String getRrn(){ return Rrn; }
    public void setRrn(String value){ Rrn = value; }

    public String getBankname(){ return Bankname; }
    public void setBankname(String value){ Bankname = value; }

    public String getAadharNo(){ return AadharNo; }
    public void setAadharNo(String value){ AadharNo = value; }

    public String getAmount(){ return Amount; }
    public void setAmount(String value){ Amount = value; }

    public String getAcBal(){ return AcBal; }
    public void setAcBal(String value){ AcBal = value; }

    public String getStatusText(){ return StatusText; }
    public void setStatusText(String value){ StatusText = value; }

    public String getDiscount_P(){ return Discount_P; }
    public void setDiscount_P(String value){ Discount_P = value; }

    public String getDiscount_R(){ return Discount_R; }
    public void setDiscount_R(String value){ Discount_R = value; }

    /**
     * Writes the fields in declaration order, so any reader must read them back in this same
     * order; Udf1, Udf3 and mode are not written.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(TrnID);
        out.writeString(TrnDate);
        out.writeString(CustMobile);
        out.writeString(Rrn);
        out.writeString(Bankname);
        out.writeString(AadharNo);
        out.writeString(Amount);
        out.writeString(AcBal);
        out.writeString(StatusText);
        out.writeString(Discount_P);
        out.writeString(Discount_R);
    }
}

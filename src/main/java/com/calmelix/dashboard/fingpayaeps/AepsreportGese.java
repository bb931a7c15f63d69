package com.calmelix.dashboard.fingpayaeps;

/**
 * Getter/Setter for one FingPay AEPS transaction, as the receipt after a transaction reads it.
 */
public class AepsreportGese {
    String TrnID;
    String TrnDate;
    String CustMobile;
    String Rrn;
    String Bankname;
    String AadharNo;
    String Amount;
    String AcBal;
    String StatusText;
    String Discount_P;
    String Discount_R;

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
}

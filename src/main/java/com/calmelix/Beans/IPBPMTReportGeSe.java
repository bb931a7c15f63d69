package com.calmelix.Beans;

/**
 * One report row. Everything except RecipientNo and BNO is text, so amounts must be parsed before
 * any arithmetic.
 */
public class IPBPMTReportGeSe {
    /**
     * Text fields start as "" rather than null, but the setters store null as given.
     */
    private String TransactionID = "";
    private String TransactionDate = "";
    private String CustomerName = "";
    private String CustomerMobileNo = "";
    private String RecipientName = "";
    private String RecipientMobileNo = "";
    private String BankName = "";
    private String AccountNo = "";
    /**
     * TransactionFee and Amount start as "0.0", so an unfilled row parses to zero.
     */
    private String TransactionFee  = "0.0";
    private String Channel = "";
    private String Status = "";
    private String Remarks = "";
    private String Amount = "0.0";
    private String BankRefNo = "";
    /**
     * An int of 0 cannot be told apart from a value of 0 sent by the server.
     */
    private int RecipientNo = 0;
    private int BNO = 0;
    /**
     * BAMT, Charge, Earn and BFEE start as "", not "0.0"; Double.parseDouble("") throws
     * NumberFormatException, so check before parsing.
     */
    private String BAMT = "";
    private String BTID = "";
    private String BUTR = "";
    private String Charge = "";
    private String Earn = "";
    private String BFEE = "";

    public String getTransactionID()
    {
        return TransactionID;
    }
    public void setTransactionID(String value)
    {
        this.TransactionID = value;
    }

    public String getTransactionDate()
    {
        return TransactionDate;
    }
    public void setTransactionDate(String value)
    {
        this.TransactionDate = value;
    }

    public String getCustomerName()
    {
        return CustomerName;
    }
    public void setCustomerName(String value)
    {
        this.CustomerName = value;
    }

    public String getCustomerMobileNo()
    {
        return CustomerMobileNo;
    }
    public void setCustomerMobileNo(String value)
    {
        this.CustomerMobileNo = value;
    }

    public String getRecipientName()
    {
        return RecipientName;
    }
    public void setRecipientName(String value)
    {
        this.RecipientName = value;
    }

    public String getRecipientMobileNo()
    {
        return  RecipientMobileNo;
    }
    public void setRecipientMobileNo(String value)
    {
        this.RecipientMobileNo = value;
    }

    public String getBankName()
    {
        return BankName;
    }
    public void setBankName(String value)
    {
        this.BankName = value;
    }

    public String getAccountNo()
    {
        return AccountNo;
    }
    public void setAccountNo(String value)
    {
        this.AccountNo = value;
    }

    public String getTransactionFee()
    {
        return TransactionFee;
    }
    public void setTransactionFee(String value)
    {
        this.TransactionFee = value;
    }

    public String getChannel()
    {
        return Channel;
    }
    public void setChannel(String value)
    {
        this.Channel = value;
    }

    public String getStatus()
    {
        return Status;
    }
    public void setStatus(String value)
    {
        this.Status = value;
    }

    public String getRemarks()
    {
        return Remarks;
    }
    public void setRemarks(String value)
    {
        this.Remarks = value;
    }

    public String getAmount()
    {
        return Amount;
    }
    public void setAmount(String value) { this.Amount = value; }

    public String getBankRefNo()
    {
        return BankRefNo;
    }
    public void setBankRefNo(String value)
    {
        this.BankRefNo = value;
    }

    public int getRecipientNo()
    {
        return RecipientNo;
    }
    public void setRecipientNo(int value) { this.RecipientNo = value; }

    public int getBNO()
    {
        return BNO;
    }
    public void setBNO(int value) { this.BNO = value; }

    public String getBAMT()
    {
        return BAMT;
    }
    public void setBAMT(String value)
    {
        this.BAMT = value;
    }

    public String getBTID()
    {
        return BTID;
    }
    public void setBTID(String value)
    {
        this.BTID = value;
    }

    public String getBUTR()
    {
        return BUTR;
    }
    public void setBUTR(String value)
    {
        this.BUTR = value;
    }

    public String getCharge()
    {
        return Charge;
    }
    public void setCharge(String value)
    {
        this.Charge = value;
    }

    public String getEarn()
    {
        return Earn;
    }
    public void setEarn(String value)
    {
        this.Earn = value;
    }

    public String getBFEE() { return BFEE; }
    public void setBFEE(String value)
    {
        this.BFEE = value;
    }
}

package com.calmelix.Beans;

import java.io.Serializable;

/**
 * Serializable holder for one recipient. Strings start as "" and the status as 0, so an unfilled
 * object never returns null unless null is set.
 */
public class UpiRecModel implements Serializable {
    private String r_no = "", r_id = "", r_name = "", r_acno = "", r_bank = "", r_ifsc = "", r_mobno = "";
    private int r_api_status = 0;

    /*
    Getter Setter
     */
    public void setRecepientNo(String value)
    {
        this.r_no = value;
    }

    public String getRecepientNo()
    {
        return this.r_no;
    }

    public void setRecepientId(String value)
    {
        this.r_id = value;
    }

    public String getRecepientId()
    {
        return this.r_id;
    }

    public void setRecepientName(String value)
    {
        this.r_name = value;
    }

    public String getRecepientName()
    {
        return this.r_name;
    }

    public void setRecepientMob(String value)
    {
        this.r_mobno = value;
    }

    public String getRecepientMob()
    {
        return this.r_mobno;
    }

    public void setRecepientAcNo(String value)
    {
        this.r_acno = value;
    }

    public String getRecepientAcNo()
    {
        return this.r_acno;
    }

    public void setAPIStatus(int value)
    {
        this.r_api_status = value;
    }

    public int getAPIStatus()
    {
        return this.r_api_status;
    }

    public void setRecepientBank(String value)
    {
        this.r_bank = value;
    }

    public String getRecepientBank()
    {
        return this.r_bank;
    }

    public void setRecepientIFSC(String value)
    {
        this.r_ifsc = value;
    }

    public String getRecepientIFSC()
    {
        return this.r_ifsc;
    }

    /**
     * The output starts with "Student{" and leaves out r_api_status; it is only for logging, not
     * for parsing.
     */
    @Override
    public String toString() {
        return "Student{recp No='" + r_no + "', recp id='" + r_id + "', recp Name='" + r_name +
                "', recp mob='" + r_mobno + "', recp acno='" + r_acno + "', recp bank='" + r_bank +
                "', recp ifsc='" + r_ifsc + "'}";
    }
}

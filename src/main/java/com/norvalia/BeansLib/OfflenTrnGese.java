package com.norvalia.BeansLib;

/**
 * One offline (queued) transaction, as stored in the OfflinTRN table.
 */
public class OfflenTrnGese {

    private int id;
    private String servicetype;
    private String opername;
    private String oprsmscode;
    private String name;
    private String custid;
    private String regno;
    private String altno;
    private String amount;
    private String charge;
    private String totalamt;
    private String cash;
    private String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServicetype() {
        return servicetype;
    }

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public String getOpername() {
        return opername;
    }

    public void setOpername(String opername) {
        this.opername = opername;
    }

    public String getOprsmscode() {
        return oprsmscode;
    }

    public void setOprsmscode(String oprsmscode) {
        this.oprsmscode = oprsmscode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustid() {
        return custid;
    }

    public void setCustid(String custid) {
        this.custid = custid;
    }

    public String getRegno() {
        return regno;
    }

    public void setRegno(String regno) {
        this.regno = regno;
    }

    public String getAltno() {
        return altno;
    }

    public void setAltno(String altno) {
        this.altno = altno;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getTotalamt() {
        return totalamt;
    }

    public void setTotalamt(String totalamt) {
        this.totalamt = totalamt;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

package com.solritra.payscriptmoneytransfer.Beans;

/**
 * One part of a transfer that was split because the amount is above the mode's limit. Each part
 * gets its own charge and OTP (Isotpsend) and is then transferred on its own (Istransfer, with the
 * server's message in Msg). Icount is a counter the send screen starts at 0.
 */
public class PSSplitGeSe {

    private double amount;
    private String charge;
    private int icount;
    private boolean isotpsend;
    private boolean istransfer;
    private String msg;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public int getIcount() {
        return icount;
    }

    public void setIcount(int icount) {
        this.icount = icount;
    }

    public boolean isIsotpsend() {
        return isotpsend;
    }

    public void setIsotpsend(boolean isotpsend) {
        this.isotpsend = isotpsend;
    }

    public boolean isIstransfer() {
        return istransfer;
    }

    public void setIstransfer(boolean istransfer) {
        this.istransfer = istransfer;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

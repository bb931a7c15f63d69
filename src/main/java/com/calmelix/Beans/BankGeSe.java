package com.calmelix.Beans;

/**
 * Holder for one bank entry. String fields start null, and the int and boolean fields start 0 and
 * false until set.
 */
public class BankGeSe {
    private String bankid;
    private String bankcode;
    private String bankname;
    private String acname;
    private String branchame;
    private String actype;
    private int ifsc_status;

    private int channels;

    private boolean isverifyneed;

    private String masterIFSC;

    /**
     * *****************                GETTER SETTER                *****************
     */
    public void setBankId(String bankid)
    {
        this.bankid = bankid;
    }

    public String getBankId()
    {
        return this.bankid;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getBankcode() {
        return this.bankcode;
    }

    public void setBankName(String bankname) {
        this.bankname = bankname;
    }

    public String getBankName() {
        return this.bankname;
    }

    public void setACName(String acname)
    {
        this.acname = acname;
    }

    public String getACName()
    {
        return this.acname;
    }

    public void setBranchName(String branchname) {
        // The accessors say BranchName but the field is named branchame.
        this.branchame = branchname;
    }

    public String getBranchName() {
        return this.branchame;
    }

    public void setACType(String actype)
    {
        this.actype = actype;
    }

    public String getACType()
    {
        return this.actype;
    }

    public void setIFSCStatus(int ifsc_status)
    {
        this.ifsc_status = ifsc_status;
    }

    public int getIFSCStatus()
    {
        return this.ifsc_status;
    }

    public void setChannels(int channel)
    {
        this.channels = channel;
    }

    public int getChannels()
    {
        return this.channels;
    }

    /**
     * The setter is setVerification and the getter is isVerifyNeed; both use isverifyneed.
     */
    public void setVerification(boolean isverify)
    {
        this.isverifyneed = isverify;
    }

    public boolean isVerifyNeed()
    {
        return isverifyneed;
    }

    public void setMasterIFSC(String value)
    {
        this.masterIFSC = value;
    }

    public String getMasterIFSC()
    {
        return this.masterIFSC;
    }

    @Override
    public String toString()
    {
        // Gives "name - code", for example "Alpha - 01", and "null - null" when neither is set.
        return this.bankname + " - " + this.bankcode;
    }
}

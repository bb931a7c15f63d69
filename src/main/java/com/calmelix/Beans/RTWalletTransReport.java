package com.calmelix.Beans;

/**
 * Unlike RTMemberModel this is not Serializable, so it cannot be put in an Intent as a
 * Serializable extra.
 */
public class RTWalletTransReport {

    /**
     * All values, including AMT, CHRGE, CHRGEGST and NTAMT, are strings with no default, so unset
     * ones are null.
     */
    String TRNID,FMID,TMID,TRNDTE,WTYPE,ST,AMT,CHRGE,CHRGEGST,NTAMT,COMMISSION,REMARKS,FNAME,TNAME;

    public String getTRNID() {
        return TRNID;
    }

    public void setTRNID(String TRNID) {
        this.TRNID = TRNID;
    }

    public String getFMID() {
        return FMID;
    }

    public void setFMID(String FMID) {
        this.FMID = FMID;
    }

    public String getTMID() {
        return TMID;
    }

    public void setTMID(String TMID) {
        this.TMID = TMID;
    }

    public String getTRNDTE() {
        return TRNDTE;
    }

    public void setTRNDTE(String TRNDTE) {
        this.TRNDTE = TRNDTE;
    }

    public String getWTYPE() {
        return WTYPE;
    }

    public void setWTYPE(String WTYPE) {
        this.WTYPE = WTYPE;
    }

    public String getST() {
        return ST;
    }

    public void setST(String ST) {
        this.ST = ST;
    }

    public String getAMT() {
        return AMT;
    }

    public void setAMT(String AMT) {
        this.AMT = AMT;
    }

    public String getCHRGE() {
        return CHRGE;
    }

    public void setCHRGE(String CHRGE) {
        this.CHRGE = CHRGE;
    }

    public String getCHRGEGST() {
        return CHRGEGST;
    }

    public void setCHRGEGST(String CHRGEGST) {
        this.CHRGEGST = CHRGEGST;
    }

    public String getNTAMT() {
        return NTAMT;
    }

    public void setNTAMT(String NTAMT) {
        this.NTAMT = NTAMT;
    }

    public String getCOMMISSION() {
        return COMMISSION;
    }

    public void setCOMMISSION(String COMMISSION) {
        this.COMMISSION = COMMISSION;
    }

    public String getREMARKS() {
        return REMARKS;
    }

    public void setREMARKS(String REMARKS) {
        this.REMARKS = REMARKS;
    }

    public String getFNAME() {
        return FNAME;
    }

    public void setFNAME(String FNAME) {
        this.FNAME = FNAME;
    }

    public String getTNAME() {
        return TNAME;
    }

    public void setTNAME(String TNAME) {
        this.TNAME = TNAME;
    }

    /**
     * Fourteen String parameters in field order. A swapped argument still compiles and puts values
     * in the wrong fields.
     */
    public RTWalletTransReport(String TRNID, String FMID, String TMID, String TRNDTE, String WTYPE, String ST, String AMT, String CHRGE, String CHRGEGST, String NTAMT, String COMMISSION, String REMARKS, String FNAME, String TNAME) {
        this.TRNID = TRNID;
        this.FMID = FMID;
        this.TMID = TMID;
        this.TRNDTE = TRNDTE;
        this.WTYPE = WTYPE;
        this.ST = ST;
        this.AMT = AMT;
        this.CHRGE = CHRGE;
        this.CHRGEGST = CHRGEGST;
        this.NTAMT = NTAMT;
        this.COMMISSION = COMMISSION;
        this.REMARKS = REMARKS;
        this.FNAME = FNAME;
        this.TNAME = TNAME;
    }

}

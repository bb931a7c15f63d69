package com.norvalia.BeansLib;

/**
 * One member suggestion of the member auto-complete fields (firm, mobile, member code,
 * balance).
 */
public class AutocompletetextviewGeSe {

    private String afirm;
    private String amob;
    private String amcode;
    private String bal;

    public String getAfirm() {
        return afirm;
    }

    public void setAfirm(String afirm) {
        this.afirm = afirm;
    }

    public String getAmob() {
        return amob;
    }

    public void setAmob(String amob) {
        this.amob = amob;
    }

    public String getAmcode() {
        return amcode;
    }

    public void setAmcode(String amcode) {
        this.amcode = amcode;
    }

    public String getBal() {
        return bal;
    }

    public void setBal(String bal) {
        this.bal = bal;
    }

    /**
     * AutoCompleteTextView writes the picked suggestion into the field through its filter's
     * convertResultToString, which is toString(); the member adapters do not override it, so
     * the field shows the firm name.
     */
    @Override
    public String toString() {
        return afirm;
    }
}

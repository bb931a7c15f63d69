/*
 * Plain holder for six string values (a type, a subtype, a minimum and maximum amount, and a
 * charge type and charge amount), each read and written through its own getter and setter with no
 * checks or conversion.
 */
package com.calmelix.dashboard;

public class CFChargeGeSe {
    private String type;
    private String subtype;
    /**
     * The amounts are kept as raw strings, and nothing here parses them or checks that minamt is
     * below maxamt.
     */
    private String minamt;
    private String maxamt;
    private String chgtype;
    private String chgamt;

    public String gettype()
    {
        return type;
    }
    public void settype(String args)
    {
        type = args;
    }
    public void setsubtype(String args)
    {
        subtype=args;
    }
    public String getsubtype()
    {
        return subtype;
    }
    public void setminamt(String args)
    {
        minamt=args;
    }
    public String getminamt()
    {
        return minamt;
    }
    public void setmaxamt(String args)
    {
        maxamt = args;
    }
    public String getMaxamt()
    {
        return maxamt;
    }
    public void setchgtype(String args)
    {
        chgtype=args;
    }
    public String getchgtype()
    {
        return chgtype;
    }
    public void setchgamt(String args)
    {
        chgamt = args;
    }
    public String getchgamt()
    {
        return chgamt;
    }
}

package com.norvalia.BeansLib;

/**
 * One of the member's own bank accounts.
 */
public class SelfBankGese {

    private long bankId;
    private String bankName;
    private String accountNo;
    private String accoutHoldName;
    private String accoutType;
    private String branchName;
    private String ifsCode;

    public long getBankId() {
        return bankId;
    }

    public void setBankId(long bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccoutHoldName() {
        return accoutHoldName;
    }

    public void setAccoutHoldName(String accoutHoldName) {
        this.accoutHoldName = accoutHoldName;
    }

    public String getAccoutType() {
        return accoutType;
    }

    public void setAccoutType(String accoutType) {
        this.accoutType = accoutType;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getIFSCode() {
        return ifsCode;
    }

    public void setIFSCode(String ifsCode) {
        this.ifsCode = ifsCode;
    }
}

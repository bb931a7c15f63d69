package com.solritra.dmrcmnmoneytransfer.Beans;

/**
 * One money-transfer transaction of the report (TID, TD, CN, CM, RN, RM, BN, AC, AMT, UTR, FEE,
 * CH, ST, REM, RNO). A transfer that was split into a batch also carries the batch's bank
 * reference, transaction id, amount and number (BUTR, BTID, BAMT, BNO); those keys are optional,
 * so they start as "" and the cards can test them with isEmpty().
 */
public class DMRCMNReportGeSe {

    private String transactionID;
    private String transactionDate;
    private String customerName;
    private String customerMobileNo;
    private String recipientName;
    private String recipientMobileNo;
    private String bankName;
    private String accountNo;
    private String amount;
    private String bankRefNo;
    private String transactionFee;
    private String channel;
    private String status;
    private String remarks;
    private long recipientNo;
    private String bBankRefNo = "";
    private String bTrnID = "";
    private String batchAmount = "";
    private String batchNo = "";

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerMobileNo() {
        return customerMobileNo;
    }

    public void setCustomerMobileNo(String customerMobileNo) {
        this.customerMobileNo = customerMobileNo;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientMobileNo() {
        return recipientMobileNo;
    }

    public void setRecipientMobileNo(String recipientMobileNo) {
        this.recipientMobileNo = recipientMobileNo;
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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBankRefNo() {
        return bankRefNo;
    }

    public void setBankRefNo(String bankRefNo) {
        this.bankRefNo = bankRefNo;
    }

    public String getTransactionFee() {
        return transactionFee;
    }

    public void setTransactionFee(String transactionFee) {
        this.transactionFee = transactionFee;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public long getRecipientNo() {
        return recipientNo;
    }

    public void setRecipientNo(long recipientNo) {
        this.recipientNo = recipientNo;
    }

    public String getBBankRefNo() {
        return bBankRefNo;
    }

    public void setBBankRefNo(String bBankRefNo) {
        this.bBankRefNo = bBankRefNo;
    }

    public String getBTrnID() {
        return bTrnID;
    }

    public void setBTrnID(String bTrnID) {
        this.bTrnID = bTrnID;
    }

    public String getBatchAmount() {
        return batchAmount;
    }

    public void setBatchAmount(String batchAmount) {
        this.batchAmount = batchAmount;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }
}

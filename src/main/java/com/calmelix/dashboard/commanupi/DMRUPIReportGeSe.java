package com.calmelix.dashboard.commanupi;

/**
 * One UPI transfer of the DMRTRP report. StatusMsg is the status text (ST, e.g. "Success") and
 * Status its code (STC); AccountNo holds the payee's UPI ID.
 */
public class DMRUPIReportGeSe {
    private String transactionID = "";
    private String transactionDate = "";
    private String customerName = "";
    private String customerMobileNo = "";
    private String recipientName = "";
    private String recipientMobileNo = "";
    private String bankName = "";
    private String accountNo = "";
    private String amount = "";
    private String bankRefNo = "";
    private String transactionFee = "";
    private String channel = "";
    private String statusMsg = "";
    private String status = "";
    private String remarks = "";
    private long recipientNo;

    public String getTransactionID() { return transactionID; }
    public void setTransactionID(String transactionID) { this.transactionID = transactionID; }

    public String getTransactionDate() { return transactionDate; }
    public void setTransactionDate(String transactionDate) { this.transactionDate = transactionDate; }

    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }

    public String getCustomerMobileNo() { return customerMobileNo; }
    public void setCustomerMobileNo(String customerMobileNo) { this.customerMobileNo = customerMobileNo; }

    public String getRecipientName() { return recipientName; }
    public void setRecipientName(String recipientName) { this.recipientName = recipientName; }

    public String getRecipientMobileNo() { return recipientMobileNo; }
    public void setRecipientMobileNo(String recipientMobileNo) { this.recipientMobileNo = recipientMobileNo; }

    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }

    public String getAccountNo() { return accountNo; }
    public void setAccountNo(String accountNo) { this.accountNo = accountNo; }

    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }

    public String getBankRefNo() { return bankRefNo; }
    public void setBankRefNo(String bankRefNo) { this.bankRefNo = bankRefNo; }

    public String getTransactionFee() { return transactionFee; }
    public void setTransactionFee(String transactionFee) { this.transactionFee = transactionFee; }

    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }

    public String getStatusMsg() { return statusMsg; }
    public void setStatusMsg(String statusMsg) { this.statusMsg = statusMsg; }

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }

    public String getRemarks() { return remarks; }
    public void setRemarks(String remarks) { this.remarks = remarks; }

    public long getRecipientNo() { return recipientNo; }
    public void setRecipientNo(long recipientNo) { this.recipientNo = recipientNo; }
}

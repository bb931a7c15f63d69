package com.solritra.payscriptmoneytransfer.PSMTCardsClass;

/**
 * One transaction shown as a card, in the order the report beans are read: transaction id and
 * date, customer and recipient name, bank, account, fee, channel, status, remarks, amount, bank
 * reference, customer and recipient mobile, recipient number, and the batch UTR, transaction
 * number, amount, number and status of a split transfer ("" when the transfer was not split). The
 * batch values are read back as getBBankRefNo, getBTrnID, getBatchAmount, getBatchNo and
 * getBatch_Status.
 */
public class CardItem {

    private final String transactionID;
    private final String transactionDate;
    private final String customerName;
    private final String recipientName;
    private final String bankName;
    private final String accountNo;
    private final String transactionFee;
    private final String channel;
    private final String status;
    private final String remarks;
    private final String amount;
    private final String bankRefNo;
    private final String customerMobileNo;
    private final String recipientMobileNo;
    private final long recipientNo;
    private final String batchUTR;
    private final String batchTrnNo;
    private final String batchAMT;
    private final String batchNo;
    private final String batchStatus;

    public CardItem(String transactionID,
                    String transactionDate,
                    String customerName,
                    String recipientName,
                    String bankName,
                    String accountNo,
                    String transactionFee,
                    String channel,
                    String status,
                    String remarks,
                    String amount,
                    String bankRefNo,
                    String customerMobileNo,
                    String recipientMobileNo,
                    long recipientNo,
                    String batchUTR,
                    String batchTrnNo,
                    String batchAMT,
                    String batchNo,
                    String batchStatus) {
        this.transactionID = transactionID;
        this.transactionDate = transactionDate;
        this.customerName = customerName;
        this.recipientName = recipientName;
        this.bankName = bankName;
        this.accountNo = accountNo;
        this.transactionFee = transactionFee;
        this.channel = channel;
        this.status = status;
        this.remarks = remarks;
        this.amount = amount;
        this.bankRefNo = bankRefNo;
        this.customerMobileNo = customerMobileNo;
        this.recipientMobileNo = recipientMobileNo;
        this.recipientNo = recipientNo;
        this.batchUTR = batchUTR;
        this.batchTrnNo = batchTrnNo;
        this.batchAMT = batchAMT;
        this.batchNo = batchNo;
        this.batchStatus = batchStatus;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getTransactionFee() {
        return transactionFee;
    }

    public String getChannel() {
        return channel;
    }

    public String getStatus() {
        return status;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getAmount() {
        return amount;
    }

    public String getBankRefNo() {
        return bankRefNo;
    }

    public String getCustomerMobileNo() {
        return customerMobileNo;
    }

    public String getRecipientMobileNo() {
        return recipientMobileNo;
    }

    public long getRecipientNo() {
        return recipientNo;
    }

    public String getBBankRefNo() {
        return batchUTR;
    }

    public String getBTrnID() {
        return batchTrnNo;
    }

    public String getBatchAmount() {
        return batchAMT;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getBatch_Status() {
        return batchStatus;
    }
}

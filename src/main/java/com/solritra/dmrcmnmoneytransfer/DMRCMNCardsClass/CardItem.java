package com.solritra.dmrcmnmoneytransfer.DMRCMNCardsClass;

/**
 * One transaction shown as a card, in the order the report beans are read: transaction id and
 * date, customer and recipient name, bank, account, fee, channel, status, remarks, amount, bank
 * reference, customer and recipient mobile, recipient number, and the batch reference, id, amount
 * and number of a split transfer ("" when the transfer was not split).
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
    private final String bBankRefNo;
    private final String bTrnID;
    private final String batchAmount;
    private final String batchNo;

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
                    String bBankRefNo,
                    String bTrnID,
                    String batchAmount,
                    String batchNo) {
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
        this.bBankRefNo = bBankRefNo;
        this.bTrnID = bTrnID;
        this.batchAmount = batchAmount;
        this.batchNo = batchNo;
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
        return bBankRefNo;
    }

    public String getBTrnID() {
        return bTrnID;
    }

    public String getBatchAmount() {
        return batchAmount;
    }

    public String getBatchNo() {
        return batchNo;
    }
}

package com.norvalia.BeansLib;

/**
 * One stored chat message from the server: its text and date.
 */
public class TrnChatGeSe {

    private String msg;
    private String msgDate;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }
}

// Stand-in for Fast Android Networking (not served by any registry): only the members this app calls.
package com.androidnetworking.error;

/**
 * A failed request. An HTTP status of 400 or more gives errorCode = the status, errorBody = the
 * reply text and errorDetail "responseFromServerError"; a request that got no reply gives
 * errorCode 0, errorDetail "connectionError" and the cause's text as the message.
 */
public class ANError extends Exception {

    private String errorBody;
    private int errorCode = 0;
    private String errorDetail;

    public ANError() {
    }

    public ANError(Throwable throwable) {
        super(throwable);
    }

    public String getErrorBody() {
        return errorBody;
    }

    public void setErrorBody(String errorBody) {
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}

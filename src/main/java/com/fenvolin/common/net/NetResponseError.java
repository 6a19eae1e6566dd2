/*
 * Throwable that wraps a cause together with an integer category code, which NetResponseListener
 * maps to a user message.
 */
package com.fenvolin.common.net;

public class NetResponseError extends Throwable {

    public static final int OTHER_ERROR = -1;
    public static final int TIME_OUT = 11;
    public static final int NET_DISABLE = 12;
    public static final int PARSE_ERROR = 13;

    /**
     * The constructor always overwrites this default.
     */
    private int errorCode = OTHER_ERROR;

    public NetResponseError(Throwable throwable, int errorCode) {
        super(throwable);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

}

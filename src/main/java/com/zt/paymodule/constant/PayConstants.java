package com.zt.paymodule.constant;

public class PayConstants {
    /** The client type handed to pages: 1 is Android. */
    public static final String CLIENT_TYPE = "1";
}

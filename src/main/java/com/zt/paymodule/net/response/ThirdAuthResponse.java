package com.zt.paymodule.net.response;

/**
 * The authorised third-party user.
 */
public class ThirdAuthResponse {
}

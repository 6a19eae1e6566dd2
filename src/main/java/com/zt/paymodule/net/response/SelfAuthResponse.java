package com.zt.paymodule.net.response;

/**
 * The card issuer's signature.
 */
public class SelfAuthResponse {
}

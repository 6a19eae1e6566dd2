package com.zt.paymodule.net.response;

/**
 * The golden-code card issuer's registration answer.
 */
public class GoldSynRegistrationResponse {
}

package com.zt.paymodule.net.response;

/**
 * The opened golden-code card.
 */
public class GoldSyncOpenCardResponse {
}

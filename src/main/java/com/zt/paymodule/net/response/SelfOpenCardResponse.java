package com.zt.paymodule.net.response;

/**
 * The opened self card.
 */
public class SelfOpenCardResponse {
}

package com.fenvolin.common.model;

/**
 * Real-name details of the user as the server shows them.
 */
public class RealUserInfo {
}

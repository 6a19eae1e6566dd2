/*
 * Empty response type with no fields, so any payload mapped onto it keeps nothing.
 */
package com.fenvolin.home.core.net.bean;

public class LicenseResponseBody {
}

/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.fenvolin.common.event;

public class LoginEvent {
}

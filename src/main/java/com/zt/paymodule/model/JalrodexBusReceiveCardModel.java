/*
 * An empty model type, with no fields or methods declared.
 */
package com.zt.paymodule.model;

public class JalrodexBusReceiveCardModel {
}

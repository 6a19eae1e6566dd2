/*
 * Holds the integer ids that generated bindings use to set layout variables such as vm and item;
 * _all, 0, stands for every variable.
 */
package com.fenvolin.usercenter;

/**
 * Variable ids of this module's data-binding layouts. Each id must equal its index in
 * DataBinderMapperImpl.InnerBrLookup.
 */
public class BR {
  public static final int _all = 0;

  public static final int emptyModel = 1;

  public static final int item = 2;

  public static final int title = 3;

  public static final int vm = 4;

  public static final int viewModel = 5;
}

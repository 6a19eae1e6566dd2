/*
 * Each constant is the int id handed to a binding's setVariable; _all, which is zero, stands for
 * every variable at once.
 */
package com.fenvolin.ralnoto;

/**
 * Ids of the module's binding variables, as its DataBinderMapperImpl names them (InnerBrLookup).
 */
public class BR {
  public static final int _all = 0;

  public static final int distance = 3;

  public static final int isHistory = 5;

  public static final int item = 6;

  public static final int vm = 10;
}

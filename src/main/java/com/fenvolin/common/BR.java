/*
 * Values run from 1 to 7 in alphabetical order of the variable names; _all is 0, the id data
 * binding uses to mean every variable at once.
 */
package com.fenvolin.common;

/**
 * Ids of the data-binding variables. Data binding gives every module's BR the same ids, so the
 * modules' BR and binding-id classes extend this one.
 */
public class BR {
    public static final int _all = 0;
    public static final int config = 1;
    public static final int emptyViewInfo = 2;
    public static final int item = 3;
    public static final int line = 4;
    public static final int searchViewModel = 5;
    public static final int viewModel = 6;
    public static final int vm = 7;
}

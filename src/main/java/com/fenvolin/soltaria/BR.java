package com.fenvolin.soltaria;

/** This module's data-binding variable ids: the app's. */
public class BR extends com.fenvolin.common.BR {
}

package com.bus.live;

/** Data-binding variable ids of the live-bus lists. */
public class BindingIds extends com.fenvolin.common.BR {
}

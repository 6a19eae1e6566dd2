package app.soltaria.core;

/** The live-bus data-binding variable ids: the app's. */
public class BR extends com.fenvolin.common.BR {
}

package app;

/** Data-binding variable ids of the app's screens. */
public class AppConstants extends com.fenvolin.common.BR {
}

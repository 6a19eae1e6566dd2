/*
 * Reuses the common module's BR.item id, so the row layouts must declare a variable named item.
 */
package app.search;

import com.fenvolin.common.BR;

/** Data-binding variable of the search and nearby lists' rows. */
public class AppConstants {
    public static final int BINDING_VARIABLE = BR.item;
}

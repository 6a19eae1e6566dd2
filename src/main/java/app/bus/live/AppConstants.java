/*
 * Gives live-bus list rows their binding variable and the layout shown while no line is collected.
 */
package app.bus.live;

import com.fenvolin.common.BR;
import com.fenvolin.soltaria.R;

/** Row variable and empty view of the live-bus lists. */
public class AppConstants {
    public static final int bindingVariableId = BR.item;
    public static final int emptyViewLayout = R.layout.empty_collected_line;
}

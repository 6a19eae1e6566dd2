package floatwindow.data

import android.view.Gravity
import android.view.View
import floatwindow.callback.FloatCallbacks
import floatwindow.callback.OnFloatCallbacks
import floatwindow.callback.ViewInvoker
import floatwindow.pattern.ShowPattern
import floatwindow.pattern.SidePattern

/**
 * What a floating window shows and how it moves.
 */
class FloatConfig(
    var layoutId: Int? = null,
    var layoutView: View? = null,
    var invokeView: ViewInvoker? = null,
    var dragEnable: Boolean = true,
    var gravity: Int = Gravity.TOP or Gravity.START,
    var offsetPair: Pair<Int, Int> = 0 to 0,
    var layoutChangedGravity: Int = Gravity.START,
    var sidePattern: SidePattern = SidePattern.DEFAULT,
    var showPattern: ShowPattern = ShowPattern.CURRENT_ACTIVITY,
    var callbacks: OnFloatCallbacks? = null,
    var floatCallbacks: FloatCallbacks? = null
)

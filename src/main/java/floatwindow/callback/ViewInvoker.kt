/*
 * FloatManager calls this with the view just after adding it.
 */
package floatwindow.callback

import android.view.View

fun interface ViewInvoker {
    fun invoke(view: View)
}

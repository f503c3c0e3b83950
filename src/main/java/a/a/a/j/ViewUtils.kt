/*
 * Helpers that read a saved int (0 when absent) or a string resource, and show or hide a view.
 */
package a.a.a.j

import android.view.View
import d.a.a.a.AppUtils

object ViewUtils {
    fun getInt(key: String): Int = AppUtils.sp.getInt(key, 0)

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun getString(resId: Int): String = AppUtils.context.getString(resId)
}

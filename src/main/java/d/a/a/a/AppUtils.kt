package d.a.a.a

import android.content.Context
import android.content.SharedPreferences
import kotlin.math.roundToInt

object AppUtils {
    /** The application context, set once by the Application class at start-up. */
    lateinit var context: Context

    val sp: SharedPreferences
        get() = context.getSharedPreferences("app", Context.MODE_PRIVATE)

    fun dp2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density).roundToInt()
}

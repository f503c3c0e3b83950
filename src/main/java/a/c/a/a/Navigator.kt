package a.c.a.a

import android.app.Activity
import android.content.Intent
import android.view.View

/**
 * Opens the page of a tool: 0 clean, 2 cool, 3 boost, 14 anti-rubbing, 16 safety test.
 */
object Navigator {
    fun open(view: View, name: String, type: Int, from: String) {
        val context = view.context
        val intent = Intent(context, ToolActivity::class.java)
            .putExtra("type", type)
            .putExtra("from", from)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}

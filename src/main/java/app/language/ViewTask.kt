/*
 * A Runnable chosen by type. Type 0 sets a RecyclerView to 60% of the screen height, type 1
 * submits a list to an HourlyFragment, and any other type does nothing.
 */
package app.language

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.hourly.HourlyFragment

class ViewTask(private val type: Int, private val param1: Any?, private val param2: Any?) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val parent = param1 as Context
                // For example, a display 2000 pixels tall gives 1200; toInt truncates any
                // fraction.
                val height = (parent.resources.displayMetrics.heightPixels * 0.6).toInt()
                (param2 as RecyclerView).apply {
                    layoutParams.height = height
                    // Needed so the changed height takes effect in layout.
                    requestLayout()
                }
            }
            1 -> {
                val fragment = param1 as HourlyFragment
                @Suppress("UNCHECKED_CAST")
                val list = param2 as ArrayList<Any?>
                fragment.submitList(list)
            }
            // (the last kind served WorkManager's ConstraintTrackingWorker internals)
        }
    }
}

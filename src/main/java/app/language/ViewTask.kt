package app.language

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.hourly.HourlyFragment
import V3.d_2

class ViewTask(private val type: Int, private val param1: Any?, private val param2: Any?) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val parent = param1 as Context
                // For example, a screen 2000 px tall gives a list 1200 px tall.
                val height = (parent.resources.displayMetrics.heightPixels * 0.6).toInt()
                (param2 as RecyclerView).apply {
                    layoutParams.height = height
                    requestLayout()
                }
            }
            1 -> {
                val fragment = param1 as HourlyFragment
                @Suppress("UNCHECKED_CAST")
                val list = param2 as ArrayList<Any?>
                fragment.submitList(list)
            }
            else -> {
                val worker = param1 as ConstraintTrackingWorker
                @Suppress("UNCHECKED_CAST")
                val future = param2 as d_2<ListenableWorker.Result>
                // The flag check and the future update happen together under worker.lock, so the
                // flag cannot change between them.
                synchronized(worker.lock) {
                    if (worker.areConstraintsUnmet) {
                        // When constraints are unmet, the given future is never attached.
                        worker.future.set(ListenableWorker.Result.b_2())
                    } else {
                        worker.future.setFuture(future)
                    }
                }
            }
        }
    }
}

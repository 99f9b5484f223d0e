package app.runnables

import android.os.Handler
import androidx.work.Logger
import com.google.android.material.sidesheet.SideSheetBehavior
import com.obralix.weather.ui.main.MainActivity
import app.workcommands.WorkStartHandler
import app.workutils.BatteryPermissionStep

class DispatchRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    /**
     * The kind value selects the branch and decides which type target is cast to, so a kind that
     * does not match its target fails with a ClassCastException. Any kind above 2 treats target as
     * MainActivity.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val sideSheetDragHelper = target as SideSheetBehavior.d_2
                sideSheetDragHelper.b = false
                val sheetBehavior = sideSheetDragHelper.`this$0`
                val viewDragHelper = sheetBehavior.s
                if (viewDragHelper != null && viewDragHelper.continueSettling()
                ) {
                    sideSheetDragHelper.a(sideSheetDragHelper.a)
                } else if (sheetBehavior.r == 2) {
                    sheetBehavior.x(sideSheetDragHelper.a)
                }
            }

            2 -> {
                val workSpec = target as WorkStartHandler
                // Any non-zero startState means the start already ran, so running this runnable
                // again only logs and returns.
                if (workSpec.startState != 0) {
                    Logger.get().debug(
                        WorkStartHandler.TAG,
                        "Already started work for ${workSpec.workId}"
                    )
                    return
                }
                // Set before startWork so that a repeat run taking place later stops at the check
                // above.
                workSpec.startState = 1
                Logger.get()
                    .debug(WorkStartHandler.TAG, "onAllConstraintsMet for ${workSpec.workId}")

                // When startWork returns false, cleanUp runs and no timer is armed.
                if (workSpec.dispatcher.processor.startWork(workSpec.startToken, null)) {
                    val workTimer = workSpec.dispatcher.workTimer
                    val workGenerationalId = workSpec.workId
                    // Both map entries and the delayed post are done under the lock so they stay
                    // consistent for one id.
                    synchronized(workTimer.lock) {
                        Logger.get().debug(
                            BatteryPermissionStep.TAG,
                            "Starting timer for $workGenerationalId"
                        )
                        // Cancelling first leaves at most one pending time-limit runnable per id.
                        workTimer.cancelTimer(workGenerationalId)
                        // Posted with a delay of 600000 ms, which is 10 minutes after the work
                        // starts.
                        val timeLimitExceededRunnable =
                            BatteryPermissionStep.TimeLimitRunnable(
                                workTimer,
                                workGenerationalId
                            )
                        workTimer.timerRunnables[workGenerationalId] =
                            timeLimitExceededRunnable
                        workTimer.listeners[workGenerationalId] = workSpec
                        (workTimer.scheduler.handler as Handler).postDelayed(
                            timeLimitExceededRunnable,
                            600000L
                        )
                    }
                } else {
                    workSpec.cleanUp()
                }
            }

            else -> {
                (target as MainActivity).mBinding.contentBinding.navigationView.invalidate()
            }
        }
    }
}

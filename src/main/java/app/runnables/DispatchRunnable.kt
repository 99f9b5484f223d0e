package app.runnables

import com.obralix.weather.ui.main.MainActivity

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
            // (kind 0 served material's SideSheetBehavior settle runnable, kind 2 WorkManager's
            // delay-met command handler: library internals)
            else -> {
                (target as MainActivity).mBinding.navView.invalidate()
            }
        }
    }
}

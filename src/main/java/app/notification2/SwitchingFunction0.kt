package app.notification2

import android.os.Build
import app.dailynews.DailyNewsFragment
import helper.AppStartupQueueHelper

// Runs one of two deferred actions, selected by kind.
internal class SwitchingFunction0(private val target: Any?, private val kind: Int) : Function0<Any?> {
  @Suppress("NOTHING_TO_INLINE")
  override fun invoke(): Any? = when (kind) {
    // Kind 0 goes on with the start-up queue. Every other kind treats target as a
    // DailyNewsFragment.
    0 -> {(target as AppStartupQueueHelper).start();
      Unit
    }
    else -> {if (Build.VERSION.SDK_INT >= 23) {
            val fragment = target as DailyNewsFragment
            PermissionUtils.requestOverlayPermission(
                fragment.requireActivity(),
                fragment.mResultLauncherRequestOverlay
            )
        };
      Unit
    }
  }
}

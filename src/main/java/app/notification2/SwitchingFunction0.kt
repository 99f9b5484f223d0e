/*
 * Wraps two deferred actions chosen by kind: 0 checks the version table against a
 * HomeBackgroundPermissionUi's threshold and then finishes its update, and any other kind asks for
 * the overlay permission from a DailyNewsFragment.
 */
package app.notification2

import android.os.Build
import app.dailynews.DailyNewsFragment
import app.helper.VersionTable

// Runs one of two deferred actions, selected by kind.
internal class SwitchingFunction0(private val target: Any?, private val kind: Int) : Function0<Any?> {
  @Suppress("NOTHING_TO_INLINE")
  override fun invoke(): Any? = when (kind) {
    0 -> {(target as HomeBackgroundPermissionUi).run {
                val currentVersion = threshold

                // onVersionTooLow runs when no listed version exceeds threshold, e.g. versions [3,
                // 5] with threshold 5, or an empty table; finishUpdate runs in every case.
                if (!VersionTable.versions.any { it > currentVersion }) {
                    onVersionTooLow()
                }

                finishUpdate()

            };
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

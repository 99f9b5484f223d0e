/*
 * Routes four unrelated callbacks by kind: 0 passes a Boolean to NavMenuFragment's location check,
 * 1 posts a runnable to NotificationFullScreenActivity's UI thread, 2 applies a loading flag to a
 * BaseLoadMoreView, and other kinds turn a status code into HourlyFragment's refresh, empty and
 * error state. The arg and owner casts must match the kind.
 */
package app.debugsettings

import android.app.Activity
import android.view.View
import app.listeners.ActivityRunnable
import app.extensions.setVisibleOrGone
import app.hourly.HourlyFragment
import ui.subview.BaseLoadMoreView
import app.utils.ToastUtils
import com.obralix.weather.ui.notification.NotificationFullScreenActivity

class DispatchCallback(
    @JvmField val owner: Any,
    @JvmField val kind: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                (owner as NavMenuFragment).checkLocationSettings(arg as Boolean)
            }

            1 -> {
                arg as Int
                val activity: Activity = owner as NotificationFullScreenActivity
                // runOnUiThread runs the runnable at once when already on the UI thread and posts
                // it otherwise.
                activity.runOnUiThread(ActivityRunnable(activity, 0))
            }

            2 -> {
                val enabled = arg as Boolean
                val view = owner as BaseLoadMoreView<*, *>
                view.loadingEnabled = enabled
                if (!enabled) {
                    // Only disabling touches the arrow: it becomes GONE when visibleOnAttach is
                    // true and VISIBLE otherwise. The callback always gets the inverted flag.
                    view.arrowView?.visibility =
                        if (view.visibleOnAttach) View.GONE else View.VISIBLE
                }
                view.animationCallback?.invoke(!enabled)
            }

            else -> {
                // 1 = refreshing, -1 = refresh failed
                val status = arg as Int?
                val fragment = owner as HourlyFragment
                // Any status other than 1, including null, stops the spinner, and only -1 also
                // reports a failure.
                if (status == 1) {
                    val binding = fragment.binding
                    if (binding != null) {
                        binding.swipeRefresh.isRefreshing = true
                    }
                    if (!fragment.loaded) {
                        fragment.hourlyView?.setLoadingViewVisible(false)
                    }
                } else {
                    val binding = fragment.binding
                    if (binding != null) {
                        binding.swipeRefresh.isRefreshing = false
                    }
                    if (status == -1) {
                        // With no entity loaded, the empty text replaces the list. With an earlier
                        // entity, the list stays and only a toast appears.
                        if (fragment.weatherEntity == null) {
                            val emptyBinding = fragment.binding
                            if (emptyBinding != null) {
                                emptyBinding.tvEmpty.setVisibleOrGone(true)
                                emptyBinding.rvHourly.setVisibleOrGone(false)
                            }
                        } else {
                            ToastUtils.showToast(fragment.context, 2131821091, 1)
                        }
                    }
                }
            }
        }
    }
}

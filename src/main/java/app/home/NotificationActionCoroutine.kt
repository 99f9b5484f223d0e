/*
 * After a 500 ms wait, hands any pending notification action to the current weather page, but only
 * while the activity is resumed.
 */
package app.home

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.delay

suspend fun notificationActionCoroutine(fragment: HomeFragment) {
    delay(500L)
    fragment.mainActivity?.takeIf { it.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) }
      ?.let { fragment.currentPageWeather()?.handlePendingNotificationAction() }
}

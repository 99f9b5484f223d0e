/*
 * Dispatches one click handler by `kind`, casting the untyped `binding` and `source` to whatever
 * that branch expects, so a mismatched pair throws ClassCastException on the first click. Kind 0
 * logs the tomorrow-notification switch state, and kind 1 opens tomorrow's weather behind the 300
 * ms throttle shared through ClickThrottle. Kind 2 clears the search box, or navigates back when
 * it is already empty, and every other kind hands the tapped suggestion to the adapter's listener.
 */
package app.listeners

import app.listeners.DailyTimeDialogFragment as DailyNotificationFragment

import android.os.SystemClock
import android.view.View
import com.obralix.weather.ui.notification.TomorrowNotificationFullScreenActivity
import com.obralix.norterio.models.Address
import app.ui.binding.NotificationSettingsBinding
import app.ui.binding.SearchBinding as SearchBarBinding
import app.search.SearchFragment as SearchLocationFragment
import searchadapter.SuggestionAdapter
import app.analytics.AnalyticsEvent as NotificationToggleType
import app.analytics.AnalyticsEvent as SearchAction
import app.notification2.ClickThrottle

class ActionClickListener(
    private val kind: Int,  // 0 = daily notification toggle, 1 = open weather, 2 = clear, otherwise suggestion
    private val binding: Any,
    private val source: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The event is chosen from the switch's checked state at the moment the click is
                // handled, and only its event name reaches the fragment, with an empty second
                // argument.
                val actionName = if ((binding as NotificationSettingsBinding).switchTomorrowNotification.isChecked) {
                    NotificationToggleType.NOTIFICATION_TOMORROW_ON
                } else {
                    NotificationToggleType.NOTIFICATION_TOMORROW_OFF
                }.eventName
                (source as DailyNotificationFragment).logButtonClick(actionName, "")
            }
            1 -> {
                // ignore clicks within 300 ms of the previous one
                if ((SystemClock.elapsedRealtime() - ClickThrottle.lastClickTime) >= 300L) {
                    // Only accepted clicks move the timestamp, so a burst of rejected taps does
                    // not extend the blocked window.
                    ClickThrottle.lastClickTime = SystemClock.elapsedRealtime()
                    val activity = binding as TomorrowNotificationFullScreenActivity
                    val address = source as Address
                    activity.openTomorrowWeather(address)
                }
            }
            2 -> {
                val action = SearchAction.SEARCH_LOCATION_SUGGESTION
                val searchLocationFragment = binding as SearchLocationFragment
                // Logged before the branch, so both the clear path and the back path record
                // "clearText".
                searchLocationFragment.logButtonClick("clearText", "")
                val searchBarBinding = source as SearchBarBinding
                val text = searchBarBinding.searchInput.text
                // A null or empty input makes the clear button act as back, so a second tap after
                // clearing leaves the screen.
                if (text == null || text.length == 0) {
                    // When the fragment has no activity the safe calls skip navigation and the
                    // click does nothing further.
                    val dispatcher = searchLocationFragment.activity?.onBackPressedDispatcher
                    dispatcher?.onBackPressed()
                } else {
                    searchBarBinding.searchInput.setText("")
                    searchLocationFragment.updateEmptyAdView(false, false)
                }
            }
            else -> {
                val holder = binding as SuggestionAdapter.SuggestionViewHolder
                // getAdapterPosition returns -1 while the holder is unbound or a layout is
                // pending; such clicks are dropped.
                val pos = holder.getAdapterPosition()
                if (pos >= 0) {
                    val adapter = source as SuggestionAdapter
                    // The upper bound guards against `cities` having shrunk since the row was
                    // bound; with no listener set nothing happens.
                    if (pos < adapter.cities.size) {
                        adapter.listener?.invoke(adapter.cities.get(pos))
                    }
                }
            }
        }
    }
}

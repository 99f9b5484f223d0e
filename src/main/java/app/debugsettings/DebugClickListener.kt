/*
 * Dispatches a click by kind. Kind 0 builds a multi-choice dialog of event-logging switches from a
 * stored JSON config. Kinds 1 to 3 each call one action on their fragment, and any other kind runs
 * the target as a Runnable. The target's type must match the kind, or the cast fails.
 */
package app.debugsettings

import android.view.View
import app.debugsettings.PermissionResultCallback as FirebaseEventsSelectionCallback
import ads.AdsManager2
import app.listeners.RealtimeNotificationFragment
import app.utils.PreferenceReader
import app.weather.warningsettings.NotificationBadWeatherWarningFragment
import app.widget.settings.MainFragment
import com.afollestad.materialdialogs.MaterialDialog

class DebugClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as SettingsFragment
                // Without an attached activity, no dialog is built.
                val context = fragment.activity ?: return
                val adsManager = AdsManager2.getInstance()
                // The default JSON sets every listed flag to true, so on first use all items start
                // checked.
                val mapConfigFirebase = PreferenceReader.getString(
                    context,
                    "test_firebase_events_config",
                    "{\n  \"iap_ev_enable\": true,\n  \"show_rate_dialog_ev_enable\": true,\n  \"time_open_app_ev_enable\": true,\n  \"load_ad_ev_enable\": true,\n  \"show_ad_ev_enable\": true,\n  \"open_app_from_ev_enable\": true,\n  \"screen_view_ev_enable\": true,\n  \"click_btn_ev_enable\": true,\n  \"paid_ad_impression_ev_enable\": true,\n  \"app_exit_ev_enable\": true,\n  \"onboarding_step_enable\": true\n}\n"
                )
                val eventTypes = adsManager.parseConfigs(mapConfigFirebase)
                // Keys and values come from the same map, so index i in items matches index i in
                // status. The pre-checked indices rely on that pairing.
                val items = eventTypes.keys.toList()
                val status = eventTypes.values.toList()
                val selectedItems: ArrayList<Int> = ArrayList()
                // Example: status [true, false, true] opens the dialog with items 0 and 2 checked.
                for (i in status.indices) {
                    if (status[i]!!) {
                        selectedItems.add(i)
                    }
                }
                // The dialog is not cancelable, so it closes only through Cancel or Apply. Apply
                // hands the item names, the fragment and the activity to
                // FirebaseEventsSaveListener.
                MaterialDialog.Builder(context)
                    .cancelable(false)
                    .title("ON/OFF log FirebaseEvent theo từng loại")
                    .items(items)
                    .itemsCallbackMultiChoice(selectedItems.toTypedArray(), FirebaseEventsSelectionCallback())
                    .negativeText("Cancel")
                    .positiveText("Apply")
                    .onPositive(
                        FirebaseEventsSaveListener(
                            fragment,
                            context,
                            items
                        )
                    )
                    .show()
            }

            1 -> (target as RealtimeNotificationFragment).validateToggleChange(false)
            2 -> {
                val fragment = target as NotificationBadWeatherWarningFragment
                // The back click is logged before the back press is dispatched.
                fragment.logClickEvent("back", "")
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            3 -> (target as MainFragment).showList()
            else -> (target as Runnable).run()
        }
    }
}

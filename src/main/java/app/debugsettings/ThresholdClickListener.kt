/*
 * Handles six click kinds. Kind 0 builds an editable test dialog of bad weather warning thresholds
 * from a JSON preference and passes the fields to WeatherThresholdSaveListener on Apply. The
 * others cancel a daily time picker, dismiss a welcome dialog and run its action, open air quality
 * info, route daily news popup buttons by view id, and forward a home detail click. Each branch
 * casts target to its own type, and kinds outside 0 to 4 take the last branch.
 */
package app.debugsettings

import android.os.SystemClock
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.AnalyticsEvent
import com.afollestad.materialdialogs.MaterialDialog as AlertDialog2
import app.extensions.trackClickEvent
import app.listeners.DailyTimeDialogFragment
import logging.AppLogger
import app.notification2.WeatherUtils
import app.onboarding.WelcomeDialog
import app.permission.DailyWeatherNewsPopup
import app.utils.PreferenceReader
import com.blankj.utilcode.util.ConvertUtils
import com.obralix.weather.ui.custom.AirQualityOverviewView
import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView
import org.json.JSONObject

class ThresholdClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as SettingsFragment
                val context = fragment.activity ?: return

                // The default JSON holds four thresholds and is used when nothing is stored.
                val jsonThresholdWeatherWarning = PreferenceReader.getString(
                    context,
                    "test_weather_warning_threshold",
                    "{\n  \"uv\": 6,\n  \"humidity\": 71,\n  \"rain_probability\": 90,\n  \"air_quality\": 101\n}"
                )

                // A null or empty string gives no rows. Any parse failure, such as a value getInt
                // cannot convert, is logged and also yields an empty map, so the dialog opens with
                // no fields.
                val threshold = if (jsonThresholdWeatherWarning.isNullOrEmpty()) {
                    mutableMapOf<String, Int>()
                } else {
                    try {
                        val map = mutableMapOf<String, Int>()
                        val json = JSONObject(jsonThresholdWeatherWarning)
                        // mutableMapOf keeps insertion order, so the rows follow the order in
                        // which the JSON object yields its keys.
                        json.keys().forEach { key ->
                            map[key] = json.getInt(key)
                        }
                        map
                    } catch (e: Exception) {
                        AppLogger.logError(e)
                        mutableMapOf<String, Int>()
                    }
                }

                val displayKeys = threshold.keys.toList()
                val values = threshold.values.toList()
                val linearLayout = LinearLayout(context)
                linearLayout.orientation = LinearLayout.VERTICAL
                // Each row pairs a 150 dp key label with a 100 dp field. displayKeys and values
                // come from the same map, so index i refers to one entry in both.
                for (index in values.indices) {
                    val layout = LinearLayout(context)
                    layout.orientation = LinearLayout.HORIZONTAL

                    val key = displayKeys[index]
                    val txtKey = TextView(context)
                    txtKey.text = key
                    txtKey.textSize = 15f
                    txtKey.width = ConvertUtils.dp2px(150f)

                    layout.addView(txtKey)

                    val thresholdValue = values[index]
                    val edtValue = EditText(context)
                    edtValue.setText(thresholdValue.toString())
                    edtValue.textSize = 15f
                    edtValue.width = ConvertUtils.dp2px(100f)
                    // The field is tagged with its key. TYPE_CLASS_NUMBER limits input to plain
                    // digits.
                    edtValue.tag = key
                    edtValue.inputType = InputType.TYPE_CLASS_NUMBER

                    layout.addView(edtValue)

                    linearLayout.addView(layout)
                }

                val builder = AlertDialog2.Builder(context)
                builder.cancelable(false)
                builder.canceledOnTouchOutside(false)
                builder.title("Bad Weather Warning threshold")
                // The row container is wrapped in the dialog's scroll view. The save listener gets
                // this same container and key list, and Cancel only closes the dialog.
                builder.customView(linearLayout, true)
                builder.negativeText("Cancel")
                builder.positiveText("Apply")
                builder.onPositive(
                    WeatherThresholdSaveListener(displayKeys, linearLayout, context, fragment))
                builder.show()
            }
            1 -> {
                val eventToTrack = AnalyticsEvent.NOTIFICATION_ONGOING_ON
                val helper = target as DailyTimeDialogFragment
                helper.logButtonClick("cancel", "dailyMorningTime")
                // If there is no picker dialog, nothing is cancelled.
                helper.pickerDialog?.cancel()
            }
            2 -> {
                val dialog = target as WelcomeDialog
                dialog.logButtonClick("allow")
                // The dialog is dismissed before its optional primary action runs, and a null
                // action is skipped.
                dialog.dismiss()
                dialog.onPrimaryAction?.invoke()
            }
            3 -> {
                val time = AirQualityOverviewView.DEFAULT_STATE
                val view = target as AirQualityOverviewView
                // Clicks are ignored while isShimmerVisible is true.
                if (!view.isShimmerVisible) {
                    trackClickEvent(AnalyticsEvent.HOME_AIR_QUALITY_INFO_AIR_POLLUTION_LEVEL)
                    view.showAqiInfoDialog()
                }
            }
            4 -> {
                // This branch needs the clicked view. Its id is matched against three fixed
                // values, each with its own event, and any other id does nothing. The first branch
                // notifies and dismisses before tracking, while the other two track first.
                if (v == null) return
                val id = v.id
                val weatherNewsPopup = target as DailyWeatherNewsPopup
                if (id == 2131296398) {
                    weatherNewsPopup.notifyAndDismiss()
                    trackClickEvent(AnalyticsEvent.DAILY_WEATHER_NEWS_OK)
                } else if (id == 2131296400) {
                    trackClickEvent(AnalyticsEvent.DAILY_WEATHER_NEWS_DETAIL)
                    // A null action opens the news screen with no action. The settings branch
                    // passes a fixed action string instead.
                    weatherNewsPopup.openNewsScreen(null)
                } else if (id == 2131297407) {
                    trackClickEvent(AnalyticsEvent.DAILY_WEATHER_NEWS_SETTINGS)
                    val action = "ACTION_OPEN_SETTINGS_DAILY_NEWS"
                    weatherNewsPopup.openNewsScreen(action)
                }
            }
            else -> {
                val lastAddressId = ItemHomeDetailView.DEFAULT_VALUE
                val current = SystemClock.elapsedRealtime()
                // Applies the 300 ms debounce shared with the other listeners. An accepted click
                // passes the detail view itself to onDetailClick, if that is set.
                if (current - WeatherUtils.lastAddressId < 300L) return
                WeatherUtils.lastAddressId = SystemClock.elapsedRealtime()

                val detailView = target as ItemHomeDetailView
                val listener = detailView.onDetailClick
                if (listener != null) {
                    listener.invoke(detailView)
                }
            }
        }
    }
}

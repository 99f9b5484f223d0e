/*
 * Dispatches values to one of three fragments by kind. Kind 0 selects the address for the ongoing
 * notification. Kind 1 maps a chosen icon set to an analytics style and opens a style preview. Any
 * other kind applies a weather entity to the weather page: it may start a tomorrow-forecast task,
 * binds current, hourly, daily and sun/moon data, refreshes the radar and widget, and finally
 * retries any pending navigation.
 */
package app.listeners

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.analytics.ThemeStyle
import app.base.TrackedFragment
import app.extensions.safeRunOnBackgroundThread
import app.extensions.setInvisible
import app.extensions.setVisible
import app.extensions.trackClickEvent
import app.iconmap.RadarLayers
import app.image.WeatherStateCodes
import app.notification2.formatWithPattern
import app.style.ui.StylePreviewFragment
import app.theme.IconFragment
import app.util.IdentifiedItem
import app.util.ThemeIconItem
import app.weather2.TaskRunner as TaskRunner2
import weatherpage.CheckPendingActionJob
import weatherpage.DailyForecastRunnable
import weatherpage.WeatherPageFragment
import com.obralix.weather.ui.main.MainActivity
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class WeatherCallback(private val target: TrackedFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val address = value as Address
                val fragment = target as DailyTimeDialogFragment
                fragment.selectedAddress = address

                // The id is widened to Long for storage; the ongoing notification is refreshed
                // only when it is enabled.
                fragment.mPreferences.putLong(address.id.toLong(), "pref_address_id_for_on_going_notification")
                fragment.updateAddressName(address.addressName)
                if (fragment.mPreferences.isOngoingNotificationEnable) {
                    fragment.mViewModel.updateOngoingNotification(fragment.appContext, true, null)
                }
            }
            1 -> {
                val item = value as IdentifiedItem
                val fragment = target as IconFragment

                // Each of the four radar option ids picks a style; any other id falls back to the
                // default style, the same one windOption gives.
                val eventType = when {
                    item.id == RadarLayers.windOption.id -> ThemeStyle.STYLE_ICON_SET_DEFAULT
                    item.id == RadarLayers.pressureOption.id -> ThemeStyle.STYLE_ICON_SET_FLAT
                    item.id == RadarLayers.temperatureOption.id -> ThemeStyle.STYLE_ICON_SET_LINE
                    item.id == RadarLayers.precipitationOption.id -> ThemeStyle.STYLE_ICON_SET_3D
                    else -> ThemeStyle.STYLE_ICON_SET_DEFAULT
                }
                trackClickEvent(eventType)

                (fragment.getActivity() as? MainActivity)?.let {
                    val fromScreen = fragment.fromScreen
                    val bundle = Bundle().apply {
                        putInt("background_icon_theme_id", item.id)
                        putSerializable("FROM_SCREEN", fromScreen)
                        if (item is ThemeIconItem) {
                            putInt("theme_name", item.themeName)
                        }
                    }
                    it.addFragment(StylePreviewFragment().apply { arguments = bundle }, null)
                }
            }
            else -> {
                val weatherInfo = value as WeatherEntity?
                val fragment = target as WeatherPageFragment
                val activity: MainActivity? = fragment.mMainActivity

                // The forecast task runs only for a non-null entity whose activity tomorrow
                // address equals this page's address. needUpdate carries the background result
                // into DailyForecastRunnable.
                if (weatherInfo != null && activity?.tomorrowAddressId != null && activity.tomorrowAddressId == fragment.mAddressId) {
                    // Result shared between the background task and the follow-up callback
                    val needUpdate = Ref.ObjectRef<List<com.obralix.norterio.models.weather.DataDay>?>()
                    safeRunOnBackgroundThread(activity, TaskRunner2(2, needUpdate, weatherInfo), DailyForecastRunnable(needUpdate, weatherInfo, activity, fragment))
                }

                val addressFragment = fragment.mAddress
                // Nothing is applied when the page has no address or the entity belongs to another
                // address.
                if (addressFragment == null || weatherInfo!!.getAddressId() != addressFragment.id) {
                    return
                }

                val currentWeatherInfo = fragment.mWeatherEntity
                // An entity with the same id as the one shown is not rebound, but pending
                // navigation is still retried.
                if (currentWeatherInfo != null && weatherInfo.id == currentWeatherInfo.id) {
                    retryNavigationAction(fragment, fragment.mMainActivity)
                    return
                }

                fragment.mWeatherEntity = weatherInfo
                // Without a binding, the entity is stored but nothing is drawn.
                val binding = fragment.mBinding ?: return
                binding.llEmptyData.setInvisible()
                binding.groupWeatherData.setVisible()

                val isTemperatureUnit = fragment.mPreferencesHelper.isTemperatureUnit
                // Old current values are cleared before the unit label and the new data are
                // applied below.
                fragment.clearCurrentlyValues()
                fragment.getCurrentlyView()?.setUnitLabel(isTemperatureUnit)

                val weatherData = fragment.mWeatherEntity ?: return
                fragment.mTimeZoneOffset = weatherData.offsetMillis
                updateToolbarTime(fragment, fragment.isShowAsSubView)

                weatherData.currently?.let { fragment.getCurrentlyView()?.showCurrentWeather(it, weatherData.dataDay) }

                weatherData.hourly?.let { hourly ->
                    val contentView = fragment.getHourlyView()?.contentView
                    // If the hourly list already has items, the data binds at once; otherwise
                    // binding is posted on mHandler 300 ms later. The daily block below follows
                    // the same rule.
                    if (contentView != null && contentView.adapter.itemCount > 0) {
                        fragment.bindHourlyData(hourly)
                    } else {
                        fragment.mHandler.postDelayed({ fragment.bindHourlyData(hourly) }, 300)
                    }
                }

                weatherData.daily?.let { daily ->
                    val contentView = fragment.getDailyView()?.contentView
                    if (contentView != null && contentView.adapter.itemCount > 0) {
                        fragment.bindDailyData(daily)
                    } else {
                        fragment.mHandler.postDelayed({ fragment.bindDailyData(daily) }, 300)
                    }
                }

                weatherData.let { weather ->
                    fragment.bindCurrentlyData(weather)
                    fragment.bindSunMoonData(weather)
                }

                // The header counts as detached only when the radar has a header view that the
                // scroll helper's header list lacks. The radar address is updated in every other
                // case, including when there is no radar view.
                val isHeaderDetached = fragment.getRadarView()?.headerView?.let { fragment.listScrollHelper?.headerViews?.contains(it) == false } ?: false
                if (!isHeaderDetached) {
                    fragment.updateRadarAddress()
                }

                fragment.updateHomeWidget()

                // This runs last, after all data has been bound.
                retryNavigationAction(fragment, fragment.mMainActivity)
            }
        }
    }

    private fun updateToolbarTime(fragment: WeatherPageFragment, isShowAsSubView: Boolean) {
        // Pages shown as a subview leave the toolbar and themed background untouched.
        if (!isShowAsSubView) {
            fragment.updateToolbarTime()

            val currently = fragment.mWeatherEntity?.currently
            currently?.let { current ->
                val state = current.icon
                fragment.apply {
                    if (mBinding != null) {
                        // The current hour is read in the location's time offset, for example "21"
                        // parsed to 21, and passed with the icon to adjustWeatherState to set the
                        // background status.
                        val hour = formatWithPattern(mTimeZoneOffset, System.currentTimeMillis(), "HH").toInt()
                        mThemeBackground?.setWeatherStatus(WeatherStateCodes.adjustWeatherState(hour, state, false))
                    }
                }
            }
        }
    }

    private fun retryNavigationAction(fragment: WeatherPageFragment, activity: MainActivity?) {
        // Does nothing unless the activity has a pending navigation; the check then runs in the
        // fragment's lifecycle scope.
        activity?.pendingNavigation?.let { pendingNavigation ->
            fragment.lifecycleScope.launch { CheckPendingActionJob(fragment, pendingNavigation).run() }
        }
    }
}

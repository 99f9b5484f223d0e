/*
 * Consumes values pushed to three screens, chosen by kind: kind 0 reacts to notification-type
 * events in NavMenuFragment, kind 1 binds an air-quality result pair into
 * AirQualityDetailFragment, and other kinds store a WeatherEntity in HourlyFragment and pass on
 * its hourly list. The air-quality path shows the data, saves it on the IO dispatcher, builds the
 * menu and then posts delayed view work on the fragment's main handler. The arg and owner casts
 * must match the kind.
 */
package app.debugsettings

import app.actions.FragmentAction
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import airquality.detail.AirQualityDetailFragment
import airquality.detail.DelayedActionRunnable as AqiBindingRunnable
import app.airquality.detail.AqiDataSaveTask
import airquality.detail.AirQualityAdapter as AqiMenuAdapter
import airquality.detail.ViewBinderLambda as MenuSelectListener
import app.runnables.BindingRunnable as ViewBindingRunnable
import app.aqi.AqiHelper
import app.base.ScreenAnalyticsFragment
import app.hourly.HourlyFragment
import app.airquality.lifestyle.LifeStyle as AqiMenuType
import notification.NotificationType
import app.runnables.BindingRunnable
import com.obralix.norterio.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData

class DataConsumer(@JvmField val owner: ScreenAnalyticsFragment, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // Only LOCK_SCREEN events resync the lock-screen toggle with the stored
                // preference, while null and other types are ignored.
                if ((arg as NotificationType?) == NotificationType.LOCK_SCREEN) {
                    val fragment = owner as NavMenuFragment
                    fragment.mBinding.itemLockScreen.setToggleEnable(
                        fragment.mPreferencesHelper.isLockScreenEnable
                    )
                }
            }

            1 -> {
                val pair = arg as androidx.core.util.Pair<*, *>?
                val fragment = owner as AirQualityDetailFragment
                // The spinner stops before any check, so even a null pair ends the refresh. A null
                // pair then does nothing more, and a pair without data shows the overview error.
                fragment.mBinding.swipeRefresh.isRefreshing = false
                if (pair != null) {
                    val data = pair.second as AqiAllData?
                    if (data == null) {
                        fragment.mBinding.airQualityOverview.showError(FragmentAction(fragment, 1))
                    } else {
                        // first is cast to a non-null Boolean, so a pair carrying data with a null
                        // first throws here.
                        val enabled = pair.first as Boolean
                        val binding = fragment.mBinding
                        val aqiDetail = data.aqiDetail
                        fragment.tabTypes = aqiDetail?.listPollutantHasValue
                        binding.airQualityOverview.updateAirState(data.aqiDetail)
                        fragment.aqiDataListener?.invoke(data)
                        val context = fragment.context
                        val activity = if (context is AppCompatActivity) context else null
                        // The save task is launched only when the context is an AppCompatActivity. Otherwise
                        // the data is displayed but not saved.
                        if (activity != null) {
                            // lifecycleScope ties the save coroutine to the activity's lifecycle,
                            // so it is cancelled if the activity is destroyed first.
                            val scope = activity.lifecycleScope
                            val io = Dispatchers.IO
                            @Suppress("UNCHECKED_CAST")
                            scope.launch(
                                io,
                                block = AqiDataSaveTask(fragment, data, null) as suspend CoroutineScope.() -> Unit
                            )
                        }
                        fragment.aqiStatus =
                            AqiHelper.getAqiInfo(fragment.requireContext(), data.aqiDetail.reallyAqiIntValue)
                        val list = ArrayList(AqiMenuType.entries)
                        val adapter = AqiMenuAdapter()
                        adapter.items = list
                        adapter.listener = MenuSelectListener(fragment, 0)
                        // The first menu entry is selected and its listener called directly before
                        // the adapter is attached, so the selection handler runs for that entry
                        // without a user tap.
                        val selectedItem = list[0]
                        adapter.selectedItem = selectedItem
                        adapter.listener?.onItemSelected(selectedItem)
                        binding.rvMenu.adapter = adapter
                        val handler = fragment.mainHandler
                        // The BindingRunnable runs after 200 ms on every bind, and the second
                        // runnable runs after 500 ms only when first is true.
                        handler.postDelayed(BindingRunnable(binding, 2), 200L)
                        if (enabled) {
                            handler.postDelayed(AqiBindingRunnable(binding, 0), 500L)
                        }
                        if (fragment.pendingScroll) {
                            // The flag is cleared before posting, so one pending request yields
                            // one delayed runnable even if data binds again.
                            fragment.pendingScroll = false
                            handler.postDelayed(ViewBindingRunnable(binding, 1), 500L)
                        }
                    }
                }
            }

            else -> {
                val entity = arg as WeatherEntity
                val fragment = owner as HourlyFragment
                fragment.weatherEntity = entity
                // The entity and offset are stored even when hourly or its data is null. The list
                // is passed on, as a fresh ArrayList copy, only when both exist.
                fragment.offsetMillis = entity.offsetMillis
                val hourly = entity.hourly
                if (hourly != null) {
                    val data = hourly.data
                    if (data != null) {
                        fragment.updateHourlyData(ArrayList(data))
                    }
                }
            }
        }
    }
}

/*
 * Routes a single callback result by kind to one of three UI actions. Kind 0 checks Play update
 * info and either starts an update flow or completes an update already in progress. Kind 1 feeds
 * moon phase data to its detail fragment and, on the first load, shows and scrolls to today's
 * phase. Any other kind handles a tap on a home detail tile: it logs an analytics event, then
 * builds a full-screen chart dialog with a unit-labelled title, a chart view chosen by chart kind
 * and a banner ad.
 */
package app.dialog

import android.app.Dialog
import android.util.Log
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.extensions.lifecycleScope
import ads.AdsManager2
import app.analytics.AnalyticsEvent
import ui.weather.chart.BarChartView
import ui.weather.chart.ChartType
import ui.weather.chart.LineChartView
import ui.weather.chart.PieChartView
import ui.weather.chart.WeatherChartDialog
import app.di.AppServices
import app.extensions.isActivityAlive
import app.extensions.makeFullScreen
import app.extensions.trackClickEvent
import app.math.roundTo
import app.moonphase.MoonPhaseDetailFragment
import app.ui.binding.DetailBinding
import app.ui.listener.DetailContentView
import app.notification2.WeatherUtils.getPressureUnitLabel as pressureUnitLabel
import app.notification2.WeatherUtils.getWindSpeedUnitLabel as windSpeedUnitLabel
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.data.models.MoonPhaseData
import com.obralix.weather.data.models.Pressure
import com.obralix.weather.data.models.VisibilityUnit
import com.obralix.weather.data.models.WindSpeed
import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView
import com.obralix.weather.ui.main.MainActivity
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * target and extra are cast according to kind, so each kind must be built with the matching pair
 * or invocation throws ClassCastException.
 */
class UiCallback(
    private val kind: Int,
    private val target: Any,
    private val extra: Any?,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                result as com.google.android.play.core.appupdate.AppUpdateInfo
                Log.i("InAppUpdateUtils", "checkAppUpdate - updateAvailability: ${result.updateAvailability()}")
                val status = result.updateAvailability()
                // 2: update available, 3: update already in progress
                if (status == 2 || status == 3) {
                    // proceed only if an immediate (1) or flexible (0) update is allowed
                    if ((result.isUpdateTypeAllowed(com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(1))) ||
                        (result.isUpdateTypeAllowed(com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(0)))) {
                        target as MainActivity
                        // Status 2 starts a flow asking for flexible mode (0), which
                        // startUpdateFlowForResult raises to 1 at priority 4 or more; status 3
                        // goes straight to completeUpdate.
                        if (status == 2) {
                            val manager = extra as com.google.android.play.core.appupdate.AppUpdateManager
                            target.lifecycleScope.launch(Dispatchers.Main) {
                                startUpdateFlowForResult(0, result, target, manager)
                            }
                        } else
                            target.completeUpdate()
                    }
                }
            }


            1 -> {
                // Unchecked cast; the element type is not verified until the items are used.
                val items = result as List<MoonPhaseData>
                val fragment = target as MoonPhaseDetailFragment
                fragment.adapter?.submitMoonPhases(items, fragment.mCalendar)
                // needsLoad makes the jump to today's phase a one-time step on the first delivery;
                // later deliveries scroll the extra binding's list back to the top instead.
                if (fragment.needsLoad) {
                    fragment.needsLoad = false

                    // Midnight today in the fragment calendar's time zone, compared by exact
                    // milliseconds against each item's time.
                    val calendar = Calendar.getInstance(fragment.mCalendar.timeZone).apply {
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)

                    }
                    // If no item starts exactly at that midnight, nothing is shown or scrolled,
                    // although needsLoad has already been cleared.
                    items.firstOrNull {
                        it.time == calendar.timeInMillis
                    }?.let { moonPhaseToShow ->
                        fragment.showMoonPhase(moonPhaseToShow)

                        fragment.binding?.apply {
                            val prefixText = fragment.requireContext().getString(R.string.illumination)
                            // The value is multiplied by 100, divided by 100 and multiplied by 100
                            // again, with roundTo applied twice, so the net scale is ×100 and the
                            // label reads "<prefix>: <value>%".
                            val formattedNumber = roundTo(roundTo(moonPhaseToShow.illumination * 100.0) / 100.0 * 100.0)
                            windText.text = prefixText + ": " + formattedNumber + "%"
                            list.scrollToPosition(items.indexOf(moonPhaseToShow))
                        }
                    }
                } else {
                    (extra as DetailBinding).list.scrollToPosition(0)
                }

            }

            else -> {
                // For a tile click, result is the tapped tile, extra is the type string passed to
                // the chart dialog, and target is the detail content view.
                val view = result as ItemHomeDetailView
                val type = extra as String
                val wdv = target as DetailContentView
                val detailsGridBinding = wdv.binding
                // detailView4 and any view not listed both log the ozone event.
                val event = when (view) {
                    detailsGridBinding.detailView7 -> {
                        AnalyticsEvent.HOME_DETAILS_INFO_ITEM_RAIN_PROBABILITY
                    }

                    detailsGridBinding.detailView5 -> {
                        AnalyticsEvent.HOME_DETAILS_INFO_ITEM_PRECIPITATION
                    }

                    detailsGridBinding.detailView3 -> {
                        AnalyticsEvent.HOME_DETAILS_INFO_ITEM_HUMIDITY
                    }

                    detailsGridBinding.detailView8 -> {
                        AnalyticsEvent.HOME_DETAILS_INFO_ITEM_UV_INDEX
                    }

                    detailsGridBinding.detailView2 -> {
                        AnalyticsEvent.HOME_DETAILS_INFO_ITEM_CLOUD_COVER
                    }

                    detailsGridBinding.detailView9 -> {
                        AnalyticsEvent.HOME_DETAILS_INFO_ITEM_VISIBILITY
                    }

                    detailsGridBinding.detailView12 -> {
                        AnalyticsEvent.HOME_DETAILS_INFO_ITEM_WIN_SPEED
                    }

                    detailsGridBinding.detailView11 -> {
                        AnalyticsEvent.HOME_DETAILS_INFO_ITEM_WIND_DIRECTION
                    }

                    detailsGridBinding.detailView10 -> {
                        AnalyticsEvent.HOME_DETAILS_INFO_ITEM_WIND_CHILL
                    }

                    detailsGridBinding.detailView1 -> {
                        AnalyticsEvent.HOME_DETAILS_INFO_ITEM_DEW_POINT
                    }

                    detailsGridBinding.detailView6 -> {
                        AnalyticsEvent.HOME_DETAILS_INFO_ITEM_PRESSURE
                    }

                    detailsGridBinding.detailView4 -> {
                        AnalyticsEvent.HOME_DETAILS_INFO_ITEM_OZONE
                    }

                    else -> {
                        AnalyticsEvent.HOME_DETAILS_INFO_ITEM_OZONE
                    }
                }
                // The event is logged before any chart checks, so taps on tiles without a chart
                // are still counted.
                trackClickEvent(event)
                val fragmentManager: FragmentActivity? = wdv.fragmentManager
                fragmentManager?.let { fragmentActivity ->
                    if (view.icon > -1) {
                        // The tile tag must be the exact name of a ChartType constant, otherwise
                        // valueOf throws IllegalArgumentException.
                        val dataType = ChartType.valueOf(view.tag.toString())
                        // A missing entry becomes emptyList(), which is not an ArrayList, so
                        // absent data also skips the dialog.
                        val items = wdv.chartData[dataType] ?: emptyList()
                        // the chart dialog is only shown for mutable list data
                        if (items is ArrayList) {
                            val localValue = wdv.timeZoneOffset
                            // The dialog is stored on the content view before it is built up, so
                            // it stays there even when it is never shown.
                            val dialog = WeatherChartDialog(fragmentActivity, view, localValue, items, type)
                            wdv.chartDialog = dialog
                            // A plain full-screen Dialog hosts the chart dialog's layout, and the
                            // chart container is handed to addChartContainer before the chart view
                            // is added to it below.
                            val dialogContext = Dialog(fragmentActivity)
                            dialogContext.makeFullScreen()
                            dialogContext.setContentView(dialog.binding.root)
                            dialog.addChartContainer(dialog.binding.containerChart)
                            val chartType = dialog.type
                            val context = BaseApplication.appContext
                            // Without an application context there is no unit, and the title stays
                            // bare.
                            val unit: String? = if (context != null) {
                                if (AppServices.instance == null) {
                                    AppServices.instance = AppServices()
                                }
                                val helper: PreferencesHelper = AppServices.instance!!.getPreferencesHelper(context)
                                // The unit follows the chart type's ordinal: 2 gives pressure, 3
                                // the raw precipitation preference, 6 wind speed, 7 and 9 one
                                // fixed string resource, and 8 visibility; every other ordinal has
                                // no unit.
                                when (chartType.ordinal) {
                                    2 -> pressureUnitLabel(context, Pressure.valueOf(helper.pressureUnit))
                                    3 -> helper.precipitationUnit
                                    6 -> windSpeedUnitLabel(context, WindSpeed.valueOf(helper.windSpeedUnit))
                                    7, 9 -> context.resources.getString(2131821526)
                                    8 -> {
                                        // Only the Kmh and Mph visibility units get labels; any
                                        // other unit yields an empty string rather than null.
                                        val visibilityUnit = VisibilityUnit.valueOf(helper.visibilitySpeedUnit)
                                        val unitName = visibilityUnit.toString()
                                        if (unitName == VisibilityUnit.Kmh.toString()) {
                                            context.getString(2131821515)
                                        } else if (unitName == VisibilityUnit.Mph.toString()) {
                                            context.getString(2131821520)
                                        } else {
                                            ""
                                        }
                                    }
                                    else -> null
                                }
                            } else {
                                null
                            }
                            dialog.binding.run {
                                // A non-null unit is appended in parentheses, e.g. subtitle "Wind"
                                // with unit "km/h" gives "Wind (km/h)"; an empty unit still adds "
                                // ()", while null adds nothing.
                                title.text = dialog.itemView.subTitle.plus(unit?.let { " ($it)" } ?: "")
                                icon.setImageResource(dialog.itemView.icon)
                            }
                            val ctx = dialogContext.context
                            val holder: FrameLayout = dialog.binding.containerChart
                            // A chart kind ordinal of 1 gives a line chart, 2 a bar chart, and any
                            // other ordinal a pie chart.
                            val chartView = when (chartType.kind.ordinal) {
                                1 -> LineChartView(ctx, null)
                                2 -> BarChartView(ctx, null)
                                else -> PieChartView(ctx, null)
                            }
                            dialog.chartView = chartView
                            // Only line charts take a fill colour, and it comes from the chart
                            // type.
                            if (chartView is LineChartView) {
                                chartView.setFillChartAreaHexColor(dialog.type.fillHexColor)
                            }
                            // Items, address and type are read back from the dialog's own fields.
                            chartView.setData(dialog.items, dialog.address, dialog.type)
                            holder.addView(chartView)
                            // A banner is requested into the dialog's banner container each time a
                            // chart dialog is built.
                            AdsManager2.getInstance().showBanner(dialog.binding.bannerContainer)
                            dialog.dialog = dialogContext
                            // If the activity is no longer alive, the dialog is fully built but
                            // not shown.
                            val activity = fragmentActivity.isActivityAlive()
                            if (activity) {
                                dialog.showDialog()
                            }
                        }
                    }
                }
            }
        }
    }

}

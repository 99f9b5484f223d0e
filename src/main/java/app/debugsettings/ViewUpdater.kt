/*
 * Updates three kinds of view state chosen by kind: kind 0 refreshes NavMenuFragment's toggles and
 * weather-alert row, kind 1 builds the air-quality tabs once and fills the bar chart, and other
 * kinds apply an expand flag to a BaseDetailWithRainProbabilityView. For kind 1 the pair holds a
 * dataset label and a list of (timestamp, value) pairs. The timestamps go to
 * fragment.selectedTimestamps in the same order as the chart entries, so index i there matches the
 * bar at x = i + 1.
 */
package app.debugsettings

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.airquality.AirQualityLevel
import airquality.detail.AirQualityDetailFragment
import app.airquality.detail.AqiTabSelectedListener
import app.chart.RoundedBarDataSet
import app.extensions.setGone
import app.ui.UiTask as FragmentRunnable
import ui.subview.BaseDetailWithRainProbabilityView

class ViewUpdater(@JvmField val owner: Any, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                arg as Boolean?
                val fragment = owner as NavMenuFragment
                fragment.refreshToggleStates()
                // The weather-alert row is hidden and disabled whenever current location is off,
                // and set up otherwise.
                if (!fragment.mPreferencesHelper.isCurrentLocationEnable) {
                    val alertItem = fragment.mBinding.itemSerevelWeatherAlert
                    alertItem.setGone()
                    fragment.disableWeatherAlert()
                } else {
                    fragment.setupWeatherAlert()
                }
            }

            1 -> {
                val pair = arg as androidx.core.util.Pair<*, *>?
                val fragment = owner as AirQualityDetailFragment
                val binding = fragment.mBinding
                // Tabs and the tab listener are added only while the layout is empty, so later
                // updates reuse them instead of adding duplicates.
                if (binding.tabLayout.tabCount == 0) {
                    val rootView = fragment.s().inflate(2131493183, null, false)
                        ?: throw NullPointerException("rootView")
                    val aqiTabView = rootView as AppCompatTextView
                    aqiTabView.setText(2131821455)
                    // The first tab is tagged aqi and each pollutant tab with its raw type key, so
                    // tabs stay distinguishable even though all unknown keys read Unknown.
                    aqiTabView.tag = "aqi"
                    aqiTabView.background = androidx.core.content.ContextCompat.getDrawable(fragment.requireContext(), 2131231029)
                    aqiTabView.setTextColor(androidx.core.content.ContextCompat.getColor(fragment.requireContext(), 2131100559))
                    val tabLayout = binding.tabLayout
                    val aqiTab = tabLayout.newTab()
                    aqiTab.setCustomView(aqiTabView)
                    // The second addTab argument selects the tab only when the layout was empty,
                    // so the first tab added is the one selected.
                    tabLayout.addTab(aqiTab, tabLayout.tabCount == 0)
                    val tabTypes = fragment.tabTypes
                    if (tabTypes != null) {
                        for (type in tabTypes) {
                            val typeRootView = fragment.s().inflate(2131493183, null, false)
                                ?: throw NullPointerException("rootView")
                            val typeTabView = typeRootView as AppCompatTextView
                            typeTabView.tag = type
                            typeTabView.text = when (type) {
                                "pm25" -> "PM2.5"
                                "pm10" -> "PM10"
                                "o3" -> "O3"
                                "no2" -> "NO2"
                                "so2" -> "SO2"
                                "co" -> "CO"
                                else -> "Unknown"
                            }
                            val typeTab = tabLayout.newTab()
                            typeTab.setCustomView(typeTabView)
                            tabLayout.addTab(typeTab, tabLayout.tabCount == 0)
                        }
                    }
                    tabLayout.addOnTabSelectedListener(AqiTabSelectedListener(fragment))
                    // The tab-setup runnable is posted 200 ms later, and only on the first build.
                    fragment.mainHandler.postDelayed(FragmentRunnable(fragment, 2), 200L)
                }
                val entries = ArrayList<i2.c_2>()
                val selectedTimestamps = fragment.selectedTimestamps
                // The list is cleared on every call, so a null pair or list leaves it empty and
                // the chart untouched.
                selectedTimestamps.clear()
                if ((pair?.second as ArrayList<*>?) != null) {
                    val lastIndex = (pair!!.second as ArrayList<*>).size - 1
                    val size = (pair.second as Collection<*>).size
                    var index = 0
                    // For example, three items give bars at x = 1, 2 and 3, and showSelectedDate
                    // receives the x = 3 entry. Each item must be a Pair whose second is a Number,
                    // or the casts throw.
                    while (index < size) {
                        val item = (pair.second as ArrayList<*>)[index] as androidx.core.util.Pair<*, *>
                        selectedTimestamps.add(item.first)
                        val position = index + 1
                        val entry = i2.c_2(position.toFloat(), (item.second as Number).toFloat())
                        entry.e = item.first
                        entries.add(entry)
                        if (index == lastIndex) {
                            fragment.showSelectedDate(entry)
                        }
                        index = position
                    }
                    val dataSets = ArrayList<RoundedBarDataSet>()
                    // pair.first must be a String, and it becomes the dataset label.
                    val dataSet = RoundedBarDataSet(pair.first as String, entries)
                    dataSet.k = false
                    val levels = AirQualityLevel.entries.toTypedArray()
                    val length = levels.size
                    val colorResIds = IntArray(length)
                    // One color per AirQualityLevel, in enum order, replaces whatever colors the
                    // dataset held before.
                    for (levelIndex in levels.indices) {
                        colorResIds[levelIndex] = levels[levelIndex].colorRes
                    }
                    val context = fragment.requireContext()
                    if (dataSet.a == null) {
                        dataSet.a = ArrayList()
                    }
                    dataSet.a.clear()
                    for (colorIndex in 0 until length) {
                        dataSet.a.add(context.resources.getColor(colorResIds[colorIndex]))
                    }
                    dataSet.x = 1
                    dataSets.add(dataSet)
                    val barData = i2.a_2(dataSets)
                    barData.g(false)
                    barData.j = 0.8f
                    barData.h(9.0f)
                    val chart = binding.chart
                    // An empty list clears the chart data and redraws without animation.
                    if (entries.size == 0) {
                        chart.setData(null)
                        chart.invalidate()
                    } else {
                        val xAxis = chart.xAxis
                        // The label count is the number of entries plus one, capped at 25: 3
                        // entries give 4, and 30 entries give 25.
                        var labelCount = entries.size + 1
                        if (labelCount > 25) {
                            labelCount = 25
                        }
                        xAxis.n = if (labelCount < 2) 2 else labelCount
                        xAxis.q = true
                        val formatterAxis = chart.xAxis
                        val formatter = fragment.xAxisFormatter
                        // When xAxisFormatter is null, a fallback formatter is created from the
                        // axis instead.
                        if (formatter == null) {
                            formatterAxis.f = j2.a_2(formatterAxis.m)
                        } else {
                            formatterAxis.f = formatter
                        }
                        chart.xAxis.F = -20.0f
                        chart.xAxis.i = androidx.core.content.ContextCompat.getColor(fragment.requireContext(), 2131100559)
                        chart.xAxis.a(8.0f)
                        chart.setData(barData)
                        chart.setExtraTopOffset(34.0f)
                        val chartAnimator = chart.D
                        val interpolator: TimeInterpolator = e2.b_2.a
                        // The animator drives the phaseY property from 0 to 1 over 500 ms with the
                        // given interpolator, and the chart is then redrawn.
                        val animator = ObjectAnimator.ofFloat(chartAnimator, "phaseY", 0.0f, 1.0f)
                        animator.interpolator = interpolator
                        animator.duration = 500L
                        animator.addUpdateListener(chartAnimator.a)
                        animator.start()
                        chart.invalidate()
                    }
                }
            }

            else -> {
                // arg must be a non-null Boolean. When it is false, the arrow is GONE if
                // mEnableShowMoreOnDataLoaded is set and VISIBLE otherwise. The callback always
                // gets the inverted flag together with originalHeight.
                val isComplete = arg as Boolean
                val view = owner as BaseDetailWithRainProbabilityView<*, *, *>
                view.expanded = isComplete
                if (!isComplete) {
                    view.arrowView?.visibility =
                        if (view.mEnableShowMoreOnDataLoaded) View.GONE else View.VISIBLE
                }
                view.animationCallback?.invoke(!isComplete, view.originalHeight)
            }
        }
    }
}

/*
 * Shows an air-quality card that moves between a shimmer loading state, an error state with a
 * retry button, and a loaded state with the overall AQI level and one tile per pollutant. Callers
 * use reset to enter loading, then either updateAirState with an AQIDetail or showError with a
 * retry callback. updateAirState stores the last detail and the current and previous
 * AirQualityLevel. These fields let a repeated, identical detail skip the summary rebuild, and let
 * the summary, icon and colours be redrawn only when the level changes. The info button opens
 * AqiLevelFragment only after a detail and a level have been stored.
 */
package com.obralix.weather.ui.custom

import app.aqi.ui.AqiLevelFragment
import airquality.AirQualityCache
import app.airquality.AirQualityLevel
import app.base.BaseActivity
import app.customlayout.MoreButtonOwner
import app.extensions.setGone
import app.extensions.setVisible
import app.extensions.setVisibleOrGone
import app.lifecycle.IndexViewStyleable
import databinding.AirQualityOverviewBinding
import app.ui.binding.CardItemBinding2
import logging.AppLogger
import androidx.core.content.ContextCompat
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.core.widget.TextViewCompat

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

import com.blankj.utilcode.util.NetworkUtils
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weather.ui.view.CommonMoreButtonView
import com.weather.airquality.models.aqi.detail.AQIDetail

import java.util.Locale

class AirQualityOverviewView : ShimmerFrameLayout, MoreButtonOwner<CommonMoreButtonView> {

    /**
     * Assigned once in the constructor from an inflation attached to this view, and read
     * everywhere through null-safe calls.
     */
    val binding: AirQualityOverviewBinding?

    private var aqiLevel: AirQualityLevel? = null
    /**
     * Holds the level from before the latest updateAirState and is compared with aqiLevel to
     * decide whether the summary needs redrawing. reset clears both fields, so the next update
     * with a non-null level always counts as a change.
     */
    private var previousAqiLevel: AirQualityLevel? = null
    /**
     * Last detail drawn; it drives the equality shortcut in updateAirState and must be set before
     * the info dialog can open.
     */
    private var lastAqiDetail: AQIDetail? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = AirQualityOverviewBinding.inflate(LayoutInflater.from(context), this, true)
        attrs?.let { att ->
            context.obtainStyledAttributes(att, IndexViewStyleable.styleableAttrs).apply {
                // Index 0 of IndexViewStyleable.styleableAttrs toggles the more button and
                // defaults to shown when absent; with no attrs at all, the button keeps its layout
                // visibility.
                val isShowMoreButton = getBoolean(0, true)
                binding?.let { it.btMore.setVisibleOrGone(isShowMoreButton) }
                // recycle must come after the last read from the TypedArray.
                recycle()
            }
        }
        // An empty listener makes the content area clickable, so it consumes taps without doing
        // anything.
        binding?.rootView?.setOnClickListener {}
        binding?.btShowAqiInfo?.setOnClickListener { showAqiInfoDialog() }
        binding?.tvTitle?.text = context.getString(R.string.have_label_air_quality)
        // Start the loading animation once its drawable is attached
        startShimmer()
    }

    /**
     * Swaps the error layout for the content area; the shimmer is left as it is, so callers handle
     * it themselves.
     */
    fun showLoadedState() {
        binding?.let {
            it.layoutError.setGone()
            it.rootView.setVisible()
        }
    }

    fun showAqiInfoDialog() {
        // Returns quietly until updateAirState has stored both a detail and a level.
        val currentAqiDetail = lastAqiDetail ?: return
        val currentAqi = aqiLevel ?: return
        // The view's context must be a BaseActivity because the cast is unchecked; the fragment is
        // added only when that activity is a MainActivity.
        val activity = context as BaseActivity
        AqiLevelFragment()
            .apply {
                arguments = Bundle().apply {
                    putString("extra_pollutant_name", null)
                }
            }.let {
                (activity as? MainActivity)?.addFragment(it, null)
            }
    }

    /**
     * Restores the grey placeholder under a visible shimmer, with the pollutant section and info
     * button hidden.
     */
    fun reset() {
        previousAqiLevel = null
        aqiLevel = null
        // The shimmer marks the loading state here. The animation is started only on entering it,
        // not on repeated resets.
        showShimmer(true)
        binding?.let {
            val normalColor = ContextCompat.getColor(context, R.color.material_grey_500)
            it.ivAqiIcon.setBackgroundColor(normalColor)
            it.ivAqiIcon.setImageResource(R.drawable.ic_air_quality_v2)
            // Applies the same fixed size that updateAirState uses, so the placeholder text
            // matches the loaded summary.
            binding?.tvAqiSummary?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.overview_summary_text_size))
            it.tvAqiSummary.setText(R.string.air_quality_not_available_label)
            it.viewAqiColor.setBackgroundColor(normalColor)
            it.btShowAqiInfo.setGone()
            it.layoutPollutantDetail.setGone()
            it.tvAqiValue.text = ""
            it.tvMeasurementStandard.text = ""

            showLoadedState()
        }
    }

    fun showPollutants(aqiDetail: AQIDetail) {
        binding?.let {
            if (it.layoutContainer.layoutTransition != null) {
                // Keeps the container's layout transition from animating parent layouts while the
                // pollutant section appears.
                it.layoutContainer.layoutTransition.setAnimateParentHierarchy(false)
            }
            it.layoutPollutantDetail.setVisible()
            it.btShowAqiInfo.setVisible()
            val aqiCache = AirQualityCache.getInstance()
            // aqiIndex 0 selects the US EPA label; any other value selects the WHO label.
            val measurementStandard = if (aqiCache.aqiIndex == 0) {
                aqiCache.context.getString(R.string.overview_header_measurement_standard_us_epa_aqi)
            } else {
                aqiCache.context.getString(R.string.overview_header_measurement_standard_who_standard)
            }
            it.tvMeasurementStandard.text = measurementStandard
            // A missing reading becomes "-1", which parses to a negative number and is later drawn
            // as grey N/A.
            val pollutantList = listOf(
                "pm25" to (aqiDetail.reallyAqiPm25 ?: "-1"),
                "pm10" to (aqiDetail.reallyAqiPm10 ?: "-1"),
                "o3" to (aqiDetail.reallyAqiO3 ?: "-1"),
                "no2" to (aqiDetail.reallyAqiNo2 ?: "-1"),
                "so2" to (aqiDetail.reallySo2 ?: "-1"),
                "co" to (aqiDetail.reallyAqiCo ?: "-1")
            )
            // Clearing first stops repeated calls, including the shortcut in updateAirState, from
            // stacking duplicate tiles.
            it.layoutPollutants.removeAllViews()
            pollutantList.forEach { (pollutantName, pollutantValue) ->
                val pollutantBinding = CardItemBinding2.inflate(LayoutInflater.from(context))
                pollutantBinding.tvPollutantName.text = pollutantName.uppercase(Locale.US)
                // A string that does not parse becomes 0.0, so it is coloured and shown as 0.0
                // rather than N/A.
                val value = try {
                    pollutantValue.toDouble()
                } catch (e: Exception) {
                    0.0
                }
                // Every pollutant is coloured with AirQualityLevel.fromPm25 on its own value; for
                // example, an NO2 reading of 40.0 takes the colour of fromPm25(40.0).
                val pollutantColor = ContextCompat.getColor(
                    context,
                    if (value >= 0) AirQualityLevel.fromPm25(value).colorRes else R.color.material_grey_500
                )
                pollutantBinding.cardPollutant.setCardBackgroundColor(pollutantColor)
                pollutantBinding.tvPollutantValue.text = if (value < 0) "N/A" else value.toString()
                it.layoutPollutants.addView(pollutantBinding.root)
            }
        }
    }

    /**
     * Ends loading and replaces the content with the error layout; Retry invokes onRetry and does
     * nothing when it is null.
     */
    fun showError(onRetry: (() -> Unit)?) {
        binding?.let {
            stopShimmer()
            // On leaving the loading state the shimmer is hidden and the view redrawn.
            hideShimmer()
            it.layoutError.setVisible()
            it.rootView.setGone()
            it.layoutPollutantDetail.setGone()
            // Connectivity is checked once, at call time, to choose the message.
            val stringId = if (NetworkUtils.isConnected()) {
                R.string.error_fetching_data_label
            } else {
                R.string.no_internet_title
            }
            it.tvErrorMessage.setText(stringId)
            val gotoCallback =
                View.OnClickListener {
                    onRetry?.invoke()
                }
            it.btRetry.setOnClickListener(gotoCallback)
        }
    }

    fun updateAirState(aqiDetail: AQIDetail) {
        // An equal detail with the shimmer already hidden is already on screen, so only visibility
        // and the tiles are refreshed and the level fields stay unchanged.
        if (aqiDetail == lastAqiDetail && !isShimmerVisible) {
            AppLogger.e("updateAirState: Use prev state")
            showLoadedState()
            showPollutants(aqiDetail)
            return
        }
        stopShimmer()
        hideShimmer()
        lastAqiDetail = aqiDetail
        // Shifting the level first lets the comparison below see the change.
        previousAqiLevel = aqiLevel
        // The level comes from the double AQI value, while the text shows the integer value.
        aqiLevel = AirQualityLevel.fromPm25(aqiDetail.reallyAqiDoubleValue)
        binding?.let {
            showLoadedState()
            it.tvAqiValue.text = aqiDetail.reallyAqiIntValue.toString()
            // An update within the same level only refreshes the number and the tiles.
            if (previousAqiLevel != aqiLevel) {

                // Auto-sizing is switched off so the fixed size set next is not overridden.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(it.tvAqiSummary, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
                } else {
                    it.tvAqiSummary.setAutoSizeTextTypeWithDefaults(0)
                }

                binding?.tvAqiSummary?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.overview_summary_text_size))
                val level = aqiLevel
                // The line limit is 3 for UNHEALTHY_FOR_SENSITIVE_GROUPS, 2 for VERY_UNHEALTHY,
                // and 1 for any other level, including null.
                val maxLines = if (level == AirQualityLevel.VERY_UNHEALTHY || level == AirQualityLevel.UNHEALTHY_FOR_SENSITIVE_GROUPS) {
                    if (level == AirQualityLevel.UNHEALTHY_FOR_SENSITIVE_GROUPS) {
                        3
                    } else {
                        2
                    }
                } else {
                    1
                }
                it.tvAqiSummary.maxLines = maxLines

                level?.let { lv ->
                    if (maxLines < 3) it.tvAqiSummary.setText(lv.titleRes)
                    post {
                        it.tvAqiSummary.setText(lv.titleRes)
                    }
                    it.ivAqiIcon.setImageResource(lv.iconRes)
                    it.ivAqiIcon.setBackgroundResource(lv.colorRes)

                    // The colour bar uses secondaryColorRes, while the icon background uses colorRes.
                    val color = ContextCompat.getColor(context, lv.secondaryColorRes)
                    it.viewAqiColor.setBackgroundColor(color)
                }
            }
            showPollutants(aqiDetail)
        }
    }

    /**
     * Installs an empty handler on the content area; the onClick argument is not referenced, and
     * the method below does the same.
     */
    fun setOnViewClickListener(onClick: OnAirQualityClickListener?) {
        binding?.let {
            it.rootView.setOnClickListener {
                // Do Nothing
            }
        }
    }

    fun setOnViewClickOpenWithLocationIdListener(onClick: OnAirQualityClickListener?) {
        binding?.let {
            it.rootView.setOnClickListener {
                // Do Nothing
            }
        }
    }

    /** The card has no collapsed/expanded switch, so it never counts as expanded. */
    @JvmField val isExpanded = false

    /**
     * Has the same preconditions as showAqiInfoDialog.
     */
    fun showPollutionLevelInfo() = showAqiInfoDialog()

    interface OnAirQualityClickListener

    /**
     * Null only when the binding is null.
     */
    override val moreButton: CommonMoreButtonView?
        get() = binding?.btMore

    companion object {
        const val DEFAULT_STATE = 0
    }
}

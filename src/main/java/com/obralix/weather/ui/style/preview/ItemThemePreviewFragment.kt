/*
 * Shows one theme's look using bundled sample weather instead of live data. onCreateView inflates
 * the binding. onViewCreated reads the preferences helper, then loads and parses a JSON asset off
 * the main thread before handing the fragment to ApplyPreviewData on the main thread. That step
 * fills the public fields below, which showHourlyForecast later uses to bind the hourly list a
 * single time.
 */
package com.obralix.weather.ui.style.preview

import app.utils.CollectionUtils as AssetUtils

import app.base.ScreenAnalyticsFragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.norterio.models.weather.DataDay
import com.obralix.norterio.models.weather.DataHour
import com.obralix.norterio.models.weather.WeatherEntity

import databinding.ItemThemePreviewBinding

import app.di.AppServices

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ItemThemePreviewFragment : ScreenAnalyticsFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    lateinit var mBinding: ItemThemePreviewBinding

    var weatherCode: Int = 0
    var dailyData: DataDay? = null
    var weatherData: WeatherEntity? = null
    var hourlyItems: ArrayList<DataHour>? = null
    var hourlyForecast: List<DataHour>? = null
    /**
     * Set once binding succeeds, so later calls to showHourlyForecast return at once.
     */
    var hourlyBound = false

    /**
     * Assigned before the coroutine starts, so ApplyPreviewData can read the temperature unit.
     */
    lateinit var mPreferencesHelper: PreferencesHelper

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root: ConstraintLayout
        mBinding = ItemThemePreviewBinding.inflate(inflater, container, false).apply {
            root = this.root
        }
        return root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mPreferencesHelper = AppServices.getInstance().getPreferencesHelper(requireContext())

        lifecycleScope.launch(Dispatchers.IO) {
            val data = AssetUtils.readFile(requireContext(), "template_weather_data.json")
            // The anonymous TypeToken subclass captures the full type for Gson.
            val itemType = object : TypeToken<WeatherEntity>() {}.type
            weatherData = Gson().fromJson(data, itemType)
            // Parsing runs on IO, but ApplyPreviewData writes views, so it is switched back to the
            // main dispatcher.
            withContext(Dispatchers.Main) { ApplyPreviewData(this@ItemThemePreviewFragment)() }
        }
    }

    fun updateHourlyForecast() = showHourlyForecast()

    fun showHourlyForecast() {
        if (hourlyBound) return
        val binding = this.mBinding
        val hourlyForecast = this.hourlyForecast
        val weatherData = this.weatherData
        // If either value is still missing, nothing binds and hourlyBound stays false, so a later
        // call tries again.
        if (hourlyForecast != null && weatherData != null) {
            binding.hourlyView.bindData(
                hourlyForecast, weatherData.getOffsetMillis(),
                viewLifecycleOwner.lifecycle
            )
            hourlyBound = true
        }
    }
}

/*
 * Routes several unrelated callbacks through one Function1 type. functionId picks the branch, and
 * both target and p1 are cast to the types that branch expects, so a mismatched id, target or
 * argument throws ClassCastException. Branch 0 draws an address's current weather into an
 * AddressWeatherFragment's section header. Branch 1 records an analytics event for a chosen theme
 * and opens ThemePreviewFragment from a StyleFragment. Branch 2 forwards an Address to a
 * DispatchFunction1, and any other id shows air-quality data on a WeatherPageFragment.
 */
package app.weather.detail

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.analytics.ThemeStyle
import app.extensions.setVisibleOrGone
import app.extensions.trackClickEvent
import app.iconmap.RadarLayers
import app.model.IdentifiedItem
import app.model.ThemeItem
import app.notification2.DispatchFunction1
import app.notification2.WeatherFormatter
import app.notification2.formatWithPattern
import app.resources.ResourceKeys
import app.theme.StyleFragment
import app.ui.style.ThemePreviewFragment
import weatherpage.WeatherPageFragment
import app.icons.WeatherIconMapper
import com.bumptech.glide.Glide
import com.obralix.weather.ui.main.MainActivity
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData

// Shared callback; functionId selects which handler runs for the given target
class CallbackFunction(
    val target: Any?,
    val functionId: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (functionId) {
            0 -> {
                // The generic cast is not checked at runtime; wrong element types fail only where
                // first or second is used.
                @Suppress("UNCHECKED_CAST")
                val weather = p1 as Pair<Address, WeatherEntity?>
                val address = weather.first
                // An address that fails this check leaves the views as the fragment last set them,
                // hidden after onViewCreated.
                if (weather.first.isValidAddress) {
                    val thisRef = target as AddressWeatherFragment
                    val newAddress = address
                    thisRef.binding?.run {
                        root.setVisibleOrGone(true)
                    }
                    val weatherEntity = weather.second
                    // The address is stored before drawing, even when the missing context below
                    // stops anything from being drawn.
                    thisRef.address = newAddress
                    val orCreateBinding = thisRef.context
                    // context is null once the fragment is detached, and then the header is not
                    // touched.
                    if (orCreateBinding != null) {
                        thisRef.binding?.run {
                            label.visibility = View.VISIBLE
                            section.run {
                                container.visibility = View.VISIBLE
                                titleText.text = address.getAddressName()
                                arrowImage.visibility = View.VISIBLE
                                val bgImage = backgroundImage
                                val summaryText = timeText
                                val iconView = weatherIcon
                                val tempText = temperatureText
                                // Temperature, summary, icon and hour-based background all come
                                // from currently; a missing entity or a missing currently falls
                                // through to the placeholder block below.
                                if (weatherEntity != null) {
                                    weatherEntity.currently?.run {
                                        tempText.text =
                                            WeatherFormatter.formatTemperatureWithOptionalUnit(
                                                orCreateBinding,
                                                temperature.toDouble(),
                                                true
                                            )
                                        // hour of day at the address
                                        val num = formatWithPattern(
                                            weatherEntity.offsetMillis,
                                            System.currentTimeMillis(),
                                            "HH"
                                        )
                                        // toInt throws NumberFormatException if the formatted text
                                        // is not all digits; a result of "07" becomes 7, which
                                        // picks the background together with the icon code.
                                        val hours =
                                            num.toInt()
                                        iconView.setWeatherStatus(icon)
                                        summaryText.text = WeatherFormatter.translateSummary(
                                            orCreateBinding,
                                            summary
                                        )
                                        // Glide ties the request to the context's lifecycle, and
                                        // loading into bgImage replaces any earlier request on
                                        // that view.
                                        Glide.with(orCreateBinding)
                                            .`as`(Drawable::class.java)
                                            .load(
                                                WeatherFormatter.getWeatherIconResId(
                                                    hours,
                                                    icon
                                                )
                                            )
                                            .into(bgImage)
                                    }
                                }
                                // Runs when there is no entity or no currently data, so the header
                                // shows "--" placeholders instead of values left over from an
                                // earlier address.
                                if (weatherEntity?.currently == null) {
                                    tempText.text = "--"
                                    summaryText.text = "--"
                                    iconView.setWeatherStatus("cloudy")
                                    // The fallback background is chosen from
                                    // WeatherIconMapper.mode before any other check.
                                    Glide.with(orCreateBinding)
                                        .`as`(Drawable::class.java)
                                        .load(
                                            if (WeatherIconMapper.mode == 1002) {
                                                2131230987
                                            } else if (TextUtils.isEmpty("")) {
                                                2131230989
                                            } else {
                                                WeatherIconMapper.resourceFor(
                                                    ResourceKeys.keyFor(
                                                        12,
                                                        "",
                                                        false
                                                    )
                                                )
                                            }
                                        )
                                        .into(bgImage)
                                }
                            }
                        }
                    }
                }
            }

            // Branch 1 expects p1 to be a ThemeItem and target to be a StyleFragment.
            1 -> {
                val themeItem = p1
                val selectedTheme = themeItem as ThemeItem
                // The theme id is compared in turn with the second component of each RadarLayers
                // pair, and the first match picks the event; an id matching none records
                // STYLE_THEME_SKY, the same as the wind case.
                if (selectedTheme.id == RadarLayers.windLayer.second) {
                    trackClickEvent(ThemeStyle.STYLE_THEME_SKY)
                } else if (selectedTheme.id == RadarLayers.pressureLayer.second) {
                    trackClickEvent(ThemeStyle.STYLE_THEME_OCEAN)
                } else if (selectedTheme.id == RadarLayers.temperatureLayer
                        .second
                ) {
                    trackClickEvent(ThemeStyle.STYLE_THEME_ART)
                } else if (selectedTheme.id == RadarLayers.cloudLayer.second) {
                    trackClickEvent(ThemeStyle.STYLE_THEME_COLOR)
                } else if (selectedTheme.id == RadarLayers.rainLayer.second) {
                    trackClickEvent(ThemeStyle.STYLE_THEME_URBAN)
                } else if (selectedTheme.id == RadarLayers.humidityLayer
                        .second
                ) {
                    trackClickEvent(ThemeStyle.STYLE_THEME_COUNTRY)
                } else if (selectedTheme.id == RadarLayers.snowLayer.second) {
                    trackClickEvent(ThemeStyle.STYLE_THEME_EARTH)
                } else {
                    trackClickEvent(ThemeStyle.STYLE_THEME_SKY)
                }
                val mainActivity = (target as StyleFragment).activity
                // A detached fragment has a null activity, which also fails this check; the event
                // is still recorded, but no preview opens.
                if (mainActivity !is MainActivity) {
                    return
                }

                val fromScreen = (target as StyleFragment).fromScreen
                // The preview gets the theme id and the originating screen, and, only for
                // IdentifiedItem themes, a name resource id under "theme_name".
                val bundle = Bundle().apply {
                    putInt("background_theme_id", selectedTheme.id)
                    putSerializable("FROM_SCREEN", fromScreen)
                    if (selectedTheme is IdentifiedItem) {
                        putInt(
                            "theme_name",
                            (selectedTheme as IdentifiedItem).themeResId
                        )
                    }
                }
                mainActivity.addFragment(
                    ThemePreviewFragment().apply {
                        arguments = bundle
                    },
                    "ThemePreviewFragment"
                )
            }

            // Branch 2 passes the Address unchanged to the target's invoke.
            2 -> {
                val address = p1 as Address
                (target as DispatchFunction1).invoke(address)
            }

            else -> {
                // Every id other than 0, 1 and 2 lands here, so p1 must be AqiAllData and target
                // must be a WeatherPageFragment.
                val aqiAllData = p1 as AqiAllData
                (target as WeatherPageFragment).showAirQuality(aqiAllData)
            }
        }
    }
}

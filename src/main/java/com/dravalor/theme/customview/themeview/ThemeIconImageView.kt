/*
 * Shows a weather icon picked by WeatherIconMapper's resolver for a status code and restarts it
 * when the drawable is an AnimationDrawable. String statuses are converted to codes through
 * WeatherStateCodes, and the last code is stored so refreshWeatherStatus can draw it again.
 * Event-bus listening is added and removed through the ViewAttachListener hooks unless the
 * skipRegistration attribute is set.
 */
package com.dravalor.theme.customview.themeview

import app.image.WeatherStateCodes

import app.ui.base.ViewAttachListener
import app.icons.WeatherIconMapper
import app.eventbus.EventBusRegistry

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet

import com.dravalor.theme.customview.AnimateImageView

import themeres.ThemeStyleables

class ThemeIconImageView(context: Context?, attrs: AttributeSet?) : AnimateImageView(context!!, attrs, 0),
    ViewAttachListener {
    private var weatherStatus = 0
    val skipRegistration: Boolean

    init {
        val typedArray =
            context!!.obtainStyledAttributes(attrs, ThemeStyleables.IconStyleable, -1, 0)
        // Attribute index 0 of IconStyleable.
        skipRegistration = typedArray.getBoolean(0, false)
        typedArray.recycle()
    }

    override fun registerWeatherListener() {
        if (!skipRegistration) EventBusRegistry.addListener(this)
    }

    override fun unregisterWeatherListener() {
        if (!skipRegistration) EventBusRegistry.removeListener(this)
    }

    fun setWeatherStatus(weatherStatus: String?) {
        setWeatherStatus(WeatherStateCodes.toStateCode(weatherStatus))
    }

    fun setWeatherStatus(weatherStatus: Int) {
        this.weatherStatus = weatherStatus
        val resId: Int = WeatherIconMapper.resolver.resolve(weatherStatus)
        setImageResource(resId)
        // Stopping first means start always runs, even if the previous drawable was already
        // animating; any exception is printed and the resource set above stays in place.
        try {
            if (drawable is AnimationDrawable) {
                (drawable as AnimationDrawable).stop()
            }
            if (drawable is AnimationDrawable && !(drawable as AnimationDrawable).isRunning) {
                (drawable as AnimationDrawable).start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun refreshWeatherStatus() {
        setWeatherStatus(weatherStatus)
    }

}

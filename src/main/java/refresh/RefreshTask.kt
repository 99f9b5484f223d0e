package refresh

import android.os.Handler
import android.os.Looper
import com.dravalor.theme.customview.themeview.ThemeBackgroundView
import app.icons.WeatherIconMapper

/**
 * Auto refresh of a theme background at night: while started, checks once a minute whether day
 * has come and then redraws the background for it.
 */
class RefreshTask(private val view: ThemeBackgroundView) : Runnable {
    private val handler = Handler(Looper.getMainLooper())
    private var running = false

    fun start() {
        if (running) return
        running = true
        handler.postDelayed(this, CHECK_INTERVAL_MS)
    }

    fun stop() {
        running = false
        handler.removeCallbacks(this)
    }

    override fun run() {
        if (!running) return
        if (WeatherIconMapper.isDaytime()) {
            running = false
            view.refreshWeatherStatus()
        } else {
            handler.postDelayed(this, CHECK_INTERVAL_MS)
        }
    }

    private companion object {
        const val CHECK_INTERVAL_MS = 60_000L
    }
}

package app.detail

import com.obralix.weather.ui.main.MainActivity

/**
 * Brings a card of the today page into view and flashes it: kind 4 the details card (where the rain
 * probability stands), any other kind the hourly card.
 */
class DetailBlinkTask(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 4) activity.flashCardHumidity() else activity.flashHourlyForecast()
    }
}

package app.weather

import app.ui.binding.CurrentWeatherBinding

/**
 * Posted after a configuration change cleared the dialog's views: inflates the content again for
 * the new configuration and sets it up (kind 0).
 */
class ContainerRunnable(private val fragment: WeatherFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (kind != 0) return
        fragment.binding = CurrentWeatherBinding.inflate(fragment.activity2.layoutInflater)
        fragment.setupDialogView(fragment.dialog)
    }
}

/*
 * Checks a placed 4x2 widget end to end under Robolectric. Two places and the unit flag are saved,
 * the main activity is started, a widget is created and its unit text read. Then the location
 * chooser is opened for that widget's id, its second row is clicked, and the widget's place name
 * is read. Each stage waits with settle, since the widgets draw off the main thread.
 */
package com.obralix.weather

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_4x2
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weather.ui.widgets.WidgetSelectLocationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J17: a placed widget shows the unit letter of the setting, and the place chosen for it on the configure screen. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Widgets draw on background threads: lets them and the main looper run for a while. */
    private fun settle(ms: Long) {
        // Runs ms / 200 rounds, rounding down. For example, 3000 gives 15 rounds, each a real 200
        // ms sleep for the background work plus 200 ms of main-looper time; a value under 200 runs
        // none.
        repeat((ms / 200).toInt()) { Thread.sleep(200); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
    }

    @Test
    fun placedWidgetShowsUnitAndChosenPlace() {
        val app = RuntimeEnvironment.getApplication()
        StartHarness.prepare()
        StartHarness.savePlace("Hanoi, Vietnam", 21.03, 105.85)
        StartHarness.savePlace("Paris, France", 48.85, 2.35)
        // The test expects true here to show °C on the widget.
        PreferencesHelper(app).preferences.edit().putBoolean("pref_temperature_unit", true).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        settle(3000)
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(WidgetProvider_4x2::class.java, R.layout.widget_layout_two)
        settle(4000)
        assertEquals("°C", text(widgets.getViewFor(id), R.id.tv_temp_type))

        // The id extra ties the chooser to the widget created above.
        val chooser = Robolectric.buildActivity(WidgetSelectLocationActivity::class.java,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get()
        settle(2000)
        val rows = chooser.binding.recyclerView
        rows.getChildAt(1).findViewById<View>(R.id.radio_button).performClick()
        settle(4000)
        assertEquals("Paris, France", text(widgets.getViewFor(id), R.id.tv_location_name))
    }
}

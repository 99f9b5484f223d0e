package ui.adapters

import com.obralix.norterio.models.weather.DataDay

/** Told when a day of a daily forecast list is clicked. */
interface DailyItemListener {
    /** value: the clicked row's position, or the time-zone offset, as the list passes it. */
    fun onDayClicked(dataDay: DataDay, value: Int)
}

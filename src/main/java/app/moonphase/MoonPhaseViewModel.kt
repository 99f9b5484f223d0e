/*
 * Holds the moon-phase screen's LiveData and builds one entry per day of a requested month on the
 * background context. loadMonth works on a copy of the caller's Calendar, spans from the first to
 * the last millisecond of that month in its zone, and posts the list to moonPhases. The fragment
 * fills phasePair and address, and loadJob must be assigned before the fragment's address lookup
 * runs.
 */
package app.moonphase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.AddressRepository
import app.notification2.truncateToDay
import com.obralix.weather.data.models.MoonPhaseData
import com.obralix.norterio.models.Address
import java.util.Calendar
import kotlinx.coroutines.launch

class MoonPhaseViewModel : BaseViewModel() {

    var monthPhases = ArrayList<MoonPhaseData>()
    val moonPhases = MutableLiveData<List<MoonPhaseData>>()
    val phasePair = MutableLiveData<Pair<MoonPhaseData?, MoonPhaseData?>>()
    val address = MutableLiveData<Address?>()

    lateinit var loadJob: AddressRepository

    fun loadMonth(id: Long,calendar: Calendar) {
        // Copied so the fragment can keep moving its calendar while this background work runs.
        val calendar = calendar.clone() as Calendar
        viewModelScope.launch(ioContext) {
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            truncateToDay(calendar)
            var startDate = calendar.timeInMillis
            calendar.add(Calendar.MONTH, 1)
            truncateToDay(calendar)
            // One millisecond before midnight on the first of the next month, so the span covers
            // the whole month in the calendar's zone.
            val endDate = calendar.timeInMillis - 1
            monthPhases.clear()
            val timeZone = calendar.timeZone
            // The phase cache is kept for one address only
            if (MoonPhaseCalculator.cachedAddressId != id) {
                MoonPhaseCalculator.cachedAddressId = id
                MoonPhaseCalculator.moonPhaseCache = HashMap()
            }
            val transitions = MoonPhaseCalculator.getPhaseTransitions(
                startDate, endDate, timeZone
            )
            val phases = ArrayList<MoonPhaseData>()
            // Steps one day of 86,400,000 ms at a time from midnight of day 1; a 31-day month
            // yields 31 entries.
            while (startDate <= endDate) {
                val phase = MoonPhaseCalculator.calculateMoonPhase(startDate, timeZone, true)
                // A day that holds an exact phase transition shows that transition instead
                val transition = transitions.firstOrNull { t ->
                    t.time >= startDate && t.time < startDate + 86_400_000L
                }
                if (transition != null) {
                    phases.add(transition)
                } else {
                    // A day without a transition gets its name from its position among the month's
                    // transitions.
                    phase.phaseName = MoonPhaseCalculator.getPhaseName(
                        phase, transitions
                    )
                    phases.add(phase)
                }
                startDate += 86_400_000L
            }
            // postValue is used because this runs off the main thread.
            moonPhases.postValue(phases)
        }
    }
}

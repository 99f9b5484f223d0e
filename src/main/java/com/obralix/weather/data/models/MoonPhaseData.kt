package com.obralix.weather.data.models

import app.moonphase.MoonPhaseCalculator.MoonPhase2

/**
 * Numeric fields default to -1 and links to null until they are filled in.
 */
data class MoonPhaseData(
    // time of the current phase
    var time: Long = -1L,
    // exact time of the current phase
    var timeExactly: Long = -1L,
    // current moon phase name
    var phaseName: MoonPhase2? = null,
    // current moon phase value
    val phaseValue: Double = -1.0,
    // moon illumination
    val illumination: Double = -1.0,
    var nextPhase: MoonPhaseData? = null,
    var previousPhase: MoonPhaseData? = null,
    var isSelected: Boolean = false
) {
    // Equality and hash depend on the phase time only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoonPhaseData) return false

        // Only time is compared, so phase data, linked phases and isSelected never affect
        // equality.
        return time == other.time
    }

    /**
     * Matches equals: the same time always gives the same hash. Since time is a var, changing it
     * while stored in a hash set or map loses the entry.
     */
    override fun hashCode(): Int {
        return time.hashCode()
    }

    override fun toString(): String {
        return "MoonPhaseData(time=" +
                "$time, timeExactly=" +
                "$timeExactly, phaseName=" +
                "$phaseName, phaseValue=" +
                "$phaseValue, illumination=" +
                "$illumination, nextPhase=" +
                "$nextPhase, previousPhase=" +
                "$previousPhase, isSelected=" +
                "$isSelected)"
    }
}

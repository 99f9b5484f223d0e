package com.obralix.firebase_events.models

import android.os.Bundle

/** The app was opened: hour of day, the previous open time and the time since it. */
class TimeOpenAppEv(val hourOfDay: String, val lastTimeOpened: String, val timeFromLastOpened: String) {
    fun toBundle(): Bundle = Bundle().apply {
        putString("hour_of_day", hourOfDay)
        putString("last_time_opened", lastTimeOpened)
        putString("time_from_last_opened", timeFromLastOpened)
    }
}

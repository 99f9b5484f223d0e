package com.obralix.firebase_events.models

import android.os.Bundle

/** A screen or popup view that ended: how it ended (state) and how long it was shown, in seconds. */
class _ScreenViewEv(
    val screenName: String,
    val state: State,
    val popupName: String?,
    val duration: Int
) {
    enum class State(val value: String) {
        STOP("stop"),
        HOME_RECENT("homeRecent"),
        OVERLAP("overlap")
    }

    fun toBundle(): Bundle = Bundle().apply {
        putString("screen_name", screenName)
        putString("state", state.value)
        putString("popup_name", popupName ?: "")
        putInt("duration", duration)
    }
}

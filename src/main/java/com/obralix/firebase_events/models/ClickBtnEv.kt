package com.obralix.firebase_events.models

import android.os.Bundle

/** A button click: which button, on which screen and popup, and seconds since the first tracked action. */
class _ClickBtnEv(
    val buttonName: String,
    val screenName: String,
    val popupName: String?,
    val timeAction: Int
) {
    fun toBundle(): Bundle = Bundle().apply {
        putString("button_name", buttonName)
        putString("screen_name", screenName)
        putString("popup_name", popupName ?: "")
        putInt("time_action", timeAction)
    }
}

package com.obralix.firebase_events.models

import android.os.Bundle

/** The rate dialog was shown: where, how often so far, after how many app opens, and the button pressed. */
class _ShowRateDialogEv(
    val where: String,
    val showCount: Int,
    val appOpenCount: Int,
    val buttonName: String = ""
) {
    fun toBundle(): Bundle = Bundle().apply {
        putString("where", where)
        putInt("show_count", showCount)
        putInt("app_open_count", appOpenCount)
        putString("button_name", buttonName)
    }
}

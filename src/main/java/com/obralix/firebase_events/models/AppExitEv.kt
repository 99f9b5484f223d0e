package com.obralix.firebase_events.models

import android.os.Bundle

/** How the previous process ended: the exit type (ApplicationExitInfo reason code) and its description. */
class AppExitEv(val exitType: Int, val reason: String) {
    fun toBundle(): Bundle = Bundle().apply {
        putInt("exit_type", exitType)
        putString("reason", reason)
    }
}

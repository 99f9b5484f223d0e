package app.notification2

import android.content.Context
import app.di.AppServices

/** The clock pattern the user chose: "HH:mm" or "hh:mm a". */
val Context.timeFormat: String
    get() {
        if (AppServices.instance == null) AppServices.instance = AppServices()
        return if (AppServices.instance!!.getPreferencesHelper(this).isTimeFormat) "HH:mm" else "hh:mm a"
    }

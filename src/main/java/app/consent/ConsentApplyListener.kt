package app.consent

import app.weather.startup.ConsentResetListener
import com.afollestad.materialdialogs.MaterialDialog

/** Apply of the debug consent geography dialog: stores the choice, resets consent, restarts (activity, settings fragment). */
class ConsentApplyListener(activity: Any, fragment: Any) :
    MaterialDialog.SingleButtonCallback by ConsentResetListener(activity, fragment)

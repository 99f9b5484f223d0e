package app.suggestion

import android.content.DialogInterface
import com.obralix.weather.ui.main.MainActivity

/** Dismissal of the add-widget suggestion: the activity no longer holds the dialog. */
class SuggestAddWidgetListener(private val activity: MainActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.suggestDialog = null
    }
}

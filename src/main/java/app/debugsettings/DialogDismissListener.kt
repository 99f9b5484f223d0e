package app.debugsettings

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

/** Single choice of the debug dialogs: any row may be picked; Apply reads the choice. */
class DialogDismissListener : MaterialDialog.ListCallbackSingleChoice {
    override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean = true
}

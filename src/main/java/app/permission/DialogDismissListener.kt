/*
 * Runs when a BaseDialog's window is dismissed. It removes the config listener through a fresh
 * adapter, which matches by wrapped function. Then it calls the onDismissed hook before the
 * caller's dismissListener.
 */
package app.permission

import android.content.DialogInterface

class DialogDismissListener(
    private val dialog: BaseDialog
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface: DialogInterface) {
        dialog.activity?.removeOnConfigurationChangedListener(
            BaseDialog.ConfigChangeListenerAdapter(dialog.configListener)
        )
        dialog.onDismissed(dialogInterface)
        dialog.dismissListener?.onDismiss(dialogInterface)
    }
}

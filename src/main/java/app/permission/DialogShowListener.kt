/*
 * Forwards a dialog's show event to the BaseDialog's onShown hook first, then to its stored
 * showListener, if any.
 */
package app.permission

import android.content.DialogInterface

class DialogShowListener(
    private val dialog: BaseDialog
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface) {
        dialog.onShown(dialogInterface)
        dialog.showListener?.onShow(dialogInterface)
    }
}

/*
 * Lets a Pair act as a dialog button callback: a click runs the pair's second element, and the
 * first is ignored.
 */
package app.base

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class PairRunnableCallback(val pair: Pair<*, Runnable>) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        pair.second.run()
    }
}

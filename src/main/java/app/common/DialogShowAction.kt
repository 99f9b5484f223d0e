package app.common

import app.language.LanguagePicker

/** Kind 1: the language dialog is on screen; the drawer logs its language item click. */
class DialogShowAction(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        (target as LanguagePicker).listener?.operator()
    }
}

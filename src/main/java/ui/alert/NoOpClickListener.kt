package ui.alert

import android.view.View

/** Takes a click and does nothing, so a preview control does not pass taps through. */
class NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}

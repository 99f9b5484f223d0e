package app.listeners

import android.view.View

/**
 * A tap on a metric row of the realtime notification screen (outside its switch): the switch is
 * locked while the feature is off or too few metrics stay on, and this tells the user why.
 */
class ToggleContainerClickListener(private val fragment: RealtimeNotificationFragment, private val kind: Int = 0) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.validateToggleChange(false)
    }
}

typealias IndexedClickListener = ToggleContainerClickListener

typealias DialogClickListener = ToggleContainerClickListener

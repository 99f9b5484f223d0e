package app.customlayout2

import android.view.View

/** Opens the radar screen from inside the radar card: the section's action-button listener hears a click on the section. */
class AddressCallback(private val listener: View.OnClickListener, private val section: RadarSection) : () -> Unit {
    override fun invoke() = listener.onClick(section)
}

package app.subview

import android.content.Context
import android.widget.FrameLayout

/** Base of a home section view that follows the radar while it is shown. */
abstract class BaseSubView(context: Context) : FrameLayout(context) {
    /** Stops following the radar; subclasses drop their observers. */
    open fun unobserveRadar() {}
}

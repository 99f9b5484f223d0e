package app.notification2

import android.content.Context
import com.obralix.norterio.models.Address

/**
 * The step of checkLocationAccess after the widget query: the location is needed in the background
 * when a widget is placed or a background feature is on (PreferenceFlagsCallback); then the home
 * address (or the first one) goes to addressListener, else null. With isFilterOutRemovedNotCurrent,
 * an inactive address other than the current location is not passed on.
 */
internal class AdWrapper(
    private val context: Context,
    private val isFilterOutRemovedNotCurrent: Boolean,
    private val addressListener: ((Address?) -> Unit)?
) : (Boolean) -> Unit {
    override fun invoke(hasWidgets: Boolean) {
        PreferenceFlagsCallback(context) { needed ->
            val address = if (needed == true) WeatherUtils.getAddressOrDefault(context, -1L) else null
            addressListener?.invoke(address?.takeUnless { isFilterOutRemovedNotCurrent && !it.isActive && !it.isCurrentAddress })
        }.invoke(hasWidgets)
    }
}

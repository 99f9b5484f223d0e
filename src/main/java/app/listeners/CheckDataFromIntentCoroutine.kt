package app.listeners

import com.obralix.weather.ui.notification.NotificationFullScreenActivity
import app.norterio.NorteRioManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the stored weather of the activity's address and shows it on the
 * main thread; closes the activity when there is none.
 */
suspend fun checkDataFromIntentCoroutine(a: NotificationFullScreenActivity) {
    var dao = NorteRioManager.getInstance().getDao(a)
    // A null address throws here.
    a.weatherEntity = dao.getWeatherEntity(a.address!!.id.toLong())
    a.weatherEntity?.let { entity ->
        withContext(Dispatchers.Main) {
            // Views are bound only while the binding exists.
            if (a.binding != null) {
                val address = a.address
                val date = a.dayData
                val isPreview = a.isPreviewMode
                a.bindClickListeners(address, isPreview)
                a.bindWeatherData(entity, address, date, isPreview)
            }
        }
    }
    // If no weather is stored, the activity closes.
    if (a.weatherEntity == null) a.finish()
}

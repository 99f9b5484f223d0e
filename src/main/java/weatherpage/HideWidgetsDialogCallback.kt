/*
 * Acts on owner by role. As a dialog button callback it logs the hide-widgets cancel click on a
 * WeatherPageFragment and dismisses the dialog. As a Play services failure listener it handles
 * only an ApiException with status code 17: it marks the WearableSupport owner unsupported and
 * tears down the shared cache service.
 */
package weatherpage

import android.util.Log
import app.analytics.AnalyticsEvent
import app.di.AppServices
import app.helper.WearableSupport
import com.google.android.gms.common.api.ApiException
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.tasks.OnFailureListener

class HideWidgetsDialogCallback(val owner: Any) : MaterialDialog.SingleButtonCallback, OnFailureListener {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        val eventName = AnalyticsEvent.HOME_HIDE_WIDGETS_VIEW_CANCEL.eventName
        (owner as WeatherPageFragment).logButtonClick(eventName, "HideHomeWidgetsView")
        dialog.dismiss()
    }

    override fun onFailure(e: Exception) {
        val wearableSupport = owner as WearableSupport
        if (e is ApiException && e.statusCode == 17) {
            Log.e("WearableManager", "This device do not support Wearable.API")
            wearableSupport.isSupported = false
            // The instance is created on demand, so there is always an object to lock while
            // cleaning up and nulling the cache service.
            if (AppServices.instance == null) {
                AppServices.instance = AppServices()
            }
            val services = AppServices.instance!!
            synchronized(services) {
                services.cacheService?.cleanup()
                services.cacheService = null
            }
        }
    }
}

/*
 * Reports screen views for analytics: each resume lazily creates a ScreenViewEventHelper from the
 * screen tag and starts the screen with the current popup key. Each stop reports a stop through
 * the same helper, unless preferences say the welcome screen must still be shown.
 */
package app.base

import app.analytics.ScreenViewEventHelper
import app.di.AppServices

abstract class TrackedActivity  : BaseActivity() {
    var tracker: ScreenViewEventHelper? = null
    override fun onResume() {
        super.onResume()
        val popupName = getPopupKey()
        if(tracker == null) tracker= ScreenViewEventHelper(screenName = this.getScreenTag(), viewState = this)
        tracker?.onScreenStart(popupName)
    }

    final override fun onStop() {
        super.onStop()
        // AppServices.instance is created here on first use if nothing has set it yet.
        if(AppServices.instance == null) AppServices.instance = AppServices()
        if(!AppServices.instance!!.getPreferencesHelper(this).isMustShowWelcomeScreen){
            if(tracker == null) tracker= ScreenViewEventHelper(screenName = this.getScreenTag(), viewState = this)
            tracker?.onFragmentStop(null)
        }
    }

    override fun getScreenTag(): String = ""

}

/*
 * Shows an app open ad in place of an interstitial, after covering the screen with a loading
 * indicator. run must be called from a coroutine: it waits 300 ms, then marks the AppOpenAdWrapper
 * as loading and showing. Unless a progress dialog is already showing or a loading fragment is
 * added, it puts up a cover: a plain ProgressDialog when there is neither an image resource nor a
 * loading view, otherwise a LoadingViewFragment over android.R.id.content. Failures while building
 * the cover are logged and do not stop the show call, which targets showActivity rather than
 * activity.
 */
package ads.banner

import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity
import com.blankj.utilcode.util.FragmentUtils
import android.app.ProgressDialog
import android.view.ViewGroup
import android.widget.ImageView
import deferred.AdLogger
import loading.LoadingViewFragment
import kotlinx.coroutines.delay

class ShowAsOpaCoroutine(
    private val manager: AppOpenAdWrapper,
    private val activity: MainActivity,
    private val showActivity: MainActivity,
) {
    suspend fun run() {
        // delay is cancellable, so cancelling the coroutine during the wait ends run before any
        // flag or view changes.
        delay(300L)
        manager.loading = true
        manager.isShowing = true
        try {
            // show loading dialog/fragment
            var isLoadingShown = false
            // An existing showing dialog or an added loading fragment counts as a cover already in
            // place, so none is created.
            if (manager.progressDialog != null && manager.progressDialog?.isShowing == true) {
                isLoadingShown = true
            }
            if (!isLoadingShown && manager.loadingFragment != null && manager.loadingFragment?.isAdded == true) {
                isLoadingShown = true
            }

            if (!isLoadingShown) {
                // An imageRes of 0 with no loading view selects the plain dialog.
                if (manager.imageRes == 0 && manager.loadingView == null) {
                    manager.progressDialog = ProgressDialog(activity).apply {
                        setTitle(activity.getString(R.string.txt_loading))
                        setMessage(activity.getString(R.string.txt_please_wait))
                        setCancelable(false)
                        show()
                    }
                } else {
                    // Three cases: with no view, a new one is inflated; a view still attached to a
                    // parent is detached first, since a view can have only one parent; otherwise
                    // the view is reused.
                    manager.loadingView = if (manager.loadingView == null) {
                        activity.layoutInflater.inflate(R.layout.fragment_loading_view, null).apply {
                            findViewById<ImageView>(R.id.iv_img_loading)?.run {
                                // With imageRes 0 the image falls back to R.drawable.bg_store.
                                setImageResource(if (manager.imageRes == 0) R.drawable.bg_store else manager.imageRes)
                                alpha = 0.93f
                            }
                        }
                    } else if (manager.loadingView?.parent is ViewGroup) {
                        (manager.loadingView?.parent as ViewGroup).removeView(manager.loadingView)
                        manager.loadingView
                    } else manager.loadingView
                    // The fragment is added into android.R.id.content, so it sits over the
                    // activity's whole content.
                    manager.loadingFragment = LoadingViewFragment(manager.loadingView)
                    FragmentUtils.add(
                        activity.supportFragmentManager,
                        manager.loadingFragment!!, android.R.id.content, false, false
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            // Errors while building the cover are only logged; the show below still runs.
            AdLogger.logException(e)
        }

        // The ad is shown over showActivity, which may differ from the activity that hosts the
        // cover.
        manager.appOpenAd?.show(showActivity)
        AdLogger.info("${manager.logTag}show AppOpenAd as OPA")
    }
}

package app.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.aqi.AqiRequest
import app.language.ContextInitializer

/**
 * Lean Fragment base for fragments with no screen tracking/ad logic.
 *
 * Centralizes:
 * - Context setup on attach: `ContextInitializer.initialize(context)`.
 * - BaseActivity reference for popup management.
 * - Dialog dismissal through the hosting activity when the view is destroyed.
 */
abstract class TrackedFragment : Fragment() {

    /** Context cached in onCreate; callers read it as appContext or getAppContext(). */
    @get:JvmName("cachedAppContext")
    lateinit var appContext: Context
    fun getAppContext(): Context = appContext
    /** The attached context, else the one cached in onCreate; the names the screens read it under. */
    open fun safeContext(): Context = context ?: appContext
    fun getSafeContext(): Context = safeContext()
    val mContext: Context get() = safeContext()
    protected var trackedActivity: BaseActivity? = null

    val lifecycleTracker = AqiRequest()

    final override fun onAttach(context: Context) {
        // The context is initialized before super.onAttach, ahead of the fragment's own attach
        // handling.
        ContextInitializer.initialize(context)
        super.onAttach(context)
        // trackedActivity stays null under any other host, so every use of it goes through safe
        // calls.
        if (context is BaseActivity) {
            trackedActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because appContext is lateinit, calling getAppContext before onCreate throws
        // UninitializedPropertyAccessException.
        appContext = requireContext()
    }

    override fun onDestroyView() {
        // The activity's dialog is dismissed before the view hierarchy is torn down.
        trackedActivity?.dismissDialog2()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleTracker.clear()
    }

    /** Whether this fragment is resumed, added and visible to the user. */
    @Suppress("DEPRECATION")
    fun isResumedAndVisible(): Boolean {
        return isResumed && isAdded && userVisibleHint
    }

    /**
     * Propagate configuration change to child TrackedFragments.
     * Override to handle specific configuration changes.
     */
    open fun propagateConfiguration(newConfig: Configuration) {
        // This recurses through nested children, but a child that is not a TrackedFragment stops
        // the walk for its own subtree.
        for (child in childFragmentManager.fragments) {
            (child as? TrackedFragment)?.propagateConfiguration(newConfig)
        }
    }

    open fun onOptionSelected(itemId: Int) {}

    open fun onPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}
}

package app.debugsettings

import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.LocaleList
import androidx.appcompat.widget.AppCompatImageView
import ads.AdsManager2
import app.listeners.DailyTimeDialogFragment
import app.extensions.setGone
import com.obralix.weather.ui.main.MainActivity
import java.lang.ref.WeakReference

/**
 * The kind value selects the branch, and the owner must match the cast in that branch.
 */
class TaskRunnable(@JvmField val owner: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The current loader is stopped, destroyed and detached from its listener and
                // pending handler messages before the config is reapplied.
                val manager = AdsManager2.getInstance()
                manager.stopRequests()
                val loader = manager.loader
                if (loader != null) {
                    loader.isLoading = false
                    loader.isLoaded = false
                    loader.destroy()
                    loader.listener = null
                    loader.handler.removeCallbacksAndMessages(null)
                    manager.loader = null
                }
                // Loading is blocked only while applyConfig runs and is allowed again right after.
                manager.loadingAllowed = false
                manager.applyConfig(manager.config)
                AdsManager2.getInstance().loadingAllowed = true
                val fragment = owner as SettingsFragment
                val context = fragment.context
                if (context != null) {
                    // The follow-up task runs 250 ms later. It is skipped when the fragment has no
                    // context.
                    fragment.handler.postDelayed(ContextTask(0, context, fragment), 250L)
                }
            }

            1 -> {
                val fragment = owner as DailyTimeDialogFragment
                // This switch goes by enum ordinal, so reordering the mode enum changes which
                // method runs. Ordinals above 2 do nothing.
                when (fragment.mode.ordinal) {
                    0 -> fragment.applyTodayMode()
                    1 -> fragment.applyTomorrowMode()
                    2 -> fragment.applyDailyMode()
                }
            }

            2 -> {
                // Moves the stored app locales to the framework once on API 33+
                val sdkInt = Build.VERSION.SDK_INT
                // On API 33 and above, per-app locales live in the framework's "locale" system
                // service.
                if (sdkInt >= 33) {
                    val context = owner as Context
                    val name = ComponentName(
                        context,
                        "androidx.appcompat.app.AppLocalesMetadataHolderService"
                    )
                    // State 1 is COMPONENT_ENABLED_STATE_ENABLED. The service is enabled at the
                    // end of this block, so the migration below runs only once.
                    if (context.packageManager.getComponentEnabledSetting(name) != 1) {
                        val locales: X.i_2
                        if (sdkInt >= 33) {
                            var localeService: Any? = null
                            val iterator = i.i_2.q.a_2()
                            // The first delegate that is still alive and has a context supplies
                            // the locale service. Cleared references are skipped.
                            while (iterator.hasNext()) {
                                val delegate = (iterator.next() as WeakReference<*>).get() as i.i_2?
                                    ?: continue
                                val delegateContext = delegate.f() ?: continue
                                localeService = delegateContext.getSystemService("locale")
                                break
                            }
                            locales = if (localeService != null) {
                                val list: LocaleList = i.i_2.b_2.a(localeService)
                                X.i_2(X.q_2(list))
                            } else {
                                X.i_2.b
                            }
                        } else {
                            locales = i.i_2.i_4 ?: X.i_2.b
                        }
                        // Stored tags are pushed to the framework only when it has no app locales,
                        // so an existing framework setting is kept.
                        if (locales.a.isEmpty()) {
                            val storedTags = O.g_2.b(context)
                            val systemService = context.getSystemService("locale")
                            if (systemService != null) {
                                i.i_2.b_2.b(systemService, i.i_2.a_2.a(storedTags))
                            }
                        }
                        // The flags value 1 is DONT_KILL_APP, so enabling the component does not
                        // restart the app.
                        context.packageManager.setComponentEnabledSetting(name, 1, 1)
                    }
                }
                // This flag is set on every run, including below API 33 and when the migration had
                // already happened.
                i.i_2.p_3 = true
            }

            else -> {
                val binding = (owner as MainActivity).mBinding
                val overlay: AppCompatImageView = binding.contentLayout.overlayLayout.ivAppIconOverlay
                overlay.setGone()
            }
        }
    }
}

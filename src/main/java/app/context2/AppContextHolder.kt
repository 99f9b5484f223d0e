package app.context2

import android.app.Application
import android.content.Context
import java.lang.ref.WeakReference

object AppContextHolder {
    lateinit var baseContextGetter: () -> Context

    var mAppTag: String = ""
    val appTag: String get() = mAppTag
    private var mApplication = WeakReference<Application>(null)

    /**
     * Any failure from the getter, including an unset lateinit, is rethrown as UninitializedPropertyAccessException without the
     * original exception.
     */
    fun getApplicationContext(): Context {
        return try {
            baseContextGetter()
        } catch (e: Exception) {
            throw UninitializedPropertyAccessException("Ch\u01b0a init ha\u0300m \u0111\u00ea\u0309 l\u00e2\u0301y application context")
        }
    }
}

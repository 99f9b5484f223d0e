package app.core

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils

/** Hands the application to the utility library before the weather SDK starts (it may run before Application.onCreate). */
object PlatformServices {
    @JvmStatic
    fun init(context: Context) {
        (context.applicationContext as? Application)?.let { Utils.init(it) }
    }
}

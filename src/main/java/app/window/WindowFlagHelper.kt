package app.window

import android.os.Build
import android.view.WindowManager
import androidx.annotation.RequiresApi

object WindowFlagHelper {
    /** How the window lays out around a display cutout (a WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_* value). */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.P)
    fun setCutoutMode(params: WindowManager.LayoutParams, mode: Int) {
        params.layoutInDisplayCutoutMode = mode
    }
}

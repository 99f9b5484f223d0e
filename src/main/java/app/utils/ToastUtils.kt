package app.utils

import android.content.Context
import android.widget.Toast

/** Shows one toast at a time: the one still on screen is cancelled before the next is shown. */
object ToastUtils {
    @JvmField
    var toast: Toast? = null

    @JvmStatic
    fun showToast(context: Context?, resId: Int, duration: Int) {
        context ?: return
        show(Toast.makeText(context, resId, duration))
    }

    @JvmStatic
    fun showMessage(context: Context?, message: CharSequence) {
        context ?: return
        show(Toast.makeText(context, message, Toast.LENGTH_SHORT))
    }

    private fun show(next: Toast) {
        toast?.cancel()
        toast = next
        next.show()
    }
}

package helpers

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.Window
import com.afollestad.materialdialogs.MaterialDialog

/** Builds and shows dialogs only over a live activity, and prepares plain dialog windows. */
object DialogHelper {
    @JvmStatic
    fun isActivityValid(context: Context?): Boolean {
        val activity = context as? Activity ?: return false
        return !activity.isFinishing && !activity.isDestroyed
    }

    @JvmStatic fun canShowDialog(context: Context?): Boolean = isActivityValid(context)
    @JvmStatic fun canShow(context: Context?): Boolean = isActivityValid(context)

    /** The built dialog, or null when the activity is gone. */
    @JvmStatic
    fun createDialog(builder: MaterialDialog.Builder, context: Context?): MaterialDialog? =
        if (isActivityValid(context)) builder.build() else null

    @JvmStatic fun createDialog(context: Context?, builder: MaterialDialog.Builder) = createDialog(builder, context)
    @JvmStatic fun buildDialog(builder: MaterialDialog.Builder, context: Context?) = createDialog(builder, context)

    @JvmStatic
    fun buildAndShow(builder: MaterialDialog.Builder, context: Context?): MaterialDialog? =
        createDialog(builder, context)?.also { it.show() }

    @JvmStatic fun showDialog(builder: MaterialDialog.Builder, context: Context?) = buildAndShow(builder, context)

    @JvmStatic
    fun showSafely(dialog: Dialog, context: Context?) {
        if (isActivityValid(context)) dialog.show()
    }

    /** No title bar and a transparent window inset by the margins (px); call before setContentView. */
    @JvmStatic
    @JvmOverloads
    fun setupWindow(dialog: Dialog, horizontalMargin: Int = 0, verticalMargin: Int = 0) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(
            InsetDrawable(ColorDrawable(Color.TRANSPARENT), horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
        )
    }
}

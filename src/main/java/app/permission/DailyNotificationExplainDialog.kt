/*
 * Shows what daily notifications do in a full-screen dialog. The views are inflated and bound
 * once, when the object is built. newInstance can replace the title and text, then wraps the
 * layout in an AlertDialog, and show displays it through the base class with the stored dismiss
 * listener. show may also be called alone; it then builds the dialog with the layout's own texts
 * and no dismiss action. The icon closes the dialog, and the icon size in pixels also serves as
 * the horizontal margin.
 */
package app.permission

import com.obralix.weather.R

import android.app.Dialog
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import app.base.ScreenTrackedDialog
import androidx.activity.result.ActivityResultLauncher
import app.ui.binding.TitleValueBinding

class DailyNotificationExplainDialog(activity: FragmentActivity, screenName: String, openMillis: Long, settingsLauncher: ActivityResultLauncher<Intent>?) : ScreenTrackedDialog(activity, screenName, openMillis) {
    var accepted: Boolean = false
    /**
     * 40dp converted to pixels for this screen's density, e.g. 120 at a density of 3.0; it is used
     * only as horizontalMargin.
     */
    private val iconSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 40f, activity.resources.displayMetrics).toInt()
    private val settingsLauncher: ActivityResultLauncher<Intent>?
    private val binding = bindViews(activity)

    init {
        this.settingsLauncher = settingsLauncher
    }

    /**
     * Each view is looked up by id in the inflated root. A missing one stops construction at once
     * with a NullPointerException that names the id, rather than failing later when the view is
     * used.
     */
    private fun bindViews(activity: FragmentActivity): TitleValueBinding {
        val rootView = activity.layoutInflater.inflate(R.layout.full_screen_desc, null, false)

        val icon = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.icon)
            ?: throw missingView(rootView, R.id.icon)
        val title = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.title)
            ?: throw missingView(rootView, R.id.title)
        // The root is itself the LinearLayout and is passed into the binding twice.
        val layout = rootView as LinearLayout
        val desc = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.desc)
            ?: throw missingView(rootView, R.id.desc)
        val desc2 = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.desc2)
            ?: throw missingView(rootView, R.id.desc2)

        return TitleValueBinding(layout, icon, title, layout, desc, desc2)
    }

    private fun missingView(rootView: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    /** Set by a button that handled the dialog, so the dismiss action does not run as well. */
    @JvmField var actionHandled: Boolean = false

    /**
     * Builds the explanation dialog with title and message (null keeps the layout's texts); its
     * icon closes it, and onDismissAction runs when it is dismissed without a button.
     */
    fun newInstance(title: String?, message: String?, onDismissAction: Runnable?): Dialog? {
        // Returns null without touching any state when the activity is gone, so dismissAction and
        // dialog keep their earlier values.
        val host = activity ?: return null
        title?.let { binding.titleView.text = it }
        message?.let { binding.valueView.text = it }
        val built = AlertDialog.Builder(host).setView(binding.root).create()
        binding.iconView.setOnClickListener(CloseDialogClickListener(this, built))
        dismissAction = DismissCallbackListener(this, onDismissAction)
        dialog = built
        return built
    }

    private var dismissAction: DismissCallbackListener? = null

    /** Shows the explanation (built with the layout's own texts unless newInstance ran). */
    fun show() {
        if (dialog == null) newInstance(null, null, null)
        showWithListeners(dialog, dismissAction, null)
    }

    override val popupName: String get() {
        return "explainFullScreenDailyNotification"
    }

    override fun getContentView(): View {
        return binding.root
    }

    override val horizontalMargin: Int get() {
        return iconSize
    }
}

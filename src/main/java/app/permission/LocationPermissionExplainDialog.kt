/*
 * Holds the bound views of the location-permission explanation, tracked under the fixed screen
 * name "welcome". The layout is inflated and checked when the object is constructed. Callers reach
 * the title, description and both buttons through binding, while the container view goes to the
 * base class as content. cancelOnDismiss records whether a dismiss counts as a cancel.
 */
package app.permission

import com.obralix.weather.R

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import app.base.ScreenTrackedDialog
import app.ui.binding.ItemDetailBinding

class LocationPermissionExplainDialog(activity: FragmentActivity, openMillis: Long) :
    ScreenTrackedDialog(activity, "welcome", openMillis) {
    val binding = bindViews(activity)

    private fun bindViews(activity: FragmentActivity): ItemDetailBinding {
        val rootView = activity.layoutInflater.inflate(
            R.layout.location_permission_explain_dialog,
            null,
            false
        )
        val layout = rootView as LinearLayout

        val title = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_permission_title)
            ?: throw missingView(rootView, R.id.tv_permission_title)
        val desc = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_permission_desc)
            ?: throw missingView(rootView, R.id.tv_permission_desc)
        // The note view is only checked for presence; the result is discarded and the view is not
        // part of the binding.
        ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_permission_note)
            ?: throw missingView(rootView, R.id.tv_permission_note)

        val allow = ViewBindings.findChildViewById<TextView>(rootView, R.id.btn_allow)
            ?: throw missingView(rootView, R.id.btn_allow)
        val manual = ViewBindings.findChildViewById<TextView>(rootView, R.id.btn_manual)
            ?: throw missingView(rootView, R.id.btn_manual)

        return ItemDetailBinding(layout, layout, title, desc, allow, manual)
    }

    private fun missingView(rootView: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    /** Cleared by the allow and manual-search buttons before they dismiss the dialog themselves. */
    var cancelOnDismiss = true
    /**
     * Copies the argument straight into cancelOnDismiss, so passing false has the same effect as
     * the buttons clearing it.
     */
    fun setRequestingPermission(requesting: Boolean) { cancelOnDismiss = requesting }

    override val popupName: String get() {
        return "explainLocationPermission"
    }

    override fun getContentView(): View {
        return binding.container
    }
}

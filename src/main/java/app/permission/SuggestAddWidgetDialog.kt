/*
 * Builds a dialog that suggests home screen widgets. Construction inflates item_home_widget, binds
 * its HomeWidgetView and sets up a centred, full-width Dialog with a transparent background,
 * stored in the inherited dialog field. Showing binds the previews to a location and attaches a
 * WidgetSuggestionListener, which logs clicks through this object and dismisses its dialog. The
 * static show reuses the instance that MainActivity keeps in suggestDialog, so building and
 * showing happen at different times.
 */
package app.permission

import com.obralix.weather.R

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import app.base.ScreenTrackedDialog
import app.ui.binding.ItemHomeWidgetBinding
import androidx.viewbinding.ViewBindings
import com.obralix.weather.ui.home.sub_view.HomeWidgetView

class SuggestAddWidgetDialog(
  activity: FragmentActivity,
  screenName: String,
  addressId: Long,
) : ScreenTrackedDialog(
  activity,
  screenName,
  addressId
) {
  val binding: ItemHomeWidgetBinding

  init {
    val view =
      activity.layoutInflater.inflate(R.layout.item_home_widget, null, false)
    binding = bindViews(view)
    val dialog = Dialog(activity)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setCanceledOnTouchOutside(true)
    // Copies the current attributes before changing width, height and gravity, so the other
    // attributes keep their values.
    dialog.window?.apply {
      this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      val layoutParams = WindowManager.LayoutParams()
      layoutParams.copyFrom(this.attributes)
      layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
      layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
      layoutParams.gravity = Gravity.CENTER
      this.attributes = layoutParams
    }
    dialog.setContentView(binding.root)
    this.dialog = dialog
    adjustWidth(binding.container)
  }

  /** Binds the widget previews to the page's location and shows the dialog. */
  fun show(
    addressId: Long?,
    address: com.obralix.norterio.models.Address?,
    weather: com.obralix.norterio.models.weather.WeatherEntity?,
  ) {
    // Shows nothing when the inherited activity is null.
    val host = activity ?: return
    // A null addressId is passed as -1. The 0 and the source tag go to bindWidgets unchanged.
    binding.widgetView.bindWidgets(0, addressId ?: -1L, address, weather, "DIALOG_SUGGEST_ADD_WIDGET")
    binding.widgetView.setOnListener(WidgetSuggestionListener(this, host))
    showWithListeners(dialog, dismissListener, showListener)
  }

  companion object {
    /** Shows the suggestion that MainActivity prepared, for the place of its today page; a tap on the card runs [onClick]. */
    @JvmStatic
    fun show(activity: FragmentActivity, onClick: () -> Unit) {
      // Returns silently when the activity is not MainActivity or no suggestion was prepared. A
      // missing home fragment or page passes nulls to show.
      val main = activity as? com.obralix.weather.ui.main.MainActivity ?: return
      val suggestion = main.suggestDialog ?: return
      val page = main.homeFragment?.currentPageWeather()
      // Replaces any earlier card click handler and dismisses before running onClick.
      suggestion.binding.container.setOnClickListener { suggestion.dialog?.dismiss(); onClick() }
      suggestion.show(page?.mAddressId, page?.mAddress, page?.mWeatherEntity)
    }
  }

  override val popupName: String get() {
    return "suggestAddWidget"
  }

  override fun getContentView(): View {
    return binding.container
  }

  /**
   * The root is both the binding's root and its container. The widget view is the only child that
   * must exist, and its absence throws with the resource name.
   */
  private fun bindViews(view: View): ItemHomeWidgetBinding {
    val container = view as RelativeLayout
    val id: Int
    id = R.id.hwvSuggestWidget
    val homeWidgetView = ViewBindings.findChildViewById<HomeWidgetView>(view, id)
    if (homeWidgetView == null) {
      val resourceName = view.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $resourceName")
    }
    return ItemHomeWidgetBinding(container, container, homeWidgetView)
  }
}

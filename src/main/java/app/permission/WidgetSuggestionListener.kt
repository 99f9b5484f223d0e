/*
 * Handles taps and swipes in the suggested widget previews. Each event is logged on the dialog
 * with the remote config layout code appended. Button events also stop screen tracking and dismiss
 * the dialog before acting.
 */
package app.permission

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.helper.RemoteConfigHelper
import app.widget.guide.WidgetGuideFragment
import app.widget.settings.WidgetsFragment
import app.widget2.WidgetUtils
import com.obralix.weather.ui.home.sub_view.HomeWidgetView
import com.obralix.weather.ui.main.MainActivity

class WidgetSuggestionListener(
  val suggestAddWidgetDialog: SuggestAddWidgetDialog,
  val activity: FragmentActivity,
) :
  HomeWidgetView.HomeWidgetListener {
  override fun onAddWidget(
    widgetClass: Class<*>, widgetType: Int?, addressId: Long?, screenAddWidget: String,
  ) {
    val widgetKey = WidgetUtils.getWidgetKey(widgetClass)
    suggestAddWidgetDialog.logButtonClick("addWidget_${widgetKey}_${RemoteConfigHelper.getInstance().homeWidgetsLayoutCode}")
    suggestAddWidgetDialog.stopScreenTracking(false)
    suggestAddWidgetDialog.dialog?.dismiss()
    val isAdded: Boolean = WidgetUtils.requestAddWidget(
      activity, widgetClass,
      widgetType, addressId, "DIALOG_SUGGEST_ADD_WIDGET"
    )
    // When requestAddWidget returns false, a MainActivity that is still alive opens
    // WidgetGuideFragment with empty arguments. Other activities get nothing further.
    if (!isAdded && activity is MainActivity) {
      if (activity.isFinishing || activity.isDestroyed) return
      val args = Bundle()
      activity.addFragment(WidgetGuideFragment().also { it.arguments = args }, null)
    }
  }

  override fun onSettingsClick() {
    val screen = "moreWidgets_${RemoteConfigHelper.getInstance().homeWidgetsLayoutCode}"
    suggestAddWidgetDialog.logButtonClick(screen)
    suggestAddWidgetDialog.stopScreenTracking(false)
    suggestAddWidgetDialog.dialog?.dismiss()
    // This activity comes from the dialog, not the constructor, so it may be null. A
    // non-MainActivity or a finishing or destroyed activity opens nothing.
    val activity = suggestAddWidgetDialog.activity
    if (activity is MainActivity) {
      if (activity.isFinishing || activity.isDestroyed) return
      val args = Bundle()
      activity.addFragment(WidgetsFragment().also { it.arguments = args }, null)
    }
  }

  override fun onPageSettled() {
    suggestAddWidgetDialog.logButtonClick("swipeWidget_${RemoteConfigHelper.getInstance().homeWidgetsLayoutCode}")
  }
}

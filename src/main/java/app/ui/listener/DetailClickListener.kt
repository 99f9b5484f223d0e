package app.ui.listener

import android.app.Dialog
import app.analytics.AnalyticsEvent
import app.extensions.isActivityAlive
import app.extensions.makeFullScreen
import app.extensions.trackClickEvent
import app.permission.BaseDialog
import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView
import ui.weather.chart.WeatherDetailDialog

/**
 * Info icon of a detail tile: logs the tile's info event and opens the tile's description dialog.
 * A view matching no tile is logged as ozone, like the last tile.
 */
class DetailClickListener(
    private val detailView: DetailContentView,
    private val screenName: String,
) : (ItemHomeDetailView) -> Unit {
    override fun invoke(view: ItemHomeDetailView) {
        val grid = detailView.binding
        val event = when (view) {
            grid.detailView7 -> AnalyticsEvent.HOME_DETAILS_INFO_RAIN_PROBABILITY
            grid.detailView5 -> AnalyticsEvent.HOME_DETAILS_INFO_PRECIPITATION
            grid.detailView3 -> AnalyticsEvent.HOME_DETAILS_INFO_HUMIDITY
            grid.detailView8 -> AnalyticsEvent.HOME_DETAILS_INFO_UV_INDEX
            grid.detailView2 -> AnalyticsEvent.HOME_DETAILS_INFO_CLOUD_COVER
            grid.detailView9 -> AnalyticsEvent.HOME_DETAILS_INFO_VISIBILITY
            grid.detailView12 -> AnalyticsEvent.HOME_DETAILS_INFO_WIN_SPEED
            grid.detailView11 -> AnalyticsEvent.HOME_DETAILS_INFO_WIND_DIRECTION
            grid.detailView10 -> AnalyticsEvent.HOME_DETAILS_INFO_WIND_CHILL
            grid.detailView1 -> AnalyticsEvent.HOME_DETAILS_INFO_DEW_POINT
            grid.detailView6 -> AnalyticsEvent.HOME_DETAILS_INFO_PRESSURE
            else -> AnalyticsEvent.HOME_DETAILS_INFO_OZONE
        }
        trackClickEvent(event)
        // Without an activity, or for a tile with no icon, no dialog opens.
        val activity = detailView.fragmentManager ?: return
        if (view.getIcon() <= -1) return
        val detailDialog = WeatherDetailDialog(activity, view, screenName)
        val dialog = Dialog(activity)
        dialog.makeFullScreen()
        detailDialog.getContentView().let { dialog.setContentView(it.rootView) }
        detailDialog.dialog = dialog
        if (activity.isActivityAlive()) {
            BaseDialog.showDialog(detailDialog)
        }
    }
}

package app.ui.listener

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.ui.binding.HomeDetailsGridBinding
import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView
import ui.weather.chart.ChartPoint
import ui.weather.chart.ChartType
import ui.weather.chart.WeatherChartDialog
import java.util.TimeZone

/**
 * The twelve detail tiles of the home page. The page fills the tiles and the per-type series of
 * the following days; a tap on a tile opens its chart dialog ([app.dialog.UiCallback]) and a tap
 * on its info icon opens its description ([DetailClickListener]).
 */
class DetailContentView(context: Context) : FrameLayout(context) {
    val binding: HomeDetailsGridBinding =
        HomeDetailsGridBinding.inflate(LayoutInflater.from(context), this, true)

    /** Set by the page before any tile click can open a dialog. */
    var fragmentManager: FragmentActivity? = null

    /** Raw offset without daylight saving until the page supplies the location's offset. */
    var timeZoneOffset: Int = TimeZone.getDefault().rawOffset

    /** One point per day after today, for each chart type. */
    val chartData = HashMap<ChartType, ArrayList<ChartPoint>>()

    /** The last chart dialog opened, refreshed with new daily data while it shows. */
    var chartDialog: WeatherChartDialog? = null

    fun setActivity(activity: FragmentActivity) {
        fragmentManager = activity
    }

    /** The tiles a notification can point at: rain probability, visibility and UV. */
    @JvmField val customDataHelper = NotificationTiles(binding.detailView7, binding.detailView9, binding.detailView8)

    class NotificationTiles(@JvmField val primaryItem: ItemHomeDetailView, @JvmField val secondaryItem: ItemHomeDetailView, @JvmField val uvItem: ItemHomeDetailView)

    /** Flashes the tile a notification action points at; "VIEW_HUMILITY" is the humidity tile. */
    fun checkStateRunLogic(action: String) {
        val tile = if (action == "VIEW_HUMILITY") binding.detailView3 else return
        tile.animate().alpha(0.3f).setDuration(300L).withEndAction { tile.animate().alpha(1f).setDuration(300L) }
    }
}

/*
 * Dialog that shows a text description for one weather metric and is tracked under a screen name.
 * It creates the shared AppServices instance if needed and gets the preferences helper before
 * inflating its content. It maps the view's tag, which must be a ChartType name, to a description
 * label. The dialog floats only in portrait.
 */
package ui.weather.chart

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.base.ScreenTrackedDialog
import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView
import app.ui.binding.ScrollContentBinding
import app.extensions.isLandscape
import app.di.AppServices

class WeatherDetailDialog(
    activity: FragmentActivity,
    private val view: ItemHomeDetailView,
    private val screenName: String
) : ScreenTrackedDialog(activity, screenName) {
    /**
     * Inflated in init, after the services call.
     */
    private val binding: ScrollContentBinding

    init {
        // Create the shared helper on first use and bind it to this activity
        if (AppServices.INSTANCE == null) {
            AppServices.INSTANCE = AppServices()
        }
        // The helper this returns is not kept here.
        AppServices.INSTANCE!!.getPreferencesHelper(activity)
        binding = ScrollContentBinding.inflate(activity.layoutInflater)
    }

    override fun getContentView(): View {
        return binding.dialogContainer
    }

    override val popupName: String get() {
        // valueOf throws if the tag is not a ChartType constant name, and the when has no else, so
        // each new ChartType needs a branch here.
        return when (ChartType.valueOf(view.tag.toString())) {
            ChartType.UV -> "UVDescription"
            ChartType.WIND_DIRECTION -> "WindDirectionDescription"
            ChartType.PRESSURE -> "PressureDescription"
            ChartType.PRECIPITATION -> "PrecipitationDescription"
            ChartType.OZONE -> "OzoneDescription"
            ChartType.HUMIDITY -> "HumidityDescription"
            ChartType.WIND_SPEED -> "WindSpeedDescription"
            ChartType.WIND_CHILL -> "WindChillDescription"
            ChartType.VISIBILITY -> "VisibilityDescription"
            ChartType.DEW_POINT -> "DewPointDescription"
            ChartType.CLOUD_COVER -> "CloudCoverDescription"
            ChartType.RAIN_PROBABILITY -> "RainProbabilityDescription"
        }
    }

    override fun getScreenName(): String {
        return screenName
    }

    /**
     * Returns false in landscape, so the dialog does not float there.
     */
    override fun isFloating(): Boolean {
        return !view.context.isLandscape()
    }
}

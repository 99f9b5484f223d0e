package app.widget.guide

import com.obralix.weather.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import app.base.ScreenAnalyticsFragment
import app.listeners.BackPressClickListener

/**
 * Shown when a widget cannot be pinned from the app: tells how to add one from the home screen.
 */
class WidgetGuideFragment : ScreenAnalyticsFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_widget_guide, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(BackPressClickListener(this, 3))
    }

    override fun getScreenName() = "widgetGuide"
}

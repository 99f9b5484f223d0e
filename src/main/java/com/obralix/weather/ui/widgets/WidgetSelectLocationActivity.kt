/*
 * Links one home-screen widget instance to a saved address and reports the outcome to the widget
 * host. onCreate reads the widget id and optional provider class from the intent and loads
 * addresses on the IO dispatcher. With zero or one address it saves at once; otherwise it lists
 * the address names as radio rows, and a tap saves. saveLocationAndFinish sets locationSaved,
 * stores the mapping, refreshes the widget and returns RESULT_OK. onStop checks that flag: if
 * nothing was saved, it returns RESULT_CANCELED and deletes the widget id.
 */
package com.obralix.weather.ui.widgets

import app.analytics.ScreenViewEventHelper
import app.analytics.AnalyticsEvent
import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.extensions.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.EdgeToEdgeActivity
import com.blankj.utilcode.util.ToastUtils
import com.obralix.weather.R
import com.obralix.norterio.models.Address
import app.ui.binding.RecyclerToolbarBinding
import app.di.AppServices
import app.extensions.setVisible
import app.extensions.trackClickEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.norterio.NorteRioManager
import app.selection.RadioAdapter
import app.widget2.WidgetMapping
import app.widget2.WidgetUtils

class WidgetSelectLocationActivity : EdgeToEdgeActivity() {

    lateinit var binding: RecyclerToolbarBinding
    var screenTracker: ScreenViewEventHelper? = null
    var locationAdapter: RadioAdapter? = null
    var addresses: ArrayList<Address> = arrayListOf()
    // -1 until an id is read from the launching intent
    var appWidgetId = -1
    var widgetClassName: String? = null
    /**
     * This flag is set only by saveLocationAndFinish, and it decides whether onStop cancels the
     * widget and deletes its id.
     */
    var locationSaved = false

    override fun getScreenTag(): String = "WidgetSelectLocation"

    override fun getBannerContainer(): ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.WeatherApp_Theme)
        binding = RecyclerToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent?.extras?.let {
            // If extras exist but carry no id, DEFAULT_ID (0) replaces the initial -1.
            appWidgetId = it.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, DEFAULT_ID)
            val className = it.getString("extra_widget_class_name")
            if (className != null) {
                widgetClassName = className
                val widgetManager = AppWidgetManager.getInstance(this)
                val clazz = Class.forName(className)
                val appWidgetIds = widgetManager.getAppWidgetIds(ComponentName(this, clazz))
                if (appWidgetIds.isNotEmpty()) {
                    // With several placed instances of that provider, the last id in the returned
                    // array wins over the extra. For example, ids [12, 15] give 15.
                    appWidgetId = appWidgetIds.last()
                }
            }

        }

        lifecycleScope.launch(Dispatchers.IO) {
            addresses = NorteRioManager.getInstance().giveDao(this@WidgetSelectLocationActivity).loadAddresses(false)
            withContext(Dispatchers.Main) {
                // No choice is needed here. A single address saves its id, and an empty list saves
                // null, which skips the mapping but still refreshes the widget and returns OK.
                if (addresses.size <= 1) {
                    saveLocationAndFinish(if (addresses.isNotEmpty()) addresses.first().id else null)
                    // The add-to-home-screen toast appears only when a provider class name came
                    // with the intent.
                    widgetClassName?.let {
                        val clazz = Class.forName(it)
                        val widgetName = WidgetUtils.getWidgetName(this@WidgetSelectLocationActivity, clazz)
                        // Show toast instruction add widget to home screen
                        ToastUtils.showShort("$widgetName ${getString(R.string.widget_toast_add_widget_to_screen_instruction)}")
                    }
                } else {
                    // Show the address list to choose from
                    binding.root.setVisible()
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.valueView.visibility = View.GONE
                    binding.titleView.setText(R.string.widget_select_title_choose_location_select_home_location)
                    locationAdapter = RadioAdapter(0, ArrayList()).apply {
                        listener = LocationItemListener()
                    }
                    locationAdapter?.showDividers = true
                    // The rows show only names, so the listener maps a tapped name back to an
                    // address by its first exact match.
                    locationAdapter?.updateVisibleItems(addresses.map { it.addressName })
                    binding.recyclerView.adapter = locationAdapter
                    binding.recyclerView.layoutManager = LinearLayoutManager(this@WidgetSelectLocationActivity)
                }
            }
        }

        // auto create widget on huawei
        if (Build.MODEL == "HMA-L29" && AppServices.getInstance().getPreferencesHelper(this).autoCreateWidgetOnHuawei) {
            AppServices.getInstance().getPreferencesHelper(this).autoCreateWidgetOnHuawei = false
            saveLocationAndFinish(AppServices.getInstance().getPreferencesHelper(this).homeAddressId)
            // Returning skips wiring the toolbar and title listeners, because the activity is
            // already finishing.
            return
        }

        // Leaving by navigation or a title tap saves nothing, so onStop will cancel the widget.
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.titleView.setOnClickListener {
            finish()
        }
    }


    override fun onResume() {
        super.onResume()
        val name = getPopupKey()
        // The tracker is created lazily here or in onStop, whichever runs first, and both
        // callbacks share it.
        if (screenTracker == null) {
            screenTracker = ScreenViewEventHelper("WidgetSelectLocation", this)
        }
        screenTracker?.onScreenStart(name)
    }

    override fun onStop() {
        super.onStop()
        if (!locationSaved) {
            val resultValue = Intent().apply {
                action = AppWidgetManager.ACTION_APPWIDGET_DISABLED
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
            setResult(RESULT_CANCELED, resultValue)
            // This deletes the unconfigured id through an AppWidgetHost built with host id 1, so a
            // cancelled setup leaves no widget id behind.
            AppWidgetHost(this, 1).deleteAppWidgetId(appWidgetId)
        }
        // Stop is reported to the tracker only while the welcome screen is not required.
        if (!AppServices.getInstance().getPreferencesHelper(this).isMustShowWelcomeScreen) {
            if (screenTracker == null) {
                screenTracker = ScreenViewEventHelper("WidgetSelectLocation", this)
            }
            screenTracker?.onFragmentStop(null)
        }
    }

    /**
     * The id is null when no address exists or no row name matched. In that case the widget is
     * still refreshed and confirmed, just without an address mapping.
     */
    fun saveLocationAndFinish(id: Long?) {
        locationSaved = true
        if (id != null) {
            WidgetMapping.saveAddressMapping(this, appWidgetId, id, 0)
        }
        // The refresh runs whether or not a mapping was stored, so the widget redraws with
        // whatever mapping it now has.
        WidgetUtils.refreshWidgetId(this, appWidgetId)
        val resultValue = Intent().apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        setResult(RESULT_OK, resultValue)
        finish()
    }

    inner class LocationItemListener : RadioAdapter.OnRadioSelectedListener {

        /**
         * Records the analytics event and maps the widget to the address of the tapped row.
         */
        override fun onSelected(item: String) {
            trackClickEvent(AnalyticsEvent.WIDGET_SELECT_LOCATION_ITEM_LOCATION)
            // If no address name matches the tapped item, null is passed and the widget is
            // confirmed without a mapping.
            saveLocationAndFinish(addresses.firstOrNull { it.addressName == item }?.id)
        }
    }

    companion object {
        /**
         * This fallback applies when extras exist without a widget id. When there are no extras at
         * all, the id stays -1.
         */
        const val DEFAULT_ID = 0
    }

}

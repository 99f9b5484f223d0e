/*
 * Hosts a grid of icon themes drawn by IconAdapter, filled from ThemeManager's icon themes and its
 * current selection. It listens on the default EventBus from onCreate to onDestroy and redraws the
 * grid when an APPLY_ICON_THEME event arrives. The column count follows orientation, both when the
 * view is built and on configuration changes. Item clicks go to a WeatherCallback built with this
 * fragment.
 */
package app.theme

import com.obralix.weather.R

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.base.TrackedFragment
import app.data.ThemeManager
import app.events.EventType
import app.ui.binding.RecyclerPanelBinding
import app.util.IconTheme
import com.blankj.utilcode.util.ScreenUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IconFragment : TrackedFragment() {

    private lateinit var mBinding: RecyclerPanelBinding
    private var iconAdapter: IconAdapter? = null
    /**
     * Stays NAVIGATION unless the arguments carry a FROM_SCREEN value, which is read in
     * onViewCreated.
     */
    var fromScreen: ThemeChooserFragment.ScreenSource = ThemeChooserFragment.ScreenSource.NAVIGATION

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so the check guards against a
        // repeated onCreate.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.recycler_panel, container, false)
        mBinding = RecyclerPanelBinding.bind(view)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            if (it.containsKey("FROM_SCREEN")) {
                // API 33 and up use the typed getSerializable, and older versions cast the untyped
                // result. If the key is present but its value is null or not a ScreenSource,
                // either path throws.
                fromScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("FROM_SCREEN", ThemeChooserFragment.ScreenSource::class.java)!!
                } else {
                    @Suppress("DEPRECATION") it.getSerializable("FROM_SCREEN") as ThemeChooserFragment.ScreenSource
                }
            }
        }
        iconAdapter = IconAdapter(
            arrayListOf<IconTheme>().apply {
                addAll(ThemeManager.iconThemes.values)
            },
            ThemeManager.selectedIconTheme, onItemClick = { item ->
                app.listeners.WeatherCallback(this, 1).invoke(item)
            })
        // Two columns in portrait, four in landscape.
        val columnCount = if (ScreenUtils.isLandscape()) {
            4
        } else {
            2
        }
        mBinding.recyclerView.layoutManager = GridLayoutManager(context, columnCount)
        mBinding.recyclerView.adapter = iconAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val columnCount = if (ScreenUtils.isLandscape()) {
            4
        } else {
            2
        }
        // A new GridLayoutManager applies the recomputed column count, and the full notify then
        // rebinds every cell.
        mBinding.recyclerView.layoutManager = GridLayoutManager(context, columnCount)
        mBinding.recyclerView.adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventType) {
        when (event) {
            // Rebinds all cells so each one compares itself again against the adapter's
            // selectedTheme; other event types are ignored.
            EventType.APPLY_ICON_THEME -> iconAdapter?.notifyDataSetChanged()
            else -> {}
        }
    }
}

/*
 * Hosts a grid of background themes drawn by StyleAdapter, filled from ThemeManager.getList() and
 * ThemeManager.selectedThemeItem. It is subscribed to the default EventBus between onCreate and
 * onDestroy and redraws all cells on APPLY_BACKGROUND_THEME. The grid uses two columns in portrait
 * and four in landscape, and these are recomputed on configuration changes. Clicks go to a
 * CallbackFunction built with this fragment.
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
import app.model.ThemeItem
import app.ui.binding.RecyclerListBinding
import com.blankj.utilcode.util.ScreenUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StyleFragment : TrackedFragment() {

    private lateinit var mBinding: RecyclerListBinding
    private var styleAdapter: StyleAdapter? = null
    /**
     * Overwritten in onViewCreated, and only when the arguments hold FROM_SCREEN.
     */
    var fromScreen: ThemeChooserFragment.ScreenSource = ThemeChooserFragment.ScreenSource.NAVIGATION

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This guards against a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.recycler_list, container, false)
        mBinding = RecyclerListBinding.bind(view)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register in onCreate, so events are received for the whole fragment
        // lifetime, not just while the view exists.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            if (it.containsKey("FROM_SCREEN")) {
                // A typed lookup on API 33 and up, and an unchecked cast below that. If the value
                // is present but null or of the wrong type, either path throws.
                fromScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("FROM_SCREEN", ThemeChooserFragment.ScreenSource::class.java)!!
                } else {
                    @Suppress("DEPRECATION") it.getSerializable("FROM_SCREEN") as ThemeChooserFragment.ScreenSource
                }
            }
        }

        styleAdapter = StyleAdapter(
            arrayListOf<ThemeItem>().apply { addAll(ThemeManager.getList().values) },
            ThemeManager.selectedThemeItem,
            onItemClick = { item ->
                app.weather.detail.CallbackFunction(this, 1).invoke(item)
            })
        val columnCount = if (ScreenUtils.isLandscape()) {
            4
        } else {
            2
        }
        mBinding.recyclerView.layoutManager = GridLayoutManager(context, columnCount)
        mBinding.recyclerView.adapter = styleAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val columnCount = if (ScreenUtils.isLandscape()) {
            4
        } else {
            2
        }
        // Swapping in a new GridLayoutManager applies the recomputed column count, and then every
        // cell is rebound.
        mBinding.recyclerView.layoutManager = GridLayoutManager(context, columnCount)
        mBinding.recyclerView.adapter?.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventType) {
        when (event) {
            // A full rebind, so each cell compares itself again against the adapter's
            // selectedTheme; other events are ignored.
            EventType.APPLY_BACKGROUND_THEME -> styleAdapter?.notifyDataSetChanged()
            else -> {}
        }
    }
}

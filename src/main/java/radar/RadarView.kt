/*
 * A hidden frame that lists radar layers and records which one is selected. On construction it
 * inflates its layout, reads the saved layer key from preferences, builds the layer list once and
 * selects the matching row, using row 0 if the key is missing. setRadarLayers replaces that list
 * and builds a new adapter, but only when the built layers differ from the current ones. Taps are
 * sent to RadarLayerChangeHandler after a build from initViews, and to listener as a layer key
 * after setRadarLayers.
 */
package radar

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.base.TrackedFrameLayout
import app.debugsettings.RadarLayerChangeHandler
import app.di.AppServices
import app.extensions.setGone
import app.home.callbacks.LayerSelectCallback
import app.notification2.RadarLayerHelper
import app.ui.binding.RecyclerFrameBinding
import com.obralix.weather.data.models.radar.RadarLayer

@SuppressLint("ViewConstructor")
class RadarView(
    context: Context,
    @JvmField val listener: LayerSelectCallback?,
) : TrackedFrameLayout(context) {

    override val screenName: String
        get() = "weatherRadar"
    override val popupName: String
        get() = "radarLayer"


    private lateinit var binding: RecyclerFrameBinding
    @JvmField var adapter: RadarLayerAdapter? = null

    private var selectedLayer: String = "wind"
    /**
     * The adapter is given this same list instance, so clearing or filling it changes what the
     * current adapter shows.
     */
    private val layers = ArrayList<RadarLayer>()

    init {
        // The view starts hidden and is expected to be shown by its owner.
        if (visibility == View.VISIBLE) {
            setGone()
        }
        initViews()
    }

    private fun initViews() {
        binding =
            RecyclerFrameBinding.inflate(LayoutInflater.from(context), this, true)
        selectedLayer =
            AppServices.get().getPreferencesHelper(context).radarLayerType
        // The list is filled only while empty, so calling setupViews again does not add duplicate
        // layers.
        if (layers.isEmpty()) {
            layers.addAll(
                RadarLayerHelper.buildRadarLayers(
                    context,
                    RadarLayerHelper.layerKeys.toList()
                )
            )
        }

        // Falls back to the first layer when the saved one is not in the list
        val selectedIndex: Int =
            layers.indexOfFirst { (it.layer == selectedLayer) }.takeIf { it != -1 }
                ?: 0
        adapter = RadarLayerAdapter(
            layers, selectedIndex,
            RadarLayerChangeHandler(this, 1)::invoke
        )
        binding.recyclerView.adapter = adapter
    }

    /** Builds the children again, after removeAllViews. */
    fun setupViews() = initViews()

    fun setRadarLayers(layerList: List<String>) {
        val newLayers = ArrayList(RadarLayerHelper.buildRadarLayers(context, layerList))
        // The comparison uses list equality, so a list that builds the same layers leaves the
        // list, the selection and the adapter as they are.
        if (layers == newLayers) return
        layers.clear()
        layers.addAll(newLayers)
        // The new list is kept even without a binding, and the selection is resolved on the next
        // build.
        if (!::binding.isInitialized) return
        selectedLayer =
            AppServices.get().getPreferencesHelper(context).radarLayerType
        val selectedIndex =
            layers.indexOfFirst { (it.layer == selectedLayer) }.takeIf { it != -1 }
                ?: 0
        // Unlike initViews, taps here send the tapped layer's key to listener and do not go
        // through RadarLayerChangeHandler.
        adapter = RadarLayerAdapter(layers, selectedIndex) { position ->
            listener?.invoke(layers[position].layer)
        }
        binding.recyclerView.adapter = adapter
    }

}

/*
 * Base for a chart view that shows a list through a BarChartAdapter and can expand that list.
 * bindData stores the list and the time offset, sets the rain amount label, and hands the list to
 * processData on a coroutine; subclasses render it by overriding updateData. The selection lives
 * in the adapter's lastSelectedIndex, which currentPosition, resetSelection and
 * updateCurrentPosition read or write. The view is registered with EventBusRegistry while it is
 * attached to a window, and it observes the lifecycle passed to bindData until onDestroy removes
 * it.
 */
package ui.subview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.di.AppServices
import app.extensions.animateRecyclerHeight
import app.extensions.getBackgroundContext
import app.extensions.lifecycleScope
import app.extensions.setVisibleOrGone
import app.eventbus.EventBusRegistry
import app.ui.base.ViewAttachListener
import app.ui.callback.AnimationEndCallback
import app.ui.style.ActionClickListener
import app.weather.model.BarChartAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.TimeZone

abstract class BaseDetailWithRainProbabilityView<T, T1, T2>(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), DefaultLifecycleObserver, ViewAttachListener {

    abstract var adapter: BarChartAdapter<T, T1, T2, *>

    abstract val rainAmountLabelView: TextView

    abstract val arrowView: View?

    abstract var recyclerView: RecyclerView?
    
    var data: List<T>? = null

    /**
     * Reads the adapter's lastSelectedIndex on each access, so it is -1 after resetSelection
     * clears a selection.
     */
    val currentPosition: Int
        get() = adapter.lastSelectedIndex

    var mEnableShowMoreOnDataLoaded: Boolean = false
    var btMore: View? = null
    var animationCallback: ((Boolean, Int) -> Unit)? = null
    var mArrowViewClickListener: Runnable? = null

    /**
     * The default is the device zone's raw offset in milliseconds without daylight saving, for
     * example 28,800,000 for UTC+8. bindData replaces it.
     */
    var offset: Int = TimeZone.getDefault().rawOffset
    var skipAnimation: Boolean = false
    /**
     * -1 means no height has been recorded yet. loadMore stores the first positive list height
     * here and passes it to the animation and to the callback.
     */
    var originalHeight: Int = -1
    /**
     * Starts as true, so loadMore returns at once until something sets it to false.
     */
    var expanded: Boolean = true

    abstract fun hideLoadingView()

    /** Builds the chart items of dataList and shows them; offset is the time-zone offset. */
    open suspend fun processData(entries: List<T>, loadType: Int) = updateData(entries, loadType)

    /**
     * Does nothing by default. Subclasses override it to render the entries, and
     * processData(entries, loadType) forwards to it unchanged.
     */
    open suspend fun updateData(entries: List<T>, loadType: Int) {}

    fun processData(dataList: List<T>, offset: Int, lifecycle: Lifecycle) = bindData(dataList, offset, lifecycle)

    /**
     * Suspends through processData(entries, loadType) and passes offset as the second argument.
     */
    suspend fun reloadData(dataList: List<T>, offset: Int) = processData(dataList, offset)

    abstract fun setLoadingViewVisible(visible: Boolean)

    // Stores the data, updates the rain amount label and renders the data in the background
    fun bindData(dataList: List<T>, offset: Int, lifecycle: Lifecycle) {
        // Stored before the empty check, so an empty list also replaces the previous data.
        data = dataList
        this.offset = offset
        // Creates the service holder on first use, so the preference lookup below never reads a
        // null instance.
        if (AppServices.instance == null) {
            AppServices.instance = AppServices()
        }
        val preferencesHelper = AppServices.instance!!.preferencesHelper
        // The label is a string resource followed by the precipitation unit in parentheses.
        rainAmountLabelView.text =
            context.getString(2131821355) + " (" + preferencesHelper?.precipitationUnit + ")"
        if (dataList.isNotEmpty()) {
            // Removing before adding leaves a single registration no matter how often bindData
            // runs.
            lifecycle.removeObserver(this)
            lifecycle.addObserver(this)
            // The coroutine starts on the background context. It shows the show-more button on the
            // main thread first, because views may only be touched there, and then runs
            // processData back on the background context.
            context.lifecycleScope.launch(getBackgroundContext()) {
                withContext(Dispatchers.Main) {
                    if (mEnableShowMoreOnDataLoaded) {
                        btMore?.setVisibleOrGone(true)
                    }
                }
                processData(dataList, offset)
            }
        } else {
            // An empty list starts no processing, so the loading view is hidden here instead.
            hideLoadingView()
        }
    }

    // Expands the list to its measured height, with an animation unless it is skipped
    open fun loadMore() {
        if (expanded) {
            return
        }
        val adapter = adapter
        val recyclerView: View? = this.recyclerView
        if (recyclerView != null) {
            val height = recyclerView.height
            // Only the first positive height is kept. For example, heights of 300 and then 800
            // leave originalHeight at 300.
            if (height > 0 && originalHeight < 0) {
                originalHeight = height
            }
            // A list that has not been measured yet (height 0) cannot be sized, so the call
            // returns and a later call has to retry.
            if (height <= 0) {
                return
            }
            if (!expanded && !skipAnimation) {
                // Set before the animation starts, so a second call made during the animation
                // returns at the top.
                expanded = true
                this.recyclerView?.let {
                    animateRecyclerHeight(it, expanded, adapter.itemHeight, originalHeight, AnimationEndCallback(this, 2))
                }
            } else {
                // When skipAnimation is set, no animation runs and expanded stays false; only the
                // callback is told (true, originalHeight).
                animationCallback?.invoke(true, originalHeight)
            }
        }
    }

    // Clears the current selection when another valid position is given
    fun resetSelection(position: Int) {
        val adapter = adapter
        // Positions outside 0 until the item count leave the selection alone. So does any position
        // when chartData or its items are null.
        if (position >= 0 && position < (adapter.chartData?.items?.size ?: 0)) {
            val selected = adapter.lastSelectedIndex
            // Example: with 5 items and index 2 selected, position 3 redraws item 2 and sets the
            // index to -1, while position 2 changes nothing.
            if (position != selected) {
                adapter.notifyItemChanged(selected)
                adapter.lastSelectedIndex = -1
            }
        }
    }

    /** Selects the item at position and redraws the list. */
    fun updateCurrentPosition(position: Int) {
        adapter.lastSelectedIndex = position
        // Redraws every item, unlike resetSelection, which redraws only the previously selected
        // one.
        adapter.notifyDataSetChanged()
    }

    fun setEnableShowMoreOnDataLoaded(enableShowMoreOnDataLoaded: Boolean) {
        mEnableShowMoreOnDataLoaded = enableShowMoreOnDataLoaded
    }

    fun setDisableThemeChangeSubscriber(disable: Boolean) {
        // The flag is not applied to the adapter
        adapter
    }

    /**
     * Final, so subclasses keep the pairing of registration here with unregistration in
     * onDetachedFromWindow.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusRegistry.register(this)
    }
    
    @SuppressLint("NotifyDataSetChanged")
    final override fun notifyDataChanged() {
        adapter.notifyDataSetChanged()
    }
    
    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusRegistry.unregister(this)
    }
    
    final override fun onCreate(owner: LifecycleOwner) {
    }
    
    final override fun onStart(owner: LifecycleOwner) {
    }
    
    final override fun onResume(owner: LifecycleOwner) {
    }
    
    final override fun onPause(owner: LifecycleOwner) {
    }
    
    final override fun onStop(owner: LifecycleOwner) {
    }
    
    final override fun onDestroy(owner: LifecycleOwner) {
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }
    
    final override fun onFinishInflate() {
        super.onFinishInflate()
        // Arrow clicks go through an ActionClickListener built with this view. A null arrowView
        // leaves arrow clicks unhandled.
        arrowView?.setOnClickListener(ActionClickListener(this, 2))
    }

    fun setArrowViewClickListener(listener: Runnable) {
        this.mArrowViewClickListener = listener
    }

}

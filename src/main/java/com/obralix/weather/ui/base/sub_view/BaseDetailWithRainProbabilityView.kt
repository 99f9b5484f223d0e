/*
 * Abstract FrameLayout base for a detail list with a rain-amount label; subclasses supply the
 * adapter, RecyclerView, arrow and label views, plus the loading and no-data hooks. bindData
 * writes the label, registers this view as a lifecycle observer and runs loadData in a coroutine,
 * or calls showNoData for an empty list. Expanding and collapsing animate the list height from the
 * first height seen after layout, report progress through animationCallback and set the arrow's
 * visibility once an animation ends. Theme updates arrive only while the view is attached, and
 * each one rebinds every adapter row.
 */
package com.obralix.weather.ui.base.sub_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import adapters.DetailAdapter
import app.analytics.AnalyticsEvent
import app.extensions.trackClickEvent
import app.AppContainer
import extensions.animateHeight
import extensions.io
import extensions.scope
import extensions.setVisiblable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import res.AppStrings
import theme.ThemeChangeSubscriber
import app.data.ThemeManager

abstract class BaseDetailWithRainProbabilityView<T, T1, T2>(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs),
    DefaultLifecycleObserver, ThemeChangeSubscriber {

    abstract var adapter: DetailAdapter
    abstract var recyclerView: RecyclerView?
    abstract val arrowView: View?
    abstract val rainAmountLabelView: TextView

    /**
     * Has no backing field: reads and writes go straight to the adapter, so the adapter owns the
     * selected position.
     */
    var currentPosition: Int
        get() = adapter.getCurrentPosition()
        set(value) {
            adapter.changeCurrentPosition(value)
        }

    /**
     * Stops any fling first, so momentum cannot move the list after the jump; does nothing when
     * recyclerView is null.
     */
    fun scrollToTop() {
        recyclerView?.run {
            stopScroll()
            scrollToPosition(0)
            currentPosition = 0
        }
    }

    /**
     * True while animateHeight reports a running animation; setExpanded ignores new requests while
     * it is set.
     */
    private var animating: Boolean = false
    /**
     * Receives (finished, value): value is collapsedHeight after expanding or when a request is
     * dropped, and the visible item count after collapsing.
     */
    private var animationCallback: ((Boolean, Int) -> Unit)? = null
    protected var mEnableShowMoreOnDataLoaded: Boolean = false
    protected var btMore: View? = null

    fun setAnimationCallback(callback: ((Boolean, Int) -> Unit)?) {
        animationCallback = callback
    }

    abstract suspend fun loadData(list: List<*>, currentPosition: Int)
    abstract fun setLoadingViewVisible(visible: Boolean)
    abstract fun showNoData()

    /**
     * Analytics is logged on every click. Runnable.run returns Unit, never null, so the local
     * branch runs only when no external listener is set.
     */
    private fun onArrowClicked(arrow: View) {
        trackClickEvent(AnalyticsEvent.HOME_CHART_EXPAND)

        arrowViewOnClickListener?.run()
            ?: run {
                recyclerView?.stopScroll()
                setExpanded(true)
            }
    }

    fun bindData(dataList: List<*>, currentPosition: Int, lifecycle: Lifecycle) {
        val tempLabel = context.getString(AppStrings.rainAmount) + " (" + AppContainer.get.remoteConfigOrNull()?.getRainUnit() + ")"
        rainAmountLabelView.text = tempLabel
        if (dataList.isNotEmpty()) {
            // Removing first keeps a single registration on this lifecycle when bindData is called
            // repeatedly.
            lifecycle.removeObserver(this)
            lifecycle.addObserver(this)

            // Views are touched only on Main; loadData starts after the more button is shown and
            // runs back on the io dispatcher.
            scope(context).launch(io()) {
                withContext(Dispatchers.Main) {
                    if (mEnableShowMoreOnDataLoaded) {
                        btMore?.setVisiblable(true)
                    }
                }
                loadData(dataList, currentPosition)
            }
        } else {
            // An empty list skips observer registration and loading.
            showNoData()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ThemeManager.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ThemeManager.unregister(this)
    }

    /**
     * Unregisters only from the context's lifecycle, and only when the context is a
     * LifecycleOwner.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Wired after inflation; with a null arrowView no click handling is installed.
        arrowView?.run {
            this.setOnClickListener { arrow -> onArrowClicked(arrow) }
        }
    }

    private var expanded = true

    // Height of the list the first time it is laid out; used as the animation target
    private var collapsedHeight = -1

    val isExpanded: Boolean
        get() = expanded

    /**
     * Needs a laid-out list: at height 0 it returns without changing state, so a later call can
     * retry. The first positive height, e.g. 400, becomes collapsedHeight and later heights never
     * replace it. While an animation runs, the request is dropped and the callback gets (true,
     * collapsedHeight).
     */
    open fun setExpanded(expanded: Boolean) {
        if (this.expanded == expanded) return
        val adapter = adapter
        recyclerView?.run view@{
            val currentHeight = this@view.height
            if (currentHeight > 0 && collapsedHeight < 0) {
                collapsedHeight = currentHeight
            }

            if (currentHeight <= 0) return

            if (this@BaseDetailWithRainProbabilityView.expanded == expanded || animating) {
                animationCallback?.invoke(true, collapsedHeight)
                return
            }

            // State flips before the animation starts, so isExpanded already reports the target
            // state while animating.
            this@BaseDetailWithRainProbabilityView.expanded = expanded
            if (expanded) {
                recyclerView?.let {
                    it.animateHeight(this@BaseDetailWithRainProbabilityView.expanded, adapter.getVisibleItemCount(), collapsedHeight) { animating ->
                        this@BaseDetailWithRainProbabilityView.animating = animating
                        applyArrowVisibility(animating)
                        // The callback reports finished (true) once animateHeight signals that it
                        // has stopped.
                        animationCallback?.invoke(!animating, collapsedHeight)
                    }
                }
            } else {
                recyclerView?.let {
                    it.animateHeight(this@BaseDetailWithRainProbabilityView.expanded, adapter.getVisibleItemCount(), collapsedHeight) { animating ->
                        this@BaseDetailWithRainProbabilityView.animating = animating
                        applyArrowVisibility(animating)
                        // Unlike expanding, collapsing reports the visible item count, not a
                        // height.
                        animationCallback?.invoke(!animating, adapter.getVisibleItemCount())
                    }
                }
            }

        }
    }

    private var arrowViewOnClickListener: Runnable? = null

    fun setArrowViewClickListener(arrowViewOnClickListener: Runnable) {
        this.arrowViewOnClickListener = arrowViewOnClickListener
    }

    /**
     * Acts only when the flag is false, i.e. the animation has ended: the arrow is hidden when
     * expanded and shown when collapsed.
     */
    private fun applyArrowVisibility(shown: Boolean) {
        if (!shown) arrowView?.visibility = if (expanded) GONE else VISIBLE
    }

    /**
     * Rebinds every row so each one picks up the new theme colors.
     */
    override fun onThemeChanged() {
        adapter.notifyDataSetChanged()
    }

    fun setDisableThemeChangeSubscriber(disable: Boolean) {
        adapter.setDisableThemeChangeSubscriber(disable)
    }

    fun setEnableShowMoreOnDataLoaded(enable: Boolean) {
        mEnableShowMoreOnDataLoaded = enable
    }
}

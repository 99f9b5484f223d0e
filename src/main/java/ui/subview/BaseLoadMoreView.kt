/*
 * Base for a chart list view whose BaseChartAdapter may be absent. It exposes the adapter's
 * selectedIndex through currentPosition, redraws through notifyDataChanged, and connects arrowView
 * clicks to a LoadMoreClickListener once inflation finishes. The view is registered with
 * EventBusRegistry between attach and detach. Of the lifecycle callbacks, only onDestroy acts: it
 * removes this view as an observer from the context's lifecycle.
 */
package ui.subview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.EventBusRegistry
import app.ui.base.ViewAttachListener
import app.weather.LoadMoreClickListener
import app.weather.model.BaseChartAdapter

abstract class BaseLoadMoreView<T1, T2>(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), DefaultLifecycleObserver, ViewAttachListener {

    var loadingEnabled = false
    
    var mEnableShowMoreOnDataLoaded = false
    fun setEnableShowMoreOnDataLoaded(enableShowMoreOnDataLoaded: Boolean) {
        mEnableShowMoreOnDataLoaded = enableShowMoreOnDataLoaded
    }

    /**
     * The adapter is nullable, so every access to it in this class is null-safe.
     */
    abstract var adapter: BaseChartAdapter<T2, *>?

    var btMore: View? = null
    abstract val arrowView: View?
    abstract var recyclerView: RecyclerView?

    // 动画回调
    var animationCallback: ((isExpanding: Boolean) -> Unit)? = null

    var position = -1
    /**
     * Falls back to -1 when no adapter is set, the same value as having no selection.
     */
    val currentPosition: Int
        get() = adapter?.selectedIndex ?: -1

    var visibleOnAttach = true
  
    fun setDisableThemeChangeSubscriber(disable: Boolean) {
        // 该标志未应用到适配器
        adapter
    }

    /**
     * 数据更新通知
     */
    @SuppressLint("NotifyDataSetChanged")
    final override fun notifyDataChanged() {
        // Does nothing while adapter is null.
        adapter?.notifyDataSetChanged()
    }
    
    final override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs once the layout has been inflated. A null arrowView leaves arrow clicks unhandled.
        arrowView?.setOnClickListener(LoadMoreClickListener(this, 1))
    }
    
    /**
     * 当View被附加到窗口时调用
     * 注册到EventBus以接收事件
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration lasts only while the view is attached, because onDetachedFromWindow undoes
        // it. Both methods are final, so subclasses keep this pairing.
        EventBusRegistry.register(this)
    }
    
    /**
     * 当View从窗口中分离时调用
     * 从EventBus取消注册
     */
    final override fun onDetachedFromWindow() {
        // Unregisters in step with the registration in onAttachedToWindow, so a view that is
        // attached again registers afresh.
        super.onDetachedFromWindow()
        EventBusRegistry.unregister(this)
    }
    
    /**
     * 生命周期方法 - ON_CREATE
     */
    final override fun onCreate(owner: LifecycleOwner) {
    }
    
    /**
     * 生命周期方法 - ON_START
     */
    final override fun onStart(owner: LifecycleOwner) {
    }
    
    /**
     * 生命周期方法 - ON_RESUME
     */
    final override fun onResume(owner: LifecycleOwner) {
    }
    
    /**
     * 生命周期方法 - ON_PAUSE
     */
    final override fun onPause(owner: LifecycleOwner) {
    }
    
    /**
     * 生命周期方法 - ON_STOP
     */
    final override fun onStop(owner: LifecycleOwner) {
    }
    
    /**
     * 生命周期方法 - ON_DESTROY
     */
    final override fun onDestroy(owner: LifecycleOwner) {
        // 移除生命周期观察者
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }
}

/*
 * Wraps an Android Dialog with lifecycle, event-bus and configuration handling, so subclasses only
 * build the dialog and override hooks. A caller assigns or passes a Dialog and calls
 * showWithListeners or either showDialog. That registers configListener with the activity, stores
 * the caller's listeners and installs DialogShowListener and DialogDismissListener, which forward
 * to onShown/onDismissed and then to the stored listeners. The dismiss side unregisters
 * configListener again. When the instance observes a lifecycle, creation registers it on the
 * default EventBus so a CLOSE_ALL_DIALOG event dismisses it, and destruction unregisters it and
 * dismisses.
 */
package app.permission

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.events.EventType
import app.extensions.isLandscape
import app.weather.ConfirmAddLocationFragment
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.obralix.weather.R
import kotlin.jvm.internal.FunctionAdapter
import org.greenrobot.eventbus.ThreadMode

abstract class BaseDialog(activity: FragmentActivity) : DefaultLifecycleObserver {

    val activity: FragmentActivity? = activity
    val context: android.content.Context? get() = activity

    var dialog: Dialog? = null

    /**
     * The JVM name keeps the generated property setter from clashing with the explicit
     * setDismissListener below, which would have the same JVM signature.
     */
    @set:JvmName("assignDismissListener")
    var dismissListener: DialogInterface.OnDismissListener? = null
    fun setDismissListener(listener: DialogInterface.OnDismissListener?) { dismissListener = listener }
    var showListener: DialogInterface.OnShowListener? = null
    var dismissPending = false

    open val horizontalMargin: Int get() = 0

    var firstLayout = true

    open fun isFloating(): Boolean = this is ConfirmAddLocationFragment

    open fun getContentView(): View? = null

    open val configChangeCallback: ((Configuration) -> Unit)?
        get() = null

    /**
     * Posting to the main looper defers the first width pass until construction has finished, so
     * an overridden getContentView runs after the subclass's own properties are initialized.
     */
    init {
        if (activity != null && !dismissPending) {
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                getContentView()?.let { adjustWidth(it) }
            }
        }
    }

    /**
     * Held in a property so the same lambda instance is wrapped when registering and when
     * removing; ConfigChangeListenerAdapter equality depends on that.
     */
    val configListener: (Configuration) -> Unit = { newconfig ->
        configChangeCallback?.invoke(newconfig)
        getContentView()?.let { view ->
            activity?.runOnUiThread {
                adjustWidth(view)
            }
        }
    }

    fun showDialog(dialog: Dialog?, dismissListener: DialogInterface.OnDismissListener? = null, showListener: DialogInterface.OnShowListener? = null) =
        showWithListeners(dialog, dismissListener, showListener)

    /**
     * The configuration listener is registered even when dialog is null, and passing null
     * listeners clears any stored by an earlier call.
     */
    fun showWithListeners(dialog: Dialog?, dismissListener: DialogInterface.OnDismissListener?, showListener: DialogInterface.OnShowListener?) {
        activity?.addOnConfigurationChangedListener(ConfigChangeListenerAdapter(configListener))
        this.dismissListener = dismissListener
        this.showListener = showListener
        dialog?.apply {
            setOnShowListener(DialogShowListener(this@BaseDialog))
            setOnDismissListener(DialogDismissListener(this@BaseDialog))
            show()
        }
    }

    fun isShowing(): Boolean = dialog?.isShowing ?: false

    /**
     * Both branches can run, so with dismissPending set a showing dialog also gets a second
     * dismiss posted to the UI thread.
     */
    fun dismiss() {
        if (isShowing()) {
            dialog?.dismiss()
        }
        if (dismissPending) {
            activity?.runOnUiThread {
                dialog?.dismiss()
            }
        }
    }

    open fun onShown(dialogInterface: DialogInterface) {}

    open fun onDismissed(dialogInterface: DialogInterface) {}

    override fun onCreate(owner: LifecycleOwner) {
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
        }
    }

    /**
     * Final and empty, so subclasses cannot react to these lifecycle steps; only creation and
     * destruction do anything.
     */
    final override fun onStart(owner: LifecycleOwner) {}

    final override fun onResume(owner: LifecycleOwner) {}

    final override fun onPause(owner: LifecycleOwner) {}

    final override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        }
        dismiss()
    }

    open fun onClosed() {}

    /**
     * skipNextClose lets exactly one CLOSE_ALL_DIALOG pass without dismissing, then resets so the
     * next such event dismisses normally.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onWeatherEvent(event: EventType) {
        if (event == EventType.CLOSE_ALL_DIALOG) {
            if (skipNextClose) {
                skipNextClose = false
            } else {
                dismiss()
            }
        }
    }

    var skipNextClose = false

    /**
     * Example: landscape, not floating, 1600 px screen gives 1000 px, minus dp2px of
     * text_max_limit and horizontalMargin; portrait always starts from the full width. Null
     * layoutParams skips resizing, yet every call after the first still invokes onClosed.
     */
    fun adjustWidth(content: View) {
        val floating = isFloating()
        val margin = horizontalMargin
        val windowWidth = ScreenUtils.getScreenWidth()
        val ctx = content.context
        var width = when {
            ctx != null && isLandscape(ctx) -> if (floating) windowWidth else (windowWidth / 1.6f).toInt()
            else -> windowWidth
        }
        val layout = content.layoutParams
        if (layout != null) {
            layout.width = width - SizeUtils.dp2px(
                content.context?.resources?.getDimension(R.dimen.text_max_limit) ?: 0f
            )- margin
        }
        if (firstLayout) {
            firstLayout = false
        } else {
            onClosed()
        }
    }

    class ConfigChangeListenerAdapter(
        private val function: (Configuration) -> Unit
    ) : androidx.core.util.Consumer<Configuration>, FunctionAdapter {

        override fun accept(value: Configuration) {
            function(value)
        }

        override fun getFunctionDelegate(): Function<*> = function

        /**
         * Comparing wrapped functions lets a fresh adapter around the same configListener match
         * the registered one, so DialogDismissListener can remove it; hashCode follows the same
         * function.
         */
        override fun equals(other: Any?): Boolean {
            val consumer = other as? androidx.core.util.Consumer<*> ?: return false
            val hasfunc = consumer as? FunctionAdapter ?: return false
            return function == hasfunc.getFunctionDelegate()
        }

        override fun hashCode() = function.hashCode()
    }

    companion object {
        /**
         * Defaults to the dialog already stored on baseDialog and never sets a show listener.
         */
        fun showDialog(
            baseDialog: BaseDialog,
            dialog: Dialog? = baseDialog.dialog,
            dismissListener: DialogInterface.OnDismissListener? = null
        ) {
            baseDialog.showWithListeners(dialog, dismissListener, null)
        }
    }
}

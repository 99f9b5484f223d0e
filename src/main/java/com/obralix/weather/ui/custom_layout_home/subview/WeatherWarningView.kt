/*
 * Shows a tappable warning line whose texts rotate in a text switcher. showWarnings records the
 * key, the listener and a cloned warning list, and returns early when nothing has changed.
 * Otherwise it cancels pending handler work, picks the icon and background by whether warnings
 * exist, and shows the first text. When there is more than one text it posts a WarningTicker after
 * 2000 ms. The ticker and the WarningClickListener share one IntRef holding the current index, and
 * setVisibility hides the container and clears both texts.
 */
package com.obralix.weather.ui.custom_layout_home.subview

import androidx.core.content.ContextCompat
import app.extensions.underlineText
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.customlayout2.WarningClickListener
import app.customlayout2.WarningTicker
import com.obralix.weather.R
import com.obralix.weather.helper.weatherwarning.WarningMessage
import kotlin.jvm.internal.Ref
import weatherpage.PlaceholderToken
import app.ui.binding.TextSwitcherRowBinding

class WeatherWarningView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    // Inflated straight into this view
    private val mBinding: TextSwitcherRowBinding = TextSwitcherRowBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    /**
     * The handler uses the main looper, so the ticker runs on the UI thread.
     */
    val mHandler = Handler(Looper.getMainLooper())

    private var mWarnings: MutableList<WarningMessage>? = null
    private var mListener: PlaceholderToken? = null
    /**
     * -1 means no key has been recorded yet.
     */
    private var mCurrentKey = -1L
    var mDirty = false
    /** The key, warnings and listener of the last showWarnings call, to show them again. */
    val mLastAddress: Long get() = mCurrentKey
    val mLastOffset: MutableList<WarningMessage>? get() = mWarnings
    val mLastWarning: PlaceholderToken? get() = mListener

    init {
        mBinding.run {
            switcher.setInAnimation(context, R.anim.slide_in_anim)
            switcher.setOutAnimation(context, R.anim.slide_out_anim)

            // Starts dirty so the first showWarnings call renders.
            mDirty = true
        }
    }

    /**
     * Show warning
     *
     * @param warnings
     */
    fun showWarnings(key: Long, warnings: MutableList<WarningMessage>?, onListener: PlaceholderToken) {
        // The key is taken only on the first call, so a later, different key stays unequal. For
        // example, a first key of 5 followed by 7 keeps 5, and every such call re-renders.
        if (mCurrentKey <= -1) {
            mCurrentKey = key
        }
        // Set before the early return, so a skipped call still updates mLastWarning, though the
        // container's click listener keeps the old one.
        mListener = onListener
        if (mWarnings == warnings && !warnings.isNullOrEmpty() && !mDirty && key == mCurrentKey) {
            return
        }

        mWarnings = warnings?.map {
            it.clone() as WarningMessage
        }?.toMutableList()

        // reset all condition
        mDirty = false
        // Drops every pending callback on this handler, including a ticker from an earlier call,
        // so only one rotation runs.
        mHandler.removeCallbacksAndMessages(null)
        setVisibility(true)

        // create text
        val contents: MutableList<String> =
            if (!warnings.isNullOrEmpty()) {
                warnings.map { it.title.underlineText().toString() }.toMutableList()
            } else {
                // With no warnings two default texts are used, so the ticker below still rotates
                // between them.
                mutableListOf(
                    context.getString(R.string.app_name),
                    context.getString(R.string.description_default_warning)
                )
            }

        // The same IntRef goes to the ticker and the click listener, starting at 0, the text shown
        // first.
        val index = Ref.IntRef().apply { element = DEFAULT_INDEX }

        with(mBinding) {
            if (!warnings.isNullOrEmpty()) {
                icon.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_warning_circle)
                )
                container.background = ContextCompat.getDrawable(
                    context, R.drawable.bg_weather_warning
                )
            } else {
                icon.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_watching)
                )
                container.background = ContextCompat.getDrawable(
                    context, R.drawable.bg_weather_warning_default
                )
            }
            switcher.setCurrentText(contents[index.element].underlineText())
        }

        if (contents.size > 1) {
            mHandler.postDelayed(
                WarningTicker(index, contents, mBinding, this), 2000
            )
        }

        // Gets the caller's list, possibly null, not the clones stored in mWarnings.
        val warningClickListener = WarningClickListener(warnings, index, onListener)
        mBinding.container.setOnClickListener(warningClickListener)
    }

    /**
     * Update visibilty
     *
     * @param visible
     */
    @SuppressLint("SetTextI18n")
    fun setVisibility(visible: Boolean) {
        mBinding.apply {
            if (!visible) {
                text1.text = ""
                text2.text = ""
            }

            // GONE also frees the container's space in the parent layout.
            container.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /** Whether the warning line is shown (see [setVisibility]). */
    fun isShowing(): Boolean = mBinding.container.visibility == View.VISIBLE

    companion object {
        private const val DEFAULT_INDEX: Int = 0
    }
}

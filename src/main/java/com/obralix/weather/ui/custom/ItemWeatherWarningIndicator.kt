/*
 * A settings row with an icon, a title and a switch, whose container touch listener decides
 * whether a touch may turn the switch off. A touch on the side away from the thumb sets the
 * checkable flag and is consumed. Once the flag is set, every later touch shows the cannot-disable
 * toast instead of changing the switch. The flag is never cleared here; only writes through
 * isSwitchEnabled reset it. Icon and title come from styled attributes or from setters.
 */
package com.obralix.weather.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.blankj.utilcode.util.LogUtils
import com.obralix.weather.R
import databinding.WarningIndicatorBinding
import app.lifecycle.IndexViewStyleable

class ItemWeatherWarningIndicator(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    lateinit var mBinding: WarningIndicatorBinding
    private var showFrom = 0f
    private var checkable = false
    /**
     * The toast text defaults to a string resource. setMessageCannotDisableSwitch can replace it,
     * and it is read each time the toast shows.
     */
    private var cannotDisableMessage: String = getContext().getString(R.string.alert_disable_warning_notify)
    /** The names TouchHandler uses: the x of the press, whether the toast may show, its text. */
    var dimension: Float by this::showFrom
    var isSwitchEnabled: Boolean by this::checkable
    val toastMessage: String by this::cannotDisableMessage

    init {
        // The binding is inflated without a parent and then added as a child, so the root's XML
        // layout params are not applied against this FrameLayout.
        val vb = WarningIndicatorBinding.inflate(LayoutInflater.from(context))
        mBinding = vb
        addView(vb.root)
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, IndexViewStyleable.WEATHER_WARNING_INDICATOR)
            // Index 0 is the icon with a default of -1, so only a positive resource id is applied.
            // Index 1 is the title, which is applied only when present.
            val icon = a.getResourceId(0, -1)
            val title = a.getText(1)
            if (icon > 0) {
                mBinding.iconImage.setImageResource(icon)
            }
            if (title != null) {
                mBinding.titleText.text = title
            }
            a.recycle()
        }
        // For example, with the switch on and the thumb centered at x=60, a touch at x=30 sets
        // checkable and is consumed, while a touch at x=80 turns the switch off. With the switch
        // off, a touch at or left of the center returns false, so the touch is not consumed.
        mBinding.containerSwitch.setOnTouchListener { v, event ->
            if (mBinding.switchToggleMenu.isChecked && event.x < mBinding.switchToggleMenu.thumbDrawable.bounds.centerX()) {
                // Consume touch event when toggle is ON and touch is on the left side
                checkable = true
                return@setOnTouchListener true
            }
            if (!mBinding.switchToggleMenu.isChecked && event.x > mBinding.switchToggleMenu.thumbDrawable.bounds.centerX()) {
                // Consume touch event when toggle is OFF and touch is on the right side
                checkable = true
                return@setOnTouchListener true
            }
            if (!checkable) {
                return@setOnTouchListener if (mBinding.switchToggleMenu.isChecked) {
                    mBinding.switchToggleMenu.setChecked(false)
                    mBinding.switchToggleMenu.isChecked = false
                    true
                } else {
                    false
                }
            } else {
                LogUtils.d("Check can't change")
                Toast.makeText(getContext(), cannotDisableMessage, Toast.LENGTH_LONG).show()
            }
            true
        }
    }

    /**
     * Setting another touch listener on this container replaces the one installed in init, which
     * also removes the checkable logic.
     */
    val containerToggle: View get() {
        return mBinding.containerSwitch
    }

    val toggle: SwitchCompat get() {
        return mBinding.switchToggleMenu
    }

    /**
     * This writes the switch state directly, without going through the touch checks.
     */
    fun setChecked(checked: Boolean) {
        mBinding.switchToggleMenu.isChecked = checked
    }

    fun setMenuIcon(icon: Int) {
        mBinding.iconImage.setImageResource(icon)
    }

    fun setMenuTitle(title: String) {
        mBinding.titleText.text = title
    }

    fun setMenuTitle(titleRes: Int) {
        setMenuTitle(context.getString(titleRes))
    }

    fun setMessageCannotDisableSwitch(string: String) {
        cannotDisableMessage = string
    }

    fun setToggleStateChangeListener(listener: ToggleStateChangeListener) {
        mBinding.switchToggleMenu.setOnCheckedChangeListener { _, _ -> }
    }

    interface ToggleStateChangeListener

    companion object {
        private const val defaultValue = 0
    }
}

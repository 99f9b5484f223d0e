/*
 * A settings row with an icon, a title, an arrow and a switch, whose look is read from styled
 * attributes at creation and can be changed later through setters. The mode value decides which
 * trailing control is visible. setToggleStateChangeListener forwards each switch change, with this
 * view, to a MenuItemListener.
 */
package com.obralix.weather.ui.custom

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import app.ui.binding.SettingSwitchBinding
import app.views.MenuItemListener
import app.lifecycle.IndexViewStyleable

class MenuItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private lateinit var mBinding: SettingSwitchBinding
    private var menuMode = 0
    var toggleListener: MenuItemListener? = null

    init {
        val vb = SettingSwitchBinding.inflate(LayoutInflater.from(context))
        mBinding = vb
        addView(vb.root)
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, IndexViewStyleable.MENU_ITEM_VIEW)
            // Attribute indices run 0 to 4: icon, icon color, title, title color, mode. A color
            // default of -1 is the ARGB value 0xFFFFFFFF, which is opaque white.
            val icon = a.getResourceId(0, -1)
            val color = a.getColor(1, -1)
            val title = a.getText(2)
            val titleColor = a.getColor(3, -1)
            menuMode = a.getInt(4, 0)
            if (icon > 0) {
                mBinding.iconImage.setImageResource(icon)
            }
            // The icon filter and the title color are applied even when their attributes are
            // missing, so absent colors become white.
            mBinding.iconImage.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            val textView = mBinding.titleText
            if (title != null) {
                textView.text = title
            }
            textView.setTextColor(titleColor)
            // Without attrs, the mode stays 0 and this call is skipped, so the arrow and the
            // switch keep the visibility set in the layout.
            setMenuMode(menuMode)
            a.recycle()
        }
    }

    fun isToggleChecked(): Boolean {
        return mBinding.switchToggleMenu.isChecked
    }

    fun getToggle(): SwitchCompat {
        return mBinding.switchToggleMenu
    }

    fun setMenuIcon(icon: Int) {
        mBinding.iconImage.setImageResource(icon)
    }

    fun setMenuIconColor(color: Int) {
        mBinding.iconImage.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Both controls are hidden first, so at most one shows. Any mode other than 1 or 2, such as 0,
     * leaves both hidden.
     */
    fun setMenuMode(mode: Int) {
        // gone all
        mBinding.arrowImage.visibility = GONE
        mBinding.switchToggleMenu.visibility = GONE
        // 1 shows the toggle, 2 shows the arrow
        when (mode) {
            1 -> mBinding.switchToggleMenu.visibility = VISIBLE
            2 -> mBinding.arrowImage.visibility = VISIBLE
            else -> {}
        }
    }

    fun setMenuTitle(title: String) {
        mBinding.titleText.text = title
    }

    fun setMenuTitle(titleRes: Int) {
        setMenuTitle(context.getString(titleRes))
    }

    fun setMenuTitleColor(titleColor: Int) {
        mBinding.titleText.setTextColor(titleColor)
    }

    /**
     * This sets the checked state, not the enabled state. A change in state fires the installed
     * checked-change listener just as a tap would.
     */
    fun setToggleEnable(enable: Boolean) {
        mBinding.switchToggleMenu.isChecked = enable
    }

    /**
     * The lambda reads toggleListener at each change. Because that property is public, replacing
     * or nulling it later redirects or stops callbacks without reinstalling the listener.
     */
    fun setToggleStateChangeListener(listener: MenuItemListener) {
        toggleListener = listener
        mBinding.switchToggleMenu.setOnCheckedChangeListener { _, isChecked ->
            toggleListener?.onToggleChanged(this, isChecked)
        }
    }
}

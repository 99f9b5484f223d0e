/*
 * Serves the detail fragment in two roles: a chart selection callback that logs the tap and shows
 * the picked date, and a window insets listener. The insets handler computes the fitted insets of
 * the group in L and moves the view in F by their top, left and right values. It also keeps a
 * coloured strip view in N at the top, sized to that margin. When the strip shows and S is false,
 * the top inset is zeroed before the insets pass on to the default handling.
 */
package airquality.detail

import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.obralix.weather.R
import p.d0_2

class InsetsApplier(val fragment: Any) : n2.d_2, OnApplyWindowInsetsListener {
    override fun a(e: i2.j_2, h: k2.c_2) {
        // The fragment is held as Any, so this cast throws unless the applier was built with an
        // AirQualityDetailFragment.
        val detailFragment = fragment as AirQualityDetailFragment
        detailFragment.logEvent("clickItemHistory", "")
        detailFragment.showSelectedDate(e)
    }

    // Keeps the status guard view in sync with the insets of the action mode view.
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val originalTop = insets.systemWindowInsetTop
        val delegate = fragment as i.j_2
        var top = insets.systemWindowInsetTop
        var showStatusGuard = false
        val actionModeView = delegate.F
        // Nothing is moved unless F has margin layout params; otherwise only the strip's
        // visibility and the insets are settled below.
        if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = delegate.F.layoutParams as ViewGroup.MarginLayoutParams
            var changed = false
            if (delegate.F.isShown) {
                // Both rects are created together on first use and reused on every later pass.
                if (delegate.n0 == null) {
                    delegate.n0 = Rect()
                    delegate.o0 = Rect()
                }
                val insetsRect = delegate.n0
                val localInsets = delegate.o0
                insetsRect.set(
                    insets.systemWindowInsetLeft,
                    insets.systemWindowInsetTop,
                    insets.systemWindowInsetRight,
                    insets.systemWindowInsetBottom
                )
                val group = delegate.L
                // From API 29 the fit is computed through d0_2.a_2; older releases call
                // View.computeFitSystemWindows by reflection.
                if (Build.VERSION.SDK_INT >= 29) {
                    d0_2.a_2.a(group, insetsRect, localInsets)
                } else {
                    // The method lookup runs once; if it fails, the flag stays set and no method
                    // is assigned, so later passes skip the fit step.
                    if (!d0_2.a) {
                        d0_2.a = true
                        try {
                            d0_2.b = View::class.java
                                .getDeclaredMethod("computeFitSystemWindows", Rect::class.java, Rect::class.java)
                            if (!d0_2.b.isAccessible) {
                                d0_2.b.isAccessible = true
                            }
                        } catch (e: NoSuchMethodException) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                        }
                    }
                    val computeMethod = d0_2.b
                    if (computeMethod != null) {
                        try {
                            computeMethod.invoke(group, insetsRect, localInsets)
                        } catch (e: Exception) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                        }
                    }
                }
                val newTop = insetsRect.top
                val newLeft = insetsRect.left
                val newRight = insetsRect.right
                val rootInsets = ViewCompat.getRootWindowInsets(delegate.L)
                val rootLeft = rootInsets?.systemWindowInsetLeft ?: 0
                val rootRight = rootInsets?.systemWindowInsetRight ?: 0
                // Layout params are reassigned only when a margin really changed, which avoids a
                // relayout on every insets pass.
                if (layoutParams.topMargin != newTop ||
                    layoutParams.leftMargin != newLeft ||
                    layoutParams.rightMargin != newRight) {
                    layoutParams.topMargin = newTop
                    layoutParams.leftMargin = newLeft
                    layoutParams.rightMargin = newRight
                    changed = true
                }
                val context = delegate.u
                // The strip is made once, on the first pass with a positive top; it starts hidden
                // and takes the top margin as its height and the root's side insets as its
                // margins.
                if (newTop > 0 && delegate.N == null) {
                    delegate.N = View(context)
                    delegate.N.visibility = View.GONE
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        layoutParams.topMargin,
                        Gravity.LEFT or Gravity.TOP
                    )
                    params.leftMargin = rootLeft
                    params.rightMargin = rootRight
                    delegate.L.addView(
                        delegate.N,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        params
                    )
                } else {
                    val fakeStatusBarView = delegate.N
                    if (fakeStatusBarView != null) {
                        val statusBarParams = fakeStatusBarView.layoutParams as ViewGroup.MarginLayoutParams
                        if (statusBarParams.height != layoutParams.topMargin ||
                            statusBarParams.leftMargin != rootLeft ||
                            statusBarParams.rightMargin != rootRight) {
                            statusBarParams.height = layoutParams.topMargin
                            statusBarParams.leftMargin = rootLeft
                            statusBarParams.rightMargin = rootRight
                            delegate.N.layoutParams = statusBarParams
                        }
                    }
                }
                showStatusGuard = delegate.N != null
                // The colour is set only when the strip is about to show: dark grey under a light
                // status bar, the grey background otherwise.
                if (showStatusGuard && delegate.N.visibility != View.VISIBLE) {
                    val statusBarView = delegate.N
                    statusBarView.setBackgroundColor(
                        if (statusBarView.windowSystemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0) {
                            ContextCompat.getColor(context, R.color.colorDarkGrey)
                        } else {
                            ContextCompat.getColor(context, R.color.color_grey_bg)
                        }
                    )
                }
                // With the strip drawn and S false, the top inset is zeroed so the insets handed
                // on carry no top inset.
                if (!delegate.S && showStatusGuard) {
                    top = 0
                }
            } else if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0
                changed = true
            }
            if (changed) {
                delegate.F.layoutParams = layoutParams
            }
        }
        val view = delegate.N
        if (view != null) {
            view.visibility = if (showStatusGuard) View.VISIBLE else View.GONE
        }
        // A new insets object is made only when the top changed; for example, top 48 with the
        // strip shown and S false passes on 0 as top with the other sides unchanged.
        val isClear = if (originalTop != top) insets.replaceSystemWindowInsets(
            insets.systemWindowInsetLeft,
            top,
            insets.systemWindowInsetRight,
            insets.systemWindowInsetBottom
        ) else insets
        return ViewCompat.onApplyWindowInsets(v, isClear)
    }
}

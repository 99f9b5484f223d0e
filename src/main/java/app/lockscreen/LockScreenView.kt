/*
 * Shows and removes a full-screen overlay window for a LockScreenService, filled with a clock, a
 * weather icon and a summary, which the user swipes sideways to dismiss. show() inflates a fresh
 * binding, sets up swiping, sizes the window from the real display metrics, adds it through the
 * WindowManager, then binds click listeners and registers a minute-tick receiver. removeView()
 * undoes those steps. Both methods guard the isAttached flag with synchronized(this). The tick
 * receiver and swipe callback read that state to keep the time current and to hand dismissal back
 * to the service.
 */
package app.lockscreen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AnalyticsEvent
import app.analytics.ScreenViewEventHelper
import app.debugsettings.ActionClickListener
import app.debugsettings.ClickDispatcher
import app.debugsettings.DialogClickListener
import app.di.AppServices
import app.extensions.setVisibleOrGone
import app.extensions.trackClickEvent
import app.language.ContextInitializer
import app.listeners.ValueFactory
import app.icons.WeatherIconMapper
import logging.AppLogger
import app.notification.LazySupplier
import app.notification2.WeatherFormatter
import app.notification2.WeatherUtils
import app.notification2.formatDateInZone
import app.notification2.formatWithPattern
import app.permission.LockScreenController
import app.ui.binding.SwipeItemBinding
import app.window.WindowFlagHelper
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.daimajia.swipe.SwipeLayout
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.services.LockScreenService
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.Currently
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import weather.widget.PreferencesLazyInitializer

class LockScreenView(
    val service: LockScreenService,
    val windowManager: WindowManager
) {
    /**
     * Replaced with a new inflation on every show(). removeView() removes the root of whichever
     * binding is current, so the binding must not change between attach and detach.
     */
    var binding = SwipeItemBinding.inflate(LayoutInflater.from(service))
    var address: Address? = null
    val weatherLazy = lazy(PreferencesLazyInitializer(this, 2))
    val timeLazy = lazy(LazySupplier(this, 2))
    /**
     * Raw UTC offset in milliseconds, without daylight saving: UTC+2 gives 7_200_000. updateTime()
     * and updateWeather() use it in place of the device zone.
     */
    var timeZoneOffset: Int = TimeZone.getDefault().rawOffset
    var isAttached = false

    // The names the service uses for the members here. The binding is made at construction, so
    // it is always initialised.
    val bindingInit: Boolean get() = true
    var offsetMillis: Int
        get() = timeZoneOffset
        set(value) { timeZoneOffset = value }
    /**
     * Casts the lazy values on first read. A supplier returning another type would make this throw
     * ClassCastException.
     */
    val preferences: PreferencesHelper get() = weatherLazy.value as PreferencesHelper
    val timePattern: String get() = timeLazy.value as String
    fun remove() = removeView()
    fun bindCurrentWeather(binding: SwipeItemBinding, currently: Currently) = updateWeather(binding, currently)
    
    fun removeView() {
        synchronized(this) {
            try {
                if (isAttached) {
                    val viewToRemove = binding.root
                    windowManager.removeView(viewToRemove)
                    
                    try {
                        // Throws if the receiver was never registered, as happens when
                        // registration failed in show(). The exception is swallowed so the rest of
                        // the teardown still runs.
                        service.unregisterReceiver(timeTickReceiver)
                    } catch (_: Exception) {
                    }
                    
                    // Reading value creates the controller even if no dialog was ever shown.
                    val controller = dialogHolderLazy.value
                    controller.dialog?.dismiss()
                    controller.dialog = null
                    isAttached = false
                    // Pairs with onScreenStart in show().
                    lockHelper.onFragmentStop(null)
                }
            } catch (e: Exception) {
                AppLogger.d(e)
            }
        }
    }

    // --- UI Setup & Logic ---

    fun bindClickListeners() {
        binding.separator.setOnClickListener(ClickDispatcher(this, 5))
        
        binding.frame.setOnClickListener(DialogClickListener(this, 6))
        
        binding.image.setOnClickListener(ActionClickListener(this, 6))
    }

    fun openWeatherDetail() {
        service.startActivity(
            WeatherUtils.createMainIntent(service, address?.id ?: -1L, "LOCK_SCREEN")
        )
    }

    /**
     * Called on each minute tick while attached. At 14:05 in the offset zone, the 24-hour setting
     * shows "14:05" and hides tvAmPm. The 12-hour setting shows "02:05" and puts the "a" am/pm
     * marker in tvAmPm.
     */
    fun updateTime() {
        binding.run {
            cityText.text = formatDateInZone(service, System.currentTimeMillis(), timeZoneOffset)
            
            summary.timeText.text = formatWithPattern(
                timeZoneOffset,
                System.currentTimeMillis(),
                if (AppServices.instance.getPreferencesHelper(service).is24HourFormat()) "HH:mm" else "hh:mm"
            )

            val is24HourFormat = AppServices.instance.getPreferencesHelper(service).is24HourFormat()
            summary.tvAmPm.setVisibleOrGone(!is24HourFormat)
            if (!is24HourFormat) {
                summary.tvAmPm.text = formatWithPattern(
                    timeZoneOffset,
                    System.currentTimeMillis(),
                    "a"
                )
            }
        }
    }

    // --- Display Logic (Window Management) ---

    fun show(trackEvent: Boolean) {
        // Runs before the attached check, so a repeated show(true) reports a start even when
        // nothing new is shown.
        if (trackEvent) lockHelper.onScreenStart(null)
        
        // Quick exit without the lock. The attach decision itself is checked again under
        // synchronization.
        if (isAttached) return

        // Initialize Binding
        binding = SwipeItemBinding.inflate(LayoutInflater.from(service))
        
        // Configure View
        binding.nameText.isSelected = true
        binding.header.themeBackground.apply {
            autoRefresh = true
            cacheOnly = false
        }
        
        // Configure Swipe
        binding.swipeLayout.apply {
            // Both edges reveal the same bottom_wrapper view. A swipe fully open in either
            // direction reaches SwipeCallback.onOpen, which dismisses the screen.
            setShowMode(SwipeLayout.ShowMode.PullOut)
            addDrag(SwipeLayout.DragEdge.Left, findViewById(R.id.bottom_wrapper))
            addDrag(SwipeLayout.DragEdge.Right, findViewById(R.id.bottom_wrapper))
            
            // Disable swipe from edges
            setTopSwipeEnabled(false)
            // The blink animations start before the window is attached and repeat until the views
            // go away.
            binding.iconOne.startAnimation(createBlinkAnimation())
            binding.iconTwo.startAnimation(createBlinkAnimation())
            setBottomSwipeEnabled(false)
            
            addSwipeListener(SwipeCallback(binding, service::dismissLockScreen))
        }

        // System Window Overlay Logic
        synchronized(this) {
            if (!isAttached) {
                try {
                    @Suppress("DEPRECATION")
                    val type =
                        if (VERSION.SDK_INT >= VERSION_CODES.O) {
                            // TYPE_APPLICATION_OVERLAY is required from Android O for app
                            // overlays. Older releases use TYPE_PHONE.
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        } else {
                            WindowManager.LayoutParams.TYPE_PHONE
                        }

                    val view = binding.root
                    ScreenUtils.isPortrait()
                    ScreenUtils.isPortrait()
                    // Immersive full screen: hide status and navigation bars
                    @Suppress("DEPRECATION")
                    view.systemUiVisibility =
                        (View.SYSTEM_UI_FLAG_LOW_PROFILE
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

                    // Calculate Screen Dimensions
                    var screenWidth = ScreenUtils.getScreenWidth()
                    // Fallback size from ScreenUtils, kept if both display queries below throw.
                    var screenHeight = ScreenUtils.getScreenHeight()
                    var resizeHeight = 0

                    try {
                        if (VERSION.SDK_INT >= VERSION_CODES.R) {
                            // On R and later the bounds cover the whole display, system bars
                            // included.
                            val bounds = windowManager.currentWindowMetrics.bounds
                            screenWidth = bounds.width()
                            screenHeight = bounds.height()
                        } else {
                            @Suppress("DEPRECATION")
                            val size =
                                Point()
                                    .apply {
                                        // getRealSize gives the full display size, including areas
                                        // under the system decorations.
                                        windowManager.defaultDisplay.getRealSize(this)
                                    }
                            screenWidth = size.x
                            screenHeight = size.y
                        }

                        // On Q and later the window is made taller than the display. The extra
                        // height is the navigation bar height when supported, otherwise the status
                        // bar height. Example: real height 2400 with a 126 px nav bar gives a 2526
                        // px window and resizeHeight 126.
                        if (VERSION.SDK_INT >= VERSION_CODES.Q) {
                            val statusBarHeight = BarUtils.getStatusBarHeight()
                            resizeHeight = statusBarHeight
                            try {
                                if (BarUtils.isSupportNavBar()) {
                                    resizeHeight = BarUtils.getNavBarHeight()
                                }
                                screenHeight += resizeHeight
                            } catch (e: Exception) {
                                AppLogger.d(e)
                            }
                        }
                    } catch (e: Exception) {
                        AppLogger.d(e)
                    }

                    // Shifts the frame up only when the added height exceeds R.dimen.dp_40 in
                    // pixels. If that resolves to 110 px, a 126 px resizeHeight becomes a 126 px
                    // bottom margin.
                    if (resizeHeight > 0 &&
                        resizeHeight > service.resources.getDimensionPixelSize(R.dimen.dp_40)) {
                        val layoutParams = binding.frame.layoutParams
                        if (layoutParams is ConstraintLayout.LayoutParams) {
                            layoutParams.bottomMargin = resizeHeight
                            binding.frame.layoutParams = layoutParams
                        }
                    }

                    @Suppress("DEPRECATION")
                    val layoutFlag =
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                                WindowManager.LayoutParams.FLAG_FULLSCREEN or
                                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS

                    // Uses explicit pixel sizes from the measurements above rather than
                    // MATCH_PARENT.
                    val layoutParams =
                        WindowManager.LayoutParams(
                            screenWidth,
                            screenHeight,
                            type,
                            layoutFlag,
                            PixelFormat.TRANSLUCENT
                        )
                    layoutParams.gravity = Gravity.CENTER

                    layoutParams.x = 0
                    layoutParams.y = 0

                    if (VERSION.SDK_INT >= VERSION_CODES.R) {
                        // Sets which inset types the window frame fits on R and later.
                        layoutParams.fitInsetsTypes = WindowInsets.Type.systemBars()
                    }

                    if (VERSION.SDK_INT >= VERSION_CODES.P) {
                        // The cutout mode is chosen by API level and applied through the helper.
                        WindowFlagHelper.setCutoutMode(
                            layoutParams,
                            if (VERSION.SDK_INT >= VERSION_CODES.R) {
                                3
                            } else {
                                0
                            }
                        )
                    }

                    windowManager.addView(view, layoutParams)

                    bindClickListeners()

                    try {
                        val filter = IntentFilter(Intent.ACTION_TIME_TICK)
                        // ACTION_TIME_TICK arrives once a minute and only reaches receivers
                        // registered at runtime. A failure here is swallowed, and the later
                        // unregister in removeView() tolerates it.
                        service.registerReceiver(timeTickReceiver, filter)
                    } catch (_: Exception) {
                    }

                    // Set last, so any failure above leaves the view counted as detached.
                    isAttached = true
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
        }
    }

    /**
     * The hour is taken in the offset zone, not the device zone. At 21:30 UTC with a +2 h offset,
     * hourOfDay is 23 and goes to the icon mapper with the icon code. The binding is a parameter,
     * so a caller may fill a binding other than the current one.
     */
    fun updateWeather(binding: SwipeItemBinding, currently: Currently) {
        val offset = DateTimeZone.forOffsetMillis(timeZoneOffset)
        val dateTime = DateTime(System.currentTimeMillis(), offset)
        val iconCode = dateTime.hourOfDay
        binding.arrow.setImageResource(WeatherIconMapper.getWeatherIcon(iconCode, currently.icon))

        // Runs before translateSummary so the summary is translated with the context
        // ContextInitializer prepares.
        ContextInitializer.initialize(service)
        binding.uvText.text = WeatherFormatter.translateSummary(service, currently.summary)
    }

    // --- Inner Classes & Companions ---

    class SwipeCallback(
        private val binding: SwipeItemBinding,
        private val onDismiss: () -> Unit
    ) : SwipeLayout.SwipeListener {
        override fun onStartOpen(layout: SwipeLayout) {}
        override fun onStartClose(layout: SwipeLayout) {}
        override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {}

        override fun onClose(layout: SwipeLayout) {
            // Restores full opacity when the swipe springs back.
            binding.content.alpha = 1f
        }

        // Fades the content out as it is dragged away from the center
        override fun onUpdate(layout: SwipeLayout, value: Int, topOffset: Int) {
            // Alpha falls linearly with drag distance over 500 px either way. Example: value 250
            // gives 0.5, and value -100 gives 0.8.
            binding.content.alpha = (if (value > 0) (500 - value) else (500 + value)) / 500f
        }

        override fun onOpen(layout: SwipeLayout) {
            // Logs the unlock event before calling the service's dismiss callback.
            trackClickEvent(AnalyticsEvent.LOCK_SCREEN_SWIPE_UNLOCK)
            onDismiss()
        }
    }

    val timeTickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reads isAttached without the lock. It only gates a refresh of the text views.
            if (isAttached) {
                updateTime()
            }
        }
    }

    val lockHelper = ScreenViewEventHelper("lock", null)
    @Suppress("UNCHECKED_CAST")
    val dialogHolderLazy: Lazy<LockScreenController> = lazy(ValueFactory(this, 1)) as Lazy<LockScreenController>

    companion object {
        // Fades from full opacity to 0.4 in one second and back again, forever, making a
        // two-second cycle.
        fun createBlinkAnimation(): AlphaAnimation {
            return AlphaAnimation(1.0f, 0.4f).apply {
                duration = 1000L
                interpolator = LinearInterpolator()
                repeatCount = Animation.INFINITE
                repeatMode = Animation.REVERSE
            }
        }
    }
}

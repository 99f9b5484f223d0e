/*
 * Holds the daily weather news card for WeatherNewsService. It inflates weather_card_layout, binds
 * its children into a WeatherCardBinding2 and keeps the Dialog, assigned from outside, that shows
 * them. The constructor hands this holder to a TimeTickReceiver, a ThresholdClickListener and a
 * BackKeyListener, which call back through the aliases below. updateTimeLabels redraws the date
 * and clock from timeZoneOffset. Closing goes through notifyAndDismiss. openNewsScreen stops the
 * lock screen service if it is running, launches the main screen on the news page and then closes
 * the card.
 */
package app.permission

import com.obralix.weather.R

import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.debugsettings.ThresholdClickListener
import com.obralix.weather.data.local.preference.PreferencesHelper
import app.di.AppServices
import logging.AppLogger
import app.notification2.WeatherUtils
import app.notification2.formatDateInZone
import app.notification2.formatWithPattern
import app.ui.binding.ThemeBackgroundLayoutBinding
import app.ui.binding.WeatherCardBinding2
import androidx.viewbinding.ViewBindings
import app.utils.CollectionUtils
import app.wearable.WearNotificationBuilder
import ads.config.DeferredInvoker
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weather.services.LockScreenService
import com.obralix.weather.services.WeatherNewsService
import weather.widget.PreferencesLazyInitializer
import java.util.TimeZone

class DailyWeatherNewsPopup(
  val service: WeatherNewsService,
  val dismissListener: DeferredInvoker,
) : DailyWeatherNewsHolder() {
  /**
   * Address id put into the main screen intent; -1 until set through addressId.
   */
  var requestId = -1L
  var pendingFlags = 0
  var dialog: Dialog? = null
  /**
   * Raw UTC offset in milliseconds of the default zone at construction, excluding daylight saving.
   * offsetMillis can replace it, and both time labels read it.
   */
  var timeZoneOffset = TimeZone.getDefault().rawOffset
  val binding: WeatherCardBinding2
  /**
   * Created on first access by PreferencesLazyInitializer, which receives this holder and 1.
   */
  val preferences by lazy(
    PreferencesLazyInitializer(
      this,
      1
    )
  )

  val mTimeChangeReceiver: TimeTickReceiver
  val mWeatherNewsClickListener: ThresholdClickListener
  val mWeatherCardViewListener: BackKeyListener

  /**
   * Inflated without a parent, so bindViews runs first and throws if any required child is
   * missing, which aborts construction before the listeners exist.
   */
  init {
    val view =
      LayoutInflater.from(service).inflate(R.layout.weather_card_layout, null, false)
    binding = bindViews(view)
    mTimeChangeReceiver = TimeTickReceiver(this)
    mWeatherNewsClickListener = ThresholdClickListener(this, 4)
    mWeatherCardViewListener = BackKeyListener(this)
  }

  /**
   * Acts only while the dialog is showing, so repeated calls neither resend the wear delete
   * request nor dismiss twice. The request carries 1004 and type DAILY_WEATHER_NEWS, and is
   * skipped when the cache service is null.
   */
  fun notifyAndDismiss() {
    if (isDialogShowing()) {
      val outboundNotification: WearDeleteNotificationData =
        WearNotificationBuilder.createDeleteNotification(
          1004,
          WearNotificationType.DAILY_WEATHER_NEWS
        )

      val appServices = AppServices.getInstance()
      appServices.cacheService?.deleteNotificationOnWear(outboundNotification)
      dialog?.dismiss()
    }
  }

  fun isDialogShowing(): Boolean {
    // False when no dialog has been assigned yet.
    return dialog?.isShowing ?: false
  }

  // The names the service uses for the members above.
  val context: android.content.Context get() = service
  val keyListener: BackKeyListener get() = mWeatherCardViewListener
  val clickListener: ThresholdClickListener get() = mWeatherNewsClickListener
  var offsetMillis: Int
    get() = timeZoneOffset
    set(value) { timeZoneOffset = value }
  var addressId: Long
    get() = requestId
    set(value) { requestId = value }
  fun isShowing(): Boolean = isDialogShowing()
  fun refreshTime() = updateTimeLabels()
  /** Back presses while shown; the key listener hints at the second and closes at the fourth. */
  @JvmField var backPressCount = 0
  fun closePopup() = notifyAndDismiss()
  val lazyValue: Lazy<PreferencesHelper> get() = lazyOf(preferences as PreferencesHelper)

  /**
   * The stop request is a local broadcast, so only receivers registered with LocalBroadcastManager
   * in this process get it.
   */
  fun openNewsScreen(action: String?) {
    if (CollectionUtils.isServiceRunning(service, LockScreenService::class.java)) {
      val intent = Intent("ACTION_STOP_LOCK_SCREEN_SERVICE")
      LocalBroadcastManager.getInstance(service).sendBroadcast(intent)
    }
    // A failed launch is printed and logged, and the card still closes below.
    try {
      val mainIntent =
        WeatherUtils.createMainIntentDefault(service, requestId, "DAILY_NEWS")
      // A null action keeps whatever action createMainIntentDefault set.
      action?.let { mainIntent.action = it }
      mainIntent.putExtra("extra_open_screen", "dailyWeatherNews")
      service.startActivity(mainIntent)
    } catch (e: java.lang.Exception) {
      e.printStackTrace()
      AppLogger.logError(e)
    }
    notifyAndDismiss()
  }

  /**
   * Checks every child the layout must contain and keeps only those the binding needs. The unkept
   * lookups still throw when their view is missing.
   */
  private fun bindViews(view: View): WeatherCardBinding2 {
    // The barrier is only required to be present, it is not kept in the binding
    requireView<Barrier>(view, 2131296360)
    val newsHigh = requireView<TextView>(view, R.id.newsHigh)
    val newsLow = requireView<TextView>(view, R.id.newsLow)
    val newsCardView = requireView<CardView>(view, R.id.newsCardView)
    val themeBackground = ThemeBackgroundLayoutBinding.bind(
      requireView<View>(
        view,
        R.id.themeBackground
      )
    )
    val themeIcon = requireView<AppCompatImageView>(
      view,
      R.id.themeIcon
    )
    requireView<LinearLayout>(view, R.id.newsView)
    val newsWeatherView = requireView<LinearLayout>(
      view,
      R.id.newsWeatherView
    )
    requireView<ConstraintLayout>(
      view,
      R.id.powered_by_wrapper
    )
    requireView<LinearLayoutCompat>(view, R.id.llAddresses)
    requireView<LinearLayoutCompat>(view, R.id.llWeatherNewsContainer)
    requireView<LinearLayoutCompat>(view, R.id.llWeather)
    requireView<ConstraintLayout>(view, R.id.flWeatherContainer)
    requireView<LinearLayoutCompat>(view, R.id.llTemperatureContainer)
    val tvTitle = requireView<AppCompatTextView>(view, R.id.tvTitle)
    val tvDescription = requireView<AppCompatTextView>(view, R.id.tvDescription)
    val tvLabelOne = requireView<TextView>(view, R.id.tvLabelOne)
    val tvValueOne = requireView<TextView>(view, R.id.tvValueOne)
    val tvValueTwo = requireView<TextView>(view, R.id.tvValueTwo)
    val tvBreakLine = requireView<AppCompatTextView>(view, R.id.tvBreakLine)
    val tvLabelTwo = requireView<TextView>(view, R.id.tvLabelTwo)
    val tvExtraOne = requireView<AppCompatTextView>(view, R.id.tvExtraOne)
    val tvExtraTwo = requireView<AppCompatTextView>(view, R.id.tvExtraTwo)
    val tvExtraThree = requireView<TextView>(view, R.id.tvExtraThree)
    requireView<AppCompatTextView>(view, R.id.tvBreakLineTwo)
    val tvPoweredBy = requireView<TextView>(view, R.id.tvPoweredBy)
    // The inflated root must be a FrameLayout, or this cast throws ClassCastException.
    return WeatherCardBinding2(
      (view as FrameLayout),
      newsHigh,
      newsLow,
      newsCardView,
      themeBackground,
      themeIcon,
      newsWeatherView,
      tvTitle,
      tvDescription,
      tvLabelOne,
      tvValueOne,
      tvValueTwo,
      tvBreakLine,
      tvLabelTwo,
      tvExtraOne,
      tvExtraTwo,
      tvExtraThree,
      tvPoweredBy
    )
  }

  // Looks up a required child view, failing with the resource name when it is missing
  private fun <T : View> requireView(view: View, id: Int): T {
    return ViewBindings.findChildViewById<T>(view, id)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
  }

  /**
   * Each label reads System.currentTimeMillis itself. The date comes from formatDateInZone with
   * the stored offset.
   */
  fun updateTimeLabels() {
    binding.tvValueTwo.text = formatDateInZone(
      service, System.currentTimeMillis(), timeZoneOffset
    )
    // A 24-hour preference gives 14:05; otherwise hh:mm gives 02:05, with no AM/PM marker.
    val formatHour24OrderStart =
      if (AppServices.getInstance().getPreferencesHelper(service).is24HourFormat()) "HH:mm" else "hh:mm"

    binding.tvValueThree.text =
      formatWithPattern(timeZoneOffset, System.currentTimeMillis(), formatHour24OrderStart)
  }
}

/*
 * Bundles several UI and service actions behind one Runnable. run casts target according to kind,
 * so a mismatched target throws ClassCastException, and a kind outside 0 to 3 does nothing. Kinds
 * 0 and 1 start the guide activity or reload weather, kind 2 saves a confirmed address and then
 * posts two EventBus events, and kind 3 opens a time picker for the news start or end time.
 */
package app.listeners

import app.weather.ConfirmAddLocationFragment
import app.notification2.UnitLocalizer
import android.content.Intent
import com.obralix.weather.services.OngoingNotificationService
import com.obralix.weather.ui.notification.NotificationFullScreenActivity
import com.obralix.weather.ui.text_to_speech.TextToSpeechGuideActivity
import app.events.WeatherEventType
import app.events.WeatherMessageEvent
import app.dailynews.DailyNewsFragment
import org.greenrobot.eventbus.EventBus
import app.events.EventMessage
import app.events.EventType
import java.util.Calendar
import java.util.Locale

/**
 * Runs one of several actions on [target], picked by [kind].
 */
class ActivityRunnable(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        val e = target
        when (kind) {
            0 -> {
                val a = e as NotificationFullScreenActivity
                val intent = Intent(a, TextToSpeechGuideActivity::class.java)
                // Assigning flags replaces any earlier ones, and since the intent is new, NEW_TASK
                // is the only flag set.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                a.startActivity(intent)
            }

            1 -> {
                val service = e as OngoingNotificationService
                // When the service has no current address, nothing is loaded.
                service.currentAddress?.let { a ->
                    service.loadWeather(a)
                }
            }

            2 -> {
                val fragment = target as ConfirmAddLocationFragment
                // The address is stored by id and its units localized before either event is
                // posted, so subscribers are only notified after those calls have returned.
                fragment.weatherRepository.saveAddress(fragment.address.id)
                UnitLocalizer.localizeUnits(fragment.activity2, fragment.address)
                val id = fragment.address.id
                WeatherMessageEvent(WeatherEventType.ADDRESS_LIST_CHANGED).apply {
                    this.addressId = id.toLong()
                    EventBus.getDefault()
                        .post(this)
                }
                EventBus.getDefault()
                    .post(EventMessage(EventType.CONFIRM_SAVE_NEW_ADDRESS, fragment.address))
            }

            3 -> {
                val f = target as DailyNewsFragment
                // Only START or END opens a picker, and any other target leaves the fragment
                // unchanged.
                when (f.timePickerTarget) {
                    DailyNewsFragment.TimePickerTarget.START -> {
                        f.timePickerTarget = DailyNewsFragment.TimePickerTarget.START
                        // The picker opens at the stored start time. The chosen time becomes
                        // zero-padded 24-hour text, so 7 and 5 give "07:05", and Locale.US keeps
                        // the digits ASCII.
                        f.startCalendar.let { time ->
                            f.showTimePicker(
                                time.get(Calendar.HOUR_OF_DAY),
                                time.get(Calendar.MINUTE),
                                onTimeSelected = { h, m ->
                                    val s = String.format(Locale.US, "%02d:%02d", h, m)
                                    f.updateStartTime(s)
                                }
                            )
                        }
                    }

                    DailyNewsFragment.TimePickerTarget.END -> {
                        f.timePickerTarget = DailyNewsFragment.TimePickerTarget.END
                        // This works like the start branch, but reads endCalendar and passes the
                        // text to updateEndTime.
                        f.endCalendar.let { time ->
                            f.showTimePicker(
                                time.get(Calendar.HOUR_OF_DAY),
                                time.get(Calendar.MINUTE),
                                onTimeSelected = { h, m ->
                                    val s = String.format(Locale.US, "%02d:%02d", h, m)
                                    f.updateEndTime(s)
                                }
                            )
                        }
                    }

                    else -> Unit
                }
            }
            // (the last kind served material's CarouselLayoutManager internals)
        }
    }
}

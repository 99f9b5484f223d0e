/*
 * Handles taps forwarded from the time and date widgets, and shows no screen of its own. It reads
 * the launching intent's action, records a click for the matching widget type and starts the
 * system alarm list or a calendar view in a new task. If no app can handle that intent, the error
 * is logged. For an unknown action or a null intent it does nothing.
 */
package com.obralix.weather.ui.widgets

import app.analytics.WidgetType
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.AlarmClock
import android.provider.CalendarContract
import com.blankj.utilcode.util.LogUtils
import app.extensions.trackClickEvent
import app.host.HostActivity

class ClickEventWidgetActivity : HostActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.let {
            when (it.action) {
                "ACTION_OPEN_ALARM" -> {
                    trackClickEvent(WidgetType.WIDGET_TIME)
                    try {
                        val intent = Intent(AlarmClock.ACTION_SHOW_ALARMS)
                        // The new task flag lets the alarm screen start as its own task rather
                        // than on top of this short-lived activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        LogUtils.e(e)
                    }
                }

                "ACTION_OPEN_CALENDAR" -> {
                    trackClickEvent(WidgetType.WIDGET_DATE)
                    try {
                        // Appending "time" to the calendar provider's content URI yields a URI
                        // that calendar apps open in their time view.
                        val builder = CalendarContract.CONTENT_URI.buildUpon()
                        builder.appendPath("time")
                        val intent = Intent(Intent.ACTION_VIEW, builder.build())
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        LogUtils.e(e)
                    }
                }
            }
        }
        // This runs after every branch, including unmatched actions, so this activity always
        // closes right after onCreate.
        finish()
    }
}

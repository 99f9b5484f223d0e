/*
 * Handles clicks with one listener that branches on an integer action code. Each code expects
 * mFragment to be a particular fragment type, so pairing a code with the wrong fragment throws
 * ClassCastException at click time. Codes 0 to 2 back out of or cancel the current UI, and code 3
 * builds and shows a month/year picker popup. Any other code opens a MoonPhaseDetailFragment on
 * top of a WeatherPageFragment. The listener keeps no state beyond the two constructor values.
 */
package ui.alert

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.analytics.AnalyticsEvent as AnalyticsCategory
import app.analytics.AnalyticsEvent
import app.base.ScreenAnalyticsFragment
import app.dailynews.DailyNewsFragment as DailyNewsTimePickerFragment
import app.moonphase.MonthYearOkClickListener
import app.moonphase.MonthYearPopup
import app.moonphase.MoonPhaseDetailFragment
import app.permission.AddressChoicePicker
import weatherpage.WeatherPageFragment
import com.blankj.utilcode.util.FragmentUtils
import com.obralix.weather.R
import com.obralix.weather.ui.custom.wheel_picker.WheelMonthPicker
import com.obralix.weather.ui.custom.wheel_picker.WheelYearPicker
import java.util.Calendar

class ActionClickListener(val mFragment: Any, val mActionCode: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (mActionCode) {
            0 -> {
                // go back
                (mFragment as PeriodSwitchFragment).activity?.onBackPressedDispatcher?.onBackPressed()
            }
            1 -> {
                (mFragment as DailyNewsTimePickerFragment).run {
                    // The two branches differ only in the second element: "showTimeStart" for the
                    // START target and "showTimeEnd" otherwise.
                    val (actionName, timeName) = if (timeType == DailyNewsTimePickerFragment.TimePickerTarget.START) {
                        AnalyticsCategory.DAILY_WEATHER_NEWS_ON
                        "cancel" to "showTimeStart"
                    } else {
                        AnalyticsCategory.DAILY_WEATHER_NEWS_ON
                        "cancel" to "showTimeEnd"
                    }
                    // For a START picker this sends ("cancel", "showTimeStart").
                    trackEvent(actionName, timeName)
                    // If no dialog is showing, this does nothing.
                    timeDialog?.cancel()
                }
            }
            2 -> {
                (mFragment as AddressChoicePicker).run {
                    dismiss()
                    // The dismiss is logged as "Cancel" right after the picker is closed.
                    logAction("Cancel")
                }
            }
            3 -> {
                (mFragment as MoonPhaseDetailFragment).logButtonClick(
                    AnalyticsEvent.SELECT_MONTH_YEAR.eventName
                )

                val context = mFragment.requireContext()
                val inflater = context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                // The layout is inflated with a null root because it becomes popup content, not
                // part of a view hierarchy.
                val view = inflater.inflate(R.layout.popup_month_year_layout, null)
                // The popup is stored on the fragment before the OK button is wired, so the
                // listener can reach it through the fragment.
                mFragment.popup = MonthYearPopup(mFragment, view)
                val wheelMonthPicker: WheelMonthPicker = view.findViewById(R.id.wheel_month_picker)
                val wheelYearPicker: WheelYearPicker = view.findViewById(R.id.wheel_year_picker)

                // The pickers are seeded from a clone, so they start at the fragment's current
                // month and year without sharing its Calendar object.
                val compareCalendar = (mFragment as MoonPhaseDetailFragment).mCalendar.clone() as Calendar
                wheelMonthPicker.defaultDate = compareCalendar.time
                wheelYearPicker.defaultDate = compareCalendar.time

                val okButton: TextView = view.findViewById(R.id.btn_ok)

                okButton.setOnClickListener(
                    MonthYearOkClickListener(
                        mFragment,
                        wheelMonthPicker,
                        wheelYearPicker
                    )
                )

                // The popup drops below the humidity text with no offset.
                mFragment.popup?.showAsDropDown(
                    mFragment.binding?.humidityText,
                    0,
                    0,
                    Gravity.BOTTOM
                )
            }
            else -> {
                // Without an activity or fragment manager, the click is ignored.
                val ft = (mFragment as WeatherPageFragment).mMainActivity?.supportFragmentManager
                if (ft != null) {
                    val newFragment = MoonPhaseDetailFragment()
                    val bundle = Bundle()
                    // The new fragment receives the page's address id and time-zone offset as its
                    // arguments.
                    bundle.putLong("address_id", mFragment.mAddressId)
                    bundle.putInt("offset_time", mFragment.mTimeZoneOffset)
                    newFragment.arguments = bundle
                    // The detail fragment is added into R.id.container without hiding the current
                    // one, and it goes on the back stack.
                    FragmentUtils.add(ft, newFragment, R.id.container, false, true)
                }
            }
        }
    }

}

/*
 * Turns a weather alert given as JSON text into a styled, non-cancelable dialog titled with the
 * alert headline. showAlert parses the object and writes the validity period, the description and
 * an optional instruction into one string, noting where each label starts. It then makes those
 * labels bold and larger with spans. The finished dialog is stored in dialog, or null if the
 * activity is not alive; it is not shown here.
 */
package app.permission

import com.obralix.weather.R

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.fragment.app.FragmentActivity
import app.ads.AdController
import app.base.ScreenTrackedDialog
import com.afollestad.materialdialogs.MaterialDialog as AlertDialog2
import app.extensions.isActivityAlive
import app.notification2.formatFullDateTime
import app.search.CallbackWrapper
import org.json.JSONObject

class WeatherAlertDialog(activity: FragmentActivity, screenName: String) : ScreenTrackedDialog(activity, screenName) {
    private val screenName4: String

    init {
        this.screenName4 = screenName
    }

    override val popupName: String get() {
        return "weatherAlert"
    }

    override fun getScreenName(): String {
        return screenName4
    }

    fun showAlert(alertData: String) {
        val context = activity
        if (context != null) {
            // Missing text fields become empty strings, but alert_begin and alert_end are
            // required: getLong throws JSONException when either is absent, as the JSONObject
            // constructor does for malformed text.
            val alertObj = JSONObject(alertData)
            val headline = if (alertObj.has("headline")) alertObj.getString("headline") else ""
            val desc = if (alertObj.has("description")) alertObj.getString("description") else ""
            val instruction = if (alertObj.has("instruction")) alertObj.getString("instruction") else ""
            val begin = alertObj.getLong("alert_begin")
            val end = alertObj.getLong("alert_end")

            val valid_start = context.getString(R.string.valid_start)
            val valid_end = context.getString(R.string.valid_end)
            val title = context.getString(R.string.warning)
            val instructionTitle = context.getString(R.string.instruction)

            val builder = StringBuilder(valid_start).append(": ")
            // The timestamps are in seconds and are multiplied by 1000 to get milliseconds before
            // formatting.
            builder.append(formatFullDateTime(context, begin * 1000))
            builder.append("\n")
            // Each ic_ value is the offset where the next label starts, taken right after its
            // separator is appended. For example, a first line of 30 characters plus its newline
            // gives an ic_valid_start of 31.
            val ic_valid_start = builder.toString().length
            builder.append(valid_end)
            builder.append(": ")
            builder.append(formatFullDateTime(context, end * 1000))

            builder.append("\n\n")
            val ic_summary = builder.toString().length
            builder.append(title)
            builder.append(": ")
            builder.append(desc)

            // Without an instruction, ic_instruction stays at the end of the text and no span uses
            // it.
            var ic_instruction = builder.toString().length
            if (!TextUtils.isEmpty(instruction)) {
                builder.append("\n\n")
                ic_instruction = builder.toString().length
                builder.append(instructionTitle)
                builder.append(": ")
                builder.append(instruction)
            }

            val spanString = SpannableString(builder.toString())
            // Each span covers the label plus one character, the colon written after it: a
            // 5-character label gets a span of 6. Section titles are scaled to 1.2 times and the
            // validity labels to 1.1.
            spanString.setSpan(StyleSpan(Typeface.BOLD), 0, valid_start.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spanString.setSpan(RelativeSizeSpan(1.1f), 0, valid_start.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            spanString.setSpan(StyleSpan(Typeface.BOLD), ic_valid_start, ic_valid_start + valid_end.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spanString.setSpan(RelativeSizeSpan(1.1f), ic_valid_start, ic_valid_start + valid_end.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            spanString.setSpan(StyleSpan(Typeface.BOLD), ic_summary, ic_summary + title.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spanString.setSpan(RelativeSizeSpan(1.2f), ic_summary, ic_summary + title.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            if (!TextUtils.isEmpty(instruction)) {
                spanString.setSpan(StyleSpan(Typeface.BOLD), ic_instruction, ic_instruction + instructionTitle.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                spanString.setSpan(RelativeSizeSpan(1.2f), ic_instruction, ic_instruction + instructionTitle.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }

            val newTitle = context.getString(R.string.dev_content_alerts).toString() + ": " + headline

            val builder1: AlertDialog2.Builder = AdController(context, screenName4, "weatherAlert")
            builder1.cancelable(false)
            builder1.canceledOnTouchOutside(false)
            builder1.title(newTitle)
            builder1.content(spanString)
            builder1.positiveText(R.string.started)
            builder1.onPositive(CallbackWrapper(builder1))
            // The builder is built only while the activity is alive.
            dialog = if (context.isActivityAlive()) builder1.build() else null
        }
    }
}

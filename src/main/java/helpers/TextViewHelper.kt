package helpers

import android.annotation.TargetApi
import android.os.Build
import android.text.Layout
import android.widget.TextView

object TextViewHelper {
    /** Balanced line breaks without hyphenation (API 23+), so centred messages wrap evenly. */
    @JvmStatic
    @TargetApi(Build.VERSION_CODES.M)
    fun updateTextStyle(textView: TextView) {
        textView.breakStrategy = Layout.BREAK_STRATEGY_BALANCED
        textView.hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
    }
}

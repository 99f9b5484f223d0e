/*
 * String helpers for stripping ellipsis characters and periods, and for underlining a whole
 * string.
 */
package app.extensions

import android.text.SpannableString
import android.text.style.UnderlineSpan

fun CharSequence.removeEllipsisAndDots():String{
    // Every period is removed, including decimal points, so 1.5… becomes 15.
    return this.toString().replace("…", "").replace(".", "")
}

@JvmName("removeEllipsisAndDotsOf")
fun removeEllipsisAndDots(text: CharSequence): String = text.removeEllipsisAndDots()

fun String.underlineText(): SpannableString {
    val spannableString = SpannableString(this)
    // The span covers the full length with no flags.
    spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
    return spannableString
}

@JvmName("underlineTextOf")
fun underlineText(text: String): SpannableString = text.underlineText()

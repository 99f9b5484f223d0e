/*
 * Guesses whether a buffer holds text by decoding up to 16 code points from its first 64 bytes,
 * leaving the buffer unread. A non-whitespace control character or a cut-off sequence fails the
 * check, and an empty buffer passes.
 */
package app.textcheck

import okio.Buffer
import java.io.EOFException

fun Buffer.isPrintable(): Boolean {
    return try {
        val sample = Buffer()
        val peekSize = if (size > 64) 64L else size
        copyTo(sample, 0, peekSize)

        var i = 0
        while (i < 16 && !sample.exhausted()) {
            val c = sample.readUtf8CodePoint()
            if (Character.isISOControl(c.toInt()) && !Character.isWhitespace(c.toInt())) {
                return false
            }
            i++
        }
        true
    } catch (e: EOFException) {
        // Truncated UTF-8 sequence
        false
    }
}

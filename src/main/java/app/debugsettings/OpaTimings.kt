/*
 * Reads two millisecond timings from preferences: the frequency cap defaults to 0 and the load
 * wait to 10000 (10 s).
 */
package app.debugsettings

import android.content.Context
import app.utils.PreferenceReader

object OpaTimings {

	@JvmStatic
	fun getFreqCapOpaInMs(context: Context?): Long =
		PreferenceReader.getLong(context, "test_freq_cap_opa_in_ms", 0L)

	@JvmStatic
	fun getWaitingLoadOpaInMs(context: Context?): Long =
		PreferenceReader.getLong(context, "test_waiting_load_opa_in_ms", 10000L)
}

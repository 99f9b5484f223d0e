package app.debugsettings

import androidx.fragment.app.s_2
import app.utility.CollectionUtils
import app.utility.PreferenceReader
import y1.b_2
import y1.g_2

class ScheduleSaveListener(
    private val fragment: SettingsFragment,
    private val activity: s_2,
    private val delayValues: List<Int>
) : g_2.f_2 {

    /**
     * The stored delay is read at the next schedule, so the current one is not changed.
     */
    override fun c(dialog: g_2, which: b_2) {
        val builder = dialog.i
        // -1 when the dialog has no single-choice callback
        val selectedIdx = if (builder.I != null) builder.N else -1
        // Each entry in delayValues is in minutes; for example, 5 becomes 300000 ms.
        val delayMs = delayValues[selectedIdx] * 60_000L
        PreferenceReader.putLong(activity, "test_schedule_around_ms", delayMs)
        fragment.updateScheduleAroundText()
        CollectionUtils.showToast(fragment.q(), "Đã áp dụng! Có hiệu lực ở lần schedule kế tiếp.")
    }
}

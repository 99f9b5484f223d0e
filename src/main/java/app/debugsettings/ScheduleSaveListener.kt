/*
 * Saves a debug schedule delay picked from a single-choice dialog as milliseconds, refreshes the
 * label and shows a toast. Unlike the other listeners, it does not restart settings.
 */
package app.debugsettings

import androidx.fragment.app.FragmentActivity
import app.utils.CollectionUtils
import app.utils.PreferenceReader
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class ScheduleSaveListener(
    private val fragment: SettingsFragment,
    private val activity: FragmentActivity,
    private val delayValues: List<Int>
) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // -1 when the dialog has no single-choice callback
        val selectedIdx = dialog.selectedIndex
        // delayValues hold minutes, so 15 becomes 900,000 ms. An index of -1 makes the lookup
        // throw IndexOutOfBoundsException before anything is stored.
        val delayMs = delayValues[selectedIdx] * 60_000L
        PreferenceReader.putLong(activity, "test_schedule_around_ms", delayMs)
        fragment.updateScheduleAroundText()
        CollectionUtils.showToast(fragment.context, "Đã áp dụng! Có hiệu lực ở lần schedule kế tiếp.")
    }
}

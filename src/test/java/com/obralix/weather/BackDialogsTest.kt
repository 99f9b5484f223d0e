/*
 * Starts MainActivity with one saved place and presses back three times through its
 * OnBackPressedDispatcher. After each press, it checks the dialog Robolectric last saw shown.
 */
package com.obralix.weather

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.obralix.weather.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** J1: the back presses of a returning user on the home screen. */
@RunWith(RobolectricTestRunner::class)
class BackDialogsTest {
    /** Back shows the exit dialog twice, the third back the rate dialog, whose rate button opens the store. */
    @Test
    fun backShowsExitThenRateDialog() {
        StartHarness.prepare()
        StartHarness.savePlace("Paris, France", 48.85, 2.35)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the main looper three seconds ahead so that work posted during startup is done
        // before the first back press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        repeat(2) {
            activity.onBackPressedDispatcher.onBackPressed()
            val exit = ShadowDialog.getLatestDialog()
            assertTrue(exit is AlertDialog && exit.isShowing)
            // Each exit dialog is closed before the next press, so only one dialog is showing at a
            // time.
            exit.dismiss()
        }
        activity.onBackPressedDispatcher.onBackPressed()
        val rate = ShadowDialog.getLatestDialog() as MaterialDialog
        // The expected title is a string looked up by its numeric resource id, which
        // NumericIdsTest requires to exist in R.
        assertEquals(activity.getString(2131821362), rate.titleView.text.toString())
        rate.getActionButton(DialogAction.POSITIVE).performClick()
        // Takes the intent that the rate button started; if none was started this is null and
        // reading dataString throws.
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("market://details?id=com.wftab.weather.forecast", store.dataString)
    }
}

/*
 * Drives the manage-places screen, opened from the drawer, with three saved places. It waits for
 * them in saved order, enters edit mode, marks the third as home, drags the first row down and
 * leaves edit mode. Then it checks the stored priorities and home id. A delete confirmed in the
 * dialog must remove Rome from both the list and the DAO. The drag helper turns a finger move into
 * touch events on the handle and the list.
 */
package com.obralix.weather

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.norterio.NorteRioManager
import com.obralix.weather.StartHarness.byId
import com.obralix.weather.StartHarness.tap
import com.obralix.weather.StartHarness.texts
import com.obralix.weather.StartHarness.waitFor
import com.obralix.weather.data.local.preference.PreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J6: the drawer's manage screen lists the places; Edit, a drag, the home icon and Done store the order and home; delete removes a place. */
@RunWith(RobolectricTestRunner::class)
class ManagePlacesTest {
    @Test
    fun reorderSetHomeAndDelete() {
        StartHarness.prepare()
        // All three share latitude 45 with differing longitudes; only their names matter to the
        // checks.
        listOf("Paris, France" to 2.35, "Rome, Italy" to 12.5, "Oslo, Norway" to 10.75).forEach { StartHarness.savePlace(it.first, 45.0, it.second) }
        val activity = StartHarness.launch()
        ShadowDialog.getLatestDialog()?.dismiss()
        tap(byId(activity.window.decorView, "ivMenu"))
        tap(activity.findViewById(R.id.item_manage_location))
        val screen = activity.supportFragmentManager.fragments.last().requireView()
        val list = byId(screen, "list") as RecyclerView
        fun names() = (0 until list.childCount).map { texts(list.getChildAt(it)).first() }
        assertTrue(texts(screen).toString(), waitFor { names() == listOf("Paris, France", "Rome, Italy", "Oslo, Norway") })

        // Tapped before and after the changes, this view serves as the screen's Edit and Done
        // control, so the home mark and the drag happen in between.
        tap(byId(screen, "empty_text"))
        tap(byId(list.getChildAt(2), "iv_home_page"))
        // A drag of one and a half rows moves Paris below Rome, giving Rome, Paris, Oslo.
        drag(list, byId(list.getChildAt(0), "iv_drag"), list.getChildAt(0).height * 1.5f)
        tap(byId(screen, "empty_text"))
        val dao = NorteRioManager.getInstance().getDao(activity)
        // The order is checked in the DAO rather than in the rows, sorted by priority and compared
        // by short name.
        assertTrue(names().toString(), waitFor { dao.getAllAddresses(false).sortedBy { it.priority }.map { it.shortName } == listOf("Rome", "Paris", "Oslo") })
        assertEquals(dao.findByName("Oslo, Norway").id, PreferencesHelper(activity).homeAddressId)

        tap(byId(list.getChildAt(0), "iv_delete"))
        tap(byId(ShadowDialog.getLatestDialog().window!!.decorView, "md_buttonDefaultPositive"))
        assertTrue(names().toString(), waitFor { names() == listOf("Paris, France", "Oslo, Norway") && dao.findByName("Rome, Italy") == null })
    }

    /** Presses the row's drag handle, moves the finger down by [distance] over the list, and lifts it. */
    private fun drag(list: RecyclerView, handle: View, distance: Float) {
        val at = IntArray(2).also { handle.getLocationInWindow(it) }
        val origin = IntArray(2).also { list.getLocationInWindow(it) }
        val x = (at[0] - origin[0] + handle.width / 2).toFloat()
        val y = (at[1] - origin[1] + handle.height / 2).toFloat()
        val down = SystemClock.uptimeMillis()
        // The handle gets a down event in its own coordinates first. The list then gets the same
        // press in list coordinates, so both the handle's listener and the list's touch handling
        // see it.
        handle.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, handle.width / 2f, handle.height / 2f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Ten moves of a tenth of the distance each, 50 ms apart; with a distance of 1.5 rows,
        // each step is 0.15 of a row.
        for (step in 1..10) list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 50, MotionEvent.ACTION_MOVE, x, y + distance * step / 10, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, x, y + distance, 0))
        StartHarness.idle(2)
    }
}

/*
 * Checks the search screen from a home with Paris saved. Opening search must list Bangkok among
 * the suggestions. Typing Rome, then Oslo, must each bring results that begin with that name and a
 * comma. Tapping the first Oslo result, then the confirm dialog's second button, must make the
 * current page show an Oslo address.
 */
package com.obralix.weather

import android.view.View
import android.widget.EditText
import com.obralix.weather.StartHarness.byId
import com.obralix.weather.StartHarness.tap
import com.obralix.weather.StartHarness.texts
import com.obralix.weather.StartHarness.waitFor
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J5: from the home screen, the search screen lists the famous cities and each search's results; a result confirmed shows on the page. */
@RunWith(RobolectricTestRunner::class)
class SearchPlaceTest {
    @Test
    fun searchListsFamousCitiesAndResults() {
        StartHarness.prepare()
        StartHarness.savePlace("Paris, France", 48.85, 2.35)
        val activity = StartHarness.launch()
        val root = activity.window.decorView
        ShadowDialog.getLatestDialog()?.dismiss()
        tap(byId(root, "ivSearch"))
        // The search screen is found as the parent of its input, so the lookups below stay inside
        // it and not the home views.
        val search = byId(root, "et_search").parent as View
        assertTrue(texts(search).toString(), texts(byId(search, "rv_suggestions")).contains("Bangkok"))
        for (query in listOf("Rome", "Oslo")) {
            (byId(search, "et_search") as EditText).setText(query)
            assertTrue(query, waitFor { texts(byId(search, "rv_items")).any { it.startsWith("$query,") } })
        }
        // After the loop the results are Oslo's, so the first row is an Oslo place; its first
        // child view is what gets the tap.
        tap(((byId(search, "rv_items") as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup).getChildAt(0))
        assertTrue("confirm dialog", waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        tap(byId(ShadowDialog.getLatestDialog().window!!.decorView, "secondButton"))
        assertTrue("page shows Oslo", waitFor(8000) { activity.homeFragment?.currentPageWeather()?.mAddress?.addressName?.startsWith("Oslo,") == true })
    }
}

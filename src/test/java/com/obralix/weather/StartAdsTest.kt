package com.obralix.weather

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import ads.AdsManager2
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.obralix.weather.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The start of a returning user with the shipped ad ids: the splash ad (J25) and the back presses (J1). */
@RunWith(RobolectricTestRunner::class)
class StartAdsTest {
    private fun start(): MainActivity {
        StartHarness.prepare()
        StartHarness.savePlace("Paris, France", 48.85, 2.35)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** J25: the splash asks for its ad with the shipped id and goes on the no-fill, before its timeout. */
    @Test
    fun splashGoesAfterTheAdsNoFill() {
        val activity = start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ADMOB_interstitial-opa", AdsManager2.getInstance().interstitialOpaAd?.adId)
        assertFalse(activity.isSplashScreenVisible())
        assertTrue(activity.supportFragmentManager.findFragmentByTag("HomeFragment") != null)
    }

    /** J1: back shows the exit dialog twice, the third back the rate dialog, whose rate button opens the store. */
    @Test
    fun backShowsExitThenRateDialog() {
        val activity = start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        repeat(2) {
            activity.onBackPressedDispatcher.onBackPressed()
            val exit = ShadowDialog.getLatestDialog()
            assertTrue(exit is AlertDialog && exit.isShowing)
            exit.dismiss()
        }
        activity.onBackPressedDispatcher.onBackPressed()
        val rate = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals(activity.getString(2131821362), rate.titleView.text.toString())
        rate.getActionButton(DialogAction.POSITIVE).performClick()
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("market://details?id=com.wftab.weather.forecast", store.dataString)
    }
}

/*
 * Checks that tapping the toolbar's location control replaces a saved place with the device's fix.
 * Hanoi is saved, the current-location preference is on, both location permissions are granted,
 * and a fix is set at Paris coordinates before launch. After the tap, the DAO's current address
 * must carry the fix's latitude and a name, and the page's city name must show that name.
 */
package com.obralix.weather

import android.Manifest
import android.widget.TextView
import app.norterio.NorteRioManager
import com.obralix.weather.StartHarness.byId
import com.obralix.weather.StartHarness.waitFor
import com.obralix.weather.data.local.preference.PreferencesHelper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J7: with location allowed and a device fix, the toolbar's current-location control makes the fix's place the page's place. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceLocation::class])
class CurrentLocationTest {
    @Test
    fun currentPlaceComesFromTheFix() {
        val app = RuntimeEnvironment.getApplication()
        StartHarness.prepare()
        StartHarness.savePlace("Hanoi, Vietnam", 21.03, 105.85)
        PreferencesHelper(app).isCurrentLocationEnable = true
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        DeviceLocation.fix(48.8566, 2.3522)
        val root = StartHarness.launch().window.decorView
        // Any dialog shown on launch is closed, so the test goes on from the plain home screen.
        ShadowDialog.getLatestDialog()?.dismiss()
        StartHarness.tap(byId(root, "left_icon_view"))
        val dao = NorteRioManager.getInstance().getDao(app)
        // A latitude within 0.001 degrees of 48.8566 tells the fix apart from the saved 21.03
        // place, and the name check requires that the address got a name.
        assertTrue(waitFor { dao.getCurrentAddress()?.let { Math.abs(it.latitude - 48.8566) < 1e-3 && !it.addressName.isNullOrEmpty() } == true })
        assertTrue(waitFor { (byId(root, "txtCityName") as TextView).text == dao.getCurrentAddress()!!.addressName })
    }
}

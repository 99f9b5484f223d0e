/*
 * Walks a first start with only the harness setup and a device fix at Paris. The launch's dialog
 * must ask for notifications, and the welcome's title view is tapped. The location request that
 * tap made is then answered as granted by hand, after which the onboarding must be gone and the
 * page must name a city.
 */
package com.obralix.weather

import android.Manifest
import android.content.pm.PackageManager
import android.widget.TextView
import com.obralix.weather.StartHarness.byId
import com.obralix.weather.StartHarness.texts
import com.obralix.weather.StartHarness.waitFor
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J24: a first start asks for notifications; allowing location on the welcome ends on the today page of the place found. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceLocation::class])
class FirstStartTest {
    @Test
    fun grantingLocationEndsOnTodayPage() {
        val app = RuntimeEnvironment.getApplication()
        StartHarness.prepare()
        DeviceLocation.fix(48.8566, 2.3522)
        val activity = StartHarness.launch()
        val asked = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(asked.toString(), asked.contains(app.getString(R.string.permission_notification)))
        StartHarness.tap(byId(activity.window.decorView, "title"))
        // Robolectric records the request but shows no system prompt, so the test grants the
        // permissions and calls onRequestPermissionsResult itself, with one PERMISSION_GRANTED per
        // requested permission.
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        assertTrue(waitFor { activity.onboardingFragment == null && (byId(activity.window.decorView, "txtCityName") as TextView).text.isNotEmpty() })
    }
}

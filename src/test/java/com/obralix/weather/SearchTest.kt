/*
 * Checks that tapping the home screen's search icon opens SearchFragment with its view model set.
 * StartHarness.start registers a hook that saves a returning user's place before the Application's
 * onCreate. The activity is then built and the main looper's clock is advanced. After that the
 * test taps the icon, advances the looper again and looks up the fragment.
 */
package com.obralix.weather

import android.os.Looper
import android.view.View
import app.search.SearchFragment
import com.obralix.weather.ui.main.MainActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.time.Duration

/** J5: search opens from the home screen's search button, with the view model that the app's factory makes. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class SearchTest {
    @Test
    fun searchOpensFromHome() {
        // This must run before anything fetches the Application, because the lazy Application's
        // creation is what triggers the harness's hook.
        StartHarness.start(StartHarness.PLACE)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // idleFor moves the paused looper's clock 10 s ahead, so the splash's delayed steps run
        // before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        activity.findViewById<View>(R.id.ivSearch).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The fragment's class name is its tag. If no fragment is found, the cast throws and the
        // test fails there.
        val search = activity.supportFragmentManager.findFragmentByTag(SearchFragment::class.java.name) as SearchFragment
        assertTrue(search.isResumed)
        assertNotNull(search.viewModel)
    }
}

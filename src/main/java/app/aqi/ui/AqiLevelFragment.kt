/*
 * Shows a list of every air-quality level under a toolbar with a back arrow. onViewCreated
 * registers a back callback bound to the view lifecycle, installs the toolbar as the activity's
 * action bar and attaches an AqiLevelAdapter. The system back button and the toolbar arrow both
 * run the same handler.
 */
package app.aqi.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.obralix.weather.R
import app.airquality.AirQualityLevel
import app.base.ScreenAnalyticsFragment
import app.ui.binding.ActivityListBinding

class AqiLevelFragment : ScreenAnalyticsFragment() {

    private lateinit var binding: ActivityListBinding

    /**
     * Created enabled, so it intercepts back presses as soon as it is registered.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Removes this screen and pops the back stack while the host can still do so safely
            val activity = requireActivity()
            val supportFragmentManager = activity.supportFragmentManager
            supportFragmentManager.beginTransaction()
                .remove(this@AqiLevelFragment)
                .commitAllowingStateLoss()
            // popBackStack throws once the manager's state is saved, so it runs only while the
            // activity is started and its state is unsaved. The removal above uses
            // commitAllowingStateLoss, so it still goes through in either case.
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                !supportFragmentManager.isStateSaved
            ) {
                supportFragmentManager.popBackStack()
            }
        }
    }

    override fun getScreenName() = "aqiLevelInfo"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivityListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)

        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_md_arrow_back_24)
            (requireContext() as AppCompatActivity).setSupportActionBar(this)

            setNavigationOnClickListener {
                backPressedCallback.handleOnBackPressed()
            }
        }

        binding.list.adapter = AqiLevelAdapter(AirQualityLevel.entries)
    }
}

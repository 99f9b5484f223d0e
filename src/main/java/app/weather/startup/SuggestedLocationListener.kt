package app.weather.startup

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.base.BaseActivity
import com.afollestad.materialdialogs.MaterialDialog as AppDialog
import com.afollestad.materialdialogs.DialogAction as DialogButton
import app.search.SearchFragment
import app.state.AnalyticsHelper
import com.blankj.utilcode.util.KeyboardUtils
import com.obralix.firebase_events.models.OnboardingStepEv
import com.obralix.weather.ui.main.MainActivity
import kotlin.Pair

/**
 * Handles the suggested location result, soft keyboard changes and dialog clicks.
 */
class SuggestedLocationListener(val target: Any) :
    FragmentResultListener, AppDialog.SingleButtonCallback, KeyboardUtils.OnSoftInputChangedListener {

    /**
     * Each method casts target to a different type, so one instance serves only the role its
     * target fits.
     */
    // (another role, initializing the event store, served a datatransport internal)

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // Results under any other request key are ignored.
        if (requestKey == "suggested_location_result") {
            // A missing address_id is passed on as -1.
            val addressId = bundle.getLong("address_id", -1L)
            val fragment = target as SearchFragment
            fragment.selectSuggestedAddress(addressId)
            // The onboarding step is reported only during onboarding, after the address is
            // selected.
            if (fragment.isOnboarding) {
                AnalyticsHelper.sendEventWithConfig(
                    "onboarding_step",
                    OnboardingStepEv(
                        "manualSearch",
                        1.toString(),
                        "added_suggestion"
                    ).toBundle(),
                    AnalyticsHelper.defaultConfigs.onboardingStepEvEnable
                )
            }
            // Goes back once the selection is made; nothing happens if the fragment has no
            // activity.
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * target must be a Pair whose second element is a Runnable; the dialog is not dismissed here.
     */
    override fun onClick(dialog: AppDialog, action: DialogButton) {
        ((target as Pair<*, *>).second as Runnable).run()
    }

    /**
     * target must be a function taking Any and returning Boolean.
     */
    fun test(item: Any): Boolean {
        @Suppress("UNCHECKED_CAST")
        return (target as (Any) -> Boolean).invoke(item)
    }

    override fun onSoftInputChanged(height: Int) {
        val activity = target as MainActivity
        // The footer is emptied while the keyboard is shown and filled again when it hides.
        if (height > 100) {
            activity.getFooterContainer().removeAllViews()
        } else {
            BaseActivity.populateFooter(activity.getFooterContainer())
        }
    }
}

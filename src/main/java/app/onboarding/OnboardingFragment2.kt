/*
 * A welcome-screen page that inflates its layout into a nullable binding. The binding lives from
 * onCreateView until onDestroyView. A configuration change rebuilds the layout and rewires the
 * buttons. The three getters give the base class the views it uses as skip, next and title, and
 * they return null whenever no view exists.
 */
package app.onboarding

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.binding.ScrollDetailsBinding

class OnboardingFragment2 : BaseWelcomeFragment() {
    var binding: ScrollDetailsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ScrollDetailsBinding.inflate(inflater, container, false)
        // The binding was just assigned, so the non-null assertion cannot fail here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is destroyed keeps the fragment from holding the old
        // view tree; from then on the getters return null.
        binding = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding?.root?.removeAllViews()
        // The old binding's root is cleared and reused as the parent, so the new views are
        // inflated into it. bindButtons must run afterwards because the old button views no longer
        // exist.
        binding = ScrollDetailsBinding.inflate(layoutInflater, binding!!.root, true)
        bindButtons()
    }

    override fun getSkipButton(): TextView? {
        return binding?.titleView
    }

    override fun getNextButton(): TextView? {
        return binding?.subtitleView
    }

    override fun getTitleView(): TextView? {
        return binding?.descriptionView
    }
}

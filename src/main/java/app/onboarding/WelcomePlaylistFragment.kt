/*
 * Shows welcome variant C over a video: each resumed step restarts playback, and the base fragment
 * gets the action text as next button and the subtitle as title, with no skip button.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.binding.WelcomeVideoBinding

/** Welcome variant C: the welcome screen over a looping video playlist. */
class WelcomePlaylistFragment : BaseWelcomeFragment() {
    var binding: WelcomeVideoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WelcomeVideoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStepResumed() {
        binding?.videoView?.startPlayback()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view, so the getters return null until onCreateView inflates again.
        binding = null
    }

    override fun getSkipButton(): TextView? = null

    override fun getNextButton(): TextView? = binding?.actionTextView

    override fun getTitleView(): TextView? = binding?.subtitleView
}

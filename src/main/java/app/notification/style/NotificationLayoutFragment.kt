/*
 * Shows the notification layout styles as a grid. onCreateView inflates and stores the binding.
 * onViewCreated attaches a NotificationStyleAdapter and a toolbar navigation handler.
 * updateLayoutManager sets the column count at creation and again on each configuration change. It
 * silently does nothing until the binding has been assigned, so it must run after onCreateView.
 */
package app.notification.style

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.base.ScreenAnalyticsFragment
import app.debugsettings.ToolbarClickListener
import app.extensions.isLandscape
import app.ui.binding.NotificationLayoutBinding

class NotificationLayoutFragment : ScreenAnalyticsFragment() {

    var binding: NotificationLayoutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootBinding = NotificationLayoutBinding.inflate(
            inflater,
            container,
            false
        )
        binding = rootBinding
        return rootBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter receives this fragment so its click listener can reach it later through
        // adapter.fragment.
        val adapter = NotificationStyleAdapter(requireContext(), this)

        binding?.apply {
            // Set up LayoutManager based on orientation
            updateLayoutManager(requireContext().isLandscape())

            // Set up the adapter
            recyclerView.adapter = adapter

            // Set up toolbar click listener
            val toolbarClickListener = ToolbarClickListener(this@NotificationLayoutFragment, 2)
            toolbar.setNavigationOnClickListener(toolbarClickListener)
        }
    }

    override fun getScreenName(): String = "notificationLayout"

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Orientation is read from the incoming configuration, so the grid matches the layout
        // being switched to.
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        updateLayoutManager(isLandscape)
    }

    fun updateLayoutManager(isLandscape: Boolean) {
        binding?.let { binding ->
            binding.recyclerView.layoutManager = if (isLandscape) {
                // A new GridLayoutManager is made on every call. For example, rotating to
                // landscape swaps in a 3-span grid, and rotating back restores 2 spans.
                GridLayoutManager(requireContext(), 3)
            } else {
                GridLayoutManager(requireContext(), 2)
            }
        }
    }
}

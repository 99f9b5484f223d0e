/*
 * Shows the widget catalog as a grid with 4 columns in landscape and 2 in portrait, rebuilding the
 * grid when the configuration propagates. The adapter receives this fragment as its listener, so
 * row taps log through it and call showSettings when adding a widget fails. showSettings then
 * pushes WidgetGuideFragment through MainActivity.
 */
package app.widget.settings

import com.obralix.weather.R

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ScreenUtils
import com.obralix.weather.ui.main.MainActivity

import app.base.ScreenAnalyticsFragment
import app.debugsettings.ActionClickListener3
import app.debugsettings.ClickDispatcher
import app.debugsettings.DialogClickListener3
import app.ui.binding.RecyclerPagerBinding
import app.widget.guide.WidgetGuideFragment

class WidgetsFragment : ScreenAnalyticsFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: RecyclerPagerBinding? = null
    /**
     * Created anew in every onViewCreated and kept when the view is destroyed.
     */
    private var adapter: WidgetListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_widgets, container, false)
        binding = RecyclerPagerBinding.bind(root)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        binding?.apply {
            adapter = WidgetListAdapter(requireContext(), this@WidgetsFragment)
            // Column count is chosen by orientation at creation; propagateConfiguration repeats
            // the same choice later.
            val spanCount = if (ScreenUtils.isLandscape()) 4 else 2
            val layoutManager = GridLayoutManager(requireContext(), spanCount)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
            toolbar.setNavigationOnClickListener(ActionClickListener3(this@WidgetsFragment, 3))
            menuButton.setOnClickListener(DialogClickListener3(this@WidgetsFragment, 3))
            backButton.setOnClickListener(ClickDispatcher(this@WidgetsFragment, 4))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun propagateConfiguration(newConfig: Configuration) {
        super.propagateConfiguration(newConfig)
        binding?.apply {
            val spanCount = if (ScreenUtils.isLandscape()) 4 else 2
            // Installs a new GridLayoutManager instead of changing the span count.
            // notifyDataSetChanged then rebinds every row, and the lint warning about it is
            // suppressed above.
            val layoutManager = GridLayoutManager(requireContext(), spanCount)
            recyclerView.layoutManager = layoutManager
            adapter?.notifyDataSetChanged()
        }
    }

    override fun getScreenName() = "weatherWidgets"

    /**
     * Does nothing when the fragment is detached or hosted by any other activity; otherwise it
     * adds the guide with empty arguments and a null second argument.
     */
    fun showSettings() {
        if (activity is MainActivity) {
            val mainActivity = activity as MainActivity
            val fragment = WidgetGuideFragment()
            fragment.arguments = Bundle()
            mainActivity.addFragment(fragment, null)
        }
    }
}

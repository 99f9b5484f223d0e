/*
 * Shows a screen with two selectable panels and wires its clicks. Toolbar navigation goes back
 * through ActionClickListener code 0, and each panel and the second text get their own listener.
 * setSelectedTab marks one panel and its icon as selected and clears the other. The description is
 * visible only when the second panel is selected. The binding is created in onCreateView, and both
 * later methods skip their work when it is null.
 */
package ui.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.TrackedFragment
import app.debugsettings.ToggleClickListener
import app.extensions.setGone
import app.extensions.setVisible
import app.ui.binding.ScreenContentBinding
import com.obralix.weather.R

class PeriodSwitchFragment : TrackedFragment() {
    var binding: ScreenContentBinding? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout is inflated without attaching it to the container. The fragment framework
        // adds the returned root itself.
        val root = LayoutInflater.from(context).inflate(R.layout.screen_content, null, false)
        binding = ScreenContentBinding.bind(root)

        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The `?: Unit` keeps the return type Unit when binding is null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = binding?.run {
        toolbar.setNavigationOnClickListener(ActionClickListener(this@PeriodSwitchFragment, 0))
        panel2.setOnClickListener(SecondPanelClickListener(this@PeriodSwitchFragment))
        panel1.setOnClickListener(ToggleClickListener(this@PeriodSwitchFragment, 2))
        text2.setOnClickListener(NoOpClickListener())
    } ?: Unit

    fun setSelectedTab(useTod: Boolean) = binding?.run {
        if (useTod) {
            panel2.isSelected = true
            icon2.isSelected = true
            // The description is shown only with panel 2. The else branch hides it again.
            tvDescription.setVisible()

            panel1.isSelected = false
            icon1.isSelected = false
        } else {
            panel1.isSelected = true
            icon1.isSelected = true

            panel2.isSelected = false
            icon2.isSelected = false
            tvDescription.setGone()
        }
    } ?: Unit

}

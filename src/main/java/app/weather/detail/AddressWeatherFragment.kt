/*
 * Shows one address's current weather inside a section header. onCreateView inflates the binding
 * and gets AddressWeatherViewModel through WeatherViewModelFactory. onViewCreated hides the label
 * and section, subscribes CallbackFunction with id 0 to the view model's weather LiveData, then
 * asks for a refresh. That callback draws the posted pair and shows the views again. The binding
 * is dropped in onDestroyView, so later callbacks reach it only through null-safe calls.
 */
package app.weather.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.TrackedFragment
import app.debugsettings.ActionClickListener3
import app.ui.binding.SectionHeaderBinding
import com.obralix.norterio.models.Address

class AddressWeatherFragment : TrackedFragment() {


    @JvmField
    var viewModel: AddressWeatherViewModel? = null
    var binding: SectionHeaderBinding? = null
    @JvmField
    var address: Address? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            SectionHeaderBinding.inflate(inflater, container, false)
        // ViewModelProvider keyed on this fragment returns the existing view model when one
        // exists; the factory is used only the first time.
        viewModel = ViewModelProvider(
            this,
            WeatherViewModelFactory(requireContext())
        )[AddressWeatherViewModel::class.java]
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this point any callback still running sees a null binding, and its binding?.run
        // blocks do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed; function id
        // 0 of CallbackFunction fills the header from each posted pair.
        viewModel?.weatherLiveData?.observe(viewLifecycleOwner, CallbackFunction(this, 0))
        binding?.run {
            // Both views stay hidden until a valid address arrives, so an address that fails
            // isValidAddress leaves the section invisible.
            label.visibility = View.GONE
            section.container.visibility = View.GONE
            section.container.setOnClickListener(
                ActionClickListener3(this@AddressWeatherFragment, 1)
            )
        }
        viewModel?.refreshWeather()
    }

}

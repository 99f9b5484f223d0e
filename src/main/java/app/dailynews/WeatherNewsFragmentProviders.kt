/*
 * Supplies what a lazily built view model needs (the owner, its store and its creation extras) as
 * function objects that resolve the owner only when invoked. A refresher copies saved settings
 * back into the fragment's views.
 */
package app.dailynews

import app.dailynews.DailyNewsFragment as WeatherNewsFragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DailyNewsRefresher(private val fragment: WeatherNewsFragment) {
    fun refresh() {
        val binding = fragment.mBinding
        val preferencesHelper = fragment.mPreferences
        binding.newsSwitch.isChecked = preferencesHelper.isWeatherNewsEnable
        // Passes null when no address is selected, leaving that case to updateAddressName.
        fragment.updateAddressName(fragment.mSelectedAddress?.addressName)
        binding.summaryText.text = fragment.formatTime(fragment.startCalendar.timeInMillis)
        binding.titleText.text = fragment.formatTime(fragment.endCalendar.timeInMillis)
    }
}

class OwnerProvider(private val owner: () -> WeatherNewsFragment) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = owner()
}

class FragmentProvider(private val fragment: WeatherNewsFragment) : () -> WeatherNewsFragment {
    override fun invoke(): WeatherNewsFragment = fragment
}

class ViewModelStoreProvider(private val lazyOwner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    /**
     * Reading value here forces the lazy owner on the first store request.
     */
    override fun invoke(): ViewModelStore = lazyOwner.value.viewModelStore
}

class CreationExtrasProvider(private val lazyOwner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = lazyOwner.value
        // Owners without a default factory get empty extras rather than failing.
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}

/*
 * Dispatches list results to one of three fragments by kind. Kind 0 saves and displays the
 * daily-notification addresses, and kind 1 reacts to a search selection. Any other kind rebuilds
 * the location navigation column from weather data and the selected address id, reusing cached
 * card views and hiding items past maxVisibleItems unless expanded.
 */
package app.listeners

import app.base.ScreenAnalyticsFragment
import app.extensions.setGone
import app.extensions.setVisible
import app.extensions.setVisibleOrGone
import app.home.callbacks.LocationItemClickCallback
import app.home2.LocationListFragment
import app.home2.WeatherCardView
import app.search.SearchFragment
import weatherpage.AddressSelectionCallback
import com.blankj.utilcode.util.ToastUtils
import com.obralix.weather.R
import com.obralix.weather.data.models.WeatherData
import com.obralix.norterio.models.Address

class ListCallback(private val target: app.base.TrackedFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val addresses = value as List<Address>
                val fragment = target as DailyTimeDialogFragment
                // Work is skipped when the list equals the last one applied. List equality
                // compares elements in order, so the same addresses in a new order still count as
                // a change.
                if (addresses == fragment.lastSelectedAddresses) return
                // Only the ids are persisted; the full list is kept in memory for the next
                // comparison.
                fragment.mPreferences.setDailyNotificationAddressIds(addresses.map { it.id })
                fragment.lastSelectedAddresses = addresses
                fragment.binding?.layoutDailyNotificationSelectLocation?.let {
                    fragment.showSelectedAddresses(addresses, it)
                }
            }
            1 -> {
                val selectedAddress = value as Address
                val fragment = target as SearchFragment
                // An address that is already active is not added again: the user gets a toast and
                // the existing entry is selected; otherwise a confirmation dialog is shown.
                if (selectedAddress.isActive) {
                    ToastUtils.showShort(R.string.msg_location_exist)
                    fragment.onAddressSelected(selectedAddress.id)
                } else fragment.showConfirmAddLocationDialog(selectedAddress, false)
            }
            else -> {
                val pair = value as Pair<List<WeatherData>, Long>
                val fragment = target as LocationListFragment
                val mBinding = fragment.mBinding
                // An empty list hides the whole navigation view.
                if (pair.first.isEmpty()) {
                    mBinding.navigation.setGone()
                } else {
                    mBinding.navigation.setVisible()
                    mBinding.navigation.apply {
                        val listData = pair.first
                        val selectedAddressId = pair.second
                        val onClickListener = AddressSelectionCallback(fragment, 1)

                        setHomeAddressId(selectedAddressId)
                        formatter = onClickListener
                        this.listData = listData

                        // All views are detached and re-added in list order on each call, so the
                        // column always follows listData's order even though views are reused.
                        binding.column.removeAllViews()
                        var isOverflow = false
                        listData.forEachIndexed { index, data ->
                            val id = data.address.id
                            // Item views are cached per address id
                            val itemView = if (!itemViews.containsKey(id)) {
                                WeatherCardView(context, null).also { itemViews[id] = it }
                            } else {
                                itemViews[id]!!
                            }
                            // With maxVisibleItems = 3, indices 0 to 2 always show and index 3
                            // onward follows expanded; a single overflowing item is enough to set
                            // isOverflow.
                            if (index + 1 > maxVisibleItems) {
                                itemView.setVisibleOrGone(expanded)
                                isOverflow = true
                            } else {
                                itemView.setVisibleOrGone(true)
                            }
                            itemView.bind(data, selectedAddressId, LocationItemClickCallback(onClickListener, 1))
                            binding.column.addView(itemView)
                        }

                        // The expand row shows only when something overflows, and the divider
                        // shows otherwise; tapping the row flips expanded through setEditing.
                        binding.row.setVisibleOrGone(isOverflow)
                        binding.divider.setVisibleOrGone(!isOverflow)
                        binding.row.setOnClickListener { setEditing(!expanded) }
                    }
                }
            }
        }
    }
}

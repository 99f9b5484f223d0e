/*
 * Shows a RecyclerView list of locations in which one row may be the device's current location and
 * the rest saved addresses, each with weather, a home marker and controls. Row type follows
 * isCurrentAddress, and both holder kinds share one bindPosition that reads adapter state
 * (addresses, editMode, homeId, savedHomeId, preferences) on every bind. setEditMode resolves the
 * home id, lets updateCurrentLocation drop or restore the current-location row, then records the
 * mode and clears positionMap. Drag callbacks reorder addresses in place and refill positionMap
 * when a drag ends, while per-row listeners write home and selection changes back into the
 * adapter.
 */
package app.locations

import com.obralix.weather.R

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.analytics.AnalyticsEvent
import app.base.BindingViewHolder
import app.di.AppServices
import app.extensions.setGone
import app.extensions.setVisible
import app.extensions.setVisibleOrGone
import app.extensions.trackClickEvent
import app.home.callbacks.ActionClickListener
import app.home.callbacks.LocationClickListener
import app.notification2.HomeItemTouchCallback
import app.notification2.WeatherFormatter
import app.notification2.formatTime
import app.ui.binding.CurrentLocationBinding
import app.ui.binding.SavedAddressBinding
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.norterio.models.Address
import com.dravalor.theme.customview.themeview.ThemeIconImageView

/**
 * Acts as the HomeItemTouchCallback listener, so drag moves from that callback land in onItemMove
 * and onDragEnded.
 */
class AddressAdapter(context: Context, listener: ManageLocationFragment?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    HomeItemTouchCallback.Listener {
    private val context: Context
    /**
     * Current-location item taken out of addresses on entering edit mode while that location is
     * disabled; held until updateCurrentLocation puts it back on leaving edit mode.
     */
    private var removedAddress: Address? = null
    /**
     * Snapshot of the preference taken when edit mode is entered; the restore branch re-inserts
     * removedAddress only while this is false.
     */
    var currentLocationEnabled: Boolean = true
    /**
     * Drives the edit-only controls in every bind; written through setEditMode so the home id and
     * current-location row follow the change.
     */
    @JvmField
    internal var editMode: Boolean = false
    val isEditMode: Boolean get() = editMode
    /**
     * Mode from the previous setEditMode call, read by updateCurrentLocation before it is
     * overwritten.
     */
    private var pendingEditMode: Boolean = false
    /**
     * Invoked from SelectionUpdater with the toggled address, a replacement home or null, and the
     * switch state.
     */
    var selectionCallback: LocationSwitchListener? = null
    fun setCurrentLocationStateChangeCallback(callback: LocationSwitchListener?) { selectionCallback = callback }
    /**
     * Home id picked during an edit session; -1 means none, and only values above 0 count as set.
     */
    var savedHomeId: Long = -1L

    /**
     * Backing list in display order; adapter positions index straight into it, so each change here
     * is paired with a notify call.
     */
    val addresses: ArrayList<Address> = ArrayList<Address>()
    /**
     * Address id to position, filled after a drag ends and emptied on every setEditMode call; a
     * current-location row always maps to 0.
     */
    internal val positionMap: HashMap<Long?, Int?> = HashMap<Long?, Int?>()
    var homeId: Long = -1L
    var homeChanged: Boolean = false
    var orderChanged: Boolean = false

    /**
     * Built from the constructor's context in init; read for the current-location switch state.
     */
    val preferences: PreferencesHelper

    val addressListener: ManageLocationFragment?

    var itemTouchHelper: androidx.recyclerview.widget.ItemTouchHelper? = null

    init{
        this.context = context
        this.addressListener = listener
        preferences = PreferencesHelper(context)
    }

    /**
     * Moves one row per callback: with [A, B, C] and a move from 0 to 2, removeAt gives [B, C] and
     * add(2) gives [B, C, A]. Both holders must be non-null, since their positions index the list
     * directly.
     */
    override fun onItemMove(fromHolder: RecyclerView.ViewHolder?, toHolder: RecyclerView.ViewHolder?) {
        trackClickEvent(AnalyticsEvent.MANAGE_LOCATION_CHANGE_ORDER)
        val fromPosition = fromHolder!!.bindingAdapterPosition
        val toPosition = toHolder!!.bindingAdapterPosition
        val tmp = addresses.removeAt(fromPosition)
        addresses.add(toPosition, tmp)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onDragEnded() {
        if (addresses.size > 1) {
            orderChanged = true
            for (i in addresses.indices) {
                val addr = addresses[i]
                // Saved rows get index + 1: for [Current, X, Y] the map becomes Current→0, X→2,
                // Y→3; with the current row removed, [X, Y] gives X→1, Y→2.
                positionMap.put(addr.getId(), if (addr.isCurrentAddress()) 0 else (i + 1))
            }
        }
    }


    override fun getItemCount(): Int {
        return addresses.size
    }

    /**
     * Type follows the address, not the index, so a current-location item moved by drag keeps its
     * own layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (addresses.get(position).isCurrentAddress()) VIEW_TYPE_CURRENT else VIEW_TYPE_SAVED
    }

    /**
     * onCreateViewHolder only builds these two holder kinds, so the cast holds; all binding work
     * lives in bindPosition.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseAddressViewHolder<*>).bindPosition(position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        when (viewType) {
            VIEW_TYPE_CURRENT -> {
                val binding = CurrentLocationBinding.inflate(inflater, parent, false)
                return CurrentLocationViewHolder(binding)
            }

            VIEW_TYPE_SAVED -> {
                val binding = SavedAddressBinding.inflate(inflater, parent, false)
                return SavedAddressViewHolder(binding)
            }
        }

        val binding = SavedAddressBinding.inflate(inflater, parent, false)
        return SavedAddressViewHolder(binding)
    }

    /**
     * The return value tells setEditMode whether a full refresh is still needed: on false it calls
     * notifyDataSetChanged itself.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateCurrentLocation(editMode: Boolean): Boolean {
        // ====================
        // BRANCH 1: Entering edit mode (editMode == true)
        // ====================
        // When entering edit mode with "Use Current Location" unchecked,
        // the current location item is removed from the adapter's list.
        if (editMode) {
            // Find current location address in the adapter's display list
            val cur = addresses.firstOrNull { item -> item.isCurrentAddress }
            
            // If found, remove it from the list
            if (cur != null) {
                // Read whether the current location is enabled
                currentLocationEnabled = preferences.isCurrentLocationEnable

                // Keep it when the current location is enabled;
                // otherwise remove it and remember it for restoring later
                if (!currentLocationEnabled) {
                    // Example: with the switch off and [Current, A], entering edit mode leaves [A]
                    // and holds Current in removedAddress.
                    addresses.remove(cur)
                    this.removedAddress = cur
                }
                // Refresh RecyclerView to reflect the change
                this.notifyDataSetChanged()
            }
            
            // True while a removed current location is held
            return removedAddress != null
        } else {
            // ====================
            // BRANCH 2: Exiting edit mode (editMode == false)
            // ====================
            // When user exits edit mode, we restore CurrentLocation
            // back to the addresses list so it shows again on the main list.

            // Check if we're actually exiting edit mode
            if (this.pendingEditMode && removedAddress != null) {
                // Get previously removed address
                val tmp = removedAddress
                // STEP 1: Re-add CurrentLocation to the list if removed
                if (!currentLocationEnabled) {
                    // Re-inserts at the top only when row 0 is not already a current-location
                    // item, so a repeated exit cannot add it twice; an empty list also gets it
                    // back.
                    val first = addresses.firstOrNull()
                    if (first == null || !first.isCurrentAddress()) {
                        addresses.add(0, tmp!!)
                    }
                }
                
                // STEP 2: Clean up
                // Clear the removed address reference
                removedAddress = null
                
                // Refresh RecyclerView to show restored location
                this.notifyDataSetChanged()
                return true
            }

            // Return false if:
            // - We're not exiting edit mode, OR
            // - removedAddress is null (already cleaned up)
            return false
        }
    }

    /**
     * Order matters: editMode and homeId are set before updateCurrentLocation so the redraw it
     * triggers sees them.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        
        // Restore homeId when exiting edit mode
        if (!editMode && savedHomeId > 0) {
            // Leaving edit mode with a saved home id: restore it
            homeId = savedHomeId
            // Clearing the pick makes the next entry or exit read the stored home id unless a new
            // home is chosen.
            savedHomeId = -1
        } else {
            // Otherwise load the home id from preferences
            homeId = AppServices.getInstance().getPreferencesHelper(context).homeAddressId
        }

        if (!updateCurrentLocation(editMode)) {
            this.notifyDataSetChanged()
        }

        // During updateCurrentLocation this still held the previous mode, so its restore branch
        // runs only when leaving an edit session.
        this.pendingEditMode = editMode
        positionMap.clear()
    }

    fun refresh() = notifyDataSetChanged()

    /**
     * A null id never counts as home; in an edit session with a pick, savedHomeId wins over
     * homeId.
     */
    fun bindHomeIcon(ivHouse: AppCompatImageView, ivHomePage: AppCompatImageView, address: Address) {
        val isHome = if (editMode && savedHomeId > 0) {
            // Edit mode with a saved home: compare with the saved id
            address.getId() != null && address.getId() == savedHomeId
        } else {
            // Otherwise compare with the current home id
            address.getId() != null && address.getId() == homeId
        }
        
        setVisibleOrGone(ivHouse, isHome)
        ivHomePage.setImageResource(
            if (isHome) 
                R.drawable.ic_home_black 
            else
                R.drawable.ic_home_outline_black
        )
    }

    @SuppressLint("ClickableViewAccessibility", "NotifyDataSetChanged")
    fun bindClickListeners(
        holder: AddressAdapter.BaseAddressViewHolder<*>,
        rootView: ViewGroup, action: AppCompatImageView, home: AppCompatImageView,
        drag: AppCompatImageView?, address: Address
    ) {
        rootView.setOnClickListener(
            LocationClickListener(
                1,
                this,
                address
            )
        )

        // Click listener
        action.setOnClickListener(
            ActionClickListener(
                2,
                this,
                address
            )
        )

        home.setOnClickListener(SetHomeClickListener(this, address))

        // Only set the drag handler when a drag handle is given
        if (drag != null) {
            // The current-location row passes null here, so only saved rows start drags from their
            // handle.
            drag.setOnTouchListener(DragTouchListener(this, address, holder))
        }
    }

    /**
     * One holder class serves both layouts; the binding type, not the holder subclass, picks the
     * branch in bindPosition.
     */
    open inner class BaseAddressViewHolder<T : ViewBinding>(binding: T) :
        BindingViewHolder<T>(binding) {
        @SuppressLint("ClickableViewAccessibility", "NotifyDataSetChanged")
        override fun bindPosition(position: Int) {
            val address = addresses[position]

            if (binding is SavedAddressBinding) {
                // Apply edit mode visibility logic
                setVisibleOrGone(binding.ivHomePage, editMode)
                setVisibleOrGone(binding.ivDrag, editMode)
                setVisibleOrGone(binding.ivDelete, !address.isCurrentAddress())

                binding.tvAddressName.text = address.addressName

                bindHomeIcon(binding.ivHouse, binding.ivHomePage, address)

                // Bind weather info for saved address
                bindWeather(
                    this,
                    binding.tvTime,
                    binding.tvWeatherSummary,
                    binding.tvTemperature,
                    binding.ivWeatherSummary,
                    address
                )

                // Click listeners
                bindClickListeners(
                    this,
                    binding.rootView,
                    binding.ivDelete,
                    binding.ivHomePage,
                    binding.ivDrag,
                    address
                )
            } else if (binding is CurrentLocationBinding) {
                // Counts all rows, the current one included: with [Current] alone the label and
                // switch stay hidden; with [Current, A] both may show.
                val numOfSaved = addresses.size
                
                setVisibleOrGone(binding.lblAddedLocation, numOfSaved > 1)
                setVisibleOrGone(binding.swEnableCurrentLocation, numOfSaved > 1 && !editMode)
                
                setVisibleOrGone(binding.ivHomePage, editMode)
                setVisibleOrGone(binding.ivDrag, editMode)
                setGone(binding.ivDelete)
                
                setVisible(binding.ivCurrentLocation)

                // Set address name
                binding.tvAddressName.text = address.addressName

                // The stored preference sets both the switch state and whether the row's root and
                // divider are shown.
                val checked = preferences.isCurrentLocationEnable
                binding.swEnableCurrentLocation.setChecked(checked)
                setVisibleOrGone(binding.rootView, checked)
                setVisibleOrGone(binding.viewLine, checked)
                // Later toggles go through AddressCheckListener, which updates the address, posts
                // a SelectionUpdater and shows or hides the same two views.
                binding.swEnableCurrentLocation.setOnCheckedChangeListener(
                    AddressCheckListener(address, binding as CurrentLocationBinding, this@AddressAdapter)
                )

                // Show the home marker for this address
                bindHomeIcon(binding.ivHouse, binding.ivHomePage, address)

                // Bind weather info for current location
                bindWeather(
                    this,
                    binding.tvTime,
                    binding.tvWeatherSummary,
                    binding.tvTemperature,
                    binding.ivWeatherSummary,
                    address
                )

                // Click listeners
                bindClickListeners(
                    this,
                    binding.rootView,
                    binding.ivDelete,
                    binding.ivHomePage,
                    null, // Current location drag handle doesn't need touch listener
                    address
                )
            }
        }
    }

    inner class CurrentLocationViewHolder(binding: CurrentLocationBinding) :
        BaseAddressViewHolder<CurrentLocationBinding>(binding)

    inner class SavedAddressViewHolder(binding: SavedAddressBinding) :
        BaseAddressViewHolder<SavedAddressBinding>(binding)

    companion object {
        private const val VIEW_TYPE_CURRENT = 1
        private const val VIEW_TYPE_SAVED = 2

        fun bindWeather(
            holder: BaseAddressViewHolder<*>,
            tvTime: TextView,
            tvWeatherSummary: TextView,
            tvTemperature: TextView,
            ivWeatherSummary: ThemeIconImageView,
            address: Address
        ) {
            // Without weather data only the temperature is set to "--"; time, summary and icon
            // keep whatever the recycled view held.
            if (address.getWeatherEntity() != null) {
                val context: Context = holder.itemView.context
                // Local time of the location, formatted from the entity's offset in milliseconds.
                tvTime.text = formatTime(context, address.getWeatherEntity()!!.getOffsetMillis())

                // Summary, temperature and icon are set only when current conditions exist;
                // otherwise only the time is updated.
                if (address.getWeatherEntity()!!.getCurrently() != null) {
                    tvWeatherSummary.text = WeatherFormatter.translateSummary(
                        holder.itemView.context,
                        address.getWeatherEntity()!!.getCurrently()!!.getSummary()
                    )

                    tvTemperature.text = WeatherFormatter.formatTemperature(
                        holder.itemView.context,
                        address.getWeatherEntity()!!.getCurrently()!!.getTemperature()
                    )

                    ivWeatherSummary.setWeatherStatus(address.getWeatherEntity()!!.getCurrently()!!.getIcon())
                }
            } else {
                tvTemperature.text = "--"
            }
        }
    }
}

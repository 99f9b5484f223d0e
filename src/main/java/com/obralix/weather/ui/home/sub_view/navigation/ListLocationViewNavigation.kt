/*
 * Inflates a navigation list layout into this LinearLayout, looks up its required child views and
 * wraps them in an ItemDayBinding, throwing if any one is absent. updateItems rebinds the cards
 * stored in itemViews, keyed by address id, for each entry of listData that has a card, passing
 * the selected address id and the formatter callback. setEditing shows or hides children of
 * layoutLocation past the first maxVisibleItems and swaps the toggle label and arrow icon.
 * setHomeAddressId and listData need to be set before updateItems so the cards get the current
 * selection.
 */
package com.obralix.weather.ui.home.sub_view.navigation

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.extensions.setVisibleOrGone
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import com.obralix.weather.R
import com.obralix.weather.data.models.WeatherData
import weatherpage.AddressSelectionCallback
import app.ui.binding.ItemDayBinding
import app.home2.WeatherCardView

class ListLocationViewNavigation(context: Context, attrs: AttributeSet?) :
	LinearLayout(context, attrs) {
	/**
	 * Assigned once in init from the inflated layout; its root is the inflated view cast to
	 * LinearLayoutCompat.
	 */
	internal val binding: ItemDayBinding
	
	internal val maxVisibleItems = 3
	/**
	 * Cards keyed by address id; a null value is skipped by the safe call in updateItems.
	 */
	internal val itemViews = HashMap<Long, WeatherCardView?>()
	/**
	 * Stays -1 until setHomeAddressId is called, and is handed to every card's bind.
	 */
	private var selectedAddressId = -1L
	var listData: List<WeatherData>? = null
	var formatter: AddressSelectionCallback? = null
	var expanded = false
	
	init {
		// attachToRoot is false and the view is added explicitly, so the returned view is the
		// inflated root that the binding casts.
		val view = LayoutInflater.from(context).inflate(R.layout.item_navigation_list_location, this, false)
		addView(view)
		// One id variable is reused so each exception message names the child that was missing.
		var id = R.id.button
		val button = ViewBindings.findChildViewById<LinearLayout>(view, id)
			?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
		id = R.id.icon
		val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
			?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
		id = R.id.liveLocation
		val liveLocation = ViewBindings.findChildViewById<LinearLayout>(view, id)
			?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
		id = R.id.text
		val text = ViewBindings.findChildViewById<TextView>(view, id)
			?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
		id = R.id.view
		val view3 = ViewBindings.findChildViewById<View>(view, id)
			?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
		binding = ItemDayBinding(
            view as LinearLayoutCompat,
			button,
			icon,
            liveLocation,
			text,
			view3
		)
	}
	
	fun updateItems() {
		listData?.let {
			it.forEachIndexed { _, l ->
				val addressId = l.address.id
				// Does nothing when listData is null, and skips addresses that have no card in
				// itemViews.
				if (itemViews.containsKey(addressId)) {
					val viewItem: WeatherCardView? = itemViews.get(addressId)
					viewItem?.bind(l, selectedAddressId, formatter)
				}
			}
		}
	}
	
	fun setEditing(isEdit: Boolean) {
		expanded = isEdit
        binding.run {
            val listItems = layoutLocation.children.toList()
            // the first items stay visible, the rest follow the expanded state
            listItems.forEachIndexed { index, view ->
                if (index + 1 > maxVisibleItems) {
                    view.setVisibleOrGone(isEdit)
                }
            }
            val icon = icon
            val text = text
            // The expanded state shows the collapse label with an up arrow, the collapsed state
            // the amount label with a down arrow.
            if (isEdit) {
                text.text = context.getString(R.string.collapse)
                icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_up))
            } else {
                text.text = context.getString(R.string.show_amount)
                icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down))
            }
        }
	}
	
	fun setHomeAddressId(addressId: Long) {
		selectedAddressId = addressId
	}

	companion object {
		const val defaultValue = 0
	}
}

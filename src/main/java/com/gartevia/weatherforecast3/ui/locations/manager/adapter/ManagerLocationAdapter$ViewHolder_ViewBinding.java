/*
 * Binds a location row's three views into ManagerLocationAdapter.ViewHolder by id, with each
 * lookup required and type-checked, and clears them again on unbind. No click listeners are set
 * here; the delete click is attached in the holder's bind method each time a row is bound.
 */
package com.gartevia.weatherforecast3.ui.locations.manager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wftab.weather.forecast.R;

public class ManagerLocationAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ManagerLocationAdapter.ViewHolder holder;

    public ManagerLocationAdapter$ViewHolder_ViewBinding(ManagerLocationAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        holder.llMyLocation = Utils.findRequiredViewAsType(source, R.id.ll_my_location, "field 'llMyLocation'", LinearLayout.class);
        holder.tvInfoLocation = Utils.findRequiredViewAsType(source, R.id.tvInfoLocation, "field 'tvInfoLocation'", TextView.class);
        holder.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        ManagerLocationAdapter.ViewHolder holder = this.holder;
        // A second unbind throws because the holder reference is already cleared.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.llMyLocation = null;
        holder.tvInfoLocation = null;
        holder.ivDelete = null;
    }
}

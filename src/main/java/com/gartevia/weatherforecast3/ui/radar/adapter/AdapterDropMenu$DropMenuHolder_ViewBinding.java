/*
 * Binds the three views of one drop-menu row into the holder's fields and clears them again. The
 * constructor looks up each id under the given source view. ButterKnife's findRequiredViewAsType
 * fails with the quoted field description when an id is missing or the view has another type.
 * unbind may run only once per binding.
 */
package com.gartevia.weatherforecast3.ui.radar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wftab.weather.forecast.R;

public class AdapterDropMenu$DropMenuHolder_ViewBinding implements Unbinder {
    private AdapterDropMenu.DropMenuHolder target;

    public AdapterDropMenu$DropMenuHolder_ViewBinding(AdapterDropMenu.DropMenuHolder target, View source) {
        this.target = target;

        target.tvTypeMapRadar = Utils.findRequiredViewAsType(source, R.id.tv_type_map_radar, "field 'tvTypeMapRadar'", TextView.class);
        target.ivTypeMapRadar = Utils.findRequiredViewAsType(source, R.id.iv_type_map_radar, "field 'ivTypeMapRadar'", ImageView.class);
        target.viewGroupRadar = Utils.findRequiredViewAsType(source, R.id.view_type_radar_item, "field 'viewGroupRadar'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        AdapterDropMenu.DropMenuHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the null check above and throw.
        this.target = null;

        target.tvTypeMapRadar = null;
        target.ivTypeMapRadar = null;
        target.viewGroupRadar = null;
    }
}

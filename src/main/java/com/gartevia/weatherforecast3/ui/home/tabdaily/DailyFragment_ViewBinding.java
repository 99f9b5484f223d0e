/*
 * Butter Knife binding for DailyFragment: the constructor finds rv_day in source, failing if it is
 * missing or not a RecyclerView, and stores it in rvDaily. unbind clears that field and the
 * target, so a second unbind throws.
 */
package com.gartevia.weatherforecast3.ui.home.tabdaily;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wftab.weather.forecast.R;

public class DailyFragment_ViewBinding implements Unbinder {
    private DailyFragment target;

    public DailyFragment_ViewBinding(DailyFragment target, View source) {
        this.target = target;

        target.rvDaily = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'rvDaily'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DailyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDaily = null;
    }
}

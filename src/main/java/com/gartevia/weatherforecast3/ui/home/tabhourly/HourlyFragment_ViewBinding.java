/*
 * Fills the fragment's list, refresh-layout and empty-panel fields with views looked up by id
 * under the given root, each required to exist with the declared type; unbind nulls them again.
 */
package com.gartevia.weatherforecast3.ui.home.tabhourly;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wftab.weather.forecast.R;

public class HourlyFragment_ViewBinding implements Unbinder {
  private HourlyFragment target;

  public HourlyFragment_ViewBinding(HourlyFragment target, View source) {
    this.target = target;

    target.rvHour = Utils.findRequiredViewAsType(source, R.id.rvHour, "field 'rvHour'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    HourlyFragment target = this.target;
    // Unbinding twice throws, because the first call clears target before touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHour = null;
    target.swipeRefreshLayout = null;
    target.llEmptyData = null;
  }
}

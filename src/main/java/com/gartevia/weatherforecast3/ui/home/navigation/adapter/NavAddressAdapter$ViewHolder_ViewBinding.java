/*
 * Connects the six view fields of an address row holder to views found by id in the row's root
 * view, and clears them again in unbind. Each lookup checks both presence and type, and a missing
 * or mismatched view throws with the field name in the message, so the row layout must contain all
 * six ids.
 */
package com.gartevia.weatherforecast3.ui.home.navigation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wftab.weather.forecast.R;

public class NavAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NavAddressAdapter.ViewHolder target;

  public NavAddressAdapter$ViewHolder_ViewBinding(NavAddressAdapter.ViewHolder target, View source) {
    // Kept so that unbind knows which holder to clear, and so that a null value can mark the
    // bindings as already released.
    this.target = target;

    target.ivCurrentLocation = Utils.findRequiredViewAsType(source, R.id.iv_current_location, "field 'ivCurrentLocation'", ImageView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.ivIconWeather = Utils.findRequiredViewAsType(source, R.id.iv_icon_weather, "field 'ivIconWeather'", ImageView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature_nav, "field 'tvTemperature'", TextView.class);
    target.ivDarkBackground = Utils.findRequiredViewAsType(source, R.id.iv_dark_background, "field 'ivDarkBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    NavAddressAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so unbind runs once per binding and a second call
    // throws instead of silently doing nothing.
    this.target = null;

    target.ivCurrentLocation = null;
    target.ivBackground = null;
    target.tvAddressName = null;
    target.ivIconWeather = null;
    target.tvTemperature = null;
    target.ivDarkBackground = null;
  }
}

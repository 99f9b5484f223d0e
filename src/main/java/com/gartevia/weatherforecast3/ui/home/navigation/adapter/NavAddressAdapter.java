/*
 * Shows saved addresses as rows in a navigation list, each with a name, a current-location marker,
 * a weather icon, a background image and a temperature. The adapter keeps the Address list in the
 * base class's items and gives each row holder the click listener. updateAddress swaps in a new
 * Address with a matching id and redraws the list. When a row is bound, the theme is applied
 * first, and then the row is filled from the address's current weather, with fixed defaults when
 * no weather is present.
 */
package com.gartevia.weatherforecast3.ui.home.navigation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obralix.norterio.models.Address;
import com.obralix.norterio.models.weather.WeatherEntity;
import com.wftab.weather.forecast.R;

import java.util.List;

import settings.AppSettings;
import adapter.BaseRecyclerAdapter;
import viewholder.BaseViewHolder;
import utils.ImageUtils2;

public class NavAddressAdapter extends BaseRecyclerAdapter<Address, NavAddressAdapter.ViewHolder> {

  public NavAddressAdapter(Context context, List<Address> items,
      BaseRecyclerAdapter.OnItemClickListener listener) {
    super(context, items);
    setOnItemClickListener(listener);
  }

  // Replaces the stored address that has the same id and refreshes the list
  public void updateAddress(Address updateAddress) {
    // A null update changes nothing and triggers no refresh.
    if (updateAddress == null) {
      return;
    }

    int size = items.size();
    for (int i = 0; i < size; i++) {
      Address addressParam = items.get(i);
      // Ids are compared as longs, and null entries are skipped. Only the first match is replaced
      // because of the break: with ids [3, 7, 7], an update with id 7 replaces index 1 only. If
      // nothing matches, the list stays as it is and no redraw happens.
      if (addressParam != null && Long.compare(addressParam.getId(), updateAddress.getId()) == 0) {
        items.set(i, updateAddress);
        // Redraws every row, not just position i.
        notifyDataSetChanged();
        break;
      }
    }
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The row view comes from the base class, using the layout returned by getItemLayout. The
    // adapter's listener is handed to the holder so that taps reach it.
    return new ViewHolder(context, createItemView(parent, viewType), listener);
  }

  @Override
  protected int getItemLayout(int viewType) {
    return R.layout.item_address_nav;
  }

  static class ViewHolder extends BaseViewHolder<Address> {

    @BindView(R.id.iv_current_location)
    ImageView ivCurrentLocation;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.iv_icon_weather)
    ImageView ivIconWeather;
    @BindView(R.id.tv_temperature_nav)
    TextView tvTemperature;
    @BindView(R.id.iv_dark_background)
    ImageView ivDarkBackground;

    public ViewHolder(Context context, View itemView, BaseRecyclerAdapter.OnItemClickListener listener) {
      super(context, itemView, listener, null);
    }

    @Override
    public void bind(Address address) {
      // Runs before the null check, so the dark overlay matches the theme even when a row has no
      // address.
      if (AppSettings.getInstance().isDarkTheme()) {
        ivDarkBackground.setVisibility(View.VISIBLE);
      } else {
        ivDarkBackground.setVisibility(View.GONE);
      }

      if (address == null) {
        return;
      }
      String addressName = address.getAddressName();
      if (address.getIsCurrentAddress()) {
        ivCurrentLocation.setVisibility(View.VISIBLE);
        // The fallback text applies only to the current-location row. Any other address with an
        // empty name is shown with an empty name.
        if (TextUtils.isEmpty(addressName)) {
          addressName = context.getString(R.string.txt_current_location);
        }
      } else {
        ivCurrentLocation.setVisibility(View.GONE);
      }
      tvAddressName.setText(addressName);

      WeatherEntity currentWeatherEntity = address.getWeatherEntity();
      // With no weather or no current conditions, the row gets the icon for empty keys, the
      // background for an empty key with the default drawable, and the hint text in place of a
      // temperature.
      if (currentWeatherEntity == null || currentWeatherEntity.getCurrently() == null) {
        ivIconWeather.setImageResource(ImageUtils2.getWeatherIcon("", ""));
        ImageUtils2.loadBackground(context, ImageUtils2.getBackgroundUrl(""),
            R.drawable.default_bg_widget, ivBackground);
        tvTemperature.setText(R.string.default_hint);
        return;
      }

      ivIconWeather.setImageResource(ImageUtils2.getWeatherIcon(
          currentWeatherEntity.getCurrently().getIcon(),
          currentWeatherEntity.getCurrently().getSummary()));
      ImageUtils2.loadBackground(context,
          ImageUtils2.getBackgroundUrl(currentWeatherEntity.getCurrently().getIcon()),
          R.drawable.default_bg_widget, ivBackground);

      // Joins the formatted value, the unit string resource and the unit from ImageUtils2, in that
      // order.
      String temp =
          ImageUtils2.formatTemperature(currentWeatherEntity.getCurrently().getTemperature())
              + context.getString(R.string.unit_temperature)
              + ImageUtils2.getTemperatureUnit();
      tvTemperature.setText(temp);
    }
  }
}

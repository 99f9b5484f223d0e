/*
 * Butter Knife style binding for the address view holder: the constructor resolves the required
 * tv_text view from the source view as a TextView.
 */
package com.gartevia.weatherforecast3.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wftab.weather.forecast.R;

public class ItemAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ItemAddressAdapter$ViewHolder_ViewBinding(ItemAddressAdapter$ViewHolder target, View source) {
    // Throws if tv_text is absent or is not a TextView.
    TextView tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}

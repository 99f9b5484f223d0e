/*
 * Binds the unit settings dialog's seven view fields by id, wires five clickable views to the
 * dialog's handler methods, and undoes all of it in unbind. The handlers are package-private,
 * which is why this class must live in the dialog's package. Each click goes through ButterKnife's
 * DebouncingOnClickListener, which ignores further clicks until the main thread has moved on, so a
 * quick double tap runs a handler once. The clickable views are kept in fields only so that unbind
 * can detach their listeners.
 */
package com.gartevia.weatherforecast3.ui.home.navigation.unitsetting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wftab.weather.forecast.R;

public class UnitSettingsDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private UnitSettingsDialogFragment target;

  /**
   * Together with the next four fields, holds each view that has a click listener, so that unbind
   * can remove it.
   */
  private View viewDateFormat;

  private View viewWindSpeed;

  private View viewPressure;

  private View viewPrecipitation;

  private View viewDone;

  public UnitSettingsDialogFragment_ViewBinding(final UnitSettingsDialogFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view in turn before it is stored in its own field.
    View view;
    target.tgTemperature = Utils.findRequiredViewAsType(source,
        R.id.tg_temperature, "field 'tgTemperature'", ToggleButton.class);
    target.tgTimeFormat = Utils.findRequiredViewAsType(source,
        R.id.tg_time_format, "field 'tgTimeFormat'", ToggleButton.class);
    target.tvDateFormat = Utils.findRequiredViewAsType(source,
        R.id.tv_date_format, "field 'tvDateFormat'", TextView.class);
    target.tvPressureFormat = Utils.findRequiredViewAsType(source,
        R.id.tv_pressure_format, "field 'tvPressureFormat'", TextView.class);
    target.tvPrecipitationFormat = Utils.findRequiredViewAsType(source,
        R.id.tv_precipitation_format, "field 'tvPrecipitationFormat'",
        TextView.class);
    // The id named for distance fills the wind speed field, matching the rl_distance_format row
    // that calls onClickWindSpeed below.
    target.tvWindSpeedFormat = Utils.findRequiredViewAsType(source,
        R.id.tv_distance_format, "field 'tvWindSpeedFormat'", TextView.class);
    target.tvPrecipitation = Utils.findRequiredViewAsType(source,
        R.id.tv_precipitation, "field 'tvPrecipitation'", TextView.class);
    // Only checks that the view exists, not its type. If it is missing, the exception names the
    // handler method.
    view = Utils.findRequiredView(source, R.id.rl_date_format,
        "method 'onClickDateFormat'");
    viewDateFormat = view;
    // Captures the final target parameter rather than the field, so the callback still reaches the
    // dialog's method on its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDateFormat();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_distance_format,
        "method 'onClickWindSpeed'");
    viewWindSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWindSpeed();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pressure_format,
        "method 'onClickPressure'");
    viewPressure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPressure();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_precipitation_format,
        "method 'onClickPrecipitation'");
    viewPrecipitation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrecipitation();
      }
    });
    // Done closes the dialog through onClickDone, and the same debounce stops a double tap from
    // handling Done twice.
    view = Utils.findRequiredView(source, R.id.btn_done,
        "method 'onClickDone'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDone();
      }
    });
  }

  @Override
  public void unbind() {
    UnitSettingsDialogFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tgTemperature = null;
    target.tgTimeFormat = null;
    target.tvDateFormat = null;
    target.tvPressureFormat = null;
    target.tvPrecipitationFormat = null;
    target.tvWindSpeedFormat = null;
    target.tvPrecipitation = null;

    // Detaching listeners drops the anonymous classes that hold the dialog. This way a view that
    // outlives the binding no longer refers to it.
    viewDateFormat.setOnClickListener(null);
    viewDateFormat = null;
    viewWindSpeed.setOnClickListener(null);
    viewWindSpeed = null;
    viewPressure.setOnClickListener(null);
    viewPressure = null;
    viewPrecipitation.setOnClickListener(null);
    viewPrecipitation = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}

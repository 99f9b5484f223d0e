/*
 * Dialog that shows temperature, time, date, wind speed, pressure and precipitation settings and
 * passes each user action to a presenter. The presenter sends current values back through the
 * UnitSettingsView setters. Toggle changes go straight to the presenter, while row taps and Done
 * go through a null check of the presenter first. Views are bound in onCreateView, and toggle
 * listeners are attached later in onViewCreated. The base class receives the presenter type from
 * getPresenterClass.
 */
package com.gartevia.weatherforecast3.ui.home.navigation.unitsetting;

import unitsettings.UnitSettingsPresenter;
import unitsettings.UnitSettingsPresenterImpl;
import unitsettings.UnitSettingsView;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wftab.weather.forecast.R;

import base.BasePresenterFragment;
import base.NavigationPresenter;

public class UnitSettingsDialogFragment extends BasePresenterFragment<UnitSettingsPresenter>
    implements UnitSettingsView {

  @BindView(R.id.tg_temperature)
  ToggleButton tgTemperature;
  @BindView(R.id.tg_time_format)
  ToggleButton tgTimeFormat;

  @BindView(R.id.tv_date_format)
  TextView tvDateFormat;
  @BindView(R.id.tv_distance_format)
  TextView tvWindSpeedFormat;
  @BindView(R.id.tv_pressure_format)
  TextView tvPressureFormat;
  @BindView(R.id.tv_precipitation_format)
  TextView tvPrecipitationFormat;

  @BindView(R.id.tv_precipitation)
  TextView tvPrecipitation;

  private void setupListeners() {
    // Android's CompoundButton fires this listener for programmatic setChecked calls as well as
    // taps. So any setTemperatureChecked call that changes the state after this point also calls
    // setTemperatureUnit.
    tgTemperature.setOnCheckedChangeListener(this::onTemperatureToggled);
    tgTimeFormat.setOnCheckedChangeListener(this::onTimeFormatToggled);
    // replaceAll removes every colon from the shared label text, so a label written with a
    // trailing colon is shown here without it.
    tvPrecipitation.setText(getString(R.string.details_weather_precipitation).replaceAll(":", ""));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupListeners();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NORMAL, com.blankj.utilcode.R.style.Theme_AppCompat_Light_Dialog_Alert);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // getDialog can be null when the fragment is not shown as a dialog. In that case the window
    // changes are skipped and only the layout is inflated.
    if (getDialog() != null && getDialog().getWindow() != null) {
      // Removes the window's title bar and background fill, so only the inflated layout is drawn.
      getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
      getDialog().getWindow().setBackgroundDrawable(
          new ColorDrawable(Color.TRANSPARENT));
    }
    View view = inflater.inflate(R.layout.dialog_unit_settings, container, false);
    // Fields are bound before the base class's onCreateView runs. The base method's return value
    // is ignored, and the view inflated here is returned instead.
    ButterKnife.bind(this, view);
    super.onCreateView(inflater, container, savedInstanceState);
    return view;
  }

  @OnClick(R.id.rl_date_format)
  void onClickDateFormat() {
    // Without a presenter, the tap does nothing.
    if (getPresenter() != null) {
      getPresenter().onDateFormatClick();
    }
  }

  @OnClick(R.id.rl_distance_format)
  void onClickWindSpeed() {
    if (getPresenter() != null) {
      getPresenter().onWindSpeedClick();
    }
  }

  @OnClick(R.id.rl_pressure_format)
  void onClickPressure() {
    if (getPresenter() != null) {
      getPresenter().onPressureClick();
    }
  }

  @OnClick(R.id.rl_precipitation_format)
  void onClickPrecipitation() {
    if (getPresenter() != null) {
      getPresenter().onPrecipitationClick();
    }
  }

  @OnClick(R.id.btn_done)
  void onClickDone() {
    if (getPresenter() != null) {
      getPresenter().onDoneClick();
      // Dismissal happens inside the same check, after the presenter has handled Done.
      dismiss();
    }
  }

  private void onTemperatureToggled(CompoundButton buttonView, boolean isChecked) {
    // isChecked is passed on unchanged, and the presenter decides which unit each state means.
    getPresenter().setTemperatureUnit(isChecked);
  }

  private void onTimeFormatToggled(CompoundButton buttonView, boolean isChecked) {
    getPresenter().setTimeFormat(isChecked);
  }

  @Override
  protected Class<? extends NavigationPresenter> getPresenterClass() {
    return UnitSettingsPresenterImpl.class;
  }

  public static UnitSettingsDialogFragment newInstance() {
    return new UnitSettingsDialogFragment();
  }

  /**
   * Called by the presenter. A change of state here also fires onTemperatureToggled.
   */
  @Override
  public void setTemperatureChecked(boolean isChecked) {
    tgTemperature.setChecked(isChecked);
  }

  @Override
  public void setTimeFormatChecked(boolean isChecked) {
    // Like the temperature setter, a change of state fires onTimeFormatToggled.
    tgTimeFormat.setChecked(isChecked);
  }

  @Override
  public void setDateFormat(String formatString) {
    tvDateFormat.setText(formatString);
  }

  @Override
  public void setWindSpeedFormat(String formatString) {
    tvWindSpeedFormat.setText(formatString);
  }

  @Override
  public void setPressureFormat(String formatString) {
    tvPressureFormat.setText(formatString);
  }

  @Override
  public void setPrecipitationFormat(String formatString) {
    tvPrecipitationFormat.setText(formatString);
  }
}

/*
 * Binds a PrivacyPolicyFragment to its inflated layout: it fills the three view fields, forwards
 * check changes of the agree box to onAgreeStateChanged and clicks on the start button to
 * onStartUsingApp. unbind undoes both once and throws IllegalStateException if called again.
 */
package com.gartevia.weatherforecast3.ui.privacy;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wftab.weather.forecast.R;

public class PrivacyPolicyFragment_ViewBinding implements Unbinder {
  private PrivacyPolicyFragment target;

  private View viewAgree;

  private View viewStartUsingApp;

  public PrivacyPolicyFragment_ViewBinding(final PrivacyPolicyFragment target, View source) {
    this.target = target;

    View view;
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_agree, "field 'cbAgree' and method 'onAgreeStateChanged'");
    target.cbAgree = Utils.castView(view, R.id.cb_agree, "field 'cbAgree'", AppCompatCheckBox.class);
    viewAgree = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onAgreeStateChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_using_app, "field 'btnStartUsingApp' and method 'onStartUsingApp'");
    target.btnStartUsingApp = Utils.castView(view, R.id.btn_start_using_app, "field 'btnStartUsingApp'", AppCompatButton.class);
    viewStartUsingApp = view;
    // Debounced, so rapid repeat clicks arriving before its posted reset runs call onStartUsingApp
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartUsingApp();
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyPolicyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrivacyPolicy = null;
    target.cbAgree = null;
    target.btnStartUsingApp = null;

    ((CompoundButton) viewAgree).setOnCheckedChangeListener(null);
    viewAgree = null;
    viewStartUsingApp.setOnClickListener(null);
    viewStartUsingApp = null;
  }
}

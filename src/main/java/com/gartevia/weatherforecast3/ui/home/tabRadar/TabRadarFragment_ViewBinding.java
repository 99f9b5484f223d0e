/*
 * Connects the fragment's view fields to the inflated layout by id and wires four clickable views
 * to fragment methods through debounced click listeners. The constructor fills the fields and
 * keeps each clickable view. unbind nulls every field and detaches those listeners, and a second
 * unbind throws.
 */
package com.gartevia.weatherforecast3.ui.home.tabRadar;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wftab.weather.forecast.R;

public class TabRadarFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private TabRadarFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View view2131296396;

  private View view2131296608;

  private View view2131296620;

  private View view2131296631;

  public TabRadarFragment_ViewBinding(final TabRadarFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required. The quoted text names the field, and the bound method where there
    // is one, for the error raised when the view is missing.
    target.tvTypeRadar = Utils.findRequiredViewAsType(source, R.id.tv_type_radar, "field 'tvTypeRadar'", TextView.class);
    // The drop-menu icon is both a field and the trigger for onShowMenuRadarOverlayType.
    view = Utils.findRequiredView(source, R.id.iv_drop_menu, "field 'ivDropMenu' and method 'onShowMenuRadarOverlayType'");
    target.ivDropMenu = Utils.castView(view, R.id.iv_drop_menu, "field 'ivDropMenu'", ImageView.class);
    view2131296608 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not toggle
    // the menu twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowMenuRadarOverlayType();
      }
    });
    target.webViewRadar = Utils.findRequiredViewAsType(source, R.id.web_view_radar, "field 'webViewRadar'", WebView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    target.frDropMenuRadar = Utils.findRequiredViewAsType(source, R.id.fr_drop_menu_radar, "field 'frDropMenuRadar'", FrameLayout.class);
    target.rllContentRadar = Utils.findRequiredViewAsType(source, R.id.rl_content_radar, "field 'rllContentRadar'", RelativeLayout.class);
    target.lnlActionRadar = Utils.findRequiredViewAsType(source, R.id.lnl_action_radar, "field 'lnlActionRadar'", LinearLayout.class);
    target.rlLayers = Utils.findRequiredView(source, R.id.rl_layers, "field 'rlLayers'");
    // The reload icon and the reload button both call onReload with the clicked view, which
    // onReload animates.
    view = Utils.findRequiredView(source, R.id.iv_radar_reload, "field 'ivRadarReload' and method 'onReload'");
    target.ivRadarReload = view;
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReload(p0);
      }
    });
    // The relocate view is kept as a plain View because only its clicks and its animation are
    // used.
    view = Utils.findRequiredView(source, R.id.iv_move_to_current_location, "field 'ivRelocate' and method 'moveToCurrentLocation'");
    target.ivRelocate = view;
    view2131296620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToCurrentLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reload_radar, "field 'btnReloadRadar' and method 'onReload'");
    target.btnReloadRadar = Utils.castView(view, R.id.btn_reload_radar, "field 'btnReloadRadar'", TextView.class);
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReload(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TabRadarFragment target = this.target;
    // Unbinding twice is an error; clearing target first makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeRadar = null;
    target.ivDropMenu = null;
    target.webViewRadar = null;
    target.tvProgress = null;
    target.rlProgress = null;
    target.frDropMenuRadar = null;
    target.rllContentRadar = null;
    target.lnlActionRadar = null;
    target.rlLayers = null;
    target.ivRadarReload = null;
    target.ivRelocate = null;
    target.btnReloadRadar = null;

    // Listeners are removed and the references dropped, so these views no longer call into the
    // fragment.
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
  }
}

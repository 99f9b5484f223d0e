/*
 * Extends the base drawer binding with the radar fragment's extra view and its home-click handler.
 * The base constructor binds the inherited fields first. unbind clears this class's own state
 * before handing over to the base unbind.
 */
package com.gartevia.weatherforecast3.ui.radar.naivgation;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevia.weatherforecast3.ui.home.navigation.NavigationDrawerFragment_ViewBinding;
import com.wftab.weather.forecast.R;

public class NavigationDrawerRadarFragment_ViewBinding extends NavigationDrawerFragment_ViewBinding {
    private NavigationDrawerRadarFragment target;
    private View homeView;

    public NavigationDrawerRadarFragment_ViewBinding(final NavigationDrawerRadarFragment target, View source) {
        super(target, source);

        this.target = target;

        target.lnlWeatherRadar = Utils.findRequiredViewAsType(source, R.id.lnl_weatherRadar, "field 'lnlWeatherRadar'", LinearLayout.class);

        homeView = Utils.findRequiredView(source, R.id.lnl_home, "method 'onClickHome'");
        // ButterKnife's debouncing listener ignores rapid repeat clicks before forwarding to
        // onClickHome.
        homeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHome();
            }
        });
    }

    @Override
    public void unbind() {
        NavigationDrawerRadarFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lnlWeatherRadar = null;

        // Removing the listener stops the view from holding the fragment through the anonymous
        // class.
        homeView.setOnClickListener(null);
        homeView = null;

        super.unbind();
    }
}

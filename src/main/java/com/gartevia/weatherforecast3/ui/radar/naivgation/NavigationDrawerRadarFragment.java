/*
 * Reuses the shared navigation drawer on the radar screen, hides its weather-radar entry and
 * drives the drawer with RadarNavigationPresenter. A tap on the home entry asks that presenter to
 * open home.
 */
package com.gartevia.weatherforecast3.ui.radar.naivgation;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartevia.weatherforecast3.ui.home.navigation.NavigationDrawerFragment;
import com.wftab.weather.forecast.R;

import radarnavigation.RadarNavigationPresenter;
import navigation.NavigationPresenter;

public class NavigationDrawerRadarFragment extends NavigationDrawerFragment {

    @BindView(R.id.lnl_weatherRadar)
    LinearLayout lnlWeatherRadar;

    @Override
    public void initViews() {
        super.initViews();
        lnlWeatherRadar.setVisibility(View.GONE);
    }

    @Override
    protected Class<? extends NavigationPresenter> getPresenterClass() {
        return RadarNavigationPresenter.class;
    }

    @Override
    @OnClick(R.id.lnl_home)
    public void onClickHome() {
        // Skipped while no presenter is available, so a tap at that point does nothing.
        if(getNavigationPresenter() != null){
            getNavigationPresenter().openHome();
        }
    }
}

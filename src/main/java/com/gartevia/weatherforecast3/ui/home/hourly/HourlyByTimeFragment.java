/*
 * Screen showing hourly forecasts for one place under a toolbar with address and time. initViews
 * shows a child HourlyFragment in the container, sets up the toolbar, and asks the presenter to
 * load data; the presenter answers through showAddressAndTime and showHourly, and showHourly
 * passes the hours to whatever HourlyFragment is in that container. A dark background image is
 * shown only when the dark theme setting is on.
 */
package com.gartevia.weatherforecast3.ui.home.hourly;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.gartevia.weatherforecast3.ui.home.tabhourly.HourlyFragment;
import com.obralix.norterio.models.weather.DataDay;
import com.obralix.norterio.models.weather.DataHour;
import com.obralix.norterio.models.weather.Hourly;
import com.wftab.weather.forecast.R;

import settings.AppSettings;
import logging.AppLogger;
import navigation.FragmentHelper;
import base.NavigationPresenter;
import base.RefreshableFragment;
import presenter.HourlyByTimePresenter;
import presenter.HourlyByTimePresenterImpl;
import presenter.HourlyByTimeView;

import java.util.ArrayList;
import java.util.List;

public class HourlyByTimeFragment extends RefreshableFragment<HourlyByTimePresenter> implements HourlyByTimeView {

    @BindView(R.id.toolbar_hourly)
    Toolbar toolbar;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_hourly_time)
    TextView tvTime;
    @BindView(R.id.iv_dark_background)
    ImageView ivDarkBackground;

    /**
     * Packs the id under ADDRESS_ID and the day under DATA_DAY into one bundle, which is passed to
     * k3.
     */
    public static HourlyByTimeFragment newInstance(long dailyId, DataDay dataDaily) {
        Bundle args = new Bundle();
        args.putLong("ADDRESS_ID", dailyId);
        args.putParcelable("DATA_DAY", dataDaily);
        HourlyByTimeFragment fragment = new HourlyByTimeFragment();
        fragment.k3(args);
        return fragment;
    }

    @Override
    protected Class<? extends NavigationPresenter> getPresenterClass() {
        return HourlyByTimePresenterImpl.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hourly_by_time_fragment;
    }

    @Override
    public void setupViews(View viewRoot) {

    }

    private void setupToolbar() {
        try {
            // Runs only when p() returns an AppCompatActivity; any exception during setup is
            // printed and swallowed.
            if (p() != null && p() instanceof AppCompatActivity) {
                ((AppCompatActivity) p()).setSupportActionBar(toolbar);
                toolbar.setNavigationOnClickListener(this::onNavigationClick);
                if (((AppCompatActivity) p()).getSupportActionBar() != null) {
                    ((AppCompatActivity) p()).getSupportActionBar().u("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        // With p() null the child fragment, toolbar and data load are all skipped.
        if (p() == null) {
            return;
        }
        // The container id used here is the one showHourly searches later.
        FragmentHelper.showFragment(HourlyFragment.newInstance(), true, A0(), com.blankj.utilcode.R.id.container);
        setupToolbar();
        loadData();
        if (AppSettings.getInstance().isDarkTheme())
            ivDarkBackground.setVisibility(View.VISIBLE);
        else
            ivDarkBackground.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showAddressAndTime(String location, String date) {
        // Text is set only when both views are bound; otherwise the call does nothing.
        if (tvAddressName != null && tvTime != null) {
            tvAddressName.setText(location);
            tvTime.setText(date);
        }
    }

    public void loadData() {
        // Without a presenter no load is requested.
        if (getPresenter() != null) {
            getPresenter().loadHourly(t0());
        }
    }

    @Override
    public void showHourly(Hourly hourly) {
        try {
            List<DataHour> dataHours = new ArrayList<>();
            // A null hourly or one without an id yields an empty list, so the child fragment is
            // still called and shown no hours.
            if (hourly != null && hourly.getId() != null) {
                dataHours.addAll(hourly.getData());
            }
            Fragment fragment = A0().g0(com.blankj.utilcode.R.id.container);
            // Any other fragment in the container, or none, gets nothing.
            if (fragment instanceof HourlyFragment) {
                ((HourlyFragment) fragment).showHours(dataHours, 1);
            }
        } catch (Exception ex) {
            AppLogger.logError(ex);
        }
    }

    private void onNavigationClick(View v) {
        p().onBackPressed();
    }
}

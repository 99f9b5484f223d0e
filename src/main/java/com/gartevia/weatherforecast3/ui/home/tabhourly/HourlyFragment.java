/*
 * Shows hourly forecast rows in a RecyclerView inside a pull-to-refresh layout, with a panel shown
 * when the list is empty. The presenter class named by getPresenterClass drives it through the
 * HourlyView callbacks. showHours replaces the data and the layout mode, while setTimeZoneOffset
 * and setMoonPhase pass values to the HourlyAdapter built in setupViews. A pull asks a parent
 * HourlyByTimeFragment to reload, and EventBus settings events can scroll the list back to the
 * top.
 */
package com.gartevia.weatherforecast3.ui.home.tabhourly;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.gartevia.weatherforecast3.models.eventbus.EventSettings;
import com.gartevia.weatherforecast3.models.eventbus.MessageEventSettings;
import com.gartevia.weatherforecast3.ui.home.hourly.HourlyByTimeFragment;
import com.gartevia.weatherforecast3.ui.home.tabhourly.adapter.HourlyAdapter;
import com.obralix.norterio.models.Address;
import com.obralix.norterio.models.weather.DataHour;
import com.wftab.weather.forecast.R;

import presentation.HourlyPresenter;
import presentation.HourlyView;
import presentation.HourlyPresenterImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import utils.ScreenUtils;

import base.NavigationPresenter;
import base.RefreshableFragment;

public class HourlyFragment extends RefreshableFragment<HourlyPresenter> implements HourlyView {

    @BindView(R.id.rvHour)
    RecyclerView rvHour;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_empty_data)
    ViewGroup llEmptyData;

    /**
     * Created in setupViews; the setters below null-check it because they may run before it
     * exists.
     */
    private HourlyAdapter adapter;
    /**
     * Copy of the last list given to showHours, kept so onResume can redraw it; being final, it is
     * cleared and refilled rather than replaced.
     */
    private final List<DataHour> hours = new ArrayList<>();
    /**
     * When true, onResume redraws the stored hours; showHours resets it to false.
     */
    private boolean needsReload = false;

    //region newInstance
    public static HourlyFragment newInstance() {
        return new HourlyFragment();
    }
    //endregion

    //region implement
    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_hourly;
    }

    @Override
    public void setupViews(View convertView) {
        adapter = new HourlyAdapter(p(), new ArrayList<>());
        // The spinner stays on until the first showHours call switches it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        // Without a parent fragment, refreshData has nothing to ask for new data, so pulling is
        // turned off.
        if (getParentFragment() == null) {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    private void refreshData() {
        // The empty panel is hidden while a reload is pending, and showHours shows it again if the
        // new list is empty. Only a HourlyByTimeFragment parent can reload.
        if (llEmptyData != null) llEmptyData.setVisibility(View.GONE);
        if (getParentFragment() instanceof HourlyByTimeFragment) {
            ((HourlyByTimeFragment) getParentFragment()).loadData();
        }
    }

    @Override
    public void setupRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(p());
        layoutManager.y0();
        rvHour.setLayoutManager(layoutManager);
        rvHour.setNestedScrollingEnabled(false);
        rvHour.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload) {
            // A fresh copy is passed because showHours clears this.hours before copying from its
            // argument. Passing the field itself would empty it first.
            showHours(new ArrayList<>(hours), 0);
        }
    }

    public void updateAddress(Address address) {
        // A null address, or a fragment with no presenter yet, makes this a no-op.
        if (address == null) {
            return;
        }

        if (getPresenter() == null) {
            return;
        }
        getPresenter().updateAddress(address);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole created lifetime rather than only while visible, so scroll
        // requests also arrive off screen. The unregister in onDestroy must match it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setTimeZoneOffset(int offset) {
        // HourlyAdapter stores this statically, so it reaches every adapter instance and is read
        // on the next bind.
        if (adapter != null) {
            adapter.setTimeZoneOffset(offset);
        }
    }

    @Override
    public void showHours(List<DataHour> hours, int displayMode) {
        try {
            // Null is treated as an empty list, which then shows the empty-data panel.
            if (hours == null) hours = new ArrayList<>();

            this.hours.clear();
            this.hours.addAll(hours);

            needsReload = false;
            swipeRefreshLayout.setRefreshing(false);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) swipeRefreshLayout.getLayoutParams();
            // Mode 0 insets the list by 10dp on each side, and any other mode lays it edge to
            // edge. The cast requires the refresh layout's parent to give it margin parameters.
            if (displayMode == 0) {
                int value10dp = ScreenUtils.dpToPx(10);
                layoutParams.leftMargin = layoutParams.rightMargin = value10dp;
            } else {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            }
            swipeRefreshLayout.setLayoutParams(layoutParams);

            // The mode is set before setData so that holders created for the new rows pick the
            // layout for this mode.
            adapter.setDisplayMode(displayMode);
            adapter.setData(hours);
            if (hours.isEmpty()) {
                llEmptyData.setVisibility(View.VISIBLE);
            } else {
                llEmptyData.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, leaving the view as far as the update got.
            e.printStackTrace();
        }

    }

    @Override
    protected Class<? extends NavigationPresenter> getPresenterClass() {
        return HourlyPresenterImpl.class;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(MessageEventSettings event) {
        if (event == null) {
            return;
        }
        //scroll this tab back to the top
        if (event.event == EventSettings.SCROLL_TAB_NOW_TO_TOP) {
            // rvHour is null-checked because events can arrive while no view is bound.
            if (rvHour != null) {
                rvHour.h1(0);
            }
        }
    }

    @Override
    public void setMoonPhase(double moonPhase) {
        // Also a static value in HourlyAdapter; this call redraws nothing itself, so rows already
        // bound keep their text until bound again.
        if (adapter != null) {
            adapter.setMoonPhase(moonPhase);
        }
    }


    //endregion
}

/*
 * Shows the daily forecast as a list. The presenter class named by getPresenterClass loads weather
 * for an Address passed to showAddress. It reports back through showData, setTimeZoneOffset and
 * setLatitude, and each of these is forwarded to the one DailyAdapter set on rvDaily. While
 * registered on the default EventBus, the fragment also reacts to settings messages.
 */
package com.gartevia.weatherforecast3.ui.home.tabdaily;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import ca.DailyPresenter;
import ca.DailyPresenterImpl;
import ca.DailyView;

import com.gartevia.weatherforecast3.models.eventbus.EventSettings;
import com.gartevia.weatherforecast3.models.eventbus.MessageEventSettings;
import com.gartevia.weatherforecast3.ui.home.tabdaily.adapter.DailyAdapter;
import com.obralix.norterio.models.Address;
import com.obralix.norterio.models.weather.DataDay;
import com.wftab.weather.forecast.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import s9.NavigationPresenter;
import s9.RefreshableFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class DailyFragment extends RefreshableFragment<DailyPresenter> implements DailyView {
    /**
     * Holds its own copy of the last list passed to showData; the adapter is given the caller's
     * list, not this one.
     */
    private final List<DataDay> dataList = new ArrayList<>();
    private DailyAdapter adapter;
    @BindView(R.id.rv_day)
    RecyclerView rvDaily;

    public static DailyFragment newInstance() {

        Bundle args = new Bundle();

        DailyFragment fragment = new DailyFragment();
        fragment.k3(args);
        return fragment;
    }

    /**
     * Needs adapter to have been built by initView first, or the list gets a null adapter.
     */
    @Override
    public void setupRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(p());
        llm.y0();
        rvDaily.setLayoutManager(llm);
        rvDaily.setNestedScrollingEnabled(false);
        rvDaily.setAdapter(adapter);
    }

    private boolean pendingUpdate = false;

    @Override
    public void onResume() {
        super.onResume();
        if (pendingUpdate) {
            pendingUpdate = false;
            adapter.setItems(new ArrayList<>(dataList));
        }
    }

    public void showAddress(Address address) {
        // With no presenter attached, the request is dropped and nothing is queued for later.
        if (getPresenter() != null) {
            getPresenter().loadWeather(address);
        }
    }

    @Override
    public void c2(Bundle savedInstanceState) {
        super.c2(savedInstanceState);
        // Registration here is undone in h2, and the two must stay paired, because greenrobot
        // EventBus throws when the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void h2() {
        EventBus.getDefault().unregister(this);
        super.h2();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(MessageEventSettings event) {
        // Only SCROLL_TAB_NOW_TO_TOP is acted on; rvDaily is checked because the view binding sets
        // it to null on unbind.
        if (event != null) {
            if (event.event == EventSettings.SCROLL_TAB_NOW_TO_TOP) {
                if (rvDaily != null)
                    rvDaily.h1(0);
            }
        }
    }

    @Override
    public void showData(List<DataDay> list) {
        dataList.clear();
        dataList.addAll(list);
        adapter.setItems(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_day;
    }

    @Override
    public void initView(View rootView) {
        adapter = new DailyAdapter(p(), new ArrayList<>());
    }

    @Override
    protected Class<? extends NavigationPresenter> getPresenterClass() {
        return DailyPresenterImpl.class;
    }

    @Override
    public void setTimeZoneOffset(int timeZoneOffset) {
        // The adapter keeps this value in a static field, so it applies to every DailyAdapter, and
        // rows already on screen change only when they are rebound.
        adapter.setTimeZoneOffset(timeZoneOffset);
    }

    @Override
    public void setLatitude(double latitude) {
        adapter.setLatitude(latitude);
    }
}

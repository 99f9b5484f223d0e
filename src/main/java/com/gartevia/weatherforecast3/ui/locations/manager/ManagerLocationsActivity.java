/*
 * Screen for managing saved locations: it lists the saved addresses, lets the user toggle use of
 * the current location through the presenter, and switches between a normal mode and a
 * multi-select delete mode. The selectMode flag lives here and is copied into the adapter. The
 * adapter calls back onSelectionChanged so the select and delete icons match the list. Tapping a
 * row or going back closes the screen with RESULT_OK and an ON_CLICK_ADDRESS flag (true, plus
 * ADDRESS_ID, for a row tap; false for back), except that back is refused while no address is
 * saved and current location is off.
 */
package com.gartevia.weatherforecast3.ui.locations.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartevia.weatherforecast3.ui.locations.manager.adapter.ManagerLocationAdapter;
import com.gartevia.weatherforecast3.ui.locations.search.SearchLocationActivity;
import com.obralix.norterio.models.Address;
import com.wftab.weather.forecast.R;

import cb.AddressManager;
import fa.ManagerLocationsPresenter;
import fa.ManagerLocationsPresenterImpl;
import fa.ManagerLocationsView;
import i9.AppSettings;
import kb.NetworkUtils;
import m9.BaseRecyclerAdapter;
import r9.BaseActivity;
import r9.BasePresenter;
import ta.ImageUtils2;

import java.util.ArrayList;
import java.util.List;

public class ManagerLocationsActivity extends BaseActivity<ManagerLocationsPresenter> implements ManagerLocationsView,
        ManagerLocationAdapter.SelectionListener, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Created in setupRecyclerView. onClickDeleteImage and onSelectionChanged check it for null,
     * but showAddresses, onItemClick and onClickSelectImage assume it already exists.
     */
    private ManagerLocationAdapter adapter;
    /**
     * False means a row tap returns that address to the caller. True means a row tap toggles its
     * selection and the delete icon acts on the selection. It changes only here and reaches the
     * adapter through setSelectionMode.
     */
    private boolean selectMode = false;

    @BindView(R.id.toolbar_edit)
    Toolbar toolbar;

    @BindView(R.id.ll_banner_edit)
    LinearLayout llBannerBottom;

    @BindView(R.id.tg_current_location)
    ToggleButton tgCurrentLocation;

    @BindView(R.id.iv_select_location)
    ImageView ivSelectLocation;

    @BindView(R.id.iv_delete_location)
    ImageView ivDeleteLocation;

    @BindView(R.id.rv_my_location)
    RecyclerView rvMyLocation;

    @Override
    protected Class<? extends BasePresenter> getPresenterClass() {
        return ManagerLocationsPresenterImpl.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_location;
    }

    @Override
    protected ViewGroup getBannerContainer() {
        return llBannerBottom;
    }

    @Override
    public void initViews() {
        setupToolbar();
        // The saved value is applied before the listener is attached, so this initial setChecked
        // does not call setCurrentLocationEnabled on the presenter.
        tgCurrentLocation.setChecked(AppSettings.getInstance().isUseCurrentLocation());
        tgCurrentLocation.setOnCheckedChangeListener(this::onCurrentLocationToggled);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The toolbar's up arrow goes through onBackPressed, so it gets the same empty-list guard
        // and result as the system back button.
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        if (getSupportActionBar() != null) getSupportActionBar().u("");
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    @Override
    public void setupRecyclerView() {
        // The list starts empty and is filled later by showAddresses. selectMode is still false
        // here, so rows start in normal mode.
        adapter = new ManagerLocationAdapter(this, new ArrayList<>(), selectMode, this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvMyLocation.setLayoutManager(layoutManager);
        rvMyLocation.setItemAnimator(new DefaultItemAnimator());
        rvMyLocation.setAdapter(adapter);
    }

    private void onCurrentLocationToggled(CompoundButton compoundButton, boolean checked) {
        // With no presenter, the toggle changes visually but the change is not passed on.
        if (getPresenter() != null) {
            getPresenter().setCurrentLocationEnabled(checked);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent mIntent = new Intent();
        List<Address> items = adapter.getItems();
        // ADDRESS_ID is added only for a valid position: with 3 items, position 3 adds no id, but
        // the result still reports ON_CLICK_ADDRESS as true.
        if (!ImageUtils2.isNullOrEmpty(items) && items.size() > position)
            mIntent.putExtra("ADDRESS_ID", items.get(position).getId());
        mIntent.putExtra("ON_CLICK_ADDRESS", true);
        setResult(Activity.RESULT_OK, mIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        boolean isUseCurrentLoc = AppSettings.getInstance().isUseCurrentLocation();
        // Without any saved address and without current location there is nothing to go back to
        if (ImageUtils2.isNullOrEmpty(AddressManager.getInstance().getAddressRepository().getAddresses()) && !isUseCurrentLoc) {
            // The screen stays open; the user must add a location or turn on current location
            // first.
            Toast.makeText(this, getString(R.string.txt_detele_back), Toast.LENGTH_LONG).show();
        } else {
            Intent mIntent = new Intent();
            // False tells the caller the screen closed without a row being chosen.
            mIntent.putExtra("ON_CLICK_ADDRESS", false);
            setResult(Activity.RESULT_OK, mIntent);
            finish();
        }
    }

    @Override
    public void setSelectButtonVisibility(int visibility) {
        ivSelectLocation.setVisibility(visibility);
    }

    @Override
    public void setCurrentLocationChecked(boolean isChecked) {
        // Once initViews has attached the listener, a state change made here also triggers
        // onCurrentLocationToggled and thus the presenter.
        tgCurrentLocation.setChecked(isChecked);
    }

    @Override
    public void showAddresses(List<Address> addresses) {
        adapter.setData(addresses);
    }

    @Override
    public void setDeleteButtonVisibility(int visibility) {
        ivDeleteLocation.setVisibility(visibility);
    }

    @OnClick(R.id.iv_select_location)
    void onClickSelectImage() {
        // Taps while already in select mode do nothing.
        if (!selectMode) {
            selectMode = true;
            ivDeleteLocation.setVisibility(View.VISIBLE);
            ivSelectLocation.setVisibility(View.GONE);
            NetworkUtils.showToast(this, getString(R.string.lbl_select_addresses_to_delete));
            // The adapter clears any old selection and rebinds every row, which hides each row's
            // own delete icon.
            adapter.setSelectionMode(selectMode);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.iv_delete_location)
    void onClickDeleteImage() {
        if (adapter != null) {
            // With nothing selected the delete icon works as a cancel: select mode ends and the
            // select icon comes back.
            if (adapter.isSelectionEmpty()) {
                selectMode = false;
                ivDeleteLocation.setVisibility(View.GONE);
                ivSelectLocation.setVisibility(View.VISIBLE);
                adapter.setSelectionMode(selectMode);
                return;
            }
            // A null address is enough because in selection mode the adapter deletes its selected
            // set and ignores this argument. selectMode stays true afterwards.
            adapter.requestDelete(null);
        }
    }

    @OnClick(R.id.ll_add_location)
    void onClickAddLocation() {
        // Started without asking for a result, so a location added there reaches this list only
        // through the presenter.
        startActivity(new Intent(this, SearchLocationActivity.class));
    }

    @Override
    public void onSelectionChanged() {
        if (adapter != null) {
            // An empty list hides both icons. Otherwise only the icon for the current mode is
            // shown and the other is left as it was; for example, after a bulk delete leaves two
            // addresses, the delete icon stays visible.
            if (adapter.getItemCount() == 0) {
                ivSelectLocation.setVisibility(View.GONE);
                ivDeleteLocation.setVisibility(View.GONE);
            } else if (selectMode) {
                ivDeleteLocation.setVisibility(View.VISIBLE);
            } else {
                ivSelectLocation.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Connects ManagerLocationsActivity to its inflated layout. Each annotated field is looked up in
 * source by id and cast to its declared type, and the three clickable views get listeners that
 * call the activity's handlers. Views that carry a listener are kept in fields so unbind can
 * detach them again. Every lookup is required, so the layout must contain each id or construction
 * throws. Unbind can run once; a second call throws.
 */
package com.gartevia.weatherforecast3.ui.locations.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wftab.weather.forecast.R;

public class ManagerLocationsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as already cleared.
     */
    private ManagerLocationsActivity target;

    private View selectLocationView;
    private View deleteLocationView;
    private View addLocationView;

    public ManagerLocationsActivity_ViewBinding(final ManagerLocationsActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_edit, "field 'toolbar'", Toolbar.class);
        target.llBannerBottom = Utils.findRequiredViewAsType(source, R.id.ll_banner_edit, "field 'llBannerBottom'", LinearLayout.class);
        target.tgCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tg_current_location, "field 'tgCurrentLocation'", ToggleButton.class);
        // The view is fetched once and used both as the field value and as the click target, which
        // is why the lookup and the cast are separate steps.
        view = Utils.findRequiredView(source, R.id.iv_select_location, "field 'ivSelectLocation' and method 'onClickSelectImage'");
        target.ivSelectLocation = Utils.castView(view, R.id.iv_select_location, "field 'ivSelectLocation'", ImageView.class);
        selectLocationView = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has been handled, so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelectImage();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_location, "field 'ivDeleteLocation' and method 'onClickDeleteImage'");
        target.ivDeleteLocation = Utils.castView(view, R.id.iv_delete_location, "field 'ivDeleteLocation'", ImageView.class);
        deleteLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDeleteImage();
            }
        });
        target.rvMyLocation = Utils.findRequiredViewAsType(source, R.id.rv_my_location, "field 'rvMyLocation'", RecyclerView.class);
        // This layout has no matching field; only its click handler is bound, so this local
        // reference is the only one kept.
        view = Utils.findRequiredView(source, R.id.ll_add_location, "method 'onClickAddLocation'");
        addLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddLocation();
            }
        });
    }

    @Override
    public void unbind() {
        ManagerLocationsActivity target = this.target;
        // Reading and clearing target first makes a repeated unbind fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.llBannerBottom = null;
        target.tgCurrentLocation = null;
        target.ivSelectLocation = null;
        target.ivDeleteLocation = null;
        target.rvMyLocation = null;

        // Removing the listeners drops the anonymous classes, which hold references to the
        // activity.
        selectLocationView.setOnClickListener(null);
        selectLocationView = null;
        deleteLocationView.setOnClickListener(null);
        deleteLocationView = null;
        addLocationView.setOnClickListener(null);
        addLocationView = null;
    }
}

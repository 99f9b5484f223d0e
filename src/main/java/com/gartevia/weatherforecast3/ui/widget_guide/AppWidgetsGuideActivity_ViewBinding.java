/*
 * Wires three views of the AppWidgetsGuideActivity layout into the activity's fields and later
 * clears them. The constructor looks up the toolbar, the widget list and the ads frame in the
 * given source view. unbind drops both its own reference and the activity's, so it must run after
 * construction and only once.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wftab.weather.forecast.R;

public class AppWidgetsGuideActivity_ViewBinding implements Unbinder {
    private AppWidgetsGuideActivity target;

    public AppWidgetsGuideActivity_ViewBinding(AppWidgetsGuideActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvAppWidgets = Utils.findRequiredViewAsType(source, R.id.rv_app_widgets, "field 'rvAppWidgets'", RecyclerView.class);
        target.frAdsContainer = Utils.findRequiredViewAsType(source, R.id.fr_ads_container, "field 'frAdsContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AppWidgetsGuideActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvAppWidgets = null;
        target.frAdsContainer = null;
    }
}

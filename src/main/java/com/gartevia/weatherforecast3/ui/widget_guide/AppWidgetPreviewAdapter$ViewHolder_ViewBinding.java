/*
 * Copies the four views of one widget-preview row from its item view into the holder's fields, and
 * unbind sets them back to null, so those fields are usable only between construction and unbind.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wftab.weather.forecast.R;

public class AppWidgetPreviewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AppWidgetPreviewAdapter.ViewHolder holder;

    public AppWidgetPreviewAdapter$ViewHolder_ViewBinding(AppWidgetPreviewAdapter.ViewHolder target, View source) {
        this.holder = target;

        // Each lookup is required: a missing id or a view of another type makes ButterKnife throw,
        // with the quoted field name in its message.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
        target.ivBackgroundPreview = Utils.findRequiredViewAsType(source, R.id.iv_background_preview, "field 'ivBackgroundPreview'", AppCompatImageView.class);
        target.ivWidgetPreview = Utils.findRequiredViewAsType(source, R.id.iv_widget_preview, "field 'ivWidgetPreview'", AppCompatImageView.class);
        target.tvWidgetName = Utils.findRequiredViewAsType(source, R.id.tv_widget_name, "field 'tvWidgetName'", TextView.class);
    }

    @Override
    public void unbind() {
        AppWidgetPreviewAdapter.ViewHolder target = this.holder;
        // Because holder is cleared just below, a second unbind fails here instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.cardView = null;
        target.ivBackgroundPreview = null;
        target.ivWidgetPreview = null;
        target.tvWidgetName = null;
    }
}

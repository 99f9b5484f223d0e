/*
 * Turns a list of WidgetPreviewItem into cards, each with a name, a preview image and a background
 * image loaded through Glide, and passes any card tap to a GuideListener. Every view type inflates
 * the same row layout; a holder binds its views with ButterKnife when created, and bindItem fills
 * them each time the row is shown or reused.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.wftab.weather.forecast.R;

import java.util.List;

import logging.AppLogger;
import o2.g_2;

/**
 * Adapter for widget previews RecylerView
 */
public class AppWidgetPreviewAdapter extends adapters.BaseRecyclerAdapter<WidgetPreviewItem,
        AppWidgetPreviewAdapter.ViewHolder> {
    /**
     * May be null, in which case card taps do nothing.
     */
    private GuideListener listener;

    AppWidgetPreviewAdapter(Context context, List<WidgetPreviewItem> models, GuideListener listener) {
        super(context, models);
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(parent, viewType);
        return new ViewHolder(context, view);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_app_widgets;
    }

    public class ViewHolder extends holders.BaseViewHolder<WidgetPreviewItem> {
        @BindView(R.id.card_view)
        CardView cardView;

        @BindView(R.id.iv_background_preview)
        AppCompatImageView ivBackgroundPreview;

        @BindView(R.id.iv_widget_preview)
        AppCompatImageView ivWidgetPreview;

        @BindView(R.id.tv_widget_name)
        TextView tvWidgetName;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView, null, null);
            // Must run before bindItem, which dereferences all four bound fields.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindItem(WidgetPreviewItem widgetPreviewItem) {
            tvWidgetName.setText(widgetPreviewItem.name);
            loadPreview(context, widgetPreviewItem.previewResId, ivWidgetPreview);
            // Both images go through the same loader, so each gets the same options, with its own
            // resource id also handed to f0 and l.
            loadPreview(context, widgetPreviewItem.backgroundResId, ivBackgroundPreview);
            // set callback
            cardView.setOnClickListener(v -> {
                onCardClick(v);
            });
        }

        private void onCardClick(View v) {
            if (listener != null) {
                listener.onShowGuide();
            }
        }
    }

    /**
     * Reached from the inner holder through its implicit reference to this adapter; an exception
     * thrown while building or starting the Glide request is logged and swallowed, so one bad
     * resource does not abort the bind.
     */
    private void loadPreview(Context context, int resourceId, ImageView target) {
        try {
            g_2 options = new g_2()
                    .j()
                    .f0(resourceId)
                    .l(resourceId)
                    .g0(Priority.IMMEDIATE);

            com.bumptech.glide.Glide.with(context)
                    .load(resourceId)
                    .apply(options)
                    .into(target);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    public interface GuideListener {
        void onShowGuide();
    }
}

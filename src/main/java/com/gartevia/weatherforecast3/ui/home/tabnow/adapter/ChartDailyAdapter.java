/*
 * Shows a list of per-day bar chart items, one row each with the day's minimum and maximum
 * temperature and a bar image. The adapter supplies the row layout and creates the holders.
 * ViewHolder.bind writes both labels and then resizes the bar from the item's values.
 */
package com.gartevia.weatherforecast3.ui.home.tabnow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gartevia.weatherforecast3.models.BarChartItem;
import com.wftab.weather.forecast.R;

import java.util.List;

import logging.AppLogger;
import kb.NetworkUtils;
import m9.BaseRecyclerAdapter;
import n9.BaseViewHolder;

public class ChartDailyAdapter extends BaseRecyclerAdapter<BarChartItem, ChartDailyAdapter.ViewHolder> {
    public ChartDailyAdapter(Context context, List<BarChartItem> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_chart_daily;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(context, inflateView(parent, viewType));
    }

    static class ViewHolder extends BaseViewHolder<BarChartItem> {
        @BindView(R.id.tv_temp_max)
        TextView tvTempMax;
        @BindView(R.id.tv_temp_min)
        TextView tvTempMin;
        @BindView(R.id.iv_chart_item_daily)
        ImageView ivChart;

        ViewHolder(Context context, View view) {
            super(context, view, null, null);
        }

        // Scales the bar within a 165dp track according to the day's max temperature
        private void adjustBarHeight(View barView, BarChartItem item) {
            try {
                // The cast assumes the bar sits in a LinearLayout. A different parent, or a
                // progressMax of zero in the division below, throws and is only logged, which
                // leaves the bar at its previous height.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) barView.getLayoutParams();
                int maxHeight = NetworkUtils.convertDpToPixel(context, 165);
                // This is integer math that divides before it multiplies: with maxHeight 330 px,
                // progressMax 20, max 30 and tempMax 25, 330 / 20 = 16, then 16 * (20 - 5) = 240
                // px.
                int rate = maxHeight / item.getProgressMax() * (item.getProgressMax() - (item.getMax() - item.getTempMax()));
                layoutParams.height = rate;
                barView.setLayoutParams(layoutParams);
            } catch (Exception ex) {
                AppLogger.e(ex);
            }
        }

        @Override
        public void bind(BarChartItem item) {
            // trim removes the leading space again below, so each label is the number followed by
            // U+1D52.
            String tempMin = " " + item.getTempMin() + "\u1D52";
            String tempMax = " " + item.getTempMax() + "\u1D52";
            tvTempMin.setText(tempMin.trim());
            tvTempMax.setText(tempMax.trim());
            adjustBarHeight(ivChart, item);
        }
    }
}

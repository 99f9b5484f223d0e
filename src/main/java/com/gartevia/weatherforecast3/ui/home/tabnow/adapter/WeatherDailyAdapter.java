/*
 * Lists daily forecast entries, each row showing the short weekday, a summary icon, a
 * precipitation icon and the rain probability as a percentage. Day names use a static time-zone
 * offset shared by every instance. Taps on the day label go to the listener passed to the
 * constructor, which each created holder receives.
 */
package com.gartevia.weatherforecast3.ui.home.tabnow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obralix.norterio.models.weather.DataDay;
import com.wftab.weather.forecast.R;

import java.util.List;
import java.util.TimeZone;

import m9.BaseRecyclerAdapter;
import n9.BaseViewHolder;
import ta.DateUtils;
import ta.ImageUtils2;

public class WeatherDailyAdapter extends BaseRecyclerAdapter<DataDay, WeatherDailyAdapter.ViewHolder> {
    // Shared by all instances; used when formatting the day names
    private static int timeZoneOffset = TimeZone.getDefault().getRawOffset();
    private OnItemClickListener listener;

    /**
     * This writes the static offset, so it changes day names for every WeatherDailyAdapter, but
     * only this instance is redrawn at once.
     */
    public void setTimeZoneOffset(int timeZoneOffset) {
        WeatherDailyAdapter.timeZoneOffset = timeZoneOffset;
        notifyDataSetChanged();
    }

    public WeatherDailyAdapter(Context context, List<DataDay> items, OnItemClickListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_daily;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(context, inflateView(parent, viewType), listener);
    }

    static class ViewHolder extends BaseViewHolder<DataDay> {
        @BindView(R.id.tv_day_of_week)
        TextView tvDay;
        @BindView(R.id.iv_summary)
        ImageView ivSummary;
        @BindView(R.id.tv_hourly_rain_probability)
        TextView tvRainProbability;
        @BindView(R.id.iv_hourly_rain_probability)
        ImageView ivRainProbability;

        private OnItemClickListener listener;

        public ViewHolder(Context context, View view, OnItemClickListener listener) {
            super(context, view, null, null);
            this.listener = listener;
        }

        private void onItemClick(View v) {
            if (listener != null) {
                // The position is read at click time, so it reflects moves made since bind. It is
                // RecyclerView.NO_POSITION if the holder has been removed.
                listener.onItemClick(itemView, getAdapterPosition());
            }
        }

        @Override
        public void bind(DataDay item) {
            // getTime is scaled by 1000 into a long millisecond value, and the "EEE" pattern
            // yields the short weekday name.
            String day = DateUtils.formatDate(item.getTime() * 1000L, timeZoneOffset, "EEE");
            int summary = ImageUtils2.getSummaryIcon(item.getIcon(), item.getSummary());
            // The probability is treated as a fraction: 0.375 becomes 37.5 and rounds to "38%".
            String rainProbability = Math.round(item.getPrecipProbability() * 100.0F) + "%";
            int iconRain = ImageUtils2.getPrecipIcon(item.getPrecipType());

            tvDay.setText(day);
            ivSummary.setImageResource(summary);

            ivRainProbability.setImageResource(iconRain);
            tvRainProbability.setText(rainProbability);

            // Only the day label is clickable. The lambda is replaced on each bind, so a recycled
            // row keeps a single listener.
            tvDay.setOnClickListener(this::onItemClick);
        }
    }
}

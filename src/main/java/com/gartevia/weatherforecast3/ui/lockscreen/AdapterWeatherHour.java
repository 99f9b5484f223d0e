/*
 * Supplies rows to a RecyclerView list of hourly forecasts, each showing an icon, a rounded
 * temperature and a clock time. Unlike the daily adapter, each bind reads the unit and the
 * 12/24-hour choice from the AppSettings singleton, so a settings change shows up on the next
 * rebind. The offset given at construction is copied into every holder and used when formatting
 * times.
 */
package com.gartevia.weatherforecast3.ui.lockscreen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obralix.norterio.models.weather.DataHour;
import com.wftab.weather.forecast.R;

import java.util.List;

import adapters.BaseRecyclerAdapter;

import settings.AppSettings;

import utils.DateUtils;
import utils.ImageUtils2;

import viewholders.BaseViewHolder;

public class AdapterWeatherHour extends BaseRecyclerAdapter<DataHour, AdapterWeatherHour.ViewHolder> {

    private final int offsetMillis;

    /**
     * Package-private, so only code in this package can build the adapter.
     */
    AdapterWeatherHour(Context context, List<DataHour> list, int offsetMillis) {
        super(context, list);
        this.context = context;
        this.offsetMillis = offsetMillis;
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_hour_view;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateView(parent, viewType), context, offsetMillis);
    }

    /**
     * Static, so the holder cannot reach the adapter's fields. offsetMillis is therefore passed in
     * and stored per holder.
     */
    static class ViewHolder extends BaseViewHolder<DataHour> {

        @BindView(R.id.tvHourItem)
        TextView tvHour;
        @BindView(R.id.tvTemperature)
        TextView tvTemperature;
        @BindView(R.id.ivIconHourly)
        ImageView ivIconHourly;

        private final int offsetMillis;

        ViewHolder(View view, Context context, int offsetMillis) {
            // Passes null for both listener arguments of the base holder.
            super(context, view, null, null);
            this.offsetMillis = offsetMillis;
        }

        @Override
        public void bind(DataHour dataHour) {
            int iconId = ImageUtils2.getItemIcon(dataHour.getIcon(), dataHour.getSummary());
            ivIconHourly.setImageResource(iconId);

            if (AppSettings.getInstance().isFahrenheit()) {
                // Unlike daily rows, no zero padding is applied; 5.4 shows "5".
                tvTemperature.setText(String.valueOf(Math.round(dataHour.getTemperature())));
            } else {
                tvTemperature.setText(String.valueOf(Math.round(ImageUtils2.fahrenheitToCelsius(dataHour.getTemperature()))));
            }

            if (!AppSettings.getInstance().is12HourFormat()) {
                // The time is scaled from seconds to milliseconds. The 1000L makes this long math,
                // so a value such as 1,700,000,000 s does not overflow int.
                tvHour.setText(DateUtils.formatTime(dataHour.getTime() * 1000L, offsetMillis, "HH:mm"));
            } else {
                // Removes every dot from the 12-hour result. A locale that writes the marker as
                // "p.m." therefore shows "pm".
                tvHour.setText(DateUtils.formatTime(dataHour.getTime() * 1000L, offsetMillis, "hh:mm a").replaceAll("\\.", ""));
            }
        }
    }
}

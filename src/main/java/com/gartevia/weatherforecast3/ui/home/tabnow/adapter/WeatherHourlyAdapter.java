/*
 * Lists hourly forecast entries, each row showing the hour, a summary icon, a precipitation icon
 * and the rain probability. Hours are formatted with a static time-zone offset shared by all
 * instances. bind reads the app's 12/24-hour setting each time it runs, so a row picks up a
 * changed setting on its next bind.
 */
package com.gartevia.weatherforecast3.ui.home.tabnow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gartevia.weatherforecast3.ui.home.tabnow.NowFragment;
import com.obralix.norterio.models.weather.DataHour;
import com.wftab.weather.forecast.R;

import java.util.ArrayList;
import java.util.TimeZone;

import i9.AppSettings;
import kb.NetworkUtils;
import m9.BaseRecyclerAdapter;
import n9.BaseViewHolder;

import me.grantland.widget.AutofitTextView;

import ta.DateUtils;
import ta.ImageUtils2;

public class WeatherHourlyAdapter extends BaseRecyclerAdapter<DataHour, WeatherHourlyAdapter.ViewHolder> {
    // Shared by all instances; used when formatting the hours
    private static int timeZoneOffset = TimeZone.getDefault().getRawOffset();

    /**
     * Changing the static offset affects every WeatherHourlyAdapter, yet only this one is told to
     * redraw.
     */
    public void setTimeZoneOffset(int timeZoneOffset) {
        WeatherHourlyAdapter.timeZoneOffset = timeZoneOffset;
        notifyDataSetChanged();
    }

    public WeatherHourlyAdapter(Context context, ArrayList<DataHour> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_hourly_tab_now;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(context, inflateView(parent, viewType));
    }

    static class ViewHolder extends BaseViewHolder<DataHour> {
        @BindView(R.id.tvHourItem)
        AutofitTextView tvHour;
        @BindView(R.id.ivIconHourly)
        ImageView ivIconHourly;
        @BindView(R.id.tv_hourly_rain_probability)
        TextView tvRainProbability;
        @BindView(R.id.iv_hourly_rain_probability)
        ImageView ivRainProbability;

        public ViewHolder(Context context, View view) {
            super(context, view, null, null);
        }

        @Override
        public void bind(DataHour item) {
            // These params are edited in place below and then reapplied with setLayoutParams,
            // which is what makes the new width take effect.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvHour.getLayoutParams();
            String hour;
            int iconHour = ImageUtils2.getSummaryIcon(item.getIcon(), item.getSummary());

            ivIconHourly.setImageResource(iconHour);

            // 24-hour text such as "14:00" gets a fixed 50 dp width. The 12-hour branch takes its
            // width from NowFragment.hourTextWidthDp.
            if (!AppSettings.getInstance().is12HourFormat()) {
                int widthTextDp = 50;
                layoutParams.width = NetworkUtils.convertDpToPixel(context, widthTextDp);
                hour = DateUtils.formatDate(item.getTime() * 1000L, timeZoneOffset, "HH:mm");
            } else {
                layoutParams.width = NetworkUtils.convertDpToPixel(context, NowFragment.hourTextWidthDp);
                // Lowercasing and removing dots normalise the AM/PM marker, so "03:00 PM" and
                // "03:00 p.m." both become "03:00 pm".
                hour = DateUtils.formatDate(item.getTime() * 1000L, timeZoneOffset, "hh:mm a")
                        .toLowerCase()
                        .replaceAll("\\.", "");
            }

            tvHour.setText(hour);
            tvHour.setLayoutParams(layoutParams);

            tvHour.c(1, 15.0F);

            int iconRain = ImageUtils2.getPrecipIcon(item.getPrecipType());
            ivRainProbability.setImageResource(iconRain);

            // Multiplying by the double 100.0 makes Math.round return a long, so 0.25 shows as
            // "25%".
            String rainProbability = Math.round(item.getPrecipProbability() * 100.0) + "%";
            tvRainProbability.setText(rainProbability);
        }
    }
}

/*
 * Turns a list of DataHour records into forecast rows, using one of two item layouts picked by
 * displayMode. The fragment sets the mode and the data, plus a time zone offset and a moon phase.
 * Those two live in static fields, so every adapter and holder shares them. Each holder's bind
 * formats one hour through ImageUtils2 and DateUtils, following the unit and clock settings in
 * AppSettings. It then hides the details button and rechecks it in a later Handler message, and a
 * tap on the button opens WeatherDetailsHelper.
 */
package com.gartevia.weatherforecast3.ui.home.tabhourly.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obralix.norterio.models.weather.DataHour;
import com.wftab.weather.forecast.R;

import presentation.WeatherDetailsHelper;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.List;
import java.util.TimeZone;

import config.AppConfig;
import preferences.AppSettings;
import adapters.BaseRecyclerAdapter;
import viewholders.BaseViewHolder;
import utils.DateUtils;
import utils.ImageUtils2;
import app.language.ContextInitializer;

public class HourlyAdapter extends BaseRecyclerAdapter<DataHour, HourlyAdapter.HourlyItemViewHolder> {
    /**
     * Passed to DateUtils with every time. It starts as the device zone's raw offset in
     * milliseconds, which leaves daylight saving out, until setTimeZoneOffset replaces it for all
     * instances.
     */
    private static int timeZoneOffset = TimeZone.getDefault().getRawOffset();
    /**
     * Shared by all instances; reads 0.0 until setMoonPhase is called.
     */
    private static double moonPhase;
    /**
     * 0 picks item_hourly; any other value picks item_hourly_by_time.
     */
    private int displayMode;

    public HourlyAdapter(Context context, List<DataHour> data) {
        super(context, data);
    }

    public void setMoonPhase(double moonPhase) {
        HourlyAdapter.moonPhase = moonPhase;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        HourlyAdapter.timeZoneOffset = timeZoneOffset;
    }

    /**
     * Redraws nothing; only holders created afterwards use the new mode, since each holder keeps
     * the mode it was built with.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    protected int getItemLayoutId(int position) {
        return displayMode == 0 ? R.layout.item_hourly : R.layout.item_hourly_by_time;
    }

    @Override
    public HourlyItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The current mode goes both to inflateItem and to the holder, which stores it for bind.
        return new HourlyItemViewHolder(context, inflateItem(parent, displayMode), displayMode);
    }

    static class HourlyItemViewHolder extends BaseViewHolder<DataHour> {
        @BindView(R.id.tvPrecipitation)
        TextView tvPrecipitation;
        @BindView(R.id.tvWidSpeed)
        TextView tvWindSpeed;
        @BindView(R.id.tvWillChill)
        TextView tvWindChill;
        @BindView(R.id.tvDewPoint)
        TextView tvDewPoit;
        @BindView(R.id.tvCloudCover)
        TextView tvCloudCover;
        @BindView(R.id.tv_ozone)
        TextView tvOzone;
        @BindView(R.id.tvHumidity)
        TextView tvHumidity;
        @BindView(R.id.tv_chance_of_rain)
        TextView tvChanceOfRain;
        @BindView(R.id.tvTemperature)
        TextView tvTemperature;
        @BindView(R.id.tvWindDrect)
        TextView tvWindDect;
        @BindView(R.id.tvDateHourly)
        TextView tvDateHour;
        @BindView(R.id.tvPressure)
        TextView tvPressure;
        @BindView(R.id.tvTimeHour)
        TextView tvTimeHour;
        @BindView(R.id.ivWeather)
        ImageView ivWeather;
        @BindView(R.id.tvTypeTemperature)
        TextView tvTypeTemperature;
        @BindView(R.id.tvDay)
        TextView tvDay;
        @BindView(R.id.llTemperature)
        LinearLayout llTemperature;
        @BindView(R.id.ll_detail_weather_item)
        LinearLayout llDetailButton;
        @BindView(R.id.tv_summary_item)
        TextView tvSummary;
        @BindView(R.id.tv_moon_phases)
        TextView tvMoonPhases;
        @BindView(R.id.tv_uv_index)
        TextView tvUVIndex;

        /**
         * Looked up only in mode 1, and null otherwise, which bind checks.
         */
        private View lineView;
        private int displayMode;

        HourlyItemViewHolder(Context context, View itemView, int displayMode) {
            super(context, itemView, null, null);
            this.displayMode = displayMode;
            // Only mode 1 looks up the separator, so a mode other than 0 or 1 gets the by-time
            // layout but no line handling.
            if (displayMode == 1) {
                lineView = itemView.findViewById(R.id.view_line);
            }
        }

        /**
         * Hiding the button first means a recycled holder never keeps the button state of an
         * earlier row. The check then runs in a later message on the current thread's looper.
         */
        private void scheduleDetailCheck() {
            llDetailButton.setVisibility(View.GONE);
            new Handler().post(HourlyItemViewHolder.this::checkDetailsVisibility);
        }

        private void checkDetailsVisibility() {
            // The button becomes visible when ImageUtils2.isTextEmpty is true for any of these
            // thirteen views. Nothing here sets it back to GONE; scheduleDetailCheck does that.
            boolean canShowButton = ImageUtils2.isTextEmpty(tvHumidity) ||
                    ImageUtils2.isTextEmpty(tvChanceOfRain) ||
                    ImageUtils2.isTextEmpty(tvPrecipitation) ||
                    ImageUtils2.isTextEmpty(tvWindSpeed) ||
                    ImageUtils2.isTextEmpty(tvWindChill) ||
                    ImageUtils2.isTextEmpty(tvDewPoit) ||
                    ImageUtils2.isTextEmpty(tvCloudCover) ||
                    ImageUtils2.isTextEmpty(tvPressure) ||
                    ImageUtils2.isTextEmpty(tvOzone) ||
                    ImageUtils2.isTextEmpty(tvSummary) ||
                    ImageUtils2.isTextEmpty(tvUVIndex) ||
                    ImageUtils2.isTextEmpty(tvMoonPhases) ||
                    ImageUtils2.isTextEmpty(tvWindDect);

            if (canShowButton) {
                llDetailButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void bind(DataHour item) {

            // A null item leaves the holder showing whatever it was last bound to.
            if (item == null) {
                return;
            }
            if (displayMode == 1 && lineView != null) {
                if (u() == 0) {
                    lineView.setVisibility(View.GONE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }
            }
            // Each builder starts with its label and a space, and the trim before setText drops
            // any leading or trailing whitespace.
            StringBuilder dectBuilder = new StringBuilder().append(context.getString(R.string.details_weather_wind_direct)).append(" ");
            StringBuilder precipitationSpan = new StringBuilder().append(context.getString(R.string.lbl_rain_probability)).append(" ");
            StringBuilder moonPhasesSpan = new StringBuilder().append(context.getString(R.string.lbl_moon_phases)).append(" ");

            // Every hourly row hides tvDay and shows the temperature block.
            tvDay.setVisibility(View.GONE);
            llTemperature.setVisibility(View.VISIBLE);

            // Free builds show the summary only for language codes starting with en or vi. When
            // isPro is true, its visibility is left as the layout or the last bind set it.
            if (!AppConfig.getInstance().isPro()) {
                if (ContextInitializer.getLanguage(context).startsWith("en") || ContextInitializer.getLanguage(context).startsWith("vi")) {
                    tvSummary.setVisibility(View.VISIBLE);
                } else {
                    tvSummary.setVisibility(View.GONE);
                }
            }
            // Builds the label, a space, the precipitation type in parentheses, then the formatted
            // probability with no space before it.
            precipitationSpan.append("(")
                    .append(ImageUtils2.getPrecipTypeText(context, item.getPrecipType()))
                    .append(")")
                    .append(ImageUtils2.formatPercent(item.getPrecipProbability()));
            tvSummary.setText(ImageUtils2.getSummaryText(item.getSummary(), context));
            tvDewPoit.setText(ImageUtils2.formatDewPoint(item.getDewPoint()));
            tvTemperature.setText(ImageUtils2.formatTemperature(item.getTemperature()));
            tvWindChill.setText(ImageUtils2.formatWindChill(item.getApparentTemperature()));

            if (AppSettings.getInstance().isFahrenheit()) {
                tvTypeTemperature.setText("F");
            } else {
                tvTypeTemperature.setText("C");
            }
            // A new DecimalFormat per bind keeps at least one integer digit and up to three
            // decimals, so 1.23456 is written as 1.235.
            tvPrecipitation.setText(ImageUtils2.formatPrecipitation(context, item.getPrecipIntensity(), new DecimalFormat("#0.###")));
            String windSpeed = context.getString(R.string.details_weather_wind_speed) + " " + ImageUtils2.formatWindSpeed(context, item.getWindSpeed());
            tvWindSpeed.setText(windSpeed);
            tvPressure.setText(ImageUtils2.formatPressure(context, item.getPressure()));
            // The cast truncates: an index of 6.8 shows as 6, while getUvIndexLevel still receives
            // 6.8.
            String uvIndex = context.getString(R.string.lbl_index_uv) + ": " + (int) item.getUvIndex() + " (" + ImageUtils2.getUvIndexLevel(context, item.getUvIndex()) + ")";
            tvUVIndex.setText(uvIndex);

            // The stored time is scaled by 1000L, which forces long arithmetic, so 3600 becomes
            // 3600000. The HH:mm pattern is used unless the 12-hour setting picks hh:mm a.
            if (!AppSettings.getInstance().is12HourFormat()) {
                tvTimeHour.setText(DateUtils.formatTime(item.getTime() * 1000L, timeZoneOffset, "HH:mm"));
            } else {
                tvTimeHour.setText(DateUtils.formatTime(item.getTime() * 1000L, timeZoneOffset, "hh:mm a"));
            }
            tvDateHour.setText(DateUtils.formatDate(context, item.getTime() * 1000L, timeZoneOffset));
            // Cloud cover and humidity are fractions scaled to whole percents: 0.456 becomes 45.6,
            // rounds to 46 and shows as 46 %.
            tvCloudCover.setText(MessageFormat.format("{0} %", Math.round(item.getCloudCover() * 100.0)));
            tvHumidity.setText(MessageFormat.format("{0} %", Math.round(item.getHumidity() * 100.0)));

            // The ozone value goes through MessageFormat's locale number format before the unit
            // string.
            tvOzone.setText(MessageFormat.format("{0} {1}", item.getOzone(), context.getString(R.string.unit_dobson)));

            int res = ImageUtils2.getWeatherIconRes(item.getIcon(), item.getSummary());
            dectBuilder.append(ImageUtils2.getWindDirection(item.getWindBearing(), context));
            // The phase comes from the shared static value, not from the item, so every row shows
            // the same phase.
            moonPhasesSpan.append(ImageUtils2.getMoonPhaseText(moonPhase, context));

            tvWindDect.setText(dectBuilder.toString().trim());
            ivWeather.setImageResource(res);
            tvChanceOfRain.setText(precipitationSpan.toString().trim());
            tvMoonPhases.setText(moonPhasesSpan.toString().trim());

            // The listener captures this row's item, so a recycled holder gets a fresh listener on
            // each bind.
            llDetailButton.setOnClickListener(view -> onDetailsClicked(item, view));
            scheduleDetailCheck();

        }
        private void onDetailsClicked(DataHour hour, View view) {
            // Reads the shared offset and phase at tap time, so values set after binding still
            // reach the details.
            new WeatherDetailsHelper().show(context, null, hour, timeZoneOffset, moonPhase);
        }
    }
}

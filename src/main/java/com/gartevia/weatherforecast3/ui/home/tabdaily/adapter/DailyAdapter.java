/*
 * Turns a list of DataDay records into daily forecast rows. DailyAdapter inflates the item_hourly
 * row layout, and each DailyItemViewHolder fills it in bind by formatting the day's fields through
 * ImageUtils2 and DateUtils. The time zone offset and latitude it uses are held in static fields
 * set through the adapter. After binding, a posted check reveals a detail button when any of
 * thirteen detail texts is empty, and that button opens a detail dialog for the row's day.
 */
package com.gartevia.weatherforecast3.ui.home.tabdaily.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obralix.norterio.models.weather.DataDay;
import com.wftab.weather.forecast.R;

import da.DetailDialogHelper;

import f9.AppConfig;
import i9.AppSettings;

import m9.BaseRecyclerAdapter;
import n9.BaseViewHolder;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.List;
import java.util.TimeZone;

import ta.DateUtils;
import ta.ImageUtils2;
import app.language.ContextInitializer;

public class DailyAdapter extends BaseRecyclerAdapter<DataDay, DailyAdapter.DailyItemViewHolder> {

    /**
     * Static, so shared by all adapters and holders. It starts as the device's raw offset in
     * milliseconds, which leaves out daylight saving, until setTimeZoneOffset overwrites it.
     */
    private static int timeZoneOffset = TimeZone.getDefault().getRawOffset();
    /**
     * Also static; it stays 0.0 until setLatitude is called, and is read at bind time and again
     * when the detail dialog opens.
     */
    private static double latitude;

    public DailyAdapter(Context context, List<DataDay> items) {
        super(context, items);

    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // The row layout is the hourly one; bind hides its hour-only views and shows the day
        // views.
        return R.layout.item_hourly;
    }

    @Override
    public DailyItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateItem(parent, viewType);
        return new DailyItemViewHolder(context, view);
    }

    /**
     * Changing these statics does not notify the adapter; only rows bound afterwards use the new
     * value.
     */
    public void setLatitude(double latitude) {
        DailyAdapter.latitude = latitude;
    }
    public void setTimeZoneOffset(int timeZoneOffset){
        DailyAdapter.timeZoneOffset = timeZoneOffset;
    }

    static class DailyItemViewHolder extends BaseViewHolder<DataDay> {

        DailyItemViewHolder(Context context, View itemView) {
            super(context, itemView, null, null);
        }

        @BindView(R.id.tvTypeTemperature)
        TextView tvTypeTemperature;
        @BindView(R.id.tvTimeHour)
        TextView tvTimeHour;
        @BindView(R.id.tvDateHourly)
        TextView tvDateHour;
        @BindView(R.id.tvHumidity)
        TextView tvHumidity;
        @BindView(R.id.tv_chance_of_rain)
        TextView tvChanceOfRain;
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
        @BindView(R.id.tvPressure)
        TextView tvPressure;
        @BindView(R.id.tvMinTemperature)
        TextView tvMinTemperature;
        @BindView(R.id.tvMaxTemperature)
        TextView tvMaxTemperature;
        @BindView(R.id.tvWindDrect)
        TextView tvWindDect;
        @BindView(R.id.tvDay)
        TextView tvDay;
        @BindView(R.id.tv_summary_item)
        TextView tvSummary;
        @BindView(R.id.tv_moon_phases)
        TextView tvMoonPhases;
        @BindView(R.id.tv_uv_index)
        TextView tvUVIndex;
        @BindView(R.id.ivWeather)
        ImageView ivWeather;
        @BindView(R.id.llTemperature)
        LinearLayout llTemperature;
        @BindView(R.id.llMinMaxTemperature)
        LinearLayout lnlMinMaxTemperature;

        @BindView(R.id.ll_detail_weather_item)
        LinearLayout llDetailButton;

        /**
         * Reveals llDetailButton, which is hidden at the start of bind, if even one of the listed
         * texts is empty; with all filled it stays hidden. The date, the day name and the
         * temperatures are not checked.
         */
        private void showDetailIfNeeded() {
            if (ImageUtils2.isTextViewEmpty(tvHumidity)
                    || ImageUtils2.isTextViewEmpty(tvChanceOfRain)
                    || ImageUtils2.isTextViewEmpty(tvPrecipitation)
                    || ImageUtils2.isTextViewEmpty(tvWindSpeed)
                    || ImageUtils2.isTextViewEmpty(tvWindChill)
                    || ImageUtils2.isTextViewEmpty(tvDewPoit)
                    || ImageUtils2.isTextViewEmpty(tvCloudCover)
                    || ImageUtils2.isTextViewEmpty(tvPressure)
                    || ImageUtils2.isTextViewEmpty(tvOzone)
                    || ImageUtils2.isTextViewEmpty(tvSummary)
                    || ImageUtils2.isTextViewEmpty(tvUVIndex)
                    || ImageUtils2.isTextViewEmpty(tvMoonPhases)
                    || ImageUtils2.isTextViewEmpty(tvWindDect)) {

                llDetailButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void bind(DataDay dataDay) {
            // A null item returns before any view is touched, so a recycled holder keeps the
            // previous row's texts, visibility and click listener.
            if (dataDay == null) return;
            // Visibility is reset on every bind because holders are reused; the detail button
            // starts GONE and may be shown later by the posted check.
            tvDay.setVisibility(View.VISIBLE);
            llTemperature.setVisibility(View.GONE);
            tvTimeHour.setVisibility(View.GONE);
            llDetailButton.setVisibility(View.GONE);
            lnlMinMaxTemperature.setVisibility(View.VISIBLE);

            StringBuilder windDect = new StringBuilder();
            // Each label gets a trailing space before its value is added; the trim calls near the
            // end remove that space when the value adds no text.
            windDect.append(context.getString(R.string.details_weather_wind_direct)).append(" ");

            StringBuilder chanceOfRain = new StringBuilder();

            chanceOfRain.append(context.getString(R.string.lbl_rain_probability)).append(" ");

            StringBuilder moonAndUv = new StringBuilder();

            moonAndUv.append(context.getString(R.string.lbl_moon_phases)).append(" ");
            // When summaries are not shown for all languages, only language codes starting with en
            // or vi show it; when they are, visibility is left as it is.
            if (!AppConfig.getInstance().isSummaryShownForAllLanguages()) {
                if ((ContextInitializer.getLanguageCode(context).startsWith("en"))
                        || ContextInitializer.getLanguageCode(context).startsWith("vi")) {
                    tvSummary.setVisibility(View.VISIBLE);
                } else {
                    tvSummary.setVisibility(View.GONE);
                }
            }

            // Builds the label, a space, then the precipitation type in parentheses, followed
            // directly by the probability text with no separator.
            chanceOfRain.append("(").append(ImageUtils2.getPrecipTypeText(context, dataDay.getPrecipType())).append(")");
            chanceOfRain.append(ImageUtils2.getPrecipProbabilityText(dataDay.getPrecipProbability()));
            tvSummary.setText(ImageUtils2.formatSummary(dataDay.getSummary(), context));
            tvDewPoit.setText(ImageUtils2.formatDewPoint(dataDay.getDewPoint()));
            tvMinTemperature.setText(ImageUtils2.formatTemperature(dataDay.getTemperatureMin()));
            tvMaxTemperature.setText(ImageUtils2.formatTemperature(dataDay.getTemperatureMax()));
            tvWindChill.setText(ImageUtils2.formatWindChill(dataDay.getApparentTemperatureMax()));

            if (AppSettings.getInstance().isFahrenheit()) {
                tvTypeTemperature.setText("F");
            } else {
                tvTypeTemperature.setText("C");
            }

            // The pattern gives at least one integer digit and up to three decimals, e.g. 0.5
            // stays 0.5 and 1.23456 becomes 1.235.
            tvPrecipitation.setText(ImageUtils2.formatPrecipitation(context, dataDay.getPrecipIntensity(), new DecimalFormat("#0.###")));
            StringBuilder builder = new StringBuilder();
            builder.append(context.getString(R.string.details_weather_wind_speed)).append(" ").append(ImageUtils2.formatWindSpeed(context, dataDay.getWindSpeed()));
            tvWindSpeed.setText(builder.toString());
            tvPressure.setText(ImageUtils2.formatPressure(context, dataDay.getPressure()));
            String uvIndexLevel = ImageUtils2.getUvIndexLabel(context, dataDay.getUvIndex());
            builder = new StringBuilder();
            // If the UV value carries a fraction, the int cast drops it, so 6.8 shows as 6, while
            // the level label comes from the uncast value.
            builder.append(context.getString(R.string.lbl_index_uv)).append(": ").append((int) dataDay.getUvIndex())
                    .append(" (").append(uvIndexLevel).append(")");
            tvUVIndex.setText(builder.toString());
            // The time is multiplied by 1000L so the product is a long, while getDayName below
            // receives the unscaled value.
            tvDateHour.setText(DateUtils.formatTime(context, dataDay.getTime() * 1000L, timeZoneOffset));
            tvDay.setText(ImageUtils2.getDayName(dataDay.getTime(), timeZoneOffset, context));
            // The fraction is scaled and rounded before formatting, e.g. 0.456 becomes 46 and
            // shows as 46 %. Passing a String keeps MessageFormat from applying number formatting.
            tvCloudCover.setText(MessageFormat.format("{0} %", String.valueOf(Math.round(dataDay.getCloudCover() * 100.0F))));
            tvHumidity.setText(MessageFormat.format("{0} %", String.valueOf(Math.round(dataDay.getHumidity() * 100.0))));
            // Here the ozone value goes to MessageFormat as is, so if it is a number it gets the
            // locale's number format, with grouping and at most three decimals.
            tvOzone.setText(MessageFormat.format("{0} {1}", dataDay.getOzone(), context.getString(R.string.unit_dobson)));
            int drawable = ImageUtils2.getWeatherIconRes(dataDay.getIcon(), dataDay.getSummary());
            String windDirection = windDect.append(ImageUtils2.getWindDirection(dataDay.getWindBearing(), context)).toString();
            // The moon phase call gets only the static latitude and the context, and no value from
            // dataDay.
            String moonPhases = moonAndUv.append(ImageUtils2.getMoonPhaseText(latitude, context)).toString();
            ivWeather.setImageResource(drawable);
            tvWindDect.setText(windDirection.trim());
            tvChanceOfRain.setText(chanceOfRain.toString().trim());
            tvMoonPhases.setText(moonPhases.trim());
            // The listener is replaced on every bind, so a reused holder opens the day it now
            // shows.
            llDetailButton.setOnClickListener(v -> openDetails(dataDay, v));
            postDetailCheck();
        }

        // Runs the check after the texts above have been applied to the views
        private void postDetailCheck() {
            // The no-argument Handler uses the calling thread's Looper. Nothing cancels the post,
            // so if the holder is rebound first, the check reads the newer texts.
            new Handler().post(this::showDetailIfNeeded);
        }

        private void openDetails(DataDay dataDay, View v) {
            DetailDialogHelper detailBottomDialog = new DetailDialogHelper();
            // The offset and latitude are read from the statics at click time, not at bind time.
            detailBottomDialog.showDetail(context, dataDay, null, timeZoneOffset, latitude);
        }
    }

}

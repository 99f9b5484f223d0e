/*
 * Supplies rows to a RecyclerView list of daily forecasts, each showing a day name, a weather icon
 * and rounded minimum and maximum temperatures. Temperatures arrive in Fahrenheit. They are
 * converted with fahrenheitToCelsius unless the fahrenheit flag fixed at construction is set.
 * Non-negative single-digit values get a leading zero. ViewHolder is an inner class, so every bind
 * reads the adapter's offsetMillis and fahrenheit. The day name is underlined whenever the
 * listener seen inside bind is non-null.
 */
package com.gartevia.weatherforecast3.ui.lockscreen;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obralix.norterio.models.weather.DataDay;
import com.wftab.weather.forecast.R;

import java.util.List;

import adapters.BaseRecyclerAdapter;

import utils.ImageUtils2;

import viewholders.BaseViewHolder;

public class AdapterWeatherDay extends BaseRecyclerAdapter<DataDay, AdapterWeatherDay.ViewHolder> {

    /**
     * Passed with each day's time to formatDayName, so every row is named in the same offset.
     */
    private final int offsetMillis;
    /**
     * True shows the raw values; false shows each value after fahrenheitToCelsius.
     */
    private boolean fahrenheit;
    private OnItemClickListener listener;

    public AdapterWeatherDay(Context context, List<DataDay> list, int offsetMillis, boolean fahrenheit, OnItemClickListener listener) {
        super(context, list);
        this.offsetMillis = offsetMillis;
        this.fahrenheit = fahrenheit;
        this.listener = listener;
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_day;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Hands the holder the inherited itemClickListener, not the listener field set in the
        // constructor.
        return new ViewHolder(context, inflateView(parent, viewType), itemClickListener);
    }

    public class ViewHolder extends BaseViewHolder<DataDay> {
        @BindView(R.id.tvDayItem)
        TextView tvDay;
        @BindView(R.id.tvMinTemperature)
        TextView tvMinTemperature;
        @BindView(R.id.tvMaxTemperature)
        TextView tvMaxTemperature;
        @BindView(R.id.ivIconDay)
        ImageView ivIcon;

        ViewHolder(Context context, View view, OnItemClickListener listener) {
            super(context, view, listener, null);
        }

        @Override
        public void bind(DataDay dataDay) {
            String date = ImageUtils2.formatDayName(dataDay.getTime(), offsetMillis, context);
            // The underline is applied as HTML "<u>" markup. API 24 and later use the flagged
            // fromHtml overload; older versions use the single-argument form.
            if (listener != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvDay.setText(Html.fromHtml("<u>" + date + "</u>", getHtmlFlags()));
                } else {
                    tvDay.setText(Html.fromHtml("<u>" + date + "</u>"));
                }
            } else {
                tvDay.setText(date);
            }

            int iconId = ImageUtils2.getItemIcon(dataDay.getIcon(), dataDay.getSummary());
            ivIcon.setImageResource(iconId);
            // These four rounded values only decide the zero padding. The texts below round the
            // same inputs again, so the shown number and the padding check always agree.
            long f1 = Math.round(dataDay.getTemperatureMax());
            long f2 = Math.round(dataDay.getTemperatureMin());
            long c1 = Math.round(ImageUtils2.fahrenheitToCelsius(dataDay.getTemperatureMax()));
            long c2 = Math.round(ImageUtils2.fahrenheitToCelsius(dataDay.getTemperatureMin()));
            if (fahrenheit) {
                // Padding applies only from 0 to 9. For example, 7.4 rounds to 7 and shows "07",
                // 10 shows "10", and -3 shows "-3" with no padding.
                if (f2 < 10 && f2 >= 0) {
                    tvMinTemperature.setText("0" + Math.round(dataDay.getTemperatureMin()));
                } else {
                    tvMinTemperature.setText("" + Math.round(dataDay.getTemperatureMin()));
                }

                if (f1 < 10 && f1 >= 0) {
                    tvMaxTemperature.setText("0" + Math.round(dataDay.getTemperatureMax()));
                } else {
                    tvMaxTemperature.setText("" + Math.round(dataDay.getTemperatureMax()));
                }
            } else {
                // Checks the rounded Celsius value, not the Fahrenheit one. If fahrenheitToCelsius
                // returns 8.5, Math.round gives 9 and the text reads "09", even though the
                // Fahrenheit figure has two digits.
                if (c1 < 10 && c1 >= 0) {
                    tvMaxTemperature.setText("0" + Math.round(ImageUtils2.fahrenheitToCelsius(dataDay.getTemperatureMax())));
                } else {
                    tvMaxTemperature.setText("" + Math.round(ImageUtils2.fahrenheitToCelsius(dataDay.getTemperatureMax())));
                }
                if (c2 < 10 && c2 >= 0) {
                    tvMinTemperature.setText("0" + Math.round(ImageUtils2.fahrenheitToCelsius(dataDay.getTemperatureMin())));
                } else {
                    tvMinTemperature.setText("" + Math.round(ImageUtils2.fahrenheitToCelsius(dataDay.getTemperatureMin())));
                }
            }
        }
    }
}

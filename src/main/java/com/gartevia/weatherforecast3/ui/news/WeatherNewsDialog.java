/*
 * Shows a floating card, placed in an overlay window type, with today's weather for one address:
 * date and time, a summary icon and text, min and max temperatures in F or C, wind, and
 * precipitation. show() must run first. It stores context, address and weather, creates
 * AppSettings, inflates and binds the views, builds the Dialog, fills it through bindWeather and
 * displays it. The buttons either close the card or stop the lock screen service and open
 * MainActivity. The checkbox switches daily news off through NewsHelper and posts a settings
 * event. The background image is sized to the content after a delayed post.
 */
package com.gartevia.weatherforecast3.ui.news;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gartevia.weatherforecast3.BaseApplication;
import com.gartevia.weatherforecast3.models.eventbus.EventSettings;
import com.gartevia.weatherforecast3.models.eventbus.MessageEventSettings;
import com.gartevia.weatherforecast3.services.LockScreenService;
import com.gartevia.weatherforecast3.ui.home.main.MainActivity;
import com.obralix.norterio.models.Address;
import com.obralix.norterio.models.weather.Currently;
import com.obralix.norterio.models.weather.DataDay;
import com.obralix.norterio.models.weather.WeatherEntity;
import com.wftab.weather.forecast.R;

import logging.AppLogger;
import common.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

import events.AppEvent;

import html.HtmlTextBuilder;

import java.util.List;

import preferences.NewsHelper;

import settings.AppSettings;

import utils.DateUtils;
import utils.ImageUtils2;
import utils.WeatherIconUtils;

public class WeatherNewsDialog {

    @BindView(R.id.cb_never_show_again)
    CheckBox cbNeverShowAgain;
    @BindView(R.id.iv_background_weather_news)
    ImageView ivBackgroundWeatherNews;
    @BindView(R.id.tv_link_app_settings)
    TextView tvLinkToAppSettings;
    @BindView(R.id.ll_content_news)
    LinearLayout llContentNews;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvSummary)
    TextView tvSummary;
    @BindView(R.id.ivPrecipType)
    ImageView ivSummary;
    @BindView(R.id.tvWind)
    TextView tvWind;
    @BindView(R.id.tv_rain_probability)
    TextView tvRainProbability;
    @BindView(R.id.tv_temp_min)
    TextView tvTempMin;
    @BindView(R.id.tv_temp_max)
    TextView tvTempMax;
    @BindView(R.id.tv_temp_min_unit)
    TextView tvTempMinUnit;
    @BindView(R.id.tv_temp_max_unit)
    TextView tvTempMaxUnit;
    @BindView(R.id.tvMinTemperature)
    TextView tvMinTemperature;
    @BindView(R.id.tvMaxTemperature)
    TextView tvMaxTemperature;
    @BindView(R.id.tvHour)
    TextView tvHour;
    @BindView(R.id.tvHourType)
    TextView tvHourType;
    @BindView(R.id.container_weather_news)
    CardView containerWeatherNews;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.ll_turn_off_feature)
    LinearLayout llTurnOffFeature;
    /**
     * Card width in dp, converted to pixels with dpToPx when the dialog is shown.
     */
    private final int dialogWidth = 326;

    /**
     * Set to null by dismissDialog but not by dismiss, so only dismissDialog makes later calls
     * no-ops.
     */
    private Dialog dialog;
    private Context context;
    private Unbinder unbinder;
    private Address address;
    private WeatherEntity weather;
    /**
     * Never reset, so taps count across the whole life of this instance.
     */
    private int containerClickCount = 0;
    private AppSettings appSettings;
    private int backPressCount = 0;

    /**
     * Removes the dismiss listener before closing, so the caller's listener is not invoked for
     * this close. The dialog reference is kept.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }

    @OnClick(R.id.btn_got_it)
    void onGotIt() {
        dismissDialog();
    }

    /**
     * Acts only while the dialog is showing. The caller's dismiss listener still fires here.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @OnClick({R.id.btn_more_details})
    void onMoreDetails() {
        // Starts the activity before closing the dialog; context stays usable because it is a
        // field, not the dialog.
        openMainActivity();
        dismissDialog();
    }

    /**
     * Formats each day's time and the current time as "dd-MM-yyyy" in the weather's offset and
     * returns the first day that matches. If none matches, it returns the first entry. An empty
     * list or a missing daily block throws; the exception is logged and null is returned.
     */
    private DataDay findTodayData() {
        if (weather != null) {
            try {
                List<DataDay> dataDays = weather.getDaily().getData();
                for (int i = 0; i < dataDays.size(); i++) {
                    String date = DateUtils.formatTime(dataDays.get(i).getTime() * 1000L, weather.getOffsetMillis(), "dd-MM-yyyy");
                    if (date.equals(DateUtils.formatTime(System.currentTimeMillis(), weather.getOffsetMillis(), "dd-MM-yyyy"))) {
                        return dataDays.get(i);
                    }
                }
                return dataDays.get(0);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
        return null;
    }

    @SuppressLint("DefaultLocale")
    public void bindWeather(WeatherEntity weather) {
        AppLogger.debug("");
        // Without both a current and a daily block nothing is bound, and no resize is scheduled
        // either.
        if (weather != null && weather.getCurrently() != null && weather.getDaily() != null) {
            this.weather = weather;
            try {
                Currently currently = weather.getCurrently();
                // If this is null, the temperature lines below throw. That lands in the catch,
                // which closes the dialog.
                DataDay dataDay = findTodayData();

                containerWeatherNews.setVisibility(View.VISIBLE);

                int offset = this.weather.getOffsetMillis();
                int iconId = ImageUtils2.getSummaryIcon(currently.getIcon(), currently.getSummary());
                // Any summary containing "Humid" replaces the chosen icon with the humidity
                // drawable.
                if (currently.getSummary().contains("Humid")) {
                    iconId = R.drawable.humidity;
                }
                int bgWeather = WeatherIconUtils.getBackground(currently.getIcon());
                // The dark-background setting overrides the weather-based background.
                if (appSettings.isDarkBackground()) {
                    bgWeather = R.drawable.dark_widget_bg;
                }

                ivBackgroundWeatherNews.setImageResource(bgWeather);
                ivSummary.setImageResource(iconId);
                tvDate.setText(DateUtils.formatDate(context, weather.getOffsetMillis()));
                // Defaults to 24-hour time with an empty AM/PM label; the 12-hour setting
                // overwrites both views.
                tvHour.setText(DateUtils.formatCurrentTime(offset, "HH:mm"));
                tvHourType.setText("");
                if (appSettings.is12HourFormat()) {
                    tvHour.setText(DateUtils.formatCurrentTime(offset, "hh:mm"));
                    tvHourType.setText(DateUtils.formatCurrentTime(offset, "a"));
                }

                tvSummary.setText(ImageUtils2.getLocalizedSummary(currently.getSummary(), context));
                // address is read here, so show must store it before calling bindWeather.
                tvAddressName.setText(address.getAddressName());

                // Both label pairs show the same rounded numbers. In Celsius, the large labels go
                // through formatTemperature while the small ones use a plain %d.
                if (appSettings.isFahrenheit()) {
                    tvTempMax.setText(String.format("%d", Math.round(dataDay.getTemperatureMax())));
                    tvTempMin.setText(String.format("%d", Math.round(dataDay.getTemperatureMin())));
                    tvMinTemperature.setText(String.format("%d", Math.round(dataDay.getTemperatureMin())));
                    tvMaxTemperature.setText(String.format("%d", Math.round(dataDay.getTemperatureMax())));
                    tvTempMinUnit.setText("F");
                    tvTempMaxUnit.setText("F");
                } else {
                    tvTempMax.setText(ImageUtils2.formatTemperature(Math.round(ImageUtils2.fahrenheitToCelsius(dataDay.getTemperatureMax()))));
                    tvTempMin.setText(ImageUtils2.formatTemperature(Math.round(ImageUtils2.fahrenheitToCelsius(dataDay.getTemperatureMin()))));
                    tvMinTemperature.setText(String.format("%d", Math.round(ImageUtils2.fahrenheitToCelsius(dataDay.getTemperatureMin()))));
                    tvMaxTemperature.setText(String.format("%d", Math.round(ImageUtils2.fahrenheitToCelsius(dataDay.getTemperatureMax()))));
                    tvTempMinUnit.setText("C");
                    tvTempMaxUnit.setText("C");
                }
                String strWindSpeed = ImageUtils2.formatWindSpeed(context, currently.getWindSpeed());
                String strBearing = ImageUtils2.formatWindBearing(currently.getWindBearing(), context);

                tvWind.setText(strWindSpeed + ", " + strBearing);

                String strType = ImageUtils2.getPrecipTypeName(context, currently.getPrecipType());
                String strPercent = ImageUtils2.formatPrecipProbability(currently.getPrecipProbability());
                // trim strips any leading or trailing whitespace from the combined
                // type-and-percent text.
                tvRainProbability.setText(("(" + strType + ") " + strPercent).trim());

            } catch (Exception e) {
                // Any failure while filling views closes the dialog and logs the error.
                dismissDialog();
                AppLogger.error(e);
            }
            // Runs even after a failure in the block above.
            scheduleResizeBackground();
        }
    }

    /**
     * Sets the background image height to the container's measured height. It uses 600 when the
     * container is missing or not yet measured. The cast requires the image's layout params to be
     * FrameLayout params; any exception is only printed.
     */
    private void resizeBackground() {
        try {
            int height = rlContainer != null ? rlContainer.getMeasuredHeight() : 0;
            AppLogger.debug("height: " + height);
            if (height <= 0) {
                height = 600;
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivBackgroundWeatherNews.getLayoutParams();
            params.height = height;
            ivBackgroundWeatherNews.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postResizeBackground() {
        // Skipped when views are not bound. Otherwise the resize is queued on the container's
        // message queue, so it runs after work already pending there.
        if (rlContainer != null) {
            rlContainer.post(this::resizeBackground);
        }
    }

    public void show(Context context, Address address, WeatherEntity weather, DialogInterface.OnDismissListener dismissListener) {
        // Any null argument or missing weather block makes this a silent no-op.
        if (context != null && address != null && weather != null && weather.getCurrently() != null && weather.getDaily() != null) {
            try {
                this.context = context;
                this.address = address;
                this.weather = weather;
                // appSettings must exist before bindWeather, which reads it for background, clock
                // and unit choices.
                appSettings = new AppSettings(context);
                View view = LayoutInflater.from(context).inflate(R.layout.view_weather_news, null);
                // The unbinder is kept so unbind() can release the view fields later.
                this.unbinder = ButterKnife.bind(this, view);

                // Builds the link text as HTML: a white description, a space, then an underlined
                // label in a link colour.
                HtmlTextBuilder builder = new HtmlTextBuilder();
                builder.font().color(Color.WHITE)
                        .text(context.getString(R.string.lbl_turn_off_feature_description)).close().append(" ");
                builder.underline().font().color(Color.parseColor("#42A8D0"))
                        .text(context.getString(R.string.lbl_app_settings)).close();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvLinkToAppSettings.setText(Html.fromHtml(builder.toString(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tvLinkToAppSettings.setText(Html.fromHtml(builder.toString()));
                }
                dialog = new Dialog(this.context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Back presses and outside touches do not close the dialog; back is handled by the
                // key listener below.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(view);
                // Shown as an overlay above other apps
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // These window types need the draw-over-other-apps permission. Without it,
                    // showing the dialog throws, and the catch below logs the error.
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
                dialog.setOnDismissListener(dismissListener);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                // Copies the current window attributes so that only width, height and gravity
                // change.
                params.copyFrom(dialog.getWindow().getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(params);

                bindWeather(weather);
                // Second back press shows a hint, the fourth one closes the dialog
                dialog.setOnKeyListener((dialog, keyCode, event) -> {
                    if (KeyEvent.KEYCODE_BACK == keyCode) {
                        backPressCount++;
                        if (backPressCount == 2) {
                            NetworkUtils.showToast(context, R.string.msg_press_again_to_exit_dialog);
                        }
                        if (backPressCount == 4) {
                            dismissDialog();
                        }
                    }
                    return false;
                });
                dialog.show();

                // The turn-off row is hidden on every show.
                llTurnOffFeature.setVisibility(View.GONE);

                // Attached after the views are filled, so the box's initial state does not fire
                // the handler.
                cbNeverShowAgain.setOnCheckedChangeListener(this::onNeverShowAgainChanged);
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) containerWeatherNews.getLayoutParams();
                // Fixes the card at 326 dp inside a window that spans the full width.
                params1.width = NetworkUtils.dpToPx(this.context, dialogWidth);
                containerWeatherNews.setLayoutParams(params1);

                // Records with NewsHelper that the news was shown, only after the dialog was
                // displayed without an exception.
                NewsHelper.markShown(this.context);
                NewsHelper.updateShownState(this.context);

            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * A checked box means never show, so daily news is enabled only when unchecked. The posted
     * event tells subscribers that this setting changed.
     */
    private void onNeverShowAgainChanged(CompoundButton buttonView, boolean isChecked) {
        NewsHelper.setDailyNewsEnabled(context, !isChecked);
        EventBus.getDefault().post(new MessageEventSettings(EventSettings.DAILY_WEATHER_NEWS_ENABLE));
    }

    /**
     * Stops the lock screen service and closes the dialog. MainActivity is started with the
     * OPEN_APP_SETTINGS extra only when the app is not in the foreground. OPEN_NAV_MENU is posted
     * either way.
     */
    @OnClick(R.id.tv_link_app_settings)
    void onOpenAppSettings() {
        stopLockScreenService();
        dismissDialog();
        if (!BaseApplication.isInForeground()) {
            Intent intent = new Intent(context, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("OPEN_APP_SETTINGS", "OPEN_APP_SETTINGS");
            intent.putExtras(bundle);
            // NEW_TASK is needed because context need not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        EventBus.getDefault().post(AppEvent.OPEN_NAV_MENU);
    }

    private void openMainActivity() {
        stopLockScreenService();
        // When the app is already in the foreground, no activity is started; the service is still
        // stopped.
        if (!BaseApplication.isInForeground()) {
            Intent nextIntent = new Intent(context, MainActivity.class);
            nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(nextIntent);
        }
    }

    @OnClick(R.id.container_weather_news)
    void onClickContainer() {
        containerClickCount++;
        // The first tap only counts; the second and any later tap opens the main screen and closes
        // the dialog.
        if (containerClickCount >= 2) {
            openMainActivity();
            dismissDialog();
        }
    }

    /**
     * Releases the view fields bound in show. It does not close the dialog, so call dismiss first
     * if it is showing.
     */
    public void unbind() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void stopLockScreenService() {
        LockScreenService.stop(context);
    }

    public void scheduleResizeBackground() {
        // new Handler() uses the calling thread's Looper, so this must run on a Looper thread such
        // as the main thread. After 250 ms the resize is posted once more to the container.
        new Handler().postDelayed(this::postResizeBackground, 250);
    }

}

/*
 * Shows a centered dialog explaining one weather warning type, with each of its levels as a
 * RecyclerView row holding a name, description, range, color and icon. The binding is inflated
 * once in the constructor. Each show call replaces any earlier dialog, sets the binding's root as
 * content, fills the rows through populateRows and then shows the dialog if DialogHelper allows
 * it. When ads are allowed, a LayoutOnceListener loads an ad after the container's first layout.
 * An EventBus CLOSE_DIALOG_WEATHER_WARNING event dismisses the dialog.
 */
package com.obralix.weather.ui.dialogs.weather_warning;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import helpers.DialogHelper;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.obralix.weather.helper.weatherwarning.HumidityWarning;
import com.obralix.weather.helper.weatherwarning.RainProbabilityWarning;
import com.obralix.weather.helper.weatherwarning.UvWarning;
import com.obralix.weather.helper.weatherwarning.WarningType;
import com.obralix.weather.ui.dialogs.BaseDialog;
import com.weather.airquality.utils.AirState;

import res.AppDimens;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import databinding.WeatherWarningExplainBinding;

import org.greenrobot.eventbus.ThreadMode;

import app.events.EventType;

import ads.AdsManager2;

import adapters.WarningAdapter;
import adapters.WarningRow;

public final class WeatherWarningExplainDialog extends BaseDialog {
    /**
     * Inflated once per instance and reached by LayoutOnceListener through getBinding.
     */
    private final WeatherWarningExplainBinding binding;
    private final FragmentActivity activity;

    public WeatherWarningExplainDialog(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
        WeatherWarningExplainBinding inflateBinding = WeatherWarningExplainBinding.inflate(activity.getLayoutInflater());
        binding = inflateBinding;
    }

    private void populateRows(WarningType warningType) {
        binding.tvTitle.setText(warningType.getTypeName());
        // Each call makes a new adapter and layout manager, so rows from an earlier call are not
        // kept.
        WarningAdapter adapter = new WarningAdapter();
        RecyclerView recyclerView = binding.rvWarnings;
        Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        List<WarningRow> rows = new ArrayList<>();
        // A WarningType with no case here leaves rows empty, and the list shows only the title.
        switch (warningType) {
            case AQI_INDEX:
                for (AirState airState : AirState.values()) {
                    rows.add(new WarningRow(airState.getNameRes(),
                            airState.getDescriptionForState(),
                            AirState.getRangeString(airState),
                            airState.getPrimaryColor(),
                            airState.getStatusDrawableRes()
                    ));
                }
                break;
            case HUMIDITY:
                for (HumidityWarning value : HumidityWarning.values()) {
                    // The range text joins the two range bounds with " - " and adds a percent
                    // sign, so bounds 30 and 60 give "30 - 60%".
                    rows.add(new WarningRow(value.getNameRes(),
                            value.getDescriptionRes(),
                            value.getRange().c() + " - " + value.getRange().d() + "%",
                            value.getColor(),
                            value.getIconRes()
                    ));
                }
                break;
            case RAIN_PROBABILITY:
                for (RainProbabilityWarning value : RainProbabilityWarning.values()) {
                    rows.add(new WarningRow(value.getNameRes(),
                            value.getDescriptionRes(),
                            value.getRange().c() + " - " + value.getRange().d() + "%",
                            value.getColor(),
                            value.getIconRes()
                    ));
                }
                break;
            case UV:
                for (UvWarning value : UvWarning.values()) {
                    // UV levels supply their own range text instead of being built from bounds.
                    rows.add(new WarningRow(value.getNameRes(),
                            value.getDescriptionRes(),
                            value.getRangeText(),
                            value.getColor(),
                            value.getIconRes()
                    ));
                }
                break;
        }
        adapter.setData(rows);
    }

    public final void show(WarningType warningType, Runnable onDialogDismiss) {
        FragmentActivity context = getActivity();

        if (context != null) {
            // The old dialog's dismiss listener is cleared first, so dismissing it here does not
            // run the earlier caller's onDialogDismiss.
            Dialog oldDialog = getDialog();
            if (oldDialog != null) {
                oldDialog.setOnDismissListener(null);
            }
            if (getDialog() != null) {
                Dialog mDialog = getDialog();
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
            Dialog dialog = new Dialog(context);
            // Window features have to be requested before setContentView below.
            dialog.requestWindowFeature(1);
            dialog.setCanceledOnTouchOutside(true);
            if (dialog.getWindow() != null) {
                Window window = dialog.getWindow();
                // A transparent background leaves only the layout's own background visible.
                window.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                // copyFrom keeps the current window attributes, and only width, height and gravity
                // are overridden.
                layoutParams.copyFrom(window.getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;
                window.setAttributes(layoutParams);
            }
            dialog.setContentView(binding.getRoot());
            setDialog(dialog);

            ViewGroup.LayoutParams params = binding.layoutContent.getLayoutParams();
            if (params != null) {
                // The content width is the screen width minus the margin converted by dp2px; a
                // 1080-pixel screen and a converted margin of 96 leave 984.
                params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(context.getResources().getDimension(AppDimens.dialogMargin));
                binding.layoutContent.setLayoutParams(params);
            }

            // Rows are filled after the content view is set and before the dialog is shown.
            populateRows(warningType);

            // If DialogHelper refuses, the dialog stays built and stored but is never shown, and
            // no dismiss or ad listener is attached.
            if (DialogHelper.canShowDialog(context)) {
                if (getDialog() != null) {
                    Dialog dialog1 = getDialog();
                    if (dialog1 != null) {
                        dialog1.show();
                    }
                    Dialog dialog2 = getDialog();
                    if (dialog2 != null) {
                        // The dismiss listener is attached after show and runs onDialogDismiss
                        // only when one was given.
                        dialog2.setOnDismissListener(dialogInterface -> {
                            if (onDialogDismiss != null) {
                                onDialogDismiss.run();
                            }
                        });
                    }
                }

                if (AdsManager2.getInstance().canShowAds()) {
                    // A new flag for each show, so each attached listener loads at most one ad.
                    AtomicBoolean handled = new AtomicBoolean(false);
                    binding.adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutOnceListener(handled, this));
                }
            }
        }
    }

    /**
     * Package-private so LayoutOnceListener can reach the ad container.
     */
    WeatherWarningExplainBinding getBinding() {
        return binding;
    }

    /**
     * Runs on the main thread under EventBus. The base handling runs first, then
     * CLOSE_DIALOG_WEATHER_WARNING closes the dialog through dismissDialog.
     */
    @Override
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherEvent(EventType event) {
        super.onWeatherEvent(event);
        if (event == EventType.CLOSE_DIALOG_WEATHER_WARNING) {
            dismissDialog();
        }
    }
}

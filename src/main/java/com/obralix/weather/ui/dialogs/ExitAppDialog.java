/*
 * Shows an exit confirmation alert with an embedded banner ad and a checkbox, and finishes the
 * activity shortly after the user confirms. show registers this object as a lifecycle observer of
 * the activity and inflates the layout. It hands the ad container to the exit-dialog banner from
 * AdsManager2 with adListener attached, then shows the dialog. adListener switches between the
 * placeholder view and the ad container as the ad loads, fails or closes. When the dialog is
 * dismissed, dismissListener2 removes the observer, unregisters adListener and clears the banner's
 * container; onDestroy dismisses the dialog and drops any pending finish.
 */
package com.obralix.weather.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdView;

import ads.banner.AdHolder;
import ads.banner.BannerAd;

import ads.AdsManager2;

import app.state.AnalyticsHelper;
import app.analytics.GpsDialogEvent;

import app.AppContainer;

import app.extensions.ViewExtKt;

import res.AppIds;
import res.AppLayouts;
import res.AppStrings;

import utils.UiHelper;

public final class ExitAppDialog implements DefaultLifecycleObserver {
    private AlertDialog dialog;
    /**
     * Holds the BannerAd from AdsManager2.getBannerExitDialog, or null when there is none; it is
     * not a dismiss listener.
     */
    private BannerAd dismissListener;
    private ViewGroup adContainer;
    private View adView;
    /**
     * Runs the delayed finish on the main thread; dismiss() clears all of its pending posts.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AppCompatActivity activity;

    /**
     * Works even when no dialog exists or it is already hidden, and it always cancels a finish
     * still waiting in the handler.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Keeps the dialog from staying attached to a destroyed activity and cancels a finish
        // scheduled in the last 150 ms.
        DefaultLifecycleObserver.super.onDestroy(owner);
        dismiss();
    }

    private final AdHolder adListener = new AdHolder() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // After the ad closes, the placeholder comes back and the container is hidden.
            if (adView != null) {
                ViewExtKt.setVisible(adView);
            }
            if (adContainer != null) {
                ViewExtKt.setGone(adContainer);
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // Hides the placeholder, makes the banner's ad view visible, destroys it when it is an
            // AdView, and then asks the banner to load again.
            if (adView != null) {
                ViewExtKt.setGone(adView);
            }
            if (dismissListener != null) {
                View admobView = dismissListener.adView;
                if (admobView != null) {
                    ViewExtKt.setVisible(admobView);
                    if (admobView instanceof AdView adview) {
                        adview.destroy();
                    }
                    dismissListener.loadAd();
                }
            }
        }

        @Override
        public void onAdFailed() {
            super.onAdFailed();
            // On failure the container is emptied and hidden and the placeholder is shown instead.
            if (adView != null) {
                ViewExtKt.setVisible(adView);
            }
            if (adContainer != null) {
                adContainer.removeAllViews();
                ViewExtKt.setGone(adContainer);
            }
        }
    };

    public void show(AppCompatActivity activity) {
        // Kept so that dismissListener2 can remove this observer from the same activity's
        // lifecycle.
        this.activity = activity;
        if (activity != null) {
            activity.getLifecycle().addObserver(this);
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(AppStrings.exit_app_title);
        final LayoutInflater layoutInflater = activity.getLayoutInflater();
        final View dialogView = layoutInflater.inflate(AppLayouts.dialog_exit_app, null);

        // findViewById returns null when an id is missing from the layout; the ad callbacks check
        // both fields before use.
        adContainer = dialogView.findViewById(AppIds.ad_container);
        adView = dialogView.findViewById(AppIds.ad_placeholder);
        if (adView != null) {
            ViewExtKt.setVisible(adView);
        }

        // When no banner is available, the placeholder simply stays visible.
        dismissListener = AdsManager2.getInstance().getBannerExitDialog();
        if (dismissListener != null) {
            dismissListener.setAdListener(adListener);
            dismissListener.show(adContainer);
        }

        final CheckBox chb = dialogView.findViewById(AppIds.never_ask_again_checkbox);
        chb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Saves the inverse of the check state on every toggle: checking the box stores false
            // for showing the GPS dialog, unchecking stores true.
            AppContainer.Companion.getInstance().getWeatherProviderFor(activity).setShowEnableGpsDialog(!isChecked);
            if (isChecked) {
                AnalyticsHelper.logEvent(GpsDialogEvent.ENABLE_GPS_DIALOG_NEVER_ASK_AGAIN_CHECK);
            } else {
                AnalyticsHelper.logEvent(GpsDialogEvent.ENABLE_GPS_DIALOG_NEVER_ASK_AGAIN_UNCHECK);
            }
        });

        dialogBuilder.setView(dialogView);
        // Dismissing here first fires dismissListener2's cleanup; the activity then finishes 150
        // ms later.
        dialogBuilder.setPositiveButton(AppStrings.action_exit, (dialog, which) -> {
            AnalyticsHelper.logEvent(GpsDialogEvent.ENABLE_GPS_DIALOG_YES);
            this.dialog.dismiss();
            finishAfterDelay(activity);
        });
        dialogBuilder.setNegativeButton(AppStrings.cancel, (dialog, which) -> {
            AnalyticsHelper.logEvent(GpsDialogEvent.ENABLE_GPS_DIALOG_CANCEL);
            dialog.cancel();
        });

        final AlertDialog alertDialog = dialogBuilder.create();
        // Attached before show, so the cleanup runs however the dialog closes, including cancel
        // and external dismiss() calls.
        alertDialog.setOnDismissListener(dismissListener2);
        alertDialog.setOnShowListener(dialog -> {
            // this.dialog is assigned before show() below, so this check passes when the listener
            // fires from this method.
            if (this.dialog != null) {
                Button buttonNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                buttonNegative.setTextColor(UiHelper.INSTANCE.getAccentColor(activity));
            }
        });

        this.dialog = alertDialog;
        this.dialog.show();
    }

    /**
     * Undoes what show set up: the lifecycle observer, the ad listener registration and the
     * banner's container reference.
     */
    private final DialogInterface.OnDismissListener dismissListener2 = dialog -> {
        ComponentActivity componentActivity = activity;
        if (componentActivity != null) {
            Lifecycle lifecycle = componentActivity.getLifecycle();
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
        }
        if (dismissListener != null) {
            dismissListener.unregister(adListener);
        }
        if (adContainer != null) {
            if (dismissListener != null) {
                dismissListener.setAdContainer(null);
            }
        }
    };

    private void finishAfterDelay(Activity activity) {
        // The 150 ms wait can be cancelled: a dismiss() or onDestroy within that window removes
        // the post, so the activity is not finished.
        handler.postDelayed(() -> finishActivity(activity), 150);
    }

    private void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * false before the first show and after the dialog is dismissed.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}

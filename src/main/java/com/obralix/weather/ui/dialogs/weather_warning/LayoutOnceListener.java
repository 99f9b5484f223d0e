/*
 * Loads an ad into a WeatherWarningExplainDialog's ad container on the first global layout pass,
 * then unregisters itself from the view tree observer.
 */
package com.obralix.weather.ui.dialogs.weather_warning;

import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicBoolean;

import ads.AdManager;

class LayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AtomicBoolean handled;
    final WeatherWarningExplainDialog dialog;

    LayoutOnceListener(AtomicBoolean handled, WeatherWarningExplainDialog dialog) {
        this.handled = handled;
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        // getAndSet lets only the first pass through, even if another layout pass fires before the
        // removal takes effect.
        if (!handled.getAndSet(true)) {
            dialog.getBinding().adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            AdManager.getInstance().showAd(dialog.getBinding().adContainer);
        }
    }
}

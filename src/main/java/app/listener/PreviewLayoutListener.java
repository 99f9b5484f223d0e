/*
 * After the first global layout of a weather warning list dialog's container, removes itself and
 * has the ads manager place a native ad in that container.
 */
package app.listener;

import ads.AdsManager2;

import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AtomicBoolean handled;
    public final WeatherWarningListDialog listDialog;

    public PreviewLayoutListener(AtomicBoolean handled, WeatherWarningListDialog listDialog) {
        this.handled = handled;
        this.listDialog = listDialog;
    }

    @Override
    public final void onGlobalLayout() {
        // The atomic getAndSet lets exactly one layout callback through; every later one finds the
        // flag already true and returns.
        if (!handled.getAndSet(true)) {
            WeatherWarningListDialog listDialog = this.listDialog;
            listDialog.binding.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            AdsManager2.getInstance().showNativeAdDialog(listDialog.binding.container);
        }
    }
}

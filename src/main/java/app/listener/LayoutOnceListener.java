/*
 * Waits for the first global layout of a weather warning dialog's container, then unregisters
 * itself and asks the ads manager to show a native ad in that container.
 */
package app.listener;

import ads.AdsManager2;

import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AtomicBoolean handled;
    public final WeatherWarningDialog warningDialog;

    public LayoutOnceListener(AtomicBoolean handled, WeatherWarningDialog warningDialog) {
        this.handled = handled;
        this.warningDialog = warningDialog;
    }

    @Override
    public final void onGlobalLayout() {
        // getAndSet flips the flag and returns its old value, so only the first callback that sees
        // false proceeds; later layout passes do nothing.
        if (!handled.getAndSet(true)) {
            WeatherWarningDialog warningDialog = this.warningDialog;
            warningDialog.binding.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            AdsManager2.getInstance().showNativeAdDialog(warningDialog.binding.container);
        }
    }
}

/*
 * Reacts to banner ad events for an ExitDialogHost by switching between its placeholder view and
 * its ad container. On load it hides the placeholder, shows and resumes the host's ad view and
 * attaches it to the container. On close or failure it shows the placeholder again and hides the
 * container. All three callbacks read the host's fields when the event arrives, and a null field
 * just skips its step.
 */
package app.permission;

import android.view.View;
import android.view.ViewGroup;

import ads.banner.AdHolder;
import ads.banner.BannerAd;

import adview.AdsIdMerger;

import app.extensions.ViewExtKt;

import com.google.android.gms.ads.BaseAdView;

public final class AdViewCallbacks extends AdHolder {
    public final ExitDialogHost owner;

    public AdViewCallbacks(ExitDialogHost owner) {
        super();
        this.owner = owner;
    }

    @Override // ads.banner.AdHolder
    public final void onAdLoaded() {
        ExitDialogHost exitDialogHost = this.owner;
        BannerAd bannerAd = exitDialogHost.bannerAd;
        // Nothing changes unless the host already holds a banner whose ad view exists, so the
        // placeholder stays as it was until then.
        if (bannerAd != null) {
            BaseAdView realAdView = bannerAd.adView;
            if (realAdView != null) {
                View view = exitDialogHost.placeholderView;
                if (view != null) {
                    ViewExtKt.setInvisible(view);
                }
                ViewExtKt.setVisible(realAdView);
                realAdView.resume();
                realAdView.resume();
                // The container is given the ad view only after it is made visible and resumed.
                AdsIdMerger.attachTo(exitDialogHost.adContainer, realAdView);
            }
        }
    }

    @Override // ads.banner.AdHolder
    public final void onAdClosed() {
        ExitDialogHost exitDialogHost = this.owner;
        View view = exitDialogHost.placeholderView;
        if (view != null) {
            ViewExtKt.setVisible(view);
        }
        ViewGroup viewGroup = exitDialogHost.adContainer;
        if (viewGroup != null) {
            // Unlike onAdFailed, the closed ad's views are removed from the container before it is
            // hidden.
            viewGroup.removeAllViews();
            ViewExtKt.setGone(viewGroup);
        }
    }

    @Override // ads.banner.AdHolder
    public final void onAdFailed() {
        ExitDialogHost exitDialogHost = this.owner;
        View view = exitDialogHost.placeholderView;
        if (view != null) {
            ViewExtKt.setVisible(view);
        }
        ViewGroup viewGroup = exitDialogHost.adContainer;
        if (viewGroup != null) {
            ViewExtKt.setGone(viewGroup);
        }
    }
}

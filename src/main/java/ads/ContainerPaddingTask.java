/*
 * AdHolder whose ad-loaded hook gives the container 20 pixels of top and bottom padding, resetting
 * left and right to zero; a null container is skipped.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;

import ads.banner.AdHolder;

public final class ContainerPaddingTask extends AdHolder {
    public final ViewGroup container;

    public ContainerPaddingTask(ViewGroup container) {
        this.container = container;
    }

    @Override
    public final void onAdLoaded() {
        View view = container;
        if (view != null) {
            view.setPadding(0, 20, 0, 20);
        }
    }
}

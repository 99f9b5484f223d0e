/*
 * Calls validateToggleChange(false) on its RealtimeNotificationFragment on every click, matching
 * GenericClickListener with type 0.
 */
package app.listeners;

import android.view.View;

public final class HideClickListener implements View.OnClickListener {
    public final RealtimeNotificationFragment fragment;

    public HideClickListener(RealtimeNotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.validateToggleChange(false);
    }
}

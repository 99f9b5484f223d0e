/*
 * Lets accessibility services dismiss a transient bottom bar. When the node is set up, it keeps
 * the original delegate's node contents and adds a dismiss action with the dismissable flag. When
 * that action is performed, it calls the bar's a(); every other action goes to the base class.
 */
package app.snackbar;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import app.viewtree.AccessibilityDelegateBase;

import accessibility.AccessibilityNodeWrapper;

public final class SnackbarAccessibilityDelegate extends AccessibilityDelegateBase {
    public final BaseTransientBottomBar bar;

    public SnackbarAccessibilityDelegate(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, @NonNull AccessibilityNodeWrapper info) {
        AccessibilityNodeInfo nodeInfo = info.nodeInfo;
        // The original delegate fills the node first, so the additions below extend its contents
        // rather than replace them.
        originalDelegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
        info.addAction(AccessibilityNodeInfo.ACTION_DISMISS);
        nodeInfo.setDismissable(true);
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (action == AccessibilityNodeInfo.ACTION_DISMISS) {
            bar.a();
            // Returning true reports the dismiss as handled, so the base class never sees it.
            return true;
        }
        return super.performAccessibilityAction(host, action, args);
    }
}

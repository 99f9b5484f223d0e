/*
 * Base for dialogs tied to a host activity. The constructor adds the object as a lifecycle
 * observer on the UI thread. The lifecycle's create event registers it with the default EventBus,
 * and its destroy event unregisters it and closes the dialog. Subclasses store the shown Dialog
 * through setDialog. A CLOSE_ALL_DIALOG event closes the dialog unless a single skip was armed,
 * and dismissDialog also removes the lifecycle observer.
 */
package com.obralix.weather.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.events.EventType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDialog implements DefaultLifecycleObserver {
    private FragmentActivity activity;
    private Dialog dialog;
    /**
     * Guards against adding or removing the observer twice. It is set inside the posted UI-thread
     * task, not when the task is queued.
     */
    private boolean isLifecycleRegistered;

    public BaseDialog(FragmentActivity activity) {
        this.activity = activity;
        registerSelf();
    }

    private void registerSelf() {
        if (isLifecycleRegistered) return;
        Activity activity1 = this.activity;
        if (activity1 != null) {
            // Posted through runOnUiThread because Lifecycle observers must be added on the main
            // thread.
            activity1.runOnUiThread(() -> addLifecycleObserver(BaseDialog.this));
        }
    }

    private void unregisterSelf() {
        if (!isLifecycleRegistered) return;
        Activity activity1 = this.activity;
        if (activity1 != null) {
            activity1.runOnUiThread(() -> removeLifecycleObserver(BaseDialog.this));
        }
    }

    private static void removeLifecycleObserver(BaseDialog _this) {
        try {
            _this.isLifecycleRegistered = false;
            ComponentActivity compActivity = _this.activity;
            if (compActivity != null) {
                Lifecycle lifecycle = compActivity.getLifecycle();
                if (lifecycle != null) {
                    lifecycle.removeObserver(_this);
                }
            }
        } catch (Exception ignored) {
        }
    }

    private static void addLifecycleObserver(BaseDialog _this) {
        try {
            _this.isLifecycleRegistered = true;
            ComponentActivity compActivity = _this.activity;
            if (compActivity != null) {
                Lifecycle lifecycle = compActivity.getLifecycle();
                if (lifecycle != null) {
                    lifecycle.addObserver(_this);
                }
            }
        } catch (Exception ignored) {
        }
    }

    protected final FragmentActivity getActivity() {
        return activity;
    }

    public final void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    protected final Dialog getDialog() {
        return dialog;
    }

    protected final void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Returns false when no dialog has been set.
     */
    public final boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        // An observer added to a lifecycle that is already created still receives onCreate, so a
        // dialog built in a running activity registers here. The isRegistered check avoids
        // EventBus's error on registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Closing here keeps the dialog from outliving its activity.
        dismissDialog();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherEvent(EventType event) {
        if (event == EventType.CLOSE_ALL_DIALOG) {
            // The skip is used up by one CLOSE_ALL_DIALOG event; the next one closes the dialog
            // again.
            if (skipNextCloseAll) {
                skipNextCloseAll = false;
                return;
            }
            dismissDialog();
        }
    }

    /**
     * Dismisses the dialog if it is showing and stops observing the activity lifecycle.
     */
    public final void dismissDialog() {
        // The dialog is dismissed only while showing, but the observer is removed either way.
        if (isDialogShowing()) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        unregisterSelf();
    }

    /**
     * Set through setSkipNextCloseAll and cleared by onWeatherEvent.
     */
    private boolean skipNextCloseAll;
    public final void setSkipNextCloseAll(boolean enable) {
        skipNextCloseAll = enable;
    }
}

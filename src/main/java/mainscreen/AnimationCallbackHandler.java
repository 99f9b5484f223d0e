/*
 * Relays the start and end of an Animatable2 drawable animation to the main activity's UI thread.
 * The end posts a MainThreadRunnable carrying the drawable, and the start posts a
 * DelayedActionRunnable. Both go through runOnUiThread, which runs the task inline when already on
 * the main thread.
 */
package mainscreen;

import android.app.Activity;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import app.debugsettings.MainThreadRunnable;

import airquality.detail.DelayedActionRunnable;

import com.obralix.weather.ui.main.MainActivity;

public final class AnimationCallbackHandler extends Animatable2.AnimationCallback {
    public final MainActivity activity;

    public AnimationCallbackHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        Activity mainActivity = this.activity;
        mainActivity.runOnUiThread(new MainThreadRunnable(1, mainActivity, drawable));
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        super.onAnimationStart(drawable);
        Activity mainActivity = this.activity;
        mainActivity.runOnUiThread(new DelayedActionRunnable(mainActivity, 3));
    }
}

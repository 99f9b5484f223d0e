/*
 * Wraps the frame layout, whose root FrameLayout also serves as its content frame, so rootView and
 * contentFrame are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.obralix.weather.R;

import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout contentFrame;

    public FrameBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.contentFrame = frameLayout2;
    }

    @NonNull
    public static FrameBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The given group supplies layout params, but the view is not attached to it; the caller
        // adds it. The root must be a FrameLayout or the cast below throws.
        View inflate = layoutInflater.inflate(R.layout.frame, viewGroup, false);
        if (inflate == null) {
            throw new NullPointerException("rootView");
        }
        FrameLayout frameLayout = (FrameLayout) inflate;
        return new FrameBinding(frameLayout, frameLayout);
    }

    @Override
    @NonNull
    public final FrameLayout getRoot() {
        return this.rootView;
    }
}

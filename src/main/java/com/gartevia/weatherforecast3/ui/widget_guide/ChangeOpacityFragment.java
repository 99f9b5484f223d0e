/*
 * Lets the user pick the widget background opacity with a seek bar, previewing it on an image and
 * saving it on apply. onCreate captures the context, and onCreateView binds the views and loads
 * the stored opacity into both controls. onViewCreated makes the preview follow the bar. onApply
 * writes the value, shows a message and starts saveOpacityInBackground. Progress and opacity
 * differ by a factor of 100.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.wftab.weather.forecast.R;

import ta.ImageUtils2;
import kb.NetworkUtils;
import pa.WidgetPreferences;

public class ChangeOpacityFragment extends Fragment{

    @BindView(R.id.iv_background_preview)
    ImageView ivBackgroundPreview;
    @BindView(R.id.seek_bar_opacity)
    AppCompatSeekBar seekBarOpacity;

    Unbinder unbinder;
    private Context context;

    /**
     * Calls refresh only when needsRefresh reports true, and returns true either way, so the
     * result carries no outcome.
     */
    private Boolean saveOpacityIfNeeded() {
        if (ImageUtils2.needsRefresh(context)) {
            ImageUtils2.refresh(context);
        }
        return true;
    }

    public static ChangeOpacityFragment newInstance() {
        Bundle args = new Bundle();
        ChangeOpacityFragment fragment = new ChangeOpacityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void saveOpacityInBackground() {
        // saveOpacityIfNeeded enters the mb.b_2 chain as a method reference. This happens only
        // from onApply, after the new opacity has been stored.
        mb.b_2.d(this::saveOpacityIfNeeded)
                .g(jc.a_2.b())
                .e();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        seekBarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A progress of 75 gives an alpha of 0.75f.
                ivBackgroundPreview.setAlpha(seekBarOpacity.getProgress()/100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because onCreate precedes onCreateView, where context is first read.
        context = F0();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_change_widget_opacity, container, false);
        unbinder = ButterKnife.bind(this, view);

        // A stored 0.6 becomes progress 60, and the cast truncates, so 0.555 yields 55. The
        // listener does not exist yet, so the preview alpha is set directly on the next line.
        seekBarOpacity.setProgress((int) (WidgetPreferences.getOpacity(context) * 100));
        ivBackgroundPreview.setAlpha(WidgetPreferences.getOpacity(context));

        return view;
    }

    @Override
    public void j2() {
        super.j2();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_apply)
    void onApply() {
        // Uses the same scale as the preview, so progress 40 saves 0.4f.
        float opacity = seekBarOpacity.getProgress() / 100.0f;
        WidgetPreferences.setOpacity(context, opacity);
        NetworkUtils.showMessage(context, context.getString(R.string.msg_set_opacity_successfully));
        saveOpacityInBackground();
    }

    // Intentionally empty click handler for the container
    @OnClick(R.id.rl_container)
    void fakeClick() {

    }
}

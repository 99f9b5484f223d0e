/*
 * Shows a single guide step: its description text and its drawable. newInstance packs the
 * WidgetGuideStep into the arguments under "widgetGuide" and onCreate reads it back. onCreateView
 * binds the views and onViewCreated fills them, so the step must be restored before the view is
 * created.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.wftab.weather.forecast.R;

import logging.AppLogger;

public class PagerWidgetGuideItem extends Fragment{
    @BindView(R.id.iv_step_of_guide)
    AppCompatImageView ivStepOfGuide;
    @BindView(R.id.tv_step_description)
    TextView tvStepDescription;
    private WidgetGuideStep guideStep;

    public static PagerWidgetGuideItem newInstance(WidgetGuideStep guideStep) {
        Bundle args = new Bundle();
        // The step travels as a Parcelable in the arguments, so it is available again when the
        // fragment is recreated from them.
        args.putParcelable("widgetGuide", guideStep);
        PagerWidgetGuideItem fragment = new PagerWidgetGuideItem();
        fragment.setArguments(args);
        return fragment;
    }

    Unbinder unbinder;

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvStepDescription.setText(guideStep.description);
        loadStepImage(F0(), guideStep.imageResId, ivStepOfGuide);
    }

    /**
     * Loads the drawable id through Glide at Priority.IMMEDIATE, and res is also passed to f0 and
     * l of the options.
     */
    public void loadStepImage(Context context, int res, ImageView imageView) {
        try {
            o2.g_2 options = new o2.g_2()
                    .j()
                    .f0(res)
                    .l(res)
                    .g0(Priority.IMMEDIATE);

            Glide.with(context)
                    .load(res)
                    .apply(options)
                    .into(imageView);

        } catch (Exception e) {
            // Any exception while building or starting the load is logged and swallowed, which
            // leaves the image view as it was.
            AppLogger.logException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, guideStep stays null.
        if (getArguments() != null)
            guideStep = getArguments().getParcelable("widgetGuide");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_widget_guide_item, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void j2() {
        super.j2();
        unbinder.unbind();
    }
}

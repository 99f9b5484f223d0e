/*
 * Shows a four-step, swipeable guide to the app widgets, with a circle indicator and a next
 * button. onCreateView inflates the layout and binds the views. onViewCreated builds the step
 * list, hands it to WidgetGuidePagerAdapter and ties the indicator to the pager. Each page
 * selection or next tap then re-runs updateNextButton. The guideSteps list is shared by the
 * adapter, the button logic and the click handler, and all three judge the last page by its size.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gartevia.weatherforecast3.ui.customviews.CirclePageIndicatorLockScreen;
import com.wftab.weather.forecast.R;

import java.util.ArrayList;
import java.util.List;

public class AppWidgetsGuideFragment extends Fragment{

    @BindView(R.id.pager_widget_guide)
    ViewPager pagerWidgetGuide;
    @BindView(R.id.circle_pager)
    CirclePageIndicatorLockScreen circlePager;
    @BindView(R.id.tv_next_guide)
    TextView tvNextGuide;
    @BindView(R.id.iv_next_guide)
    AppCompatImageView ivNextGuide;
    private WidgetGuidePagerAdapter adapter;
    /**
     * The same list instance goes to the adapter, so it is refilled in place rather than replaced.
     */
    private List<WidgetGuideStep> guideSteps = new ArrayList<>();

    private void addGuideSteps() {
        // Clearing first stops a recreated view from appending a second set; without it the list
        // would hold 8 steps and the last-page index would become 7.
        guideSteps.clear();
        guideSteps.add(new WidgetGuideStep(B1(R.string.lbl_guide_app_widgets_step_0), R.drawable.guide_step_0));
        guideSteps.add(new WidgetGuideStep(B1(R.string.lbl_guide_app_widgets_step_1), R.drawable.guide_step_1));
        guideSteps.add(new WidgetGuideStep(B1(R.string.lbl_guide_app_widgets_step_2), R.drawable.guide_step_2));
        guideSteps.add(new WidgetGuideStep(B1(R.string.lbl_guide_app_widgets_step_3), R.drawable.guide_step_3));
    }

    public static AppWidgetsGuideFragment newInstance() {
        Bundle args = new Bundle();
        AppWidgetsGuideFragment fragment = new AppWidgetsGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Unbinder unbinder;

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        circlePager.setStrokeColor(Color.BLUE);
        circlePager.setFillColor(Color.BLUE);

        addGuideSteps();

        adapter = new WidgetGuidePagerAdapter(p().getSupportFragmentManager(), guideSteps);
        pagerWidgetGuide.setAdapter(adapter);
        circlePager.setViewPager(pagerWidgetGuide);
        // The pager starts on item 0, so the button is set once here rather than waiting for
        // onPageSelected.
        updateNextButton(0);

        pagerWidgetGuide.c(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                updateNextButton(position);
            }
        });
    }

    /**
     * With four steps, only position 3 gets the "got it" text and the check icon, while positions
     * 0 to 2 get "next" and the arrow. An empty list gives size - 1 = -1, which no position
     * matches.
     */
    private void updateNextButton(int position) {
        if (position == guideSteps.size() - 1) {
            tvNextGuide.setText(B1(R.string.lbl_ok_got_it));
            ivNextGuide.setImageResource(R.drawable.ic_check_black_24dp);
        }
        else {
            tvNextGuide.setText(B1(R.string.lbl_next));
            ivNextGuide.setImageResource(R.drawable.ic_arrow_right_black_24dp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_widget_guide, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void j2() {
        super.j2();
        unbinder.unbind();
    }

    @OnClick(R.id.ll_next_page)
    void onNextGuide() {
        // On the last step the tap calls onBackPressed on the object returned by p(). Otherwise
        // the pager moves one page on, e.g. 1 to 2, and the resulting page selection updates the
        // button.
        if (pagerWidgetGuide.getCurrentItem() ==  guideSteps.size() -1) {
            p().onBackPressed();
        } else {
            pagerWidgetGuide.setCurrentItem(pagerWidgetGuide.getCurrentItem() + 1);
        }
    }

    // Intentionally empty click handler for the container
    @OnClick(R.id.rl_container)
    void fakeClick() {

    }
}

/*
 * Shows a full-width dialog without a title, holding a HomeWidgetView that offers widgets for the
 * given widget id, city, address and weather. The view binding is inflated once in the
 * constructor, and showDialog makes its root the dialog content. The dialog is shown first; then
 * the widget view is set up, given a listener and told to load widgets. The listener logs swipe,
 * add and more-widgets events with the A/B variant name inside the event name, and the add and
 * more actions dismiss the dialog.
 */
package com.obralix.weather.ui.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import abtest.AbTestManager;

import app.state.AnalyticsHelper;
import app.analytics.AnalyticsEvent;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.obralix.weather.ui.home.sub_view.HomeWidgetView;
import com.obralix.norterio.models.Address;
import com.obralix.norterio.models.weather.WeatherEntity;

import helpers.DialogHelper;

import databinding.DialogSuggestAddWidgetBinding;

import res.AppDimens;

import app.widget2.WidgetUtils;

public final class SuggestAddWidgetDialog extends BaseDialog {
    private final FragmentActivity hostActivity;
    private final DialogSuggestAddWidgetBinding binding;

    public SuggestAddWidgetDialog(FragmentActivity activity) {
        super(activity);
        this.hostActivity = activity;
        // Inflated without a parent; showDialog attaches its root to the dialog.
        DialogSuggestAddWidgetBinding inflate = DialogSuggestAddWidgetBinding.inflate(activity.getLayoutInflater());
        this.binding = inflate;
    }

    public final void showDialog(int appWidgetId, final long cityId, Address address, WeatherEntity weather) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside closes it; unlike the permission dialogs, this one can be cancelled.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Color 0 is fully transparent, so only the layout's own background is drawn.
            window.setBackgroundDrawable(new ColorDrawable(0));
            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // copyFrom keeps the window's existing attributes; only width MATCH_PARENT (-1),
            // height WRAP_CONTENT (-2) and centred gravity change.
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = -1;
            layoutParams.height = -2;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }

        dialog.setContentView(binding.getRoot());
        // Stored before the show check so that getDialog() is non-null there and in the listener's
        // dismiss calls.
        setDialog(dialog);
        final ViewGroup.LayoutParams layoutParams1 = binding.container.getLayoutParams();
        if (layoutParams1 != null) {
            // getDimension already returns pixels, and that value then goes through dp2px; e.g. 16
            // at density 2 becomes 32, leaving 1048 of a 1080-pixel screen.
            layoutParams1.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(activity.getResources().getDimension(AppDimens.dialog_horizontal_margin));
            binding.container.setLayoutParams(layoutParams1);
        }

        if (DialogHelper.canShowDialog(activity) && getDialog() != null) {
            getDialog().show();
        }

        HomeWidgetView.Listener widgetListener = new HomeWidgetView.Listener() {

            @Override
            public void onSwipeWidget() {
                AnalyticsEvent swipeAction = AnalyticsEvent.SWIPE_WIDGET;
                // Each call overwrites the name on the shared AnalyticsEvent constant, appending the
                // current A/B variant.
                swipeAction.setEventName("swipeWidget_" + AbTestManager.Companion.getInstance().getVariantName());
                AnalyticsHelper.logEvent(swipeAction, null);
            }

            @Override
            public void onAddWidget(Class widgetClass) {
                // The name becomes addWidget_<widget key>_<variant>, overwriting the name on the
                // shared constant just as onSwipeWidget does.
                AnalyticsEvent addWidgetAction = AnalyticsEvent.ADD_WIDGET;
                addWidgetAction.setEventName("addWidget_" + WidgetUtils.INSTANCE.getWidgetKey(widgetClass) + "_" + AbTestManager.Companion.getInstance().getVariantName());
                AnalyticsHelper.logEvent(addWidgetAction, null);
                // Adding a widget or opening more widgets closes the dialog; swiping leaves it
                // open.
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }

            @Override
            public void onMoreWidgets() {
                String eventName = "moreWidgets_" + AbTestManager.Companion.getInstance().getVariantName();
                AnalyticsEvent moreAction = AnalyticsEvent.MORE_WIDGET;
                moreAction.setEventName(eventName);
                AnalyticsHelper.logEvent(moreAction, null);
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        };

        // Runs after the dialog is shown, so the widgets load into a view that is already visible.
        binding.homeWidgetView.setup(activity, appWidgetId, cityId, address, weather, "DIALOG_SUGGEST_ADD_WIDGET");
        binding.homeWidgetView.setOnListener(widgetListener);
        binding.homeWidgetView.loadWidgets();
    }
}

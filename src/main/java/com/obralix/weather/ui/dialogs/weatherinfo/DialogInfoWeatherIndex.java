/*
 * Shows a popup with the sub-title, summary text and icon of a home detail view, with a banner ad
 * below them. The constructor inflates the layout binding once. showDialog then wraps that
 * binding's root in a new Android Dialog, fills it, widens the container and shows it through the
 * dialog stored in the base class.
 */
package com.obralix.weather.ui.dialogs.weatherinfo;

import android.app.Dialog;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ScreenUtils;
import com.obralix.weather.ui.dialogs.BaseDialog;
import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView;

import ads.AdManager;
import app.AppContainer;
import databinding.DialogWeatherInfoBinding;
import provider.WeatherProvider;
import helpers.DialogHelper;

public final class DialogInfoWeatherIndex extends BaseDialog {

    private final ItemHomeDetailView detailView;
    private final DialogWeatherInfoBinding binding;
    private final WeatherProvider weatherSource;

    public DialogInfoWeatherIndex(FragmentActivity activity, ItemHomeDetailView view) {
        super(activity);
        this.detailView = view;
        AppContainer appContainer = AppContainer.Companion.getInstance();
        weatherSource = appContainer.getWeatherProvider(activity);
        DialogWeatherInfoBinding inflate = DialogWeatherInfoBinding.inflate(activity.getLayoutInflater());
        binding = inflate;
    }

    /**
     * Does nothing when the base dialog has no activity. The dialog is stored with setDialog
     * before the show step, which reads it back through getDialog. It is shown only when
     * DialogHelper.canShowDialog allows it for the activity.
     */
    public final void showDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Dialog dialog = new Dialog(activity);
            DialogHelper.setupWindow(dialog);
            dialog.setContentView(binding.getRoot());

            binding.tvSubTitle.setText(detailView.getSubTitle());
            binding.tvSummary.setText(detailView.getSummary());
            binding.ivIcon.setImageResource(detailView.getIcon());

            ViewGroup.LayoutParams layoutParams = binding.container.getLayoutParams();
            if(layoutParams != null){
                // Width is the screen width in pixels less 20, so 1080 gives 1060. It is applied
                // only when the container already has layout params.
                layoutParams.width = ScreenUtils.getScreenWidth() - 20;
                binding.container.setLayoutParams(layoutParams);
            }

            AdManager.getInstance().showBannerAd(binding.adContainer);

            setDialog(dialog);

            if (DialogHelper.canShowDialog(activity)) {
                Dialog dialog2 = getDialog();
                if (dialog2 != null) {
                    dialog2.show();
                }
            }
        }
    }
}

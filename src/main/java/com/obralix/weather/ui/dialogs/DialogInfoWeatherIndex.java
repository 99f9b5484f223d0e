/*
 * Shows a full-screen dialog with a transparent background that presents one home detail item's
 * subtitle, summary and icon. The view binding is inflated once in the constructor and reused by
 * showIndexDialog, which builds the Dialog, fills the views and stores the dialog in the base
 * class. The dialog is shown only if the activity has reached at least the STARTED state.
 */
package com.obralix.weather.ui.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ScreenUtils;
import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView;

import container.ContainerManager;

import databinding.DialogInfoWeatherIndexBinding;

import helper.ActivityHelper;

import provider.HelperProvider;

public final class DialogInfoWeatherIndex extends BaseDialog {
   private final DialogInfoWeatherIndexBinding binding;
   /**
    * Looked up from the HelperProvider singleton for the given activity.
    */
   private final ActivityHelper indexHelper;
   private final ItemHomeDetailView homeDetailView;

   public DialogInfoWeatherIndex(FragmentActivity activity, ItemHomeDetailView view) {
      super(activity);
      this.homeDetailView = view;
      this.indexHelper = HelperProvider.Companion.getInstance().getHelper(activity);
      // Inflated with the activity's inflater and not attached to any parent.
      DialogInfoWeatherIndexBinding inflated = DialogInfoWeatherIndexBinding.inflate(activity.getLayoutInflater());
      this.binding = inflated;
   }

   public final void showIndexDialog() {
      ComponentActivity activity = this.getActivity();
      // Nothing happens when the base class holds no activity.
      if (activity != null) {
         Dialog dialog = new Dialog(activity);
         // Feature 1 is no-title, and it must be requested before setContentView.
         dialog.requestWindowFeature(1);
         Window window = dialog.getWindow();
         if (window != null) {
            // Colour 0 is fully transparent, so only the inflated layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            // -1 is MATCH_PARENT for both sizes, and gravity 17 centres the window.
            params.width = -1;
            params.height = -1;
            params.gravity = 17;
            window.setAttributes(params);
         }

         dialog.setContentView(this.binding.getRoot());
         DialogInfoWeatherIndexBinding views = this.binding;
         views.tvSubTitle.setText(this.homeDetailView.getSubTitle());
         views.tvSummary.setText(this.homeDetailView.getSummary());
         views.ivIcon.setImageResource(this.homeDetailView.getIcon());
         ViewGroup.LayoutParams layoutParams = views.layoutContent.getLayoutParams();
         if (layoutParams != null) {
            // Screen width in pixels minus 20, e.g. 1080 becomes 1060.
            layoutParams.width = ScreenUtils.getScreenWidth() - 20;
            views.layoutContent.setLayoutParams(layoutParams);
         }

         // Hands the container view to the shared ContainerManager instance.
         ContainerManager.getInstance().showIn(views.container);
         // Stored first so getDialog below returns this dialog.
         setDialog(dialog);
         // Below STARTED the dialog is kept but not shown.
         if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            Dialog shownDialog = this.getDialog();
            if (shownDialog != null) {
               shownDialog.show();
            }
         }
      }

   }
}

package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravalor.theme.customview.themeview.ThemeBackgroundView;

/**
 * Holds the views of an inflated layout with a RelativeLayout root. innerToolbarInc is a nested
 * binding for an included toolbar.
 */
public final class DetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ToolbarContentBinding innerToolbarInc;

  @NonNull
  public final AppCompatImageView ivCloudiness;

  @NonNull
  public final AppCompatImageView ivRain;

  @NonNull
  public final AppCompatImageView ivWind;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView rcvDetail;

  @NonNull
  public final TextView txtValueCloudiness;

  @NonNull
  public final TextView txtValueHumidity;

  @NonNull
  public final AppCompatTextView txtValueRain;

  @NonNull
  public final TextView txtValueSpeedWind;

  @NonNull
  public final TextView txtValueUV;

  @NonNull
  public final TextView txtValueVisibility;

  @NonNull
  public final TextView txtValuepressNoSea;

  @NonNull
  public final TextView txtfeelLike;

  /**
   * Takes fifteen positional arguments, most of them TextViews. inflate passes them in exactly
   * this order, so adding or reordering a parameter means updating that call to match.
   */
  public DetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolbarContentBinding innerToolbarInc, @NonNull AppCompatImageView ivCloudiness,
      @NonNull AppCompatImageView ivRain, @NonNull AppCompatImageView ivWind,
      @NonNull LinearLayout llContainer, @NonNull RecyclerView rcvDetail,
      @NonNull TextView txtValueCloudiness, @NonNull TextView txtValueHumidity,
      @NonNull AppCompatTextView txtValueRain, @NonNull TextView txtValueSpeedWind,
      @NonNull TextView txtValueUV, @NonNull TextView txtValueVisibility,
      @NonNull TextView txtValuepressNoSea, @NonNull TextView txtfeelLike) {
    this.rootView = rootView;
    this.innerToolbarInc = innerToolbarInc;
    this.ivCloudiness = ivCloudiness;
    this.ivRain = ivRain;
    this.ivWind = ivWind;
    this.llContainer = llContainer;
    this.rcvDetail = rcvDetail;
    this.txtValueCloudiness = txtValueCloudiness;
    this.txtValueHumidity = txtValueHumidity;
    this.txtValueRain = txtValueRain;
    this.txtValueSpeedWind = txtValueSpeedWind;
    this.txtValueUV = txtValueUV;
    this.txtValueVisibility = txtValueVisibility;
    this.txtValuepressNoSea = txtValuepressNoSea;
    this.txtfeelLike = txtfeelLike;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up each view in a fixed order, so the exception names the first required view that is
   * absent. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the inflated layout itself rather than parent. It is
    // attached by hand below.
    View root = inflater.inflate(2131492942, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = 2131296612;
      View innerToolbarInc = ViewBindings.findChildViewById(root, id);
      if (innerToolbarInc == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding before the remaining lookups run.
      ToolbarContentBinding binding_innerToolbarInc = ToolbarContentBinding.bind(innerToolbarInc);

      id = 2131296681;
      AppCompatImageView ivCloudiness = ViewBindings.findChildViewById(root, id);
      if (ivCloudiness == null) {
        break missingId;
      }

      id = 2131296683;
      AppCompatImageView ivRain = ViewBindings.findChildViewById(root, id);
      if (ivRain == null) {
        break missingId;
      }

      id = 2131296684;
      AppCompatImageView ivWind = ViewBindings.findChildViewById(root, id);
      if (ivWind == null) {
        break missingId;
      }

      // ivBackground must exist for inflate to succeed, although it is not passed to the
      // constructor.
      id = 2131296744;
      ThemeBackgroundView ivBackground = ViewBindings.findChildViewById(root, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = 2131296780;
      LinearLayout llContainer = ViewBindings.findChildViewById(root, id);
      if (llContainer == null) {
        break missingId;
      }

      id = 2131297119;
      RecyclerView rcvDetail = ViewBindings.findChildViewById(root, id);
      if (rcvDetail == null) {
        break missingId;
      }

      id = 2131297326;
      TextView txtValueCloudiness = ViewBindings.findChildViewById(root, id);
      if (txtValueCloudiness == null) {
        break missingId;
      }

      id = 2131297327;
      TextView txtValueHumidity = ViewBindings.findChildViewById(root, id);
      if (txtValueHumidity == null) {
        break missingId;
      }

      // txtValueRain is looked up as AppCompatTextView to match its field type, while the other
      // values are plain TextViews.
      id = 2131297328;
      AppCompatTextView txtValueRain = ViewBindings.findChildViewById(root, id);
      if (txtValueRain == null) {
        break missingId;
      }

      id = 2131297329;
      TextView txtValueSpeedWind = ViewBindings.findChildViewById(root, id);
      if (txtValueSpeedWind == null) {
        break missingId;
      }

      id = 2131297332;
      TextView txtValueUV = ViewBindings.findChildViewById(root, id);
      if (txtValueUV == null) {
        break missingId;
      }

      id = 2131297338;
      TextView txtValueVisibility = ViewBindings.findChildViewById(root, id);
      if (txtValueVisibility == null) {
        break missingId;
      }

      id = 2131297340;
      TextView txtValuepressNoSea = ViewBindings.findChildViewById(root, id);
      if (txtValuepressNoSea == null) {
        break missingId;
      }

      id = 2131297341;
      TextView txtfeelLike = ViewBindings.findChildViewById(root, id);
      if (txtfeelLike == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup has passed. Any other
      // root type throws ClassCastException.
      return new DetailBinding((RelativeLayout) root, binding_innerToolbarInc, ivCloudiness,
          ivRain, ivWind, llContainer, rcvDetail, txtValueCloudiness, txtValueHumidity, txtValueRain,
          txtValueSpeedWind, txtValueUV, txtValueVisibility, txtValuepressNoSea, txtfeelLike);
    }
    // id holds the ID of the failed lookup, and getResourceName turns it into a readable name for
    // the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

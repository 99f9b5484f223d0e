/*
 * Inflates the global_forecast_card layout and binds it in one step, with all child lookups inside
 * inflate. Eight children must be present, but the binding keeps only four of them, under field
 * names that differ from their ids.
 */
package app.ui.binding;

import com.obralix.weather.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ForecastCardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * The field icon receives the first image argument, and title and subtitle receive the two text
   * views. The second image argument is not stored by any field.
   */
  public ForecastCardBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView view, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public final RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForecastCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.global_forecast_card, parent, false);
    if (attachToParent) {
      // The root joins the parent before any lookup, so if a required child is missing, the
      // exception is thrown with the view already attached.
      parent.addView(root);
    }
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnLocation;
      AppCompatImageView btnLocation = ViewBindings.findChildViewById(root, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(root, id);
      if (icon == null) {
        break missingId;
      }

      // imgInfo, layoutLocation, scrollTextLocation and temp are only checked for presence. None
      // of them is passed to the constructor.
      id = R.id.imgInfo;
      AppCompatImageView imgInfo = ViewBindings.findChildViewById(root, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.layoutLocation;
      LinearLayout layoutLocation = ViewBindings.findChildViewById(root, id);
      if (layoutLocation == null) {
        break missingId;
      }

      id = R.id.scrollTextLocation;
      ScrollView scrollTextLocation = ViewBindings.findChildViewById(root, id);
      if (scrollTextLocation == null) {
        break missingId;
      }

      id = R.id.temp;
      TextView temp = ViewBindings.findChildViewById(root, id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(root, id);
      if (tvLocation == null) {
        break missingId;
      }

      // The btnLocation view becomes the icon field, the view with id icon goes to the second
      // image parameter, title stays title, and tvLocation becomes subtitle. The cast needs a
      // RelativeLayout root.
      return new ForecastCardBinding((RelativeLayout) root, btnLocation, icon, title, tvLocation);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

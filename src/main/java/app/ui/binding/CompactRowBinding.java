/*
 * Wraps an already-inflated row whose root is a LinearLayout. bind is the only factory here, so
 * callers inflate the layout themselves or receive it as an included view. bind requires four
 * children to be present but keeps only the divider and the description text, and it reuses the
 * root for a second field.
 */
package app.ui.binding;

import com.obralix.weather.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CompactRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout llDescription;

  @NonNull
  public final AppCompatTextView tvLabelRainAmount;

  public CompactRowBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout llDescription, @NonNull AppCompatTextView tvLabelRainAmount) {
    this.rootView = rootView;
    this.divider = divider;
    this.llDescription = llDescription;
    this.tvLabelRainAmount = tvLabelRainAmount;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompactRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // previewLayout and readMoreLayout are only checked for presence. Neither is stored, yet if
      // either is absent bind still throws.
      id = R.id.previewLayout;
      LinearLayoutCompat previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.readMoreLayout;
      LinearLayoutCompat readMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (readMoreLayout == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The root also fills the llDescription field, so llDescription and rootView are the same object.
      LinearLayout root = (LinearLayout) rootView;

      // The view with id tvDescription is stored in the field tvLabelRainAmount.
      return new CompactRowBinding(root, divider, root, tvDescription);
    }
    // id holds the lookup that broke out of the block, and it is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a row with a LinearLayoutCompat root holding an icon, a title and a value. bind looks the
 * three up in that order and throws, naming the first missing id. Otherwise it passes them to the
 * constructor, whose parameter order (icon, titleText, valueText) differs from the order the
 * fields are declared in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class ValueItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView titleText;

  /**
   * valueText must be passed last. The TextView argument just before it is a different view of the
   * same type.
   */
  public ValueItemBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView icon,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.titleText = titleText;
    this.icon = icon;
    this.rootView = rootView;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ValueItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      // Arguments line up with the constructor: the two TextViews go title first, then value, so
      // titleText gets title_text and valueText gets value_text.
      return new ValueItemBinding((LinearLayoutCompat) rootView, icon, titleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

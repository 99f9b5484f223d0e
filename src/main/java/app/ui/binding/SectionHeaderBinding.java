/*
 * Binds section_header. inflate creates the tree and calls bind, which wraps the included section
 * view in a WeatherItemBinding and finds the label text view, so this binding nests another
 * binding instead of holding the section's raw view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class SectionHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WeatherItemBinding section;

  @NonNull
  public final AppCompatTextView label;

  public SectionHeaderBinding(@NonNull LinearLayout rootView, @NonNull WeatherItemBinding section,
      @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.section = section;
    this.label = label;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached, so the parent only supplies layout params. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.section;
      View section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }
      // The nested bind runs as soon as section is found, before label is looked up. Its result,
      // not the raw view, is what the section field stores.
      WeatherItemBinding binding_section = WeatherItemBinding.bind(section);
      id = R.id.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }
      // The layout root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new SectionHeaderBinding((LinearLayout) rootView, binding_section, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

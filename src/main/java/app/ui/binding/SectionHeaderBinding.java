package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

/**
 * A LinearLayout root holding a nested binding and one label.
 */
public final class SectionHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This field is another binding, not a View. Reach its views through that binding's own fields.
   */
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
  public final View getRoot() {
    return rootView;
  }
}

package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final TextView tvMainValue;

  @NonNull
  public final TextView tvValue;

  /**
   * tvMainValue comes before tvValue. Both are TextViews, so swapped arguments compile but bind
   * the wrong views.
   */
  public TextPairBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull TextView tvMainValue, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvMainValue = tvMainValue;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

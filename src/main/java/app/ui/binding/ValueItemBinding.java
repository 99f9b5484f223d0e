package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ValueItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvValue;

  /**
   * tvValue must be passed last. The TextView argument just before it is a different view of the
   * same type.
   */
  public ValueItemBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView ivIcon,
      @NonNull TextView textview, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * rootView and itemContainer are separate fields of the same ConstraintLayout type. Only the
 * constructor argument order decides which view each refers to.
 */
public final class RadioItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageThumbnail;

  @NonNull
  public final AppCompatImageView imageIcon;

  @NonNull
  public final RadioButton radioSelect;

  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final TextView labelText;

  public RadioItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageThumbnail, @NonNull AppCompatImageView imageIcon,
      @NonNull RadioButton radioSelect, @NonNull ConstraintLayout itemContainer,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.imageThumbnail = imageThumbnail;
    this.imageIcon = imageIcon;
    this.radioSelect = radioSelect;
    this.itemContainer = itemContainer;
    this.labelText = labelText;
  }

  /**
   * getRoot exposes rootView, never itemContainer.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}

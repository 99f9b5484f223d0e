/*
 * Binding for the radio_item2 layout: a ConstraintLayout root with thumbnail, icon, radio button,
 * inner container and label. inflate builds the layout and hands it to bind. bind fetches each
 * child by id and throws with the id's name when one is absent, so a binding from inflate or bind
 * holds all five views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class RadioItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageThumbnail;

  @NonNull
  public final AppCompatImageView imageIcon;

  @NonNull
  public final RadioButton radioSelect;

  /**
   * A ConstraintLayout found below the root by its own id, separate from rootView.
   */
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

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent only supplies layout params here; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.radio_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so an absent child throws while the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static RadioItemBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookups run in constructor order and the first null breaks out with id still naming it; e.g.
    // an absent radio_select is reported after thumbnail and icon were found.
    missingId: {
      id = R.id.image_thumbnail;
      ShapeableImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }
      id = R.id.image_icon;
      AppCompatImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }
      id = R.id.radio_select;
      RadioButton radioSelect = ViewBindings.findChildViewById(rootView, id);
      if (radioSelect == null) {
        break missingId;
      }
      id = R.id.item_container;
      ConstraintLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new RadioItemBinding2((ConstraintLayout) rootView, imageThumbnail, imageIcon, radioSelect, itemContainer, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds item_icon_two_text, a LinearLayout root holding a close icon and two TextViews. inflate
 * creates the layout and passes it to bind, which finds bt_close_content, bt_header_action and
 * secondary_text in that order. bind throws on the first one absent, so a successful bind yields
 * three non-null children plus the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class ItemIconTwoTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btCloseContent;

  @NonNull
  public final TextView btHeaderAction;

  @NonNull
  public final TextView secondaryText;

  /**
   * btHeaderAction and secondaryText share the type TextView. Swapping them compiles but binds the
   * text to the wrong view.
   */
  public ItemIconTwoTextBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btCloseContent, @NonNull TextView btHeaderAction,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.btCloseContent = btCloseContent;
    this.btHeaderAction = btHeaderAction;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconTwoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, the call returns the item's own root, which bind must cast;
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.item_icon_two_text, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconTwoTextBinding bind(@NonNull View rootView) {
    // id remembers the current lookup, so after a break it names the missing view in the message.
    int id;
    missingId: {
      id = R.id.bt_close_content;
      AppCompatImageView btCloseContent = ViewBindings.findChildViewById(rootView, id);
      if (btCloseContent == null) {
        break missingId;
      }
      id = R.id.bt_header_action;
      TextView btHeaderAction = ViewBindings.findChildViewById(rootView, id);
      if (btHeaderAction == null) {
        break missingId;
      }
      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemIconTwoTextBinding((LinearLayout) rootView, btCloseContent, btHeaderAction, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

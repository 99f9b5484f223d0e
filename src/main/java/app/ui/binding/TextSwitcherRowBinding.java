/*
 * Binds text_switcher_row. inflate builds the tree and passes the root to bind, which finds an
 * inner LinearLayout container, an icon, a TextSwitcher and two text views and keeps them in final
 * fields. The first missing child stops bind with a NullPointerException naming its id, so a
 * returned binding has all five views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class TextSwitcherRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextSwitcher switcher;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  public TextSwitcherRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatImageView icon, @NonNull TextSwitcher switcher, @NonNull TextView text1,
      @NonNull TextView text2) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.switcher = switcher;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextSwitcherRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached, so the parent only gives layout params. If attachToParent
    // is true, parent must be non-null, and the root is added before bind runs.
    View root = inflater.inflate(R.layout.text_switcher_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextSwitcherRowBinding bind(@NonNull View rootView) {
    // Checks run in the order container, icon, switcher, text1, text2, and id holds the current
    // one. For example, a missing switcher gives a message naming R.id.switcher, and text1 and
    // text2 go unchecked.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.switcher;
      TextSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }
      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }
      // The container and the root are both LinearLayouts but different views, since the lookup
      // only searches below the root. The cast needs a LinearLayout root.
      return new TextSwitcherRowBinding((LinearLayout) rootView, container, icon, switcher, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

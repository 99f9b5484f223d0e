/*
 * Binds the header row layout item_header to its three children under a RelativeLayout root.
 * inflate builds the layout and delegates to bind, which looks up the icon, then the title, then
 * viewLine by ID. bind throws on the first one absent, and only when all three are found does it
 * call the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

/**
 * Header row with an icon, a title and a plain View held as viewLine.
 */
public final class ItemHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final View viewLine;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * viewLine is the last argument, after titleText, which differs from the field order.
   */
  public ItemHeaderBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView iconView,
      @NonNull AppCompatTextView titleText, @NonNull View viewLine) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the header's own root, which bind casts;
    // attaching, when asked for, is done separately below.
    View root = inflater.inflate(R.layout.item_header, parent, false);
    // A true attachToParent with a null parent fails inside addView, because addView is called on
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so the error message names the missing view, for example one
    // ending in id/view_line when only that line is absent.
    int id;
    missingId: {
      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }
      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ItemHeaderBinding((RelativeLayout) rootView, iconView, titleText, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

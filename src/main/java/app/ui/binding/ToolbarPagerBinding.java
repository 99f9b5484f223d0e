/*
 * Inflates activity_toolbar_pager and binds it in one step inside inflate, with no separate bind.
 * Four children are required, and three are stored under names that differ from their ids: tvTitle
 * becomes title, tvSubtitle becomes subtitle, and viewPager2 becomes pager.
 */
package app.ui.binding;

import com.obralix.weather.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarPagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final ViewPager2 pager;

  public ToolbarPagerBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.title = title;
    this.subtitle = subtitle;
    this.pager = pager;
  }

  @Override
  @NonNull
  public final RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarPagerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching the view, so the parent only supplies layout
    // params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_toolbar_pager, parent, false);
    if (attachToParent) {
      // Attachment happens before the lookups, so a missing child throws after the root is already
      // in the parent.
      parent.addView(root);
    }
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(root, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(root, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. The arguments follow the constructor's order:
      // toolbar, title, subtitle, pager.
      return new ToolbarPagerBinding((RelativeLayout) root, toolbar, tvTitle, tvSubtitle,
          viewPager2);
    }
    // id still holds the lookup that broke out, for example R.id.viewPager2 when only the pager is
    // missing.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

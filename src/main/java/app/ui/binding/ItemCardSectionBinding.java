/*
 * Holds the views of a card section under a LinearLayoutCompat root: a more button, a title, a
 * navigation icon, a progress bar, an overlay and a card for a web view. bind finds each child by
 * ID, throws on the first one absent, and passes the found views to the constructor. The
 * constructor also stores three of them a second time under other names (ivRefresh, titleText,
 * container). Callers therefore reach the same view objects through either name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.obralix.weather.ui.view.CommonMoreButtonView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class ItemCardSectionBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final AppCompatImageView imageActionNavigation;

  @NonNull
  public final CommonMoreButtonView btMore;

  /**
   * Same object as titleText.
   */
  @NonNull
  public final AppCompatTextView nameTextView;

  /**
   * Same object as container.
   */
  @NonNull
  public final CardView cardWebview;

  @NonNull
  public final ProgressBar loadingProgressBar;

  /** The same views as imageActionNavigation and nameTextView. */
  @NonNull
  public final AppCompatImageView ivRefresh;

  @NonNull
  public final AppCompatTextView titleText;

  /** The card that holds the radar web view, as the today page names it. */
  @NonNull
  public final CardView container;

  /**
   * Arguments do not follow the field order: btMore is first, imageActionNavigation third and nameTextView
   * last. Every argument must be non-null, as annotated.
   */
  public ItemCardSectionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CommonMoreButtonView btMore, @NonNull CardView cardWebview,
      @NonNull AppCompatImageView imageActionNavigation, @NonNull ProgressBar loadingProgressBar,
      @NonNull View overlayView, @NonNull AppCompatTextView nameTextView) {
    this.rootView = rootView;
    this.cardWebview = cardWebview;
    this.loadingProgressBar = loadingProgressBar;
    this.btMore = btMore;
    this.imageActionNavigation = imageActionNavigation;
    this.overlayView = overlayView;
    this.nameTextView = nameTextView;
    // The aliases are assigned from the constructor arguments rather than looked up again, so each
    // alias and its original field refer to one view object.
    this.ivRefresh = imageActionNavigation;
    this.titleText = nameTextView;
    this.container = cardWebview;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardSectionBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so after a break it names the view that was
    // absent.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path below, and only a
    // full set of six views reaches the return. If both card_webview and overlay_view are absent,
    // the error names card_webview, because it is checked first.
    missingId: {
      id = R.id.bt_more;
      CommonMoreButtonView btMore = ViewBindings.findChildViewById(rootView, id);
      if (btMore == null) {
        break missingId;
      }
      id = R.id.card_webview;
      CardView cardWebview = ViewBindings.findChildViewById(rootView, id);
      if (cardWebview == null) {
        break missingId;
      }
      id = R.id.image_action_navigation;
      AppCompatImageView imageActionNavigation = ViewBindings.findChildViewById(rootView, id);
      if (imageActionNavigation == null) {
        break missingId;
      }
      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }
      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }
      id = R.id.name_text_view;
      AppCompatTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ItemCardSectionBinding((LinearLayoutCompat) rootView, btMore, cardWebview, imageActionNavigation, loadingProgressBar, overlayView, nameTextView);
    }
    // getResourceName turns the numeric ID into its full resource name, ending in id/ plus the
    // view name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

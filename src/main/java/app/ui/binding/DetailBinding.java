/*
 * Collects the views of one detail layout into final fields. inflate does the inflation and every
 * lookup itself, in a single pass. It checks each required id in turn and breaks out at the first
 * missing view, then throws with that id's resource name; otherwise it builds the binding from the
 * views it found. The toolbar include is bound before the remaining lookups run, and rootLayout is
 * never looked up: the constructor sets it to the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravalor.theme.customview.themeview.ThemeBackgroundView;

/**
 * Holds the views of an inflated layout with a RelativeLayout root. toolbarBinding is a nested
 * binding for an included toolbar.
 */
public final class DetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ToolbarContentBinding toolbarBinding;

  @NonNull
  public final AppCompatImageView ivPrevMonth;

  @NonNull
  public final AppCompatImageView ivNextMonth;

  @NonNull
  public final AppCompatImageView ivMoonPhase;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView humidityText;

  @NonNull
  public final AppCompatTextView dewPointText;

  @NonNull
  public final TextView windText;

  @NonNull
  public final TextView dewPointValue;

  @NonNull
  public final TextView visibilityText;

  @NonNull
  public final TextView feelsLikeValue;

  @NonNull
  public final TextView feelsLikeText;

  public DetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolbarContentBinding toolbarBinding, @NonNull AppCompatImageView ivPrevMonth,
      @NonNull AppCompatImageView ivNextMonth, @NonNull AppCompatImageView ivMoonPhase,
      @NonNull LinearLayout container, @NonNull RecyclerView list,
      @NonNull TextView cityText, @NonNull TextView humidityText,
      @NonNull AppCompatTextView dewPointText, @NonNull TextView windText,
      @NonNull TextView dewPointValue, @NonNull TextView visibilityText,
      @NonNull TextView feelsLikeValue, @NonNull TextView feelsLikeText) {
    this.rootView = rootView;
    // rootLayout aliases the root, so both fields hold the same RelativeLayout and getRoot returns
    // that object too.
    this.rootLayout = rootView;
    this.toolbarBinding = toolbarBinding;
    this.ivPrevMonth = ivPrevMonth;
    this.ivNextMonth = ivNextMonth;
    this.ivMoonPhase = ivMoonPhase;
    this.container = container;
    this.list = list;
    this.cityText = cityText;
    this.humidityText = humidityText;
    this.dewPointText = dewPointText;
    this.windText = windText;
    this.dewPointValue = dewPointValue;
    this.visibilityText = visibilityText;
    this.feelsLikeValue = feelsLikeValue;
    this.feelsLikeText = feelsLikeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * There is no separate bind step in this class: a view tree inflated elsewhere can be wrapped
   * only by calling the public constructor with every view in the right order.
   */
  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the parent only supplies LayoutParams.
    // Attaching happens in addView, and the binding still points at the inflated root, not at the
    // parent.
    View root = inflater.inflate(2131492942, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // id is reassigned before every lookup, which is what lets the code after the labeled block
      // report the view that actually failed.
      id = 2131296612;
      View toolbarBinding = ViewBindings.findChildViewById(root, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // The include is bound as soon as it is found, so a failure inside it is raised before any
      // later view of this layout is checked.
      ToolbarContentBinding binding_innerToolbarInc = ToolbarContentBinding.bind(toolbarBinding);

      id = 2131296681;
      AppCompatImageView ivPrevMonth = ViewBindings.findChildViewById(root, id);
      if (ivPrevMonth == null) {
        break missingId;
      }

      id = 2131296683;
      AppCompatImageView ivNextMonth = ViewBindings.findChildViewById(root, id);
      if (ivNextMonth == null) {
        break missingId;
      }

      id = 2131296684;
      AppCompatImageView ivMoonPhase = ViewBindings.findChildViewById(root, id);
      if (ivMoonPhase == null) {
        break missingId;
      }

      id = 2131296744;
      ThemeBackgroundView ivBackground = ViewBindings.findChildViewById(root, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = 2131296780;
      LinearLayout container = ViewBindings.findChildViewById(root, id);
      if (container == null) {
        break missingId;
      }

      id = 2131297119;
      RecyclerView list = ViewBindings.findChildViewById(root, id);
      if (list == null) {
        break missingId;
      }

      id = 2131297326;
      TextView cityText = ViewBindings.findChildViewById(root, id);
      if (cityText == null) {
        break missingId;
      }

      id = 2131297327;
      TextView humidityText = ViewBindings.findChildViewById(root, id);
      if (humidityText == null) {
        break missingId;
      }

      // dewPointText is looked up as AppCompatTextView to match its field type, while the other
      // values are plain TextViews.
      id = 2131297328;
      AppCompatTextView dewPointText = ViewBindings.findChildViewById(root, id);
      if (dewPointText == null) {
        break missingId;
      }

      id = 2131297329;
      TextView windText = ViewBindings.findChildViewById(root, id);
      if (windText == null) {
        break missingId;
      }

      id = 2131297332;
      TextView dewPointValue = ViewBindings.findChildViewById(root, id);
      if (dewPointValue == null) {
        break missingId;
      }

      id = 2131297338;
      TextView visibilityText = ViewBindings.findChildViewById(root, id);
      if (visibilityText == null) {
        break missingId;
      }

      id = 2131297340;
      TextView feelsLikeValue = ViewBindings.findChildViewById(root, id);
      if (feelsLikeValue == null) {
        break missingId;
      }

      id = 2131297341;
      TextView feelsLikeText = ViewBindings.findChildViewById(root, id);
      if (feelsLikeText == null) {
        break missingId;
      }

      // Argument order must match the constructor's. cityText, humidityText, windText and the
      // value views are all TextViews, so a swap compiles and binds the wrong view. The root cast
      // throws ClassCastException unless the root is a RelativeLayout.
      return new DetailBinding((RelativeLayout) root, binding_innerToolbarInc, ivPrevMonth,
          ivNextMonth, ivMoonPhase, container, list, cityText, humidityText, dewPointText,
          windText, dewPointValue, visibilityText, feelsLikeValue, feelsLikeText);
    }
    // Runs only after a break. id still holds the value set just before the failed lookup; for
    // example, it holds the windText id if that view alone is absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

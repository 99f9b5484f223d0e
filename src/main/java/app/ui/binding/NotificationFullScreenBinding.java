/*
 * Holds the views of the notification_full_screen layout, whose root is a ScrollView, as public
 * final fields. The only entry point is inflate, which inflates the layout with no parent and
 * passes the root to the private constructor. The constructor then looks up every field with
 * findViewById on that root. There is no bind method and no inflate overload that takes a parent,
 * so each instance owns a freshly inflated, detached view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obralix.weather.R;

/** Views of the full-screen daily/tomorrow notification card (notification_full_screen). */
public final class NotificationFullScreenBinding implements ViewBinding {
  /**
   * Root of the inflated tree. Callers must add it to a window or container themselves, since
   * inflate never attaches it.
   */
  @NonNull public final ScrollView rootView;
  @NonNull public final TextView tvAddress;
  @NonNull public final TextView tvTemperature;
  @NonNull public final TextView tvSummary;
  @NonNull public final LinearLayout warningLayout;
  @NonNull public final TextView titleText;
  @NonNull public final ImageView toggleIcon;
  /**
   * The fields typed as View, from here through speechButton, accept whatever widget class the
   * layout uses for those ids. Callers can set click listeners on them but need a cast for
   * class-specific methods.
   */
  @NonNull public final View actionButton;
  @NonNull public final View multiActionButton;
  @NonNull public final View settingsButton;
  @NonNull public final View warningButton;
  @NonNull public final View detailButton;
  @NonNull public final View speechButton;
  /**
   * These TextView-typed fields take findViewById's generic result, so the layout must use a
   * TextView or a subclass for their ids, or construction throws ClassCastException.
   */
  @NonNull public final TextView notificationActionButton;
  @NonNull public final TextView notificationButton;
  @NonNull public final TextView humidityButton;
  @NonNull public final TextView airQualityButton;

  /**
   * Each lookup runs findViewById on the root, which checks the root itself and then its whole
   * subtree, and stores the result as returned. The order of the assignments does not matter
   * because none depends on another.
   */
  private NotificationFullScreenBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
    tvAddress = rootView.findViewById(R.id.tvAddress);
    tvTemperature = rootView.findViewById(R.id.tvTemperature);
    tvSummary = rootView.findViewById(R.id.tvSummary);
    warningLayout = rootView.findViewById(R.id.warningLayout);
    titleText = rootView.findViewById(R.id.titleText);
    toggleIcon = rootView.findViewById(R.id.toggleIcon);
    actionButton = rootView.findViewById(R.id.actionButton);
    multiActionButton = rootView.findViewById(R.id.multiActionButton);
    settingsButton = rootView.findViewById(R.id.settingsButton);
    warningButton = rootView.findViewById(R.id.warningButton);
    detailButton = rootView.findViewById(R.id.detailButton);
    speechButton = rootView.findViewById(R.id.speechButton);
    notificationActionButton = rootView.findViewById(R.id.notificationActionButton);
    notificationButton = rootView.findViewById(R.id.notificationButton);
    humidityButton = rootView.findViewById(R.id.humidityButton);
    airQualityButton = rootView.findViewById(R.id.airQualityButton);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent gives the root no layout params from a container. The cast
    // requires the layout's root element to be a ScrollView.
    return new NotificationFullScreenBinding((ScrollView) inflater.inflate(R.layout.notification_full_screen, null, false));
  }
}

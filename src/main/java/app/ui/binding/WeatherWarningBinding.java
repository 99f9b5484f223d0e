/*
 * Binds the weather_warning layout: inflate builds it and passes it to bind, which looks up
 * thirteen child views by id in a fixed order and throws on the first one absent. The constructor
 * stores them and fills three alias fields, ivExpand, tvShortMessage and tvReadMore, with the same
 * objects as ivArrow, tvTextPreview and btMore, so either name reaches one view. Every field is
 * non-null once a binding exists, and nothing is looked up again after bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;
import com.obralix.weather.ui.custom.WeatherWarningStatusView;

public final class WeatherWarningBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    /**
     * Typed as plain View, as is viewChart, so the layout may use any view class for these ids.
     */
    @NonNull
    public final View viewDivider;

    @NonNull
    public final TextView tvTextPreview;

    @NonNull
    public final View viewChart;

    @NonNull
    public final TextView btMore;

    @NonNull
    public final LinearLayout layoutOriginMsg;

    @NonNull
    public final TextView tvOriginal;

    @NonNull
    public final LinearLayout layoutHeader;

    /**
     * Two fields share one declaration; both are required and come from separate lookups in bind.
     */
    @NonNull
    public final ImageView ivWarningIcon, ivOriginMessageIcon;

    @NonNull
    public final TextView tvTitle, tvDetail;

    @NonNull
    public final WeatherWarningStatusView warningStatusView;

    /** The names MainActivity uses for the arrow, the preview and the more button. */
    @NonNull
    public final ImageView ivExpand;

    /**
     * These take no constructor parameter of their own. They are tvTextPreview and btMore, so text
     * or listeners set through one name show through the other.
     */
    @NonNull
    public final TextView tvShortMessage, tvReadMore;

    /**
     * Takes the root plus thirteen views; the three alias fields are filled from parameters
     * already given, never from lookups of their own.
     */
    private WeatherWarningBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow, @NonNull View viewDivider, @NonNull TextView tvTextPreview, @NonNull View viewChart, @NonNull TextView btMore, @NonNull LinearLayout layoutOriginMsg, @NonNull TextView tvOriginal,
            @NonNull LinearLayout layoutHeader, @NonNull ImageView ivWarningIcon, @NonNull ImageView ivOriginMessageIcon,
            @NonNull TextView tvTitle, @NonNull TextView tvDetail,
            @NonNull WeatherWarningStatusView warningStatusView) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.viewDivider = viewDivider;
        this.tvTextPreview = tvTextPreview;
        this.viewChart = viewChart;
        this.btMore = btMore;
        this.layoutOriginMsg = layoutOriginMsg;
        this.tvOriginal = tvOriginal;
        this.layoutHeader = layoutHeader;
        this.ivWarningIcon = ivWarningIcon;
        this.ivOriginMessageIcon = ivOriginMessageIcon;
        this.tvTitle = tvTitle;
        this.tvShortMessage = tvTextPreview;
        this.tvDetail = tvDetail;
        this.warningStatusView = warningStatusView;
        // Together with tvShortMessage and tvReadMore, this makes the alias fields identical to
        // ivArrow, tvTextPreview and btMore. Changing a source here would point users of the alias
        // at a different view.
        this.ivExpand = ivArrow;
        this.tvReadMore = btMore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WeatherWarningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WeatherWarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes the root's layout params. The addView below does any attaching,
        // so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.weather_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherWarningBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the missing view. Lookups stop
        // at the first absent id, even if later ones are also absent.
        missingId: {
            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }
            id = R.id.view_divider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }
            id = R.id.tv_text_preview;
            TextView tvTextPreview = ViewBindings.findChildViewById(rootView, id);
            if (tvTextPreview == null) {
                break missingId;
            }
            id = R.id.view_chart;
            View viewChart = ViewBindings.findChildViewById(rootView, id);
            if (viewChart == null) {
                break missingId;
            }
            id = R.id.bt_more;
            TextView btMore = ViewBindings.findChildViewById(rootView, id);
            if (btMore == null) {
                break missingId;
            }
            id = R.id.layout_origin_msg;
            LinearLayout layoutOriginMsg = ViewBindings.findChildViewById(rootView, id);
            if (layoutOriginMsg == null) {
                break missingId;
            }
            id = R.id.tv_original;
            TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginal == null) {
                break missingId;
            }
            id = R.id.layout_header;
            LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutHeader == null) {
                break missingId;
            }
            id = R.id.iv_warning_icon;
            ImageView ivWarningIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivWarningIcon == null) {
                break missingId;
            }
            id = R.id.iv_origin_message_icon;
            ImageView ivOriginMessageIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivOriginMessageIcon == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_detail;
            TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvDetail == null) {
                break missingId;
            }
            id = R.id.warning_status_view;
            WeatherWarningStatusView warningStatusView = ViewBindings.findChildViewById(rootView, id);
            if (warningStatusView == null) {
                break missingId;
            }
            // The root must be a LinearLayout; another root type makes the cast throw
            // ClassCastException.
            return new WeatherWarningBinding((LinearLayout) rootView, ivArrow, viewDivider, tvTextPreview, viewChart, btMore, layoutOriginMsg, tvOriginal,
                    layoutHeader, ivWarningIcon, ivOriginMessageIcon, tvTitle, tvDetail, warningStatusView);
        }
        // Example: if the layout lacks view_chart, the first three lookups succeed and the fourth
        // breaks out with id = R.id.view_chart. The message then ends with that id's resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

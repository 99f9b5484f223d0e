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

public final class WeatherWarningBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivArrow;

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

    private WeatherWarningBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow, @NonNull View viewDivider, @NonNull TextView tvTextPreview, @NonNull View viewChart, @NonNull TextView btMore, @NonNull LinearLayout layoutOriginMsg, @NonNull TextView tvOriginal) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.viewDivider = viewDivider;
        this.tvTextPreview = tvTextPreview;
        this.viewChart = viewChart;
        this.btMore = btMore;
        this.layoutOriginMsg = layoutOriginMsg;
        this.tvOriginal = tvOriginal;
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
        View root = inflater.inflate(R.layout.weather_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherWarningBinding bind(@NonNull View rootView) {
        int id;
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
            return new WeatherWarningBinding((LinearLayout) rootView, ivArrow, viewDivider, tvTextPreview, viewChart, btMore, layoutOriginMsg, tvOriginal);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

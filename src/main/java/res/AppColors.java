package res;

import com.obralix.weather.R;

/** Color resources of the app, under the names its dialogs use. */
public final class AppColors {
    private AppColors() {}

    public static final int dialog_text = R.color.dialog_text;
}

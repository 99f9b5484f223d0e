package res;

import com.obralix.weather.R;

/** Layout resources of the app, under the names its dialogs use. */
public final class AppLayouts {
    private AppLayouts() {}

    public static final int dialog_exit_app = R.layout.dialog_exit_app;
}

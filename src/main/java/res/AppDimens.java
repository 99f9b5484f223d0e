package res;

import com.obralix.weather.R;

/** Dimen resources of the app, under the names its dialogs use. */
public final class AppDimens {
    private AppDimens() {}

    public static final int dialogMargin = R.dimen.dialogMargin;
    public static final int dialog_horizontal_margin = R.dimen.dialog_horizontal_margin;
    public static final int warningDialogMargin = R.dimen.warningDialogMargin;
}

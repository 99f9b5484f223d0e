package res;

import com.obralix.weather.R;

/** Id resources of the app, under the names its dialogs use. */
public final class AppIds {
    private AppIds() {}

    public static final int ad_container = R.id.ad_container;
    public static final int ad_placeholder = R.id.ad_placeholder;
    public static final int btnDone = R.id.btnDone;
    public static final int itemDateFormat = R.id.itemDateFormat;
    public static final int itemPrecipitation = R.id.itemPrecipitation;
    public static final int itemPressure = R.id.itemPressure;
    public static final int itemVisibility = R.id.itemVisibility;
    public static final int itemWindSpeed = R.id.itemWindSpeed;
    public static final int never_ask_again_checkbox = R.id.never_ask_again_checkbox;
}

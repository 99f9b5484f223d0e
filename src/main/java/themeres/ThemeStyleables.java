package themeres;

import com.obralix.weather.R;

/** Attribute sets of the theme views (R.styleable). */
public final class ThemeStyleables {
    private ThemeStyleables() {}

    public static final int[] BackgroundStyleable = R.styleable.ThemeBackgroundView;
    public static final int[] IconStyleable = R.styleable.ThemeIconImageView;
}

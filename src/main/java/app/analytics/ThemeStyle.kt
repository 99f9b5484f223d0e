/*
 * Names the clicks on the style screen as ClickEvents under the screen name "style", with an empty
 * popup name.
 */
package app.analytics

/** Clicks on the style screen: theme and icon set previews. */
enum class ThemeStyle(
    override var screenName: String,
    override var eventName: String,
    override var popupName: String = ""
) : ClickEvent {
    /**
     * The icon set clicks (3d, default, flat, line) come first, followed by one constant per theme
     * group. Each eventName is its constant's name in camel case.
     */
    STYLE_ICON_SET("style", "styleIconSet"),
    STYLE_ICON_SET_3D("style", "styleIconSet3d"),
    STYLE_ICON_SET_DEFAULT("style", "styleIconSetDefault"),
    STYLE_ICON_SET_FLAT("style", "styleIconSetFlat"),
    STYLE_ICON_SET_LINE("style", "styleIconSetLine"),
    STYLE_THEME_ART("style", "styleThemeArt"),
    STYLE_THEME_COLOR("style", "styleThemeColor"),
    STYLE_THEME_COUNTRY("style", "styleThemeCountry"),
    STYLE_THEME_EARTH("style", "styleThemeEarth"),
    STYLE_THEME_OCEAN("style", "styleThemeOcean"),
    STYLE_THEME_SKY("style", "styleThemeSky"),
    STYLE_THEME_URBAN("style", "styleThemeUrban");
}

/*
 * Turns a weather slug into an integer state code, then may flip certain codes to their negative
 * form depending on the hour. fromIcon and adjustWeatherState run the same path through
 * toStateCode, and a code that is already negative comes back unchanged.
 */
package app.image;

import org.jetbrains.annotations.Nullable;

/** Maps weather state slugs to integer state codes. */
public final class WeatherStateCodes {

  public static int toStateCode(@Nullable String state) {
    String slug = state;
    if (slug == null) {
      // Null maps to 3, the same code that cloudy and any unknown slug get.
      return 3;
    }
    switch (slug) {
      case "clear-night":
        return -1;
      case "clear-day":
        return 1;
      case "wind":
        return 2;
      case "tornado":
        return 12;
      case "partly-cloudy-night":
        return -4;
      case "partly-cloudy-day":
        return 4;
      case "cloudy":
        return 3;
      case "rain":
        return 5;
      case "fog":
        return 6;
      case "hazy":
        return 7;
      case "thunderstorm":
        return 8;
      case "hail":
        return 11;
      case "sleet":
        return 10;
      case "snow":
        return 9;
      default:
        // Unknown slugs map to the cloudy code.
        return 3;
    }
  }

  public static int fromIcon(int hour, @Nullable String icon, boolean nightTime) {
    return adjustWeatherState(hour, icon, nightTime);
  }

  /** Negates the codes 3, 9 and 10 for hours before 6 or from 19 on, unless the flag is set. */
  public static int adjustWeatherState(
      int hour, @Nullable String weatherState, boolean nightTime) {
    int code = toStateCode(weatherState);
    // A code that is already negative, such as -1 for clear-night, skips the hour check.
    if (code < 0) {
      return code;
    }
    // Example: hour 22 with snow and the flag false gives 9, which becomes -9; at hour 12 the code
    // stays 9.
    if (!nightTime
        && (code == 3 || code == 9 || code == 10)
        && (6 <= hour && hour < 19 ? false : true)) {
      if (code == 0) {
        throw new RuntimeException(
            "Kh\u00f4ng pha\u0309i state cu\u0309a weather");
      }
      return code >= 0 ? -code : code;
    }
    return code;
  }
}

/*
 * Colours each bar of an air-quality chart by turning the bar's value into an AirQualityLevel and
 * returning that level's colour. The dataset is built once with a fixed pollutant key and its
 * BarEntry list. When getLevelColor, an override of the ChartDataSet hook, is called with an
 * index, it reads that entry's value and chooses a scale by pollutant key. For most pollutants it
 * also chooses by the unit setting in the shared AirQualityCache singleton, then resolves the
 * colour through the application context. The unit setting is read on every call rather than
 * stored, so the same dataset shows new colours after that setting changes, without being rebuilt.
 */
package airquality;

import android.text.TextUtils;
import android.util.Pair;

import app.airquality.AirQualityLevel;
import app.airquality.ImperialThresholds;
import app.airquality.MetricThresholds;

import com.blankj.utilcode.util.Utils;

import chart.BarEntry;
import chart.ChartDataSet;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * A ChartDataSet that adds only a pollutant key and a per-entry colour rule; every entry in one
 * instance is coloured on the same pollutant's scale.
 */
public final class AirQualityAdapter extends ChartDataSet {
  /**
   * Picks the colour scale in getLevelColor: "aqi" matches only in exact case, "pollen" and "ar"
   * match in any case, and the remaining keys match in exact case, with any unmatched key falling
   * back to the PM2.5 tables.
   */
  public final String pollutant;

  /**
   * The key is fixed for the life of the dataset, so showing another pollutant means building a
   * new instance with its own entries.
   */
  public AirQualityAdapter(String pollutant, ArrayList<BarEntry> entries) {
    // The entry list is handed straight to the superclass, which owns it; getLevelColor reads
    // values back only through getEntryForIndex.
    super(null, entries);
    this.pollutant = pollutant;
  }

  /**
   * Works from one entry alone and keeps no state between calls, so it can be called for indexes
   * in any order. The index must be valid for getEntryForIndex, and the entry found must be a
   * BarEntry or the cast throws ClassCastException.
   */
  @Override
  public final int getLevelColor(final int index) {
    // Only the numeric value of the entry matters here; the unit flag below is read before the
    // branch even though only the per-pollutant tables use it.
    double pollutantValue = ((BarEntry) getEntryForIndex(index)).value;
    // unit system 0 selects the metric thresholds
    boolean isMetric = AirQualityCache.getInstance().aqiIndex == 0;

    // Left without an initializer: every branch below assigns it, and the default labels on both
    // switches make that certain for the compiler, so a new branch that forgets to assign it will
    // not compile.
    AirQualityLevel airQualityLevel;
    // TextUtils.equals is null-safe and case-sensitive, so only the exact key "aqi" takes this
    // path, and it uses fromPm25 in both unit systems.
    if (TextUtils.equals(pollutant, "aqi")) {
      airQualityLevel =
          AirQualityLevel.fromPm25(pollutantValue);
    } else {
      // Pollen bars always get the GOOD colour whatever their value.
      if ("pollen".equalsIgnoreCase(pollutant)) {
        airQualityLevel = AirQualityLevel.GOOD;
      } else if ("ar".equalsIgnoreCase(pollutant)) {
        // The "ar" scale skips MODERATE and the sensitive-groups level, and its bounds are
        // inclusive. For example, 3 gives GOOD, 3.5 gives UNHEALTHY, 9 gives VERY_UNHEALTHY and
        // 9.1 gives HAZARDOUS.
        if (pollutantValue <= 3) {
          airQualityLevel = AirQualityLevel.GOOD;
        } else if (pollutantValue <= 6) {
          airQualityLevel = AirQualityLevel.UNHEALTHY;
        } else if (pollutantValue <= 9) {
          airQualityLevel = AirQualityLevel.VERY_UNHEALTHY;
        } else {
          airQualityLevel = AirQualityLevel.HAZARDOUS;
        }
      } else {
        // Both unit systems handle the same six keys, each with five ranges tested in the same
        // order, so a change to one branch usually needs the matching change in the other.
        if (isMetric) {
          // A String switch throws NullPointerException on null, so a null pollutant passes the
          // two checks above and fails here; the case labels also match in exact case only.
          switch (pollutant) {
            case "co":
              // Ranges are tried from good to veryUnhealthy and the first match wins, so
              // overlapping table ranges resolve to the milder level. A value inside none of the
              // five ranges falls to HAZARDOUS.
              if (MetricThresholds.inRange(pollutantValue, MetricThresholds.CoLevels.good)) {
                airQualityLevel = AirQualityLevel.GOOD;
              } else if (MetricThresholds.inRange(pollutantValue, MetricThresholds.CoLevels.moderate)) {
                airQualityLevel = AirQualityLevel.MODERATE;
              } else if (MetricThresholds
                      .inRange(pollutantValue, MetricThresholds.CoLevels.unhealthySensitive)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY_FOR_SENSITIVE_GROUPS;
              } else if (MetricThresholds.inRange(pollutantValue, MetricThresholds.CoLevels.unhealthy)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY;
              } else if (MetricThresholds
                      .inRange(pollutantValue, MetricThresholds.CoLevels.veryUnhealthy)) {
                airQualityLevel = AirQualityLevel.VERY_UNHEALTHY;
              } else {
                airQualityLevel = AirQualityLevel.HAZARDOUS;
              }
              break;
            // Same five-step chain as carbon monoxide, fed by the O3 metric ranges.
            case "o3":
              if (MetricThresholds.inRange(pollutantValue, MetricThresholds.O3Levels.good)) {
                airQualityLevel = AirQualityLevel.GOOD;
              } else if (MetricThresholds.inRange(pollutantValue, MetricThresholds.O3Levels.moderate)) {
                airQualityLevel = AirQualityLevel.MODERATE;
              } else if (MetricThresholds
                      .inRange(pollutantValue, MetricThresholds.O3Levels.unhealthySensitive)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY_FOR_SENSITIVE_GROUPS;
              } else if (MetricThresholds.inRange(pollutantValue, MetricThresholds.O3Levels.unhealthy)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY;
              } else if (MetricThresholds
                      .inRange(pollutantValue, MetricThresholds.O3Levels.veryUnhealthy)) {
                airQualityLevel = AirQualityLevel.VERY_UNHEALTHY;
              } else {
                airQualityLevel = AirQualityLevel.HAZARDOUS;
              }
              break;
            // Same chain, fed by the NO2 metric ranges.
            case "no2":
              if (MetricThresholds.inRange(pollutantValue, MetricThresholds.No2Levels.good)) {
                airQualityLevel = AirQualityLevel.GOOD;
              } else if (MetricThresholds.inRange(pollutantValue, MetricThresholds.No2Levels.moderate)) {
                airQualityLevel = AirQualityLevel.MODERATE;
              } else if (MetricThresholds
                      .inRange(pollutantValue, MetricThresholds.No2Levels.unhealthySensitive)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY_FOR_SENSITIVE_GROUPS;
              } else if (MetricThresholds.inRange(pollutantValue, MetricThresholds.No2Levels.unhealthy)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY;
              } else if (MetricThresholds
                      .inRange(pollutantValue, MetricThresholds.No2Levels.veryUnhealthy)) {
                airQualityLevel = AirQualityLevel.VERY_UNHEALTHY;
              } else {
                airQualityLevel = AirQualityLevel.HAZARDOUS;
              }
              break;
            // Same chain, fed by the SO2 metric ranges.
            case "so2":
              if (MetricThresholds.inRange(pollutantValue, MetricThresholds.So2Levels.good)) {
                airQualityLevel = AirQualityLevel.GOOD;
              } else if (MetricThresholds.inRange(pollutantValue, MetricThresholds.So2Levels.moderate)) {
                airQualityLevel = AirQualityLevel.MODERATE;
              } else if (MetricThresholds
                      .inRange(pollutantValue, MetricThresholds.So2Levels.unhealthySensitive)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY_FOR_SENSITIVE_GROUPS;
              } else if (MetricThresholds.inRange(pollutantValue, MetricThresholds.So2Levels.unhealthy)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY;
              } else if (MetricThresholds
                      .inRange(pollutantValue, MetricThresholds.So2Levels.veryUnhealthy)) {
                airQualityLevel = AirQualityLevel.VERY_UNHEALTHY;
              } else {
                airQualityLevel = AirQualityLevel.HAZARDOUS;
              }
              break;
            // Same chain, fed by the PM10 metric ranges.
            case "pm10":
              if (MetricThresholds.inRange(pollutantValue, MetricThresholds.Pm10Levels.good)) {
                airQualityLevel = AirQualityLevel.GOOD;
              } else if (MetricThresholds.inRange(pollutantValue, MetricThresholds.Pm10Levels.moderate)) {
                airQualityLevel = AirQualityLevel.MODERATE;
              } else if (MetricThresholds
                      .inRange(pollutantValue, MetricThresholds.Pm10Levels.unhealthySensitive)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY_FOR_SENSITIVE_GROUPS;
              } else if (MetricThresholds.inRange(pollutantValue, MetricThresholds.Pm10Levels.unhealthy)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY;
              } else if (MetricThresholds
                      .inRange(pollutantValue, MetricThresholds.Pm10Levels.veryUnhealthy)) {
                airQualityLevel = AirQualityLevel.VERY_UNHEALTHY;
              } else {
                airQualityLevel = AirQualityLevel.HAZARDOUS;
              }
              break;
            // The pm2_5 label shares its body with default.
            case "pm2_5":
            // Any key not listed, including other spellings or cases such as "CO" or "pm25", is
            // coloured on the PM2.5 metric scale rather than failing.
            default:
              if (MetricThresholds.inRange(pollutantValue, MetricThresholds.Pm25Levels.good)) {
                airQualityLevel = AirQualityLevel.GOOD;
              } else if (MetricThresholds.inRange(pollutantValue, MetricThresholds.Pm25Levels.moderate)) {
                airQualityLevel = AirQualityLevel.MODERATE;
              } else if (MetricThresholds
                      .inRange(pollutantValue, MetricThresholds.Pm25Levels.unhealthySensitive)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY_FOR_SENSITIVE_GROUPS;
              } else if (MetricThresholds.inRange(pollutantValue, MetricThresholds.Pm25Levels.unhealthy)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY;
              } else if (MetricThresholds
                      .inRange(pollutantValue, MetricThresholds.Pm25Levels.veryUnhealthy)) {
                airQualityLevel = AirQualityLevel.VERY_UNHEALTHY;
              } else {
                airQualityLevel = AirQualityLevel.HAZARDOUS;
              }
              break;
          }
        } else {
          // Mirror of the metric switch using ImperialThresholds, taken whenever aqiIndex is
          // anything other than 0.
          switch (pollutant) {
            case "co":
              // As in the metric branch, a value inside none of the five carbon monoxide ranges
              // ends up HAZARDOUS.
              if (ImperialThresholds.inRange(pollutantValue, ImperialThresholds.CoLevels.good)) {
                airQualityLevel = AirQualityLevel.GOOD;
              } else if (ImperialThresholds.inRange(pollutantValue, ImperialThresholds.CoLevels.moderate)) {
                airQualityLevel = AirQualityLevel.MODERATE;
              } else if (ImperialThresholds
                      .inRange(pollutantValue, ImperialThresholds.CoLevels.unhealthySensitive)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY_FOR_SENSITIVE_GROUPS;
              } else if (ImperialThresholds.inRange(pollutantValue, ImperialThresholds.CoLevels.unhealthy)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY;
              } else if (ImperialThresholds
                      .inRange(pollutantValue, ImperialThresholds.CoLevels.veryUnhealthy)) {
                airQualityLevel = AirQualityLevel.VERY_UNHEALTHY;
              } else {
                airQualityLevel = AirQualityLevel.HAZARDOUS;
              }
              break;
            // Same chain, fed by the O3 imperial ranges.
            case "o3":
              if (ImperialThresholds.inRange(pollutantValue, ImperialThresholds.O3Levels.good)) {
                airQualityLevel = AirQualityLevel.GOOD;
              } else if (ImperialThresholds.inRange(pollutantValue, ImperialThresholds.O3Levels.moderate)) {
                airQualityLevel = AirQualityLevel.MODERATE;
              } else if (ImperialThresholds
                      .inRange(pollutantValue, ImperialThresholds.O3Levels.unhealthySensitive)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY_FOR_SENSITIVE_GROUPS;
              } else if (ImperialThresholds.inRange(pollutantValue, ImperialThresholds.O3Levels.unhealthy)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY;
              } else if (ImperialThresholds
                      .inRange(pollutantValue, ImperialThresholds.O3Levels.veryUnhealthy)) {
                airQualityLevel = AirQualityLevel.VERY_UNHEALTHY;
              } else {
                airQualityLevel = AirQualityLevel.HAZARDOUS;
              }
              break;
            // Same chain, fed by the NO2 imperial ranges.
            case "no2":
              if (ImperialThresholds.inRange(pollutantValue, ImperialThresholds.No2Levels.good)) {
                airQualityLevel = AirQualityLevel.GOOD;
              } else if (ImperialThresholds.inRange(pollutantValue, ImperialThresholds.No2Levels.moderate)) {
                airQualityLevel = AirQualityLevel.MODERATE;
              } else if (ImperialThresholds
                      .inRange(pollutantValue, ImperialThresholds.No2Levels.unhealthySensitive)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY_FOR_SENSITIVE_GROUPS;
              } else if (ImperialThresholds.inRange(pollutantValue, ImperialThresholds.No2Levels.unhealthy)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY;
              } else if (ImperialThresholds
                      .inRange(pollutantValue, ImperialThresholds.No2Levels.veryUnhealthy)) {
                airQualityLevel = AirQualityLevel.VERY_UNHEALTHY;
              } else {
                airQualityLevel = AirQualityLevel.HAZARDOUS;
              }
              break;
            // Same chain, fed by the SO2 imperial ranges.
            case "so2":
              if (ImperialThresholds.inRange(pollutantValue, ImperialThresholds.So2Levels.good)) {
                airQualityLevel = AirQualityLevel.GOOD;
              } else if (ImperialThresholds.inRange(pollutantValue, ImperialThresholds.So2Levels.moderate)) {
                airQualityLevel = AirQualityLevel.MODERATE;
              } else if (ImperialThresholds
                      .inRange(pollutantValue, ImperialThresholds.So2Levels.unhealthySensitive)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY_FOR_SENSITIVE_GROUPS;
              } else if (ImperialThresholds.inRange(pollutantValue, ImperialThresholds.So2Levels.unhealthy)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY;
              } else if (ImperialThresholds
                      .inRange(pollutantValue, ImperialThresholds.So2Levels.veryUnhealthy)) {
                airQualityLevel = AirQualityLevel.VERY_UNHEALTHY;
              } else {
                airQualityLevel = AirQualityLevel.HAZARDOUS;
              }
              break;
            // Same chain, fed by the PM10 imperial ranges.
            case "pm10":
              if (ImperialThresholds.inRange(pollutantValue, ImperialThresholds.Pm10Levels.good)) {
                airQualityLevel = AirQualityLevel.GOOD;
              } else if (ImperialThresholds.inRange(pollutantValue, ImperialThresholds.Pm10Levels.moderate)) {
                airQualityLevel = AirQualityLevel.MODERATE;
              } else if (ImperialThresholds
                      .inRange(pollutantValue, ImperialThresholds.Pm10Levels.unhealthySensitive)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY_FOR_SENSITIVE_GROUPS;
              } else if (ImperialThresholds.inRange(pollutantValue, ImperialThresholds.Pm10Levels.unhealthy)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY;
              } else if (ImperialThresholds
                      .inRange(pollutantValue, ImperialThresholds.Pm10Levels.veryUnhealthy)) {
                airQualityLevel = AirQualityLevel.VERY_UNHEALTHY;
              } else {
                airQualityLevel = AirQualityLevel.HAZARDOUS;
              }
              break;
            case "pm2_5":
            // Unknown or differently cased keys fall back to the PM2.5 imperial scale here, the
            // same way they do on the metric side.
            default:
              if (ImperialThresholds.inRange(pollutantValue, ImperialThresholds.Pm25Levels.good)) {
                airQualityLevel = AirQualityLevel.GOOD;
              } else if (ImperialThresholds.inRange(pollutantValue, ImperialThresholds.Pm25Levels.moderate)) {
                airQualityLevel = AirQualityLevel.MODERATE;
              } else if (ImperialThresholds
                      .inRange(pollutantValue, ImperialThresholds.Pm25Levels.unhealthySensitive)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY_FOR_SENSITIVE_GROUPS;
              } else if (ImperialThresholds
                      .inRange(pollutantValue, ImperialThresholds.Pm25Levels.unhealthy)) {
                airQualityLevel = AirQualityLevel.UNHEALTHY;
              } else if (ImperialThresholds
                      .inRange(pollutantValue, ImperialThresholds.Pm25Levels.veryUnhealthy)) {
                airQualityLevel = AirQualityLevel.VERY_UNHEALTHY;
              } else {
                airQualityLevel = AirQualityLevel.HAZARDOUS;
              }
              break;
          }
        }
      }
    }
    // Resolves the level's colour resource to a colour int through the application context from
    // Utils.getApp(), so the method needs no Activity or view context from its caller.
    return ContextCompat.getColor(Utils.getApp(), airQualityLevel.colorRes);
  }
}

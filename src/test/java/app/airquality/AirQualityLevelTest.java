/*
 * Checks AirQualityLevel.fromPm25 at the edges of the PM2.5 ranges, under Robolectric.
 */
package app.airquality;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AirQualityLevelTest {
    @Test
    public void pm25PicksTheLevelWhoseRangeHoldsIt() {
        assertEquals(AirQualityLevel.GOOD, AirQualityLevel.fromPm25(50));
        // 50.5 lies just above GOOD's top of 50, so it falls into the next level.
        assertEquals(AirQualityLevel.MODERATE, AirQualityLevel.fromPm25(50.5));
        assertEquals(AirQualityLevel.HAZARDOUS, AirQualityLevel.fromPm25(301));
        for (AirQualityLevel level : AirQualityLevel.values()) {
            // Each level's upper bound must map back to that level, so a range includes its top
            // value.
            assertEquals(level, AirQualityLevel.fromPm25(level.getRange().second));
        }
    }
}

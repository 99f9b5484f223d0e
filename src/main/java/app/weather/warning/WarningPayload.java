/*
 * Value object posted on the event bus by WarningResultHandler, holding a long, the warning
 * messages and the air-quality data. That handler fills the long with an address id, and the
 * messages and data may each be null.
 */
package app.weather.warning;

import com.obralix.weather.helper.weatherwarning.WarningMessage;
import com.weather.airquality.models.aqi.AqiAllData;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public final class WarningPayload {
    @Nullable
    public final AqiAllData aqiData;
    @Nullable
    public final ArrayList<WarningMessage> messages;
    public final long timestamp;

    public WarningPayload(long j, @Nullable ArrayList<WarningMessage> arrayList, @Nullable AqiAllData aqiAllData) {
        this.timestamp = j;
        this.messages = arrayList;
        this.aqiData = aqiAllData;
    }
}

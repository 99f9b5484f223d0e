/*
 * Two-argument function that receives warning messages and air-quality data, posts them as a
 * WarningPayload keyed by the location's id on the default EventBus, and resumes the waiting
 * coroutine with Unit. Both steps happen only while the continuation is active and the warning id
 * is still marked shown; otherwise the call returns Unit and changes nothing.
 */
package app.weather.warning;

import com.obralix.weather.helper.weatherwarning.WarningMessage;
import com.obralix.norterio.models.Address;
import com.obralix.norterio.models.weather.WeatherEntity;
import com.weather.airquality.models.aqi.AqiAllData;

import java.util.ArrayList;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import app.helpers.AddressIdHelper;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.Result;

public final class WarningResultHandler implements Function2 {
    public final CancellableContinuation continuation;
    public final String id;
    public final Address location;

    public WarningResultHandler(CancellableContinuation cancellableContinuation, String id, Address location, WeatherEntity weather) {
        this.continuation = cancellableContinuation;
        this.id = id;
        this.location = location;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ArrayList<WarningMessage> messages = (ArrayList) obj;
        AqiAllData aqiData = (AqiAllData) obj2;
        CancellableContinuation cancellableContinuation = this.continuation;
        if (cancellableContinuation.isActive()) {
            Set<String> shownIds = WarningNotifier.shownIds;
            if (WarningNotifier.isShown(this.id)) {
                EventBus eventBus = EventBus.getDefault();
                Address address = this.location;
                // The payload's long is the address id from AddressIdHelper, not a clock time, and
                // the string argument is passed along unchanged.
                eventBus.post(new WarningPayload(AddressIdHelper.getId(address, "getId(...)"), messages, aqiData));
                Unit unit = Unit.INSTANCE;
                Result.Companion companion = Result.Companion;
                cancellableContinuation.resumeWith(unit);
            }
        }
        return Unit.INSTANCE;
    }
}

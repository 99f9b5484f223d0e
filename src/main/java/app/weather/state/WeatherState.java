/*
 * Holds two public, mutable, nullable fields, weather and address, which stay null until a caller
 * assigns them.
 */
package app.weather.state;

import com.obralix.norterio.models.Address;
import com.obralix.norterio.models.weather.WeatherEntity;

import org.jetbrains.annotations.Nullable;

public class WeatherState {
    @Nullable public WeatherEntity weather = null;
    @Nullable public Address address = null;
}

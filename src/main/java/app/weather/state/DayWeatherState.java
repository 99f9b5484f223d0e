package app.weather.state;

import org.jetbrains.annotations.NotNull;

public final class DayWeatherState extends WeatherState {

    /**
     * This is one shared mutable instance, so a write here is seen by every reader.
     */
    @NotNull
    public static final DayWeatherState instance = new DayWeatherState();

    /** The same shared instance, under the name the notifiers read. */
    @NotNull
    public static final DayWeatherState current = instance;

}

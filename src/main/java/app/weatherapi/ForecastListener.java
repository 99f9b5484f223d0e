package app.weatherapi;

/** Hears one weather request for an address: its start, the answer text (empty when served from the database) or the failure. */
public interface ForecastListener {
    /** Heard before a request goes out; nothing by default. */
    default void onStart(long requestId) {
    }

    void onSuccess(long requestId, String response);

    void onFailure(long requestId, String message);
}

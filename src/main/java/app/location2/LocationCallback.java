package app.location2;

/**
 * The long passed to onTimeout is a duration in milliseconds.
 */
public interface LocationCallback {
    void onFailure();

    void onTimeout(long timeoutMillis);
}

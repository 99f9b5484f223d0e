package app.location2;

/**
 * The long passed to onTimeout is a duration in milliseconds.
 */
public interface LocationCallback {
    void onFailure();

    /** Listeners that read the current address themselves (widget service, warning worker) hear success here. */
    default void onTimeout(long timeoutMillis) {
    }

    /** A detection (device fix or IP lookup) saved the current-location address with this id. */
    default void onLocationDetected(long addressId) {
        onDetectLocationSuccess(addressId);
    }

    default void onLocationDetectFailed() {
        onFailure();
    }

    default void onDetectLocationSuccess(long addressId) {
        onTimeout(addressId);
    }

    default void onDetectLocationFailed(long addressId) {
    }

    default void onLocationChanged() {
    }

    default void onDenied(int errorCode) {
    }

    default void onAddressDeleted(long addressId) {
    }
}

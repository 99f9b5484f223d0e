package app.location2;

/**
 * Hears the end of a LocationDetector run. On success the long is the id of the current-location
 * address, which the detector has just saved; listeners name it onTimeout or onDetectLocationSuccess.
 */
public interface LocationCallback {
    void onFailure();

    default void onTimeout(long addressId) {
        onDetectLocationSuccess(addressId);
    }

    default void onDetectLocationSuccess(long addressId) {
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

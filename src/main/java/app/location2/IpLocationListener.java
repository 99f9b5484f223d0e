package app.location2;

import locationapi.IpLocationCallback;

public final class IpLocationListener implements IpLocationCallback {
    public final LocationDetector owner;
    public final String tag;

    public IpLocationListener(LocationDetector locationDetector, String tag) {
        this.owner = locationDetector;
        this.tag = tag;
    }

    @Override
    public final void onLocationFound(long elapsedTime, String ipAddress) {
        // Removes the pending timeout first so it cannot fire after a result, then clears the
        // detecting flag.
        this.owner.mainHandler.removeCallbacks(this.owner.timeoutTask);
        this.owner.setDetecting(false);
        LocationCallback callback = this.owner.getCallback();
        // The callback may be null, and nothing is delivered then.
        if (callback != null) {
            callback.onTimeout(elapsedTime);
        }
    }

    @Override
    public final void onLocationFailed(String ipAddress) {
        this.owner.onDetectError(this.tag + "[API] Get location by IP failed");
    }
}

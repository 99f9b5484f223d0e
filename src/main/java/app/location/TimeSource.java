package app.location;

/** A clock in milliseconds. */
public interface TimeSource {
    long elapsedRealtime();
}

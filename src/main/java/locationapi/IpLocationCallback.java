package locationapi;

/** Hears the IP-based location lookup: found (with the request id and answer) or failed. */
public interface IpLocationCallback {
    void onLocationFound(long requestId, String response);

    void onLocationFailed(String message);
}

package app.weatherapi;

/** Receives the raw answer of the IP-location request. */
public interface IpCallback {
    void onResponse(String response);

    void onFailure(String errorMessage);
}

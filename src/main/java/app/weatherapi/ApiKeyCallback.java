package app.weatherapi;

/** Receives the answer of a request made with the stored API key. */
public interface ApiKeyCallback {
    void onSuccess(long requestId, String response);

    void onFailure(String errorMessage);
}

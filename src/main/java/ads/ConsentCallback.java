/*
 * Receives one of the consent flow's outcomes: timeout, error or ready.
 */
package ads;

import org.jetbrains.annotations.NotNull;

public interface ConsentCallback {
    void onTimeout();

    void onConsentError();

    void onConsentReady(@NotNull ConsentManager consentManager);
}

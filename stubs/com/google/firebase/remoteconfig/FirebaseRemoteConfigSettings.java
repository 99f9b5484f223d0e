// Stand-in for Firebase Remote Config (not served by any registry here): answers the defaults set in code, else the static defaults; fetches bring nothing new.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private long minimumFetchIntervalInSeconds = 43200L;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}

/*
 * Pairs a helper with a capability string and forwards capability changes to the helper. It
 * compares by both values, so two instances built from the same pair act as the same key.
 */
package wearable;

import app.wearable.WearableHelper;

import wearapi.BaseCapabilityClient;
import wearapi.CapabilityInfo;

public final class CapabilityListenerKey implements BaseCapabilityClient.CapabilityListener {
    public final WearableHelper client;
    public final String capability;

    public CapabilityListenerKey(WearableHelper client, String capability) {
        this.client = client;
        this.capability = capability;
    }

    @Override
    public final void onCapabilityChanged(CapabilityInfo info) {
        this.client.onCapabilityChanged(info);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // Both fields are dereferenced here and in hashCode, so neither may be null.
            return other != null && CapabilityListenerKey.class == other.getClass() ? this.client.equals(((CapabilityListenerKey)other).client) && this.capability.equals(((CapabilityListenerKey)other).capability) : false;
        }
    }

    @Override
    public final int hashCode() {
        return this.client.hashCode() * 31 + this.capability.hashCode();
    }
}

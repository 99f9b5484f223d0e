/*
 * Pairs a call's Status with its capability list.
 */
package wearable;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import wearapi.CapabilityEntry;
import wearapi.CapabilityListResult;

public final class CapabilityResult implements CapabilityListResult {
    public final Status status;
    public final ArrayList capabilities;

    public CapabilityResult(Status status, ArrayList capabilities) {
        this.status = status;
        this.capabilities = capabilities;
    }

    @Override
    public final List<CapabilityEntry> getCapabilities() {
        // Returns the stored list itself, not a copy, so a change made through it is seen by every
        // holder.
        return this.capabilities;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}

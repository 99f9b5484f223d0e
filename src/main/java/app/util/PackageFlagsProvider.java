package app.util;

import android.content.pm.PackageManager;

/**
 * Returns the {@code PackageInfoFlags} used for package info queries.
 */
public final class PackageFlagsProvider {

    /**
     * PackageInfoFlags.of needs API 33, and the flag requests activity info.
     */
    public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES);
    }
}

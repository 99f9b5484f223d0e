package com.obralix.weather;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.robolectric.Shadows.shadowOf;

/**
 * A device's Google Play services fused location, which Robolectric lacks (tests that need it name this class in
 * {@code @Config(shadows = ...)}): every location asked for is the fix that {@link #fix} gave the platform
 * LocationManager through Robolectric's ShadowLocationManager.
 */
@Implements(LocationServices.class)
public class DeviceLocation {
    /** Location services on, and a GPS fix at these coordinates. */
    public static void fix(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    @Implementation
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) ->
                        method.getName().equals("getCurrentLocation") || method.getName().equals("getLastLocation")
                                ? Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER))
                                : Tasks.forResult(null));
    }
}

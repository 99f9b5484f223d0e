/*
 * Provides static helpers for location data. The main ones parse an IP-lookup JSON response into
 * an Address, and store and read the last coordinates as JSON in preferences. Saving new
 * coordinates sets a changed flag once they move at least 5 km from the stored ones. Two
 * formatters build display strings from an AddressLocation's components and fall back to its
 * formatted_address on error. The class also serves as a TimeSource whose clock is wall time, not
 * time since boot.
 */
package app.location;

import logging.AppLogger;

import app.utils.PreferenceReader;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.obralix.norterio.models.Address;
import com.obralix.norterio.models.AddressLocation;
import com.weather.airquality.models.search.Components;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationHelper implements TimeSource {
    public LocationHelper() {
    }

    public LocationHelper(int i) {
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling
     * method is not null.
     *
     * @param reference an object reference
     * @param errorMessage the exception message to use if the check fails
     * @throws NullPointerException if {@code reference} is null
     */
    public static void checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
    }

    @Override
    public long elapsedRealtime() {
        // Wall-clock milliseconds since the epoch can jump when the device time is changed, unlike
        // SystemTimeSource, which uses SystemClock.elapsedRealtime.
        return System.currentTimeMillis();
    }

    public static Address parseAddress(String response) {
        try {
            Address address = null;
            // A cheap substring check comes first: a response without both words returns null
            // without being parsed. A response that has them but lacks numeric values throws
            // JSONException, which is logged below and also yields null.
            if (!TextUtils.isEmpty(response) && response.contains("latitude") && response.contains("longitude")) {
                address = new Address();
                JSONObject json = new JSONObject(response);

                double lat = json.getDouble("latitude");
                double lng = json.getDouble("longitude");
                address.setLatitude(lat);
                address.setLongitude(lng);

                if (json.has("country")) {
                    String countryName = json.getString("country");
                    address.setCountry(countryName);
                    // The country alone is the display name unless a non-empty city replaces it
                    // below.
                    address.setAddressName(countryName);
                }

                if (json.has("country_code")) {
                    address.setCountry_code(json.getString("country_code"));
                }

                if (json.has("city")) {
                    String city = json.getString("city");
                    address.setCity(city);
                    if (!TextUtils.isEmpty(city)) {
                        // The display name combines the city with getCountry, which is only set
                        // when a "country" key was present. For example, city "Talca" with country
                        // "Chile" gives "Talca, Chile".
                        address.setAddressName(city + ", " + address.getCountry());
                    }
                }

                if (json.has("timezone")) {
                    address.setTimezone(json.getString("timezone"));
                }
            }

            return address;
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        return null;
    }

    public static Location loadLastLocation(Context context) {
        String lastLocation = PreferenceReader.getString(context, "KEY_LAST_LOCATION_BY_IP", "");
        // The "" default means nothing was ever saved, so null is returned without parsing.
        if (!lastLocation.isEmpty()) {
            try {
                JSONObject json = new JSONObject(lastLocation);
                double lat = json.getDouble("latitude");
                double lng = json.getDouble("longitude");
                // The provider name is empty because these coordinates come from preferences, not
                // from a location provider.
                Location loc = new Location("");
                loc.setLatitude(lat);
                loc.setLongitude(lng);
                return loc;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void saveLastLocation(Context context, double newLat, double newLng) {
        try {
            // The previous value has to be read before the new one overwrites it below. On the
            // first save nothing is stored, so the changed flag is not set.
            Location lastLocation = loadLastLocation(context);
            if (lastLocation != null) {
                Location newLocation = new Location("");
                newLocation.setLatitude(newLat);
                newLocation.setLongitude(newLng);
                // distanceTo gives metres, so this means a move of 5 km or more. A 6 km move sets
                // the flag and a 4 km move does not. Nothing here ever clears the flag.
                if (lastLocation.distanceTo(newLocation) >= 5000) {
                    PreferenceReader.putValue(context, "KEY_CURRENT_LOCATION_CHANGED", true);
                }
            }
            JSONObject json = new JSONObject();
            json.put("latitude", newLat);
            json.put("longitude", newLng);
            // The new coordinates are written whether or not the flag was set.
            PreferenceReader.putString(context, "KEY_LAST_LOCATION_BY_IP", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the long_name of every component in list order with ", ". For example, components
     * "Talca", "Maule" and "Chile" give "Talca, Maule, Chile".
     */
    public static String formatFullAddress(AddressLocation addressLocation) {
        try {
            StringBuilder adminArea = new StringBuilder();
            ArrayList<Components> addresses = addressLocation.address_components;
            for (int i = 0; i < addresses.size(); i++) {
                try {
                    // A separator is added only once something has already been appended, so the
                    // result never starts with ", ".
                    if (!adminArea.toString().isEmpty())
                        adminArea.append(", ");
                    adminArea.append(addresses.get(i).long_name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return adminArea.toString().trim();
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }
        return addressLocation.formatted_address;
    }

    /**
     * Keeps only the first-level administrative area and country names, in list order. The country
     * is prefixed with ", ", so "Maule" followed by "Chile" gives "Maule, Chile". With no area
     * matched, the result is ", Chile".
     */
    public static String formatAdminAndCountry(AddressLocation addressLocation) {
        try {
            StringBuilder adminArea = new StringBuilder();
            ArrayList<Components> addresses = addressLocation.address_components;
            for (int i = 0; i < addresses.size(); i++) {
                if (addresses.get(i).types.contains("administrative_area_level_1"))
                    adminArea.append(addresses.get(i).long_name);
                if (addresses.get(i).types.contains("country"))
                    adminArea.append(", ").append(addresses.get(i).long_name);
            }
            // trim removes only whitespace, not a leading comma.
            return adminArea.toString().trim();
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }
        return addressLocation.formatted_address;
    }

    public static void checkPositive(int number, String errorMessage) {
        // Zero fails as well as negatives. For example, a count of 0 throws with the message
        // "count > 0 required but it was 0".
        if (number <= 0) {
            throw new IllegalArgumentException(errorMessage + " > 0 required but it was " + number);
        }
    }
}

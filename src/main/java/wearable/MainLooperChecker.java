/*
 * Uses reflection to report whether android.os.Looper gives a non-null main looper. It also maps a
 * capability result to its list of capabilities.
 */
package wearable;

import java.lang.reflect.InvocationTargetException;

import wearapi.CapabilityListResult;

public final class MainLooperChecker implements com.google.android.gms.common.internal.n_2.a_2 {
    
    public static boolean isMainLooperAvailable() {
        boolean available = false;

        try {
            // Any of the four caught reflection failures leaves the answer false instead of
            // throwing.
            if (Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper").invoke((Object)null) != null) {
                available = true;
            }
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (ClassNotFoundException e) {
        } catch (InvocationTargetException e) {
        }

        return available;
    }

    @Override
    public Object a(com.google.android.gms.common.api.i_2 result) {
        // Throws ClassCastException if the result is not a CapabilityListResult.
        return ((CapabilityListResult)result).getCapabilities();
    }
}

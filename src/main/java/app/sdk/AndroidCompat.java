/*
 * Reads the running Android API level once, when VersionHolder first loads, and exposes it as
 * sdkInt.
 */
package app.sdk;

import java.lang.reflect.Field;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import platform.BaseCompat;

public final class AndroidCompat extends BaseCompat {
    public AndroidCompat() {
        super(0);
    }

    public AndroidCompat(int i) {
        super(0);
    }

    public static final class VersionHolder {
        @NotNull
        public static final VersionHolder INSTANCE = new VersionHolder();
        /**
         * Null on a JVM without android.os.Build, when SDK_INT is not an Integer, or when the
         * value is zero or negative. Callers must check for null before unboxing.
         */
        @Nullable
        public static final Integer sdkInt;

        static {
            // read reflectively so this also works off Android; null when unavailable or not positive
            Integer ver;
            try {
                Field version = Class.forName("android.os.Build$VERSION")
                        .getField("SDK_INT");
                Object value = version.get(null);
                ver = value instanceof Integer ? (Integer) value : null;
            } catch (Throwable th) {
                ver = null;
            }

            if (ver != null && ver > 0) {
                sdkInt = ver;
            } else {
                sdkInt = null;
            }
        }

    }
}

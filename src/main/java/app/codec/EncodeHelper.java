package app.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the proxy's "param" value: URL-safe Base64 of the UTF-8 query string, without padding or
 * line breaks, so it travels unescaped in a query or form field.
 */
public final class EncodeHelper {
    private EncodeHelper() {
    }

    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /** Reads back a text the API sent in the same encoding. */
    public static String decode(String value) {
        return new String(Base64.decode(value.trim(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP),
                StandardCharsets.UTF_8);
    }
}

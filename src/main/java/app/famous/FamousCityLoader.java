package app.famous;

import android.content.Context;

import app.language.ContextInitializer;
import app.utils.PreferenceReader;

import com.weather.airquality.models.search.Components;

import java.text.Normalizer;
import java.util.List;

/**
 * Helpers for place names in weather, geocoding and search requests.
 */
public final class FamousCityLoader {
    private FamousCityLoader() {
    }

    /** The language in use, e.g. "en" or "pt-BR". */
    public static String getLanguage(Context context) {
        return ContextInitializer.currentLanguage(context);
    }

    /** Whether a detected place is named by its full address rather than region and country. */
    public static boolean useFullAddress(Context context) {
        return PreferenceReader.getBoolean(context, "KEY_USE_FULL_ADDRESS", false);
    }

    /** The city of a geocoding result: the locality, else the nearest administrative area, else "". */
    public static String findCity(List<Components> components) {
        if (components == null) return "";
        String[] types = {"locality", "administrative_area_level_2", "administrative_area_level_1"};
        for (String type : types) {
            for (Components component : components) {
                if (component != null && component.types != null && component.types.contains(type)) {
                    return component.long_name;
                }
            }
        }
        return "";
    }

    /** The text without accents, e.g. "São Paulo" gives "Sao Paulo"; null gives "". */
    public static String normalize(String text) {
        if (text == null) return "";
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
    }
}

package app.res;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * Every resource id written in the code as a decimal number (0x7f......) must be an id of the
 * app's R with that value (res/values/public.xml pins them). Types 0x01 and 0x04 (anim, attr in
 * the original build) are skipped: aapt v1 always gives attr the type 0x01, so they cannot keep
 * their numbers.
 */
public class NumericIdsTest {
    private static final Pattern NUMBER = Pattern.compile("(?<![\\w.])(21[34]\\d{7})(?![\\w.])");

    @Test
    public void everyNumericIdIsAnAppResource() throws IOException {
        Set<Integer> ids = new HashSet<>();
        for (Class<?> type : com.wftab.weather.forecast.R.class.getClasses()) {
            for (Field field : type.getFields()) {
                if (field.getType() == int.class) {
                    try {
                        ids.add(field.getInt(null));
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        List<String> missing = new ArrayList<>();
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Matcher m = NUMBER.matcher(new String(Files.readAllBytes(file), "UTF-8"));
                while (m.find()) {
                    long value = Long.parseLong(m.group(1));
                    int type = (int) (value >> 16) & 0xff;
                    if (value > 0x7fffffffL || (value >> 24) != 0x7f || type == 0x01 || type == 0x04
                            || type > 0x20) {
                        continue;
                    }
                    if (!ids.contains((int) value)) {
                        missing.add(file + ": 0x" + Long.toHexString(value));
                    }
                }
            }
        }
        assertTrue("not in R: " + missing, missing.isEmpty());
    }
}

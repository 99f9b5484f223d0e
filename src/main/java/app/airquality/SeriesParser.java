/*
 * Decodes a compact text series into a list of (x, y) pairs. An optional "#<scale><separator>"
 * header sets a divisor for y. Each later character either sets a new y step or widens the x gap,
 * and every token emits one pair. y is the running sum of steps divided by the scale. x is a
 * running index scaled by baseIndex and shifted by offset.
 */
package app.airquality;

import java.util.ArrayList;

import androidx.core.util.Pair;

public final class SeriesParser {
    public static final class Cursor {
        public int pos;
        public int length;
        public String text;

        /**
         * Reads consecutive ASCII digits starting at pos and leaves pos on the first non-digit, or
         * at length. It returns 0 when no digit is present. Digit runs beyond int range wrap
         * around, as int arithmetic does.
         */
        public final int readNumber() {
            int result = 0;
            while (pos < length) {
                int c = text.charAt(pos);
                if (c < '0' || c > '9') break;
                result = result * 10 + (c - '0');
                pos++;
            }
            return result;
        }
    }

    public static ArrayList parse(int scaleDividend, int offset, String rawData, int baseIndex) {
        try {
            ArrayList result = new ArrayList();
            // Starting at minus one step means the first token lands on index 0.
            int mainIndex = -scaleDividend;
            Cursor r = new Cursor();
            int ident = 0;
            r.pos = 0;
            r.text = rawData;
            r.length = rawData.length();
            int scaleVar;
            // An empty string throws here; the catch below turns that into null.
            if (rawData.charAt(r.pos) == '#') {
                // skip the '#' marker, read the scale, then skip the separator after it
                r.text.charAt(r.pos++);
                scaleVar = r.readNumber();
                r.text.charAt(r.pos++);
            } else {
                scaleVar = 1;
            }
            int lastIndex = 0;
            // Example: parse(1, 100, "#10;cb", 60) gives scale 10. Then 'c' gives step 2 at index
            // 0, producing (100, 0.2), and 'b' gives step 1 at index 1, producing (160, 0.3).
            while (r.pos < r.length) {
                int pointer = r.pos++;
                int code = r.text.charAt(pointer);
                // Codes from 97 upward give steps 0, 1, 2 ('a', 'b', 'c'). Codes from 65 to 96
                // give -1, -2 ('A', 'B'). '!' and '$' take an explicit positive or negative
                // number.
                if (code >= 97) {
                    ident = code - 97;
                } else if (code >= 65) {
                    ident = -(code - 65) - 1;
                } else if (code == 33) {
                    ident = r.readNumber();
                } else if (code == '$') {
                    ident = -r.readNumber();
                } else {
                    // Gap tokens leave ident unchanged, so the previous step is added again at the
                    // new x.
                    int skip;
                    if (code == '#') {
                        skip = r.readNumber();
                    } else {
                        if (code < 48 || code > 57) {
                            return null;
                        }
                        // Steps back so readNumber sees the first digit that was just consumed.
                        r.pos--;
                        skip = r.readNumber();
                    }
                    // Together with the addition below, the index advances by skip instead of by
                    // scaleDividend.
                    mainIndex = skip + mainIndex - scaleDividend;
                }
                mainIndex += scaleDividend;
                lastIndex += ident;
                result.add(new Pair(Integer.valueOf(mainIndex * baseIndex + offset), Double.valueOf((double) lastIndex / scaleVar)));
            }
            System.out.println("number days :" + result.size());
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

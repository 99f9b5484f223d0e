// Stand-in for the chart library's bar data set: the bars of one series and their colours.
package i2;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    public final String label;
    public final List<c_2> entries;
    /** The colours; bar i takes getColor(i). */
    public ArrayList<Integer> a = new ArrayList<>();
    /** Whether each bar's value is written above it. */
    public boolean k = true;
    /** Kept for the callers; the plain drawing does not use it. */
    public int x;

    public b_2(List<c_2> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** The colour of bar i: the colours in turn. */
    public int getColor(int i) {
        return a.isEmpty() ? 0xFF888888 : a.get(i % a.size());
    }
}

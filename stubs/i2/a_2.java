// Stand-in for the chart library's bar data: the series one bar chart draws.
package i2;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final List<b_2> sets;
    /** Bar width as a share of the space of one x step. */
    public float j = 0.85f;
    /** Size (sp) of the value text. */
    public float valueTextSize = 9f;

    public a_2(List<? extends b_2> sets) {
        this.sets = new ArrayList<>(sets);
    }

    /** Whether the values are written above the bars, for every series. */
    public void g(boolean draw) {
        for (b_2 set : sets) set.k = draw;
    }

    public void h(float size) {
        valueTextSize = size;
    }
}

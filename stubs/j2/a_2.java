// Stand-in for the chart library's default axis value formatter: the value with a fixed number of decimals.
package j2;

public class a_2 {
    public final int decimals;

    public a_2(int decimals) {
        this.decimals = decimals;
    }

    public String getFormattedValue(float value) {
        return String.format(java.util.Locale.US, "%." + Math.max(decimals, 0) + "f", value);
    }
}

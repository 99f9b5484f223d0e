// Stand-in for the chart library's bar entry (the obfuscated name the callers use): one bar at x, y high, e its data.
package i2;

public class c_2 {
    public float x;
    public float y;
    /** Anything the caller attaches to the bar (a time for the history chart). */
    public Object e;

    public c_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

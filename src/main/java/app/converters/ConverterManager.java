/*
 * Groups five converter sets by category: instant, partial, duration, period and interval.
 * toString reports their sizes, e.g. "ConverterManager[4 instant,2 partial,...". It dereferences
 * every set, so all five must be assigned before it is called.
 */
package app.converters;

import app.util.ToStringBuilder;

public final class ConverterManager {
    public static ConverterManager INSTANCE;
    public ConverterSet instantConverters;
    public ConverterSet partialConverters;
    public ConverterSet durationConverters;
    public ConverterSet periodConverters;
    public ConverterSet intervalConverters;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ConverterManager[");
        sb.append(instantConverters.converters.length);
        sb.append(" instant,");
        sb.append(partialConverters.converters.length);
        sb.append(" partial,");
        sb.append(durationConverters.converters.length);
        sb.append(" duration,");
        sb.append(periodConverters.converters.length);
        sb.append(" period,");
        return ToStringBuilder.appendAndBuild(sb, intervalConverters.converters.length, " interval]");
    }
}

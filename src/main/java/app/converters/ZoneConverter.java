/*
 * Converter singleton that reports ZoneValue as its supported type, built through ConverterBase
 * with 3.
 */
package app.converters;

import app.base.ConverterBase;
import app.time.ZoneValue;

public final class ZoneConverter extends ConverterBase {
    public static final ZoneConverter INSTANCE = new ZoneConverter(3);

    @Override
    public final Class<?> getSupportedType() {
        return ZoneValue.class;
    }

    public ZoneConverter(int i) {
        super(i);
    }
}

/*
 * Fixes the result type of f_2 to Unit while carrying a value type V.
 */
package D8;

import kotlin.Unit;

public interface g_2<V> extends f_2<Unit> {
}

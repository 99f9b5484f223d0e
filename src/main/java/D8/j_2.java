/*
 * Adds to the two-argument n_2 a setter whose y8.n_2 form takes D, E and V and returns Unit.
 */
package D8;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface j_2<D, E, V> extends n_2<D, E, V>, k_2<V> {
   @NotNull
   j_2.a_2<D, E, V> getSetter();

   public interface a_2<D, E, V> extends g_2<V>, y8.n_2<D, E, V, Unit> {
   }
}

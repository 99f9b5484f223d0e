/*
 * Joins the zero-argument l_2 with k_2 and adds a setter that takes one V and returns Unit.
 */
package D8;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface h_2<V> extends l_2<V>, k_2<V> {
   @NotNull
   h_2.a_2<V> getSetter();

   public interface a_2<V> extends g_2<V>, Function1<V, Unit> {
   }
}

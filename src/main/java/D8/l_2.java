/*
 * Adds to k_2 a no-argument invoke yielding V, a nullable delegate, and a getter that is itself a
 * Function0.
 */
package D8;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface l_2<V> extends k_2<V>, Function0<V> {
   @Nullable
   Object getDelegate();

   @NotNull
   l_2.a_2<V> getGetter();

   public interface a_2<V> extends k_2.a_2<V>, Function0<V> {
   }
}

/*
 * Two-argument form of m_2: values of D and E together yield V, both through invoke and through
 * the getter, and both are passed to getDelegate.
 */
package D8;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface n_2<D, E, V> extends k_2<V>, Function2<D, E, V> {
   @Nullable
   Object getDelegate(D first, E second);

   @NotNull
   n_2.a_2<D, E, V> getGetter();

   public interface a_2<D, E, V> extends k_2.a_2<V>, Function2<D, E, V> {
   }
}

/*
 * One-argument form of l_2: a receiver T yields V, and both getDelegate and the getter also take
 * that receiver.
 */
package D8;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface m_2<T, V> extends k_2<V>, Function1<T, V> {
   @Nullable
   Object getDelegate(T receiver);

   @NotNull
   m_2.a_2<T, V> getGetter();

   public interface a_2<T, V> extends k_2.a_2<V>, Function1<T, V> {
   }
}

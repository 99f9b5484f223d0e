/*
 * Joins the receiver-taking m_2 with k_2 and adds a setter that takes a receiver T and a value V
 * and returns Unit.
 */
package D8;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public interface i_2<T, V> extends m_2<T, V>, k_2<V> {
   @NotNull
   i_2.a_2<T, V> getSetter();

   public interface a_2<T, V> extends g_2<V>, Function2<T, V, Unit> {
   }
}

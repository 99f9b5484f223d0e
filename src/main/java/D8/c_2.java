/*
 * Combines e_2, d_2 and a_2 with nullable qualified and simple names and an instance check.
 */
package D8;

import org.jetbrains.annotations.Nullable;

public interface c_2<T> extends e_2, a_2, d_2 {
   @Nullable
   String getQualifiedName();

   @Nullable
   String getSimpleName();

   boolean isInstance(@Nullable Object value);
}

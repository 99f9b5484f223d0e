/*
 * Adds a non-null name and a non-null q_2 variance to d_2.
 */
package D8;

import org.jetbrains.annotations.NotNull;

public interface p_2 extends d_2 {
   @NotNull
   String getName();

   @NotNull
   q_2 getVariance();
}

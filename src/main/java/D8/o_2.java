/*
 * Describes a type by its KTypeProjection argument list and a nullable classifier, plus the
 * annotations of a_2.
 */
package D8;

import java.util.List;

import kotlin.reflect.KTypeProjection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface o_2 extends a_2 {
   @NotNull
   List<KTypeProjection> getArguments();

   @Nullable
   d_2 getClassifier();
}

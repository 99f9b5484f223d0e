/*
 * Describes an invokable element whose calls return R and which also exposes the annotations of
 * a_2.
 */
package D8;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface b_2<R> extends a_2 {
   /**
    * Takes positional arguments; callBy below takes a map of arguments instead, and both return R.
    */
   R call(@NotNull Object... args);

   R callBy(@NotNull Map<Object, ? extends Object> args);

   @NotNull
   List<Object> getParameters();

   @NotNull
   o_2 getReturnType();

   @NotNull
   List<p_2> getTypeParameters();

   @Nullable
   r_2 getVisibility();

   boolean isAbstract();

   boolean isFinal();

   boolean isOpen();

   boolean isSuspend();
}

/*
 * Declares one accessor that returns a non-null list of annotations.
 */
package D8;

import java.lang.annotation.Annotation;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface a_2 {
  @NotNull
  List<Annotation> getAnnotations();
}

/*
 * Fluent context that writes a string or boolean value, returning a g_2.
 */
package v4;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface g_2 {
  @NonNull g_2 f(String value) throws IOException;

  @NonNull g_2 g(boolean value) throws IOException;
}

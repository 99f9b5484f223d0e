/*
 * Generic encoder that writes a value using a given context, possibly throwing IOException.
 */
package v4;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface a_2<TValue, TContext> {
  void encode(@NonNull TValue object, @NonNull TContext context) throws IOException;
}

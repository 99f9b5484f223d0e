/*
 * Fluent context that writes fields keyed by c_2, with one method each for object, boolean, long,
 * int and double, each returning an e_2 for chaining.
 */
package v4;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface e_2 {
  @NonNull e_2 a(@NonNull c_2 field, Object obj) throws IOException;

  @NonNull e_2 b(@NonNull c_2 field, boolean value) throws IOException;

  @NonNull e_2 c(@NonNull c_2 field, long value) throws IOException;

  @NonNull e_2 d(@NonNull c_2 field, int value) throws IOException;

  @NonNull e_2 e(@NonNull c_2 field, double value) throws IOException;
}

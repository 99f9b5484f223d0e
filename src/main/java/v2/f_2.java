/*
 * AutoValue contract pairing an iterable of o_2 values with a byte array.
 */
package v2;

import com.google.auto.value.AutoValue;

import u2.o_2;

@AutoValue
public abstract class f_2 {
  public abstract Iterable<o_2> a();

  public abstract byte[] b();
}

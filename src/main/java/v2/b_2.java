/*
 * Immutable value holding a status and a wait in milliseconds; equals compares against any g_2
 * through its accessors, so a different g_2 subclass with matching values is equal.
 */
package v2;

/** A response from the backend. */
public final class b_2 extends g_2 {

  public final g_2.a_2 a;
  public final long b;

  public b_2(g_2.a_2 status, long nextRequestWaitMillis) {
    this.a = status;
    this.b = nextRequestWaitMillis;
  }

  @Override
  public final long a() {
    return b;
  }

  @Override
  public final g_2.a_2 b() {
    return a;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof g_2) {
      g_2 that = (g_2) obj;
      // that.b() gives the status and that.a() the wait, matching this class's accessors.
      return (this.a.equals(that.b()))
          && (this.b == that.a());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= a.hashCode();
    h$ *= 1000003;
    // The compound assignment narrows to int, folding the wait's high and low 32 bits together as
    // Long.hashCode does.
    h$ ^= (b >>> 32) ^ b;
    return h$;
  }

  @Override
  public final String toString() {
    return "BackendResponse{"
        + "status=" + a
        + ", "
        + "nextRequestWaitMillis=" + b
        + "}";
  }
}

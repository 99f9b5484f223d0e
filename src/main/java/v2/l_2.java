/*
 * Maps a u2.i_2 to a u2.i_2, and an a_2 to a b_2.
 */
package v2;

public interface l_2 {
  u2.i_2 b(u2.i_2 event);
  b_2 a(a_2 request);
}

/*
 * Adds const and lateinit flags to b_2; its nested a_2 is the f_2 type that getters build on.
 */
package D8;

public interface k_2<V> extends b_2<V> {
   boolean isConst();

   boolean isLateinit();

   public interface a_2<V> extends f_2<V> {
   }
}

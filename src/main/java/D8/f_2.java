/*
 * Adds four modifier flags to b_2 and joins it with m8.b_2 under one result type.
 */
package D8;

public interface f_2<R> extends b_2<R>, m8.b_2<R> {
   boolean isExternal();

   boolean isInfix();

   boolean isInline();

   boolean isOperator();

   @Override
   boolean isSuspend();
}

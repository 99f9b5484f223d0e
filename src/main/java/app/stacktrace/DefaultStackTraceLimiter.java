/*
 * Inherits StackTraceLimiter's trimming unchanged, with a no-argument and an int constructor.
 */
package app.stacktrace;

public final class DefaultStackTraceLimiter
   extends StackTraceLimiter {

   public DefaultStackTraceLimiter() {}

   public DefaultStackTraceLimiter(int i) {}
}

/*
 * Adds type parameters T and K; trimming is inherited unchanged from StackTraceLimiter.
 */
package app.stacktrace;

public final class GenericStackTraceLimiter<T, K> extends StackTraceLimiter {

    public GenericStackTraceLimiter(int i) {}

    public GenericStackTraceLimiter() {}
}

/*
 * Declares only a nested Callback that accepts a Value of T.
 */
package util.callback;

public interface ValueSource<T> {
    interface Callback<T> {
        void accept(Value<T> value);
    }
}

package util.callback;

/** The wrapper a ValueSource.Callback receives its value in. */
public final class Value<T> {
    public final T value;

    public Value(T value) {
        this.value = value;
    }
}
